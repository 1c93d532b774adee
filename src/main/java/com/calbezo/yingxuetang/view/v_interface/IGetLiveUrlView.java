/*
 * Callbacks for fetching a live URL, where success delivers it as a String.
 */
package com.calbezo.yingxuetang.view.v_interface;

public interface IGetLiveUrlView {
    void getLiveUrlOnLoading(String msg);

    void getLiveUrlOnSuccess(String data);

    void getLiveUrlOnError(String error);

    void getLiveUrlOnFailure(String errorStr);
}
