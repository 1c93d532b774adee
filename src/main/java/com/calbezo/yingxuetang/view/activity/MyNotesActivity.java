/*
 * Shows the user's notes as a pager with two tabs. onCreate inflates the layout and styles the
 * title bar. It then builds one NotesChildFragment per entry in tagTitles, binds the pager to the
 * sliding tab strip, and makes the back arrow close the screen. Each fragment gets its tab label
 * as an argument under the key "TagTitle".
 */
package com.calbezo.yingxuetang.view.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.utils.StatusBarUtil;
import com.calbezo.yingxuetang.view.adapter.MyFragmentAdapter;
import com.calbezo.yingxuetang.view.fragment.NotesChildFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

@RequiresApi(api = Build.VERSION_CODES.M)
public class MyNotesActivity extends BaseActivity {
    private Context mContext;
    private ImageView ivBack;
    private SlidingTabLayout stlTag;
    private ViewPager vpNotes;
    /**
     * Tab labels. Their order sets the page order and the label each fragment receives. The array
     * length sets the page count, two here.
     */
    private String[] tagTitles = {"试题","课程"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notes);
        mContext = this;
        // initView has to run first, because initFragment and initListener use the view fields it
        // assigns and would hit null without it.
        initView();
        initFragment();
        initListener();
    }

    private void initView() {
        AutoLinearLayout allAppTitle = (AutoLinearLayout) findViewById(R.id.allAppTitle);
        allAppTitle.setBackgroundColor(getResources().getColor(R.color.blue_194b86));
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.drawable.ic_white_back);
        TextView tvAppTitle = (TextView) findViewById(R.id.tvAppTitle);
        tvAppTitle.setText("我的笔记");
        tvAppTitle.setTextColor(getResources().getColor(R.color.white));
        // Gives the status bar the same colour as the title bar.
        StatusBarUtil.setColor(this,getResources().getColor(R.color.blue_194b86),0);
        stlTag = (SlidingTabLayout) findViewById(R.id.stlTag);
        vpNotes = (ViewPager) findViewById(R.id.vpNotes);
    }

    private void initFragment() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Each pass builds a fresh fragment for label i, so page i and tab i always match.
        for (int i=0;i<tagTitles.length;i++){
            NotesChildFragment notesQuestionFragment = new NotesChildFragment();
            Bundle bundle = new Bundle();
            bundle.putString("TagTitle",tagTitles[i]);
            notesQuestionFragment.setArguments(bundle);
            fragments.add(notesQuestionFragment);
        }

        MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(),fragments);
        vpNotes.setAdapter(myFragmentAdapter);
        vpNotes.setCurrentItem(0);
        // Runs after setAdapter, so the tab strip binds to a pager that already holds its pages.
        // The same label array supplies the tab texts.
        stlTag.setViewPager(vpNotes,tagTitles);
    }

    private void initListener(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the activity is the back arrow's only action.
                finish();
            }
        });
    }
}
