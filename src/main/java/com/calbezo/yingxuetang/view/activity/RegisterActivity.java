/*
 * Registration screen: the user requests an SMS code for a phone number, then submits phone,
 * password and code. GetVCodePresenter and RegisterPresenter report back through the getVCode* and
 * register* callbacks. A successful code request starts a 60-second countdown that keeps the code
 * button disabled. A successful registration stores the returned user through VipUserCache and
 * closes the screen. Registration shows progress with LoadingDialog, while the code request uses
 * MyLoadingDialog.
 */
package com.calbezo.yingxuetang.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.UserBean;
import com.calbezo.yingxuetang.presenter.GetVCodePresenter;
import com.calbezo.yingxuetang.presenter.RegisterPresenter;
import com.calbezo.yingxuetang.utils.DBHUtils;
import com.calbezo.yingxuetang.utils.LoadingDialog;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.view.customize.MyLoadingDialog;
import com.calbezo.yingxuetang.view.v_interface.IGetVCodeView;
import com.calbezo.yingxuetang.view.v_interface.IRegisterView;
import com.example.dawn.dawnsutils.RegularUtils;
import com.calbezo.yingxuetang.utils.StringUtils;
import com.example.dawn.dawnsutils.ToastUtils;

/**
 * 注册页
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class RegisterActivity extends BaseActivity implements IRegisterView, IGetVCodeView {
    private Context mContext;
    private EditText etPhone;
    private EditText etSMSVCode;
    private EditText etPwd;
    private TextView tvGetSMSVCode;
    private Button btnRegister;
    private TextView tvLogin;

    private RegisterPresenter registerPresenter;
    private GetVCodePresenter getVCodePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        mContext = this;

        initView();
        initListener();
    }

    private void initView() {
        etPhone = findViewById(R.id.etPhone);
        etSMSVCode = findViewById(R.id.etSMSVCode);
        etPwd = findViewById(R.id.etPwd);
        tvGetSMSVCode = findViewById(R.id.tvGetSMSVCode);
        btnRegister = findViewById(R.id.btnRegister);
        tvLogin = findViewById(R.id.tvLogin);
        StatusBarUtil.setColor(RegisterActivity.this, getResources().getColor(R.color.white), 0);

        registerPresenter = new RegisterPresenter(this);
        getVCodePresenter = new GetVCodePresenter(this);
    }

    private void initListener() {
        //注册
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString();
                String pwd = etPwd.getText().toString();
                String SMSVCode = etSMSVCode.getText().toString();
                // If any of the three fields is empty, submission stops with one shared toast; no
                // format check on the phone or password is made here.
                if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(pwd) || StringUtils.isEmpty(SMSVCode)) {
                    ToastUtils.showSafeCenterShortToast(mContext, getResources().getString(R.string.notNullable));
                } else {
                    // The server checks the code.
                    registerPresenter.toRegister(phone, pwd, SMSVCode, mContext);
                }
            }
        });
        //登录
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens login and finishes this screen, so pressing back from login does not
                // return here.
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
            }
        });
        //获取验证码
        tvGetSMSVCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString();
                // An empty number gets its own toast; a non-empty one must pass the format check
                // before a code is requested.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showSafeShortToast(mContext, getResources().getString(R.string.PhoneNotNull));
                } else {
                    // The format check runs on the number with "0" put in front, while the
                    // presenter receives the number exactly as typed.
                    if (RegularUtils.isTel("0" + phone)) {
                        getVCodePresenter.getVCode(mContext, phone);
                    } else {
                        ToastUtils.showSafeShortToast(mContext, getResources().getString(R.string.phoneOnError));
                    }
                }
            }
        });
    }

    /**
     * Runs for 60 seconds with one-second ticks. Each tick writes DBHUtils.format of the remaining
     * milliseconds into the code button. onFinish restores the button's label and enables it
     * again.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        public void onTick(long millisUntilFinished) {
            // The remaining time never exceeds 60000 milliseconds, so the cast to int loses
            // nothing.
            tvGetSMSVCode.setText(DBHUtils.format((int) millisUntilFinished));
        }

        public void onFinish() {
            tvGetSMSVCode.setText("获取验证码");
            tvGetSMSVCode.setEnabled(true);
        }
    };

    public void timerCancel() {
        // Called from onDestroy so the countdown stops writing to the button after the screen is
        // gone.
        timer.cancel();
    }

    public void timerStart() {
        timer.start();
    }

    @Override
    public void registerOnLoading(String msg) {
        LoadingDialog.isLoading(mContext, msg);
    }

    @Override
    public void registerOnSuccess(UserBean data) {
        LoadingDialog.finishLoading();
        // The user is saved before the screen closes; the toast tells the user they are now logged
        // in.
        VipUserCache.saveUserInfo(mContext, data);
        ToastUtils.showSafeShortToast(mContext, "注册成功，已自动登录");
        finish();
    }

    @Override
    public void registerOnFailure(String errorMsg) {
        LoadingDialog.finishLoading();
        ToastUtils.showSafeShortToast(mContext, errorMsg);
    }

    @Override
    public void registerOnError(String errorMsg) {
        LoadingDialog.finishLoading();
        ToastUtils.showSafeShortToast(mContext, errorMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown before the presenter is released, so no tick runs against a
        // destroyed screen.
        timerCancel();
        if (registerPresenter != null) {
            registerPresenter.destroy();
            registerPresenter = null;
        }
    }

    @Override
    public void getVCodeOnLoading(String msg) {
        MyLoadingDialog.createLoadingDialog(mContext, msg);
    }

    @Override
    public void getVCodeOnSuccess(String data) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, "验证码已发送");
        // The countdown starts only after the server confirms sending. Disabling the button blocks
        // repeated requests until onFinish turns it back on.
        timerStart();
        tvGetSMSVCode.setEnabled(false);
    }

    @Override
    public void getVCodeOnFailure(String errorMsg) {
        // On failure the timer is not started and the button stays enabled, so the user can ask
        // again at once.
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, errorMsg);
    }

    @Override
    public void getVCodeOnError(String errorMsg) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, errorMsg);
    }
}
