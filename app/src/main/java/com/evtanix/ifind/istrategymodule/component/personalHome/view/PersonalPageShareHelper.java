/*
 * Builds and opens the share dialog for a personal profile. The share link is the
 * "qrcode_personal_page" page URL followed by "a=" and the profile id, and it is used as both
 * content id and link. The model takes a title chosen by profile kind, the app logo, the
 * introduction and a JSON string naming the page type and id. The click listener reports each
 * channel; it handles the QR code and copy-link tags itself and returns true for them, and returns
 * false for every other tag.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.view;

import android.content.ClipboardManager;
import android.content.Context;

import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalInfoBean;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.ShareUtil;
import com.evtanix.ifind.share.WeiXinShare;
import com.evtanix.ifind.share.callback.IOnShareClickListener;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalPageShareHelper {

	/**
	 * Plain concatenation with no separator added; for example id "123" gives the page URL
	 * followed by "a=123".
	 */
	public static String getShareUrl(String ifindid) {
		return PublicInterface.getPageUrl("qrcode_personal_page") + "a=" + ifindid;
	}

	private static final String logTag = "PersonalPageShareHelper";

	public static final void shareProfile(final Context context, final PersonalInfoBean bean) {
		// A null argument is only logged, with a flag for each; nothing is reported and no dialog
		// is shown.
		if (context == null || bean == null) {
			Log.i(logTag, "context==null:" + (context == null) + "\tbean==null:" + (bean == null));
			return;
		}

		PublicInterface.reportBehavior("af_personalhomepage_share");

		final String shareURL = getShareUrl(bean.getIfindid());
		WeiXinShare.reportBehavior("wx_onclick");

		ShareManager shareManager = new ShareManager(context, new String[]{"share_supercall", "share_wechat",
				"share_wechat_friend", "share_weibo", "share_qq",
				"share_qrcode", "share_copy_url"});
		ShareModel shareModel = new ShareModel();
		shareModel.mediaType = 3;
		shareModel.subtitle = "";
		// Subject profiles use name, two spaces, then company; otherwise finance-status-nine
		// profiles use the short name; all others use the name.
		if (bean.isSubject()) {
			shareModel.title = bean.getName() + "  " + bean.getCompany();
		} else if (bean.isFinanceStatusNine()) {
			shareModel.title = bean.getShortName();
		} else {
			shareModel.title = bean.getName();
		}
		shareModel.setBitmap(ShareUtil.getAppLogo(context));
		shareModel.description = bean.getIntroduction();
		shareModel.contentId = shareURL;
		shareModel.shareWay = 10;
		shareModel.urlFriendster = shareURL;

		// Produces, for example, {"type":"personal_page","param":{"ifindid":"123"}}. If a
		// JSONException is thrown, its stack trace is printed and whatever was already put is
		// still used.
		JSONObject jsonObj = new JSONObject();
		JSONObject details = new JSONObject();
		try {
			details.put("ifindid", bean.getIfindid());
			jsonObj.put("type", "personal_page");
			jsonObj.putOpt("param", details);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		shareModel.shareTitleText = jsonObj.toString();
		Log.i(logTag, "ext:" + shareModel.shareTitleText);

		shareManager.setShareModel(shareModel);
		shareManager.setShareClickListener(new IOnShareClickListener() {
			@Override
			public boolean onShareClick(String tag) {
				// QR code: a cbas event is sent, the profile goes into a type-2 QRCodeParam
				// wrapped as EQParam(225, ...), and the app navigates to frame 7403.
				if ("share_qrcode".equals(tag)) {
					PublicInterface.reportBehavior("af_personalhomepage_share_qrcode");
					CbasModel cbasModel = new CbasModel(1, "fx.erweima", null, null);
					HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4233, cbasModel));
					QRCodeParam qrCodeParam = new QRCodeParam();
					qrCodeParam.setType(2);
					qrCodeParam.setInfo(bean);
					EQParam eqParam = new EQParam(225, qrCodeParam);
					EQAction action = new EQGotoFrameAction(1, 7403);
					action.setParam(eqParam);
					PublicInterface.dispatchAction(action);
					return true;
				}
				// Copy link: the share URL goes to the clipboard and a toast is shown for 2000 ms.
				if ("share_copy_url".equals(tag)) { // 复制链接
					PublicInterface.reportBehavior("af_personalhomepage_share_copylink");
					CbasModel cbasModel = new CbasModel(1, "fx.fzlj", null, null);
					HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4233, cbasModel));
					ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
					cm.setText(shareURL);
					ToastUtil.showToastRes(context, R.string.strategy_personal_page_copy_url_success, 2000);
					return true;
				}
				else if ("share_supercall".equals(tag)) {
					PublicInterface.reportBehavior("af_personalhomepage_share_supercall");
				} else if ("share_wechat".equals(tag)) {
					PublicInterface.reportBehavior("af_personalhomepage_share_wechat");
				} else if ("share_wechat_friend".equals(tag)) {
					PublicInterface.reportBehavior("af_personalhomepage_share_moments");
				} else if ("share_qq".equals(tag)) {
					PublicInterface.reportBehavior("af_personalhomepage_share_qq");
				}
				// Every tag except the QR code and copy-link tags falls through to false.
				return false;
			}
		});
		shareManager.showDefaultShareDialog();
	}
}
