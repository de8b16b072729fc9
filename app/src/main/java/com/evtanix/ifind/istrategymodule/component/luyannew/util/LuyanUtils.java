/*
 * Shared helpers for the roadshow screens: two share-channel lists, a lazily built image-loading
 * configuration, and an event sender. The sender maps a roadshow type to a short code, builds a
 * CbasModel id from it and dispatches it through HxModuleManager. Each method first offers itself
 * to PatchProxy.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class LuyanUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String[] shareChannels = new String[]{"share_supercall","share_wechat", "share_wechat_friend", "share_weibo", "share_qq", "share_copy_url","share_complain"};



    /**
     * The same channels as shareChannels, plus tool_cast_screen at the end.
     */
    public static final String[] shareChannelsWithCast = new String[]{"share_supercall","share_wechat", "share_wechat_friend", "share_weibo", "share_qq", "share_copy_url", "share_complain", "tool_cast_screen"};

    /**
     * Built on the first getDisplayOptions call and returned from then on.
     */
    private static DisplayImageOptions cachedDisplayOptions;

    public static DisplayImageOptions getDisplayOptions() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 66878, new Class[0],
                DisplayImageOptions.class);
        if (result.isSupported) {
            return (DisplayImageOptions) result.result;
        }

        if (cachedDisplayOptions == null) {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            // One placeholder drawable serves loading, empty URI and failure; RGB_565 stores two
            // bytes per pixel with no alpha channel, half of what ARGB_8888 needs.
            cachedDisplayOptions = builder.showImageOnLoading(R.drawable.istrategy_luyan_default_icon)
                    .showImageForEmptyUri(R.drawable.istrategy_luyan_default_icon)
                    .showImageOnFail(R.drawable.istrategy_luyan_default_icon)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }

        return cachedDisplayOptions;
    }

    public static boolean sendCbasEvent(String route, String roadshowType, String roadshowId){

        PatchProxyResult result = PatchProxy.proxy(new Object[]{route, roadshowType, roadshowId}, null,
                changeQuickRedirect, true, 66879, new Class[]{String.class, String.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // This check also keeps a null type out of the string switch, which would throw
        // NullPointerException on null.
        if(TextUtils.isEmpty(roadshowType) || TextUtils.isEmpty(roadshowId)){
            return false;
        }

        String roadType = null;
        switch (roadshowType){
            case "1":
                roadType = "yy";
                break;
            case "2":
                roadType = "zb";
                break;
            case "3":
                roadType = "hf";
                break;
        }

        // Types other than 1, 2 and 3 send nothing and return false.
        if(roadType == null){
            return false;
        }

        // Example: route r, type 2 and id 42 give r_zb_42; a null route is joined as the text
        // null.
        String cbasPid = route + "_" + roadType + "_" + roadshowId;
        CbasModel cbasModel = new CbasModel(0, cbasPid, null, null);
        cbasModel.isAppendPageCbas = false;

        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4233, cbasModel));

        return true;
    }


}
