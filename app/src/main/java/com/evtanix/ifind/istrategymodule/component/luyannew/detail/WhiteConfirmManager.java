/*
 * Turns a roadshow's access flags into one of three status strings and, when access is blocked,
 * opens the page or dialog that fits the case. requestLuyanState fetches the flags over HTTP and
 * parseStateResponse turns the reply into a map plus a LuyanVerityBean. getStatusByType,
 * getShenWanWhiteStatus and getWhiteStatusWithHint then pick a status, each one falling through to
 * the next. When login is needed, dispatchLoginState asks the supercall module and shows either a
 * re-sign dialog, which loops back through loginAndDispatch, or a contact dialog that leads to a
 * chat or a friend request. All members are static, and the loading, sign-failed and
 * ShenWan-failure dialogs live in static fields shared by every call.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.dialog.HXProgressDeal;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.supercallbean.IMFriendItem;
import com.evtanix.ifind.tool.callback.SuperCallLoginListener;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.HttpRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路演白名单管理类
 */
public class WhiteConfirmManager {
	/**
	 * Every method first passes its arguments through PatchProxy.proxy along with this field; when
	 * the proxy reports isSupported, the method returns at once, and methods that return a value
	 * hand back proxyResult.result instead of running their own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Status strings returned by the status methods: "0" means a page or dialog was opened instead
	 * of letting the user in, "1" lets the user in, and "2" comes only from
	 * getWhiteStatusWithHint, for a private roadshow whose user is outside the whitelist when
	 * there is no hint list.
	 */
	public static final String STATE_BLOCKED = "0";
	public static final String STATE_PASSED = "1";
	public static final String STATE_NEED_LOGIN = "2";
	
	/**
	 * Created on the first loginAndDispatch call with that call's context, then reused by every
	 * later call.
	 */
	private static CustomDialog mLoadingDialog;
	/**
	 * Holds the last sign-failed dialog, so showSignFailedDialog can skip building a second one
	 * while it is visible and its buttons can dismiss it.
	 */
	private static CustomDialog mSignFailDialog;
	private static CustomDialog mShenWanFailDialog;
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that first initializes this class,
	 * so the failure dialog is built on that thread whichever thread calls sendEmptyMessage; the
	 * message's what value is never read.
	 */
	private static Handler mShenWanFailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 66289, new Class[]{Message.class}, Void.TYPE).isSupported) {
    			return;
    		}
        	// The builder is set up on every message, but a dialog is created from it only when no
        	// earlier failure dialog is still showing.
        	CustomDialog.Builder simpleDialog = new CustomDialog.Builder(PublicInterface.getCurrentActivity());
    		String dialogMsg = ResFinder.getStringResource(PublicInterface.getContext(), R.string.istrategymodule_string_shenwan_fail);
    		simpleDialog.setMessage(dialogMsg);
    		simpleDialog.setTitleRes(R.string.data_string_dialog_title_tishi);
    		simpleDialog.setMessageViewGravity(Gravity.CENTER);
    		simpleDialog.setNeutralButtonRes(R.string.button_ok, new DialogInterface.OnClickListener() {
    			
    			@Override
    			public void onClick(DialogInterface dialog, int which) {
    				if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 66290, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
    	    			return;
    	    		}
    				// Dismisses through the static field, which holds the dialog created just
    				// below by the time the button can be tapped.
    				mShenWanFailDialog.dismiss();
    			}
    		});
    		// Stops a second message from stacking a second dialog while the first is visible; a
    		// dismissed dialog is replaced by a new one.
    		if (mShenWanFailDialog == null || !mShenWanFailDialog.isShowing()) {
	    		mShenWanFailDialog = simpleDialog.create();
	    		mShenWanFailDialog.show();
	    		mShenWanFailDialog.setCanceledOnTouchOutside(false);
    		}
        }
    }; 
	/**
	 * Its signature matches parseStateResponse, so a listener can pass the raw reply and status
	 * code straight on to it.
	 */
	public interface OnStateCompleteListener {

		/**
		 * 请求完成回调。
		 * @param result 返回结果。
		 * @param statusCode 状态码。
		 */
		 void onStateComplete(String result, int statusCode);
	}
	
	
	/**
	 * 检测登录状态
	 */
	private static void dispatchLoginState( final Context context, final LuyanVerityBean luyanVerityBean) {
		if (PatchProxy.proxy(new Object[]{context, luyanVerityBean}, null, changeQuickRedirect, true, 66275, new Class[]{Context.class, LuyanVerityBean.class}, Void.TYPE).isSupported) {
			return;
		}
		// Queries the supercall module with event 41, and the reply is cast to boolean. A user who
		// is not logged in gets the sign-failed dialog, which offers a re-sign; a logged-in user
		// gets the contact-guest dialog.
		ModuleEvent moduleEvent =new ModuleEvent(41,"supercall_islogin");
		boolean isLogin = (boolean) HxModuleManager.getInstance().getResult("supercall", moduleEvent);
		if (!isLogin) {
			showSignFailedDialog(context, luyanVerityBean);
		} else {
			showContactGuestDialog(context, luyanVerityBean);
		}
	}
	
	/**
	 * Opens the frame for a friend request to the guest account in getJbUserid, with a pre-filled
	 * request message; both arguments must be non-null or nothing happens.
	 */
	private static void gotoApplyJoin(final Context context, final LuyanVerityBean luyanVerityBean) {
		if (PatchProxy.proxy(new Object[]{context, luyanVerityBean}, null, changeQuickRedirect, true, 66279, new Class[]{Context.class, LuyanVerityBean.class}, Void.TYPE).isSupported) {
			return;
		}
		if (context == null || luyanVerityBean == null) {
			return;
		}
		// The resource string is a format template whose single placeholder takes the roadshow
		// title.
		String sendMsg = String.format(context.getResources().getString(R.string.luyan_white_i_want_apply_to_join_s), 
				luyanVerityBean.getTitle());
		IMFriendItem imFriendItem = new IMFriendItem();
		imFriendItem.setDesid(luyanVerityBean.getJbUserid());
		Map<String, Object> paramMap = new HashMap<String,Object>();
		paramMap.put("user",imFriendItem);
		paramMap.put("send_msg", sendMsg);
		// go_back_remove and need_remove_pages travel with the target frame, which removes the
		// listed pages when the user goes back.
		paramMap.put("go_back_remove", "1");
		int[] pages = new int[] { 10224 };
		paramMap.put("need_remove_pages", pages);
		EQParam param = new EQParam(12, paramMap);
		EQGotoFrameAction eqAction = new EQGotoFrameAction(1,10400);
		eqAction.setParam(param);
		PublicInterface.dispatchAction(eqAction);
	}
	
	/**
	 * Jumps to the chat with the guest account. A null bean or an empty jbUserid returns before
	 * the jump, so the map built first is then unused.
	 */
	private static void gotoChat(LuyanVerityBean luyanVerityBean) {
		if (PatchProxy.proxy(new Object[]{luyanVerityBean}, null, changeQuickRedirect, true, 66280, new Class[]{LuyanVerityBean.class}, Void.TYPE).isSupported) {
			return;
		}
		Map<String, Object> contentMap = new HashMap<String,Object>();
		contentMap.put("go_type", "type_go_to_chat");
		if (luyanVerityBean == null) {
			return;
		}
		if (!TextUtils.isEmpty(luyanVerityBean.getJbUserid())) {
			contentMap.put("go_type_user_id", luyanVerityBean.getJbUserid());
		} else {
			return;
		}
		EQParam param = new EQParam(224, contentMap);
		PublicInterface.jumpToSpecialPage(param);
	}
	
	/**
	 * 打开白名单验证页面
	 */
	public static void openWhiteConfirmPage(LuyanVerityBean luyanVerityBean, WhiteConfirmPage.OnCompleteListener onCompleteListener) {
		if (PatchProxy.proxy(new Object[]{luyanVerityBean, onCompleteListener}, null, changeQuickRedirect, true, 66284, new Class[]{LuyanVerityBean.class, WhiteConfirmPage.OnCompleteListener.class}, Void.TYPE).isSupported) {
			return;
		}
		// Opens the newer verification page inside the built-in browser frame;
		// openConfirmPageByType and openConfirmUrlPage use the same frame number.
		EQGotoFrameAction action = new EQGotoFrameAction(1, 10150);

		Map<String, Object> contentMap = new HashMap<String,Object>();
		// The listener and bean travel to the page as lifecycle parameters only when a listener is
		// given; with a null listener the map stays empty.
		if (onCompleteListener != null) {
			contentMap.put("onCompleteListener", onCompleteListener);
			contentMap.put("luyanVerityBean", luyanVerityBean);
		}
		String url = PublicInterface.getPageUrl("white_confirm_url_new");
		// With a null listener the URL template from getPageUrl is used as is, with its
		// placeholder unfilled.
		if (onCompleteListener != null) {
			url = String.format(url, onCompleteListener.getRoadShowNum());
		}
		String title = PublicInterface.getCurrentActivity().getResources().getString(R.string.luyan_white_info_confirm_title);
		SimpleBrowserParams browserParams = new SimpleBrowserParams(url,title);
		browserParams.setLifeCycleParam(contentMap);
		action.setParam(new EQParam(101, browserParams));
		PublicInterface.dispatchAction(action);
	}
	
	
	/**
	 * Opens the same verification frame as openWhiteConfirmPage, but the URL is filled from the
	 * given roadshow id and type and no listener or bean is passed to the page.
	 */
	public static void openConfirmPageByType(String roadId, String type) {
		if (PatchProxy.proxy(new Object[]{roadId, type}, null, changeQuickRedirect, true, 66285, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		String url = PublicInterface.getPageUrl("white_confirm_url_new_type");
		url = String.format(url, roadId, type);
		EQGotoFrameAction action = new EQGotoFrameAction(1, 10150);
		String title = PublicInterface.getCurrentActivity().getResources().getString(R.string.luyan_white_info_confirm_title);
		SimpleBrowserParams browserParams = new SimpleBrowserParams(url, title);
		action.setParam(new EQParam(101, browserParams));
		PublicInterface.dispatchAction(action);
	}
	
	/**
	 * Picks a contact route for the guest in getJbUserid, with three cases: the guest is the
	 * current user, the guest is not a friend, or the guest is a friend. luyanVerityBean must be
	 * non-null; the only caller checks it and its user id first.
	 */
	private static void handleContactAction(Context context,LuyanVerityBean luyanVerityBean) {
		if (PatchProxy.proxy(new Object[]{context, luyanVerityBean}, null, changeQuickRedirect, true, 66276, new Class[]{Context.class, LuyanVerityBean.class}, Void.TYPE).isSupported) {
			return;
		}
		String userId = SuperCallSession.getInstance().getUserId();
		// Friendship is checked before the self test, so the lookup also runs when the guest is
		// the current user.
		boolean isContact = ContactsInfo.getInstance().isFriend(luyanVerityBean.getJbUserid());
		if (userId != null && userId.equals(luyanVerityBean.getJbUserid())) {
			//自己
			PublicInterface.jumpToSpecialPage(null);
		} else if(!isContact) {
			//未关注，申请加好友
			gotoApplyJoin(context, luyanVerityBean);
			
		} else {
			//已关注，跳转聊天页面
			gotoChat(luyanVerityBean);
		}		
	
	}
	
	/**
	 * 打开白名单确认页面
	 */
	public static void openConfirmUrlPage(WhiteConfirmPage.OnCompleteListener onCompleteListener) {
		if (PatchProxy.proxy(new Object[]{onCompleteListener}, null, changeQuickRedirect, true, 66283, new Class[]{WhiteConfirmPage.OnCompleteListener.class}, Void.TYPE).isSupported) {
			return;
		}
		// Older verification page, keyed by "white_confirm_url" rather than
		// "white_confirm_url_new"; unlike openWhiteConfirmPage it needs a listener, because the
		// URL is always filled from getRoadShowNum.
		EQGotoFrameAction action = new EQGotoFrameAction(1, 10150);

		Map<String, Object> contentMap = new HashMap<String,Object>();
		if (onCompleteListener != null) {
			contentMap.put("onCompleteListener", onCompleteListener);
		} else {//若回调listener为null时，不跳转，不做任何处理
			return;
		}
		
		String url = PublicInterface.getPageUrl("white_confirm_url");
		url = String.format(url, onCompleteListener.getRoadShowNum());
		String title = PublicInterface.getCurrentActivity().getResources().getString(R.string.luyan_white_info_confirm_title);
		SimpleBrowserParams browserParams = new SimpleBrowserParams(url,title);
		browserParams.setLifeCycleParam(contentMap);
		action.setParam(new EQParam(101, browserParams));
		PublicInterface.dispatchAction(action);
	}
	
	/**
	 * 打开路演介绍页面
	 */
	public static void openWhiteIntroducePage(WhiteConfirmPage.OnCompleteListener onCompleteListener) {
		if (PatchProxy.proxy(new Object[]{onCompleteListener}, null, changeQuickRedirect, true, 66286, new Class[]{WhiteConfirmPage.OnCompleteListener.class}, Void.TYPE).isSupported) {
			return;
		}
		// The URL is built from the listener's roadshow number, so without a listener no page is
		// opened and callers still get their status string.
		if (onCompleteListener == null) {
			return;
		}
		// This page uses a different frame from the verification pages and passes no lifecycle
		// map, so no listener reaches it.
		EQGotoFrameAction action = new EQGotoFrameAction(1, 5000, false);
		String url = PublicInterface.getPageUrl("white_introduce_url");
		url = String.format(url, onCompleteListener.getRoadShowNum());
		String title = PublicInterface.getCurrentActivity().getResources().getString(R.string.luyan_white_introduce_title);
		SimpleBrowserParams browserParams = new SimpleBrowserParams(url, title);
		// Shows both the close and the back controls in the browser title bar.
		browserParams.setShowLeftCloseAndBack(true);
		action.setParam(new EQParam(101, browserParams));
		PublicInterface.dispatchAction(action);
	}

	/**
	 * 获取白名单状态
	 *
	 * @param isInWhiteList    用户是否在白名单中
	 * @param isInWhiteListVaild    用户是否验证过
	 * @return "0":拦截，"1":通过，"2":需要登录
	 */
	public static String getWhiteStatus(boolean isPrivate, boolean isInWhiteList, boolean isInWhiteListVaild, 
			WhiteConfirmPage.OnCompleteListener onCompleteListener, LuyanVerityBean luyanVerityBean) {
		// Booleans go to the proxy wrapped as Byte values 1 or 0, next to their Boolean.TYPE
		// entries in the class array.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isPrivate?(byte)1:(byte)0), new Byte(isInWhiteList?(byte)1:(byte)0), new Byte(isInWhiteListVaild?(byte)1:(byte)0), onCompleteListener, luyanVerityBean}, null, changeQuickRedirect, true, 66272, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, WhiteConfirmPage.OnCompleteListener.class, LuyanVerityBean.class}, String.class);
		if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
		// Same decision as getWhiteStatusWithHint with the hint list taken as present, so a
		// private roadshow whose user is outside the whitelist opens the introduction page and
		// never returns "2".
		return getWhiteStatusWithHint(isPrivate, isInWhiteList, isInWhiteListVaild, true, onCompleteListener, luyanVerityBean);
	}
	//根据是否有路演提示列表获取白名单状态
	public static String getWhiteStatusWithHint(boolean isPrivate, boolean isInWhiteList, boolean isInWhiteListVaild,
			boolean isHasHintList,
			WhiteConfirmPage.OnCompleteListener onCompleteListener, LuyanVerityBean luyanVerityBean) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isPrivate?(byte)1:(byte)0), new Byte(isInWhiteList?(byte)1:(byte)0), 
				new Byte(isInWhiteListVaild?(byte)1:(byte)0), new Byte(isHasHintList?(byte)1:(byte)0), 
				onCompleteListener, luyanVerityBean}, 
				null, changeQuickRedirect, true, 66273, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, 
				Boolean.TYPE, WhiteConfirmPage.OnCompleteListener.class, LuyanVerityBean.class}, String.class);
		if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
		// Logs the four input flags before the decision, so the branch taken can be traced from
		// the log.
		Log.i("WhiteConfirmManager", "isPrivate=" + isPrivate + ", isInWhiteList=" + isInWhiteList + ", isInWhiteListVaild=" + isInWhiteListVaild
				 + ", isHasHintList=" + isHasHintList);
		// Public roadshows return "1" whatever the whitelist flags are.
		if (isPrivate) {
			if (!isInWhiteList) {
				// Example: private, not in the whitelist, with a hint list gives the introduction
				// page and "0"; the same case without a hint list gives "2", after the login check
				// when a listener is present.
				if (isHasHintList) {//有路演提示列表，显示路演介绍页面
					openWhiteIntroducePage(onCompleteListener);
				} else {
					// The login check runs only with a listener, so a caller passing null gets "2"
					// with no dialog shown.
					if (onCompleteListener != null) {
						dispatchLoginState(PublicInterface.getCurrentActivity(), luyanVerityBean);
					}
					return STATE_NEED_LOGIN;
				}
				return STATE_BLOCKED;
			} else if (!isInWhiteListVaild) {//在白名单列表中，但没有验证
				// Private, in the whitelist, not yet verified: the confirm page opens and the
				// status is "0"; in the whitelist and verified falls through to "1".
				openConfirmUrlPage(onCompleteListener);
				return STATE_BLOCKED;
			}
		}
		return STATE_PASSED;
	}

	/**
	 * 获取当前状态
	 * @param is_private       是否私有路演
	 * @param is_inwhitelist   是否属于白名单
	 * @param is_whitelistvaild 是否校验合法
	 * @param isShenWan        是否为该分类路演
	 * @param isShenwanInWhiteList 是否属于该分类的白名单
	 * @param isHasHintList	  路演提示列表是否有值
	 * @param luyanVerityBean  路演信息bean
	 * @param onCompleteListener  回调listener
	 * @return                  验证状态信息
	 */
	public static String getStatusByType(boolean is_private, boolean is_inwhitelist, 
			boolean is_whitelistvaild, boolean isShenWan, boolean isShenwanInWhiteList,
			boolean isHasHintList,
			LuyanVerityBean luyanVerityBean, WhiteConfirmPage.OnCompleteListener onCompleteListener) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(is_private?(byte)1:(byte)0), new Byte(is_inwhitelist?(byte)1:(byte)0), 
        		new Byte(is_whitelistvaild?(byte)1:(byte)0), new Byte(isShenWan?(byte)1:(byte)0), 
        		new Byte(isShenwanInWhiteList?(byte)1:(byte)0), new Byte(isHasHintList?(byte)1:(byte)0),
        		luyanVerityBean, onCompleteListener}, 
        		null, changeQuickRedirect, true, 66282, new Class[]{Boolean.TYPE, Boolean.TYPE, 
        		Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, LuyanVerityBean.class, 
        		WhiteConfirmPage.OnCompleteListener.class}, String.class);
		if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
		// The second verity type uses only the verification flag and ignores the private,
		// whitelist, ShenWan and hint-list flags; a null bean or any other type takes the older
		// path.
		if (luyanVerityBean != null &&  LuyanVerityBean.isSecondType(luyanVerityBean.getVerityType())) {
			//新类型决定是否验证
			if (is_whitelistvaild) {
				return  STATE_PASSED;
			} else {
				// With a null listener the page opens with an unfilled URL and no lifecycle data,
				// but the status is still "0".
				openWhiteConfirmPage(luyanVerityBean, onCompleteListener);
				return STATE_BLOCKED;
			}
		} else {//旧逻辑执行
			// Note that the listener and bean swap places in the argument order between this
			// method and getShenWanWhiteStatus.
			return getShenWanWhiteStatus(is_private, is_inwhitelist, is_whitelistvaild, isShenWan, 
					isShenwanInWhiteList, isHasHintList, onCompleteListener, luyanVerityBean);
		}
	}
	
	/**
	 * 处理该分类路演的白名单逻辑
	 * @param is_private       是否私有路演
     * @param is_inwhitelist   是否属于白名单
     * @param is_whitelistvaild 是否校验合法
     * @param isShenWan        是否为该分类路演
     * @param isShenwanInWhiteList 是否属于该分类的白名单
     * @param isHasHintList	    路演提示列表是否有值
	 * @param onCompleteListener  回调listener
	 * @param luyanVerityBean  路演信息bean
	 * @return                  验证状态信息
	 */
	public static String getShenWanWhiteStatus(boolean is_private, boolean is_inwhitelist, 
			boolean is_whitelistvaild, boolean isShenWan, boolean isShenwanInWhiteList,
			boolean isHasHintList,
			WhiteConfirmPage.OnCompleteListener onCompleteListener, LuyanVerityBean luyanVerityBean) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(is_private?(byte)1:(byte)0), new Byte(is_inwhitelist?(byte)1:(byte)0), 
        		new Byte(is_whitelistvaild?(byte)1:(byte)0), new Byte(isShenWan?(byte)1:(byte)0), 
        		new Byte(isShenwanInWhiteList?(byte)1:(byte)0), new Byte(isHasHintList?(byte)1:(byte)0),
        		onCompleteListener, luyanVerityBean}, 
        		null, changeQuickRedirect, true, 66281, new Class[]{Boolean.TYPE, Boolean.TYPE, 
        		Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, 
        		WhiteConfirmPage.OnCompleteListener.class, LuyanVerityBean.class}, String.class);
		if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
		String status;
		// Only a roadshow that is both private and ShenWan is decided here; every other one goes
		// to getWhiteStatusWithHint.
		if (is_private && isShenWan) {
			if (is_whitelistvaild) {
				// Example: private, ShenWan, verified and in the ShenWan whitelist gives "1";
				// verified but outside that list gives "0" plus the failure dialog.
				if (isShenwanInWhiteList) {
					//属于该分类的白名单
					status = STATE_PASSED;
				} else {//不在该分类白名单中，提示失败
					// The dialog is shown through the handler, so it appears on the handler's
					// thread after this method has already returned "0".
					mShenWanFailHandler.sendEmptyMessage(0);
					status = STATE_BLOCKED;
				}
			} else {//未验证，打开验证页面
				// Not yet verified: the confirm page opens, which does nothing when the listener
				// is null, and the result is "0" either way.
				openConfirmUrlPage(onCompleteListener);
				status = STATE_BLOCKED;
			}
		} else {
			// In this branch the ShenWan whitelist flag is not used.
			status =  getWhiteStatusWithHint(is_private, is_inwhitelist, is_whitelistvaild,
					isHasHintList,
					onCompleteListener, luyanVerityBean);
		}
		return status;
	}	
	

	/**
	 *  启动登录，然后后续对登录状态处理
	 */
	public static void loginAndDispatch(final Context context,final LuyanVerityBean luyanVerityBean) {
		if (PatchProxy.proxy(new Object[]{context, luyanVerityBean}, null, changeQuickRedirect, true, 66278, new Class[]{Context.class, LuyanVerityBean.class}, Void.TYPE).isSupported) {
			return;
		}
		// Returns early only when both arguments are null; with one of them present the login is
		// still started.
		if (context == null && luyanVerityBean == null) {
			return;
		}
		// The progress dialog keeps the context of the first call that created it.
		if (mLoadingDialog == null) {
			mLoadingDialog = DialogFactory.createProgressDialog(context, HXProgressDeal.STYLE_NO_MESSAGE, null);
		}
		mLoadingDialog.show();
		// Starts login through the ifind module with event 4102. On success the login state is
		// checked again through dispatchLoginState; on failure the sign-failed dialog appears,
		// whose re-sign button calls this method again, so a user can retry until login succeeds
		// or they cancel.
		HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4102, new SuperCallLoginListener() {
			
			@Override
			public void onSuccess(Bundle result) {
				if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 66295, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
					return;
				}
				mLoadingDialog.dismiss();
				dispatchLoginState(context, luyanVerityBean);
			}
			
			@Override
			public void onFailure() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66296, new Class[]{}, Void.TYPE).isSupported) {
					return;
				}
				mLoadingDialog.dismiss();
				showSignFailedDialog(context, luyanVerityBean);
			}
		}));
	}
	/**
	 * 解析路演状态的相应数据
	 */
	public static Map<String, Object> parseStateResponse(String result, int statusCode){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result, new Integer(statusCode)}, null, changeQuickRedirect, true, 66288, new Class[]{String.class, Integer.TYPE}, Map.class);
		if (proxyResult.isSupported) {
			return (Map) proxyResult.result;
		}
		Map<String, Object> returnMap = new HashMap<String, Object>();
		
		// Any status other than 200 returns null. The HTTP error toast appears only while the
		// network is reachable, so an offline user gets null with no toast.
		if (200 != statusCode) {
			boolean connectable = MiddlewareNetworkProxy.isNetworkAvailable(PublicInterface.getCurrentActivity());
			if (connectable) {
				String httpErrorData = PublicInterface.getCurrentActivity().getResources().getString(R.string.http_request_error);
				ToastUtil.showTextToastOnMain(PublicInterface.getCurrentActivity(), httpErrorData, 500);
			}
			return null;
		}
		// A null or empty body also returns null, after a data-error toast.
		if (result == null || result.equals("")) {
			String httpErrorData = PublicInterface.getCurrentActivity().getResources().getString(R.string.http_data_error);
			ToastUtil.showTextToastOnMain(PublicInterface.getCurrentActivity(), httpErrorData, 500);
			return null;
		}
		try {
			JSONObject json = new JSONObject(result);
			// Only errno "0" fills the map; any other errno, or a missing one, shows the server's
			// error text if present and returns an empty map.
			String errno = json.optString("errno", null);
			if (errno != null && errno.equals("0")) {
				//正常返回
				JSONObject dataObj = json.optJSONObject("data");
				// Missing integer fields read as 0 and a missing verityType reads as "", so absent
				// flags become false. Example: data {"isPrivate":1} gives isPrivate true and every
				// other flag false.
				int finished = dataObj.optInt("finished");
				int isPrivate = dataObj.optInt("isPrivate");
				int isInWhiteList = dataObj.optInt("isInWhiteList");
				int isWhiteListVaild = dataObj.optInt("isWhiteListVaild");
				int isHasHintList = dataObj.optInt("hasHintList");
				String verityType = dataObj.optString("verityType");  
				// The map holds Boolean values under these keys, plus verityType as a String and
				// verityBean as a LuyanVerityBean.
				returnMap.put("finished", finished == 1);
				returnMap.put("isPrivate", isPrivate == 1);
				returnMap.put("isInWhiteList", isInWhiteList == 1);
				returnMap.put("isWhiteListVaild", isWhiteListVaild == 1);
				returnMap.put("verityType", verityType);
				returnMap.put("isHasHintList", isHasHintList == 1);
				// Title, guest user id and station id come from the same data object, ready for
				// the contact and friend-request paths.
				LuyanVerityBean luyanVerityBean = new LuyanVerityBean();
				luyanVerityBean.setVerityType(verityType);
				luyanVerityBean.setTitle(dataObj.optString("title"));
				luyanVerityBean.setJbUserid(dataObj.optString("jbUserid"));
				luyanVerityBean.setStationId(dataObj.optString("stationId"));
				returnMap.put("verityBean", luyanVerityBean);
			} else {
				String error  = json.optString("error", null);
				if (error != null) {
					ToastUtil.showTextToastOnMain(PublicInterface.getCurrentActivity(), error, 500);
				}
			}
			
		} catch (JSONException e) {
			// A parse failure, or a reply without a data object, ends here and the method still
			// returns the empty map. Callers therefore see three outcomes: null, an empty map, or
			// a filled map.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return returnMap;
	}
	/**
	 * 通过网络请求路演的状态信息
	 * @param roadShowNum 路演编号
	 * @param showProgress 是否显示加载框
	 * @param stateListener 请求完成回调
	 */
	public static void requestLuyanState(String roadShowNum, final boolean showProgress, final OnStateCompleteListener stateListener) {
		if (PatchProxy.proxy(new Object[]{roadShowNum, new Byte(showProgress?(byte)1:(byte)0), stateListener}, null, changeQuickRedirect, true, 66287, new Class[]{String.class, Boolean.TYPE, OnStateCompleteListener.class}, Void.TYPE).isSupported) {
			return;
		}
		// When showProgress is set, the same flag makes the callback close the shared progress
		// dialog, so the two calls stay paired.
		if (showProgress) {
			PublicInterface.showProgressDialog();
		}
		RequestCtrl httpRequest = new RequestCtrl();
		HttpRequestModel requestModel = new HttpRequestModel();
		// Posts roadShowNum to the "luyan_status" URL with an 8 second timeout, and uses the
		// current page URL as the cookie source.
		requestModel.setUrlStr(PublicInterface.getPageUrl("luyan_status"));
		requestModel.setTimeout(8 * 1000);
		requestModel.setCookie(PublicInterface.getCurrentPageUrl());
		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("roadShowNum", roadShowNum);
		requestModel.setPostParams(postParams);
		httpRequest.startRequest("luyan_state", requestModel, new OnRequestFinishListener() {
			
			@Override
			public void onRequestFinish(String requestName, Object response, int statusCode) {
				if (PatchProxy.proxy(new Object[]{requestName, response, new Integer(statusCode)}, this, changeQuickRedirect, false, 66297, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				if (showProgress) {
					PublicInterface.dismissProgressDialog();
				}
				if (stateListener != null) {
					// The response is cast to String and handed on with its status code, without
					// being parsed; a listener usually passes both to parseStateResponse.
					stateListener.onStateComplete((String) response, statusCode);
				}
			}
		}, null);
	}
	
	/**
	 * 弹出联系嘉宾提示框
	 */
	public static void showContactGuestDialog(final Context context, final LuyanVerityBean luyanVerityBean) {
		if (PatchProxy.proxy(new Object[]{context, luyanVerityBean}, null, changeQuickRedirect, true, 66274, new Class[]{Context.class, LuyanVerityBean.class}, Void.TYPE).isSupported) {
			return;
		}
		// Both arguments are needed, because the contact button later reads the guest id from the
		// bean.
		if (context == null || luyanVerityBean == null) {
			return;
		}
		CustomDialog dialog = new CustomDialog(context);
		final CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(context);
		dialogBuilder.setMessage(context.getResources().getString(R.string.ifind_string_message_contact_guest));
		dialogBuilder.setPositiveButton(context.getResources().getString(R.string.ifind_string_contact_guest_dialog_do_contact), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 66291, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				// Contact routing runs only when the guest id is non-empty; otherwise the tap just
				// closes the dialog.
				if (luyanVerityBean != null && !TextUtils.isEmpty(luyanVerityBean.getJbUserid())) {
					handleContactAction(context, luyanVerityBean);
				}
				dialog.dismiss();
			}
		});

		dialogBuilder.setNegativeButton(context.getResources().getString(R.string.ifind_string_contact_guest_dialog_cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 66292, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
							return;
						}
						dialog.dismiss();
					}
				});
		// A new dialog is created from the builder and shown each time this method passes its
		// argument checks.
		if (!dialog.isShowing()) {
			dialog = dialogBuilder.create();
			dialog.show();
			// This dialog, unlike the sign-failed and ShenWan dialogs, closes on a tap outside it.
			dialog.setCanceledOnTouchOutside(true);
		}
	}
	
	
	/**
	 * 显示登录失败时的提示框
	 */
	public static void showSignFailedDialog(final Context context, final LuyanVerityBean luyanVerityBean) {
		if (PatchProxy.proxy(new Object[]{context, luyanVerityBean}, null, changeQuickRedirect, true, 66277, new Class[]{Context.class, LuyanVerityBean.class}, Void.TYPE).isSupported) {
			return;
		}
		// With either argument null no dialog is shown, and the re-sign loop through
		// loginAndDispatch ends.
		if (context == null || luyanVerityBean == null) {
			return;
		}
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitleText(ResFinder.getStringResource(context, R.string.dialog_title_tishi));
		builder.setMessage(ResFinder.getStringResource(context, R.string.dialog_msg_supercall_sign_failed));
		builder.setMessageViewGravity(Gravity.CENTER);
		builder.setNegativeButtonRes(R.string.button_cancel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 66293, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				// Both buttons dismiss through the static field, which holds the dialog created by
				// this call when the user taps.
				if (mSignFailDialog != null) {
					mSignFailDialog.dismiss();
				}
				
			}
		});
		builder.setNeutralButtonRes(R.string.dialog_msg_resign, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 66294, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				if (mSignFailDialog != null) {
					mSignFailDialog.dismiss();
				}
				// Re-sign closes the dialog first and then starts login again, whose failure path
				// comes back to this method.
				loginAndDispatch(context, luyanVerityBean);
			}
		});
		// A new dialog is built only when none exists or the stored one is hidden; a call made
		// while one is visible leaves that dialog and its buttons in place.
		if (mSignFailDialog == null) {
			mSignFailDialog = builder.create();
			mSignFailDialog.show();
			mSignFailDialog.setCanceledOnTouchOutside(false);
		} else if (!mSignFailDialog.isShowing()) {
			mSignFailDialog = builder.create();
			mSignFailDialog.show();
			mSignFailDialog.setCanceledOnTouchOutside(false);
		}
		
	}
}
