/*
 * Requests a channel's feature configuration from a URL filled into a string-resource format. The
 * raw response is handed to a SimpleResult set up with the key function_total.
 */
package com.evtanix.b2c.android.common_video_lib.feature_config;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.common_video_lib.network.results.Result;
import com.evtanix.b2c.android.common_video_lib.network.results.SimpleResult;
import com.evtanix.b2c.android.common_video_lib.utils.ResUtils;
import com.evtanix.b2c.android.videocommonlib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FeatureConfigHttpClient extends BaseHttpClient<Integer> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int MODE_PRIMARY = 1;
    public static final int MODE_SECONDARY = 2;
    public static final String FUNCTION_TOTAL_KEY = "function_total";

    public FeatureConfigHttpClient(int mediaCenter, @NonNull String module,
                                   @NonNull String roomId,@NonNull String  version, @NonNull String clientType) {
        // The format receives clientType, mediaCenter, module, version and roomId in that order,
        // which differs from the constructor's order. Spaces become hyphens, so a module "live
        // room" is sent as "live-room".
        super(ResUtils.getFormattedString(R.string.common_url_get_channel_feature_config, clientType, Integer.valueOf(mediaCenter),
                module.replace(" ", "-"), version.replace(" ", "-"), roomId.replace(" ", "-")));
    }

    @NonNull
    @Override
    public Result preParse(String rawData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rawData}, this, changeQuickRedirect, false, 46995, new Class[]{String.class}, Result.class);
        if (proxy.isSupported) {
            return (Result) proxy.result;
        }
        // The parse result is built fresh from the raw string on every call, with function_total
        // as its only data key.
        return new SimpleResult(rawData).setDataKeys(FUNCTION_TOTAL_KEY);
    }
}
