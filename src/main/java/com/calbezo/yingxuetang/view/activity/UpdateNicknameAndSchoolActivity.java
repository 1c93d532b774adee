/*
 * Lets the user edit one profile text value handed in through the intent extras "UpdateType" and
 * "UpdateValue", showing that value prefilled and sending the edited text through
 * ModifyUserInfoPresenter with the cached token. The presenter answers through the
 * IUpdateUserInfoView callbacks, which drive LoadingDialog; on success the returned value is
 * stored as the cached nickname and the screen closes. A failure of "401" starts a login through
 * LoginPresenter for the cached user's phone, and loginOnSuccess repeats the same change with the
 * token from that login. For the repeat to work, the submitted text is kept in a field between the
 * two requests.
 */
package com.calbezo.yingxuetang.view.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.UserBean;
import com.calbezo.yingxuetang.presenter.LoginPresenter;
import com.calbezo.yingxuetang.presenter.ModifyUserInfoPresenter;
import com.calbezo.yingxuetang.utils.LoadingDialog;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.view.v_interface.ILoginView;
import com.calbezo.yingxuetang.view.v_interface.IUpdateUserInfoView;
import com.example.dawn.dawnsutils.ToastUtils;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Description：修改昵称和学校Activity
 */

@RequiresApi(api = Build.VERSION_CODES.M)
public class UpdateNicknameAndSchoolActivity extends BaseActivity implements IUpdateUserInfoView, ILoginView {

    private Context mContext;
    private ImageView ivBack;                 //返回按钮
    private EditText etUpdateString;          //输入框
    private Button btnSave;                   //保存按钮
    private ModifyUserInfoPresenter modifyUserInfoPresenter;
    private LoginPresenter loginPresenter;    //登录Presenter
    /**
     * Both extras are read in onCreate, and getStringExtra gives null when an extra is absent, so
     * these defaults are replaced; the comparisons below are written so a null here does not
     * throw.
     */
    private String UpdateType = "";           //更新类型
    private String UpdateValue = "";          //更新值
    /**
     * Text submitted by the last save click; loginOnSuccess resends it, so it must stay unchanged
     * between the failed request and the re-login.
     */
    private String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_nickname_and_school);
        mContext = this;
        UpdateType = getIntent().getStringExtra("UpdateType");
        UpdateValue = getIntent().getStringExtra("UpdateValue");
        initView();
        initListener();
    }

    private void initView() {
        AutoLinearLayout allAppTitle = (AutoLinearLayout) findViewById(R.id.allAppTitle);
        allAppTitle.setBackgroundColor(getResources().getColor(R.color.white));
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        TextView tvAppTitle = (TextView) findViewById(R.id.tvAppTitle);
        // Any type other than "NickName", including a missing extra, shows the school title.
        if ("NickName".equals(UpdateType)) {
            tvAppTitle.setText("修改昵称");
        } else {
            tvAppTitle.setText("修改院校名称");
        }
        tvAppTitle.setTextColor(getResources().getColor(R.color.black_1d));
        //点亮状态栏，并修改颜色
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);

        etUpdateString = (EditText) findViewById(R.id.etUpdateString);

        etUpdateString.setText(UpdateValue);
        btnSave = (Button) findViewById(R.id.btnSave);
        modifyUserInfoPresenter = new ModifyUserInfoPresenter(this);
        loginPresenter = new LoginPresenter(this);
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
         *保存修改
         */
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nickName = etUpdateString.getText().toString();
                // A request goes out only when the text is non-empty and differs from the
                // prefilled value; e.g. prefilled "abc" and saved as "abc" shows the toast instead
                // of calling the presenter.
                if (!nickName.equals(UpdateValue) && !TextUtils.isEmpty(nickName)) {
                    // The edited text always goes in the second argument, with null for the next
                    // two.
                    modifyUserInfoPresenter.modifyUserInfo(mContext, nickName, null, null, VipUserCache.getToken(mContext));
                }else{
                    ToastUtils.showSafeShortToast(mContext, "请输入要修改的昵称");
                }
            }
        });

    }

    @Override
    public void upDateUserInfoOnLoading(String s) {
        LoadingDialog.isLoading(mContext, s);
    }

    @Override
    public void upDateUserInfoOnSuccess(String value, String field) {
        LoadingDialog.finishLoading();
        // The value reported back by the presenter is cached before finish, so screens opened
        // later read the new name.
        VipUserCache.setNickName(mContext, value);
        finish();
    }

    @Override
    public void upDateUserInfoOnFailure(String s) {
        LoadingDialog.finishLoading();
        // The error code arrives as a string; only the exact text "401" takes the re-login path,
        // and every other message is shown as a toast.
        if (s.equals("401")) {
            UserBean userInfo = VipUserCache.getUserInfo(mContext);
            // When the cached user has id 0, nothing happens: no login and no toast.
            if (userInfo.id != 0) {
                //需要登录，去登陆
                loginPresenter.toRegister(userInfo.userPhone, "111", "2", "2", mContext);
            }
        } else {
            ToastUtils.showSafeShortToast(mContext, s);
        }
    }

    @Override
    public void upDateUserInfoOnError(String s) {
        LoadingDialog.finishLoading();
        ToastUtils.showSafeShortToast(mContext, s);
    }

    /**
     * Each presenter is destroyed once and its field set to null, so the null checks make a
     * repeated call harmless.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (modifyUserInfoPresenter != null) {
            modifyUserInfoPresenter.destroy();
            modifyUserInfoPresenter = null;
        }
        if (loginPresenter != null) {
            loginPresenter.destroy();
            loginPresenter = null;
        }
    }

    /**
     * Left empty, so no loading dialog is shown while the re-login runs.
     */
    @Override
    public void loginOnLoading(String s) {

    }

    @Override
    public void loginOnSuccess(UserBean userBean, String s) {
        // Uses the token from the login response rather than the cache, together with the text
        // saved at click time.
        modifyUserInfoPresenter.modifyUserInfo(mContext, nickName, null, null, userBean.token);
    }

    /**
     * A failed re-login only shows its message; the change is not retried.
     */
    @Override
    public void loginOnFailure(String s) {
        ToastUtils.showSafeShortToast(mContext, s);
    }

    @Override
    public void loginOnError(String s) {
        ToastUtils.showSafeShortToast(mContext, s);
    }
}
