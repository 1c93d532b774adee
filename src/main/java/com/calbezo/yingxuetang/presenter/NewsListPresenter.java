/*
 * Fetches a page of news for a course through NewsListMode and relays loading, success, failure
 * and error to the view. A network type of 0 sends HTTPRequestPromptText.NO_NETWORK to the view
 * with no request. Paging values are forwarded as strings without parsing. On success the view
 * receives an ArrayList of NewsBean. destroy nulls the view, so later success, failure and error
 * replies are ignored.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.NewsListMode;
import com.calbezo.yingxuetang.model.bean.NewsBean;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.INewsListMode;
import com.calbezo.yingxuetang.view.v_interface.INewsListView;
import com.example.dawn.dawnsutils.NetWorkUtil;

import java.util.ArrayList;

/****************************
 * >>  新闻列表的 Presenter
 ****************************/
public class NewsListPresenter {
    /**
     * Assigned once by the constructor and cleared by destroy.
     */
    private INewsListView iNewsListView;

    public NewsListPresenter(INewsListView iNewsListView) {
        this.iNewsListView = iNewsListView;
    }

    /**
     * Paging is given as String currPage and pageSize, passed through unparsed with courseId and
     * token.
     */
    public void getNewsList(Context context, final String courseId, String currPage, String pageSize, String token){
        if (NetWorkUtil.getNetWorkType(context) == 0){
            // Shared offline text constant. The view is not checked for null here.
            iNewsListView.getNewsListOnError(HTTPRequestPromptText.NO_NETWORK);
        }
        else {
            NewsListMode.getNewsList(new INewsListMode() {
                @Override
                public void getNewsListOnLoading(String message) {
                    // Loading reaches the view without a null check.
                    iNewsListView.getNewsListOnLoading(message);
                }

                @Override
                public void getNewsListOnSuccess(ArrayList<NewsBean> newsBeanList) {
                    // The list object from the model is handed on directly.
                    if (iNewsListView != null) iNewsListView.getNewsListOnSuccess(newsBeanList);
                }

                @Override
                public void getNewsListOnFailure(String message) {
                    if (iNewsListView != null) iNewsListView.getNewsListOnFailure(message);
                }

                @Override
                public void getNewsListOnError(String message) {
                    if (iNewsListView != null) iNewsListView.getNewsListOnError(message);
                }
            }, courseId, currPage, pageSize, token);
        }
    }

    /**
     * Pending success, failure and error replies become no-ops once this runs.
     */
    public void destroy(){
        iNewsListView = null;
    }

}
