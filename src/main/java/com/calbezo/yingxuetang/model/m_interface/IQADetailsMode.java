/*
 * QA details callbacks: success passes one QADetailsBean, and loading, error and failure each take
 * a message.
 */
package com.calbezo.yingxuetang.model.m_interface;

import com.calbezo.yingxuetang.model.bean.QADetailsBean;

public interface IQADetailsMode {
    void loading(String msg);

    void onSuccess(QADetailsBean beans);

    void onError(String msg);

    void onFailure(String msg);
}
