/*
 * Fetches the answered questions for one course and knowledge point and builds an AnswerBean of
 * QuestionListBean entries, each with labelled option lines. getWrongBookDetails calls loading,
 * posts courseId and knowId as JSON with the token header, and passes the raw reply to
 * getAnswerDataAnalysis. That method reports success only when the code is "200" and the question
 * list is non-empty. An empty list gives the no-data prompt, any other code gives the server
 * message, and an exception gives the parsing-failed prompt. For each question it calls
 * analysisQuestionAnswerContent, which turns the JSON text held in choice0 into option strings
 * labelled A, B, C and so on.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.bean.AnswerBean;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IWrongBookDetailsMode;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WrongBookDetailsMode {
    /**
     * 请求做题详情的数据
     */
    public static void getWrongBookDetails(final IWrongBookDetailsMode iWrongBookDetailsMode, String courseId, String knowledgeid, String Token) {
        // The loading state is signalled before the request leaves, so every later outcome has to
        // clear it through one of the result callbacks.
        iWrongBookDetailsMode.loading("数据加载中");
        RequestParams params = new RequestParams(Constants.WRONG_BOOK_DETAILS_URL);
        params.addBodyParameter("courseId", courseId);
        // The knowledgeid argument is sent under the key "knowId".
        params.addBodyParameter("knowId", knowledgeid);
        params.addHeader("token", Token);
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false ignores any cached reply, so parsing always works on the network
                // response.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                getAnswerDataAnalysis(iWrongBookDetailsMode, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure uses onError, while server-side and parsing problems use
                // onFailure, so the view can tell them apart.
                iWrongBookDetailsMode.onError(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //题目Answer数据解析
    private static void getAnswerDataAnalysis(IWrongBookDetailsMode iWrongBookDetailsMode, String result) {
        // A missing code, data or list field throws inside this try and is reported as a parsing
        // failure rather than as no data.
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            // getString also turns a numeric code into text, so 200 sent as a number still matches
            // "200".
            if (code.equals("200")) {
                JSONObject data = jsonObject.getJSONObject("data");
                AnswerBean answerBean = new AnswerBean();
                // getIntValue returns 0 when count is absent.
                answerBean.setCount(data.getIntValue("count"));
                JSONArray list = data.getJSONArray("list");
                // list must be present; a null array throws at size() and lands in the catch.
                if (list.size() != 0) {
                    ArrayList<AnswerBean.QuestionListBean> questionListBeans = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        AnswerBean.QuestionListBean questionListBean = new AnswerBean.QuestionListBean();
                        // Numeric fields are read with getIntValue and then turned into strings,
                        // so a missing id or quesType becomes "0" rather than null.
                        questionListBean.setId("" + list.getJSONObject(i).getIntValue("id"));
                        questionListBean.setExamCode(list.getJSONObject(i).getString("examCode"));
                        questionListBean.setQuesType("" + list.getJSONObject(i).getIntValue("quesType"));
                        questionListBean.setQuesLevel("" + list.getJSONObject(i).getIntValue("quesLevel"));
                        questionListBean.setQuesScore(list.getJSONObject(i).getString("quesScore"));
                        questionListBean.setTitle(list.getJSONObject(i).getString("title"));
                        questionListBean.setQuestionCode(list.getJSONObject(i).getString("questionCode"));
                        questionListBean.setChoice0(list.getJSONObject(i).getString("choice0"));
                        // answer0 holds a JSON array serialized as a string, so it needs a second
                        // parse. It is parsed for every question, including type "4".
                        JSONArray jsonArray = JSON.parseArray(list.getJSONObject(i).getString("answer0"));//解析纯数组
                        // This check depends on setQuesType having run above. For any type but
                        // "4", only the first element's content is kept, and an absent or empty
                        // answer0 array makes this call throw, failing the whole reply.
                        if (!questionListBean.getQuesType().equals("4")) {
                            questionListBean.setAnswer0(jsonArray.getJSONObject(0).getString("content"));
                        }
                        questionListBean.setCount(list.getJSONObject(i).getString("count"));
                        questionListBean.setDescription(list.getJSONObject(i).getString("description"));
                        questionListBean.setDescriptionUrl(list.getJSONObject(i).getString("descriptionurl"));
                        questionListBean.setWriter(list.getJSONObject(i).getString("writer"));
                        questionListBean.setChecker(list.getJSONObject(i).getString("checker"));
                        questionListBean.setCourseId(list.getJSONObject(i).getString("courseId"));
                        questionListBean.setCourseKnowId(list.getJSONObject(i).getString("courseKnowId"));
                        questionListBean.setCategoryId("" + list.getJSONObject(i).getIntValue("categoryId"));
                        questionListBean.setStudentId(list.getJSONObject(i).getString("studentId"));
                        questionListBean.setIsCorrect(list.getJSONObject(i).getIntValue("isCorrect"));
                        questionListBean.setMaterial(list.getJSONObject(i).getString("material"));
                        questionListBean.setMaterialType(list.getJSONObject(i).getString("materialType"));
                        questionListBean.setMaterialPath(list.getJSONObject(i).getString("materialPath"));
                        questionListBean.setSelfAnswer(list.getJSONObject(i).getString("selfAnswer"));
                        questionListBean.setFavorite(list.getJSONObject(i).getString("favorite"));
                        questionListBean.setNotebook(list.getJSONObject(i).getString("notebook"));
                        questionListBean.setSelfScore(list.getJSONObject(i).getString("selfScore"));
                        questionListBean.setSelfAnswer(list.getJSONObject(i).getString("selfAnswer"));
                        questionListBean.setCourseKnowName(list.getJSONObject(i).getString("courseKnowName"));
                        // This step must follow setChoice0, because it reads the option text back
                        // from the bean. Its own exceptions are swallowed, so a bad choice0 leaves
                        // this question without options but does not fail the reply.
                        analysisQuestionAnswerContent(questionListBean);//解析QuestionAnswerContent对象
                        questionListBeans.add(questionListBean);
                    }
                    // The question list is set only on this non-empty path. With zero questions
                    // the bean is never delivered.
                    answerBean.setQuestionList(questionListBeans);
                    // The success callback runs inside the try, so an exception thrown by the
                    // listener is also reported as a parsing failure.
                    iWrongBookDetailsMode.onSuccess(answerBean);
                }else {
                    iWrongBookDetailsMode.onFailure(HTTPRequestPromptText.NO_DATA);
                }
            } else {
                // message is null when the reply has no message field.
                iWrongBookDetailsMode.onFailure(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("题目详情数据解析e==" + e);
            iWrongBookDetailsMode.onFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
        }
    }

    //解析QuestionAnswerContent对象
    private static void analysisQuestionAnswerContent(AnswerBean.QuestionListBean bean) {
        // Errors here are only printed. On failure, setQuestionAnswerListBeans is never called and
        // the question keeps whatever option list it had.
        try {
            ArrayList<AnswerBean.QuestionListBean.QuestionAnswerListBean> questionAnswerListBeans;
            questionAnswerListBeans = new ArrayList<>();
            // An absent or malformed choice0 ends in an exception that the catch below absorbs.
            JSONArray jsonArray = JSON.parseArray(bean.getChoice0());
            for (int i = 0; i < jsonArray.size(); i++) {
                AnswerBean.QuestionListBean.QuestionAnswerListBean questionAnswerListBean =
                        new AnswerBean.QuestionListBean.QuestionAnswerListBean();
                // When an option has its own index, the label is that index, two spaces and the
                // content. For example, index "1" and content "x" give "1.  x".
                if (jsonArray.getJSONObject(i).getString("index") != null) {
                    questionAnswerListBean.setAnswerContent(jsonArray.getJSONObject(i).getString("index") + ".  "
                            + jsonArray.getJSONObject(i).getString("content"));
                } else {
                    // Without an index, the position i picks the letter, from 0 as A through 7 as
                    // H. For example, i = 2 with content "x" gives "C.  x". From i = 8 on, no case
                    // matches and answerContent stays unset.
                    switch (i) {
                        case 0:
                            questionAnswerListBean.setAnswerContent("A.  " + jsonArray.getJSONObject(i).getString("content"));
                            break;
                        case 1:
                            questionAnswerListBean.setAnswerContent("B.  " + jsonArray.getJSONObject(i).getString("content"));
                            break;
                        case 2:
                            questionAnswerListBean.setAnswerContent("C.  " + jsonArray.getJSONObject(i).getString("content"));
                            break;
                        case 3:
                            questionAnswerListBean.setAnswerContent("D.  " + jsonArray.getJSONObject(i).getString("content"));
                            break;
                        case 4:
                            questionAnswerListBean.setAnswerContent("E.  " + jsonArray.getJSONObject(i).getString("content"));
                            break;
                        case 5:
                            questionAnswerListBean.setAnswerContent("F.  " + jsonArray.getJSONObject(i).getString("content"));
                            break;
                        case 6:
                            questionAnswerListBean.setAnswerContent("G.  " + jsonArray.getJSONObject(i).getString("content"));
                            break;
                        case 7:
                            questionAnswerListBean.setAnswerContent("H.  " + jsonArray.getJSONObject(i).getString("content"));
                            break;
                    }
                }
                // Every option is added even when unlabelled, so the list always has as many
                // entries as the choice array.
                questionAnswerListBeans.add(questionAnswerListBean);
            }
            bean.setQuestionAnswerListBeans(questionAnswerListBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
