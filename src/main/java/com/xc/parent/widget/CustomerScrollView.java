/*
 * ScrollView that lets its first child be dragged past the top or bottom edge and springs it back
 * on release. onTouchEvent feeds each event to handleTouch before normal scrolling. originalRect
 * holds the child's resting bounds while a drag is past an edge and is empty otherwise, so
 * hasMoved just tests it.
 */
package com.xc.parent.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class CustomerScrollView extends ScrollView {
    private Rect originalRect = new Rect();
    private View contentView;
    private float lastY;

    public CustomerScrollView(Context context) {
        super(context);
    }

    public CustomerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only a child present after inflation is tracked; with none, touches go straight to
        // ScrollView.
        if (getChildCount() > 0)
            contentView = getChildAt(0);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.onTouchEvent(ev);
        }
        handleTouch(ev);
        return super.onTouchEvent(ev);
    }

    public void handleTouch(MotionEvent ev) {
        int touchAction = ev.getAction();
        float currentY;
        switch (touchAction) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (hasMoved()) {
                    resetPosition();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                currentY = ev.getY();
                // The child moves a quarter of the finger's travel: lastY 300 to 340 gives
                // (int)(-40) / 4 = -10, so top and bottom both grow by 10 and the child shifts
                // down.
                int deltaY = (int) (lastY - currentY) / 4;
                lastY = currentY;
                if (isAtEdge()) {
                    // 首次到达边缘时只记录原始位置
                    if (originalRect.isEmpty()) {
                        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                        return;
                    }
                    // Offsets build on the child's current position, so successive moves
                    // accumulate while its size stays the same.
                    int newTop = contentView.getTop() - deltaY;
                    int newBottom = contentView.getBottom() - deltaY;
                    contentView.layout(contentView.getLeft(), newTop, contentView.getRight(), newBottom);
                }
                break;
        }
    }

    public void resetPosition() {
        // The child is laid back at the recorded bounds and the rect emptied, so the next edge
        // drag records fresh bounds.
        TranslateAnimation animation = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
        animation.setDuration(200);
        contentView.startAnimation(animation);
        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        originalRect.setEmpty();
    }

    public boolean hasMoved() {
        return !originalRect.isEmpty();
    }

    public boolean isAtEdge() {
        // If the child is shorter than the view, maxScrollY is negative and only the top edge,
        // scrollY 0, counts.
        int maxScrollY = contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        return (scrollY == 0 || scrollY == maxScrollY);
    }
}
