/*
 * Lists the host-app operations the stock-watchlist module needs: opening client URLs or browser
 * pages, reading a view flag, a mode check, and three text colors.
 */
package com.zenvivo.android.b2c.platform;

/**
 * 自选股模块适配
 */
public interface SelfStockProxyApi {
    /**
     * The implementation registers under this string and callers look it up with it, so both sides
     * must match.
     */
    String IMPL_KEY = "SelfStockProxyApiImpl";

    boolean new_HxURLIntent_clientUrlLoading(String content);

    boolean ClientHtmlJump_jumpToUrl(
            String url,
            String postString,
            int returnPageFlag
    );

    boolean PSConfig_isStayPSView();


    boolean HexinUtils_isLandscape();

    int PSConstants_TEXT_COLOR_YELLOW();

    int PSConstants_TEXT_COLOR_BLUE();

    int PSConstants_TEXT_COLOR_RED();

}
