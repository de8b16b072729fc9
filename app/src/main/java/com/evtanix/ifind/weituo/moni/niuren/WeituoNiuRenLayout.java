/*
 * A list section that shows two ranking entries for a branch id and links to a full ranking page.
 * Once inflated, it binds its child views and listens for taps on the see-all button. Each
 * onForeground call settles the branch id, reapplies skin colours, hides the section and requests
 * both rankings; the listener then rebuilds the list and shows it only if both results are valid.
 * The branch id kept in yybId is shared by the request, every item and the see-all URL.
 */
package com.evtanix.ifind.weituo.moni.niuren;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.hexinuilib.widget.textview.DrawableTextView;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.model.MoniAccount;
import com.evtanix.ifind.weituo.moni.MoniAccountManager;

public class WeituoNiuRenLayout extends LinearLayout implements View.OnClickListener {
    private TextView titleView;
    private DrawableTextView seeAllButton;
    private LinearLayout listContainer;
    private View dividerLine;
    private View dividerArea;
    /**
     * Null until the first onForeground call; after it, it holds either the caller's id or the
     * fallback from getCurMoniYybId.
     */
    private String yybId;

    public WeituoNiuRenLayout(Context context) {
        super(context);
    }

    public WeituoNiuRenLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoNiuRenLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to run here because applyTheme, showRankItems and the click listener all use
        // these fields without null checks.
        bindViews();
    }

    /**
     * Must be called after inflation, because applyTheme dereferences the bound views directly.
     */
    public void onForeground(String yybId) {
        resolveYybId(yybId);
        applyTheme();
        loadRankData();
    }

    private void resolveYybId(String id) {
        // Both null and "" trigger the fallback, so yybId is never empty afterwards.
        if (TextUtils.isEmpty(id)) {
            id = getCurMoniYybId();
        }
        yybId = id;
    }

    private void loadRankData() {
        // The section stays hidden until a response arrives, and it stays hidden if either ranking
        // comes back invalid.
        setVisibility(GONE);
        NiuRenRankNetWorkClient.INiuRenRankDataListener listener = getRankDataListener();
        NiuRenRankNetWorkClient client = new NiuRenRankNetWorkClient();
        client.requestRank(listener, yybId);
    }

    private NiuRenRankNetWorkClient.INiuRenRankDataListener getRankDataListener() {
        return new NiuRenRankNetWorkClient.INiuRenRankDataListener() {
            @Override
            public void onRankLoaded(NiuRenInfo rankInfo, NiuRenInfo weekInfo) {
                showRankItems(rankInfo, weekInfo);
            }
        };
    }

    private void applyTheme() {
        titleView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        seeAllButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        dividerLine.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE));
        dividerArea.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5));
    }

    private String getCurMoniYybId() {
        MoniAccount moni = MoniAccountManager.getInstance().resolveCurrentAccount();
        if (moni != null) {
            return moni.yybId;
        }
        // Used when no current simulated account exists.
        return "1";
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_niuren_game);
        seeAllButton = (DrawableTextView) findViewById(R.id.btn_see_all_game);
        listContainer = (LinearLayout) findViewById(R.id.ll_niuren_list);
        dividerLine = findViewById(R.id.divider_line);
        dividerArea = findViewById(R.id.divider_area);
        seeAllButton.setOnClickListener(this);
    }

    private NiuRenItem createItem(NiuRenInfo info, int rankType) {
        // Inflated with a null root, so the item's own root layout params are dropped and addView
        // supplies the container's default params.
        NiuRenItem item = (NiuRenItem) LayoutInflater.from(getContext())
                .inflate(R.layout.page_niuren_layout_item, null);
        item.initTheme();
        // Each item receives the same yybId that the request used.
        item.setData(info, rankType, yybId);
        return item;
    }

    private void showRankItems(final NiuRenInfo rankInfo, final NiuRenInfo weekInfo) {
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                // The section is shown only when both rankings are valid
                if (rankInfo == null || !rankInfo.isValid() ||
                        weekInfo == null || !weekInfo.isValid() ||
                        listContainer == null) {
                    setVisibility(GONE);
                    return;
                }
                setVisibility(VISIBLE);
                // Clearing first lets repeated onForeground calls replace the two items instead of
                // adding more.
                listContainer.removeAllViews();
                // The weekly item (type 1) goes above the overall item (type 0), and adjustLayout
                // runs only after each item is attached.
                NiuRenItem weekItem = createItem(weekInfo, 1);
                listContainer.addView(weekItem);
                weekItem.adjustLayout();

                NiuRenItem rankItem = createItem(rankInfo, 0);
                listContainer.addView(rankItem);
                rankItem.adjustLayout();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the see-all button registers this listener, so taps elsewhere never reach this
        // branch.
        if (v.getId() == R.id.btn_see_all_game) {
            trackSeeAllClick();
            openSeeAllRank();
        }
    }

    private void openSeeAllRank() {
        int frameId = 2804;
        EQAction action = new EQGotoFrameAction(1, frameId);
        String url = TradeProxy.getUrlByKey("see_all_rank", true);
        // The configured URL template receives yybId through String.format, and an extra argument
        // is ignored if the template has no specifier.
        url = String.format(url, yybId);
        action.setParam(new EQGotoParam(19, CommonBrowserUtil.createWithTitle("", url)));
        TradeProxy.runOnMainThread(action);
    }

    private void trackSeeAllClick() {
        int frameId = 2804;
        // The tracking event uses the same frame id, 2804, that openSeeAllRank navigates to.
        CbasJumpPageModel jump = new CbasJumpPageModel(String.valueOf(frameId));
        String tag = "seat_null";
        jump.setmWebResourceId(tag);
        // The event is sent before navigation starts.
        TradeCBASUtil.sendCbasModel(1, "rank.more", true, null, null, jump);
    }
}
