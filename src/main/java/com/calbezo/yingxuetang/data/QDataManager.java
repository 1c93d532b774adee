/*
 * Stores answered questions in the database table table_question and keeps a static in-memory list
 * of the questions created through this class. Writes go through DataUtils.execSQL and reads
 * through DataUtils.rawQuery, and each binds its values to the placeholders of the SQL strings
 * declared above, in the order those placeholders appear. createNewQuestion asks getNextOrder for
 * the next questionOrder, stamps it on the bean, appends the bean to the list and then inserts the
 * row. The lookups build new TestQuestionBean objects from rows rather than returning list
 * entries, and the create and delete methods hold the list's monitor while they run.
 */
package com.calbezo.yingxuetang.data;

import android.app.Activity;
import android.database.Cursor;

import com.calbezo.yingxuetang.model.bean.TestQuestionBean;
import com.calbezo.yingxuetang.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 : 答过的题的数据
 */

public class QDataManager {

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
    private static ArrayList<TestQuestionBean> questionBeanList = new ArrayList<TestQuestionBean>();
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
    public static void deleteQuestion(Activity activity, TestQuestionBean question) {
        // Holding the list's monitor keeps the row delete and the list removal together with
        // respect to the other locked methods in this class.
        synchronized (questionBeanList) {
            Object[] where = new Object[]{question.getId()};
            DataUtils.execSQL(activity, Q_Delete_SQL, where);
            // ArrayList.remove uses the bean's equals and drops only the first match; if nothing
            // in the list matches, the list is left as it is, but the row is still deleted.
            getNowQuestionList().remove(question);
        }
    }

    /**
     * 删除全部题目
     */
    public static void deleteQuestion(Activity activity) {
        synchronized (questionBeanList) {
            // The table is emptied before the list, so both are blank once the lock is released.
            DataUtils.execSQL(activity, Q_DeleteParent_SQL);
            questionBeanList.clear();
        }
    }

    /**
     * 删除指定专题的的题目
     */
    public static void deleteZNQuestion(Activity activity, String isZhiNeng) {
        // Only rows whose isZhiNeng equals the given value are deleted; beans in the in-memory
        // list that carry that value stay in it.
        synchronized (questionBeanList) {
            Object[] where = new Object[]{isZhiNeng};
            DataUtils.execSQL(activity, Q_DeleteZN_SQL, where);
        }
    }

    /**
     * 获取当前题目列表,不从数据库中加载
     */
    public static ArrayList<TestQuestionBean> getNowQuestionList() {
        // Returns the shared list itself, not a copy, so callers read and change the same list
        // that the locked methods use.
        return questionBeanList;
    }

    /**
     * 这是新题，添加到数据库
     */
    public static void createNewQuestion(Activity activity, TestQuestionBean question) {
        // 先设置排序的值
        int order = QDataManager.getNextOrder(activity);
        // The order is read before the lock is taken, so it comes from the rows already in the
        // table when the max query runs.
        question.setmOrder(order);
        // 添加到题目列表
        synchronized (questionBeanList) {
            // The bean is added to the list before the insert runs, so it stays in the list even
            // if the insert throws.
            questionBeanList.add(question);
            // The nine values are bound in the order of the column list in Q_Insert_SQL, from
            // questionOrder to isZhiNeng; reordering either side stores fields in the wrong
            // columns.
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
        // max(questionOrder) yields a single row, so the loop below runs at most once; if there is
        // no row or reading fails, nextOrder stays 0.
        Cursor cursor = DataUtils.rawQuery(activity, Q_MaxOrder_SQL);
        int nextOrder = 0; // 下一题的顺序
        try {
            while (cursor.moveToNext()) {
                // For example, if the largest stored order is 7, the next question gets 8.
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
            // Returning inside try still runs the finally block, so the cursor is closed on this
            // path too; any row with this qId counts, whatever its isAnswer value.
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
        // Reached when no row matches or the query throws, so a failure reads as not present.
        return false;
    }

    /**
     * 根据ID获取题目
     */
    public static TestQuestionBean getQuestionByID(Activity activity, String questionID) {
        // When StringUtils.isEmpty accepts the id, no query runs and null is returned.
        if (StringUtils.isEmpty(questionID)) {
            return null;
        }
        TestQuestionBean questionById = null;
        // The literal "true" is bound to isAnswer, so only rows storing exactly that string are
        // found; with several matches only the first row is used.
        Cursor mCursor = DataUtils.rawQuery(activity, Q_Search_SQL, questionID, "true");
        try {
            if (mCursor.moveToNext()) {
                // 设置信息
                questionById = new TestQuestionBean();
                // Columns are read by position 0 to 8 in the same order the insert names its
                // columns, so this mapping relies on the table keeping that column order.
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
            // Resetting to null means a bean that failed part way through filling is never
            // returned.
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
        // Same "true" filter as getQuestionByID, but only myAnswer is selected, hence column index
        // 0 below.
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
        // Null when the id is empty, no answered row exists or reading failed.
        return questionById;
    }

    /**
     * 根据ID获取专题题目
     */
    public static TestQuestionBean getQuestionZTByID(Activity activity, String questionID, String zihezhongId) {
        if (StringUtils.isEmpty(questionID)) {
            return null;
        }
        TestQuestionBean questionById = null;
        // Adds a third filter, so a question answered under a different isZhiNeng value than
        // zihezhongId is not returned.
        Cursor mCursor = DataUtils.rawQuery(activity, Q_Search_ZT_SQL, questionID, "true", zihezhongId);
        try {
            if (mCursor.moveToNext()) {
                // 设置信息
                questionById = new TestQuestionBean();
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
    public static void upDateQuestion(Activity activity, TestQuestionBean question) {
        // Only isAnswer, myAnswer and answerStatus are written; the row's order, type, section and
        // isZhiNeng keep their values, and the in-memory list is not touched.
        Object[] where = new Object[]{
                question.getIsAnswer(),
                question.getMyAnswer(),
                question.getAnswerStatus(),
                question.getId()
        };
        // If no row has this qId, nothing changes and no row is inserted.
        DataUtils.execSQL(activity, Q_Update_SQL, where);
    }


    /**
     * 更新题目状态
     */
    public static void upDateWrong(Activity activity, TestQuestionBean question, String zhuanti) {
        // Writes zhuanti into isZhiNeng, which decides which rows getQuestionZNList returns and
        // which rows deleteZNQuestion removes.
        Object[] where = new Object[]{
                zhuanti,
                question.getId()
        };
        DataUtils.execSQL(activity, Q_Wrong_State_SQL, where);
    }

    /**
     * 获取指定章节的全部题目
     */
    public static List<TestQuestionBean> getQuestionList(Activity activity, String sectionId) {
        List<TestQuestionBean> dataList = new ArrayList<TestQuestionBean>();
        // Every row of the section is read whatever its isAnswer value; the beans are new objects,
        // separate from those in the in-memory list.
        Cursor mCursor = DataUtils.rawQuery(activity, " select * from table_question where sectionId=?", sectionId);
        try {
            // 创建对象
            while (mCursor.moveToNext()) {
                // 设置信息
                TestQuestionBean question = new TestQuestionBean();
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
        // Never null: with no matching rows the list is empty, and after a read error it holds
        // only the rows read before the error.
        return dataList;
    }

    /**
     * 获取指定专题的全部题目
     */
    public static List<TestQuestionBean> getQuestionZNList(Activity activity, String zhuanti) {
        List<TestQuestionBean> dataList = new ArrayList<TestQuestionBean>();
        // Filters on isZhiNeng, the same column upDateWrong writes and deleteZNQuestion deletes
        // by.
        Cursor mCursor = DataUtils.rawQuery(activity, "select * from table_question where isZhiNeng=?", zhuanti);
        try {
            // 创建对象
            while (mCursor.moveToNext()) {
                // 设置信息
                TestQuestionBean question = new TestQuestionBean();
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
        // Same contract as getQuestionList: never null, possibly empty or partial.
        return dataList;
    }

}
