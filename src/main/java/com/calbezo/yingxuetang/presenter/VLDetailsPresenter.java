/*
 * Loads the details of one video by id and hands them to an IVLDetailsView. getVideoDetails checks
 * the network type and reports NO_NETWORK through iVLDetailsOnError when it is 0. Otherwise it
 * calls VLDetailsMode.getVideoDetails with an anonymous IVLDetailsMode that checks the view for
 * null before forwarding loading, the VideoBean, failure or error. destroy clears the view
 * reference.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.VLDetailsMode;
import com.calbezo.yingxuetang.model.bean.VideoBean;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IVLDetailsMode;
import com.calbezo.yingxuetang.view.v_interface.IVLDetailsView;
import com.example.dawn.dawnsutils.NetWorkUtil;

public class VLDetailsPresenter {

    //视频详情界面接口
    private IVLDetailsView ivlDetailsView;

    public VLDetailsPresenter(IVLDetailsView ivlDetailsView) {

        this.ivlDetailsView = ivlDetailsView;

    }

    //获取视频详情
    public void getVideoDetails(Context context, String id, String token){

        // A type of 0 ends the call on the error callback, and no request is made.
        int netType = NetWorkUtil.getNetWorkType(context);

        //如果网络不可用
        if(netType==0){

            ivlDetailsView.iVLDetailsOnError(HTTPRequestPromptText.NO_NETWORK);

        }else{
            // VLDetailsMode takes token before id, which is the reverse of this method's
            // parameter order.
            VLDetailsMode.getVideoDetails(new IVLDetailsMode() {
                @Override
                public void iVLDetailsLoading(String message) {

                    if (ivlDetailsView != null) ivlDetailsView.iVLDetailsLoading(message);

                }

                @Override
                public void iVLDetailsOnSuccess(VideoBean vlb) {

                    // The VideoBean from the mode reaches the view unchanged.
                    if (ivlDetailsView != null) ivlDetailsView.iVLDetailsOnSuccess(vlb);

                }

                @Override
                public void iVLDetailsOnFailure(String message) {

                    if (ivlDetailsView != null) ivlDetailsView.iVLDetailsOnFailure(message);

                }

                @Override
                public void iVLDetailsOnError(String message) {

                    // Both mode errors and the no-network case arrive through iVLDetailsOnError.
                    if (ivlDetailsView != null) ivlDetailsView.iVLDetailsOnError(message);

                }
            }, token, id);

        }

    }



    //释放界面接口引用
    public void destroy() {

        // All four callbacks check this field, so none reaches the view once it is cleared.
        ivlDetailsView = null;

    }

}
