package com.xc.parent.utils;

import java.util.List;

/**
 * 列表元素移动
 */
public class ListMoveUtils {

    /**
     * Takes the element at from out of the list and puts it back at to; the others keep their
     * order, e.g. [a, b, c] with from 2 and to 0 gives [c, a, b].
     */
    public static <T> void moveItem(List<T> list, int from, int to) {
        T item = list.remove(from);
        // to indexes the list after removal, so [a, b, c] with from 0 and to 2 gives [b, c, a]; an
        // out-of-range index throws.
        list.add(to, item);
    }
}
