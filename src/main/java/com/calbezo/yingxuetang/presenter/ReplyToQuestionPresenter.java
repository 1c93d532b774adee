/*
 * Submits a reply to a question topic and relays the result to an IReplyToQuestionView. rtqOrder
 * checks the network type and reports NO_NETWORK through rtqOnError when it is 0. Otherwise
 * ReplyToQuestionMode.rtqOrder gets an anonymous IReplyToQuestionMode whose callbacks forward
 * loading, success, failure and error to the view. Success carries no data. destroy clears the
 * view reference.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.ReplyToQuestionMode;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IReplyToQuestionMode;
import com.calbezo.yingxuetang.view.v_interface.IReplyToQuestionView;
import com.example.dawn.dawnsutils.NetWorkUtil;

public class ReplyToQuestionPresenter {

    //回复问题界面接口
    private IReplyToQuestionView iReplyToQuestionView;

    public ReplyToQuestionPresenter(IReplyToQuestionView iReplyToQuestionView) {

        this.iReplyToQuestionView = iReplyToQuestionView;

    }

    //提交问题回复
    public void rtqOrder(Context context, String topicId, String content, String userType, String courseId, String token){

        // When the type is 0 the call ends on the error callback and no reply is sent.
        int netType = NetWorkUtil.getNetWorkType(context);

        //如果网络不可用
        if(netType==0){

            iReplyToQuestionView.rtqOnError(HTTPRequestPromptText.NO_NETWORK);

        }else{

            // The token string is passed through as given, after topicId, content, userType and
            // courseId.
            ReplyToQuestionMode.rtqOrder(new IReplyToQuestionMode() {
                @Override
                public void rtqOnLoading(String message) {

                    iReplyToQuestionView.rtqOnLoading(message);

                }

                @Override
                public void rtqOnSuccess() {

                    // Success has no payload, so the view learns only that the mode reported
                    // success.
                    if (iReplyToQuestionView != null) iReplyToQuestionView.rtqOnSuccess();

                }

                @Override
                public void rtqOnFailure(String message) {

                    if (iReplyToQuestionView != null) iReplyToQuestionView.rtqOnFailure(message);

                }

                @Override
                public void rtqOnError(String message) {

                    // Mode errors and the no-network case both arrive through rtqOnError, so the
                    // view cannot tell them apart by callback alone.
                    if (iReplyToQuestionView != null) iReplyToQuestionView.rtqOnError(message);

                }
            }, topicId, content, userType, courseId, token);

        }

    }




    //释放界面接口引用
    public void destroy() {

        // Results from a reply still under way are dropped by the null checks once this has run.
        iReplyToQuestionView = null;

    }

}
