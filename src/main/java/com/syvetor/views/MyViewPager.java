/*
 * While autoSlide is true, both touch hooks return false without reaching the superclass, so the
 * pager neither takes drags from its children nor scrolls itself, and only code can change the
 * page. Setting it back to false restores swiping from the next touch event.
 */
package com.syvetor.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that a user's swipe does not page while the slideshow drives it.
 */
public class MyViewPager extends ViewPager {

    private boolean autoSlide = false;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoSlide(boolean autoSlide) {
        this.autoSlide = autoSlide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !autoSlide && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !autoSlide && super.onTouchEvent(event);
    }
}
