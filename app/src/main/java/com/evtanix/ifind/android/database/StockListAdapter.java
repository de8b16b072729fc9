/*
 * Backs a stock-search list. Typed text becomes a SQL query over the hx_stocklist table. Each
 * result row is drawn with the search key highlighted and an icon for adding the stock to the
 * user's self-selected list. Filtering calls runQueryOnBackgroundThread off the UI thread; it
 * first catches command words, then builds the query in buildQueryCursor and keeps the result in
 * the cursor field, while getView renders rows from the base adapter's cursor. UI work started
 * from other threads (toasts, the function menu and refreshes after self-stock changes) goes
 * through one Handler created in the constructor. Most methods with logic first ask PatchProxy
 * whether a registered redirect handles the call, and if so they return its result instead.
 */
package com.evtanix.ifind.android.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.view.HXToast;
import com.evtanix.hexinuilib.widget.keyboard.OnHideSoftKeyboardListener;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.LogcatTools;
import com.evtanix.interfacemoudle.proxy.callback.selfcode.SelfStockChangeListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 股票数据展示适配器
 */
public class StockListAdapter extends CursorAdapter implements SelfStockChangeListener {
    
	/**
	 * Shared redirect passed to every PatchProxy.proxy call in this class; when the returned
	 * result reports isSupported, the method returns that result and skips its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public static final String TABLE_NAME = "hx_stocklist";
	
	public static final String COLUMN_FREQUENCY = "frequency";
	public static final String COLUMN_MARKET_ORDER = "market_order";
	public static final String COLUMN_CODE = "code";
	/**
	 * Expands to "frequency DESC , market_order  ASC , code ASC", so the most-used stocks come
	 * first, then market order, then code; buildQueryCursor uses it for digit keys containing a 0
	 * outside the 3- and 4-digit cases.
	 */
	public static final String DEFAULT_ORDER = COLUMN_FREQUENCY + " DESC , " + COLUMN_MARKET_ORDER + " " + " ASC , " + COLUMN_CODE + " ASC";

	public static final String TAG = "StockListAdapter";
	
	/**
	 * These command strings are static and not final, so all adapters share them, and the
	 * constructor replaces SETLOG_COMMAND with a string resource.
	 */
	public static String HEXIN_COMMAND = "HEXIN";//打开功能菜单
	public static String SETLOG_COMMAND = "setlog";//日志命令
	public static String SPEED_COMMAND = "speed";//speed命令
	
	public static String OPEN_VOICE_COMMAND = "OVOICE";//打开语音搜索
	public static String CLOSE_VOICE_COMMAND = "CVOICE";//关闭语音搜索

	/**
	 * Message codes for the constructor's handler: 2 and 4 share the toast path, 1 opens the
	 * function menu and 5 calls notifyDataSetChanged.
	 */
	public static final int MSG_SHOW_FUNCTION_MENU = 1;
	public static final int MSG_SHOW_SEARCH_NOTICE = 2;
	public static final int MSG_UNUSED_3 = 3;
	public static final int MSG_SHOW_DUPLICATE_TOAST = 4;
	/**
	 * 刷新自选股
	 */
	public static final int MSG_REFRESH = 5;

	/**
	 * 列表项视图缓存
	 */
	public class ViewHolder {
		/**
		 * Views are found once when a row is inflated and then stored as the row's tag, so
		 * recycled rows skip findViewById.
		 */
		TextView name;
		TextView code;
		TextView tip;
		ImageView selfCodeIcon;

		ViewHolder() {}
	}

	protected Context context;
	/**
	 * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that created the adapter; background filtering and self-stock callbacks post here so
	 * dialogs, toasts and notifyDataSetChanged run on that thread.
	 */
	protected Handler handler;

	/**
	 * 提示文字是否显示
	 */
	protected boolean headerTipVisible = false;//是否显示提示文字

	/**
	 * Set by runQueryOnBackgroundThread and updateCursor; getView reads it to highlight matches in
	 * each row.
	 */
	protected String searchKey;//搜索关键字
	/**
	 * Holds the latest result of buildQueryCursor or updateCursor. getCodeAt, getNameAt and
	 * getMarketAt read this field, while getView reads the base adapter's cursor through
	 * getCursor().
	 */
	public Cursor cursor;
	/**
	 * Checked when a toast message is handled, so setShowToast(false) suppresses both the search
	 * notice and the duplicate notice, even ones already posted.
	 */
	private boolean showToast = true;

	/**
	 * Checked before posting the empty-result search notice; unlike showToast it has no effect on
	 * the duplicate notice.
	 */
	protected boolean displayToast = false;

	private LayoutInflater inflater = null;//解析xml
	
	/**
	 * Fetched once from SkinManager at construction; getView shows addedIcon for stocks already in
	 * the self list and addIcon otherwise.
	 */
	private Drawable addIcon;
	private Drawable addedIcon;

	/**
	 * Passes autoRequery true to CursorAdapter and also keeps c in the cursor field. The calling
	 * thread needs a Looper, because the Handler is created here.
	 */
	public StockListAdapter(Context context, Cursor c, boolean displayToast) {
		super(context, c, true);
		this.context = context;
		this.cursor = c;
		this.displayToast = displayToast;
		this.addIcon = SkinManager.getInstance().getDrawable(R.drawable.add_to_selfcode);
		this.addedIcon = SkinManager.getInstance().getDrawable(R.drawable.added_to_selfcode);

		this.handler = new Handler() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 60871, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
				switch (msg.what) {
					case MSG_SHOW_FUNCTION_MENU:
						showFunctionMenu();
						break;
					case MSG_SHOW_SEARCH_NOTICE:
					case MSG_SHOW_DUPLICATE_TOAST:
						if (showToast) {
							// A non-String obj gives null text, which is passed to the toast as
							// is.
							String toastText = (msg.obj instanceof String) ? (String)msg.obj : null;
							showToastMessage(toastText);
						}
						break;
					case MSG_REFRESH:
						StockListAdapter.this.notifyDataSetChanged();
						break;
				}
			}
		};
		// Overwrites the shared static command for every adapter instance with the resource value.
		SETLOG_COMMAND = this.context.getString(R.string.set_log_key);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 判断是否包含中文
	 *
	 * @param str
	 *            词条
	 * @return true 包含中文 false 不包含.
	 */
	private boolean containsChinese(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 60869, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
		// Uses find(), so a single CJK ideograph anywhere in the string is enough; for example,
		// letters followed by one such character return true. Null returns false.
		if (str != null) {
			String regex = "[\u4e00-\u9fa5]+";
			Pattern ptn = Pattern.compile(regex);
			Matcher mat = ptn.matcher(str);
			return mat.find();
		}
		return false;
	}

	/**
	 * 判断是否是纯字母字符串
	 *
	 * @param str
	 *            词条
	 * @return true 是 false 否.
	 */
	private boolean isAlphabetic(String str) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 60868, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
		// Uses matches(), so the whole string must be letters: "PA" is true, while "PA1" and ""
		// are false.
		if (str != null) {
			String regex = "[a-zA-Z]+";
			Pattern ptn = Pattern.compile(regex);
			Matcher mat = ptn.matcher(str);
			return mat.matches();
		}
		return false;
	}

	/**
	 * 是否为数字字符串
	 *
	 * @param str
	 * @return
	 */
	private boolean isDigits(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 60866, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
		// Whole-string match: "600" is true, while "60A" and "" are false.
		if (str != null) {
			String regex = "[0-9]+";
			Pattern ptn = Pattern.compile(regex);
			Matcher mat = ptn.matcher(str);
			return mat.matches();
		}
		return false;
	}

	/**
	 * 判断是否是数字和字母的字符串
	 *
	 * @param str
	 *            字符串
	 * @return 是 true 否 false.
	 */
	private boolean isAlphanumeric(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 60867, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
		// "P1" and "PA" both pass. buildQueryCursor pairs this with !isAlphabetic to pick keys
		// that mix letters and digits, because pure digits were already handled.
		if (str != null) {
			String regex = "[a-zA-Z0-9]+";
			Pattern ptn = Pattern.compile(regex);
			Matcher mat = ptn.matcher(str);
			return mat.matches();
		}
		return false;
	}

	/**
	 * 添加自选股
	 *
	 * @param code
	 *            股票代码
	 */
	private void addSelfStock(String code) {
		if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 60855, new Class[]{String.class}, Void.TYPE).isSupported) return;
		// Null codes are ignored. The market id is fixed and only the code is put into the stock
		// info. A false result is treated as a duplicate and posts the duplicate notice through
		// the handler, which shows it only while showToast is true.
		if (code == null) {
			return;
		}
		int marketId = 5299;
		boolean result = MiddlewareProxy.addSelfStockIfAbsent(marketId, new EQBasicStockInfo(null, code, null, null), true);
		if (!result) {
			Message msg = new Message();
			msg.what = MSG_SHOW_DUPLICATE_TOAST;
			msg.obj = context.getString(R.string.self_add_duplicate);
			handler.sendMessage(msg);
		}
	}

	/**
	 * 显示应用信息
	 */
	final private void showAppInfoDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		// Shows the middleware's debug text in a themed dialog whose OK button has no listener.
		String appInfo = MiddlewareProxy.buildDebugInfo();
		CustomDialog.Builder builder = new CustomDialog.Builder(context, MiddlewareProxy.getThemeMode());
		builder.setTitleRes(R.string.app_info_title);
		builder.setMessage(appInfo);
		builder.setPositiveButtonRes(R.string.button_ok, null);
		builder.create().show();
	}

	/**
	 * 显示功能菜单
	 */
	private void showFunctionMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		// Opened by typing HEXIN_COMMAND. The items come from R.array.function_items and the
		// switch below maps their indexes to actions, so reordering that array changes which
		// action each item runs.
		CustomDialog.Builder builder = new CustomDialog.Builder(context, MiddlewareProxy.getThemeMode());
		builder.setTitleText("Function Items");
		builder.setItems(context.getResources().getStringArray(R.array.function_items), new DialogInterface.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 60874, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
				// Index 0 shows app info, 2 uploads K-line logs and 6 uploads local logs; indexes
				// not listed here do nothing.
				switch (which) {
					case 0://应用信息
						showAppInfoDialog();
						break;
					case 1:
						StringBuffer buffer = new StringBuffer();
						String username = "";
						String userid = "";
						if(MiddlewareProxy.getUserInfo()!=null&&MiddlewareProxy.getUserInfo().getUserName()!=null){
							username = MiddlewareProxy.getUserInfo().getUserName();
						}
						if(MiddlewareProxy.getUserInfo()!=null&&MiddlewareProxy.getUserInfo().getUserId()!=null){
							userid = MiddlewareProxy.getUserInfo().getUserId();
						}
						buffer.append(MiddlewareProxy.getServerString("upload_log_url", R.string.upload_log_url))
								.append("platform=gphone")
								.append("&appver=").append("AF037.08.211.1.1")
								.append("&username=").append(username)
								.append("&userid=").append(userid);
						break;
					case 2://K线本地日志
						StringBuffer klinebuffer = new StringBuffer();
						// User name and id default to empty, so the URL gets "username=&userid="
						// when user info or either field is null.
						String klineusername = "";
						String klineuserid = "";
						if(MiddlewareProxy.getUserInfo()!=null&&MiddlewareProxy.getUserInfo().getUserName()!=null){
							klineusername = MiddlewareProxy.getUserInfo().getUserName();
						}
						if(MiddlewareProxy.getUserInfo()!=null&&MiddlewareProxy.getUserInfo().getUserId()!=null){
							klineuserid = MiddlewareProxy.getUserInfo().getUserId();
						}
						// Parameters are appended straight after the server-provided base string
						// with no separator. The full string and the user name then go to
						// uploadKlineLogs.
						klinebuffer.append(MiddlewareProxy.getServerString("upload_log_url", R.string.upload_log_url))
								.append("platform=gphone")
								.append("&appver=").append("AF037.08.211.1.1")
								.append("&username=").append(klineusername)
								.append("&userid=").append(klineuserid);
						LogcatTools.getInstance().uploadKlineLogs(context,klinebuffer.toString(),klineusername);
						break;
					case 6:
						LogcatTools.getInstance().uploadLocalLogs(context);
						break;
					default:
						break;
				}
			}
		});
		builder.createAndShow();
	}

	/**
	 * 显示Toast
	 * @param toastText
	 */
	private void showToastMessage(String toastText) {
        if (PatchProxy.proxy(new Object[]{toastText}, this, changeQuickRedirect, false, 60853, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
		// Only called from the handler, so the toast is created on the handler's thread.
		HXToast.makeToast(context, toastText, 4000, 0).show();
	}
	
	/**
	 * 关闭并释放游标
	 */
	public void closeCursor(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60864, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		// Closes and clears only the field. If the base adapter holds the same object, that cursor
		// is closed too, and later get...At calls return null because the field is null.
		if (cursor != null){
			cursor.close();
			cursor = null;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 60856, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
		
		// Rows are built here instead of through newView/bindView. A row is inflated only when no
		// recycled convertView is given, and the self-stock icon is made visible once at that
		// point.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_simple_table_item4, parent, false);//使用 R.layout.view_simple_table_item4 布局
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.search_log_list_item0);
			holder.code = (TextView) convertView.findViewById(R.id.search_log_list_item1);
			holder.tip = (TextView) convertView.findViewById(R.id.search_log_list_item_tip);
			holder.selfCodeIcon = (ImageView) convertView.findViewById(R.id.is_self_code);
			holder.selfCodeIcon.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Moves the adapter's cursor only when it sits elsewhere, because every read below uses
		// the current position.
		Cursor cursor = getCursor();
		if (cursor.getPosition() != position) {
			cursor.moveToPosition(position);
		}
		// A new listener is set on every bind. It hides the soft keyboard when any row is touched
		// and returns false, so the list still gets the touch for clicks and scrolling.
		convertView.setOnTouchListener(new View.OnTouchListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 60872, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
				//收起软键盘
				if(keyboardListener != null){
					keyboardListener.hideSoftKeyboard();
				}
				return false;
			}
		});
		
		// The header tip appears only on the first row, and only while headerTipVisible is set.
		if (headerTipVisible && cursor.getPosition() == 0) {
			holder.tip.setVisibility(View.VISIBLE);
		} else {
			holder.tip.setVisibility(View.GONE);
		}
		CharSequence charSequence = "";
	
		// With the column list used by most buildQueryCursor queries, index 1 is hexin_code, 3 is
		// name and 6 is pinyin_key; the 3- and 4-digit queries select every column, so their order
		// follows the table. With fewer than six columns no text is set and charSequence stays
		// empty.
		if (cursor.getColumnCount() >= 6) {
		    cursor.getString(5);
		    String keyword = cursor.getString(6);
		    if(keyword != null){
	                // When column 6 contains the key, the match range is found on upper-cased text
	                // and applied to column 1. For example, keyword "PAYH" with key "AY" gives
	                // start 1 and end 3. Otherwise highlightKeyword searches column 1 itself.
	                if(keyword.contains(searchKey)){
	                    int startPosition = keyword.toUpperCase().indexOf(searchKey.toUpperCase());
	                    int endPosition = startPosition +searchKey.length();
	                 charSequence = HexinUtils.highlightRange(cursor.getString(1), startPosition, endPosition);//标注关键字
	                }else{
	                 charSequence = HexinUtils.highlightKeyword(cursor.getString(1), searchKey);//标注关键字
	                }
		    }else{
		 charSequence = HexinUtils.highlightKeyword(cursor.getString(1), searchKey);//标注关键字
		    }
		    holder.name.setText(charSequence);
			    // The code view shows column 3 with every occurrence of the key highlighted.
			    holder.code.setText(HexinUtils.highlightKeyword(cursor.getString(3), searchKey) );//标注关键字
		}
		
		//添加自选股图标
		if(holder.selfCodeIcon != null){
			// The self-stock check and the click tag both use the displayed name text. The tag is
			// only set on the not-added path; on the added path the click listener is cleared so
			// a recycled view can't add its earlier stock.
			if(MiddlewareProxy.isSelfStockByMarket(charSequence.toString(),null)){
				holder.selfCodeIcon.setImageDrawable(addedIcon);
				holder.selfCodeIcon.setOnClickListener(null);
			}else{
				holder.selfCodeIcon.setImageDrawable(addIcon);
				holder.selfCodeIcon.setTag(charSequence.toString());
				holder.selfCodeIcon.setOnClickListener(new View.OnClickListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 60873, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
						if(v.getTag() == null)
							return;
						StockListAdapter.this.addSelfStock((String) v.getTag());
						// After one tap the listener is removed, so further taps add nothing. The
						// icon changes only when the row is rebound, for example after
						// selfStockChange posts a refresh.
						if(v instanceof ImageView){
							v.setOnClickListener(null);
						}
					}
				});
			}
		}
		// The version guard keeps hasPermanentMenuKey, which exists from API 14, off older
		// releases; @SuppressLint("NewApi") on the method silences lint about it.
		if (android.os.Build.VERSION.SDK_INT >= 14) {  // 检查是否有实体菜单键
			ViewConfiguration config = ViewConfiguration.get(context);
			config.hasPermanentMenuKey();
		}

		return convertView;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// Not used.
	}

	@Override
	public String convertToString(Cursor cursor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 60857, new Class[]{Cursor.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
		// CursorAdapter's filter uses this to turn a chosen row into text. It returns column 1, or
		// "" when the row has only one column.
		if (cursor.getColumnCount() > 1) {
			return cursor.getString(1);
		}
		return "";
	}

	/**
	 * Optional; when null, touching a row leaves the keyboard as it is.
	 */
	private OnHideSoftKeyboardListener keyboardListener;

	/**
	 * 获取隐藏软键盘的Listener
	 * @return
	 */
	public OnHideSoftKeyboardListener getKeyboardListener() {
		return keyboardListener;
	}

	/**
	 * Never reached through the base class, because getView is overridden and inflates rows
	 * itself.
	 */
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// 不使用newView，在getView中进行处理
		return null;
	}

	/**
	 * 获取指定位置的股票代码
	 * @param position 游标所在位置
	 * @return 返回股票代码列
	 */
	public String getCodeAt(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 60861, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
		// Returns column 2 of the field cursor. It returns null when the field is null, the
		// position is at or past the count, moveToPosition fails (for example on a negative
		// position) or there are only two columns. A CursorIndexOutOfBoundsException is logged and
		// also gives null. Moving a shared cursor does not affect getView, which repositions
		// before each read.
		String code = null;
		try {
			if (cursor != null && cursor.getCount() > position
					&& cursor.moveToPosition(position)) {
				if (cursor.getColumnCount() > 2) {
					code = cursor.getString(2);
				}
			}
		} catch (CursorIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return code;
	}
	
	/**
	 * 根据股票的位置返回股票的名称
	 * @param position
	 * @return string 股票的名称
	 */
	public String getNameAt(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 60863, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
		// Returns column 1. Closed state is checked both before and after the move, and the return
		// value of moveToPosition is not checked; an index exception is logged and gives null.
		String name = null;
		try {
			if (cursor != null && cursor.getCount() > position && !cursor.isClosed()) {
				cursor.moveToPosition(position);
				if (!cursor.isClosed() && cursor.getColumnCount() > 1) {
					name = cursor.getString(1);
				}
			}
		} catch (CursorIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return name;	
	}
	
	/**
	 * 根据股票的位置返回游标第4列的值
	 * @param position 表示位置
	 * @return string 第4列的值
	 */
	public String getMarketAt(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 60862, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
		// Returns column 3 under the same count and move checks as getCodeAt, but with no
		// exception handling.
		if (cursor != null && cursor.getCount() > position && cursor.moveToPosition(position)) {
			if (cursor.getColumnCount() > 3) {
				return cursor.getString(3);
			}
		}
		return null;
	}
	
	/**
	 * 顶部提示是否显示
	 * @return true为显示，false 反之
	 */
	public boolean isHeaderTipVisible() {
		return headerTipVisible;
	}
	
	/**
	 * 构建请求游标
	 * @param constraint 搜索条件
	 * @return 返回请求游标
	 */
	public Cursor buildQueryCursor(CharSequence constraint) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{constraint}, this, changeQuickRedirect, false, 60865, new Class[]{CharSequence.class}, Cursor.class);
        if (result.isSupported) {
            return (Cursor) result.result;
        }
		// A null or empty constraint returns null. The key is upper-cased and classified in order:
		// all digits, contains '.', letters mixed with digits, letters only, contains a Chinese
		// character. A key matching none of these, such as "A-B", leaves query null and the method
		// returns null.
		if (constraint != null && constraint.length() != 0) {
			String usedKey = constraint.toString().toUpperCase();
			String table = "hx_stocklist";
			String columns = "_id, hexin_code,code, name, pinyin, market, pinyin_key, code_key, frequency, " + COLUMN_MARKET_ORDER;
			String query = null;
			// Only the query for other lengths uses orderBy. A 0 anywhere switches it to
			// DEFAULT_ORDER, so "12345" sorts by frequency and then by shorter pinyin_key and
			// code_key, while "10001" uses DEFAULT_ORDER.
			if (isDigits(usedKey)) {
				String orderBy = "frequency DESC, " + "length(pinyin_key) ASC, " + "length(code_key) ASC";

				
				if (usedKey.contains("0")) {
					orderBy = DEFAULT_ORDER;
				}
				StringBuffer hexin_code = new StringBuffer();
				// Three digits are prefixed with 600, so "123" also matches hexin_code or code
				// equal to "600123", alongside substring matches on the raw key and the name.
				if(usedKey.length() == 3){
					// 3位数字补全为600开头的代码
					hexin_code.append("600");
					hexin_code.append(usedKey);
					query = String.format("SELECT * FROM %s WHERE market not in %s and (hexin_code = '%s' or hexin_code LIKE '%%%s%%' or code = '%s' or code LIKE '%%%s%%' or  name LIKE '%%%s%%') order by frequency DESC, market_order DESC", table, "()",hexin_code.toString(), usedKey, hexin_code.toString(), usedKey , usedKey);
				}else if(usedKey.length() == 4){
					// 4位数字补全为00开头的代码
					hexin_code.append("00");
					hexin_code.append(usedKey);
					query = String.format("SELECT * FROM %s WHERE market not in %s and (hexin_code = '%s' or hexin_code LIKE '%%%s%%' or code = '%s' or CODE like  '%%%s%%' or name LIKE '%%%s%%') order by frequency DESC,CODE ASC", table, "()",hexin_code.toString(), usedKey,hexin_code.toString(), usedKey, usedKey);
				}else{
					query = String.format("SELECT %s FROM %s WHERE market not in %s and (hexin_code LIKE '%%%s%%' or code LIKE '%%%s%%' or name LIKE '%%%s%%') ORDER BY %s", columns, table, "()", usedKey,usedKey, usedKey, orderBy);
				}
			} else if (usedKey != null && usedKey.contains(".")) {
				String orderBy = "frequency DESC, " + "length(pinyin_key) ASC, " + "length(code_key) ASC";
				// Single quotes are doubled so the key stays inside the SQL string literal. Only
				// hexin_code is searched, as a substring.
				String escapedKey = usedKey.replace("'", "''");
				query = String.format("SELECT %s FROM %s WHERE market not in %s and hexin_code LIKE '%%%s%%' ORDER BY %s", columns, table, "()", escapedKey, orderBy);
			} else if (isAlphanumeric(usedKey) && !isAlphabetic(usedKey)) {
				// Reached only by keys mixing letters and digits, such as "A1". Here pinyin must
				// start with the key, while hexin_code and code may contain it anywhere.
				String orderBy = COLUMN_MARKET_ORDER + " DESC,"  + "length(pinyin) ASC, " + "frequency DESC, " + "pinyin ASC";
				query = String
						.format("SELECT %s FROM %s WHERE market not in %s and (hexin_code LIKE '%%%s%%' or pinyin LIKE '%s%%' or code LIKE '%%%s%%') ORDER BY %s", columns, table, "()", usedKey,
								usedKey,usedKey, orderBy);
			} else if (isAlphabetic(usedKey)) {

				// Here name or pinyin must start with the key, or hexin_code must contain it;
				// shorter names sort first.
				String orderBy = "length(name) ASC, " + "frequency DESC, " + "length(pinyin_key) ASC";

				query = String.format("SELECT %s FROM %s WHERE market not in %s and (hexin_code LIKE '%%%s%%' or name LIKE '%s%%' or pinyin LIKE '%s%%') ORDER BY %s", columns, table, "()", usedKey,
						usedKey, usedKey, orderBy);
			} else if (containsChinese(usedKey)) {

				String orderBy = "length(name) ASC, " + "frequency DESC, " + "length(pinyin_key) ASC";
				// Quotes are doubled as in the '.' branch, and only a name prefix match is used.
				String escapedKey = usedKey.replace("'", "''");

				query = String.format("SELECT %s FROM %s WHERE market not in %s and name LIKE '%s%%' ORDER BY %s", columns, table, "()", escapedKey, orderBy);
			}

			if (query != null) {

				// Appends LIMIT 200 to whichever query was built when the constraint equals "45".
				if (constraint.equals("45")) {
					StringBuilder sb = new StringBuilder(query);
					sb.append(" LIMIT 200");
					query = sb.toString();
				}
				return MiddlewareProxy.rawQuery(query);
			}
		}

		return null;
	}

	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{constraint}, this, changeQuickRedirect, false, 60858, new Class[]{CharSequence.class}, Cursor.class);
        if (result.isSupported) {
            return (Cursor) result.result;
        }
		// Runs on the filter's worker thread. The constraint is cast to String and stored as
		// searchKey for getView; empty input returns null.
		searchKey = (String) constraint;
		if (searchKey == null || searchKey.length() < 1) {
			return null;
		}
		//自定义命令，不参与正常搜索流程
		if (searchKey.equals(HEXIN_COMMAND)) {
			handler.sendEmptyMessage(MSG_SHOW_FUNCTION_MENU);
			return null;
		}else if(searchKey.toLowerCase().equals(SETLOG_COMMAND)){
			Log.toggleLogEnabled();
			return null;
		}else if(searchKey.toLowerCase().equals(SPEED_COMMAND)){
			Log.toggleSpeedLog();
			return null;
		}else if(searchKey.equals(OPEN_VOICE_COMMAND)){
			SPConfig.writeBoolean(context,"_sp_voice","is_open_voice",true);
			return null;
		}else if(searchKey.equals(CLOSE_VOICE_COMMAND)){
			SPConfig.writeBoolean(context,"_sp_voice","is_open_voice",false);
			return null;
		}
		// When a FilterQueryProvider is set it takes over the search, and the field cursor stays
		// as it was.
		if (getFilterQueryProvider() != null) {
			return getFilterQueryProvider().runQuery(constraint);
		}

		cursor = buildQueryCursor(constraint);
		int count = cursor != null ? cursor.getCount() : 0;
		// The notice is posted only when displayToast is on, nothing was found and the raw input
		// passes isValidStockCode2; it is shown later on the handler's thread if showToast is
		// still true.
		if (displayToast && (cursor == null || count == 0) && HexinUtils.isValidStockCode2(constraint.toString())) {
			Message msg = handler.obtainMessage();
			msg.what = MSG_SHOW_SEARCH_NOTICE;
			msg.obj = context.getString(R.string.transaction_search_notice);
			handler.sendMessage(msg);
		}
		return cursor;
	}

	@Override
	public void syncSelfStockSuccess() {
		//不需处理
	}

	@Override
	public void selfStockChange(boolean isAdd, String id) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAdd ? (byte) 1 : (byte) 0), id}, this, changeQuickRedirect, false, 60870, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
		// May be called from any thread, so the refresh is posted. The rebind rechecks
		// isSelfStockByMarket for every visible row, which is why isAdd and id are not read.
		handler.sendEmptyMessage(MSG_REFRESH);
	}

	/**
	 * 刷新数据
	 * @param cursor 新数据
	 * @param editStr 用户输入
	 */
	public void updateCursor(Cursor cursor,String editStr) {  
        if (PatchProxy.proxy(new Object[]{cursor, editStr}, this, changeQuickRedirect, false, 60854, new Class[]{Cursor.class, String.class}, Void.TYPE).isSupported) return;
		// A null cursor is ignored and the old state is kept. Otherwise the field and searchKey
		// are replaced, and notifyDataSetChanged redraws the rows with the new highlight key.
		if (cursor == null) {
			return;
		}
		this.cursor = cursor;
		this.searchKey = editStr;
		notifyDataSetChanged();
	}

	/**
	 * 设置为是否需要显示Toast
	 * @param displayToast 是否需要显示Toast
	 */
	public void setDisplayToast(boolean displayToast) {
		// Affects only searches started after this call, because the flag is read when a query
		// finishes.
		this.displayToast = displayToast;
	}

	/**
	 * 设置隐藏软键盘的Listener
	 * @param keyboardListener Listener
	 */
	public void setKeyboardListener(OnHideSoftKeyboardListener keyboardListener) {
		this.keyboardListener = keyboardListener;
	}

	/**
	 * 设置是否显示浮层
	 * @param isShowTost
	 */
	public void setShowToast(boolean isShowTost) {
		// Read at message handling time, so it also applies to toasts already queued.
		this.showToast = isShowTost;
	}
}
