/*
 * Callbacks for the notes list, where success delivers MultiItemEntity items while loading keeps a
 * generic name.
 */
package com.calbezo.yingxuetang.view.v_interface;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public interface INotesView {
    void loading(String msg);

    void notesListOnSuccess(ArrayList<MultiItemEntity> data);

    void notesListOnError(String error);

    void notesListOnFailure(String errorStr);
}
