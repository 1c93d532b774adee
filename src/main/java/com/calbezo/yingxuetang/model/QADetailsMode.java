/*
 * Loads one question-and-answer topic by id and builds a QADetailsBean for an IQADetailsMode
 * listener. getQADetailsData posts the id with the token header. qADetailsDataAnalysis then copies
 * the topic fields, attaches either a question model or a resource model depending on "tyep", and
 * finishes with the list of replies. Network errors go to listener.onError, while server refusals
 * and parse errors go to listener.onFailure, so a listener has to handle both callbacks.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.bean.QADetailsBean;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IQADetailsMode;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * description:问答详情数据请求
 */
public class QADetailsMode {

    public static void getQADetailsData(
            final IQADetailsMode listener,
            String token, String id) {
        // loading is called before the request is built, so the listener sees it before any result
        // callback.
        listener.loading("数据加载中");
        RequestParams params = new RequestParams(Constants.QA_DETAILS_URL);
        params.addBodyParameter("id", id);
        params.addHeader("token", token);
        params.setAsJsonContent(true);

        org.xutils.x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                qADetailsDataAnalysis(listener, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Unlike the parse path, transport errors use onError. Only the fixed
                // SERVER_REQUEST_FAILED text is passed, and the Throwable is dropped.
                listener.onError(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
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

    private static void qADetailsDataAnalysis(IQADetailsMode listener, String result) {
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            // A reply without "code" makes this equals throw, which the catch reports as
            // DATA_PARSING_FAILED.
            if (code.equals("200")) {
                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                QADetailsBean qaDetailsBean = new QADetailsBean();
                qaDetailsBean.setId(jsonObjectData.getIntValue("id"));
                qaDetailsBean.setTitle(jsonObjectData.getString("title"));
                qaDetailsBean.setContent(jsonObjectData.getString("content"));
                qaDetailsBean.setStudent(jsonObjectData.getIntValue("student"));
                qaDetailsBean.setCourseId(jsonObjectData.getIntValue("courseId"));
                // createTime is read as a long while updateTime is kept as a string, so the two
                // timestamps have different types in the bean.
                qaDetailsBean.setCreateTime(jsonObjectData.getLongValue("createTime"));
                qaDetailsBean.setUpdateTime(jsonObjectData.getString("updateTime"));
                qaDetailsBean.setQuestionId(jsonObjectData.getString("questionId"));
                qaDetailsBean.setTyep(jsonObjectData.getString("tyep"));
                qaDetailsBean.setState(jsonObjectData.getIntValue("state"));
                qaDetailsBean.setStudentName(jsonObjectData.getString("studentName"));
                // A null "tyep" leaves both questionModel and resourceModel unset. The value "1"
                // selects the question branch, and any other non-null value, such as "2" or "",
                // selects the resource branch.
                if (qaDetailsBean.getTyep() != null) {
                    if ("1".equals(qaDetailsBean.getTyep())) {
                        //题目资源
                        JSONObject questionModel = jsonObjectData.getJSONObject("questionModel");
                        // The question branch requires "questionModel" in the reply. If it is
                        // missing, the first getIntValue call on the null object throws and the
                        // whole reply becomes a parse failure.
                        QADetailsBean.QuestionModelBean questionModelBean = new QADetailsBean.QuestionModelBean();
                        questionModelBean.setId(questionModel.getIntValue("id"));
                        questionModelBean.setQuesType(questionModel.getIntValue("quesType"));
                        questionModelBean.setQuesLevel(questionModel.getIntValue("quesLevel"));
                        questionModelBean.setQuesScore(questionModel.getString("quesScore"));
                        questionModelBean.setQuestionCode(questionModel.getString("questionCode"));
                        questionModelBean.setUpdateDate(questionModel.getLongValue("updateDate"));
                        questionModelBean.setCreateDate(questionModel.getLongValue("createDate"));
                        questionModelBean.setCourseId(questionModel.getString("courseId"));
                        questionModelBean.setDescriptionurl(questionModel.getString("descriptionurl"));
                        questionModelBean.setCategoryId(questionModel.getIntValue("categoryId"));
                        questionModelBean.setTitle(questionModel.getString("title"));
                        questionModelBean.setChoice0(questionModel.getString("choice0"));
                        // "answer0" holds a JSON array encoded as a string, and only the "content"
                        // of its first element is kept. An empty array or an absent field throws,
                        // and the whole reply is reported as a parse failure.
                        questionModelBean.setAnswer0(JSON.parseArray(questionModel.getString("answer0")).getJSONObject(0)
                                .getString("content"));
                        questionModelBean.setDescription(questionModel.getString("description"));
                        questionModelBean.setCourseKnowId(questionModel.getString("courseKnowId"));
                        // choice0 was stored raw above and is parsed here as a JSON array string.
                        // Each element becomes one ChoicesBean, in the same order.
                        JSONArray choices = JSON.parseArray(questionModelBean.getChoice0());
                        ArrayList<QADetailsBean.QuestionModelBean.ChoicesBean> lists = new ArrayList<>();
                        for (int i = 0; i < choices.size(); i++) {
                            JSONObject choice = choices.getJSONObject(i);
                            QADetailsBean.QuestionModelBean.ChoicesBean choicesBean = new QADetailsBean.QuestionModelBean.ChoicesBean();
                            // When a choice has no "index", a letter is taken from its position, A
                            // for 0 through H for 7, so three choices without indexes become A, B,
                            // C. A choice at position 8 or later without an index gets no setIndex
                            // call, because the switch has no default.
                            if (choice.getString("index") == null) {
                                switch (i) {
                                    case 0:
                                        choicesBean.setIndex("A");
                                        break;
                                    case 1:
                                        choicesBean.setIndex("B");
                                        break;
                                    case 2:
                                        choicesBean.setIndex("C");
                                        break;
                                    case 3:
                                        choicesBean.setIndex("D");
                                        break;
                                    case 4:
                                        choicesBean.setIndex("E");
                                        break;
                                    case 5:
                                        choicesBean.setIndex("F");
                                        break;
                                    case 6:
                                        choicesBean.setIndex("G");
                                        break;
                                    case 7:
                                        choicesBean.setIndex("H");
                                        break;
                                }
                            } else {
                                // A server-supplied index wins over the position letter. Two
                                // choices, the first without an index and the second with "X",
                                // yield A then X.
                                choicesBean.setIndex(choice.getString("index"));
                            }
                            choicesBean.setContent(choice.getString("content"));
                            lists.add(choicesBean);
                        }
                        questionModelBean.setChoices(lists);
                        qaDetailsBean.setQuestionModel(questionModelBean);
                    } else {
                        //资源
                        JSONObject resourceModel = jsonObjectData.getJSONObject("resourceModel");
                        QADetailsBean.ResourceModelBean resourceModelBean = new QADetailsBean.ResourceModelBean();
                        resourceModelBean.setId(resourceModel.getIntValue("id"));
                        resourceModelBean.setName(resourceModel.getString("name"));
                        resourceModelBean.setCourseId(resourceModel.getString("courseId"));
                        resourceModelBean.setKnowledgeId(resourceModel.getString("knowledgeId"));
                        resourceModelBean.setCategoryId(resourceModel.getIntValue("categoryId"));
                        resourceModelBean.setFilePath(resourceModel.getString("filePath"));
                        resourceModelBean.setFileSize(resourceModel.getString("fileSize"));
                        resourceModelBean.setPresenter(resourceModel.getString("presenter"));
                        resourceModelBean.setCreator(resourceModel.getString("creator"));
                        resourceModelBean.setCreateTime(resourceModel.getLongValue("createTime"));
                        resourceModelBean.setUpdateTime(resourceModel.getLongValue("updateTime"));
                        resourceModelBean.setImage(resourceModel.getString("image"));
                        resourceModelBean.setKnowName(resourceModel.getString("knowName"));
                        resourceModelBean.setRsourceId(resourceModel.getString("rsourceId"));
                        qaDetailsBean.setResourceModel(resourceModelBean);
                    }

                }
                // "topicReplylist" must be present, since size() is called on it directly. An
                // empty array is accepted and yields an empty list.
                JSONArray jsonArraytTopicReplylist = jsonObjectData.getJSONArray("topicReplylist");
                ArrayList<QADetailsBean.TopicReplylistBean> replylistBeans = new ArrayList<>();
                if (jsonArraytTopicReplylist.size() != 0) {
                    for (int i = 0; i < jsonArraytTopicReplylist.size(); i++) {
                        JSONObject topicReplylist = jsonArraytTopicReplylist.getJSONObject(i);
                        QADetailsBean.TopicReplylistBean bean = new QADetailsBean.TopicReplylistBean();
                        bean.setId(topicReplylist.getIntValue("id"));
                        bean.setTopicId(topicReplylist.getIntValue("topicId"));
                        bean.setTitle(topicReplylist.getString("title"));
                        bean.setContent(topicReplylist.getString("content"));
                        bean.setUserId(topicReplylist.getIntValue("userId"));
                        bean.setUserType(topicReplylist.getIntValue("userType"));
                        bean.setCourseId(topicReplylist.getIntValue("courseId"));
                        bean.setCreateTime(topicReplylist.getLongValue("createTime"));
                        bean.setUpdateTime(topicReplylist.getLongValue("updateTime"));
                        replylistBeans.add(bean);
                    }
                }
                // The reply list is set even when there are no replies, so the bean always
                // receives a list object on the success path.
                qaDetailsBean.setTopicReplylist(replylistBeans);
                listener.onSuccess(qaDetailsBean);
            } else {
                listener.onFailure(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is both printed and logged through Logger before the generic
            // parse-failure text is sent to onFailure.
            Logger.e(e, "问答详情解析错误");
            listener.onFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
        }
    }
}
