/*
 * Callbacks for uploading a file, where success and the other three methods each take a String.
 */
package com.calbezo.yingxuetang.view.v_interface;

public interface IUploadFileView {
    void uploadFileOnLoading(String msg);

    void uploadFileOnSuccess(String data);

    void uploadFileOnError(String error);

    void uploadFileOnFailure(String errorStr);

}
