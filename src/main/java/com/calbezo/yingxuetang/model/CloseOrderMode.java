/*
 * Closes an order by posting its id with the token header and reports the outcome to an
 * ICloseOrderMode listener. The listener gets loading first, then one of three outcomes: success
 * with the reply's data field as a string, failure with the server message or a parsing text, or
 * error when the request itself fails. The reply is parsed inline in onSuccess rather than in a
 * separate method.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.ICloseOrderMode;
import com.orhanobut.logger.Logger;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Description:关闭订单
 */
public class CloseOrderMode {

    public static void closeOrder(final ICloseOrderMode iCloseOrderMode, String id, String token) {
        iCloseOrderMode.closeOrderOnLoading("关闭订单中");
        RequestParams params= new RequestParams(Constants.CLOSE_MY_ORDER_URL);
        params.addBodyParameter("id", id);
        params.addHeader("token", token);
        params.setAsJsonContent(true);

        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The raw reply is logged before parsing, so even a malformed body shows up in the
                // log.
                Logger.d("result=="+result);
                try {
                    JSONObject jsonObject=JSON.parseObject(result);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("200")){
                        // getString hands data over as text whatever its JSON type, or null if it
                        // is absent; no check is made on it.
                        String data = jsonObject.getString("data");
                        iCloseOrderMode.closeOrderOnSuccess(data);
                    }else {
                        iCloseOrderMode.closeOrderOnFailure(message);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Logger.e(e,"关闭订单解析失败");
                    // Any exception, including a missing code that makes equals throw, becomes
                    // DATA_PARSING_FAILED.
                    iCloseOrderMode.closeOrderOnFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.e(ex,"关闭订单请求失败");
                // Only a failed request reaches OnError; every problem with the reply itself goes
                // to OnFailure.
                iCloseOrderMode.closeOrderOnError(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
            }

            @Override
            public boolean onCache(String result) {
                return false;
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
