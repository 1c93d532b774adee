/*
 * Fetches one exam paper's details over HTTP and turns the JSON reply into a single
 * TrueQuestionBean for an IMZDetailsMode listener. mzGetDetailsData reports a loading state, posts
 * the paper id with the token header, and hands the raw reply text to dataAnalysis. dataAnalysis
 * fills the paper header first, then builds one QuestionBean per entry of questionList. For each
 * question it calls analysisQuestionAnswerContent to turn the choice0 JSON into labelled option
 * strings before adding the question to the list. A network error, a non-"200" code or any
 * exception while parsing ends in mzDetailsDataOnFailure instead of a bean.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.bean.TrueQuestionBean;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IMZDetailsMode;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 模考真题详情
 */
public class MZDetailsMode {

    /**
     * The class keeps no fields, so separate calls share no state. The listener must be non-null
     * because its loading callback runs before the request is built.
     */
    public static void mzGetDetailsData(final IMZDetailsMode imzDetailsMode, String exampagerId, String token){
        imzDetailsMode.mzDetailsDataOnLoading("数据加载中");
        RequestParams params = new RequestParams(Constants.TRUE_QUESTION_DETAILS_URL);
        params.addBodyParameter("exampagerId",exampagerId);
        params.addHeader("token",token);
        // With JSON content switched on, exampagerId is sent inside a JSON body rather than as a
        // form field.
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false declines any cached copy, so the listener only ever sees a fresh
                // network reply.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Logger.d("获取模考&真题试卷详情"+"result=="+result);
                dataAnalysis(imzDetailsMode,result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.e(ex,"请求历年真题详情ex===");
                // The user sees only this fixed text; the exception itself goes only to the log.
                imzDetailsMode.mzDetailsDataOnFailure("服务器请求失败，请稍后再试");
            }

            // Cancellation calls no listener method, so any loading state shown earlier is left
            // unchanged.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * JSON数据解析
     */
    private static void dataAnalysis(IMZDetailsMode imzDetailsMode, String result) {
        // Everything sits inside one try. A reply without "code" leaves code null, code.equals
        // then throws NullPointerException, and the catch below turns it into the parse-failure
        // message.
        try {
            JSONObject resultObj = JSON.parseObject(result);
            String code =  resultObj.getString("code");
            String message = resultObj.getString("message");

            // Only the exact string "200" counts as success. Any other code passes the server's
            // "message" to the failure callback, and that message is null if the key is absent.
            if(code.equals("200")){
                JSONObject dataObj = resultObj.getJSONObject("data");
                // "data" must hold both questionList and exampaper. fastjson returns null for a
                // missing key, and the later size() or field reads on that null throw into the
                // catch.
                JSONArray questionListArray = dataObj.getJSONArray("questionList");

                /*真题试卷实体*/
                JSONObject exampagerObj = dataObj.getJSONObject("exampaper");
                TrueQuestionBean trueQuestionBean = new TrueQuestionBean();
                TrueQuestionBean.ExamPaperBean examPaperBean = new TrueQuestionBean.ExamPaperBean();
                // fastjson's getIntValue and getDoubleValue give 0 for a missing or null key, so
                // absent numbers become 0 instead of failing the parse.
                trueQuestionBean.setTotalQues(dataObj.getIntValue("totalQues"));                //总试题数
                trueQuestionBean.setTotalScore(dataObj.getDoubleValue("totalScore"));           //总分数
                examPaperBean.setDifficulty(exampagerObj.getIntValue("difficulty"));            //难度
                examPaperBean.setId(exampagerObj.getIntValue("id"));                            //真题试卷id
                examPaperBean.setName(exampagerObj.getString("name"));                          //试卷名称
                examPaperBean.setPassLine(exampagerObj.getDoubleValue("passLine"));             //及格线
                examPaperBean.setSort(exampagerObj.getDoubleValue("sort"));                     //排序号
                examPaperBean.setTotalScore(exampagerObj.getDoubleValue("totalScore"));         //总分数
                examPaperBean.setYears(exampagerObj.getIntValue("years"));                      //年份
                examPaperBean.setExampaperTime(exampagerObj.getIntValue("exampaperTime"));      //真题试卷考试耗时
                examPaperBean.setCourseId(exampagerObj.getIntValue("courseId"));                //课程id
                examPaperBean.setCourseKnowId(exampagerObj.getString("courseKnowId"));          //课程知识点id
                examPaperBean.setCount(exampagerObj.getIntValue("count"));
                examPaperBean.setContent(exampagerObj.getString("content"));
                trueQuestionBean.setExamPaper(examPaperBean);

                /*所有试题列表*/
                ArrayList<TrueQuestionBean.QuestionListBean.QuestionBean> questionList = new ArrayList<>();
                // An empty questionList still reaches the success callback, with a bean holding an
                // empty list.
                for(int i=0;i<questionListArray.size();i++){
                    TrueQuestionBean.QuestionListBean.QuestionBean questionBean = new TrueQuestionBean.QuestionListBean.QuestionBean();
                    // Each array element wraps its fields in a nested "question" object; an
                    // element without it makes questionOBJ null and fails the whole reply.
                    JSONObject questionOBJ = questionListArray.getJSONObject(i).getJSONObject("question");
                    questionBean.setId(questionOBJ.getString("id"));                            //题目id
                    questionBean.setExamCode(questionOBJ.getString("examCode"));                //试题所属试卷id
                    questionBean.setQuesType(questionOBJ.getString("quesType"));               //试题类型
                    questionBean.setQuesLevel(questionOBJ.getString("quesLevel"));              //试题难度
                    questionBean.setQuesScore(questionOBJ.getString("quesScore"));              //试题分值
                    questionBean.setQuesRealPoint(questionOBJ.getString("quesRealPoint"));      //试题获得分
                    questionBean.setTitle(questionOBJ.getString("title"));                      //试题题目
                    questionBean.setQuestionCode(questionOBJ.getString("questionCode"));        //题目标示
                    questionBean.setChoice0(questionOBJ.getString("choice0"));                  //备选答案
                    // answer0 is parsed as a JSON array before quesType is checked. Its text must
                    // therefore be a valid JSON array, or null, for every question, type "4"
                    // included, or the whole reply ends in the parse-failure message.
                    JSONArray answer0Array = JSON.parseArray(questionOBJ.getString("answer0"));
                    // A question whose quesType is null keeps answer0 unset.
                    if(questionBean.getQuesType() != null){
                        // Type "4" stores the raw answer0 text. Every other type stores only the
                        // first element's "content": answer0 [{"content":"B"}] becomes "B". An
                        // empty array throws here and fails the whole paper.
                        if(questionBean.getQuesType().equals("4")){
                            questionBean.setAnswer0(questionOBJ.getString("answer0"));          //标准答案
                        }else{
                            questionBean.setAnswer0(answer0Array.getJSONObject(0).getString("content"));          //标准答案
                        }
                    }
                    questionBean.setCount(questionOBJ.getString("count"));
                    questionBean.setDescription(questionOBJ.getString("description"));          //解析
                    questionBean.setDescriptionUrl(questionOBJ.getString("descriptionurl"));    //解析地址
                    questionBean.setWriter(questionOBJ.getString("writer"));
                    questionBean.setChecker(questionOBJ.getString("checker"));
                    questionBean.setTearchId(questionOBJ.getString("tearchId"));                //老师id
                    questionBean.setCourseId(questionOBJ.getString("courseId"));                //课程id
                    questionBean.setCourseKnowId(questionOBJ.getString("courseKnowId"));        //课程知识点ID
                    questionBean.setTrueVersionId(questionOBJ.getString("trueVersionId"));
                    questionBean.setQuestionlibId(questionOBJ.getString("questionlibId"));
                    questionBean.setCategoryId(questionOBJ.getString("categoryId"));
                    questionBean.setStudentId(questionOBJ.getString("studentId"));              //学生id
                    // A missing isCorrect reads as 0.
                    questionBean.setIsCorrect(questionOBJ.getIntValue("isCorrect"));            //是否回答正确
                    questionBean.setMaterial(questionOBJ.getString("material"));                //多媒体内容
                    questionBean.setMaterialType(questionOBJ.getString("materialType"));        //多媒体类型
                    questionBean.setMaterialPath(questionOBJ.getString("materialPath"));        //多媒体路径
                    questionBean.setSelfAnswer(questionOBJ.getString("selfAnswer"));            //学生提交答案
                    questionBean.setFavorite(questionOBJ.getString("favorite"));                //是否收藏
                    questionBean.setNotebook(questionOBJ.getString("notebook"));                //是否加入错题本
                    questionBean.setAnswerId(questionOBJ.getString("answerId"));
                    /*解析选项*/
                    analysisQuestionAnswerContent(questionBean);
                    // analysisQuestionAnswerContent, called just above, has its own try. Bad
                    // choice0 data therefore only leaves the option list unset; the question is
                    // still added here.
                    questionList.add(questionBean);
                }
                trueQuestionBean.setQuestionList(questionList);
                // Success is reported only after every question has parsed, so one malformed
                // question turns the whole paper into a failure.
                imzDetailsMode.mzDetailsDataOnSuccess(trueQuestionBean);
            }else{
                imzDetailsMode.mzDetailsDataOnFailure(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e,"数据解析失败");
            // The user sees the fixed parse-failure text, not the exception detail.
            imzDetailsMode.mzDetailsDataOnFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
        }
    }

    /**
     * 解析备选答案
     */
    private static void analysisQuestionAnswerContent(TrueQuestionBean.QuestionListBean.QuestionBean questionBean) {
        // Builds one display string per option in choice0, in array order. If choice0 is null,
        // parseArray yields null and size() throws. The catch then only prints the trace, so
        // setQuestionAnswerListBeans is skipped and the caller is not told.
        try {
            ArrayList<TrueQuestionBean.QuestionListBean.QuestionBean.QuestionAnswerListBean> questionAnswerListBeanList = new ArrayList<>();
            JSONArray answerArray = JSON.parseArray(questionBean.getChoice0());
            for(int i=0;i<answerArray.size();i++){
                TrueQuestionBean.QuestionListBean.QuestionBean.QuestionAnswerListBean questionAnswerListBean = new TrueQuestionBean.QuestionListBean.QuestionBean.QuestionAnswerListBean();
                // An option that carries its own "index" is labelled with it:
                // {"index":"A","content":"x"} becomes "A.  x", with two spaces after the dot.
                if(answerArray.getJSONObject(i).getString("index") != null){
                    questionAnswerListBean.setAnswerContent(answerArray.getJSONObject(i).getString("index") +
                            ".  " + answerArray.getJSONObject(i).getString("content"));
                }else {
                    // Without an index, the position picks the letter: i = 2 gives "C.  " plus
                    // content. Only positions 0 to 7 (A to H) match a case. A ninth or later
                    // option gets no text but is still added below.
                    switch (i){
                        case 0 : questionAnswerListBean.setAnswerContent("A.  " + answerArray.getJSONObject(i).getString("content"));break;
                        case 1 : questionAnswerListBean.setAnswerContent("B.  " + answerArray.getJSONObject(i).getString("content"));break;
                        case 2 : questionAnswerListBean.setAnswerContent("C.  " + answerArray.getJSONObject(i).getString("content"));break;
                        case 3 : questionAnswerListBean.setAnswerContent("D.  " + answerArray.getJSONObject(i).getString("content"));break;
                        case 4 : questionAnswerListBean.setAnswerContent("E.  " + answerArray.getJSONObject(i).getString("content"));break;
                        case 5 : questionAnswerListBean.setAnswerContent("F.  " + answerArray.getJSONObject(i).getString("content"));break;
                        case 6 : questionAnswerListBean.setAnswerContent("G.  " + answerArray.getJSONObject(i).getString("content"));break;
                        case 7 : questionAnswerListBean.setAnswerContent("H.  " + answerArray.getJSONObject(i).getString("content"));break;
                    }
                }
                // Options are appended in the same order as the choice0 array, so list position
                // matches the position used for the letter.
                questionAnswerListBeanList.add(questionAnswerListBean);
            }
            questionBean.setQuestionAnswerListBeans(questionAnswerListBeanList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
