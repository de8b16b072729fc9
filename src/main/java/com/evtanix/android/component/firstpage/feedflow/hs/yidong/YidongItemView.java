/*
 * Renders one list item: a time tag, a title, up to two stock rows, and a tappable area that opens
 * the item's news URL in a web page. onFinishInflate must run first, because it looks up every
 * child view and installs both click handlers. update then binds an item, and setTimeTagStatus
 * restyles the time tag; both write dateView's visibility, so whichever runs later wins. Clicks
 * report an analytics event before acting, and the time tag passes the item's time to the
 * registered IStateChangeListener.
 */
package com.evtanix.android.component.firstpage.feedflow.hs.yidong;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.YidongDataModel;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.YidongStockInfo;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.calendar.DateTools;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.IStateChangeListener;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.yidongrecord.YdStockInfoView;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.struct.EQWebViewListStruct;
import com.evtanix.util.HexinCBASUtil;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class YidongItemView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView dateView;
    private TextView jieduView;
    private TextView titleView;

    private YdStockInfoView stockTopView;
    private YdStockInfoView stockBottomView;

    private LinearLayout jieduLayout;
    private ImageView jieduImage;

    /**
     * The item last passed to update, read by both click handlers; it is stored even when null,
     * which makes both handlers return without acting.
     */
    YidongDataModel.YidongItem item;
    /**
     * The last status given to setTimeTagStatus, kept even when it matches no case.
     */
    int timeTagStatus;
    IStateChangeListener stateChangeListener;
    /**
     * Vertical padding applied to both stock rows on each bind.
     */
    private int paddingV = getResources().getDimensionPixelSize(R.dimen.dp_7);
    /**
     * The suffixes are appended to the shared event prefix to name the jiedu-click and time-tag
     * events; seqPrefix is joined to the item's sequence.
     */
    private static final String jieduSuffix = ".jiedu";
    private static final String timelistSuffix = ".timelist";
    private static final String seqPrefix = "seq_";

    public YidongItemView(Context context) {
        super(context);
    }

    public YidongItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YidongItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isValidUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 22753, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Rejects null or empty strings and the literal texts null and undefined; any other string
        // passes, even one that is not a link.
        return !TextUtils.isEmpty(url) && !url.equals("null") && !url.equals("undefined");
    }

    private void reportJieduClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22750, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reached only from the jiedu click handler after item has been checked for null; the
        // event id becomes hushen.fenshi_yidong.jiedu, and the page model carries seq_ followed by
        // the item's sequence.
        HexinCBASUtil.sendJumpCbasWithTid(1, "hushen.fenshi_yidong" + jieduSuffix, false, null, new CbasJumpPageModel(String.valueOf(2804), null, seqPrefix+item.getSeq()));
    }

    public IStateChangeListener getIStateChangeListener() {
        return stateChangeListener;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The layout must contain all seven ids, since each view found here is used without a null
        // check.
        dateView = findViewById(R.id.date);
        jieduView = findViewById(com.evtanix.ifind.android.R.id.jiedu);
        jieduLayout = findViewById(com.evtanix.ifind.android.R.id.jiedu_layout);
        jieduImage = findViewById(com.evtanix.ifind.android.R.id.jiedu_img);
        titleView = findViewById(com.fennevex.R.id.title);
        stockTopView = findViewById(com.evtanix.ifind.android.R.id.stock_top);
        stockBottomView = findViewById(com.evtanix.ifind.android.R.id.stock_btm);
        // Both stock rows use the hushen. analytics prefix with the index flag off.
        stockTopView.setCbasIndex(false);
        stockTopView.setmPreCbas("hushen.");
        stockBottomView.setmPreCbas("hushen.");
        stockBottomView.setCbasIndex(false);
        jieduLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22754, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Nothing happens until an item is bound and its news URL passes isValidUrl; only
                // then is the click reported and the page opened.
                if (item == null || !isValidUrl(item.getNewsUrl())) {
                    return;
                }
                reportJieduClick();
                // The news URL and the zixun_title string become the web view's URL and title,
                // with an empty summary, and reach AppProvider.startPage inside the goto action's
                // param.
                EQWebViewListStruct param = new EQWebViewListStruct();
                param.setCurrentUrl(item.getNewsUrl());
                param.setTitle(getContext().getResources().getString(R.string.zixun_title));
                param.setSummaryInfo("");
                EQAction action = new EQGotoFrameAction(1, 2209);
                EQParam eqParam = new EQGotoParam(24, null);
                eqParam.setValue(param);
                action.setParam(eqParam);
                AppProvider.instance.startPage(getContext(), action);
            }
        });
        dateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22755, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (item == null) {
                    return;
                }
                // The tag reacts only when the item's isDraw is exactly the string 1 and a
                // listener is set; it then reports the time-list event and passes the item's time
                // to onTagChange.
                if (TextUtils.equals(item.getIsDraw(), "1") && stateChangeListener != null) {
                    HexinCBASUtil.sendOperateCbasWithPage(1, "hushen.fenshi_yidong" + timelistSuffix, null, false);
                    stateChangeListener.onTagChange(item.getTime());
                }
            }
        });
    }

    public void setIStateChangeListener(IStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    public void setTimeTagStatus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 22751, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        timeTagStatus = status;
        // Status 0 hides the tag but keeps its space; 1 shows red text on a transparent background
        // (the color int 0); 2 shows red text on the first-page drawable; 3 shows white text on
        // the selected drawable. Any other value leaves the view as it was.
        switch (timeTagStatus) {
            case 0:
                dateView.setVisibility(INVISIBLE);
                break;
            case 1:
                dateView.setVisibility(VISIBLE);
                dateView.setTextColor(ThemeManager.getThemeColor(getContext(),com.evtanix.ifind.android.R.color.yidong_item_time_tag_textcolor_red));
                dateView.setBackgroundColor(0);
                break;
            case 2:
                dateView.setVisibility(View.VISIBLE);
                dateView.setTextColor(ThemeManager.getThemeColor(getContext(), com.evtanix.ifind.android.R.color.yidong_item_time_tag_textcolor_red));
                dateView.setBackgroundResource(ThemeManager.getThemeResourceColor(getContext(), com.evtanix.ifind.android.R.drawable.yidong_time_first_page));
                break;
            case 3:
                dateView.setVisibility(View.VISIBLE);
                dateView.setTextColor(ThemeManager.getThemeColor(getContext(), com.evtanix.ifind.android.R.color.yidong_item_time_tag_textcolor_white));
                dateView.setBackgroundResource(ThemeManager.getThemeResourceColor(getContext(), com.evtanix.ifind.android.R.drawable.yidong_time_tag_bg_sel));
                break;
            default:
                break;
        }
    }

    public void update(YidongDataModel.YidongItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 22752, new Class[]{YidongDataModel.YidongItem.class}, Void.TYPE).isSupported) {
            return;
        }
        this.item = item;
        // A null item still replaces the stored one, but the views keep showing the previous item.
        if (item == null) return;
        // Only an item whose isSelected is 0 shows its time, formatted by DateTools with the HH:mm
        // pattern; any other value hides the tag but keeps its space.
        if(item.isSelected() == 0) {
            dateView.setVisibility(VISIBLE);
            dateView.setText(DateTools.formatTimestampString(item.getTime(), 0, "HH:mm"));
        }else{
            dateView.setVisibility(INVISIBLE);
        }
        titleView.setText(item.getTitle());
        titleView.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.text_dark_color));

        List<YidongStockInfo> stockList = item.getStockList();
        YidongStockInfo stock1 = null;
        YidongStockInfo stock2 = null;
        // Only the first two stocks are shown: a list of three fills both rows and ignores the
        // third, one stock fills the top row and removes the bottom one, and a null or empty list
        // removes both rows.
        if (stockList != null && stockList.size() > 0) {
            stock1 = stockList.get(0);
        }
        if (stockList != null && stockList.size() > 1) {
            stock2 = stockList.get(1);
        }
        // Each shown row gets the same padding and gray background resource before its stock is
        // set.
        if (stock1 != null) {
            stockTopView.setVisibility(VISIBLE);
            stockTopView.setPaddingV(paddingV);
            stockTopView.setResId(R.color.gray_F5F5F5);
            stockTopView.setmStockInfo(stock1);
        } else {
            stockTopView.setVisibility(GONE);
        }

        if (stock2 != null) {
            stockBottomView.setVisibility(VISIBLE);
            stockBottomView.setPaddingV(paddingV);
            stockBottomView.setResId(R.color.gray_F5F5F5);
            stockBottomView.setmStockInfo(stock2);
        } else {
            stockBottomView.setVisibility(GONE);
        }
    }
}
