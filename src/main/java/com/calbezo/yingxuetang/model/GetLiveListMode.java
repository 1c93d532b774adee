/*
 * Fetches one page of live sessions for a course and turns the JSON reply into LiveBean objects
 * for an IGetLiveListMode listener. getLiveList signals loading, posts a JSON body with course,
 * type and paging values plus the token header, and hands any successful HTTP body to
 * analysisLiveListData. That parser reports one outcome per reply: the raw text and the list on
 * success, or a failure message for a non-200 code, an empty list or a parsing exception. Network
 * errors also reach the listener as a failure, so callers handle only the loading, cache, success
 * and failure hooks.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.bean.LiveBean;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IGetLiveListMode;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GetLiveListMode {
    /**
     * start and pageSize are passed through as strings unchanged, so any paging arithmetic belongs
     * to the caller.
     */
    public static void getLiveList(final IGetLiveListMode iGetLiveListMode, String courseId,
                                   String token, String start, String pageSize, String type){
        // Loading is reported before the request is built, so the listener sees it even when the
        // post later fails.
        iGetLiveListMode.getLiveListOnLoading("数据加载中");
        RequestParams liveParams=new RequestParams(Constants.LIVE_LIST_URL);
        liveParams.addBodyParameter("courseId",courseId);
        liveParams.addBodyParameter("type",type);
        liveParams.addBodyParameter("start",start);
        liveParams.addBodyParameter("pageSize",pageSize);
        liveParams.addHeader("token",token);
        // Sends the body parameters as one JSON object rather than as form fields.
        liveParams.setAsJsonContent(true);
        x.http().post(liveParams, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                analysisLiveListData(iGetLiveListMode,result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.e(ex,"获取直播列表失败");
                iGetLiveListMode.getLiveListOnFailure(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                // Returning false declines any cached copy, so the outcome comes from the network
                // reply.
                return false;
            }
        });
    }

    public static void analysisLiveListData(IGetLiveListMode iGetLiveListMode, String result) {
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            String code=jsonObject.getString("code");
            String message = jsonObject.getString("message");
            // fastjson's getString turns a numeric code into text, so both 200 and "200" match; a
            // missing code gives null, and the resulting NullPointerException lands in the catch
            // below.
            if (code.equals("200")){
                JSONObject data = jsonObject.getJSONObject("data");
                JSONArray jsonArray=data.getJSONArray("list");
                // A null or empty list counts as no data, e.g. {"code":"200","data":{"list":[]}}
                // reports NO_DATA instead of an empty success.
                if (null!=jsonArray&&jsonArray.size()>0){
                    JSONObject dataJo;
                    ArrayList<LiveBean> liveBeen=new ArrayList<>();
                    for (int i = 0; i <jsonArray.size() ; i++) {
                        dataJo= jsonArray.getJSONObject(i);
                        LiveBean liveBean=new LiveBean();
                        // getIntValue and getLongValue give 0 for absent fields while getString
                        // gives null, so a partial entry still yields a bean.
                        liveBean.setId(dataJo.getIntValue("id"));
                        liveBean.setImageUrl(dataJo.getString("imageUrl"));
                        liveBean.setMtgKey(dataJo.getString("mtgKey"));
                        liveBean.setMtgTitle(dataJo.getString("mtgTitle"));
                        liveBean.setStartTime(dataJo.getLongValue("startTime"));
                        liveBean.setEndTime(dataJo.getLongValue("endTime"));
                        liveBean.setHostPwd(dataJo.getString("hostPwd"));
                        liveBean.setUserId(dataJo.getString("userId"));
                        liveBean.setUserName(dataJo.getString("userName"));
                        liveBean.setUserType(dataJo.getString("userType"));
                        liveBean.setDocId(dataJo.getString("docId"));
                        liveBean.setMediaId(dataJo.getString("mediaId"));
                        liveBean.setSharedmediaId(dataJo.getString("sharedmediaId"));
                        liveBean.setCreateTime(dataJo.getLongValue("createTime"));
                        liveBean.setSeq(dataJo.getIntValue("seq"));
                        liveBean.setCourseId(dataJo.getIntValue("courseId"));
                        liveBean.setDetails(dataJo.getString("details"));
                        liveBean.setIsBuy(dataJo.getIntValue("isBuy"));
                        liveBeen.add(liveBean);
                    }
                    // The raw reply goes to the cache hook before the parsed list, and only when
                    // at least one entry was parsed.
                    iGetLiveListMode.getLiveListOnCache(result);
                    iGetLiveListMode.getLiveListOnSuccess(liveBeen);
                }else {
                    iGetLiveListMode.getLiveListOnFailure(HTTPRequestPromptText.NO_DATA);
                }
            }else {
                iGetLiveListMode.getLiveListOnFailure(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e,"解析直播列表失败");
            // Any parsing problem, including a missing data object, is shown to the user as a
            // server failure rather than a parse failure.
            iGetLiveListMode.getLiveListOnFailure(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
        }
    }
}
