/*
 * Asks the server to reset a password from a login name and verification code, and reports the
 * outcome through the supplied callback. resetPwd signals loading, posts the three fields as a
 * JSON body with a token header through xUtils, and checks the parsed code field. On "200" it
 * reports a fixed success text; any other code passes the server message to resetPwdOnFailure.
 * Parse errors and transport errors both end in resetPwdOnFailure with the same server-failure
 * prompt.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IResetPwdMode;
import com.orhanobut.logger.Logger;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ResetPwdMode {

    /**
     * 重置密码
     * @param iResetPwdMode 回调接口
     * @param loginName 登录名
     * @param verifyCode 验证码
     * @param loginPasswd 密码
     * @param token token
     */
    public static void resetPwd(final IResetPwdMode iResetPwdMode, String loginName, String verifyCode,
                                String loginPasswd, String token){

        iResetPwdMode.resetPwdOnLoading("密码重置中");

        RequestParams requestParams = new RequestParams(Constants.RESET_PASSWORD_URL);

        requestParams.addBodyParameter("loginName", loginName);
        requestParams.addBodyParameter("verifyCode", verifyCode);
        requestParams.addBodyParameter("loginPasswd", loginPasswd);

        requestParams.addHeader("token", token);
        // Makes xUtils send the body parameters as one JSON object rather than as form fields.
        requestParams.setAsJsonContent(true );

        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // False means a cached response is never used; the result comes from the network
                // call.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                try {

                    JSONObject param = JSON.parseObject(result);
                    String code = param.getString("code");
                    String message = param.getString("message");

                    if (code.equals("200")){
                        // The success callback receives a fixed confirmation string, not the
                        // server's message.
                        iResetPwdMode.resetPwdOnSuccess("密码重置成功");
                    }else {
                        iResetPwdMode.resetPwdOnFailure(message);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    Logger.e(e, "密码重置错误");
                    // A parse failure reports the same prompt as a transport error, so the caller
                    // cannot tell the two apart.
                    iResetPwdMode.resetPwdOnFailure(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.e(ex, "密码重置错误");
                iResetPwdMode.resetPwdOnFailure(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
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
