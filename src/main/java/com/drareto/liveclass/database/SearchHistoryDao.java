/*
 * Keeps a history of search keywords in table_history of the DatabaseHelper database. saveKeyword
 * appends one row per call, so repeats of a keyword build up as separate rows. getHistory folds
 * those back to one row per keyword and returns at most five; deleteKeyword removes all rows of a
 * keyword, and deleteHistory removes one row by id. Each method opens the database itself, runs
 * one statement, closes it in finally and catches every exception, so a failure shows only as a
 * false result, no change, or a shorter list.
 */
package com.drareto.liveclass.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.drareto.liveclass.entity.KeywordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史
 * sqlite3
 */
public class SearchHistoryDao implements SearchHistoryStore {
    private DatabaseHelper dbHelper = null;
    /**
     * Handle from the most recent call; each method reassigns it before use and closes it in its
     * finally block.
     */
    SQLiteDatabase database;

    public SearchHistoryDao(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * 清除所有搜索记录
     */
    public void clearHistory() {
        try {
            database = dbHelper.getWritableDatabase();
            database.execSQL("delete from table_history");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != database) {
                database.close();
            }
        }
    }

    /**
     * 删除单条搜索记录
     */
    public boolean deleteHistory(int id) {
        boolean deleteHistory = false;
        try {
            database = dbHelper.getWritableDatabase();
            // id is the primary key, so at most one row matches and the count is 0 or 1; an
            // unknown id returns false.
            long deleteHistoryNum = database.delete("table_history", "id = ?", new String[]{String.valueOf(id)});
            if (deleteHistoryNum > 0) {
                deleteHistory = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != database) {
                database.close();
            }
        }

        return deleteHistory;
    }

    /**
     * Deletes every row of a keyword, so no duplicate brings it back.
     */
    public boolean deleteKeyword(String keyword) {
        boolean deleted = false;
        try {
            database = dbHelper.getWritableDatabase();
            deleted = database.delete("table_history", "keyword = ?", new String[]{keyword}) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != database) {
                database.close();
            }
        }
        return deleted;
    }

    /**
     * 保存搜索关键词
     */
    public boolean saveKeyword(String keyword) {
        // Null or blank input returns false without opening the database; otherwise the untrimmed
        // text is stored.
        if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
            return false;
        }
        boolean isSave = false;
        try {
            database = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("keyword", keyword);
            // insert returns the new row id, or -1 when SQLite rejects the row; that result and a
            // thrown exception both leave isSave false.
            long savaStatus = database.insert("table_history", null, values);
            if (savaStatus != -1) {
                isSave = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != database) {
                database.close();
            }
        }

        return isSave;
    }

    /**
     * 获得最近的5条搜索关键词
     */
    public List<KeywordBean> getHistory() {
        Cursor cursor = null;
        List<KeywordBean> keywords = new ArrayList<KeywordBean>();
        try {
            database = dbHelper.getReadableDatabase();
            // The arguments are distinct, all columns, no filter, group by keyword, no having,
            // order by id desc, limit 5. Example: saving "a", "b", "a" leaves three rows, and this
            // returns two beans, one each for a and b.
            cursor = database.query(true, "table_history", null, null, null,
                    "keyword", null, "id desc", "5");

            while (cursor.moveToNext()) {
                KeywordBean keywordBean = new KeywordBean();

                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String keyword = cursor.getString(cursor
                        .getColumnIndex("keyword"));

                keywordBean.setId(id);
                keywordBean.setKeyword(keyword);
                keywords.add(keywordBean);
            }
        } catch (Exception e) {
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != database) {
                database.close();
            }
        }

        return keywords;
    }
}
