/*
 * Title-bar strip with a search icon and an optional voice-assistant icon. onFinishInflate wires
 * both. An assistant click reports tracking and dispatches a navigation-scene voice message. A
 * search click reports a CbasModel and jumps to frame 2299. If setListener is called afterwards,
 * it replaces that search listener with one that respects lock and unlock and jumps to frame 7340,
 * passing the first tab index as a parameter. The remaining setters adjust the tracking names
 * these clicks send and the icons' visibility, and they tolerate layouts that lack an icon.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordabex.ActionsHelper;
import com.tordabex.bean.VAMessageBean;
import com.tordabex.chat.VoiceAssistantScene;
import com.tordabex.util.AimeChatUtils;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.event_capture_api.event.Action;

public class ViewSearch extends LinearLayout {
    ImageView assistantView;
    /**
     * Robust hook. Each method returns early when PatchProxy reports that the call is supported
     * elsewhere.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    ImageView searchView;
    /**
     * Behavior type reported by the search listener set in onFinishInflate; setUserBehaviorType
     * replaces it before or after inflation.
     */
    private String userBehaviorType = "af_sousuo_hqsy";
    /**
     * Sent as the value of EQParam 189 by the setListener click; it defaults to 1.
     */
    private int firstSelectTabIndex = 1;
    /**
     * While this is empty, neither the assistant click nor the setListener search click sends its
     * prefix-based NewCBASBuilder event.
     */
    private String cbasobjPrefix = "";
    /**
     * Only the listener installed by setListener reads this flag; the assistant click and the
     * onFinishInflate search listener ignore it.
     */
    private boolean locked = false;

    public ViewSearch(Context context) {
        super(context);
    }

    public ViewSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Always reports the jump to 2719, then adds a click event named after the prefix only when
     * the prefix is set. For example, the prefix "hq" sends "hq_iwencai".
     */
    private void reportVoiceAssistantClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.sendCbasJump("yuyinzhushou", 2719);
        if (!TextUtils.isEmpty(this.cbasobjPrefix)) {
            NewCBASBuilder builder = new NewCBASBuilder();
            builder.send(this.cbasobjPrefix + "_iwencai", Action.CLICK, false);
        }
    }

    public void changeBackground() {
    }

    public int getFirstSelectTabIndex() {
        return this.firstSelectTabIndex;
    }

    public void lock() {
        this.locked = true;
    }

    @Override // android.widget.LinearLayout, android.view.ViewGroup, android.view.View
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.searchView = (ImageView) findViewById(R.id.new_title_search);
        ImageView imageView = (ImageView) findViewById(R.id.new_title_assistant);
        this.assistantView = imageView;
        // The assistant icon may be missing from the layout, so its listener is attached only when
        // the view is found.
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() { // from class: com.evtanix.android.component.ViewSearch.1
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19161, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Tracking is reported before the voice message is built and dispatched.
                    reportVoiceAssistantClick();
                    VAMessageBean vaMessage = new VAMessageBean();
                    vaMessage.setEntryScene(AimeChatUtils.INSTANCE.buildRequest(VoiceAssistantScene.NAVIGATION.getSceneName(), ""));
                    ActionsHelper.dispatchVoiceMessage(vaMessage);
                }
            });
        }
        // This is the default search action and does not check locked. A view keeps a single click
        // listener, so a later setListener call replaces it.
        this.searchView.setOnClickListener(new View.OnClickListener() { // from class: com.evtanix.android.component.ViewSearch.2
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19162, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The tracking model receives the page id as the string "2299", while the jump
                // uses the int 2299.
                MiddlewareProxy.reportCbasModel(new CbasModel(ViewSearch.this.userBehaviorType, new CbasJumpPageModel(String.valueOf(2299))));
                EQGotoFrameAction action = new EQGotoFrameAction(1, 2299);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(ViewSearch.this.getContext()), action);
            }
        });
    }

    public void setCbasobjPrefix(String cbasobjPrefix) {
        this.cbasobjPrefix = cbasobjPrefix;
    }

    public void setStockInfocbas(EQBasicStockInfo stockInfocbas) {
    }

    public void setFirstSelectTabIndex(int i) {
        this.firstSelectTabIndex = i;
    }

    /**
     * Takes a raw View visibility constant such as VISIBLE, INVISIBLE or GONE, and does nothing
     * when the layout has no assistant icon.
     */
    public void setHideVoiceAssistant(int visible) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(visible)}, this, changeQuickRedirect, false, 19159, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ImageView imageView = this.assistantView;
        if (imageView != null) {
            imageView.setVisibility(visible);
        }
    }

    /**
     * Call this after inflation. If searchView is still null the call does nothing; otherwise it
     * replaces the listener set in onFinishInflate.
     */
    public void setListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ImageView imageView = this.searchView;
        if (imageView == null) {
            return;
        }
        imageView.setOnClickListener(new View.OnClickListener() { // from class: com.evtanix.android.component.ViewSearch.3
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19163, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // While locked, a click is dropped entirely, with no tracking and no navigation.
                if (ViewSearch.this.locked) {
                    return;
                }
                // Sends two tracking calls tied to page 7340 (one report, one send), then the
                // optional prefix_search event. For example, the prefix "hq" sends "hq_search".
                MiddlewareProxy.reportCbasModel(new CbasModel("af_voice_assistant", new CbasJumpPageModel(String.valueOf(7340))));
                MiddlewareProxy.sendCbasModel(new CbasModel("sousuo", new CbasJumpPageModel(String.valueOf(7340))));
                if (!TextUtils.isEmpty(ViewSearch.this.cbasobjPrefix)) {
                    NewCBASBuilder builder = new NewCBASBuilder();
                    builder.send(ViewSearch.this.cbasobjPrefix + "_search", Action.CLICK, false);
                }
                EQGotoFrameAction action = new EQGotoFrameAction(1, 7340);
                // firstSelectTabIndex is read at click time, so a setFirstSelectTabIndex call made
                // after setListener still takes effect.
                action.setParam(new EQParam(189, Integer.valueOf(ViewSearch.this.firstSelectTabIndex)));
                // Unlike the jump to 2299 in onFinishInflate, this action is flagged
                // setReplaceOld(true).
                action.setReplaceOld(true);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(ViewSearch.this.getContext()), action);
            }
        });
    }

    /**
     * Same null-tolerant pattern as setHideVoiceAssistant, applied to the search icon with a raw
     * visibility constant.
     */
    public void setSearchViewVisibility(int visible) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(visible)}, this, changeQuickRedirect, false, 19160, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ImageView imageView = this.searchView;
        if (imageView != null) {
            imageView.setVisibility(visible);
        }
    }

    public void setUserBehaviorType(String behaviorStr) {
        this.userBehaviorType = behaviorStr;
    }

    public void setVisibleAssist(boolean visible) {
        // The boolean is boxed as a byte for the redirect check, matching the Boolean.TYPE
        // signature.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 19157, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ImageView imageView = this.assistantView;
        if (imageView != null) {
            if (visible) {
                // GONE rather than INVISIBLE, so a hidden assistant also gives up its space.
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    public void unlock() {
        this.locked = false;
    }
}
