/*
 * Asks the server to send a verification code to a phone number and reports the outcome to an
 * IGetVCodeMode listener. It signals loading, posts only the phone field as JSON with no token
 * header, and ends in one success or failure callback.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IGetVCodeMode;
import com.orhanobut.logger.Logger;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GetVCodeMode {
    /**
     * The phone string is sent as given; no format check happens here.
     */
    public static void getVCode(final IGetVCodeMode iGetVCodeMode, String phone){
        iGetVCodeMode.getVCodeOnLoading("验证码获取中");
        RequestParams vCodeParams = new RequestParams(Constants.GET_VERIFICATION_CODE_URL);
        vCodeParams.addBodyParameter("phone",phone);
        vCodeParams.setAsJsonContent(true);
        x.http().post(vCodeParams, new Callback.CacheCallback<String>() {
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
                        // data is read as text whatever its JSON type, so the listener receives
                        // the raw value, or null when it is absent.
                        String data = jsonObject.getString("data");
                        iGetVCodeMode.getVCodeOnSuccess(data);
                    }else {
                        // On a non-200 code the server's message is shown as is.
                        iGetVCodeMode.getVCodeOnFailure(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(e,"验证码获取失败");
                    // A reply that cannot be read is reported as DATA_PARSING_FAILED, while
                    // transport errors below use SERVER_REQUEST_FAILED.
                    iGetVCodeMode.getVCodeOnFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.e(ex,"验证码获取失败");
                iGetVCodeMode.getVCodeOnFailure(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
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
