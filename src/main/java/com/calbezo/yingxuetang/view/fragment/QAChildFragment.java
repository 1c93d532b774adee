/*
 * Shows a paged list of the user's questions: the "Replied" tab (type "1") or the unanswered tab
 * (type "0"), selected by the "TagTitle" argument. Online, it requests pages from QADataPresenter
 * with a start index and a page size of 8. Offline, it hands cached response text from
 * NoNetDataCache slot 6 or 7 to the presenter; onCache writes fresh responses back to the same
 * slot. Pull-to-refresh and an "UpDateQA" broadcast reset start to 0, and load-more increments it.
 * onSuccess either replaces qaBean or appends to it, and the failure callbacks roll start back.
 * The receiver registered in onCreateView is unregistered in onDestroy.
 */
package com.calbezo.yingxuetang.view.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.QABean;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.presenter.QADataPresenter;
import com.calbezo.yingxuetang.utils.CheckCourseCache;
import com.calbezo.yingxuetang.utils.NoNetDataCache;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.view.activity.QADetailsActivity;
import com.calbezo.yingxuetang.view.adapter.QAReplyAdapter;
import com.calbezo.yingxuetang.view.customize.RecycleViewDivider;
import com.calbezo.yingxuetang.view.v_interface.IQADataView;
import com.example.dawn.dawnsutils.NetWorkUtil;
import com.example.dawn.dawnsutils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Description：我的--》提问--》我的提问中的“我的问题”，“已回复”界面
 */

@SuppressLint("SetTextI18n")
public class QAChildFragment extends Fragment implements IQADataView {
    private View root;
    private Context mContext;
    private RecyclerView rvReply;
    private QAReplyAdapter qaReplyAdapter;
    private QADataPresenter qaDataPresenter;
    /**
     * The accumulated rows across all loaded pages. It stays null until the first onSuccess, and
     * the row click reads question ids from it by position.
     */
    private QABean qaBean;
    /**
     * Replaced in onCreateView. "Replied" selects type "1" and cache slot 6; any other value
     * selects type "0" and slot 7.
     */
    private String TagTitle = "";
    private SmartRefreshLayout srlRefresh;//刷新的布局
    /**
     * Sent as a string with every request. 0 means the first page and makes onSuccess replace the
     * list. Load-more adds one and a failed request subtracts one.
     */
    private int start = 0;//起始位置
    private int pageSize = 8;//每页展示的数量
    private LinearLayout root_empty_layout;
    private TextView tvEmptyText;
    private TextView tvListSum;
    /**
     * Fixed for the fragment's lifetime once onCreateView sets it.
     */
    private String type;
    /**
     * Reloads from the first page on every "UpDateQA" broadcast, so onSuccess replaces the list.
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Resetting start makes onSuccess treat the result as a fresh first page.
            start = 0;
            qaDataPresenter.getQAData(mContext, CheckCourseCache.getCheckCourseId(mContext), type, start + "", pageSize + "", VipUserCache.getToken(mContext));
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_qa_child, null);

        mContext = getActivity();
        //获取父容器传来的Title
        TagTitle = getArguments().getString("TagTitle");
        if (TagTitle.equals("Replied")) {//已回复
            type = "1";
        } else {
            type = "0";
        }
        //注册广播
        registerBroadcastReceiver();
        initView();
        initListener();

        //无网络时读取缓存数据
        if (NetWorkUtil.getNetWorkType(mContext) == 0) {
            if (TagTitle.equals("Replied")) {
                // These slot numbers must match the ones onCache writes to, or the offline view
                // would show the other tab's data.
                qaDataPresenter.getQACacheData(NoNetDataCache.getNoNetData(mContext, 6));
            } else {
                qaDataPresenter.getQACacheData(NoNetDataCache.getNoNetData(mContext, 7));
            }
        } else {
            qaDataPresenter.getQAData(mContext, CheckCourseCache.getCheckCourseId(mContext), type, start + "", pageSize + "", VipUserCache.getToken(mContext));
        }
        return root;
    }

    /**
     * 注册广播
     */
    public void registerBroadcastReceiver() {
        // The filter matches on the action string alone.
        IntentFilter intentFilter = new IntentFilter("UpDateQA");
        mContext.registerReceiver(myBroadcastReceiver, intentFilter);
    }

    private void initView() {
        rvReply = root.findViewById(R.id.rvReply);
        qaReplyAdapter = new QAReplyAdapter(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvReply.setLayoutManager(layoutManager);
        rvReply.setAdapter(qaReplyAdapter);
        //recyclerview条目间的边界展示
        rvReply.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray_f0eeee)));
        qaDataPresenter = new QADataPresenter(this);

        root_empty_layout = root.findViewById(R.id.root_empty_layout);
        tvEmptyText = root_empty_layout.findViewById(R.id.tvEmptyText);
        // Hidden at first; only the failure and error callbacks reveal it.
        root_empty_layout.setVisibility(View.GONE);

        //初始化刷新布局
        srlRefresh = root.findViewById(R.id.srlRefresh);
        // The header and footer enable the pull-to-refresh and load-more gestures handled in
        // initListener.
        srlRefresh.setRefreshHeader(new ClassicsHeader(mContext));
        srlRefresh.setRefreshFooter(new ClassicsFooter(mContext));

        tvListSum = root.findViewById(R.id.tvListSum);
    }

    private void initListener() {
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {//上拉加载更多
                // Offline load-more leaves start unchanged and ends the footer animation at once.
                if (NetWorkUtil.getNetWorkType(mContext) == 0) {
                    ToastUtils.showSafeShortToast(mContext, HTTPRequestPromptText.NO_NETWORK);
                    srlRefresh.finishLoadMore();
                } else {
                    // start is advanced before the request and is rolled back if the request
                    // fails.
                    start++;
                    qaDataPresenter.getQAData(mContext, CheckCourseCache.getCheckCourseId(mContext), type, start + "", pageSize + "", VipUserCache.getToken(mContext));
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {//下拉刷新
                if (NetWorkUtil.getNetWorkType(mContext) == 0) {
                    ToastUtils.showSafeShortToast(mContext, HTTPRequestPromptText.NO_NETWORK);
                    srlRefresh.finishRefresh();
                } else {
                    // start goes back to 0 so the response replaces the list rather than being
                    // appended.
                    start = 0;
                    qaDataPresenter.getQAData(mContext, CheckCourseCache.getCheckCourseId(mContext), type, start + "", pageSize + "", VipUserCache.getToken(mContext));
                }
            }
        });

        qaReplyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Offline taps only show a toast; the details screen is not opened.
                if (NetWorkUtil.getNetWorkType(mContext) == 0) {
                    ToastUtils.showSafeShortToast(mContext, HTTPRequestPromptText.NO_NETWORK);
                } else {
                    Intent intent = new Intent(mContext, QADetailsActivity.class);
                    // position indexes qaBean's list, which is the same list the adapter displays.
                    // The id is sent as a String, with TagTitle passed along unchanged.
                    intent.putExtra("Id", qaBean.getList().get(position).getId() + "");
                    intent.putExtra("TagTitle", TagTitle);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onSuccess(QABean qaBean) {

        // start 0 means the first page or a refresh, and a new bean replaces whatever was shown.
        // Otherwise the page is appended to the existing list, or starts a new one if no
        // earlier page has set qaBean.
        if (start == 0 || this.qaBean == null) {
            // The new bean takes the incoming list object itself, so later pages are appended to
            // that list.
            this.qaBean = new QABean();
            this.qaBean.setList(qaBean.getList());
        } else {
            // Example: with 8 rows held and start at 1, a page of 5 rows leaves 13 rows, and the
            // counter reads "13个".
            this.qaBean.getList().addAll(qaBean.getList());
        }
        // The adapter is rebound to the accumulated list every time, whether the page replaced or
        // extended it.
        qaReplyAdapter.setNewData(this.qaBean.getList());
        qaReplyAdapter.notifyDataSetChanged();
        root_empty_layout.setVisibility(View.GONE);
        rvReply.setVisibility(View.VISIBLE);
        tvListSum.setVisibility(View.VISIBLE);
        if (TagTitle.equals("Replied")) {
            tvListSum.setText("已回复问题" + this.qaBean.getList().size() + "个");
        } else {
            tvListSum.setText("待解答问题" + this.qaBean.getList().size() + "个");
        }
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
    }

    @Override
    public void onFailure(String msg) {
        // A NO_DATA reply past the second page rebinds the rows already held, so the list stays as
        // it was.
        if (msg.equals(HTTPRequestPromptText.NO_DATA) && start > 1) {
            qaReplyAdapter.setNewData(this.qaBean.getList());
            qaReplyAdapter.notifyDataSetChanged();
            isHidden();
        } else {
            isHidden();
        }
        //如果此时没有缓存的数据，需要显示一个提示文字
        if (qaBean == null) {
            tvListSum.setVisibility(View.GONE);
            root_empty_layout.setVisibility(View.VISIBLE);
            rvReply.setVisibility(View.GONE);
        } else {
            if (qaBean.getList() == null || qaBean.getList().size() <= 0) {
                tvListSum.setVisibility(View.GONE);
                root_empty_layout.setVisibility(View.VISIBLE);
                rvReply.setVisibility(View.GONE);
            } else {
                root_empty_layout.setVisibility(View.GONE);
                tvListSum.setVisibility(View.VISIBLE);
                rvReply.setVisibility(View.VISIBLE);
            }
        }
        // A parse failure shows the NO_DATA wording; any other message is shown as sent.
        if (msg.equals(HTTPRequestPromptText.DATA_PARSING_FAILED)) {//数据解析失败
            tvEmptyText.setText(HTTPRequestPromptText.NO_DATA);
        } else {
            tvEmptyText.setText(msg);
        }

        // Example: load-more raised start from 1 to 2 and the request failed, so start drops back
        // to 1 and the next load-more asks for 2 again.
        if (start > 0) {
            start--;
        }
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
    }

    @Override
    public void onError(String msg) {
        // The empty layout is shown only when no rows were loaded.
        if (start > 0) {
            start--;
        }
        // If rows are already on screen, the error appears only as a toast and the list stays
        // visible.
        if (qaBean == null || qaBean.getList() == null || qaBean.getList().size() <= 0) {
            tvListSum.setVisibility(View.GONE);
            root_empty_layout.setVisibility(View.VISIBLE);
            rvReply.setVisibility(View.GONE);
        } else {
            ToastUtils.showSafeShortToast(mContext, msg);
        }
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
        // The text is set even when the empty layout stays hidden, so it is ready if the layout is
        // shown later.
        tvEmptyText.setText(msg);
    }

    @Override
    public void onCache(String msg) {
        if (TagTitle.equals("Replied")) {
            NoNetDataCache.saveNoNetData(mContext, msg, 6);
        } else {
            NoNetDataCache.saveNoNetData(mContext, msg, 7);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered before the presenter is released, so a late "UpDateQA" broadcast cannot
        // reach a cleared presenter.
        mContext.unregisterReceiver(myBroadcastReceiver);
        if (qaDataPresenter != null) {
            qaDataPresenter.destroy();
            qaDataPresenter = null;
        }
    }

    @Override
    public void loading(String msg) {

    }
}
