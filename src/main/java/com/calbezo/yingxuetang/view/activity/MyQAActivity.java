/*
 * Shows the Q&A screen by inflating its layout only. It binds no views and no listeners.
 */
package com.calbezo.yingxuetang.view.activity;

import android.os.Bundle;

import com.calbezo.yingxuetang.R;

public class MyQAActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qa);
    }
}
