/*
 * Keeps a wrong-answer notebook as one JSON array under the key "WrongQuestionBeans" in its own
 * SharedPreferences file, converted with Gson. Each save reads the whole array and lets
 * keepLastWrong insert, replace or drop the answered question. It then writes the whole array
 * back. Each read parses the whole array into a new list. The two getter/saver pairs differ only
 * in the element type Gson uses, QuestionBean or AnswerBean.QuestionListBean. Because both pairs
 * share the same key, a list saved through one pair can be read back through the other as the
 * other type.
 */
package com.calbezo.yingxuetang.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbezo.yingxuetang.model.bean.AnswerBean;
import com.calbezo.yingxuetang.model.bean.TrueQuestionBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题本的缓存类
 */

public class WrongQuestionCache {
    private static final String WRONG_QUESTION_CONFIG_NAME = "wrong_question_config_name";

    /**
     * 重新设置所有的变量
     */
    public static void clearPreference(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(WRONG_QUESTION_CONFIG_NAME, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }


    /**
     * 获取错题本中的所有题目
     */
    public static ArrayList<TrueQuestionBean.QuestionListBean.QuestionBean> getWrongQuestions(Context context) {
        // Starts empty, so a missing or empty stored string returns an empty list instead of null.
        ArrayList<TrueQuestionBean.QuestionListBean.QuestionBean> wrongQuestionBeans = new ArrayList<>();
        SharedPreferences sharedPreferences = context.getSharedPreferences(WRONG_QUESTION_CONFIG_NAME, 0);
        String wrongQuestionsJson = sharedPreferences.getString("WrongQuestionBeans", "");
        if (StringUtils.isEmpty(wrongQuestionsJson)) {
            return wrongQuestionBeans;
        } else {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds QuestionBean objects instead of generic maps.
            wrongQuestionBeans = gson.fromJson(wrongQuestionsJson, new TypeToken<ArrayList<TrueQuestionBean.QuestionListBean.QuestionBean>>() {}.getType());
            return wrongQuestionBeans;
        }
    }

    /**
     * 保存错题到错题本
     */
    public static void saveWrongQuestionToCache(Context context, TrueQuestionBean.QuestionListBean.QuestionBean wrongQuestionBean) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(WRONG_QUESTION_CONFIG_NAME, 0);
        ArrayList<TrueQuestionBean.QuestionListBean.QuestionBean> wrongQuestionBeans;
        // Every save reads, parses, updates and rewrites the full list, so its cost grows with the
        // list length.
        String wrongQuestionsJson = sharedPreferences.getString("WrongQuestionBeans", "");
        Gson gson = new Gson();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (!StringUtils.isEmpty(wrongQuestionsJson)) {
            wrongQuestionBeans = gson.fromJson(wrongQuestionsJson, new TypeToken<ArrayList<TrueQuestionBean.QuestionListBean.QuestionBean>>() {
            }.getType());
        } else {
            wrongQuestionBeans = new ArrayList<>();
        }

        // Passing a QuestionBean here compiles because QuestionBean is a subtype of
        // AnswerBean.QuestionListBean, which the bound on keepLastWrong requires.
        keepLastWrong(wrongQuestionBeans, wrongQuestionBean);
        editor.putString("WrongQuestionBeans", gson.toJson(wrongQuestionBeans));
        editor.apply();
    }


    /**
     * Each question stands in the list once, in its first place, with its last answer, and only while that answer
     * is wrong (a right one, status "1", takes it out).
     */
    private static <T extends AnswerBean.QuestionListBean> void keepLastWrong(List<T> wrongQuestionBeans, T question) {
        int i = 0;
        while (i < wrongQuestionBeans.size() && !wrongQuestionBeans.get(i).getId().equals(question.getId())) i++;
        if (i < wrongQuestionBeans.size()) wrongQuestionBeans.remove(i);
        // Inserting at i puts an updated question back in its old slot, or at the end when it is
        // new. Example: from [A, B, C], a wrong B gives [A, B', C], a right B gives [A, C], and a
        // wrong D gives [A, B, C, D].
        if (!"1".equals(question.getAnswerStatus())) wrongQuestionBeans.add(i, question);
    }

    /**
     * 获取错题本中的所有题目
     */
    public static ArrayList<AnswerBean.QuestionListBean> getQLBWrongQuestions(Context context) {
        ArrayList<AnswerBean.QuestionListBean> wrongQuestionBeans = new ArrayList<>();
        SharedPreferences sharedPreferences = context.getSharedPreferences(WRONG_QUESTION_CONFIG_NAME, 0);
        String wrongQuestionsJson = sharedPreferences.getString("WrongQuestionBeans", "");
        if (StringUtils.isEmpty(wrongQuestionsJson)) {
            return wrongQuestionBeans;
        } else {
            Gson gson = new Gson();
            // Same parse as getWrongQuestions, but Gson builds AnswerBean.QuestionListBean
            // objects.
            wrongQuestionBeans = gson.fromJson(wrongQuestionsJson, new TypeToken<ArrayList<AnswerBean.QuestionListBean>>() {}.getType());
            return wrongQuestionBeans;
        }
    }

    /**
     * 保存错题到错题本
     */
    public static void saveQLBWrongQuestionToCache(Context context, AnswerBean.QuestionListBean wrongQuestionBean) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(WRONG_QUESTION_CONFIG_NAME, 0);
        ArrayList<AnswerBean.QuestionListBean> wrongQuestionBeans;
        String wrongQuestionsJson = sharedPreferences.getString("WrongQuestionBeans", "");
        Gson gson = new Gson();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (!StringUtils.isEmpty(wrongQuestionsJson)) {
            wrongQuestionBeans = gson.fromJson(wrongQuestionsJson, new TypeToken<ArrayList<AnswerBean.QuestionListBean>>() {
            }.getType());
        } else {
            wrongQuestionBeans = new ArrayList<>();
        }

        // As above, the question is kept once with its last answer and the full list is written back.
        keepLastWrong(wrongQuestionBeans, wrongQuestionBean);
        editor.putString("WrongQuestionBeans", gson.toJson(wrongQuestionBeans));
        editor.apply();
    }


}
