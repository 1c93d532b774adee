/*
 * Asks DailyTrainingCollectionMode whether a question is in a user's collection, and passes the
 * boolean answer, or a failure or error message, to an IDailyTrainingCollectionView. This path has
 * no loading callback. A network type of 0 sends a literal prompt to the error callback without
 * contacting the model. Each of the three model callbacks is ignored once destroy has cleared the
 * view.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.DailyTrainingCollectionMode;
import com.calbezo.yingxuetang.model.m_interface.IDailyTrainingCollectionMode;
import com.calbezo.yingxuetang.view.v_interface.IDailyTrainingCollectionView;
import com.example.dawn.dawnsutils.NetWorkUtil;

public class DailyTrainingCollectionPresenter {
    private IDailyTrainingCollectionView iDailyTrainingCollectionView;

    public DailyTrainingCollectionPresenter(IDailyTrainingCollectionView iDailyTrainingCollectionView) {
        this.iDailyTrainingCollectionView = iDailyTrainingCollectionView;
    }

    /**
     * questionId comes before userId, both here and in the model call.
     */
    public void isCollection(Context context, String questionId, String userId) {
        if (NetWorkUtil.getNetWorkType(context) == 0) {
            iDailyTrainingCollectionView.collectionOnError("请求失败，请检查网络环境！");
        } else {
            DailyTrainingCollectionMode.isCollection(new IDailyTrainingCollectionMode() {
                @Override
                public void isCollectionOnSuccess(boolean isCollection) {
                    if (iDailyTrainingCollectionView != null) iDailyTrainingCollectionView.isCollectionOnSuccess(isCollection);
                }

                @Override
                public void isCollectionOnFailure(String msg) {
                    if (iDailyTrainingCollectionView != null) iDailyTrainingCollectionView.isCollectionOnFailure(msg);
                }

                @Override
                public void collectionOnError(String msg) {
                    if (iDailyTrainingCollectionView != null) iDailyTrainingCollectionView.collectionOnError(msg);
                }
            }, questionId, userId);
        }
    }

    public void destroy() {
        iDailyTrainingCollectionView = null;
    }
}
