/*
 * Sends a question's title and content for a course to StudioAddQuestionMode and reports the
 * result to an IStudioAddQuestionView. studioAddQuestion checks the network type and reports
 * NO_NETWORK through studioAddQuestionOnError when it is 0. Otherwise it passes an anonymous
 * IStudioAddQuestionMode whose four callbacks each check the view for null before forwarding
 * loading, success, failure or error. destroy clears the view, so those checks drop late results.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.StudioAddQuestionMode;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IStudioAddQuestionMode;
import com.calbezo.yingxuetang.view.v_interface.IStudioAddQuestionView;
import com.example.dawn.dawnsutils.NetWorkUtil;

public class StudioAddQuestionPresenter {

    //添加问题界面接口
    private IStudioAddQuestionView iStudioAddQuestionView;

    public StudioAddQuestionPresenter(IStudioAddQuestionView iStudioAddQuestionView) {

        this.iStudioAddQuestionView = iStudioAddQuestionView;

    }

    //添加或修改问题
    public void studioAddQuestion(Context context, String title, String content, String courseId, String questionId, String type, String token){

        // Checked before any request; a type of 0 ends the call on the error callback.
        int netType = NetWorkUtil.getNetWorkType(context);

        //如果网络不可用
        if(netType==0){

            iStudioAddQuestionView.studioAddQuestionOnError(HTTPRequestPromptText.NO_NETWORK);

        }else{
            // This presenter does not choose between adding and updating. Title, content, courseId,
            // questionId, type and token all go to the mode exactly as given.
            StudioAddQuestionMode.studioAddQuestion(new IStudioAddQuestionMode() {
                @Override
                public void studioAddQuestionOnLoading(String message) {

                    // Loading is guarded like the other callbacks, so a loading message that
                    // arrives after destroy is dropped.
                    if (iStudioAddQuestionView != null) {
                        iStudioAddQuestionView.studioAddQuestionOnLoading(message);
                    }

                }

                @Override
                public void studioAddQuestionOnSuccess(String message) {

                    if (iStudioAddQuestionView != null) {
                        // Success carries only a message string; no question id or object comes
                        // back to the view.
                        iStudioAddQuestionView.studioAddQuestionOnSuccess(message);
                    }

                }

                @Override
                public void studioAddQuestionOnFailure(String message) {

                    if (iStudioAddQuestionView != null) {
                        iStudioAddQuestionView.studioAddQuestionOnFailure(message);
                    }

                }

                @Override
                public void studioAddQuestionOnError(String message) {

                    if (iStudioAddQuestionView != null) {
                        // Mode errors share this callback with the no-network case.
                        iStudioAddQuestionView.studioAddQuestionOnError(message);
                    }

                }

            }, title, content, courseId, questionId, type, token);

        }

    }


    //释放界面接口引用
    public void destroy() {

        // Releases the view; every callback in this presenter checks for null, so none of them
        // reaches it afterwards.
        iStudioAddQuestionView = null;

    }

}
