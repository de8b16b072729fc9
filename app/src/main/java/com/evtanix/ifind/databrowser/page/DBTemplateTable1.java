/*
 * Shows one stock template as a column-dragable table: two fixed columns (code and name), then one
 * column per template item. parseRuntimeParam picks the template and node index, and
 * getBaseDataCollect builds the column ids and names. onForeground then builds a placeholder model
 * of "--" and calls dataBrowserRequest, which loads the template and cuts the items into chunks of
 * COLUMN_INCREASE columns, stored in requestHelpers under keys counted from 1. Each chunk is
 * posted as form pairs whose data entries are small XML documents, and onRequestCompleted merges
 * the per-chunk grids in responseData into the model's cells. Header taps toggle the sort and
 * refetch, scrolling requests chunks still flagged false, and cell taps show a popup with the full
 * text; most methods first hand their call to PatchProxy and return its result when that is
 * supported.
 */
package com.evtanix.ifind.databrowser.page;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable1;
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItem;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.table.model.ListStateStruct;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.hexinuilib.widget.recycle.view.horizon.RecycleViewDragableItem;
import com.evtanix.hexinuilib.widget.recycle.view.listener.IDBListTouchListener;
import com.evtanix.hexinuilib.widget.recycle.view.table.RecycleViewColumnDragable;
import com.evtanix.hexinuilib.widget.textview.DBTextView;
import com.evtanix.hexinuilib.widget.textview.TextViewSort;
import com.evtanix.ifind.databrowser.DBTemplateManager;
import com.evtanix.ifind.databrowser.IDBTemplateTable;
import com.evtanix.ifind.databrowser.R;
import com.evtanix.ifind.databrowser.RecycleListItemHeaderCellLayout;
import com.evtanix.ifind.databrowser.hstock_model.HstockModel;
import com.evtanix.ifind.databrowser.user_stock_temp_model.User_stock_tempModel;
import com.evtanix.ifind.databrowser.user_stock_temp_model.User_stock_temp_items_item_model;
import com.evtanix.ifind.databrowser.user_stock_temp_model.User_stock_temp_items_model;
import com.evtanix.ifind.databrowser.user_stock_temp_model.User_stock_temp_items_prama_model;
import com.evtanix.ifind.databrowser.user_stock_temp_model.User_stock_temp_node_model;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXProgressDialog;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.StringWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlSerializer;

/**
 * Header clicks, the list's locked callback, its scroll-state callback and its touch callbacks all
 * land here; scroll and touch are registered on recycleList in onFinishInflate, the locked
 * listener in dataBrowserRequest.
 */
public class DBTemplateTable1 extends AbsColumnDragableTable1 implements View.OnClickListener, IDBTemplateTable, RecycleViewColumnDragable.IListViewLockedListener, RecycleViewColumnDragable.OnRecycleViewScrollStateChangedListener, IDBListTouchListener
{
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Width of one request chunk in template items; initRequests cuts itemCount into runs of this
	 * size, and getResponseIndex uses the same literal 5 to map rows to chunk slots.
	 */
	public final int COLUMN_INCREASE = 5;
	/**
	 * Count of leading fixed columns; colIds, colNames and model column indexes place template
	 * item i at i + FIXCOUNT_HEAD.
	 */
	public static final int FIXCOUNT_HEAD = 2;
	public static final int FIXCOUNT_LINE_ONLE = 1;
	public static final int FIXCOUNT_LINE_TWO = 2;

	/**
	 * pageType values that initPageId picks from the page id; other ids leave pageType unchanged.
	 */
	public static final int PAGE_TYPE_GG = 1;
	public static final int PAGE_TYPE_HP = 3;
	private static final long maxCacheBytes = 6291456L;

	private final int maxRows = 1500;
	/**
	 * Row window step for refreshTableItems: startRowOffset snaps down to a multiple of this, e.g.
	 * last visible row 2345 gives 2345 / 1000 * 1000 = 2000.
	 */
	private final int pageStep = 1000;
	/**
	 * Amount refreshTableItems moves startRowOffset back when the list scrolls above the loaded
	 * window, floored at 0.
	 */
	private final int unusedPageSize = 1000;

	/**
	 * Template type from parseRuntimeParam, or from the shared ListStateStruct in
	 * initLandScapeAttr; it keys every DBTemplateManager lookup here.
	 */
	private int templateType = 0;
	private int pageCode = 2805;
	private int defaultPageCode = 2805;
	private String[] colNames = null;
	private int[] colIds = null;
	/**
	 * Set in loadTemplate; buildRequestXml reads each item's type attribute from it, and a null
	 * model just leaves the attribute out.
	 */
	private HstockModel templateTypeModel;
	protected boolean initialState = true;

	protected boolean dataChangeEnabled = true;
	/**
	 * Number of template items, set by loadTemplate only when the node has codes and items;
	 * chunking and the item loop in getRequestParams are bounded by it.
	 */
	private int itemCount;
	/**
	 * Either "-1" or "<sortColumnIndex>,<flag>" as built in loadTemplate; getRequestParams
	 * rewrites the part before the comma for each chunk and keeps the part after it.
	 */
	private String sortParam;
	/**
	 * Comma-joined security codes sent as the thscodelist pair; loadTemplate decides between the
	 * node's own order and a reversed copy.
	 */
	private String thsCodeList = null;

	/**
	 * Holds the number of security codes in the template, set in loadTemplate; it is sent as each
	 * request's row limit and sizes the rows of every responseData slot.
	 */
	private int columnCount;
	/**
	 * First row requested, sent as start; refreshTableItems moves it when the visible rows leave
	 * the loaded window.
	 */
	private int startRowOffset = 0;
	private int pageType;
	private String requestUrl;
	private String sortColumnName;

	private int firstVisiblePos;
	private int lastVisiblePos;
	private AndroidColumnDragableTableModel tableModel;

	// 是否请求真数据
	public static boolean bRequestAlready = false;

	/**
	 * Cell popup built by showCellPopup; dismissPopup nulls it so the next tap builds a new one.
	 */
	private PopupWindow popupWindow;
	private boolean popupShown;
	/**
	 * Last touched DBTextView, recorded by onCellTouch and shown by onDBTouchEvent on ACTION_UP;
	 * cleared when the list reports it has scrolled.
	 */
	private DBTextView clickedTextView;
	private TextView titleView;
	public View currentClickView;

	/**
	 * Header text size in pixels, loaded lazily by getHeadFontSize; 0 means not loaded yet.
	 */
	private float headFontSize = 0;
	private int templateNodeIndexUnused;
	/**
	 * Static, so every instance and the static getUserTemplateNode share the node index last set
	 * by parseRuntimeParam.
	 */
	private static int templateNodeIndex;
	/**
	 * Template node cached by loadTemplate; buildRequestData and getRequestParams read its item
	 * list, so loadTemplate must run first.
	 */
	private User_stock_temp_node_model templateNode;

	private HXProgressDialog progressDialog;
	private CustomDialog dialog = null;
	/**
	 * Built once by getBaseDataCollect; while it is null refreshTableItems and dataSetChanged do
	 * nothing.
	 */
	AbsColumnDragableTable1.BaseDataCollect dataCollect;

	/**
	 * Header TextViewSorts made by createHeaderView; onClick clears the sort icon on each of them
	 * before marking the tapped one.
	 */
	private ArrayList<TextViewSort> headerCells = new ArrayList<TextViewSort>();
	/**
	 * Header text views handed over by the built header row through cacheHeaderView, each stored
	 * once; onClick clears their icons too.
	 */
	private ArrayList<TextViewSort> cellViews = new ArrayList<TextViewSort>();
	/**
	 * -1 until parseRuntimeParam copies the page id; initPageId asks the module manager instead
	 * while it is -1.
	 */
	private int pageId = -1;
	private boolean initialized = false;

	/**
	 * Sort state chosen in onClick: sortId is the tapped header id, sortOrder 0 or 1, and
	 * currentSelectColumn the header id whose icon createHeaderView restores.
	 */
	public int sortId = -1;
	public int sortOrder = 0;
	public int currentSelectColumn = -1;
	public float desnity = 1.0F;
	public int mLastSelcetColumn = -1;

	/**
	 * Bound to the looper of the thread that creates the view; a message with what 1000 runs
	 * onRequestCompleted, and null or other messages are ignored.
	 */
	Handler messageHandler = new Handler()
	{
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void handleMessage(Message msg)
		{
			// As in most methods here, a supported PatchProxy result replaces the body and is
			// returned instead.
			if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 62371, new Class[]{Message.class}, Void.TYPE).isSupported)
			{
				return;
			}
			if (msg != null)
			{
				if (msg.what == 1000)
				{
					onRequestCompleted();
				}
			}
		}
	};

	/**
	 * Draws the drawable at its intrinsic size into a new bitmap, ARGB_8888 unless the drawable
	 * reports OPAQUE, in which case RGB_565 is used.
	 */
	static public Bitmap drawableToBitMap(Drawable drawable)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, null, changeQuickRedirect, true, 62317, new Class[]{Drawable.class}, Bitmap.class);
		if (result.isSupported)
		{
			return (Bitmap) result.result;
		}
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Splits the itemCount items into request helpers keyed 1, 2, 3 and so on. Example itemCount
	 * 12: the loop makes [0,5) as key 1 and [5,10) as key 2, stops at i = 10, and the remainder
	 * makes [10,12) as key 3. With more than one helper it allocates one responseData slot and
	 * flag per helper after the first. With five items or fewer one helper covers all of them and
	 * is sent at once.
	 */
	private void initRequests(boolean needReset)
	{
		if (PatchProxy.proxy(new Object[]{(byte) (needReset ? 1 : 0)}, this, changeQuickRedirect, false, 62345, new Class[]{boolean.class}, Void.TYPE).isSupported)
		{
			return;
		}
		if (itemCount > COLUMN_INCREASE)
		{
			//			分页请求，每次COLUMN_INCREASE列
			int queueIndex = 1;
			int i = 0;
			// The loop keeps only full chunks; on exit i is where the remainder starts, or equals
			// itemCount when itemCount is a multiple of 5.
			for (i = 0; i + COLUMN_INCREASE <= itemCount; i = i + COLUMN_INCREASE, queueIndex++)
			{
				DBRequestHelper requestHelper = new DBRequestHelper(i, i + COLUMN_INCREASE, itemCount, startRowOffset, columnCount, sortParam, queueIndex);
				// The first chunk also carries the name column as data[0], so its sort item lands
				// one slot later: [0,5) puts it at slot 6, while [5,10) puts it at slot 5,
				// matching what getRequestParams writes into sort.
				if (i == 0)
				{
					requestHelper.sortItemData = buildRequestData(sortColumnIndex, requestHelper.columnEnd + 1 - requestHelper.columnStart);
				} else
				{
					requestHelper.sortItemData = buildRequestData(sortColumnIndex, requestHelper.columnEnd - requestHelper.columnStart);
				}
				//				将每一次的请求参数组装好，保存在一个对象中
				putRequestHelper(queueIndex, requestHelper);
			}

			//			如果总数不是5的倍数，则会多一次请求
			if (i < itemCount)
			{
				// The remainder chunk ends at itemCount and keeps the queueIndex the loop left,
				// one past the last full chunk.
				DBRequestHelper requestHelper = new DBRequestHelper(i, itemCount, itemCount, startRowOffset, columnCount, sortParam, queueIndex);
				requestHelper.sortItemData = buildRequestData(sortColumnIndex, requestHelper.columnEnd - requestHelper.columnStart);
				putRequestHelper(queueIndex, requestHelper);
			}
			if (getRequestCount() > 1)
			{
				// Key 1 is merged from model rather than from these arrays. Slot j therefore
				// belongs to helper key j + 2, and each slot starts out as "--" until its answer
				// arrives.
				responseData = new String[getRequestCount() - 1][][];
				responseFlags = new boolean[getRequestCount() - 1];
				for (int j = 0; j < responseFlags.length; j++)
				{
					responseFlags[j] = false;
				}
				//				由于第一次请求是单独的，所以responseData的长度由请求的次数减一
				for (int j = 0; j < responseData.length; j++)
				{
					// Each grid has columnCount rows and the helper's column span as width, e.g.
					// 30 codes and a 5-item chunk give 30 rows of five "--".
					int colCount = getRequestHelper(j + 1).columnEnd - getRequestHelper(j + 1).columnStart;
					responseData[j] = getDefaultStrArr(columnCount, colCount, "--");
				}
			}
		} else
		{
			//			不需要分页
			DBRequestHelper requestHelper = new DBRequestHelper(0, itemCount, itemCount, startRowOffset, columnCount, sortParam, 1);
			// sortColumnIndex is the 1-based item index. The sort item sits in slot itemCount + 1,
			// after the name column and every item.
			if (sortColumnIndex != -1)
			{
				requestHelper.sortItemData = buildRequestData(sortColumnIndex, itemCount + 1);
			}
			putRequestHelper(1, requestHelper);
			sendRequest(1, needReset);
		}
	}

	public DBTemplateTable1(Context context)
	{
		super(context);
	}

	public DBTemplateTable1(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void creatCustomTitleView(ActionBar arg0)
	{
	}

	/**
	 * Builds an r by c grid with every cell set to str; r of 0 gives no rows, c of 0 gives empty
	 * rows.
	 */
	public String[][] getDefaultStrArr(int r, int c, String str)
	{
		String result[][] = new String[r][c];
		for (int i = 0; i < r; i++)
		{
			for (int j = 0; j < c; j++)
			{
				result[i][j] = str;
			}
		}
		return result;
	}

	/**
	 * Three %s placeholders in the order sortorder, sortid, marketId, handed to BaseDataCollect.
	 */
	private static String paramFormat = "sortorder=%s\nsortid=%s\nmarketId=%s";

	/**
	 * Built once and cached. Order matters: initPageId sets pageType and pageCode, updateSortState
	 * seeds the sort state, and getColIds and getColNames fill colIds and colNames before they go
	 * into the constructor.
	 */
	@Override
	public BaseDataCollect getBaseDataCollect()
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62332, new Class[]{}, BaseDataCollect.class);
		if (result.isSupported)
		{
			return (BaseDataCollect) result.result;
		}
		if (dataCollect != null)
		{
			return dataCollect;
		}
		initPageId();
		// Seeds sort id -2 with order 0; an existing state is only overwritten under the
		// conditions in updateSortState.
		updateSortState(-2, 0);
		getColIds();
		getColNames();
		dataCollect = new BaseDataCollect(templateType, defaultPageCode, pageCode, pageType, colIds, colNames, paramFormat);
		return dataCollect;
	}

	@Override
	public int getPageId()
	{
		return pageId;
	}

	@Override
	public String getTitle()
	{
		return titleText;
	}

	/**
	 * Builds the title bar: a marquee title that repeats without limit (-1) and a right-side
	 * layout whose refresh button calls performRefreshBtnClick; the bar is hidden for any page id
	 * other than 2805.
	 */
	@Override
	public TitleBarStruct getTitleStruct()
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62339, new Class[]{}, TitleBarStruct.class);
		if (result.isSupported)
		{
			return (TitleBarStruct) result.result;
		}
		TitleBarStruct struct = new TitleBarStruct();
		titleView = (TextView) HxViewUtil.createTitleText(getContext(), getTitle());
		titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		titleView.setMarqueeRepeatLimit(-1);
		struct.setMiddleView(titleView);
		View rightView = LayoutInflater.from(getContext()).inflate(R.layout.data_layout_databrowser_table_land_title_right, null);
		rightView.findViewById(R.id.data_id_databrowser_refresh).setOnClickListener(new View.OnClickListener()
		{
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v)
			{
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 62375, new Class[]{View.class}, Void.TYPE).isSupported)
				{
					return;
				}
				performRefreshBtnClick();
			}
		});
		struct.setRightView(rightView);
		if (getPageId() != 2805)
		{
			struct.setTitleBarVisible(false);
		}
		return struct;
	}

	/**
	 * Reads cell and fixed-cell widths from dimension resources, truncated to whole pixels.
	 */
	@Override
	public void initColumnWidthChild()
	{
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62330, new Class[]{}, Void.TYPE).isSupported)
		{
			return;
		}
//        将定宽改为用dimens配置
		cellWidth = (int) getResources().getDimension(R.dimen.dragablelist_cell_width_db);
		fixCellWidth = (int) getResources().getDimension(R.dimen.dragablelist_cell_fixwidth_db);
	}

	/**
	 * With pageId set, pageType and pageCode come from it; otherwise the module manager is asked
	 * for the current page id, and its result must be a non-null Integer or the cast and unboxing
	 * throw.
	 */
	protected void initPageId()
	{
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62321, new Class[]{}, Void.TYPE).isSupported)
		{
			return;
		}
		// 非自选股页面使用预定义的页面类型
		if (pageId != -1)
		{
			switch (pageId)
			{
				case 2805:
				pageType = PAGE_TYPE_GG;
				break;
				case 2806:
				pageType = PAGE_TYPE_HP;
				break;
			}
			pageCode = pageId;
		} else
		{
			// 自选股根据需要动态获取
			Object pid = HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(5));
			int intPageId = (Integer) pid;
			switch (intPageId)
			{
				case 2805:
				pageType = PAGE_TYPE_GG;
				break;
				case 2806:
				pageType = PAGE_TYPE_HP;
				break;
			}
			pageCode = intPageId;
		}
	}

	/**
	 * Creates a sort state with the given id and order when none exists. An existing one is
	 * updated only outside landscape and only while bRequestAlready is false, so a landscape view
	 * or a table that has already fetched keeps the sort chosen before.
	 */
	protected void updateSortState(int sortId, int sortOrder)
	{
		if (PatchProxy.proxy(new Object[]{sortId, sortOrder}, this, changeQuickRedirect, false, 62328, new Class[]{int.class, int.class}, Void.TYPE).isSupported)
		{
			return;
		}
		SortItemDataState sds = getSortItemDataState();
		if (null == sds)
		{
			setSortItemDataState(new SortItemDataState(sortOrder, sortId, "", ""));
		} else
		{
			if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
				if (!bRequestAlready)
				{// 非横屏时
					sds.update(sortOrder, sortId, "", "");
				}
		}
	}

	/**
	 * Restores templateType from the shared default ListStateStruct, which parseRuntimeParam
	 * publishes and onRemove clears.
	 */
	@Override
	public void initLandScapeAttr()
	{
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62334, new Class[]{}, Void.TYPE).isSupported)
		{
			return;
		}
		final ListStateStruct listStateStruct = ListStateStruct.getDefault();
		if (null != listStateStruct)
		{
			templateType = listStateStruct.lastCol;
		}
	}

	/**
	 * Creates uiHandler, which ChangeModel and showLoadingDialog need; before this they skip their
	 * UI work.
	 */
	@Override
	public void initProperty()
	{
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62333, new Class[]{}, Void.TYPE).isSupported)
		{
			return;
		}
		uiHandler = new Handler();
		header.setFixCount(FIXCOUNT_HEAD);
		setNeedCustomItemView(false);
		setFixCountLineType(FIXCOUNT_LINE_ONLE);
	}

	/**
	 * Parses the img_magnification string as a float; a non-numeric string makes Float.valueOf
	 * throw.
	 */
	@Override
	public void initTheme()
	{
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62316, new Class[]{}, Void.TYPE).isSupported)
		{
			return;
		}
		Resources res = getContext().getResources();
		String imgdpi = res.getString(R.string.img_magnification);
		float lowdpi = Float.valueOf(imgdpi);
		if (lowdpi < 0.0f)
		{
		}
	}

	/**
	 * Clears the shared ListStateStruct default after the base cleanup, so a later
	 * initLandScapeAttr finds nothing to restore.
	 */
	@Override
	public void onRemove()
	{
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62335, new Class[]{}, Void.TYPE).isSupported)
		{
			return;
		}
		super.onRemove();
		ListStateStruct.setDefault(null);
	}

	/**
	 * @Description 创建表头单元格
	 * 
	 */
	private View createHeaderView(int position, View convertView, ViewGroup parent)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 62359, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
		if (result.isSupported)
		{
			return (View) result.result;
		}
		// A recycled cell is returned as is, keeping the id, listeners and sort icon from when it
		// was first built.
		if (convertView != null)
		{
			return convertView;
		}
		convertView = (RecycleListItemHeaderCellLayout) inflater.inflate(R.layout.data_layout_recycle_column_dragable_list_item_header_cell_db, null);
		ImageView icon = (ImageView) convertView.findViewById(R.id.data_id_db_item_param);
		TextViewSort tv = (TextViewSort) convertView.findViewById(R.id.data_id_textview);
		// Item column ids are "1" followed by the item name (see getColIds), so dropping the first
		// character gives the name back, e.g. 1234 gives "234".
		int[] columnIds = model.getColumnIds();
		String striHxIndex1 = Integer.toString(columnIds[position + FIXCOUNT_HEAD]);
		String id = striHxIndex1.substring(1, striHxIndex1.length());
		// The parameter icon shows only when the node for ctrlId2 has item data for this id.
		User_stock_temp_node_model node = getUserTemplateNode(model.getCtrlId2());
		boolean bShowParamsImage = (null != node && node.hasItemData(id, model.getCtrlId2()));
		if (!bShowParamsImage)
		{
			icon.setVisibility(View.GONE);
		} else
		{
			// The icon's id is position + 10000, so the click handler can subtract 10000 to get
			// the header position and add FIXCOUNT_HEAD to index the full column id array.
			icon.setId(position + 10000);
			icon.setOnClickListener(new View.OnClickListener()
			{
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onClick(View v)
				{
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 62382, new Class[]{View.class}, Void.TYPE).isSupported)
					{
						return;
					}
					if (DBTemplateTable1.this.model == null)
					{
						return;
					}
					int colId = DBTemplateTable1.this.model.getColumnIds()[v.getId() - 10000 + FIXCOUNT_HEAD];
					String strColId = Integer.toString(colId);
					strColId = strColId.substring(1, strColId.length());
					//先得到相同的列的index
					int col = GetIndexOfSameCols(v.getId() - 10000 + FIXCOUNT_HEAD, colId);
					User_stock_temp_node_model node = DBTemplateTable1.getUserTemplateNode(DBTemplateTable1.this.model.getCtrlId2());
					String strTip = null;
					if (node != null)
					{
						strTip = node.getItemDescription(strColId, DBTemplateTable1.this.model.getCtrlId2(), col);
					}

					int[] wLoc = new int[2];
					v.getLocationOnScreen(wLoc); // 获取在整个屏幕内的绝对坐标

					LinearLayout layout = new LinearLayout(getContext());
					layout.setBackgroundColor(Color.GRAY);
					// 自适应大小
					TextView tipView = new TextView(getContext());
					tipView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					tipView.setText(strTip);
					tipView.setTextColor(SkinManager.getInstance().getColor(R.color.data_color_form_title_filter_color));
					layout.addView(tipView);

					// Creating the PopupWindow
					WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
					Display display = wm.getDefaultDisplay();
					int width = display.getWidth();
					// The tip popup is half the display width, placed at the icon's bottom-right
					// corner on screen.
					PopupWindow popup = new PopupWindow(layout, width / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
					popup.setFocusable(true);
					popup.setOutsideTouchable(true);
					popup.setBackgroundDrawable(new BitmapDrawable());

					popup.showAtLocation(v, Gravity.NO_GRAVITY, wLoc[0] + v.getWidth(), wLoc[1] + v.getHeight());
				}

			});

		}

		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getHeadFontSize());
		tv.setTextColor(SkinManager.getInstance().getColor(R.color.data_color_text_dark_color_qita));
		// The header id is position + 1; onClick uses it as sortId and currentSelectColumn, and
		// the match below restores icon 0 or 1 for the sorted column while others get -1.
		tv.setId(position + 1);
		tv.setOnClickListener(this);
		//进行选择状态匹配
		if (tv.getId() == currentSelectColumn)
		{
			if (sortOrder == 0)
				tv.setBitMap(0);
			if (sortOrder == 1)
			{
				tv.setBitMap(1);
			}
			mLastSelcetColumn = -2;
			currentClickView = tv;
		} else
		{
			tv.setBitMap(-1);
		}
		tv.setVisibility(View.VISIBLE);
		// Names are read from the full array, so position is offset past the two fixed columns.
		tv.setText(getColName(position + FIXCOUNT_HEAD));
		headerCells.add(tv);
		return convertView;
	}

	/**
	 * Replaces the layout's header with a RecycleViewDragableItem sized from fixCellWidth,
	 * cellWidth and 1.5 times cellHeight, truncated, e.g. 41 gives 61. Its adapter callbacks build
	 * cells through createHeaderView and register each built cell's sort text through
	 * cacheHeaderView.
	 */
	@Override
	public void setHeaderView()
	{
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62356, new Class[]{}, Void.TYPE).isSupported)
		{
			return;
		}
		int fixHeadWidth;
		fixHeadWidth = fixCellWidth;
		listHeaderItem = (RecycleViewDragableItem) LayoutInflater.from(getContext()).inflate(R.layout.recycle_item_dragable_view, null);
		listHeaderItem.initLayoutparam(fixHeadWidth, cellWidth, (int) (cellHeight * 1.5));
		listHeaderItem.setTextSize(getHeadFontSize());
		recycleList.setListHeader(listHeaderItem);

		//清除配置文件中的listHeader
		findViewById(R.id.dragable_listview_header).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.data_id_recycle_item_header)).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		((LinearLayout) findViewById(R.id.data_id_recycle_item_header)).addView(listHeaderItem);
		listHeaderItem.setOnRecycleViewAdapterListener(new RecycleViewDragableItem.OnRecycleViewAdapterListener()
		{
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				PatchProxyResult result = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 62380, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
				if (result.isSupported)
				{
					return (View) result.result;
				}
				return createHeaderView(position, convertView, parent);
			}

			@Override
			public View getCustomView(int position, View convertView)
			{
				PatchProxyResult result = PatchProxy.proxy(new Object[]{position, convertView}, this, changeQuickRedirect, false, 62381, new Class[]{int.class, View.class}, View.class);
				if (result.isSupported)
				{
					return (View) result.result;
				}
				// The built header row hands over the whole cell getView made; its sort text is the
				// cell's data_id_textview.
				cacheHeaderView(position, convertView.findViewById(R.id.data_id_textview));
				return null;
			}
		});

	}

	/**
	 * Makes this table the view's click listener and stores it in cellViews once; the view must be
	 * a TextViewSort or the cast throws. The body returns null.
	 */
	private View cacheHeaderView(int position, View convertView)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[]{position, convertView}, this, changeQuickRedirect, false, 62358, new Class[]{int.class, View.class}, View.class);
		if (result.isSupported)
		{
			return (View) result.result;
		}
		if ((convertView != null))
		{
			convertView.setOnClickListener(this);
			if (!cellViews.contains(convertView))
			{
				cellViews.add((TextViewSort) convertView);
			}
		}
		return null;
	}

	/**
	 * Parameters of one chunk request: item range [columnStart, columnEnd), row window startRow
	 * and rowCount, sort text and the pre-built sort item XML; responseResult keeps what
	 * sendPostEntity returned. The no-argument form, returned for unknown keys by
	 * getRequestHelper, has all ranges 0.
	 */
	public class DBRequestHelper
	{
		public static ChangeQuickRedirect changeQuickRedirect;
		int startRow;
		int rowCount;

		int columnStart;
		int columnEnd;
		int columnTotal;

		String sortInfo = "";
		String sortItemData = "";

		int responseResult;
		int helperIndex;

		public DBRequestHelper(int columnStart, int columnEnd, int columnTotal, int startRow, int rowCount, String sort, int queueIndex)
		{
			this.columnStart = columnStart;
			this.columnEnd = columnEnd;
			this.columnTotal = columnTotal;
			this.startRow = startRow;
			this.rowCount = rowCount;
			this.sortInfo = sort;
			helperIndex = queueIndex;
		}

		public DBRequestHelper()
		{

		}

		/**
		 * Builds the POST pairs sort, data[0..n], start, limit and thscodelist. The first chunk
		 * gets the name column as data[0] and numbers items from 1; later chunks number from 0.
		 * Example first chunk [0,5) with sorting: data[0] name, data[1..5] the five items, sort
		 * becomes "6,<flag>" and data[6] is the sort item.
		 */
		public List<NameValuePair> getRequestParams()
		{
			PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62383, new Class[]{}, List.class);
			if (result.isSupported)
			{
				return (List<NameValuePair>) result.result;
			}
			List<NameValuePair> requestData = new ArrayList<NameValuePair>();
			List<String> data = new ArrayList<String>();

			int increase = 0;
			String emptyJson = buildRequestXml(null, -1);
			if (columnStart == 0)
			{
				data.add(emptyJson);
				increase = 1;
			}

			// 列序号从increase开始依次递增
			for (int i = columnStart; i < columnEnd && columnEnd <= itemCount; i++, increase++)
			{
				data.add(buildRequestXml(templateNode.getItems().getItems().get(i), increase));
			}

			// sort排序字段必须有输入
			if (sortColumnIndex > 0)
			{
				if (columnStart == 0)
				{
					sortInfo = (columnEnd + 1 + "," + sortInfo.split(",")[1]);
				} else
				{
					sortInfo = (increase + "," + sortInfo.split(",")[1]);
				}
				data.add(sortItemData);
				requestData.add(new BasicNameValuePair("sort", sortInfo));

			} else
			{
				// Without sorting, the name column XML fills the last data entry and sortInfo is
				// sent unchanged.
				data.add(emptyJson);
				requestData.add(new BasicNameValuePair("sort", sortInfo));
			}

			for (int j = 0; j < data.size(); j++)
			{
				requestData.add(new BasicNameValuePair("data[" + j + "]", data.get(j)));
			}

			// start and limit give the row window; limit is the code count from loadTemplate.
			requestData.add(new BasicNameValuePair("start", startRow + ""));
			requestData.add(new BasicNameValuePair("limit", Integer.toString(rowCount)));
			requestData.add(new BasicNameValuePair("thscodelist", thsCodeList));
			return requestData;
		}
	}

	private void setTitle(String strTitle)
	{
		titleText = strTitle;
	}

	/**
	 * Static, so the title set through any instance's parseRuntimeParam is what every instance's
	 * getTitle returns.
	 */
	private static String titleText;
	/**
	 * @Description 获取列名称
	 * 
	 */
	private String getColName(int position)
	{
		// A null array or an index past its end gives an empty string.
		if (colNames != null && colNames.length > position)
		{
			return colNames[position];
		} else
		{
			return "";
		}
	}

	/**
	 * @Description 构建请求xml
	 */
	private String buildRequestXml(User_stock_temp_items_item_model model, int index)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[]{model, index}, this, changeQuickRedirect, false, 62355, new Class[]{User_stock_temp_items_item_model.class, int.class}, String.class);
		if (result.isSupported)
		{
			return (String) result.result;
		}
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try
		{
			String strItemName = null;
			// Index -1 selects the fixed name column item; otherwise the item name gets
			// "_000_00_0_" and the index appended, e.g. name "abc" and index 3 give
			// "abc_000_00_0_3", and a null model gives a null name.
			if (index == -1)
			{
				//添加名称列
				strItemName = "00420_000_00_0_0";
			} else
			{
				strItemName = (model == null) ? null : (model.getName() + "_000_00_0_" + Integer.toString(index));
			}
			String strItemType = null;
			if (templateTypeModel != null && model != null)
			{
				strItemType = templateTypeModel.getType(model.getName());
			}
			serializer.setOutput(writer);
			// The XML header declares gbk and standalone; the text itself goes to the
			// StringWriter.
			serializer.startDocument("gbk", true);
			serializer.startTag("", "request");
			serializer.startTag("", "items");
			serializer.startTag("", "item");
			serializer.attribute("", "name", strItemName);
			if (strItemType != null)
			{
				serializer.attribute("", "type", strItemType);
			}

			if (model != null)
			{
				if (model.getPramas() != null && model.getPramas().size() > 0)
				{
					serializer.startTag("", "params");
					for (int i = 0; i < model.getPramas().size(); i++)
					{
						serializer.startTag("", "param");
						serializer.attribute("", "name", ((User_stock_temp_items_prama_model) model.getPramas().get(i)).getName());
						serializer.attribute("", "value", ((User_stock_temp_items_prama_model) model.getPramas().get(i)).getDefaultP());
						serializer.attribute("", "system", ((User_stock_temp_items_prama_model) model.getPramas().get(i)).getSystem());
						serializer.endTag("", "param");
					}
					serializer.endTag("", "params");
				}

			}
			serializer.endTag("", "item");
			serializer.endTag("", "items");
			serializer.startTag("", "thscodes");

			// The element text is the fixed word thscodelist; the codes themselves travel in the
			// separate thscodelist pair from getRequestParams.
			serializer.text("thscodelist");
			serializer.endTag("", "thscodes");

			serializer.endTag("", "request");
			serializer.endDocument();

			String strValue = writer.toString();
			return strValue;
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Turns a 1-based item position into that item's XML with coloumStart as its index, e.g.
	 * position 3 reads item 2. Position 0 or -1 and positions past the list give null;
	 * templateNode must be loaded.
	 */
	private String buildRequestData(int position, int coloumStart)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[]{position, coloumStart}, this, changeQuickRedirect, false, 62370, new Class[]{int.class, int.class}, String.class);
		if (result.isSupported)
		{
			return (String) result.result;
		}
		position -= 1;
		if (position < 0)
		{
			return null;
		}

		if (templateNode.getItems().getItems().size() > position)
		{
			return buildRequestXml((User_stock_temp_items_item_model) templateNode.getItems().getItems().get(position), coloumStart);
		} else
		{
			return null;
		}
	}

	/**
	 * Names are code, name, then each item's display name looked up through DBTemplateManager. A
	 * node without items gives just the two fixed names; a missing node leaves colNames null.
	 */
	private void getColNames()
	{
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62325, new Class[]{}, Void.TYPE).isSupported)
		{
			return;
		}
		String[] colNames = null;
		User_stock_temp_node_model node = getUserTemplateNode(templateType);
		if (node != null)
		{
			User_stock_temp_items_model items = node.getItems();
			if (items != null)
			{
				int count = items.getItems().size();
				// 加上名称列
				colNames = new String[count + 2];
				colNames[0] = "证券代码";
				colNames[1] = "证券名称";
				for (int i = 0; i < count; i++)
				{
					String strColName = ((User_stock_temp_items_item_model) items.getItems().get(i)).getName();
					strColName = DBTemplateManager.getInstance().getHstockNodeValue(strColName, templateType);
					colNames[i + FIXCOUNT_HEAD] = strColName;
				}
			}else {
				colNames=new String[]{
						"证券代码","证券名称"
				};
			}
		}
		this.colNames = colNames;
	}

	/**
	 * Ids are 0 and 1 for the fixed columns, then each numeric item name with "1" in front, e.g.
	 * "234" becomes 1234. Non-numeric names leave 0 in their slot, names of ten or more digits
	 * make parseInt throw, and a missing node or item list leaves colIds null.
	 */
	private void getColIds()
	{
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62324, new Class[]{}, Void.TYPE).isSupported)
		{
			return;
		}
		int[] colIds = null;
		User_stock_temp_node_model node = getUserTemplateNode(templateType);
		if (node != null)
		{
			User_stock_temp_items_model items = node.getItems();
			if (items != null)
			{

				int count = items.getItems().size();
				// 加上名称列
				colIds = new int[count + FIXCOUNT_HEAD];
				colIds[0] = 0;
				colIds[1] = 1;
				for (int i = 0; i < count; i++)
				{
					String strHexinColIndex = ((User_stock_temp_items_item_model) items.getItems().get(i)).getName();
					//添加1前缀
					if (HexinUtils.isNumeric(strHexinColIndex))
					{
						colIds[i + FIXCOUNT_HEAD] = Integer.parseInt("1" + ((User_stock_temp_items_item_model) items.getItems().get(i)).getName());
					}
				}
			}
		}
		this.colIds = colIds;
	}

	/**
	 * Caches templateNode and templateTypeModel; only when the node has a code list does it set
	 * itemCount, set columnCount to the code count, and build sortParam and thsCodeList from the
	 * stored sort state. initRequests and getRequestParams read all of these, so this runs first
	 * in dataBrowserRequest.
	 */
	private void loadTemplate(int templateType)
	{
		if (PatchProxy.proxy(new Object[]{templateType}, this, changeQuickRedirect, false, 62354, new Class[]{int.class}, Void.TYPE).isSupported)
		{
			return;
		}
		templateNode = getUserTemplateNode(templateType);
		templateTypeModel = getTemplateTypeModel(templateType);
		if (templateNode != null && templateNode.getThscodes() != null)
		{
			if (templateNode.getItems() != null && templateNode.getItems().getItems() != null)
			{
				itemCount = templateNode.getItems().getItems().size();
			}
			columnCount = 40;

			firstVisiblePos = recycleList.getFirstVisiblePosition();
			lastVisiblePos = recycleList.getLastVisiblePosition();
			columnCount = templateNode.getThscodes().size();
			sortParam = "-1";
			if (getSortItemDataState() != null)
			{
				SortItemDataState sds = getSortItemDataState();
				if (null != sds)
				{
					sortColumnIndex = sds.getSortId();
					if (sortColumnIndex != -1)
					{
						// The flag is inverted: stored order 0 sends 1 and any other order sends
						// 0, e.g. sort id 3 with order 0 gives "3,1".
						sortParam = sortColumnIndex + "," + (sds.getSortOrder() != 0 ? 0 : 1);
						thsCodeList = templateNode.getCodes();

					} else if (sds.getSortOrder() == 1)
					{
						thsCodeList = templateNode.getCodes();
					} else if (templateNode.getThscodes() != null && thsCodeList == null)
					{
						ArrayList<String> arr = (ArrayList<String>) templateNode.getThscodes().clone();
						Collections.reverse(arr);
						thsCodeList = TextUtils.join(",", arr);
					}
				}
			}

		}
	}

	/**
	 * @Description 根据模板类型变化获得模板模型
	 * 
	 */
	public static HstockModel getTemplateTypeModel(int templateType)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[]{templateType}, null, changeQuickRedirect, true, 62323, new Class[]{int.class}, HstockModel.class);
		if (result.isSupported)
		{
			return (HstockModel) result.result;
		}
		return DBTemplateManager.getInstance().getHstockModel(templateType);
	}

	/**
	 * @Description 返回模板模型
	 * 
	 */
	static public User_stock_temp_node_model getUserTemplateNode(int templateType)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[]{templateType}, null, changeQuickRedirect, true, 62322, new Class[]{int.class}, User_stock_temp_node_model.class);
		if (result.isSupported)
		{
			return (User_stock_temp_node_model) result.result;
		}
		User_stock_temp_node_model node = null;
		User_stock_tempModel userTemplateModel = DBTemplateManager.getInstance().getUserStockTemp(templateType);
		if (userTemplateModel != null)
		{
			ArrayList<User_stock_temp_node_model> nodes = userTemplateModel.getNodes();
			// The node index is the shared static one; a missing model or an index past the list
			// gives null.
			if (nodes != null && nodes.size() > templateNodeIndex)
			{
				node = nodes.get(templateNodeIndex);
			}
		}
		return node;
	}

	/**
	 * @Description 判断字符串是否为小数
	 * 
	 */
	public static boolean isDouble(String str)
	{
		// True only for strings that Double.parseDouble accepts and that contain a dot: "1.5" is
		// true, "15" and "abc" are false; a null string makes parseDouble throw
		// NullPointerException, which is not caught.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 62353, new Class[]{String.class}, boolean.class);
		if (result.isSupported)
		{
			return (Boolean) result.result;
		}
		try
		{
			Double.parseDouble(str);
			if (str.contains("."))
			{
				return true;
			}
			return false;
		} catch (NumberFormatException e)
		{
			return false;
		}
	}

	/**
	 * @Description 获取相同列id在该位置及之前出现的次数
	 * 
	 */
	public int GetIndexOfSameCols(int position, int index)
	{
		// Counts how often index appears in the model's column ids up to and including position,
		// giving a 1-based occurrence number; e.g. ids [0, 1, 1234, 1555, 1234] with position 4
		// give 2. A position past the array returns the total count.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{position, index}, this, changeQuickRedirect, false, 62369, new Class[]{int.class, int.class}, int.class);
		if (result.isSupported)
		{
			return (Integer) result.result;
		}
		int count = 0;
		for (int i = 0; i < model.getColumnIds().length; i++)
		{
			if (index == model.getColumnIds()[i])
			{
				count++;
			}
			if (position == i)
			{
				return count;
			}
		}
		return count;
	}

	/**
	 * @Description 数据浏览器业务请求
	 */
	public void dataBrowserRequest(int templateType, final boolean cached)
	{
		if (PatchProxy.proxy(new Object[]{templateType, (byte) (cached ? 1 : 0)}, this, changeQuickRedirect, false, 62344, new Class[]{int.class, boolean.class}, Void.TYPE).isSupported)
		{
			return;
		}
		Object requestIfind = HxModuleManager.getInstance().getResult("data_browser", new ModuleEvent(3, "databrowser_getdata"));
		requestUrl = (String) requestIfind;

		loadTemplate(templateType);
		requestHelpers = new HashMap<Integer, DBRequestHelper>();
		responseData = null;
		responseFlags = null;
		requestActive = true;
		recycleList.setListViewLockedListener(this);
		initRequests(cached);
		sendRequest(1, cached);
	}

	@Override
	public String[] dealModelData(int position, int fixCount, String[] data, AndroidColumnDragableTableModel mData)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[]{position, fixCount, data, mData}, this, changeQuickRedirect, false, 62351, new Class[]{int.class, int.class, String[].class, AndroidColumnDragableTableModel.class}, String[].class);
		if (result.isSupported)
		{
			return (String[]) result.result;
		}
		if (data == null || mData == null)
		{
			return data;
		}
		int length = data.length;
		String[] values = new String[length];
		System.arraycopy(data, 0, values, 0, data.length);
		for (int i = FIXCOUNT_HEAD; i < length; i++)
		{
			// Null cells are processed, and otherwise only cells that are neither "--" nor empty.
			if (values[i] == null || !values[i].equals("--") && !values[i].equals(""))
			{
				int colId = mData.getColumnIds()[i];
				String strColId = Integer.toString(colId);
				String itemId = strColId.substring(1, strColId.length());
				int col = GetIndexOfSameCols(i, colId);
				int unitValue = getUnitValue(itemId, mData.getCtrlId2(), col);
				String strTypeId = Integer.toString(colId);
				String typeId = strTypeId.substring(1, strTypeId.length());
				String dataType = DBTemplateManager.getInstance().getHstockNodeExtra(typeId, mData.getCtrlId2());
				if (unitValue != -1)
				{
					try
					{
						values[i] = "" + Double.parseDouble(values[i]) / unitValue;
					} catch (Exception e)
					{
					}
				}
				if (dataType != null && dataType.equals("dt_double") && values[i] != null && isDouble(values[i]))
				{
					values[i] = new DecimalFormat("0.0000").format(Double.parseDouble(values[i]));
				}
			}
		}
		return values;
	}

	/**
	 * Chunk helpers keyed from 1, read and written under lock; dataBrowserRequest replaces the
	 * whole map before each fetch.
	 */
	private HashMap<Integer, DBRequestHelper> requestHelpers;
	/**
	 * One rows-by-columns grid per chunk after the first, prefilled with "--" by initRequests;
	 * onRequestCompleted joins them row by row.
	 */
	String[][][] responseData;
	/**
	 * Per-chunk flags, all false when allocated; getResponseArrState is true only when every flag
	 * is true, and scrolling requests chunks whose flag is false.
	 */
	boolean[] responseFlags;

	/**
	 * Returns the helper for a key under lock, creating the map if needed; an unknown key gets a
	 * fresh empty helper that is not stored, so changes to it are not kept.
	 */
	final DBRequestHelper getRequestHelper(Integer index)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 62319, new Class[]{Integer.class}, DBRequestHelper.class);
		if (result.isSupported)
		{
			return (DBRequestHelper) result.result;
		}
		synchronized (lock)
		{
			if (requestHelpers == null)
			{
				requestHelpers = new HashMap<Integer, DBRequestHelper>();
			}
			if (requestHelpers.containsKey(index))
			{
				return requestHelpers.get(index);
			} else
			{
				return new DBRequestHelper();
			}
		}
	}

	private void putRequestHelper(Integer index, DBRequestHelper value)
	{
		if (PatchProxy.proxy(new Object[]{index, value}, this, changeQuickRedirect, false, 62318, new Class[]{Integer.class, DBRequestHelper.class}, Void.TYPE).isSupported)
		{
			return;
		}
		synchronized (lock)
		{
			if (requestHelpers == null)
			{
				requestHelpers = new HashMap<Integer, DBRequestHelper>();
			}
			requestHelpers.put(index, value);
		}
	}

	/**
	 * Number of stored helpers, read under lock; sendRequest refuses keys above it.
	 */
	final int getRequestCount()
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62320, new Class[]{}, Integer.TYPE);
		if (result.isSupported)
		{
			return (Integer) result.result;
		}
		synchronized (lock)
		{
			if (requestHelpers == null)
			{
				requestHelpers = new HashMap<Integer, DBRequestHelper>();
			}
			return requestHelpers.size();
		}
	}

	/**
	 * Also true when responseFlags is null or has no entries.
	 */
	final boolean getResponseArrState()
	{
		for (int j = 0; responseFlags != null && j < responseFlags.length; j++)
		{
			if (!responseFlags[j])
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Zero-length array used only as the monitor around requestHelpers.
	 */
	private byte[] lock = new byte[0];

	/**
	 * Merges the chunk grids into the model: each row's pieces from every responseData slot are
	 * concatenated, then written into the model's row starting after the first chunk's columns and
	 * the two fixed ones. Example first chunk [0,5): writing starts at column 7, and seven merged
	 * values fill columns 7 to 13, stopping early at the row's end. responseData must be
	 * allocated; a null model or empty first slot ends the call.
	 */
	final void onRequestCompleted()
	{
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62347, new Class[]{}, Void.TYPE).isSupported)
		{
			return;
		}
		if (model == null || responseData[0] == null)
		{
			return;
		}
		Log.e("DB", "requestCompleted  start " + System.currentTimeMillis());

		int originColCount = 0;
		// Total width is the sum of each slot's row 0 length; a slot with fewer rows than slot 0
		// contributes "--" for the rows it lacks.
		for (int i = 0; i < responseData.length; i++)
		{
			originColCount += responseData[i][0].length;
		}
		String[][] str = new String[responseData[0].length][originColCount];
		for (int i = 0; i < responseData[0].length; i++)
		{

			int colIndex = 0;
			for (int j = 0; j < responseData.length; j++)
			{
				int len = responseData[j][0].length;
				for (int k = 0; k < len; k++)
				{
					if (responseData[j].length > i)
					{
						str[i][colIndex++] = responseData[j][i][k];
					} else
					{
						Log.e("DB", "responseQueue[i].length <=r " + j + " " + i);
						str[i][colIndex++] = "--";
					}
				}
			}
		}

		// clone() copies only the outer array, so the row arrays being written are the ones
		// model already holds.
		String[][] finalData = model.getCellValues().clone();
		for (int i = 0; i < finalData.length; i++)
		{
			int colIndex = getRequestHelper(1).columnEnd + FIXCOUNT_HEAD;
			for (int j = 0; j < str[i].length && colIndex < finalData[i].length; j++, colIndex++)
			{
				finalData[i][colIndex] = str[i][j];
			}
		}
		Log.e("DB", "requestCompleted  end " + System.currentTimeMillis());
		// The merged cells reach the adapter, the list state is refreshed, and only then is the
		// loading dialog closed.
		model.setCellValues(finalData);
		listAdapter.setModel(model);
		setListState();

		dismissProgressDialog();
		Log.e("DB", "startRequestQueue cancelHxProgressDialog index" + requestIndex + " end " + System.currentTimeMillis());
	}

	/**
	 * Key of the last chunk sent, written by startRequest and logged when the merge ends.
	 */
	private int requestIndex = 1;

	/**
	 * Set true by dataBrowserRequest; volatile so a write on one thread is seen on others.
	 */
	volatile boolean requestActive = true;

	/**
	 * Sends the helper with key requstCount if that many helpers exist, showing the loading dialog
	 * first. The cookie is "<name>=<value>;" from the first two entries of the sessionid list, or
	 * "=;" when the list is missing or shorter. Keys other than 1 are kept in pendingIndex so
	 * onForeground can send that chunk again.
	 */
	private void sendRequest(int requstCount, boolean cached)
	{
		if (PatchProxy.proxy(new Object[]{requstCount, (byte) (cached ? 1 : 0)}, this, changeQuickRedirect, false, 62346, new Class[]{int.class, boolean.class}, Void.TYPE).isSupported)
		{
			return;
		}
		if (requestHelpers == null || getRequestCount() < requstCount)
		{
			return;
		}
		if (progressDialog == null || !progressDialog.isShowing())
		{
			showLoadingDialog();
		}
		String strSessionCookie = null;
		// 获取真实sessionid
		Object sessionIdObj = HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4, "sessionid"));
		ArrayList<String> sessionIdList = null;
		String strSessionId = "";
		String strValue = "";
		if (sessionIdObj != null)
		{
			Map<String, ArrayList<String>> sessionIdMap = (Map<String, ArrayList<String>>) sessionIdObj;
			if (sessionIdMap.containsKey("sessionid"))
			{
				sessionIdList = sessionIdMap.get("sessionid");
			}
		}

		if (sessionIdList != null && sessionIdList.size() > 1)
		{
			strSessionId = sessionIdList.get(0);
			strValue = sessionIdList.get(1);
		}
		strSessionCookie = strSessionId + "=" + strValue + ";";

		if (requstCount != 1)
		{
			pendingIndex = requstCount;
		}
		final DBRequestHelper helper = getRequestHelper(requstCount);
		int responseResult = startRequest(requestUrl, requstCount, strSessionCookie, cached);
		helper.responseResult = responseResult;
	}

	/**
	 * Records the key in requestIndex, then posts that helper's parameters to requestUrl with the
	 * cookie; DBTemplateTable1RequestCallback gets this table, cached and the key, and
	 * sendPostEntity's return value is passed back.
	 */
	private int startRequest(final String requestUrl, final int startIndex, String sessionCookie, final boolean cached)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[]{requestUrl, startIndex, sessionCookie, (byte) (cached ? 1 : 0)}, this, changeQuickRedirect, false, 62350, new Class[]{String.class, int.class, String.class, boolean.class}, Integer.TYPE);
		if (result.isSupported)
		{
			return (Integer) result.result;
		}
		requestIndex = startIndex;
		Log.e("DB", "startRequestQueue index" + requestIndex + " start " + System.currentTimeMillis());
		return EQHttpManager.sendPostEntity(new EQHttpReqContent(requestUrl), getRequestHelper(startIndex).getRequestParams(), null, 60000, sessionCookie, new DBTemplateTable1RequestCallback(this, cached, startIndex));
	}

	@Override
	public String createRequestStr(int index, int len, String levelIds, boolean needFilter)
	{

		return null;
	}

	@Override
	public boolean getBottomVisiable()
	{
		return false;
	}

	@Override
	public View getFooterView()
	{
		return null;
	}

	/**
	 * On the first call it runs the base foreground, builds a placeholder model unless
	 * bRequestAlready is set, fetches without cache and sets the flag. Later calls fetch cached
	 * when there is no model or no cells, resend only the pending chunk when pendingIndex is not
	 * 1, and otherwise fetch cached again. Either way the title gets focus and selection 2000 ms
	 * later, which starts its marquee.
	 */
	@Override
	public void onForeground()
	{
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62338, new Class[]{}, Void.TYPE).isSupported)
		{
			return;
		}
		// Both header values are reset to -2 before each foreground.
		header.sortId = -2;
		header.currentSelectColumn = -2;
		if (!initialized)
		{
			super.onForeground();
			if (bRequestAlready)
			{
				dataBrowserRequest(templateType, false);
			} else
			{
				initTableModel();
				dataBrowserRequest(templateType, false);
				bRequestAlready = true;
			}
			initialized = true;
		} else
		{
			if (model == null || model.getCellValues() == null)
			{
				dataBrowserRequest(templateType, true);
			} else if (pendingIndex != 1)
			{
				sendRequest(pendingIndex, false);
			} else
			{
				dataBrowserRequest(templateType, true);
			}
		}
		// 延迟设置标题滚动文字
		uiHandler.postDelayed(new Runnable()
		{
			public static ChangeQuickRedirect changeQuickRedirect;

			public void run()
			{
				if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62374, new Class[]{}, Void.TYPE).isSupported)
				{
					return;
				}
				if (titleView != null)
				{
					titleView.setFocusable(true);
					titleView.setFocusableInTouchMode(true);
					titleView.setSelected(true);
				}
			}

		}, 2000);

	}

	/**
	 * On tablets the list's scroller runs from its last x back by the moved item offset, then the
	 * list redraws.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 62349, new Class[]{Configuration.class}, Void.TYPE).isSupported)
		{
			return;
		}
		super.onConfigurationChanged(newConfig);
		if (AppProvider.instance.isIpad(getContext()))
		{
			// 通过scroll，移动listview的scrollx位置
			if (recycleList != null && recycleList.getmScroller() != null)
			{
				recycleList.getmScroller().startScroll(recycleList.getmLastScrollX(), 0, -recycleList.getMoveItemScrollX(), 0);
				recycleList.invalidate();
			}
		}
	}

	/**
	 * Moves the row window when the visible range leaves model.scrollPos to scrollPos + rowCount:
	 * scrolling above it moves startRowOffset back by unusedPageSize, floored at 0; scrolling past
	 * its end, while still under totalSize, snaps it to the pageStep page of the last visible row.
	 * Then the helpers are rebuilt and the scroll handler is run with scrollFirstPos.
	 */
	@Override
	public void refreshTableItems()
	{
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62336, new Class[]{}, Void.TYPE).isSupported)
		{
			return;
		}
		// 更新data
		if (model == null || dataCollect == null || recycleList == null)
		{
			return;
		}
		int firstVisibleItem = recycleList.getFirstVisiblePosition();
		int lastVisibleItem = recycleList.getLastVisiblePosition();
		if (firstVisibleItem < model.scrollPos || (lastVisibleItem >= (model.scrollPos + model.rowCount) && model.rowCount > 0 && lastVisibleItem < model.totalSize))
		{
			if (firstVisibleItem < model.scrollPos)
			{
				startRowOffset = startRowOffset - unusedPageSize;
				startRowOffset = startRowOffset < 0 ? 0 : startRowOffset;

			} else if (lastVisibleItem >= (model.scrollPos + model.rowCount) && model.rowCount > 0 && lastVisibleItem < model.totalSize)
			{
				startRowOffset = lastVisibleItem / pageStep * pageStep;
			}
			initRequests(false);
			onRecycleViewScrollStateChanged(RecycleViewColumnDragable.OnRecycleViewScrollStateChangedListener.RecycleViewScrollState.STOPED, scrollFirstPos, -1);
		}
	}

	@Override
	public void setColumnDimension()
	{
	}

	@Override
	public void request()
	{
	}

	/**
	 * Handles only value type 42, whose value is a string array of template type, title and node
	 * index, so it needs three entries with the first and third parsing as ints. It resets
	 * bRequestAlready, records pageId, calls getBaseDataCollect, which builds nothing when
	 * dataCollect already exists, and publishes templateType through a new default
	 * ListStateStruct.
	 */
	@Override
	public void parseRuntimeParam(EQParam param)
	{
		if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 62329, new Class[]{EQParam.class}, Void.TYPE).isSupported)
		{
			return;
		}
		if (param.getValueType() == 42)
		{
			String[] value = (String[]) param.getValue();
			templateType = Integer.parseInt(value[0]);
			setTitle(value[1]);
			templateNodeIndex = Integer.parseInt(value[2]);
			initialState = false;
			dataChangeEnabled = true;

			setHeaderFixColumnVisisble(true);

			header.setFixCount(FIXCOUNT_HEAD);
			setFixCountLineType(FIXCOUNT_LINE_ONLE);
			bRequestAlready = false;
			pageId = param.pageId;
			getBaseDataCollect();

			ListStateStruct listStateStruct = new ListStateStruct();
			listStateStruct.lastCol = templateType;
			ListStateStruct.setDefault(listStateStruct);

		}
	}

	/**
	 * Builds a placeholder model with one row per security code: the code in column 0, "--" in
	 * every other column, -1 as every color, e.g. 3 codes and 7 names give 3 by 7. colNames sets
	 * the width, so getBaseDataCollect must have run; with no node the arrays stay null and there
	 * are no rows.
	 */
	private void initTableModel()
	{
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62326, new Class[]{}, Void.TYPE).isSupported)
		{
			return;
		}
		AndroidColumnDragableTableModel colDragTableModel = new AndroidColumnDragableTableModel(templateType);
		int colCount = 0;
		if (colNames != null)
		{
			colCount = colNames.length;
		}

		int rowCount = 0;
		String[][] strs = null;
		int[][] backColors = null;
		User_stock_temp_node_model node = getUserTemplateNode(templateType);
		if (node != null)
		{
			ArrayList<String> items = node.getThscodes();
			if (items != null)
			{
				rowCount = items.size();
			}
			strs = new String[rowCount][colCount];
			backColors = new int[rowCount][colCount];
			for (int i = 0; i < rowCount; i++)
			{
				for (int j = 0; j < colCount; j++)
				{
					backColors[i][j] = -1;
					if (j == 0)
					{
						strs[i][j] = items.get(i);
					} else
					{
						strs[i][j] = "--";
					}
				}
			}
		}

		colDragTableModel.setColumnIds(colIds);
		colDragTableModel.setRowCount(rowCount);
		colDragTableModel.setColCount(colCount);
		colDragTableModel.setCellValues(strs);
		colDragTableModel.setCellColors(backColors);
		colDragTableModel.setTableHead(colNames);
		colDragTableModel.extraStrings = null;
		this.ChangeModel(colDragTableModel);
	}

	/**
	 * Does nothing until model and dataCollect exist, or while dataChangeEnabled is false;
	 * otherwise it sets forceRefresh and fetches with cached true.
	 */
	@Override
	public void dataSetChanged()
	{
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62337, new Class[]{}, Void.TYPE).isSupported)
		{
			return;
		}
		if (model == null || dataCollect == null || !dataChangeEnabled)
		{
			return;
		}

		forceRefresh = true;
		dataBrowserRequest(templateType, true);
	}

	/**
	 * Sets model at once, but gives it to the adapter on the UI thread. With no uiHandler, the
	 * adapter is not updated.
	 */
	public void ChangeModel(final AndroidColumnDragableTableModel model)
	{
		if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 62327, new Class[]{AndroidColumnDragableTableModel.class}, Void.TYPE).isSupported)
		{
			return;
		}
		this.model = model;
		if (uiHandler != null)
		{
			uiHandler.post(new Runnable()
			{
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void run()
				{
					if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62373, new Class[]{}, Void.TYPE).isSupported)
					{
						return;
					}
					if (listAdapter != null)
					{
						listAdapter.setModel(model);
						setListState();
					}
				}
			});
		}
	}

	/**
	 * Loads the header text size from resources on first use and keeps it; a resource of 0 would
	 * be loaded again each time.
	 */
	public float getHeadFontSize()
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62361, new Class[]{}, float.class);
		if (result.isSupported)
		{
			return (Float) result.result;
		}
		if (headFontSize == 0)
		{
			headFontSize = getResources().getDimensionPixelSize(R.dimen.dragablelist_title_textsize);
		}
		return headFontSize;
	}

	/**
	 * @Description 获取单位设置
	 * 
	 */
	public int getUnitValue(String id, int templateType, int col)
	{
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id, templateType, col}, this, changeQuickRedirect, false, 62352, new Class[]{String.class, int.class, int.class}, Integer.TYPE);
		if (proxyResult.isSupported)
		{
			return (Integer) proxyResult.result;
		}
		int result = -1;
		User_stock_temp_node_model node = getUserTemplateNode(this.templateType);
		if (node == null)
		{
			return -1;
		}
		User_stock_temp_items_model items = node.getItems();
		if (items == null)
		{
			return result;
		}
		ArrayList<User_stock_temp_items_item_model> listItems = items.getItems();
		if (listItems == null)
		{
			return result;
		}
		for (User_stock_temp_items_item_model model : listItems)
		{

			if (model.getName() == null || !model.getName().equals(id))
			{
				continue;
			}
			if (model.getCategory() == null || !model.getCategory().equals("P00141"))
			{
				return result;
			}
			List<User_stock_temp_items_prama_model> params = model.getPramas();
			for (User_stock_temp_items_prama_model param : params)
			{

				if ("单位设置".equals(param.getName()))
				{

					String valueUnit = param.getDefaultP();
					try
					{
						return Integer.parseInt(valueUnit);
					} catch (Exception e)
					{

					}
					return result;
				}

			}
			return result;
		}
		return result;
	}

	/**
	 * @Description 显示加载等待窗口
	 * 
	 */
	private void showLoadingDialog()
	{
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62341, new Class[]{}, Void.TYPE).isSupported)
		{
			return;
		}
		if (uiHandler != null)
		{
			final String waitingNotice = getContext().getResources().getString(R.string.data_string_waiting_dialog_notice);
			uiHandler.post(new Runnable()
			{
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void run()
				{
					if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62376, new Class[]{}, Void.TYPE).isSupported)
					{
						return;
					}
					Activity activity = HexinUtils.getActivity(getContext());
					if (activity == null || activity.isFinishing())
					{
						return;
					}
					dismissProgressDialog();
					progressDialog = new HXProgressDialog(activity);
					progressDialog.setMessage(waitingNotice);
					try
					{
						progressDialog.show();
					} catch (WindowManager.BadTokenException e)
					{
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Cancels the dialog if one exists, printing any exception; the field keeps the cancelled
	 * dialog, so callers test isShowing.
	 */
	final void dismissProgressDialog()
	{
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62342, new Class[]{}, Void.TYPE).isSupported)
		{
			return;
		}
		if (progressDialog != null)
		{
			try
			{
				progressDialog.cancel();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onComponentContainerForeground()
	{
	}

	@Override
	public boolean onInnerBack()
	{
		return false;
	}

	@Override
	public void onComponentContainerBackground()
	{
	}

	@Override
	public boolean onMenuItemSelected(MenuItem arg0)
	{
		return false;
	}

	/**
	 * @Description 显示无数据弹窗
	 * 
	 */
	final void showNoDataDialog()
	{
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62348, new Class[]{}, Void.TYPE).isSupported)
		{
			return;
		}
		if (dialog != null && dialog.isShowing())
		{
			return;
		}
		dialog = CustomDialog.createCustomViewDialog(getContext(), ResFinder.getStringResource(getContext(), R.string.data_string_dialog_title_tishi), ResFinder.getStringResource(getContext(), R.string.data_string_data_db_no_data_info), ResFinder.getStringResource(getContext(), R.string.data_string_label_ok_key), null, SkinManager.getInstance().getColor(R.color.data_color_simu_detail_first_sqjz_color), null, new DialogInterface.OnClickListener()
		{
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(DialogInterface arg0, int arg1)
			{
			}
		}, null, false, null);
		dialog.show();
	}

	@Override
	public void performOnItemClickUserDefined(AdapterView<?> parent, View view, int position, long id)
	{
	}

	/**
	 * A tap while the popup shows only closes it. Otherwise a tip with the cell's cached text is
	 * built, centered for "--" and left-aligned otherwise, at most 14 ems wide and scrollable,
	 * then measured and placed. A y of 0 or less stops before showing. x is the cell's left edge,
	 * pulled left to fit: screen 1080, popup 400, cell at 900 gives 680. The cell is marked
	 * selected and unmarked on dismiss.
	 */
	private void showCellPopup(final DBTextView rv)
	{
		if (PatchProxy.proxy(new Object[]{rv}, this, changeQuickRedirect, false, 62368, new Class[]{DBTextView.class}, Void.TYPE).isSupported)
		{
			return;
		}
		if (popupWindow != null && popupWindow.isShowing())
		{
			dismissPopup();
			return;
		}
		if (popupWindow == null || !popupWindow.isShowing())
		{
			TextView tipView = new TextView(getContext());
			tipView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			tipView.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.data_drawable_form_selected_pop_bg));
			if (rv.getCacheStr() != null)
			{
				String tips = rv.getCacheStr().trim();
				tipView.setText(tips);
				if ("--".equals(tips))
				{
					tipView.setGravity(Gravity.CENTER);
				} else
				{
					tipView.setGravity(Gravity.LEFT);
				}

			}
			tipView.setTextColor(SkinManager.getInstance().getColor(R.color.data_color_form_title_filter_color));
			tipView.setMaxEms(14);
			tipView.setMovementMethod(ScrollingMovementMethod.getInstance());
			int pandding = getResources().getDimensionPixelSize(R.dimen.report_table_new_triangle_size);
			tipView.setPadding(pandding, pandding, pandding, pandding);
			popupWindow = new PopupWindow(tipView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			popupWindow.setAnimationStyle(R.style.data_style_PopWindowStyle);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			int[] wLoc = new int[2];
			rv.getLocationOnScreen(wLoc); // 获取在整个屏幕内的绝对坐标

			// 先测量内容以取得宽高
			popupWindow.getContentView().measure(0, 0);
			int height = popupWindow.getContentView().getMeasuredHeight();
			int width = popupWindow.getContentView().getMeasuredWidth();
			int popYPos = calcPopupY(rv, height, wLoc[1]);
			// 如果位置不合法，则不显示
			if (popYPos <= 0)
			{
				return;
			}
			int popXPos = DpToPXUtil.getScreenWidth(getContext()) - width;
			popXPos = popXPos > wLoc[0] ? wLoc[0] : popXPos;
			popupWindow.showAtLocation(rv, Gravity.NO_GRAVITY, popXPos, popYPos);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
			{
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onDismiss()
				{
					if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62372, new Class[]{}, Void.TYPE).isSupported)
					{
						return;
					}
					if (rv != null)
						rv.setDBSelected(false);
				}
			});
		}
		rv.setDBSelected(true);
	}

	/**
	 * @Description 计算弹窗距离
	 */
	private int calcPopupY(View anchorHeight, int popupHeight, int anchorYPosition)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[]{anchorHeight, popupHeight, anchorYPosition}, this, changeQuickRedirect, false, 62367, new Class[]{View.class, int.class, int.class}, Integer.TYPE);
		if (result.isSupported)
		{
			return (Integer) result.result;
		}
		if (anchorYPosition <= 0)
		{
			return 0;
		}
		int triView = getResources().getDimensionPixelSize(R.dimen.report_table_new_triangle_size);
		int calculatedPopUpY = anchorYPosition + anchorHeight.getHeight() + triView;
		int screenHeight = DpToPXUtil.getScreenHeight(getContext());
		if (!ScreenUtils.isLandscape(getContext()))
		{
			screenHeight = screenHeight - getResources().getDimensionPixelSize(R.dimen.report_table_bottom_height);
		}
		if (calculatedPopUpY + popupHeight >= screenHeight)
		{
			calculatedPopUpY = anchorYPosition - popupHeight - triView;
		}
		return calculatedPopUpY;
	}

	/**
	 * @Description 关闭弹窗
	 */
	private void dismissPopup()
	{
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62366, new Class[]{}, Void.TYPE).isSupported)
		{
			return;
		}
		if (popupWindow != null && popupWindow.isShowing())
		{
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * Records a touched DBTextView for onDBTouchEvent; after a scroll the old one is cleared
	 * first, though a DBTextView cell still replaces it. The body returns false.
	 */
	@Override
	public boolean onCellTouch(View cell, MotionEvent event)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[]{cell, event}, this, changeQuickRedirect, false, 62365, new Class[]{View.class, MotionEvent.class}, boolean.class);
		if (result.isSupported)
		{
			return (Boolean) result.result;
		}
		if (recycleList != null && recycleList.isScrolled())
		{
			clickedTextView = null;
		}
		if (cell != null && (cell instanceof DBTextView))
		{
			clickedTextView = (DBTextView) cell;
		}
		return false;
	}

	/**
	 * Opens the cell popup on ACTION_UP only when the event is no move and the list has not
	 * scrolled; the body returns false either way.
	 */
	@Override
	public boolean onDBTouchEvent(MotionEvent event, boolean isMove)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[]{event, (byte) (isMove ? 1 : 0)}, this, changeQuickRedirect, false, 62364, new Class[]{MotionEvent.class, boolean.class}, boolean.class);
		if (result.isSupported)
		{
			return (Boolean) result.result;
		}
		//禁止滚动条滚动时点击
		if(isMove){
			return false;
		}
		if(recycleList.isScrolled()){
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			if (clickedTextView != null)
			{

				showCellPopup(clickedTextView);
			}
		}
		return false;

	}

	/**
	 * Header tap. Before any fetch it shows a prompt and stops. Otherwise every sort icon is
	 * cleared; tapping the same id again flips the order between 1 and 0, and a new column starts
	 * at 0. The id becomes sortId, is reported through saveBehavior, the sort state is saved and
	 * dataSetChanged refetches. v must be a TextViewSort.
	 */
	@Override
	public void onClick(View v)
	{
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 62357, new Class[]{View.class}, Void.TYPE).isSupported)
		{
			return;
		}
		if (!bRequestAlready)
		{
			new CustomDialog.Builder(getContext()).setTitle("提示").setMessage("请先提取数据").setPositiveButton("确定", null).show();
			return;
		}
		if (v == null)
		{
			return;
		}
		for (int i = 0; i < headerCells.size(); i++)
		{
			TextViewSort tv = headerCells.get(i);
			if (tv != null)
			{
				tv.setBitMap(-1);
			}
		}
		for (int i = 0; i < cellViews.size(); i++)
		{
			TextViewSort tv = cellViews.get(i);
			if (tv != null)
			{
				tv.setBitMap(-1);
			}
		}
		currentClickView = v;
		// 再次点击同一列时切换升降序
		if (currentSelectColumn == v.getId())
		{
			if (sortOrder == 1)
			{
				sortOrder = 0;
				((TextViewSort) currentClickView).setBitMap(0);
			} else
			{
				sortOrder = 1;
				((TextViewSort) currentClickView).setBitMap(1);
			}
		} else
		{
			sortOrder = 0;
			((TextViewSort) currentClickView).setBitMap(0);
		}
		int id = v.getId();
		currentSelectColumn = id;
		sortId = id;
		saveBehavior(id, model.ctrlId);
		String[] headers = model.getTableHead2();
		// The name is read at id + 1; header ids are position + 1, so this is position + 2, past
		// the two fixed columns.
		sortColumnName = headers[currentSelectColumn + 1];
		mLastSelcetColumn = currentSelectColumn;
		saveDBSelect();
		dataSetChanged();
	}

	/**
	 * Maps a 1-based row position to a chunk slot: positions up to 9 give 0, 10 to 14 give 1, 15
	 * to 19 give 2, and higher slots are capped at the last one.
	 */
	private int getResponseIndex(int position)
	{
		int index = position - 5;
		index = (index < 0 ? 0 : index) / 5;
		return responseFlags != null && index >= responseFlags.length ? responseFlags.length - 1 : index;
	}

	/**
	 * Records scrollFirstPos and, from the fifth row on, asks for the chunk getResponseIndex picks
	 * when its flag is still false; slot index is sent as helper key index + 2.
	 */
	@Override
	public void onRecycleViewScrollStateChanged(RecycleViewColumnDragable.OnRecycleViewScrollStateChangedListener.RecycleViewScrollState state, int firstVisiposition, int lastVisiPosition)
	{
		if (PatchProxy.proxy(new Object[]{state, firstVisiposition, lastVisiPosition}, this, changeQuickRedirect, false, 62343, new Class[]{RecycleViewColumnDragable.OnRecycleViewScrollStateChangedListener.RecycleViewScrollState.class, int.class, int.class}, Void.TYPE).isSupported)
		{
			return;
		}
		scrollFirstPos = firstVisiposition;
		int position = firstVisiposition + 1;
		if (position < 5)
		{
			return;
		}
		int index = getResponseIndex(position);
		if (responseFlags != null && index < responseFlags.length && !responseFlags[index] && getRequestCount() >= index)
		{
			sendRequest(index + 2, false);
		}
	}

	/**
	 * Each row keeps the same two fixed columns as the header.
	 */
	@Override
	public void onSetTableItem(DragableListViewItem tableItem)
	{
		if (PatchProxy.proxy(new Object[]{tableItem}, this, changeQuickRedirect, false, 62331, new Class[]{DragableListViewItem.class}, Void.TYPE).isSupported)
		{
			return;
		}
		tableItem.setFixCount(FIXCOUNT_HEAD);
	}

	/**
	 * Dispatches a databrowser.request event, fetches without cache, resets scrollFirstPos and
	 * sets forceRefresh, fetches without cache again, and marks the data as fetched.
	 */
	public void performRefreshBtnClick()
	{
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62340, new Class[]{}, Void.TYPE).isSupported)
		{
			return;
		}
		HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, "databrowser.request"));
		dataBrowserRequest(templateType, false);
		scrollFirstPos = -1;
		forceRefresh = true;
		dataBrowserRequest(templateType, false);
		bRequestAlready = true;
	}

	/**
	 * Dispatches "<ctrlId>.<pageId>.<sortId>.<sortOrder>" to the ifind module, e.g. "7.2805.3.1";
	 * sortOrder must already be updated, as onClick does, and the page id result must be a
	 * non-null Integer.
	 */
	public void saveBehavior(int sortID, int ctrlId)
	{
		if (PatchProxy.proxy(new Object[]{sortID, ctrlId}, this, changeQuickRedirect, false, 62362, new Class[]{int.class, int.class}, Void.TYPE).isSupported)
		{
			return;
		}
		int currentPageId = (Integer) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(5));
		StringBuffer buffer = new StringBuffer().append(ctrlId).append(".").append(currentPageId).append(".").append(sortID).append(".").append(sortOrder);
		HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, buffer.toString()));
	}

	/**
	 * Writes sortOrder, sortId and sortColumnName into the sort state, creating it if absent;
	 * loadTemplate reads it on the next fetch.
	 */
	public void saveDBSelect()
	{
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62363, new Class[]{}, Void.TYPE).isSupported)
		{
			return;
		}
		if (getSortItemDataState() != null)
		{
			getSortItemDataState().update(sortOrder, sortId, sortColumnName, "");
		} else
		{
			setSortItemDataState(new SortItemDataState(sortOrder, sortId, sortColumnName, ""));
		}
	}

	/**
	 * First visible position from the last scroll event, -1 after a refresh; refreshTableItems
	 * passes it back to the scroll handler.
	 */
	int scrollFirstPos = -1;
	/**
	 * 1-based item index of the sort column from the stored sort state, -1 for none.
	 */
	private int sortColumnIndex = -1;
	/**
	 * Set by dataSetChanged and performRefreshBtnClick before they fetch.
	 */
	boolean forceRefresh = false;

	/**
	 * Registers this table for scroll-state and touch events once the base class has inflated
	 * recycleList.
	 */
	@Override
	public void onFinishInflate()
	{
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62315, new Class[]{}, Void.TYPE).isSupported)
		{
			return;
		}
		super.onFinishInflate();
		initTheme();
		recycleList.setOnRecycleViewScrollStateChangedListener(this);
		recycleList.setIdbListTouchListener(this);

	}

	/**
	 * Shows the loading dialog when the list locks, unless one is already showing.
	 */
	@Override
	public void onLocked()
	{
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 62360, new Class[]{}, Void.TYPE).isSupported)
		{
			return;
		}
		if (progressDialog == null || (progressDialog != null && !progressDialog.isShowing()))
		{
			showLoadingDialog();
		}
	}

	/**
	 * Key of the last chunk sent other than key 1; 1 means none pending, and onForeground then
	 * does a full cached fetch.
	 */
	private int pendingIndex = 1;

	/**
	 * The table's list, for the request callback and its result runnable.
	 */
	RecycleViewColumnDragable getRecycleList()
	{
		return recycleList;
	}

}
