/*
 * Opens a SQLite database in the app's databases directory and serves raw SQL and insert calls
 * against it. openOrCreateDatabase2 must run before the other methods, since it sets dbPath and
 * the database field. It first seeds the file from the hexin.db asset when the file is missing,
 * then opens it through a SQLiteOpenHelper and checks the required tables via DataBaseManager.
 * When that check fails, it reports the tables it found, copies the asset over the file and
 * reopens it. useDatabase stores the open instance and registers it under databaseName so other
 * modules can use the same connection.
 */
package com.evtanix.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.evtanix.databasemodule.handle.DataBaseManager;
import com.evtanix.exception.handler.ExceptionHandler;
import com.evtanix.hxcbas.NewCBASUtil;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ConcurrentModificationException;

/**
 * 数据库操作类 ，利用android api完成数据库操作
 * 共用HexinDB
 * 
 */

public class DatabaseAdapter {

	/**
	 * Log tag used when closing meets a ConcurrentModificationException.
	 */
	private static final String TAG = "DatabaseAdapter";
	/**
	 * 操作结果 -1，异常
	 */
	public static final int RESULT_INVALID = -1;
	/**
	 * Passed to every PatchProxy.proxy call in this class together with a per-method number.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * 操作结果 0，保留
	 */
	public static final int RESULT_CODE_0 = 0;
	/**
	 * 操作结果 成功
	 */
	public static final int RESULT_CODE_1 = 1;
	/**
	 * 操作结果
	 */
	public static final int RESULT_CODE_2 = 2;
	/**
	 * 操作结果
	 */
	public static final int RESULT_CODE_3 = 3;
	/**
	 * 操作结果 传入的表名错误
	 */
	public static final int RESULT_CODE_4 = 4;
	/**
	 * 操作结果 参数错误
	 */
	public static final int RESULT_CODE_5 = 5;
	/**
	 * 操作结果 参数没有表名
	 */
	public static final int RESULT_CODE_6 = 6;
	/**
	 * 操作结果 插入错误
	 */
	public static final int RESULT_CODE_7 = 7;
	/**
	 * 操作结果
	 */
	public static final int RESULT_CODE_8 = 8;
	/**
	 * 操作结果
	 */
	public static final int RESULT_CODE_9 = 9;
	/**
	 * source file id err
	 */
	public static final int RESULT_CODE_10 = 10;
	/**
	 * storage full
	 */
	public static final int RESULT_CODE_11 = 11;

	/**
	 * Name of the asset that is copied; the copy is written under databaseName, so the asset name
	 * and the on-disk name can differ.
	 */
	private static final String DB_FILE_NAME = "hexin.db";
	/**
	 * Because onCreate and onUpgrade are empty in both helpers, the version number never creates
	 * or migrates tables; the schema comes only from the copied asset.
	 */
	private static final int DB_VERSION = 1;
	/**
	 * Tables that must exist after opening; if any is missing, the table check fails and the asset
	 * is copied again.
	 */
	public static final String[] TABLE_NAMES = {
			"hx_searchlog",
			"hx_stocklist",
			"hx_version",
			"hx_lyreport"
	};


	/**
	 * Directory ending in a separator, null until openOrCreateDatabase2 derives it;
	 * HexinSQLiteOpenHelper reads it, so it must be set before that helper is built.
	 */
	String dbPath = null;
	private Context context;

	/**
	 * Only stores its arguments; no file or database work happens until openOrCreateDatabase2.
	 */
	public DatabaseAdapter(Context context,String dbName) {
		this.databaseName = dbName;
		this.context = context;
	}
	
	/**
	 * 关闭数据库
	 * 
	 * @return 0
	 */
	public int closeDatabase() {
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39414, new Class[0], Integer.TYPE).isSupported){
			return ((Integer)PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39414, new Class[0], Integer.TYPE).result).intValue();
		}
		// The field is not cleared after closing, so later calls see a closed database:
		// execSqlStatement then returns 0 and query2 returns null.
		if (database != null) {
			try {
				database.close();
			} catch (SQLiteException e) {
				e.printStackTrace();
			}catch (NullPointerException e) {
				e.printStackTrace();
			}catch (ClassCastException e) {
				e.printStackTrace();
			} catch (ConcurrentModificationException e) {
				// A concurrent-modification failure during close is only logged as a warning; the
				// method still returns 0.
				Log.warn(TAG,"ConcurrentModificationException happened when SQLiteDatabase closing");
			}
		}
		return 0;
	}

	/**
	 * 新增
	 * 
	 * @param tableName
	 *            : 表名
	 * @param values
	 *            : 数据
	 * @return 新行ID，数据库为空时返回-1
	 */
	public long insert(String tableName, ContentValues values) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{tableName, values}, this, changeQuickRedirect, false, 39422, new Class[]{String.class, ContentValues.class}, Long.TYPE);
		if(result.isSupported){
			return ((Long)result.result).longValue();
		}
		// Returns -1 when no database was opened; SQLiteDatabase.insert itself also returns -1
		// when the row cannot be inserted.
		return database != null ? database.insert(tableName, null, values) : -1L;
	}

	/**
	 * 执行sql语句
	 * 
	 * @param sql
	 *            非SELECT语句 eg:insert sql语句 \"
	 *            是 \\" ，如果在insert语句中
	 * @return 始终为0
	 */
	public int execSql(String sql) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{sql}, this, changeQuickRedirect, false, 39419, new Class[]{String.class}, Integer.TYPE);
		if(result.isSupported){
			return ((Integer)result.result).intValue();
		}
		// Delegates to execSqlStatement, so the result is 0 whether or not the statement ran.
		return execSqlStatement(sql);
	}

	/**
	 * 删除全部股票搜索结果
	 * */
	public void clearStockListSearch() {
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39420, new Class[0], Void.TYPE).isSupported){
			return;
		}

		// Catching Exception also covers a null database before opening, so this call never
		// throws.
		try {
			database.delete("hx_stocklist_search", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int execSqlStatement(String sql) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{sql}, this, changeQuickRedirect, false, 39417, new Class[]{String.class}, Integer.TYPE);
		if(result.isSupported){
			return ((Integer)result.result).intValue();
		}
		// Requires a non-null database; a closed database returns 0 without running the statement.
		if (!database.isOpen()) {
			return 0;
		}
		try {
			// Only disk I/O errors are swallowed; any other SQLException from a bad statement
			// reaches the caller.
			database.execSQL(sql);
		}catch (SQLiteDiskIOException e){
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Set only through useDatabase; the closing, query and statement methods all work on this one
	 * instance.
	 */
	private SQLiteDatabase database;
	/**
	 * Used both as the file name under dbPath and as the key under which the database is
	 * registered with DataBaseManager.
	 */
	private String databaseName;

	private boolean hasDatabaseFile(final String dbRootPath) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{dbRootPath}, this, changeQuickRedirect, false, 39413, new Class[]{String.class}, Boolean.TYPE);
		if(result.isSupported){
			return ((Boolean)result.result).booleanValue();
		}else{
			// dbRootPath already ends with a separator, so the databases directory plus the name
			// yields the full file path.
			File dbFile = new File(dbRootPath + databaseName);
			return dbFile.exists();
		}		
	}

	private boolean copyDatabaseFromAssets(final String dbRootPath) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{dbRootPath}, this, changeQuickRedirect, false, 39421, new Class[]{String.class}, Boolean.TYPE);
		if(result.isSupported){
			return ((Boolean)result.result).booleanValue();
		}else{
			if (dbRootPath == null || dbRootPath.length() == 0) return false;
			File dir = new File(dbRootPath);
			// mkdir creates only the last directory level and its result is ignored; a failure
			// surfaces later as an IOException when the output file is opened.
			if (!dir.exists()) {
				dir.mkdir();
			}
			InputStream istream = null;
			BufferedOutputStream bfos = null;
			int length = 0;
			// step records how far the copy got for the error report: 0 means opening the asset
			// failed, 1 means creating the target file failed, 2 means the first read failed, and
			// 3 means a later read or write failed.
			int step = 0;
			try{
				istream = context.getAssets().open(DB_FILE_NAME);
				step = 1;
				// FileOutputStream truncates an existing file, so a second copy fully replaces a
				// broken database file.
				bfos = new BufferedOutputStream(new FileOutputStream(dbRootPath + databaseName));
				step = 2;
				byte[] buff = new byte[1024];
				while ((length = istream.read(buff)) > 0) {
					step = 3;
					bfos.write(buff, 0, length);
				}
			}catch (IOException e){
				StringBuilder builder = new StringBuilder("DB copyDataFromAsset error step=").append(step).append(",");
				switch (step) {
					case 0:
						break;
					case 1:
						builder.append(dbRootPath + databaseName);
						break;
					default:
						// For step 2 or 3, the last read length is reported; for example, a write
						// failing after a 1024-byte read reports step=3 and length=1024.
						builder.append("length=").append(length);
						break;
				}
				builder.append(",").append(e.toString());
				ExceptionHandler.reportErrorMessage(builder.toString());
				e.printStackTrace();
				return false;
			}finally{
				if (bfos != null) {
					try {
						bfos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (istream != null) {
					try {
						istream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// True even when the asset is empty, because the loop simply writes nothing.
			return true;
		}		
	}

	/**
	 * 打开或创建数据库
	 * @return 0 表校验通过，1 校验失败
	 */
	public int openOrCreateDatabase2() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39412, new Class[0], Integer.TYPE);
		if(result.isSupported){
			return ((Integer)result.result).intValue();
		}else{

			int  flag=RESULT_CODE_0;
			String path = context.getFilesDir().getAbsolutePath();
			// For a files directory of /data/user/0/pkg/files, the part before the last "files" is
			// kept, giving /data/user/0/pkg/databases/.
			dbPath = path.substring(0, path.lastIndexOf("files")) + "databases" + File.separator;//所有数据库存放路径
			// The copy runs only when the file is absent; if the copy fails the open still goes
			// ahead, and the helper then creates an empty database file.
			if(!hasDatabaseFile(dbPath) && !copyDatabaseFromAssets(dbPath)){
				//复制失败只记录日志
				Log.verboseLocal("copy_db", "hexin.db copy failed", true);
			}

			SQLiteOpenHelper helper = null;
			// API 7 and below use HexinSQLiteOpenHelper, whose context wrapper forces the hexin.db
			// path; later versions pass the full path straight to SQLiteOpenHelper.
			if (Build.VERSION.SDK_INT <= 7) {
				helper = new HexinSQLiteOpenHelper(context);
			} else {
				helper = new SQLiteOpenHelper(context, dbPath + databaseName,null, DB_VERSION) {//默认用系统打开数据库方法打开这个db
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onCreate(SQLiteDatabase db) {
					}

					@Override
					public void onUpgrade(SQLiteDatabase db, int oldVersion,int newVersion) {
					}
				};
			}
			SQLiteDatabase dataBase = null;
			try {
				// If opening fails, dataBase stays null and checked stays false. The failure path
				// then reports dataBase=null and recopies the asset, but does not reopen it, so
				// the database field keeps its earlier value.
				dataBase = helper.getWritableDatabase();
			} catch (Exception e) {
				e.printStackTrace();
				android.util.Log.w("DatabaseAdapter", "helper.getWritableDatabase() failed:" + e.toString());
			}
			boolean checked = false;
			if(dataBase != null){
				//DataBase 统一管理，存储，后续直接获取
				checked =DataBaseManager.getInstance().checkTables(dataBase, TABLE_NAMES);
				useDatabase(dataBase);
			}

			// A failed check closes the open database, copies the asset again and reopens it, so
			// the fresh copy is in use when this returns.
			if (!checked) {//表校验失败时上报，并重新从asset复制数据库
				// The method returns 1 after a failed check even when the recopy and reopen
				// succeed, so callers learn that a repair was attempted.
				flag=RESULT_CODE_1;
				StringBuilder sBuilder = new StringBuilder();
				if(dataBase != null){
					// Lists the tables actually present as a comma-separated string, so the error
					// report shows which of TABLE_NAMES were missing.
					Cursor cursor = dataBase.rawQuery("select name from sqlite_master where type='table'", null);
					if(cursor != null && cursor.moveToFirst()){
						sBuilder.append(cursor.getString(0));
						while(cursor.moveToNext()){
							sBuilder.append(',').append(cursor.getString(0));
						}
					}
					if(cursor != null){
						cursor.close();
					}
					ExceptionHandler.reportErrorMessage("DB openOrCreat checked=false, sBuilder="+sBuilder.toString()+
							","+dataBase.getPath()+","+dataBase.getVersion()+","+dataBase.getPageSize());
				}else{
					ExceptionHandler.reportErrorMessage("DB openOrCreat checked=false,dataBase=null");
				}
				// Closes the open database before the file on disk is overwritten, then reopens it.
				if(dataBase != null){
					helper.close();
				}
				copyDatabaseFromAssets(dbPath);//从asset获取本地数据库
				// The database is reopened only when the first open succeeded; the new instance
				// replaces the field and the registration made by the earlier useDatabase call.
				if(dataBase != null){
					try {
						useDatabase(helper.getWritableDatabase());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return flag;
		}		
	}

	/**
	 * Makes db the database in use and registers it under databaseName so other modules can fetch
	 * this same instance from DataBaseManager.
	 */
	private void useDatabase(SQLiteDatabase db) {
		// Write-ahead logging is turned on only while NewCBAS reports it is not open; otherwise
		// the database keeps its default journal mode.
		database = db;
		if(!NewCBASUtil.Companion.getInstance().isOpen()){
			//NewCBAS未开启时启用WAL
			database.enableWriteAheadLogging();
		}
		DataBaseManager.getInstance().registerDatabase(databaseName, database);//注册本地数据库
	}

	/**
	 * 获取查询结果 这个rawQuery得到的是一个Android的Cursor滚标，Cursor的使用方式就是判断
	 * c.moveToNext(),如果有下一个结果就moveToNext，然后c.getString(0)...，如果没有下一个元素就结束循环。
	 * 要注意一点的就是只要打开了一个Cursor，一定要在用完Cursor后将它close掉。
	 *
	 * @param type
	 * @return Cursor，数据库未打开时为null
	 */
	public Cursor query2(String type) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 39415, new Class[]{String.class}, Cursor.class);
		if(result.isSupported){
			return (Cursor)result.result;
		}else{
			Cursor query = null;
			// A missing database throws with the SQL in the message, while a closed one returns
			// null, so callers must handle both cases and close any cursor they receive.
			if(database == null){
				throw new NullPointerException("AndroidDatabaseAdapter query() db==null sql="+type);
			}else if(!database.isOpen()){
				return null;
			}
			query = database.rawQuery(type, null);
			return query;
		}		
	}

	/**
	 * 另一个查询方法
	 *
	 * @param sql
	 * @return Cursor rawQuery
	 */
	public Cursor rawQuery(String sql) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{sql}, this, changeQuickRedirect, false, 39416, new Class[]{String.class}, Cursor.class);
		if(result.isSupported){
			return (Cursor)result.result;
		}else{
			// Unlike query2, no null or open check is made, so calling this before a successful
			// open throws.
			return database.rawQuery(sql, null);
		}		
	}

	/**
	 * 修改同上
	 *
	 * @param sql
	 * @return int update
	 */
	public int execUpdate(String sql) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{sql}, this, changeQuickRedirect, false, 39418, new Class[]{String.class}, Integer.TYPE);
		if(result.isSupported){
			return ((Integer)result.result).intValue();
		}else{
			// Routes through execSqlStatement, so the return value is always 0 and not the number
			// of changed rows.
			return execSqlStatement(sql);
		}		
	}

	/**
	 * SDK_INT <= 7 时使用，覆盖openOrCreateDatabase，在databases目录下打开hexin.db
	 *
	 */
	public class HexinSQLiteOpenHelper extends SQLiteOpenHelper {
		/**
		 * As an inner class it reads the outer dbPath and databaseName, so it can only be built
		 * after openOrCreateDatabase2 has set dbPath.
		 */
		public static ChangeQuickRedirect changeQuickRedirect;
		public HexinSQLiteOpenHelper(Context context) {
			super(new ContextWrapper(context){
				public static ChangeQuickRedirect changeQuickRedirect;

				/**
				 * 忽略传入的名称，打开或创建数据库目录下的hexin.db
				 * @param name 数据库文件名
				 * @param mode 创建模式
				 * @param factory CursorFactory类，其对象是用来创建Cursor对象的
				 * **/
				@Override
				public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
					// The name, mode and factory arguments are ignored; the helper always opens or
					// creates hexin.db in dbPath, creating the directories first.
					PatchProxyResult result = PatchProxy.proxy(new Object[]{name,new Integer(mode),factory}, this, changeQuickRedirect, false, 39423, new Class[]{String.class,Integer.TYPE,SQLiteDatabase.CursorFactory.class}, SQLiteDatabase.class);
					if(result.isSupported){
						return (SQLiteDatabase)result.result;
					}else{
						File file = new File(dbPath);
						if(!file.exists()){
							file.mkdirs();
						}
						return SQLiteDatabase.openDatabase(dbPath + "/hexin.db", null,
								SQLiteDatabase.CREATE_IF_NECESSARY);
					}
					
				}

			},dbPath + databaseName,
					null, DB_VERSION);
		}

		/**
		 * Left empty because the schema comes from the copied asset file.
		 */
		@Override
		public void onCreate(SQLiteDatabase db){}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
							  int newVersion) {
		}

	}
}
