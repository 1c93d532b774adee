/*
 * Shows a two-level exercise list in a RecyclerView through the multi-type adapter base class,
 * which picks each row's layout from the item's type as registered in the constructor. convert
 * then casts the item by that type and fills the holder's views. The nested holder looks those
 * views up once, when it is built. Clicks on the allLevel0Layout child are registered only for
 * rows meant to be opened, and they reach whatever child-click listener the host sets on the
 * adapter.
 */
package com.calbezo.yingxuetang.view.adapter;

import android.annotation.SuppressLint;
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
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class CourseAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, CourseAdapter.CourseViewHolder> {

    private Context mContext;

    /**
     * Type 0 must be a ChapterExercisesLevel0Item and type 1 a ChapterExercisesLevel1Item, since
     * convert casts on these numbers.
     */
    public CourseAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_home_exercises_first);//一级目录
        addItemType(1, R.layout.item_home_exercises_third);//二级目录
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(CourseViewHolder helper, MultiItemEntity item) {
        helper.getAdapterPosition();
        switch (helper.getItemViewType()) {
            case 0:
                ChapterExercisesLevel0Item level0Item = (ChapterExercisesLevel0Item) item;
                // A level-0 row with sub-items gets no child click here; only a bare level-0 row
                // is opened directly.
                if (level0Item.getSubItems() == null) {//一级目录
                    helper.addOnClickListener(R.id.allLevel0Layout);
                }
                helper.tvFirstText.setText(level0Item.getTitle());
                break;
            case 1:
                ChapterExercisesLevel1Item level1Item = (ChapterExercisesLevel1Item) item;
                helper.addOnClickListener(R.id.allLevel0Layout);
                // Level-1 rows here never show the score block, only the title and the total
                // question count.
                helper.allScore.setVisibility(View.GONE);
                helper.tvLevel1Title.setText(level1Item.getTitle());
                helper.tvLevel1TitleTag.setText("" + level1Item.getTotalQuestion());
                break;
        }
    }

    public class CourseViewHolder extends BaseViewHolder {
        private ImageView ivIsExpand;

        private TextView tvLevel1Title;

        private TextView tvFirstText;

        private AutoLinearLayout allScore;
        private TextView tvLevel1TitleTag;

        public CourseViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            ivIsExpand = (ImageView) view.findViewById(R.id.ivIsExpand);
            tvLevel1Title = (TextView) view.findViewById(R.id.tvLevel1Title);
            tvFirstText = (TextView) view.findViewById(R.id.tvFirstText);
            allScore = (AutoLinearLayout) view.findViewById(R.id.allScore);
            tvLevel1TitleTag = (TextView) view.findViewById(R.id.tvLevel1TitleTag);
        }
    }
}
