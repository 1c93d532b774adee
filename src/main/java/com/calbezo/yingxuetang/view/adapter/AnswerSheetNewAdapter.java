/*
 * Draws an answer-sheet grid of numbered cells for AnswerBean.QuestionListBean items, with the
 * same layout, size and numbering as the TestQuestionBean sheet. It also recognizes status "2" for
 * an answered question. The inflater, getData and the data field come from CustomBaseAdapter.
 * startPositon shifts the shown numbers so that a partial sheet keeps the paper's numbering, and
 * the paper and report flags are plain fields for callers.
 */
package com.calbezo.yingxuetang.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.AnswerBean;

public class AnswerSheetNewAdapter extends CustomBaseAdapter<AnswerBean.QuestionListBean> {

    /**
     * Cell width and height in pixels, resolved once from dimension resources when the adapter is
     * built.
     */
    private final int d50;
    private final int d40;
    private final int colorNormal;
    private final int colorWhite;
    private int startPositon;
    private boolean paper;
    private boolean report;

    public AnswerSheetNewAdapter(Context context, int startPositon) {
        super(context);
        d50 = context.getResources().getDimensionPixelSize(R.dimen.d_50);
        d40 = context.getResources().getDimensionPixelSize(R.dimen.d_40);
        colorNormal = context.getResources().getColor(R.color.black_66);
        colorWhite = context.getResources().getColor(R.color.white);
        this.startPositon = startPositon;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflating with a null parent drops the root layout size, so each new cell gets the
            // fixed AbsListView size explicitly.
            convertView = inflater.inflate(R.layout.item_answer, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(d50, d40));
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Stores the item for this position in the inherited data field, which the status checks
        // then read.
        data = getData(position);
        // One-based number plus the offset; with startPositon 20, position 4 shows 25.
        holder.tvAnswerNum.setText(String.valueOf(position + startPositon + 1));

        // Status styling applies only when getIsAnswer() is non-null; otherwise the unchecked style
        // is used. "1" right, "0" error and "2" answered all use white text. "notAnalysis" and
        // unknown values use the dark text color.
        if (data.getIsAnswer() != null) {

            // The status strings are compared with the constant first, so a null status falls
            // through to the unchecked style without a null check.
            if ("1".equals(data.getAnswerStatus())) {
                holder.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_right);
                holder.tvAnswerNum.setTextColor(colorWhite);
            } else if ("0".equals(data.getAnswerStatus())) {
                holder.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_error);
                holder.tvAnswerNum.setTextColor(colorWhite);
            }else if ("2".equals(data.getAnswerStatus())){
                holder.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_answered);
                holder.tvAnswerNum.setTextColor(colorWhite);
            }
            else if ("notAnalysis".equals(data.getAnswerStatus())) {
                holder.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_notshowanalysis);
                holder.tvAnswerNum.setTextColor(colorNormal);
            } else {
                holder.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_uncheck);
                holder.tvAnswerNum.setTextColor(colorNormal);
            }
        } else {
            // A question with no answer value always gets the unchecked style, whatever its status
            // string.
            holder.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_uncheck);
            holder.tvAnswerNum.setTextColor(colorNormal);
        }
        return convertView;
    }

    /**
     * Accessors for the paper and report flags, kept for callers of the adapter.
     */
    public boolean isPaper() {
        return paper;
    }

    public void setPaper(boolean paper) {
        this.paper = paper;
    }

    public boolean isReport() {
        return report;
    }

    public void setReport(boolean report) {
        this.report = report;
    }

    /**
     * Static holder stored as each cell's tag, so reused cells skip the view lookups.
     */
    static class ViewHolder extends BaseViewHolder {
        TextView tvAnswerNum;
        LinearLayout ll_answer_root_box;

        public ViewHolder(View view) {
            super(view);
            ll_answer_root_box = (LinearLayout) view.findViewById(R.id.ll_answer_root_box);
            tvAnswerNum = (TextView) view.findViewById(R.id.tv_answer_num);
        }
    }
}
