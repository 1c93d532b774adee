/*
 * Callbacks for mzDetails data, where success delivers one TrueQuestionBean.
 */
package com.calbezo.yingxuetang.view.v_interface;

import com.calbezo.yingxuetang.model.bean.TrueQuestionBean;

public interface IMZDetailsView {
    void mzDetailsDataOnLoading(String msg);

    void mzDetailsDataOnSuccess(TrueQuestionBean data);

    void mzDetailsDataOnError(String error);

    void mzDetailsDataOnFailure(String errorStr);

}
