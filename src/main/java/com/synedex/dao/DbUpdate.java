/*
 * Migrates the local SQLite schema one version step at a time by adding columns to the images,
 * videos and carmaininfo tables. Each step runs in its own transaction and increments oldVersion
 * on success, so the next step runs in the same call; upgrading from 3 applies the steps for 3, 4,
 * 5 and 6 in order.
 */
package com.synedex.dao;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.DbUtils;

public class DbUpdate implements DbUtils.DbUpgradeListener {

	private static final String TAG = "DbUpdate";


	@Override
	public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
		// Each block checks the value of oldVersion left by the block above it, so the blocks must
		// stay in ascending order.
		if(oldVersion == 1) {
			String sql = " alter table images add column modifytime varchar(50) ";
			String sql2 = " alter table videos add column modifytime varchar(50) ";
			SQLiteDatabase db2 = db.getDatabase();
			// 开启事务
			db2.beginTransaction();
			try {
				db2.execSQL(sql);
				db2.execSQL(sql2);
				// The stored version is set to newVersion inside every step, and it is kept only
				// if that step's transaction commits.
				db2.setVersion(newVersion);
				db2.setTransactionSuccessful();
				oldVersion++;
				Log.i(TAG, "升级数据库成功");
			} catch (Exception e) {
				Log.i(TAG, "升级数据库失败");
			} finally {
				db2.endTransaction();
			}
		}
		if(oldVersion == 2) {
			String sql = " alter table carmaininfo add column lastupdatetime varchar(50) ";
			SQLiteDatabase db2 = db.getDatabase();
			// 开启事务
			db2.beginTransaction();
			try {
				db2.execSQL(sql);
				db2.setVersion(newVersion);
				db2.setTransactionSuccessful();
				oldVersion++;
				Log.i(TAG, "升级数据库成功");
			} catch (Exception e) {
				Log.i(TAG, "升级数据库失败");
			} finally {
				db2.endTransaction();
			}
		}
		if(oldVersion == 3) {
			String sql = " alter table images add column picMode integer";
			String sql2 = " alter table videos add column picMode integer";
			SQLiteDatabase db2 = db.getDatabase();
			// 开启事务
			db2.beginTransaction();
			try {
				db2.execSQL(sql);
				db2.execSQL(sql2);
				db2.setVersion(newVersion);
				db2.setTransactionSuccessful();
				oldVersion++;
				Log.i(TAG, "升级数据库成功");
			} catch (Exception e) {
				Log.i(TAG, "升级数据库失败");
			} finally {
				db2.endTransaction();
			}
		}
		if(oldVersion == 4) {
			String sql = " alter table carmaininfo add column loanProducts integer default 0";
			SQLiteDatabase db2 = db.getDatabase();
			// 开启事务
			db2.beginTransaction();
			try {
				db2.execSQL(sql);
				db2.setVersion(newVersion);
				db2.setTransactionSuccessful();
				oldVersion++;
				Log.i(TAG, "升级数据库成功");
			} catch (Exception e) {
				Log.i(TAG, "升级数据库失败");
			} finally {
				db2.endTransaction();
			}
		}
		//视频 图片增加md5值
		if(oldVersion == 5) {
			String sql = " alter table images add column md5 varchar(50) ";
			String sql2 = " alter table videos add column md5 varchar(50) ";
			SQLiteDatabase db2 = db.getDatabase();
			// 开启事务
			db2.beginTransaction();
			try {
				db2.execSQL(sql);
				db2.execSQL(sql2);
				db2.setVersion(newVersion);
				db2.setTransactionSuccessful();
				oldVersion++;
				Log.i(TAG, "升级数据库成功");
			} catch (Exception e) {
				Log.i(TAG, "升级数据库失败");
			} finally {
				db2.endTransaction();
			}
		}
		//增加uploadstatus状态
		if(oldVersion == 6) {
			String sql = " alter table carmaininfo add column uploadstatus integer default 0";
			SQLiteDatabase db2 = db.getDatabase();
			// 开启事务
			db2.beginTransaction();
			try {
				db2.execSQL(sql);
				db2.setVersion(newVersion);
				db2.setTransactionSuccessful();
				// This is the last step, so oldVersion is not incremented here.
				Log.i(TAG, "升级数据库成功");
			} catch (Exception e) {
				Log.i(TAG, "升级数据库失败");
			} finally {
				db2.endTransaction();
			}
		}
	}

}
