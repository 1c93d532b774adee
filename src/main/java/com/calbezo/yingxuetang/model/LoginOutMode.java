/*
 * Tells the server that a student is logging out on a platform and reports the result to an
 * ILoginOutMode listener. It signals loading, posts the student id and platform as JSON with the
 * token header, and ends in one success or failure callback.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.m_interface.ILoginOutMode;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginOutMode {
    public static void loginOut(final ILoginOutMode iLoginOutMode, String studentId, String platform, String token){
        iLoginOutMode.loginOutOnLoading("正在退出···");
        RequestParams loginOut=new RequestParams(Constants.LOGIN_OUT_URL);
        // The id goes out under the key student, not studentId.
        loginOut.addBodyParameter("student",studentId);
        loginOut.addBodyParameter("platform",platform);
        loginOut.addHeader("token",token);
        loginOut.setAsJsonContent(true);
        x.http().post(loginOut, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String code;
                    String message;
                    code=jsonObject.getString("code");
                    message = jsonObject.getString("message");
                    if (code.equals("200")){
                        // Each outcome, success or failure, carries a fixed text from this method
                        // rather than anything from the reply.
                        iLoginOutMode.loginOutOnSuccess("退出成功！");
                    }else {
                        iLoginOutMode.loginOutOnFailure("请求成功，退出失败，请稍后再试~");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures and transport errors both arrive at loginOutOnFailure and are
                    // told apart only by their message text.
                    iLoginOutMode.loginOutOnFailure("解析失败~退出失败~");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                iLoginOutMode.loginOutOnFailure("请求服务器失败，请稍后再试~");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
