// Stand-in for AutoLayout (com.zhy.autolayout.AutoLayoutActivity): a support FragmentActivity; no screen scaling.
package com.zhy.autolayout;

import android.support.v4.app.FragmentActivity;

public class AutoLayoutActivity extends FragmentActivity {
}
