/*
 * Base for chat items that show a shared-link card and act on a tap. bindView reads the message's
 * ext JSON, fills the card views, keeps url and title in fields, and attaches click and long-click
 * handlers to the message container. A tap, after an optional push-tip dialog, reaches
 * openShareUrl. That method first lets jumpByExt route a nested ext string to an in-app page;
 * otherwise it opens the stored url as a PDF or in a browser. Each method except the constructor
 * first asks PatchProxy whether a patch replaces it, and returns early if so.
 */
package com.evtanix.android.component.supercall.view.item.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.SupercallCommonMethod;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.flow.FlowBaseActivity;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.flow.stack.StackManager;
import com.evtanix.android.component.supercall.fragement.ChatFragment;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.commonservice.approvider.provider.PlayerProvider;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.imsdk.msg.model.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseChatShareUrlView extends MessageItemView {
    //动态补丁插桩类
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Found by bindView in the item layout and null before then; the click handler reads
     * msgContainer for its Context.
     */
    protected View msgContainer;
    protected TextView titleView;
    protected TextView contentView;
    protected ImageView shareImg;
    protected TextView shareImgText;

    /**
     * Set only by the constructor; a null pushTipListener makes a tap open the link directly.
     */
    protected OnMsgLongClickListener msgLongClickListener = null;
    protected OnPushTipListener pushTipListener = null;

    /**
     * Copied from the message's param in bindView and read later by openShareUrl, openWebPage and
     * the event_drive cases of jumpByExt, so bindView must run before any tap.
     */
    protected String url;
    protected String title;

    /**
     * Only stores the three listeners, avatarClickListener being a field of MessageItemView; views
     * and link data arrive later through bindView.
     */
    public BaseChatShareUrlView(Message msgLogic, OnAvatarClickListener onAvatarClickListener, OnMsgLongClickListener msgLongClickListener, OnPushTipListener onPushTipListener) {
        super(msgLogic);
        this.avatarClickListener = onAvatarClickListener;
        this.msgLongClickListener = msgLongClickListener;
        this.pushTipListener = onPushTipListener;
    }

    /**
     * Returns true when it routed the tap to an in-app page and false so openShareUrl falls back
     * to the url. An empty ext, no module proxy, an empty or unknown type, an empty required
     * value, a missing param for types that need it, or a JSONException all give false.
     */
    private boolean jumpByExt(Context context, StackManager stackManager, String ext) {
        //动态补丁拦截方法
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, stackManager, ext}, this, changeQuickRedirect, false, 36235, new Class[]{Context.class, StackManager.class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        if (!TextUtils.isEmpty(ext)) {
            SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
            if (proxy == null) return false;
            try {
                JSONObject jsonObject = new JSONObject(ext);
                // A top-level roadShowNum wins over any type: Gson turns the whole ext into a map
                // that goes to updateParams with a null page list, so
                // {"roadShowNum":"88","from":"chat"} sends both keys.
                if (!TextUtils.isEmpty(jsonObject.optString("roadShowNum"))) {
                    jumpWithParams(HexinUtils.getGson().fromJson(ext, new TypeToken<Map<String, Object>>() {
                    }.getType()), null);
                    return true;
                }
                // optString yields an empty string, never null, when type is absent, so the switch
                // cannot throw on it; an empty type falls to default and gives false.
                String type = jsonObject.optString("type");
                // May be null when "param" is absent; the cases that read it then give false so
                // the URL fallback is used.
                JSONObject param = jsonObject.optJSONObject("param");
                // The four types named here never read param, so they go on without one; any other
                // type lacking a param object stops here with false.
                if (param == null && !"dailyHots".equals(type) && !"event_drive".equals(type)
                        && !"event_drive_detail".equals(type) && !"noNaviBarWeb".equals(type)) {
                    return false;
                }
                switch (type) {
                    case "dailyHots":
                        SupercallCommonMethod.gotoFrame(10141);
                        return true;
                    case "dailyHots_detail":
                        // An absent uuid is passed on as an empty string.
                        String uuid = param.optString("uuid");
                        EQAction dailyAction = new EQGotoFrameAction(1, 10142);
                        EQParam dailyParam = new EQParam(0, uuid);
                        dailyAction.setParam(dailyParam);
                        SupercallCommonMethod.gotoFrameAction(dailyAction);
                        return true;
                    case "strategy_detail":
                        // The id and title map goes under EQParam key 0, param's raw "list" value
                        // is added under key 12347, and the target frame replaces the current one.
                        Map<String, String> data = new HashMap<>();
                        data.put("id", param.optString("id"));
                        data.put("title", param.optString("title"));
                        EQGotoFrameAction action = new EQGotoFrameAction(1, 10037, false);
                        action.setReplaceOld(true);
                        EQParam param1 = new EQParam(0, data);
                        param1.setValue(12347, param.opt("list"));
                        action.setParam(param1);
                        SupercallCommonMethod.gotoFrameAction(action);
                        return true;
                    case "event_drive":
                        // Ignores param and sends the card's own title and url, from the fields
                        // bindView set, as a JSON string under key 171.
                        JSONObject eventDriveObject = new JSONObject();
                        eventDriveObject.put("title", title);
                        eventDriveObject.put("url", url);
                        EQGotoFrameAction eventAction = new EQGotoFrameAction(1, 11074);
                        eventAction.setReplaceOld(true);
                        eventAction.setParam(new EQParam(171, eventDriveObject.toString()));
                        SupercallCommonMethod.gotoFrameAction(eventAction);
                        return true;
                    case "event_drive_detail":
                        JSONObject eventDetailObject = new JSONObject();
                        // Like event_drive, but only url is sent and a different frame opens.
                        eventDetailObject.put("url", url);
                        EQGotoFrameAction eventDetailAction = new EQGotoFrameAction(1, 11075);
                        eventDetailAction.setReplaceOld(true);
                        eventDetailAction.setParam(new EQParam(171, eventDetailObject.toString()));
                        SupercallCommonMethod.gotoFrameAction(eventDetailAction);
                        return true;
                    case "personal_page":
                        // An empty ifindid opens nothing; the break leads to false, so the url
                        // opens instead. The int array is empty when
                        // SupercallShareJumpBackHelper.jumpTitle is null and holds 7500 otherwise.
                        String ifindid = param.optString("ifindid");
                        Log.i("BaseChatShareUrlView", "ifindid:" + ifindid);
                        if (!TextUtils.isEmpty(ifindid)) {
                            proxy.addPages(ifindid, SupercallShareJumpBackHelper.jumpTitle == null ? new int[0] : new int[]{7500});
                            return true;
                        }
                        break;
                    case "luyan_order":
                        // Here roadShowNum is read from param, not from the top level; when
                        // jumpPending is set, pages 7500 and 10227 are passed for removal,
                        // otherwise none.
                        String vId = param.optString("roadShowNum");
                        if (!TextUtils.isEmpty(vId)) {
                            jumpByRoadShow(vId, SupercallShareJumpBackHelper.jumpPending ? new int[]{7500, 10227} : new int[]{});
                            return true;
                        }
                        break;
                    case "luyan_living":
                        // With no current jumpUrl it jumps with a null page list. On a
                        // ChatRightShareUrlView whose number equals jumpUrl it only goes back, and
                        // only when the theme id is not 10227. Any other number jumps, passing
                        // 10227 for removal when jumpPending is set. Example: jumpUrl "A" and a
                        // right-side card for "A" returns true with no new jump.
                        String jumpRoadShowNum = param.optString("roadShowNum");
                        if (!TextUtils.isEmpty(jumpRoadShowNum)) {
                            String nowRoadShowNum = SupercallShareJumpBackHelper.jumpUrl;
                            if (nowRoadShowNum == null) {
                                jumpByRoadShow(jumpRoadShowNum, null);
                                return true;
                            } else {
                                if (this instanceof ChatRightShareUrlView && jumpRoadShowNum.equals(nowRoadShowNum)) {
                                    if (10227 != proxy.getThemeId()) {
                                        proxy.goBack(context);
                                    }
                                    return true;
                                } else {
                                    jumpByRoadShow(jumpRoadShowNum, SupercallShareJumpBackHelper.jumpPending ? new int[]{10227} : new int[]{});
                                    return true;
                                }
                            }
                        }
                        break;
                    case "noNaviBarWeb":
                        // Opens the stored url in a page without a navigation bar; param is not
                        // used.
                        openWebPage();
                        return true;
                    case "news_station":
                        // The whole param object is both registered with the player listener and,
                        // wrapped under key 271's sibling key 279, handed to the radio detail
                        // jump.
                        PlayerProvider instance = PlayerProvider.INSTANCE;
                        instance.addSuperCallListener(param);
                        instance.jumpToSingleRadioDetail(new EQParam(279, param));
                        return true;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Being final, subclasses cannot change this order: in-app routing is tried first, and the url
     * is used only when jumpByExt returns false. url must already have been set by bindView.
     */
    final void openShareUrl(Context context, StackManager manager, String ext, String titleText, Message msgLogic) {
        if (PatchProxy.proxy(new Object[]{context, manager, ext, titleText, msgLogic}, this, changeQuickRedirect, false, 36234, new Class[]{Context.class, StackManager.class, String.class, String.class, Message.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jumpByExt(context, manager, ext)) {
            return;
        }
        // A url counts as a PDF when it ends in .pdf or .PDF or contains any listed marker such as
        // ".pdf?", ".pdf&", "pdfdown", "uid-attachment?" or "file/comm/download/"; && binds
        // tighter than ||, so the ".PDF&" plus "attachment?" pair is one alternative. Example:
        // "report.pdf?v=1" matches, "page.html" goes to the browser.
        boolean isPdf = url.endsWith(".pdf") || url.endsWith(".PDF") || url.contains(".pdf?") || url.contains(".PDF?") || url.contains("pdfdown")
                || url.contains(".PDF&") && url.contains("attachment?") || url.contains(".PDF&") || url.contains(".pdf&") || url.contains("uid-attachment?") || url.contains("file/comm/download/");
        if (isPdf) {
            Intent intent = new Intent();
            intent.putExtra("downLoadUrl", url);
            intent.putExtra("middleTilte", titleText);
            // The file is named after the message id, e.g. mid 42 gives "42.pdf".
            String downloadName = msgLogic.getMid() + ".pdf";
            intent.putExtra("downLoadName", downloadName);
            intent.putExtra("openType", 1);
            SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
            // Without a module proxy the PDF is not opened and nothing else happens.
            if (proxy != null) {
                proxy.openPdf(context, intent);
            }
        } else {
            // Any other url opens in the in-app browser under the message title.
            SupercallCommonMethod.openBrowser(titleText, url, manager);
        }
    }

    /**
     * 打开无导航栏网页
     */
    private void openWebPage() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 36238, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The url and both hide flags become one Gson JSON string under EQParam key 171, and the
        // new frame replaces the current one. HexinUtils is written fully qualified because a
        // different class of that name is imported.
        EQGotoFrameAction action = new EQGotoFrameAction(1, 5055);
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        map.put("supportHideStatus", true);
        map.put("supportHideTitle", true);
        String content = com.evtanix.ifind.tool.util.HexinUtils.getGson().toJson(map);
        EQParam param = new EQParam(171, content);
        action.setReplaceOld(true);
        action.setParam(param);
        SupercallCommonMethod.gotoFrameAction(action);
    }

    /**
     * 根据roadShowNum跳转
     *
     * @param vNum            路演编号
     * @param needRemovePages 需要移除的页面
     */
    private void jumpByRoadShow(String vNum, int[] needRemovePages) {
        if (PatchProxy.proxy(new Object[]{vNum, needRemovePages}, this, changeQuickRedirect, false, 36236, new Class[]{String.class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds the one-key map for jumpWithParams, so vNum "123" becomes {roadShowNum=123}.
        Map<String, Object> jumpDate = new HashMap<>();
        jumpDate.put("roadShowNum", vNum);
        jumpWithParams(jumpDate, needRemovePages);
    }

    private void jumpWithParams(Map<String, Object> jumpDate, int[] needRemovePages) {
        if (PatchProxy.proxy(new Object[]{jumpDate, needRemovePages}, this, changeQuickRedirect, false, 36237, new Class[]{Map.class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Every road-show jump ends here; needRemovePages may be null, as on the top-level
        // roadShowNum path and in the luyan_living case with no current jumpUrl.
        SuperCallModuleProxy.getProxy().updateParams(jumpDate, needRemovePages);
    }

    /**
     * After bindUserInfo fills the shared header, looks up the card views and reads the outer ext.
     * ext must hold a param object: getJSONObject throws otherwise, and the catch then leaves the
     * texts unset and attaches no listeners.
     */
    @Override
    public void bindView(View contentView, Message msgLogic) {
        if (PatchProxy.proxy(new Object[]{contentView, msgLogic}, this, changeQuickRedirect, false, 36233, new Class[]{View.class, Message.class}, Void.TYPE).isSupported) {
            return;
        }
        super.bindUserInfo(contentView, msgLogic);
        titleView = contentView.findViewById(R.id.tv_title);
        this.contentView = contentView.findViewById(R.id.tv_content);
        shareImg = contentView.findViewById(R.id.iv_share_img);
        shareImgText = contentView.findViewById(R.id.tv_share_img);
        msgContainer = contentView.findViewById(R.id.ll_msg_container);

        String ext = msgLogic.getBody().getExt();
        if (!TextUtils.isEmpty(ext)) {
            try {
                JSONObject jb = new JSONObject(ext);
                JSONObject param = jb.getJSONObject("param");
                // Each key falls back to an empty string when absent. ext2 is the nested ext
                // string that jumpByExt parses later, distinct from the outer ext read above.
                final String url = param.optString("url", "");
                String imageUrl = param.optString("iconUrl");
                String contentText = param.optString("content", "");
                final String titleText = param.optString("title", "");
                String type = param.optString("type");
                final String ext2 = param.optString("ext", "");
                this.url = url;
                title = titleText;
                titleView.setText(titleText);
                this.contentView.setText(contentText);

                // type picks the thumbnail. "0" shows the default drawable. "1" loads iconUrl,
                // using the default drawable while loading, on an empty uri and on failure, cached
                // in memory and on disk. "2" shows iconUrl as text instead. Any other value shows
                // the image view without setting a drawable.
                if ("0".equals(type)) {//分享默认图片
                    shareImgText.setVisibility(View.INVISIBLE);
                    shareImg.setVisibility(View.VISIBLE);
                    shareImg.setImageResource(R.drawable.im_ifind_defalut);
                } else if ("1".equals(type)) { //分享图片
                    shareImgText.setVisibility(View.INVISIBLE);
                    shareImg.setVisibility(View.VISIBLE);
                    DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
                    builder.showImageForEmptyUri(R.drawable.im_ifind_defalut);
                    builder.showImageOnLoading(R.drawable.im_ifind_defalut);
                    builder.showImageOnFail(R.drawable.im_ifind_defalut);
                    builder.cacheInMemory(true);
                    builder.cacheOnDisk(true);
                    ImageLoader.getInstance().displayImage(imageUrl, shareImg, builder.build());
                } else if ("2".equals(type)) {//分享文本
                    shareImgText.setText(imageUrl);
                    shareImgText.setVisibility(View.VISIBLE);
                    shareImg.setVisibility(View.INVISIBLE);
                } else {
                    shareImgText.setVisibility(View.INVISIBLE);
                    shareImg.setVisibility(View.VISIBLE);
                }

                msgContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //动态补丁拦截方法
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36239, new Class[]{View.class}, Void.TYPE).isSupported)
                            return;

                        // Taps act only inside a FlowBaseActivity; the stack manager is looked up
                        // by the module's current theme id, and a null manager ends the tap.
                        final Context context = msgContainer.getContext();
                        if (context instanceof FlowBaseActivity) {
                            SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
                            final StackManager manager = ((FlowBaseActivity) context).getStackManager(proxy.getThemeId());
                            if (manager == null)
                                return;

                            // Hides the chat keyboard before leaving when a ChatFragment is on
                            // top.
                            FlowBaseFragment topFragment = manager.getTopFragment();
                            if (topFragment instanceof ChatFragment) {
                                ((ChatFragment) topFragment).hideKeyBoard();
                            }
                            // If the tip listener reports it handled the tap, opening waits for
                            // the dialog callback, which opens the link for any which value except
                            // 666. If it returns false, or no listener is set, the link opens at
                            // once.
                            if (pushTipListener != null) {
                                boolean handlePushTip = pushTipListener.handlePushTip(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //动态补丁拦截方法
                                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 36240, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported)
                                            return;
                                        if (which != 666) {
                                            openShareUrl(context, manager, ext2, titleText, msgLogic);
                                        }
                                    }
                                });
                                if (!handlePushTip) {
                                    openShareUrl(context, manager, ext2, titleText, msgLogic);
                                }
                            } else {
                                openShareUrl(context, manager, ext2, titleText, msgLogic);
                            }
                        }
                    }
                });

                msgContainer.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        //动态补丁拦截方法
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36241, new Class[]{View.class}, Boolean.TYPE);
                        if (patchProxyResult.isSupported) {
                            return (Boolean) patchProxyResult.result;
                        }
                        // Returning true consumes the long press, so no normal click follows.
                        // Requires a non-null long-click listener.
                        msgLongClickListener.onMsgLongClick(v, msgLogic);
                        return true;

                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
