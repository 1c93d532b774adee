/*
 * Shows a modal loading dialog with a frame animation, kept in one static field so later calls can
 * close it. isLoading builds, titles and shows a dialog, while isLoading1 builds one without a
 * title and returns it unshown. finishLoading dismisses whatever dialog the field holds at that
 * moment. Each build replaces the field, so only the most recent dialog can be dismissed here, and
 * finishLoading(Activity) must follow a build because it sets its listener on that field.
 */
package com.calbezo.yingxuetang.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbezo.yingxuetang.R;

public class LoadingDialog {
    //定义一个静态的Dialog
    private static Dialog dialog;

    /**
     * @param context
     * @param title  加载的标题，如正在登陆、正在加载数据等
     */
    public static void isLoading(Context context, String title) {
        // The translucent style, with outside-touch cancel switched off, keeps the dialog up until
        // code dismisses it.
        dialog = new Dialog(context, R.style.Translucent_Dialog);
        dialog.setCanceledOnTouchOutside(false);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading_layout, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
        //获取加载动画
        AnimationDrawable drawable = (AnimationDrawable) imageView.getBackground();
        TextView dialog_title_content = (TextView) view.findViewById(R.id.dialog_title_content);
        dialog_title_content.setText(title);
        //开始播放动画
        drawable.start();
        //设置dialog的界面
        dialog.setContentView(view);
        //显示dialog
        dialog.show();

    }

    public static Dialog isLoading1(Context context) {
        dialog = new Dialog(context, R.style.Translucent_Dialog);
        dialog.setCanceledOnTouchOutside(false);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading_layout, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
        //获取加载动画
        AnimationDrawable drawable = (AnimationDrawable) imageView.getBackground();
        //开始播放动画
        drawable.start();
        //设置dialog的界面
        dialog.setContentView(view);

        // The caller must call show() on the returned dialog; it is also stored in the static
        // field so finishLoading can close it.
        return dialog;
    }

    public static void finishLoading() {
        // Does nothing when no dialog was ever built or it is already hidden.
        if (null != dialog) {
            if (dialog.isShowing()) {
                //关闭dialog
                dialog.dismiss();
            }
        }
    }

    /**
     * @param activity
     *            按返回键时，直接结束当前的Activity
     */
    public static void finishLoading(final Activity activity) {
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // A repeat count of 0 skips auto-repeated back events; returning true consumes the
                // key so the dialog's default cancel handling does not also run.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    //关闭dialog
                    dialog.dismiss();
                    activity.finish();
                    return true;

                } else {
                    return false;
                }

            }

        });

    }
}
