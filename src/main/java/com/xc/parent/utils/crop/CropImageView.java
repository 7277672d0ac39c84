/*
 * View that draws a RotatedBitmap scaled to fit and centred, dims everything outside a crop frame,
 * and lets the user drag that frame. The frame is kept in rotated-image units, not view pixels, so
 * it does not depend on the view's size. onDraw rebuilds viewMatrix on every pass, and touch
 * handling reuses it to turn finger movement into image units. getCropRect maps the frame back
 * through the image's own matrix to unrotated bitmap pixels.
 */
package com.xc.parent.utils.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 居中显示旋转后的图片，上面一个固定宽高比、可拖动的裁剪框；框记在旋转后图片的坐标里
 */
public class CropImageView extends View {

    private RotatedBitmap image;
    private final RectF crop = new RectF();
    /**
     * 旋转后图片坐标到视图坐标
     */
    private final Matrix viewMatrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 裁剪框取该宽高比下能放进图片的最大尺寸，居中
     */
    void setImage(RotatedBitmap image, int aspectX, int aspectY) {
        this.image = image;
        int w = image.getDisplayWidth();
        int h = image.getDisplayHeight();
        // Integer division sizes the frame. Example: a 1000x600 image with aspect 4:3 gives side =
        // min(250, 200) = 200, so the frame is 800x600 at (100, 0, 900, 600).
        float side = Math.min(w / aspectX, h / aspectY);
        crop.set((w - side * aspectX) / 2, (h - side * aspectY) / 2, (w + side * aspectX) / 2, (h + side * aspectY) / 2);
        invalidate();
    }

    /**
     * 裁剪框在原图（未旋转）像素中的区域
     */
    Rect getCropRect() {
        Matrix inverse = new Matrix();
        image.getMatrix().invert(inverse);
        RectF mapped = new RectF();
        // The inverted image matrix takes the frame from the rotated layout back to the stored
        // bitmap's coordinates.
        inverse.mapRect(mapped, crop);
        Rect rect = new Rect();
        mapped.round(rect);
        // Clipping stops rounding from pushing the rectangle past the bitmap edge, where
        // Bitmap.createBitmap would throw.
        rect.intersect(0, 0, image.getBitmap().getWidth(), image.getBitmap().getHeight());
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null || image.getBitmap() == null) {
            return;
        }
        // The smaller ratio fits the whole image in the view, and the translate splits the
        // leftover space evenly on both sides.
        float scale = Math.min(getWidth() / (float) image.getDisplayWidth(), getHeight() / (float) image.getDisplayHeight());
        viewMatrix.setScale(scale, scale);
        viewMatrix.postTranslate((getWidth() - image.getDisplayWidth() * scale) / 2, (getHeight() - image.getDisplayHeight() * scale) / 2);
        Matrix drawMatrix = new Matrix(image.getMatrix());
        drawMatrix.postConcat(viewMatrix);
        canvas.drawBitmap(image.getBitmap(), drawMatrix, null);

        RectF frame = new RectF();
        viewMatrix.mapRect(frame, crop);
        canvas.save();
        // Clipping out the frame lets one full-view fill darken only the area around it.
        canvas.clipRect(frame, Region.Op.DIFFERENCE);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        canvas.restore();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        canvas.drawRect(frame, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // viewMatrix holds only a scale and a translate, so mapping a radius of 1 returns
                // the scale.
                float scale = viewMatrix.mapRadius(1f);
                float dx = (event.getX() - lastX) / scale;
                float dy = (event.getY() - lastY) / scale;
                // Clamping stops the frame at the image edges: with left 100, right 900 and width
                // 1000, dx stays within -100..100. The frame's size never changes.
                dx = Math.max(-crop.left, Math.min(dx, image.getDisplayWidth() - crop.right));
                dy = Math.max(-crop.top, Math.min(dy, image.getDisplayHeight() - crop.bottom));
                crop.offset(dx, dy);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
