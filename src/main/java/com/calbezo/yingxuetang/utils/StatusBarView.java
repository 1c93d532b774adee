/*
 * Plain View with no behaviour of its own; the (Context, AttributeSet) constructor lets layouts
 * inflate it from XML.
 */
package com.calbezo.yingxuetang.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View{
    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarView(Context context) {
        super(context);
    }

}
