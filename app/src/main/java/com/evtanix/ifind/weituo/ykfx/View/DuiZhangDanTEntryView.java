/*
 * Implements an entry row that stays visible until a stored per-account flag is set, which happens
 * when the user clicks it or when the counter manager reports that the guide condition is reached.
 * onForeground registers this view with DuiZhangDanTCounterMgr, requests the counter and
 * recomputes visibility. When the counter arrives, onReceived runs onForeground again, so the flag
 * set by shouldShowGuide takes effect. onBackground removes the listener, so calls should be
 * paired with onForeground.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.ykfx.DZDTUtil;
import com.evtanix.ifind.weituo.ykfx.DuiZhangDanTCounterMgr;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

public class DuiZhangDanTEntryView extends RelativeLayout implements View.OnClickListener, DuiZhangDanTCounterMgr.DuiZhangDanTCounterReceivedListener {

    private TextView labelView, titleView;
    private ImageView arrowView;

    public DuiZhangDanTEntryView(Context context) {
        super(context);
    }

    public DuiZhangDanTEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DuiZhangDanTEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    public void onForeground() {
        // The listener is registered before the request so that onReceived can get the reply.
        DuiZhangDanTCounterMgr.getInstance().setReceivedListener(this);
        DuiZhangDanTCounterMgr.getInstance().requestCounter();
        // 是否到达了点击引导条件
        String guideSPKey = DZDTUtil.formatWithAccount("sp_key_dzdt_index_click_guide_%s");
        // An unsupported entry, or an empty key because no account could be formatted into it,
        // hides the row.
        if (DZDTUtil.isSupportDZDTEntry() && !TextUtils.isEmpty(guideSPKey)) {
            if (DuiZhangDanTCounterMgr.getInstance().shouldShowGuide()) {
                // Reaching the guide condition sets the same flag as a click, so the row is hidden
                // by the check below.
                SPUtils.putBoolean("sp_status",
                        guideSPKey, true);
            }
            boolean isClicked = SPUtils.getBoolean("sp_status",
                    guideSPKey, false);
            setVisibility(isClicked ? GONE : VISIBLE);

            if (!isClicked) {
                // The theme colors are applied only while the row is visible.
                applyTheme();
            }
        } else {
            setVisibility(GONE);
        }
    }

    public void onBackground() {
        // Undoes the listener registration made in onForeground.
        DuiZhangDanTCounterMgr.getInstance().removeListener();
    }

    public void handleLoginOrSwitch() {
        // Runs onForeground again, so the key is rebuilt for the account now in use.
        onForeground();
    }

    private void applyTheme() {
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        SkinManager.getInstance().setImageResource(arrowView, R.drawable.wt_firstpage_forward);
        titleView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        labelView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        labelView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
    }

    private void bindViews() {
        labelView = (TextView) findViewById(R.id.tv_label);
        titleView = (TextView) findViewById(R.id.tv_title);
        arrowView = (ImageView) findViewById(R.id.iv_arrow);
        // The whole row is the click target.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel();
        cbasJumpPageModel.setmFrameId(String.valueOf(2166));
        TradeCBASUtil.sendOperateCbas(1, "ttips", cbasJumpPageModel);
        // The CBAS event is always sent, but navigation happens only for an account with a
        // positive login time.
        if (account != null && account.getLoginSuccessTime() > 0) {
            EQAction action = new EQGotoFrameAction(1, 2154);
            action.setParam(new EQParam(5, Integer.valueOf(2166)));
            YKManagerProxy.executorGoToNextPageAction(action, account);
        }
        // 点击后记录，不再显示引导入口
        String guideSPKey = DZDTUtil.formatWithAccount("sp_key_dzdt_index_click_guide_%s");
        // The flag is stored even when no navigation happened, so the row hides at the next
        // onForeground.
        if (!TextUtils.isEmpty(guideSPKey)) {
            SPUtils.putBoolean("sp_status",
                    guideSPKey, true);
        }
    }

    @Override
    public void onReceived() {

        // Visibility is re-evaluated through GlobalHandler rather than inside the counter
        // callback.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                onForeground();
            }
        });
    }
}
