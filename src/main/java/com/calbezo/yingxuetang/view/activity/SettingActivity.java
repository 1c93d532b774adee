/*
 * Settings screen with a white title bar and two entries, feedback and about-us. Both entries
 * first call NetWorkUtil.getNetWorkType. When it returns 0 they show a check-network toast instead
 * of opening their page.
 */
package com.calbezo.yingxuetang.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.example.dawn.dawnsutils.NetWorkUtil;
import com.example.dawn.dawnsutils.ToastUtils;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 设置页
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class SettingActivity extends BaseActivity {
    private Context mContext;
    private AutoLinearLayout allAppTitle;
    private ImageView ivBack;
    private TextView tvAppTitle;
    private TextView tvFeedback;
    private TextView tvAboutUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mContext = this;

        initView();
        initListener();
    }

    private void initView() {
        allAppTitle = findViewById(R.id.allAppTitle);
        // The title bar, and the status bar below, are both white, so the title text is set dark
        // to stay readable.
        allAppTitle.setBackgroundColor(getResources().getColor(R.color.white));
        ivBack = findViewById(R.id.ivBack);
        // The back arrow is shown here and closes the screen in initListener.
        ivBack.setVisibility(View.VISIBLE);
        tvAppTitle = findViewById(R.id.tvAppTitle);
        tvAppTitle.setText("设置中心");
        tvAppTitle.setTextColor(getResources().getColor(R.color.black_1d));
        StatusBarUtil.setColor(SettingActivity.this, getResources().getColor(R.color.white), 0);

        tvFeedback = findViewById(R.id.tvFeedback);
        tvAboutUs = findViewById(R.id.tvAboutUs);
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //意见反馈
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 is the only value that blocks navigation; any other network type opens the
                // feedback page.
                if (NetWorkUtil.getNetWorkType(mContext) == 0) {
                    ToastUtils.showSafeShortToast(mContext, "请检查网络连接");
                } else {
                    startActivity(new Intent(mContext, FeedbackActivity.class));
                }
            }
        });
        //关于
        tvAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same network check as feedback, so neither page opens while getNetWorkType
                // returns 0.
                if (NetWorkUtil.getNetWorkType(mContext) == 0) {
                    ToastUtils.showSafeShortToast(mContext, "请检查网络连接");
                } else {
                    Intent intent = new Intent(mContext, AboutUsActivity.class);
                    // AboutUsActivity receives the extra "Type" set to "2".
                    intent.putExtra("Type", "2");
                    startActivity(intent);
                }
            }
        });
    }
}
