/*
 * Callbacks for QA details, where success delivers one QADetailsBean.
 */
package com.calbezo.yingxuetang.view.v_interface;

import com.calbezo.yingxuetang.model.bean.QADetailsBean;

public interface IQADetailsView {

    void loading(String msg);

    void onSuccess(QADetailsBean data);

    void onError(String error);

    void onFailure(String errorStr);
}
