/*
 * Shows the details of the currently selected course and lets the user go on to sign up. onCreate
 * reads the Target extra and builds the views and listeners. It then asks SignUpPresenter for the
 * course, using the cached token and the course id from CheckCourseCache. signUpOnSuccess fills
 * the text views and the teacher and image lists from the first returned record. The sign-up
 * button opens SignUpActivity; a PayStatus of OK coming back becomes result 2000 with IsBuy true,
 * while the back button returns 2000 with IsBuy false.
 */
package com.calbezo.yingxuetang.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.SignUpBean;
import com.calbezo.yingxuetang.presenter.SignUpPresenter;
import com.calbezo.yingxuetang.utils.CheckCourseCache;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.view.adapter.SignUpCDImageAdapter;
import com.calbezo.yingxuetang.view.adapter.SignUpCDTeacherAdapter;
import com.calbezo.yingxuetang.view.v_interface.ISignUpView;
import com.example.dawn.dawnsutils.ToastUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Arrays;

@SuppressLint("SetTextI18n")
@RequiresApi(api = Build.VERSION_CODES.M)
public class SignUpDetailsActivity extends BaseActivity implements ISignUpView {
    private Context mContext;
    private SignUpPresenter signUpPresenter;

    private ImageView ivBack;
    private TextView tvCourseTitle;
    private TextView tvClass;
    private TextView tvQuestionBank;
    private TextView tvValidityPeriod;
    private TextView tvSoldNum;
    private TextView tvCourseDetailsText;
    private TextView tvSumPrice;
    private TextView tvBtnSignUp;

    private RecyclerView rvCourseImage;
    private SignUpCDImageAdapter signUpCDImageAdapter;
    private RecyclerView rvCourseTeacher;
    private SignUpCDTeacherAdapter signUpCDTeacherAdapter;

    private SignUpBean signUpBean;
    /**
     * Value of the Target extra, passed unchanged to toSignUp.
     */
    private String target;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_details);
        mContext = this;

        target = getIntent().getStringExtra("Target");

        initView();
        initListener();

        // This must follow initView, which creates signUpPresenter and the views that the success
        // callback fills.
        signUpPresenter.toSignUp(mContext, VipUserCache.getToken(mContext), CheckCourseCache.getCheckCourseId(mContext), target);
    }

    private void initView() {
        /*
        AppTitle
         */
        AutoLinearLayout allAppTitle = (AutoLinearLayout) findViewById(R.id.allAppTitle);
        // 设置页面AppTitle背景色
        allAppTitle.setBackgroundColor(getResources().getColor(R.color.white));
        // 设置返回按钮可见
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        // 设置AppTitle文字
        TextView tvAppTitle = (TextView) findViewById(R.id.tvAppTitle);
        tvAppTitle.setText("课程详情");
        // 设置AppTitle文字颜色
        tvAppTitle.setTextColor(getResources().getColor(R.color.black_1d));

        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);


        // 中间UI
        tvCourseTitle = (TextView) findViewById(R.id.tvCourseTitle);
        tvClass = (TextView) findViewById(R.id.tvClass);
        tvQuestionBank = (TextView) findViewById(R.id.tvQuestionBank);
        tvValidityPeriod = (TextView) findViewById(R.id.tvValidityPeriod);
        tvSoldNum = (TextView) findViewById(R.id.tvSoldNum);
        tvCourseDetailsText = (TextView) findViewById(R.id.tvCourseDetailsText);

        // 底下UI
        tvSumPrice = (TextView) findViewById(R.id.tvSumPrice);
        tvBtnSignUp = (TextView) findViewById(R.id.tvBtnSignUp);

        rvCourseImage = (RecyclerView) findViewById(R.id.rvCourseImage);
        signUpCDImageAdapter = new SignUpCDImageAdapter(mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvCourseImage.setLayoutManager(linearLayoutManager);
        rvCourseImage.setAdapter(signUpCDImageAdapter);

        rvCourseTeacher = (RecyclerView) findViewById(R.id.rvCourseTeacher);
        signUpCDTeacherAdapter = new SignUpCDTeacherAdapter(mContext);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
        rvCourseTeacher.setLayoutManager(linearLayoutManager2);
        rvCourseTeacher.setAdapter(signUpCDTeacherAdapter);

        signUpPresenter = new SignUpPresenter(this);
    }

    private void initListener() {
        // 返回UI
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Result code 2000 is returned both here and after a completed payment; IsBuy
                // tells the caller which case occurred.
                Intent intent = new Intent();
                intent.putExtra("IsBuy", false);
                setResult(2000, intent);
                finish();
            }
        });
        tvBtnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the text currently on screen, so the price carries the "¥ " prefix added
                // in signUpOnSuccess. Before data arrives, the texts are whatever the layout holds
                // and OrderId is left out.
                Intent intent = new Intent(mContext, SignUpActivity.class);
                intent.putExtra("CourseName", tvCourseTitle.getText().toString());
                intent.putExtra("CoursePrice", tvSumPrice.getText().toString());
                if (signUpBean != null) {
                    intent.putExtra("OrderId", signUpBean.getId() + "");
                }
                // Request code 1001; onActivityResult checks only the result code of the reply,
                // not this request code.
                startActivityForResult(intent, 1001);
            }
        });

    }

    @Override
    public void signUpOnSuccess(ArrayList<SignUpBean> signUpBeans) {
        // Only the first record is used. signUpBean keeps it so the sign-up button can send its id
        // as the order id.
        signUpBean = signUpBeans.get(0);
        if (signUpBean != null) {
            // 课程名称
            tvCourseTitle.setText(signUpBean.getName());
            // 课时：22课时
            tvClass.setText("课时：" + signUpBean.getCourseTime() + "课时");
            // 简介：
            tvQuestionBank.setText("简介：" + signUpBean.getContent());
            // 有效期：12天
            tvValidityPeriod.setText("有效期：" + signUpBean.getValidTime() + "天");
            // 已售出：13 份
            tvSoldNum.setText("已售出：" + signUpBean.getNumber() + "份");
            // 备注：
            tvCourseDetailsText.setText(signUpBean.getBeizhu());
            // 价格
            tvSumPrice.setText("¥ " + signUpBean.getPrice());
            // 更新教师数据
            signUpCDTeacherAdapter.setNewData(signUpBeans.get(0).getTeacherList());
            signUpCDTeacherAdapter.notifyDataSetChanged();

            String Imgs = signUpBean.getAlternateImg();
            // AlternateImg is split on commas, so "a.jpg,b.jpg" becomes two image entries and a
            // string with no comma becomes one.
            String[] ImgStr = Imgs.split(",");
            ArrayList<String> list = new ArrayList<>(Arrays.asList(ImgStr));
            // 更新图片数据
            signUpCDImageAdapter.setNewData(list);
            signUpCDImageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void signUpOnFailure(String msg) {
        ToastUtils.showSafeShortToast(mContext, msg);
    }

    @Override
    public void signUpOnError(String msg) {
        ToastUtils.showSafeShortToast(mContext, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (signUpPresenter != null) {
            signUpPresenter.destroy();
            signUpPresenter = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on result code 1001, which SignUpActivity sets after a 9000 payment status.
        if (resultCode == 1001) {
            if (data != null) {
                String payStatus = data.getStringExtra("PayStatus");
                // On OK, success is forwarded upward as IsBuy true and this screen closes, so the
                // user leaves the details page once payment is confirmed.
                if (payStatus.equals("OK")) {
                    Intent intent = new Intent();
                    intent.putExtra("IsBuy", true);
                    setResult(2000, intent);
                    finish();
                }
            }
        }
    }
}
