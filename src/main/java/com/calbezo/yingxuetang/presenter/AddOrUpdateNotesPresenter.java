/*
 * Forwards a request to add or update a note from a view to AddOrUpdateNotesMode, and relays the
 * model's loading, success, failure and error callbacks back to the view. A network type of 0
 * skips the model and sends the shared NO_NETWORK prompt to the view's error callback. The view
 * reference is the only state. destroy clears it, so later success, failure and error results are
 * dropped instead of reaching a released view.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.AddOrUpdateNotesMode;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IAddOrUpdateNotesMode;
import com.calbezo.yingxuetang.view.v_interface.IAddOrUpdateNotesView;
import com.example.dawn.dawnsutils.NetWorkUtil;

public class AddOrUpdateNotesPresenter {

    /**
     * Set once in the constructor and nulled by destroy. The anonymous callbacks below check it
     * when a result arrives.
     */
    private IAddOrUpdateNotesView iAddOrUpdateNotesView;

    public AddOrUpdateNotesPresenter(IAddOrUpdateNotesView iAddOrUpdateNotesView) {
        this.iAddOrUpdateNotesView = iAddOrUpdateNotesView;
    }

    /**
     * The five request strings go to the model in the same order, and this method neither checks
     * nor changes them.
     */
    public void addOrUpdateNotes(Context context, String targetId, String courseId, String type, String content, String token) {
        if (NetWorkUtil.getNetWorkType(context) == 0) {
            iAddOrUpdateNotesView.addOrUpdateNotesOnError(HTTPRequestPromptText.NO_NETWORK);
        } else {
            AddOrUpdateNotesMode.addOrUpdateNotes(new IAddOrUpdateNotesMode() {
                @Override
                public void addOrUpdateNotesOnLoading(String msg) {
                    iAddOrUpdateNotesView.addOrUpdateNotesOnLoading(msg);
                }

                @Override
                public void addOrUpdateNotesOnSuccess(String notesId) {
                    if (iAddOrUpdateNotesView != null) {
                        iAddOrUpdateNotesView.addOrUpdateNotesOnSuccess(notesId);
                    }
                }

                @Override
                public void addOrUpdateNotesOnFailure(String msg) {
                    if (iAddOrUpdateNotesView != null) {
                        iAddOrUpdateNotesView.addOrUpdateNotesOnFailure(msg);
                    }
                }

                @Override
                public void addOrUpdateNotesOnError(String msg) {
                    if (iAddOrUpdateNotesView != null) {
                        iAddOrUpdateNotesView.addOrUpdateNotesOnError(msg);
                    }
                }
            }, targetId, courseId, type, content, token);
        }
    }

    public void destroy() {
        this.iAddOrUpdateNotesView = null;
    }
}
