/*
 * Shows course-video cache entries as VideoBean cards in an editable list, built on the library's
 * draggable adapter. Each row shows a cover image loaded by Glide, the name and the presenter, and
 * it also has a delete icon. convert shows the icon and registers it as a child click target, so
 * the host screen can handle deletion through the adapter's child click listener.
 */
package com.calbezo.yingxuetang.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.VideoBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

@SuppressLint({"SetTextI18n"})
/*
 * 宝藏课程编辑/删除缓存适配类
 * */
public class BCVideoCacheAdapter extends BaseItemDraggableAdapter<VideoBean, BCVideoCacheAdapter.BCVideoViewHolder>
{
    private Context mContext;

    public BCVideoCacheAdapter(Context context, ArrayList<VideoBean> list)
    {
        // The given list becomes the adapter's data from the start, so the rows show its entries
        // in order.
        super(R.layout.item_favorites_course, list);
        this.mContext = context;
    }

    @Override
    protected void convert(BCVideoViewHolder favoritesCourseViewHolder, VideoBean courseVideo)
    {
        //加载图片
        Glide.with(mContext).load(courseVideo.getImage())
                .into(favoritesCourseViewHolder.ivCourseImage);
        favoritesCourseViewHolder.tvCourseTitle.setText(courseVideo.getName());
        favoritesCourseViewHolder.tvCourseTeacher.setText("主讲人："+courseVideo.getPresenter());
        // The icon is shown on every bind because the row layout is the same one used by the plain
        // course list, which never shows it.
        favoritesCourseViewHolder.ivDelete.setVisibility(View.VISIBLE);
        // Registers the delete icon with the base adapter, so a tap on it reaches the item child
        // click listener with this row's position.
        favoritesCourseViewHolder.addOnClickListener(R.id.ivDelete);
    }

    public class BCVideoViewHolder extends BaseViewHolder
    {
        private ImageView ivCourseImage;
        private TextView tvCourseTitle;
        private TextView tvCourseTeacher;
        private ImageView ivDelete;

        public BCVideoViewHolder(View view)
        {
            super(view);
            AutoUtils.autoSize(view);
            ivCourseImage = (ImageView)view.findViewById(R.id.ivCourseImage);
            tvCourseTitle = (TextView)view.findViewById(R.id.tvCourseTitle);
            tvCourseTeacher = (TextView)view.findViewById(R.id.tvCourseTeacher);
            // Looked up once with the other views, so convert can toggle the icon without
            // searching on each bind.
            ivDelete = (ImageView)view.findViewById(R.id.ivDelete);
        }
    }
}
