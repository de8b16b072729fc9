/*
 * Builds small UI pieces for the K-line pattern screening feature and tells whether a request id
 * belongs to it. createGuidePopView inflates a guide bubble and scales its arrow to the view's
 * measured size. createHelpLayout returns a row with a help icon; a click on it records a
 * statistics event and then opens a help web page in the in-app browser frame. Each public method
 * first asks the Robust patch proxy and returns the patched result when one is supported, so its
 * own body runs only when there is no patch.
 */
package com.evtanix.android.biz_quote.core.component.formstock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.widget.bubblelayout.BubbleLayout;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.biz_hangqing.browser.merge.BrowserHelper;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;
import com.landevex.utils.CommonUtils;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * K线形态选股util类
 */
public class FormStockUtil {
    /**
     * Set by the Robust hot-patch runtime; while it is unset, PatchProxy reports no support and
     * every method here runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The two request ids that isFormStockRid accepts; any other id returns false there.
     */
    public static final int FORMSTOCK_RID_FIRST = 63;  //K线形态选股rid
    public static final int FORMSTOCK_RID_SECOND = 64;  //K线形态选股rid
    public static final int MAX_GUIDE_HEIGHT_DP = 120;
    public static final int GUIDE_WIDTH_DP = 120;
    public static final int ICON_SIZE_DP = 15;
    public static final int ICON_MARGIN_DP = 30;
    public static final int ROW_PADDING_DP = 5;
    public static final int LIST_LIMIT = 60;
    public static final String END_TIME_KEY = "endtime";
    public static final String KLINE_COUNT_KEY = "klinecount";
    public static final String SECTION_END_TIME_KEY = "section_endtime";
    public static final String SECTION_START_TIME_KEY = "section_starttime";
    public static final String SECTION_KLINE_COUNT_KEY = "section_klinecount";

    /**
     * 创建形态引导气泡
     */
    public static BubbleLayout createGuidePopView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12344, new Class[]{Context.class}, BubbleLayout.class);
        if (result.isSupported) {
            return (BubbleLayout) result.result;
        }
        // With a null parent, the XML root's layout params are not applied. The layout root must
        // be a BubbleLayout or the cast below throws ClassCastException.
        View rootView = LayoutInflater.from(context).inflate(R.layout.formstock_guide_popview, null);
        BubbleLayout popView = (BubbleLayout) rootView;

        // Index 0 is scaled against 480 and index 1 against 74 below, matching the background
        // image's pixel width and height.
        int[] size = CommonUtils.getViewSize(popView);
        // Integer math runs left to right, so the division truncates before the multiply by 6. A
        // 720 px wide view gives 720*48=34560, /480=72, *6=432 px from the left edge.
        int guideMoveWidth = size[0] * 48 / 480 * 6; //采用背景图片的px值动态计算出指示箭头距离左边的距离
        // For a 720 px wide view, 720*25/480 = 37, because 37.5 is truncated.
        int arrowWidth = size[0] * 25 / 480; //采用背景图片的px值动态计算出指示箭头宽
        // A 74 px high view gives 74*12/74 = 12; shorter views shrink the arrow in proportion.
        int arrowHeight = size[1] * 12 / 74;//采用背景图片的px值动态计算出指示箭头高

        popView.setArrowPosition(guideMoveWidth);
        popView.setArrowWidth(arrowWidth);
        popView.setArrowHeight(arrowHeight);
        // Asks for a new layout pass so the changed arrow geometry takes effect before the bubble
        // is shown.
        popView.requestLayout();
        return popView;
    }

    public static boolean isFormStockRid(int ridCode) {
        return (ridCode == FORMSTOCK_RID_FIRST || ridCode == FORMSTOCK_RID_SECOND);
    }

    /**
     * 生成帮助布局
     */
    public static LinearLayout createHelpLayout(final Context context, final EQBasicStockInfo stockInfo, final String charJsonStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, stockInfo, charJsonStr}, null, changeQuickRedirect, true, 12343, new Class[]{Context.class, EQBasicStockInfo.class, String.class}, LinearLayout.class);
        if (result.isSupported) {
            return (LinearLayout) result.result;
        }
        LinearLayout linearLayout = new LinearLayout(context);

        ImageView helpImageView = new ImageView(context);
        // The same dp_8 offset on all four sides enlarges the touch area around the help drawable
        // without scaling the image.
        int padding = context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_8);
        helpImageView.setPadding(padding, padding, padding, padding);
        helpImageView.setImageResource(R.drawable.formstock_help);

        ImageView iconImageView = new ImageView(context);
        iconImageView.setImageResource(R.drawable.formstock_share);
        iconImageView.setPadding(padding, padding, 2 * padding, padding);

        LinearLayout.LayoutParams imageViewParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        imageViewParam.rightMargin = context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_16);

        // Only the help icon is added, so the returned row holds a single child.
        linearLayout.addView(helpImageView);
        // The listener captures context, stockInfo and charJsonStr, which is why those parameters
        // are final. Each click logs first and then navigates.
        helpImageView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12345, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                //统计数据
                CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel(String.valueOf(2804));
                cbasJumpPageModel.setmWebResourceId("free_iwencai_xingtai_help");
                HexinCBASUtil.sendGotoCbasWithStockInfo(1, "help", true, null, stockInfo, cbasJumpPageModel);
                // String.format puts charJsonStr into the help URL template at the template's
                // format specifier; a null value becomes the text "null".
                String helpUrl = String.format(UnifyUrlManager.getInstance().getUrl(R.string.http_formstock_help), charJsonStr);
                EQAction eqHelpAction = new EQGotoFrameAction(1, 2804);
                eqHelpAction.setParam(new EQGotoParam(19, BrowserHelper.createWithFontZoom(context.getResources().getString(com.fennevex.R.string.formstock_help), helpUrl, "no")));
                // Runs the navigation against the Activity resolved from the clicked view's
                // context, opening helpUrl in the browser frame under the localized help title.
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(view.getContext()), eqHelpAction);
            }
        });
        return linearLayout;
    }
}
