/*
 * Uploads one file as a multipart POST and returns the server's first result string through the
 * supplied callback. uploadFile signals loading, attaches the file as a multipart part, and posts
 * it through xUtils. The response handler parses the body with fastjson; on code "200" it reports
 * element 0 of the data array. An empty array, a non-200 code, a parse error and a transport error
 * each end in uploadFileOnFailure with a different text.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IUploadFileMode;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 头像上传
 */
public class UploadFileMode {

    public static void uploadFile(final IUploadFileMode iUploadFileMode, File file, String token){

        iUploadFileMode.uploadFileOnLoading("头像上传中");

        RequestParams requestParams = new RequestParams(Constants.FILE_UPLOAD_URL);

        // Multipart mode makes xUtils send the file as a body part instead of JSON content.
        requestParams.setMultipart(true);

        // The file travels under the part name "file", with the content type given here.
        requestParams.addBodyParameter("file", file, "multipart/form-data");

        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                try {

                    JSONObject param = JSON.parseObject(result);
                    String code = param.getString("code");
                    String message = param.getString("message");

                    if (code.equals("200")){
                        // data must be an array. A missing key gives null, and size() throws into
                        // the catch.
                        JSONArray data = param.getJSONArray("data");
                        //上传成功

                        if (data.size() != 0){
                            // Only the first element is reported. For example, a data array of
                            // ["a", "b"] yields "a".
                            iUploadFileMode.uploadFileOnSuccess(data.getString(0));
                        }else {
                            // A success code with an empty array is still treated as a failure,
                            // using the no-data prompt.
                            iUploadFileMode.uploadFileOnFailure(HTTPRequestPromptText.NO_DATA);
                        }

                    }else {
                        //上传失败
                        iUploadFileMode.uploadFileOnFailure(message);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    // Parse failures are printed but not logged through Logger.
                    iUploadFileMode.uploadFileOnFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport errors are neither logged nor distinguished from one another; the
                // caller gets only the fixed prompt.
                iUploadFileMode.uploadFileOnFailure(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

        });

    }

}
