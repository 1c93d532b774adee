/*
 * Supplies the answer options of one question to a list widget, reading them from one of two bean
 * lists. The three-argument setData stores a TrueQuestionBean option list with QType and Type.
 * While QType is non-empty, getCount, getItem and getView all read that list, and otherwise they
 * read the list from the one-argument setData. getView styles each option either by its chosen
 * flag, when Type is "Exam", or by its status code. Both lists start null, so a setData call must
 * come before the widget asks for items.
 */
package com.calbezo.yingxuetang.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.AnswerBean;
import com.calbezo.yingxuetang.model.bean.TrueQuestionBean;
import com.calbezo.yingxuetang.utils.StringUtils;

import java.util.List;

public class AnswerOptionAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<AnswerBean.QuestionListBean.QuestionAnswerListBean> data;
    private List<TrueQuestionBean.QuestionListBean.QuestionBean.QuestionAnswerListBean> data1;
    /**
     * Starts empty so that a new adapter reads the list from the one-argument setData.
     */
    private String QType="";
    private String Type;

    public AnswerOptionAdapter(Context mContext) {
        super();
        this.mContext = mContext;
        layoutInflater= LayoutInflater.from(mContext);
    }

    public void setData(List<AnswerBean.QuestionListBean.QuestionAnswerListBean> data) {
        this.data = data;
    }

    /**
     * Does not touch the other list, and the one-argument setData never resets QType, so once a
     * non-empty QType is stored this list stays in use.
     */
    public void setData(List<TrueQuestionBean.QuestionListBean.QuestionBean.QuestionAnswerListBean> data,String QType,String Type) {
        this.QType = QType;
        this.data1 = data;
        this.Type = Type;
    }

    @Override
    public int getCount() {
        // For example, with QType "1" and five options stored here, the count is 5 even if the
        // other list is also set.
        if (!TextUtils.isEmpty(QType)){
            return data1.size();
        }else {
            return data.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (!TextUtils.isEmpty(QType)){
            return data1.get(position);
        }else {
            return data.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AnswerOptionViewHolder holder=null;
        // Rows are inflated only when no view is offered for reuse, and the holder is kept as the
        // view's tag so reused rows skip the findViewById calls.
        if (convertView==null){
            holder=new AnswerOptionViewHolder();
            convertView=layoutInflater.inflate(R.layout.item_question_choice_layout,null);
            holder.rl_itemChoice = (RelativeLayout) convertView.findViewById(R.id.rl_itemChoice);
            holder.tv_itemChoice = (TextView) convertView.findViewById(R.id.tv_itemChoice);
            convertView.setTag(holder);
        }else {
            holder= (AnswerOptionViewHolder) convertView.getTag();
        }

        String content;
        String status;
        boolean isChoose;
        if (!TextUtils.isEmpty(QType)){
            content =data1.get(position).getAnswerContent();
            status =data1.get(position).getStatus();
            isChoose = data1.get(position).isChoose();
        }else {
            content =data.get(position).getAnswerContent();
            status =data.get(position).getStatus();
            isChoose = data.get(position).isChoose();
        }

        // Empty content is set to "" so that a reused row does not keep the text of the option it
        // last showed.
        if (!StringUtils.isEmpty(content)){
            holder.tv_itemChoice.setText(content);
        }else {
            holder.tv_itemChoice.setText("");
        }

        // In exam mode only the chosen flag counts: a chosen option gets the orange-edged
        // background and every other option gets white, whatever its status.
        if ("Exam".equals(Type)){
            if (isChoose){
                holder.rl_itemChoice.setBackgroundResource(R.drawable.circular_left_ff8bg);
            }else {
                holder.rl_itemChoice.setBackgroundResource(R.color.white);
            }
        }else {
            // Outside exam mode the status decides: "0" is green, "1" is red, "4" is orange, and
            // any other value, null included, is white. Every branch sets a background, so reused
            // rows lose their old color.
            if ("0".equals(status)){//选择绿色
                holder.rl_itemChoice.setBackgroundResource(R.drawable.green_line_bg);
            }
            else if ("1".equals(status)){//选择红色
                holder.rl_itemChoice.setBackgroundResource(R.drawable.red_line_bg);
            }else if ("4".equals(status)){//橙色
                holder.rl_itemChoice.setBackgroundResource(R.drawable.circular_left_ff8bg);
            }else {
                holder.rl_itemChoice.setBackgroundResource(R.color.white);
            }
        }

        return convertView;
    }

    public class AnswerOptionViewHolder{
        private RelativeLayout rl_itemChoice;
        private TextView tv_itemChoice;
    }

}
