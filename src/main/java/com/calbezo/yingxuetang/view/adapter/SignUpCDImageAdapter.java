/*
 * Displays course detail images: each String item is handed to Glide and loaded into the single
 * ImageView of an item_sign_up_course_details_image_layout row.
 */
package com.calbezo.yingxuetang.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calbezo.yingxuetang.R;
import com.zhy.autolayout.utils.AutoUtils;

public class SignUpCDImageAdapter extends BaseQuickAdapter<String, SignUpCDImageAdapter.SignUpCDImageViewHolder> {

    /**
     * Hides the base adapter's mContext, so Glide loads are tied to the Context passed to the
     * constructor.
     */
    private Context mContext;

    public class SignUpCDImageViewHolder extends BaseViewHolder {

        private ImageView ivCourseDetailsImage;

        /**
         * Scales the row with AutoUtils and then finds its one image view.
         */
        public SignUpCDImageViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            ivCourseDetailsImage = (ImageView) view.findViewById(R.id.ivCourseDetailsImage);
        }
    }

    public SignUpCDImageAdapter(Context context) {
        super(R.layout.item_sign_up_course_details_image_layout);
        mContext = context;
    }

    @Override
    protected void convert(SignUpCDImageViewHolder helper, String item) {
        Glide.with(mContext).load(item).into(helper.ivCourseDetailsImage);
    }
}
