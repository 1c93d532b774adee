package com.calbezo.yingxuetang.view.customize;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that always counts as focused, so a marquee (ellipsize="marquee", single line)
 * keeps scrolling its text.
 */
public class RollTextView extends TextView {

    public RollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
