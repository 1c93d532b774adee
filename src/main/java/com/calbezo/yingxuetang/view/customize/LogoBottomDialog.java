package com.calbezo.yingxuetang.view.customize;

import android.content.Context;
import android.view.View;

import com.calbezo.yingxuetang.R;

/**
 * Choice of a new picture: tvTakeAPhoto or tvAlbum. The dialog closes after the choice.
 */
public class LogoBottomDialog extends BottomDialog {

    public LogoBottomDialog(Context context) {
        super(context, R.layout.dialog_logo_bottom, R.id.tvTakeAPhoto, R.id.tvAlbum);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        dismiss();
    }
}
