/*
 * Callbacks for a file upload; loading, success, error and failure each receive a String.
 */
package com.calbezo.yingxuetang.model.m_interface;

public interface IUploadFileMode {
    void uploadFileOnLoading(String msg);

    void uploadFileOnSuccess(String msg);

    void uploadFileOnError(String msg);

    void uploadFileOnFailure(String msg);
}
