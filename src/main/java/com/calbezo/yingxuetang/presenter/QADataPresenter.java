/*
 * Fetches question-and-answer data for a course and passes each outcome to an IQADataView.
 * getQAData first asks NetWorkUtil for the network type and reports NO_NETWORK to the view when it
 * is 0. Otherwise it hands an anonymous IQADataMode to QAMode.getQAData, and that callback
 * forwards loading, success, failure, error and cache results to the view. getQACacheData sends an
 * already obtained result string to QAMode.QADataAnalysis with the same kind of forwarding. The
 * view reference is the only state, and destroy clears it so that results guarded by a null check
 * are dropped.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.QAMode;
import com.calbezo.yingxuetang.model.bean.QABean;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IQADataMode;
import com.calbezo.yingxuetang.view.v_interface.IQADataView;
import com.example.dawn.dawnsutils.NetWorkUtil;

public class QADataPresenter {

    //问答界面接口
    private IQADataView iqaDataView;

    public QADataPresenter(IQADataView iqaDataView) {

        this.iqaDataView = iqaDataView;

    }

    //获取问答数据
    public void getQAData(Context context, String courseId, String type, String start, String pageSize, String token){

        // Only a type of 0 is treated as no network; any other value lets the request go ahead.
        int netType = NetWorkUtil.getNetWorkType(context);

        //如果网络不可用
        if(netType==0){

            iqaDataView.onError(HTTPRequestPromptText.NO_NETWORK);

        }else{

            // QAMode takes token first, then courseId, type, start and pageSize, which differs from
            // this method's parameter order.
            QAMode.getQAData(new IQADataMode() {

                @Override
                public void loading(String message) {

                    iqaDataView.loading(message);

                }

                @Override
                public void onSuccess(QABean qaBean) {

                    // The QABean reaches the view as it is; this presenter neither checks nor
                    // changes it.
                    if (iqaDataView != null) iqaDataView.onSuccess(qaBean);

                }

                @Override
                public void onFailure(String message) {

                    if (iqaDataView != null) iqaDataView.onFailure(message);

                }

                @Override
                public void onError(String message) {

                    if (iqaDataView != null) iqaDataView.onError(message);

                }

                @Override
                public void onCache(String message) {

                    // The cache result is a plain string and is passed on unchanged, separate from
                    // the QABean success path.
                    if (iqaDataView != null) iqaDataView.onCache(message);

                }

            }, token, courseId, type, start, pageSize);

        }

    }

    //获取问答缓存数据
    public void getQACacheData(String result) {

       // Unlike getQAData, this does no network check and needs no context. Only the result is
       // passed to QADataAnalysis.
       QAMode.QADataAnalysis(new IQADataMode() {

            @Override
            public void loading(String message) {

                iqaDataView.loading(message);

            }

            @Override
            public void onSuccess(QABean qaBean) {

                iqaDataView.onSuccess(qaBean);

            }

            @Override
            public void onFailure(String message) {

                iqaDataView.onFailure(message);

            }

            @Override
            public void onError(String message) {

                iqaDataView.onError(message);

            }

            @Override
            public void onCache(String message) {

                iqaDataView.onCache(message);

            }

        }, result);

    }

     //释放界面接口引用
    public void destroy() {

        // Call this when the view goes away; the null-checked callbacks then drop their results
        // instead of reaching the released view.
        iqaDataView = null;

    }

}
