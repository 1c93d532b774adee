package com.calbezo.yingxuetang.model.m_interface;

/**
 * App info callbacks; success passes two strings, the first named oppInfo.
 */
public interface IAppInfoMode {
    void iAppInfoOnLoading(String msg);

    void iAppInfoOnSuccess(String oppInfo, String str);

    void iAppInfoOnError(String msg);

    void iAppInfoOnFailure(String msg);
}
