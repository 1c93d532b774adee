/*
 * Shows a web page whose address and title come from the launching intent's Url and Title extras.
 * An address that fails RegularUtils.isURL shows the empty layout instead of loading. Otherwise
 * setWebData loads it with JavaScript on and caching off, and pull-to-refresh reloads it the same
 * way. The WebViewClient drives the progress bar, the empty layout and the end of each refresh,
 * using mLoadFailed so a main-frame error survives the onPageFinished that follows, and back keys
 * walk the page history first.
 */
package com.calbezo.yingxuetang.view.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.example.dawn.dawnsutils.RegularUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.autolayout.AutoLinearLayout;

@SuppressLint("JavascriptInterface")
@RequiresApi(api = Build.VERSION_CODES.M)
public class WebViewActivity extends BaseActivity {

    private Context mContext;

    private String Url;
    private String Title;

    private ImageView ivBack;
    private SmartRefreshLayout srlRefresh;
    private WebView wvMyWebView;
    private ProgressBar progressbar ;
    private LinearLayout root_empty_layout ;
    private TextView tvEmptyText;
    /**
     * Set by a main-frame error and cleared when the next page starts; onPageFinished checks it so
     * a failure keeps the web view hidden.
     */
    private boolean mLoadFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        mContext = this;

        Url = getIntent().getStringExtra("Url");
        Title = getIntent().getStringExtra("Title");

        // initView must run before the address check, which changes the views it looks up.
        initView();
        initListener();

        // An invalid address shows 地址无效 in the empty layout and never loads, so the WebView gets
        // no clients or settings.
        if (!RegularUtils.isURL(Url)){
            root_empty_layout.setVisibility(View.VISIBLE);
            tvEmptyText.setText("地址无效");
            progressbar.setVisibility(View.GONE);
            wvMyWebView.setVisibility(View.GONE);
            return;
        }else{
            setWebData();
        }

    }

    private void initView() {
        AutoLinearLayout allAppTitle = findViewById(R.id.allAppTitle);
        allAppTitle.setBackgroundColor(getResources().getColor(R.color.white));

        ivBack = findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        TextView tvAppTitle = findViewById(R.id.tvAppTitle);
        tvAppTitle.setText(Title);
        tvAppTitle.setTextColor(getResources().getColor(R.color.black_1d));
        StatusBarUtil.setColor(WebViewActivity.this, getResources().getColor(R.color.white), 0);

        srlRefresh = findViewById(R.id.srlRefresh);
        // Only pull-down refresh is used; load-more is turned off.
        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setRefreshHeader(new ClassicsHeader(mContext));


        wvMyWebView = findViewById(R.id.wvMyWebView);
        wvMyWebView.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        wvMyWebView.setVerticalScrollBarEnabled(false); //垂直不显示滚动条
        progressbar = findViewById(R.id.progressbar);
        root_empty_layout =  findViewById(R.id.root_empty_layout);
        // The message view is looked up inside the empty layout, and its text is changed for each
        // failure case.
        tvEmptyText = (TextView) root_empty_layout.findViewById(R.id.tvEmptyText);
        //默认隐藏空页面
        root_empty_layout.setVisibility(View.GONE);
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With an invalid address no page callback will run, so the refresh animation is
                // ended here at once.
                if (!RegularUtils.isURL(Url)) {
                    srlRefresh.finishRefresh();
                    return;
                }
                // Reloads through setWebData; finishRefresh then comes from onPageFinished or
                // onReceivedError.
                setWebData();
            }
        });

    }

    private void setWebData() {
        // The interface, clients and settings are applied right after loadUrl, and again on every
        // refresh.
        wvMyWebView.loadUrl(Url);
        wvMyWebView.addJavascriptInterface(WebViewActivity.this, "android");//添加js监听 这样html就能调用客户端
        wvMyWebView.setWebChromeClient(webChromeClient);
        wvMyWebView.setWebViewClient(webViewClient);
        WebSettings webSettings = wvMyWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);  //允许使用js
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//取消缓存
        /**
         * LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
         * LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
         * LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
         * LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
         */
        //支持缩放，默认为true。是下面那个的前提。
        webSettings.setSupportZoom(false);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(false);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView webview, String url) {
            progressbar.setVisibility(View.GONE);
            // A page still finishes after a main-frame error; the flag keeps the empty layout
            // showing in that case.
            if (!mLoadFailed) {
                wvMyWebView.setVisibility(View.VISIBLE);
                root_empty_layout.setVisibility(View.GONE);
            }
            srlRefresh.finishRefresh();

        }

        // 加载失败时显示空页面
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Errors for sub-resources such as images are ignored; only the main document swaps in
            // the empty layout.
            if (!request.isForMainFrame()) {
                return;
            }
            mLoadFailed = true;
            progressbar.setVisibility(View.GONE);
            wvMyWebView.setVisibility(View.GONE);
            root_empty_layout.setVisibility(View.VISIBLE);
            tvEmptyText.setText("加载失败，地址无效");
            srlRefresh.finishRefresh();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each new page start clears the failure flag and shows the progress bar again.
            mLoadFailed = false;
            progressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // One exact address is blocked with a toast; returning true stops the WebView from
            // loading it, and every other address gets the default handling.
            if (url.equals("http://www.google.com/")) { // 假如是 WebView 要打开我们指定的 url
                Toast.makeText(mContext, "国内不能访问google,拦截该url", Toast.LENGTH_LONG).show();
                return true;// 返回 true WebView 就不会走自己处理
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };


    // 拦截 JavaScript 弹出框
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Page alerts become a non-cancelable native dialog; result.confirm() runs at once, so
            // the script continues without waiting for the button.
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setMessage(message).setPositiveButton("确定", null);
            b.setCancelable(false);
            b.create().show();
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            // WebChromeClient reports progress from 0 to 100, which feeds the bar directly.
            progressbar.setProgress(progress);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //这个是WebView键盘事件
        if (wvMyWebView.canGoBack()&& keyCode == KeyEvent.KEYCODE_BACK) {
            wvMyWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 供html页面通过js调用客户端
     */
    @JavascriptInterface
    public void getClient(String data) {
        // Only logs the data the page passes in.
        Logger.i("html调用客户端:" + data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy and the field cleared.
        wvMyWebView.destroy();
        wvMyWebView = null;
    }
}
