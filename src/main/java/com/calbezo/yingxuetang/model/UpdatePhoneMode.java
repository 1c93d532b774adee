/*
 * Changes the account's phone number and returns refreshed identity fields through the supplied
 * callback. updatePhone signals loading, posts the new number as loginName together with a
 * verification code in a JSON body with a token header, and waits for the xUtils response. On code
 * "200" it reads uid, name and username from the data object and passes them to
 * updatePhoneOnSuccess. Every other outcome, including parse and transport errors, goes to
 * updatePhoneOnFailure.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IUpdatePhoneMode;
import com.orhanobut.logger.Logger;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdatePhoneMode {

    /**
     * 修改手机号码
     * @param iUpdatePhoneMode 回调
     * @param loginName 要修改成为的新号码
     * @param verifyCode 验证码
     * @param token 令牌
     */
    public static void updatePhone(final IUpdatePhoneMode iUpdatePhoneMode,
                                   String loginName, String verifyCode, String token){

        iUpdatePhoneMode.updatePhoneOnLoading("手机号修改中");

        RequestParams requestParams = new RequestParams(Constants.MODIFY_PHONE_NUMBER_URL);

        requestParams.addBodyParameter("loginName", loginName);
        requestParams.addBodyParameter("verifyCode", verifyCode);

        requestParams.addHeader("token", token);
        // The body fields are sent as one JSON object, not as form parameters.
        requestParams.setAsJsonContent(true );

        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false skips any cached response in favour of the network result.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject param = JSON.parseObject(result);
                    String code = param.getString("code");
                    String message = param.getString("message");

                    if (code.equals("200")){
                        //修改手机号成功

                        JSONObject data = param.getJSONObject("data");

                        String uid = data.getString("uid");
                        String name = data.getString("name");
                        String username = data.getString("username");

                        // The arguments go in the order uid, username, name, which differs from
                        // the order they were read in.
                        iUpdatePhoneMode.updatePhoneOnSuccess(uid, username, name);
                    }else {
                        //修改失败
                        iUpdatePhoneMode.updatePhoneOnFailure(message);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Logger.e(e, "修改手机号错误");
                    // Parse errors use the server-failure prompt, the same one a transport error
                    // gets.
                    iUpdatePhoneMode.updatePhoneOnFailure(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.e(ex, "修改手机号错误");
                // Transport errors are logged with their Throwable before the fixed prompt is
                // reported.
                iUpdatePhoneMode.updatePhoneOnFailure(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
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
