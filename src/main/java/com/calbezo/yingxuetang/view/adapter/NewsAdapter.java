/*
 * Binds NewsBean items into item_favorites_course rows: a cover image loaded with Glide or a fixed
 * placeholder, the title, and the creation time formatted behind a label. The constructor passes
 * no data, so rows appear only once items are supplied to the base adapter.
 */
package com.calbezo.yingxuetang.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.NewsBean;
import com.example.dawn.dawnsutils.DateUtil;
import com.zhy.autolayout.utils.AutoUtils;

@SuppressLint("SetTextI18n")
public class NewsAdapter extends BaseQuickAdapter<NewsBean, NewsAdapter.NewsViewHolder> {
    /**
     * Hides the base adapter's mContext, so Glide is bound to the Context given to the
     * constructor.
     */
    private Context mContext;

    public class NewsViewHolder extends BaseViewHolder {

        private ImageView ivCourseImage;
        private TextView tvCourseTitle;
        private TextView tvCourseTeacher;


        public NewsViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);

            ivCourseImage = (ImageView) view.findViewById(R.id.ivCourseImage);
            tvCourseTitle = (TextView) view.findViewById(R.id.tvCourseTitle);
            tvCourseTeacher = (TextView) view.findViewById(R.id.tvCourseTeacher);
        }
    }


    public NewsAdapter(Context context) {
        super(R.layout.item_favorites_course);
        mContext = context;
    }

    @Override
    protected void convert(NewsViewHolder helper, NewsBean item) {

        // A null or empty icon shows ic_zhanwei. Setting the image in both branches keeps a
        // recycled row from showing the previous item's cover.
        if (item.getIcon() != null && !TextUtils.isEmpty(item.getIcon())) {
            Glide.with(mContext).load(item.getIcon()).into(helper.ivCourseImage);
        } else {
            helper.ivCourseImage.setImageResource(R.drawable.ic_zhanwei);
        }
        helper.tvCourseTitle.setText(item.getTitle());
        // The time is shown after the label "发布时间：" using the pattern "yyyy/MM/dd HH:mm".
        helper.tvCourseTeacher.setText("发布时间：" + DateUtil.getFormatTime(item.getCreateDate(), "yyyy/MM/dd HH:mm"));
    }
}
