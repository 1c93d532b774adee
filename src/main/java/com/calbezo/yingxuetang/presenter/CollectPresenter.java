/*
 * Adds or removes a collected item through CollectMode, with the action string choosing between
 * the two. Results go to the matching add or delete callbacks of an ICollectView, and one loading
 * callback serves both actions. Offline calls are answered directly by the view's add or delete
 * error callback with a literal prompt string. Success, failure and error results are passed on
 * only while the view field is set.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.CollectMode;
import com.calbezo.yingxuetang.model.m_interface.ICollectMode;
import com.calbezo.yingxuetang.view.v_interface.ICollectView;
import com.example.dawn.dawnsutils.NetWorkUtil;

public class CollectPresenter {

    private ICollectView iCollectView;

    public CollectPresenter(ICollectView iCollectView) {
        this.iCollectView = iCollectView;
    }

    public void addAndDelCollect(Context context, String userId, String targetId,
                                 String courseId, String action, String token, String type) {
        if (NetWorkUtil.getNetWorkType(context) == 0) {
            // Only the exact string "add" selects the add error callback; any other action value
            // gets the delete error. A null action throws here, because equals is called on it.
            if (action.equals("add")) {
                iCollectView.addCollectOnError("请求失败，请检查网络环境！");
            } else {
                iCollectView.delCollectOnError("请求失败，请检查网络环境！");
            }
        } else {
            // When online, CollectMode decides whether the add or the delete callbacks fire. This
            // branch does not look at action.
            CollectMode.addAndDelCollect(new ICollectMode() {
                @Override
                public void addAndCollectOnLoading(String msg) {
                    iCollectView.addAndCollectOnLoading(msg);
                }

                @Override
                public void addCollectOnSuccess(String msg) {
                    if (iCollectView != null) iCollectView.addCollectOnSuccess(msg);
                }

                @Override
                public void addCollectOnFailure(String msg) {
                    if (iCollectView != null) iCollectView.addCollectOnFailure(msg);
                }

                @Override
                public void addCollectOnError(String msg) {
                    if (iCollectView != null) iCollectView.addCollectOnError(msg);
                }

                @Override
                public void delCollectOnSuccess(String msg) {
                    if (iCollectView != null) iCollectView.delCollectOnSuccess(msg);
                }

                @Override
                public void delCollectOnFailure(String msg) {
                    if (iCollectView != null) iCollectView.delCollectOnFailure(msg);
                }

                @Override
                public void delCollectOnError(String msg) {
                    if (iCollectView != null) iCollectView.delCollectOnError(msg);
                }
            }, userId, targetId, courseId, action, token, type);
        }
    }

    public void destroy() {
        iCollectView = null;
    }
}
