/*
 * Callbacks for the VL details request: success passes one VideoBean, and loading, error and
 * failure each pass a message.
 */
package com.calbezo.yingxuetang.model.m_interface;

import com.calbezo.yingxuetang.model.bean.VideoBean;

public interface IVLDetailsMode {
    void iVLDetailsLoading(String msg);

    void iVLDetailsOnSuccess(VideoBean videoBean);

    void iVLDetailsOnError(String msg);

    void iVLDetailsOnFailure(String msg);
}
