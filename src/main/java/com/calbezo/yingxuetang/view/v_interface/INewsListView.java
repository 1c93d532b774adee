/*
 * Callbacks for the news list, where success delivers NewsBean items and the other methods each
 * take one string.
 */
package com.calbezo.yingxuetang.view.v_interface;

import com.calbezo.yingxuetang.model.bean.NewsBean;

import java.util.ArrayList;

public interface INewsListView {
    void getNewsListOnLoading(String msg);

    void getNewsListOnSuccess(ArrayList<NewsBean> data);

    void getNewsListOnError(String error);

    void getNewsListOnFailure(String errorStr);

}
