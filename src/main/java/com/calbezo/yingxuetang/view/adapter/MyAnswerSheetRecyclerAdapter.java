/*
 * Shows one numbered cell per AnswerBean question on the answer sheet grid and styles it from the
 * sheet's mode and the question's state. A tap on the number reports that question's zero-based
 * position to whoever started the activity and closes it. Tag and QuestionType arrive from
 * MyAnswerSheetAdapter and do not change afterwards.
 */
package com.calbezo.yingxuetang.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.AnswerBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyAnswerSheetRecyclerAdapter extends BaseQuickAdapter<AnswerBean.QuestionListBean, MyAnswerSheetRecyclerAdapter.AnswerSheetViewHolder> {
    private Activity mActivity;
    private String Tag;
    private String QuestionType;

    public MyAnswerSheetRecyclerAdapter(@Nullable List<AnswerBean.QuestionListBean> data, Activity activity, String Tag, String QuestionType) {
        super(R.layout.item_answer, data);
        this.mActivity = activity;
        this.Tag = Tag;
        this.QuestionType = QuestionType;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(AnswerSheetViewHolder helper, AnswerBean.QuestionListBean item) {
        helper.tv_answer_num.setText(item.getQuestionSheetIndex());
        // A null isAnswer skips all styling, so a recycled cell keeps the colours from its
        // previous bind or from the layout.
        if (item.getIsAnswer() != null) {
            if ("Exam".equals(QuestionType)) {
                // The comparison is against the literal "true"; "True" or "1" are treated as
                // unanswered.
                if (item.getIsAnswer().equals("true")) {
                    helper.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_answered);
                    helper.tv_answer_num.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    helper.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_uncheck);
                    helper.tv_answer_num.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            } else if ("WQA".equals(QuestionType)) {
                // WQA mode ignores both isAnswer and answerStatus and always shows the plain cell
                // with grey text.
                helper.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_uncheck);
                helper.tv_answer_num.setTextColor(mContext.getResources().getColor(R.color.black_66));
            } else if ("1".equals(item.getAnswerStatus())) {
                // Status codes only matter when QuestionType is neither "Exam" nor "WQA": "1"
                // right, "2" answered, "0" wrong, "notAnalysis" its own look, and any other value,
                // including null, the unanswered style.
                helper.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_right);
                helper.tv_answer_num.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if ("2".equals(item.getAnswerStatus())) {
                helper.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_answered);
                helper.tv_answer_num.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if ("0".equals(item.getAnswerStatus())) {
                helper.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_error);
                helper.tv_answer_num.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if ("notAnalysis".equals(item.getAnswerStatus())) {
                helper.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_notshowanalysis);
                helper.tv_answer_num.setTextColor(mContext.getResources().getColor(R.color.black_66));
            } else {
                helper.ll_answer_root_box.setBackgroundResource(R.drawable.bg_answer_uncheck);
                helper.tv_answer_num.setTextColor(mContext.getResources().getColor(R.color.white));
            }

        }

        // The listener is replaced on every bind, so a recycled cell always reports the item it
        // currently displays.
        helper.tv_answer_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Converts the 1-based sheet index into a 0-based position: "1" gives "0" and "12"
                // gives "11"; a value parseInt cannot read throws NumberFormatException.
                int index = Integer.parseInt(item.getQuestionSheetIndex()) - 1;
                intent.putExtra("position", index + "");
                intent.putExtra("Order", "Update");
                // A null Tag would fail here; only "WrongBook" yields code 1006, and all other
                // tags yield 1005.
                if (Tag.equals("WrongBook")) {
                    mActivity.setResult(1006, intent);
                } else {
                    mActivity.setResult(1005, intent);
                }
                // setResult has to come before finish for the caller to receive the position and
                // the "Update" order.
                mActivity.finish();
            }
        });
    }

    public class AnswerSheetViewHolder extends BaseViewHolder {
        private TextView tv_answer_num;
        private LinearLayout ll_answer_root_box;

        public AnswerSheetViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            tv_answer_num = (TextView) itemView.findViewById(R.id.tv_answer_num);
            ll_answer_root_box = itemView.findViewById(R.id.ll_answer_root_box);
        }
    }
}
