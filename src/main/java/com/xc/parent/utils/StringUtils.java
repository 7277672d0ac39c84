package com.xc.parent.utils;

public class StringUtils {

    public static boolean isEmpty(
            final CharSequence cs) {
        // Returns true for null or zero length only. " " has length 1, so it counts as non-empty.
        return cs == null || cs.length() == 0;
    }
}
