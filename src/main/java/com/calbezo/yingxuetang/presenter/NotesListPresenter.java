/*
 * Loads the notes list through NotesListMode and relays loading, success, failure and error to the
 * view. A network type of 0 gives the view HTTPRequestPromptText.NO_NETWORK and skips the model.
 * Notes arrive as MultiItemEntity items, so one list can hold several row types for a multi-type
 * adapter. destroy nulls the view; only the success, failure and error callbacks guard against
 * that.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calbezo.yingxuetang.model.NotesListMode;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.INotesMode;
import com.calbezo.yingxuetang.view.v_interface.INotesView;
import com.example.dawn.dawnsutils.NetWorkUtil;

import java.util.ArrayList;

/**************************************
 * >>  笔记列表的 Presenter
 **************************************/
public class NotesListPresenter {
    /**
     * Set in the constructor, nulled by destroy.
     */
    private INotesView iNotesView;

    public NotesListPresenter(INotesView iNotesView) {
        this.iNotesView = iNotesView;
    }

    /**
     * The model receives token, courseId, type in that order, not in this method's parameter
     * order.
     */
    public void getNotesList(Context context, String type, String token, String courseId){
        if (NetWorkUtil.getNetWorkType(context) == 0){
            iNotesView.notesListOnError(HTTPRequestPromptText.NO_NETWORK);
        } else {
            NotesListMode.getNotesData(new INotesMode() {
                @Override
                public void loading(String message) {
                    // Loading is forwarded without a null check.
                    iNotesView.loading(message);
                }

                @Override
                public void notesListOnSuccess(ArrayList<MultiItemEntity> list) {
                    // The mixed-type list is handed to the view unchanged.
                    if (iNotesView != null) iNotesView.notesListOnSuccess(list);
                }

                @Override
                public void notesListOnFailure(String message) {
                    if (iNotesView != null) iNotesView.notesListOnFailure(message);
                }

                @Override
                public void notesListOnError(String message) {
                    if (iNotesView != null) iNotesView.notesListOnError(message);
                }
            },token,courseId,type);
        }

    }

    /**
     * Replies after this are dropped by every callback except loading.
     */
    public void destroy(){
        iNotesView = null;
    }
}
