/*
 * Collects a name and phone number for one course order, lets the user pick a payment method, and
 * starts payment through PayPresenter. The course name, price and order id arrive as intent extras
 * in onCreate. The pay button validates payType and the fields, then toPay answers through the
 * IPayView callbacks: payOnSuccess receives either signed Alipay order data or WeChat request
 * fields. The Alipay path runs payV2 on a worker thread and posts the result map to mHandler. On
 * the main thread, mHandler swaps the form for the success panel, returns PayStatus OK with result
 * code 1001 and broadcasts UpdateOrders.
 */
package com.calbezo.yingxuetang.view.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.WXPayBean;
import com.calbezo.yingxuetang.presenter.PayPresenter;
import com.calbezo.yingxuetang.utils.AliPay.AuthResult;
import com.calbezo.yingxuetang.utils.AliPay.PayResult;
import com.calbezo.yingxuetang.utils.CheckPermissionUtils;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.view.v_interface.IPayView;
import com.example.dawn.dawnsutils.RegularUtils;
import com.example.dawn.dawnsutils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Map;

@SuppressLint("SetTextI18n")
@RequiresApi(api = Build.VERSION_CODES.M)
public class SignUpActivity extends BaseActivity implements IPayView {
    private Context mContext;
    private ImageView ivBack;
    private TextView tvAppTitle;

    private EditText etName;
    private EditText etPhone;
    private TextView tvSignUpTitle;
    private TextView tvPrice;
    private TextView tvSumPrice;
    private LinearLayout llAliPay;
    private LinearLayout llWeChatPay;
    private TextView tvBtnSignUp;
    private ImageView ivAliPay;
    private ImageView ivWeChatPay;
    /**
     * Selected payment method: 0 means none chosen yet, 1 Alipay, 2 WeChat. It is set only by
     * upDataPayType and read by the pay button and by the success branch of mHandler to pick the
     * label.
     */
    private int payType = 0;
    /**
     * CourseName, CoursePrice and OrderId are read from the launching intent in onCreate and shown
     * or sent as given, so a missing extra leaves the field null.
     */
    private String CourseName;
    private String CoursePrice;
    private String OrderId;

    private LinearLayout llSignUpSuccess;
    private LinearLayout llSignUpInfo;
    private TextView btnLookOrder;
    private TextView tvPayType;
    private TextView tvPayPrice;

    private PayPresenter payPresenter;
    /**
     * Order string from the server, stored by payOnSuccess(String, String) so that the worker
     * thread in aliPay can pass it to payV2.
     */
    private String value;
    // 阿里：支付标志
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        llSignUpInfo.setVisibility(View.GONE);
                        llSignUpSuccess.setVisibility(View.VISIBLE);
                        tvAppTitle.setText("订单支付成功");
                        if (payType == 1) {
                            tvPayType.setText("支付宝支付");
                        } else {
                            tvPayType.setText("微信支付");
                        }
                        // Shows the same price string the form displayed, without reformatting it.
                        tvPayPrice.setText(CoursePrice);

                        // 结果返回界面
                        Intent intent = new Intent();
                        intent.putExtra("PayStatus", "OK");
                        // The caller looks for this result code together with the PayStatus extra;
                        // SignUpDetailsActivity then finishes itself as purchased.
                        setResult(1001, intent);

                        // 通知订单数据更新
                        Intent intent2 = new Intent();
                        intent2.setAction("UpdateOrders");
                        // Any receiver registered in the app for the UpdateOrders action is told
                        // to reload orders; the broadcast carries no data.
                        mContext.sendBroadcast(intent2);
                    } else {
                        // 其他值判断为支付失败
                        showAlert(SignUpActivity.this, "支付失败" + payResult);
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showAlert(SignUpActivity.this, "授权成功" + authResult);
                    } else {
                        // 其他状态值则为授权失败
                        showAlert(SignUpActivity.this, "授权失败" + authResult);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Although it is declared after mHandler, this is a compile-time constant, so the switch above
     * can use it as a case label.
     */
    private static final int SDK_AUTH_FLAG = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        mContext = this;

        // The extras must be read before initView, which writes CourseName and CoursePrice into
        // the title and price views.
        CourseName = getIntent().getStringExtra("CourseName");
        CoursePrice = getIntent().getStringExtra("CoursePrice");
        OrderId = getIntent().getStringExtra("OrderId");
        initView();
        initListener();
    }

    /**
     * Binds every view, styles the title bar and status bar white, fills in the course name and
     * both prices, and starts with the form visible and the success panel hidden. initListener and
     * the callbacks rely on all of these fields being set here.
     */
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
        tvAppTitle = (TextView) findViewById(R.id.tvAppTitle);
        tvAppTitle.setText("课程报名");
        // 设置AppTitle文字颜色
        tvAppTitle.setTextColor(getResources().getColor(R.color.black_1d));

        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);

        etName = (EditText) findViewById(R.id.etName);
        etPhone = (EditText) findViewById(R.id.etPhone);
        tvSignUpTitle = (TextView) findViewById(R.id.tvSignUpTitle);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvSumPrice = (TextView) findViewById(R.id.tvSumPrice);
        tvBtnSignUp = (TextView) findViewById(R.id.tvBtnSignUp);

        llAliPay = (LinearLayout) findViewById(R.id.llAliPay);
        llWeChatPay = (LinearLayout) findViewById(R.id.llWeChatPay);
        ivAliPay = (ImageView) findViewById(R.id.ivAliPay);
        ivWeChatPay = (ImageView) findViewById(R.id.ivWeChatPay);

        tvSignUpTitle.setText(CourseName);
        tvPrice.setText(CoursePrice);
        tvSumPrice.setText(CoursePrice);

        llSignUpSuccess = (LinearLayout) findViewById(R.id.llSignUpSuccess);
        llSignUpSuccess.setVisibility(View.GONE);

        llSignUpInfo = (LinearLayout) findViewById(R.id.llSignUpInfo);
        llSignUpInfo.setVisibility(View.VISIBLE);

        btnLookOrder = (TextView) findViewById(R.id.btnLookOrder);
        tvPayType = (TextView) findViewById(R.id.tvPayType);
        tvPayPrice = (TextView) findViewById(R.id.tvPayPrice);

        // The presenter reports back through this activity's IPayView methods.
        payPresenter = new PayPresenter(this);
    }

    private void initListener() {
        // 返回
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upDataPayType(ivAliPay);
            }
        });
        llWeChatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upDataPayType(ivWeChatPay);
            }
        });
        tvBtnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: a method must be chosen, both fields must be filled,
                // then the phone is validated. Only the first check that fails shows its toast.
                if (payType == 0) {
                    ToastUtils.showSafeShortToast(mContext, getResources().getString(R.string.choosePayType));
                } else {
                    String name = etName.getText().toString();
                    String phone = etPhone.getText().toString();
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                        ToastUtils.showSafeShortToast(mContext, getResources().getString(R.string.inputUserInfo));
                    } else {
                        // A leading 0 is prepended to the typed digits before RegularUtils.isTel
                        // sees them, so the check runs on the longer string.
                        if (!RegularUtils.isTel("0" + phone)) {
                            ToastUtils.showSafeShortToast(mContext, getResources().getString(R.string.phoneOnError));
                        } else {
                            // 支付
                            if (payType == 2) {
                                ToastUtils.showSafeShortToast(mContext, "暂未开放");
                            } else {
                                // Sends the order id from the intent, the cached user token, the
                                // method and the entered contact details. The outcome arrives
                                // later through one of the payOn callbacks.
                                payPresenter.toPay(mContext, OrderId, VipUserCache.getToken(mContext), payType, phone, name);
                            }
                        }
                    }
                }
            }
        });

        btnLookOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Works like a radio group: both icons are reset to unchecked before the tapped one is
     * checked, so only one shows as selected. Any view whose id differs from ivAliPay counts as
     * WeChat.
     */
    private void upDataPayType(ImageView type) {
        ivAliPay.setImageResource(R.drawable.pay_type_uncheck);
        ivWeChatPay.setImageResource(R.drawable.pay_type_uncheck);

        type.setImageResource(R.drawable.pay_type_check);
        if (type.getId() == ivAliPay.getId()) {
            // 支付宝
            payType = 1;
        } else {
            // 微信
            payType = 2;
        }
    }

    @Override
    public void payOnLoading() {

    }

    /**
     * Builds a WeChat PayReq entirely from the server's signed fields, except for the fixed
     * packageValue, and hands it to the WeChat SDK.
     */
    @Override
    public void payOnSuccess(WXPayBean data) {
        // 微信支付
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

        // 将该app注册到微信
        msgApi.registerApp(data.getAppId());

        // registerApp runs first with the same server-supplied app id that goes into the request.
        PayReq request = new PayReq();
        request.appId = data.getAppId();
        // 商户号
        request.partnerId = data.getPartnerId();
        // 预支付订单号
        request.prepayId = data.getPrepayId();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = data.getNonceStr();
        //时间戳
        request.timeStamp = data.getTimestamp();
        //签名
        request.sign = data.getSign();
        // 发起支付
        msgApi.sendReq(request);
    }

    /**
     * Handles the Alipay branch of the presenter's response.
     */
    @Override
    public void payOnSuccess(String orderNo, String value) {
        // 阿里支付
        this.value = value; // 服务端返回的值，传给支付宝

        Logger.d("orderNo==" + orderNo + "\n" + "value==" + value);
        // If a permission dialog is shown, its answer arrives later in onRequestPermissionsResult.
        // That method only updates ALI_PERMISSIONS_STATUS and does not call aliPay.
        CheckPermissionUtils.requestPermission(mContext, this);
        /*
         已授予相应权限时发起支付
         */
        if (CheckPermissionUtils.ALI_PERMISSIONS_STATUS) {
            aliPay();
        }
    }

    @Override
    public void payOnFailure(String msg) {
        ToastUtils.showSafeShortToast(mContext, msg);
    }

    @Override
    public void payOnError(String msg) {
        ToastUtils.showSafeShortToast(mContext, msg);
    }

    //阿里----处理授权结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 1002 is handled; results for other codes are ignored.
        if (requestCode == 1002) {
            // An empty result array, which Android delivers when the request is interrupted,
            // counts as not granted.
            if (grantResults.length == 0) {
                ToastUtils.showSafeShortToast(mContext, "缺少权限。 请在系统设置中授予所需权限");
                CheckPermissionUtils.ALI_PERMISSIONS_STATUS = false;
                return;
            }
            // A single denied permission marks the whole set as not granted; the flag becomes true
            // only when every entry is granted.
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.showSafeShortToast(mContext, "缺少权限。 请在系统设置中授予所需权限");
                    CheckPermissionUtils.ALI_PERMISSIONS_STATUS = false;
                    return;
                }
            }
            ToastUtils.showSafeShortToast(mContext, "已向AlipaySDK授予所需的权限");
            CheckPermissionUtils.ALI_PERMISSIONS_STATUS = true;
        }
    }

    /**
     * 支付宝支付业务
     */
    private void aliPay() {
        // payV2 blocks while the Alipay flow runs, so it executes on a new thread. Its result goes
        // back to mHandler for the UI work.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);  //切换至沙箱
                PayTask alipay = new PayTask(SignUpActivity.this);
                final boolean isShowLoading = true;  //显示loading
                // Reads the order string saved in the value field; the returned map is what the
                // SDK_PAY_FLAG case wraps in PayResult.
                Map<String, String> result = alipay.payV2(value, isShowLoading);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    /**
     * The dialog has one confirm button with no click action; onDismiss may be null, which is what
     * the two-argument overload passes.
     */
    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton("确认", null)
                .setOnDismissListener(onDismiss)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the presenter and clears the reference, so a repeated call skips it through the
        // null check.
        if (payPresenter != null) {
            payPresenter.destroy();
            payPresenter = null;
        }
    }
}
