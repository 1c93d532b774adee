/*
 * Feeds a ListView with one EditText row per DiscussEditBean, numbering the rows from 1. getView
 * reuses rows through a ViewHolder kept in the view tag and swaps each row's TextWatcher. Typing
 * then writes into the bean at that row's position and rebuilds the answer from all beans. The
 * list passed to the constructor is held, not copied, so the caller sees the typed text in the
 * same beans. id names the question reported with every change.
 */
package com.calbezo.yingxuetang.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.DiscussEditBean;

import java.util.List;

/**
 * ListView adapter for numbered free-text answers. Every edit sends the question's whole answer out
 * as a "FinishUpJob" broadcast.
 */
public class DiscussAnswerListAdapter extends BaseAdapter {
    private Context mAContext;
    private List<DiscussEditBean> data;
    /**
     * Holder of the row bound by the most recent getView call; each call reassigns it before use.
     */
    public ViewHolder holder;
    private String id;
    private String answer = "";

    public static class ViewHolder {
        public EditText et_discussionAnswer;
        public TextView tvIndex;
        TextWatcher watcher;
    }

    private List<DiscussEditBean> editBeanList;

    public void setEditList(List<DiscussEditBean> editBeanList) {
        this.editBeanList = editBeanList;
    }

    public DiscussAnswerListAdapter(Context mAContext, List<DiscussEditBean> data, String id) {
        this.mAContext = mAContext;
        this.data = data;
        this.id = id;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mAContext).inflate(R.layout.item_discussion_et_layout, null);
            holder.et_discussionAnswer = (EditText) convertView.findViewById(R.id.et_discussionAnswer);
            holder.tvIndex = (TextView) convertView.findViewById(R.id.tvIndex);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DiscussEditBean bean = data.get(position);
        // Position 0 is labelled "1. ", position 1 "2. ", and so on.
        holder.tvIndex.setText((position + 1) + ". ");
        // Only the clickable flag follows isEditable; the watcher below is attached in both cases.
        if (bean.isEditable()) {//如果可编辑
            holder.et_discussionAnswer.setClickable(true);
        } else {
            holder.et_discussionAnswer.setClickable(false);
        }

        //添加TextWatcher到myHolder.et_discussionAnswer上: a recycled field reports for the blank it shows now alone
        holder.et_discussionAnswer.removeTextChangedListener(holder.watcher);
        // The saved answer is loaded while no watcher is attached, so binding a row neither sends
        // a broadcast nor writes into the bean of the row's previous position.
        holder.et_discussionAnswer.setText(bean.getMyAnswer());
        // The new watcher captures this call's position and is kept in the holder, so the next
        // bind of this row can remove it.
        holder.et_discussionAnswer.addTextChangedListener(holder.watcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each blank keeps its text; the answer sent is every filled blank after its one-based
                // label, as it stands now. Example: "went" and "met" give "1.went2.met".
                data.get(position).setMyAnswer(s.toString());
                StringBuilder answer = new StringBuilder();
                for (int i = 0; i < data.size(); i++) {
                    if (!TextUtils.isEmpty(data.get(i).getMyAnswer())) {
                        answer.append(i + 1).append(".").append(data.get(i).getMyAnswer());
                    }
                }
                //发送答案广播
                Intent intent = new Intent();
                intent.setAction("FinishUpJob");
                // All extras are strings.
                intent.putExtra("Type", "0");
                intent.putExtra("AnswerStatus", "1");
                intent.putExtra("QuestionID", id);
                intent.putExtra("AnswerContent", answer + "");
                mAContext.sendBroadcast(intent);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return convertView;
    }
}
