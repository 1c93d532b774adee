/*
 * Uploads one file with a token and reports the result to an IUploadFileView. uploadFile checks
 * the network type and reports NO_NETWORK through uploadFileOnError when it is 0. Otherwise it
 * calls UploadFileMode.uploadFile with the file first and the token second, the reverse of this
 * method's parameters. The anonymous IUploadFileMode checks the view for null before forwarding
 * each of its four outcomes. destroy clears the view reference.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.UploadFileMode;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IUploadFileMode;
import com.calbezo.yingxuetang.view.v_interface.IUploadFileView;
import com.example.dawn.dawnsutils.NetWorkUtil;

import java.io.File;

public class UploadFilePresenter {

    //上传文件界面接口
    private IUploadFileView iUploadFileView;

    public UploadFilePresenter(IUploadFileView iUploadFileView) {

        this.iUploadFileView = iUploadFileView;

    }

    //上传文件
    public void uploadFile(Context context, String token, File file){

        // A type of 0 means the file is never handed to UploadFileMode.
        int netType = NetWorkUtil.getNetWorkType(context);

        //如果网络不可用
        if(netType==0){

            iUploadFileView.uploadFileOnError(HTTPRequestPromptText.NO_NETWORK);

        }else{
            UploadFileMode.uploadFile(new IUploadFileMode() {
                @Override
                public void uploadFileOnLoading(String message) {

                    if (iUploadFileView != null) {
                        // Even loading messages are guarded, so none reach the view after destroy.
                        iUploadFileView.uploadFileOnLoading(message);
                    }

                }

                @Override
                public void uploadFileOnSuccess(String message) {

                    if (iUploadFileView != null) {
                        // The result comes back as a single message string, forwarded without
                        // change.
                        iUploadFileView.uploadFileOnSuccess(message);
                    }

                }

                @Override
                public void uploadFileOnFailure(String message) {

                    if (iUploadFileView != null) {
                        iUploadFileView.uploadFileOnFailure(message);
                    }

                }

                @Override
                public void uploadFileOnError(String message) {

                    if (iUploadFileView != null) {
                        iUploadFileView.uploadFileOnError(message);
                    }

                }
            }, file, token);

        }

    }



    //释放界面接口引用
    public void destroy() {

        // After this, every callback in this presenter skips the view.
        iUploadFileView = null;

    }

}
