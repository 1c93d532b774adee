/*
 * Requests one page of answer records for a course and turns data.list into AnnalBean objects for
 * an IAnnalMode listener. The listener gets a loading call, then the POST with token header runs
 * and onSuccess passes the body to dataAnalysis. A 200 code with a non-empty list calls success,
 * an empty list gives NO_DATA, another code passes the server message, and any exception gives the
 * parsing-failed text. A failed request is logged and reported through the error callback.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.bean.AnnalBean;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IAnnalMode;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AnnalMode{
    public static void getAnnalData(final IAnnalMode iAnnalMode,String id,
                                    String currentPage,
                                    String size,
                                    String token){

        iAnnalMode.getAnnalsOnLoading(HTTPRequestPromptText.DATA_ON_LOADING);

        RequestParams params = new RequestParams(Constants.ANSWER_ANNAL_URL);
        // The id argument is sent under the courseId key, and the paging values go out as the
        // strings given.
        params.addBodyParameter("courseId",id);
        params.addBodyParameter("currPage",currentPage);
        params.addBodyParameter("pageSize",size);
        params.addHeader("token",token);
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false means cached content is not used as the result.
                return false;
            }

            @Override
            public void onSuccess(String result) {

                dataAnalysis(iAnnalMode,result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                Logger.e(ex,"获取答题记录请求失败");
                iAnnalMode.getAnnalsOnError(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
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
    private static void dataAnalysis(IAnnalMode iAnnalMode, String result) {
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            // A missing code throws here and the catch reports it as a parsing failure.
            if (code.equals("200")){
                // A missing data object throws a null-pointer exception, so it is reported as a
                // parsing failure rather than NO_DATA.
                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("list");
                if (jsonArray!=null && jsonArray.size()>0){
                    ArrayList<AnnalBean> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        AnnalBean annalBean = new AnnalBean();
                        // getIntValue and getLongValue return 0 for absent fields, so missing
                        // numbers become 0 instead of failing the record.
                        annalBean.setId(item.getIntValue("id"));
                        annalBean.setStudent(item.getIntValue("student"));
                        annalBean.setCourseId(item.getIntValue("courseId"));
                        annalBean.setKnowledge(item.getIntValue("knowledge"));
                        annalBean.setExampaperId(item.getIntValue("exampaperId"));
                        annalBean.setType(item.getIntValue("type"));
                        annalBean.setTotalScore(item.getIntValue("totalScore"));
                        annalBean.setObjectiveScore(item.getIntValue("objectiveScore"));
                        annalBean.setSubjectiveScore(item.getIntValue("subjectiveScore"));
                        // Both times are kept as raw long values with no conversion here.
                        annalBean.setCreateTime(item.getLongValue("createTime"));
                        annalBean.setUpdateTime(item.getLongValue("updateTime"));
                        annalBean.setNickname(item.getString("nickname"));
                        annalBean.setExampaperName(item.getString("exampaperName"));
                        list.add(annalBean);
                    }
                    iAnnalMode.getAnnalsOnSuccess(list);
                }else{
                    // An empty page is reported through the failure callback, so callers cannot
                    // tell it from a server rejection except by the message text.
                    iAnnalMode.getAnnalsOnFailure(HTTPRequestPromptText.NO_DATA);
                }
            }else{
                iAnnalMode.getAnnalsOnFailure(message);
            }
        }catch (Exception e){
            e.printStackTrace();
            iAnnalMode.getAnnalsOnFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
        }
    }
}
