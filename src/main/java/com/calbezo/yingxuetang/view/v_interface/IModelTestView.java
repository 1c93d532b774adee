/*
 * Callbacks for model tests with generic names: loading, onSuccess with a list of
 * TrueQuestionBean, onError and onFailure.
 */
package com.calbezo.yingxuetang.view.v_interface;

import com.calbezo.yingxuetang.model.bean.TrueQuestionBean;

import java.util.ArrayList;

public interface IModelTestView {

    void loading(String msg);

    void onSuccess(ArrayList<TrueQuestionBean> data);

    void onError(String error);

    void onFailure(String errorStr);
}
