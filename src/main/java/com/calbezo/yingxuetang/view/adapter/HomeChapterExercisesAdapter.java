/*
 * Shows a three-level chapter exercise tree through the multi-type adapter base: level-0 headings,
 * level-1 groups with a question total, and level-2 sections with an optional progress block.
 * Level-0 rows, and level-1 rows without sub-items, report clicks on allLevel0Layout to the
 * adapter's child-click listener. Level-1 rows with sub-items toggle expand and collapse
 * themselves. The isShowSchedule flag, set from outside, decides in convert whether level-2 rows
 * show answered-versus-total progress or just the total.
 */
package com.calbezo.yingxuetang.view.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.ChapterExercisesLevel0Item;
import com.calbezo.yingxuetang.model.bean.ChapterExercisesLevel1Item;
import com.calbezo.yingxuetang.model.bean.ChapterExercisesLevel2Item;
import com.calbezo.yingxuetang.utils.DBHUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

@SuppressLint("SetTextI18n")
public class HomeChapterExercisesAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, HomeChapterExercisesAdapter.HomeChapterExercisesViewHolder> {
    /**
     * Read on each convert; setShowSchedule does not rebind rows, so shown rows change only after
     * the caller refreshes the adapter.
     */
    private boolean isShowSchedule = false;//是否显示完成进度

    /**
     * Item types 0, 1 and 2 must be ChapterExercisesLevel0Item, ChapterExercisesLevel1Item and
     * ChapterExercisesLevel2Item, matching the casts in convert.
     */
    public HomeChapterExercisesAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_home_exercises_first);//一级目录
        addItemType(1, R.layout.item_home_exercises_second);//二级目录
        addItemType(2, R.layout.item_home_exercises_third);//三级目录
    }

    public void setShowSchedule(boolean isShowSchedule) {
        this.isShowSchedule = isShowSchedule;
    }

    @Override
    protected void convert(HomeChapterExercisesViewHolder helper, MultiItemEntity item) {
        int pos = helper.getAdapterPosition();
        switch (helper.getItemViewType()) {
            case 0:
                ChapterExercisesLevel0Item level0Item = (ChapterExercisesLevel0Item) item;
                if (level0Item.getSubItems() == null) {//一级目录
                    helper.addOnClickListener(R.id.allLevel0Layout);
                }
                helper.tvFirstText.setText(level0Item.getTitle());
                break;
            case 1:
                final ChapterExercisesLevel1Item level1Item = (ChapterExercisesLevel1Item) item;
                if (level1Item.getSubItems() == null) {
                    helper.addOnClickListener(R.id.allLevel0Layout);
                } else {
                    // An expanded group shows ic_collapse and a collapsed one ic_xpand; the click
                    // handler applies the same mapping after toggling.
                    helper.ivIsExpand.setImageResource(level1Item.isExpanded() ? R.mipmap.ic_collapse : R.mipmap.ic_xpand);
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (level1Item.isExpanded()) {
                                // pos is the adapter position read when this row was bound, not at
                                // click time.
                                HomeChapterExercisesAdapter.this.collapse(pos);
                                helper.ivIsExpand.setImageResource(R.mipmap.ic_collapse);
                            } else {
                                HomeChapterExercisesAdapter.this.expand(pos);
                                helper.ivIsExpand.setImageResource(R.mipmap.ic_xpand);
                            }
                            // Rebinds every row after the toggle, so the icons and the captured
                            // positions of all rows are set again from the data.
                            notifyDataSetChanged();
                        }
                    });
                }
                helper.tvLevel0Title.setText(level1Item.getTitle());
                // The total is shown as text through string concatenation, which also works for a
                // value that is not a String.
                helper.tvQuestionSum.setText("" + level1Item.getTotalQuestion());
                break;
            case 2:
                ChapterExercisesLevel2Item level2Item = (ChapterExercisesLevel2Item) item;
                helper.tvLevel1Title.setText(level2Item.getTitle());
                // Both counts are cast to Integer and unboxed, so these getters must return
                // Integer values here.
                int tempMaxNum = (Integer) level2Item.getTotalQuestion();
                int tempMaxProgress = (Integer) level2Item.getHasDoneQuestion();
                if (this.isShowSchedule) {//显示完成进度
                    helper.allScore.setVisibility(View.VISIBLE);
                    int finishProgress = 0;
                    // With no questions, the percentage stays 0 and the answered count is not
                    // clamped.
                    if (tempMaxNum > 0) {
                        // Example: 25 answered of 20 becomes 20, so the bar is full and the tag
                        // reads "20/20".
                        if (tempMaxNum < tempMaxProgress) {
                            tempMaxProgress = tempMaxNum;//已答数量不超过题目总数
                        }
                        // Any exception from DBHUtils.percentage is printed, and the text falls
                        // back to 0%.
                        try {
                            finishProgress = DBHUtils.percentage(tempMaxProgress, tempMaxNum);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The bar uses the raw counts as max and progress, so it needs no percentage.
                    helper.tvSchedule.setText(finishProgress + "%");
                    helper.pbAnswerSchedule.setMax(tempMaxNum);
                    helper.pbAnswerSchedule.setProgress(tempMaxProgress);
                    helper.tvLevel1TitleTag.setText(tempMaxProgress + "/" + tempMaxNum);
                } else {
                    // Each branch sets the allScore visibility, so a recycled row never keeps the
                    // other mode's block.
                    helper.allScore.setVisibility(View.GONE);
                    helper.tvLevel1TitleTag.setText("" + tempMaxNum);
                }
                break;
        }
    }

    public class HomeChapterExercisesViewHolder extends BaseViewHolder {
        private ImageView ivIsExpand;

        private TextView tvLevel0Title;
        private TextView tvLevel1Title;
        private TextView tvFirstText;
        private ProgressBar pbAnswerSchedule;
        private TextView tvSchedule;
        private TextView tvLevel1TitleTag;
        private TextView tvQuestionSum;
        private LinearLayout allScore;

        public HomeChapterExercisesViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            ivIsExpand = (ImageView) view.findViewById(R.id.ivIsExpand);
            tvLevel0Title = (TextView) view.findViewById(R.id.tvLevel0Title);
            tvLevel1Title = (TextView) view.findViewById(R.id.tvLevel1Title);
            tvFirstText = (TextView) view.findViewById(R.id.tvFirstText);
            pbAnswerSchedule = (ProgressBar) view.findViewById(R.id.pbAnswerSchedule);
            tvSchedule = (TextView) view.findViewById(R.id.tvSchedule);
            tvLevel1TitleTag = (TextView) view.findViewById(R.id.tvLevel1TitleTag);
            tvQuestionSum = (TextView) view.findViewById(R.id.tvQuestionSum);

            allScore = (LinearLayout) view.findViewById(R.id.allScore);
        }
    }
}
