/*
 * Loads a page of the user's favourited questions as multi-type list items and forwards them to a
 * view. getData tests connectivity first. When offline, the view's error callback gets the
 * no-network text and the model is not called. Online, FavoritesQuestionMode receives a listener
 * that relays loading, success, failure and error to the view, plus the six query values in the
 * order they are declared. destroy() clears the shared view reference, so guarded callbacks that
 * fire afterwards do nothing.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calbezo.yingxuetang.model.FavoritesQuestionMode;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IFavoritesQuestionMode;
import com.calbezo.yingxuetang.view.v_interface.IFavoritesQuestionView;
import com.example.dawn.dawnsutils.NetWorkUtil;

import java.util.ArrayList;

/**
 * Description：我的收藏题目列表
 */

public class FavoritesQuestionPresenter {
    /**
     * One view serves every request started from this presenter, so a second getData call reports
     * to the same view.
     */
    private IFavoritesQuestionView iFavoritesQuestionView;

    public FavoritesQuestionPresenter(IFavoritesQuestionView iFavoritesQuestionView) {
        this.iFavoritesQuestionView = iFavoritesQuestionView;
    }

    /**
     * courseId may be null and is passed through as is. start and pageSize are paging values sent
     * as strings and are not parsed here. When offline, nothing is requested and only
     * questionOnError fires, with the no-network text.
     */
    public void getData(Context context, @Nullable String courseId, String userId, String token, String type, String start, String pageSize) {
        if (NetWorkUtil.getNetWorkType(context) == 0) {
            iFavoritesQuestionView.questionOnError(HTTPRequestPromptText.NO_NETWORK);
        } else {
            FavoritesQuestionMode.getFavoritesQuestionData(new IFavoritesQuestionMode() {
                @Override
                public void questionOnLoading(String msg) {
                    iFavoritesQuestionView.questionOnLoading(msg);
                }

                @Override
                public void questionOnSuccess(ArrayList<MultiItemEntity> beanList) {
                    // The list holds MultiItemEntity items, so a single list can carry rows of
                    // different item types to the view's adapter.
                    if (iFavoritesQuestionView != null) iFavoritesQuestionView.questionOnSuccess(beanList);
                }

                @Override
                public void questionOnFailure(String msg) {
                    if (iFavoritesQuestionView != null) iFavoritesQuestionView.questionOnFailure(msg);
                }

                @Override
                public void questionOnError(String error) {
                    if (iFavoritesQuestionView != null) iFavoritesQuestionView.questionOnError(error);
                }
            }, courseId, userId, token, type, start, pageSize);
        }
    }

    public void destroy(){
        iFavoritesQuestionView=null;
    }
}
