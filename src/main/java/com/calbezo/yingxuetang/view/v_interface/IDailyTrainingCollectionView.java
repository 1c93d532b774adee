/*
 * Callbacks for a collection check, where success carries a boolean and no loading method is
 * declared.
 */
package com.calbezo.yingxuetang.view.v_interface;

public interface IDailyTrainingCollectionView {

    void isCollectionOnSuccess(boolean data);

    void collectionOnError(String error);

    void isCollectionOnFailure(String errorStr);
}
