/*
 * Reads and writes the conversation table of one user's message database, with one cached DAO per
 * uid. conversationConverter turns Conversation objects into ContentValues for inserts and
 * updates, and cursorConverter turns cursor rows back into objects for queries. Each single-row
 * operation finds its row by cid through a WHERE string built with escapeSql. Insert and update
 * first call hasConversation, so insert skips a cid already stored and update skips a cid that has
 * no row.
 */
package com.evtanix.imsdk.msg.persistence.dao;

import android.content.ContentValues;
import android.content.Context;

import com.evtanix.imsdk.msg.model.Conversation;
import com.evtanix.imsdk.msg.persistence.helper.MessageHelper;
import com.evtanix.imsdk.msg.persistence.orm.OrmDAO;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationDAO extends OrmDAO{

	/**
	 * Holds one DAO per uid for the life of the process; get adds entries and nothing here removes
	 * them.
	 */
	private static final Map<String, ConversationDAO> DAOS = Collections.synchronizedMap(new HashMap<String, ConversationDAO>());

	/**
	 * Passed to MessageHelper.getMessageHelper to choose which user's database every query in this
	 * DAO runs against.
	 */
	private String uid;

	private ConversationDAO(String uid) {
		this.uid = uid;
	}

	/**
	 * The first check reads the map without the class lock, so a cached instance returns fast; the second
	 * check inside the lock keeps two threads from creating two DAOs for the same uid.
	 */
	public static ConversationDAO get(String uid) {
		if (DAOS.containsKey(uid)) {
			return DAOS.get(uid);
		}
		synchronized (ConversationDAO.class) {
			if (DAOS.containsKey(uid)) {
				return DAOS.get(uid);
			}
			ConversationDAO dao = new ConversationDAO(uid);
			DAOS.put(uid, dao);
			return dao;
		}
	}

	/**
	 * 转义单引号，避免拼接 SQL 时被注入
	 */
	private static String escapeSql(String value) {
		// Doubling each quote keeps the value inside its quoted literal: a cid of a'b becomes
		// 'a''b' in the WHERE clause. A null stays null, which string concatenation turns into the
		// text null.
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public SQLiteOpenHelper getHelper(Context context) {
		return MessageHelper.getMessageHelper(context, uid);
	}

	private OrmDAO.Converter<ContentValues, Conversation> conversationConverter = new OrmDAO.Converter<ContentValues, Conversation>() {
		@Override
		public ContentValues convert(Conversation conversation) {
			ContentValues values = new ContentValues();
			values.put("cid", conversation.getCid());
			values.put("uid", conversation.getUid());
			values.put("rid", conversation.getRid());
			values.put("rtype", conversation.getRtype());
			values.put("rname", conversation.getRname());
			values.put("ravatar", conversation.getRavatar());
			values.put("rdevice", conversation.getRdevice());
			values.put("draft", conversation.getDraft());
			values.put("extras", conversation.getExtras());
			// Booleans are stored as 1 or 0, and cursorConverter reads back only 1 as true.
			values.put("top", conversation.isTop() ? 1 : 0);
			values.put("unremind", conversation.isUnremind() ? 1 : 0);
			values.put("unread", conversation.getUnread());
			values.put("lasttime", conversation.getLasttime());
			values.put("status", conversation.getStatus());
			values.put("mentionedCount", conversation.getMentionCount());
			// The timestamp is taken when the values are built, so each insert and update through
			// this converter records the current time rather than a value from the object.
			values.put("timestamp", System.currentTimeMillis());
			values.put("flag", conversation.getFlag());
			return values;
		}
	};

	private Converter<Conversation, Cursor> cursorConverter = new Converter<Conversation, Cursor>() {
		@Override
		public Conversation convert(Cursor cursor) {
			Conversation conversation = Conversation.obtain();
			conversation.setId(readLong("_id", cursor));
			conversation.setUid(readString("uid", cursor));
			conversation.setCid(readString("cid", cursor));
			conversation.setRid(readString("rid", cursor));
			conversation.setRtype(readString("rtype", cursor));
			conversation.setRname(readString("rname", cursor));
			conversation.setRavatar(readString("ravatar", cursor));
			conversation.setRdevice(readString("rdevice", cursor));
			conversation.setDraft(readString("draft", cursor));
			conversation.setExtras(readString("extras", cursor));
			// Any stored value other than 1, such as a topType of 2 written by setTopWithCid,
			// reads back as false here.
			conversation.setTop(readInt("top", cursor) == 1);
			conversation.setUnremind(readInt("unremind", cursor) == 1);
			conversation.setUnread(readInt("unread", cursor));
			conversation.setLasttime(readLong("lasttime", cursor));
			conversation.setStatus(readInt("status", cursor));
			conversation.setMentionCount(readInt("mentionedCount", cursor));
			conversation.setFlag(readInt("flag", cursor));
			return conversation;
		}
	};

	public List<Conversation> getConversationList(Context context) {
		// Higher top values sort first, so pinned rows lead; within each group, the newest
		// lasttime comes first.
		return getDataList(context, "conversation", null, "top DESC,lasttime DESC", null, cursorConverter);
	}

	/**
	 * The where text is used as given, unlike the cid arguments elsewhere, so callers must quote
	 * and escape any values inside it.
	 */
	public List<Conversation> getConversationList(Context context, String where) {
		return getDataList(context, "conversation", where, "top DESC,lasttime DESC", null, cursorConverter);
	}

	public Conversation getConversation(Context context, String cid) {
		return getData(context, "conversation", "cid = '" + escapeSql(cid) + "'", null, cursorConverter);
	}

	/**
	 * Returns 0 without writing when the object is null or its cid is already stored; otherwise
	 * returns the new row id and also sets it on the object.
	 */
	public long insertConversation(Context context, Conversation conversation) {
		if (conversation == null) {
			return 0;
		}
		if (hasConversation(context, conversation.getCid())) {
			return 0;
		}
		long id = insertData(context, "conversation", conversation, conversationConverter);
		conversation.setId(id);
		return id;
	}

	/**
	 * Returns 0 when the object is null or its cid has no row, so a missing cid is not inserted
	 * here; otherwise returns the number of rows updated for that cid.
	 */
	public int updateConversation(Context context, Conversation conversation) {
		if (conversation == null) {
			return 0;
		}
		if (!hasConversation(context, conversation.getCid())) {
			return 0;
		}
		return updateData(context, "conversation", conversation, conversationConverter, "cid = '" + escapeSql(conversation.getCid()) + "'");
	}

	public int deleteConversation(Context context, String cid) {
		return deleteData(context, "conversation", "cid = '" + escapeSql(cid) + "'");
	}

	public int clearConversation(Context context) {
		return deleteData(context, "conversation", null);
	}

	public int getConversationCount(Context context) {
		return getCount(context, "conversation", null);
	}

	public int getConversationCount(Context context, String cid) {
		// insertConversation refuses a cid that is already present, so rows added through this DAO
		// give 0 or 1 here.
		return getCount(context, "conversation", "cid = '" + escapeSql(cid) + "'");
	}

	public boolean hasConversation(Context context, String cid) {
		return hasData(context, "conversation", "cid = '" + escapeSql(cid) + "'");
	}

	public int setTopWithCid(Context context, String cid, int topType) {
		ContentValues values = new ContentValues();
		values.put("top", topType);
		// Writes topType as given; only 1 reads back as pinned, while larger values still sort
		// above it in getConversationList.
		return updateData(context, "conversation", values, "cid = '" + escapeSql(cid) + "'");
	}

	public int clearUnreadCount(Context context) {
		ContentValues values = new ContentValues();
		values.put("unread", 0);
		values.put("mentionedCount", 0);
		// A null WHERE resets the unread and mention counts on all rows at once.
		return updateData(context, "conversation", values, null);
	}

	public int clearUnreadCount(Context context, String where) {
		ContentValues values = new ContentValues();
		values.put("unread", 0);
		values.put("mentionedCount", 0);
		return updateData(context, "conversation", values, where);
	}

	public int clearUnreadCountWithCid(Context context, String cid) {
		ContentValues values = new ContentValues();
		values.put("unread", 0);
		values.put("mentionedCount", 0);
		return updateData(context, "conversation", values, "cid = '" + escapeSql(cid) + "'");
	}
}
