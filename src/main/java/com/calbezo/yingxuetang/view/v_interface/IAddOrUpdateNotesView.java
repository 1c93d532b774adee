/*
 * Callbacks for adding or updating a note, where each of the four methods takes a single String.
 */
package com.calbezo.yingxuetang.view.v_interface;

public interface IAddOrUpdateNotesView {
    void addOrUpdateNotesOnLoading(String msg);

    void addOrUpdateNotesOnSuccess(String data);

    void addOrUpdateNotesOnError(String error);

    void addOrUpdateNotesOnFailure(String errorStr);

}
