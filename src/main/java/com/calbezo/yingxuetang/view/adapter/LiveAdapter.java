/*
 * Binds LiveBean sessions to list rows with a cover image, title, status and time range. The
 * status is worked out from the device clock at bind time. A shown row therefore only moves from
 * not started to live to ended when the adapter rebinds it.
 */
package com.calbezo.yingxuetang.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.LiveBean;
import com.example.dawn.dawnsutils.DateUtil;
import com.shehuan.niv.NiceImageView;
import com.zhy.autolayout.utils.AutoUtils;

@SuppressLint("SetTextI18n")
public class LiveAdapter extends BaseQuickAdapter<LiveBean, LiveAdapter.LiveViewHolder> {
    private Context mContext;

    /**
     * The context is kept for Glide loads in convert.
     */
    public LiveAdapter(Context context) {
        super(R.layout.item_live_list_layout);
        this.mContext = context;
    }

    @Override
    protected void convert(LiveViewHolder helper, LiveBean item) {
        // Rows with no image URL get the ic_zhanwei drawable, which also replaces any cover a
        // recycled row still showed.
        if (item.getImageUrl() != null && !TextUtils.isEmpty(item.getImageUrl())) {
            Glide.with(mContext).load(item.getImageUrl()).into(helper.nivLiveImage);
        } else {
            helper.nivLiveImage.setImageResource(R.drawable.ic_zhanwei);
        }

        // Read once per bind, so all three checks use the same instant.
        long sysCurrTime = System.currentTimeMillis();  //获取系统当前时间
        long endTime = item.getEndTime();       //直播结束时间  毫秒
        long startTime = item.getStartTime();   //开始直播时间  毫秒
        // A future start shows "未开始", and a time from start up to (not including) end shows "正在直播".
        // At or after end, the status shows "已结束".
        if(startTime>sysCurrTime){
            helper.tvLiveStatus.setText("未开始");
        }else if(sysCurrTime>=startTime&&sysCurrTime<endTime){
            helper.tvLiveStatus.setText("正在直播");
        }else{
            helper.tvLiveStatus.setText("已结束");
        }

        helper.tvLiveTitle.setText(item.getMtgTitle());
        // Both ends use the same pattern and are joined by "-" after the "直播时间：" label.
        helper.tvLiveTime.setText("直播时间：" + DateUtil.getFormatTime(startTime, "yyyy/MM/dd HH:mm") + "-" + DateUtil.getFormatTime(endTime, "yyyy/MM/dd HH:mm"));
    }

    public class LiveViewHolder extends BaseViewHolder {
        private TextView tvLiveTitle;
        private TextView tvLiveTime;
        private TextView tvLiveStatus;
        private NiceImageView nivLiveImage;

        public LiveViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            nivLiveImage = (NiceImageView) view.findViewById(R.id.nivLiveImage);
            tvLiveStatus = (TextView) view.findViewById(R.id.tvLiveStatus);
            tvLiveTitle = (TextView) view.findViewById(R.id.tvLiveTitle);
            tvLiveTime = (TextView) view.findViewById(R.id.tvLiveTime);
        }
    }
}
