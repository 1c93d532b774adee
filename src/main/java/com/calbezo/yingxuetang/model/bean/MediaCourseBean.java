/*
 * Empty type with no fields or methods, so instances carry no data.
 */
package com.calbezo.yingxuetang.model.bean;

public class MediaCourseBean {  // 课程播放时候的课程内容
}
