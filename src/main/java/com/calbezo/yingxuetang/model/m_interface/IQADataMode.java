/*
 * QA data callbacks: success passes one QABean, and loading, error, failure and cache each take a
 * message.
 */
package com.calbezo.yingxuetang.model.m_interface;

import com.calbezo.yingxuetang.model.bean.QABean;

public interface IQADataMode {
    void loading(String msg);

    void onSuccess(QABean beans);

    void onError(String msg);

    void onFailure(String msg);

    void onCache(String msg);
}
