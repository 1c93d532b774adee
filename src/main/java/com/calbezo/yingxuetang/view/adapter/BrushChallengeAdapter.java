/*
 * Fills a leaderboard of BrushBean.BrushDataBean entries, one row per student, showing the rank,
 * the avatar, the display name and the number of questions. Ranks 1 to 3 show a medal image in
 * place of the rank text, and other ranks show the number. A missing avatar falls back to a
 * bundled image, and a missing nickname falls back to 用户 followed by the student value. Every view
 * is set on each bind, so reused rows carry nothing over from earlier entries.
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
import com.calbezo.yingxuetang.model.bean.BrushBean;
import com.zhy.autolayout.utils.AutoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/*
 * 刷题列表适配类
 * */
@SuppressLint({"SetTextI18n"})
public class BrushChallengeAdapter extends BaseQuickAdapter<BrushBean.BrushDataBean, BrushChallengeAdapter.BrushChallengeViewHolder>
{
    private Context mContext;

    public BrushChallengeAdapter(Context context)
    {
        super(R.layout.item_brush_student_layout);
        this.mContext = context;
    }

    @Override
    protected void convert(BrushChallengeViewHolder brushChallengeViewHolder, BrushBean.BrushDataBean brushStudent)
    {
        //判断排行
        brushChallengeViewHolder.ivTag.setVisibility(View.VISIBLE);
        // Converting the term to a string lets the switch match text cases whatever the getter
        // returns.
        switch (brushStudent.getTerm()+"")
        {
            // Ranks 1, 2 and 3 each hide the rank text and show their own medal image instead.
            case "1":
                brushChallengeViewHolder.tvRanking.setVisibility(View.GONE);
                brushChallengeViewHolder.ivTag.setImageResource(R.mipmap.ic_brush_first);
                break;
            case "2":
                brushChallengeViewHolder.tvRanking.setVisibility(View.GONE);
                brushChallengeViewHolder.ivTag.setImageResource(R.mipmap.ic_brush_second);
                break;
            case "3":
                brushChallengeViewHolder.tvRanking.setVisibility(View.GONE);
                brushChallengeViewHolder.ivTag.setImageResource(R.mipmap.ic_brush_third);
                break;
            // Any other rank hides the medal and shows the number; for example, a term of 7 shows
            // "7" in the rank text.
            default:
                brushChallengeViewHolder.ivTag.setVisibility(View.GONE);
                brushChallengeViewHolder.tvRanking.setVisibility(View.VISIBLE);
                brushChallengeViewHolder.tvRanking.setText(brushStudent.getTerm()+"");
                break;
        }
        //加载头像图片，没有则显示默认图片
        if(TextUtils.isEmpty(brushStudent.getAvatar()))
        {
            brushChallengeViewHolder.civUser.setImageResource(R.mipmap.ic_user_white_logo);
        }
        else
        {
            Glide.with(mContext).load(brushStudent.getAvatar())
                    .into(brushChallengeViewHolder.civUser);
        }
        //没有用户昵称则显示用户+唯一字符
        if(TextUtils.isEmpty(brushStudent.getNickname()))
        {
            // For example, a student value of 1024 with no nickname shows as 用户1024.
            brushChallengeViewHolder.tvUserName.setText("用户"+brushStudent.getStudent());
        }
        else
        {
            brushChallengeViewHolder.tvUserName.setText(brushStudent.getNickname());
        }
        // The count is followed by 题, so a score of 42 shows as 42题.
        brushChallengeViewHolder.tvQuestionNumber.setText(brushStudent.getScore()+"题");
    }

    public class BrushChallengeViewHolder extends BaseViewHolder
    {
        private ImageView ivTag;
        private TextView tvRanking;
        private CircleImageView civUser;
        private TextView tvUserName;
        private TextView tvQuestionNumber;

        public BrushChallengeViewHolder(View view)
        {
            super(view);
            // Sizes are scaled once per holder, and the five views are looked up once for reuse.
            AutoUtils.autoSize(view);
            ivTag = (ImageView)view.findViewById(R.id.ivTag);
            tvRanking = (TextView)view.findViewById(R.id.tvRanking);
            civUser = (CircleImageView)view.findViewById(R.id.civUser);
            tvUserName = (TextView)view.findViewById(R.id.tvUserName);
            tvQuestionNumber = (TextView)view.findViewById(R.id.tvQuestionNumber);
        }
    }
}
