// Stand-in for MZBannerView (com.zhouwei.mzbanner.MZBannerView): a ViewPager of pages made by MZViewHolders,
// a row of indicator images, page clicks reported to the BannerPageClickListener, and auto-play between
// start() and pause() (next page every 3 s, only with more than one page). No scaling page effect.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MZBannerView<T> extends RelativeLayout {

    private static final int DELAY = 3000;
    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<T> mDatas = new ArrayList<>();
    private int mUnselectRes;
    private int mSelectRes;
    private boolean mPlaying;
    private BannerPageClickListener mClickListener;

    private final Runnable mLoop = new Runnable() {
        @Override
        public void run() {
            // Wraps from the last page back to the first, so with 3 pages page 2 goes to 0; the
            // library loops through a many-times repeated page count instead.
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mDatas.size());
            mHandler.postDelayed(this, DELAY);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        // Only RelativeLayout reads attrs here; the library also reads its own attributes, such as
        // canLoop and open_mz_mode.
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(mIndicator, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public void setIndicatorRes(int unselectRes, int selectRes) {
        mUnselectRes = unselectRes;
        mSelectRes = selectRes;
        showIndicator(mViewPager.getCurrentItem());
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        mClickListener = listener;
    }

    public void setPages(List<T> datas, final MZHolderCreator creator) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, final int position) {
                MZViewHolder<T> holder = creator.createViewHolder();
                View page = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, mDatas.get(position));
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null) {
                            mClickListener.onPageClick(v, position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mIndicator.removeAllViews();
        for (int i = 0; i < mDatas.size(); i++) {
            mIndicator.addView(new ImageView(getContext()));
        }
        showIndicator(mViewPager.getCurrentItem());
        if (mPlaying) {
            start();
        }
    }

    private void showIndicator(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            int res = i == position ? mSelectRes : mUnselectRes;
            // A resource of 0 leaves that dot blank, while the library starts with its own
            // indicator drawables.
            if (res != 0) {
                ((ImageView) mIndicator.getChildAt(i)).setImageResource(res);
            }
        }
    }

    public void start() {
        mPlaying = true;
        mHandler.removeCallbacks(mLoop);
        if (mDatas.size() > 1) {
            mHandler.postDelayed(mLoop, DELAY);
        }
    }

    public void pause() {
        mPlaying = false;
        mHandler.removeCallbacks(mLoop);
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
