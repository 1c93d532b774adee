// Stand-in for AutoLayout (com.zhy.autolayout.utils.AutoUtils): sizes are left as the layout gives them.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    public static void autoSize(View view) {
    }
}
