/*
 * Shows one research-report section as a collapsible block: a label row with a title, an expand
 * icon and a "more" icon, a ListView of report rows, and optional floating and footer labels whose
 * expand icons follow this one. initViews binds the child views and the adapter and must run
 * before changeInfo, which copies the section's items into itemList and posts an adapter refresh
 * through the given Handler. onClick either toggles the list and resizes this layout by row count,
 * or opens the section's "more" page; clicks on the footer label arrive here too. Tapping a row
 * opens a frame holding the whole list and adds the row's uid to MarketStateManager's used list,
 * which the adapter reads to dim rows already read.
 */
package com.evtanix.android.component.researchReport;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.NewsListStruct;
import com.evtanix.ifind.tool.bean.NewsNodeItem;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.List;

public class ResearchReportLabelPage extends LinearLayout implements
		View.OnClickListener {

	private ImageView labelImage = null ;
	private TextView titleView = null;
	private ImageView moreImage = null;
	public ListView listView = null;
	public ListViewAdapter listViewAdapter = null;
	/**
	 * Rows built by changeInfo, in section order. After the first posted refresh the adapter holds
	 * this same list object, because setItems stores the reference rather than a copy.
	 */
	private List<ItemData> itemList = new ArrayList<ItemData>();

	/**
	 * 当前显示的栏目数据
	 */
	private ResearchReportPageData.ResearchReportSectionData sectionData = null ;

	/**
	 * 是否展开研报列表，默认为展开
	 */
	private boolean expanded = true ;

	/**
	 * 标签布局
	 */
	private LinearLayout labelLayout = null ;

	/**
	 * 列表自带标签布局
	 */
	private ResearchReportLabelView floatLabel = null  ;

	/**
	 * 列表尾部的标签布局
	 */
	private ResearchReportLabelView labelFooter = null ;

	public ResearchReportLabelPage(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ResearchReportLabelPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResearchReportLabelPage(Context context) {
		super(context);
	}

	/**
	 * 改变view视图
	 *
	 * @param sectionData
	 * @param handler
	 */
	public void changeInfo(ResearchReportPageData.ResearchReportSectionData sectionData,
			Handler handler) {
		// A null section leaves the previous rows, title and visibility untouched.
		if(sectionData == null){
			return ;
		}
		this.sectionData = sectionData;
		titleView.setText(sectionData.getName());
		labelFooter.setLabelName(sectionData.getName());
		itemList.clear();
		ResearchReportPageData.ResearchReportListItemData listItemData = new ResearchReportPageData.ResearchReportListItemData();
		int size = sectionData.listItems.size();
		// The block is made visible first, so a non-empty section shows again even after an
		// earlier empty one hid it. An empty section hides the whole block.
		setVisibility(View.VISIBLE);
		if(size == 0 ){
			setVisibility(View.GONE);
		}else if(size > 0 && size < 5){
			// Sizes the block to the label row plus one row per item. Each row is the line height
			// plus 2 px for dividers, and 2 px come off the total; e.g. a 40 px line height and 3
			// items give 42*4-2 = 166 px. Sections with five or more items keep the current layout
			// params.
			int footerHeight = (int) ((getContext().getResources().getDimension(R.dimen.table_line_height) + 2.0F)*(size+1)) - 2;
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,footerHeight);
			setLayoutParams(layoutParams);
		}
		// i runs from size down to 1, so size - i walks indices 0..size-1 in the section's own
		// order; e.g. size 3 reads items 0, 1 and 2.
		for (int i = size; i > 0; i--) {
			listItemData = sectionData.listItems.get(sectionData.listItems
					.size() - i);
			ItemData itemData = new ItemData();
			itemData.setTime(listItemData.getTime());
			itemData.setSource(listItemData.getSource());
			itemData.setContent(listItemData.getTitle());
			itemData.setDateTime(listItemData.getDateTime());
			itemData.setUrl(listItemData.getUrl());
			itemData.setUid(listItemData.getUid());
			itemList.add(itemData);
		}

		// The adapter is refreshed only through the handler. With a null handler, itemList is
		// rebuilt but no refresh is posted.
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {

					if (listViewAdapter != null) {
						listViewAdapter.setItems(itemList);
					}
				}
			});
		}
	}

	/**
	 * Must run after the layout holding these ids is inflated, and before changeInfo, which
	 * dereferences titleView and labelFooter.
	 */
	public void initViews() {
		labelImage = (ImageView) this.findViewById(com.evtanix.ifind.android.R.id.label_img);
		titleView = (TextView) this.findViewById(com.evtanix.ifind.android.R.id.label_title);
		moreImage = (ImageView) this.findViewById(com.evtanix.ifind.android.R.id.label_more);

		listView = (ListView) this.findViewById(com.evtanix.ifind.android.R.id.rep_listview) ;
		labelLayout = (LinearLayout) this.findViewById(com.evtanix.ifind.android.R.id.rep_label) ;
		labelFooter = (ResearchReportLabelView) this.findViewById(com.evtanix.ifind.android.R.id.rep_label_footer) ;
		// Sends clicks on the footer label's icons and title through this page's onClick.
		labelFooter.setLabelPage(this);
		labelImage.setOnClickListener(this);
		titleView.setOnClickListener(this);
		moreImage.setOnClickListener(this);

		listViewAdapter = new ListViewAdapter();
		listView.setAdapter(listViewAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Hands the target frame every row, not just the tapped one, along with the tapped
				// position. Each dateTime must parse as a long for Long.valueOf.
				EQAction action = new EQGotoFrameAction(1, 5219);
				NewsListStruct structInfo = new NewsListStruct();
				structInfo.selectedPosition = position;
				structInfo.pageNo = 3;
				ItemData itemData ;
				for (int i = 0 ; i < itemList.size() ; i ++){
					itemData = itemList.get(i) ;
					structInfo.addNodeItem(new NewsNodeItem(itemData.getSource(), itemData.getContent(), itemData.getUrl(), Long.valueOf(itemData.getDateTime())));
				}
				action.setParam(new EQGotoParam(19,
						structInfo));
				// Writes a stored tab selection before the jump is executed.
				SPConfig.writeInt(getContext(), "_sp_zdy_self_table", "self_selected_tab", 3) ;
				MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()),
						action);
				MiddlewareProxy.reportBehavior("research_report_item");
				// Records the tapped row's uid. getView compares uids against this used list to
				// draw rows as read.
				itemData = itemList.get(position) ;
				MarketStateManager.getUsedList().add(itemData.getUid()) ;
			}
		});
	}

	/**
	 * 展开/收起研报列表，或查看更多
	 */
	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		// The label icon and title toggle the list, whether they are tapped on this page or on the
		// footer label.
		if (id == com.evtanix.ifind.android.R.id.label_img || id == com.evtanix.ifind.android.R.id.label_title) {
			if (expanded) {
				listView.setVisibility(View.GONE);
				expanded = false;
				labelImage.setImageDrawable(SkinManager.getInstance().getDrawable(com.evtanix.form.R.drawable.research_folded));
				// The floating and footer icons change only when both have been set;
				// setFloatLabelView supplies the floating one.
				if(floatLabel != null && labelFooter != null){
					floatLabel.setImgExpand(SkinManager.getInstance().getDrawable(com.evtanix.form.R.drawable.research_folded));
					labelFooter.setImgExpand(SkinManager.getInstance().getDrawable(com.evtanix.form.R.drawable.research_folded));
				}

				// 根据listView的上下分隔线设置列表的高度大小
				int listViewHeight = (int) (getContext().getResources().getDimension(R.dimen.table_line_height) + 2.0F) ;

						// The collapsed height is a single row: the line height plus 2 px.
						LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,listViewHeight);
				this.setLayoutParams(layoutParams);
			} else {
				listView.setVisibility(View.VISIBLE);
				expanded = true;
				labelImage.setImageDrawable(SkinManager.getInstance().getDrawable(com.evtanix.form.R.drawable.research_unfold));
				if(floatLabel != null && labelFooter != null){
					floatLabel.setImgExpand(SkinManager.getInstance().getDrawable(com.evtanix.form.R.drawable.research_unfold));
					labelFooter.setImgExpand(SkinManager.getInstance().getDrawable(com.evtanix.form.R.drawable.research_unfold));
				}
				// 根据listView的上下分隔线设置列表的高度大小
				int listViewHeight = (int) ((getContext().getResources().getDimension(R.dimen.table_line_height) + 2.0F) * (Math.min(itemList.size(), 5) + 1)) - 2;

						// The expanded height counts at most 5 item rows plus the label row; e.g.
						// 8 items with a 40 px line height give 42*6-2 = 250 px.
						LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,listViewHeight);
				this.setLayoutParams(layoutParams);
			}
			MiddlewareProxy.reportBehavior("research_report_extend");
		} else if (id == com.evtanix.ifind.android.R.id.label_more) {
			// With no section, both entries stay null, but the jump still happens.
			String [] param = new String[2];
			if(sectionData != null){
				param[0] = sectionData.getName() ;
				param[1] = sectionData.getUrl() ;
			}
			MiddlewareProxy.reportCbasModel(new CbasModel("research_report_more",new CbasJumpPageModel(String.valueOf(2815))));
			EQAction action = new EQGotoFrameAction(1, 2815);
			action.setParam(new EQParam(52,
					param));
			MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
		}
	}

	/**
	 * listView 适配器
	 */
	public class ListViewAdapter extends BaseAdapter {

		/**
		 * Starts empty, so getCount is 0 until setItems runs.
		 */
		List<ItemData> items = new ArrayList<ItemData>();
		/**
		 * Fetched once when the adapter is built; getView reads it on every bind.
		 */
		List<String> readFlags = MarketStateManager.getUsedList();

		/**
		 * Keeps the passed list itself, not a copy, then redraws.
		 */
		public void setItems(List<ItemData> mlistInfo) {
			items = mlistInfo;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public View getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Used for out-of-range positions, so a recycled row shows no stale text.
		 */
		private void clearItemView(View view) {
			TextView time = (TextView) view
					.findViewById(com.evtanix.ifind.android.R.id.listview_item_time);
			time.setText("");

			TextView source = (TextView) view
					.findViewById(com.evtanix.ifind.android.R.id.listview_item_source);
			source.setText("");

			TextView content = (TextView) view
					.findViewById(com.evtanix.ifind.android.R.id.listview_item_content);
			content.setText("");
		}

		private void bindItemView(View view, String strTime, String strSource,
				String strContent , boolean bRead) {
			TextView time = (TextView) view
					.findViewById(com.evtanix.ifind.android.R.id.listview_item_time);
			time.setText(strTime);

			TextView source = (TextView) view
					.findViewById(com.evtanix.ifind.android.R.id.listview_item_source);
			source.setText(strSource);

			TextView content = (TextView) view
					.findViewById(com.evtanix.ifind.android.R.id.listview_item_content);
			content.setText(strContent + " ");
			
			// Read rows use one dimmed color for all three texts; unread rows use their own time,
			// source and content colors. Both branches set colors because convert views are
			// recycled and may still carry the other state.
			if( bRead ){
				time.setTextColor(Color.rgb(0x97, 0x97, 0x97));
				source.setTextColor(Color.rgb(0x97, 0x97, 0x97));
				content.setTextColor(Color.rgb(0x97, 0x97, 0x97));
			}
			else{
				time.setTextColor(Color.rgb(0xff, 0xff, 0xff));
				source.setTextColor(Color.rgb(0x65, 0xb6, 0xff));
				content.setTextColor(Color.rgb(0xff, 0xff, 0xff));
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						com.evtanix.ifind.android.R.layout.research_report_listview_item, null);
			}

			ItemData data;
			if (items != null && position >= 0 && position < items.size()) {
				data = items.get(position);
				boolean bRead = false ;
				for( String flag : readFlags )
				{
					// A row counts as read when its uid ends with any non-empty flag; e.g. uid
					// "A1007" matches flag "1007". Empty flags are skipped, since every string
					// ends with the empty string and they would mark all rows read.
					if( !"".equals( flag ) && data.getUid().endsWith( flag ) )
						bRead = true ;
				}
				bindItemView(convertView, data.getTime(), data.getSource(), data.getContent() , bRead);
			} else {
				clearItemView(convertView);
			}

			return convertView;
		}

	}

	/**
	 * listView item数据封装类
	 */
	public class ItemData {
		/**
		 * 内容
		 */
		private String content;
		/**
		 * The raw datetime string, parsed as a long when a row is opened. time holds the text
		 * shown in the row instead.
		 */
		private String dateTime;
		private String source;
		private String time;
		private String url;
		private String uid;

		public String getContent() {
			return content;
		}

		public String getDateTime() {
			return dateTime;
		}

		public String getSource() {
			return source;
		}

		public String getTime() {
			return time;
		}

		public String getUid() {
			return uid;
		}

		public String getUrl() {
			return url;
		}

		public void setContent(String strContent) {
			this.content = strContent;
		}

		public void setDateTime(String strDateTime) {
			this.dateTime = strDateTime;
		}

		public void setSource(String strSource) {
			this.source = strSource;
		}

		public void setTime(String strTime) {
			this.time = strTime;
		}

		public void setUid(String strUid) {
			this.uid = strUid;
		}

		public void setUrl(String strUrl) {
			this.url = strUrl;
		}

	}

	/**
	 * @return the labelFooter
	 */
	public ResearchReportLabelView getLabelFooter() {
		return labelFooter;
	}

	/**
	 * @return 得到用于显示标签的LinearLayout
	 */
	public LinearLayout getLinearLabel(){
		return labelLayout ;
	}

	/**
	 * @param floatLabelView 要设置的 floatLabelView
	 */
	public void setFloatLabelView(ResearchReportLabelView floatLabelView) {
		// The floating label whose expand icon onClick keeps in step with this page.
		this.floatLabel = floatLabelView;
	}

}
