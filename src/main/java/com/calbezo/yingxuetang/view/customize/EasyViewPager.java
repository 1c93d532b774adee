package com.calbezo.yingxuetang.view.customize;

import android.content.Context;
import android.util.AttributeSet;

/**
 * NoScrollViewPager under the name the question pager uses.
 */
public class EasyViewPager extends NoScrollViewPager {

    public EasyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        setScroll(canScroll);
    }
}
