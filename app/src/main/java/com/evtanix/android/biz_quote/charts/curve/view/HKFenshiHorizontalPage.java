/*
 * Builds a landscape chart page as a tree of curve views: an upper unit with a text line, the
 * fenshi graph, two vertical scales, a horizontal scale, two floaters and a refresh image button,
 * and a lower unit with a tech graph, its text, scale, floater and cover. initView must run before
 * parseRuntimeParam, because it creates the image button whose visibility parseRuntimeParam later
 * sets. parseRuntimeParam passes the param to the superclass, may copy its value into the
 * landscape UI manager's param for the current page, and then shows or hides the button from the
 * user's rights. Every method first goes through the Robust patch proxy and returns early when a
 * patch handles the call.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.view.imp.GraphMovingImp;
import com.evtanix.android.ui.framework.LandUIManager;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.util.HexinUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 横屏个股页面。
 */
public class HKFenshiHorizontalPage extends CurveSurfaceView {

    /**
     * Shared by every PatchProxy call in this class; when a patch claims a method, the proxy
     * result reports isSupported and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Root of the upper half, created in initView; it is also the click listener for the fenshi
     * graph and the image button.
     */
    private FenshiUnit fenshiUnit;
    /**
     * Stays null until initView runs, so updateButtonVisibility depends on initView having been
     * called first.
     */
    private CurveImageButton imageButton;

    public HKFenshiHorizontalPage(Context context) {
        super(context);
    }

    public HKFenshiHorizontalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HKFenshiHorizontalPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Builds the whole view tree and attaches it to the inherited curveViewGroup, replacing
     * fenshiUnit and imageButton with new objects on each call.
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBgColorRes(R.color.white_FFFFFF);
        // All sizes come from one shared CurveConfig table, read by fixed index; index 44, for
        // example, sets the scale text size in both units, so changing one entry moves several
        // views at once.
        int[] dimensionValues = CurveConfig.dimensionValues;
        // The themed refresh bitmap is loaded once here and handed to the image button built
        // further down.
        Bitmap bitmap = ThemeManager.getCachedPageBitmap(getContext(), 0, com.evtanix.ifind.android.R.drawable.fenshi_refresh);
        float density = EQConstants.screenDensity;
        int graphMarginRight = dimensionValues[45];
        int buttonOffset = dimensionValues[46];
        int scaleTextSize = dimensionValues[3];
        int marginLeft = dimensionValues[28];
        int scaleWidth = dimensionValues[0];
        int techMarginTop = dimensionValues[37];
        int techTextPaddingBottom = dimensionValues[52];
        int textMarginTop = dimensionValues[29];
        int graphMarginTop = dimensionValues[30];
        FenshiUnit fenshiUnit2 = new FenshiUnit();
        this.fenshiUnit = fenshiUnit2;
        fenshiUnit2.setOrientation(1);
        this.fenshiUnit.setmRid(this.curveType);
        CurveViewGroup.CurveLayoutParams curveLayoutParams = new CurveViewGroup.CurveLayoutParams();
        // Paired with the 35 set on the tech unit below; the two percentages add to 100, so the
        // two units split the root group's height.
        curveLayoutParams.heightPercent = 65;
        curveLayoutParams.width = -1;
        curveLayoutParams.height = -1;
        this.fenshiUnit.setParams(curveLayoutParams);
        CurveViewGroup curveViewGroup2 = new CurveViewGroup();
        CurveViewGroup.CurveLayoutParams curveLayoutParams2 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams2.width = -1;
        curveLayoutParams2.height = -2;
        curveViewGroup2.setParams(curveLayoutParams2);
        CurveColorText curveColorText = new CurveColorText();
        CurveViewGroup.CurveLayoutParams curveLayoutParams3 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams3.width = -1;
        curveLayoutParams3.height = -2;
        curveLayoutParams3.marginLeft = marginLeft;
        curveLayoutParams3.marginRight = 5;
        curveLayoutParams3.marginTop = textMarginTop;
        curveColorText.setSingleLine(true);
        curveColorText.setParams(curveLayoutParams3);
        curveColorText.setParent(this.fenshiUnit);
        curveColorText.setTextSize(dimensionValues[4]);
        this.fenshiUnit.setCurveColorText(curveColorText);
        curveViewGroup2.addChild(curveColorText);
        FenshiGraph fenshiGraph = new FenshiGraph(CurveCursor.Mode.Cursor, 4, 4);
        CurveViewGroup.CurveLayoutParams curveLayoutParams4 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams4.height = -1;
        curveLayoutParams4.width = -1;
        curveLayoutParams4.marginRight = graphMarginRight;
        curveLayoutParams4.marginLeft = marginLeft;
        curveLayoutParams4.marginTop = graphMarginTop;
        fenshiGraph.setParams(curveLayoutParams4);
        // Both graphs take their grid model from the same curveType, so the upper and lower grids
        // change together.
        fenshiGraph.setGridModel(CurveConfig.getGridModel(this.curveType));
        fenshiGraph.setActionId(6);
        // The graph and the image button both report clicks to fenshiUnit, each with its own
        // action id set just before.
        fenshiGraph.setOnCurveViewClickListener(this.fenshiUnit);
        fenshiGraph.setParent(this.fenshiUnit);
        // Only the fenshi graph is registered as the page's draw-line helper; the tech graph is
        // not.
        setDrawLineHelper(fenshiGraph);
        this.fenshiUnit.setCurveGraph(fenshiGraph);
        CurveScale curveScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, false);
        CurveViewGroup.CurveLayoutParams curveLayoutParams5 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams5.width = scaleWidth;
        curveLayoutParams5.height = -2;
        curveScale.setParams(curveLayoutParams5);
        curveScale.setParent(this.fenshiUnit);
        curveScale.applyTextAlign(Paint.Align.LEFT);
        curveScale.setTextSize(dimensionValues[44]);
        fenshiGraph.addCurveScale(curveScale);
        // The second vertical scale is right-aligned, shows percentages only and hides the entry
        // at index 1.
        CurveScale curveScale2 = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, true);
        CurveViewGroup.CurveLayoutParams curveLayoutParams6 = new CurveViewGroup.CurveLayoutParams();
        // Padding scales with screen density and the cast truncates: at density 2.75, 3.0f * 2.75
        // = 8.25 becomes 8 px.
        curveLayoutParams6.paddingLeft = (int) (EQConstants.screenDensity * 3.0f);
        curveLayoutParams6.paddingRight = (int) (EQConstants.screenDensity * 3.0f);
        curveScale2.setParams(curveLayoutParams6);
        curveScale2.setParent(this.fenshiUnit);
        curveScale2.setOnlyShowPercentage(true);
        curveScale2.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        curveScale2.setHiddenScaleIndex(1);
        curveScale2.setTextSize(scaleTextSize);
        fenshiGraph.addCurveScale(curveScale2);
        CurveFloater curveFloater = new CurveFloater(0);
        curveFloater.setParent(this.fenshiUnit);
        curveFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        curveFloater.setBackgroundVisible(true);
        // Each graph gets its own GraphMovingImp wrapping that graph; the tech graph receives a
        // separate one further down.
        fenshiGraph.setGraphMovingProcess(new GraphMovingImp(fenshiGraph));
        curveFloater.setTextSize(dimensionValues[5]);
        fenshiGraph.setLeftFloater(curveFloater);
        this.imageButton = new CurveImageButton(bitmap);
        CurveViewGroup.CurveLayoutParams curveLayoutParams7 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams7.width = dimensionValues[11];
        curveLayoutParams7.height = dimensionValues[11];
        curveLayoutParams7.level = 1;
        curveLayoutParams7.rightOfParent = true;
        curveLayoutParams7.bottomOfParent = true;
        // Two dp converted by truncation, e.g. density 1.5 gives 3 px; the same value is reused
        // below as the tech text's bottom margin.
        int buttonMarginRight = (int) (density * 2.0f);
        curveLayoutParams7.marginRight = buttonMarginRight;
        // The negative bottom margin moves the button past the bottom edge of its group by
        // buttonOffset; the same buttonOffset is added to the tech graph's top margin, so the two
        // must change together.
        curveLayoutParams7.marginBottom = buttonOffset * -1;
        this.imageButton.setParams(curveLayoutParams7);
        this.imageButton.setActionId(19);
        this.imageButton.setOnCurveViewClickListener(this.fenshiUnit);
        CurveViewGroup curveViewGroup3 = new CurveViewGroup();
        CurveViewGroup.CurveLayoutParams curveLayoutParams8 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams8.width = -1;
        curveLayoutParams8.height = -1;
        curveViewGroup3.setParams(curveLayoutParams8);
        // The button and the graph share one full-size group; rightOfParent and bottomOfParent
        // anchor the button at that group's bottom-right corner.
        curveViewGroup3.addChild(this.imageButton);
        curveViewGroup3.addChild(fenshiGraph);
        // The upper unit's children are laid out in add order: the text group first, then the
        // group holding the button and graph.
        this.fenshiUnit.addChild(curveViewGroup2);
        this.fenshiUnit.addChild(curveViewGroup3);
        TechUnit techUnit = new TechUnit(this.curveType);
        techUnit.setOrientation(1);
        techUnit.setmRid(this.curveType);
        CurveViewGroup.CurveLayoutParams curveLayoutParams9 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams9.heightPercent = 35;
        curveLayoutParams9.width = -1;
        curveLayoutParams9.height = -1;
        techUnit.setParams(curveLayoutParams9);
        CurveColorText curveColorText2 = new CurveColorText();
        CurveViewGroup.CurveLayoutParams curveLayoutParams10 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams10.width = -1;
        curveLayoutParams10.height = -2;
        curveLayoutParams10.paddingBottom = techTextPaddingBottom;
        // getDimensionPixelSize rounds the dp value, while the tech graph's offsets below use
        // getDimensionPixelOffset, which truncates.
        curveLayoutParams10.paddingLeft = getResources().getDimensionPixelSize(R.dimen.dp_3);
        curveLayoutParams10.marginBottom = buttonMarginRight;
        curveLayoutParams10.marginLeft = marginLeft;
        curveColorText2.setParams(curveLayoutParams10);
        curveColorText2.setParent(techUnit);
        curveColorText2.setTextSize(dimensionValues[4]);
        techUnit.setCurveColorText(curveColorText2);
        TechGraph techGraph = new TechGraph(CurveCursor.Mode.TechCursor, 2, 4);
        CurveViewGroup.CurveLayoutParams curveLayoutParams11 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams11.height = -1;
        curveLayoutParams11.width = -1;
        // Top margin is the sum of three parts, e.g. 10 + 6 + 36 px = 52 px, leaving room above
        // the tech graph for the overhang of the refresh button.
        curveLayoutParams11.marginTop = techMarginTop + buttonOffset + getResources().getDimensionPixelOffset(R.dimen.dp_12);
        curveLayoutParams11.marginLeft = marginLeft;
        curveLayoutParams11.marginRight = graphMarginRight;
        techGraph.setActionId(4);
        techGraph.setParams(curveLayoutParams11);
        // The first gap is the tech text's font height plus one dp; the text size is set earlier,
        // so the height is read after that size applies.
        techGraph.setGaps(((int) curveColorText2.getFontHeight()) + getResources().getDimensionPixelOffset(R.dimen.dp_1), 0);
        techGraph.setGridModel(CurveConfig.getGridModel(this.curveType));
        techGraph.setParams(curveLayoutParams11);
        techGraph.setParent(techUnit);
        techGraph.setOnCurveViewClickListener(techUnit);
        techUnit.setCurveGraph(techGraph);
        techGraph.setCurveColorText(curveColorText2);
        techUnit.addChild(techGraph);
        CurveScale curveScale3 = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        // The tech scale takes CurveScaleCommonParams instead of plain layout params, with dynamic
        // scaling and right alignment.
        CurveViewGroup.CurveScaleCommonParams curveScaleCommonParams = new CurveViewGroup.CurveScaleCommonParams(0);
        curveScaleCommonParams.width = scaleWidth;
        curveScaleCommonParams.height = -2;
        curveScaleCommonParams.paddingLeft = getResources().getDimensionPixelSize(R.dimen.dp_3);
        curveScale3.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        curveScale3.setDynamicScale(true);
        curveScale3.setParams(curveScaleCommonParams);
        curveScale3.setParent(techUnit);
        curveScale3.applyTextAlign(Paint.Align.RIGHT);
        curveScale3.setTextSize(dimensionValues[44]);
        techGraph.addCurveScale(curveScale3);
        // This horizontal scale is built after the tech section, but its parent is fenshiUnit and
        // it is added to the fenshi graph, not the tech graph.
        CurveScale curveScale4 = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        curveScale4.setParams(new CurveViewGroup.CurveLayoutParams());
        curveScale4.setParent(this.fenshiUnit);
        curveScale4.setKline(false);
        CurveViewGroup.CurveLayoutParams curveLayoutParams12 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams12.paddingLeft = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        curveScale4.setTextSize(dimensionValues[44]);
        curveScale4.setParams(curveLayoutParams12);
        fenshiGraph.addCurveScale(curveScale4);
        // The bottom floater carries action id 30 and sits at level 1, the same level as the
        // refresh button.
        CurveFloater curveFloater2 = new CurveFloater(1);
        curveFloater2.setActionId(30);
        curveFloater2.setParent(this.fenshiUnit);
        CurveViewGroup.CurveLayoutParams curveLayoutParams13 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams13.level = 1;
        curveFloater2.setParams(curveLayoutParams13);
        curveFloater2.setTextSize(dimensionValues[5]);
        fenshiGraph.setBottomFloater(curveFloater2);
        CurveFloater curveFloater3 = new CurveFloater(0);
        curveFloater3.setParent(techUnit);
        curveFloater3.setAlign(CurveFloater.FloaterAlign.RIGHT);
        curveFloater3.setBackgroundVisible(true);
        techGraph.setGraphMovingProcess(new GraphMovingImp(techGraph));
        curveFloater3.setTextSize(dimensionValues[5]);
        techGraph.setLeftFloater(curveFloater3);
        // Only the tech graph gets a cover; the fenshi graph has none.
        CurveCover curveCover = new CurveCover();
        curveCover.setParent(techUnit);
        curveCover.setParams(new CurveViewGroup.CurveLayoutParams());
        techGraph.setCurveCover(curveCover);
        // The root group receives the fenshi unit first and the tech unit second, matching the 65
        // and 35 height shares set above.
        this.curveViewGroup.setOrientation(1);
        CurveViewGroup.CurveLayoutParams curveLayoutParams14 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams14.width = -1;
        curveLayoutParams14.height = -1;
        this.curveViewGroup.setParams(curveLayoutParams14);
        this.curveViewGroup.addChild(this.fenshiUnit);
        this.curveViewGroup.addChild(techUnit);
    }

    // True when the logged-in user is not a member and the user's sid supports permission 22.
    private boolean hasUserRight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9192, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        UserInfoProvider userInfoProvider = UserInfoProvider.instance;
        return userInfoProvider.isNotMember() && HexinUtils.isSidSupported(userInfoProvider.getAppUserId(), 22);
    }

    /**
     * Re-reads the user's state on every call, so each runtime param passed to parseRuntimeParam
     * refreshes the button from the current login.
     */
    private void updateButtonVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The refresh button is hidden (GONE) when the user has the right, and shown (VISIBLE)
        // otherwise.
        if (hasUserRight()) {
            // Only the button's mVisibleablity field is written; nothing here asks for a redraw.
            this.imageButton.mVisibleablity = View.GONE;
        } else {
            this.imageButton.mVisibleablity = View.VISIBLE;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 9191, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The weights are registered after the superclass measure on every measure pass, not once
        // at construction.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        registerWeight(60, 40);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // The patch check runs first; a null param then returns before the superclass sees it and
        // before the button is updated.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 9194, new Class[]{EQParam.class}, Void.TYPE).isSupported || param == null) {
            return;
        }
        // The superclass handles the param before the page-specific copy and the button update
        // below.
        super.parseRuntimeParam(param);
        // Applies only to value type 1, and only when the UI manager exists, has a current page
        // and is a LandUIManager; the null checks come before the cast and the getId call.
        if (param.getValueType() == 1 && MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentPage() != null && (MiddlewareProxy.getUiManager() instanceof LandUIManager)) {
            // The param stored for the current page's id is updated in place, so later reads of
            // that page param see the new value.
            EQParam pageParam = ((LandUIManager) MiddlewareProxy.getUiManager()).getParam(MiddlewareProxy.getUiManager().getCurrentPage().getId());
            if (pageParam != null) {
                pageParam.setValue(param.getValue());
            }
        }
        // Runs for every non-null param, whatever its value type, so the button visibility is
        // refreshed even when no value was copied.
        updateButtonVisibility();
    }
}
