/*
 * Holds the app's shared constants: action and extra keys, handler message codes, a temporary
 * picture path, login and payment app IDs, a few mutable process-wide flags, and the addresses of
 * server endpoints. BASE_URL is read once from the system property yingxuetang.baseUrl, falling
 * back to the built-in host. Every address field from BASE_RES_URL through Add_Free_Course is
 * built by concatenating onto BASE_URL during class initialization, in declaration order. The
 * property must therefore be set before Constants is first used, and reassigning BASE_URL
 * afterwards does not change the addresses already built. Addresses containing %s are templates
 * that callers fill with String.format, matching argument order to placeholder order.
 */
package com.calbezo.yingxuetang.model.constant;

import android.os.Environment;

/**
 * 常量类
 */
public class Constants {
    /**
     * Action identifiers are matched by exact string comparison. They are static final String
     * literals, so the compiler inlines them into every class that uses them, and changing a value
     * means recompiling those classes.
     */
    public static final String ACTION_PROGRESS = "action_progress";

    /**
     * Has a different value from ACTION_PROGRESS, so code comparing action strings treats the two
     * as separate channels even though the names differ only by the trailing 2.
     */
    public static final String ACTION_PROGRESS2 = "action_progress2";

    /**
     * Separate action identifier; its value must differ from both progress actions, or a
     * comparison would not be able to tell purchase events from progress events.
     */
    public static final String ACTION_PURCHASE = "action_purchase";

    /**
     * The key text is "CourseID", not the field name. Writer and reader stay matched as long as
     * both go through EXTRA_BOOK_ID, but any code that hard-codes "CourseID" depends on the
     * literal itself.
     */
    public static final String EXTRA_BOOK_ID = "CourseID";

    /**
     * Key for the play type. Whoever stores a value under it and whoever reads it back must use
     * this same constant, otherwise the lookup misses and returns nothing.
     */
    public static final String EXTRA_PLAY_TYPE = "playType";

    /**
     * Short, generic key text "type". Like the other extra keys, it identifies a value only by
     * this exact string.
     */
    public static final String EXTRA_TYPE = "type";

    /**
     * Message codes are compared by their int value. As compile-time constants they are inlined
     * into each user, so a renumbering takes effect only after every user is recompiled.
     */
    public static final int MSG_PROGRESS = 100001;

    /**
     * Completion code in the same set; it must stay unequal to every other MSG_ value so that a
     * switch on the message code reaches the right branch.
     */
    public static final int MSG_DOWN_OVER = 100002;

    /**
     * Pause code; it is distinguished from MSG_BOOK_START only by its number, 100003 against
     * 100004.
     */
    public static final int MSG_BOOK_PAUSE = 100003;

    /**
     * Start code; it is paired with MSG_BOOK_PAUSE above, and both must keep distinct values.
     */
    public static final int MSG_BOOK_START = 100004;

    /**
     * Error code for the same handler set. It is told apart only by its int value, so it must stay
     * unequal to the four codes above.
     */
    public static final int MSG_BOOK_ERROR = 10005;

    /**
     * Resolved once, at class initialization, from the external storage root. The single fixed
     * file name under slzn means each new temporary picture written there replaces the previous
     * one.
     */
    public static String picture_temp = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/slzn/iconTemp.jpg";
    /**
     * 腾讯登录信息
     */
    public static String QQ_App_ID = "YOUR_QQ_APP_ID";

    /**
     * Mutable process-wide state that starts at 0. A write from any code is seen by every later
     * reader until the process restarts, at which point the value returns to 0.
     */
    public static int SELECT_PAGE = 0;

    /**
     * A key string, not a setting value. Any code storing or reading the 4G choice must use this
     * same string, or it will address a different entry.
     */
    public static String ALLOW_4G = "allow_4g";
    /**
     * 微信支付信息
     */
    public static String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Action tag kept alongside WECHAT_APP_ID. Unlike the ACTION_ constants above, it is a
     * non-final static, so it can be reassigned at run time and every later reader sees the new
     * value.
     */
    public static String WECHAT_ACTION = "wxpay";


    /**后台接口*/
    public static String BASE_URL = System.getProperty("yingxuetang.baseUrl", "http://api.vendor.example");

    /**专项训练*/
    public static boolean isSpecialTraining=false;
    /**
     * Starts empty and is non-final shared state, like isSpecialTraining above. Readers must
     * handle the empty value until some code has stored a date here.
     */
    public static String TodayDate = "";
    /**
     * 资源地址
     */
    public static String BASE_RES_URL = BASE_URL + "/uploadFile/";
    /**
     * 获取软件信息
     */
    public static String APP_INFO_URL = BASE_URL + "/api/front/feedback/notice";

    /**
     * 获取首页滚动头条
     */
    public static String HOME_BANNER_URL = BASE_URL + "/api/front/ad/ad";
    /**
     * 新闻列表地址
     */
    public static String NEWS_LIST_URL = BASE_URL + "/api/front/consult/list";
    /**
     * 登录注册
     */
    public static String LOGIN_AND_REGISTER_URL = BASE_URL
            + "/api/front/student/login";
    /**
     * 注销登录
     */
    public static String LOGIN_OUT_URL = BASE_URL
            + "/api/front/student/loginOut";
    /**
     * 修改用户资料
     */
    public static String MODIFY_USER_INFORMATION_URL = BASE_URL
            + "/api/front/student/updateStudent";
    /**
     * 修改手机号
     */
    public static String MODIFY_PHONE_NUMBER_URL = BASE_URL
            + "/api/front/student/updateLoginName";
    /**
     * 修改密码
     */
    public static String CHANGE_PASSWORD_URL = BASE_URL
            + "/api/front/student/updatePassword";
    /**
     * 重置密码
     */
    public static String RESET_PASSWORD_URL = BASE_URL
            + "/api/front/student/retrievePassword";
    /**
     * 获取验证码
     */
    public static String GET_VERIFICATION_CODE_URL = BASE_URL
            + "/api/front/student/fetchVerifyCode";
    /**
     * 意见反馈
     */
    public static String FEEDBACK_URL = BASE_URL
            + "/api/front/feedback/addFeedback";
    /**
     * 文件上传地址
     */
    public static String FILE_UPLOAD_URL = BASE_URL + "/api/file/upload";

    /**
     * 刷题排行榜
     */
    public static String BRUSH_RANKING_URL = BASE_URL
            + "/api/front/rank/studentRank";
    /**
     * 获取课程信息
     */
    public static String COURSE_LIST_URL = BASE_URL
            + "/api/front/course/getCourseById";
    /**
     * 获取全部课程
     */
    public static String COURSE_ALL_URL = BASE_URL + "/api/front/course/all";
    /**
     * 答题历史
     */
    public static String ANSWER_ANNAL_URL = BASE_URL
            + "/api/front/question/studentAnswerList";
    /**
     * 答题历史详情页
     */
    public static String ANSWER_DETAILS_ANNAL_URL = BASE_URL
            + "/api/front/question/studentAnswerId";
    /**
     * 历年真题
     */
    public static String ANSWER_DATA_URL = BASE_URL
            + "/api/front/course/pastYearsQueslist";
    /**
     * 完成试卷
     */
    public static String FINISH_UP_JOB_URL = BASE_URL
            + "/api/front/question/addAnswer";
    /**
     * 添加收藏
     */
    public static String ADD_COLLECT_URL = BASE_URL
            + "/api/front/favorite/addFavorite";
    /**
     * 取消收藏
     */
    public static String DEL_COLLECT_URL = BASE_URL
            + "/api/front/favorite/delFavorite";
    /**
     * 错题本
     */
    public static String WRONG_BOOK_URL = BASE_URL
            + "/api/front/question/rootKnow";
    /**
     * 错误详情
     */
    public static String WRONG_BOOK_DETAILS_URL = BASE_URL
            + "/api/front/question/wrongQuestionByUser";
    /**
     * 错误删除
     */
    public static String WRONG_BOOK_DELETE_URL = BASE_URL
            + "/api/front/question/deleteWrongQuestionByUser";
    /**
     * 我的收藏课程列表 （收藏题目列表）
     */
    public static String FAVORITES_QUESTION_URL = BASE_URL
            + "/api/front/favorite/favoriteList";
    /**
     * 题目收藏详情页
     */
    public static String FAVORITES_TEST_DETAILS_URL = BASE_URL
            + "/api/front/favorite/favoriteQuestion";
    /**
     * 课程收藏详情页
     */
    public static String FAVORITES_COURSE_DETAILS_URL = BASE_URL
            + "/api/front/favorite/favoriteResource";

    /**
     * 获取试卷
     */
    public static String FULL_TEST_URL = BASE_URL
            + "/api/front/question/quesList";
    /**
     * 历年真题列表
     */
    public static String OVER_THE_YEARS_URL = BASE_URL
            + "/api/front/question/exampagerList";
    /**
     * 历年真题详情
     */
    public static String TRUE_QUESTION_DETAILS_URL = BASE_URL
            + "/api/front/question/exampager";

    /**
     * 每日专项训练
     */
    public static String DAILY_SPECIAL_TRAINING_URL = BASE_URL
            + "/api/front/course/smartpractice";

    /**
     * 直播课列表
     */
    public static String LIVE_LIST_URL = BASE_URL
            + "/api/front/liveStudent/list";

    /**
     * 直播课地址
     */
    public static String GET_LIVE_DETAILS_URL = BASE_URL
            + "/api/front/live/getLiveUrl";

    /**
     * 专业课精品课程，考点列表
     */
    public static String QUALITY_COURSE_URL = BASE_URL
            + "/api/front/resource/resourceknow";
    /**
     * 专业课精品课程，列表
     */
    public static String BOUTIQUE_COURSE_VIDEO_LIST_URL = BASE_URL
            + "/api/front/resource/resourceKnowId";
    /**
     * 专业课，课程视频详情
     */
    public static String VIDEO_DETAILS_URL = BASE_URL
            + "/api/front/resource/resource";
    /**
     * 刷题挑战
     */
    public static String BRUSH_CHALLENGE_URL = BASE_URL
            + "/api/front/course/topicChallenge";
    /**
     * 学生提问
     */
    public static String STUDENT_QUESTION_URL = BASE_URL
            + "/api/front/topic/addTopic";
    /**
     * 问答列表
     */
    public static String QUESTION_AND_ANSWER_LIST_URL = BASE_URL
            + "/api/front/topic/userTopicList";

    /**
     * 问答详情
     */
    public static String QA_DETAILS_URL = BASE_URL
            + "/api/front/topic/userTopic";
    /**
     * 回答问题
     */
    public static String REPLY_TO_A_QUESTION_URL = BASE_URL
            + "/api/front/topic/updateTopic";
    /**
     * 我的订单
     */
    public static String MY_ORDER_LIST_URL = BASE_URL
            + "/api/front/userOrder/list";
    /**
     * 取消订单
     */
    public static String CLOSE_MY_ORDER_URL = BASE_URL
            + "/api/front/userOrder/closeOrder";
    /**
     * 我的笔记 , 课程列表
     */
    public static String MY_NOTES_COURSE_LIST_URL = BASE_URL
            + "/api/front/notebook/notebookResource";
    /**
     * 我的笔记 , 习题列表
     */
    public static String MY_NOTES_QUESTION_LIST_URL = BASE_URL
            + "/api/front/notebook/notebookQuestion";
    /**
     * 我的笔记列表
     */
    public static String MY_NOTES_URL = BASE_URL + "/api/front/notebook/knowList";
    /**
     * 通过ID查记录
     */
    public static String QUERY_NOTES_BY_ID_URL = BASE_URL + "/api/front/notebook/getNotebook";

    /**
     * 添加/修改笔记
     */
    public static String ADD_A_MODIFICATION_NOTE_URL = BASE_URL + "/api/front/notebook/addorUpdateNotebook";
    /**
     * 报名
     */
    public static String SIGN_UP_URL = BASE_URL
            + "/api/front/studyPackage/studyPackage";
    /**
     * 微信支付
     */
    public static String WE_CHAT_PAYMENT_URL = BASE_URL
            + "/api/front/wxpay/wxWeb";
    /**
     * Contains no %s placeholder, so the string is used as it is. Any request parameters have to
     * be supplied by the caller in some other way, unlike the templates further down that are
     * filled with String.format.
     */
    public static String PAY_WITH_ALI_PAY_URL = BASE_URL
            + "/api/front/aliPay/aliWeb";

    /**
     * 试题详情页
     */
    public static String Question_Detail_URL = BASE_URL
            +"/web/question/questionsByknowledgeId?knowledgeId=%s&userId=%s";
    /**
     * 保存用户答案
     */
    public static String Add_UserAnswer_URL = BASE_URL
            +"/web/userRelated/saveUserAnswer";
    /**
     * 错误列表
     */
    public static String WrongQuestionsList_URL = BASE_URL
            +"/web/question/rootKnow?userId=%s&versionId=%s";
    /**
     * 错误详情
     */
    public static String WrongQuestionsDetail_URL = BASE_URL
            +"/web/question/wrongQuestionByUser?userId=%s&knowledgeId=%s";
    /**
     * 智能练习
     */
    public static String IntelligentExercise_URL = BASE_URL
            +"/web/index/smartpractice?courseId=%s";
    /**
     * 每日一练
     */
    public static String Day_OneQuestion_URL = BASE_URL
            +"/web/index/dailypractice?courseId=%s";

    /**
     * 添加收藏
     */
    public static String AddCollection_URL = BASE_URL
            +"/web/question/addUserCollection?userId=%s&questionId=%s";
    /**
     * 删除收藏
     */
    public static String DelCollection_URL = BASE_URL
            +"/web/question/delUserCollection?userId=%s&questionId=%s";
    /**
     * 收藏列表
     */
    public static String GetCollection_URL = BASE_URL
            +"/web/question/userCollectionKnow?userId=%s&courseId=%s";
    /**
     * 是否收藏
     */
    public static String HasCollection_URL = BASE_URL
            +"/web/question/userHasCollectionQue?userId=%s&questionId=%s";
    /**
     * 收藏详情
     */
    public static String CollectionDetail_URL = BASE_URL
            +"/web/question/collectionQuestionByUser?knowledgeId=%s&userId=%s";
    /**
     * 上传头像
     */
    public static String UPLoadUserIcon_URL = BASE_URL
            +"/web/userInfo/updateUserIcon";

    //获取验证码
    public static String GET_CODE = BASE_URL
            +"/web/aviation/sendMessagePSW?phone=%s";

    //手机号是否存在
    public static String HasUser_URL = BASE_URL
            +"/web/userInfo/hasUser?phone=%s";

    //手机注册
    public static String REGIST = BASE_URL
            +"/web/userInfo/addUser";

    //新用户-注册
    public static String REGIST2 = BASE_URL
            +"/web/userInfo/addUser2";

    //登录
    public static String LOGIN = BASE_URL
            +"/web/userInfo/Login";

    //是否已设置密码
    public static String Get_HasPW_URL = BASE_URL
            +"/web/userInfo/userHasPWD?id=%s";

    //个人中心--用户信息
    public static String Get_UserInfo = BASE_URL
            +"/web/userInfo/UserInfo?id=%s";

    //设置密码（密码放在请求体 password 中，不进地址）
    public static String Set_PW_URL = BASE_URL
            +"/web/userInfo/setPWD?id=%s";

    //更新用户信息
    public static String UpdateUserInfo_URL = BASE_URL
            +"/web/userInfo/updateUserInfo?name=%s&sex=%s&region=%s&id=%s";

    //收件地址--个人中心
    public static String Get_ShippingAdd_URL = BASE_URL
            +"/web/userInfo/userDeliveryAddress?userId=%s";

    //收件地址--修改
    public static String Update_ShippingAdd_URL = BASE_URL
            +"/web/userInfo/updateDeliveryAddress?userId=%s&consignee=%s&phone=%s&location=%s&deliveryAddress=%s";

    //课程列表--历年试卷
    public static String PastYearList_URL = BASE_URL
            +"/web/index/pastYears/list";

    //课程列表--历年试卷习题
    public static String PastYearQuestionList_URL = BASE_URL
            +"/web/index/pastYearsQues/list?knowId=%s";

    //课程列表--历年试卷习题--模拟试卷
    public static String PastYearQuestionList2_URL = BASE_URL
            +"/web/index/simulateQueslist?knowId=%s";

    //获取广告图--根据类型
    public static String RecommendAd_List_URL = BASE_URL
            +"/web/res/selectAd?adCode=001";

    //课程列表--推荐课程
    public static String CourseRecommend_List_URL = BASE_URL
            +"/web/index/video/cateRecommendList?treelevel=2&courseId=%s";

    //课程列表--免费课程
    public static String CourseFree_List_URL = BASE_URL
            +"/web/index/video/cateFreeVideoList?treelevel=2";

    //课程列表--学习包
    public static String StudyPackage_URL = BASE_URL
            +"/web/index/video/categoryListByParentId?parentId=%s&treelevel=3";

    //课程列表--学习包子类
    public static String StudyPackageChild_URL = BASE_URL
            +"/web/index/video/categoryListById?id=%s";

    //课程视频列表
    public static String CourseResByCate_URL = BASE_URL
            +"/web/res/selectResByCateId?cateId=%s&userId=%s";

    //视频播放数接口
    public static String CourseResPlayNum_URL = BASE_URL
            +"/web/userInfo/playRes?userId=%s&resId=%s";

    //首页数据
    public static String HomeData_URL = BASE_URL
            + "/web/index/indexList";

    //直播列表
    public static String Get_Live_List_URL = BASE_URL
            + "/web/mtcloud/courseList?userId=%s&pageNum=%s&pageSize=%s";

    //获取直播token
    public static String Get_Access_Token = BASE_URL
            + "/web/mtcloud/courseAccess?courseId=%s&userId=%s&userNickName=%s";

    //课程简介和老师介绍
    public static String CourseIntroductionAndTeacher = BASE_URL
            + "/web/mtcloud/getpreViewByID?colId=%s&colCate=%s";

    //评论列表
    public static String Evaluate_List_URL = BASE_URL
            + "/web/mtcloud/feedbackList?courseId=%s&start=0&pageSize=10";

    //提交评论
    public static String Add_Evaluate_URL = BASE_URL
            + "/web/mtcloud/addfeedback?userId=%s&userName=%s&phone=%s&content=%s&lvCourseId=%s&score=5";

    //获取视频列表（回放）
    public static String Get_Clip_List_URL = BASE_URL
            + "/web/mtcloud/clipListCourseId?courserId=%s&pageNum=1&pageSize=100";

    //获取回放token
    public static String Get_PlayBack_Token = BASE_URL
            + "/web/mtcloud/clipAccess?clipid=%s&userId=%s&userNickName=%s&expire=3600";

    //用户中心--用户信息
    public static String Get_User_Info_URL = BASE_URL
            + "/web/userInfo/centerIndex?userId=%s&date=%s";

    //用户中心--更新本地学习时长
    public static String UpDate_StudyTime_URL = BASE_URL
            + "/web/userInfo/updateStudyTime?id=%s&studyTime=%s";

    //统计直播学习人数
    public static String Add_Live_Count_URL = BASE_URL
            + "/web/res/addLiveCount?userId=%s&sourceId=%s";

    //课程搜索
    public static String Search_URL = BASE_URL
            + "/web/index/search?name=%s&start=0&pageSize=10";

    //搜索
    public static String Search_NewURL = BASE_URL
            + "/web/index/search?searchKey=%s&end=10&start=%s";

    //修改用户积分
    public static String UpDate_UserIntegral_URL = BASE_URL
            + "/web/userInfo/updateUserIntegral?userId=%s&videoTime=%s&questionNum=%s&liveTime=%s";

    //每日学习时长和题目数量
    public static String Get_UserIntegralByDay_URL = BASE_URL
            + "/web/userInfo/userIntegralByDate?userId=%s&date=%s";

    //签到
    public static String SignToday_URL = BASE_URL
            + "/web/userInfo/userTodaySign?userId=%s&date=%s";

    //获取用户签到
    public static String Get_User_Sign = BASE_URL
            + "/web/userInfo/getUserSign?userId=%s";

    //课程资讯列表
    public static String Get_CourseInfo_URL = BASE_URL
            + "/web/userInfo/courseInformation?pageNB=%s&pageSize=10";

    //获取QQ交流群
    public static String Get_QQGroupNum_URL = BASE_URL
            + "/web/userInfo/qqGroup";

    //南瓜支付
    public static String Pay_Pumpkin_URL = BASE_URL
            + "/web/aviation/pumpkinPay?userId=%s&courseId=%s&pumpkinCount=%s";

    //获取支付宝订单详情
    public static String ZFB_GETINFO = BASE_URL
            + "/web/aviation/orderInfo";

    //首页推荐直播课
    public static String ShouYe_Live_URL = BASE_URL
            + "/web/mtcloud/recomLv?userId=%s";

    /**
     * Takes no arguments, unlike ShouYe_Live_URL just above. By contrast,
     * String.format(ShouYe_Live_URL, "7") yields BASE_URL + "/web/mtcloud/recomLv?userId=7".
     * String.format does no URL encoding, so any argument containing characters such as & or
     * spaces must be encoded before it is inserted into a template.
     */
    public static String ShouYe_Year_URL = BASE_URL
            + "/web/index/recomYear";

    //已购直播课
    public static String HasBuy_Live_URL = BASE_URL
            + "/web/mtcloud/hasBuyLv?userId=%s";

    //忘记密码（新密码放在请求体 password 中，不进地址）
    public static String Forget_PW_URL = BASE_URL
            + "/web/userInfo/forgetPWD?phone=%s";

    //获取二维码地址
    public static String Get_ERCode_URL = BASE_URL
            + "/web/mtcloud/scanByCourseId?courserId=%s&userId=%s";

    //添加免费直播课
    public static String Add_Free_Course = BASE_URL
            + "/web/mtcloud/adFreeMTCourse?userId=%s&courseId=%s";

    /**
     * An absolute address that does not start from BASE_URL. Setting the yingxuetang.baseUrl
     * property therefore moves neither this address nor the four addresses after it.
     */
    public static String CheckVersionUrl = "http://game.vendor.example/api/index.php/news/user/checkversion";

    /**
     * 是否可以跳转外链
     */
    public static String CheckJumpURL = "http://game.vendor.example/a.txt";
    /**
     * 跳转地址
     */
    public static String JUMPURL = "http://game.vendor.example/oppo.txt";

    /**
     * 关于我们
     */
    public static String GYWMURL = "http://www.company.example/app/gywm.html";

    /**
     * 隐私设置
     */
    public static String YSSZURL = "http://www.company.example/app/index.html";

}
