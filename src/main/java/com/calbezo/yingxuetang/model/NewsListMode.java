/*
 * Requests one page of news items for a course and turns the reply's data.list into NewsBean
 * objects for an INewsListMode listener. getNewsList first reports loading, then posts courseId,
 * currPage and pageSize as a JSON body with a token header. The parsing happens directly inside
 * onSuccess. A non-"200" code, an empty list, a parse error or a network error each end in
 * getNewsListOnFailure, carrying either the server message or a fixed prompt text.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.bean.NewsBean;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.INewsListMode;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 获取资讯列表
 */

public class NewsListMode {
    /**
     * The listener must be non-null because its loading callback runs before the request is sent.
     */
    public static void getNewsList(final INewsListMode iNewsListMode, String courseId, String currPage, String pageSize, String token){
        iNewsListMode.getNewsListOnLoading("数据加载中");
        RequestParams params = new RequestParams(Constants.NEWS_LIST_URL);
        params.addBodyParameter("courseId",courseId);
        params.addBodyParameter("currPage",currPage);
        params.addBodyParameter("pageSize",pageSize);
        params.addHeader("token",token);
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false ignores any cached reply, so only the network result is parsed.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // The variable is declared outside the loop, but a new NewsBean is created on
                    // each pass, so every list entry is a separate object.
                    NewsBean newsBean = null;
                    JSONObject resultObj = JSON.parseObject(result);
                    String code =  resultObj.getString("code");
                    String message = resultObj.getString("message");
                    // A reply without "code" leaves code null; equals then throws, and the catch
                    // reports DATA_PARSING_FAILED.
                    if(code.equals("200")){
                        JSONObject dataObj = resultObj.getJSONObject("data");
                        // "data" must be an object holding a "list" array. If either is missing, a
                        // null reference reaches size() and the reply ends as a parse failure.
                        JSONArray listArray = dataObj.getJSONArray("list");
                        // Zero items is reported as a NO_DATA failure rather than as success with
                        // an empty list.
                        if(listArray.size() > 0){
                            ArrayList<NewsBean> newsBeans = new ArrayList<>();
                            for(int i=0;i<listArray.size();i++){
                                JSONObject newsObj = listArray.getJSONObject(i);
                                newsBean = new NewsBean();
                                newsBean.setCourseId(newsObj.getIntValue("courseId"));                     //课程id
                                // createDate is read as a long; a missing value becomes 0.
                                newsBean.setCreateDate(newsObj.getLongValue("createDate"));                //创建时间
                                newsBean.setIcon(newsObj.getString("icon"));                               //图标
                                newsBean.setId(newsObj.getIntValue("id"));                                 //id
                                newsBean.setTitle(newsObj.getString("title"));                             //资讯标题
                                newsBean.setType(newsObj.getString("type"));                               //资讯类型
                                newsBean.setUrl(newsObj.getString("url"));                                 //资讯地址
                                newsBeans.add(newsBean);
                            }
                            iNewsListMode.getNewsListOnSuccess(newsBeans);
                        }else{
                            iNewsListMode.getNewsListOnFailure(HTTPRequestPromptText.NO_DATA);
                        }
                    }else{
                        iNewsListMode.getNewsListOnFailure(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(e,"获取资讯列表");
                    iNewsListMode.getNewsListOnFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.e(ex,"获取资讯列表");
                // The exception is logged, and the listener gets only the fixed server-failure
                // text.
                iNewsListMode.getNewsListOnFailure(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
