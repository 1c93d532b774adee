package com.calbezo.yingxuetang.view.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens (all but MainActivity and DailyTrainingActivity): a support
 * FragmentActivity, so they can host support fragments. Each screen does its own setup.
 */
public class BaseActivity extends FragmentActivity {
}
