package com.calbezo.yingxuetang.view.customize;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calbezo.yingxuetang.R;

/**
 * Full-width dialog at the bottom of the screen, laid out like SexBottomDialog: a click on one of
 * the given views goes to the OK listener with that view, so the caller tells them apart by id.
 * A touch outside or the back key closes it.
 */
public abstract class BottomDialog extends Dialog implements View.OnClickListener {
    private final int layoutId;
    private final int[] clickIds;
    private OnOKClickListener onOKClickListener;

    BottomDialog(Context context, int layoutId, int... clickIds) {
        super(context, R.style.Theme_Dialog_From_Bottom);
        this.layoutId = layoutId;
        this.clickIds = clickIds;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        if (onOKClickListener != null) {
            onOKClickListener.onOKClick(v);
        }
    }

    public interface OnOKClickListener {
        void onOKClick(View view);
    }

    public void setOnOKClickListener(OnOKClickListener onOKClickListener) {
        this.onOKClickListener = onOKClickListener;
    }
}
