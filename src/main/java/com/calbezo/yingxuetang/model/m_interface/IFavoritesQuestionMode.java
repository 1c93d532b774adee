/*
 * Callbacks for loading favorite questions: success delivers an ArrayList of MultiItemEntity for a
 * mixed-type list, and the others each take a message.
 */
package com.calbezo.yingxuetang.model.m_interface;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public interface IFavoritesQuestionMode {
    void questionOnLoading(String msg);

    void questionOnSuccess(ArrayList<MultiItemEntity> multiItemEntities);

    void questionOnError(String msg);

    void questionOnFailure(String msg);
}
