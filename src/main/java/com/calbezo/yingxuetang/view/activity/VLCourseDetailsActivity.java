/*
 * Shows one course video or live session, with its layout chosen by the CourseMediaType extra, and
 * lets the user play, cache, collect, take notes on and ask about it. onCreate reads the extras
 * and the cached token, registers with the Aria downloader, then builds views and listeners. Each
 * onResume asks VLDetailsPresenter for details, and iVLDetailsOnSuccess stores the result in
 * videoBean, which the playback, download, collect and notes handlers all read. Download callbacks
 * match tasks by file name and drive the cache button's progress, and that progress then decides
 * what a click does. The collect and question presenters answer through view callbacks that open
 * and close a shared loading dialog.
 */
package com.calbezo.yingxuetang.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.model.bean.LiveDiscussBean;
import com.calbezo.yingxuetang.model.bean.VideoBean;
import com.calbezo.yingxuetang.presenter.CollectPresenter;
import com.calbezo.yingxuetang.presenter.StudioAddQuestionPresenter;
import com.calbezo.yingxuetang.presenter.VLDetailsPresenter;
import com.calbezo.yingxuetang.utils.CheckCourseCache;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.calbezo.yingxuetang.utils.VideoFileCache;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.view.adapter.VLCourseDetailsLiveDiscussAdapter;
import com.calbezo.yingxuetang.view.adapter.VLCourseDetailsVideoAdapter;
import com.calbezo.yingxuetang.view.customize.MyLoadingDialog;
import com.calbezo.yingxuetang.view.customize.QuestionBottomDialog;
import com.calbezo.yingxuetang.view.v_interface.ICollectView;
import com.calbezo.yingxuetang.view.v_interface.IStudioAddQuestionView;
import com.calbezo.yingxuetang.view.v_interface.IVLDetailsView;
import com.dd.CircularProgressButton;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.example.dawn.dawnsutils.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * video&live详情页面
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class VLCourseDetailsActivity extends BaseActivity implements IVLDetailsView, ICollectView, IStudioAddQuestionView {

    /**
     * Either "Video" or "Live". initView and videoSetData both switch on it to pick labels,
     * visible panels and the list adapter.
     */
    private String CourseMediaType = "";
    private Context mContext;

    private TextView tvVideoTitle, tvToolsBtn;
    private ImageView ivBack;

    private TextView tvTitleOneValue, tvTitleTwoValue, tvRAndDListTitle;
    private EditText etLiveAddDiscuss;
    private LinearLayout llVideoTools, llBottomTools, llBeLiveCourseSynopsis, llRAndD;

    private RecyclerView rvRAndD;
    private CircularProgressButton cpbAddCache;

    private IjkVideoView ijkVideo;
    private VLCourseDetailsVideoAdapter vlCourseDetailsVideoAdapter;
    private VLCourseDetailsLiveDiscussAdapter vlCourseDetailsLiveDiscussAdapter;

    /**
     * Related resources from the last details response. The item click listener indexes this list
     * by adapter position, so it must stay the same list that vlCourseDetailsVideoAdapter was
     * given.
     */
    private List<VideoBean.ResourceListBean> resourceListBeans;

    private VLDetailsPresenter vlDetailsPresenter;
    /**
     * Null until the first successful details response. running, taskComplete and the collect
     * click check for null before using it.
     */
    private VideoBean videoBean;
    /**
     * Id of the shown resource, taken first from the Id extra and later replaced by a clicked
     * related item. Every details fetch and the question request use it.
     */
    private String id;

    private TextView tvCollect;
    private LinearLayout llCollect;
    private LinearLayout llWriteNotes, llQuestionToTeacher;
    private ImageView ivCollect;
    /**
     * token and courseId are read once in onCreate, while the collect click reads both caches
     * again on each tap.
     */
    private String token, courseId;
    /**
     * 收藏接口
     */
    private CollectPresenter collectPresenter;

    /**
     * 是否正在直播
     */
    private boolean liveStatus = true;

    /**
     * 提问接口
     */
    private StudioAddQuestionPresenter studioAddQuestionPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vl_course_details);
        mContext = this;
        // Must be read before initView, which switches on this value to build the layout.
        CourseMediaType = getIntent().getStringExtra("CourseMediaType");
        id = getIntent().getStringExtra("Id");

        token = VipUserCache.getToken(mContext);
        courseId = CheckCourseCache.getCheckCourseId(mContext);

        // Registering lets the downloader deliver task running and complete events to running and
        // taskComplete through the listener class above.
        Aria.download(this).register();
        // initView creates the views and the video adapter that initListener attaches listeners
        // to, so these two calls must stay in this order.
        initView();
        initListener();
    }

    private void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black), 0);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        NestedScrollView nsv = (NestedScrollView) findViewById(R.id.nsv);
        nsv.setFocusableInTouchMode(true);
        nsv.requestFocus();
        tvVideoTitle = (TextView) findViewById(R.id.tvVideoTitle);
        tvToolsBtn = (TextView) findViewById(R.id.tvToolsBtn);

        TextView tvTitleOne = (TextView) findViewById(R.id.tvTitleOne);
        tvTitleOneValue = (TextView) findViewById(R.id.tvTitleOneValue);
        TextView tvTitleTwo = (TextView) findViewById(R.id.tvTitleTwo);
        tvTitleTwoValue = (TextView) findViewById(R.id.tvTitleTwoValue);
        etLiveAddDiscuss = (EditText) findViewById(R.id.etLiveAddDiscuss);
        llVideoTools = (LinearLayout) findViewById(R.id.llVideoTools);
        llBottomTools = (LinearLayout) findViewById(R.id.llBottomTools);
        llBeLiveCourseSynopsis = (LinearLayout) findViewById(R.id.llBeLiveCourseSynopsis);
        llRAndD = (LinearLayout) findViewById(R.id.llRAndD);
        tvRAndDListTitle = (TextView) findViewById(R.id.tvRAndDListTitle);
        rvRAndD = (RecyclerView) findViewById(R.id.rvRAndD);
        cpbAddCache = (CircularProgressButton) findViewById(R.id.cpbAddCache);
        // Starts dark. videoSetData and taskComplete switch it to white when the file is cached,
        // and videoSetData switches it back to dark when it is not.
        cpbAddCache.setTextColor(mContext.getResources().getColor(R.color.black_33));
        switch (CourseMediaType) {
            case "Video":
                tvTitleOne.setText("主讲人：");
                tvTitleTwo.setText("已播放");
                tvToolsBtn.setText("完成章节作业");
                etLiveAddDiscuss.setVisibility(View.GONE);
                llBottomTools.setVisibility(View.VISIBLE);
                llVideoTools.setVisibility(View.VISIBLE);
                llRAndD.setVisibility(View.VISIBLE);
                tvRAndDListTitle.setText("相关视频");


                vlCourseDetailsVideoAdapter = new VLCourseDetailsVideoAdapter(mContext);
                LinearLayoutManager llm = new LinearLayoutManager(mContext);
                rvRAndD.setLayoutManager(llm);
                rvRAndD.setAdapter(vlCourseDetailsVideoAdapter);

                break;
            case "Live":
                tvTitleOne.setText("开课时间：");
                tvTitleTwo.setText("已预约人数：");
                tvToolsBtn.setText("发 送");

                etLiveAddDiscuss.setVisibility(View.VISIBLE);
                llVideoTools.setVisibility(View.GONE);

                tvRAndDListTitle.setText("讨论");
                // Both branches create vlCourseDetailsVideoAdapter because initListener sets an
                // item click listener on it whatever the type.
                vlCourseDetailsVideoAdapter = new VLCourseDetailsVideoAdapter(mContext);
                // The discussion adapter is only attached to rvRAndD in videoSetData, after
                // details arrive.
                vlCourseDetailsLiveDiscussAdapter = new VLCourseDetailsLiveDiscussAdapter(mContext);

                // A live course shows the discussion list and bottom bar, otherwise the synopsis
                // panel; videoSetData repeats this same choice.
                if (liveStatus) {
                    llRAndD.setVisibility(View.VISIBLE);
                    llBottomTools.setVisibility(View.VISIBLE);
                    llBeLiveCourseSynopsis.setVisibility(View.GONE);
                } else {
                    llRAndD.setVisibility(View.GONE);
                    llBottomTools.setVisibility(View.GONE);
                    llBeLiveCourseSynopsis.setVisibility(View.VISIBLE);
                }
                break;
        }
        ijkVideo = (IjkVideoView) findViewById(R.id.ijkVideo);


        tvCollect = (TextView) findViewById(R.id.tvCollect);
        llCollect = (LinearLayout) findViewById(R.id.llCollect);

        llWriteNotes = (LinearLayout) findViewById(R.id.llWriteNotes);
        llQuestionToTeacher = (LinearLayout) findViewById(R.id.llQuestionToTeacher);
        ivCollect = (ImageView) findViewById(R.id.ivCollect);

        // Each presenter takes this activity as its view and reports back through the
        // IVLDetailsView, ICollectView and IStudioAddQuestionView callbacks below.
        vlDetailsPresenter = new VLDetailsPresenter(this);
        collectPresenter = new CollectPresenter(this);

        studioAddQuestionPresenter = new StudioAddQuestionPresenter(this);
    }

    private void initListener() {
        //缓存视频
        addCacheForVideo();
        //收藏
        collectCourse();

        //写笔记
        llWriteNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WriteNotesActivity.class);
                intent.putExtra("Type","2");
                // videoBean is null until details load, so this click needs a successful response
                // first. Type "2" and the target id go to WriteNotesActivity along with the saved
                // note text from the details.
                intent.putExtra("TargetId",""+videoBean.getId());
                intent.putExtra("NotesContent",videoBean.getNotbookContent());
                startActivity(intent);
            }
        });

        //提问老师
        llQuestionToTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A one-element array lets the anonymous dialog listener change the choice, since
                // captured locals must be final.
                final boolean[] isPubic = {true};
                final QuestionBottomDialog questionBottomDialog = new QuestionBottomDialog(mContext);
                questionBottomDialog.setOnOKClickListener(new QuestionBottomDialog.OnOKClickListener() {
                    @Override
                    public void onOKClick(View view) {
                        switch (view.getId()) {
                            // Tapping public or private resets both icons and checks only the
                            // tapped one.
                            case R.id.llPublic:
                                //公开
                                updatePublicAndPrivate(questionBottomDialog.ivPublic, questionBottomDialog);
                                isPubic[0] = true;
                                break;
                            case R.id.llPrivate:
                                //私有
                                updatePublicAndPrivate(questionBottomDialog.ivPrivate, questionBottomDialog);
                                isPubic[0] = false;
                                break;
                            // Sends the typed content with courseId, the current id and type "2".
                            // The outcome comes back through the studioAddQuestion callbacks at
                            // the end of the class.
                            case R.id.tvSendQuestion:
                                String titile = "";
                                String content = questionBottomDialog.etQuestionInfo.getText().toString();
                                Logger.d("title= ", mContext);
                                Logger.d("content=" + content, mContext);
                                Logger.d("courseId=" + courseId, mContext);
                                Logger.d("questionId=" + id, mContext);
                                Logger.d("type=" + 2, mContext);
                                studioAddQuestionPresenter.studioAddQuestion(mContext, titile, content, courseId, id, "2", token);
                                break;
                        }
                    }
                });
                questionBottomDialog.show();
            }
        });

        vlCourseDetailsVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked video becomes the page's id, which onResume and onActivityResult
                // reload and the question to the teacher is about.
                id = resourceListBeans.get(position).getId() + "";
                Logger.d("position==" + position);
                Logger.d("id==" + id);
                // The response arrives in iVLDetailsOnSuccess, which swaps the player's URL and
                // rebuilds the related list from the new resource.
                vlDetailsPresenter.getVideoDetails(mContext, id, token);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Only a task named after the current video, as Name_Id.mp4, moves the button. For a video
     * named Intro with id 12, the task name must be Intro_12.mp4.
     */
    @Download.onTaskRunning
    protected void running(DownloadTask task) {
        int p = task.getPercent();   //任务进度百分比
        if (videoBean != null) {
            if (task.getTaskName().equals(videoBean.getName() + "_" + videoBean.getId() + ".mp4")) {
                // A value between 1 and 99 makes a click on the button show the downloading toast
                // instead of starting a download.
                cpbAddCache.setProgress(p);
            }
        }
    }

    @Download.onTaskComplete
    void taskComplete(DownloadTask task) {
        if (videoBean != null) {
            if (task.getTaskName().equals(videoBean.getName() + "_" + videoBean.getId() + ".mp4")) {
                ToastUtils.showSafeShortToast(mContext, "视频下载完成~");
                cpbAddCache.setProgress(100);
                cpbAddCache.setTextColor(mContext.getResources().getColor(R.color.white));

                // Replaces the remote address in the shared videoBean with the local file, so the
                // bean saved next points at the cached copy.
                videoBean.setFilePath(task.getEntity().getDownloadPath());
                VideoFileCache.saveVideoToCache(mContext, videoBean);
            }
        }
    }


    /**
     * Resets both icons to unchecked and then checks only iv, so exactly one of public and private
     * shows as checked.
     */
    private void updatePublicAndPrivate(ImageView iv, QuestionBottomDialog dialog) {
        dialog.ivPublic.setImageResource(R.mipmap.ic_question_uncheck);
        dialog.ivPrivate.setImageResource(R.mipmap.ic_question_uncheck);
        iv.setImageResource(R.mipmap.ic_question_check);
    }

    /**
     * 缓存视频
     */
    private void addCacheForVideo() {

        cpbAddCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button progress doubles as state: 0 means not cached, 100 means cached, and
                // anything else means a download is in progress.
                if (cpbAddCache.getProgress() == 0) {
                    //设置读写的权限
                    verifyStoragePermissions(VLCourseDetailsActivity.this);
                    try {
                        // The source is videoBean's file path, the same address the player
                        // streams, and the target is files_cache/videos/Name_Id.mp4 under the
                        // external cache, the name that running and taskComplete match on. If
                        // details have not loaded, videoBean is null and the exception is caught
                        // below with the failure toast.
                        Aria.download(mContext)
                                .load(videoBean.getFilePath())     //读取下载地址
                                .setFilePath(getExternalCacheDir().getAbsolutePath() + "/files_cache/videos/" + videoBean.getName() + "_" + videoBean.getId() + ".mp4") //设置文件保存的完整路径
                                .start();   //启动下载

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showSafeShortToast(mContext, "下载失败");
                    }

                    // Progress stays at 0 here; running raises it as events arrive.
                    cpbAddCache.setProgress(0);

                } else if (cpbAddCache.getProgress() == 100) {
                    startActivity(new Intent(mContext, MyCacheActivity.class));
                } else {
                    ToastUtils.showSafeShortToast(mContext, "正在下载中");
                }
            }
        });

    }

    /**
     * 收藏
     */
    private void collectCourse() {
        // The label text decides the action: "收藏" adds and anything else deletes.
        // iVLDetailsOnSuccess and the add/del success callbacks keep the label in step with the
        // last result.
        llCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoBean == null) {
                    return;
                }
                if (tvCollect.getText().toString().equals("收藏")) {
                    collectPresenter.addAndDelCollect(mContext, VipUserCache.getUserId(mContext),
                            videoBean.getId() + "", CheckCourseCache.getCheckCourseId(mContext),
                            "add", VipUserCache.getToken(mContext), "2");
                } else {
                    collectPresenter.addAndDelCollect(mContext, VipUserCache.getUserId(mContext),
                            videoBean.getId() + "", CheckCourseCache.getCheckCourseId(mContext),
                            "del", VipUserCache.getToken(mContext), "2");
                }
            }
        });
    }

    //需要进行检测的权限
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * Checks only WRITE_EXTERNAL_STORAGE but requests both entries of PERMISSIONS_STORAGE under
     * request code 1. When write access is already granted, nothing is asked.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void videoSetData(VideoBean videoBean) {
        this.videoBean = videoBean;
        // A playing player is refreshed with the new URL. Otherwise a new StandardVideoController
        // is attached and playback starts.
        if (ijkVideo.isPlaying()) {
            ijkVideo.setUrl(videoBean.getFilePath());
            ijkVideo.setTitle(videoBean.getName());
            ijkVideo.refresh();
        } else {
            ijkVideo.setUrl(videoBean.getFilePath());
            ijkVideo.setTitle(videoBean.getName());
            StandardVideoController controller = new StandardVideoController(mContext);
            ijkVideo.setVideoController(controller);
            ijkVideo.start();
        }

        // The button shows as cached (100, white text) only when VideoFileCache has this id, so
        // switching to an uncached video resets it to 0.
        if (VideoFileCache.isExist(mContext, videoBean.getId() + "")) {
            cpbAddCache.setProgress(100);
            cpbAddCache.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            cpbAddCache.setProgress(0);
            cpbAddCache.setTextColor(mContext.getResources().getColor(R.color.black_33));
        }
        tvVideoTitle.setText(videoBean.getName());
        switch (CourseMediaType) {
            case "Video":
                tvTitleOneValue.setText(videoBean.getPresenter());
                // Playnum with a "次" suffix, so 25 becomes "25次".
                tvTitleTwoValue.setText(videoBean.getPlaynum() + "次");
                break;
            case "Live":
                tvTitleOneValue.setText("2018-10-10 10：00：00");
                tvTitleTwoValue.setText("100人");
                if (liveStatus) {
                    llRAndD.setVisibility(View.VISIBLE);
                    llBottomTools.setVisibility(View.VISIBLE);
                    llBeLiveCourseSynopsis.setVisibility(View.GONE);
                    // addData appends five empty LiveDiscussBean entries to the discussion
                    // adapter, which is attached to rvRAndD here rather than in initView.
                    List<LiveDiscussBean> list = new ArrayList<>();
                    for (int i = 0; i < 5; i++) {
                        list.add(new LiveDiscussBean());
                    }
                    vlCourseDetailsLiveDiscussAdapter.addData(list);

                    LinearLayoutManager llm = new LinearLayoutManager(mContext);
                    rvRAndD.setLayoutManager(llm);
                    rvRAndD.setAdapter(vlCourseDetailsLiveDiscussAdapter);

                } else {
                    llRAndD.setVisibility(View.GONE);
                    llBottomTools.setVisibility(View.GONE);
                    llBeLiveCourseSynopsis.setVisibility(View.VISIBLE);

                }
                break;
        }
    }

    /**
     * 视频未购买提示框
     */
    private void showNoBuyDialog(String id) {
        // Touches outside do not close the dialog, so the user must choose. No closes the page;
        // Yes opens SignUpDetailsActivity for this id with request code 2000, which
        // onActivityResult handles.
        final Dialog dialog = new Dialog(mContext, R.style.Translucent_Dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_quit_layout, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView title = (TextView) view.findViewById(R.id.tv_dialog_quit_title);
        TextView cancel = (TextView) view.findViewById(R.id.tv_quit_cancel);
        TextView accept = (TextView) view.findViewById(R.id.tv_quit_sure);
        title.setText(getResources().getString(R.string.CourseNoBuy));
        cancel.setText(getResources().getString(R.string.No));
        accept.setText(getResources().getString(R.string.Yes));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(mContext, SignUpDetailsActivity.class);
                intent.putExtra("Target", id);
                startActivityForResult(intent, 2000);
            }
        });
    }

    @Override
    public void iVLDetailsLoading(String msg) {

    }

    @Override
    public void iVLDetailsOnSuccess(VideoBean videoBean) {
        // An id of 0 counts as no video: the player, collect state and related list are left
        // unchanged, but the purchase check below still runs.
        if (videoBean.getId() != 0) {
            videoSetData(videoBean);
            // A null or "0" favorite count shows uncollected and any other value shows collected,
            // which also sets the label that the collect click reads.
            if (videoBean.getFavoriteNum() == null) {
                tvCollect.setText("收藏");
                ivCollect.setImageResource(R.drawable.ic_video_uncollect);
            } else if (videoBean.getFavoriteNum().equals("0")) {
                tvCollect.setText("收藏");
                ivCollect.setImageResource(R.drawable.ic_video_uncollect);
            } else {
                tvCollect.setText("已收藏");
                ivCollect.setImageResource(R.drawable.ic_video_collect);
            }
            // Replaces resourceListBeans before the adapter gets it, so the item click's position
            // lookup stays aligned with the rows shown.
            resourceListBeans = videoBean.getResourcelist();
            vlCourseDetailsVideoAdapter.setNewData(resourceListBeans);
            vlCourseDetailsVideoAdapter.notifyDataSetChanged();
        }
        // Runs on every response, including those fetched from onResume and onActivityResult.
        if (!videoBean.isBuy())
            showNoBuyDialog(videoBean.getId() + "");
    }

    @Override
    public void iVLDetailsOnFailure(String msg) {
        ToastUtils.showSafeShortToast(mContext, msg);
    }

    @Override
    public void iVLDetailsOnError(String msg) {
        ToastUtils.showSafeShortToast(mContext, msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes with the page and is paused again in onPause.
        ijkVideo.resume();
        // Details are fetched on every resume, the first one after onCreate included: one fetch
        // when the page opens.
        vlDetailsPresenter.getVideoDetails(mContext, id, token);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ijkVideo.pause();
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first, and the activity closes only when the player does
        // not consume it.
        if (!ijkVideo.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (vlDetailsPresenter != null) {
            vlDetailsPresenter.destroy();
            vlDetailsPresenter = null;
        }
        ijkVideo.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Android calls this just before onResume, which fetches details too. The sign-up page
        // should return result code 2000 with IsBuy: true reloads details, false closes the page,
        // and missing data leaves the page open.
        if (resultCode == 2000) {
            if (data != null) {
                boolean isBuy = data.getBooleanExtra("IsBuy", false);
                if (isBuy) {
                    vlDetailsPresenter.getVideoDetails(mContext, id, token);
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public void addAndCollectOnLoading(String msg) {
        // Opens the shared loading dialog, which every add/del outcome callback below closes.
        MyLoadingDialog.createLoadingDialog(mContext, msg);
    }

    @Override
    public void addCollectOnSuccess(String msg) {
        // Success flips the label and icon to collected, so the next collect click sends a delete.
        tvCollect.setText("已收藏");
        ivCollect.setImageResource(R.drawable.ic_video_collect);
        MyLoadingDialog.closeDialog();
    }

    @Override
    public void addCollectOnFailure(String msg) {
        ToastUtils.showSafeShortToast(mContext, msg);
        MyLoadingDialog.closeDialog();
    }

    @Override
    public void addCollectOnError(String msg) {
        ToastUtils.showSafeShortToast(mContext, msg);
        MyLoadingDialog.closeDialog();
    }

    @Override
    public void delCollectOnSuccess(String msg) {
        // Success flips the label and icon back to uncollected, so the next collect click sends an
        // add.
        tvCollect.setText("收藏");
        ivCollect.setImageResource(R.drawable.ic_video_uncollect);
        MyLoadingDialog.closeDialog();
    }

    @Override
    public void delCollectOnFailure(String msg) {
        ToastUtils.showSafeShortToast(mContext, msg);
        MyLoadingDialog.closeDialog();
    }

    @Override
    public void delCollectOnError(String msg) {
        ToastUtils.showSafeShortToast(mContext, msg);
        MyLoadingDialog.closeDialog();
    }

    /**
     * 提问
     */
    @Override
    public void studioAddQuestionOnLoading(String msg) {
        // Shares MyLoadingDialog with the collect flow. Each question outcome below closes it and
        // shows the message in a toast.
        MyLoadingDialog.createLoadingDialog(mContext,msg);
    }

    @Override
    public void studioAddQuestionOnSuccess(String msg) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext,msg);
    }

    @Override
    public void studioAddQuestionOnFailure(String msg) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext,msg);
    }

    @Override
    public void studioAddQuestionOnError(String msg) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext,msg);
    }
}
