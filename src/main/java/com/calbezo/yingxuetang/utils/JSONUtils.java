/*
 * Builds the request body for submitting answers: one JSON object per answered question, collected
 * in an array under the key json.
 */
package com.calbezo.yingxuetang.utils;

import com.calbezo.yingxuetang.model.bean.TestQuestionBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONUtils {

    public static String getUserAnswerJson(String userId, String courseId, String knowFirst,
                                           String knowSecond, List<TestQuestionBean> answers) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < answers.size(); i++) {
                JSONObject j = new JSONObject();
                j.put("userId", userId);
                j.put("courseId", courseId);
                j.put("knowFirst", knowFirst);
                j.put("knowSecond", knowSecond);
                j.put("quesId", answers.get(i).getId());
                String quesType = answers.get(i).getQuesType();
                // answerStatus is sent only for question types 1, 2 and 3.
                if ("1".equals(quesType) || "2".equals(quesType) || "3".equals(quesType)) {
                    j.put("answerStatus", answers.get(i).getAnswerStatus());
                }
                JSONArray ar = new JSONArray();
                // The comma-separated answer list becomes a string array, e.g. A,C gives
                // ["A","C"]; an empty string gives [""].
                String[] split = answers.get(i).getAnswerList().split(",");
                for (String aSplit : split) {
                    ar.put(aSplit);
                }
                j.put("userAnswer", ar);
                jsonArray.put(j);
                // Puts the same array again on each pass. With an empty answer list the key is
                // never set, and the result is {}.
                jsonObject.put("json", jsonArray);
            }
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
