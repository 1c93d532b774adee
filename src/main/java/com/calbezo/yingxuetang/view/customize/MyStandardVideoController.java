package com.calbezo.yingxuetang.view.customize;

import android.content.Context;

import com.dueeeke.videocontroller.StandardVideoController;

/**
 * The standard controller whose full-screen button can be hidden (for players shown in a dialog).
 */
public class MyStandardVideoController extends StandardVideoController {

    public MyStandardVideoController(Context context) {
        super(context);
    }

    public void hideFullButton(boolean hide) {
        mFullScreenButton.setVisibility(hide ? GONE : VISIBLE);
    }
}
