/*
 * Lists AnnalBean records, one row each, showing the exam paper name, the total score followed by
 * 分, and the creation time formatted as year-month-day hour:minute by DateUtil. The caller chooses
 * the row layout, and that layout must contain the three TextView ids the holder looks up.
 */
package com.calbezo.yingxuetang.view.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.AnnalBean;
import com.example.dawn.dawnsutils.DateUtil;
import com.zhy.autolayout.utils.AutoUtils;

@SuppressLint({"SetTextI18n"})
public class AnnalAdapter extends BaseQuickAdapter<AnnalBean, AnnalAdapter.AnnalViewHolder> {
    public AnnalAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void convert(AnnalViewHolder holder, AnnalBean item) {
        holder.tvAnnalTitle.setText(item.getExampaperName());
        // Concatenating with an empty string turns the score into text whatever its type, so a
        // total score of 85 shows as "85分".
        holder.tvAnnalScore.setText("" + item.getTotalScore() + "分");
        holder.tvAnnalTime.setText(DateUtil.getFormatTime(item.getCreateTime(),"yyyy-MM-dd HH:mm"));
    }

    public class AnnalViewHolder extends BaseViewHolder {
        private TextView tvAnnalTime;
        private TextView tvAnnalScore;
        private TextView tvAnnalTitle;

        public AnnalViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            // The holder looks up all three views once, so convert only sets text on each bind.
            this.tvAnnalTitle = (TextView) view.findViewById(R.id.tvAnnalTitle);
            this.tvAnnalTime = (TextView) view.findViewById(R.id.tvAnnalTime);
            this.tvAnnalScore = (TextView) view.findViewById(R.id.tvAnnalScore);
        }
    }
}
