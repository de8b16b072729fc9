/*
 * Landscape chart bottom bar: on top of the base bar's period tabs, it drives the watchlist
 * button, the jeton and draw-line buttons, the danmaku bar and a pulsing hint on the jeton image.
 * Clicks on period items become tab indexes for doTabClicked, while jeton and draw-line clicks go
 * out through OnChipButtonClickedListener. Shared state is the stock clone stockInfo2 set by
 * parseRuntimeParam, and mIsUpdateGroupClicked, which links a watchlist click to the later
 * selfStockChange callback. inits must run before initThemes or the show/hide helpers, because
 * those dereference views found there. setPageStateHolder must run before a stock param arrives,
 * because setFundsVisibility reads the holder without a null check.
 */
package com.evtanix.android.base_common_ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.DrawLineManager;
import com.evtanix.android.biz_quote.core.component.LandScapeCurvePageContainer;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.interaction.DanmakuFenshiBar;
import com.evtanix.android.biz_quote.core.component.land.FundStateHolder;
import com.evtanix.android.biz_quote.core.component.land.LandQuotePageStateHolder;
import com.evtanix.android.component.stockgroup.AddStockHxSnackBar;
import com.evtanix.android.component.stockgroup.BanKuaiModel;
import com.evtanix.android.component.stockgroup.EditItsGroupDialog;
import com.evtanix.android.component.stockgroup.StockGroupManager;
import com.evtanix.android.component.hangqing.selfstock.StockGroupToastDialog;
import com.evtanix.android.component.stockgroup.horizontal.EditGroupHorizontalDialog;
import com.evtanix.android.ui.ScreenFoldConfigure;
import com.evtanix.android.view.UnitiveCurveBottomBarItemView;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.database.SelfStockChangeListener;
import com.evtanix.quotes.core.config.NewTTOConfig;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.landevex.res.DimensHelper;
import com.landevex.utils.CommonUtils;
import com.zenvivo.b2c.android.drawline.export.DrawLineApi;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.List;

/**
 * 横屏走势图底部的页面切换栏。
 */
public class LandCurvePageBottomBar extends FenshiKlineUnitivePageBottomBar implements SelfStockChangeListener, EditItsGroupDialog.OnUpdateStockListener {

	/**
	 * 业务：
	 * 筹码按钮点击的监听接口
	 */
	OnChipButtonClickedListener chipButtonListener = null;

	public interface OnTechButtonClickedListener {
		void onTechButtonClicked(boolean isOpen);
	}

	/**
	 * 自选股刷新回调
	 *
	 * @param isAddOrRemove true 添加自选操作、false 移除自选操作
	 */
	public interface OnStockGroupUpdateListener {
		/**
		 * Called by notifyStockGroupUpdate with true after the add/remove result UI is shown, and
		 * with false when the edit-group dialog reports a change through onUpdateStock.
		 */
		void onStockGroupUpdate(boolean isAddOrRemove);
	}

	/**
	 * Shown only when the screen is not folded and the page is not landscape full screen; it
	 * carries the pulsing hint animation.
	 */
	private ImageView jetonAccessImage = null;
	private TextView jetonText;
	private AnimatorSet jetonAnimatorSet;
	/**
	 * Hint states stored under LandJetonParams.KEY_JETON_BTN_CLICKED. 0 is also the default read
	 * when nothing is stored, 1 is written each time the hint starts, and 2 is written when the
	 * button is clicked while the hint runs. Only 2 stops future hints.
	 */
	public static final int ACCESS_BTN_ANIMATOR_NOT_START = 0;
	public static final int ACCESS_BTN_NOT_CLICKED = 1;//未点击
	public static final int ACCESS_BTN_CLICKED = 2;// 已点击
	public static final int LAND_JETON_ID = 1;

	private DanmakuFenshiBar danmakuBar;

	private View landTextLayout;

	private TextView addStockGroupText;
	private View addWatchlistLayout;
	private TextView drawLineText;

	/**
	 * Clone of the stock from the last runtime param; null until one arrives, and the watchlist
	 * click does nothing while it is null.
	 */
	private EQBasicStockInfo stockInfo2;
	/**
	 * Set on every watchlist click so that only the self-stock change caused by that click shows
	 * result UI; cleared when the matching callback arrives or when the edit dialog opens instead.
	 */
	private boolean mIsUpdateGroupClicked = false;
	/**
	 * Most recently opened edit dialog, kept so onRemove can refresh it.
	 */
	private EditGroupHorizontalDialog editGroupDialog;
	private OnStockGroupUpdateListener stockGroupUpdateListener = null;

	/**
	 * Null until setPageStateHolder. The visibility helpers treat null as "not landscape full
	 * screen".
	 */
	private LandQuotePageStateHolder pageStateHolder;

	public LandCurvePageBottomBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LandCurvePageBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LandCurvePageBottomBar(Context context) {
		super(context);
	}

	/**
	 * Passed to EditGroupHorizontalDialog as its update listener; inside the anonymous snack-bar
	 * callback below, plain this would be the callback, so this accessor supplies the bar.
	 */
	public LandCurvePageBottomBar getBottomBarContext() {
		return this;
	}

	@Override
	public void inits() {
		// Base views are set up first; the lookups below depend on the inflated layout.
		super.inits();
		addStockGroupText = findViewById(R.id.tv_add_stock_group);
		addWatchlistLayout = findViewById(R.id.land_add_watchlist_layout);
		addStockGroupText.setOnClickListener(v -> onAddStockGroupClicked(v));
		// COMPLEX_UNIT_PX takes the value as raw pixels, so the size from DimensHelper is applied
		// without further sp scaling.
		addStockGroupText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.font_26));
		// Registers for self-stock changes; removeListener undoes this.
		MiddlewareProxy.addSelfStockListener(this);
		initJetonViews();
		initTextLayout();
		initDanmakuBar();
		initDrawLineText();
	}

	private void initDanmakuBar() {
		// With danmaku disabled the view is hidden and danmakuBar stays null; every later use
		// null-checks it.
		if (NewTTOConfig.isDanmakuEnabled()) {
			danmakuBar = findViewById(R.id.danmaku_fenshi_bar);
		} else {
			findViewById(R.id.danmaku_fenshi_bar).setVisibility(GONE);
		}
	}

	private void initDrawLineText() {
		drawLineText = findViewById(R.id.land_bottom_draw_line_text);
		drawLineText.setOnClickListener(this);
		drawLineText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.font_22));

		// The layout params are changed in place: fixed 52dp by 24dp, and margins only when the
		// params support them.
		ViewGroup.LayoutParams layoutParams = drawLineText.getLayoutParams();
		layoutParams.width = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_52);
		layoutParams.height = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_24);
		if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
			marginLayoutParams.setMarginStart(DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_10));
			marginLayoutParams.setMarginEnd(DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_12));
		}
	}

	private void initTextLayout() {
		landTextLayout = findViewById(R.id.land_bottom_text_layout);
	}

	// 初始化筹码位置。
	private void initJetonViews() {
		jetonAccessImage = findViewById(R.id.item_jeton_access);
		jetonAccessImage.setOnClickListener(this);

		jetonText = findViewById(R.id.land_bottom_jeton_text);
		jetonText.getLayoutParams().width = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_52);
		jetonText.getLayoutParams().height = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_24);
		jetonText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.font_22));
		jetonText.setOnClickListener(this);

		jetonAccessImage.getLayoutParams().width = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_36);

		// Starts hidden on a folded screen; see isScreenFolded.
		setLegacyJetonVisible(!isScreenFolded());
	}

	private boolean isScreenFolded() {
		// Example: an aspect ratio of 0.6 is above 0.58, so the screen counts as folded and the
		// jeton image stays hidden.
		return ScreenFoldConfigure.getAspectRatio(getContext().getResources().getConfiguration()) > 0.58;
	}

	private boolean isDrawLineOn() {
		// Reads the global draw-line state, not the per-bar switch checked by isDrawLine2SwitchOn.
		return DrawLineApi.INSTANCE.getState().isDrawing();
	}

	/**
	 * 初始化编辑和自选按钮
	 */
	public void initAddStockGroupBtn() {
		// Nothing happens for stocks of the Uagm market or before a stock is known. Membership is
		// self-stock when the group feature is off and any-group when it is on, each with its own
		// "added" label.
		if (stockInfo2 != null && !StockMarketUtils.isUagmMarket(stockInfo2.mMarket)) {
			if (this.addStockGroupText == null) {
				return;
			}
			if (!StockGroupManager.getInstance().isStockGroupEnabled()) {
				boolean isInGroup = MiddlewareProxy.isSelfStock(stockInfo2);
				// When the stock is not in the list, updateAddStockGroupButton ignores this label
				// and shows R.string.watchlist.
				updateAddStockGroupButton(isInGroup, R.string.fenshi_remove_zixuan);
			} else {
				boolean isInGroup = StockGroupManager.getInstance().isStockInAnyGroup(stockInfo2);
				updateAddStockGroupButton(isInGroup, R.string.fenshi_set_zixuan);
			}
		}
	}

	private void reportAction(String cbasObj) {
		// The action name gets the container's CBAS prefix and is reported together with the
		// current stock.
		HexinCBASUtil.sendOperateCbasWithPage(1, curvePageContainer.appendPrefix2CBASObj(cbasObj), stockInfo2, false);
	}

	@Override
	public void initThemes() {
		// Re-reads theme colors and restyles the watchlist button, so this can run again on a
		// theme switch.
		setBackgroundColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.land_curve_bg));
		initAddStockGroupBtn();
		jetonAccessImage.setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.land_kline_access));
		int drawable = CommonThemeManager.getDrawableRes(getContext(), R.drawable.stroke_1px_gray_999999_corners_2dp);
		int textColor = CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_999999);
		jetonText.setBackgroundResource(drawable);
		jetonText.setTextColor(textColor);
		drawLineText.setBackgroundResource(drawable);
		drawLineText.setTextColor(textColor);
	}

	private void onAddStockGroupClicked(View button) {
		// Set before the null check, so the flag stays set even when no stock is known yet.
		mIsUpdateGroupClicked = true;
		if (stockInfo2 != null) {
			if (!StockGroupManager.getInstance().isStockGroupEnabled()) {
				toggleSelfStock(stockInfo2);
			} else {
				editOrAddStockGroup(stockInfo2);
			}
		}
	}

	// 管理自选股的添加和删除。
	private void toggleSelfStock(EQBasicStockInfo stockInfo) {
		// Decides by current membership: a listed stock is deleted and reported as "shanzixuan",
		// an unlisted one is added and reported as "jiazixuan".
		if (MiddlewareProxy.isSelfStock(stockInfo2)) {
			reportAction("shanzixuan");
			MiddlewareProxy.deleteSelfStock(curvePageContainer.getCurFrameid(), stockInfo, false);
		} else {
			reportAction("jiazixuan");
			MiddlewareProxy.addSelfStockIfAbsent(curvePageContainer.getCurFrameid(), stockInfo, false);
		}
	}

	/**
	 * 设置自选、编辑分组
	 * @param stockInfo 股票信息
	 */
	private void editOrAddStockGroup(EQBasicStockInfo stockInfo) {
		// Already in a group: the flag is cleared because the dialog reports its own changes
		// through onUpdateStock. Otherwise the stock is added and the flag stays set, so
		// selfStockChange shows the result.
		if (StockGroupManager.getInstance().isStockInAnyGroup(stockInfo2)) {
			mIsUpdateGroupClicked = false;
			reportAction("bianjifz");

			editGroupDialog = new EditGroupHorizontalDialog(getContext(),
					curvePageContainer.getCbasPrefix(), stockInfo, getBottomBarContext());

			editGroupDialog.show();
		} else {
			reportAction("jiazixuan");
			MiddlewareProxy.addSelfStockIfAbsent(curvePageContainer.getCurFrameid(), stockInfo, false);
		}
	}

	@Override
	public void onClick(View v) {
		// The watchlist text has its own lambda listener from inits, so it is ignored here.
		if (v.getId() == R.id.tv_add_stock_group) {
			return;
		} else if (v.getId() == R.id.item_jeton_access) {
			clickJetonBtn();
			return;
		}
		// Maps item ids to base-bar tab indexes: for example, year K gives 14 and minutes gives 5.
		// An unmatched id keeps -1, and -1 is still passed to doTabClicked.
		int index = -1;
		int id = v.getId();
		if (id == R.id.item_fenshi) {
			index = 0;
		} else if (id == R.id.item_5fenshi) {
			index = 1;
		} else if (id == R.id.item_rik) {
			index = 2;
		} else if (id == R.id.item_zhouk) {
			index = 3;
		} else if (id == R.id.item_yuek) {
			index = 4;
		} else if (id == R.id.item_season_k) {
			index = 13;
		} else if (id == R.id.item_year_k) {
			index = 14;
		} else if (id == R.id.item_minutes) {
			index = 5;
		} else if (id == R.id.land_bottom_jeton_text) {
			chipButtonListener.onJetonTextClicked();
			HexinCBASUtil.sendOperateCbasWithPage(1, "jeton", stockInfo2, true);
			return;
		} else if (id == R.id.land_bottom_draw_line_text) {
			chipButtonListener.onDrawLineTextClicked();
			HexinCBASUtil.sendOperateCbasWithPage(1, "huaxian", stockInfo2, true);
			return;
		}
		// An active draw line is reset before the tab switches.
		if (isDrawLine2SwitchOn()) {
			resetDrawLine();
		}
		doTabClicked(index, true);
	}

	/**
	 * 点击筹码按钮，并停止提示动画。
	 */
	public void clickJetonBtn() {
		// The listener is told on every click, but the "clicked" state is saved only when the hint
		// was running. A click after onBackground stopped the hint records nothing, so the hint
		// returns on the next onForeground.
		if (chipButtonListener != null) {
			chipButtonListener.onJetonButtonClicked();
		}
		if (jetonAnimatorSet != null && jetonAnimatorSet.isRunning()) {
			jetonAnimatorSet.cancel();
			jetonAnimatorSet = null;
			SPUtils.commitIntDefault(LandJetonParams.NAME, LandJetonParams.KEY_JETON_BTN_CLICKED,
					ACCESS_BTN_CLICKED);
		}
	}

	@Override
	public void onTabChange(int selectId) {
		super.onTabChange(selectId);
		// Tabs 0 and 1 hide the legacy text area and tab 5 leaves it as it is. Any other tab shows
		// it unless the jeton panel is showing, and then sets the danmaku bar INVISIBLE, which
		// keeps its layout space.
		switch (selectId) {
			case 0:// 分时
			case 1:// 五日
				setLegacyFunctionsVisible(false);
				break;
			case 5:// 分钟
				break;
			default:
				if (chipButtonListener == null || !chipButtonListener.isJetonShowing()) {
					setLegacyFunctionsVisible(true);
					if (danmakuBar != null) {
						danmakuBar.setVisibility(View.INVISIBLE);
					}
				}
				break;
		}
		// Draw-line mode is restarted for the new tab when it is on and the container is the
		// landscape one.
		if (curvePageContainer instanceof LandScapeCurvePageContainer) {
			LandScapeCurvePageContainer landScapeCurvePageContainer = (LandScapeCurvePageContainer) curvePageContainer;
			if (isDrawLineOn()) {
				landScapeCurvePageContainer.startDrawLine(false);
			}
		}

	}

	/**
	 * 设置筹码和画线按钮的点击回调。
	 * @param listener 回调
	 */
	public void setOnChipButtonClickedListener(OnChipButtonClickedListener listener) {
		chipButtonListener = listener;
	}

	/**
	 * 设置自选股的回调
	 * @param listener 回调
	 */
	public void setOnStockGroupUpdateListener(OnStockGroupUpdateListener listener) {
		stockGroupUpdateListener = listener;
	}

	/**
	 * 筹码和画线按钮的点击回调，请参考 setOnChipButtonClickedListener()。
	 */
	public static interface OnChipButtonClickedListener {
		/**
		 * 画线文字按钮被点击。
		 */
		void onDrawLineTextClicked();

		/**
		 * 筹码图片按钮被点击。
		 */
		void onJetonButtonClicked();

		/**
		 * 筹码文字按钮被点击。
		 */
		void onJetonTextClicked();

		/**
		 * 获取筹码现在的显示状态。
		 */
		boolean isJetonShowing();
	}

	/**
	 * 解析运行时参数。
	 */
	@Override
	public void parseRuntimeParam(EQParam param) {
		// Only an EQBasicStockInfo value updates the stock. The danmaku and legacy-area updates
		// below run for any param.
		Object value = param.getValue();
		if (value instanceof EQBasicStockInfo) {
			EQBasicStockInfo stockInfo = (EQBasicStockInfo) value;
			stockInfo2 = (EQBasicStockInfo)stockInfo.clone();
			// Uses the incoming object and dereferences pageStateHolder, so setPageStateHolder
			// must have been called.
			setFundsVisibility(stockInfo);
			initAddStockGroupBtn();
		}
		if (danmakuBar != null) {
			// Horizontal tab support is on only while the current tab (with sub-tab) is index 0.
			danmakuBar.setHorizontalTabSupport(getCurSelectTabIndexWithSub() == 0);
			danmakuBar.parseRuntimeParam(param);
		}
		// Example: index 2 gives visible true, while 0 or 1 hides the legacy text area.
		boolean visible = !((getCurSelectTabIndexWithSub() == 0) || (getCurSelectTabIndexWithSub() == 1));
		setLegacyFunctionsVisible(visible);
	}

	@Override
	public void onBackground() {
		super.onBackground();
		// Stops the hint so it does not run while the page is in the background; onForeground
		// starts it again.
		checkAndStopAnimation();
		if (danmakuBar != null) {
			danmakuBar.onBackground();
		}
	}

	@Override
	public void onForeground() {
		checkAndStartAnimation();
		if (danmakuBar != null) {
			danmakuBar.onForeground();
		}
	}

	public void checkAndStartAnimation() {
		// Stopping first means repeated foreground calls do not stack animations.
		checkAndStopAnimation();// 先移除之前的动画
		// Any stored value other than ACCESS_BTN_CLICKED, including the default 0, starts the
		// hint.
		if (SPUtils.getIntDefault(LandJetonParams.NAME, LandJetonParams.KEY_JETON_BTN_CLICKED, 0) != ACCESS_BTN_CLICKED) {
			if (jetonAnimatorSet == null) {
				jetonAnimatorSet = new AnimatorSet();
			}
			// Both axes pulse 1 → 1.2 → 1 together, repeat without end, and each cycle takes 500
			// ms.
			ValueAnimator anim1 = ObjectAnimator.ofFloat(jetonAccessImage, "scaleX", 1f, 1.2f, 1f);
			anim1.setRepeatCount(-1);
			ValueAnimator anim2 = ObjectAnimator.ofFloat(jetonAccessImage, "scaleY", 1f, 1.2f, 1f);
			anim2.setRepeatCount(-1);
			jetonAnimatorSet.play(anim1).with(anim2);
			jetonAnimatorSet.setDuration(500L);
			jetonAnimatorSet.start();
			// Marks the hint as shown but not yet clicked.
			SPUtils.commitIntDefault(LandJetonParams.NAME, LandJetonParams.KEY_JETON_BTN_CLICKED,
					ACCESS_BTN_NOT_CLICKED);
		}
	}

	@Override
	public void onActivity() {
		super.onActivity();
		if (danmakuBar != null) {
			danmakuBar.onActivity();
		}
	}

	@Override
	public void onRemove() {
		if (editGroupDialog != null) {
			// An open dialog that can still edit is refreshed when the page is removed.
			if (editGroupDialog.canEdit()) {
				editGroupDialog.refresh();
			}
		}
		if (danmakuBar != null) {
			danmakuBar.onRemove();
		}
	}

	public void checkAndStopAnimation() {
		// Only a running set is cancelled and dropped; a set that is not running is kept for
		// checkAndStartAnimation.
		if (jetonAnimatorSet != null && jetonAnimatorSet.isRunning()) {
			jetonAnimatorSet.cancel();
			jetonAnimatorSet = null;
		}

	}

	/**
	 * 显示全屏编辑工具栏
	 */
	public void showEditGraphButtons() {
		// The draw-line manager is enabled only when this bar's draw-line switch is on.
		if (isDrawLine2SwitchOn()) {
			DrawLineManager.INSTANCE.setEnabled(true);
		}
		// With 55, tabs get 55 total weight, but only outside full screen; see
		// hideJetonAndTechButton.
		hideJetonAndTechButton(55f);
		if (pageStateHolder != null && pageStateHolder.isLandscapeFullScreen()) {
			findViewById(R.id.land_bottom_extra_functions).setVisibility(View.GONE);
			addStockGroupText.setVisibility(View.GONE);
			if (addWatchlistLayout != null) {
				addWatchlistLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 隐藏编辑工具栏，恢复底部按钮
	 * @param isForFullScreen true 隐藏筹码和技术按钮，false 显示筹码和技术按钮
	 */
	public void hideEditGraphButtons(boolean isForFullScreen) {
		// true hides the extra buttons and spreads tabs over weight 100; false restores them with
		// tabs at weight 55.
		if (isForFullScreen) {
			hideJetonAndTechButton();
		} else {
			showJetonAndTechButton(55f);
		}
		if (pageStateHolder != null && pageStateHolder.isLandscapeFullScreen()) {
			findViewById(R.id.land_bottom_extra_functions).setVisibility(View.VISIBLE);
			addStockGroupText.setVisibility(View.VISIBLE);
			if (addWatchlistLayout != null) {
				addWatchlistLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 设置按钮背景颜色
	 *
	 * @param isAdd             true 已添加自选 false 未添加自选
	 * @param addGroupTimeResId 已添加自选时显示的文字
	 */
	private void updateAddStockGroupButton(boolean isAdd, int addGroupTimeResId) {
		// Defaults are the "not added" look; the added state uses the muted background and text
		// color instead.
		int addStockGroupResId = R.color.ff2436;
		int addStockGroupBgResId = R.drawable.land_add_watchlist;
		if (isAdd) {
			addStockGroupBgResId = R.drawable.bg_0a000000_0affffff_coner_4dp;
			addStockGroupResId = R.color.color_99000000_99FFFFFF;
		} else {
			addGroupTimeResId = R.string.watchlist;
		}
		if (addStockGroupText != null) {
			if (!isAdd){
				// setCompoundDrawables uses the drawable's bounds as given, so bounds are set to a
				// 16dp square first; without them the icon would not show at the intended size.
				Drawable drawable = getResources().getDrawable(R.drawable.add_watchlist);
				int dimension = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_16);
				drawable.setBounds(0, 0, dimension, dimension);
				addStockGroupText.setCompoundDrawables(drawable,null,null,null);
			}else {
				addStockGroupText.setCompoundDrawables(null,null,null,null);
			}
			addStockGroupText.setText(addGroupTimeResId);
			addStockGroupText.setTextColor(ThemeSkinManager.getInstance().getColor(addStockGroupResId));
		}
		if (addWatchlistLayout != null) {
			addWatchlistLayout.setBackground(ThemeSkinManager.getInstance().getDrawable(addStockGroupBgResId));
		}
	}

	/**
	 * Spreads the total weight evenly over the valid tabs. Example: 55 over 5 tabs gives 11 each,
	 * and 100 gives 20 each. An empty list skips the loop, so no division runs.
	 */
	private void setTabWeights(float weights) {
		List<UnitiveCurveBottomBarItemView> tabList = getValidTabList();
		for (UnitiveCurveBottomBarItemView item : tabList) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
			params.weight = weights / tabList.size();
			item.setLayoutParams(params);
		}
	}

	@Override
	public void selfStockChange(final boolean isAdd, String stockCode) {
		// Changes from other screens also arrive here, so only a change for this stock after a
		// click on this bar counts. Clearing the flag allows one result per click.
		if (mIsUpdateGroupClicked && stockInfo2 != null) {// 这里收到的回调，不一定是自选分组界面的。
			if (TextUtils.equals(stockCode, stockInfo2.mStockCode)) {
				mIsUpdateGroupClicked = false;
				GlobalHandler.runOnUiThread(() -> {
					showStockGroupResult(isAdd);
				});
			}
		}
	}

	/**
	 * 显示自选分组提示
	 *
	 * @param isAdd 是否添加自选
	 */
	private void showStockGroupResult(boolean isAdd) {
		// Added, with more than one master group and user info present: a snack bar offers group
		// editing. Added otherwise: toast type 1. Removed: toast type 2.
		if (isAdd) {
			List<BanKuaiModel> list = StockGroupManager.getInstance().getMasterModels();
			if (list != null && list.size() > 1 && !MiddlewareProxy.isUserInfoMissing()) {
				AddStockHxSnackBar hxSnackBar = new AddStockHxSnackBar(getContext(),
						curvePageContainer.getCbasPrefix(),
						stockInfo2, this.getHeight(), new AddStockHxSnackBar.OnEditGroupClickListener() {
					@Override
					public void onEditGroup(EQBasicStockInfo stockInfo) {
						reportAction("xfbianjifz");
						new EditGroupHorizontalDialog(getContext(),
								curvePageContainer.getCbasPrefix(), stockInfo2, getBottomBarContext()).show();
					}
				});
				hxSnackBar.show();
			} else {
				new StockGroupToastDialog(getContext(), 1).showToast();
			}
		} else {
			new StockGroupToastDialog(getContext(), 2).showToast();
		}
		// Always reports true here, because this path follows an add or remove.
		notifyStockGroupUpdate(true);
	}

	/**
	 * 通知自选股组刷新
	 *
	 * @param isAddOrRemoveClick 是否添加自选或者移除自选操作回调
	 */
	private void notifyStockGroupUpdate(boolean isAddOrRemoveClick) {
		// The button is restyled before listeners are told, so they see the updated state.
		initAddStockGroupBtn();//设置按钮状态
		if (stockGroupUpdateListener != null) {
			stockGroupUpdateListener.onStockGroupUpdate(isAddOrRemoveClick);
		}
	}

	/**
	 * 根据股票设置基金按钮的可见性
	 */
	private void setFundsVisibility(EQBasicStockInfo tmpStockInfo) {
		// Only in landscape full screen. The fund entry and the divider are hidden or shown
		// together, depending on the fund market support.
		if (pageStateHolder.isLandscapeFullScreen()) {
			View extraFund = findViewById(R.id.land_bottom_extra_fund);
			View extraJeton = findViewById(R.id.land_bottom_functions_divider);
			if (extraFund != null && extraJeton != null) {
				if (!FundStateHolder.isSupportedMarket(tmpStockInfo)) {
					extraFund.setVisibility(GONE);
					extraJeton.setVisibility(GONE);
				} else {
					extraFund.setVisibility(VISIBLE);
					extraJeton.setVisibility(VISIBLE);
				}
			}
		}
	}

	/**
	 * 设置旧版功能文字区域的可见性。
	 *
	 * @param isShow 是否显示
	 */
	private void setLegacyFunctionsVisible(boolean isShow) {
		// Showing is skipped in full screen, where the extra-functions area replaces the legacy
		// text; hiding always applies.
		if (isShow) {
			if (pageStateHolder == null || !pageStateHolder.isLandscapeFullScreen()) {
				landTextLayout.setVisibility(View.VISIBLE);
			}
		} else {
			landTextLayout.setVisibility(View.GONE);
		}
	}

	private void setLegacyJetonVisible(boolean isShow){
		if (isShow) {
			if (pageStateHolder == null || !pageStateHolder.isLandscapeFullScreen()) {
				jetonAccessImage.setVisibility(View.VISIBLE);
			}
		} else {
			jetonAccessImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Assumes danmakuBar is non-null; its only caller checks this first.
	 */
	private void showDanmakuBar() {
		if (pageStateHolder == null || !pageStateHolder.isLandscapeFullScreen()) {
			danmakuBar.setVisibility(View.VISIBLE);
		}
	}

	private void onSelfStockUpdated() {
		notifyStockGroupUpdate(false);
	}

	@Override
	public void onUpdateStock() {
		// Called by the edit dialog; the work runs through GlobalHandler.runOnUiThread and reports
		// false to listeners.
		GlobalHandler.runOnUiThread(() -> onSelfStockUpdated());
	}

	@Override
	public void syncSelfStockSuccess() {
	}

	/**
	 * Counterpart of addSelfStockListener in inits.
	 */
	public void removeListener() {
		MiddlewareProxy.removeSelfStockListener(this);
	}

	/**
	 * 显示筹码图片按钮
	 */
	public void showJetonImage() {
		// Respects the fold check, so a folded screen keeps the jeton image hidden.
		if (!isScreenFolded()) {
			setLegacyJetonVisible(true);
		}
	}

	/**
	 * 显示筹码和技术按钮
	 */
	public void showJetonAndTechButton() {
		showJetonAndTechButton(55f);
	}

	public void showJetonAndTechButton(float wholeWeight) {
		// 部分横屏适配方案可能没有danmakuBar
		if (danmakuBar != null) {
			// The danmaku bar is shown and clickable only on tab 0 when danmaku is supported;
			// otherwise it is removed from layout and made unclickable.
			if (curSelectTabIndex == 0 && danmakuBar.isSupportDanmaku()) {
				showDanmakuBar();
				danmakuBar.setClickable(true);
			} else {
				danmakuBar.setVisibility(GONE);
				danmakuBar.setClickable(false);
			}
		}
		// Same rule as parseRuntimeParam, but based on curSelectTabIndex without sub-tabs.
		boolean isShow = !((curSelectTabIndex == 1) || (curSelectTabIndex == 0));
		setLegacyFunctionsVisible(isShow);
		showJetonImage();
		addStockGroupText.setVisibility(View.VISIBLE);
		setTabWeights(wholeWeight);
	}

	// 隐藏筹码和技术按钮
	public void hideJetonAndTechButton() {
		// With no extra buttons, tabs take the full weight of 100.
		hideJetonAndTechButton(100f);
	}

	/**
	 * 隐藏筹码和技术按钮，并重新分配页签的权重。
	 *
	 * @param wholeWeight 页签总权重
	 */
	public void hideJetonAndTechButton(float wholeWeight) {

		// 部分横屏适配方案可能没有danmakuBar
		if (danmakuBar != null) {
			danmakuBar.setVisibility(View.GONE);
		}

		setLegacyJetonVisible(false);
		setLegacyFunctionsVisible(false);
		// In full screen, tab weights and the watchlist button are left unchanged.
		if (pageStateHolder == null || !pageStateHolder.isLandscapeFullScreen()) {
			setTabWeights(wholeWeight);
			addStockGroupText.setVisibility(View.GONE);
		}
	}

	private void onJetonTextClick(View view) {
		chipButtonListener.onJetonTextClicked();
	}

	private void onFundClicked(View btn) {
		if (pageStateHolder != null) {
			// Passes the CBAS id of the current tab (with sub-tab) to the holder.
			pageStateHolder.onFundTabClick(getCBASid(getCurSelectTabIndexWithSub()));
		}
	}

	/**
	 * 显示分钟子周期的弹窗。
	 */
	@Override
	public void showMinuteSubItems() {
		// The content is rebuilt only when no popup is currently showing.
		if (popupWindow == null || !popupWindow.isShowing()) {
			createMinutesWindowContentView();
		}

		View downview = findViewById(R.id.item_minutes);
		// Example: a base offset of 10px at density 2 gives 10 + 3 × 60 = 190px. It is passed as
		// -190, so the popup opens above the anchor item.
		int yOff = getResources().getDimensionPixelOffset(R.dimen.land_curve_minuteitem_popwin_offsety)
				+ CommonUtils.dpToPx(getContext(), 30) * 3;
		// The x offset is smaller while the jeton image is visible. History mode in the landscape
		// container overrides it with -10dp.
		int curViewXOffset = ((jetonAccessImage.getVisibility() == View.VISIBLE)
				? getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_3)
				: getResources().getDimensionPixelOffset(R.dimen.land_curve_minuteitem_popwin_offsetx));
		// 横屏历史走势竖向弹窗位置兼容
		if ((curvePageContainer instanceof LandScapeCurvePageContainer) && curvePageContainer.isShowHistory()) {
			curViewXOffset = -getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_10);
		}
		// Market mode 1 lifts the popup by another 30dp.
		if (marketMode == 1) {
			yOff += CommonUtils.dpToPx(getContext(), 30);
		}
		popupWindow.showAsDropDown(downview, curViewXOffset, -yOff);
	}

	/**
	 * 设置与横屏topheader放大缩小有关的状态。
	 *
	 * @param stateHolder 状态持有者。
	 */
	public void setPageStateHolder(LandQuotePageStateHolder stateHolder) {
		// The holder is stored in every case; the full-screen wiring below runs only when it
		// reports landscape full screen.
		pageStateHolder = stateHolder;
		if (pageStateHolder.isLandscapeFullScreen()) {
			// 在全屏时，需要展示常用功能等多个内容。
			findViewById(R.id.land_bottom_extra_functions).setVisibility(View.VISIBLE);
			// The fund and jeton text entries replace the legacy text area and the jeton image,
			// which are hidden below.
			int tColor = CommonThemeManager.getColor(getContext(), R.color.gray_99000000);
			TextView fundView = findViewById(R.id.land_bottom_extra_fund);
			fundView.setTextColor(tColor);
			fundView.setOnClickListener(this::onFundClicked);
			TextView jetonView = findViewById(R.id.land_bottom_extra_jeton);
			jetonView.setTextColor(tColor);
			jetonView.setOnClickListener(this::onJetonTextClick);

			// 隐藏旧版的功能文字区域和筹码图片按钮
			landTextLayout.setVisibility(View.GONE);
			jetonAccessImage.setVisibility(View.GONE);

			// 观察数据变化，决定文字的粗细和颜色。
			stateHolder.getFundPanelVisibleData().observeForever(
					b -> stateHolder.updateFundTextStyle(fundView, b));
			stateHolder.getChipPanelVisibleData().observeForever(
					b -> stateHolder.updateFundTextStyle(jetonView, b));
		}
	}

	/**
	 * SharedPreferences file name and key that store the jeton hint state through SPUtils.
	 */
	private static final class LandJetonParams {
		private static final String NAME = "sp_land_jeton_params";

		private static final String KEY_JETON_BTN_CLICKED = "sp_key_jeton_btn_clicked";
	}
}
