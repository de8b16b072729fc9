/*
 * Holds one push message's settings: the notification fields, the dialog shown for it, and where a
 * tap leads, either a forward page or a tab. Values are public fields that callers set directly.
 * clone produces a separate copy so one instance can be changed without touching another, and it
 * copies the two maps into new HashMaps rather than sharing them.
 */
package com.evtanix.ifind.android.push;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class PushConfigModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TYPE_TOP = "type_top";
    public static final String TYPE_NORMAL = "type_normal";
    /**
     * 消息Id
     */
    public String pushId;
    /**
     * 标题
     */
    public String title;
    /**
     * 通知类型
     */
    public String showMode = "0";
    /**
     * 声音
     */
    public String sound = "0";
    /**
     * 跳转Url
     */
    public String url;
    /**
     * 通知栏的图标url
     */
    public String iconUrl;
    /**
     * 推送图片地址
     */
    public String imageUrl;
    /**
     * 跳转动作
     */
    public String clickAction;
    /**
     * 优先级
     */
    public String priority = "0";
    /**
     * 消息类型
     */
    public int pushType;
    /**
     * 推送渠道
     */
    public String channel;
    /**
     * 客户端参数
     */
    public String extra;
    /**
     * 消息类型
     */
    public String msgType;
    /**
     * 自定义标签
     */
    public String tag;
    /**
     * 自定义字段
     */
    public String ext;
    /**
     * Notification and vibration are on unless a caller turns them off.
     */
    public boolean showNotification = true;
    public boolean vibrate = true;
    /**
     * Never null on a new instance. clone copies its entries into the copy's own map.
     */
    public Map<String, Object> params = new HashMap<>();
    //是否已读
    public boolean isRead = false;
    /**
     * The push dialog settings read from the push config file (PushMessageManager.getPushConfig).
     */
    public String tip;
    /**
     * Dialog type and dialog jump type default to the string "0", like showMode, sound and
     * priority.
     */
    public String dialogType = "0";
    public String leftBtnText;
    public String rightBtnText;
    /**
     * jumpPageId is a plain int, so an unset value reads as 0.
     */
    public int jumpPageId;
    public String jumpType;
    public String titleName;
    public String jumpUrl;
    public String dialogJumpType = "0";
    public boolean isNeedTotalJson;
    public String filterAction;
    public String newDialogType;
    public String jumpButtonTitle;
    /**
     * Unlike params, extData starts as null, and clone keeps it null in that case.
     */
    public Map<String, Object> extData;
    /**
     * How the message is shown: TYPE_TOP or TYPE_NORMAL.
     */
    public String showType;
    /**
     * 跳转目标页面及其参数、标题、链接、股票代码和市场
     */
    public String forwardPage;
    public String forwardParam;
    public String forwardTitle;
    public String forwardUrl;
    public String forwardCode;
    public String forwardMarket;
    /**
     * 跳转的标签页：模块、页面、子页面、数据、参数、附加信息
     */
    public String tabModule;
    public String tabPage;
    public String tabSubPage;
    public String tabData;
    public String tabParam;
    public String tabExtra;

    /**
     * Builds a new instance and copies fields one at a time instead of calling Object.clone, so
     * this body never throws CloneNotSupportedException. Strings are shared between original and
     * copy, since they cannot change. The two maps become new HashMaps that hold the same value
     * objects, so nested values are still shared.
     */
    @Override
    /*
     * clone PushConfigModel
     */
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61181, new Class[0], Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        PushConfigModel pushConfigModel = new PushConfigModel();
        pushConfigModel.pushId = this.pushId;
        pushConfigModel.title = this.title;
        pushConfigModel.showMode = this.showMode;
        pushConfigModel.sound = this.sound;
        pushConfigModel.url = this.url;
        pushConfigModel.iconUrl = this.iconUrl;
        pushConfigModel.imageUrl = this.imageUrl;
        pushConfigModel.clickAction = this.clickAction;
        pushConfigModel.priority = this.priority;
        pushConfigModel.pushType = this.pushType;
        pushConfigModel.channel = this.channel;
        pushConfigModel.extra = this.extra;
        pushConfigModel.msgType = this.msgType;
        pushConfigModel.tag = this.tag;
        pushConfigModel.showNotification = this.showNotification;
        pushConfigModel.vibrate = this.vibrate;
        // Entries go into the copy's own map, so later puts on either side do not reach the other.
        pushConfigModel.params.putAll(this.params);
        pushConfigModel.isRead = this.isRead;
        pushConfigModel.tip = this.tip;
        pushConfigModel.dialogType = this.dialogType;
        pushConfigModel.leftBtnText = this.leftBtnText;
        pushConfigModel.rightBtnText = this.rightBtnText;
        pushConfigModel.jumpPageId = this.jumpPageId;
        pushConfigModel.jumpType = this.jumpType;
        pushConfigModel.titleName = this.titleName;
        pushConfigModel.jumpUrl = this.jumpUrl;
        pushConfigModel.dialogJumpType = this.dialogJumpType;
        pushConfigModel.isNeedTotalJson = this.isNeedTotalJson;
        pushConfigModel.filterAction = this.filterAction;
        pushConfigModel.newDialogType = this.newDialogType;
        pushConfigModel.jumpButtonTitle = this.jumpButtonTitle;
        pushConfigModel.extData = this.extData == null ? null : new HashMap<>(this.extData);
        pushConfigModel.showType = this.showType;
        pushConfigModel.forwardPage = this.forwardPage;
        pushConfigModel.forwardParam = this.forwardParam;
        pushConfigModel.forwardTitle = this.forwardTitle;
        pushConfigModel.forwardUrl = this.forwardUrl;
        pushConfigModel.forwardCode = this.forwardCode;
        pushConfigModel.forwardMarket = this.forwardMarket;
        pushConfigModel.tabModule = this.tabModule;
        pushConfigModel.tabPage = this.tabPage;
        pushConfigModel.tabSubPage = this.tabSubPage;
        pushConfigModel.tabData = this.tabData;
        pushConfigModel.tabParam = this.tabParam;
        pushConfigModel.tabExtra = this.tabExtra;
        return pushConfigModel;
    }
}
