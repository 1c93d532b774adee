/*
 * Shows a news list that pages and refreshes for the course id held in CheckCourseCache. Every
 * request goes through NewsListPresenter.getNewsList with that course id, the page number from
 * start, a page size of "8" and the cached token. The presenter answers through the four
 * INewsListView callbacks. A success replaces or extends newsBeans; a failure or error rolls back
 * a load-more's page step, so the next load-more asks for the same page again. Tapping an item
 * opens its url in WebViewActivity.
 */
package com.calbezo.yingxuetang.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.NewsBean;
import com.calbezo.yingxuetang.presenter.NewsListPresenter;
import com.calbezo.yingxuetang.utils.CheckCourseCache;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.view.adapter.NewsAdapter;
import com.calbezo.yingxuetang.view.customize.MyLoadingDialog;
import com.calbezo.yingxuetang.view.v_interface.INewsListView;
import com.example.dawn.dawnsutils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

@RequiresApi(api = Build.VERSION_CODES.M)
public class NewsActivity extends BaseActivity implements INewsListView {
    private Context mContext;
    private ImageView ivBack;
    private RecyclerView rvNews;
    private SmartRefreshLayout srlRefresh;
    private LinearLayout root_empty_layout;
    private TextView tvEmptyText;
    private NewsAdapter newsAdapter;
    private NewsListPresenter newsListPresenter;

    /**
     * Page number counted from 1 and sent as a string. Load-more raises it before the request, and
     * failure or error lowers it again.
     */
    private int start = 1;
    private String pageSize = "8";
    /**
     * List the adapter shows and the item click indexes into. It stays null until the first
     * successful load.
     */
    private ArrayList<NewsBean> newsBeans;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        mContext = this;
        // initView has to run before initListener and the first request, because it creates the
        // adapter and the presenter they use.
        initView();
        initListener();
        // The first request asks for page 1.
        newsListPresenter.getNewsList(mContext, CheckCourseCache.getCheckCourseId(mContext),start+"",pageSize, VipUserCache.getToken(mContext));
    }

    private void initView() {
        AutoLinearLayout allAppTitle = (AutoLinearLayout) findViewById(R.id.allAppTitle);
        allAppTitle.setBackgroundColor(getResources().getColor(R.color.white));
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        TextView tvAppTitle = (TextView) findViewById(R.id.tvAppTitle);
        tvAppTitle.setText("资讯");
        tvAppTitle.setTextColor(getResources().getColor(R.color.black_1d));
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white),0);

        rvNews = (RecyclerView) findViewById(R.id.rvNews);
        srlRefresh = (SmartRefreshLayout) findViewById(R.id.srlRefresh);
        srlRefresh.setRefreshHeader(new ClassicsHeader(mContext));
        // Setting both a header and a footer lets the user pull down to refresh and pull up to
        // load more.
        srlRefresh.setRefreshFooter(new ClassicsFooter(mContext));
        root_empty_layout = (LinearLayout) findViewById(R.id.root_empty_layout);
        tvEmptyText = (TextView) root_empty_layout.findViewById(R.id.tvEmptyText);
        // The empty view stays hidden until a failed request decides whether to show it.
        root_empty_layout.setVisibility(View.GONE);

        newsAdapter = new NewsAdapter(mContext);
        LinearLayoutManager vertical = new LinearLayoutManager(mContext);
        rvNews.setLayoutManager(vertical);
        rvNews.setAdapter(newsAdapter);
        // The presenter gets this activity as its INewsListView, so results come back through the
        // callbacks below.
        newsListPresenter = new NewsListPresenter(this);
    }

    private void initListener(){

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page moves forward before the call. For example, on page 2 a load-more asks
                // for page 3, and if that fails start goes back to 2.
                start++;
                newsListPresenter.getNewsList(mContext, CheckCourseCache.getCheckCourseId(mContext),start+"",pageSize, VipUserCache.getToken(mContext));
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the next success replace the list instead of appending to
                // it.
                start = 1;
                newsListPresenter.getNewsList(mContext, CheckCourseCache.getCheckCourseId(mContext),start+"",pageSize, VipUserCache.getToken(mContext));
            }
        });

        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext , WebViewActivity.class);
                // The tapped position is looked up in newsBeans, and its url is passed under "Url"
                // with a fixed detail title.
                intent.putExtra("Url" , newsBeans.get(position).getUrl());
                intent.putExtra("Title","资讯详情");
                startActivity(intent);
            }
        });
    }

    @Override
    public void getNewsListOnLoading(String msg) {
        // Opens a dialog showing the presenter's message. Each of the three result callbacks
        // closes it.
        MyLoadingDialog.createLoadingDialog(mContext,msg);
    }

    @Override
    public void getNewsListOnSuccess(ArrayList<NewsBean> newsBean) {
        // On page 1, or when no page has loaded yet, the received list itself is kept, and later
        // pages are added into that same list object.
        if (start == 1 || newsBeans == null){
            newsBeans = new ArrayList<>();
            newsBeans = newsBean;
        }else {
            newsBeans.addAll(newsBean);
        }
        // Gives the adapter the whole accumulated list, so it shows every page loaded so far.
        newsAdapter.setNewData(newsBeans);
        newsAdapter.notifyDataSetChanged();
        root_empty_layout.setVisibility(View.GONE);
        rvNews.setVisibility(View.VISIBLE);
        // Both indicators are finished, because this callback can't tell whether a refresh or a
        // load-more started the request.
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
        MyLoadingDialog.closeDialog();

    }

    @Override
    public void getNewsListOnFailure(String msg) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext,msg);
        // After a failure, the empty view shows only when nothing is listed: either no page has
        // ever loaded, or the kept list is empty. Otherwise the existing items stay visible.
        if (newsBeans == null){
            root_empty_layout.setVisibility(View.VISIBLE);
            rvNews.setVisibility(View.GONE);
        }else {
            if (newsBeans.size() > 0){
                root_empty_layout.setVisibility(View.GONE);
                rvNews.setVisibility(View.VISIBLE);
            }else {
                root_empty_layout.setVisibility(View.VISIBLE);
                rvNews.setVisibility(View.GONE);
            }

        }
        // The failure message goes into the empty view even when that view stays hidden.
        tvEmptyText.setText(msg);
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
        // Undoes a load-more's page step. The guard keeps start from going below 1, so a failed
        // refresh stays on page 1.
        if (start > 1){
            start--;
        }

    }

    @Override
    public void getNewsListOnError(String msg) {
        // Unlike a failure, an error closes the dialog, shows a toast and finishes the refresh
        // indicators. The empty view is left as it was.
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext,msg);
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
        // Same rollback as on failure. A failed load-more at page 3 leaves start at 2.
        if (start > 1){
            start--;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the presenter once and sets the field to null, so a second call skips it.
        if (newsListPresenter != null){
            newsListPresenter.destroy();
            newsListPresenter = null;
        }
    }

}
