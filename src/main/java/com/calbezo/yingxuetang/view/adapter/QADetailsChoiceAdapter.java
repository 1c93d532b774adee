/*
 * Lists the choices of a Q&A question as "index.  content" rows. Choices whose index appears in
 * the answer string given at construction get a green border, and the rest get a white background.
 */
package com.calbezo.yingxuetang.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.QADetailsBean;
import com.zhy.autolayout.utils.AutoUtils;

@SuppressLint("SetTextI18n")
public class QADetailsChoiceAdapter extends BaseQuickAdapter<QADetailsBean.QuestionModelBean.ChoicesBean, QADetailsChoiceAdapter.QADetailsChoiceViewHolder> {

    private Context mContext;
    /**
     * Answer letters to highlight, matched by substring; it must be non-null before the first
     * bind.
     */
    private String answer;

    public class QADetailsChoiceViewHolder extends BaseViewHolder {

        private RelativeLayout rl_itemChoice;
        private TextView tv_itemChoice;

        public QADetailsChoiceViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            rl_itemChoice = (RelativeLayout) view.findViewById(R.id.rl_itemChoice);
            tv_itemChoice = (TextView) view.findViewById(R.id.tv_itemChoice);
        }
    }

    public QADetailsChoiceAdapter(Context context, String answer) {
        super(R.layout.item_question_choice_layout);
        mContext = context;
        this.answer = answer;
    }

    @Override
    protected void convert(QADetailsChoiceViewHolder helper, QADetailsBean.QuestionModelBean.ChoicesBean item) {
        helper.tv_itemChoice.setText(item.getIndex() + ".  " + item.getContent());
        // Text colour and background are reset on every bind because rows are recycled.
        helper.tv_itemChoice.setTextColor(mContext.getResources().getColor(R.color.black));
        // contains is a substring test: with answer "AC", choices A and C are highlighted and B is
        // not.
        if (answer.contains(item.getIndex())) {
            helper.rl_itemChoice.setBackgroundResource(R.drawable.green_line_bg);
        } else {
            helper.rl_itemChoice.setBackgroundResource(R.color.white);
        }
    }
}
