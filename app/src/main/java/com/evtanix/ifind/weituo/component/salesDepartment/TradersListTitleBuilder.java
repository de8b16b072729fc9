/*
 * Builds a title bar whose middle view holds three tabs, tab_a, tab_gm and tab_hj.
 * createTitleBarStruct inflates the tab layout and hands it to bindTabs. bindTabs fills tab_gm's
 * text from a stored preference and highlights one tab based on getTabType. It also wires each tab
 * to record a function point through TradeCBASUtil and post an EQGotoFrameAction for its frame id.
 * The highlighted tab follows TradeProxy's current event, not the frame ids passed in.
 */
package com.evtanix.ifind.weituo.component.salesDepartment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;

public class TradersListTitleBuilder {

    /**
     * Fallback text for tab_gm when the stored value is missing, empty or longer than three
     * characters.
     */
    private static final String DEFAULT_TAB_TEXT = "港美股";


    /**
     * 获取当前tab类型
     */
    private static int getTabType() {
        // Events 2603 and 1843 give label 0, and 2919 and 1844 give label 1. Any other event,
        // including 3901, falls through to label 2.
        int event = TradeProxy.getIntEvent8();
        int labelId;
        switch (event) {
            case 2603:
            case 1843:
                labelId = 0;
                break;
            case 2919:
            case 1844:
                labelId = 1;
                break;
            default:
                labelId = 2;
        }
        return labelId;
    }

    public static TitleBarStruct createTitleBarStruct(Context context) {
        // Default frame ids for the three tabs, in tab_a, tab_gm, tab_hj order.
        return createTitleBarStruct(context, 2603, 2919, 3901);
    }

    public static TitleBarStruct createTitleBarStruct(Context context, final int
            kaihuAGuFrameId, final int kaihuGMFrameId, final int kaihuGoldFrameId) {
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitleBarLeftVisible(true);
        // Inflated with a null root, so the XML root's layout parameters are not applied here.
        View tabLayout = LayoutInflater.from(HXCommonContext.getAppContext()).inflate(R.layout.view_weituo_kaihu_menu, null);
        titleBarStruct.setMiddleView(tabLayout);
        bindTabs(tabLayout, context, kaihuAGuFrameId, kaihuGMFrameId, kaihuGoldFrameId);
        return titleBarStruct;
    }

    private static void bindTabs(View v, Context context, final int kaihuAGuFrameId, final int kaihuGMFrameId, final int kaihuGoldFrameId) {
        TextView aTV = (TextView) v.findViewById(R.id.tab_a);
        final TextView gmTV = (TextView) v.findViewById(R.id.tab_gm);
        final TextView goldTV = (TextView) v.findViewById(R.id.tab_hj);

        // Reads the label from preference file sp_name_hkus_kaihu_config, and the key's default is
        // DEFAULT_TAB_TEXT itself.
        String tabText = SPUtils.getString(context, "sp_name_hkus_kaihu_config", "sp_key_kaihu_config_tab_text", DEFAULT_TAB_TEXT);
        //取不到或过长时显示默认文案
        if (TextUtils.isEmpty(tabText) || tabText.length() > 3) {
            gmTV.setText(DEFAULT_TAB_TEXT);
        } else {
            gmTV.setText(tabText);
        }
        // Each branch passes on the same 0, 1 or 2 that getTabType returned, so the chosen tab
        // matches the current event.
        if (getTabType() == 0) {
            applyTabColors(aTV, gmTV, goldTV, 0);
        } else if (getTabType() == 1) {
            applyTabColors(aTV, gmTV, goldTV, 1);
        } else {
            applyTabColors(aTV, gmTV, goldTV, 2);
        }
        // Each click records a function point and then posts the frame jump on the main thread.
        // The frame ids are the final parameters captured from createTitleBarStruct.
        aTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TradeCBASUtil.sendFunctionPoints("yingyebuliebiao.agukaihu", 1);
                // 打开a股开户界面
                TradeProxy.runOnMainThread(new EQGotoFrameAction(1, kaihuAGuFrameId));
            }
        });
        gmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TradeCBASUtil.sendFunctionPointCbas("gangmeigukaihu");
                // 打开港美股开户界面
                TradeProxy.runOnMainThread(new EQGotoFrameAction(1, kaihuGMFrameId));
            }
        });
        goldTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TradeCBASUtil.sendFunctionPointCbas("huangjinkaihu");
                // 打开黄金开户界面
                TradeProxy.runOnMainThread(new EQGotoFrameAction(1, kaihuGoldFrameId));
            }
        });
    }

    /**
     * @param labelId a股、港美股、黄金
     */
    private static void applyTabColors(TextView aTV, TextView gmTV, TextView goldTV, int labelId) {
        // For labelId 0 to 2, exactly one tab gets titlebar_title_color through ContextCompat and
        // the other two get the skin color switch_off_bg. Any other id leaves all three colors
        // unchanged.
        switch (labelId) {
            case 0:
                aTV.setTextColor(ContextCompat.getColor(HXCommonContext.getAppContext(), R.color.titlebar_title_color));
                gmTV.setTextColor(HxThemeManager.getSkinColor(HXCommonContext.getAppContext(), R.color.switch_off_bg));
                goldTV.setTextColor(HxThemeManager.getSkinColor(HXCommonContext.getAppContext(), R.color.switch_off_bg));
                break;
            case 1:
                aTV.setTextColor(HxThemeManager.getSkinColor(HXCommonContext.getAppContext(), R.color.switch_off_bg));
                gmTV.setTextColor(ContextCompat.getColor(HXCommonContext.getAppContext(), R.color.titlebar_title_color));
                goldTV.setTextColor(HxThemeManager.getSkinColor(HXCommonContext.getAppContext(), R.color.switch_off_bg));
                break;
            case 2:
                aTV.setTextColor(HxThemeManager.getSkinColor(HXCommonContext.getAppContext(), R.color.switch_off_bg));
                gmTV.setTextColor(HxThemeManager.getSkinColor(HXCommonContext.getAppContext(), R.color.switch_off_bg));
                goldTV.setTextColor(ContextCompat.getColor(HXCommonContext.getAppContext(), R.color.titlebar_title_color));
                break;
            default:
                break;
        }
    }
}
