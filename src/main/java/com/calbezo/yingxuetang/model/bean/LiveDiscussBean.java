/*
 * Empty type with no fields or methods, so instances carry no data.
 */
package com.calbezo.yingxuetang.model.bean;

public class LiveDiscussBean {  // 讨论区
}
