/*
 * Binds each mock-exam paper to a list row. The paper's name goes into a title view, and its
 * difficulty is drawn as a row of star icons, one per difficulty point. The holder looks up both
 * views once, and convert fills them on every bind.
 */
package com.calbezo.yingxuetang.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.TrueQuestionBean;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 模拟考试页面列表Adapter
 */
public class ModelTestAdapter extends BaseQuickAdapter<TrueQuestionBean, ModelTestAdapter.ModelTestViewHolder> {
    /**
     * Stores the context in the base adapter's mContext, which convert uses to create each star
     * ImageView.
     */
    public ModelTestAdapter(Context mContext) {
        super(R.layout.item_model_test);
        this.mContext = mContext;
    }

    @Override
    protected void convert(ModelTestViewHolder helper, TrueQuestionBean item) {
        helper.tvTitle.setText(item.getExamPaper().getName());
        // Rows are recycled, so the old stars must be removed first; a difficulty of 3 then yields
        // exactly three stars rather than three added to the previous row's stars.
        helper.llDegreeOfDifficulty.removeAllViews();
        for (int i = 0; i < item.getExamPaper().getDifficulty(); i++) {
            ImageView iv = new ImageView(mContext);
            iv.setImageResource(R.mipmap.ic_star);
            iv.setPadding(0, 0, 15, 0);
            helper.llDegreeOfDifficulty.addView(iv, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    public class ModelTestViewHolder extends BaseViewHolder {
        private TextView tvTitle;
        private LinearLayout llDegreeOfDifficulty;

        public ModelTestViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
            llDegreeOfDifficulty = itemView.findViewById(R.id.llDegreeOfDifficulty);
        }
    }
}
