/*
 * The main-function area of the trade first page, holding a grid adapter and a list adapter of
 * function entries whose clicks are handed to the TradeMainFunMgr singleton. onForeground
 * registers two data listeners and the grid adapter with the manager, then starts loading;
 * onBackground unregisters them and drops the guide popup; onRemove releases the manager. Data
 * arriving through the listeners is posted through GlobalHandler before the adapters are updated.
 * A tap on the margin-trading grid entry checks the current account's info and then opens a page,
 * shows a full-screen guide overlay or shows a notice dialog.
 */
package com.evtanix.ifind.weituo.firstpage;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.listview.CustomGridView;
import com.evtanix.hexinuilib.component.listview.HXNoScrollListView;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.weituologin.WeituoLoginStatusCallBack;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * The manager is a process-wide singleton, so the register and clear calls in onForeground and
 * onBackground must be paired, or a page that is no longer shown keeps receiving data.
 */
public class ViewWeituoFirstPageMainFunction extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private HXNoScrollListView listView;
    private TradeMainFunAdapter gridAdapter;
    /**
     * The two adapters are the same class and differ only in the style number set in
     * initListViews; the grid adapter is also the one handed to the manager as its contract.
     */
    private TradeMainFunAdapter listAdapter;

    /**
     * Built on first use by showGuidePopup and set back to null in onBackground, so the next show
     * rebuilds it with the current context and sizes.
     */
    private PopupWindow popupWindow;
    /**
     * Optional source of the account layout's Y position; when it is null, getTopViewHeight falls
     * back to a computed height.
     */
    private IAccountLayoutLocationCallBack locationCallBack;

    public ViewWeituoFirstPageMainFunction(Context context) {
        super(context);
    }

    public ViewWeituoFirstPageMainFunction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewWeituoFirstPageMainFunction(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92145, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initListViews();
    }

    /**
     * Called once from onFinishInflate, so both views must exist in the inflated layout under the
     * ids looked up here.
     */
    private void initListViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        listView = findViewById(R.id.list_view);
        listAdapter = new TradeMainFunAdapter(getContext());
        // Style 2 is used for the text list and style 1 for the grid; these numbers are
        // interpreted by TradeMainFunAdapter.
        listAdapter.setStyle(2);
        listView.setAdapter(listAdapter);
        // Both views are made non-focusable, so they do not take focus away from the rest of the
        // page.
        listView.setFocusable(false);
        listView.setFocusableInTouchMode(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 92160, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The position indexes straight into the adapter's current list, so the list the
                // adapter is showing must be the one it returns here.
                TradeMainFunMgr.getInstance().onFuncClick((TradeMainFunEntity.FuncEntity) listAdapter.getFuncList().get(position), false);
            }
        });
        GridView gridView = (CustomGridView) findViewById(R.id.grid_view);
        gridAdapter = new TradeMainFunAdapter(getContext());
        gridAdapter.setStyle(1);
        gridView.setAdapter(gridAdapter);
        gridView.setFocusable(false);
        gridView.setFocusableInTouchMode(false);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 92161, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Built-in entries carry negative ids; all others are plain function entries
                switch ((int) id) {
                    // Each built-in case returns at once; only ids that match no case fall through
                    // to the position-based lookup in the grid adapter.
                    case -104:
                        handleRzrqClick();
                        return;
                    case -105:
                        TradeMainFunMgr.getInstance().openBusiness();
                        return;
                    case -103:
                        TradeMainFunMgr.getInstance().openXianjinbao();
                        return;
                    case -102:
                        TradeMainFunMgr.getInstance().openConditionPage();
                        return;
                    case -101:
                        TradeMainFunMgr.getInstance().openGuozhai();
                        return;
                    case -100:
                        TradeMainFunMgr.getInstance().openIpo();
                        return;
                    // This id is matched only so that it does nothing, instead of being treated as
                    // a plain function entry.
                    case -106:
                        return;
                    default:
                        TradeMainFunMgr.getInstance().onFuncClick((TradeMainFunEntity.FuncEntity) gridAdapter.getFuncList().get(position), false);
                        return;
                }
            }
        });
    }

    /**
     * Handles a tap on the margin-trading grid entry. The new-account counter is bumped before any
     * check, so it grows even when no account is set and the method then returns without any
     * dialog.
     */
    private void handleRzrqClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int count = TradeMainFunMgr.getInstance().getRzrqNewAccountCount() + 1;
        TradeMainFunMgr.getInstance().setRzrqNewAccountCount(count);
        if (TradeMainFunMgr.getInstance().getCurrentAccount() == null) {
            return;
        }
        WeituoYYBInfo weituoYYBInfo = TradeMainFunMgr.getInstance().getCurrentAccount().getWeituoYYBInfo();
        // When flag 5 is set it wins, even if flag 1 is also set; flag 1 alone opens the
        // margin-trading page directly. Null info, or neither flag set, falls through to the
        // notice dialog.
        if (weituoYYBInfo != null && (weituoYYBInfo.isFuncEnabledAt1() || weituoYYBInfo.isFuncEnabledAt5())) {
            if (weituoYYBInfo.isFuncEnabledAt5()) {
                onYybSelected(weituoYYBInfo);
                return;
            } else {
                TradeMainFunMgr.getInstance().openRzrq();
                return;
            }
        }
        showNoticeDialog(getResources().getString(R.string.revise_notice), getResources().getString(R.string.rzrq_not_support_tip));
    }

    /**
     * Shows the guide overlay when the manager reports a step-one state for this account info, and
     * otherwise opens the margin-trading frame with the same info.
     */
    private void onYybSelected(WeituoYYBInfo weituoYYBInfo) {
        if (PatchProxy.proxy(new Object[]{weituoYYBInfo}, this, changeQuickRedirect, false, 92153, new Class[]{WeituoYYBInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (weituoYYBInfo != null && TradeMainFunMgr.getInstance().hasRzrqStepOne(weituoYYBInfo)) {
            showGuidePopup();
        } else {
            TradeMainFunMgr.getInstance().openRzrqFrame(weituoYYBInfo);
        }
    }

    private void showNoticeDialog(String title, String content) {
        if (PatchProxy.proxy(new Object[]{title, content}, this, changeQuickRedirect, false, 92154, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null dialog from the factory means nothing is shown; the OK button must exist in the
        // dialog layout under ok_btn.
        final Dialog dialog = HXDialogFactory.createPromptDialog(getContext(), title, content, getResources().getString(R.string.button_ok));
        if (dialog != null) {
            dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 92162, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                }
            });
            // Any exception from show is logged instead of passed up, so a tap that cannot show
            // the dialog does not end the click handler with an error.
            try {
                dialog.show();
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
        }
    }

    /**
     * Shows a full-screen guide overlay made of three stacked layers: a tinted band as tall as
     * getTopViewHeight, the guide image at a fixed dimension height, and a tinted filler taking
     * the rest. A tap anywhere on it dismisses it.
     */
    private void showGuidePopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The views are built only once per popup instance; the top height set here is measured
        // again below on every show.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(getContext());
            popupWindow.setOutsideTouchable(false);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            // A drawable with a null bitmap draws nothing, so only the overlay views are visible.
            popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout popupView = new LinearLayout(getContext());
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupView.setOrientation(VERTICAL);
            popupView.setLayoutParams(layoutParam);
            int topHeightInt = getTopViewHeight();

            View firstView = new View(getContext());
            // The id is what lets later calls find this band and resize it without rebuilding the
            // popup.
            firstView.setId(R.id.first_view);
            firstView.setBackgroundColor(getResources().getColor(R.color.flash_order_guide_bg));
            LinearLayout.LayoutParams firstViewParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topHeightInt);
            popupView.addView(firstView, firstViewParam);

            ImageView secondImgeView = new ImageView(getContext());
            secondImgeView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.image_guide_switch_rzrqaccount));
            int secondImgHeight = getResources().getDimensionPixelSize(R.dimen.weituo_login_select_rzrqsteptwo_guide_height);
            LinearLayout.LayoutParams secondImgParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, secondImgHeight);
            popupView.addView(secondImgeView, secondImgParam);

            LinearLayout thirdView = new LinearLayout(getContext());
            thirdView.setBackgroundColor(getResources().getColor(R.color.flash_order_guide_bg));
            LinearLayout.LayoutParams thirdViewParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupView.addView(thirdView, thirdViewParam);
            popupView.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 92163, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            popupWindow.setContentView(popupView);
        }
        // The page is scrolled to the top first, because the band height assumes the account
        // layout sits at its top-of-page position.
        resetScrollPosition();
        View contentView = popupWindow.getContentView().findViewById(R.id.first_view);
        if (contentView != null) {
            // The height is measured again on each show, because the callback's value or the
            // status bar state can differ from when the popup was built.
            int top = getTopViewHeight();
            ViewGroup.LayoutParams topViewParam = contentView.getLayoutParams();
            if (topViewParam == null) {
                topViewParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, top);
            }
            topViewParam.height = top;
            contentView.setLayoutParams(topViewParam);
        }
        // The popup is full-width and full-height, so CENTER with zero offsets covers the whole
        // window.
        popupWindow.showAtLocation(ViewWeituoFirstPageMainFunction.this, Gravity.CENTER, 0, 0);
    }

    /**
     * Returns the pixel offset of the account layout from the top of the window: the callback's Y
     * when one is set, otherwise the DP_44 dimension plus the status bar height plus 2. For
     * example, if DP_44 gives 132 px and the status bar is 72 px, the fallback is 206, and with an
     * immersive status bar 72 is taken off again, giving 134.
     */
    private int getTopViewHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92156, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int layoutY;
        if (locationCallBack != null) {
            layoutY = locationCallBack.getAccountLayoutLocationY();
        } else {
            layoutY = getResources().getDimensionPixelSize(R.dimen.DP_44) +
                    UIFrameworkConfig.getStatusBarHeight(HXCommonContext.getAppContext(), TradeProxy.getCurrentActivity()) +
                    2;
        }
        // This subtraction applies to the callback's value too, not just to the fallback.
        if (UIFrameworkConfig.isImmersiveStatusBar()) {
            layoutY -= UIFrameworkConfig.getStatusBarHeight(HXCommonContext.getAppContext(), TradeProxy.getCurrentActivity());
        }
        return layoutY;
    }

    /**
     * Finds the page by id from the root view, so this view must be attached under a root that
     * contains weituo_first_page, or rootView is null.
     */
    private void resetScrollPosition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WeituoFirstPage rootView = getRootView().findViewById(R.id.weituo_first_page);
        rootView.scrollTo(0, 0);
    }

    public void handleLoginOrSwitch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reloading the functions is left to the manager; results come back through the listeners
        // registered in onForeground.
        TradeMainFunMgr.getInstance().initFuncs();
    }


    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92147, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // New listener instances are made on each foreground and set before handleLoginOrSwitch,
        // so they are already registered when initFuncs runs.
        TradeMainFunMgr.getInstance().setIconListener(new OnIconDataChangeListenerImpl());
        TradeMainFunMgr.getInstance().setTextListener(new OnTextDataChangeListenerImpl());
        TradeMainFunMgr.getInstance().setContract(gridAdapter);
        TradeMainFunMgr.getInstance().startGuozhaiYield();
        handleLoginOrSwitch();
    }

    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismissing and dropping the popup means a guide left open is not shown on return, and
        // the next showGuidePopup builds a new one.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        TradeMainFunMgr.getInstance().clearContract();
        TradeMainFunMgr.getInstance().clearIconListener();
        TradeMainFunMgr.getInstance().clearTextListener();
        TradeMainFunMgr.getInstance().releaseYieldNetwork();
    }

    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the callback is cleared here; the adapters and views stay, so the view can still be
        // shown again.
        locationCallBack = null;
        TradeMainFunMgr.getInstance().release();
    }

    public void resumeRequestGuoZhaiTopYield() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92148, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TradeMainFunMgr.getInstance().refreshGuozhaiYield();
    }

    /**
     * The account is stored only in the manager; handleRzrqClick reads it back from there.
     */
    public void setCurrentHSAccount(BaseAccount currentAccount) {
        if (PatchProxy.proxy(new Object[]{currentAccount}, this, changeQuickRedirect, false, 92151, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        TradeMainFunMgr.getInstance().setCurrentAccount(currentAccount);
    }

    public void setLocationCallBack(IAccountLayoutLocationCallBack callBack) {
        locationCallBack = callBack;
    }

    public void setWeituoLoginStatusCallBack(WeituoLoginStatusCallBack callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 92144, new Class[]{WeituoLoginStatusCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        TradeMainFunMgr.getInstance().setLoginStatusCallBack(callback);
    }

    public boolean showApplyStockTips() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92159, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The result comes straight from the manager.
        return TradeMainFunMgr.getInstance().refreshAutoApplyTip();
    }

    /**
     * Receives the grid's function list from the manager and applies it through GlobalHandler
     * rather than on the calling thread.
     */
    public class OnIconDataChangeListenerImpl implements TradeMainFunMgr.OnDataChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        OnIconDataChangeListenerImpl() {
        }

        @Override
        public void onDataChanged(final List<TradeMainFunEntity.FuncEntity> funcList) {
            if (PatchProxy.proxy(new Object[]{funcList}, this, changeQuickRedirect, false, 92164, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92165, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The list is applied even when it is empty, so the grid can be emptied; the
                    // null check covers a post that runs before the adapter exists.
                    if (gridAdapter != null) {
                        gridAdapter.setFuncList(funcList);
                    }
                }
            });
        }
    }

    /**
     * Receives the text list's entries. Unlike the grid listener, an empty list is ignored, so the
     * list keeps its previous entries.
     */
    public class OnTextDataChangeListenerImpl implements TradeMainFunMgr.OnDataChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        OnTextDataChangeListenerImpl() {
        }

        @Override
        public void onDataChanged(final List<TradeMainFunEntity.FuncEntity> funcList) {
            if (PatchProxy.proxy(new Object[]{funcList}, this, changeQuickRedirect, false, 92166, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92167, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (!funcList.isEmpty()) {
                        // The list is made visible when non-empty data arrives but is never hidden
                        // again here, so whoever sets it to GONE also controls when it is hidden.
                        if (listView != null && listView.getVisibility() == View.GONE) {
                            listView.setVisibility(View.VISIBLE);
                        }
                        if (listAdapter != null) {
                            listAdapter.setFuncList(funcList);
                        }
                    }
                }
            });

        }
    }
}
