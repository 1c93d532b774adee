/*
 * Binds each related video to an item_favorites_course row, loading its image with Glide and
 * showing its name and presenter.
 */
package com.calbezo.yingxuetang.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.VideoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The related videos under a video: the same row as BCVideoAdapter (image, title, presenter).
 */
public class VLCourseDetailsVideoAdapter extends BaseQuickAdapter<VideoBean.ResourceListBean, BaseViewHolder> {

    public VLCourseDetailsVideoAdapter(Context context) {
        super(R.layout.item_favorites_course);
        // Set here so convert has a context for Glide from the first row on.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean.ResourceListBean item) {
        View view = helper.itemView;
        // The views are looked up by id on every bind, and Glide.with(mContext) ties each image
        // load to that context's lifecycle.
        Glide.with(mContext).load(item.getImage()).into((ImageView) view.findViewById(R.id.ivCourseImage));
        ((TextView) view.findViewById(R.id.tvCourseTitle)).setText(item.getName());
        ((TextView) view.findViewById(R.id.tvCourseTeacher)).setText("主讲人：" + item.getPresenter());
    }
}
