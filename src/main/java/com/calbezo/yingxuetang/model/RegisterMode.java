/*
 * Registers a user with a login name, password and verification code, and turns the reply into a
 * UserBean for an IRegisterMode listener. toRegister posts the credentials as a JSON body, and
 * toRegisterAnalysis copies the session fields from "data" and the profile fields from
 * "data.userInfo". Network errors go to registerOnError, while server refusals and parse errors go
 * to registerOnFailure.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.bean.UserBean;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.m_interface.IRegisterMode;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class RegisterMode {

    public static void toRegister(
            final IRegisterMode listener,
            String loginName, String loginPasswd, String verifyCode) {
        listener.registerOnLoading("注册中···");
        RequestParams params = new RequestParams(Constants.LOGIN_AND_REGISTER_URL);
        params.addBodyParameter("loginName", loginName);
        params.addBodyParameter("loginPasswd", loginPasswd);
        params.addBodyParameter("verifyCode", verifyCode);
        // loginType and platform are fixed at "2" for every call, and only the three credentials
        // vary. No token header is sent, unlike the other requests here.
        params.addBodyParameter("loginType", "2");
        params.addBodyParameter("platform", "2");
        params.setAsJsonContent(true);
        org.xutils.x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                toRegisterAnalysis(listener, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Every transport error yields the same fixed network-check text, and the
                // Throwable is dropped.
                listener.registerOnError("注册失败，请检查网络环境！");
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

    private static void toRegisterAnalysis(IRegisterMode listener, String result) {
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            if (code.equals("200")) {
                UserBean userBean = new UserBean();
                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                // "userInfo" must be present. If it is absent, the first userInfo read throws, and
                // the catch reports the fixed text "注册失败" instead of the server message.
                JSONObject userInfo = jsonObjectData.getJSONObject("userInfo");

                // expireAt, loginTime and registerTime are read with getIntValue, so absent values
                // become 0, while absent string fields stay null.
                userBean.expireAt = jsonObjectData.getIntValue("expireAt");
                userBean.loginTime = jsonObjectData.getIntValue("loginTime");
                userBean.token = jsonObjectData.getString("token");
                userBean.validPeriod = jsonObjectData.getString("validPeriod");

                userBean.avatar = userInfo.getString("avatar");
                userBean.createPlatform = userInfo.getIntValue("createPlatform");
                userBean.email = userInfo.getString("email");
                userBean.id = userInfo.getIntValue("id");
                userBean.loginName = userInfo.getString("loginName");
                userBean.loginStatus = userInfo.getIntValue("loginStatus");
                // The bean's nickName is filled from the lowercase "nickname" key.
                userBean.nickName = userInfo.getString("nickname");
                userBean.registerTime = userInfo.getIntValue("registerTime");
                userBean.sex = userInfo.getString("sex");
                listener.registerOnSuccess(userBean);
            } else {
                listener.registerOnFailure(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.registerOnFailure("注册失败");
        }
    }
}
