/*
 * Callbacks for fetching a live URL; every callback, success included, receives a single String.
 */
package com.calbezo.yingxuetang.model.m_interface;

public interface IGetLiveUrlMode {
    void getLiveUrlOnLoading(String msg);

    void getLiveUrlOnSuccess(String msg);

    void getLiveUrlOnError(String msg);

    void getLiveUrlOnFailure(String msg);
}
