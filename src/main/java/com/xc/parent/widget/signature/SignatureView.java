/*
 * A drawing pad that turns finger movement into one Path, drawn in black with round caps and
 * joins. Touch events add to that Path and redraw the view. clear() empties it and tells the
 * listener. getSignatureBitmap() draws the same Path with the same Paint onto a white bitmap, so
 * the export matches what is on screen.
 */
package com.xc.parent.widget.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手写签名板：手指划过的轨迹画成笔画，可清空，可导出为白底图片
 */
public class SignatureView extends View {
    private Paint paint;
    private Path path = new Path();
    private OnSignedListener listener;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        // The width is 4 dp turned into pixels, so a screen density of 2.0 gives an 8 px stroke.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnSignedListener(OnSignedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled pad returns false, so the event goes to other views and the path stays
        // unchanged.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture partway through a stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Each down starts a new sub-path inside the same Path, so earlier strokes stay
                // until clear().
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                // The listener is told at the end of every stroke, not just the first one.
                if (listener != null) {
                    listener.onSigned();
                }
                break;
            default:
                // Other actions, such as cancel, are not consumed and do not trigger a redraw.
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    /**
     * 清空签名
     */
    public void clear() {
        path.reset();
        invalidate();
        if (listener != null) {
            listener.onSignatureCleared();
        }
    }

    /**
     * 白底的签名图片，大小与签名板相同
     */
    public Bitmap getSignatureBitmap() {
        // The pad must be laid out before this is called, because Bitmap.createBitmap throws on a
        // width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill keeps the areas with no ink from being transparent in the exported image.
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        return bitmap;
    }

    public interface OnSignedListener {
        void onSigned();

        void onSignatureCleared();
    }
}
