/*
 * Loads a page of the user's live sessions, either from the network or from a stored response
 * string, and relays the outcome to a view. getLiveList tests connectivity first. When offline,
 * the view's error callback gets the no-network text and nothing is requested. When online,
 * GetLiveListMode receives the query values and a listener. getLiveListCacheData instead feeds a
 * saved string to analysisLiveListData. Both listeners forward five callbacks, loading, success,
 * failure, error and cache, to the view, and destroy() clears the view.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.GetLiveListMode;
import com.calbezo.yingxuetang.model.bean.LiveBean;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IGetLiveListMode;
import com.calbezo.yingxuetang.view.v_interface.IGetLiveListView;
import com.example.dawn.dawnsutils.NetWorkUtil;

import java.util.ArrayList;

/**
 * Description：我的直播列表
 */

public class GetLiveListPresenter {
    /**
     * Shared by the network path, the cache path and every call to them; set to null in destroy().
     */
    private IGetLiveListView iGetLiveListView;

    public GetLiveListPresenter(IGetLiveListView iGetLiveListView) {
        this.iGetLiveListView = iGetLiveListView;
    }

    /**
     * start and pageSize page the list, courseId and type filter it, and all are sent as strings.
     * When offline, nothing is requested and getLiveListOnError gets the no-network text.
     */
    public void getLiveList(Context context, String courseId, String token, String start, String pageSize, String type) {
        if (NetWorkUtil.getNetWorkType(context) == 0) {
            iGetLiveListView.getLiveListOnError(HTTPRequestPromptText.NO_NETWORK);
        } else {
            // The query values go to the model in the same order they are declared here, after the
            // listener.
            GetLiveListMode.getLiveList(new IGetLiveListMode() {
                @Override
                public void getLiveListOnLoading(String loading) {
                    // Each callback in this listener checks the view first, so a callback that
                    // fires after destroy() is dropped.
                    if (iGetLiveListView != null) {
                        iGetLiveListView.getLiveListOnLoading(loading);
                    }
                }

                @Override
                public void getLiveListOnSuccess(ArrayList<LiveBean> list) {
                    if (iGetLiveListView != null) {
                        iGetLiveListView.getLiveListOnSuccess(list);
                    }
                }

                @Override
                public void getLiveListOnFailure(String message) {
                    if (iGetLiveListView != null) {
                        iGetLiveListView.getLiveListOnFailure(message);
                    }
                }

                @Override
                public void getLiveListOnError(String error) {
                    if (iGetLiveListView != null) {
                        iGetLiveListView.getLiveListOnError(error);
                    }
                }

                @Override
                public void getLiveListOnCache(String cacheData) {
                    // cacheData reaches the view as a String, not as LiveBean objects.
                    if (iGetLiveListView != null) {
                        iGetLiveListView.getLiveListOnCache(cacheData);
                    }
                }
            }, courseId, token, start, pageSize, type);
        }
    }

    /**
     * Passes result to analysisLiveListData without a network check. These callbacks skip the null
     * check, so use this only while the view is attached.
     */
    public void getLiveListCacheData(String result) {
        // result goes to the parser unchanged. Whatever the parser yields reaches the view through
        // the same five methods that the network path uses.
        GetLiveListMode.analysisLiveListData(new IGetLiveListMode() {
            @Override
            public void getLiveListOnLoading(String loading) {
                iGetLiveListView.getLiveListOnLoading(loading);
            }

            @Override
            public void getLiveListOnSuccess(ArrayList<LiveBean> list) {
                iGetLiveListView.getLiveListOnSuccess(list);
            }

            @Override
            public void getLiveListOnFailure(String message) {
                iGetLiveListView.getLiveListOnFailure(message);
            }

            @Override
            public void getLiveListOnError(String error) {
                iGetLiveListView.getLiveListOnError(error);
            }

            @Override
            public void getLiveListOnCache(String cacheData) {
                iGetLiveListView.getLiveListOnCache(cacheData);
            }
        }, result);
    }

    public void destroy() {
        iGetLiveListView = null;
    }
}
