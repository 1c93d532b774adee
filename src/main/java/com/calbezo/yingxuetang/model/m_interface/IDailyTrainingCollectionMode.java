/*
 * Reports the daily training collection state as a boolean on success, or else gives an error or
 * failure message.
 */
package com.calbezo.yingxuetang.model.m_interface;

public interface IDailyTrainingCollectionMode {
    void isCollectionOnSuccess(boolean isCollection);

    void collectionOnError(String msg);

    void isCollectionOnFailure(String msg);
}
