/*
 * Fetches a student's wrong-question chapter tree for a course and turns it into three levels of
 * expandable items for a multi-item list adapter. getWrongBookData signals loading, posts courseId
 * and the student id as JSON with the token header, and passes the reply to wrongBookAnalysis.
 * That method walks data, then sonKnowledges, then the nested sonKnowledges, building Level0,
 * Level1 and Level2 chapter items linked through addSubItem. Only the top-level items go into the
 * list handed to onSuccess. Success needs code "200" and a non-empty data array. Empty data gives
 * the no-data prompt, another code gives the server message, and network errors or exceptions give
 * failure prompts.
 */
package com.calbezo.yingxuetang.model;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calbezo.yingxuetang.model.bean.ChapterExercisesLevel0Item;
import com.calbezo.yingxuetang.model.bean.ChapterExercisesLevel1Item;
import com.calbezo.yingxuetang.model.bean.ChapterExercisesLevel2Item;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IWrongBookMode;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WrongBookMode {
    /**
     * 请求错题本数据
     */
    public static void getWrongBookData(final IWrongBookMode iWrongBookMode, @Nullable String courseId, String studentId, String Token) {
        // Loading is signalled before the request is sent, so the view must leave that state
        // through onSuccess or onFailure.
        iWrongBookMode.loading("错题本数据加载中···");
        RequestParams params = new RequestParams(Constants.WRONG_BOOK_URL);
        // courseId may be null and is passed on to the request body as given.
        params.addBodyParameter("courseId", courseId);
        // The student id is sent under the key "student".
        params.addBodyParameter("student", studentId);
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
                // Parsing, including the callbacks it fires, runs before the raw reply is logged.
                wrongBookAnalysis(iWrongBookMode, result);
                Logger.d("iWrongBookModeResult==" + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors go through onFailure, the same callback as parsing and server
                // errors, so the view cannot tell them apart by callback.
                iWrongBookMode.onFailure(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private static void wrongBookAnalysis(IWrongBookMode iWrongBookMode, String result) {
        // An absent code, data or sonKnowledges field throws inside this try and is reported as a
        // parsing failure.
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            // getString also turns a numeric code into text, so 200 sent as a number still matches
            // "200".
            if (code.equals("200")) {
                JSONArray data = jsonObject.getJSONArray("data");//获取第一层的数据链,ChapterExercisesLevel0Item
                // An empty top-level array is reported as no data, while an absent one throws and
                // counts as a parsing failure.
                if (data.size() == 0) {
                    iWrongBookMode.onFailure(HTTPRequestPromptText.NO_DATA);
                } else {
                    ArrayList<MultiItemEntity> chapterEntryBeans1 = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        JSONObject dataJO = data.getJSONObject(i);//获取data对应jsonObject
                        ChapterExercisesLevel0Item level0Item = new ChapterExercisesLevel0Item();
                        level0Item.setId(dataJO.getIntValue("id"));
                        level0Item.setTitle(dataJO.getString("title"));
                        // Top-level question counts are kept as strings, while the level-1 and
                        // level-2 counts below are read as ints with getIntValue, where a missing
                        // key gives 0.
                        level0Item.setTotalQuestion(dataJO.getString("totalQuestion"));
                        level0Item.setHasDoneQuestion(dataJO.getString("hasDoneQuestion"));
                        level0Item.setRightQuestion(dataJO.getString("rightQuestion"));
                        level0Item.setWrongQuestion(dataJO.getString("wrongQuestion"));

                        JSONArray sonKnowledges1 = dataJO.getJSONArray("sonKnowledges");//获取第二层的数据链
                        // Every top-level entry must carry a sonKnowledges array, even an empty
                        // one, because a missing array throws at size() and fails the whole reply.
                        if (sonKnowledges1.size() != 0) {//判断有无子level
                            for (int i1 = 0; i1 < sonKnowledges1.size(); i1++) {
                                JSONObject sonKnowledges1JO = sonKnowledges1.getJSONObject(i1);//获取sonKnowledges1对应jsonObject
                                ChapterExercisesLevel1Item level1Item = new ChapterExercisesLevel1Item();
                                level1Item.setId(sonKnowledges1JO.getIntValue("id"));
                                level1Item.setTitle(sonKnowledges1JO.getString("title"));
                                level1Item.setParentId(sonKnowledges1JO.getIntValue("parentId"));
                                level1Item.setTotalQuestion(sonKnowledges1JO.getIntValue("totalQuestion"));
                                level1Item.setHasDoneQuestion(sonKnowledges1JO.getIntValue("hasDoneQuestion"));
                                // The level-1 item is attached before its children are parsed.
                                // Because the same object is filled in afterwards, children added
                                // later still show under it.
                                level0Item.addSubItem(level1Item);

                                // Level-1 entries need their own sonKnowledges array too. Level-2
                                // entries are never searched for deeper children, so the tree
                                // stops at three levels.
                                JSONArray sonKnowledges2 = sonKnowledges1JO.getJSONArray("sonKnowledges");//获取第三层的数据链
                                if (sonKnowledges2.size() != 0) {//判断有无子level
                                    for (int i2 = 0; i2 < sonKnowledges2.size(); i2++) {
                                        JSONObject sonKnowledges2JO = sonKnowledges2.getJSONObject(i2);//获取sonKnowledges2对应jsonObject
                                        ChapterExercisesLevel2Item level2Item = new ChapterExercisesLevel2Item();
                                        level2Item.setId(sonKnowledges2JO.getIntValue("id"));
                                        level2Item.setTitle(sonKnowledges2JO.getString("title"));
                                        level2Item.setParentId(sonKnowledges2JO.getIntValue("parentId"));
                                        level2Item.setTotalQuestion(sonKnowledges2JO.getIntValue("totalQuestion"));
                                        level2Item.setHasDoneQuestion(sonKnowledges2JO.getIntValue("hasDoneQuestion"));
                                        level1Item.addSubItem(level2Item);
                                    }
                                }


                            }
                        }
                        // Only top-level items enter the list, and the lower levels are reached
                        // only through their sub-items when the adapter expands a row.
                        chapterEntryBeans1.add(level0Item);
                    }
                    // onSuccess runs inside the try, so an exception thrown by the listener is
                    // reported as a parsing failure too.
                    iWrongBookMode.onSuccess(chapterEntryBeans1);
                }
            } else {
                iWrongBookMode.onFailure(message);
            }
        } catch (Exception e) {
            // The stack trace and the log record the cause before the generic parsing-failed
            // prompt goes to the view.
            e.printStackTrace();
            Logger.e("错题本数据解析e==" + e);
            iWrongBookMode.onFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
        }
    }
}
