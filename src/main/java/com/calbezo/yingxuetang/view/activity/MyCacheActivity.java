/*
 * Shows the videos saved on the device, plays one when it is tapped, and deletes one or all of
 * them after a confirmation dialog. setData reloads the list from VideoFileCache into videoBeans,
 * hands it to the adapter and switches between the list and the empty layout. Each delete path
 * calls setData again afterwards, so the screen matches the stored entries. Both dialogs inflate
 * the same confirmation layout and differ only in their title and in what the confirm button
 * removes.
 */
package com.calbezo.yingxuetang.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.VideoBean;
import com.calbezo.yingxuetang.utils.CleanMessageUtil;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.calbezo.yingxuetang.utils.VideoFileCache;
import com.calbezo.yingxuetang.view.adapter.BCVideoCacheAdapter;
import com.calbezo.yingxuetang.view.customize.MyLoadingDialog;
import com.example.dawn.dawnsutils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.util.ArrayList;

@RequiresApi(api = Build.VERSION_CODES.M)
public class MyCacheActivity extends BaseActivity{
    private Context mContext;
    private RecyclerView rvDownloadingVideo,rvBasicKnowledge;
    private TextView tvNotHaveDownloading,tvClearCache,tvAppTitle;
    /**
     * Last list read from VideoFileCache. It may be null, and its positions are the adapter
     * positions that the click listeners receive.
     */
    private ArrayList<VideoBean> videoBeans;
    private BCVideoCacheAdapter adapter;
    private ImageView ivBack;
    private AutoLinearLayout allAppTitle;
    private LinearLayout  root_empty_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cache);
        mContext = this;

        initView();
        setData();
        initListener();
    }

    private void initView() {
        allAppTitle = (AutoLinearLayout) findViewById(R.id.allAppTitle);
        allAppTitle.setBackgroundColor(getResources().getColor(R.color.white));
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        tvAppTitle = (TextView) findViewById(R.id.tvAppTitle);
        tvAppTitle.setText("我的缓存");
        tvAppTitle.setTextColor(getResources().getColor(R.color.black_1d));
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white),0);

        root_empty_layout = (LinearLayout) this.findViewById(R.id.root_empty_layout);

        rvBasicKnowledge = (RecyclerView) findViewById(R.id.rvBasicKnowledge);
        tvClearCache = (TextView) findViewById(R.id.tvClearCache);
        // Starts with no data; setData supplies the list right after initView.
        adapter = new BCVideoCacheAdapter(mContext, null);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rvBasicKnowledge.setLayoutManager(manager);
        rvBasicKnowledge.setAdapter(adapter);
    }

    /**
     * Called on create and after every deletion; it reads the saved list afresh each time instead
     * of editing videoBeans in place.
     */
    private void setData() {
        //已下载
        videoBeans = VideoFileCache.getVideos(mContext);
        // A null or empty list shows the empty layout.
        if (videoBeans != null && videoBeans.size() > 0) {
            root_empty_layout.setVisibility(View.GONE);
            rvBasicKnowledge.setVisibility(View.VISIBLE);
        } else {
            root_empty_layout.setVisibility(View.VISIBLE);
            rvBasicKnowledge.setVisibility(View.GONE);
        }
        // Passed even when null or empty, so the adapter also shows no rows while the empty layout
        // is up.
        adapter.setNewData(videoBeans);
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks whether to clear the whole cache. On confirm, the app caches and the stored video list
     * are cleared and the screen is reloaded.
     */
    private void showJQuitDialog() {
        //自定义dialog参数
        final Dialog dialog = new Dialog(mContext,R.style.Translucent_Dialog);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_quit_layout,null);
        dialog.setContentView(inflate);
        //显示对话框
        dialog.show();
        //获取页面控件id
        TextView tv_dialog_quit_title = (TextView) inflate.findViewById(R.id.tv_dialog_quit_title);
        TextView tv_quit_cancel = (TextView) inflate.findViewById(R.id.tv_quit_cancel);
        TextView tv_quit_sure = (TextView) inflate.findViewById(R.id.tv_quit_sure);

        //设置数值
        tv_dialog_quit_title.setText(getResources().getString(R.string.IsClearCache));
        tv_quit_cancel.setText(getResources().getString(R.string.No));
        tv_quit_sure.setText(getResources().getString(R.string.Yes));
        //点击“取消”按钮
        tv_quit_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //点击“确认”按钮
        tv_quit_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                MyLoadingDialog.createLoadingDialog(mContext,"清理缓存中");
                try {
                    // Clears the cleaner's caches, then the stored video entries, then reloads, so
                    // setData should find an empty list; the toast appears only if the reload
                    // finds no videos.
                    CleanMessageUtil.getTotalCacheSize(mContext);
                    CleanMessageUtil.clearAllCache(mContext);
                    VideoFileCache.clearPreference(mContext);
                    setData();
                    if (videoBeans == null || videoBeans.size() == 0) {
                        ToastUtils.showSafeShortToast(mContext,"本地数据缓存已清除");
                    }
                    MyLoadingDialog.closeDialog();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * index is the adapter position of the tapped delete icon. It picks the file from videoBeans
     * and the stored entry from VideoFileCache, so the two must keep the same order.
     */
    private void showRemoveDialog(final int index) {
        //自定义dialog参数
        final Dialog dialog = new Dialog(mContext,R.style.Translucent_Dialog);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_quit_layout,null);
        dialog.setContentView(inflate);
        //显示对话框
        dialog.show();
        //获取页面控件id
        TextView tv_dialog_quit_title = (TextView) inflate.findViewById(R.id.tv_dialog_quit_title);
        TextView tv_quit_cancel = (TextView) inflate.findViewById(R.id.tv_quit_cancel);
        TextView tv_quit_sure = (TextView) inflate.findViewById(R.id.tv_quit_sure);

        //设置数值
        tv_dialog_quit_title.setText(getResources().getString(R.string.IsRemoveCache));
        tv_quit_cancel.setText(getResources().getString(R.string.No));
        tv_quit_sure.setText(getResources().getString(R.string.Yes));
        //点击“取消”按钮
        tv_quit_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //点击“确认”按钮
        tv_quit_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                MyLoadingDialog.createLoadingDialog(mContext,"删除视频中");
                try {
                    // Deletes the file on disk before removing its stored entry. setData then
                    // reloads the shorter list, e.g. deleting index 1 of three videos leaves two
                    // rows.
                    new File(videoBeans.get(index).getFilePath()).delete();
                    VideoFileCache.removePreference(mContext,index);
                    setData();
                    // The toast appears only when this deletion removed the last video.
                    if (videoBeans == null || videoBeans.size() == 0) {
                        ToastUtils.showSafeShortToast(mContext,"选中已删除");
                    }
                    MyLoadingDialog.closeDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initListener() {
        //返回键监听
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //已下载删除监听
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete icon inside a row opens the remove dialog; other child clicks
                // are ignored.
                switch (view.getId()) {
                    case R.id.ivDelete:
                        showRemoveDialog(position);
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, FullScreenPlayBackActivity.class);
                //传递视频uri
                Logger.d("videoBeans.get(position).getFilePath()=="+videoBeans.get(position).getFilePath());
                // Plays the local file: its path goes to FullScreenPlayBackActivity as MediaUrl
                // and the video name goes as MediaTitle.
                intent.putExtra("MediaUrl",videoBeans.get(position).getFilePath());
                intent.putExtra("MediaTitle",videoBeans.get(position).getName());
                startActivity(intent);
            }
        });

        tvClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing saved, only a toast is shown and no confirmation dialog opens.
                if (videoBeans == null || videoBeans.size() == 0) {
                    ToastUtils.showSafeShortToast(mContext,"本地暂无缓存视频");
                    return;
                }else {
                    showJQuitDialog();
                }
            }
        });

    }
}
