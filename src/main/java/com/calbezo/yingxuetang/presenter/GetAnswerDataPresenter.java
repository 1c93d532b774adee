/*
 * Loads the questions and answers for a test and passes them to a view. getQuestionAnswerData
 * first tests connectivity and, when offline, sends a fixed prompt string to the view's error
 * callback. When online, type picks one of two model calls, getAnswerData or getDayTest. Each call
 * gets its own anonymous listener that relays the same four callbacks to the view. Both listeners
 * read the shared view field, which destroy() clears, so their guarded callbacks then do nothing.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.GetAnswerDataMode;
import com.calbezo.yingxuetang.model.bean.AnswerBean;
import com.calbezo.yingxuetang.model.m_interface.IGetAnswerDataMode;
import com.calbezo.yingxuetang.view.v_interface.IGetAnswerDataView;
import com.example.dawn.dawnsutils.NetWorkUtil;

/**
 * Description：答案
 */

public class GetAnswerDataPresenter {
    /**
     * One view serves both kinds of request, and nothing in the callbacks tells it which model
     * call produced a result.
     */
    private IGetAnswerDataView iGetAnswerDataView;

    public GetAnswerDataPresenter(IGetAnswerDataView iGetAnswerDataView) {
        this.iGetAnswerDataView = iGetAnswerDataView;
    }

    /**
     * type must not be null, because equals is called on it. The comparison is case sensitive, so
     * a value such as "coursetest" takes the getDayTest branch.
     */
    public void getQuestionAnswerData(Context context,String courseId, String knowId, String studentId, String token, String type) {
        if (NetWorkUtil.getNetWorkType(context) == 0) {
            iGetAnswerDataView.getAnswerDataOnError("请求失败，请检查网络环境！");
        } else {
            // "CourseTest" loads chapter questions for courseId, knowId and studentId.
            if (type.equals("CourseTest")){
                GetAnswerDataMode.getAnswerData(new IGetAnswerDataMode() {
                    // In this flow the loading callback carries no message, unlike the
                    // string-carrying loading callbacks of the other presenters.
                    @Override
                    public void getAnswerDataOnLoading() {
                        if (iGetAnswerDataView != null) iGetAnswerDataView.getAnswerDataOnLoading();
                    }

                    @Override
                    public void getAnswerDataOnSuccess(AnswerBean answerBean) {
                        if (iGetAnswerDataView != null) iGetAnswerDataView.getAnswerDataOnSuccess(answerBean);
                    }

                    @Override
                    public void getAnswerDataOnFailure(String msg) {
                        if (iGetAnswerDataView != null) iGetAnswerDataView.getAnswerDataOnFailure(msg);
                    }

                    @Override
                    public void getAnswerDataOnError(String error) {
                        if (iGetAnswerDataView != null) iGetAnswerDataView.getAnswerDataOnError(error);
                    }
                }, courseId, knowId, studentId, token);
            }else {
                // Any other type goes to getDayTest. It receives type itself and knowId but no
                // studentId, in the order courseId, token, type, knowId.
                GetAnswerDataMode.getDayTest(new IGetAnswerDataMode() {
                    // This listener duplicates the one in the CourseTest branch. A change to how
                    // one branch relays results must also be made in the other.
                    @Override
                    public void getAnswerDataOnLoading() {
                        if (iGetAnswerDataView != null) iGetAnswerDataView.getAnswerDataOnLoading();
                    }

                    @Override
                    public void getAnswerDataOnSuccess(AnswerBean answerBean) {
                        if (iGetAnswerDataView != null) iGetAnswerDataView.getAnswerDataOnSuccess(answerBean);
                    }

                    @Override
                    public void getAnswerDataOnFailure(String msg) {
                        if (iGetAnswerDataView != null) iGetAnswerDataView.getAnswerDataOnFailure(msg);
                    }

                    @Override
                    public void getAnswerDataOnError(String error) {
                        if (iGetAnswerDataView != null) iGetAnswerDataView.getAnswerDataOnError(error);
                    }
                }, courseId, token, type, knowId);
            }
        }
    }

    public void destroy() {
        iGetAnswerDataView = null;
    }
}
