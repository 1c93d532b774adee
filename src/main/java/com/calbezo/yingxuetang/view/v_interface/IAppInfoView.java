package com.calbezo.yingxuetang.view.v_interface;

/**
 * Callbacks for app info; success delivers a url and a version.
 */
public interface IAppInfoView {
    void iAppInfoOnLoading(String msg);

    void iAppInfoOnSuccess(String url, String version);

    void iAppInfoOnError(String error);

    void iAppInfoOnFailure(String errorStr);
}
