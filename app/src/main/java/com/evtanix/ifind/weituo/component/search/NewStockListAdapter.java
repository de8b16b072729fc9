/*
 * Search-result adapter that keeps the latest result list and query keyword, answers per-row
 * lookups, and builds the highlighted code, pinyin and name texts for each row. setSearchResults
 * stores both values, runs the onResultsChanged hook and then calls notifyDataSetChanged;
 * clearResults empties the stored list in place. When isSpecialMode is on, the code and name
 * builders use text-colour highlighting and show full names. Otherwise they use background
 * highlighting and cut names to five characters.
 */
package com.evtanix.ifind.weituo.component.search;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.lib.utils.SpannableStringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class NewStockListAdapter extends StockSearchAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * initView is empty, so both constructors do nothing beyond the base constructor; this one
     * passes no add/remove self-code listener.
     */
    public NewStockListAdapter(Context context) {
        super(context, null);
        initView(context);
    }

    public NewStockListAdapter(Context context, OnAddOrRemoveSelfCodeListener mOnAddOrRemoveSelfCodeListener) {
        super(context, mOnAddOrRemoveSelfCodeListener);
        initView(context);
    }

    private void initView(Context context) {
    }

    /**
     * The list object handed to setSearchResults, stored without copying. It is null until then,
     * and each position getter below handles null.
     */
    private List<EQBasicStockInfo> searchResultList;
    /**
     * Query text that the three text builders search for; when it is null or empty, each of them
     * returns an empty string.
     */
    private String highlightKeyword;

    /**
     * Clears the stored list object itself, so the list the caller passed to setSearchResults
     * empties as well. With no list stored, nothing is cleared and no rebind is requested.
     */
    public void clearResults() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90496, new Class[0], Void.TYPE);
        if (!proxyResult.isSupported && searchResultList != null) {
            this.searchResultList.clear();

            notifyDataSetChanged();
        }
    }

    /**
     * Returns "" past the end or when no list is stored, whereas getStockCode and getStockName
     * return null in that case. Only the upper bound is checked, so position must not be negative.
     */
    public String getStockMarket(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 90501, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return this.searchResultList != null && this.searchResultList.size() > position ? this.searchResultList.get(position).mMarket : "";
    }

    public String getStockCode(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 90500, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (this.searchResultList == null || this.searchResultList.size() <= position) {
            return null;
        }
        return this.searchResultList.get(position).mStockCode;
    }

    public String getStockName(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 90502, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (this.searchResultList == null || this.searchResultList.size() <= position) {
            return null;
        }
        return this.searchResultList.get(position).mStockName;
    }

    public void setSearchResults(List<EQBasicStockInfo> searchResults, String keyword) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{searchResults, keyword}, this, changeQuickRedirect, false, 90495, new Class[]{List.class, String.class}, Void.TYPE);
        if (!proxyResult.isSupported) {
            // A null list is accepted; the position getters then fall back to "" or null, and
            // getStockList returns null.
            this.searchResultList = searchResults;
            this.highlightKeyword = keyword;
            onResultsChanged();
            notifyDataSetChanged();
        }
    }

    /**
     * Hook run by setSearchResults after the new list and keyword are stored and before the rows
     * rebind. Nothing to update here; a subclass that keeps state derived from the results
     * refreshes it by overriding this.
     */
    protected void onResultsChanged() {
    }

    /**
     * Rows of the special modes use the wide row layout search_item_new (label, full name, no
     * pinyin column): there the name is shown whole and matches take the text highlight colour.
     * The plain row layout search_item has a pinyin column, so names are cut to 5 characters and
     * matches take the background highlight, as the pinyin text always does.
     */
    private boolean isHuge() {
        return isSpecialMode();
    }

    @Override
    public List<EQBasicStockInfo> getStockList() {
        return this.searchResultList;
    }

    /**
     * Never filters: every key gets false.
     */
    public boolean shouldFilter(String key) {
        return false;
    }

    @Override
    public String getSearchText() {
        return "jieguo";
    }

    public void onQueryChanged(String key) {
    }

    @Override
    public CharSequence getStockCodeText(@NonNull EQBasicStockInfo stock) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stock}, this, changeQuickRedirect, false, 90497, new Class[]{EQBasicStockInfo.class}, CharSequence.class);
        if (proxyResult.isSupported) {
            return (CharSequence) proxyResult.result;
        }
        CharSequence codeText = "";
        // When present, the showcode extra param is shown and matched instead of mStockCode.
        String stockCode = stock.getMoreParamValue("showcode", "");
        if (TextUtils.isEmpty(stockCode)) {
            stockCode = stock.mStockCode;
        }
        int color = 0;
        // The colour is resolved through HxThemeManager for the current skin on each call, unlike
        // the fixed colours in FundSearchUtil.
        if (isHuge()) {
            color = HxThemeManager.getSkinColor(context, R.color.search_text_high_light_color);
        } else {
            color = HxThemeManager.getSkinColor(context, R.color.search_bg_high_light_color);
        }
        // With no code or no keyword, the result is "", not the bare code.
        if (!(TextUtils.isEmpty(stockCode) || TextUtils.isEmpty(this.highlightKeyword))) {
            if (stockCode.contains(this.highlightKeyword)) {
                // contains is case-sensitive, but the offset is found on upper-cased copies. For
                // showcode "600519" and keyword "005", st is 1 and ed is 4, so characters 1 to 3
                // are marked.
                int st = stockCode.toUpperCase().indexOf(this.highlightKeyword.toUpperCase());
                int ed = this.highlightKeyword.length() + st;
                if (isHuge()) {
                    codeText = com.evtanix.util.HexinUtils.highlightRange(stockCode, st, ed, color);
                } else {
                    codeText = SpannableStringUtils.backgroundColorRange(stockCode, st, ed, color);
                }
            } else {
                // The keyword is not a plain substring, so CommonUtils decides which characters to
                // mark.
                if (isHuge()) {
                    codeText = CommonUtils.highlightForeground(stockCode, this.highlightKeyword, color);
                } else {
                    codeText = CommonUtils.highlightBackground(stockCode, this.highlightKeyword, color);
                }
            }
        }
        return codeText;
    }

    @Override
    public CharSequence getStockJpText(@NonNull EQBasicStockInfo stock) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stock}, this, changeQuickRedirect, false, 90498, new Class[]{EQBasicStockInfo.class}, CharSequence.class);
        if (proxyResult.isSupported) {
            return (CharSequence) proxyResult.result;
        }
        CharSequence jpCodeText = "";
        // Pinyin always uses the background highlight colour and style, whatever isSpecialMode
        // says.
        int color = HxThemeManager.getSkinColor(context, R.color.search_bg_high_light_color);
        if (!(TextUtils.isEmpty(stock.mStockPingY) || TextUtils.isEmpty(this.highlightKeyword))) {
            if (stock.mStockPingY.contains(this.highlightKeyword)) {
                int st = stock.mStockPingY.toUpperCase().indexOf(this.highlightKeyword.toUpperCase());
                int ed = this.highlightKeyword.length() + st;
                jpCodeText = SpannableStringUtils.backgroundColorRange(stock.mStockPingY, st, ed, color);
            } else {
                jpCodeText = CommonUtils.highlightBackground(stock.mStockPingY, this.highlightKeyword, color);
            }
        }
        return jpCodeText;
    }

    @Override
    public CharSequence getStockNameText(@NonNull EQBasicStockInfo stock) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stock}, this, changeQuickRedirect, false, 90499, new Class[]{EQBasicStockInfo.class}, CharSequence.class);
        if (proxyResult.isSupported) {
            return (CharSequence) proxyResult.result;
        }
        CharSequence nameText = "";
        int color = 0;
        String stockName;
        if (isHuge()) {
            color = HxThemeManager.getSkinColor(context, R.color.search_text_high_light_color);
            stockName = stock.mStockName;
        } else {
            color = HxThemeManager.getSkinColor(context, R.color.search_bg_high_light_color);
            // Cut to five characters before matching, so a keyword that appears only in the
            // removed tail fails the contains test and falls through to the CommonUtils helpers.
            stockName = HexinUtils.ellipsize(stock.mStockName, 5);
        }
        if (!(TextUtils.isEmpty(stockName) || TextUtils.isEmpty(this.highlightKeyword))) {
            if (stockName.contains(this.highlightKeyword)) {
                int st = stockName.indexOf(this.highlightKeyword);
                int ed = this.highlightKeyword.length() + st;
                if (isHuge()) {
                    nameText = com.evtanix.util.HexinUtils.highlightRange(stockName, st, ed, color);
                } else {
                    nameText = SpannableStringUtils.backgroundColorRange(stockName, st, ed, color);
                }
            } else if (stock != null && stock.mStockPingY != null && stock.mStockPingY.contains(this.highlightKeyword) && isHuge()) {
                int st2 = stock.mStockPingY.toUpperCase().indexOf(this.highlightKeyword.toUpperCase());
                return com.evtanix.util.HexinUtils.highlightRange(stockName, st2, this.highlightKeyword.length() + st2, color);
            } else if (isHuge()) {
                nameText = CommonUtils.highlightForeground(stockName, this.highlightKeyword, color);
            } else {
                nameText = CommonUtils.highlightBackground(stockName, this.highlightKeyword, color);
            }
        }
        return nameText;
    }
}
