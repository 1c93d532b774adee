/*
 * Fetches one page of exam papers for a course and delivers them as a list of TrueQuestionBean
 * that carry only paper header fields. The type text picks one of two endpoints. The request posts
 * courseId, start and pageSize as a JSON body with a token header. dataAnalysis maps each element
 * of "data" to a bean. An empty array, a non-"200" code, a parse error or a network error is
 * reported through onFailure.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.bean.TrueQuestionBean;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.m_interface.IModelTestMode;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 模拟考试
 */
public class ModelTestMode {
    /**
     * currPage is sent under the key "start". The listener must be non-null because loading() runs
     * first.
     */
    public static void getModelTestData(final IModelTestMode iModelTestMode, String courseId, String currPage, String pageSize, String type, String token){
        iModelTestMode.loading("数据加载中~");
        RequestParams params;
        // Only an exact match of "历年真题" selects the years endpoint. Any other value, null
        // included, falls through to FULL_TEST_URL; putting the literal first keeps a null type
        // from throwing.
        if("历年真题".equals(type)){
            params = new RequestParams(Constants.OVER_THE_YEARS_URL);
        }else{
            params = new RequestParams(Constants.FULL_TEST_URL);
        }
        params.addHeader("token",token);
        params.addBodyParameter("courseId",courseId);
        params.addBodyParameter("start",currPage);
        params.addBodyParameter("pageSize",pageSize);
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false skips any cached reply, so only fresh network data is parsed.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                dataAnalysis(iModelTestMode,result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The exception is dropped without logging; only this fixed text reaches the
                // listener.
                iModelTestMode.onFailure("服务器请求失败，请稍后再试");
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
     * json数据解析
     */
    private static void dataAnalysis(IModelTestMode iModelTestMode, String json) {
        // "data" must be a JSON array here. If it is missing, dataArray is null, size() throws,
        // and the catch reports a parse error.
        try {
            JSONObject resultObj = JSON.parseObject(json);
            String code = resultObj.getString("code");
            String message = resultObj.getString("message");

            if(code.equals("200")){
                JSONArray dataArray = resultObj.getJSONArray("data");
                // An empty page is reported as a failure with "暂无数据！" rather than as success with
                // an empty list.
                if(dataArray.size() == 0){
                    iModelTestMode.onFailure("暂无数据！");
                }else{
                    ArrayList<TrueQuestionBean> trueQuestionBeanList = new ArrayList<>();
                    for(int i=0;i<dataArray.size();i++){
                        TrueQuestionBean trueQuestionBean = new TrueQuestionBean();
                        TrueQuestionBean.ExamPaperBean examPaperBean = new TrueQuestionBean.ExamPaperBean();
                        // Each field re-fetches element i. Missing numeric keys read as 0, and a
                        // missing name stays null.
                        examPaperBean.setId(dataArray.getJSONObject(i).getIntValue("id"));
                        examPaperBean.setName(dataArray.getJSONObject(i).getString("name"));
                        examPaperBean.setDifficulty(dataArray.getJSONObject(i).getIntValue("difficulty"));          //难度
                        examPaperBean.setYears(dataArray.getJSONObject(i).getIntValue("years"));                    //年份
                        examPaperBean.setPassLine(dataArray.getJSONObject(i).getDoubleValue("passLine"));           //及格线
                        examPaperBean.setTotalScore(dataArray.getJSONObject(i).getDoubleValue("totalScore"));       //总分数
                        examPaperBean.setSort(dataArray.getJSONObject(i).getIntValue("sort"));                      //排序号
                        // Only ExamPaper is filled; the question count, total score and question
                        // list of each bean are left unset.
                        trueQuestionBean.setExamPaper(examPaperBean);
                        trueQuestionBeanList.add(trueQuestionBean);
                    }
                    iModelTestMode.onSuccess(trueQuestionBeanList);
                }
            }else{
                iModelTestMode.onFailure(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The error reaches the listener as fixed text and is printed to the stack trace only,
            // not to Logger.
            iModelTestMode.onFailure("数据解析错误，请稍后再试！");
        }
    }
}
