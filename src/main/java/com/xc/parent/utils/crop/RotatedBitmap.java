/*
 * Pairs a bitmap with a rotation in degrees and derives the on-screen size and the drawing matrix
 * from them. Width and height swap when the rotation is an odd multiple of 90, and getMatrix uses
 * those swapped sizes to recentre the rotated image. After recycle the bitmap is null, so both
 * sizes read 0 and the matrix is identity.
 */
package com.xc.parent.utils.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * This class can encapsulate Bitmap and rotation.
 */
class RotatedBitmap {
    private int rotation;
    private Bitmap bitmap;

    public RotatedBitmap(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        // The constructor reduces the angle modulo 360, e.g. 450 becomes 90, while setRotation
        // stores its argument as given.
        this.rotation = rotation % 360;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Matrix getMatrix() {
        Matrix matrix = new Matrix();
        if (bitmap != null && rotation != 0) {
            // 参见android.graphics.Matrix的postRotate方法，度数是顺时针的
            matrix.preTranslate(-(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2));
            matrix.postRotate(rotation);
            matrix.postTranslate(getDisplayWidth() / 2, getDisplayHeight() / 2);
        }
        return matrix;
    }

    public boolean isSwapped() {
        // e.g. 90 and 270 give quotients 1 and 3, which are odd, so the sides swap; 180 gives 2,
        // so they do not.
        return rotation / 90 % 2 != 0;
    }

    public int getDisplayHeight() {
        if (bitmap == null) return 0;
        return isSwapped() ? bitmap.getWidth() : bitmap.getHeight();
    }

    public int getDisplayWidth() {
        if (bitmap == null) return 0;
        return isSwapped() ? bitmap.getHeight() : bitmap.getWidth();
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
