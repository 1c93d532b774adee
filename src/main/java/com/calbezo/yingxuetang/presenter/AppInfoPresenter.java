/*
 * Requests an app information entry, selected by a type string, through AppInfoMode and passes the
 * outcome to an IAppInfoView. The four model callbacks map one to one onto the view methods of the
 * same names. Success, failure and error each check the view field first. destroy sets that field
 * to null, so a result that arrives after the screen is torn down is ignored.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.AppInfoMode;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IAppInfoMode;
import com.calbezo.yingxuetang.view.v_interface.IAppInfoView;
import com.example.dawn.dawnsutils.NetWorkUtil;

public class AppInfoPresenter {

    /**
     * This is the only state; it is assigned in the constructor and cleared by destroy.
     */
    private IAppInfoView iAppInfoView;

    public AppInfoPresenter(IAppInfoView iAppInfoView) {
        this.iAppInfoView = iAppInfoView;
    }

    /**
     * When offline (network type 0), the no-network error is reported without a request. The
     * success callback returns the title and then the content that AppInfoMode fetched for type.
     */
    public void getAppInfo(Context context, String type) {
        if (NetWorkUtil.getNetWorkType(context) == 0) {
            iAppInfoView.iAppInfoOnError(HTTPRequestPromptText.NO_NETWORK);
        } else {
            AppInfoMode.getAppInfo(new IAppInfoMode() {
                @Override
                public void iAppInfoOnLoading(String msg) {
                    iAppInfoView.iAppInfoOnLoading(msg);
                }

                @Override
                public void iAppInfoOnSuccess(String title, String content) {
                    if (iAppInfoView != null) {
                        iAppInfoView.iAppInfoOnSuccess(title, content);
                    }
                }

                @Override
                public void iAppInfoOnFailure(String msg) {
                    if (iAppInfoView != null) {
                        iAppInfoView.iAppInfoOnFailure(msg);
                    }
                }

                @Override
                public void iAppInfoOnError(String msg) {
                    if (iAppInfoView != null) {
                        iAppInfoView.iAppInfoOnError(msg);
                    }
                }
            }, type);
        }
    }

    /**
     * After this call, success, failure and error results from any pending request are discarded.
     */
    public void destroy() {
        iAppInfoView = null;
    }
}
