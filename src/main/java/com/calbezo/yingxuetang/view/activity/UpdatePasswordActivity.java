/*
 * Change-password screen: it reads the old password, the new password and its repeat, checks them
 * locally, then calls UpdatePwdPresenter.updatePwd with the cached token. The presenter reports
 * back through the IUpdatePwdView callbacks, which open or close MyLoadingDialog and show the
 * message; only success closes the screen. While the new password is typed, a TextWatcher flags it
 * inline when it equals the old one. The presenter is built in initView and destroyed in
 * onDestroy.
 */
package com.calbezo.yingxuetang.view.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.presenter.UpdatePwdPresenter;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.view.customize.MyLoadingDialog;
import com.calbezo.yingxuetang.view.v_interface.IUpdatePwdView;
import com.example.dawn.dawnsutils.ToastUtils;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Description：修改密码Activity
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class UpdatePasswordActivity extends BaseActivity implements IUpdatePwdView {

    private Context mContext;
    private ImageView ivBack;                 //返回键
    private EditText etOldPwd;                //旧密码
    private EditText etNewPwd;                //新密码
    private EditText etAgainPwd;              //再次输入新密码
    private Button btnOk;                     //确定按钮
    /**
     * Created in initView after the views are bound and released in onDestroy; the click handler
     * depends on it being non-null.
     */
    private UpdatePwdPresenter updatePwdPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        mContext = this;
        initView();
        initListener();
    }

    private void initView() {
        AutoLinearLayout allAppTitle = (AutoLinearLayout) findViewById(R.id.allAppTitle);
        allAppTitle.setBackgroundColor(getResources().getColor(R.color.white));
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        TextView tvAppTitle = (TextView) findViewById(R.id.tvAppTitle);
        tvAppTitle.setText("修改密码");
        tvAppTitle.setTextColor(getResources().getColor(R.color.black_1d));
        //点亮状态栏，并修改颜色
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        etOldPwd = (EditText) findViewById(R.id.etOldPwd);
        etNewPwd = (EditText) findViewById(R.id.etNewPwd);
        etAgainPwd = (EditText) findViewById(R.id.etAgainPwd);
        btnOk = (Button) findViewById(R.id.btnOk);

        // The activity passes itself as the IUpdatePwdView that receives the callbacks.
        updatePwdPresenter = new UpdatePwdPresenter(this);
    }

    private void initListener() {
        //点击返回键
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //点击确定按钮
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户输入的旧密码
                String oldPwd = etOldPwd.getText().toString();
                //用户输入的新密码
                String newPwd = etNewPwd.getText().toString();
                //再次输入新密码
                String againPwd = etAgainPwd.getText().toString();
                // All three fields must be non-empty before anything else is checked.
                if (!TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(againPwd)) {
                    // The repeat check runs before the same-as-old check, so old "a1", new "a1",
                    // repeat "b2" shows only the mismatch message.
                    if (!againPwd.equals(newPwd)) {//输入不一致
                        ToastUtils.showSafeShortToast(mContext, getResources().getString(R.string.againPwdError));
                    } else if (newPwd.equals(oldPwd)) {
                        ToastUtils.showSafeShortToast(mContext, "新密码与旧密码不能相同");
                    } else {
                        // The new password comes before the old one in the argument list.
                        updatePwdPresenter.updatePwd(mContext, newPwd, oldPwd, VipUserCache.getToken(mContext));
                    }
                } else {
                    //提示所有的项目都不可以为空
                    ToastUtils.showSafeShortToast(mContext, getResources().getString(R.string.notNullable));
                }
            }
        });
        // Gives feedback while typing without blocking input; the click handler above still
        // enforces the same rule on submit.
        etNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String NewPwd = editable.toString();
                // Compares with the old field as it is at this moment; editing the old password
                // afterwards does not run this check again.
                String OldPwd = etOldPwd.getText().toString();
                //新旧密码相同时在输入框上提示，不清空输入
                if (!TextUtils.isEmpty(NewPwd) && NewPwd.equals(OldPwd)) {
                    // Only sets the error; this watcher never clears it.
                    etNewPwd.setError("新密码与旧密码不能相同");
                }
            }
        });
    }

    @Override
    public void updatePwdOnLoading(String s) {
        MyLoadingDialog.createLoadingDialog(mContext, s);
    }

    @Override
    public void updatePwdOnSuccess(String s) {
        // The dialog is closed before the toast and finish, so it does not outlive the activity.
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, s);
        finish();
    }

    /**
     * Failure and error are handled alike and keep the screen open so the user can retry.
     */
    @Override
    public void updatePwdOnFailure(String s) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, s);
    }

    @Override
    public void updatePwdOnError(String s) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, s);
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed and cleared after the base class runs its own teardown.
        super.onDestroy();
        if (updatePwdPresenter != null) {
            updatePwdPresenter.destroy();
            updatePwdPresenter = null;
        }
    }
}
