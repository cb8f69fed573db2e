/*
 * Runs a count-style SQL query through DbUtils and returns the integer in the first column of its
 * first row. If the query throws a DbException or yields no cursor, it returns 0.
 */
package com.synedex.utils;

import android.database.Cursor;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

public class DbCommonUtils {

	
	
	/**
	 * 返回sql的数据量
	 * @param dbUtils
	 * @param sql sql语句
	 * @return 数据量
	 */
	public static int getCount(DbUtils dbUtils,String sql){
		int count=0;
		try {
			Cursor cur=dbUtils.execQuery(sql);
			if(cur!=null){
				try {
					cur.moveToFirst();
					count=cur.getInt(0);
				} finally {
					// Closes the cursor even when reading the value throws.
					cur.close();
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return count;
	}

}
