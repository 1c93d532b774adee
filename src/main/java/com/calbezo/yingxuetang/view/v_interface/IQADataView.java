/*
 * Callbacks for QA data, where success delivers one QABean and onCache a cached string.
 */
package com.calbezo.yingxuetang.view.v_interface;

import com.calbezo.yingxuetang.model.bean.QABean;

public interface IQADataView {
    void loading(String msg);

    void onSuccess(QABean data);

    void onError(String error);

    void onFailure(String errorStr);

    void onCache(String cache);

}
