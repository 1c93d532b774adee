/*
 * Declares one static, parameterless method whose body does nothing.
 */
package com.calbezo.yingxuetang.model;

public class DownLoadVideoMode {

    public static void downLoadVideo() {
    }
}
