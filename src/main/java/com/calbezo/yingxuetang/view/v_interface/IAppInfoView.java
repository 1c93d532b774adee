package com.calbezo.yingxuetang.view.v_interface;

/**
 * Callbacks for app info; success delivers a title and a content string.
 */
public interface IAppInfoView {
    void iAppInfoOnLoading(String msg);

    void iAppInfoOnSuccess(String title, String content);

    void iAppInfoOnError(String error);

    void iAppInfoOnFailure(String errorStr);
}
