/*
 * Checks that the field, holding one short line and measured but never laid out, lets its
 * scrolling parent keep intercepting the gesture; a FrameLayout subclass records the argument of
 * the field's last requestDisallowInterceptTouchEvent call.
 */
package com.xc.parent.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The multi-line field inside a scrolling page: it keeps the gesture only while its text can scroll. */
@RunWith(RobolectricTestRunner.class)
public class EditTextWithScrollViewTest {

    @Test
    public void shortTextInFixedHeightFieldLeavesTheGestureToThePage() {
        Context context = RuntimeEnvironment.getApplication();
        // A Boolean array rather than a boolean, so null means the request was never made, and the
        // assertion needs an explicit false.
        Boolean[] disallowed = new Boolean[1];
        FrameLayout page = new FrameLayout(context) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                disallowed[0] = disallow;
            }
        };
        EditTextWithScrollView field = new EditTextWithScrollView(context);
        field.setText("孩子本学期进步很大");
        page.addView(field);
        // the first measure, before any layout has given the field its height
        field.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // A single ACTION_DOWN at (10, 10) is enough, since the request is expected as soon as the
        // gesture starts.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(Boolean.FALSE, disallowed[0]);
    }
}
