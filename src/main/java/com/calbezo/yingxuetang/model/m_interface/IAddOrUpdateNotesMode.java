/*
 * Callbacks for adding or updating a note: loading, success, error and failure, each given a
 * message string.
 */
package com.calbezo.yingxuetang.model.m_interface;

public interface IAddOrUpdateNotesMode {
    void addOrUpdateNotesOnLoading(String msg);

    void addOrUpdateNotesOnSuccess(String msg);

    void addOrUpdateNotesOnError(String msg);

    void addOrUpdateNotesOnFailure(String msg);
}
