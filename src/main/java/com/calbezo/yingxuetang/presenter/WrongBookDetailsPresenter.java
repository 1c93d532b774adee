/*
 * Loads the details of one wrong-answer entry for a view. It checks connectivity, then hands
 * courseId, knowId and token to WrongBookDetailsMode and relays the model's loading, success,
 * failure and error callbacks to the view. The view reference is the only state: destroy nulls it,
 * and each relay checks it when the callback fires, so results that arrive after destroy are
 * dropped.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.WrongBookDetailsMode;
import com.calbezo.yingxuetang.model.bean.AnswerBean;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IWrongBookDetailsMode;
import com.calbezo.yingxuetang.view.v_interface.IWrongBookDetailsView;
import com.example.dawn.dawnsutils.NetWorkUtil;

public class WrongBookDetailsPresenter {
    private IWrongBookDetailsView iWrongBookDetailsView;

    public WrongBookDetailsPresenter(IWrongBookDetailsView iWrongBookDetailsView) {
        this.iWrongBookDetailsView = iWrongBookDetailsView;
    }

    public void getWrongBookDetailsData(Context context,String courseId,String knowId,String token){
        // network type 0 means no connection
        if(NetWorkUtil.getNetWorkType(context)==0){
            iWrongBookDetailsView.onError(HTTPRequestPromptText.NO_NETWORK);
        }else{
            // The anonymous callback reads the field, not a captured copy, so destroy also takes
            // effect for a request already in flight.
            WrongBookDetailsMode.getWrongBookDetails(new IWrongBookDetailsMode() {
                @Override
                public void loading(String msg) {
                    if(iWrongBookDetailsView!=null) iWrongBookDetailsView.loading(msg);
                }

                @Override
                public void onSuccess(AnswerBean answerBean) {
                    if(iWrongBookDetailsView!=null) iWrongBookDetailsView.onSuccess(answerBean);
                }

                @Override
                public void onFailure(String msg) {
                    if(iWrongBookDetailsView!=null) iWrongBookDetailsView.onFailure(msg);
                }

                @Override
                public void onError(String msg) {
                    if(iWrongBookDetailsView!=null) iWrongBookDetailsView.onError(msg);
                }
            },courseId,knowId,token);
        }
    }

    /**
     * Releases the view reference; the forwarding callbacks skip the view once it is null.
     */
    public void destroy(){
        this.iWrongBookDetailsView = null;
    }
}
