/*
 * Lists a course's teachers for sign-up, with each TeacherListBean row showing a round avatar, the
 * name and a short introduction. Missing data falls back to fixed content: the default user logo
 * for an empty icon and "暂无介绍" for an empty synopsis.
 */
package com.calbezo.yingxuetang.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.SignUpBean;
import com.zhy.autolayout.utils.AutoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class SignUpCDTeacherAdapter extends BaseQuickAdapter<SignUpBean.TeacherListBean, SignUpCDTeacherAdapter.SignUpCDImageViewHolder> {

    /**
     * Hides the base adapter's mContext, so Glide uses the constructor's Context.
     */
    private Context mContext;

    public class SignUpCDImageViewHolder extends BaseViewHolder {

        private TextView tvTeacherName;
        private TextView tvTeacherInfo;
        private CircleImageView civTeacherLogo;

        public SignUpCDImageViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            civTeacherLogo = (CircleImageView) view.findViewById(R.id.civTeacherLogo);
            tvTeacherName = (TextView) view.findViewById(R.id.tvTeacherName);
            tvTeacherInfo = (TextView) view.findViewById(R.id.tvTeacherInfo);
        }
    }

    public SignUpCDTeacherAdapter(Context context) {
        super(R.layout.item_sign_up_course_details_teacher_layout);
        mContext = context;
    }

    @Override
    protected void convert(SignUpCDImageViewHolder helper, SignUpBean.TeacherListBean item) {
        // TextUtils.isEmpty treats null and "" alike. Both branches set the image, so a recycled
        // row never keeps the previous teacher's avatar.
        if (TextUtils.isEmpty(item.getIcon())) {
            helper.civTeacherLogo.setImageResource(R.mipmap.ic_user_logo);
        } else {
            Glide.with(mContext).load(item.getIcon()).into(helper.civTeacherLogo);
        }

        helper.tvTeacherName.setText(item.getName());
        // The text is set in both branches for the same recycling reason.
        if (TextUtils.isEmpty(item.getSynopsis())) {
            helper.tvTeacherInfo.setText("暂无介绍");
        } else {
            helper.tvTeacherInfo.setText(item.getSynopsis());
        }
    }
}
