/*
 * Shows chosen image paths or URLs as Glide-loaded thumbnails, each with a delete button. Clicks
 * on that button go to the base adapter's child-click listener. When the adapter is in
 * wrong-question mode, the delete button is hidden.
 */
package com.calbezo.yingxuetang.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calbezo.yingxuetang.R;
import com.zhy.autolayout.utils.AutoUtils;

public class QuestionAddImageAdapter extends BaseQuickAdapter<String, QuestionAddImageAdapter.QuestionAddImageHolder> {

    private Context mContext;
    /**
     * Only the exact value "Yes" hides the delete button; it must be non-null because equals is
     * called on it.
     */
    private String IsWrong;

    public class QuestionAddImageHolder extends BaseViewHolder {

        private ImageView ivMyChooseImage;
        private TextView tvDelete;

        public QuestionAddImageHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            ivMyChooseImage = (ImageView) view.findViewById(R.id.ivMyChooseImage);
            tvDelete = (TextView) view.findViewById(R.id.tvDelete);
        }
    }

    public QuestionAddImageAdapter(Context context, String isWrong) {
        super(R.layout.item_question_add_image_layout);
        mContext = context;
        IsWrong=isWrong;
    }

    @Override
    protected void convert(QuestionAddImageHolder helper, String item) {
        // Glide loads the path or URL into the thumbnail. tvDelete is then registered as a child
        // view, so the owner handles removal through BaseQuickAdapter's item-child click callback.
        Glide.with(mContext).load(item).into(helper.ivMyChooseImage);
        //添加删除图标id
        helper.addOnClickListener(R.id.tvDelete);

        //如果点击错题图片，则隐藏删除图片
        if (IsWrong.equals("Yes")){
            helper.tvDelete.setVisibility(View.GONE);
        }else {
            helper.tvDelete.setVisibility(View.VISIBLE);
        }
    }
}
