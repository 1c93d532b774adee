package com.calbezo.yingxuetang.view.customize;

import android.content.Context;

import com.calbezo.yingxuetang.utils.LoadingDialog;

/**
 * LoadingDialog under the names most screens use; both share the one dialog.
 */
public class MyLoadingDialog extends LoadingDialog {

    public static void createLoadingDialog(Context context, String msg) {
        isLoading(context, msg);
    }

    public static void closeDialog() {
        finishLoading();
    }
}
