/*
 * Implements the stock-watchlist adapter by forwarding each call to host-app utilities. These
 * cover opening client URLs, opening browser pages, reading a view-stay config flag, a module
 * check and color constants. Each call returns that utility's result.
 */
package com.zenvivo.android.b2c.platform;

import com.evtanix.middleware.HxURLIntentInstance;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.business.ClientHtmlJump;
import com.galdabex.PSConstants;
import com.galdabex.utils.PSConfig;
import com.sankuai.waimai.router.annotation.RouterService;

/**
 * Registered as a router singleton under IMPL_KEY, which is the key SelfStockProxyUtil uses to
 * resolve it.
 */
@RouterService(interfaces = SelfStockProxyApi.class, key = SelfStockProxyApi.IMPL_KEY, singleton = true)
public class SelfStockProxy implements SelfStockProxyApi {

    @Override
    public boolean new_HxURLIntent_clientUrlLoading(String content) {
        return HxURLIntentInstance.getInstance().openClientUrl(content);
    }

    @Override
    public boolean ClientHtmlJump_jumpToUrl(String url, String postString, int returnPageFlag) {
        return ClientHtmlJump.openBrowserPage(url, "", returnPageFlag);
    }

    @Override
    public boolean PSConfig_isStayPSView() {
        // Reads the static field at call time, so callers see later changes to it.
        return PSConfig.stayPSView;
    }


    @Override
    public boolean HexinUtils_isLandscape() {
        return HexinUtils.isModuleEnabled();
    }

    @Override
    public int PSConstants_TEXT_COLOR_YELLOW() {
        // The color methods expose PSConstants values through the interface, so callers never
        // reference PSConstants directly.
        return PSConstants.COLOR_YELLOW;
    }

    @Override
    public int PSConstants_TEXT_COLOR_BLUE() {
        return PSConstants.COLOR_BLUE;
    }

    @Override
    public int PSConstants_TEXT_COLOR_RED() {
        return PSConstants.COLOR_RED;
    }
}
