/*
 * Loads a user's notes for a course as a three-level knowledge tree and hands it to an INotesMode
 * listener as a list of MultiItemEntity. getNotesData posts courseId and type with a token header,
 * then passes the raw reply to notesTestQuestionsDataAnalysis. The parser makes a Level0 item for
 * each element of "data". It attaches a Level1 item for each entry of that element's
 * "sonKnowledges", and a Level2 item for each entry of the Level1 entry's own "sonKnowledges",
 * using addSubItem. Only Level0 items go into the delivered list; the deeper levels hang beneath
 * them.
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
import com.calbezo.yingxuetang.model.m_interface.INotesMode;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的笔记
 */
public class NotesListMode {
    /**
     * The listener must be non-null because loading() runs before the request is sent.
     */
    public static void getNotesData(final INotesMode iNotesMode, String token, String courseId, String type){
        iNotesMode.loading("加载数据中···");
        RequestParams params = new RequestParams(Constants.MY_NOTES_URL);
        params.addBodyParameter("courseId",courseId);
        params.addBodyParameter("type",type);
        params.addHeader("token",token);
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false declines cached data, so only the network reply is parsed.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                notesTestQuestionsDataAnalysis(iNotesMode,result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The exception is neither logged nor passed on; the listener gets only the fixed
                // server-failure text.
                iNotesMode.notesListOnFailure(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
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
     * Parses the reply inside one try, so a missing key that leads to a null dereference anywhere
     * in the tree fails the whole reply with DATA_PARSING_FAILED.
     */
    private static void notesTestQuestionsDataAnalysis(INotesMode iNotesMode, String result) {
        try {
            JSONObject resultObj = JSON.parseObject(result);
            String code = resultObj.getString("code");
            String message = resultObj.getString("message");

            // Only the exact code "200" is treated as success; any other code passes the server's
            // message to the failure callback.
            if (code.equals("200")) {
                JSONArray jsonArray = resultObj.getJSONArray("data");
                // An empty "data" array is reported as NO_DATA rather than as success with an
                // empty list.
                if (jsonArray.size() != 0) {
                    ArrayList<MultiItemEntity> res = new ArrayList<>();
                    for (int i=0;i<jsonArray.size();i++){
                        JSONObject testQuestionsObj = jsonArray.getJSONObject(i);
                        ChapterExercisesLevel0Item level0Item = new ChapterExercisesLevel0Item();
                        level0Item.setId(testQuestionsObj.getIntValue("id"));                       //知识点id
                        level0Item.setTitle(testQuestionsObj.getString("title"));                   //知识点名字
                        // Only top-level items read right and wrong counts; Level1 and Level2
                        // items carry just totalQuestion and hasDoneQuestion. Missing numbers read
                        // as 0.
                        level0Item.setTotalQuestion(testQuestionsObj.getIntValue("totalQuestion"));                                     //总题数
                        level0Item.setHasDoneQuestion(testQuestionsObj.getIntValue("hasDoneQuestion"));                                 //已做题数
                        level0Item.setRightQuestion(testQuestionsObj.getIntValue("rightQuestion"));                                     //正确题数
                        level0Item.setWrongQuestion(testQuestionsObj.getIntValue("wrongQuestion"));                                     //错误题目
                        // Every top-level element must contain a "sonKnowledges" array. If it is
                        // absent, the array is null, size() throws, and the whole reply becomes a
                        // parse failure.
                        JSONArray sonKnowledgesArray = testQuestionsObj.getJSONArray("sonKnowledges");
                        // With an empty child array, the Level0 item is still added, just with no
                        // sub items.
                        if(sonKnowledgesArray.size() != 0){
                            for (int j=0;j<sonKnowledgesArray.size();j++){
                                JSONObject sonKnowledgesObj = sonKnowledgesArray.getJSONObject(j);
                                ChapterExercisesLevel1Item level1Item = new ChapterExercisesLevel1Item();
                                level1Item.setId(sonKnowledgesObj.getIntValue("id"));               //知识点id
                                level1Item.setTitle(sonKnowledgesObj.getString("title"));           //知识点名字
                                level1Item.setParentId(sonKnowledgesObj.getIntValue("parentId"));   //父级id
                                level1Item.setTotalQuestion(sonKnowledgesObj.getIntValue("totalQuestion"));         //总题数
                                level1Item.setHasDoneQuestion(sonKnowledgesObj.getIntValue("hasDoneQuestion"));     //已做题数
                                // The Level1 item is attached before its own children are parsed.
                                // The parent holds the same object, so the children added below
                                // still appear under it.
                                level0Item.addSubItem(level1Item);

                                // Each Level1 entry must also have its own "sonKnowledges" array,
                                // or the reply fails as above. Level2 entries are not searched for
                                // further children, so deeper nesting is ignored.
                                JSONArray grandsonArray = sonKnowledgesObj.getJSONArray("sonKnowledges");
                                if(grandsonArray.size() != 0){
                                    for(int k=0;k<grandsonArray.size();k++){
                                        JSONObject grandsonObj = grandsonArray.getJSONObject(k);
                                        ChapterExercisesLevel2Item level2Item = new ChapterExercisesLevel2Item();
                                        level2Item.setId(grandsonObj.getIntValue("id"));                   //知识点id
                                        level2Item.setTitle(grandsonObj.getString("title"));               //知识点名字
                                        level2Item.setParentId(grandsonObj.getIntValue("parentId"));       //父级id
                                        level2Item.setTotalQuestion(grandsonObj.getIntValue("totalQuestion"));            //总题数
                                        level2Item.setHasDoneQuestion(grandsonObj.getIntValue("hasDoneQuestion"));        //已做题数
                                        level1Item.addSubItem(level2Item);
                                    }
                                }
                            }
                        }
                        // Only Level0 items go into res; Level1 and Level2 items are reachable
                        // only through their parents' sub items.
                        res.add(level0Item);
                    }
                    iNotesMode.notesListOnSuccess(res);
                }else{
                    iNotesMode.notesListOnFailure(HTTPRequestPromptText.NO_DATA);
                }
            }else{
                iNotesMode.notesListOnFailure(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception ends in the fixed parse-failure text; it is printed to the stack trace
            // but not sent to Logger.
            iNotesMode.notesListOnFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
        }
    }
}
