/*
 * Banner page holder: createView inflates the item layout, scales it with AutoUtils and keeps its
 * ImageView, and onBind loads the bean's image URL into that view with Glide.
 */
package com.calbezo.yingxuetang.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.HomeBannerBean;
import com.zhouwei.mzbanner.holder.MZViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 类描述:首页banner
 */

public class HomeBannerViewHolder implements MZViewHolder<HomeBannerBean> {
    private ImageView ivBannerView;

    @Override
    public View createView(Context context) {
        View bannerView = LayoutInflater.from(context).inflate(R.layout.item_home_banner, null);
        AutoUtils.autoSize(bannerView);
        ivBannerView = (ImageView) bannerView.findViewById(R.id.ivBannerView);
        return bannerView;
    }

    @Override
    public void onBind(Context context, int i, HomeBannerBean bannerData) {
        // Uses the ImageView kept by the latest createView, so createView must run first, and the
        // position i is not used.
        Glide.with(context).load(bannerData.getImageUrl()).into(ivBannerView);
    }
}
