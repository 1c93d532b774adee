/*
 * Callbacks for favorite questions, where success delivers MultiItemEntity items and loading,
 * error and failure each take a string.
 */
package com.calbezo.yingxuetang.view.v_interface;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public interface IFavoritesQuestionView {
    void questionOnLoading(String msg);

    void questionOnSuccess(ArrayList<MultiItemEntity> data);

    void questionOnError(String error);

    void questionOnFailure(String errorStr);
}
