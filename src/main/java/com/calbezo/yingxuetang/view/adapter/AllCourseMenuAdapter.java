/*
 * Binds each CourseAllBean to a row of the all-course directory menu, showing its title and
 * coloring the text by the bean's check flag. BaseQuickAdapter inflates item_menu_layout and
 * builds an AllCourseMenuViewHolder for each row, and convert fills that holder for each item.
 */
package com.calbezo.yingxuetang.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.CourseAllBean;
import com.zhy.autolayout.utils.AutoUtils;

/*
 * 全部课程目录菜单适配类
 * */

public class AllCourseMenuAdapter extends BaseQuickAdapter<CourseAllBean,AllCourseMenuAdapter.AllCourseMenuViewHolder>
{
    private Context mContext;

    public AllCourseMenuAdapter(Context context)
    {
        super(R.layout.item_menu_layout);
        this.mContext = context;
    }

    @Override
    protected void convert(AllCourseMenuViewHolder allCourseMenuViewHolder, CourseAllBean courseAll)
    {
        allCourseMenuViewHolder.tvMenuTitle.setText(courseAll.getTitle());
        // Both branches set a color, so a reused row that showed a checked item turns gray again
        // when it is bound to an unchecked one.
        if(courseAll.isCheck())
        {
            allCourseMenuViewHolder.tvMenuTitle.setTextColor(mContext.getResources().getColor(R.color.blue_194b86));
        }
        else
        {
            //这里mContext.getResources().getColor()是过时的方法
            allCourseMenuViewHolder.tvMenuTitle.
                    setTextColor(mContext.getResources().getColor(R.color.gray_999));
        }
    }

    public class AllCourseMenuViewHolder extends BaseViewHolder
    {
        TextView tvMenuTitle;

        public AllCourseMenuViewHolder(View view)
        {
            super(view);
            // Scales the row's sizes with AutoUtils once, when the holder is created, and not on
            // each bind.
            AutoUtils.autoSize(view);
            tvMenuTitle = (TextView)view.findViewById(R.id.tvMenuTitle);
        }
    }
}
