/*
 * Keeps one shared SQLite helper for "yingxuetang.db" and runs execSQL and rawQuery on its
 * writable database; onCreate creates the two tables.
 */
package com.calbezo.yingxuetang.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database: table_question (QDataManager, QDataNewManager) and table_sectionTime
 * (STimeManager). Their "select *" reads take columns by position, so the order here matters.
 */
public class DataUtils extends SQLiteOpenHelper {

    /**
     * Built lazily from the application context rather than the caller's context, so it does not
     * keep an Activity alive.
     */
    private static DataUtils helper;

    private DataUtils(Context context) {
        super(context, "yingxuetang.db", null, 1);
    }

    /**
     * Synchronized so that concurrent first calls create only one helper.
     */
    private static synchronized SQLiteDatabase getDatabase(Context context) {
        if (helper == null) {
            helper = new DataUtils(context.getApplicationContext());
        }
        return helper.getWritableDatabase();
    }

    public static void execSQL(Context context, String sql, Object... bindArgs) {
        getDatabase(context).execSQL(sql, bindArgs);
    }

    /**
     * The caller owns the returned Cursor and must close it.
     */
    public static Cursor rawQuery(Context context, String sql, String... selectionArgs) {
        return getDatabase(context).rawQuery(sql, selectionArgs);
    }

    /**
     * Runs only when the database file does not exist yet; because the version stays at 1 and
     * onUpgrade is empty, installed databases keep the tables they were created with.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table table_question(questionOrder integer, qId text, answer0 text, isAnswer text,"
                + " myAnswer text, answerStatus text, quesType text, sectionId text, isZhiNeng text)");
        db.execSQL("create table table_sectionTime(sTimeOrder integer, sectionId text, sectionTime text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
