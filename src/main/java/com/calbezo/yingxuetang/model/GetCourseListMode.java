/*
 * Fetches a course's chapter-exercise tree for a student and turns it into expandable list entries
 * for an IHomeGetCourseListMode listener. getCourseListData posts courseId and student with the
 * token, and its success body goes to courseListAnalysis. The parser walks data.knowledges three
 * levels deep, building Level0 items whose sub-items are Level1 items, whose sub-items are Level2
 * items. Only Level0 items go into the returned list; deeper levels are reached through their
 * parents' sub-items. On success the raw response reaches getCourseLisOnCache before the list, and
 * every failure route uses getCourseLisOnFailure.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calbezo.yingxuetang.model.bean.ChapterExercisesLevel0Item;
import com.calbezo.yingxuetang.model.bean.ChapterExercisesLevel1Item;
import com.calbezo.yingxuetang.model.bean.ChapterExercisesLevel2Item;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IHomeGetCourseListMode;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 获取首页课程列表数据
 */
public class GetCourseListMode {

    /**
     * 获取课程列表
     * @param iHomeGetCourseListMode
     * @param courseId
     * @param studentId
     * @param token
     */
    public static void getCourseListData(final IHomeGetCourseListMode iHomeGetCourseListMode, String courseId, String studentId, String token) {
        RequestParams params = new RequestParams(Constants.COURSE_LIST_URL);
        params.addBodyParameter("courseId", courseId);
        // The student id is sent under the key "student".
        params.addBodyParameter("student",studentId);
        params.addHeader("token", token);
        params.setAsJsonContent(true);

        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {

                courseListAnalysis(iHomeGetCourseListMode, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The exception's toString is appended after a newline, so the listener text
                // includes the error class and message.
                iHomeGetCourseListMode.getCourseLisOnFailure("请求数据失败，请稍后再试！\n"+ex);

            }
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                // Returning false keeps xUtils from answering with a cached body instead of the
                // network response.
                return false;
            }
        });

    }

    /**
     * 课程列表数据解析
     * @param iHomeGetCourseListMode
     * @param result
     */
    public static void courseListAnalysis(IHomeGetCourseListMode iHomeGetCourseListMode, String result) {

        try {
            JSONObject jsonObject = JSON.parseObject(result);

            String code = jsonObject.getString("code");
            String message= jsonObject.getString("message");
            // Only the text "200" is success. A missing code throws and ends in the parse-failure
            // message.
            if (code.equals("200")){
                JSONObject dataKnowledges =  jsonObject.getJSONObject("data");
                JSONArray knowledges =dataKnowledges.getJSONArray("knowledges");
                // A 200 response with no knowledges is reported as a NO_DATA failure, not as an
                // empty success.
                if (knowledges.size()!=0){
                    ArrayList<MultiItemEntity> chapterExercisesItems = new ArrayList<>();

                    for (int i = 0;i<knowledges.size();i++){
                        // Example:
                        // [{id:1,sonKnowledges:[{id:2,parentId:1,sonKnowledges:[{id:3,parentId:2}]}]}]
                        // yields one top entry, id 1, holding sub-item 2, which holds sub-item 3.
                        JSONObject lvT0 =  knowledges.getJSONObject(i);
                        ChapterExercisesLevel0Item chapterExercisesLevel0 = new ChapterExercisesLevel0Item();
                        chapterExercisesLevel0.setId(lvT0.getIntValue("id"));
                        chapterExercisesLevel0.setTitle(lvT0.getString("title"));
                        chapterExercisesLevel0.setTotalQuestion(lvT0.getIntValue("totalQuestion"));
                        chapterExercisesLevel0.setHasDoneQuestion(lvT0.getIntValue("hasDoneQuestion"));
                        chapterExercisesLevel0.setRightQuestion(lvT0.getIntValue("rightQuestion"));
                        chapterExercisesLevel0.setWrongQuestion(lvT0.getIntValue("wrongQuestion"));

                        // Every level-0 and level-1 node must carry a sonKnowledges array, even an
                        // empty one. Otherwise size() is called on null and the whole tree fails
                        // as a parse error.
                        JSONArray sonKnowledgesT0 = lvT0.getJSONArray("sonKnowledges");

                        if (sonKnowledgesT0.size()!=0){
                            for (int j=0;j<sonKnowledgesT0.size();j++){
                                JSONObject lvT1 = sonKnowledgesT0.getJSONObject(j);
                                ChapterExercisesLevel1Item chapterExercisesLevel1 = new ChapterExercisesLevel1Item();
                                chapterExercisesLevel1.setId(lvT1.getIntValue("id"));
                                chapterExercisesLevel1.setTitle(lvT1.getString("title"));
                                chapterExercisesLevel1.setParentId(lvT1.getIntValue("parentId"));
                                chapterExercisesLevel1.setTotalQuestion(lvT1.getIntValue("totalQuestion"));
                                chapterExercisesLevel1.setHasDoneQuestion(lvT1.getIntValue("hasDoneQuestion"));
                                chapterExercisesLevel1.setRightQuestion(lvT1.getIntValue("rightQuestion"));
                                chapterExercisesLevel1.setWrongQuestion(lvT1.getIntValue("wrongQuestion"));

                                // The child is attached before its own children are filled in. Its
                                // sub-items still appear later, because the parent holds the same
                                // object that is filled afterwards.
                                chapterExercisesLevel0.addSubItem(chapterExercisesLevel1);

                                JSONArray sonKnowledgesT1 = lvT1.getJSONArray("sonKnowledges");
                                if (sonKnowledgesT1.size()!=0){
                                    for (int k=0;k<sonKnowledgesT1.size();k++){
                                        JSONObject lvT2 = sonKnowledgesT1.getJSONObject(k);
                                        ChapterExercisesLevel2Item chapterExercisesLevel2 = new ChapterExercisesLevel2Item();
                                        chapterExercisesLevel2.setId(lvT2.getIntValue("id"));
                                        chapterExercisesLevel2.setTitle(lvT2.getString("title"));
                                        // parentId is copied from the JSON and never compared with
                                        // the enclosing node's id.
                                        chapterExercisesLevel2.setParentId(lvT2.getIntValue("parentId"));
                                        chapterExercisesLevel2.setTotalQuestion(lvT2.getIntValue("totalQuestion"));
                                        chapterExercisesLevel2.setHasDoneQuestion(lvT2.getIntValue("hasDoneQuestion"));
                                        chapterExercisesLevel2.setRightQuestion(lvT2.getIntValue("rightQuestion"));
                                        chapterExercisesLevel2.setWrongQuestion(lvT2.getIntValue("wrongQuestion"));

                                        // Sub-items stop at level 2; any sonKnowledges under a
                                        // level-2 node is not read.
                                        chapterExercisesLevel1.addSubItem(chapterExercisesLevel2);

                                    }
                                }
                            }
                        }

                        // The top entry is added only after its whole subtree has been built.
                        chapterExercisesItems.add(chapterExercisesLevel0);

                    }

                    // The raw response is reported before the built list, and only for a non-empty
                    // tree.
                    iHomeGetCourseListMode.getCourseLisOnCache(result);
                    iHomeGetCourseListMode.getCourseListOnSuccess(chapterExercisesItems);
                    
                }else {
                    iHomeGetCourseListMode.getCourseLisOnFailure(HTTPRequestPromptText.NO_DATA);
                }
                
                
            }else {
                iHomeGetCourseListMode.getCourseLisOnFailure(message);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Only the exception's text is logged, not its stack trace.
            Logger.e("首页课程列表数据解析失败e=="+e);
            iHomeGetCourseListMode.getCourseLisOnFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
        }


    }


}
