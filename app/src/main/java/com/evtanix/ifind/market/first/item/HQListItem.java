/*
 * Builds one row of a quote list and opens the stock's detail page on tap. buildView reuses a
 * row's ViewHolderList when it can, or inflates a new row. It reads name, code, price and change
 * fields from the HQDataModel held by mModel, choosing the field ids from extData "showIds" when
 * that list has four entries. A market tag image is picked from the stock code, the market id and
 * stockType, which setStockType must set before rows are built. On tap, the row's data becomes an
 * EQGotoParam. Bond-page events and analytics events are sent, then a goto action is dispatched
 * through HxModuleManager.
 */
package com.evtanix.ifind.market.first.item;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.android.component.hangqingcenter.HQDataModel;
import com.evtanix.android.ui.frameworkjson.model.HxViewModel;
import com.evtanix.android.ui.frameworkjson.model.JsonViewModel;
import com.evtanix.android.ui.frameworkjson.view.BaseViewItem;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.textview.DigitalTextView;
import com.evtanix.hxcbas.NewCBASUtil;
import com.evtanix.hxcbas.model.CBASVersionType;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.market.first.model.HQViewModel;
import com.evtanix.ifind.market.manager.DefalutTemlateSelectedManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.quotes.core.StockInfoUtils;

import java.util.ArrayList;

/**
 * 股票简单列表
 */
public class HQListItem extends BaseViewItem {

	/**
	 * Set by setStockType and read only by the logo chain in buildView. The default 0 matches none
	 * of the values 2, 4, 1048576 or 7 that the chain tests.
	 */
	private int stockType;

	public HQListItem(){

	}

	/**
	 * Stores the model and context that buildView reads. mContext must be an Activity, because
	 * buildView casts it to one in order to inflate rows.
	 */
	public HQListItem(Context context, HxViewModel model){
		mModel = model;
		mContext = context;
	}

	/**
	 * 是否为债券板块
	 * @param ids 板块
	 * @return 是否是债券
	 */
	private boolean isBondTemplate(String ids){
		return DefalutTemlateSelectedManager.isFundTemplate(ids) ||
				"h_bond".equals(ids) ||
				"s_bond".equals(ids);
	}

	private void sendBondHqsyEvent(EQBasicStockInfo info) {

		if (info == null) {
			return;
		}
		// The checks run in order and each match returns, so a tap sends at most one bond event.
		// The isBond test wins even when the market is "19" or "35".
		if (StockInfoManager.getInstance().isBond(info.mStockCode, info.mHexinCode)) {
			HxModuleManager.getInstance().dispatch("ifind",
					new ModuleEvent(4098, "af_interbank_hqsy"));
			return;
		}

		if (info.mMarket != null && info.mMarket.equals("19")) {
			HxModuleManager.getInstance().dispatch("ifind",
					new ModuleEvent(4098, "af_shbond_hqsy"));
			return;
		}

		if (info.mMarket != null && info.mMarket.equals("35")) {
			HxModuleManager.getInstance().dispatch("ifind",
					new ModuleEvent(4098, "af_szbond_hqsy"));
		}
	}

	/**
	 * 调整涨幅布局
	 */
	private void adjustRisePercentLayout(View root) {

		View richLayout = root.findViewById(R.id.risepercent);

		if (null == richLayout) {
			return;
		}

		// Widens the change column only when extData holds a Boolean true under "isLongFixColumn".
		// A missing key, a non-Boolean value or false all leave the layout width unchanged.
		if (extData != null && (extData.get("isLongFixColumn") instanceof Boolean) && ((Boolean) extData.get("isLongFixColumn"))) {

			RelativeLayout.LayoutParams pxLp = (RelativeLayout.LayoutParams) richLayout.getLayoutParams();
			pxLp.width = mContext.getResources().getDimensionPixelOffset(R.dimen.DP_95);
			richLayout.setLayoutParams(pxLp);
		}
	}

	// convertView即recyclerview的postion的view，可以根据instance判断是否为复用，如利用复用的依次：1：判断是否null  2：判断tag的instance是否自定义的viewholder

	/**
	 *
	 * @param convertView 可复用view实例,可为null
	 * @param groupPosition 第几组
	 * @param childPosition 第基组第几项(和IViewItem扩展的不同，这个用于支持列表嵌套第二层)
	 * @return 返回被创建的View，不能返回null
	 */
	@Override
	public View buildView(View convertView, int groupPosition, final int childPosition) {
		View viewList = null;
		ViewHolderList viewHolderList = null;
		if (convertView != null && convertView.getTag() instanceof ViewHolderList) {
			viewHolderList = (ViewHolderList) convertView.getTag();
			viewList = convertView;
		} else {

			LayoutInflater lay = ((Activity) mContext).getLayoutInflater();
			viewList = lay.inflate(R.layout.hushen_listview_item, null, false);
			viewList.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelOffset(R.dimen.DP_48)));

			// Runs only when a row is first inflated, so a recycled row keeps the change-column
			// width it was built with.
			adjustRisePercentLayout(viewList);
			viewHolderList = new ViewHolderList();
			viewHolderList.background = viewList.findViewById(R.id.backid);
			viewHolderList.stockName = (DigitalTextView) viewList.findViewById(R.id.stockname);
			viewHolderList.stockCode = (DigitalTextView) viewList.findViewById(R.id.stockcode);
			viewHolderList.price = (DigitalTextView) viewList.findViewById(R.id.price);
			viewHolderList.risePercent = (DigitalTextView) viewList.findViewById(R.id.risepercent);
			viewHolderList.divider = viewList.findViewById(R.id.list_divider);
			viewHolderList.marketLogo = (ImageView) viewList.findViewById(R.id.stock_market_logo);
			// The holder is stored in the tag so that a later call can recognise and reuse this
			// row through the instanceof check above.
			viewList.setTag(viewHolderList);
		}
		// The listener is replaced on every bind because childPosition is captured here; otherwise
		// a recycled row would open the stock it showed before.
		viewList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The data is read at tap time, not bind time, so the tap uses the model's current
				// contents for this position.
				HQDataModel model = (HQDataModel) mModel.getData();
				String stockName = model.getValueById(childPosition, 55);
				String stockCode = model.getValueById(childPosition, 4);
				String marketId = null;
				// The bounds check keeps marketId null when the array is missing or shorter than
				// the position, and the stock info is then built without a market.
				if (model.marketId != null && model.marketId.length > childPosition) {
					marketId = model.marketId[childPosition];
				}
				EQAction action = new EQGotoFrameAction(1, 5233, false);
				EQBasicStockInfo info = new EQBasicStockInfo(stockName, stockCode, marketId);
				info.mHexinCode = model.getValueById(childPosition, 36018);
				info.template = model.getValueById(childPosition, 35036);
				info.templateExt = model.getValueById(childPosition, 35037);
				if (marketId != null) {
					info.setmMarket(marketId);
				}
				//行情首页跳转固收八页，需要行情首页跳转使用的cbas
				sendBondHqsyEvent(info);
				EQGotoParam para = new EQGotoParam(1, info);
				JsonViewModel jsonVModel = mModel.getJsonModel();
				String templateTitle = null;

				if (jsonVModel != null) {
					String title = jsonVModel.getTitle();
					String key = title;
					Object extValue = jsonVModel.getExtValue("key");
					// A non-empty String under ext key "key" replaces the list title as the lookup
					// key. The title itself is still passed to reportStockClick below.
					if (extValue instanceof String && !TextUtils.isEmpty((String) extValue)) {
						key = (String) extValue;
					}
					templateTitle = DefalutTemlateSelectedManager.getTemplateByTitle(key);
					//把模版存放到hxbundle,固收不存放;是股票模版切没有在eq中指定模板，则直接使用ts传过来的值
					if (!DefalutTemlateSelectedManager.isFundTemplate(templateTitle)) {
						//把key值放入到hxb中;
						DefalutTemlateSelectedManager.setDefaultFrameId(para, key, 0);
					}

					//cbas 记录;
					Object okey = jsonVModel.getExtValue("clickStr");
					if (okey instanceof String) {
						String tempCbasKey = (String) okey;
						String oldCbasKey = NewCBASUtil.Companion.getInstance().parseCbasId(tempCbasKey, CBASVersionType.OLD);
						if (!TextUtils.isEmpty(oldCbasKey)) {
							// The old-style key gets the 1-based row appended. For example, key
							// "k" at childPosition 2 is sent as "k3" with frame id 5233, the same
							// id the goto action uses.
							CBASUtil.sendCbasWithOptions(oldCbasKey + (childPosition + 1), 5233, null, true, true);
						}
						String newCbasKey = NewCBASUtil.Companion.getInstance().parseCbasId(tempCbasKey, CBASVersionType.NEW);
						if (!TextUtils.isEmpty(newCbasKey)) {
							// String.valueOf turns a missing "itemClickStr" into the text "null",
							// so the reported id would then end in "_null".
							String itemClickStr = String.valueOf(jsonVModel.getExtValue("itemClickStr"));
							StockInfoUtils.INSTANCE.reportStockClick(info, newCbasKey + "_" + itemClickStr, childPosition, title);
						}
					}
				}

				// The index must be set before applyExtras and setParam, and the event is
				// dispatched last, after the param is complete.
				para.index = HQViewModel.saveTitleLabelListStruct(model, childPosition, groupPosition, para, templateTitle);
				para.applyExtras();
				action.setParam(para);
				HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, action));
			}
		});
		HQDataModel marketModel = (HQDataModel) mModel.getData();
		int[] showIds = null;
		if (extData != null && extData.get("showIds") != null) {
			// The values arrive as Doubles from the parsed extData. Any list size other than
			// exactly four keeps the default ids; for example, [55.0, 36018.0, 10.0, 34818.0]
			// becomes {55, 36018, 10, 34818}.
			ArrayList<Double> temp = (ArrayList<Double>) extData.get("showIds");
			if (temp.size() == 4) {
				showIds = new int[4];
				for (int i = 0; i < 4; i++) {
					showIds[i] = (int) ((double) temp.get(i));
				}
			}
		}
		//股票名称
		int nameId = 55;
		//股票代码
		int codeid = 36018;
		//股票最新价
		int priceid = 10;
		//股票涨幅
		int riseid = 34818;
		if (showIds != null && showIds.length == 4) {
			nameId = showIds[0];
			codeid = showIds[1];
			priceid = showIds[2];
			riseid = showIds[3];
		}
		// Rows at or beyond totalSize are returned without rebinding, so a recycled view keeps
		// whatever it showed before.
		if (marketModel != null && marketModel.totalSize > childPosition) {
			if (childPosition == 0) {
				// INVISIBLE rather than GONE hides the top row's divider but keeps its space, so
				// every row stays the same height.
				viewHolderList.divider.setVisibility(View.INVISIBLE);
			} else {
				viewHolderList.divider.setVisibility(View.VISIBLE);
			}

			viewHolderList.stockName.setText(marketModel.getValueById(childPosition, nameId));
			viewHolderList.stockCode.setText(marketModel.getValueById(childPosition, codeid));

			String marketId = marketModel.getMarketIdByPosition(childPosition);
			//科创板
			if (HexinUtils.isTradeModuleStock(marketModel.getValueById(childPosition, 4))) {
				Bitmap bitmap = HxThemeManager.getThemeBitmapForPage(mContext, -2
						, R.drawable.ifind_drawable_tag_kcb);
				if (bitmap != null && !bitmap.isRecycled()) {
					viewHolderList.marketLogo.setImageBitmap(bitmap);
					viewHolderList.marketLogo.setVisibility(View.VISIBLE);
				}
			//创业板
			} else if (HexinUtils.isGemStock(marketModel.getValueById(childPosition, 4), marketId)) {
				Bitmap bitmap = HxThemeManager.getThemeBitmapForPage(mContext, -2
						, R.drawable.ifind_drawable_tag_cyb);
				if (bitmap != null && !bitmap.isRecycled()) {
					viewHolderList.marketLogo.setImageBitmap(bitmap);
					viewHolderList.marketLogo.setVisibility(View.VISIBLE);
				}
			//H-股
			} else if (stockType == 2 || StockMarketUtils.isBondSubMarket(marketId)) {
				Bitmap bitmap = BitmapCacheManager.getInstance().getThemedResourceBitmap(mContext,
						-2, R.drawable.zixun_news_allday_hk, true);
				if (bitmap != null && !bitmap.isRecycled()) {
					viewHolderList.marketLogo.setImageBitmap(bitmap);
					viewHolderList.marketLogo.setVisibility(View.VISIBLE);
				}
			//美股
			} else if (stockType == 4 || StockMarketUtils.isEtfMarket(marketId)) {
				Bitmap bitmap = BitmapCacheManager.getInstance().getThemedResourceBitmap(mContext,
						-2, R.drawable.zixun_news_allday_us, true);
				if (bitmap != null && !bitmap.isRecycled()) {
					viewHolderList.marketLogo.setImageBitmap(bitmap);
					viewHolderList.marketLogo.setVisibility(View.VISIBLE);
				}
			//英股
			} else if (stockType == 1048576 || StockMarketUtils.isWarrantIssueMarket(marketId)) {
				Bitmap bitmap = BitmapCacheManager.getInstance().getThemedResourceBitmap(mContext,
						-2, R.drawable.zixun_news_allday_uk, true);
				if (bitmap != null && !bitmap.isRecycled()) {
					viewHolderList.marketLogo.setImageBitmap(bitmap);
					viewHolderList.marketLogo.setVisibility(View.VISIBLE);
				}
			//CDR
			} else if (stockType == 7){
				Bitmap bitmap = HxThemeManager.getThemeBitmapForPage(mContext, -2
						,R.drawable.ifind_drawable_tag_cdr);
				if (bitmap != null && !bitmap.isRecycled()) {
					viewHolderList.marketLogo.setImageBitmap(bitmap);
					viewHolderList.marketLogo.setVisibility(View.VISIBLE);
				}
			} else {
				viewHolderList.marketLogo.setVisibility(View.GONE);
			}
			String risePercentStr = marketModel.getValueById(childPosition, riseid);
			int color = marketModel.getColorById(childPosition, riseid);
			StringBuffer directionBuffer = new StringBuffer();
			// When field 34393 marks the stock as suspended, the delist string replaces the change
			// text, and theme colour -1 replaces the field's own colour.
			boolean isDelist =HexinUtils.isHangqingSuspended(marketModel.getValueAllById(childPosition, 34393));
			String formatChangeValue = StringUtils.formatWithSign(isDelist? HXCommonContext.getAppContext().getResources()
					.getString(R.string.ifind_string_stock_delist):risePercentStr, directionBuffer);
			viewHolderList.risePercent.setText(formatChangeValue);
			int lineColor = HxThemeManager.getNormalThemeColor(color, mContext);
			if(isDelist){
				viewHolderList.risePercent.setTextColor(HxThemeManager.getNormalThemeColor(-1, mContext));
			}else{
				viewHolderList.risePercent.setTextColor(lineColor);
			}

			String priceStr = marketModel.getValueById(childPosition, priceid);
			viewHolderList.price.setText(priceStr);
			// The price colour comes from the price field's own colour, not from the change
			// field's colour read above.
			color = marketModel.getColorById(childPosition, priceid);
			int color2 = HxThemeManager.getNormalThemeColor(color, mContext);
			viewHolderList.price.setTextColor(color2);
		}
		return viewList;
	}

	/**
	 * Caches the row's child views so that rebinding a recycled row skips findViewById.
	 */
	public static class ViewHolderList {
		DigitalTextView stockName, stockCode, price, risePercent;
		View background;
		View divider;
		ImageView marketLogo;
	}

	public void setStockType(int stockType){
		this.stockType = stockType;
	}
}
