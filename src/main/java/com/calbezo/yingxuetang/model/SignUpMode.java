/*
 * Enrols in (buys) a course and turns the server's reply into a list of course beans. signUp posts
 * the course id and target as a JSON body with a token header through xUtils, and passes the raw
 * response text to signUpDataAnalysis. That method checks the code field, walks the data array
 * into SignUpBean objects, each carrying its own list of TeacherListBean, and hands the whole list
 * to signUpOnSuccess in a single call. An empty data array, a non-200 code, a parse error and a
 * transport error each end in signUpOnFailure with a different text.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.bean.SignUpBean;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.ISignUpMode;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SignUpMode {

    /**
     * 报名（购买）
     * @param token 令牌
     * @param courseId 课程编号
     * @param target target
     */
    public static void signUp(final ISignUpMode iSignUpMode, String token, String courseId, String target){

        // Unlike the other request methods here, no loading callback is fired before the request
        // starts.
        RequestParams paramsURL = new RequestParams(Constants.SIGN_UP_URL);

        paramsURL.addBodyParameter("courseId", courseId);
        paramsURL.addBodyParameter("target", target);

        paramsURL.addHeader("token", token);
        paramsURL.setAsJsonContent(true);

        x.http().post(paramsURL, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false keeps xUtils from answering with a cached response.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // All parsing and all routing to success or failure happen in signUpDataAnalysis.
                signUpDataAnalysis(iSignUpMode, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport errors are not logged; only the fixed server-failure prompt reaches
                // the caller.
                iSignUpMode.signUpOnFailure(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

        });

    }

    /**
     * Runs on the response callback and calls exactly one of signUpOnSuccess or signUpOnFailure.
     * Any exception during parsing, including a null code, data or teacherList, is caught at the
     * end and reported as a data-parsing failure.
     */
    private static void signUpDataAnalysis(ISignUpMode iSignUpMode, String result){
        try {
            JSONObject param = JSON.parseObject(result);
            String code = param.getString("code");
            String message = param.getString("message");

            if (code.equals("200")){
                //成功

                JSONArray data = param.getJSONArray("data");

                // An empty data array is treated as a failure with the no-data prompt, not as
                // success with an empty list. A missing data key yields null, and size() throws
                // into the catch.
                if (data.size() != 0){
                    //Data不为空

                    ArrayList<SignUpBean> mList = new ArrayList<>();


                    // Beans keep the order of the array. For example, a data array of two course
                    // objects gives an mList of size two, with index 0 first.
                    for (int i=0; i<data.size(); i++){

                        JSONObject jsonObject = data.getJSONObject(i);

                        SignUpBean signUpBean = new SignUpBean();

                        signUpBean.setAlternateImg(jsonObject.getString("alternateImg"));
                        // The fastjson *Value getters return false, 0 or 0.0 for an absent key,
                        // while getString returns null. A missing numeric field therefore becomes
                        // zero instead of failing.
                        signUpBean.setAnswerquestion(jsonObject.getBooleanValue("answerquestion"));
                        signUpBean.setBeizhu(jsonObject.getString("beizhu"));
                        signUpBean.setContent(jsonObject.getString("content"));
                        signUpBean.setCourseId(jsonObject.getIntValue("courseId"));
                        signUpBean.setCourseTime(jsonObject.getString("courseTime"));
                        signUpBean.setCourseware(jsonObject.getString("courseware"));
                        signUpBean.setCreateTime(jsonObject.getLongValue("createTime"));
                        signUpBean.setId(jsonObject.getIntValue("id"));
                        signUpBean.setIsBuy(jsonObject.getIntValue("isBuy"));
                        signUpBean.setLimitNumber(jsonObject.getIntValue("limitNumber"));
                        signUpBean.setName(jsonObject.getString("name"));
                        signUpBean.setNumber(jsonObject.getIntValue("number"));
                        signUpBean.setOffline(jsonObject.getBooleanValue("offline"));
                        signUpBean.setPrice(jsonObject.getDoubleValue("price"));
                        signUpBean.setRecommend(jsonObject.getString("recommend"));
                        signUpBean.setShowImg(jsonObject.getString("showImg"));
                        signUpBean.setStudent(jsonObject.getString("student"));
                        signUpBean.setTeacher(jsonObject.getString("teacher"));
                        signUpBean.setTeacherName(jsonObject.getString("teacherName"));
                        signUpBean.setValidTime(jsonObject.getIntValue("validTime"));

                        //老师列表
                        ArrayList<SignUpBean.TeacherListBean> teacherListBeanList = new ArrayList<>();

                        // A course object with no teacherList key gives null here, and size()
                        // throws. That aborts the whole parse, and courses already read are
                        // discarded. An empty array just leaves an empty list.
                        JSONArray teacherList = jsonObject.getJSONArray("teacherList");
                        if (teacherList.size() != 0){
                            for (int k=0; k<teacherList.size(); k++){

                                JSONObject object = teacherList.getJSONObject(k);

                                SignUpBean.TeacherListBean teacherListBean = new SignUpBean.TeacherListBean();

                                teacherListBean.setCreateDate(object.getLongValue("createDate"));
                                teacherListBean.setDelFlag(object.getString("delFlag"));
                                teacherListBean.setEmail(object.getString("email"));
                                teacherListBean.setIcon(object.getString("icon"));
                                teacherListBean.setId(object.getIntValue("id"));
                                teacherListBean.setName(object.getString("name"));
                                teacherListBean.setNickname(object.getString("nickname"));
                                teacherListBean.setPassword(object.getString("password"));
                                teacherListBean.setPasswordkey(object.getString("passwordkey"));
                                teacherListBean.setPhone(object.getString("phone"));
                                teacherListBean.setRole(object.getIntValue("role"));
                                teacherListBean.setSex(object.getString("sex"));
                                teacherListBean.setSort(object.getIntValue("sort"));
                                teacherListBean.setSynopsis(object.getString("synopsis"));
                                teacherListBean.setUpdateDate(object.getLongValue("updateDate"));

                                teacherListBeanList.add(teacherListBean);

                            }
                        }

                        // Every bean gets a list, empty when there are no teachers, so callers can
                        // iterate without a null check.
                        signUpBean.setTeacherList(teacherListBeanList);

                        mList.add(signUpBean);
                    }

                    // The list is delivered once, after all courses are parsed.
                    iSignUpMode.signUpOnSuccess(mList);
                }else {
                    //数据为空
                    iSignUpMode.signUpOnFailure(HTTPRequestPromptText.NO_DATA);
                }

            }else {
                //失败
                iSignUpMode.signUpOnFailure(message);
            }

        }catch (Exception e){
            e.printStackTrace();
            // Parse failures are printed but not sent to Logger.
            iSignUpMode.signUpOnFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
        }
    }

}
