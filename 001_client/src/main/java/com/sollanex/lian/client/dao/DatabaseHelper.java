/*
 * Creates and upgrades the app's SQLite schema through ORMLite. onCreate builds one table for each
 * listed entity class, currently only UserInfo. onUpgrade drops those tables and calls onCreate
 * again, so any version change discards stored user rows instead of migrating them.
 */
package com.sollanex.lian.client.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.sollanex.lian.client.beans.UserInfo;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	/**
	 * Raising this number makes Android call onUpgrade the next time the database opens, which
	 * wipes and recreates the tables.
	 */
	private static final int DATABASE_VERSION = 4;
	
	public DatabaseHelper(Context context) {
		super(context, context.getPackageName(), null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		Class<?>[] types = {UserInfo.class};
		for (Class<?> type : types) {
			try {
				// A failed create is only logged, so the loop moves on to the next type and
				// initDefault still runs.
				TableUtils.createTable(connectionSource, type);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		initDefault();
	}
	
	void initDefault(){
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		Class<?>[] types = {UserInfo.class};
		for (Class<?> type : types) {
			try {
				TableUtils.dropTable(connectionSource, type, true);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		onCreate(db, connectionSource);
	}
}
