/*
 * Shows the weekly question-challenge ranking for the selected course, along with the current
 * user's own best score. The ranking is fetched once in onCreate and again whenever an
 * "UpDataBrushChallenge" broadcast arrives, such as the one BrushChallengeReportActivity sends.
 * The challenge button forwards the launch extras unchanged to AnswerActivity. The receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.calbezo.yingxuetang.view.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.BrushBean;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.presenter.BrushChallengePresenter;
import com.calbezo.yingxuetang.utils.CheckCourseCache;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.view.adapter.BrushChallengeAdapter;
import com.calbezo.yingxuetang.view.customize.MyLoadingDialog;
import com.calbezo.yingxuetang.view.customize.RecycleViewDivider;
import com.calbezo.yingxuetang.view.v_interface.IBrushChallengeView;
import com.example.dawn.dawnsutils.ToastUtils;
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

@SuppressLint("SetTextI18n")
@RequiresApi(api = Build.VERSION_CODES.M)
public class BrushChallengeActivity extends BaseActivity implements IBrushChallengeView {
    private ImageView ivBack;
    private Context mContext;
    private RecyclerView rvRanking;
    private TextView tvBrushBtn;
    private BrushChallengePresenter brushChallengePresenter;
    /**
     * Type, QType, knowId, courseId and SectionName are not used for the ranking request. They are
     * only passed on to AnswerActivity.
     */
    private String Type;
    private String QType;
    private String knowId;
    private String courseId;
    private String SectionName;
    private TextView tvBrushScore;
    private CircleImageView civUser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brush_challenge);
        // The receiver is registered before initView creates the presenter. It is registered on
        // the main thread, so onReceive cannot run until onCreate has finished.
        registerBroadcastReceiver();
        mContext = this;
        Intent intent = getIntent();
        Type = intent.getStringExtra("Type");
        QType = intent.getStringExtra("QType");
        knowId = intent.getStringExtra("knowId");
        courseId = intent.getStringExtra("courseId");
        SectionName= getIntent().getStringExtra("SectionName");
        initView();
        initListener();
        // The ranking uses the cached token and course id, not the courseId extra.
        brushChallengePresenter.getBrushRankingData(mContext, VipUserCache.getToken(mContext), CheckCourseCache.getCheckCourseId(mContext));
    }
    //注册广播
    public void registerBroadcastReceiver() {
        // 注册监听
        IntentFilter intentFilter = new IntentFilter("UpDataBrushChallenge");
        // Matches only Intents whose action is exactly "UpDataBrushChallenge"; it must be
        // unregistered in onDestroy.
        registerReceiver(broadcastReceiver, intentFilter);
    }
    /**
     * Each matching broadcast reloads the whole ranking and the user's score line.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            brushChallengePresenter.getBrushRankingData(mContext, VipUserCache.getToken(mContext), CheckCourseCache.getCheckCourseId(mContext));
        }
    };

    private void initView() {
        AutoLinearLayout allAppTitle = findViewById(R.id.allAppTitle);
        allAppTitle.setBackgroundColor(getResources().getColor(R.color.white));
        ivBack = findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        TextView tvTitle = findViewById(R.id.tvAppTitle);
        tvTitle.setText("刷题挑战");
        tvTitle.setTextColor(getResources().getColor(R.color.black_1d));
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);//设置状态栏
        rvRanking = findViewById(R.id.rvRanking);
        // Draws a 1-unit divider between ranking rows in the gray_f0eeee color.
        rvRanking.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray_f0eeee)));
        tvBrushBtn = findViewById(R.id.tvBrushBtn);
        tvBrushScore = findViewById(R.id.tvBrushScore);
        civUser = findViewById(R.id.civUser);
        brushChallengePresenter = new BrushChallengePresenter(this);

    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Starts a challenge with the same extras this screen received.
        tvBrushBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //答案页面
                Intent intent1 = new Intent(mContext, AnswerActivity.class);
                intent1.putExtra("SectionName", SectionName);
                intent1.putExtra("Type", Type);
                intent1.putExtra("QType", QType);
                intent1.putExtra("knowId", knowId);
                intent1.putExtra("courseId", courseId);
                startActivity(intent1);
            }
        });

    }

    @Override
    public void brushChallengeOnLoading(String msg) {
        MyLoadingDialog.createLoadingDialog(mContext, msg);
    }

    @Override
    public void brushChallengeOnSuccess(BrushBean brushBean) {
        // With a server-side rank, it shows that avatar and text such as nickname "abc" with score
        // 12 giving "abc本周最佳成绩：12题". Without one, it falls back to the cached nickname and icon.
        if (brushBean.getSelfRankBean() != null) {
            //显示头像
            Glide.with(mContext).load(brushBean.getSelfRankBean().getAvatar()).into(civUser);
            tvBrushScore.setText(brushBean.getSelfRankBean().getNickname()+"本周最佳成绩：" + brushBean.getSelfRankBean().getScore() + "题");
        } else {
            String nickName = "(" + VipUserCache.getNickName(mContext) + ")";

            tvBrushScore.setText("当前用户" + nickName + "本周暂无挑战记录");
            Glide.with(mContext).load(VipUserCache.getUserIcon(mContext)).into(civUser);
        }
        // A new adapter and layout manager are built on every success, so a reload replaces the
        // ranking list outright.
        BrushChallengeAdapter brushChallengeAdapter = new BrushChallengeAdapter(mContext);
        brushChallengeAdapter.setNewData(brushBean.getBrushDataBeans());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvRanking.setLayoutManager(linearLayoutManager);
        rvRanking.setAdapter(brushChallengeAdapter);

        MyLoadingDialog.closeDialog();
    }

    /**
     * NO_DATA closes the dialog silently and leaves whatever ranking is already shown. Any other
     * message is toasted.
     */
    @Override
    public void brushChallengeOnFailure(String msg) {
        MyLoadingDialog.closeDialog();
        if (!HTTPRequestPromptText.NO_DATA.equals(msg)) {
            ToastUtils.showSafeShortToast(mContext, msg);
        }
    }

    @Override
    public void brushChallengeOnError(String msg) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, msg);
    }

    /**
     * The unregister pairs with registerBroadcastReceiver in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        if (brushChallengePresenter != null) {
            brushChallengePresenter.destroy();
            brushChallengePresenter = null;
        }
    }
}
