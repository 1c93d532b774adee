/*
 * Bottom-anchored dialog offering two sex choices and a cancel action. Construction makes it
 * cancelable by the back key or by a tap outside it. onCreate inflates the layout, wires all three
 * text views to one shared click listener, then stretches the window to full screen width at the
 * bottom. Picking either choice forwards the tapped view to the registered OnOKClickListener,
 * which can tell the two choices apart by the view's id.
 */
package com.calbezo.yingxuetang.view.customize;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calbezo.yingxuetang.R;

public class SexBottomDialog extends Dialog {


    private Context context;
    private OnOKClickListener onOKClickListener;

    /**
     * Only tvCancel dismisses the dialog; choosing either sex leaves it open, so closing it after
     * a choice is up to the OnOKClickListener. With no listener set, those two taps do nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvCancel:
                    dismiss();
                    break;
                case R.id.tvSexMan:
                    if (onOKClickListener != null) {
                        onOKClickListener.onOKClick(v);
                    }
                    break;
                case R.id.tvSexWomen:
                    if (onOKClickListener != null) {
                        onOKClickListener.onOKClick(v);
                    }
                default:
                    break;

            }
        }
    };

    public SexBottomDialog(Context context) {
        this(context, R.style.Theme_Dialog_From_Bottom);
    }

    public SexBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The context is kept because initValues reads the screen width from its resources once
        // the dialog is created.
        this.context = context;
        init();
    }


    /**
     * 初始化
     */
    private void init() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chose_sex_bottom_dialog);
        initViews();
        initValues();
    }

    /**
     *  初始化控件
     */
    private void initViews() {
        findViewById(R.id.tvSexMan).setOnClickListener(clickListener);
        findViewById(R.id.tvSexWomen).setOnClickListener(clickListener);
        findViewById(R.id.tvCancel).setOnClickListener(clickListener);
    }

    /**
     * 初始化参数
     */
    private void initValues() {
        // Runs from onCreate after setContentView, so it adjusts the window holding the content.
        // The width becomes the screen width in pixels and the gravity pins the window to the
        // bottom edge.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /**
     * 确定按钮监听器
     */
    public interface OnOKClickListener {
        void onOKClick(View view);
    }

    /**
     * 设置确定按钮监听器
     */
    public void setOnOKClickListener(OnOKClickListener onOKClickListener) {
        this.onOKClickListener = onOKClickListener;
    }
}
