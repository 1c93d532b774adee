/*
 * Sign-in runs as a chain of two GET requests, access token first and profile second, each started
 * from the previous answer's main-thread callback, and ends in a LoginPresenter that is given this
 * screen as its ILoginView. The screen closes at once for an unhandled intent, a request from
 * WeChat or an unsuccessful reply; on the other paths it closes through loginOnSuccess or
 * loginOnFailure.
 */
package com.calbezo.yingxuetang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.bean.UserBean;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.presenter.LoginPresenter;
import com.calbezo.yingxuetang.utils.LoadingDialog;
import com.calbezo.yingxuetang.utils.OkHttpUtils;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.utils.http.callback.Callback;
import com.calbezo.yingxuetang.view.v_interface.ILoginView;
import com.example.dawn.dawnsutils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Call;
import okhttp3.Response;

/**
 * WeChat calls this screen back with the answer to LoginActivity's sign-in request. With the auth code it gets the
 * user's profile from WeChat's sign-in service, logs in with it, keeps the user as a password login does and sends
 * "WeChatLoginOk", which closes LoginActivity.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, ILoginView {

    /** WeChat's sign-in service; the property points it elsewhere (tests: the backend stand-in). */
    private static String WX_API_URL = System.getProperty("yingxuetang.weChatUrl", "https://api.weixin.qq.com");
    private static String WX_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A false return means the intent was not handled, so the screen closes.
        if (!WXAPIFactory.createWXAPI(this, Constants.WECHAT_APP_ID, false).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests sent from WeChat to the app are not handled, and the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // A cancelled or denied sign-in, or a reply to anything other than SendAuth, closes the
        // screen without a message.
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK || !(baseResp instanceof SendAuth.Resp)) {
            finish();
            return;
        }
        get("/sns/oauth2/access_token?appid=" + Constants.WECHAT_APP_ID + "&secret=" + WX_APP_SECRET + "&code="
                + ((SendAuth.Resp) baseResp).code + "&grant_type=authorization_code", new WeChatCallback() {
            // Runs only for a token answer without a nonzero errcode, and its access_token and
            // openid build the profile request.
            @Override
            void onAnswer(JSONObject token) {
                get("/sns/userinfo?access_token=" + token.getString("access_token") + "&openid=" + token.getString("openid"),
                        new WeChatCallback() {
                            @Override
                            void onAnswer(JSONObject user) {
                                // Handed on as loginName (the openid), loginType "3" (WeChat), platform, avatar,
                                // nickname and sex (WeChat's 1 is male, the app's "0").
                                new LoginPresenter(WXEntryActivity.this).toWeChatLogin(user.getString("openid"), "3", "2",
                                        user.getString("headimgurl"), user.getString("nickname"),
                                        user.getIntValue("sex") == 1 ? "0" : "1", WXEntryActivity.this);
                            }
                        });
            }
        });
    }

    /**
     * path is appended straight to WX_API_URL, so it must start with a slash, and a new builder is
     * made and run on the shared client for each call.
     */
    private void get(String path, WeChatCallback callback) {
        OkHttpUtils.get().url(WX_API_URL + path).build().execute(callback);
    }

    /** WeChat answers JSON, with errcode and errmsg when it refuses. */
    private abstract class WeChatCallback extends Callback<JSONObject> {
        abstract void onAnswer(JSONObject answer);

        @Override
        public JSONObject parseNetworkResponse(Response response, int id) throws Exception {
            // Reads the whole body as a string here on OkHttp's thread, before RequestCall closes
            // the response.
            return JSON.parseObject(response.body().string());
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Network failures, non-2xx statuses and unparsable bodies all end here, showing one
            // message and closing the screen.
            loginOnError("微信授权失败，请检查网络环境！");
        }

        @Override
        public void onResponse(JSONObject answer, int id) {
            // fastjson's getIntValue gives 0 for a missing errcode, so a normal answer without
            // that field counts as success, while any nonzero errcode shows errmsg and closes the
            // screen.
            if (answer.getIntValue("errcode") != 0) {
                loginOnFailure(answer.getString("errmsg"));
            } else {
                onAnswer(answer);
            }
        }
    }

    @Override
    public void loginOnLoading(String msg) {
        LoadingDialog.isLoading(this, msg);
    }

    @Override
    public void loginOnSuccess(UserBean data, String msg) {
        LoadingDialog.finishLoading();
        ToastUtils.showSafeShortToast(this, msg);
        // The user is stored before the broadcast goes out and the screen finishes.
        VipUserCache.saveUserInfo(this, data);
        sendBroadcast(new Intent("WeChatLoginOk"));
        finish();
    }

    @Override
    public void loginOnError(String error) {
        // Errors and refusals are handled the same way: close the loading dialog, show the text
        // and finish.
        loginOnFailure(error);
    }

    @Override
    public void loginOnFailure(String errorStr) {
        LoadingDialog.finishLoading();
        ToastUtils.showSafeShortToast(this, errorStr);
        finish();
    }
}
