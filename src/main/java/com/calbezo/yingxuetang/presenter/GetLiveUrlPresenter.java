/*
 * Asks the server for the address of a live session and passes it to a view. getLiveUrl reports
 * the no-network text through the view's error callback when the network type is 0 and does
 * nothing else. When online, GetLiveUrlMode gets id, type and token together with a listener. On
 * success the listener delivers the address as a plain string. destroy() ends delivery for the
 * guarded callbacks by clearing the view.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.GetLiveUrlMode;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IGetLiveUrlMode;
import com.calbezo.yingxuetang.view.v_interface.IGetLiveUrlView;
import com.example.dawn.dawnsutils.NetWorkUtil;

/**
 * Description：获取直播网址
 */

public class GetLiveUrlPresenter {
    /**
     * Cleared by destroy(). The success, failure and error relays below skip the view once it is
     * null.
     */
    private IGetLiveUrlView iGetLiveUrlView;

    public GetLiveUrlPresenter(IGetLiveUrlView iGetLiveUrlView) {
        this.iGetLiveUrlView = iGetLiveUrlView;
    }

    /**
     * Asks for the live address of id, of the given type. When offline, no request is made and
     * getLiveUrlOnError gets the no-network text. Otherwise each model callback maps one to one
     * onto the view.
     */
    public void getLiveUrl(Context context, String id, String type, String token) {
        if (NetWorkUtil.getNetWorkType(context) == 0) {
            iGetLiveUrlView.getLiveUrlOnError(HTTPRequestPromptText.NO_NETWORK);
        } else {
            GetLiveUrlMode.getLiveUrl(new IGetLiveUrlMode() {
                @Override
                public void getLiveUrlOnLoading(String loading) {
                    iGetLiveUrlView.getLiveUrlOnLoading(loading);
                }

                @Override
                public void getLiveUrlOnSuccess(String url) {
                    // url is passed on as received, with no parsing or checks here.
                    if (iGetLiveUrlView != null) iGetLiveUrlView.getLiveUrlOnSuccess(url);
                }

                @Override
                public void getLiveUrlOnFailure(String message) {
                    if (iGetLiveUrlView != null) iGetLiveUrlView.getLiveUrlOnFailure(message);
                }

                @Override
                public void getLiveUrlOnError(String error) {
                    if (iGetLiveUrlView != null) iGetLiveUrlView.getLiveUrlOnError(error);
                }
            }, id, type, token);
        }
    }

    public void destroy() {
        iGetLiveUrlView = null;
    }
}
