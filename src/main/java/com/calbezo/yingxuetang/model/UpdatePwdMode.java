/*
 * Changes the logged-in user's password and reports the outcome through the callback interface
 * passed in. updatePwd signals loading, sends the new and old passwords as a JSON body with a
 * token header through xUtils, and checks the parsed code field. On "200" it reports a fixed
 * success text; any other code passes the server message to updatePwdOnFailure. Parse errors and
 * transport errors both report the same server-failure prompt.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IUpdatePwdMode;
import com.orhanobut.logger.Logger;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdatePwdMode {

    /**
     * 修改密码
     * @param updatePwdMode 回调接口
     * @param password 新密码
     * @param oldPassword 原始密码
     * @param token 用户令牌
     */
    public static void updatePwd(final IUpdatePwdMode updatePwdMode,
                                 String password, String oldPassword, String token){

        // Loading is signalled first so the caller can show progress. An empty onCancelled means a
        // cancelled request gives no further callback.
        updatePwdMode.updatePwdOnLoading("密码修改中");

        RequestParams requestParams = new RequestParams(Constants.CHANGE_PASSWORD_URL);

        requestParams.addBodyParameter("password", password);
        requestParams.addBodyParameter("oldPassword", oldPassword);

        requestParams.addHeader("token", token);
        requestParams.setAsJsonContent(true );

        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // False makes xUtils ignore cached responses for this request.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                try {

                    JSONObject param = JSON.parseObject(result);
                    String code = param.getString("code");
                    String message = param.getString("message");

                    if (code.equals("200")){
                        // A fixed confirmation text is passed, not the server's message.
                        updatePwdMode.updatePwdOnSuccess("密码修改成功");
                    }else {
                        updatePwdMode.updatePwdOnFailure(message);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    Logger.e(e, "修改密码错误");
                    // A null code or a non-JSON body throws here and is reported like a transport
                    // error.
                    updatePwdMode.updatePwdOnFailure(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.e(ex, "修改密码错误");
                updatePwdMode.updatePwdOnFailure(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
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
