/*
 * Fetches exam questions from one of several endpoints and turns the response into an AnswerBean
 * for an IGetAnswerDataMode listener. getAnswerData asks by course, knowledge point and student,
 * while getDayTest picks its endpoint from a type string. Both signal loading first, post with the
 * token header as JSON, and hand every success body to one shared parser. That parser builds a
 * QuestionListBean per list entry and then expands each entry's choices into labelled option
 * lines. Network errors, non-200 codes, an empty list and any parse exception all end in
 * getAnswerDataOnFailure.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.bean.AnswerBean;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.m_interface.IGetAnswerDataMode;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GetAnswerDataMode {


    /**
     * 获取题目答题数据
     * @param iGetAnswerDataMode
     * @param courseId
     * @param course_know_id
     * @param studentId
     * @param token
     */
    public static void getAnswerData(final IGetAnswerDataMode iGetAnswerDataMode, String courseId, String course_know_id, String studentId,final String token) {
        // The loading callback fires before the request, so the listener may show progress while
        // the post runs.
        iGetAnswerDataMode.getAnswerDataOnLoading();

        RequestParams params = new RequestParams(Constants.ANSWER_DATA_URL);
        // The server keys differ from the Java names: course_know_id is sent as "knowId" and
        // studentId as "student".
        params.addBodyParameter("courseId", courseId);
        params.addBodyParameter("knowId", course_know_id);
        params.addBodyParameter("student", studentId);
        params.addHeader("token", token);
        params.setAsJsonContent(true);

        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getAnswerDataAnalysis(iGetAnswerDataMode,result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors give a fixed retry message; the Throwable itself is dropped, not
                // logged.
                iGetAnswerDataMode.getAnswerDataOnFailure("请求失败，请稍后重试！");
            }
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                // Returning false keeps xUtils from answering with a cached body, so the parser
                // only ever sees network responses.
                return false;
            }
        });
    }

    /**************************
     * 查询题目接口 
     *************/
    public static void getDayTest(final IGetAnswerDataMode iGetAnswerDataMode, String courseId, final String token, String course_know_type, String course_know_id) {
        iGetAnswerDataMode.getAnswerDataOnLoading();
        RequestParams params = null;
        //按 course_know_type 选择接口：DayTest 每日专题，CT 错题本，NQ 笔记，其余为挑战赛
        switch (course_know_type) {
            // course_know_type must be non-null, because switching on a null String throws
            // NullPointerException before any request is sent. The DayTest endpoint receives only
            // courseId.
            case "DayTest":
                params = new RequestParams(Constants.DAILY_SPECIAL_TRAINING_URL);
                break;

            case "CT":
                params = new RequestParams(Constants.WRONG_BOOK_DETAILS_URL);
                // knowId is sent only for the CT and NQ endpoints.
                params.addBodyParameter("knowId", course_know_id);
                break;

            case "NQ":
                params = new RequestParams(Constants.MY_NOTES_QUESTION_LIST_URL);
                // The notes endpoint also gets a fixed type of "1".
                params.addBodyParameter("type", "1");
                params.addBodyParameter("knowId", course_know_id);
                break;

            default:
                // Any other value, including an empty string, falls through to the challenge
                // endpoint.
                params = new RequestParams(Constants.BRUSH_CHALLENGE_URL);
                break;

        }

        // courseId and the token are added after the switch, so every chosen endpoint receives
        // them.
        params.addBodyParameter("courseId", courseId);
        params.addHeader("token", token);
        params.setAsJsonContent(true);

        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getAnswerDataAnalysis(iGetAnswerDataMode,result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                iGetAnswerDataMode.getAnswerDataOnFailure("请求失败，请稍后重试！");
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


    /**
     * 解析答案数据
     * @param iGetAnswerDataMode
     * @param result
     */
    private static void getAnswerDataAnalysis(final IGetAnswerDataMode iGetAnswerDataMode, String result) {
        // The whole response is read inside one try. A missing object or array, or a bad entry
        // anywhere in the list, aborts the parse with a single generic failure, and no partial
        // question list is delivered.
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            if (code.equals("200")) {
                JSONObject data = jsonObject.getJSONObject("data");
                AnswerBean answerBean = new AnswerBean();
                // getIntValue yields 0 when count is absent rather than throwing.
                answerBean.setCount(data.getIntValue("count"));
                answerBean.setTargetId(data.getString("targetId"));

                JSONArray list = data.getJSONArray("list");
                // A 200 response with an empty list is reported as a failure with the no-data
                // message, not as success with zero questions. A missing list makes size() throw
                // and ends in the parse-error message instead.
                if (list.size()!=0){
                    ArrayList<AnswerBean.QuestionListBean> questionListBeans = new ArrayList<>();
                    for (int i = 0;i < list.size(); i++){
                        AnswerBean.QuestionListBean questionListBean = new AnswerBean.QuestionListBean();

                        questionListBean.setId(list.getJSONObject(i).getString("id"));
                        questionListBean.setExamCode(list.getJSONObject(i).getString("examCode"));
                        // quesType is read as an int and then turned into text. A 4 becomes "4"
                        // and a missing value becomes "0", and the type check below compares
                        // against this text.
                        questionListBean.setQuesType(""+list.getJSONObject(i).getIntValue("quesType"));
                        questionListBean.setQuesLevel(list.getJSONObject(i).getString("quesLevel"));
                        questionListBean.setQuesScore(list.getJSONObject(i).getString("quesScore"));
                        questionListBean.setQuesRealPoint(list.getJSONObject(i).getString("quesRealPoint"));
                        questionListBean.setTitle(list.getJSONObject(i).getString("title"));
                        questionListBean.setQuestionCode(list.getJSONObject(i).getString("questionCode"));

                        questionListBean.setChoice0(list.getJSONObject(i).getString("choice0"));
                        // answer0 is parsed as a JSON array for every question, before the type is
                        // known.
                        JSONArray choice_answerJSONArray = JSON.parseArray(list.getJSONObject(i).getString("answer0"));
                        if (questionListBean.getQuesType()!=null){
                            //题型 4 直接取 answer0 原文，其余取第一项的 content
                            if (questionListBean.getQuesType().equals("4")){
                                questionListBean.setAnswer0(list.getJSONObject(i).getString("answer0"));
                            }else {
                                // For other types only the first element's content is kept. For
                                // example, answer0 [{"content":"B"},{"content":"C"}] stores "B".
                                questionListBean.setAnswer0(choice_answerJSONArray.getJSONObject(0).getString("content"));
                            }
                        }


                        questionListBean.setCount(list.getJSONObject(i).getString("count"));
                        questionListBean.setDescription(list.getJSONObject(i).getString("description"));
                        questionListBean.setDescriptionUrl(list.getJSONObject(i).getString("descriptionurl"));
                        questionListBean.setWriter(list.getJSONObject(i).getString("writer"));
                        questionListBean.setChecker(list.getJSONObject(i).getString("checker"));
                        questionListBean.setTearchId(list.getJSONObject(i).getString("tearchId"));

                        questionListBean.setCourseId(list.getJSONObject(i).getString("courseId"));
                        questionListBean.setCourseKnowId(list.getJSONObject(i).getString("courseKnowId"));
                        questionListBean.setTrueVersionId(list.getJSONObject(i).getString("trueVersionId"));
                        questionListBean.setQuestionlibId(list.getJSONObject(i).getString("questionlibId"));
                        questionListBean.setCategoryId(list.getJSONObject(i).getString("categoryId"));
                        questionListBean.setStudentId(list.getJSONObject(i).getString("studentId"));
                        // A missing isCorrect becomes 0 through getIntValue.
                        questionListBean.setIsCorrect(list.getJSONObject(i).getIntValue("isCorrect"));

                        questionListBean.setMaterial(list.getJSONObject(i).getString("material"));
                        questionListBean.setMaterialType(list.getJSONObject(i).getString("materialType"));
                        questionListBean.setMaterialPath(list.getJSONObject(i).getString("materialPath"));

                        questionListBean.setSelfAnswer(list.getJSONObject(i).getString("selfAnswer"));
                        questionListBean.setFavorite(list.getJSONObject(i).getString("favorite"));
                        questionListBean.setNotebook(list.getJSONObject(i).getString("notebook"));
                        questionListBean.setAnswerId(list.getJSONObject(i).getString("answerId"));

                        //调用解析方法
                        analysisQuestionAnswerContent(questionListBean);

                        // The question is added even if its options failed to parse, because
                        // analysisQuestionAnswerContent catches its own exceptions.
                        questionListBeans.add(questionListBean);
                    }

                    answerBean.setQuestionList(questionListBeans);

                    // Success is reported only after every list entry has been mapped.
                    iGetAnswerDataMode.getAnswerDataOnSuccess(answerBean);

                }else {
                    iGetAnswerDataMode.getAnswerDataOnFailure("暂无数据！");
                }

                
            } else {
                // The server's message is passed through as-is and may be null if the response has
                // none.
                iGetAnswerDataMode.getAnswerDataOnFailure(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e,"题目详情数据解析");
            iGetAnswerDataMode.getAnswerDataOnFailure("题目详情数据解析错误，请稍后再试！");

        }

    }

    /**
     * 解析选项内容，没有 index 时按顺序补上 A-H 前缀
     * @param questionListBean
     */
    private static void analysisQuestionAnswerContent(AnswerBean.QuestionListBean questionListBean) {

        try {
            // Options are collected in a local list and attached to the question only after the
            // loop. An exception partway leaves the question with no option list set at all.
            ArrayList<AnswerBean.QuestionListBean.QuestionAnswerListBean> questionAnswerListBeans = new ArrayList<>();

            // choice0 must be a JSON array of objects, each with content and an optional index.
            JSONArray choice0s = JSON.parseArray(questionListBean.getChoice0());
            for (int i=0;i<choice0s.size();i++){
                AnswerBean.QuestionListBean.QuestionAnswerListBean questionAnswerInfoBean = new AnswerBean.QuestionListBean.QuestionAnswerListBean();

                // A supplied index wins over position. For example,
                // [{"content":"cat"},{"index":"X","content":"dog"}] yields "A.  cat" and "X.
                // dog".
                if (choice0s.getJSONObject(i).getString("index")!=null){
                    questionAnswerInfoBean.setAnswerContent(choice0s.getJSONObject(i).getString("index")+".  "+choice0s.getJSONObject(i).getString("content"));
                }else {

                    // Only positions 0 to 7 map to letters A to H. An option at position 8 or
                    // later matches no case, so its text is never set, yet it is still added to
                    // the list.
                    switch (i) {
                        case 0:
                            questionAnswerInfoBean.setAnswerContent("A.  " + choice0s.getJSONObject(i).getString("content"));
                            break;
                        case 1:
                            questionAnswerInfoBean.setAnswerContent("B.  " + choice0s.getJSONObject(i).getString("content"));
                            break;
                        case 2:
                            questionAnswerInfoBean.setAnswerContent("C.  " + choice0s.getJSONObject(i).getString("content"));
                            break;
                        case 3:
                            questionAnswerInfoBean.setAnswerContent("D.  " + choice0s.getJSONObject(i).getString("content"));
                            break;
                        case 4:
                            questionAnswerInfoBean.setAnswerContent("E.  " + choice0s.getJSONObject(i).getString("content"));
                            break;
                        case 5:
                            questionAnswerInfoBean.setAnswerContent("F.  " + choice0s.getJSONObject(i).getString("content"));
                            break;
                        case 6:
                            questionAnswerInfoBean.setAnswerContent("G.  " + choice0s.getJSONObject(i).getString("content"));
                            break;
                        case 7:
                            questionAnswerInfoBean.setAnswerContent("H.  " + choice0s.getJSONObject(i).getString("content"));
                            break;
                    }

                }


                questionAnswerListBeans.add(questionAnswerInfoBean);
            }


            questionListBean.setQuestionAnswerListBeans(questionAnswerListBeans);

        } catch (Exception e) {
            // The exception is printed and swallowed, so the caller keeps building the question
            // without knowing its options failed.
            e.printStackTrace();
        }

    }


}
