/*
 * Callbacks for the news list request: success delivers an ArrayList of NewsBean, while loading,
 * error and failure each take a message.
 */
package com.calbezo.yingxuetang.model.m_interface;

import com.calbezo.yingxuetang.model.bean.NewsBean;

import java.util.ArrayList;

public interface INewsListMode {
    void getNewsListOnLoading(String msg);

    void getNewsListOnSuccess(ArrayList<NewsBean> newsBeans);

    void getNewsListOnError(String msg);

    void getNewsListOnFailure(String msg);
}
