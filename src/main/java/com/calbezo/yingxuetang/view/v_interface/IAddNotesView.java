/*
 * Callbacks for adding notes: loading with a message, success with a list of VideoBean, and
 * separate error and failure strings.
 */
package com.calbezo.yingxuetang.view.v_interface;

import com.calbezo.yingxuetang.model.bean.VideoBean;

import java.util.ArrayList;

public interface IAddNotesView {
    void addNotesOnLoading(String msg);

    void addNotesOnSuccess(ArrayList<VideoBean> data);

    void addNotesOnError(String error);

    void addNotesOnFailure(String errorStr);

}
