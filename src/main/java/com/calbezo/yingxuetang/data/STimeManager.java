/*
 * Stores and reads section exam time rows in the table_sectionTime SQLite table through DataUtils,
 * keyed by section id. createNewSTime first asks getNextOrder for the current maximum order plus
 * one, writes it into the passed ChildTestData, then inserts order, id and time. getSTimeByID
 * reads matching rows back into a new ChildTestData, and deleteSTime removes every row with the
 * given id.
 */
package com.calbezo.yingxuetang.data;

import android.app.Activity;
import android.database.Cursor;

import com.calbezo.yingxuetang.model.bean.TestDataBean;
import com.calbezo.yingxuetang.utils.StringUtils;

public class STimeManager {
	//小节考试时间表
	//index(int)、小节(stringID)、创建时间(String)

	public static String STime_Search_SQL = "select * from table_sectionTime where sectionId=?";

	//插入一条小节考试时间记录
	public static String STime_Insert_SQL = "insert into table_sectionTime(sTimeOrder , sectionId , sectionTime)values(? , ? , ?)";

	//获取小节考试时间表中序号的最大值
	public static String STime_MaxOrder_SQL = "select max(sTimeOrder) from table_sectionTime";
	
	public static String STime_Delete_SQL = "delete from table_sectionTime where sectionId=?";
	
	public static void deleteSTime(Activity act , TestDataBean.ChildTestData test){
		Object[] objs = new Object[]{test.getId()};
		DataUtils.execSQL(act , STime_Delete_SQL , objs);
	}

	/**
	 * Mutates the passed object: its order is overwritten before the insert, so the caller
	 * afterwards holds the order that was stored.
	 */
	public static void createNewSTime(Activity act , TestDataBean.ChildTestData test){
		
		//获取当前应该存储的位置，数据库存储时根据该属性进行排序
		test.setmOrder(getNextOrder(act));
		
		//执行sql语句
		Object[] objs = new Object[]{test.getmOrder() , test.getId() , test.getcTime()};
		DataUtils.execSQL(act , STime_Insert_SQL , objs);
	}
	
	
	/**
	 * 获取最大的order值 + 1，作为新建记录的序号
	 */
	public static int getNextOrder(Activity act){
		// Stays 0 only if the query yields no row; with a stored maximum of 4 the loop sets 5.
		int result = 0;
		Cursor cursor = DataUtils.rawQuery(act, STime_MaxOrder_SQL);

		try {
			while (cursor.moveToNext()) {
				result = cursor.getInt(0) + 1;
			}
		} finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return result;
		
	}
	
	public static TestDataBean.ChildTestData getSTimeByID(Activity act , String id){
		// A null or empty id returns null, not an empty object.
		if(StringUtils.isEmpty(id)) return null;
		
		TestDataBean.ChildTestData test = new TestDataBean().new ChildTestData();
		Cursor cursor = DataUtils.rawQuery(act, STime_Search_SQL, id);
		try{
			// Columns are read by position 0, 1, 2, matching order, id and time as written by the
			// insert. If several rows match, the last one wins; with none, the object keeps its
			// default fields.
			while(cursor.moveToNext()){
				test.setmOrder(cursor.getInt(0));
				test.setId(cursor.getString(1));
				test.setcTime(cursor.getString(2));
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		
		return test;
	}

}
