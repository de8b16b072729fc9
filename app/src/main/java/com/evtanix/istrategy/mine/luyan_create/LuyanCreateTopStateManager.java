/*
 * Keeps a per-road-show record in the istrategy_create_luyan_state_data table of a local database,
 * reached only through asynchronous RequestCtrl requests. Each row is looked up by road_show_num
 * when that key is non-empty, otherwise by seq, and holds an m_time value plus a has_close flag of
 * "0" or "1". saveOrUpdateState inserts the row or refreshes it and resets the flag to "0" when
 * m_time changes. markClosed sets the flag to "1" and queryHasClosed reads it back. All requests
 * share one RequestCtrl, and the private insert, update and read helpers run from inside the query
 * callbacks.
 */
package com.evtanix.istrategy.mine.luyan_create;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtanix.databasemodule.model.InsertTableBean;
import com.evtanix.databasemodule.model.QueryTableBean;
import com.evtanix.databasemodule.model.UpdateTableBean;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.SQLRequestModel;

public class LuyanCreateTopStateManager {
	private static final String DB_REQUEST_KEY_QUERY = "query_db_request";
	private static final String DB_REQUEST_KEY_UPDATE = "update_db_request";
	private static final String DB_REQUEST_KEY_INSERT = "insert_db_request";
	/**
	 * Shared by every request; saveOrUpdateState stops whatever it is still running before issuing
	 * its query.
	 */
	private RequestCtrl requestCtrl;
	private Context context;
	
	public LuyanCreateTopStateManager(Context context) {
		this.context = context;
		requestCtrl = new RequestCtrl();
	}

	/**
	 * Queries the row and picks one of three outcomes. No row leads to an insert with has_close
	 * "0". A stored m_time that differs from mTime (e.g. "100" stored, "200" given) leads to an
	 * update that writes "200" and resets has_close to "0". An equal m_time just invokes callBack.
	 * If both keys are empty, callBack runs at once with no database work, and if the query result
	 * is not a Cursor no callback runs.
	 */
	public void saveOrUpdateState(final String roadShowNum, final String seq, final String mTime, final LuyanCreateTopCallBack callBack) {
		if (requestCtrl == null) {
			requestCtrl = new RequestCtrl();
		} else {
			requestCtrl.stopRequest();
		}
		SQLRequestModel model = new SQLRequestModel();
		QueryTableBean bean = new QueryTableBean();
		bean.setTableName("istrategy_create_luyan_state_data");
		if(!TextUtils.isEmpty(roadShowNum)) {
			bean.setSelection("road_show_num = " + DatabaseUtils.sqlEscapeString(roadShowNum));
		} else {
			if (TextUtils.isEmpty(seq)) {
				if (callBack != null) {
					callBack.callback();
				}
				return;
			}
			bean.setSelection("seq = " + DatabaseUtils.sqlEscapeString(seq));
		}
		model.setTableBean(bean);
		model.setDbName(LuyanCreateConstant.dbName);
		requestCtrl.startRequest(DB_REQUEST_KEY_QUERY, model, new OnRequestFinishListener() {
			@Override
			public void onRequestFinish(String key, Object result, int errorCode) {
				if(result != null && result instanceof Cursor) {
					TopViewState state = readState((Cursor) result);
					if(state == null) {
						insertState(roadShowNum, seq, mTime, callBack);
					} else {
						if(!state.mTime.equals(mTime)) {//不相等
							updateState(roadShowNum, seq, mTime, "0", callBack);
						} else if(callBack != null) {
							callBack.callback();
						}
					}
				}
			}
		}, null);
	}


	/**
	 * Sets has_close to "1" without touching m_time, since updateState only writes m_time when the
	 * flag is "0".
	 */
	public void markClosed(String roadShowNum, String seq) {
		updateState(roadShowNum, seq, "", "1", null);
	}

	/**
	 * Reports closed as true when no key is given or no row exists, otherwise whether the stored
	 * has_close equals "1". Both database-backed answers are posted to the main thread, while the
	 * no-key answer is delivered on the calling thread.
	 */
	public void queryHasClosed(String roadShowNum, String seq, final LuyanCreateTopCloseCallBack callBack) {
		SQLRequestModel model = new SQLRequestModel();
		QueryTableBean bean = new QueryTableBean();
		bean.setTableName("istrategy_create_luyan_state_data");
		if(!TextUtils.isEmpty(roadShowNum)) {
			bean.setSelection("road_show_num = " + DatabaseUtils.sqlEscapeString(roadShowNum));
		} else if(!TextUtils.isEmpty(seq)) {
			bean.setSelection("seq = " + DatabaseUtils.sqlEscapeString(seq));
		}else {
			if(callBack != null) {
				callBack.onResult(true);
			}
			return;
		}
		model.setTableBean(bean);
		model.setDbName(LuyanCreateConstant.dbName);
		requestCtrl.startRequest(DB_REQUEST_KEY_QUERY, model, new OnRequestFinishListener() {
			@Override
			public void onRequestFinish(String key, Object result, int errorCode) {
				if(result != null && result instanceof Cursor) {
					TopViewState state = readState((Cursor) result);
					if(state != null) {
						if(callBack != null) {
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									callBack.onResult("1".equals(state.getHasClose()));
								}
							});
						}
					} else {
						if(callBack != null) {
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									callBack.onResult(true);
								}
							});
						}
					}
				}
			}
		}, null);
	}

	/**
	 * New rows always start open, with has_close "0"; callBack runs when the insert request
	 * finishes, whatever its error code.
	 */
	private void insertState(String roadShowNum, String seq, String mTime, final LuyanCreateTopCallBack callBack) {
		SQLRequestModel model = new SQLRequestModel();
		InsertTableBean bean = new InsertTableBean();
		bean.setTableName("istrategy_create_luyan_state_data");
		ContentValues values = new ContentValues();
		values.put("road_show_num", roadShowNum);
		values.put("seq", seq);
		values.put("m_time", mTime);
		values.put("has_close", "0");
		bean.setValues(values);
		model.setTableBean(bean);
		model.setDbName(LuyanCreateConstant.dbName);
		requestCtrl.startRequest(DB_REQUEST_KEY_INSERT, model, new OnRequestFinishListener() {
			@Override
			public void onRequestFinish(String key, Object result, int errorCode) {
				if(callBack != null) {
					callBack.callback();
				}
			}
		}, null);
	}

	/**
	 * Only a "0" update also rewrites m_time, so closing a row keeps its last time, and a later
	 * saveOrUpdateState with that same time leaves the row closed.
	 */
	private void updateState(String roadShowNum, String seq, String mTime, String hasClose, final LuyanCreateTopCallBack callBack) {
		ContentValues values = new ContentValues();
		values.put("has_close", hasClose);
		if("0".equals(hasClose)) {
			values.put("m_time", mTime);
		}
		SQLRequestModel model = new SQLRequestModel();
		UpdateTableBean bean = new UpdateTableBean();
		bean.setTableName("istrategy_create_luyan_state_data");
		bean.setValues(values);
		String where = "";
		// The key choice mirrors the queries: road_show_num first, then seq; with neither,
		// callBack runs and no update is sent.
		if(!TextUtils.isEmpty(roadShowNum)) {
			where = "road_show_num =" + DatabaseUtils.sqlEscapeString(roadShowNum);
		} else if(!TextUtils.isEmpty(seq)) {
			where = "seq =" + DatabaseUtils.sqlEscapeString(seq);
		} else {
			if(callBack != null) {
				callBack.callback();
			}
			return;
		}
		bean.setWhereClause(where);
		model.setTableBean(bean);
		model.setDbName(LuyanCreateConstant.dbName);
		requestCtrl.startRequest(DB_REQUEST_KEY_UPDATE, model, new OnRequestFinishListener() {
			@Override
			public void onRequestFinish(String key, Object result, int errorCode) {
				if(callBack != null) {
					callBack.callback();
				}
			}
		}, null);
	}

	// Reads all rows and returns the state of the last one; closes the cursor.
	private TopViewState readState(Cursor cursor) {
		if (cursor == null) {
			return null;
		}
		int size = cursor.getCount();
		TopViewState state = null;
		// Columns are read by position, so indexes 0 to 3 must be road_show_num, seq, m_time and
		// has_close in that order; a row with fewer than four columns is skipped and keeps the
		// previous state.
		for (int i = 0; i < size; i++) {
			if (cursor.moveToPosition(i)) {
				if (cursor.getColumnCount() >= 4) {
					String roadShowNum = cursor.getString(0);
					String seq = cursor.getString(1);
					String mTime = cursor.getString(2);
					String hasClose = cursor.getString(3);
					state = new TopViewState(roadShowNum, seq, mTime, hasClose);
				}
			}
			cursor.moveToNext();
		}
		cursor.close();
		return state;
	}

	/**
	 * Signals that saveOrUpdateState, or the insert or update it started, has finished.
	 */
	public interface LuyanCreateTopCallBack {
		public void callback();
	}

	public interface LuyanCreateTopCloseCallBack {
		public void onResult(boolean hasClose);
	}

	/**
	 * Inner (non-static) holder for one row's four column values as read by readState.
	 */
	public class TopViewState {
		private String roadShowNum = "";
		private String seq = "";
		private String mTime = "";
		private String hasClose = "";

		public TopViewState(String roadShowNum, String seq, String mTime, String hasClose) {
			this.roadShowNum = roadShowNum;
			this.seq = seq;
			this.mTime = mTime;
			this.hasClose = hasClose;
		}

		public String getHasClose() {
			return hasClose;
		}

		public String getRoadShowNum() {
			return roadShowNum;
		}

		public String getSeq() {
			return seq;
		}

		public String getMTime() {
			return mTime;
		}

		public void setHasClose(String hasClose) {
			this.hasClose = hasClose;
		}

		public void setRoadShowNum(String roadShowNum) {
			this.roadShowNum = roadShowNum;
		}

		public void setSeq(String seq) {
			this.seq = seq;
		}

		public void setMTime(String mTime) {
			this.mTime = mTime;
		}
	}
}
