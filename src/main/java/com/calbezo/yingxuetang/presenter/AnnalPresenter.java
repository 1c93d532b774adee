/*
 * Loads a page of AnnalBean entries for a course through AnnalMode and relays the results to an
 * IAnnalView. With a network type of 0, the view gets the NO_NETWORK error at once and no request
 * is made. Otherwise the course id, page, page size and token go to the model unchanged. Success,
 * failure and error results are delivered only while the view field is still set.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.AnnalMode;
import com.calbezo.yingxuetang.model.bean.AnnalBean;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IAnnalMode;
import com.calbezo.yingxuetang.view.v_interface.IAnnalView;
import com.example.dawn.dawnsutils.NetWorkUtil;

import java.util.ArrayList;

public class AnnalPresenter {

    /**
     * The null checks in the callbacks rely on destroy clearing this field.
     */
    private IAnnalView iAnnalView;

    public AnnalPresenter(IAnnalView iAnnalView) {
        this.iAnnalView = iAnnalView;
    }

    /**
     * currentPage and size arrive as strings and are handed straight to the model. This method
     * does no paging arithmetic or range check of its own.
     */
    public void getAnnal(Context context, String courseId, String currentPage, String size, String token) {
        if (NetWorkUtil.getNetWorkType(context) == 0) {
            iAnnalView.getAnnalsOnError(HTTPRequestPromptText.NO_NETWORK);
        } else {
            AnnalMode.getAnnalData(new IAnnalMode() {
                @Override
                public void getAnnalsOnLoading(String msg) {
                    iAnnalView.getAnnalsOnLoading(msg);
                }

                @Override
                public void getAnnalsOnSuccess(ArrayList<AnnalBean> annalBeans) {
                    if (iAnnalView != null) {
                        iAnnalView.getAnnalsOnSuccess(annalBeans);
                    }
                }

                @Override
                public void getAnnalsOnFailure(String msg) {
                    if (iAnnalView != null) {
                        iAnnalView.getAnnalsOnFailure(msg);
                    }
                }

                @Override
                public void getAnnalsOnError(String msg) {
                    if (iAnnalView != null) {
                        iAnnalView.getAnnalsOnError(msg);
                    }
                }
            }, courseId, currentPage, size, token);
        }
    }

    /**
     * Releases the view, so later callbacks are dropped.
     */
    public void destroy() {
        this.iAnnalView = null;
    }
}
