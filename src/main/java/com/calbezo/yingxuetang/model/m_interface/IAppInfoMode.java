package com.calbezo.yingxuetang.model.m_interface;

/**
 * App info callbacks; success passes two strings, the title and then the content.
 */
public interface IAppInfoMode {
    void iAppInfoOnLoading(String msg);

    void iAppInfoOnSuccess(String title, String content);

    void iAppInfoOnError(String msg);

    void iAppInfoOnFailure(String msg);
}
