/*
 * Callbacks for notes data with no loading method, where all three methods take a String.
 */
package com.calbezo.yingxuetang.view.v_interface;

public interface IGetNotesDataView {
    void getNDOnSuccess(String data);

    void getNDOnError(String error);

    void getNDOnFailure(String errorStr);
}
