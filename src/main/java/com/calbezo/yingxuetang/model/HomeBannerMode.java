/*
 * Loads the home-page banner entries for a course and turns them into HomeBannerBean objects for
 * an IHomeBannerMode listener. getHomeBanner posts the course id with a fixed page name and no
 * token. It then hands any successful HTTP body to getBannerAnalysis, which reports either the raw
 * text and the parsed list, or an error message.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.bean.HomeBannerBean;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.m_interface.IHomeBannerMode;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Description:首页获取banner
 */

public class HomeBannerMode {
    public static void getHomeBanner(final IHomeBannerMode iHomeBannerMode,String student,String course){
        RequestParams bannerParams=new RequestParams(Constants.HOME_BANNER_URL);
        bannerParams.addBodyParameter("courseId",course);
        // The page name is fixed to "index", so this helper only requests the home-page set.
        bannerParams.addBodyParameter("name","index");
        bannerParams.setAsJsonContent(true);
        x.http().post(bannerParams, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getBannerAnalysis(iHomeBannerMode,result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // No loading callback precedes the request, and transport errors use a hard-coded
                // message rather than the shared prompt constants.
                iHomeBannerMode.getBannerOnError("请求服务器失败，请稍后再试！");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    /**
     * Unlike the other parsers here, this one never checks a code field: any reply with a data
     * array counts as success, and an empty array yields an empty list rather than an error.
     */
    public static void getBannerAnalysis(IHomeBannerMode iHomeBannerMode, String result) {
        try {
            Logger.d("BannerResult=="+result);
            ArrayList<HomeBannerBean> homeBannerBeen=new ArrayList<>();
            JSONObject jsonObject = JSON.parseObject(result);
            JSONArray jsonArray=jsonObject.getJSONArray("data");
            JSONObject dataJo;
            for (int i = 0; i <jsonArray.size() ; i++) {
                dataJo= jsonArray.getJSONObject(i);
                HomeBannerBean bannerBean=new HomeBannerBean();
                bannerBean.setId(dataJo.getIntValue("id"));
                bannerBean.setColId(dataJo.getIntValue("colId"));
                bannerBean.setImageUrl(dataJo.getString("imageUrl"));
                bannerBean.setTarget(dataJo.getString("target"));
                bannerBean.setVerId(dataJo.getIntValue("verId"));
                bannerBean.setAdType(dataJo.getIntValue("adType"));
                // seq is kept as text, while the id fields are read as ints that default to 0 when
                // absent.
                bannerBean.setSeq(dataJo.getString("seq"));
                homeBannerBeen.add(bannerBean);
            }
            iHomeBannerMode.getBannerOnCache(result);
            iHomeBannerMode.getBannerOnSuccess(homeBannerBeen);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e,"Banner解析");
            // A missing data array or a non-object element ends here with the parse-failure
            // message.
            iHomeBannerMode.getBannerOnError("数据解析失败，请稍后再试！");
        }
    }
}
