package com.elsavel.cm.busihall.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.elsavel.cm.busihall.ui.bean.home.LoginedDate;
import com.elsavel.cm.busihall.ui.bean.splash.SplashBean;

import java.util.List;
import java.util.Map;

/**
 * Access to the app's local SQLite tables. The update, delete, query and queryAll methods take a
 * where clause with no separate bind arguments, so any value has to be written into the clause
 * text already. The save method returns the row id that the insert produced. The implementation
 * decides when the database is opened and closed.
 */
public interface DBController {

	/**
	 * 更新
	 * @param table
	 * @param whereClause
	 * @param args
	 * @return
	 */
	public abstract boolean update(String table, String whereClause,
			ContentValues args);

	/**
	 * 插入数据
	 * @param table
	 * @param initialValues
	 * @return
	 */
	public abstract long save(String table, ContentValues initialValues);

	/**
	 * 查询
	 * @param tableName
	 * @param columns
	 * @param querySql
	 * @return
	 */
	public abstract Cursor query(String tableName,String[] columns, String querySql);

	/**
	 * 查询
	 * @param tableName
	 * @param columns
	 * @return
	 */
	public abstract Cursor queryAll(String tableName,String[] columns);

	/**
	 * 打开数据库
	 * @throws SQLException
	 */
	public abstract DBController open() throws SQLException;

	/**
	 * 删除表
	 * @throws SQLException
	 */
	public abstract void dropTable(String table) throws SQLException;

	/**
	 * 创建表
	 * @param sqltable
	 * @throws SQLException
	 */
	public abstract void createTable(Map<String, String> sqltable)
			throws SQLException;

	/**
	 * 该表是否是第一次登录
	 * @param where
	 * @return
	 */
	public abstract boolean isFirstLoginForCurrentNo(String where);

	/**
	 * 获取主页可定制列表
	 * @param UserPhone
	 * @return
	 */
	public abstract List<SplashBean.HomeListItemContent> getHomeCustomList(
			String UserPhone);

	/**
	 * 关闭数据库
	 */
	public abstract void close();

	/**
	 * 删除表中所有项
	 */
	public abstract void deleteAllItem(String table);

	/**
	 * 获取免费资源列表
	 * @param userPhone
	 * @return
	 */
	public abstract List<LoginedDate.FreeRes> getFreeResList(String userPhone);

	/**
	 * 删除数据
	 * @param table
	 * @param whereClause
	 * @return
	 */
	public abstract boolean delete(String table, String whereClause);

	/**
	 * 保存缓存的可定制列表这功能参数
	 * @param phoneNo
	 * @param customList
	 * @return
	 */
	public abstract long savaCustomDate(String phoneNo, SplashBean.HomeListItemContent customList);
}
