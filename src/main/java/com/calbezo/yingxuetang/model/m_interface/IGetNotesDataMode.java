/*
 * Notes data callbacks with no loading step: success passes notesData as a String.
 */
package com.calbezo.yingxuetang.model.m_interface;

public interface IGetNotesDataMode {
    void getNDOnSuccess(String notesData);

    void getNDOnError(String msg);

    void getNDOnFailure(String msg);
}
