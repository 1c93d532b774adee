/*
 * Callbacks for deleting a wrong-book item, where success carries a String and an int position.
 */
package com.calbezo.yingxuetang.view.v_interface;

public interface IDeleteWrongView {
    void deleteWrongOnLoading(String msg);

    void deleteWrongOnSuccess(String data, int position);

    void deleteWrongOnError(String error);

    void deleteWrongOnFailure(String errorStr);
}
