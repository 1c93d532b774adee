/*
 * Child row type returning item type 1, which sets it apart from TopicLevel0Item's type 0 in a
 * list.
 */
package com.calbezo.yingxuetang.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TopicLevel1Bean implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 1;
    }
}
