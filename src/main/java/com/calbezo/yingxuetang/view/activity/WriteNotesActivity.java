/*
 * Lets the user write or edit a note and submit it. The note type, target id and any existing text
 * come from the launching Intent, and the selected course id comes from CheckCourseCache. Tapping
 * the right-hand title text sends the editor text through AddOrUpdateNotesPresenter, which reports
 * back through the IAddOrUpdateNotesView callbacks. On success the submitted text goes back to the
 * caller as the "NotesContent" result extra and the screen closes. onCreate must call
 * initIntentData before initView, because initView prefills the editor from NotesContent, and
 * initView must run before initListener, which attaches handlers to the views it finds.
 */
package com.calbezo.yingxuetang.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.presenter.AddOrUpdateNotesPresenter;
import com.calbezo.yingxuetang.utils.CheckCourseCache;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.view.customize.MyLoadingDialog;
import com.calbezo.yingxuetang.view.v_interface.IAddOrUpdateNotesView;
import com.example.dawn.dawnsutils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoLinearLayout;

@SuppressLint("SetTextI18n")
@RequiresApi(api = Build.VERSION_CODES.M)
public class WriteNotesActivity extends BaseActivity implements IAddOrUpdateNotesView {
    private ImageView ivBack;
    private TextView tvTitleRight;
    private TextView tvTextChange;
    private Context mContext;
    private String type;
    private String targetId;
    /**
     * Prefill text from the "NotesContent" extra; it is null when the caller did not supply that
     * extra.
     */
    private String NotesContent;// 笔记内容
    private String courseId;
    private EditText etNotes;// 写笔记EditText
    /**
     * The text that was submitted, captured when the send button is tapped;
     * addOrUpdateNotesOnSuccess returns this value rather than rereading the editor.
     */
    private String myNotes;// 我的笔记
    private AddOrUpdateNotesPresenter addOrUpdateNotesPresenter;// 发表笔记Presenter

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_notes);
        mContext = this;
        initIntentData();
        initView();
        initListener();
    }

    private void initIntentData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("Type");
        targetId = intent.getStringExtra("TargetId");
        NotesContent = intent.getStringExtra("NotesContent");
        // The course id comes from the cached selected course, not from the Intent.
        courseId = CheckCourseCache.getCheckCourseId(mContext);
    }

    private void initView() {
        // 初始化标题
        AutoLinearLayout allAppTitle = (AutoLinearLayout) findViewById(R.id.allAppTitle);
        allAppTitle.setBackgroundColor(getResources().getColor(R.color.blue_194b86));
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.drawable.ic_white_back);
        TextView tvAppTitle = (TextView) findViewById(R.id.tvAppTitle);
        tvAppTitle.setText("写笔记");
        tvAppTitle.setTextColor(getResources().getColor(R.color.white));
        ImageView ivTitleRight = (ImageView) findViewById(R.id.ivTitleRight);
        tvTitleRight = (TextView) findViewById(R.id.tvTitleRight);
        tvTitleRight.setVisibility(View.VISIBLE);
        ivTitleRight.setVisibility(View.GONE);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.blue_194b86), 0);

        etNotes = (EditText) findViewById(R.id.etNotes);
        TextView tvHistoryTag = (TextView) findViewById(R.id.tvHistoryTag);
        tvHistoryTag.setText("笔记记录:");
        // Only non-empty content is put in the editor; null and "" both give an empty editor
        // showing the hint.
        if (NotesContent != null) {
            if (!TextUtils.isEmpty(NotesContent)) {
                etNotes.setText(NotesContent);
            } else {
                etNotes.setText("");
                etNotes.setHint("请输入笔记内容");
            }
        } else {
            etNotes.setText("");
            etNotes.setHint("请输入笔记内容");
        }
        tvTextChange = (TextView) findViewById(R.id.tvTextChange);
        // The presenter is given this activity as its view, so its results arrive through the
        // addOrUpdateNotes callbacks below.
        addOrUpdateNotesPresenter = new AddOrUpdateNotesPresenter(this);
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current text is stored in the field so the success callback can send back
                // exactly what was submitted.
                myNotes = etNotes.getText().toString();
                // Empty text never reaches the presenter and a toast is shown instead; whitespace
                // such as " " is not empty here, so it is sent.
                if (!TextUtils.isEmpty(myNotes)) {
                    addOrUpdateNotesPresenter.addOrUpdateNotes(mContext, targetId, courseId,
                            type, myNotes, VipUserCache.getToken(mContext));
                    // Debug log of the exact fields passed to the presenter for this request.
                    Logger.d("targetId==" + targetId + "\n" + "courseId==" + courseId
                            + "\n" + "type==" + type + "\n" + "content==" + myNotes);
                } else {
                    ToastUtils.showSafeShortToast(mContext, "笔记内容不可为空！");
                }
            }
        });
        // Live character counter: after each edit, tvTextChange shows the editor's length, so
        // typing "abc" shows 3.
        etNotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvTextChange.setText(s.length() + "");
            }
        });
    }

    @Override
    public void addOrUpdateNotesOnLoading(String loadingStr) {
        MyLoadingDialog.createLoadingDialog(mContext, loadingStr);
    }

    @Override
    public void addOrUpdateNotesOnSuccess(String info) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, info);
        Intent intent = new Intent();
        intent.putExtra("NotesContent", myNotes);
        // Result code 1007 carries the submitted text back, so the launching screen can read
        // "NotesContent" in its activity result.
        setResult(1007, intent);
        finish();
    }

    @Override
    public void addOrUpdateNotesOnFailure(String info) {
        // On failure and on error the dialog closes and a toast is shown, but the screen stays
        // open with the text intact so the user can send again.
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, info);
    }

    @Override
    public void addOrUpdateNotesOnError(String error) {
        MyLoadingDialog.closeDialog();
        ToastUtils.showSafeShortToast(mContext, error);
    }
}
