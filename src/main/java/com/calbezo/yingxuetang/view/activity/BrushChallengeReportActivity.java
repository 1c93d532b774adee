/*
 * Shows the result of a finished challenge from the "ChallengeStatus" and "ChallengeNumber"
 * extras. The ranking button broadcasts "UpDataBrushChallenge" so that BrushChallengeActivity
 * reloads its ranking, then closes this screen.
 */
package com.calbezo.yingxuetang.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.zhy.autolayout.AutoLinearLayout;

@RequiresApi(api = Build.VERSION_CODES.M)
public class BrushChallengeReportActivity extends BaseActivity {
    private ImageView ivBack;
    private Context mContext;
    private TextView tvLookRanking;
    private TextView tvShare;
    private String ChallengeStatus;
    private String ChallengeNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brush_challenge_report);
        mContext = this;
        ChallengeStatus = getIntent().getStringExtra("ChallengeStatus");
        ChallengeNumber = getIntent().getStringExtra("ChallengeNumber");
        initView();
        initListener();
    }

    private void initView() {
        AutoLinearLayout allAppTitle = findViewById(R.id.allAppTitle);
        allAppTitle.setBackgroundColor(getResources().getColor(R.color.white));
        ivBack = findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        TextView tvTitle = findViewById(R.id.tvAppTitle);
        tvTitle.setText("挑战报告");
        tvTitle.setTextColor(getResources().getColor(R.color.black_1d));
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);//设置状态栏
        tvShare = findViewById(R.id.tvShare);
        tvLookRanking = findViewById(R.id.tvLookRanking);
        TextView tvChallengeNumber = findViewById(R.id.tvChallengeNumber);//挑战题目
        // A null or empty extra keeps the layout's default text.
        if (!TextUtils.isEmpty(ChallengeNumber)) {
            tvChallengeNumber.setText(ChallengeNumber);
        }
        TextView tvChallengeStatus = findViewById(R.id.tvChallengeStatus);//挑战状态
        if (!TextUtils.isEmpty(ChallengeStatus)) {
            // "1" shows the success text. Any other non-empty value shows the challenge-ended
            // text.
            tvChallengeStatus.setText(ChallengeStatus.equals("1") ? "挑战成功" : "挑战结束");
        }

    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvLookRanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The broadcast is sent before finish, so the ranking screen underneath has
                // already started reloading when it reappears.
                sendBroadcast(new Intent("UpDataBrushChallenge"));
                finish();
            }
        });

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //分享


            }
        });


    }


}
