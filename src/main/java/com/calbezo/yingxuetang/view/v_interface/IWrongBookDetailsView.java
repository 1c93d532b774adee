/*
 * Callbacks for wrong book details with generic method names, where success delivers one
 * AnswerBean.
 */
package com.calbezo.yingxuetang.view.v_interface;

import com.calbezo.yingxuetang.model.bean.AnswerBean;

public interface IWrongBookDetailsView {
    void loading(String msg);

    void onSuccess(AnswerBean data);

    void onError(String error);

    void onFailure(String errorStr);
}
