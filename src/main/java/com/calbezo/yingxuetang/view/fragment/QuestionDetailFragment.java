/*
 * Shows one exam question, lets the user answer it in the way its numeric type calls for, then
 * reveals the correct answer and the analysis and saves the answer record. The arguments read in
 * onCreate supply questionBean. onCreateView runs initView, which builds every section and
 * listener and shows only the one matching intType. loadQuestionData then rebuilds the option and
 * input lists from the bean and, if a stored record exists or allAnalysis is set, replays it
 * through setResult. Each answer handler marks the shared option list, updates questionBean, saves
 * it through QDataManager and passes it to the host activity through OnChangeData.
 */
package com.calbezo.yingxuetang.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.data.QDataManager;
import com.calbezo.yingxuetang.model.bean.ChoiceOptionBean;
import com.calbezo.yingxuetang.model.bean.DiscussEditBean;
import com.calbezo.yingxuetang.model.bean.TestQuestionBean;
import com.calbezo.yingxuetang.view.adapter.ChoiceListAdapter;
import com.calbezo.yingxuetang.view.customize.MyListView;
import com.calbezo.yingxuetang.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目详情界面
 */

public class QuestionDetailFragment extends Fragment {
    private Context mContext;
    /**
     * Becomes true only after onCreateView has found every view, so isCanLoadData never touches
     * view fields that are still null.
     */
    private boolean isInit = false;

    private TestQuestionBean questionBean;
    /**
     * Set in onAttach by casting the host context, so the host must implement OnChangeData.
     */
    public OnChangeData changeData;
    private String questionNum;
    private String questionTitle;
    private ChoiceListAdapter choiceListAdapter;
    /**
     * Shared by choiceListAdapter and mChoiceAdapter, so a status change shows in whichever list
     * is visible; statuses are "0" correct, "1" wrong, "2" no state, "4" selected in multiple
     * choice.
     */
    private List<ChoiceOptionBean> choiceList = new ArrayList<>();
    private DiscussAnswerListAdapter answerListAdapter;
    /**
     * One entry per discussion input box; loadQuestionData sizes it from questionBean.getCount().
     */
    private List<DiscussEditBean> editBeanList = new ArrayList<>();
    private String nowPosition;
    /**
     * Parsed from quesType in initView; it stays 0 when quesType is empty, and then none of the
     * switch cases match.
     */
    private int intType;
    private LinearLayout llAnalysis;
    private TextView tvQuestionTitle;
    private MyListView listViewAnswer;
    private TextView tvCorrectAnswer;
    private TextView tvYourAnswer;
    private TextView tvQuestionAnalysis;
    private TextView tvVideoAnalysis;
    private EditText etSAnswer;
    private TextView tvCheckAnalysis;
    private MyListView lv_multipleAnswer;
    private TextView tvMCheckAnalysis;
    private ChoiceListAdapter mChoiceAdapter;
    /**
     * Incremented only when the tapped multiple-choice index differs from the previous tap;
     * oldMulCheck starts at -1 so the first tap always counts.
     */
    private int mulCheckNum;
    private int oldMulCheck = -1;
    private TextView tvDiscussCheckAnalysis;
    /**
     * When non-empty, loadQuestionData shows the result carried by questionBean itself instead of
     * looking for a stored record.
     */
    private String allAnalysis;
    private RelativeLayout rlCorrectAnswer;
    /**
     * Collects every tapped multiple-choice index as "i," in tap order, including taps that
     * deselect, and is saved as the answer list.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    /**
     * When non-empty, the stored record is looked up with getQuestionZTByID and the "zhenti" key
     * instead of getQuestionByID.
     */
    private String yearExamId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Throws ClassCastException if the host context does not implement OnChangeData.
        changeData = (OnChangeData) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads questionBean without a null check, so the arguments must carry a
        // serialized "questionBean".
        Bundle arguments = getArguments();
        if (arguments != null) {
            questionBean = (TestQuestionBean) arguments.getSerializable("questionBean");
            questionNum = arguments.getString("questionNum");
            questionTitle = arguments.getString("questionTitle");
            nowPosition = arguments.getString("nowPosition");
            allAnalysis = arguments.getString("allAnalysis");
            yearExamId = arguments.getString("yearExamId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_detail_layout, null);
        // initView must run before loadQuestionData because loading writes into the views and
        // adapters that initView creates.
        initView(view);
        isInit = true;
        loadQuestionData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A pager can call this before the view exists or again on every page change, so loading
        // is delegated to isCanLoadData, which checks for that.
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    /**
     * Reloads only when the views exist and the page is visible; each reload clears and rebuilds
     * the lists, so calling it repeatedly does not duplicate options.
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }

        if (getUserVisibleHint()) {
            loadQuestionData();
        }
    }

    private void initView(View view) {
        String quesType = questionBean.getQuesType();
        String material = questionBean.getMaterial();
        if (!StringUtils.isEmpty(quesType)) {
            // Integer.parseInt throws NumberFormatException if quesType is not a plain integer.
            intType = Integer.parseInt(quesType);
        }
        TextView tv_sectionName = (TextView) view.findViewById(R.id.tv_sectionName);
        TextView tv_totalNum = (TextView) view.findViewById(R.id.tv_totalNum);
        TextView tv_nowQuestionNum = (TextView) view.findViewById(R.id.tv_nowQuestionNum);
        RelativeLayout rl_answerStuff = (RelativeLayout) view.findViewById(R.id.rl_answerStuff);
        //回显拿到题材料详情
        TextView tv_AnswerStuffContent = (TextView) view.findViewById(R.id.tv_AnswerStuffContent);
        if (!StringUtils.isEmpty(material)) {
            rl_answerStuff.setVisibility(View.VISIBLE);
            tv_AnswerStuffContent.setText(material);
        } else {
            rl_answerStuff.setVisibility(View.GONE);
        }
        rlCorrectAnswer = (RelativeLayout) view.findViewById(R.id.rl_correctAnswer);
        tvQuestionTitle = (TextView) view.findViewById(R.id.tv_questionTitle);
        listViewAnswer = (MyListView) view.findViewById(R.id.listView_answer);

        if (!StringUtils.isEmpty(questionTitle)) {
            tv_sectionName.setText(questionTitle);
        }
        // Shows the total after a slash next to the current position, e.g. nowPosition "3" and
        // questionNum "20" read as 3 /20.
        tv_totalNum.setText("/" + questionNum);
        tv_nowQuestionNum.setText(nowPosition);


        RelativeLayout rl_detail_top = (RelativeLayout) view.findViewById(R.id.rl_detail_top);
        LinearLayout ll_questionDetail = (LinearLayout) view.findViewById(R.id.ll_questionDetail);
        // The two literal section titles switch layouts: the first hides the top bar and the
        // second hides the question detail block.
        if ("每日一题".equals(questionTitle)) {
            rl_detail_top.setVisibility(View.GONE);
        } else if ("每日一题2".equals(questionTitle)) {
            ll_questionDetail.setVisibility(View.GONE);
        }


        //单项选择题
        choiceListAdapter = new ChoiceListAdapter(mContext, choiceList);
        listViewAnswer.setAdapter(choiceListAdapter);
        // Single-choice answer: each tap marks all options at once and then locks the list, so
        // only the first tap counts.
        listViewAnswer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Marking rule: an option whose content starts with answer0 gets "0", the tapped
                // option otherwise gets "1", the rest get "2", and empty options get "1". Example:
                // answer0 "B", tap on "A. …" gives A=1, B=0, C=2, D=2.
                int size = choiceList.size();
                boolean isRight = false;
                for (int j = 0; j < size; j++) {
                    ChoiceOptionBean bean = choiceList.get(j);
                    String content = bean.getContent();
                    if (!StringUtils.isEmpty(content)) {
                        if (content.startsWith(questionBean.getAnswer0())) {
                            bean.setStatus("0");
                        } else {
                            if (i == j) {
                                bean.setStatus("1");
                            } else {
                                bean.setStatus("2");
                            }
                        }
                    } else {
                        bean.setStatus("1");
                    }
                }
                // Disabling the list keeps a second tap from re-marking the options or overwriting
                // the saved answer.
                listViewAnswer.setEnabled(false);
                choiceListAdapter.notifyDataSetChanged();
                llAnalysis.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(questionBean.getDescriptionUrl())) {
                    tvVideoAnalysis.setVisibility(View.VISIBLE);
                }

                // "正确答案 " is five characters, so the span 5..6 colors the single character after
                // it, e.g. the "B" in "正确答案 B".
                SpannableString stystemResult = new SpannableString("正确答案 " + questionBean.getAnswer0());
                stystemResult.setSpan(new ForegroundColorSpan(0xff00ff00), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvCorrectAnswer.setText(stystemResult);
                // The user's letter is the first character of the tapped option's content; the
                // answer is correct only if that letter equals answer0 exactly. With empty
                // content, isRight stays false.
                String content1 = choiceList.get(i).getContent();
                String xuanxiangAnswer = null;
                if (!StringUtils.isEmpty(content1) && content1.length() > 0) {
                    xuanxiangAnswer = content1.substring(0, 1);
                    isRight = xuanxiangAnswer.equals(questionBean.getAnswer0());
                }
                SpannableString userResult = new SpannableString("我的答案 " + xuanxiangAnswer);
                if (isRight) {
                    userResult.setSpan(new ForegroundColorSpan(0xff00ff00), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    userResult.setSpan(new ForegroundColorSpan(Color.RED), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tvYourAnswer.setText(userResult);
                tvQuestionAnalysis.setText(TextUtils.isEmpty(questionBean.getDescription()) ? "暂无解析" : questionBean.getDescription());

                //记录答题情况
                questionBean.setIsAnswer("true");
                // Records the letter as myAnswer, the tapped index as answerList and "1"/"0" for
                // right/wrong; the bean is then saved and handed to the host.
                questionBean.setMyAnswer(xuanxiangAnswer);
                questionBean.setAnswerList(i + "");
                if (isRight) {
                    questionBean.setAnswerStatus("1");
                } else {
                    questionBean.setAnswerStatus("0");
                }
                QDataManager.upDateQuestion(getActivity(), questionBean);
                changeData.ChangeData(questionBean);
            }
        });
        LinearLayout ll_singleChoice = (LinearLayout) view.findViewById(R.id.ll_singleChoice);

        llAnalysis = (LinearLayout) view.findViewById(R.id.ll_analysis);
        tvCorrectAnswer = (TextView) view.findViewById(R.id.tv_correctAnswer);
        tvYourAnswer = (TextView) view.findViewById(R.id.tv_yourAnswer);
        tvQuestionAnalysis = (TextView) view.findViewById(R.id.tv_questionAnalysis);
        tvVideoAnalysis = (TextView) view.findViewById(R.id.tv_video_analysis);
        tvVideoAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String descriptionUrl = questionBean.getDescriptionUrl();
                if (TextUtils.isEmpty(descriptionUrl)) {
                    return;
                }
            }
        });

        //简答题
        LinearLayout ll_shortAnswer = (LinearLayout) view.findViewById(R.id.ll_shortAnswer);
        TextView tv_sAnswerType = (TextView) view.findViewById(R.id.tv_sAnswerType);
        TextView tv_sAnswerTitle = (TextView) view.findViewById(R.id.tv_sAnswerTitle);
        etSAnswer = (EditText) view.findViewById(R.id.et_sAnswer);
        tvCheckAnalysis = (TextView) view.findViewById(R.id.tv_checkAnalysis);
        tvCheckAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llAnalysis.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(questionBean.getDescriptionUrl())) {
                    tvVideoAnalysis.setVisibility(View.VISIBLE);
                }
                tvQuestionAnalysis.setText(TextUtils.isEmpty(questionBean.getDescription()) ? "暂无解析" : questionBean.getDescription());
                tvCheckAnalysis.setClickable(false);
                // Short and case answers have no answer key to compare against, so the
                // correct-answer row is hidden and the typed text is saved as it stands.
                String editString = etSAnswer.getText().toString();
                rlCorrectAnswer.setVisibility(View.GONE);

                questionBean.setIsAnswer("true");
                questionBean.setMyAnswer(editString);
                QDataManager.upDateQuestion(getActivity(), questionBean);
                questionBean.setAnswerList(editString);
                changeData.ChangeData(questionBean);
            }
        });

        //讨论题
        LinearLayout ll_discuss_layout = (LinearLayout) view.findViewById(R.id.ll_discuss_layout);
        TextView tv_discussAnswerTitle = (TextView) view.findViewById(R.id.tv_discussAnswerTitle);
        tvDiscussCheckAnalysis = (TextView) view.findViewById(R.id.tv_discussCheckAnalysis);
        MyListView listView_discussAnswer = (MyListView) view.findViewById(R.id.listView_discussAnswer);
        answerListAdapter = new DiscussAnswerListAdapter(mContext, editBeanList);
        listView_discussAnswer.setAdapter(answerListAdapter);
        tvDiscussCheckAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llAnalysis.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(questionBean.getDescriptionUrl())) {
                    tvVideoAnalysis.setVisibility(View.VISIBLE);
                }
                tvQuestionAnalysis.setText(TextUtils.isEmpty(questionBean.getDescription()) ? "暂无解析" : questionBean.getDescription());
                rlCorrectAnswer.setVisibility(View.GONE);
                tvDiscussCheckAnalysis.setClickable(false);
                // Joins the box contents with a comma after each one and writes " ," for an empty
                // box, e.g. boxes "a", "", "c" give "a, ,c,". setResult splits this string on ","
                // to restore the boxes.
                StringBuilder answer = new StringBuilder();
                for (int j = 0; j < editBeanList.size(); j++) {
                    DiscussEditBean bean = editBeanList.get(j);
                    if (bean != null) {
                        String content = bean.getContent();
                        if (!StringUtils.isEmpty(content)) {
                            answer.append(content);
                            answer.append(",");
                        } else {
                            answer.append(" ,");
                        }
                    }
                    editBeanList.get(j).setEditable(false);
                }
                // Each bean was set to not editable above; the refresh makes getView disable every
                // EditText.
                answerListAdapter.notifyDataSetChanged();
                questionBean.setIsAnswer("true");
                questionBean.setMyAnswer(answer.toString());
                QDataManager.upDateQuestion(getActivity(), questionBean);
                questionBean.setAnswerList(answer.toString());
                changeData.ChangeData(questionBean);
            }
        });

        //多项选择题与不定项选择题
        LinearLayout ll_multipleChoice = (LinearLayout) view.findViewById(R.id.ll_multipleChoice);
        TextView tv_mChoiceType = (TextView) view.findViewById(R.id.tv_mChoiceType);
        TextView tv_mChoiceTitle = (TextView) view.findViewById(R.id.tv_mChoiceTitle);
        tvMCheckAnalysis = (TextView) view.findViewById(R.id.tv_mCheckAnalysis);
        tvMCheckAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llAnalysis.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(questionBean.getDescriptionUrl())) {
                    tvVideoAnalysis.setVisibility(View.VISIBLE);
                }
                tvQuestionAnalysis.setText(TextUtils.isEmpty(questionBean.getDescription()) ? "暂无解析" : questionBean.getDescription());
                // Builds the user's answer from the first letter of each option with status "4",
                // in list order, so the order of taps does not matter, e.g. selecting C then A
                // gives "AC".
                StringBuilder sb = new StringBuilder();
                for (int j = 0; j < choiceList.size(); j++) {
                    if ("4".equals(choiceList.get(j).getStatus())) {
                        sb.append(choiceList.get(j).getContent().substring(0, 1));
                    }
                }
                int size = choiceList.size();
                // Option letter found in answer0 (or in its lowercase form) gets "0", a selected
                // letter not in it gets "1", others get "2". Example: answer0 "AC", selection A,B
                // gives A=0, B=1, C=0, D=2.
                for (int j = 0; j < size; j++) {
                    ChoiceOptionBean bean = choiceList.get(j);
                    String content = bean.getContent();
                    if (!StringUtils.isEmpty(content)) {
                        String s = content.substring(0, 1);
                        if (questionBean.getAnswer0().toLowerCase().contains(s) ||
                                questionBean.getAnswer0().contains(s)) {
                            bean.setStatus("0");
                        } else {
                            if ("4".equals(bean.getStatus())) {
                                bean.setStatus("1");
                            } else {
                                bean.setStatus("2");
                            }
                        }
                    } else {
                        bean.setStatus("1");
                    }
                }
                mChoiceAdapter.notifyDataSetChanged();
                listViewAnswer.setEnabled(false);
                lv_multipleAnswer.setEnabled(false);
                tvMCheckAnalysis.setClickable(false);
                rlCorrectAnswer.setVisibility(View.VISIBLE);
                SpannableString stystemResult = new SpannableString("正确答案 " + questionBean.getAnswer0());
                // Unlike the single-choice span, this one covers the full length of answer0, so
                // multi-letter answers are colored entirely.
                stystemResult.setSpan(new ForegroundColorSpan(0xff00ff00), 5, 5 + questionBean.getAnswer0().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvCorrectAnswer.setText(stystemResult);
                SpannableString userResult = new SpannableString("我的答案 " + sb.toString());
                userResult.setSpan(new ForegroundColorSpan(0xff00ff00), 5, 5 + sb.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvYourAnswer.setText(userResult);

                questionBean.setIsAnswer("true");
                questionBean.setMyAnswer(sb.toString());
                // The comparison is on whole strings ignoring case, so "AC" against a selection
                // "AB" or "A" is wrong; letters must match answer0's order, which holds when
                // answer0 lists letters in option order.
                if (questionBean.getAnswer0().equalsIgnoreCase(sb.toString())) {
                    questionBean.setAnswerStatus("1");
                } else {
                    questionBean.setAnswerStatus("0");
                }
                QDataManager.upDateQuestion(getActivity(), questionBean);
                // answerList receives the tap history in stringBuffer, not the final selection.
                questionBean.setAnswerList(stringBuffer.toString());
                changeData.ChangeData(questionBean);
            }
        });
        lv_multipleAnswer = (MyListView) view.findViewById(R.id.lv_multipleAnswer);
        mChoiceAdapter = new ChoiceListAdapter(mContext, choiceList);
        lv_multipleAnswer.setAdapter(mChoiceAdapter);
        lv_multipleAnswer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Toggles between selected "4" and no state "2"; tapping the same option twice
                // deselects it.
                ChoiceOptionBean choiceOptionBean = choiceList.get(i);
                if ("4".equals(choiceOptionBean.getStatus())) {
                    choiceOptionBean.setStatus("2");
                } else {
                    choiceOptionBean.setStatus("4");
                }
                mChoiceAdapter.notifyDataSetChanged();
                // Example: taps on 0, 0, 1 give mulCheckNum 2, since the repeated 0 is not
                // counted; taps on 0, 1, 0 give 3.
                if (oldMulCheck != i) {
                    mulCheckNum++;
                    oldMulCheck = i;
                }
                if (intType == 2) {  //多选题点选两次以上才显示检查解析
                    if (mulCheckNum >= 2) {
                        tvMCheckAnalysis.setVisibility(View.VISIBLE);
                    }
                } else if (intType == 3) { //不定项选择有一次选择就显示检查解析
                    tvMCheckAnalysis.setVisibility(View.VISIBLE);
                }
                // Every tap is appended, e.g. taps 0, 2, 0 leave "0,2,0," even though only option
                // 2 remains selected.
                stringBuffer.append(i).append(",");
            }
        });

        // All four sections are hidden first so exactly the one for intType is shown; a value
        // outside 1..6 leaves all of them hidden.
        ll_singleChoice.setVisibility(View.GONE);
        ll_multipleChoice.setVisibility(View.GONE);
        ll_shortAnswer.setVisibility(View.GONE);
        ll_discuss_layout.setVisibility(View.GONE);
        // Types 2 and 3 share the multiple-choice section, and types 4 and 5 share the
        // short-answer section; only the label text differs.
        switch (intType) {
            case 1: //单项选择题
                ll_singleChoice.setVisibility(View.VISIBLE);
                break;
            case 2:  //多项选择题
                ll_multipleChoice.setVisibility(View.VISIBLE);
                tv_mChoiceType.setText("多选题");
                tv_mChoiceTitle.setText(questionBean.getTitle());
                break;
            case 3: //不定项选择题
                ll_multipleChoice.setVisibility(View.VISIBLE);
                tv_mChoiceType.setText("不定项选择");
                tv_mChoiceTitle.setText(questionBean.getTitle());
                break;
            case 4: //案例题
                ll_shortAnswer.setVisibility(View.VISIBLE);
                tv_sAnswerType.setText("案例题");
                tv_sAnswerTitle.setText(questionBean.getTitle());
                break;
            case 5:  //简答题
                ll_shortAnswer.setVisibility(View.VISIBLE);
                tv_sAnswerType.setText("简答题");
                tv_sAnswerTitle.setText(questionBean.getTitle());
                break;
            case 6:  //讨论题
                ll_discuss_layout.setVisibility(View.VISIBLE);
                tv_discussAnswerTitle.setText(questionBean.getTitle());
                break;
        }
    }

    /**
     * 加载题目数据
     */
    private void loadQuestionData() {
        // Rebuilds the option and input lists from questionBean, then restores any earlier answer;
        // runs once from onCreateView and again each time the page becomes visible.
        tvQuestionTitle.setText(questionBean.getTitle());

        //单项选择选项
        choiceList.clear();
        // Options 0..3 are always added with status "2"; count 5 adds choice4 and count 6 adds
        // choice4 and choice5, while any other count keeps four.
        ChoiceOptionBean optionBean01 = new ChoiceOptionBean();
        optionBean01.setContent(questionBean.getChoice0());
        optionBean01.setStatus("2");
        ChoiceOptionBean optionBean02 = new ChoiceOptionBean();
        optionBean02.setContent(questionBean.getChoice1());
        optionBean02.setStatus("2");
        ChoiceOptionBean optionBean03 = new ChoiceOptionBean();
        optionBean03.setContent(questionBean.getChoice2());
        optionBean03.setStatus("2");
        ChoiceOptionBean optionBean04 = new ChoiceOptionBean();
        optionBean04.setContent(questionBean.getChoice3());
        optionBean04.setStatus("2");
        choiceList.add(optionBean01);
        choiceList.add(optionBean02);
        choiceList.add(optionBean03);
        choiceList.add(optionBean04);
        // Integer.parseInt throws NumberFormatException if count is not a plain integer.
        String count = questionBean.getCount();
        if (!StringUtils.isEmpty(count)) {
            int i = Integer.parseInt(count);
            if (i == 5) {
                ChoiceOptionBean optionBean05 = new ChoiceOptionBean();
                optionBean05.setContent(questionBean.getChoice4());
                optionBean05.setStatus("2");
                choiceList.add(optionBean05);
            } else if (i == 6) {
                ChoiceOptionBean optionBean05 = new ChoiceOptionBean();
                optionBean05.setContent(questionBean.getChoice4());
                optionBean05.setStatus("2");
                choiceList.add(optionBean05);
                ChoiceOptionBean optionBean06 = new ChoiceOptionBean();
                optionBean06.setContent(questionBean.getChoice5());
                optionBean06.setStatus("2");
                choiceList.add(optionBean06);
            }
        }
        choiceListAdapter.notifyDataSetChanged();


        //讨论题答题输入框
        String count1 = questionBean.getCount();
        // The same count field sets the number of discussion boxes, e.g. count "3" gives three
        // empty editable boxes.
        editBeanList.clear();
        if (!StringUtils.isEmpty(count1)) {
            int i = Integer.parseInt(count1);
            for (int j = 0; j < i; j++) {
                DiscussEditBean editBean = new DiscussEditBean();
                editBean.setContent("");
                editBean.setEditable(true);
                editBeanList.add(editBean);
            }
        }
        answerListAdapter.notifyDataSetChanged();
        //是否存在答题记录
        TestQuestionBean questionByID = null;
        // Looks up a stored answer for this question id, using the "zhenti" lookup when yearExamId
        // is set.
        if (!StringUtils.isEmpty(yearExamId)) {
            questionByID = QDataManager.getQuestionZTByID(getActivity(), questionBean.getId(), "zhenti");
        } else {
            questionByID = QDataManager.getQuestionByID(getActivity(), questionBean.getId());
        }
        // A stored record is replayed only when allAnalysis is empty; with allAnalysis set, the
        // passed bean is shown even if a record exists; with neither, the question stays
        // unanswered.
        if (questionByID != null && StringUtils.isEmpty(allAnalysis)) {
            setResult(questionByID);
        } else if (!StringUtils.isEmpty(allAnalysis)) {
            setResult(questionBean);
        }
    }

    /**
     * Shows one EditText per DiscussEditBean and writes each edit back into the same list through
     * saveEditData, which the discussion check handler reads.
     */
    public class DiscussAnswerListAdapter extends BaseAdapter {
        private Context mAContext;
        private List<DiscussEditBean> datas;


        public DiscussAnswerListAdapter(Context context, List<DiscussEditBean> datas) {
            mAContext = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses convertView through the ViewHolder tag, so one EditText can serve different
         * positions in turn.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            View v;
            if (convertView == null) {
                holder = new ViewHolder();
                v = LayoutInflater.from(mAContext).inflate(R.layout.item_discussion_et_layout, null);
                holder.et_discussionAnswer = (EditText) v.findViewById(R.id.et_discussionAnswer);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }
            // The old watcher must be removed before setText; otherwise filling a recycled box
            // would write this position's text into the previous position's bean.
            if (holder.textWatcher != null) {
                holder.et_discussionAnswer.removeTextChangedListener(holder.textWatcher);
            }
            DiscussEditBean discussEditBean = datas.get(position);
            String content = discussEditBean.getContent();
            if (!StringUtils.isEmpty(content)) {
                holder.et_discussionAnswer.setText(content);
            }
            if (discussEditBean.isEditable()) {
                holder.et_discussionAnswer.setEnabled(true);
            } else {
                holder.et_discussionAnswer.setEnabled(false);
            }
            // A fresh watcher per bind captures the current position, so keystrokes update the
            // right bean.
            holder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Stores the full current text on every change, so the bean always holds what
                    // the box shows.
                    saveEditData(position, s.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            holder.et_discussionAnswer.addTextChangedListener(holder.textWatcher);
            return v;
        }

        private class ViewHolder {
            EditText et_discussionAnswer;
            TextWatcher textWatcher;
        }
    }

    public void saveEditData(int position, String content) {
        // Throws IndexOutOfBoundsException if position is outside editBeanList.
        editBeanList.get(position).setContent(content);
    }

    public interface OnChangeData {
        /**
         * Called after each answer with the updated bean, so the host can keep its own question
         * list in step.
         */
        void ChangeData(TestQuestionBean bean);
    }

    /**
     * 显示答题答毕后的结果
     */
    private void setResult(TestQuestionBean queBean) {
        // Replays a finished answer. Only myAnswer comes from queBean, while answer0 and the
        // analysis come from questionBean; the handlers and their locked controls are reused so
        // the page looks the same as just after answering.
        String myAnswer = queBean.getMyAnswer();
        rlCorrectAnswer.setVisibility(View.VISIBLE);
        if (intType == 1) { //单选检查结果
            boolean isRight = false;
            // Right when myAnswer equals answer0 ignoring case. Options starting with answer0 get
            // "0", those starting with myAnswer get "1", others "2", e.g. answer0 "B" and myAnswer
            // "A" give A=1, B=0, C=2, D=2.
            for (int j = 0; j < choiceList.size(); j++) {
                ChoiceOptionBean bean = choiceList.get(j);
                String content = bean.getContent();
                //  标记正误:
                //  0 -- 正确
                //  1 -- 错误
                //  2 -- 无状态
                //  4 -- 多选
                if (myAnswer.toUpperCase().equals(questionBean.getAnswer0().toUpperCase())) {
                    isRight = true;
                }
                if (!StringUtils.isEmpty(content) && content.startsWith(questionBean.getAnswer0())) {
                    bean.setStatus("0");
                } else {
                    if (!StringUtils.isEmpty(content) && content.startsWith(myAnswer)) {
                        bean.setStatus("1");
                    } else {
                        bean.setStatus("2");
                    }
                }
            }
            listViewAnswer.setEnabled(false);
            choiceListAdapter.notifyDataSetChanged();
            llAnalysis.setVisibility(View.VISIBLE);

            SpannableString stystemResult = new SpannableString("正确答案 " + questionBean.getAnswer0());
            stystemResult.setSpan(new ForegroundColorSpan(0xff00ff00), 5, 5 + questionBean.getAnswer0().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCorrectAnswer.setText(stystemResult);
            if (!TextUtils.isEmpty(questionBean.getDescriptionUrl())) {
                tvVideoAnalysis.setVisibility(View.VISIBLE);
            }
            SpannableString userResult = new SpannableString("我的答案 " + myAnswer);
            if (isRight) {
                userResult.setSpan(new ForegroundColorSpan(0xff00ff00), 5, 5 + myAnswer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                userResult.setSpan(new ForegroundColorSpan(Color.RED), 5, 5 + myAnswer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvYourAnswer.setText(userResult);
        } else if (intType == 2 || intType == 3) { //多选检查与不定项选择
            for (int j = 0; j < choiceList.size(); j++) {
                ChoiceOptionBean bean = choiceList.get(j);
                String content = bean.getContent();
                if (!StringUtils.isEmpty(content)) {
                    String s = content.substring(0, 1);
                    if (questionBean.getAnswer0().toLowerCase().contains(s) ||
                            questionBean.getAnswer0().contains(s)) {
                        bean.setStatus("0");
                    } else {
                        if (myAnswer.contains(s)) {
                            bean.setStatus("1");
                        } else {
                            bean.setStatus("2");
                        }
                    }
                } else {
                    bean.setStatus("1");
                }
            }
            mChoiceAdapter.notifyDataSetChanged();
            listViewAnswer.setEnabled(false);
            lv_multipleAnswer.setEnabled(false);
            tvMCheckAnalysis.setClickable(false);
            llAnalysis.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(questionBean.getDescriptionUrl())) {
                tvVideoAnalysis.setVisibility(View.VISIBLE);
            }
            SpannableString stystemResult = new SpannableString("正确答案 " + questionBean.getAnswer0());
            stystemResult.setSpan(new ForegroundColorSpan(0xff00ff00), 5, 5 + questionBean.getAnswer0().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCorrectAnswer.setText(stystemResult);
            SpannableString userResult = new SpannableString("我的答案 " + myAnswer);
            userResult.setSpan(new ForegroundColorSpan(0xff00ff00), 5, 5 + myAnswer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvYourAnswer.setText(userResult);
        } else if (intType == 4 || intType == 5 || intType == 6) {  //简答题，讨论题，案例题显示答案检查模式
            // Text answers have no key, so the correct-answer row is hidden and both check buttons
            // and the short-answer box are locked.
            tvCheckAnalysis.setClickable(false);
            tvDiscussCheckAnalysis.setClickable(false);
            rlCorrectAnswer.setVisibility(View.GONE);
            etSAnswer.setEnabled(false);
            if (intType == 4 || intType == 5) {
                etSAnswer.setText(myAnswer);
            } else if (intType == 6) {
                // Rebuilds the boxes from the saved string, e.g. "a, ,c," splits into "a", " ",
                // "c" because String.split drops trailing empty strings; the box count then
                // follows the saved answer.
                String[] split = myAnswer.split(",");
                editBeanList.clear();
                for (String s : split) {
                    DiscussEditBean editBean = new DiscussEditBean();
                    editBean.setContent(s);
                    editBean.setEditable(false);
                    editBeanList.add(editBean);
                }
                answerListAdapter.notifyDataSetChanged();
                llAnalysis.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(questionBean.getDescriptionUrl())) {
                    tvVideoAnalysis.setVisibility(View.VISIBLE);
                }
            }
        }
        // Runs for every type, falling back to "暂无解析" when the question has no description.
        tvQuestionAnalysis.setText(TextUtils.isEmpty(questionBean.getDescription()) ? "暂无解析" : questionBean.getDescription());
    }
}
