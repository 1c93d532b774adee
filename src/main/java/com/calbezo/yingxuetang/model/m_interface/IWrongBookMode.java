/*
 * Wrong book callbacks: success delivers an ArrayList of MultiItemEntity for a mixed-type list,
 * while loading, error and failure each take a message.
 */
package com.calbezo.yingxuetang.model.m_interface;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public interface IWrongBookMode {
    void loading(String msg);

    void onSuccess(ArrayList<MultiItemEntity> multiItemEntities);

    void onError(String msg);

    void onFailure(String msg);
}
