/*
 * Top-level row type for a BaseRecyclerViewAdapterHelper multi-type list: item type 0 at level 0,
 * expandable, with TopicLevel1Bean children kept by AbstractExpandableItem.
 */
package com.calbezo.yingxuetang.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TopicLevel0Item extends AbstractExpandableItem<TopicLevel1Bean>
        implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
