/*
 * Text field for use inside a scrolling parent. While its own text can scroll, its touches stop
 * the parent from intercepting, and once its content scroll reaches the top or bottom it hands the
 * gesture back. onMeasure recomputes canScroll and scrollRange, and onScrollChanged sets
 * scrollReleased at either end. dispatchTouchEvent then turns the rest of that gesture into
 * ACTION_CANCEL until the next ACTION_DOWN clears the flag.
 */
package com.xc.parent.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class EditTextWithScrollView extends EditText {

    private boolean canScroll;
    /**
     * Scroll distance available to the text: laid-out text height minus the visible text area
     * height.
     */
    private int scrollRange;
    private boolean scrollReleased = false;

    public EditTextWithScrollView(Context context) {
        super(context);
        init();
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        canScroll = computeScrollable();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            scrollReleased = false;
        }
        if (scrollReleased) {
            // The event is rewritten in place, so the base class sees a cancel for the rest of the
            // released gesture.
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean returnValue = super.onTouchEvent(event);
        if (canScroll) {
            if (!scrollReleased) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return returnValue;
    }

    @Override
    protected void onScrollChanged(int newX, int newY, int oldX, int oldY) {
        super.onScrollChanged(newX, newY, oldX, oldY);
        if (newY == scrollRange || newY == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
            scrollReleased = true;
        }
    }

    private boolean computeScrollable() {
        boolean value = false;
        int scrollOffset = getScrollY();
        int padding = getCompoundPaddingTop() + getCompoundPaddingBottom();
        // Measured height: this runs in onMeasure, before any layout has set getHeight.
        int height = getMeasuredHeight() - padding;
        // Example: text layout 800 high, measured height 300 and padding 20 give height 280 and
        // scrollRange 520; at offset 0 the test 0 < 519 holds, so the field scrolls. Shorter text
        // gives a negative range, and at offset 0 neither test holds.
        scrollRange = getLayout().getHeight();
        scrollRange = scrollRange - height;
        if (scrollRange == 0) {
            return false;
        }
        if (scrollOffset > 0 || scrollOffset < scrollRange - 1) {
            value = true;
        }
        return value;
    }
}
