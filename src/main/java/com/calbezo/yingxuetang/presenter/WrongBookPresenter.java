package com.calbezo.yingxuetang.presenter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calbezo.yingxuetang.model.WrongBookMode;
import com.calbezo.yingxuetang.model.m_interface.IWrongBookMode;
import com.example.dawn.dawnsutils.NetWorkUtil;

import java.util.ArrayList;

/**
 * Presenter for the wrong-book list: checks connectivity, then passes each WrongBookMode callback
 * straight to the view.
 */
public class WrongBookPresenter {
    private IWrongBookMode iWrongBookView;

    public WrongBookPresenter(IWrongBookMode iWrongBookView) {
        this.iWrongBookView = iWrongBookView;
    }

    /**
     * courseId may be null and is passed through as is; when offline only onError is reported and
     * no request is made.
     */
    public void getData(Context context,@Nullable String courseId,String studentId,String token){
        // network type 0 means no connection
        if(NetWorkUtil.getNetWorkType(context)==0){
            iWrongBookView.onError("请求失败，请检查网络环境！");
        }else{
            WrongBookMode.getWrongBookData(new IWrongBookMode() {
                @Override
                public void loading(String msg) {
                    if (iWrongBookView != null) iWrongBookView.loading(msg);
                }

                @Override
                public void onSuccess(ArrayList<MultiItemEntity> listData) {
                    if (iWrongBookView != null) iWrongBookView.onSuccess(listData);
                }

                @Override
                public void onFailure(String msg) {
                    if (iWrongBookView != null) iWrongBookView.onFailure(msg);
                }

                @Override
                public void onError(String msg) {
                    if (iWrongBookView != null) iWrongBookView.onError(msg);
                }
            },courseId,studentId,token);
        }
    }

    /**
     * Releases the view reference; the callbacks deliver nothing once it is null.
     */
    public void destroy(){
        this.iWrongBookView = null;
    }
}
