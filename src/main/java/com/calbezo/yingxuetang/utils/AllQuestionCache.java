/*
 * Keeps a list of question beans as one JSON array under the key AllQuestionBeans in a private
 * preferences file. Two parallel sets of methods share that key: one reads and writes
 * TrueQuestionBean.QuestionListBean.QuestionBean, the other AnswerBean.QuestionListBean. Gson
 * fills whichever type is asked for by matching field names. Saving appends one bean by reading,
 * extending and rewriting the whole array. Updating replaces entries by id, clears the file and
 * re-appends every entry through the matching save method.
 */
package com.calbezo.yingxuetang.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calbezo.yingxuetang.model.bean.AnswerBean;
import com.calbezo.yingxuetang.model.bean.TrueQuestionBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AllQuestionCache {
    private static final String ALL_QUESTION_CONFIG_NAME = "all_question_config_name";
    public static void clearPreference(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(ALL_QUESTION_CONFIG_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Returns an empty list when nothing is stored; otherwise each call returns a fresh list
     * parsed from the stored array.
     */
    public static ArrayList<TrueQuestionBean.QuestionListBean.QuestionBean> getAllQuestions(Context mContext) {
        ArrayList<TrueQuestionBean.QuestionListBean.QuestionBean> AllQuestionBeans = new ArrayList<>();
        SharedPreferences sp = mContext.getSharedPreferences(ALL_QUESTION_CONFIG_NAME, Context.MODE_PRIVATE);
        String json = sp.getString("AllQuestionBeans", "");
        if (TextUtils.isEmpty(json)) {
            return AllQuestionBeans;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<TrueQuestionBean.QuestionListBean.QuestionBean>>() {
        }.getType();
        AllQuestionBeans = gson.fromJson(json, type);
        return AllQuestionBeans;
    }

    /**
     * Scans every stored entry and reloads the list from preferences at each step. The last entry
     * whose id equals questionId wins; with no match, a newly constructed empty bean is returned
     * rather than null.
     */
    public static TrueQuestionBean.QuestionListBean.QuestionBean getQuestionBean(Context mContext,String questionId){
        TrueQuestionBean.QuestionListBean.QuestionBean bean = new TrueQuestionBean.QuestionListBean.QuestionBean();
        for(int i = 0;i < getAllQuestions(mContext).size();i++){
            if(getAllQuestions(mContext).get(i).getId().equals(questionId)){
                bean = getAllQuestions(mContext).get(i);
            }
        }
        return bean;
    }

    /**
     * Appends without checking ids, so saving the same question twice stores two entries.
     */
    public static void saveAllQuestionToCache(Context mContext, TrueQuestionBean.QuestionListBean.QuestionBean questionBean){
        ArrayList<TrueQuestionBean.QuestionListBean.QuestionBean> questionBeans;
        SharedPreferences sp = mContext.getSharedPreferences(ALL_QUESTION_CONFIG_NAME, Context.MODE_PRIVATE);
        String json = sp.getString("AllQuestionBeans", "");
        Gson gson = new Gson();
        SharedPreferences.Editor editor = sp.edit();
        if(!StringUtils.isEmpty(json)){
            Type type = new TypeToken<ArrayList<TrueQuestionBean.QuestionListBean.QuestionBean>>() {
            }.getType();
            questionBeans = gson.fromJson(json, type);
        }else {
            questionBeans = new ArrayList<>();
        }
        // The new bean goes to the end, and the whole array is then written back under the same
        // key.
        questionBeans.add(questionBean);
        editor.putString("AllQuestionBeans", gson.toJson(questionBeans));
        editor.apply();
    }

    /**
     * Does nothing when no array is stored. Every entry whose id matches is replaced in place; if
     * none matches, the array is rewritten unchanged and the bean is not added. Example: stored
     * ids [a, b] updated with a new b yields [a, new b].
     */
    public static void updateQuestionToCache(Context mContext,TrueQuestionBean.QuestionListBean.QuestionBean questionBean){
        SharedPreferences sp = mContext.getSharedPreferences(ALL_QUESTION_CONFIG_NAME, Context.MODE_PRIVATE);
        String json = sp.getString("AllQuestionBeans", "");
        if (TextUtils.isEmpty(json)) return;
        Gson gson = new Gson();
        ArrayList<TrueQuestionBean.QuestionListBean.QuestionBean> questionBeans;
        Type type = new TypeToken<ArrayList<TrueQuestionBean.QuestionListBean.QuestionBean>>() {
        }.getType();
        questionBeans = gson.fromJson(json, type);
        for(int i = 0;i < questionBeans.size();i++){
            if(questionBeans.get(i).getId().equals(questionBean.getId())){
                questionBeans.set(i, questionBean);
            }
        }
        // clearPreference empties the file, then each entry is appended back one at a time in its
        // original order, so the array keeps its order.
        clearPreference(mContext);
        for(int i = 0;i < questionBeans.size();i++){
            saveAllQuestionToCache(mContext,questionBeans.get(i));
        }
    }
    /**
     * Reads the same stored array as getAllQuestions, but as AnswerBean.QuestionListBean; an empty
     * store gives an empty list.
     */
    public static ArrayList<AnswerBean.QuestionListBean> getQLBAllQuestions(Context mContext) {
        ArrayList<AnswerBean.QuestionListBean> AllQuestionBeans = new ArrayList<>();
        SharedPreferences sp = mContext.getSharedPreferences(ALL_QUESTION_CONFIG_NAME, Context.MODE_PRIVATE);
        String json = sp.getString("AllQuestionBeans", "");
        if (TextUtils.isEmpty(json)) {
            return AllQuestionBeans;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<AnswerBean.QuestionListBean>>() {
        }.getType();
        AllQuestionBeans = gson.fromJson(json, type);
        return AllQuestionBeans;
    }

    /**
     * Runs the same last-match scan as getQuestionBean over the AnswerBean view of the array, and
     * returns an empty bean when no id matches.
     */
    public static AnswerBean.QuestionListBean getQLBQuestionBean(Context mContext,String questionId){
        AnswerBean.QuestionListBean bean = new AnswerBean.QuestionListBean();
        for(int i = 0;i < getQLBAllQuestions(mContext).size();i++){
            if(getQLBAllQuestions(mContext).get(i).getId().equals(questionId)){
                bean = getQLBAllQuestions(mContext).get(i);
            }
        }
        return bean;
    }

    /**
     * Works like saveAllQuestionToCache, appending an AnswerBean.QuestionListBean to the shared
     * array.
     */
    public static void saveQLBAllQuestionToCache(Context mContext, AnswerBean.QuestionListBean questionBean){
        ArrayList<AnswerBean.QuestionListBean> questionBeans;
        SharedPreferences sp = mContext.getSharedPreferences(ALL_QUESTION_CONFIG_NAME, Context.MODE_PRIVATE);
        String json = sp.getString("AllQuestionBeans", "");
        Gson gson = new Gson();
        SharedPreferences.Editor editor = sp.edit();
        if(!StringUtils.isEmpty(json)){
            Type type = new TypeToken<ArrayList<AnswerBean.QuestionListBean>>() {
            }.getType();
            questionBeans = gson.fromJson(json, type);
        }else {
            questionBeans = new ArrayList<>();
        }
        questionBeans.add(questionBean);
        editor.putString("AllQuestionBeans", gson.toJson(questionBeans));
        editor.apply();
    }

    /**
     * Logs and returns when nothing is stored; otherwise replaces matching ids and rebuilds the
     * array the same way as updateQuestionToCache.
     */
    public static void updateQLBAllQuestionToCache(Context mContext, AnswerBean.QuestionListBean questionBean){
        SharedPreferences sp = mContext.getSharedPreferences(ALL_QUESTION_CONFIG_NAME, Context.MODE_PRIVATE);
        String json = sp.getString("AllQuestionBeans", "");
        if (TextUtils.isEmpty(json)){
            Logger.d("AllQuestionBeans == null");
            return;
        }
        Gson gson = new Gson();
        ArrayList<AnswerBean.QuestionListBean> questionBeans;
        Type type = new TypeToken<ArrayList<AnswerBean.QuestionListBean>>() {
        }.getType();
        questionBeans = gson.fromJson(json, type);
        for(int i = 0;i < questionBeans.size();i++){
            if(questionBeans.get(i).getId().equals(questionBean.getId())){
                questionBeans.set(i, questionBean);
            }
        }
        clearPreference(mContext);
        for(int i = 0;i < questionBeans.size();i++){
            saveQLBAllQuestionToCache(mContext,questionBeans.get(i));
        }
    }
}
