/*
 * One screen runs two flows chosen by the "Type" extra: "UpdatePhone" rebinds the account phone
 * through UpdatePhonePresenter, and any other value resets the password through ResetPwdPresenter,
 * which also uses the password field. Both flows need a verification code sent to the typed phone
 * by GetVCodePresenter. When sending succeeds, a 60-second CountDownTimer shows the countdown on
 * the code button and keeps it disabled. The callbacks of the three view interfaces open and close
 * MyLoadingDialog and show messages. onDestroy cancels the timer and destroys the three
 * presenters.
 */
package com.calbezo.yingxuetang.view.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.presenter.GetVCodePresenter;
import com.calbezo.yingxuetang.presenter.ResetPwdPresenter;
import com.calbezo.yingxuetang.presenter.UpdatePhonePresenter;
import com.calbezo.yingxuetang.utils.DBHUtils;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.view.customize.MyLoadingDialog;
import com.calbezo.yingxuetang.view.v_interface.IGetVCodeView;
import com.calbezo.yingxuetang.view.v_interface.IResetPwdView;
import com.calbezo.yingxuetang.view.v_interface.IUpdatePhoneView;
import com.example.dawn.dawnsutils.RegularUtils;
import com.example.dawn.dawnsutils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Description：修改绑定手机号Activity
 */

@RequiresApi(api = Build.VERSION_CODES.M)
public class UpdatePhoneActivity extends BaseActivity implements IGetVCodeView, IUpdatePhoneView, IResetPwdView {

    private Context mContext;
    private ImageView ivBack;                  //返回键
    private EditText etPhone;                  //手机号
    private EditText etVCode;                  //验证码
    private Button btnGetVCode;                //获取验证码
    private Button btnOk;                      //确定按钮
    private ImageView ivPwdVisible;            //密码是否可见
    private EditText etPwd;                    //密码输入框
    /**
     * Read from the intent in onCreate; only the exact value "UpdatePhone" selects the phone flow
     * in both initView and the confirm handler.
     */
    private String Type = "";                  //说明从哪个页面过来
    /**
     * Optional phone used to prefill the input; it is used only when non-empty.
     */
    private String accountPhone;               //手机号
    private GetVCodePresenter getVCodePresenter;
    private UpdatePhonePresenter updatePhonePresenter;
    private ResetPwdPresenter resetPwdPresenter;
    /**
     * Tracks which eye icon is shown; it flips on every tap, separately from the field's input
     * type.
     */
    private boolean isVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
        mContext = this;
        Type = getIntent().getStringExtra("Type");
        accountPhone = getIntent().getStringExtra("accountPhone");
        initView();
        initListener();
    }

    private void initView() {
        AutoLinearLayout allAppTitle = (AutoLinearLayout) findViewById(R.id.allAppTitle);
        allAppTitle.setBackgroundColor(getResources().getColor(R.color.white));
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        TextView tvAppTitle = (TextView) findViewById(R.id.tvAppTitle);
        tvAppTitle.setTextColor(getResources().getColor(R.color.black_1d));
        //点亮状态栏，并修改颜色
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);

        etPhone = (EditText) findViewById(R.id.etPhone);
        etVCode = (EditText) findViewById(R.id.etVCode);
        btnOk = (Button) findViewById(R.id.btnOk);
        btnGetVCode = (Button) findViewById(R.id.btnGetVCode);
        etPwd = (EditText) findViewById(R.id.etPwd);
        LinearLayout llFindPwd = (LinearLayout) findViewById(R.id.llFindPwd);
        ivPwdVisible = (ImageView) findViewById(R.id.ivPwdVisible);
        View vFindPwd = findViewById(R.id.vFindPwd);
        TextView tvInfo = (TextView) findViewById(R.id.tvInfo);
        //由于修改手机号和重置密码为同一Activity，所以在此进行判断刷新
        if ("UpdatePhone".equals(Type)) {
            llFindPwd.setVisibility(View.GONE);
            vFindPwd.setVisibility(View.GONE);
            tvInfo.setVisibility(View.VISIBLE);
            etPhone.setHint("请输入新手机号");
            tvAppTitle.setText("更绑手机");
        } else {
            llFindPwd.setVisibility(View.VISIBLE);
            vFindPwd.setVisibility(View.VISIBLE);
            tvInfo.setVisibility(View.GONE);
            etPhone.setHint("请输入注册手机号");
            tvAppTitle.setText("重置密码");
        }

        // All three presenters are created whatever the flow, so every callback and onDestroy can
        // rely on them.
        getVCodePresenter = new GetVCodePresenter(this);
        updatePhonePresenter = new UpdatePhonePresenter(this);
        resetPwdPresenter = new ResetPwdPresenter(this);

        if (!TextUtils.isEmpty(accountPhone)) {
            etPhone.setText(accountPhone);
        }
    }

    private void initListener() {
        //返回键
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        /**
         * 点击获取验证码按钮
         */
        btnGetVCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same empty and format checks run again on confirm, because the phone can be
                // edited after a code was sent.
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showSafeShortToast(mContext, getResources().getString(R.string.PhoneNotNull));
                } else if (!RegularUtils.isTel("0" + phone)) {
                    ToastUtils.showSafeShortToast(mContext, getResources().getString(R.string.phoneOnError));
                } else {
                    // The button is not disabled here; it is disabled only once getVCodeOnSuccess
                    // reports the code as sent.
                    getVCodePresenter.getVCode(mContext, phone);
                }
            }
        });

        /**
         * 密码是否可见
         */
        ivPwdVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the input type equals the bare password variation, it becomes text class
                // plus password variation; any other type is set back to the bare variation.
                if (etPwd.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                if (!isVisible) {
                    ivPwdVisible.setImageResource(R.mipmap.ic_pwd_visible);
                    isVisible = true;
                } else {
                    ivPwdVisible.setImageResource(R.mipmap.ic_pwd_invisible);
                    isVisible = false;
                }
            }
        });
        /**
         * 点击确定按钮
         */
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取输入的手机号
                String phone = etPhone.getText().toString();
                //判断手机号是否为空
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showSafeShortToast(mContext, getResources().getString(R.string.PhoneNotNull));
                    //判断手机格式
                } else if (!RegularUtils.isTel("0" + phone)) {
                    ToastUtils.showSafeShortToast(mContext, getResources().getString(R.string.phoneOnError));
                    //判断验证码是否为空
                } else if (TextUtils.isEmpty(etVCode.getText().toString())) {
                    ToastUtils.showSafeShortToast(mContext, getResources().getString(R.string.vCodeNotNull));
                } else {//验证码由服务器核对
                    if (Type.equals("UpdatePhone")) {
                        //更换手机号
                        updatePhonePresenter.updatePhone(mContext, phone, etVCode.getText().toString(), VipUserCache.getToken(mContext));
                    } else {//重置密码
                        String pwd = etPwd.getText().toString();
                        // The password is required only in the reset flow; the phone flow ignores
                        // the password field.
                        if (TextUtils.isEmpty(pwd)) {
                            ToastUtils.showSafeShortToast(mContext, getResources().getString(R.string.newPwdNotNull));
                        } else {
                            // Sends phone, code, new password and the cached token, in that order.
                            resetPwdPresenter.resetPwd(mContext, phone, etVCode.getText().toString(), pwd, VipUserCache.getToken(mContext));
                        }
                    }
                }
            }
        });
    }

    //以下两个方法用于控制获取验证码的倒计时
    public void timerCancel() {
        timer.cancel();
    }

    public void timerStart() {
        timer.start();
    }

    /**
     * Runs 60000 ms with a tick every 1000 ms, so about 60 onTick calls; it is built with the
     * activity, but the first tick only comes after a successful code request, once initView has
     * bound btnGetVCode.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining milliseconds, cast to int, are passed to DBHUtils.format to build the
            // button label; e.g. 59000 ms left is passed as 59000.
            btnGetVCode.setText(DBHUtils.format((int) millisUntilFinished));
        }

        @Override
        public void onFinish() {
            // Restores the label and re-enables the button when the full 60 s run out.
            btnGetVCode.setText("获取验证码");
            btnGetVCode.setEnabled(true);
        }
    };

    /**
     * 获取验证码
     */

    @Override
    public void getVCodeOnLoading(String s) {
        MyLoadingDialog.createLoadingDialog(mContext, s);
    }

    @Override
    public void getVCodeOnSuccess(String code) {
        Logger.d("code");
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, "验证码已发送");
        // Starts the countdown and then disables the button, so no new code can be requested until
        // onFinish or a flow succeeds.
        timerStart();
        btnGetVCode.setEnabled(false);
    }

    @Override
    public void getVCodeOnFailure(String s) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, s);
    }

    @Override
    public void getVCodeOnError(String s) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, s);
    }

    /**
     * 修改手机号
     */
    @Override
    public void updatePhoneOnLoading(String s) {
        MyLoadingDialog.createLoadingDialog(mContext, s);
    }

    @Override
    public void updatePhoneOnSuccess(String uid, String phone, String name) {
        // On success the inputs are cleared but the screen stays open; the timer is stopped and
        // the button reset so a new code can be requested at once.
        etPhone.setText("");
        etPhone.setHint("请输入新手机号");
        etVCode.setText("");
        etVCode.setHint("请输入验证码");

        timerCancel();
        btnGetVCode.setText("获取验证码");
        btnGetVCode.setEnabled(true);

        // The phone returned by the server is cached; uid and name are not used here.
        VipUserCache.setPhone(mContext, phone);
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, "修改成功");
    }

    @Override
    public void updatePhoneOnFailure(String s) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, s);
    }

    @Override
    public void updatePhoneOnError(String s) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, s);
    }

    /**
     * 重置密码
     */

    @Override
    public void resetPwdOnLoading(String s) {
        MyLoadingDialog.createLoadingDialog(mContext, s);
    }

    @Override
    public void resetPwdOnSuccess(String s) {
        // Same reset of inputs and timer as the phone flow, and the password field is also
        // cleared; unlike that flow, the screen then closes.
        etPhone.setText("");
        etPhone.setHint("请输入注册手机号");
        etVCode.setText("");
        etVCode.setHint("请输入验证码");

        timerCancel();
        btnGetVCode.setText("获取验证码");
        btnGetVCode.setEnabled(true);

        etPwd.setText("");
        etPwd.setHint("请输入新密码");

        MyLoadingDialog.closeDialog();
        // Shows the server's message rather than a fixed text.
        ToastUtils.showSafeShortToast(mContext, s);
        finish();
    }

    @Override
    public void resetPwdOnFailure(String s) {
        // On failure or error the inputs and timer are left as they are, so the countdown keeps
        // running and the user can fix the entry and retry.
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, s);
    }

    @Override
    public void resetPwdOnError(String s) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, s);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick and onFinish do not touch the button after the activity is
        // gone; calling cancel on a timer that was never started is allowed.
        timerCancel();
        if (getVCodePresenter != null) {
            getVCodePresenter.destroy();
            getVCodePresenter = null;
        }
        if (updatePhonePresenter != null) {
            updatePhonePresenter.destroy();
            updatePhonePresenter = null;
        }
        if (resetPwdPresenter != null) {
            resetPwdPresenter.destroy();
            resetPwdPresenter = null;
        }
    }
}
