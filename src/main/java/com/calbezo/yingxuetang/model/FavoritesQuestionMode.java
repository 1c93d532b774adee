/*
 * Fetches a page of data for a course, shaped as a three-level knowledge tree, and delivers it to
 * an IFavoritesQuestionMode listener as a list of top-level entries. getFavoritesQuestionData
 * posts courseId, type, start and pageSize as JSON with the token in a header. courseDataAnalysis
 * walks data and its nested sonKnowledges arrays, attaching each level-1 item to its parent and
 * each level-2 item to its level-1 parent through addSubItem. Every failure goes to
 * questionOnFailure.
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
import com.calbezo.yingxuetang.model.m_interface.IFavoritesQuestionMode;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FavoritesQuestionMode {

    /**
     * courseId may be null, but type must not be, since equals is called on it before any request
     * is made. start and pageSize are forwarded as given.
     */
    public static void getFavoritesQuestionData(final IFavoritesQuestionMode iFavoritesQuestionMode,
                                                @Nullable String courseId,
                                                String source,
                                                String token,
                                                String type,
                                                String start,
                                                String pageSize) {
        // This generic message is replaced at once: type "1" shows the question-loading text and
        // any other type the course-loading text, so the listener gets two loading calls.
        iFavoritesQuestionMode.questionOnLoading("数据加载中···");
        if (type.equals("1")) {
            iFavoritesQuestionMode.questionOnLoading("题目数据加载中···");
        } else {
            iFavoritesQuestionMode.questionOnLoading("课程数据加载中···");
        }

        RequestParams requestParams = new RequestParams(Constants.FAVORITES_QUESTION_URL);
        requestParams.addBodyParameter("courseId", courseId);
        requestParams.addBodyParameter("type", type);
        requestParams.addBodyParameter("start", start);
        requestParams.addBodyParameter("pageSize", pageSize);
        requestParams.addHeader("token", token);
        requestParams.setAsJsonContent(true);
        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false leaves any cached reply unused.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                courseDataAnalysis(iFavoritesQuestionMode, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport errors are reported with a fixed retry message and are not logged.
                iFavoritesQuestionMode.questionOnFailure("数据请求失败，请稍后再试！");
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
     * Expects {code, message, data:[...]}, where each data entry holds sonKnowledges and each of
     * those may hold its own sonKnowledges. Only the level-0 items go into allData; deeper levels
     * are reachable only as sub-items of their parents.
     */
    private static void courseDataAnalysis(IFavoritesQuestionMode iFavoritesQuestionMode, String result) {
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            if (code.equals("200")) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                // data must be present, since a missing array throws and the catch reports
                // DATA_PARSING_FAILED; an empty array is reported as NO_DATA.
                if (dataArray.size() != 0) {
                    ArrayList<MultiItemEntity> allData = new ArrayList<>();
                    for (int i = 0; i < dataArray.size(); i++) {
                        JSONObject topObject = dataArray.getJSONObject(i);
                        ChapterExercisesLevel0Item favorites = new ChapterExercisesLevel0Item();
                        // Counts use getIntValue, so a missing count reads as 0.
                        favorites.setId(topObject.getIntValue("id"));
                        favorites.setTitle(topObject.getString("title"));
                        favorites.setTotalQuestion(topObject.getIntValue("totalQuestion"));
                        favorites.setHasDoneQuestion(topObject.getIntValue("hasDoneQuestion"));
                        favorites.setRightQuestion(topObject.getIntValue("rightQuestion"));
                        favorites.setWrongQuestion(topObject.getIntValue("wrongQuestion"));
                        // The top level's sonKnowledges is required: a null here throws and fails
                        // the whole reply, while an empty array just leaves the item with no
                        // children.
                        JSONArray rootArray = topObject.getJSONArray("sonKnowledges");
                        if (rootArray.size() != 0) {
                            for (int j = 0; j < rootArray.size(); j++) {
                                JSONObject rootTopbject = rootArray.getJSONObject(j);
                                ChapterExercisesLevel1Item chapterExercisesLevel1Item = new ChapterExercisesLevel1Item();
                                chapterExercisesLevel1Item.setId(rootTopbject.getIntValue("id"));
                                chapterExercisesLevel1Item.setParentId(rootTopbject.getIntValue("parentId"));
                                chapterExercisesLevel1Item.setTitle(rootTopbject.getString("title"));
                                chapterExercisesLevel1Item.setTotalQuestion(rootTopbject.getIntValue("totalQuestion"));
                                chapterExercisesLevel1Item.setHasDoneQuestion(rootTopbject.getIntValue("hasDoneQuestion"));
                                chapterExercisesLevel1Item.setRightQuestion(rootTopbject.getIntValue("rightQuestion"));
                                chapterExercisesLevel1Item.setWrongQuestion(rootTopbject.getIntValue("wrongQuestion"));
                                // The item is attached before its children are filled in; the
                                // parent holds this same object, so children added below still
                                // appear under it.
                                favorites.addSubItem(chapterExercisesLevel1Item);
                                JSONArray branchArray = rootTopbject.getJSONArray("sonKnowledges");
                                // Unlike the level above, a missing level-2 array is tolerated and
                                // simply leaves a leaf.
                                if (branchArray != null && branchArray.size() != 0) {
                                    for (int k = 0; k < branchArray.size(); k++) {
                                        JSONObject branchTopObject = branchArray.getJSONObject(k);
                                        ChapterExercisesLevel2Item chapterExercisesLevel2Item = new ChapterExercisesLevel2Item();
                                        chapterExercisesLevel2Item.setId(branchTopObject.getIntValue("id"));
                                        chapterExercisesLevel2Item.setTitle(branchTopObject.getString("title"));
                                        chapterExercisesLevel2Item.setParentId(branchTopObject.getIntValue("parentId"));
                                        chapterExercisesLevel2Item.setTotalQuestion(branchTopObject.getIntValue("totalQuestion"));
                                        chapterExercisesLevel2Item.setHasDoneQuestion(branchTopObject.getIntValue("hasDoneQuestion"));
                                        chapterExercisesLevel2Item.setRightQuestion(branchTopObject.getIntValue("rightQuestion"));
                                        chapterExercisesLevel2Item.setWrongQuestion(branchTopObject.getIntValue("wrongQuestion"));
                                        chapterExercisesLevel1Item.addSubItem(chapterExercisesLevel2Item);
                                    }
                                }

                            }
                        }

                        // For example, one data entry with two sonKnowledges, each with three
                        // children, yields an allData of size 1 holding 2 sub-items with 3
                        // sub-items each.
                        allData.add(favorites);
                    }

                    iFavoritesQuestionMode.questionOnSuccess(allData);
                } else {
                    iFavoritesQuestionMode.questionOnFailure(HTTPRequestPromptText.NO_DATA);
                }
            } else {
                iFavoritesQuestionMode.questionOnFailure(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is joined into the message text here, not passed as the throwable.
            Logger.e("收藏夹课程数据解析" + e);
            iFavoritesQuestionMode.questionOnFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
        }
    }
}
