/*
 * Feeds a list of ChoiceOptionBean answer options to a list widget, one row per option in
 * item_question_choice_layout. Each row shows the option text and a background chosen from the
 * option's status code. The list passed to the constructor is held and read directly, so count and
 * items follow that list as it stands.
 */
package com.calbezo.yingxuetang.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.ChoiceOptionBean;
import com.calbezo.yingxuetang.utils.StringUtils;

import java.util.List;

public class ChoiceListAdapter extends BaseAdapter {

    private List<ChoiceOptionBean> datas;
    private Context mContext;

    public ChoiceListAdapter(Context context, List<ChoiceOptionBean> list) {
        this.mContext = context;
        this.datas = list;
    }

    @Override
    public int getCount() {
        // Counts the list given to the constructor directly, so that list must not be null.
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A new row is inflated only when no view is offered for reuse; its holder is kept as
            // the tag, so reused rows skip the lookups.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_question_choice_layout,null);
            holder.rl_itemChoice = (RelativeLayout) view.findViewById(R.id.rl_itemChoice);
            holder.tv_itemChoice = (TextView) view.findViewById(R.id.tv_itemChoice);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder)view.getTag();
        }
        ChoiceOptionBean bean = datas.get(position);
        // A null entry skips all binding, so the row is returned as it was inflated or reused.
        if (bean != null){
            String content = bean.getContent();
            // Text is set only for non-empty content; an empty value leaves the view's current
            // text as it is.
            if (!StringUtils.isEmpty(content)){
                holder.tv_itemChoice.setText(content);
            }

            String status = bean.getStatus();
            // Status "0" is green, "1" is red and "4" is orange, and any other value, null
            // included, gets white. Every branch sets a background, so reused rows lose their old
            // color.
            if ("0".equals(status)){//选择绿色
                holder.rl_itemChoice.setBackgroundResource(R.drawable.green_line_bg);
            }
            else if ("1".equals(status)){//选择红色
                holder.rl_itemChoice.setBackgroundResource(R.drawable.red_line_bg);
            }else if ("4".equals(status)){//橙色
                holder.rl_itemChoice.setBackgroundResource(R.drawable.circular_left_ff8bg);
            }
            else {
                holder.rl_itemChoice.setBackgroundResource(R.color.white);
            }
        }

        return view;
    }
    /**
     * Private holder kept in each row's tag, so getView reads the two views without searching
     * again.
     */
    private class ViewHolder {
        RelativeLayout rl_itemChoice;
        TextView tv_itemChoice;
    }
}
