/*
 * Posts a note's target, course, type and content as a JSON body with the token header, and
 * reports the outcome to an IAddOrUpdateNotesMode listener. The listener first gets a loading
 * call, then either a success or failure from dataAnalysis, or an error when the request itself
 * fails. Cancellation and completion trigger no listener call.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IAddOrUpdateNotesMode;
import com.orhanobut.logger.Logger;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AddOrUpdateNotesMode{
    public static void addOrUpdateNotes(final IAddOrUpdateNotesMode iAddOrUpdateNotesMode, String targetId,
                                        String courseId,
                                        String type,
                                        String content,
                                        String token){

        iAddOrUpdateNotesMode.addOrUpdateNotesOnLoading("添加笔记中...");

        RequestParams params = new RequestParams(Constants.ADD_A_MODIFICATION_NOTE_URL);
        params.addBodyParameter("targetId",targetId);
        params.addBodyParameter("courseId",courseId);
        params.addBodyParameter("type",type);
        params.addBodyParameter("content",content);
        params.addHeader("token",token);
        // Sends the body parameters as one JSON object instead of form fields.
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false means any cached response is not used as the result, so the
                // outcome always comes from the network callbacks.
                return false;
            }

            @Override
            public void onSuccess(String result) {

                dataAnalysis(iAddOrUpdateNotesMode,result);
                
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The throwable is not passed on; the listener receives only the fixed
                // request-failed text.
                iAddOrUpdateNotesMode.addOrUpdateNotesOnError(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    //解析数据
    private static void dataAnalysis(IAddOrUpdateNotesMode iAddOrUpdateNotesMode, String result) {
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            // The code is compared as a string. A missing code or a non-JSON body throws, which
            // the catch turns into the parsing-failed message instead of a crash.
            if (code.equals("200")){
                // The success text is fixed; the server's message is used only on failure.
                iAddOrUpdateNotesMode.addOrUpdateNotesOnSuccess("添加笔记成功");
            }else{
                iAddOrUpdateNotesMode.addOrUpdateNotesOnFailure(message);
            }
        }catch (Exception e){
            e.printStackTrace();
            Logger.e("添加笔记数据解析失败e=="+e);
            iAddOrUpdateNotesMode.addOrUpdateNotesOnFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
        }
    }
}
