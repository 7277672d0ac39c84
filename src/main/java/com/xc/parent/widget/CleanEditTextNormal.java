/*
 * AppCompatEditText that draws a clear icon at its right end and empties itself when the area near
 * that icon is tapped. The field registers itself as its own focus and text listener during
 * construction, and setClearIconVisible is the only method that swaps the right drawable. Unlike
 * CleanEditText, it has no flag to turn the icon off.
 */
package com.xc.parent.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.xc.parent.R;

/**
 * 自定义EditText，输入框中自动带有清除内容的功能
 */
public class CleanEditTextNormal extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener{
    private Drawable clearIcon;// 删除小图标
    public CleanEditTextNormal(Context context) {
        this(context, null);
    }
    public CleanEditTextNormal(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }
    public CleanEditTextNormal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon();
    }
    /**
     * 初始化图标
     */
    private void initClearIcon(){
        // A right drawable from XML wins; otherwise the bundled close icon is loaded.
        clearIcon = getCompoundDrawables()[2];// 获得删除图标
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.mipmap.small_close_icon);
        }
        // setCompoundDrawables uses the drawable's existing bounds, so they are set once here to
        // its intrinsic size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);// 初始化时，不显示小图标
        setOnFocusChangeListener(this);// 设置焦点切换监听器
        addTextChangedListener(this);// 设置内容变化监听器
    }

    /**
     * 当手指抬起的位置在编辑区域EditText的宽度之内，则视为点中删除图标
     */
    public boolean onTouchEvent(MotionEvent event) {
        // Only while the icon shows: with width 480, right padding 10 and a 32 px icon, a release
        // at 388 < x < 480 clears the text, and super then handles the event as usual.
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                boolean isInnerWidth = (event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()-50)) &&
                        (event.getX() < getWidth());
                if (isInnerWidth) {
                    setText("");// 清空输入框
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 焦点切换时，根据内容显示或隐藏小图标
     */
    public void onFocusChange(View v, boolean hasFocus) {
        // The icon appears on focus gain only if there is text, and it is always removed on focus
        // loss.
        if (getText().length() > 0) {
            if (hasFocus) {
                setClearIconVisible(true);
            } else {
                setClearIconVisible(false);
            }
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 在set方法里设置小图标的资源。设置完资源后，将其显示在输入框中
     */
    public void setClearIconVisible(boolean visible) {
        // Only the right slot changes; a disabled field is left untouched.
        if (isEnabled()) {
            Drawable right = visible ? clearIcon : null;
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                    right, getCompoundDrawables()[3]);
        }
    }

    /**
     * 输入框内容变化时回调
     */
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        setClearIconVisible(s.length() > 0);
    }
    public void beforeTextChanged(CharSequence s, int start, int count,int after) {

    }
    public void afterTextChanged(Editable s) {

    }

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation(){
        this.setAnimation(shakeAnimation(5));
    }

    /**
     * 晃动动画
     * @param counts  1秒钟晃动多少下
     */
    public static Animation shakeAnimation(int counts){
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

}
