/*
 * Requests the address of one live session by id and type and passes that single url string to an
 * IGetLiveUrlMode listener. The call reports loading first, posts a JSON body with the token in a
 * header, and ends in one success or failure callback. A 200 code yields the url, another code
 * yields the server's message, and a failed request or unreadable reply yields a generic
 * server-failure text.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IGetLiveUrlMode;
import com.orhanobut.logger.Logger;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Description:获取直播地址
 */

public class GetLiveUrlMode {
    public static void getLiveUrl(final IGetLiveUrlMode iGetLiveUrlMode, String id, String type, String token){
        iGetLiveUrlMode.getLiveUrlOnLoading("数据请求中");
        RequestParams courseParams=new RequestParams(Constants.GET_LIVE_DETAILS_URL);
        courseParams.addBodyParameter("id",id);
        courseParams.addBodyParameter("type",type);
        courseParams.addHeader("token",token);
        courseParams.setAsJsonContent(true);
        x.http().post(courseParams, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String code=jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("200")){
                        JSONObject data = jsonObject.getJSONObject("data");
                        // A missing url field gives null, which is still passed to the success
                        // hook.
                        String url = data.getString("url");
                        iGetLiveUrlMode.getLiveUrlOnSuccess(url);
                    }else {
                        iGetLiveUrlMode.getLiveUrlOnFailure(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(e,"获取直播地址解析错误");
                    iGetLiveUrlMode.getLiveUrlOnFailure(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.e(ex,"获取直播地址错误");
                iGetLiveUrlMode.getLiveUrlOnFailure(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                // Returning false keeps any cached reply from standing in for the network result.
                return false;
            }
        });
    }
}
