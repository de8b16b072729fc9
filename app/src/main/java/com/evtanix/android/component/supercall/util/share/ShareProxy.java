/*
 * Shares a link card or an image with contacts or a group through the IM client. Each share entry
 * point builds a pending message from Bundle values, remembers the hosting activity, opens a
 * ContactsFragment in chat-share mode and registers the single instance on EventBus. When the
 * picker posts an EventResult, onEventMainThread uploads or forwards the pending message to the
 * chosen targets, may close the pages listed in the share ext, and then reset clears the state and
 * unregisters. All of this state lives on one shared instance, so a new share overwrites the
 * pending message of an unfinished earlier one.
 */
package com.evtanix.android.component.supercall.util.share;

import android.os.Bundle;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.flow.FlowBaseActivity;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.fragement.ContactsFragment;
import com.evtanix.android.component.supercall.im.HXIMClient2;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.supercall.model.msg.CmdFactory;
import com.evtanix.android.component.supercall.model.msg.IMCmdPayload;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bean.supercallbean.IMFriendItem;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.protocol.ImagePayload;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareProxy {
    /**
     * Every method first hands its arguments to PatchProxy.proxy with this field, and when the
     * result reports isSupported it returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Context for the upload and forward calls; the share entry points set it and reset clears it.
     */
    private FlowBaseActivity activity;

    /**
     * Keys read from the caller's Bundle through SecurityBundleUtils by the share entry points.
     */
    public static final String titleKey = "title";
    public static final String contentKey = "content";
    public static final String urlKey = "url";
    public static final String imageKey = "image";
    public static final String iconUrlKey = "iconUrl";
    public static final String typeKey = "type";
    public static final String extKey = "ext";
    public static final String backTypeKey = "backType";
    /**
     * Message built when a share starts; its mtype decides between direct image upload and
     * forwarding, and handleClosePage reads its body ext.
     */
    private Message pendingMessage;
    /**
     * Local file of the image being shared; reset leaves it alone, and the next image share
     * overwrites it.
     */
    private String imagePath;
    public static final String zeroCode = "0";
    public static final String oneCode = "1";
    public static final String twoCode = "2";
    public static final int firstLimit = 999;
    public static final int secondLimit = 1000;

    /**
     * Clears the activity and pending message and leaves EventBus, so later picker events are
     * ignored until a new share registers again; imagePath is kept.
     */
    private void reset() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35914, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity = null;
        this.pendingMessage = null;
        // The isRegistered check keeps the unregister call paired with an earlier register.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private static ShareProxy instance;

    /**
     * Lazily creates the single instance on first call; every share entry point and the event
     * handler work on its fields.
     */
    public static ShareProxy getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35906, new Class[0], ShareProxy.class);
        if (proxy.isSupported) {
            return (ShareProxy) proxy.result;
        }
        if (instance == null) instance = new ShareProxy();
        return instance;
    }

    /**
     * Wraps the path in an ImagePayload labelled with the localized image string; the message is
     * addressed to the session's own user id, because the real targets come later from the picker
     * result.
     */
    private static Message buildImageMessage(String filePath) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 35910, new Class[]{String.class}, Message.class);
        if (proxy.isSupported) {
            return (Message) proxy.result;
        }
        ImagePayload imagePayload = new ImagePayload(IMApplication.getHxApplication().getString(R.string.im_chat_type_img), filePath, 0L, 0, 0);
        return HXIMClient2.getInstance().buildMessage("private", SuperCallSession.getInstance().getUserId(), imagePayload);
    }

    /**
     * Builds the share command through CmdFactory and wraps it in a private message to the
     * session's user id; the targets are supplied when it is forwarded.
     */
    private static Message buildShareMessage(String title, String content, String url, String iconUrl, String type, String ext) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{title, content, url, iconUrl, type, ext}, null, changeQuickRedirect, true, 35911, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Message.class);
        if (proxy.isSupported) {
            return (Message) proxy.result;
        }
        IMCmdPayload shareCmd = CmdFactory.getShareCmd(title, content, url, iconUrl, type, ext);
        return HXIMClient2.getInstance().buildMessage("private", SuperCallSession.getInstance().getUserId(), shareCmd);
    }

    /**
     * Reads page ids from the pending body's ext and asks the module proxy to remove those pages.
     * The ext must be a JSON object whose param object holds an ext string, itself JSON with a
     * needRemovePages array; for example param.ext = {"needRemovePages":[3,5]} calls removePages
     * with [3, 5]. A missing param or array does nothing, and an inner ext that fails to parse
     * throws JSONException, which is caught and printed.
     */
    private void handleClosePage() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35913, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("ShareProxy", "handleClosePage");
        if (this.pendingMessage != null && this.pendingMessage.getBody() != null) {
            String ext = this.pendingMessage.getBody().getExt();
            if (ext == null) return;
            Log.i("ShareProxy", "handleClosePage, ext:" + ext);
            try {
                JSONObject paramObject = new JSONObject(ext).optJSONObject("param");
                if (paramObject == null) return;
                String paramExt = paramObject.optString("ext");
                JSONArray pagesArray = new JSONObject(paramExt).optJSONArray("needRemovePages");
                if (pagesArray != null) {
                    // optInt yields 0 for an entry that is not a number, so the array keeps its
                    // length.
                    int[] pages = new int[pagesArray.length()];
                    for (int i = 0; i < pagesArray.length(); i++) {
                        pages[i] = pagesArray.optInt(i);
                    }
                    SuperCallModuleProxy.getProxy().removePages(pages);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Prepares a link share but returns the picker instead of pushing it, so the caller decides
     * where it goes; backType from the Bundle is passed on to the picker as contact_back_type.
     */
    public FlowBaseFragment prepareShareFragment(FlowBaseActivity flowBaseActivity, Bundle bundle) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{flowBaseActivity, bundle}, this, changeQuickRedirect, false, 35909, new Class[]{FlowBaseActivity.class, Bundle.class}, FlowBaseFragment.class);
        if (proxy.isSupported) {
            return (FlowBaseFragment) proxy.result;
        }
        String url = SecurityBundleUtils.getString(bundle, urlKey);
        this.pendingMessage = buildShareMessage(SecurityBundleUtils.getString(bundle, titleKey), SecurityBundleUtils.getString(bundle, contentKey), url, SecurityBundleUtils.getString(bundle, iconUrlKey), SecurityBundleUtils.getString(bundle, typeKey), SecurityBundleUtils.getString(bundle, extKey));
        this.activity = flowBaseActivity;
        Bundle arguments = new Bundle();
        arguments.putString("contact_mode", "mode_chat_share");
        String backType = SecurityBundleUtils.getString(bundle, backTypeKey);
        arguments.putString("contact_back_type", backType);
        FlowBaseFragment contactsFragment = new ContactsFragment();
        // Registration comes after pendingMessage and activity are set, so a picker event always
        // finds them filled in.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        contactsFragment.withArguments(arguments);
        return contactsFragment;
    }

    /**
     * Starts an image share: keeps the path for upload, builds an image message so its mtype marks
     * the share as an image, and pushes the picker onto the caller's flow; no back type is passed.
     */
    public void shareImageTo(FlowBaseFragment flowBaseFragment, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{flowBaseFragment, bundle}, this, changeQuickRedirect, false, 35907, new Class[]{FlowBaseFragment.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        String image = SecurityBundleUtils.getString(bundle, imageKey);
        this.imagePath = image;
        this.pendingMessage = buildImageMessage(image);
        this.activity = flowBaseFragment.getFlowActivity();
        Bundle arguments = new Bundle();
        arguments.putString("contact_mode", "mode_chat_share");
        FlowBaseFragment contactsFragment = new ContactsFragment();
        contactsFragment.withArguments(arguments);
        flowBaseFragment.pushFragment(contactsFragment);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Same link message as prepareShareFragment, but pushes the picker onto the caller's flow
     * itself and passes no back type.
     */
    public void shareLinkTo(FlowBaseFragment flowBaseFragment, Bundle bundle) {

        if (PatchProxy.proxy(new Object[]{flowBaseFragment, bundle}, this, changeQuickRedirect, false, 35908, new Class[]{FlowBaseFragment.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = SecurityBundleUtils.getString(bundle, urlKey);
        this.pendingMessage = buildShareMessage(SecurityBundleUtils.getString(bundle, titleKey), SecurityBundleUtils.getString(bundle, contentKey), url, SecurityBundleUtils.getString(bundle, iconUrlKey), SecurityBundleUtils.getString(bundle, typeKey), SecurityBundleUtils.getString(bundle, extKey));
        this.activity = flowBaseFragment.getFlowActivity();
        Bundle arguments = new Bundle();
        arguments.putString("contact_mode", "mode_chat_share");
        FlowBaseFragment contactsFragment = new ContactsFragment();
        contactsFragment.withArguments(arguments);
        flowBaseFragment.pushFragment(contactsFragment);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Called by EventBus on the main thread with picker results. Type 22 carries a List of
     * IMFriendItem, type 23 an IMGroupItem, and type 28 only resets; any other type is ignored and
     * the pending share stays alive. An image shared with exactly one friend or with a group is
     * uploaded from imagePath straight to that target; a link, or an image sent to two or more
     * friends, goes through the forward confirmation and then handleClosePage. Each handled result
     * ends with reset.
     */
    public void onEventMainThread(EventResult eventResult) {

        if (PatchProxy.proxy(new Object[]{eventResult}, this, changeQuickRedirect, false, 35912, new Class[]{EventResult.class}, Void.TYPE).isSupported) {
            return;
        }
        int resultType = eventResult.resultType;
        if (resultType == 22) {
            List list = (List) eventResult.resultObj;
            // Example: an image picked for three friends fails the size check, so the built image
            // message is forwarded to all three instead of uploaded.
            if ("img".equals(this.pendingMessage.getMtype()) && list.size() == 1) {
                HXIMClient2.getInstance().uploadAndSendImage(this.activity, "private", ((IMFriendItem) list.get(0)).getUserId(), this.imagePath, 0, 0, null);
            } else {
                HXIMClient2.getInstance().showForwardConfirmUsers(this.activity, this.pendingMessage, list, 2);
                handleClosePage();
            }
            reset();
        } else if (resultType != 23) {
            if (resultType != 28) return;
            reset();
        } else {
            IMGroupItem groupItem = (IMGroupItem) eventResult.resultObj;
            if ("img".equals(this.pendingMessage.getMtype())) {
                HXIMClient2.getInstance().uploadAndSendImage(this.activity, "group", groupItem.getGid(), this.imagePath, 0, 0, null);
            } else {
                HXIMClient2.getInstance().showForwardConfirm(this.activity, this.pendingMessage, groupItem, 2);
                handleClosePage();
            }
            reset();
        }
    }
}
