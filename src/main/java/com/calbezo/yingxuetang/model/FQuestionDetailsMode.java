/*
 * Loads the questions of one knowledge point in a course and delivers them to an
 * IFQuestionDetailsMode listener, wrapped in a single AnswerBean. getFQDData signals loading and
 * posts knowId and courseId as JSON with the token in a header. getDataAnalysis copies each entry
 * of data.list into a QuestionListBean, then calls analysisQuestionAnswerContent to build that
 * question's labelled option list from choice0. Server errors, an empty list, parse exceptions and
 * transport errors all end in getFQDOnFailure.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.bean.AnswerBean;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IFQuestionDetailsMode;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FQuestionDetailsMode {
    public static void getFQDData(final IFQuestionDetailsMode ifQuestionDetailsMode, String knowId, String courseId, String token) {
        ifQuestionDetailsMode.getFQDOnLoading("试题加载中");
        RequestParams requestParams = new RequestParams(Constants.FAVORITES_TEST_DETAILS_URL);
        requestParams.addBodyParameter("knowId", knowId);
        requestParams.addBodyParameter("courseId", courseId);
        requestParams.addHeader("token", token);
        // Body parameters go out as one JSON object instead of form fields.
        requestParams.setAsJsonContent(true);
        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // False leaves any cached reply unused, so the network response is what reaches
                // onSuccess.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                getDataAnalysis(ifQuestionDetailsMode, result);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.e(ex, "请求收藏夹详情数据mode");
                ifQuestionDetailsMode.getFQDOnFailure(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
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
     * Only code "200" with a non-empty data.list gives success. data and list are not
     * null-checked, so a reply without them throws; the catch reports that as DATA_PARSING_FAILED,
     * as it does for a missing code.
     */
    private static void getDataAnalysis(IFQuestionDetailsMode ifQuestionDetailsMode, String result) {
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            if (code.equals("200")) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                JSONArray listArray = dataObject.getJSONArray("list");
                // One AnswerBean is built per reply, and only its question list is filled in.
                AnswerBean answerBean = new AnswerBean();
                if (listArray.size() != 0) {
                    ArrayList<AnswerBean.QuestionListBean> questionListBeans = new ArrayList<>();
                    for (int i = 0; i < listArray.size(); i++) {
                        AnswerBean.QuestionListBean questionListBean = new AnswerBean.QuestionListBean();
                        // Each field re-reads listArray.getJSONObject(i). All fields are plain
                        // string copies except isCorrect, which becomes 0 when absent.
                        questionListBean.setId(listArray.getJSONObject(i).getString("id"));
                        questionListBean.setExamCode(listArray.getJSONObject(i).getString("examCode"));
                        questionListBean.setQuesType(listArray.getJSONObject(i).getString("quesType"));
                        questionListBean.setQuesLevel(listArray.getJSONObject(i).getString("quesLevel"));
                        questionListBean.setQuesScore(listArray.getJSONObject(i).getString("quesScore"));
                        questionListBean.setTitle(listArray.getJSONObject(i).getString("title"));
                        questionListBean.setQuestionCode(listArray.getJSONObject(i).getString("questionCode"));
                        questionListBean.setChoice0(listArray.getJSONObject(i).getString("choice0"));
                        // answer0 is itself a JSON array stored as a string, so it is parsed a
                        // second time; for a type-4 question this parsed value goes unused.
                        JSONArray answerArray = JSON.parseArray(listArray.getJSONObject(i).getString("answer0"));
                        // type 4 keeps the raw answer text, other types take the first entry's content
                        if (questionListBean.getQuesType() != null) {
                            if (questionListBean.getQuesType().equals("4")) {
                                questionListBean.setAnswer0(listArray.getJSONObject(i).getString("answer0"));

                            } else {
                                questionListBean.setAnswer0(answerArray.getJSONObject(0).getString("content"));
                            }

                        }
                        questionListBean.setCount(listArray.getJSONObject(i).getString("count"));
                        questionListBean.setDescription(listArray.getJSONObject(i).getString("description"));
                        questionListBean.setDescriptionUrl(listArray.getJSONObject(i).getString("descriptionurl"));
                        questionListBean.setWriter(listArray.getJSONObject(i).getString("writer"));
                        questionListBean.setChecker(listArray.getJSONObject(i).getString("checker"));
                        questionListBean.setCourseId(listArray.getJSONObject(i).getString("courseId"));
                        questionListBean.setCourseKnowId(listArray.getJSONObject(i).getString("courseKnowId"));
                        questionListBean.setCategoryId(listArray.getJSONObject(i).getString("categoryId"));
                        questionListBean.setStudentId(listArray.getJSONObject(i).getString("studentId"));
                        questionListBean.setIsCorrect(listArray.getJSONObject(i).getIntValue("isCorrect"));
                        questionListBean.setMaterial(listArray.getJSONObject(i).getString("material"));
                        questionListBean.setMaterialType(listArray.getJSONObject(i).getString("materialType"));
                        questionListBean.setMaterialPath(listArray.getJSONObject(i).getString("materialPath"));
                        questionListBean.setSelfAnswer(listArray.getJSONObject(i).getString("selfAnswer"));
                        questionListBean.setFavorite(listArray.getJSONObject(i).getString("favorite"));
                        questionListBean.setNotebook(listArray.getJSONObject(i).getString("notebook"));
                        // Must run after setChoice0, because the option list is derived from the
                        // choice0 text set above.
                        analysisQuestionAnswerContent(questionListBean);
                        questionListBeans.add(questionListBean);
                    }
                    // The list keeps the server's order, with one bean per entry.
                    answerBean.setQuestionList(questionListBeans);
                    ifQuestionDetailsMode.getFQDOnSuccess(answerBean);
                } else {
                    // An empty list is reported as NO_DATA, not as an empty success.
                    ifQuestionDetailsMode.getFQDOnFailure(HTTPRequestPromptText.NO_DATA);
                }
            } else {
                ifQuestionDetailsMode.getFQDOnFailure(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e, "收藏夹试题详情数据解析失败");
            ifQuestionDetailsMode.getFQDOnFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
        }

    }

    /**
     * Parses choice0 as a JSON array of {index, content} objects and stores one
     * QuestionAnswerListBean per option. Each option is labelled with the server's index when one
     * is given, otherwise with a letter by position. For example,
     * [{"content":"x"},{"index":"B","content":"y"}] gives "A.  x" and "B.  y". Any exception is
     * printed and swallowed, so the question is still added without an option list and the request
     * does not fail.
     */
    private static void analysisQuestionAnswerContent(AnswerBean.QuestionListBean questionListBean) {
        try {
            ArrayList<AnswerBean.QuestionListBean.QuestionAnswerListBean> questionAnswerListBeans = new ArrayList<>();
            JSONArray answerBeanArray = JSON.parseArray(questionListBean.getChoice0());
            for (int j = 0; j < answerBeanArray.size(); j++) {
                AnswerBean.QuestionListBean.QuestionAnswerListBean questionAnswerListBean = new AnswerBean.QuestionListBean.QuestionAnswerListBean();
                // A present index wins over the position even when the two disagree; both branches
                // put the same two-space gap after the label.
                if (answerBeanArray.getJSONObject(j).getString("index") != null) {
                    questionAnswerListBean.setAnswerContent(answerBeanArray.getJSONObject(j).getString("index") + ".  " + answerBeanArray.getJSONObject(j).getString("content"));
                } else {
                    // Positions past 7 have no letter, so such an option is still added but with
                    // no content set.
                    switch (j) {
                        case 0:
                            questionAnswerListBean.setAnswerContent("A.  " + answerBeanArray.getJSONObject(j).getString("content"));
                            break;
                        case 1:
                            questionAnswerListBean.setAnswerContent("B.  " + answerBeanArray.getJSONObject(j).getString("content"));
                            break;
                        case 2:
                            questionAnswerListBean.setAnswerContent("C.  " + answerBeanArray.getJSONObject(j).getString("content"));
                            break;
                        case 3:
                            questionAnswerListBean.setAnswerContent("D.  " + answerBeanArray.getJSONObject(j).getString("content"));
                            break;
                        case 4:
                            questionAnswerListBean.setAnswerContent("E.  " + answerBeanArray.getJSONObject(j).getString("content"));
                            break;
                        case 5:
                            questionAnswerListBean.setAnswerContent("F.  " + answerBeanArray.getJSONObject(j).getString("content"));
                            break;
                        case 6:
                            questionAnswerListBean.setAnswerContent("G.  " + answerBeanArray.getJSONObject(j).getString("content"));
                            break;
                        case 7:
                            questionAnswerListBean.setAnswerContent("H.  " + answerBeanArray.getJSONObject(j).getString("content"));
                            break;
                    }

                }
                questionAnswerListBeans.add(questionAnswerListBean);
            }
            questionListBean.setQuestionAnswerListBeans(questionAnswerListBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
