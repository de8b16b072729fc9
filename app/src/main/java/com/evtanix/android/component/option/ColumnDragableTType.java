/*
 * Shows a table with a centered fixed column between a left and a right group of scrollable
 * columns, and mirrors every horizontal drag: the right list scrolls by the delta and the left
 * list by its negation. Only the (Context, AttributeSet) constructor reads the styled attributes,
 * which supply the titles, sizes and touch handler that later steps use. onFinishInflate then
 * finds the header and list views, installs adapters, builds the floating sub-header and binds
 * click listeners. refreshPage parses an incoming table struct with parseReceiveData and posts
 * fillData or clearData to the main-thread handler. Header taps come back through requestSort,
 * which maps the column to an id for the ColumnDragableOnListener, and row taps open a detail page
 * built from the model's per-row stock lists.
 */
package com.evtanix.android.component.option;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.util.DataUnitUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.quotes.core.StockInfoUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * T型显示的表格
 * 有固定列和滑动列，滑动列有两列表头以及两列内容
 * 表格分成了左右两部分显示，每一部分的表头是一个单独的view，左右两部分联动滑动。
 */
public class ColumnDragableTType extends LinearLayout implements DragableListViewItemVerticalClick.DragableHeaderViewOnClickLisener {

	/**
	 * Passed to every PatchProxy.proxy call in this class; whenever that call reports isSupported,
	 * the method returns at once, with the proxy's result if it has one, and skips its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public String TAG = "ColumnDragableTType";

	/**
	 * Size of textColors; initColors fills every slot with the same skin color, so headers get one
	 * uniform text color per column.
	 */
	private static final int COLOR_COUNT = 14;
	private int[] textColors; // 颜色
	/**
	 * parseReceiveData only checks this for null before it reads anything; the columns actually
	 * read come from idsLeft and idsRight.
	 */
	public int[] ids; 		//请求的字段ids
	/**
	 * requestSort indexes this by the tapped header column, and parseReceiveData uses it to pick
	 * the left-side data column for each column position.
	 */
	public int[] idsLeft; 	//左侧展示所需要的ids
	public int[] idsRight; 	//右侧展示所需要的ids
	/**
	 * Ids whose values parseReceiveData rounds to keepNum decimals with HALF_UP. The list is raw,
	 * so contains is tested against the boxed Integer id.
	 */
	public ArrayList keepIdsLeft ;
	public ArrayList keepIdsRight ;
	/**
	 * -1 turns rounding off; any value of 0 or more rounds both the kept-id columns and the fixed
	 * column to that many decimals.
	 */
	public   int keepNum  = -1;
	/**
	 * Passed unchanged as the index argument of onColumnSort.
	 */
	public int index;
	public  boolean isInited = false;
	/**
	 * The last parsed model. refreshPage sets it on the handler thread, and it may be null after a
	 * failed parse. notifyThemeChange refills from it, and the item click listeners read it at
	 * click time.
	 */
	protected AndroidColumnDragableTableTTypeModel model;          //数据
	private int itemLayoutId = 0;            //listview每条模板
	private int headerLayoutId;

	private String fixedHeadline;     // 固定列名称

	private Handler handler;

	private String[] columnTitles; // 列名称

	/**
	 * Default sort state that initParam restores; this class only changes or reads these through
	 * the setters and getters.
	 */
	private int sortOrder = 1;// 排序方式
	private String sortId = "280";    // 需要排序的列 id

	/**
	 * Width of the fixed column cells and title cells; rowHeight also sets every fixed cell's
	 * height and, times the row count, each list's height.
	 */
	private int columnWidth; // 每列的宽度
	private int rowHeight; // 每行的高度
	private int headerHeight; // header高度
	private int precision;   // 保留小数点后几位

	private IStockType.TTOFstockType stockType;   //stock 类型

	private LinearLayout fixedColumnContainer;  // 固定列容器，用于放置固定列
	private ColumnDragableListViewExtSort leftListView; // 左侧列表
	private ColumnDragableListViewExtSort rightListView; // 右侧列表
	private DragableListViewItemVerticalClick leftHeader; // 左侧列表表头
	private DragableListViewItemVerticalClick rightHeader; // 右侧列表表头
	/**
	 * Fixed-column area found in onFinishInflate; notifyThemeChange repaints its background.
	 */
	LinearLayout fixedContainer = null;
	TextView fixedTitleView = null;

	private SimpleMyAdapter leftAdapter; // 左侧数据适配器
	private SimpleMyAdapter rightAdapter; // 右侧数据适配器

	/**
	 * Sub-headers that live in the floating view; every iniFloatView call replaces them with new
	 * instances.
	 */
	public DragableListViewItemVerticalClick headersubleft;
	public DragableListViewItemVerticalClick headersubright;

	private TouchEventHandler touchHandler; // touch事件处理
	public LinearLayout subTitleFloatView;
	
	/**
	 * True at start and after clearData. fillData posts syncLeftAndRightScroll only while it is
	 * true, and that sync sets it false, so the lists are realigned to the header once after each
	 * clear.
	 */
	private boolean needSync = true;
	private ColumnDragableOnListener onListener;

	public ColumnDragableTType(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs);
	}
	
	public ColumnDragableTType(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ColumnDragableTType(Context context) {
		super(context);
	}
	
	public void setColumnDragableOnListener(ColumnDragableOnListener l){
		onListener = l;
	}


	/**
	 * Inflates the floating sub-title layout and fills its three containers: a fixed title cell, a
	 * left sub-header with the titles reversed, and a right sub-header in normal order. Both
	 * sub-headers are registered with their lists. It needs leftListView, rightListView and
	 * itemLayoutId to be set already, which is why onFinishInflate calls it after those lookups.
	 * Unlike iniFloatView it neither clears the containers nor binds listeners; onFinishInflate
	 * binds them right after.
	 */
	private void createFloatView() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27814, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		subTitleFloatView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_option_floating, null);


		LinearLayout fixedContentsContainer = (LinearLayout) subTitleFloatView.findViewById(R.id.fixedcontents);
		LinearLayout leftContentsContainer = (LinearLayout) subTitleFloatView.findViewById(R.id.leftcontents);
		LinearLayout rightContentsContainer = (LinearLayout) subTitleFloatView.findViewById(R.id.rightcontents);

		addHeaderView(fixedContentsContainer);


		headersubleft = (DragableListViewItemVerticalClick) LayoutInflater.from(getContext()).inflate(itemLayoutId, null);
		headersubright = (DragableListViewItemVerticalClick) LayoutInflater.from(getContext()).inflate(itemLayoutId, null);

		leftListView.setListSubHeader(headersubleft);
		rightListView.setListSubHeader(headersubright);

		headersubleft.setValues(reverseArray(columnTitles), textColors, "0", false);
		headersubright.setValues(columnTitles, textColors, "0", true);

		setHeaderLayoutParams(headersubleft, headersubright);

		leftContentsContainer.addView(headersubleft);
		rightContentsContainer.addView(headersubright);

	}

	/**
	 * 反转数组
	 *
	 * @param array 原数组
	 * @return 新数组
	 */
	private String[] reverseArray(String[] array) {
		// Builds a new array in the opposite order; position i goes to length-1-i. For example
		// {"A","B","C"} becomes {"C","B","A"}, and an empty array gives an empty array. The left
		// header uses this so that its columns mirror the right header.
		int length = array.length;
		String[] newArray = new String[length];
		for (int i = length - 1; i >= 0; --i) {
			newArray[length - 1 - i] = array[i];
		}
		return newArray;
	}

	/**
	 * 初始化颜色，主题切换时使用
	 */
	private void initColors() {
		// Reads the color from SkinManager at call time, so notifyThemeChange calls this again to
		// pick up the current theme before it rebuilds the headers.
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27794, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		textColors = new int[COLOR_COUNT];
		for (int i = 0; i < COLOR_COUNT; i++) {
			textColors[i] = SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_Level_1_alpha_84_text_color);
		}
	}

	/**
	 * 初始化自定义view的相关属性
	 * 1.字段的名称
	 * 2.row的模板
	 * 3.header的模板
	 * 4.各种尺寸 行高 列宽 header高度 精度
	 *
	 * @param attrs
	 */
	private void initAttributes(AttributeSet attrs) {
		// Styleable indexes are positional: 5 names a string-array resource, found by name in the
		// app package, that holds the column titles; 2 is the fixed headline; 6 and 1 are the item
		// and header layouts; 4 and 0 are the column width and row height (with a fallback when
		// absent); 3 is precision. Header height comes from a dimen resource, not an attribute.
		// The TypedArray is recycled after the reads. touchHandler is created only here, so the
		// touch methods depend on this constructor path.
		if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 27793, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
			return;
		}
		Context context = getContext();

		// 解析自定义属性
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ColumnDragableTType, 0, 0);

		String headTitlesKey = arr.getString(5);
		int headtitleId = getResources().getIdentifier(headTitlesKey, "array", "com.evtanix.ifind.android");
		this.columnTitles = getResources().getStringArray(headtitleId);
		this.fixedHeadline = arr.getString(2);
		this.itemLayoutId = arr.getResourceId(6, R.layout.view_t_type_item);
		this.headerLayoutId = arr.getResourceId(1, R.layout.column_dragable_list_item_cell_header_caibao);

		this.columnWidth = (int) arr.getDimension(4, 2.1311711E9F);
		this.rowHeight = (int) arr.getDimension(0, 2.1311711E9F);
		this.headerHeight = getResources().getDimensionPixelSize(R.dimen.global_47dp);

		this.precision = arr.getInt(3, 12);
		Log.info(TAG, "headling=" + Arrays.toString(columnTitles) + "{headlinefix=" + fixedHeadline);
		arr.recycle();
		initColors();
		touchHandler = new TouchEventHandler();
	}



	/**
	 * @Descrip 固定列的前半部分，初始化一个header view，文字在中间，并设置背景色
	 * 只需初始化一次，更新字段的时候不需要
	 * @Params  * @Param fixedHeadLayout  最外层布局容器
	 * @Return void
	 */
	private void initFixedTitle(ViewGroup fixedHeadLayout) {
		// Adds a centered title cell of columnWidth by headerHeight, then a vertical container
		// below it that setFixedView fills with one cell per row. onFinishInflate calls it once.
		// fixedColumnContainer must exist before setFixedView or clearData runs.
		if (PatchProxy.proxy(new Object[]{fixedHeadLayout}, this, changeQuickRedirect, false, 27804, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
			return;
		}
		fixedHeadLayout.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_tips_text_color));
		LayoutParams layoutParams = new LayoutParams(columnWidth, headerHeight);
		fixedTitleView = (TextView) LayoutInflater.from(getContext()).inflate(headerLayoutId, null);
		fixedTitleView.setGravity(Gravity.CENTER);
		fixedHeadLayout.addView(fixedTitleView, layoutParams);
		fixedTitleView.setText(fixedHeadline);
		fixedTitleView.setTextColor(SkinManager.getInstance().getColor(R.color.option_zhixingjia_text));

		// 初始化固定列容器
		fixedColumnContainer = new LinearLayout(getContext());
		LayoutParams l2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fixedHeadLayout.addView(fixedColumnContainer, l2);
		fixedColumnContainer.setOrientation(VERTICAL);
		fixedColumnContainer.setGravity(Gravity.CENTER_HORIZONTAL);
	}

	/**
	 * Adds the same kind of fixed title cell to the floating view. Here the background is set on
	 * the text view itself and the text uses a different color from initFixedTitle.
	 */
	private void addHeaderView(ViewGroup container) {
		if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 27805, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
			return;
		}
		LayoutParams params = new LayoutParams(columnWidth, headerHeight);

		TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(headerLayoutId, null);
		textView.setGravity(Gravity.CENTER);
		container.addView(textView, params);
		textView.setText(fixedHeadline);
		textView.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_tips_text_color));
		textView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.new_textcolor));
	}


	/**
	 * 表格header的layoutParamter有四个，但是都是一样的，统一做一下
	 * @param headerleft 左侧表头
	 * @param headerRight 右侧表头
	 */
	private void setHeaderLayoutParams(DragableListViewItemVerticalClick headerleft, DragableListViewItemVerticalClick headerRight) {
		// Does nothing unless both headers are non-null. Each header gets its own params object:
		// full width and headerHeight tall.
		if (PatchProxy.proxy(new Object[]{headerleft, headerRight}, this, changeQuickRedirect, false, 27797, new Class[]{DragableListViewItemVerticalClick.class, DragableListViewItemVerticalClick.class}, Void.TYPE).isSupported) {
			return;
		}
		if (headerleft != null && headerRight != null) {
			LayoutParams lefthParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
			headerleft.setLayoutParams(lefthParams);
			LayoutParams righthParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
			headerRight.setLayoutParams(righthParams);
		}
	}

	/**
	 * 填充两个list的数据
	 * @param model
	 */
	private void fillData(final AndroidColumnDragableTableTTypeModel model) {
		// Copies each row's value and color arrays into lists for the two adapters. The loop runs
		// over valuesLeft's length, so the other three arrays are read at the same row indexes.
		// Both lists are then sized to rows × rowHeight; for example, 10 rows of 60 px gives 600
		// px, so every row is laid out. The realignment is posted to the handler rather than run
		// inline.
		if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 27809, new Class[]{AndroidColumnDragableTableTTypeModel.class}, Void.TYPE).isSupported) {
			return;
		}

		ArrayList<String[]> valueLeftList = new ArrayList<String[]>();
		ArrayList<int[]> clororsLeftList = new ArrayList<int[]>();
		ArrayList<String[]> valueRightList = new ArrayList<String[]>();
		ArrayList<int[]> clororsRightList = new ArrayList<int[]>();
		for (int i = 0; i < model.valuesLeft.length; i++) {
			valueLeftList.add(model.valuesLeft[i]);
			clororsLeftList.add(model.colorsLeft[i]);

			valueRightList.add(model.valuesRight[i]);
			clororsRightList.add(model.colorsRight[i]);
		}

		// 刷新非固定列表嵌套listview值，传入4个值
		leftAdapter.setValues(valueLeftList, clororsLeftList, false);
		rightAdapter.setValues(valueRightList, clororsRightList, true);
		ArrayList<String> fixedColumn = model.fixedColumn;

		// Rebuilds the fixed cells on every fill, because setFixedView clears the container first.
		setFixedView(fixedColumn );

		// 设置listview高度
		int totalHeight = valueLeftList.size() * rowHeight;
		LayoutParams rlayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, totalHeight);
		LayoutParams llayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, totalHeight);


		leftListView.setLayoutParams(rlayoutParams);
		rightListView.setLayoutParams(llayoutParams);

		if (needSync) {
			handler.post(new Runnable() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void run() {
					if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27820, new Class[]{}, Void.TYPE).isSupported) {
						return;
					}
					syncLeftAndRightScroll();
				}
			});
		}
	}
 
	/**
	 * 打开详情Activity
	 *
	 * @param model 保存数据的
	 * @param type  1右侧  2左侧
	 */
	private void openStockDetail(int index, AndroidColumnDragableTableTTypeModel model, int type) {
		// type 1 takes the right-side stock lists and type 2 the left-side ones; any other type
		// leaves them null. A row's stock info is set only when index is inside the converted
		// list, otherwise null is reported and passed on. The list struct, the sort index from
		// MiddlewareProxy and the stock type go into the goto parameter before the action runs
		// against the hosting activity.
		if (PatchProxy.proxy(new Object[]{Integer.valueOf(index), model, Integer.valueOf(type)}, this, changeQuickRedirect, false, 27803, new Class[]{Integer.TYPE, AndroidColumnDragableTableTTypeModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (model == null) return;
		List listName = null;
		List listCode = null;
		List listMarketId = null;
		List listHexinCode = null; 
		if (1 == type) {
			listName = new List(model.getStockNameRight());
			listCode = new List(model.getStockCodeRight());
			listMarketId = new List(model.getStockMarketIdRight());
			listHexinCode = new List(model.getStockHexinCodeRight());
		} else if (2 == type) {
			listName = new List(model.getStockNameLeft());
			listCode = new List(model.getStockCodeLeft());
			listMarketId = new List(model.getStockMarketIdLeft());
			listHexinCode = new List(model.getStockHexinCodeLeft());
		}
		TitleLabelListStruct tlr = new TitleLabelListStruct();
		tlr.setStockListIndex(index);
		tlr.setStockNames(listName);
		tlr.setStockCodes(listCode);
		tlr.setStockHexinCodes(listHexinCode);
		tlr.setStockMarketIds(listMarketId);
		tlr.setSameMarket(true);
		tlr.setTemplates(model.getTemplateList());
		int selectedindex = MiddlewareProxy.getStockListSortIndex(tlr);
		EQAction action = new EQGotoFrameAction(1, 5233);
		java.util.List<EQBasicStockInfo> list = tlr.toStockInfoList();
		EQBasicStockInfo stockInfo = null;
		if (list != null && index < list.size()) {
			stockInfo = list.get(index);
		}
		StockInfoUtils.INSTANCE.reportStockClick(stockInfo, "marketQiQuan_optionList_viewDetail", index, null);
		EQGotoParam param = new EQGotoParam(1, stockInfo);
		param.setValue(197, stockType);
		param.index = selectedindex;
		param.putExtraKeyValue("stock_list", tlr);
		param.resetToDefault();
		action.setParam(param);
		MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
	}



	/**
	 * Tags the views with ids that clearArrow and requestSort test. "leftsub" and "rightsub"
	 * contain "left" and "right", so a sub-header maps to the same side, while equals tells the
	 * main header from the sub-header. The sub-headers must already exist, so this runs after
	 * createFloatView or iniFloatView.
	 */
	private void bindHeaderListeners() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27807, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		leftListView.id = "left";
		rightListView.id = "right";

		//main

		leftHeader.id = "left";
		rightHeader.id = "right";

		//sub
		headersubleft.id = "leftsub";
		headersubright.id = "rightsub";

		leftHeader.setmDragableHeaderViewOnClickListener(this);
		rightHeader.setmDragableHeaderViewOnClickListener(this);

		headersubleft.setmDragableHeaderViewOnClickListener(this);
		headersubright.setmDragableHeaderViewOnClickListener(this);
	}

	/**
	 * A right-list tap opens details with type 1 and a left-list tap with type 2. The field model
	 * is read when the tap happens, so taps use the latest data, and a null model makes
	 * openStockDetail return early.
	 */
	private void bindItemClickListeners() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27802, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 27817, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				openStockDetail(position, model, 1);
				MiddlewareProxy.reportBehavior("option_put_item_onclick");
			}
		});
		leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 27818, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				openStockDetail(position, model, 2);
				MiddlewareProxy.reportBehavior("option_subscription_item_onclick");
			}
		});
	}

	/**
	 * 设置固定列的所有内容 每一个均为textview，gravity是居中
	 * 由于布局的所有东西都会被清空，所以在更新数据的时候都需要执行
	 * @Params  * @Param fixedData 固定列值的列表
	 * @Return void
	 */
	private void setFixedView(ArrayList<String> fixedData) {
		// Each cell is columnWidth by rowHeight, matching the list rows, so cell i lines up with
		// row i. Old cells are removed first, so repeated fills do not pile up.
		if (PatchProxy.proxy(new Object[]{fixedData}, this, changeQuickRedirect, false, 27806, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
			return;
		}
		fixedColumnContainer.removeAllViews();

		for (int i = 0; i < fixedData.size(); i++) {
			TextView header = (TextView) LayoutInflater.from(getContext()).inflate(headerLayoutId, null);
			header.setGravity(Gravity.CENTER);

			LayoutParams p = new LayoutParams(columnWidth, rowHeight);
			header.setLayoutParams(p);

			fixedColumnContainer.addView(header);
			header.setText(fixedData.get(i));
			header.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.new_textcolor));
		}
	}
	 

	/**
	 * A tap on one side clears the arrows on the opposite side's main header and sub-header. For
	 * example, "leftsub" contains "left", so it clears rightHeader and headersubright. A null id
	 * or an id without either word changes nothing.
	 */
	@Override
	public void clearArrow(String id) {
		if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 27811, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}

		if (id != null && id.contains("left")) {
			rightHeader.clearArrow();
			headersubright.clearArrow();
		} else if (id != null && id.contains("right")) {
			leftHeader.clearArrow();
			headersubleft.clearArrow();
		}
	}

	/**
	 * 清空表格数据
	 */
	public void clearData() {
		// Gives the adapters empty lists, so totalHeight is 0 and both lists collapse to zero
		// height. needSync is reset so the next fillData realigns the lists with the header.
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27813, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		ArrayList<String[]> valuesLeft = new ArrayList<String[]>();
		ArrayList<int[]> colorsLeft = new ArrayList<int[]>();
		ArrayList<String[]> valuesRight = new ArrayList<String[]>();
		ArrayList<int[]> colorsRight = new ArrayList<int[]>();


		leftAdapter.setValues(valuesLeft, colorsLeft, false);
		rightAdapter.setValues(valuesRight, colorsRight, true);

		 fixedColumnContainer.removeAllViews();

		// 设置列表高度
		int totalHeight = valuesLeft.size() * rowHeight;
		LayoutParams rlayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, totalHeight);
		LayoutParams llayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, totalHeight);


		leftListView.setLayoutParams(rlayoutParams);
		rightListView.setLayoutParams(llayoutParams);

		needSync = true;
	}

	/**
	 * 获取排序列
	 *
	 * @return 排序列id
	 */
	public String getSortid() {
		return sortId;
	}


	/**
	 * 获取排序的方式
	 *
	 * @return 排序方式
	 */
	public int getSortorder() {
		return sortOrder;
	}


	/**
	 * Refills a floating view that another owner supplies. Its three containers are cleared first
	 * so repeated calls, such as from notifyThemeChange, do not stack views. New sub-headers
	 * replace the old ones, so any arrow shown on the old ones is gone. Listeners are bound again
	 * so the new sub-headers report taps.
	 */
	public void iniFloatView(LinearLayout subTitleFloatView) {
		if (PatchProxy.proxy(new Object[]{subTitleFloatView}, this, changeQuickRedirect, false, 27815, new Class[]{LinearLayout.class}, Void.TYPE).isSupported) {
			return;
		}
		this.subTitleFloatView = subTitleFloatView;

		LinearLayout fixedContentsContainer = (LinearLayout) subTitleFloatView.findViewById(R.id.fixedcontents);
		LinearLayout leftContentsContainer = (LinearLayout) subTitleFloatView.findViewById(R.id.leftcontents);
		LinearLayout rightContentsContainer = (LinearLayout) subTitleFloatView.findViewById(R.id.rightcontents);

		fixedContentsContainer.removeAllViews();
		leftContentsContainer.removeAllViews();
		rightContentsContainer.removeAllViews();

		addHeaderView(fixedContentsContainer);


		headersubleft = (DragableListViewItemVerticalClick) LayoutInflater.from(getContext()).inflate(itemLayoutId, null);
		headersubright = (DragableListViewItemVerticalClick) LayoutInflater.from(getContext()).inflate(itemLayoutId, null);


		leftListView.setListSubHeader(headersubleft);
		rightListView.setListSubHeader(headersubright);

		headersubleft.setValues(reverseArray(columnTitles), textColors, "0", false);
		headersubright.setValues(columnTitles, textColors, "0", true);

		setHeaderLayoutParams(headersubleft, headersubright);

		leftContentsContainer.addView(headersubleft);
		rightContentsContainer.addView(headersubright);

		bindHeaderListeners();
		bindItemClickListeners();

	}

	/**
	 * clearArrow("left") clears the right side and clearArrow("right") clears the left side, so
	 * the two calls together cover all four headers before each header resets its own state.
	 */
	public void initParam() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27812, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		sortOrder = 1;
		sortId = "280";
		clearArrow("left");
		clearArrow("right");
		leftHeader.initParam();
		rightHeader.initParam();
		headersubright.initParam();
		headersubleft.initParam();
	}


	/**
	 * 主题切换
	 */
	public void notifyThemeChange() {
		// Colors are rebuilt first so the headers, the floating view and the refilled rows all use
		// the new theme. scrollColumns(0, 0) then calls itemScrollBy with 0 on both lists.
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27796, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		initColors();
		if(leftHeader != null && rightHeader != null) {
			// 刷新header列表
			leftHeader.clearView();
			rightHeader.clearView();
			leftHeader.setValues(reverseArray(columnTitles), textColors, "0", false);
			rightHeader.setValues(columnTitles, textColors, "0", true);
		}
		if(subTitleFloatView != null) {
			iniFloatView(subTitleFloatView);
		}
		if(fixedContainer != null) {
			fixedContainer.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_tips_text_color));
		}
		if(fixedTitleView != null) {
			fixedTitleView.setTextColor(SkinManager.getInstance().getColor(R.color.option_zhixingjia_text));
		}
		if(model != null) {
			fillData(model);
		}
		if(touchHandler != null) {
			touchHandler.scrollColumns(0, 0);
		}
	}

	/**
	 * Runs after the children are inflated. The Handler has no looper argument, so it binds to the
	 * looper of the thread that inflates the view. Both sides share the same child ids, so every
	 * lookup is scoped to its own container. The left side is right-aligned and the right side
	 * left-aligned, so both grow outward from the fixed column. The lists must be found before
	 * createFloatView and the listener binding.
	 */
	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27795, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();

		handler = new Handler();// 和主线程一个handler

		fixedContainer = (LinearLayout) findViewById(R.id.fixedcontents);
		initFixedTitle(fixedContainer);


		LinearLayout leftContentsContainer = (LinearLayout) findViewById(R.id.leftcontents);
		leftHeader = (DragableListViewItemVerticalClick) leftContentsContainer.findViewById(R.id.head_dragable);
		LinearLayout rightContentsContainer = (LinearLayout) findViewById(R.id.rightcontents);
		rightHeader = (DragableListViewItemVerticalClick) rightContentsContainer.findViewById(R.id.head_dragable);

		leftListView = (ColumnDragableListViewExtSort) leftContentsContainer.findViewById(R.id.listViewDragable);
		rightListView = (ColumnDragableListViewExtSort) rightContentsContainer.findViewById(R.id.listViewDragable);

		// 给表格填充header
		leftListView.setListHeader(leftHeader);
		rightListView.setListHeader(rightHeader);

		// 设置表头的列名
		leftHeader.setValues(reverseArray(columnTitles), textColors, "0", false);
		rightHeader.setValues(columnTitles, textColors, "0", true);

		// 设置表头的布局参数
		setHeaderLayoutParams(leftHeader, rightHeader);

		leftAdapter = new SimpleMyAdapter(getContext(), itemLayoutId);
		rightAdapter = new SimpleMyAdapter(getContext(), itemLayoutId);

		leftListView.setAdapter(leftAdapter);
		rightListView.setAdapter(rightAdapter);
		leftListView.isLeft = true;
		rightListView.isLeft = false;
		leftListView.fixedWidth = 95f;
		rightListView.fixedWidth = 95f;

        leftHeader.contentColumn.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		rightHeader.contentColumn.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

		LinearLayout leftList = (LinearLayout) leftContentsContainer.findViewById(com.evtanix.form.R.id.list);
		LinearLayout rightList = (LinearLayout) rightContentsContainer.findViewById(com.evtanix.form.R.id.list);
		leftList.setGravity(Gravity.RIGHT);
		rightList.setGravity(Gravity.LEFT);

		createFloatView();//悬浮

		bindHeaderListeners();
		bindItemClickListeners();
	}


	/**
	 * super runs first. Once handleTouchEvent2 sees a horizontal drag, this returns true so the
	 * rest of the gesture comes to onTouchEvent, and it asks the parent not to intercept, so a
	 * vertically scrolling parent cannot take the drag over.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 27798, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		Log.info("testTouchEvent", "onInterceptTouchEvent" + "()" + " action:" + ev.getAction() + ",x:" + ev.getX() + ",y:" + ev.getY());
		boolean superResult = super.onInterceptTouchEvent(ev);
		// 交给子控件后再消费
		if (touchHandler.handleTouchEvent2(ev)) {
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		}
		return superResult;
	}

	/**
	 * Always returns true, so this view keeps getting the rest of a gesture that reaches it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 27799, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		Log.info("testTouchEvent", "onTouchEvent" + "()" + " action:" + event.getAction() + ",x:" + event.getX() + ",y:" + event.getY());
		super.onTouchEvent(event);
		touchHandler.handleTouchEvent2(event);
		return true;
	}

	/**
	 * 左右两侧列表的横向拖动处理
	 */
	public class TouchEventHandler {
		/**
		 * Holds per-gesture state (down point, last x, drag flag, velocity tracker) that persists
		 * between the events of one gesture. Both touch callbacks share one instance.
		 */
		public static ChangeQuickRedirect changeQuickRedirect;
		private int touchSlop;
		/**
		 * In pixels per second, because velocity is computed over a 1000 ms unit.
		 */
		protected static final int minFlingVelocity = 500; // 最低认定为fling的速度
		private float downX;
		private float downY;
		private float lastX;
		private boolean isDragging;
		private static final int DIRECTION_LEFT = 1;
		private static final int DIRECTION_RIGHT = 2;

		private VelocityTracker velocityTracker;

		public TouchEventHandler() {
			touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		}

		/**
		 * 拖动
		 */
		private void scrollColumns(int deltaX, int deltaY) {
			// Mirrors the delta: a positive deltaX moves the right list forward and the left list
			// back by the same amount. deltaY is ignored.
			if (PatchProxy.proxy(new Object[]{Integer.valueOf(deltaX), Integer.valueOf(deltaY)}, this, changeQuickRedirect, false, 27822, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
				return;
			}
			leftListView.itemScrollBy(-deltaX, false);
			rightListView.itemScrollBy(deltaX, false);
		}

		/**
		 * 按速度 fling，左侧取反
		 *
		 * @param xVelocity
		 */
		private void flingColumns(int xVelocity) {
			// The left list gets the negated velocity, matching the mirroring in scrollColumns.
			if (PatchProxy.proxy(new Object[]{Integer.valueOf(xVelocity)}, this, changeQuickRedirect, false, 27824, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
				return;
			}
			leftListView.fling(-xVelocity);

			rightListView.fling(xVelocity);
		}

		/**
		 * 松指
		 */
		private void snapColumns() {
			// Called when a drag ends too slowly to fling, so each list snaps to a column position
			// on its own.
			if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27823, new Class[]{}, Void.TYPE).isSupported) {
				return;
			}
			leftListView.snapToColumnDestination();
			rightListView.snapToColumnDestination();
		}

		/**
		 * Returns true while a horizontal drag is in progress; the intercept and touch callbacks
		 * use this to decide who owns the gesture.
		 */
		boolean handleTouchEvent2(MotionEvent event) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 27821, new Class[]{MotionEvent.class}, Boolean.TYPE);
			if (proxyResult.isSupported) {
				return (Boolean) proxyResult.result;
			}
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			}
			velocityTracker.addMovement(event);

			int action = event.getAction();
			float xf = event.getX();
			float yf = event.getY();
			Log.info("testTouchEvent", "handleTouchEvent() action:" + action + ",x:" + xf + ",y:" + yf);
			switch (action) {
				// A new touch stops any running fling and resets the drag state to the down point.
				case MotionEvent.ACTION_DOWN:
					leftListView.stopFling();
					rightListView.stopFling();
					isDragging = false;
					lastX = xf;
					downX = xf;
					downY = yf;
					break;
				case MotionEvent.ACTION_MOVE:
					int xdf = (int) Math.abs(xf - downX); // 移动的 x 距离
					int ydf = (int) Math.abs(yf - downY); // 移动的 y 距离
					// For example, with touchSlop 8, dx 20 and dy 9, the test 20 > 8 and 20 > 18
					// passes, so this is a drag; dy 11 fails it because 20 > 22 is false. Once
					// set, the flag stays true until UP or CANCEL.
					if ((xdf > touchSlop) && (xdf > ydf * 2))
						// 判定为 X 轴拖动
						isDragging = true;
					// Both lists get the same direction constant. An x equal to lastX counts as
					// leftward.
					if (isDragging) {
						// 判断 X 轴拖动方向
						if (xf > lastX) {
							//原始方向 向右
							leftListView.setDirection(DIRECTION_RIGHT);
							rightListView.setDirection(DIRECTION_RIGHT);
						} else {
							leftListView.setDirection(DIRECTION_LEFT);
							rightListView.setDirection(DIRECTION_LEFT);
						}
						// Positive when the finger moves left. For example, lastX 100 and xf 110
						// give -10, a rightward move.
						int xDiff = (int) (lastX - xf);
						lastX = xf;
						if (xDiff < 0) {
							// 向右拖动 左侧右滑 右侧左滑
							int rightScrollX = rightListView.getMoveItemScrollX();
							int leftScrollX = leftListView.getMoveItemScrollX();
							// 如果左侧/右侧已经滑到边界了，等于0
							if (rightScrollX > 0 && leftScrollX < 0) {
								//两者拿一个小的
								int finalScrollX = Math.max(Math.max(leftScrollX, xDiff), -rightScrollX);
								scrollColumns(finalScrollX, 0);
							}
						} else if (xDiff > 0) {
							// Moves by the smallest of the right list's available room, the left
							// list's remaining room (total plus current offset) and xDiff. For
							// example, right 40, left 100 + (-80) = 20 and xDiff 30 scroll by 20.
							int rightAvailableLength = rightListView.getAvailableToScroll();
							int leftAvailableLength = leftListView.getTotalToScroll() + leftListView.getMoveItemScrollX();
							if (rightAvailableLength > 0 && leftAvailableLength > 0) {
								int scrollX = Math.min(rightAvailableLength, Math.min(leftAvailableLength, xDiff));
								scrollColumns(scrollX, 0);
							}
						}
					}


					break;
				case MotionEvent.ACTION_UP:
					// On release, velocity is measured in px/s. Below 500 the lists snap;
					// otherwise they fling with the negated velocity, which follows the same sign
					// rule as xDiff. The tracker is recycled only when a drag ends here.
					scrollColumns(0, 0);
					if (isDragging) {
						velocityTracker.computeCurrentVelocity(1000);//计算速度

						int xVelocity = (int) velocityTracker.getXVelocity();
						if (Math.abs(xVelocity) < minFlingVelocity) {
							// 不足以 fling
							snapColumns();
						} else {
							flingColumns(-xVelocity);
						}
						if (velocityTracker != null) {
							velocityTracker.recycle();
							velocityTracker = null;
						}
						isDragging = false;
						// Rewriting the action means any later handling of this same event object
						// sees a cancel instead of an up, so releasing a drag is not delivered as
						// a tap.
						event.setAction(MotionEvent.ACTION_CANCEL);
						return true;
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					// Drops the drag flag; the tracker is kept and reused on the next gesture.
					isDragging = false;
					break;
			}
			return isDragging;
		}
	}

	/**
	 * 请求数据的参数
	 *
	 * @param sortindex     排序index
	 */
	@Override
	public void requestSort(String id, int sortindex, int sortorder) {
		// Any id containing "left", including "leftsub", sorts the left side, using
		// idsLeft[sortindex] and the reversed titles; "right" works the same way with idsRight and
		// the normal titles. The arrow is set on the other header of that side: a tap on "left"
		// sets it on headersubleft, and a tap on "leftsub" sets it on leftHeader. An unknown id
		// leaves auxLabels empty, so nothing is reported.
		if (PatchProxy.proxy(new Object[]{id, Integer.valueOf(sortindex), Integer.valueOf(sortorder)}, this, changeQuickRedirect, false, 27810, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		String[] auxLabels = new String[]{}; //辅助Label
		String itemType = "";   //类型
		if (id != null && (id.contains("left"))) {
			itemType = getContext().getString(R.string.ifind_string_option_rengou);
			auxLabels = reverseArray(columnTitles);

			String sortType = String.valueOf(idsLeft[sortindex]);
			onListener.onColumnSort("left", index, sortType, sortorder);

			if (id.equals("left")) {
				headersubleft.setCompoundDrawables(sortindex, sortorder);
			} else {
				leftHeader.setCompoundDrawables(sortindex, sortorder);
			}

		} else if (id != null && (id.contains("right"))) {
			itemType = getContext().getString(R.string.ifind_string_option_rengu);
			auxLabels = columnTitles;

			String sortType = String.valueOf(idsRight[sortindex]);
			onListener.onColumnSort("right", index, sortType, sortorder);

			if (id.equals("right")) {
				headersubright.setCompoundDrawables(sortindex, sortorder);
			} else {
				rightHeader.setCompoundDrawables(sortindex, sortorder);
			}

		}

		// Sends the click report only when sortindex names an existing title.
		if (sortindex >= 0 && sortindex < auxLabels.length) {
			String itemName = auxLabels[sortindex];   //列名
			//cbas点击上报
			new NewCBASBuilder()
					.addParam("type", itemType)
					.addParam("itemName", itemName)
					.send("marketQiQuan_QiQuan_headerSort", Action.CLICK, false);
		}
	}

	public void setSortid(String sortid) {
		sortId = sortid;
	}

	public void setSortorder(int sortorder) {
		sortOrder = sortorder;
	}

	/**
	 * Uses the right header's scroll offset as the reference. If the right list differs, both
	 * lists scroll by that offset, with the left list negated. For example, header 120 and list 0
	 * move the right list by +120 and the left list by -120. needSync is cleared either way.
	 */
	public void syncLeftAndRightScroll() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27801, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}

		View rightHeaderScrollableView = rightHeader.getScrollableView();
		int rightHeaderScrollX = 0;
		if (rightHeaderScrollableView != null) {
			rightHeaderScrollX = rightHeaderScrollableView.getScrollX();
		}

		int rightMoveItemScrollX = rightListView.getMoveItemScrollX();
		if (rightHeaderScrollX != rightMoveItemScrollX) {
			leftListView.itemScrollBy(-rightHeaderScrollX, true);
			rightListView.itemScrollBy(rightHeaderScrollX, true);
		}

		needSync = false;

	}


	/**
	 * 左右侧联动
	 *
	 * @param left
	 */
	public void syncScroll(boolean left) {
		// With left true, the left list moves by -min(its total room, the right list's offset);
		// for example, right offset 50 and left total 200 move the left list by -50. Otherwise the
		// right list moves by the smaller absolute value of the left offset and the right total.
		if (PatchProxy.proxy(new Object[]{Byte.valueOf(left ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27800, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (left) {
			int rightMoveItemScrollX = rightListView.getMoveItemScrollX();
			int leftTotalScrollX = leftListView.getTotalToScroll();
			int deltaX = Math.min(leftTotalScrollX, rightMoveItemScrollX);
			leftListView.itemScrollBy(-deltaX, true);
		} else {
			int leftMoveItemScrollX = leftListView.getMoveItemScrollX();
			int rightTotalScrollX = rightListView.getTotalToScroll();
			int deltaX = Math.min(Math.abs(leftMoveItemScrollX), Math.abs(rightTotalScrollX));
			rightListView.itemScrollBy(deltaX, true);
		}
	}

	public void setStockType(IStockType.TTOFstockType stockType) {
		this.stockType = stockType;
	}

	/**
	 * Returns null for anything that is not a StuffTableStruct, when ids is null, or when there
	 * are no base names. Both sides use idsLeft.length - 3 columns; for example, 8 left ids give 5
	 * columns. Cells with no data stay null with color 0. Row reads stop at the shorter of the
	 * data and color arrays.
	 */
	public ColumnDragableTType.AndroidColumnDragableTableTTypeModel parseReceiveData(StuffBaseStruct stuffTableStruct) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stuffTableStruct}, this, changeQuickRedirect, false, 27816, new Class[]{StuffBaseStruct.class}, ColumnDragableTType.AndroidColumnDragableTableTTypeModel.class);
		if (proxyResult.isSupported) {
			return (ColumnDragableTType.AndroidColumnDragableTableTTypeModel) proxyResult.result;
		}

		if (stuffTableStruct == null || !(stuffTableStruct instanceof StuffTableStruct)) {
			return null;
		}
		if (ids == null) {
			return null;
		}

		StuffTableStruct model = (StuffTableStruct) stuffTableStruct;
		int row = model.getRow();
		int column = model.getCol();

		int length =  idsLeft.length-3;
		String[][] valuesRight = new String[row][length];
		int[][] colorsRight = new int[row][length];
		List stockNameRight = new List();
		List stockCodeRight = new List();
		List stockHexinCodeRight = new List();
		ArrayList<String> fixedColumn = new ArrayList<>();

		String[][] valuesLeft = new String[row][length];
		int[][] colorsLeft = new int[row][length];
		List stockNameLeft = new List();
		List stockCodeLeft = new List();
		List stockHexinCodeLeft = new List();
		List stockMarketId = new List();
		List templateList = new List();



		for (int i = 0; i < length; i++) {
			if(i>=idsLeft.length) break;
			int id = idsLeft[i];

			String[] dataArray = model.getData(id);

			boolean needKeeplenElevent = false;
			if(keepIdsLeft!=null&&!keepIdsLeft.isEmpty()){
				needKeeplenElevent = keepIdsLeft.contains(id);
			}


			int[] colorArray = model.getDataColor(id);
			if (dataArray != null && colorArray != null) {
				for (int j = 0; j < row; j++) {
					if(j>=dataArray.length||j>=colorArray.length) break;
					// Rounds only kept ids when keepNum is 0 or more; all other values are copied
					// as they are.
					if(needKeeplenElevent&&keepNum>=0){
						valuesLeft[j][i] = DataUnitUtils.INSTANCE.roundStringValue(keepNum, dataArray[j], RoundingMode.HALF_UP);
					}else {
						valuesLeft[j][i] = dataArray[j];
					}
					colorsLeft[j][i] = colorArray[j];
				}
			}
		}

		for (int i = 0; i < length; i++) {
			if(i>=idsRight.length) break;
			int id = idsRight[i];
			String[] dataArray = model.getData(id);
			int[] colorArray = model.getDataColor(id);

			boolean needKeeplenElevent = false;
			if(keepIdsRight!=null&&!keepIdsRight.isEmpty()){
				needKeeplenElevent = keepIdsRight.contains( id);
			}
			if (dataArray != null && colorArray != null) {
				for (int j = 0; j < row; j++) {
					if(j>=dataArray.length||j>=colorArray.length) break;
					if(needKeeplenElevent&&keepNum>=0){
						valuesRight[j][i] = DataUnitUtils.INSTANCE.roundStringValue(keepNum, dataArray[j], RoundingMode.HALF_UP);
					}else {
						valuesRight[j][i] = dataArray[j];
					}
					colorsRight[j][i] = colorArray[j];
				}
			}
		}



		//id为55的数据
		String[] C_BaseStockNames = model.getData(55);
		//id为4的数据
		String[] C_BaseStockCode = model.getData(4);
		//id为36018的数据
		String[] stockHexinCodes = model.getData(36018);

		String[] stockNames = model.getData(35003);
		String[] stockCodes = model.getData(35001);
		String[] stockHexinCodesRight = model.getData(36020);
		String[] stockMarketIds = model.getData(36103);
		String[] templates = model.getData(35036);

		String[] fixColumns = model.getData(280);
		// The base-name array sets the row count, and every other per-row array is read at the
		// same index i. Missing code arrays add "" so the lists keep one entry per row, while
		// templates are added only where present. One market-id list is shared by both sides of
		// the model.
		if (C_BaseStockNames != null) {
			for (int i = 0; i < C_BaseStockNames.length; i++) {
				stockNameLeft.add(C_BaseStockNames[i]);
				stockCodeLeft.add(C_BaseStockCode[i]);
				stockNameRight.add(stockNames[i]);
				stockCodeRight.add(stockCodes[i]);
				stockMarketId.add(stockMarketIds[i]);

				if(templates!=null&&templates.length>i){
					templateList.add(templates[i]);
				}

				if(keepNum>=0){
					fixedColumn.add(DataUnitUtils.INSTANCE.roundStringValue(keepNum, fixColumns[i], RoundingMode.HALF_UP));
				}else {
					fixedColumn.add(fixColumns[i]);
				}


				if (stockHexinCodes != null) {

					stockHexinCodeLeft.add(stockHexinCodes[i]);
				} else {
					stockHexinCodeLeft.add("");
				}

				if (stockHexinCodesRight != null) {

					stockHexinCodeRight.add(stockHexinCodesRight[i]);
				} else {
					stockHexinCodeRight.add("");
				}

			}

			AndroidColumnDragableTableTTypeModel androidModel = new AndroidColumnDragableTableTTypeModel();
			androidModel.valuesRight = valuesRight;
			androidModel.colorsRight = colorsRight;
			androidModel.stockNameRight = stockNameRight;
			androidModel.stockCodeRight = stockCodeRight;

			androidModel.stockHexinCodeRight = stockHexinCodeRight;
			androidModel.stockMarketIdRight = stockMarketId;


			androidModel.valuesLeft = valuesLeft;
			androidModel.colorsLeft = colorsLeft;
			androidModel.stockNameLeft = stockNameLeft;
			androidModel.stockHexinCodeLeft = stockHexinCodeLeft;
			androidModel.stockCodeLeft = stockCodeLeft;
			androidModel.stockMarketIdLeft = stockMarketId;

			androidModel.fixedColumn = fixedColumn;
			androidModel.setTemplateList(templateList);
			return androidModel;
		}

		return null;
	}

	/**
	 * Parses on the caller's thread, then sets the model and renders on the handler's thread. A
	 * failed parse still replaces model with null before clearData runs.
	 */
	public void refreshPage(final StuffBaseStruct stuffTableStruct) {
		if (PatchProxy.proxy(new Object[]{stuffTableStruct}, this, changeQuickRedirect, false, 27808, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
			return;
		}

		final AndroidColumnDragableTableTTypeModel parsed = parseReceiveData(stuffTableStruct);

		handler.post(new Runnable() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27819, new Class[]{}, Void.TYPE).isSupported) {
					return;
				}
				model = parsed;
				if (parsed != null) {
					fillData(parsed);
				} else {
					// 请求失败（例如没有返回值），则把列表数据清空。
					clearData();
				}
			}
		});
	}


	/**
	 * Holds one parsed snapshot: values and colors are indexed [row][column] for each side, and
	 * each stock list has one entry per row that openStockDetail passes on. It is an inner class,
	 * so parseReceiveData creates instances tied to this view.
	 */
	public class AndroidColumnDragableTableTTypeModel {

		public static ChangeQuickRedirect changeQuickRedirect;
		protected String[][] valuesRight;
		protected int[][] colorsRight;

		private List stockNameRight;
		private List stockCodeRight;
		private List stockHexinCodeRight;
		private List stockMarketIdRight;
		private ArrayList<String> fixedColumn;

		protected String[][] valuesLeft;
		protected int[][] colorsLeft;
		private List stockNameLeft;
		private List stockCodeLeft;
		private List stockHexinCodeLeft;
		private List stockMarketIdLeft;
		private List templateList ;

 
		public void setValuesRight(String[][] valuesRight)
		{
			this.valuesRight = valuesRight;
		}
		public void setStockHexinCodeRight(List stockHexinCodeRight)
		{
			this.stockHexinCodeRight = stockHexinCodeRight;
		}
		public void setStockCodeRight(List stockCodeRight)
		{
			this.stockCodeRight = stockCodeRight;
		}
		public void setStockNameRight(List stockNameRight)
		{
			this.stockNameRight = stockNameRight;
		}

		public void setValuesLeft(String[][] valuesLeft)
		{
			this.valuesLeft = valuesLeft;
		}
		public void setStockHexinCodeLeft(List stockHexinCodeLeft)
		{
			this.stockHexinCodeLeft = stockHexinCodeLeft;
		}
		public void setStockCodeLeft(List stockCodeLeft)
		{
			this.stockCodeLeft = stockCodeLeft;
		}

		public void setFixedColumn(ArrayList<String> fixedColumn)
		{
			this.fixedColumn = fixedColumn;
		}
		public void setTemplateList(List templateList) { this.templateList = templateList; }
		public void setStockNameLeft(List stockNameLeft)
		{
			this.stockNameLeft = stockNameLeft;
		}

		public void setColorsRight(int[][] colorsRight)
		{
			this.colorsRight = colorsRight;
		}
		public void setStockMarketIdLeft(List stockMarketIdLeft)
		{
			this.stockMarketIdLeft = stockMarketIdLeft;
		}
		public void setStockMarketIdRight(List stockMarketIdRight)

		{
			this.stockMarketIdRight = stockMarketIdRight;
		}


		public void setColorsLeft(int[][] colorsLeft)
		{
			this.colorsLeft = colorsLeft;
		}

		public int[][] getColorsRight()
		{
			return colorsRight;
		}

		public List getStockHexinCodeRight()
		{
			return stockHexinCodeRight;
		}
		public List getTemplateList() { return templateList; }
		public List getStockCodeRight()
		{
			return stockCodeRight;
		}

		public List getStockNameRight()
		{
			return stockNameRight;
		}

		public String[][] getValuesRight()
		{
			return valuesRight;
		}

		public int[][] getColorsLeft()
		{
			return colorsLeft;
		}


		public List getStockHexinCodeLeft()
		{
			return stockHexinCodeLeft;
		}

		public List getStockCodeLeft()
		{
			return stockCodeLeft;
		}


		public List getStockNameLeft()
		{
			return stockNameLeft;
		}
		public ArrayList<String> getFixedColumn()
		{
			return fixedColumn;
		}
		public String[][] getValuesLeft()
		{
			return valuesLeft;
		}

		public List getStockMarketIdLeft()
		{
			return stockMarketIdLeft;
		}

		public List getStockMarketIdRight()
		{
			return stockMarketIdRight;
		}

	}

	/**
	 * requestSort calls this with "left" or "right", the view's index field and the tapped
	 * column's id from idsLeft or idsRight, turned into a string.
	 */
	public interface ColumnDragableOnListener {
		/**
		 * 排序后的回调
		 * @param columnDragType 左(left)右(right)部分列表
		 * @param index 当前index
		 * @param sortId 排序列的id
		 * @param order 排序方式
		 */
		public void onColumnSort(String columnDragType, int index,String sortId, int order);
	}
}
