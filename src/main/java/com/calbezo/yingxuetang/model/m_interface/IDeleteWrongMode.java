/*
 * Delete-wrong callbacks: success passes a message and an int location, and the other three pass
 * only a message.
 */
package com.calbezo.yingxuetang.model.m_interface;

public interface IDeleteWrongMode {
    void deleteWrongOnLoading(String msg);

    void deleteWrongOnSuccess(String msg, int location);

    void deleteWrongOnError(String msg);

    void deleteWrongOnFailure(String msg);
}
