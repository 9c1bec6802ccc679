/*
 * Supplies SQLiteDatabase objects for the message store by opening a fixed file, AOEMsgBox.db, in
 * a database folder under ServiceUtils.getFilePath. The name and version given to the base class
 * are not used for this. Both getters call createDbFile, which makes the folder and file if needed
 * and opens a new database on every call, so each caller must close what it gets. onCreate and
 * onUpgrade are empty, and these getters bypass the base class, so callers such as
 * AOEMsgSQLManager must set up the schema themselves.
 */
package com.cmcc.aoe.service.database.richpush;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cmcc.aoe.debugger.AOEDebugger;
import com.cmcc.aoe.service.ServiceUtils;

import java.io.File;
import java.io.IOException;

/**
 * 管理SQLiteDatabase的创建和版本管理。
 * 父类SQLiteOpenHelper的构造函数一共有4个参数：context、name、factory、version。
 * 由于数据库的存储路径是固定的，数据库的创建不通过这个。
 */
public class AOESQLiteOpenHelper extends SQLiteOpenHelper{
	
	/**
	 * 上下文引用
	 */
	private Context mContext;

    /**
     * Constructor for DB opening
     *
     * @param context
     * @param name name of DB
     * @param factory
     * @param version
     */
    public AOESQLiteOpenHelper(Context context, String name,
                                SQLiteDatabase.CursorFactory factory, int version) {

        super(context, name, factory, version);
        mContext = context;
    }
	
	/**
     * Constructor for DB opening
     *
     * @param context
     * @param name name of DB
     */
	public AOESQLiteOpenHelper(Context context, String name) {
        super(context, name, null, 1);
        mContext = context;
    }
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
    /**
     * 重载方法以重新创建DB文件
     *
     * @return SQLiteDatabase
     */
	@Override
    public synchronized SQLiteDatabase getReadableDatabase() {
		// 创建DB文件
		return createDbFile();
    }
	
	@Override
    public synchronized SQLiteDatabase getWritableDatabase() {
		// 创建DB文件
		return createDbFile();
    }
    
	private SQLiteDatabase createDbFile() {
		SQLiteDatabase tmp = null;

		AOEDebugger.v("AOEDATABASEMANAGER",
				"Create DB FILE START");

		// 首先保证路径存在
		String filePath = ServiceUtils.getFilePath(mContext);
		// database子目录
		String databaseDir = filePath + "database/";
		File f = new File(databaseDir);

		if (!f.exists()) {
			AOEDebugger.v("AOEDATABASEMANAGER",
					"Make dir");
			// A failed mkdirs is only logged. The createNewFile call below then throws
			// IOException, which leaves flag false.
			if (!f.mkdirs()) {
				AOEDebugger.e("AOEDATABASEMANAGER",
						"Make dir error");
			}
		}

		// 产生DB文件
		boolean flag = true;
		File dbFile = new File(databaseDir + "AOEMsgBox.db");
		// flag starts true, so an existing file is opened directly. It becomes false only when
		// creating a missing file fails, and in that case null is returned.
		if (!dbFile.exists()) {
			try {
				flag = dbFile.createNewFile();
			} catch (IOException e) {
				flag = false;
				AOEDebugger.e("AOESERVICES",
						"Create db file error： " + e.toString());
				e.printStackTrace();
			}
		}

		if (flag) {

			tmp = SQLiteDatabase.openOrCreateDatabase(dbFile, null);

			AOEDebugger.v("AOEDATABASEMANAGER",
					"Create DB FILE SUCCESS");
		}

		return tmp;
	}
}
