/*
 * Shows a customer-contact screen. initView styles the shared title bar in blue with a white back
 * arrow and title, and tints the status bar to match. It also wires two text views so that a tap
 * copies their current text to the system clipboard and shows a toast. The back arrow just
 * finishes the activity. The phone and QQ handlers are identical apart from the view they read.
 */
package com.calbezo.yingxuetang.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.zhy.autolayout.AutoLinearLayout;

public class KeFuActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kefu_layout);
        initView();
    }

    private void initView() {
        AutoLinearLayout allAppTitle = (AutoLinearLayout) findViewById(R.id.allAppTitle);
        allAppTitle.setBackgroundColor(getResources().getColor(R.color.blue_194b86));
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.drawable.ic_white_back);
        TextView tvAppTitle = (TextView) findViewById(R.id.tvAppTitle);
        tvAppTitle.setText("联系客服");
        tvAppTitle.setTextColor(getResources().getColor(R.color.white));
        // The status bar gets the same blue as the title bar set above, so the two look like one
        // strip.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.blue_194b86), 0);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeFuActivity.this.finish();
            }
        });
        // These are declared final so the anonymous listeners below can read them.
        final TextView tv_phone = (TextView) findViewById(R.id.tv_phone);
        final TextView tv_qq = (TextView) findViewById(R.id.tv_qq);
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read at tap time, so whatever the view shows at that moment is what
                // gets copied.
                ClipboardManager cm = (ClipboardManager) KeFuActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", tv_phone.getText().toString());
                // 将ClipData内容放到系统剪贴板里。
                if(cm != null){
                    cm.setPrimaryClip(mClipData);
                }
                // This sits outside the null check, so the toast shows whether or not a clipboard
                // manager was obtained.
                Toast.makeText(KeFuActivity.this, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
            }
        });

        tv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These are the same steps as the phone handler, except that they read tv_qq.
                ClipboardManager cm = (ClipboardManager) KeFuActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", tv_qq.getText().toString());
                // 将ClipData内容放到系统剪贴板里。
                if(cm != null){
                    cm.setPrimaryClip(mClipData);
                }
                Toast.makeText(KeFuActivity.this, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
            }
        });

    }


}
