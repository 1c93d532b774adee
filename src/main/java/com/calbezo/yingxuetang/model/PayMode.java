/*
 * Requests payment signing data for an order from either the Alipay or the WeChat Pay endpoint and
 * passes the result to an IPayMode listener. payGetSign picks the endpoint from payType and posts
 * the order id with the token header. payDataAnalysis then turns the reply into an order number
 * and signed value for payType 1, or into a WXPayBean for any other payType.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.bean.WXPayBean;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IPayMode;
import com.orhanobut.logger.Logger;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * description:支付宝。微信支付
 */
public class PayMode {
    public static void payGetSign(
            final IPayMode listener,
            String token,
            String id,
            final int payType, String loginName, String nickname) {
        listener.payOnLoading();
        RequestParams params;
        // Only payType 1 selects Alipay and adds loginName and nickname. Every other value, such
        // as 0 or 3, goes to the WeChat endpoint without them.
        if (payType == 1) {
            params = new RequestParams(Constants.PAY_WITH_ALI_PAY_URL);//支付宝
            params.addBodyParameter("loginName", loginName);
            params.addBodyParameter("nickname", nickname);
        } else {
            params = new RequestParams(Constants.WE_CHAT_PAYMENT_URL);//微信支付
        }
        params.addBodyParameter("id", id);
        // Both endpoints receive platform "2", the same fixed value RegisterMode sends.
        params.addBodyParameter("platform", "2");
        params.addHeader("token", token);
        params.setAsJsonContent(true);
        org.xutils.x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Logger.d("result==" + result);
                // payType is final so that the callback can pass it on, letting the parser take
                // the same branch that chose the URL.
                payDataAnalysis(listener, result, payType);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.e(ex, "微信支付信息获取失败");
                listener.payOnFailure(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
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

    private static void payDataAnalysis(IPayMode listener, String result, int payType) {
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            if (code.equals("200")) {

                JSONObject jsonObjectSign = jsonObject.getJSONObject("data");
                // A reply whose "data" object is empty is reported as NO_DATA. A missing "data" is
                // null, so isEmpty throws and the catch reports DATA_PARSING_FAILED.
                if (!jsonObjectSign.isEmpty()) {
                    if (payType == 1) {
                        listener.payOnSuccess(jsonObjectSign.getString("orderNo"), jsonObjectSign.getString("value"));
                    } else {
                        WXPayBean bean = new WXPayBean();
                        // The server's lowercase keys, such as "partnerid" and "noncestr", are
                        // copied into the camel-case WXPayBean setters. Any absent key leaves its
                        // field null.
                        bean.setAppId(jsonObjectSign.getString("appid"));
                        bean.setSign(jsonObjectSign.getString("sign"));
                        bean.setPartnerId(jsonObjectSign.getString("partnerid"));
                        bean.setPrepayId(jsonObjectSign.getString("prepayid"));
                        bean.setNonceStr(jsonObjectSign.getString("noncestr"));
                        bean.setTimestamp(jsonObjectSign.getString("timestamp"));
                        listener.payOnSuccess(bean);
                    }
                } else {
                    listener.payOnFailure(HTTPRequestPromptText.NO_DATA);
                }
            } else {
                listener.payOnFailure(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.payOnFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
        }
    }
}
