/*
 * Loads home-page banners in one of two ways and forwards the resulting list, failure, error or
 * cache callbacks to the view. getHomeBannerData fetches them through HomeBannerMode.getHomeBanner
 * after a network check. getHomeBannerCacheData has HomeBannerMode.getBannerAnalysis parse a
 * string the caller already holds. Both paths share the single view field, which destroy nulls.
 * Only the network path checks that field before each forward, so the cached-data path relies on
 * the view still being attached.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.HomeBannerMode;
import com.calbezo.yingxuetang.model.bean.HomeBannerBean;
import com.calbezo.yingxuetang.model.m_interface.IHomeBannerMode;
import com.calbezo.yingxuetang.view.v_interface.IHomeBannerView;
import com.example.dawn.dawnsutils.NetWorkUtil;

import java.util.ArrayList;

/*************************************
 * >>  HomeBanner 的 Presenter
 *************************************/
public class HomeBannerPresenter {
    /**
     * Shared by both loading paths. It is null after destroy.
     */
    private IHomeBannerView iHomeBannerView;

    public HomeBannerPresenter(IHomeBannerView iHomeBannerView) {
        this.iHomeBannerView = iHomeBannerView;
    }

    /**
     * Offline, the error is reported synchronously and HomeBannerMode is never called; token and
     * courseId are passed through as given.
     */
    public void getHomeBannerData(Context context, String token, String courseId){
        if (NetWorkUtil.getNetWorkType(context) == 0){
            // The view is used here without a null check, so this method expects to run before
            // destroy.
            iHomeBannerView.getBannerOnError("请求失败，请检查网络环境！");
        }else {
            HomeBannerMode.getHomeBanner(new IHomeBannerMode() {
                @Override
                public void getBannerOnSuccess(ArrayList<HomeBannerBean> list) {
                    if (iHomeBannerView != null) {
                        iHomeBannerView.getBannerOnSuccess(list);
                    }
                }

                // Each outcome checks for null, so a reply that arrives after destroy is
                // dropped.
                @Override
                public void getBannerOnFailure(String message) {
                    if (iHomeBannerView != null) {
                        iHomeBannerView.getBannerOnFailure(message);
                    }
                }

                @Override
                public void getBannerOnError(String message) {
                    if (iHomeBannerView != null) {
                        iHomeBannerView.getBannerOnError(message);
                    }
                }

                // The view receives a raw data string rather than a parsed list. The presenter
                // only relays it and does not store it.
                @Override
                public void getBannerOnCache(String data) {
                    if (iHomeBannerView != null) {
                        iHomeBannerView.getBannerOnCache(data);
                    }
                }
            }, token, courseId);
        }

    }

    /**
     * - 获取缓存的数据
     */
    public void getHomeBannerCacheData(String result){
        // Not gated on network state: this asks the model to parse the cached banner data in
        // result rather than start a request.
        HomeBannerMode.getBannerAnalysis(new IHomeBannerMode() {
            @Override
            public void getBannerOnSuccess(ArrayList<HomeBannerBean> list) {
                // Callbacks on this path call the view directly, so a reply that arrives after
                // destroy would reach a null field.
                iHomeBannerView.getBannerOnSuccess(list);
            }

            @Override
            public void getBannerOnFailure(String message) {
                iHomeBannerView.getBannerOnFailure(message);
            }

            @Override
            public void getBannerOnError(String message) {
                iHomeBannerView.getBannerOnError(message);
            }

            @Override
            public void getBannerOnCache(String data) {
                iHomeBannerView.getBannerOnCache(data);
            }
        },result);
    }

    /**
     * After this, pending network replies find null and are dropped. The cached-data path has no
     * such guard, so it should not be started after this call.
     */
    public void destroy(){
        iHomeBannerView = null;
    }
}
