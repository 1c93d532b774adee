/*
 * Shows a two-level list of collected topics: type-0 rows carry a title and a wrong-question
 * count, type-1 rows only a title. A type-0 row with sub-items becomes an expandable group, and
 * clicking the whole row toggles expand and collapse on the base adapter and swaps its arrow icon.
 * A type-0 row without sub-items is a plain entry whose allLevel0Layout child click goes to the
 * adapter's child-click listener. Because holders are recycled, each bind resets the row click and
 * icon for the branch it takes.
 */
package com.calbezo.yingxuetang.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.ChapterExercisesLevel0Item;
import com.calbezo.yingxuetang.model.bean.ChapterExercisesLevel1Item;
import com.calbezo.yingxuetang.utils.StringUtils;
import com.calbezo.yingxuetang.view.customize.RollTextView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class FavoritesTopicAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, FavoritesTopicAdapter.FavoritesTopicViewHolder> {
    private Context mContext;

    /**
     * Type 0 items must be ChapterExercisesLevel0Item and type 1 items ChapterExercisesLevel1Item,
     * matching the casts in convert.
     */
    public FavoritesTopicAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_favorites_topic_first);//一级目录
        addItemType(1, R.layout.item_favorites_topic_second);//二级目录
    }

    @Override
    protected void convert(FavoritesTopicViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                final ChapterExercisesLevel0Item level0Item = (ChapterExercisesLevel0Item) item;
                if (level0Item.getSubItems() == null) {//一级目录
                    // Clears a toggle listener left on a recycled holder by an earlier group row.
                    helper.itemView.setOnClickListener(null);
                    helper.addOnClickListener(R.id.allLevel0Layout);
                    helper.ivIsExpand.setImageResource(R.drawable.home_list_tag);
                } else {
                    // An expanded group shows ic_xpand and a collapsed one ic_collapse; the click
                    // handler below keeps the same mapping.
                    helper.ivIsExpand.setImageResource(level0Item.isExpanded() ? R.mipmap.ic_xpand : R.mipmap.ic_collapse);
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (level0Item.isExpanded()) {
                                // The position is read at click time, so the toggle hits the row's
                                // current place after earlier rows were inserted or removed.
                                FavoritesTopicAdapter.this.collapse(helper.getAdapterPosition());
                                helper.ivIsExpand.setImageResource(R.mipmap.ic_collapse);
                            } else {
                                FavoritesTopicAdapter.this.expand(helper.getAdapterPosition());
                                helper.ivIsExpand.setImageResource(R.mipmap.ic_xpand);
                            }
                        }
                    });
                }

                helper.tvCourseTitle.setText(level0Item.getTitle());
                // getTotalQuestion is cast to String here; a value StringUtils.isEmpty treats as
                // empty shows "错题0道", and "3" shows "错题3道".
                if (StringUtils.isEmpty((String) level0Item.getTotalQuestion())) {
                    helper.tvWrongNum.setText("错题0道");
                } else {
                    helper.tvWrongNum.setText("错题" + level0Item.getTotalQuestion() + "道");
                }
                break;
            case 1:
                ChapterExercisesLevel1Item level1Item = (ChapterExercisesLevel1Item) item;
                helper.tvFestivalTitle.setText(level1Item.getTitle());
                break;
        }
    }

    public class FavoritesTopicViewHolder extends BaseViewHolder {
        private ImageView ivIsExpand;
        private RollTextView tvCourseTitle;
        private TextView tvFestivalTitle;
        private TextView tvWrongNum;

        public FavoritesTopicViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            ivIsExpand = (ImageView) view.findViewById(R.id.ivIsExpand);
            tvCourseTitle = (RollTextView) view.findViewById(R.id.tvCourseTitle);
            tvFestivalTitle = (TextView) view.findViewById(R.id.tvFestivalTitle);
            tvWrongNum = (TextView) view.findViewById(R.id.tvWrongNum);
        }
    }
}
