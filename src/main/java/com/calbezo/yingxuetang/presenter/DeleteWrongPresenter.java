/*
 * Deletes a question from a course's wrong-question list through DeleteWrongMode and reports the
 * outcome to an IDeleteWrongView. Besides the ids and token, the caller passes a list position.
 * The success callback receives a position from the model together with the message, so the view
 * can match the result to the item it asked about. Offline calls go straight to the error callback
 * with the NO_NETWORK prompt.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.DeleteWrongMode;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IDeleteWrongMode;
import com.calbezo.yingxuetang.view.v_interface.IDeleteWrongView;
import com.example.dawn.dawnsutils.NetWorkUtil;

public class DeleteWrongPresenter {
    private IDeleteWrongView iDeleteWrongView;

    public DeleteWrongPresenter(IDeleteWrongView iDeleteWrongView) {
        this.iDeleteWrongView = iDeleteWrongView;
    }

    /**
     * 删除错题
     *
     * @param context Context
     */
    public void deleteWrong(Context context, String courseId, String questionId, String token, int position) {
        if (NetWorkUtil.getNetWorkType(context) == 0) {// 无网络
            this.iDeleteWrongView.deleteWrongOnError(HTTPRequestPromptText.NO_NETWORK);
        } else {
            DeleteWrongMode.deleteWrong(new IDeleteWrongMode() {

                @Override
                public void deleteWrongOnLoading(String msg) {
                    iDeleteWrongView.deleteWrongOnLoading(msg);
                }

                @Override
                public void deleteWrongOnSuccess(String msg, int position) {
                    if (iDeleteWrongView != null) iDeleteWrongView.deleteWrongOnSuccess(msg, position);
                }

                @Override
                public void deleteWrongOnFailure(String msg) {
                    if (iDeleteWrongView != null) iDeleteWrongView.deleteWrongOnFailure(msg);
                }

                @Override
                public void deleteWrongOnError(String msg) {
                    if (iDeleteWrongView != null) iDeleteWrongView.deleteWrongOnError(msg);
                }

            }, courseId, questionId, token, position);
        }
    }

    /**
     * 释放内存
     */
    public void destroy() {
        this.iDeleteWrongView = null;
    }
}
