/*
 * Fetches a title and content for the given info type from the app info endpoint and passes both
 * to an IAppInfoMode listener. Unlike token-based requests, only the type is sent, as a JSON body.
 * Parsing happens inline in onSuccess, and both server rejections and failed requests end in the
 * same failure callback.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IAppInfoMode;
import com.orhanobut.logger.Logger;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AppInfoMode{
    public static void getAppInfo(final IAppInfoMode iAppInfoMode,String type){

        iAppInfoMode.iAppInfoOnLoading("数据加载中");

        RequestParams params = new RequestParams(Constants.APP_INFO_URL);
        params.addBodyParameter("type",type);
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false means cached content is not used as the result.
                return false;
            }

            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    // A missing code or a non-JSON body throws and is reported with the
                    // parsing-failed text.
                    if (code.equals("200")){
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        // A missing data object throws here and also ends as a parsing failure.
                        String contentUrl = dataObj.getString("content");
                        String title = dataObj.getString("title");
                        // Title comes first and the content value second, matching the listener's
                        // argument order.
                        iAppInfoMode.iAppInfoOnSuccess(title,contentUrl);
                    }else{
                        iAppInfoMode.iAppInfoOnFailure(message);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Logger.e(e,"解析软件信息失败");
                    iAppInfoMode.iAppInfoOnFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.e(ex, HTTPRequestPromptText.SERVER_REQUEST_FAILED);
                // Request errors go to the failure callback, not a separate error callback,
                // carrying the request-failed text.
                iAppInfoMode.iAppInfoOnFailure(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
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
