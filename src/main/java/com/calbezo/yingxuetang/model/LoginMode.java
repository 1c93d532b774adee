/*
 * Sends login or registration requests to one shared endpoint and turns a successful reply into a
 * UserBean for an ILoginMode listener. The two toLogin overloads build different bodies: one takes
 * a name, a type and an optional password, and the other also carries avatar, nickname and sex.
 * Both signal loading first, post the body as JSON and route any HTTP success through
 * toLoginAnalysis. That parser separates a server refusal (loginOnFailure with the server message)
 * from a reply it cannot read (loginOnError).
 */
package com.calbezo.yingxuetang.model;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.bean.UserBean;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.m_interface.ILoginMode;
import com.orhanobut.logger.Logger;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Description:Login
 */

public class LoginMode {
    /**
     * loginType must be non-null, since it is compared against "1" before the request is sent.
     */
    public static void toLogin(final ILoginMode iLoginMode,String loginName, String loginPasswd, String loginType, String platform){
        iLoginMode.loginOnLoading("登录中···");
        RequestParams loginParams = new RequestParams(Constants.LOGIN_AND_REGISTER_URL);
        loginParams.addBodyParameter("loginName",loginName);
        loginParams.addBodyParameter("loginType",loginType);
        // the password is only sent for login type "1"
        if (loginType.equals("1")){
            loginParams.addBodyParameter("loginPasswd",loginPasswd);
        }
        loginParams.addBodyParameter("platform",platform);
        loginParams.setAsJsonContent(true);
        x.http().post(loginParams, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                toLoginAnalysis(iLoginMode,result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport errors are written only to the debug log and turned into a fixed
                // message; the listener never sees the exception.
                Log.d("dbh0821", "ex====="+ex);
                iLoginMode.loginOnError("服务器请求失败，登录失败！");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    /**
     * Uses the same endpoint as the overload above and is told apart by its parameter list: it
     * takes no password and sends the profile fields instead.
     */
    public static void toLogin(final ILoginMode iLoginMode,String loginName, String loginType, String platform, String avatar, String nickname, String sex){
        iLoginMode.loginOnLoading("微信登录中···");
        RequestParams loginParams = new RequestParams(Constants.LOGIN_AND_REGISTER_URL);
        loginParams.addBodyParameter("loginName",loginName);
        loginParams.addBodyParameter("loginType",loginType);
        loginParams.addBodyParameter("platform",platform);
        // verifyCode and loginPasswd are sent as empty strings, so the body carries both keys with
        // empty values.
        loginParams.addBodyParameter("verifyCode","");
        loginParams.addBodyParameter("loginPasswd","");
        loginParams.addBodyParameter("avatar",avatar);
        loginParams.addBodyParameter("nickname",nickname);
        loginParams.addBodyParameter("sex",sex);
        loginParams.setAsJsonContent(true);
        Logger.d("loginName=="+loginName);
        Logger.d("loginType=="+loginType);
        Logger.d("platform=="+platform);
        Logger.d("verifyCode=="+"");
        Logger.d("loginPasswd=="+"");
        Logger.d("avatar=="+avatar);
        Logger.d("nickname=="+nickname);
        Logger.d("sex=="+sex);
        x.http().post(loginParams, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                toLoginAnalysis(iLoginMode,result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("dbh0821", "ex====="+ex);
                iLoginMode.loginOnError("服务器请求失败，微信登录失败！");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    /**
     * Both overloads share this parser, so a change here affects every login path.
     */
    private static void toLoginAnalysis(ILoginMode iLoginMode, String result) {
        try {
            String code;
            String message;
            JSONObject jsonObject = JSON.parseObject(result);
            code=jsonObject.getString("code");
            message = jsonObject.getString("message");
            if (code.equals("200")){
                UserBean userBean = new UserBean();
                JSONObject data = jsonObject.getJSONObject("data");
                JSONObject userInfo = data.getJSONObject("userInfo");
                // expireAt and loginTime are read with getIntValue, so a missing field becomes 0.
                userBean.expireAt= data.getIntValue("expireAt");
                userBean.loginTime= data.getIntValue("loginTime");
                userBean.token= data.getString("token");
                // validPeriod is kept as text, unlike the numeric timestamps above.
                userBean.validPeriod=data.getString("validPeriod");
                userBean.avatar= userInfo.getString("avatar");
                userBean.createPlatform= userInfo.getIntValue("createPlatform");
                userBean.email= userInfo.getString("email");
                userBean.id= userInfo.getIntValue("id");
                userBean.loginName= userInfo.getString("loginName");
                userBean.loginStatus= userInfo.getIntValue("loginStatus");
                // The reply's key is nickname in lower case, while the bean field is nickName.
                userBean.nickName= userInfo.getString("nickname");
                userBean.registerTime= userInfo.getIntValue("registerTime");
                userBean.sex= userInfo.getString("sex");
                // The server's message is passed along with the bean so the caller can show it.
                iLoginMode.loginOnSuccess(userBean,message);
            }else {
                // A non-200 code goes to loginOnFailure, separate from the loginOnError used for
                // transport and parsing problems.
                iLoginMode.loginOnFailure(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            iLoginMode.loginOnError("数据解析失败，登录失败！");
        }
    }
}
