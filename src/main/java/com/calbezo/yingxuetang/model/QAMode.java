/*
 * Fetches a page of question-and-answer topics for a course and hands them to an IQADataMode
 * listener as a QABean. getQAData posts the course, type and paging values with the token header.
 * QADataAnalysis converts the reply, copying "targetId" once for the whole page and building one
 * ListBean per entry. On a non-empty page the listener first receives the raw reply through
 * onCache and then the parsed bean through onSuccess.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.bean.QABean;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IQADataMode;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * description:问答数据
 */
public class QAMode {


    /**
     * start and pageSize are passed through as strings, and nothing here turns them into numbers
     * or checks their range.
     */
    public static void getQAData(
            final IQADataMode listener,
            String token, String courseId, String type, String start, String pageSize) {
        listener.loading("数据加载中~");
        RequestParams params = new RequestParams(Constants.QUESTION_AND_ANSWER_LIST_URL);
        params.addBodyParameter("courseId", courseId);
        params.addBodyParameter("type", type);
        params.addBodyParameter("start", start);
        params.addBodyParameter("pageSize", pageSize);
        params.addHeader("token", token);
        params.setAsJsonContent(true);
        org.xutils.x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                QADataAnalysis(listener, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport failures use onFailure, the same callback used for empty pages, server
                // refusals and parse errors. The listener can tell these cases apart only by the
                // text.
                listener.onFailure(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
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
     * This parser is public, unlike the others, so any caller can pass it a reply string and get
     * the same listener calls as after a network request.
     */
    public static void QADataAnalysis(IQADataMode listener, String result) {
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            if (code.equals("200")) {
                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                // targetId is read from "data", not from each list entry, and is stored once on
                // the QABean.
                String targetId = jsonObjectData.getString("targetId");
                JSONArray jsonArray = jsonObjectData.getJSONArray("list");
                // A null "list" and an empty "list" are both reported as NO_DATA, so onSuccess
                // never carries an empty page.
                if (jsonArray != null) {
                    if (jsonArray.size() != 0) {
                        QABean qaBean = new QABean();
                        qaBean.setTargetId(targetId);
                        ArrayList<QABean.ListBean> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject data = jsonArray.getJSONObject(i);
                            QABean.ListBean listBean = new QABean.ListBean();
                            listBean.setId(data.getIntValue("id"));
                            listBean.setTitle(data.getString("title"));
                            listBean.setContent(data.getString("content"));
                            listBean.setStudent(data.getIntValue("student"));
                            listBean.setCourseId(data.getIntValue("courseId"));
                            listBean.setCreateTime(data.getLongValue("createTime"));
                            listBean.setUpdateTime(data.getLongValue("updateTime"));
                            listBean.setQuestionId(data.getString("questionId"));
                            listBean.setTyep(data.getString("tyep"));
                            listBean.setState(data.getIntValue("state"));
                            list.add(listBean);
                        }
                        qaBean.setList(list);
                        // The raw JSON reaches onCache only after every entry has parsed, so a
                        // reply that throws mid-loop is never handed over. onCache is always
                        // called before onSuccess.
                        listener.onCache(result);
                        listener.onSuccess(qaBean);
                    } else {
                        listener.onFailure(HTTPRequestPromptText.NO_DATA);
                    }
                } else {
                    listener.onFailure(HTTPRequestPromptText.NO_DATA);
                }
            } else {
                listener.onFailure(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e, "问答列表数据解析错误");
            listener.onFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
        }
    }

}
