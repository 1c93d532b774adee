/*
 * Model test callbacks with generic names: success passes an ArrayList of TrueQuestionBean, and
 * the others each pass a message.
 */
package com.calbezo.yingxuetang.model.m_interface;

import com.calbezo.yingxuetang.model.bean.TrueQuestionBean;

import java.util.ArrayList;

public interface IModelTestMode {
    void loading(String msg);

    void onSuccess(ArrayList<TrueQuestionBean> beans);

    void onError(String msg);

    void onFailure(String msg);
}
