/*
 * Phone-and-password login screen that also offers WeChat sign-in. Password login goes to
 * LoginPresenter, which answers through the ILoginView callbacks: loading shows a dialog, while
 * success, failure and error close it and toast the message. On success the user is cached, an
 * "UpDateQA" broadcast is sent and the activity finishes. A "WeChatLoginOk" broadcast caught by
 * the receiver registered in onCreate does the same broadcast and finish without caching anything.
 * Both the receiver and the presenter are torn down in onDestroy.
 */
package com.calbezo.yingxuetang.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.UserBean;
import com.calbezo.yingxuetang.presenter.LoginPresenter;
import com.calbezo.yingxuetang.utils.LoadingDialog;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.view.v_interface.ILoginView;
import com.calbezo.yingxuetang.utils.StringUtils;
import com.example.dawn.dawnsutils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

@RequiresApi(api = Build.VERSION_CODES.M)
public class LoginActivity extends BaseActivity implements ILoginView {


    private Context mContext;
    private EditText etPhone;
    private EditText etPwd;
    private Button btnLogin;
    private ImageView ivWXLogin;
    private TextView tvFindPwd;
    private TextView tvUserAgreement;
    private ImageView ivPwdVisible;

    private boolean isVisible = false;
    private TextView tvRegister;
    private LoginPresenter loginPresenter;

    /**
     * This field is static, so the instance outlives this activity and is replaced on every WeChat
     * button tap.
     */
    private static IWXAPI WXapi;
    private String WX_APP_ID = "YOUR_WX_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext = this;
        // Registration happens before the views exist. The receiver field is already set because
        // field initializers run when the activity is constructed, before onCreate.
        registerBroadcastReceiver();
        initView();
        initListener();

    }
    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("WeChatLoginOk");
        //注册广播
        mContext.registerReceiver(myBroadcastReceiver, myIntentFilter);
    }

    /**
     * 广播接收器
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any WeChatLoginOk broadcast leads to the same UpDateQA broadcast and finish as
            // loginOnSuccess, but nothing is saved to VipUserCache on this path.
            Intent in = new Intent();
            in.setAction("UpDateQA");
            sendBroadcast(in);
            finish();
        }
    };
    private void initView() {
        btnLogin = (Button) findViewById(R.id.btnLogin);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etPwd = (EditText) findViewById(R.id.etPwd);
        ivPwdVisible = (ImageView) findViewById(R.id.ivPwdVisible);
        tvRegister = (TextView) findViewById(R.id.tvRegister);
        tvFindPwd = (TextView) findViewById(R.id.tvFindPwd);
        tvUserAgreement=(TextView) findViewById(R.id.tvUserAgreement) ;
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        ivWXLogin=(ImageView) findViewById(R.id.ivWXLogin);
        loginPresenter = new LoginPresenter(this);
    }

    private void initListener() {
        tvUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, AboutUsActivity.class);
                intent.putExtra("Type","4");
                startActivity(intent);

            }
        });
        ivWXLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new API object is created and registered with WX_APP_ID on every tap before
                // the auth request is sent. The request asks for the snsapi_userinfo scope and
                // carries a fixed state string.
                WXapi = WXAPIFactory.createWXAPI(mContext, WX_APP_ID, false);
                WXapi.registerApp(WX_APP_ID);
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo";
                WXapi.sendReq(req);

            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = etPhone.getText().toString();
                String psw = etPwd.getText().toString();

                // Both fields must pass StringUtils.isEmpty as non-empty. For example, a filled
                // phone with an empty password only shows the centered notNullable toast, and the
                // presenter is never called.
                if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(psw)) {
                    // This passes the raw field text plus the fixed "1" and "2" arguments; results
                    // arrive through the loginOn callbacks below.
                    loginPresenter.toRegister(phone,psw,"1","2",mContext );
                } else {
                    ToastUtils.showSafeCenterShortToast(mContext, getResources().getString(R.string.notNullable));
                }
            }
        });

        tvFindPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,UpdatePhoneActivity.class);
                intent.putExtra("Type","FindPwd");
                // The typed phone is forwarded as-is under accountPhone, even when it is empty.
                intent.putExtra("accountPhone",etPhone.getText().toString());
                startActivity(intent);

            }
        });

        ivPwdVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //这里切换密码的显示与隐藏
                if (etPwd.getInputType() == 128) {
                    //隐藏密码
                    etPwd.setInputType(129);
                } else {
                    //显示密码
                    etPwd.setInputType(128);
                }
                // isVisible starts false and flips on every tap, and it alone picks the icon. It
                // is tracked separately from the input type, which the branch above flips by
                // comparing against 128.
                if (!isVisible) {
                    ivPwdVisible.setImageResource(R.mipmap.ic_pwd_visible);
                    isVisible = true;
                } else {
                    ivPwdVisible.setImageResource(R.mipmap.ic_pwd_invisible);
                    isVisible = false;
                }
            }
        });

        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is finished after opening registration, so going back from
                // RegisterActivity does not return here.
                startActivity(new Intent(mContext, RegisterActivity.class));
                finish();
            }
        });
    }

    @Override
    public void loginOnLoading(String msg) {
        LoadingDialog.isLoading(mContext,msg);
    }

    @Override
    public void loginOnSuccess(UserBean userBean, String msg) {
        LoadingDialog.finishLoading();
        ToastUtils.showSafeShortToast(mContext,msg);
        VipUserCache.saveUserInfo(mContext,userBean);

        Intent intent=new Intent();
        intent.setAction("UpDateQA");
        sendBroadcast(intent);
        finish();

    }

    @Override
    public void loginOnFailure(String msg) {
        // Failure and error are handled the same way: close the dialog and toast the presenter's
        // message.
        LoadingDialog.finishLoading();
        ToastUtils.showSafeShortToast(mContext,msg);
    }

    @Override
    public void loginOnError(String msg) {
        LoadingDialog.finishLoading();
        ToastUtils.showSafeShortToast(mContext,msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate, so the receiver stops referring to this
        // activity once it is gone.
        unregisterReceiver(myBroadcastReceiver);
        // The null check and the reset to null keep destroy from running twice on the presenter.
        if (loginPresenter != null) {
            loginPresenter .destroy();
            loginPresenter  = null;
        }
    }
}
