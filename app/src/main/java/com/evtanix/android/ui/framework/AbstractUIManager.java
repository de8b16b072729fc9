/*
 * Base class for a UI manager bound to one Activity and one Handler. Most helpers pack a request
 * (toast, tip dialog, progress dialog, reload, refresh, site info, frame jump) into a Message with
 * a fixed what code and a Bundle or object, and send it to the handler; when the handler is null
 * the request is dropped. Subclasses supply the current page and controllers. The menu code
 * rebuilds the Activity's options Menu from the current Page's EQMenu entries and filters it
 * through the MenuFiltrater. A selected item is either handed back to the page as an EQParam or
 * turned into navigation actions run through MiddlewareProxy or handleGotoFrame. A selection is
 * ignored unless the id passed in equals the current page's id, which refreshPageMenu records on
 * the activity.
 */
package com.evtanix.android.ui.framework;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.evtanix.android.activity.ConfigurationChangeListener;
import com.evtanix.android.component.v14.HXStockSearchView;
import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.PageNavi;
import com.evtanix.android.ui.PageQueue;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.app.event.action.EQGotoChargeFrameAction;
import com.evtanix.app.event.struct.EQMenuEventInfo;
import com.evtanix.app.event.struct.ScreenChangeStackInfo;
import com.evtanix.ifind.android.AbstractHexin;
import com.evtanix.ifind.android.ParentActivity;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.login.CookieManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQTechStockInfo;
import com.evtanix.ifind.tool.bean.menu.EQMenu;
import com.evtanix.ifind.tool.bean.menu.EQMenuItem;
import com.evtanix.ifind.tool.bean.menu.EQMenuList;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.interfacemoudle.proxy.callback.cookie.CookieUpdateListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.netmodule.update.EQSiteInfoBean;
import com.evtanix.router.PageStackController;
import com.evtanix.router.frame.UIController;
import com.evtanix.router.frame.UIDisplayer;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.config.Image;

import java.util.Iterator;

/**
 * 用户界面的管理类。
 */
public abstract class AbstractUIManager implements ConfigurationChangeListener {
	/**
	 * Fallback value passed to Image.getDrawableId and compared against its result; a result of 0
	 * means no icon is set on the menu entry.
	 */
	public static final int NO_ICON = 0;

	protected Activity activity;

	protected Handler handler;

	protected MenuFiltrater menuFiltrater;

	/**
	 * Static and mutable, so the value is shared by every manager instance rather than held per
	 * instance.
	 */
	protected static int defaultLimit = 6;

	/**
	 * Leaves activity and handler null; every handler-based helper then drops its message, and the
	 * instanceof checks on activity fail.
	 */
	public AbstractUIManager() {
	}

	/**
	 * @param context
	 * @param handler
	 */
	public AbstractUIManager(Activity context, Handler handler) {
		this.activity = context;
		this.handler = handler;
	}

	public abstract void resetUI();

	public abstract void refreshUI();

	/**
	 * @param msg
	 * @return boolean
	 */
	public abstract boolean handleStatus(int msg);// 界面逻辑处理

	/**
	 * 根据屏幕栈信息来重置界面
	 * 
	 * @param info
	 */
	public abstract void onScreenChanged(ScreenChangeStackInfo info);

	/*
	 * 选择被展开的PageNavi
	 */
	public void onTabChanged(int index) {
	};

	/**
	 * @param action
	 */
	public abstract void handleBackAction(@NonNull EQBackAction action);

	/**
	 * @param msgStatus
	 * @param info
	 */
	public abstract void handleStockAction(int msgStatus, EQBasicStockInfo info);

	/**
	 * @param msgStatus
	 * @param info
	 */
	public abstract void handleStockNavigation(int msgStatus,
			EQBasicStockInfo info);

	public abstract void setStatus(int status);

	public abstract void onPageReady();

	/**
	 * @param type
	 * @return 当前的UIController
	 */
	public UIController getController(int type) {
		// The type argument is ignored and the current controller is returned for every type;
		// subclasses may override this to pick by type.
		return getCurrentUIController();
	}

	public abstract Page getCurrentPage();

	/**
	 * @return UIController
	 */
	public abstract UIController getCurrentUIController();

	public abstract UIController getDefaultUIController();

	public MenuFiltrater getMenuFiltrater() {
		return menuFiltrater;
	}

	public void setMenuFiltrater(MenuFiltrater menuFiltrater) {
		this.menuFiltrater = menuFiltrater;
	}

	/**
	 * True only for ids 3004 through 3009 inclusive; for example 3006 gives true and 3010 gives
	 * false.
	 */
	public boolean isSpecialTextId(int tempId) {
		boolean isSpecialText = false;
		switch (tempId) {
		case 3004:
		case 3005:
		case 3006:
		case 3007:
		case 3008:
		case 3009:
			isSpecialText = true;
			break;

		default:
			break;
		}
		return isSpecialText;
	}

	/**
	 * 框架标题改变时调用，如果框架想通过setTitle等方法改变标题，仍然需要给本框架请求标题改变。
	 * 
	 * @param type
	 * @param firstTitle
	 * @param subTitle
	 * @param thirdTitle
	 */
	public void onFrameTitleChanged(int type, String firstTitle,
			String subTitle, String thirdTitle) {

	}

	public void sendGotoFrameMessage(EQGotoFrameAction action) {
		// The action rides in obj with what code 8; what happens next is decided by the handler's
		// receiver.
		Message msg = new Message();
		msg.obj = action;
		msg.what = 8;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	/**
	 * 通过弹出窗口显示提示框的消息
	 * 
	 * @param title
	 * @param body
	 */
	public void showTipDialog(String title, String body) {
		// A null body, or one starting with "@", shows nothing. The title key is only written when
		// a title exists, so the receiver sees it as absent.
		if (body == null) {
			return;
		}
		if (body.startsWith("@")) {
			return;
		}

		Message msg = new Message();
		Bundle bundle = new Bundle();
		if (title != null) {
			bundle.putString("tipDialogTitle", title);
		}
		bundle.putString("tipDialogBody", body);
		msg.obj = bundle;
		msg.what = 10;
		// The dialog goes to the activity's queue with request type 0 instead of through the
		// handler; if the activity is not an AbstractHexin, nothing is shown.
		if (activity instanceof AbstractHexin) {
			((AbstractHexin) activity).enqueueDialog(msg, 0);
		}
	}

	/**
	 * 通过弹出窗口显示提示框的消息
	 * 
	 * @param title
	 * @param body
	 * @param dialogRequestType
	 */
	public void showTipDialogOfType(String title, String body,
			int dialogRequestType) {
		// Same filtering and Bundle as showTipDialog; the only difference is that the caller's
		// dialogRequestType is passed to enqueueDialog instead of 0.
		if (body == null) {
			return;
		}
		if (body.startsWith("@")) {
			return;
		}

		// 通过弹出窗口显示提示框的消息
		Message msg = new Message();
		Bundle bundle = new Bundle();
		if (title != null) {
			bundle.putString("tipDialogTitle", title);
		}
		bundle.putString("tipDialogBody", body);
		msg.obj = bundle;
		msg.what = 10;
		if (activity instanceof AbstractHexin) {
			((AbstractHexin) activity).enqueueDialog(msg, dialogRequestType);
		}
	}

	/**
	 * 显示提醒
	 * 
	 * @param body
	 * @param longTime
	 * @param isCenter
	 */
	public void showToast(String body, boolean longTime, boolean isCenter) {
		// The longTime argument is stored unchanged under the "toastLengthShort" key, so the
		// receiver's reading of that key decides the duration; what code 2 is shared with
		// showErrorToast.
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("toastBody", body);
		bundle.putBoolean("toastLengthShort", longTime);
		bundle.putBoolean("toastInCenter", isCenter);
		msg.obj = bundle;
		msg.what = 2;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	/**
	 * 显示提醒
	 * 
	 * @param body
	 * @param longTime
	 * @param isCenter
	 */
	public void postToast(String body, boolean longTime, boolean isCenter) {
		// Builds the same Bundle as showToast but sends what code 9, so the handler can treat it
		// as a separate path.
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("toastBody", body);
		bundle.putBoolean("toastLengthShort", longTime);
		bundle.putBoolean("toastInCenter", isCenter);
		msg.obj = bundle;
		msg.what = 9;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	/**
	 * 显示异常提醒
	 * 
	 * @param body
	 */
	public void showErrorToast(String body) {
		// Only acts when logging is enabled and the body is non-empty. For example, "x" becomes a
		// toast reading the prefix followed by "[x]". No length or center keys are set, so the
		// receiver's defaults for missing keys apply.
		if (Log.isEnabled() && body != null && body.length() > 0) {

			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("toastBody", "严重异常:\n[" + body + "]");
			msg.obj = bundle;
			msg.what = 2;
			if (handler != null) {
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * 增加cookie监听
	 * 
	 * @param listener
	 * 
	 */
	public void addCookieListener(CookieUpdateListener listener) {
		// A null listener is ignored. Registration is on the shared CookieManager instance, so a
		// listener stays registered until it is passed to removeCookieListener.
		if (listener != null) {
			CookieManager.Companion.getInstance().addCookieUpdateListener(listener);
		}
	}

	/**
	 * 移除cookie监听
	 * 
	 * @param listener
	 */
	public void removeCookieListener(CookieUpdateListener listener) {
		if (listener != null) {
			CookieManager.Companion.getInstance().removeCookieUpdateListener(listener);
		}
	}

	/**
	 * 发送重新加载的消息
	 */
	public void sendReloadMessage() {
		Message msg = new Message();
		msg.what = 14;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	/**
	 * 显示进度条
	 * 
	 * @param cancelListener
	 * @param requestId
	 * @param waitMessage
	 */
	public void showProgressDialog(DialogInterface.OnCancelListener cancelListener,
			String requestId, String waitMessage) {
		// Without a cancel listener no dialog is requested at all. The wait text goes in the
		// message data Bundle because obj already carries the listener.
		if (cancelListener == null) {
			return;
		}
		Message msg = new Message();
		msg.obj = cancelListener;
		Bundle bundle = new Bundle();
		bundle.putString("progressDialigBody", waitMessage);
		msg.setData(bundle);
		msg.what = 13;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	/**
	 * 发送刷新的消息
	 */
	public void sendRefreshMessage() {
		// Uses what code 15; sendReloadMessage uses 14.
		Message msg = new Message();
		msg.what = 15;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	/**
	 * 隐藏键盘
	 * 
	 */
	public void hideSoftInput() {
		// The keyboard is hidden via the window token of the currently focused view; when no view
		// has focus, nothing happens.
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		Activity curActivity = getActivity();
		if (imm == null || curActivity == null) {
			return;
		}
		View focusView = curActivity.getCurrentFocus();
		if (focusView != null) {
			imm.hideSoftInputFromWindow(focusView.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏键盘
		}
	}

	/**
	 * The URL travels in the message data Bundle with what code 12, not in obj.
	 */
	public void sendZixunCookieUrl(String zixunCookieUrl) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("zixunCookieUrl", zixunCookieUrl);
		msg.setData(bundle);
		msg.what = 12;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	/**
	 * 
	 * @param param
	 */
	public void dispatchParam2(EQParam param) {
		// getCurrentPage is called twice, so a subclass must return the same page both times for
		// the null check to protect the dispatch.
		if (getCurrentPage() != null) {
			getCurrentPage().dispatchParam(param);
		}
	}

	public abstract void reset();

	public abstract void attachDisplayer(UIDisplayer displayer);

	public abstract void init();

	/**
	 * 发送站点信息的消息
	 * 
	 * @param siteinfoBean
	 */
	public void sendSiteInfoMessage(EQSiteInfoBean siteinfoBean) {
		// The bean is stored as a Serializable under the "notifacation_id" key, with what code 27.
		Message msg = new Message();
		msg.what = 27;
		Bundle bundle = new Bundle();
		bundle.putSerializable("notifacation_id", siteinfoBean);
		msg.setData(bundle);
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	/**
	 * 
	 * @return
	 */
	public synchronized Activity getActivity() {
		// Synchronized on this manager; the other methods here read the activity field directly.
		return activity;
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * Returns the same handler as getHandler.
	 */
	public Handler getUIHandler() {
		return handler;
	}

	/**
	 * 取得页面栈当前控制器中获得焦点的Page
	 * 
	 * @param pageStackController
	 * @return
	 */
	public Page getFocusPage(PageStackController pageStackController) {
		// The top controller's type is checked in the order PageQueue, Page, PageNavi. The result
		// is null when the stack or top controller is null, or when the top controller is none of
		// these types.
		Page page = null;
		if (pageStackController != null) {
			UIController controller = pageStackController.getTopController();
			if (controller instanceof PageQueue) {
				page = ((PageQueue) controller).getFocusPage();
			} else if (controller instanceof Page) {
				page = (Page) controller;
			} else if (controller instanceof PageNavi) {
				page = ((PageNavi) controller).getFocusPage();
			}
		}
		return page;
	}

	/**
	 * 取得页面栈当前控制器中获得焦点的UIController
	 * 
	 * @param pageStackController
	 * @return
	 */
	public UIController getFocusUIController(PageStackController pageStackController) {
		// Delegates to the top controller's own focus lookup with false as its argument; null when
		// there is no stack or no top controller.
		UIController focusController = null;
		if (pageStackController != null) {
			UIController controller = pageStackController.getTopController();
			if (controller != null) {
				focusController = controller.getFocusUIController(false);
			}
		}
		return focusController;
	}

	/**
	 * 页面（如对话框）关闭后焦点回到当前页面：按当前页面重建菜单
	 *
	 * @param type   关闭的页面类型，对话框为0
	 * @param pageId 关闭的页面id
	 */
	public void notifyPageDismiss(int type, int pageId) {
		// The type is not used. refreshPageMenu rebuilds for whatever page is current now, not
		// specifically for pageId.
		refreshPageMenu(pageId);
	}

	/** 选股列表等页面上次选中的条目id，按请求（页面）id保存 */
	private final android.util.SparseIntArray selectedItems = new android.util.SparseIntArray();

	/**
	 * 记住列表页面选中的条目
	 *
	 * @param requestId 列表的请求（页面）id
	 * @param itemId    选中条目的id
	 */
	public void saveSelectedItem(int requestId, int itemId) {
		// put replaces any earlier item id saved for the same requestId, so only the latest
		// selection per list is kept.
		selectedItems.put(requestId, itemId);
	}

	/**
	 * @param eqMenuId
	 * @return 当前页面的id，失败时为-1
	 */
	public int refreshPageMenu(int eqMenuId) {
		// Returns -1 when there is no current page or no filter; otherwise returns the current
		// page id.
		int menuId = -1;
		Menu menu = null;
		if (activity instanceof ParentActivity) {
			menu = ((ParentActivity) activity).getMenu();
		}

		Page curPage = getCurrentPage();
		if (curPage != null) {
			menuId = curPage.getId();
		} else {
			return -1;
		}
		// The page id is recorded on the activity before the filter check, so it is updated even
		// when the method then returns -1.
		if (activity instanceof AbstractHexin) {
			((AbstractHexin) activity).setUsingPageMenuId(menuId);
		}
		if (menuFiltrater == null) {
			return -1;
		}

		// The Menu is rebuilt only when it exists and the filter declines to clear it. prepareMenu
		// runs after buildMenu so the filter works on the fresh items.
		if (menu != null && !menuFiltrater.clearMenuIfAllowed(menuId, menu)) {
			buildMenu(curPage, menu);
			menuFiltrater.prepareMenu(curPage, menu);
		}

		return menuId;
	}

	/**
	 * Re-runs the filter on the existing Menu without rebuilding it. The menu is null when the
	 * activity is not a ParentActivity, and it is passed to prepareMenu as is.
	 */
	private void updateMenu() {
		Menu menu = null;
		if (activity instanceof ParentActivity) {
			menu = ((ParentActivity) activity).getMenu();
		}

		Page curPage = getCurrentPage();
		if (curPage != null) {
			menuFiltrater.prepareMenu(curPage, menu);
		}
	}

	/**
	 * 根据菜单实体，构造菜单树
	 * 
	 * @param curPage
	 * @param menu
	 */
	private void buildMenu(Page curPage, Menu menu) {
		// Clearing first keeps repeated refreshes from stacking duplicate entries.
		menu.clear();

		Iterator<EQMenu> menus = curPage.getMenus();
		if (menus == null)
			return;

		EQMenu tmpMenu = null;
		EQMenuItem item = null;
		EQMenuList list = null;

		int index = 0;
		while (menus.hasNext()) {
			tmpMenu = menus.next();

			int icon = Image.getDrawableId(tmpMenu.getIcon(), NO_ICON);

			// Any entry that is not an EQMenuItem is cast to EQMenuList, so page menus must hold
			// only these two types or the cast throws ClassCastException.
			if (tmpMenu instanceof EQMenuItem) {
				item = (EQMenuItem) tmpMenu;
				// Items use group 1, and order is counted only over top-level items. For example,
				// the sequence item, list, item gives orders 0 and 1, while the submenu gets
				// addSubMenu's default order.
				MenuItem mi = menu.add(1, item.getId(), index, item.getTitle());
				index++;

				// Show-as-action is set only for items with an icon on API 14 or later. Flags are
				// checked in the order 16, 32, 64, 128, and no flag means IF_ROOM. For example, an
				// item with flags 32 and 128 gets IF_ROOM because 32 is checked first.
				if (icon != NO_ICON) {
					mi.setIcon(icon);
					int showAsAction = MenuItem.SHOW_AS_ACTION_NEVER;

					if (Build.VERSION.SDK_INT >= 14) {
						if (item.isHandleFlag16()) {// 显示在actionBar中
							showAsAction = MenuItem.SHOW_AS_ACTION_ALWAYS;
						} else if (item.isHandleFlag32()) {
							showAsAction = MenuItem.SHOW_AS_ACTION_IF_ROOM;
						} else if (item.isHandleFlag64()) {
							showAsAction = MenuItem.SHOW_AS_ACTION_NEVER;
						} else if (item.isHandleFlag128()) {
							showAsAction = MenuItem.SHOW_AS_ACTION_WITH_TEXT;
						} else {
							showAsAction = MenuItem.SHOW_AS_ACTION_IF_ROOM;
						}

						mi.setShowAsAction(showAsAction);
					}
				}

			} else {
				list = (EQMenuList) tmpMenu;

				SubMenu sm = menu.addSubMenu(list.getTitle());
				if (icon != NO_ICON) {
					sm.setIcon(icon);
				}

				// Submenu items are ordered from 0 within their own submenu and also use group 1.
				int subIndex = 0;
				Iterator<EQMenuItem> it = list.getItemIterator();
				while (it.hasNext()) {
					item = it.next();
					MenuItem mi = sm.add(1, item.getId(), subIndex, item.getTitle());
					int subIcon = Image.getDrawableId(item.getIcon(), NO_ICON);
					// 只有子菜单本身有图标时才给子菜单项设置图标
					if (icon != NO_ICON) {
						mi.setIcon(subIcon);
					}
					subIndex++;
				}
			}
		}
	}

	/**
	 * 让操作栏中的股票搜索框处理后退。
	 * 
	 * @return 是否已被处理
	 */
	public boolean handleBackPressed() {
		// Only on API 14 or later, and only when the action bar's custom view is a ViewGroup. The
		// result is whatever the first search view found returns from back(); otherwise false.
		if (Build.VERSION.SDK_INT >= 14) {
			if (activity != null) {
				ActionBar actionBar = activity.getActionBar();
				if (actionBar != null) {
					View actionBarView = actionBar.getCustomView();
					if (actionBarView instanceof ViewGroup) {
						HXStockSearchView stockSearchView = findSearchView((ViewGroup) actionBarView);
						if (stockSearchView != null) {
							return stockSearchView.back();
						}
					}

				}
			}
		}
		return false;
	}

	/**
	 * Depth-first search that scans children from last to first, so among several search views the
	 * one later in child order at each level is found. A direct child is checked before the search
	 * descends into it.
	 */
	private HXStockSearchView findSearchView(ViewGroup parent) {
		if (parent == null) {
			return null;
		}
		if (parent instanceof HXStockSearchView) {
			return (HXStockSearchView) parent;
		}
		for (int i = parent.getChildCount() - 1; i >= 0; i--) {
			View childView = parent.getChildAt(i);
			if (childView instanceof HXStockSearchView) {
				return (HXStockSearchView) childView;
			} else if (childView instanceof ViewGroup) {
				HXStockSearchView found = findSearchView((ViewGroup) childView);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * @param usingPageMenuId
	 * @param mi
	 */
	public void handleMenuItemSelected(int usingPageMenuId, MenuItem mi) {
		// The id check keeps a menu built for an earlier page from acting on the page that is
		// current now.
		Page curPage = getCurrentPage();

		// 如果当前页面不存在，或者当前使用的menu不是当前页面的menu，则不做任何处理
		if (curPage == null || curPage.getId() != usingPageMenuId) {
			return;
		}

		int id = mi.getItemId();
		ComponentContainer container = curPage.getComponentContainer();
		boolean isProccessByComponent = false;
		if (container != null) {
			// When a container exists, the search view's back() is invoked for every selected id.
			// Its result only decides the home branch; for other ids it is replaced by the
			// container's answer.
			isProccessByComponent = handleBackPressed();
		}
		// For home, the search view handles it first, then the container; if neither claims it,
		// the keyboard is hidden and a generic EQBackAction(1) is executed.
		if (id == android.R.id.home) {
			if (container != null) {
				if (!isProccessByComponent) {
					isProccessByComponent = container.onMenuItemSelected(mi);
				}
			}
			if (!isProccessByComponent) {
				hideSoftInput();
				EQBackAction action = new EQBackAction(1);
				MiddlewareProxy.executeAction(getActivity(), action);

			}
		} else {
			if (container != null) {
				isProccessByComponent = container.onMenuItemSelected(mi);
			}
			if (!isProccessByComponent) {
				// Ids that the page has no EQMenuItem for are ignored.
				EQMenuItem item = curPage.getMenuItem(id);
				if (item == null)
					return;
				hideSoftInput();
				handleMenuItem(curPage, item);
			}
		}
	}

	/** 处理事件 */
	private void handleMenuItem(Page curPage, EQMenuItem item) {
		// Flag 1 means the item's action is run here; otherwise the page receives the event. The
		// menu is closed first, and a NullPointerException in either path is printed and
		// swallowed, so the selection then does nothing more.
		boolean isHandle_1 = item.isHandleFlag1();
		Menu menu = null;
		try {
			if (activity instanceof ParentActivity) {
				menu = ((ParentActivity) activity).getMenu();
			}
			if (menu != null) {
				menu.close();
			}
			if (isHandle_1) {
				executeMenuAction(curPage, item);
			} else {
				// 将菜单的id作为参数传递给page，由page来选择性处理。
				dispatchMenuEvent(curPage, item);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将菜单事件封装成参数，然后分发
	 * 
	 * @param curPage
	 * @param item
	 */
	private void dispatchMenuEvent(Page curPage, EQMenuItem item) {
		// The page gets an EQParam of type 30 carrying the item id and data id. updateMenu then
		// re-runs the filter so the menu reflects anything the page changed.
		EQMenuEventInfo menuInfo = new EQMenuEventInfo(item.getId(),
				item.getDataId());
		curPage.dispatchParam(new EQParam(30,
				menuInfo));
		updateMenu();
	}

	/**
	 * 根据菜单项的命令类型直接执行对应的动作
	 * 
	 * @param curPage
	 * @param item
	 */
	private void executeMenuAction(Page curPage, EQMenuItem item) {
		// Only command types 5, 6 and 3 do anything; other types fall through to default and are
		// ignored.
		int type = item.getCommendType();
		switch (type) {
		case 5: {
			// Jumps to the item's link frame. The current stock is attached only when the page has
			// a stock code, and the jump goes through the subclass's handleGotoFrame rather than
			// MiddlewareProxy.
			EQGotoFrameAction jumpAction = new EQGotoFrameAction(
					1, item.getLinkId());
			if (curPage.getStockCode() != null) {
				EQBasicStockInfo stockInfo = new EQBasicStockInfo(
						curPage.getStockName(), curPage.getStockCode());
				EQRunTimeParam param = new EQGotoParam(1,
						stockInfo);
				param.resetDefaults();
				jumpAction.setParam(param);
			}
			handleGotoFrame(jumpAction);
			break;
		}
		case 6: {
			String stockName = curPage.getStockName();
			String stockCode = curPage.getStockCode();
			String hexinCode = curPage.getStockHexinCode();
			String marketCode = curPage.getStockMarket();
			// For 6000 and 6019, the stock built from the page's four stock fields is added or
			// deleted, and updateMenu re-filters the menu after the change.
			if (item.getId() == 6000) {
				MiddlewareProxy.addSelfStockIfAbsent(
						-1,
						new EQBasicStockInfo(stockName, stockCode,
								hexinCode, marketCode), true);
				updateMenu();
			} else if (item.getId() == 6019) {
				MiddlewareProxy.deleteSelfStock(
						-1,
						new EQBasicStockInfo(stockName, stockCode,
								hexinCode, marketCode), true);
				updateMenu();
			} else if (item.getId() == 6097) {
				// The first branch is taken when the user info is null or the user is a temporary
				// (mt_) user, and it opens the login activity; the else branch checks the market of
				// the stock code before opening frame 2104.
				if (MiddlewareProxy.getUserInfo() == null
						|| MiddlewareProxy.getUserInfo().isMtUser()) {
					EQGotoParam loginParam = new EQGotoParam(
							25, null);
					EQAction loginJumpAction = new EQGotoActivityAction(
							1, 0, false);
					loginJumpAction
							.setParam(new EQGotoParam(
									25,
									null));
					MiddlewareProxy.executeAction(getActivity(),
							loginJumpAction);
				} else {
					// The market id comes from the stock code. The warning toast shows only when
					// both name and code are present and the market is not the target one. For
					// example, a null stockName skips the toast and still opens frame 2104.
					String codeHk = MiddlewareProxy
							.getMarketId(stockCode);
					if (stockName != null
							&& stockCode != null
							&& !HexinUtils
									.isTargetMarket(codeHk))
					{
						showToast(
								activity.getString(R.string.price_warning_notice13),
								false, false);
					} else {
						EQAction jumpAction = new EQGotoFrameAction(
								1,
								2104);
						EQBasicStockInfo stockInfo = new EQBasicStockInfo(
								stockName, stockCode);
						EQRunTimeParam param = new EQGotoParam(
								1, stockInfo);
						param.resetDefaults();
						jumpAction.setParam(param);
						MiddlewareProxy.executeAction(getActivity(),
								jumpAction);
					}
				}
			}
			break;
		}

		case 3: {
			String stockName = curPage.getStockName();
			String stockCode = curPage.getStockCode();
			// 6029 and 6030 share a pattern. With a runtime manager whose login flag is set, they
			// jump either directly (ICS or later) or through charge frame 2607 with a page navi to
			// the target. Otherwise the stock is stored as the trans stock and frame 2602 opens.
			if (item.getId() == 6029) {
				RuntimeDataManager mRuntimeDataManager = MiddlewareProxy
						.getRuntimeDataManager();
				if (mRuntimeDataManager != null
						&& mRuntimeDataManager.isLoginFlag()) {
					if (HexinUtils.isIcsOrLater()) {
						EQAction jumpAction = new EQGotoFrameAction(
								0,
								2682);
						EQTechStockInfo stockInfo = new EQTechStockInfo(
								stockName, stockCode);
						jumpAction.setParam(new EQGotoParam(
								21, stockInfo));
						MiddlewareProxy.executeAction(getActivity(),
								jumpAction);
					} else {
						EQGotoChargeFrameAction buyAction = new EQGotoChargeFrameAction(
								1,
								2607, (byte) 1,
								0);
						EQTechStockInfo stockInfo = new EQTechStockInfo(
								stockName, stockCode);
						stockInfo.setPageNavi(2607,
								2682);
						buyAction.setParam(new EQGotoParam(
								21, stockInfo));
						MiddlewareProxy.executeAction(getActivity(), buyAction);
					}
				} else {
					// 6029 sets the flag to true here, so the next 6029 selection takes the jump
					// branch above.
					if (mRuntimeDataManager != null) {
						mRuntimeDataManager.setLoginFlag(true);
						mRuntimeDataManager
								.setTransStock(new EQBasicStockInfo(stockName,
										stockCode));
					}
					EQGotoFrameAction loginAction = new EQGotoFrameAction(
							1,
							2602);
					MiddlewareProxy.executeAction(getActivity(), loginAction);
				}
			} else if (item.getId() == 6030) {
				RuntimeDataManager mRuntimeDataManager = MiddlewareProxy
						.getRuntimeDataManager();
				if (mRuntimeDataManager != null
						&& mRuntimeDataManager.isLoginFlag()) {
					if (HexinUtils.isIcsOrLater()) {
						EQGotoFrameAction sellAction = new EQGotoFrameAction(
								0,
								2604);
						EQTechStockInfo stockInfo = new EQTechStockInfo(
								stockName, stockCode);
						sellAction.setParam(new EQGotoParam(
								21, stockInfo));
						MiddlewareProxy.executeAction(getActivity(),
								sellAction);
					} else {
						EQGotoChargeFrameAction sellAction = new EQGotoChargeFrameAction(
								1,
								2607, (byte) 1,
								0);
						EQTechStockInfo stockInfo = new EQTechStockInfo(
								stockName, stockCode);
						stockInfo.setPageNavi(2607,
								2604);
						sellAction.setParam(new EQGotoParam(
								21, stockInfo));
						MiddlewareProxy.executeAction(getActivity(), sellAction);
					}
				} else {
					// Unlike 6029, this branch sets the flag to false before opening frame 2602,
					// while still storing the stock as the trans stock.
					if (mRuntimeDataManager != null) {
						mRuntimeDataManager.setLoginFlag(false);
						mRuntimeDataManager
								.setTransStock(new EQBasicStockInfo(stockName,
										stockCode));
					}
					EQGotoFrameAction loginAction = new EQGotoFrameAction(
							1,
							2602);
					MiddlewareProxy.executeAction(getActivity(), loginAction);
				}
			} else if (item.getId() == 6015) {
				// 6015 always jumps, with no login check, to frame 2214 with a page navi from 2214
				// to 2218 and an EQGotoParam of type 21.
				EQAction optAction = new EQGotoFrameAction(
						1,
						2214);

				EQTechStockInfo stockInfo = new EQTechStockInfo(stockName,
						stockCode);
				stockInfo.setPageNavi(2214,
						2218);
				optAction
						.setParam(new EQGotoParam(21,
								stockInfo));
				MiddlewareProxy.executeAction(getActivity(), optAction);
			}
			break;
		}

		default:
			break;
		}
	}

	/**
	 * 显示页面
	 * 
	 * @param action
	 */
	public abstract void handleGotoFrame(EQGotoFrameAction action);
}
