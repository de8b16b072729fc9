/*
 * Stores message text in the fts_tb_msg full-text table of one user's database and searches it by
 * keyword. Rows go in one at a time through valueConverter, or in a batch through one compiled
 * statement inside a transaction, and come back as FtsMsg objects through cursorConverter.
 * Searches build an FTS MATCH clause around the keyword and can be narrowed to one cindex.
 * queryRangeList also asks SQLite's offsets function where the keyword sits in one message and
 * passes that to FtsMsg.buildRange. Only one DAO, for the most recently requested uid, is kept at
 * a time.
 */
package com.evtanix.imsdk.msg.persistence.dao;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.evtanix.imsdk.msg.model.FtsMsg;
import com.evtanix.imsdk.msg.model.Range;
import com.evtanix.imsdk.msg.persistence.helper.MessageHelper;
import com.evtanix.imsdk.msg.persistence.orm.OrmDAO;
import com.evtanix.imsdk.utils.StringUtils;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;
import com.tencent.wcdb.database.SQLiteStatement;

import java.util.List;

public class FtsMsgDao extends OrmDAO{

	/**
	 * Holds the single cached DAO; volatile lets a thread that reads it outside the lock see an
	 * instance built by another thread.
	 */
	private static volatile FtsMsgDao SDao = null;
	private String uid;

	private FtsMsgDao(String uid) {
		this.uid = uid;
	}

	/**
	 * 获取当前的Dao
     */
	public static FtsMsgDao getDao(String uid) {
		// Asking for a different uid replaces the cached DAO, so a DAO still held for the previous
		// uid keeps working but is no longer returned. The second check under the lock stops two
		// threads from building a DAO twice for the same uid.
		FtsMsgDao dao = SDao;
		if (dao == null || !uid.equals(dao.uid)) {
			synchronized (FtsMsgDao.class) {
				dao = SDao;
				if (dao == null || !uid.equals(dao.uid)) {
					dao = new FtsMsgDao(uid);
					SDao = dao;
				}
			}
		}
		return dao;
	}

	/**
	 * 转义单引号，避免拼接 SQL 时被注入
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public SQLiteOpenHelper getHelper(Context context) {
		return MessageHelper.getMessageHelper(context, uid);
	}

	/**
	 * 插入全局数据
     */
	public long insert(Context context, FtsMsg msg) {
		if (msg == null) {
			return -1;
		}
		return insertData(context, FtsMsgColumns.DBTAB, msg, valueConverter);
	}

	/**
	 * 批量插入全局数据
     */
	public boolean insertList(Context context, List<FtsMsg> msgs) {
		if (msgs == null || msgs.size() == 0) {
			return false;
		}
        // All rows share one transaction and one compiled statement that is re-bound for each row,
        // so the batch is written together or not at all.
        SQLiteDatabase db = getHelper(context).getWritableDatabase();
		int num = 0;
		SQLiteStatement statement = null;
		try {
            db.beginTransaction();
			// The column order here fixes the bind indexes below, from 1 for mid through 11 for
			// content, so adding a column means updating both.
			statement = db.compileStatement("insert into " + FtsMsgColumns.DBTAB + " (mid,cindex,pt,mtype,sid,sname,stime,rid,rname,rtype,content) values(?,?,?,?,?,?,?,?,?,?,?)");
			for (int i = 0, size = msgs.size(); i < size; i++) {
				FtsMsg msg = msgs.get(i);
				statement.bindString(1, msg.getMid());
				statement.bindString(2, msg.getCindex());
				statement.bindString(3, StringUtils.getNotNullStr(msg.getPt()));
				statement.bindString(4, msg.getMtype());
				statement.bindString(5, msg.getSid());
				statement.bindString(6, msg.getSname());
				statement.bindLong(7, msg.getStime());
				statement.bindString(8, msg.getRid());
				statement.bindString(9, StringUtils.getNotNullStr(msg.getRname()));
				statement.bindString(10, msg.getRtype());
				statement.bindString(11, msg.getContent());
                statement.executeInsert();
				num += 1;
			}
            db.setTransactionSuccessful();
		} catch (Exception e) {
			handleException(e);
			num = 0;
		} finally {
			if (statement != null) {
				statement.close();
			}
            db.endTransaction();
		}
		// True only when every message was inserted; for three messages, num must reach 3.
		return num == msgs.size();
	}


	/**
	 * @param mid，消息id
	 * @param keyword,关键字
	 * @return 该关键字在返回消息列表项中的位置
	 */
	public List<Range> queryRangeList(Context context, String cindex,String mid, String keyword, String content) {
		Cursor cursor = null;
			try {
				// Selects only offsets(fts_tb_msg), which names the table literally, so it must
				// change if DBTAB does. For mid m1, an empty cindex and keyword hi, the clause is
				// mid = 'm1' and content match '"*hi*"'; the cindex test is added only when cindex
				// is not empty.
				cursor = queryColumns(context,
						FtsMsgColumns.DBTAB, new String[]{"offsets(fts_tb_msg)"},
						FtsMsgColumns.MID + " = " + "'" + escapeSql(mid) + "'"
								+ (TextUtils.isEmpty(cindex) ? "" : " and " + FtsMsgColumns.CINDEX + " = '" + escapeSql(cindex) + "'")
								+ " and " + FtsMsgColumns.CONTENT
								+ " match " + "'\"*" + escapeSql(keyword) + "*\"' ");

			if (cursor == null) {
				return null;
			}
				// Only the first matching row is used. When nothing matches, reading column 0
				// throws; the exception is caught and the method returns null.
				cursor.moveToPosition(0);
				return FtsMsg.buildRange(content, cursor.getString(0), keyword.length());
		} catch (Exception e) {
				e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * 全文
	 * 查询：根据关键字，模糊搜索该关键字，返回全局/某会话中所有的符合条件的消息
     */
	public List<FtsMsg> queryWithKeyWord(Context context, String cindex, String keyword) {
		// Without a cindex the search covers every conversation in the table; results run newest
		// stime first.
		String where = FtsMsgColumns.CONTENT + " match " + "'\"*" + escapeSql(keyword) + "*\"' ";
		if (!TextUtils.isEmpty(cindex)) {
			where += " and " + FtsMsgColumns.CINDEX + " = " + "'" + escapeSql(cindex) + "'";
		}
		return getDataList(context, FtsMsgColumns.DBTAB, where, FtsMsgColumns.STIME + " DESC", null, cursorConverter);
	}

	public List<FtsMsg> queryWithKeyWord(Context context, String keyword) {
		return queryWithKeyWord(context, null, keyword);
	}

	public int delete(Context context, String cindex, String mid) {
		// Both mid and cindex must match, so the same mid under another cindex is kept.
		return deleteData(context, FtsMsgColumns.DBTAB, FtsMsgColumns.MID + " = '" + escapeSql(mid) + "' and " + FtsMsgColumns.CINDEX + " = '" + escapeSql(cindex) + "'");
	}

	public int deleteByCindex(Context context, String cindex) {
		return deleteData(context, FtsMsgColumns.DBTAB, FtsMsgColumns.CINDEX + " = '" + escapeSql(cindex) + "'");
	}

	public void cleanAll(Context context) {

	}

	public boolean isExist(Context context, String cid, String mid) {
		return false;
	}

	/**
	 * Writes the same eleven columns that insertList binds, but puts pt and rname as given instead
	 * of passing them through getNotNullStr.
	 */
	private OrmDAO.Converter<ContentValues, FtsMsg> valueConverter = new OrmDAO.Converter<ContentValues, FtsMsg>() {
		@Override
		public ContentValues convert(FtsMsg ftsMsg) {
			ContentValues values = new ContentValues();
			values.put(FtsMsgColumns.MID, ftsMsg.getMid());
			values.put(FtsMsgColumns.CINDEX, ftsMsg.getCindex());
			values.put(FtsMsgColumns.PT, ftsMsg.getPt());
			values.put(FtsMsgColumns.MTYPE, ftsMsg.getMtype());
			values.put(FtsMsgColumns.SID, ftsMsg.getSid());
			values.put(FtsMsgColumns.SNAME, ftsMsg.getSname());
			values.put(FtsMsgColumns.STIME, ftsMsg.getStime());
			values.put(FtsMsgColumns.RID, ftsMsg.getRid());
			values.put(FtsMsgColumns.RNAME, ftsMsg.getRname());
			values.put(FtsMsgColumns.RTYPE, ftsMsg.getRtype());
			values.put(FtsMsgColumns.CONTENT, ftsMsg.getContent());
			return values;
		}
	};

	private Converter<FtsMsg, Cursor> cursorConverter = new Converter<FtsMsg, Cursor>() {
		@Override
		public FtsMsg convert(Cursor cursor) {
			FtsMsg ftsMsg = new FtsMsg();
			ftsMsg.setMid(readString(FtsMsgColumns.MID, cursor));
			ftsMsg.setCindex(readString(FtsMsgColumns.CINDEX, cursor));
			ftsMsg.setPt(readString(FtsMsgColumns.PT, cursor));
			ftsMsg.setMtype(readString(FtsMsgColumns.MTYPE, cursor));
			ftsMsg.setSid(readString(FtsMsgColumns.SID, cursor));
			ftsMsg.setSname(readString(FtsMsgColumns.SNAME, cursor));
			ftsMsg.setStime(readLong(FtsMsgColumns.STIME, cursor));
			ftsMsg.setRid(readString(FtsMsgColumns.RID, cursor));
			ftsMsg.setRname(readString(FtsMsgColumns.RNAME, cursor));
			ftsMsg.setRtype(readString(FtsMsgColumns.RTYPE, cursor));
			ftsMsg.setContent(readString(FtsMsgColumns.CONTENT, cursor));
			return ftsMsg;
		}
	};

	/**
	 * Column names shared by the converters, the batch insert and the WHERE clauses built above.
	 */
	public static class FtsMsgColumns {
		private FtsMsgColumns() {
		}

		public static final String DBTAB = "fts_tb_msg";
		public static final String MID = "mid";
		public static final String CINDEX = "cindex"; //索引
		public static final String PT = "pt";
        public static final String MTYPE = "mtype"; //消息类别
		public static final String SID = "sid";  //发送者Id
		public static final String STIME = "stime"; //发送时间
		public static final String SNAME = "sname"; //发送者名称
		public static final String RID = "rid";  //接收者Id
		public static final String RNAME = "rname"; //接收者名称
		public static final String RTYPE = "rtype"; //接收/发送者类别
		public static final String CONTENT = "content"; //消息内容

	}
}
