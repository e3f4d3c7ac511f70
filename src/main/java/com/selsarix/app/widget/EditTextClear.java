/*
 * Extends EditText so that the right compound drawable acts as a clear button. init keeps the
 * icon, and updateClearIcon shows or removes it whenever focus, text or the setShowClear flag
 * changes, leaving the other three drawables in place. onTouchEvent clears the text when a tap is
 * released over the icon's horizontal span.
 */
package com.selsarix.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示清除图标，点击图标清空内容。
 * The icon is the layout's drawableRight, or a framework close icon when none is set.
 * setShowClear(false) hides it for good.
 */
public class EditTextClear extends EditText {

    private Drawable mClearDrawable;
    private boolean mShowClear = true;

    public EditTextClear(Context context) {
        super(context);
        init();
    }

    public EditTextClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextClear(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 of getCompoundDrawables is the right drawable; it is kept in a field because
        // updateClearIcon later takes it off the view.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            // setCompoundDrawables uses each drawable's own bounds, so the fallback icon needs
            // them set here: a 20 dp square, e.g. 40 px at density 2.
            int size = (int) (20 * getResources().getDisplayMetrics().density);
            mClearDrawable.setBounds(0, 0, size, size);
        }
        updateClearIcon();
    }

    /**
     * 是否显示清除图标
     */
    public void setShowClear(boolean show) {
        mShowClear = show;
        updateClearIcon();
    }

    private void updateClearIcon() {
        // Called from TextView's constructor through onTextChanged, before init has run.
        if (mClearDrawable == null) {
            return;
        }
        boolean visible = mShowClear && isFocused() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap that ends on the icon clears the text; every touch still goes to EditText, so
        // click listeners keep working.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // Example: width 600 and right padding 20 give right = 580; a 40 px icon is hit for x
            // from 540 to 580, at any height.
            int right = getWidth() - getPaddingRight();
            if (event.getX() <= right && event.getX() >= right - mClearDrawable.getBounds().width()) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }
}
