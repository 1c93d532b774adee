/*
 * Loads a course's chapter tree with a JSON POST and turns it into two-level
 * ChapterExercisesLevel0Item and ChapterExercisesLevel1Item entries. getBoutiqueData reports
 * loading, sends courseId with the token header, and passes the body to dataAnalysis. A network
 * failure goes to getBoutiqueCourseOnError instead. On a good reply the listener receives the raw
 * JSON through getBoutiqueCourseOnCache before it receives the parsed list through
 * getBoutiqueCourseOnSuccess.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calbezo.yingxuetang.model.bean.ChapterExercisesLevel0Item;
import com.calbezo.yingxuetang.model.bean.ChapterExercisesLevel1Item;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IBoutiqueCourseMode;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Description:精品课程数据请求Model层
 */
public class BoutiqueCourseMode {

    public static void getBoutiqueData(final IBoutiqueCourseMode iBoutiqueCourseMode, String token, String courseId) {
        iBoutiqueCourseMode.getBoutiqueCourseOnLoading("数据加载中···");
        RequestParams params = new RequestParams(Constants.QUALITY_COURSE_URL);
        params.addBodyParameter("courseId", courseId);
        params.addHeader("token", token);
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dataAnalysis(iBoutiqueCourseMode, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Unlike parse failures, transport errors use the OnError callback and are not
                // logged here.
                iBoutiqueCourseMode.getBoutiqueCourseOnError(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
            }

            @Override
            public boolean onCache(String result) {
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
     * Public, so a saved body can be run through the same parsing. It expects {code, message,
     * data:[...]}, where data is a top-level array of chapters.
     */
    public static void dataAnalysis(IBoutiqueCourseMode iBoutiqueCourseMode, String result) {
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");

            // A missing code throws here and is reported as DATA_PARSING_FAILED; any other code
            // forwards the server's message.
            if (code.equals("200")) {
                JSONArray data = jsonObject.getJSONArray("data");
                if (data.size() != 0) {
                    ArrayList<MultiItemEntity> data0Beans = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        JSONObject jsonObject2 = data.getJSONObject(i);

                        ChapterExercisesLevel0Item data0 = new ChapterExercisesLevel0Item();
                        data0.setId(jsonObject2.getIntValue("id"));
                        data0.setTitle(jsonObject2.getString("title"));
                        data0.setTotalQuestion(jsonObject2.getIntValue("totalQuestion"));
                        data0.setHasDoneQuestion(jsonObject2.getIntValue("hasDoneQuestion"));

                        // Each chapter must carry a sonKnowledges array. If it is absent, size()
                        // throws and the whole reply fails as DATA_PARSING_FAILED; an empty array
                        // leaves the chapter with no children.
                        JSONArray sonKnowledges = jsonObject2.getJSONArray("sonKnowledges");
                        if (sonKnowledges.size() != 0) {
                            for (int j = 0; j < sonKnowledges.size(); j++) {
                                JSONObject jsonObject3 = sonKnowledges.getJSONObject(j);
                                ChapterExercisesLevel1Item data1 = new ChapterExercisesLevel1Item();
                                data1.setId(jsonObject3.getIntValue("id"));
                                data1.setTitle(jsonObject3.getString("title"));
                                data1.setParentId(jsonObject3.getIntValue("parentId"));
                                data1.setTotalQuestion(jsonObject3.getIntValue("totalQuestion"));
                                data1.setHasDoneQuestion(jsonObject3.getIntValue("hasDoneQuestion"));
                                // Children attach in server order, so a chapter with two
                                // sonKnowledges becomes one level 0 entry holding two level 1 sub
                                // items. The result list itself holds only level 0 entries.
                                data0.addSubItem(data1);
                            }
                        }
                        data0Beans.add(data0);
                    }
                    // The raw body is handed over only after every chapter has parsed and before
                    // the parsed list, so it is passed on only for replies that parsed completely.
                    iBoutiqueCourseMode.getBoutiqueCourseOnCache(result);
                    iBoutiqueCourseMode.getBoutiqueCourseOnSuccess(data0Beans);
                } else {
                    // An empty chapter array is a failure with NO_DATA, and OnCache is not called.
                    iBoutiqueCourseMode.getBoutiqueCourseOnFailure(HTTPRequestPromptText.NO_DATA);
                }
            } else {
                iBoutiqueCourseMode.getBoutiqueCourseOnFailure(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("精品课程数据解析失败e==" + e);
            iBoutiqueCourseMode.getBoutiqueCourseOnFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
        }
    }
}
