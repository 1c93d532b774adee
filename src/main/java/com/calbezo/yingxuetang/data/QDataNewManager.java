/*
 * Reads and writes answered questions in table_question, the same table and the same SQL text used
 * by QDataManager, but carries each row as an AnswerBean.QuestionListBean. It also keeps its own
 * static in-memory list, separate from QDataManager's, of the questions created here. Writes run
 * through DataUtils.execSQL and reads through DataUtils.rawQuery, binding values to the
 * placeholders of the constants above in placeholder order. createNewQuestion takes getNextOrder's
 * result as the bean's order, appends the bean and inserts its row, while lookups map rows to new
 * beans by column position, and the create and delete methods synchronize on the list.
 */
package com.calbezo.yingxuetang.data;

import android.app.Activity;
import android.database.Cursor;

import com.calbezo.yingxuetang.model.bean.AnswerBean;
import com.calbezo.yingxuetang.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 : 答过的题的数据
 */

public class QDataNewManager {

    /**
     * 根据ID查询已答的题目
     */
    public static String Q_Search_SQL = "select * from table_question where qId=? and isAnswer=?";
    /**
     * 根据ID查询我的答案
     */
    public static String ANSWER_Search_SQL = "select myAnswer from table_question where qId=? and isAnswer=?";
    /**
     * 内存中的题目列表
     */
    private static ArrayList<AnswerBean.QuestionListBean> questionListBeans = new ArrayList<AnswerBean.QuestionListBean>();
    /**
     * 根据ID查询已答的题目,带专题
     */
    public static String Q_Search_ZT_SQL = "select * from table_question where qId=? and isAnswer=? and isZhiNeng=?";
    /**
     * 检查题目是否存在
     */
    public static String Q_Exist_SQL = "select * from table_question where qId=?";
    /**
     * 插入一个新题
     */
    public static String Q_Insert_SQL = "insert into table_question" +
            "(questionOrder , qId , answer0 , isAnswer , myAnswer , answerStatus , quesType , sectionId , isZhiNeng)" +
            "values(? , ? , ? , ? , ? , ? , ? , ? , ?)";

    /**
     * 获取最大的order
     */
    public static String Q_MaxOrder_SQL = "select max(questionOrder) from table_question";

    /**
     * 删除一个题目
     */
    public static String Q_Delete_SQL = "delete from table_question where qId=?";

    /**
     * 删除全部题目
     */
    public static String Q_DeleteParent_SQL = "delete from table_question";

    /**
     * 删除指定专题的全部题目
     */
    public static String Q_DeleteZN_SQL = "delete from table_question where isZhiNeng=?";

    /**
     * 做题
     */
    public static String Q_Update_SQL = "update table_question " +
            "set isAnswer=? , myAnswer=?, answerStatus=? " +
            "where qId=?";
    /**
     * 标记错题状态
     */
    public static String Q_Wrong_State_SQL = "update table_question " +
            "set isZhiNeng=? " +
            "where qId=?";


    /**
     * 删除一个题目
     */
    public static void deleteQuestion(Activity activity, AnswerBean.QuestionListBean question) {
        // The lock makes the row delete and the list removal one step for the other methods that
        // lock the same list.
        synchronized (questionListBeans) {
            Object[] where = new Object[]{question.getId()};
            DataUtils.execSQL(activity, Q_Delete_SQL, where);
            // ArrayList.remove relies on the bean's equals and removes only the first equal
            // element; the database row is deleted whether or not a list entry matched.
            getNowQuestionList().remove(question);
        }
    }

    /**
     * 删除全部题目
     */
    public static void deleteQuestion(Activity activity) {
        synchronized (questionListBeans) {
            // Clears the whole table and then the list, so neither holds questions when the lock
            // is released.
            DataUtils.execSQL(activity, Q_DeleteParent_SQL);
            questionListBeans.clear();
        }
    }

    /**
     * 删除指定专题的的题目
     */
    public static void deleteZNQuestion(Activity activity, String isZhiNeng) {
        // Deletes only the table rows with this isZhiNeng value; the in-memory list is not
        // changed.
        synchronized (questionListBeans) {
            Object[] where = new Object[]{isZhiNeng};
            DataUtils.execSQL(activity, Q_DeleteZN_SQL, where);
        }
    }

    /**
     * 获取当前题目列表,不从数据库中加载
     */
    public static ArrayList<AnswerBean.QuestionListBean> getNowQuestionList() {
        // The returned reference is the shared list, not a copy, so changes made by callers are
        // seen by every method here.
        return questionListBeans;
    }

    /**
     * 这是新题，添加到数据库
     */
    public static void createNewQuestion(Activity activity, AnswerBean.QuestionListBean question) {
        // 先设置排序的值
        int order = QDataNewManager.getNextOrder(activity);
        // getNextOrder runs before the lock, so the order reflects the rows present in the table
        // at that moment.
        question.setmOrder(order);
        // 添加到题目列表
        synchronized (questionListBeans) {
            // Added to the list first, so the bean remains listed even when the insert that
            // follows throws.
            questionListBeans.add(question);
            // Values must stay in the order of the Q_Insert_SQL column list, from questionOrder
            // through isZhiNeng, because they are bound by position.
            Object[] where = new Object[]{
                    question.getmOrder(),
                    question.getId(),
                    question.getAnswer0(),
                    question.getIsAnswer(),
                    question.getMyAnswer(),
                    question.getAnswerStatus(),
                    question.getQuesType(),
                    question.getParentSectionId(),
                    question.getIsZhiNeng()
            };
            DataUtils.execSQL(activity, Q_Insert_SQL, where);
        }
    }

    /**
     * 获取下一题的顺序
     */
    public static int getNextOrder(Activity activity) {
        // An aggregate max returns one row, so the loop runs once at most; with no row or a read
        // error the method returns 0.
        Cursor cursor = DataUtils.rawQuery(activity, Q_MaxOrder_SQL);
        int nextOrder = 0; // 下一题的顺序
        try {
            while (cursor.moveToNext()) {
                // For example, a stored maximum of 12 gives 13 for the new question.
                nextOrder = cursor.getInt(0) + 1; // 最大值加1。
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return nextOrder;
    }

    /**
     * 检查题目是否已经存在
     */
    public static boolean getQuestionIsExist(Activity activity, String questionId) {
        Cursor mCursor = DataUtils.rawQuery(activity, Q_Exist_SQL, questionId);
        try {
            // The finally block still closes the cursor when returning from here; the check
            // ignores isAnswer, so unanswered rows count as existing too.
            while (mCursor.moveToNext()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        // No matching row and a failed query both give false.
        return false;
    }

    /**
     * 根据ID获取题目
     */
    public static AnswerBean.QuestionListBean getQuestionByID(Activity activity, String questionID) {
        // Ids that StringUtils.isEmpty accepts return null before any query is made.
        if (StringUtils.isEmpty(questionID)) {
            return null;
        }
        AnswerBean.QuestionListBean questionById = null;
        // Binding "true" to isAnswer limits the result to rows whose isAnswer holds that exact
        // string; only the first matching row is read.
        Cursor mCursor = DataUtils.rawQuery(activity, Q_Search_SQL, questionID, "true");
        try {
            if (mCursor.moveToNext()) {
                // 设置信息
                questionById = new AnswerBean.QuestionListBean();
                // Positions 0 to 8 follow the column order named in the insert, so the table's
                // column order must match it for these fields to be right.
                questionById.setmOrder(mCursor.getInt(0));
                questionById.setId(mCursor.getString(1));
                questionById.setAnswer0(mCursor.getString(2));
                questionById.setIsAnswer(mCursor.getString(3));
                questionById.setMyAnswer(mCursor.getString(4));
                questionById.setAnswerStatus(mCursor.getString(5));
                questionById.setQuesType(mCursor.getString(6));
                questionById.setParentSectionId(mCursor.getString(7));
                questionById.setIsZhiNeng(mCursor.getString(8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Discards a bean that may have been only partly filled when reading failed.
            questionById = null;
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return questionById;
    }

    /**
     * 根据ID获取我的答案
     */
    public static String getAnswerByID(Activity activity, String questionID) {
        if (StringUtils.isEmpty(questionID)) {
            return null;
        }
        String questionById = null;
        // Selects just myAnswer under the same "true" filter, so the answer is at index 0.
        Cursor mCursor = DataUtils.rawQuery(activity, ANSWER_Search_SQL, questionID, "true");
        try {
            if (mCursor.moveToNext()) {
                // 设置信息
                questionById = mCursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        // Null for an empty id, for no answered row, or when reading failed.
        return questionById;
    }

    /**
     * 根据ID获取专题题目
     */
    public static AnswerBean.QuestionListBean getQuestionZTByID(Activity activity, String questionID, String zihezhongId) {
        if (StringUtils.isEmpty(questionID)) {
            return null;
        }
        AnswerBean.QuestionListBean questionById = null;
        // The extra isZhiNeng filter means a row answered under another value of that column is
        // not found.
        Cursor mCursor = DataUtils.rawQuery(activity, Q_Search_ZT_SQL, questionID, "true", zihezhongId);
        try {
            if (mCursor.moveToNext()) {
                // 设置信息
                questionById = new AnswerBean.QuestionListBean();
                questionById.setmOrder(mCursor.getInt(0));
                questionById.setId(mCursor.getString(1));
                questionById.setAnswer0(mCursor.getString(2));
                questionById.setIsAnswer(mCursor.getString(3));
                questionById.setMyAnswer(mCursor.getString(4));
                questionById.setAnswerStatus(mCursor.getString(5));
                questionById.setQuesType(mCursor.getString(6));
                questionById.setParentSectionId(mCursor.getString(7));
                questionById.setIsZhiNeng(mCursor.getString(8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            questionById = null;
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return questionById;
    }

    /**
     * 更新题目
     */
    public static void upDateQuestion(Activity activity, AnswerBean.QuestionListBean question) {
        // Updates only isAnswer, myAnswer and answerStatus for the row with this id; other columns
        // and the in-memory list stay unchanged.
        Object[] where = new Object[]{
                question.getIsAnswer(),
                question.getMyAnswer(),
                question.getAnswerStatus(),
                question.getId()
        };
        // When no row has this id the update affects nothing and does not create a row.
        DataUtils.execSQL(activity, Q_Update_SQL, where);
    }


    /**
     * 更新题目状态
     */
    public static void upDateWrong(Activity activity, AnswerBean.QuestionListBean question, String zhuanti) {
        // zhuanti becomes the row's isZhiNeng value, which is what getQuestionZNList filters on
        // and deleteZNQuestion deletes by.
        Object[] where = new Object[]{
                zhuanti,
                question.getId()
        };
        DataUtils.execSQL(activity, Q_Wrong_State_SQL, where);
    }

    /**
     * 获取指定章节的全部题目
     */
    public static List<AnswerBean.QuestionListBean> getQuestionList(Activity activity, String sectionId) {
        List<AnswerBean.QuestionListBean> dataList = new ArrayList<AnswerBean.QuestionListBean>();
        // Reads all rows of the section, answered or not, into new beans that are not the ones
        // held in the in-memory list.
        Cursor mCursor = DataUtils.rawQuery(activity, " select * from table_question where sectionId=?", sectionId);
        try {
            // 创建对象
            while (mCursor.moveToNext()) {
                // 设置信息
                AnswerBean.QuestionListBean question = new AnswerBean.QuestionListBean();
                question.setmOrder(mCursor.getInt(0));
                question.setId(mCursor.getString(1));
                question.setAnswer0(mCursor.getString(2));
                question.setIsAnswer(mCursor.getString(3));
                question.setMyAnswer(mCursor.getString(4));
                question.setAnswerStatus(mCursor.getString(5));
                question.setQuesType(mCursor.getString(6));
                question.setParentSectionId(mCursor.getString(7));
                question.setIsZhiNeng(mCursor.getString(8));
                dataList.add(question);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        // Always a list: empty when nothing matches, and holding only the rows read so far if an
        // error interrupts the loop.
        return dataList;
    }

    /**
     * 获取指定专题的全部题目
     */
    public static List<AnswerBean.QuestionListBean> getQuestionZNList(Activity activity, String zhuanti) {
        List<AnswerBean.QuestionListBean> dataList = new ArrayList<AnswerBean.QuestionListBean>();
        // Matches on isZhiNeng, the column set by upDateWrong.
        Cursor mCursor = DataUtils.rawQuery(activity, "select * from table_question where isZhiNeng=?", zhuanti);
        try {
            // 创建对象
            while (mCursor.moveToNext()) {
                // 设置信息
                AnswerBean.QuestionListBean question = new AnswerBean.QuestionListBean();
                question.setmOrder(mCursor.getInt(0));
                question.setId(mCursor.getString(1));
                question.setAnswer0(mCursor.getString(2));
                question.setIsAnswer(mCursor.getString(3));
                question.setMyAnswer(mCursor.getString(4));
                question.setAnswerStatus(mCursor.getString(5));
                question.setQuesType(mCursor.getString(6));
                question.setParentSectionId(mCursor.getString(7));
                question.setIsZhiNeng(mCursor.getString(8));
                dataList.add(question);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        // Like getQuestionList, never null and possibly empty or partial.
        return dataList;
    }

}
