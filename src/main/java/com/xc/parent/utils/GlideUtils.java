/*
 * Loads images into ImageViews through Glide, always bound to the application context rather than
 * to the view's screen. Each public overload builds RequestOptions in buildOptions, where the
 * default image serves as both placeholder and error image. It then adds an optional shape
 * transform and hands off to into(). The two nested BitmapTransformations draw the source through
 * a BitmapShader. One clips to a rounded rectangle and the other to a centred circle. Each
 * supplies its own disk-cache key, so cached results of different shapes are kept apart.
 */
package com.xc.parent.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.xc.parent.application.XCAppliaction;

import java.security.MessageDigest;

public class GlideUtils {

    public static void load(String url, final ImageView view, final int defaultImageId) {
        load(url, view, defaultImageId, 0, 0);
    }

    /**
     * Applies an empty RequestOptions, so no placeholder, error image or size override is set.
     */
    public static void loadResource(int resId, final ImageView view) {
        RequestOptions requestOptions = new RequestOptions();
        Glide.with(XCAppliaction.instance)
                .load(resId)
                .apply(requestOptions)
                .into(view);
    }

    public static void loadCircle(String url, ImageView view, int defaultImageId, CircleCropTransform transform) {
        loadCircle(url, view, defaultImageId, transform, 0, 0);
    }

    public static void loadCircle(String url, ImageView view, int defaultImageId, CircleCropTransform transform, int width, int height) {
        RequestOptions requestOptions = buildOptions(defaultImageId, width, height);
        // Falls back to a fresh CircleCropTransform when null is passed.
        requestOptions.transform(transform == null ? new CircleCropTransform() : transform);
        into(url, view, requestOptions);
    }

    public static void loadRounded(String url, ImageView view, int defaultImageId, RoundedCornersTransform transform) {
        loadRounded(url, view, defaultImageId, transform, 0, 0);
    }

    public static void loadRounded(String url, ImageView view, int defaultImageId, RoundedCornersTransform transform, int width, int height) {
        RequestOptions requestOptions = buildOptions(defaultImageId, width, height);
        // The null fallback is a 4 dp radius, the same as the no-argument constructor.
        requestOptions.transform(transform == null ? new RoundedCornersTransform(4) : transform);
        into(url, view, requestOptions);
    }

    /**
     * The size override applies only when both sides are positive. (100, 0) leaves Glide to size
     * from the view, while (100, 80) fixes the decode size at 100x80.
     */
    private static RequestOptions buildOptions(int defaultImageId, int width, int height) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(defaultImageId).placeholder(defaultImageId);
        if (width > 0 && height > 0) {
            requestOptions.override(width, height);
        }
        return requestOptions;
    }

    /**
     * Every request goes through the application context, so it is not cancelled with an
     * Activity's lifecycle.
     */
    private static void into(String url, ImageView view, RequestOptions requestOptions) {
        Glide.with(XCAppliaction.instance)
                .load(url)
                .apply(requestOptions)
                .into(view);
    }

    public static void load(String url, ImageView view, int defaultImageId, int width, int height) {
        RequestOptions requestOptions = buildOptions(defaultImageId, width, height);
        // A null or empty URL is swapped for a fixed non-empty string. The request still runs and
        // falls back to defaultImageId via the error option.
        into(TextUtils.isEmpty(url) ? "mexue" : url, view, requestOptions);
    }

    public static class RoundedCornersTransform extends BitmapTransformation {

        /**
         * Radius in pixels, computed once at construction and reused for every bitmap.
         */
        private float radius = 0f;

        public RoundedCornersTransform(int roundingRadius) {
            XCAppliaction.instance.getResources();
            // Converts dp to px with the system display density. At density 2.0, a radius of 4
            // gives 8 px.
            radius = Resources.getSystem().getDisplayMetrics().density * roundingRadius;
        }

        public RoundedCornersTransform() {
            this(4); // 默认 4dp圆角
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // outWidth and outHeight are ignored, so the result always has the source's own size.
            return roundCorners(pool, toTransform);
        }

        private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
            if (source == null) {
                return null;
            }

            // Reuses a pooled ARGB_8888 bitmap of the same size when one is available and
            // allocates only on a pool miss.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // CLAMP repeats the edge pixels, but the rect matches the source exactly, so no area
            // outside the source is painted.
            paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0, 0, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // The radius is part of the key, so 8 px and 12 px results for the same URL are cached
            // separately.
            messageDigest.update(("RoundedCornersTransform" + radius).getBytes(CHARSET));
        }
    }

    /**
     * Produces a square bitmap holding the largest centred circle that fits in the source.
     */
    public static class CircleCropTransform extends BitmapTransformation {
        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return circleCrop(pool, toTransform);
        }

        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // For a 300x200 source, size is 200, x is 50 and y is 0, so the middle 200x200 square
            // is kept.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared,
                    BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true); //设置抗齿技术

            // The radius is half the side, so the circle touches all four edges of the square. For
            // size 200, the centre is (100,100) and the radius is 100.
            float r = size / 2f;

            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // A constant key is enough because this transform has no parameters.
            messageDigest.update("CircleCropTransform".getBytes(CHARSET));
        }
    }
}
