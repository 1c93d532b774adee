/*
 * Maps a question type id to its display label: ids 1 through 6 each have a fixed label, and any
 * other id gets the fallback label from the default branch.
 */
package com.calbezo.yingxuetang.utils;

public class ExamUtil {
  public static String parseTypeIdToStr(int questionTypeId) {
    String questionType = "";
    switch (questionTypeId) {
      case 1:
        questionType = "单项选择题";
        break;
      case 2:
        questionType = "不定项选择题";
        break;
      case 3:
        questionType = "判断题";
        break;
      case 4:
        questionType = "案例题";
        break;
      case 5:
        questionType = "简答题";
        break;
      case 6:
        questionType = "论述题";
        break;
      default:
        questionType = "未知";
        break;
    }
    return questionType;
  }
}
