/*
 * A ViewPager whose scrolling can be switched off: while canScroll is false, every call to
 * scrollTo is dropped, so drags and page changes no longer move the content.
 */
package com.selsarix.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 可禁止滚动的ViewPager
 */
public class NoScrollViewPager extends ViewPager
{

    /**
     * Defaults to true, so the pager behaves normally until setCanScroll(false) is called.
     */
    private boolean canScroll = true;

    public NoScrollViewPager(Context context)
    {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll)
    {
        this.canScroll = canScroll;
    }

    @Override
    public void scrollTo(int x, int y)
    {
        if (canScroll)
        {
            super.scrollTo(x, y);
        }
    }
}
