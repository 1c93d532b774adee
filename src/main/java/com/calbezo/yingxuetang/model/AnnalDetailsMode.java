/*
 * Fetches the questions of one answer record by id and turns the response's data array into
 * AnswerBean.QuestionListBean objects for an IAnnalDetailsMode listener. The listener gets a
 * loading call, then the xUtils POST with token header runs, and onSuccess hands the body to
 * dataAnalysis. dataAnalysis copies each question's fields and calls analysisQuestionAnswerContent
 * to build labelled option lines from choice0. A non-200 code, an empty data array and any parse
 * exception end in the failure callback, while a failed request ends in the error callback.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.bean.AnswerBean;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IAnnalDetailsMode;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AnnalDetailsMode{
    public static void getAnnalDetails(final IAnnalDetailsMode iAnnalDetailsMode,
                                       String id,
                                       String token){

        iAnnalDetailsMode.getAnnalsDetailsOnLoading(HTTPRequestPromptText.DATA_ON_LOADING);

        RequestParams params = new RequestParams(Constants.ANSWER_DETAILS_ANNAL_URL);
        params.addBodyParameter("id",id);
        params.addHeader("token",token);
        // Sends id as a JSON body rather than form fields.
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false keeps cached content from being used as the result.
                return false;
            }

            @Override
            public void onSuccess(String result) {

                dataAnalysis(iAnnalDetailsMode,result);
                
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.e(ex,"获取答题记录详情请求失败");
                iAnnalDetailsMode.getAnnalsDetailsOnError(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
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
    private static void dataAnalysis(IAnnalDetailsMode iAnnalDetailsMode, String result) {
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            // A missing code throws here and is reported as a parsing failure by the catch below.
            if (code.equals("200")){
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // A null or empty data array is reported as NO_DATA through the failure callback,
                // not as success with an empty list.
                if (jsonArray!=null && jsonArray.size()>0){
                    ArrayList<AnswerBean.QuestionListBean> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        AnswerBean.QuestionListBean bean = new AnswerBean.QuestionListBean();
                        bean.setId(jsonArray.getJSONObject(i).getString("id"));
                        bean.setExamCode(jsonArray.getJSONObject(i).getString("examCode"));
                        // getIntValue yields 0 for a missing field, so quesType is always a
                        // non-null string such as "0" or "4".
                        bean.setQuesType(jsonArray.getJSONObject(i).getIntValue("quesType")+"");
                        bean.setQuesLevel(jsonArray.getJSONObject(i).getString("quesLevel"));
                        bean.setQuesScore(jsonArray.getJSONObject(i).getString("quesScore"));
                        bean.setTitle(jsonArray.getJSONObject(i).getString("title"));
                        bean.setQuestionCode(jsonArray.getJSONObject(i).getString("questionCode"));
                        bean.setChoice0(jsonArray.getJSONObject(i).getString("choice0"));
                        // answer0 is parsed as a JSON array for every question before the type is
                        // checked; a parse exception here fails the whole response, not only this
                        // question.
                        JSONArray choice0Array = JSON.parseArray(jsonArray.getJSONObject(i).getString("answer0"));
                        if (bean.getQuesType()!=null){
                            // Type "4" keeps answer0 as its raw string; every other type stores
                            // only the content of the array's first element.
                            if (bean.getQuesType().equals("4")){
                                bean.setAnswer0(jsonArray.getJSONObject(i).getString("answer0"));
                            }else{
                                // A null or empty answer0 array throws here, sending the whole
                                // response to the parsing-failed message.
                                bean.setAnswer0(choice0Array.getJSONObject(0).getString("content"));
                            }
                        }
                        bean.setCount(jsonArray.getJSONObject(i).getString("count"));
                        bean.setDescription(jsonArray.getJSONObject(i).getString("description"));
                        // The JSON key is read in all lower case, unlike the setter's name.
                        bean.setDescriptionUrl(jsonArray.getJSONObject(i).getString("descriptionurl"));
                        bean.setWriter(jsonArray.getJSONObject(i).getString("writer"));
                        bean.setChecker(jsonArray.getJSONObject(i).getString("checker"));
                        bean.setCourseId(jsonArray.getJSONObject(i).getString("courseId"));
                        bean.setCourseKnowId(jsonArray.getJSONObject(i).getString("courseKnowId"));
                        bean.setCategoryId(jsonArray.getJSONObject(i).getString("categoryId"));
                        bean.setStudentId(jsonArray.getJSONObject(i).getString("studentId"));
                        // Read with getIntValue, so a missing isCorrect becomes 0.
                        bean.setIsCorrect(jsonArray.getJSONObject(i).getIntValue("isCorrect"));
                        bean.setMaterial(jsonArray.getJSONObject(i).getString("material"));
                        bean.setMaterialType(jsonArray.getJSONObject(i).getString("materialType"));
                        bean.setMaterialPath(jsonArray.getJSONObject(i).getString("materialPath"));
                        bean.setSelfAnswer(jsonArray.getJSONObject(i).getString("selfAnswer"));
                        bean.setFavorite(jsonArray.getJSONObject(i).getString("favorite"));
                        bean.setNotebook(jsonArray.getJSONObject(i).getString("notebook"));
                        //解析选项
                        analysisQuestionAnswerContent(bean);
                        list.add(bean);
                    }
                    // The list is delivered only after every question parsed; one bad item
                    // discards all of them.
                    iAnnalDetailsMode.getAnnalsDetailsOnSuccess(list);
                }else{
                    iAnnalDetailsMode.getAnnalsDetailsOnFailure(HTTPRequestPromptText.NO_DATA);
                }
            }else{
                iAnnalDetailsMode.getAnnalsDetailsOnFailure(message);
            }
        }catch (Exception e){
            e.printStackTrace();
            iAnnalDetailsMode.getAnnalsDetailsOnFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
        }
    }

    /**
     * Builds display lines such as "A.  text" from the bean's choice0 JSON array. An element's own
     * index is used as its label when present; otherwise the label comes from its position, A to
     * H. For example, [{"content":"x"},{"index":"B","content":"y"}] yields "A.  x" and "B.  y".
     * Any exception is caught and printed only, leaving the bean's option list unchanged and not
     * failing the caller.
     */
    private static void analysisQuestionAnswerContent(AnswerBean.QuestionListBean listBean) {
        try {
            ArrayList<AnswerBean.QuestionListBean.QuestionAnswerListBean> list = new ArrayList<>();
            JSONArray jsonArray = JSON.parseArray(listBean.getChoice0());
            for (int i = 0; i < jsonArray.size(); i++) {
                AnswerBean.QuestionListBean.QuestionAnswerListBean bean = new AnswerBean.QuestionListBean.QuestionAnswerListBean();
                if (jsonArray.getJSONObject(i).getString("index")!=null){
                    bean.setAnswerContent(jsonArray.getJSONObject(i).getString("index")+".  "+jsonArray.getJSONObject(i).getString("content"));
                }else{
                    // A position above 7 matches no case, so such an option is still added but
                    // with no content set.
                    switch (i){
                        case 0:
                            bean.setAnswerContent("A.  "+jsonArray.getJSONObject(i).getString("content"));
                            break;
                        case 1:
                            bean.setAnswerContent("B.  "+jsonArray.getJSONObject(i).getString("content"));
                            break;
                        case 2:
                            bean.setAnswerContent("C.  "+jsonArray.getJSONObject(i).getString("content"));
                            break;
                        case 3:
                            bean.setAnswerContent("D.  "+jsonArray.getJSONObject(i).getString("content"));
                            break;
                        case 4:
                            bean.setAnswerContent("E.  "+jsonArray.getJSONObject(i).getString("content"));
                            break;
                        case 5:
                            bean.setAnswerContent("F.  "+jsonArray.getJSONObject(i).getString("content"));
                            break;
                        case 6:
                            bean.setAnswerContent("G.  "+jsonArray.getJSONObject(i).getString("content"));
                            break;
                        case 7:
                            bean.setAnswerContent("H.  "+jsonArray.getJSONObject(i).getString("content"));
                            break;
                    }
                }
                list.add(bean);
            }
            // Set only after all elements have been processed, so a failure midway assigns
            // nothing.
            listBean.setQuestionAnswerListBeans(list);
        }catch (Exception e){
            e.printStackTrace();

        }
    }
}
