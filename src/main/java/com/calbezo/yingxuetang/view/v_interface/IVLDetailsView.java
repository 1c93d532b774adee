/*
 * Callbacks for VL details, where success delivers one VideoBean and the loading method is
 * declared last.
 */
package com.calbezo.yingxuetang.view.v_interface;

import com.calbezo.yingxuetang.model.bean.VideoBean;

public interface IVLDetailsView {
    void iVLDetailsOnSuccess(VideoBean data);

    void iVLDetailsOnError(String error);

    void iVLDetailsOnFailure(String errorStr);

    void iVLDetailsLoading(String msg);
}
