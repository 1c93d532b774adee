/*
 * Fetches video notes and passes the model's reply to a view. getNotesData checks connectivity
 * first. With a network type of 0, it calls the view's error callback with the no-network text and
 * stops. When online, GetNotesData receives token, courseId, targetId and type with a listener
 * whose three callbacks forward to the view while it is set. destroy() clears the view.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.GetNotesData;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IGetNotesDataMode;
import com.calbezo.yingxuetang.view.v_interface.IGetNotesDataView;
import com.example.dawn.dawnsutils.NetWorkUtil;

/**
 * Description：视频笔记
 */

public class GetNotesDataPresenter {
    /**
     * Set in the constructor, set to null by destroy(), and read by each callback when it fires.
     */
    private IGetNotesDataView iGetNotesDataView;

    public GetNotesDataPresenter(IGetNotesDataView iGetNotesDataView) {
        this.iGetNotesDataView = iGetNotesDataView;
    }

    /**
     * Fetches notes for targetId in courseId, of the given type. When offline, getNDOnError gets
     * the no-network text. This flow has no loading callback, and success carries a single string.
     */
    public void getNotesData(Context context, String token, String courseId, String targetId, String type) {
        if (NetWorkUtil.getNetWorkType(context) == 0) {
            iGetNotesDataView.getNDOnError(HTTPRequestPromptText.NO_NETWORK);
        } else {
            GetNotesData.getNotesData(new IGetNotesDataMode() {
                @Override
                public void getNDOnSuccess(String msg) {
                    // msg is forwarded unparsed, so any decoding of the notes is left to the view.
                    if (iGetNotesDataView != null) iGetNotesDataView.getNDOnSuccess(msg);
                }

                @Override
                public void getNDOnFailure(String msg) {
                    if (iGetNotesDataView != null) iGetNotesDataView.getNDOnFailure(msg);
                }
                @Override
                public void getNDOnError(String error) {
                    if (iGetNotesDataView != null) iGetNotesDataView.getNDOnError(error);
                }
            }, token, courseId, targetId,type);
        }
    }

    public void destroy() {
        iGetNotesDataView = null;
    }
}
