/*
 * Builds colour ints with a replaced alpha byte.
 */
package com.xc.parent.utils;

/**
 * 颜色工具
 */
public class ColorUtils {

    /**
     * The colour's RGB with the given opacity, 0 transparent to 1 opaque; values outside are
     * held to that range.
     */
    public static int getColorWithAlpha(float alpha, int color) {
        float opacity = Math.min(1f, Math.max(0f, alpha));
        // Example: alpha 0.5 gives round(127.5) = 128 (0x80) in the top byte, so 0xFF112233
        // becomes 0x80112233.
        return (Math.round(opacity * 255) << 24) | (color & 0x00ffffff);
    }
}
