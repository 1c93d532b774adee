/*
 * Supplies item_vl_details_live_layout rows for LiveDiscussBean items. The holder looks up no
 * child views and convert writes nothing, so each row shows the layout as inflated.
 */
package com.calbezo.yingxuetang.view.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.LiveDiscussBean;

public class VLCourseDetailsLiveDiscussAdapter extends BaseQuickAdapter<LiveDiscussBean, VLCourseDetailsLiveDiscussAdapter.VLCourseDetailsViewHolder> {

    /**
     * Hides the base adapter's mContext and holds the constructor's Context.
     */
    private Context mContext;

    public class VLCourseDetailsViewHolder extends BaseViewHolder {


        public VLCourseDetailsViewHolder(View view) {
            super(view);
        }

    }

    public VLCourseDetailsLiveDiscussAdapter(Context context) {
        super(R.layout.item_vl_details_live_layout);
        this.mContext = context;
    }

    @Override
    protected void convert(VLCourseDetailsViewHolder helper, LiveDiscussBean item) {

    }

}
