/*
 * Notes list callbacks: success delivers an ArrayList of MultiItemEntity for a mixed-type list,
 * while loading, error and failure each take a message.
 */
package com.calbezo.yingxuetang.model.m_interface;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public interface INotesMode {
    void loading(String msg);

    void notesListOnSuccess(ArrayList<MultiItemEntity> multiItemEntities);

    void notesListOnError(String msg);

    void notesListOnFailure(String msg);
}
