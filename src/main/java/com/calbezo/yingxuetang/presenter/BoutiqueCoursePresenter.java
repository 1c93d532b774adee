/*
 * Supplies course items for a boutique course screen in two ways. getBoutiqueData asks
 * BoutiqueCourseMode for fresh data over the network, while getBoutiqueCacheData hands an already
 * held result string to BoutiqueCourseMode.dataAnalysis for parsing. Both paths report through the
 * same five IBoutiqueCourseMode callbacks, including a cache callback, and deliver a list of
 * MultiItemEntity on success. Both also share the single view field that destroy clears.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calbezo.yingxuetang.model.BoutiqueCourseMode;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IBoutiqueCourseMode;
import com.calbezo.yingxuetang.view.v_interface.IBoutiqueCourseView;
import com.example.dawn.dawnsutils.NetWorkUtil;

import java.util.ArrayList;

public class BoutiqueCoursePresenter {
    /**
     * Both loading paths read this field, and destroy sets it to null.
     */
    private IBoutiqueCourseView iBoutiqueCourseView;

    public BoutiqueCoursePresenter(IBoutiqueCourseView iBoutiqueCourseView) {
        this.iBoutiqueCourseView = iBoutiqueCourseView;
    }

    /**
     * Type 0 reports the shared no-network error and starts no request. courseId is passed to the
     * model as a string.
     */
    public void getBoutiqueData(Context context, String token, String courseId) {
        if (NetWorkUtil.getNetWorkType(context) == 0) {
            iBoutiqueCourseView.getBoutiqueCourseOnError(HTTPRequestPromptText.NO_NETWORK);
        } else {
            BoutiqueCourseMode.getBoutiqueData(new IBoutiqueCourseMode() {


                @Override
                public void getBoutiqueCourseOnCache(String msg) {
                    if (iBoutiqueCourseView != null) iBoutiqueCourseView.getBoutiqueCourseOnCache(msg);
                }

                @Override
                public void getBoutiqueCourseOnLoading(String msg) {
                    iBoutiqueCourseView.getBoutiqueCourseOnLoading(msg);
                }

                @Override
                public void getBoutiqueCourseOnSuccess(ArrayList<MultiItemEntity> data) {
                    if (iBoutiqueCourseView != null) iBoutiqueCourseView.getBoutiqueCourseOnSuccess(data);
                }

                @Override
                public void getBoutiqueCourseOnFailure(String msg) {
                    if (iBoutiqueCourseView != null) iBoutiqueCourseView.getBoutiqueCourseOnFailure(msg);
                }

                @Override
                public void getBoutiqueCourseOnError(String msg) {
                    if (iBoutiqueCourseView != null) iBoutiqueCourseView.getBoutiqueCourseOnError(msg);
                }

            }, token, courseId);
        }
    }

    /**
     * Takes no context and makes no network check. result goes straight to
     * BoutiqueCourseMode.dataAnalysis, so this can run while offline.
     */
    public void getBoutiqueCacheData(String result) {
        // Unlike getBoutiqueData, these callbacks call the view without a null check. The view
        // must therefore still be attached, with destroy not yet called, when this runs and while
        // dataAnalysis reports back.
        BoutiqueCourseMode.dataAnalysis(new IBoutiqueCourseMode() {

            @Override
            public void getBoutiqueCourseOnCache(String msg) {
                iBoutiqueCourseView.getBoutiqueCourseOnCache(msg);
            }

            @Override
            public void getBoutiqueCourseOnLoading(String msg) {
                iBoutiqueCourseView.getBoutiqueCourseOnLoading(msg);
            }

            @Override
            public void getBoutiqueCourseOnSuccess(ArrayList<MultiItemEntity> data) {
                iBoutiqueCourseView.getBoutiqueCourseOnSuccess(data);
            }

            @Override
            public void getBoutiqueCourseOnFailure(String msg) {
                iBoutiqueCourseView.getBoutiqueCourseOnFailure(msg);
            }

            @Override
            public void getBoutiqueCourseOnError(String msg) {
                iBoutiqueCourseView.getBoutiqueCourseOnError(msg);
            }

        }, result);
    }

    /**
     * release memory
     */
    public void destroy() {
        this.iBoutiqueCourseView = null;
    }
}
