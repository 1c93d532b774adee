/*
 * Callbacks for the MZ details request: success delivers one TrueQuestionBean, and loading, error
 * and failure each carry a message.
 */
package com.calbezo.yingxuetang.model.m_interface;

import com.calbezo.yingxuetang.model.bean.TrueQuestionBean;

public interface IMZDetailsMode {
    void mzDetailsDataOnLoading(String msg);

    void mzDetailsDataOnSuccess(TrueQuestionBean trueQuestionBean);

    void mzDetailsDataOnError(String msg);

    void mzDetailsDataOnFailure(String msg);
}
