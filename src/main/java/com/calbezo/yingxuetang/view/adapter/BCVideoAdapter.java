/*
 * Lists VideoBean items as course cards in item_favorites_course rows, with a cover image loaded
 * by Glide, the course name and the presenter. The adapter keeps the context so that convert can
 * start Glide loads for each bound row, and the holder looks up the three views once when a row is
 * created.
 */
package com.calbezo.yingxuetang.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.VideoBean;
import com.zhy.autolayout.utils.AutoUtils;

/*
 * 宝藏课程适配类
 * */

@SuppressLint({"SetTextI18n"})
public class BCVideoAdapter extends BaseQuickAdapter<VideoBean,BCVideoAdapter.BCVideoViewHolder>
{
    private Context mContext;

    public BCVideoAdapter(Context context)
    {
        // The row layout is fixed; items are supplied later through the base adapter's data
        // methods.
        super(R.layout.item_favorites_course);
        this.mContext = context;
    }

    @Override
    protected void convert(BCVideoViewHolder favoritesCourseViewHolder, VideoBean courseVideo)
    {
        //加载图片
        Glide.with(mContext).load(courseVideo.getImage())
                .into(favoritesCourseViewHolder.ivCourseImage);
        favoritesCourseViewHolder.tvCourseTitle.setText(courseVideo.getName());
        // The presenter is appended to the label as it is, so a null presenter shows as 主讲人：null.
        favoritesCourseViewHolder.tvCourseTeacher.setText("主讲人："+courseVideo.getPresenter());
    }

    public class BCVideoViewHolder extends BaseViewHolder
    {
        private ImageView ivCourseImage;
        private TextView tvCourseTitle;
        private TextView tvCourseTeacher;

        public BCVideoViewHolder(View view)
        {
            super(view);
            // Sizes are scaled once per holder, because holders are reused across many items.
            AutoUtils.autoSize(view);
            ivCourseImage = (ImageView)view.findViewById(R.id.ivCourseImage);
            tvCourseTitle = (TextView)view.findViewById(R.id.tvCourseTitle);
            tvCourseTeacher = (TextView)view.findViewById(R.id.tvCourseTeacher);
        }
    }
}
