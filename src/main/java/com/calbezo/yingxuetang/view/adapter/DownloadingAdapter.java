/*
 * Binds VideoBean items to rows of the item_favorites_course layout, each with a download area.
 * The nested holder scales its view with AutoUtils and looks up its child views once. convert then
 * only loads the cover with Glide, sets the name and presenter text, and turns the download area
 * on.
 */
package com.calbezo.yingxuetang.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.VideoBean;
import com.zhy.autolayout.utils.AutoUtils;

@SuppressLint("SetTextI18n")
public class DownloadingAdapter extends BaseQuickAdapter<VideoBean, DownloadingAdapter.BCVideoViewHolder> {
    private Context mContext;

    /**
     * The context is kept for Glide image loads in convert.
     */
    public DownloadingAdapter(Context context) {
        super(R.layout.item_favorites_course);
        this.mContext = context;
    }

    @Override
    protected void convert(BCVideoViewHolder helper, VideoBean item) {
        // Glide ties the load to the ImageView, so rebinding a recycled row replaces the earlier
        // request for that view.
        Glide.with(mContext)
                .load(item.getImage())
                .into(helper.ivCourseImage);

        helper.tvCourseTitle.setText(item.getName());
        helper.tvCourseTeacher.setText("主讲人：" + item.getPresenter());
        // The download area is set visible on every bind, whatever the item's state.
        helper.llDownloading.setVisibility(View.VISIBLE);
    }

    public class BCVideoViewHolder extends BaseViewHolder {
        private ImageView ivCourseImage;

        private TextView tvCourseTitle;
        private TextView tvCourseTeacher;
        private LinearLayout llDownloading;
        private ProgressBar pbDownloading;
        private TextView tvDownloading;

        public BCVideoViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            ivCourseImage = (ImageView) view.findViewById(R.id.ivCourseImage);
            tvCourseTitle = (TextView) view.findViewById(R.id.tvCourseTitle);
            tvCourseTeacher = (TextView) view.findViewById(R.id.tvCourseTeacher);
            llDownloading = (LinearLayout) view.findViewById(R.id.llDownloading);
            pbDownloading = (ProgressBar) view.findViewById(R.id.pbDownloading);
            tvDownloading = (TextView) view.findViewById(R.id.tvDownloading);
        }
    }
}
