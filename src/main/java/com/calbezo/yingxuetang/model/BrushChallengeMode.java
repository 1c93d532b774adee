/*
 * Fetches the practice ranking for a course and packs it into a BrushBean holding the caller's own
 * rank and the ranked list. getBrushRankingData reports loading, posts courseId with the token
 * header, and sends the body to getDataAnalysis. Network failures and parse failures both go to
 * brushChallengeOnFailure; this class calls no separate error callback.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.bean.BrushBean;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IBrushChallengeMode;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Description:刷题排行榜数据请求返回
 */
public class BrushChallengeMode {

    public static void getBrushRankingData(final IBrushChallengeMode iBrushChallengeMode, String token, String courseId) {
        iBrushChallengeMode.brushChallengeOnLoading("数据加载中");
        RequestParams params = new RequestParams(Constants.BRUSH_RANKING_URL);
        params.addBodyParameter("courseId", courseId);
        params.addHeader("token", token);
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getDataAnalysis(iBrushChallengeMode,result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.e(ex,"刷题排行请求失败");
                // A failed request is reported through the same callback as an empty or rejected
                // reply; only the message text differs.
                iBrushChallengeMode.brushChallengeOnFailure(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
            }

            @Override
            public boolean onCache(String result) {
                // Returning false keeps a cached body from standing in for the network reply.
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

    /**
     * 刷题排行榜数据解析
     * @param result
     */
    private static void getDataAnalysis(IBrushChallengeMode iBrushChallengeMode, String result) {
        // Expects {code, message, data:{selfRank, rankList}}, where selfRank is optional and
        // rankList is required.
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            // Logged only once the body has parsed as JSON, so a malformed body is not logged
            // here.
            Logger.d("ST_result=="+result);

            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");

            if (code.equals("200")) {
                JSONObject data = jsonObject.getJSONObject("data");
                //获取当前的刷题排行
                JSONObject selfRank = data.getJSONObject("selfRank");
                BrushBean brushBean = new BrushBean();
                // Without selfRank the bean simply has no self rank set, and parsing continues to
                // the list.
                if (selfRank!=null){
                    BrushBean.SelfRankBean selfRankBean = new BrushBean.SelfRankBean();
                    selfRankBean.setId(selfRank.getIntValue("id"));
                    selfRankBean.setStudent(selfRank.getIntValue("student"));
                    selfRankBean.setNickname(selfRank.getString("nickname"));
                    // createDate is read as a long and the other numbers as int. Missing numeric
                    // keys become 0 and missing strings become null.
                    selfRankBean.setCreateDate(selfRank.getLongValue("createDate"));
                    selfRankBean.setScore(selfRank.getIntValue("score"));
                    selfRankBean.setTerm(selfRank.getIntValue("term"));
                    selfRankBean.setAvatar(selfRank.getString("avatar"));
                    brushBean.setSelfRankBean(selfRankBean);
                }

                JSONArray rankList = data.getJSONArray("rankList");
                // Even when a selfRank is present, an empty rankList yields NO_DATA and the self
                // rank is not delivered. A missing rankList throws and becomes
                // DATA_PARSING_FAILED.
                if (rankList.size()>0){
                    ArrayList<BrushBean.BrushDataBean> brushDataBeans = new ArrayList<>();
                    // Entries keep server order, so the first element of rankList stays first in
                    // brushDataBeans; nothing is sorted by score here.
                    for (int i = 0; i < rankList.size(); i++) {
                        JSONObject jsonObject1 = rankList.getJSONObject(i);
                        BrushBean.BrushDataBean brushDataBean = new BrushBean.BrushDataBean();
                        brushDataBean.setId(jsonObject1.getIntValue("id"));
                        brushDataBean.setStudent(jsonObject1.getIntValue("student"));
                        brushDataBean.setNickname(jsonObject1.getString("nickname"));
                        brushDataBean.setCreateDate(jsonObject1.getLongValue("createDate"));
                        brushDataBean.setScore(jsonObject1.getIntValue("score"));
                        brushDataBean.setTerm(jsonObject1.getIntValue("term"));
                        brushDataBean.setAvatar(jsonObject1.getString("avatar"));
                        brushDataBeans.add(brushDataBean);
                    }
                    brushBean.setBrushDataBeans(brushDataBeans);
                    // Success is reported only after both parts are set. For example, a reply with
                    // a selfRank and five entries yields one bean with a selfRankBean and five
                    // BrushDataBeans.
                    iBrushChallengeMode.brushChallengeOnSuccess(brushBean);
                }else {
                    iBrushChallengeMode.brushChallengeOnFailure(HTTPRequestPromptText.NO_DATA);
                }
            }else {
                // A code other than "200" passes the server's message through; a missing code
                // throws at the equals call and ends in the catch.
                iBrushChallengeMode.brushChallengeOnFailure(message);
            }


        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e,"刷题排行数据解析失败");
            iBrushChallengeMode.brushChallengeOnFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
        }
    }

}
