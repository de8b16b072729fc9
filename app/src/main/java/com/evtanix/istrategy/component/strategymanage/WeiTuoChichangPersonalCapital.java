/*
 * Shows an account's capital summary (total assets, profit/loss, market value, available and
 * withdrawable funds) as pages in a ViewPager, and offers a one-tap action to close all positions.
 * After inflation, initViews builds the page view, binds its close button and attaches the
 * adapter. parseRuntimeParam must supply accountId before onForeground sends the asset request,
 * because both HTTP requests format accountId into their templates. Responses come back to
 * NotifyHttpFinish, which routes them by the ids sendPost returned and, for assets, posts
 * fillAssetValues onto the UI thread for the current page. onPageSelected keeps currentPage, the
 * indicator and currentRequestCode in step and then requests data again.
 */
package com.evtanix.istrategy.component.strategymanage;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the host frame component, as the page-change listener for its own ViewPager and as the
 * HTTP callback for both of its requests; it passes itself to sendPost so that each response lands
 * in NotifyHttpFinish.
 */
public class WeiTuoChichangPersonalCapital extends RelativeLayout implements Component,ViewPager.OnPageChangeListener,IHttpNofity {
    
    private static final String TAG = "WeiTuoChichangPersonalCapital";

    /**
     * Page positions that initTheme uses to pick each page's currency label and flag icon;
     * position 0 is the RMB account.
     */
    private static final int INDEX_RMB = 0;

    private static final int INDEX_USD = 1;

    /**
     * Each method passes this field to PatchProxy.proxy and returns early only when the result
     * reports isSupported, meaning a patch has handled the call instead of the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int INDEX_HKD = 2;

    private static final int INDEX_FOURTH = 3;

    private static final int INDEX_FIFTH = 4;

    /**
     * Request codes indexed by page position. onPageSelected copies the entry for the new page
     * into currentRequestCode, and asset responses are drawn only while it equals the first entry.
     * Since initViews builds a single page, only index 0 is reached.
     */
    private  static  final  int [] PAGE_REQUEST_CODES = new int []{2605,2628,2629};

    private ViewPager viewPager;
    private LinearLayout tipsLayout;

    /**
     * Account identifier substituted into both request templates; it stays empty until
     * parseRuntimeParam sets it.
     */
    private String accountId = "";
    /**
     * Ids returned by sendPost. NotifyHttpFinish compares the callback index against them to
     * decide whether a response is asset data or a clear result; both are -1 until their first
     * request is sent.
     */
    private int assetRequestId = -1;
    private int clearRequestId = -1;
    /**
     * Pre-built page views owned by this component. The adapter attaches and detaches these same
     * instances instead of inflating new ones, and currentPage indexes into this list.
     */
    private ArrayList<View> pageViews = new ArrayList<>();

    private ChicangViewAdapter pagerAdapter;

    /**
     * Position of the selected page. It drives the indicator highlight, which page receives asset
     * data and which request code is current.
     */
    private int currentPage = 0;

    private int currentRequestCode = PAGE_REQUEST_CODES[0];

    /**
     * Inflation from XML goes through the AttributeSet constructors; the views are built later in
     * onFinishInflate, not here.
     */
    public WeiTuoChichangPersonalCapital(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WeiTuoChichangPersonalCapital(Context context) {
        super(context);
    }

    public WeiTuoChichangPersonalCapital(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Wires the page's close button to the confirmation dialog and records a behaviour event on
     * every tap; whether the clear request is actually sent is decided in the dialog.
     */
    private void bindBankTransfer(LinearLayout  pageView){
        if (PatchProxy.proxy(new Object[]{pageView}, this, changeQuickRedirect, false, 102121, new Class[]{LinearLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        Button bankTransfer = (Button)pageView.findViewById(R.id.bank_transfer);
        bankTransfer.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 102134, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                showClearConfirmDialog();
                PublicInterface.recordBehavior("af_icl_gl_cc_yjpc");
            }
        });
    }

    /**
     * Looks up the pager and the indicator container by id, so it needs the XML children to exist
     * already; that is why onFinishInflate calls it.
     */
    private void initViews(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102120, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        viewPager = (ViewPager) findViewById(com.fennevex.R.id.container);
        tipsLayout = (LinearLayout)findViewById(R.id.tips_layout);

        //Rmb
        LinearLayout pageViewAccount0 = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.istrategy_component_weituo_chicang_personal_capital_item,null);
        // Only the RMB page is created, so the adapter reports one page. The layout is inflated
        // without a parent and is attached later by instantiateItem.
        pageViews.add(pageViewAccount0);

        bindBankTransfer(pageViewAccount0);

        pagerAdapter = new ChicangViewAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Registering this component as listener lets swipes update currentPage, the indicator and
        // the data request.
        viewPager.setOnPageChangeListener(this);

        // currentPage is still 0 at this point, so the first page is selected.
        viewPager.setCurrentItem(currentPage);
    }

    /**
     * Writes one value per row of assetValues into the page's text views, chosen by row index: 0
     * total assets, 1 total profit/loss, 2 available funds, 3 market value, 4 withdrawable funds;
     * rows past 4 are ignored. Each value goes through validNumberOrDefault first. isSetColor is
     * only checked for being non-empty, and if it is null or empty nothing is written at all.
     */
    private void fillAssetValues(View pageView,String [][] assetValues,int [][] isSetColor){
        if (PatchProxy.proxy(new Object[]{pageView, assetValues, isSetColor}, this, changeQuickRedirect, false, 102126, new Class[]{View.class, String[][].class, int[][].class}, Void.TYPE).isSupported) {
            return;
        }

        // Fields are looked up on the page view passed in, so the same method can fill any page in
        // pageViews.
        TextView totalAssetValue = (TextView)pageView.findViewById(R.id.totalasset_value);//总资产
        TextView totalProfitValue = (TextView)pageView.findViewById(R.id.totallosewin_value);//总盈亏
        TextView marketValue = (TextView)pageView.findViewById(R.id.totalworth_value);//总市值
        TextView canGetValue = (TextView)pageView.findViewById(R.id.canget_value);//可取资金
        TextView canUseValue = (TextView)pageView.findViewById(R.id.canuse_value);//可用资金

        int nCount = assetValues.length;

        for (int k = 0; k < nCount; ++k) {

            // A missing or empty row leaves its text view showing whatever it had before.
            if (assetValues[k] == null || assetValues[k].length <= 0) {
                continue;
            }

            if (isSetColor == null || isSetColor.length <= 0) {
                continue;
            }

            String strAssetValue = "";

            switch (k) {
                case 0://总资产
                    strAssetValue = assetValues[k][0];
                    strAssetValue = ChiCangSyncManagerUtil.validNumberOrDefault(strAssetValue);
                    totalAssetValue.setText(strAssetValue);
                    break;
                case 1://总盈亏
                    strAssetValue = assetValues[k][0];
                    strAssetValue = ChiCangSyncManagerUtil.validNumberOrDefault(strAssetValue);
                    // Profit is signed and coloured by its parsed value. For example, 12.5 shows
                    // as +12.5 in red, -3 stays -3 in blue, and 0 or a value whose parse fails
                    // shows unchanged in the neutral dark colour.
                    boolean isNumeric = HexinUtils.isNumeric2(strAssetValue);
                    if (isNumeric) {
                        double dValue = 0;
                        try {
                            dValue = Double.parseDouble(strAssetValue);
                        } catch (Exception e) {
                            dValue = 0;
                        }
                        if (dValue > 0) {
                            String strValue = "+" + strAssetValue;
                            totalProfitValue.setText(strValue);
                            totalProfitValue.setTextColor(ThemeManager.getSkinColorForTheme(getContext(), 1, com.evtanix.form.R.color.ifind_new_red));
                        } else if (dValue == 0) {
                            totalProfitValue.setText(strAssetValue);
                            totalProfitValue.setTextColor(ThemeManager.getSkinColorForTheme(getContext(), 1, com.evtanix.form.R.color.ifind_text_dark_color));
                        } else {
                            totalProfitValue.setText(strAssetValue);
                            totalProfitValue.setTextColor(ThemeManager.getSkinColorForTheme(getContext(), 1, com.fennevex.R.color.new_blue));
                        }
                    } else {
                        // Non-numeric text is shown exactly as validNumberOrDefault returned it,
                        // with no sign and in the neutral colour.
                        totalProfitValue.setText(strAssetValue);
                        totalProfitValue.setTextColor(ThemeManager.getSkinColorForTheme(getContext(), 1, com.evtanix.form.R.color.ifind_text_dark_color));
                    }
                    break;
                case 2://可用资金
                    strAssetValue = assetValues[k][0];
                    strAssetValue = ChiCangSyncManagerUtil.validNumberOrDefault(strAssetValue);
                    canUseValue.setText(strAssetValue);
                    break;
                case 3://总市值
                    strAssetValue = assetValues[k][0];
                    strAssetValue = ChiCangSyncManagerUtil.validNumberOrDefault(strAssetValue);
                    marketValue.setText(strAssetValue);
                    break;
                case 4://可取资金
                    strAssetValue = assetValues[k][0];
                    strAssetValue = ChiCangSyncManagerUtil.validNumberOrDefault(strAssetValue);
                    canGetValue.setText(strAssetValue);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Gives the selected drawable to the dot whose index equals currentPage and the normal
     * drawable to every other dot; if tipsLayout has no children, the loop does nothing.
     */
    private void updatePageIndicator(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102124, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int nCount = tipsLayout.getChildCount();
        for (int k = 0; k < nCount; ++k){
            View child = tipsLayout.getChildAt(k);
            if (currentPage == k){
                child.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.weituo.R.drawable.weituo_chicang_round_point_selected));
            }else{
                child.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.weituo.R.drawable.weituo_chicang_round_point_normal));
            }
        }
    }

    /**
     * The dialog is built inside post, so it runs from the view's UI-thread queue after the
     * current click handling has returned.
     */
    private void showClearConfirmDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102122, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102135, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                Context context = WeiTuoChichangPersonalCapital.this.getContext();

                CustomDialog.Builder builder = new CustomDialog.Builder(context, MiddlewareProxy.getThemeMode());

                // The message warns that every security will be offered for sale at the limit-down
                // price, that fills are not guaranteed, and asks the user to confirm closing
                // positions.
                builder.setMessage("所有证券都将以跌停价挂卖单，但不确保所有证券都能成交，是否确认平仓？")
                        .setPositiveButton(getResources().getString(com.fennevex.R.string.button_ok), new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 102137, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // On confirm, this records the event and shows a progress dialog,
                                // which NotifyHttpFinish cancels when any response arrives. It
                                // then sends the clear request for accountId and stores the
                                // returned id, so that the reply is routed to the clear branch.
                                PublicInterface.recordBehavior("af_icl_gl_cc_yjpc_qd");
                                MiddlewareProxy.showProgress();
                                String strClear = PublicInterface.getLocalizedValue("istrategy_chicang_clear");
                                strClear = String.format(strClear, accountId);
                                EQHttpReqContent content = new EQHttpReqContent("istrategy_chicang_clear", strClear);
                                clearRequestId = EQHttpManager.sendPost(content, null, 15000, PublicInterface.getCurrentPageTag(), WeiTuoChichangPersonalCapital.this);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(getResources().getString(com.fennevex.R.string.button_cancel), new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 102136, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Cancel only records the event and dismisses the dialog; no
                                // request is sent.
                                PublicInterface.recordBehavior("af_icl_gl_cc_yjpc_qx");
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        });

    }

    /**
     * Serves the fixed pageViews list. getCount is the list size, instantiateItem attaches the
     * stored view at that position and returns it as the page key, and destroyItem detaches it
     * again. Because the views are reused, their text and colours survive being detached and
     * re-attached.
     */
    public class  ChicangViewAdapter extends  PagerAdapter{
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            if (PatchProxy.proxy(new Object[]{container, position, object}, this, changeQuickRedirect, false, 102141, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            View view = (View) pageViews
                    .get(position);
            ((ViewPager) container).removeView(view);
        }

        @Override
        public int getCount() {

            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102139, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 102140, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            View view = (View) pageViews
                    .get(position);
            ((ViewPager) container).addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // Identity comparison is enough because instantiateItem returns the view itself as the
            // page key.
            return view == object;
        }
    }

    /**
     * Applies theme colours to every page: captions get the light text colour, values and the
     * currency label the dark text colour, and the divider lines the divide colour. The card
     * background and the close button get skin drawables. It also resets the profit value to the
     * neutral colour, so calling it after fillAssetValues hides the red or blue sign colour until
     * the next fill. It ends by refreshing the indicator.
     */
    public void initTheme() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102123, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int darkColor = ThemeManager.getSkinColorForTheme(getContext(), 1, com.fennevex.R.color.text_light_color);
        int dayTextColor = ThemeManager.getSkinColorForTheme(getContext(), 1, com.evtanix.form.R.color.ifind_text_dark_color);

        int dline_color = ThemeManager.getSkinColorForTheme(getContext(),
                1, com.evtanix.form.R.color.ifind_list_divide_color);

        for (int k = 0; k < pageViews.size(); ++k){

            View view = (View) pageViews
                    .get(k);

            LinearLayout mainLayout = (LinearLayout)view.findViewById(R.id.main_layout);
            mainLayout.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.weituo.R.drawable.weituo_chicang_personal_capital_bg));

            ImageView flagImage = (ImageView)view.findViewById(R.id.flag_image);

            TextView currencyValue = (TextView)view.findViewById(R.id.currency_text);
            currencyValue.setTextColor(dayTextColor);
            TextView totalAssetValue = (TextView)view.findViewById(R.id.totalasset_value);//总资产
            totalAssetValue.setTextColor(dayTextColor);
            TextView totalAsset = (TextView)view.findViewById(R.id.totalasset);//总资产
            totalAsset.setTextColor(darkColor);
            TextView totalProfitValue = (TextView)view.findViewById(R.id.totallosewin_value);//总盈亏
            totalProfitValue.setTextColor(dayTextColor);
            TextView totalProfit = (TextView)view.findViewById(R.id.totallosewin);//总盈亏
            totalProfit.setTextColor(darkColor);
            TextView marketValue = (TextView)view.findViewById(R.id.totalworth_value);//总市值
            marketValue.setTextColor(dayTextColor);
            TextView marketValueTxt = (TextView)view.findViewById(R.id.totalworth);//总市值
            marketValueTxt.setTextColor(darkColor);
            TextView canGetValue = (TextView)view.findViewById(R.id.canget_value);//可取资金
            canGetValue.setTextColor(dayTextColor);
            TextView canGetTxt = (TextView)view.findViewById(R.id.canget);//可取资金
            canGetTxt.setTextColor(darkColor);
            TextView canUseValue = (TextView)view.findViewById(R.id.canuse_value);//可用资金
            canUseValue.setTextColor(dayTextColor);
            TextView canUseTxt = (TextView)view.findViewById(R.id.canuse);//可用资金
            canUseTxt.setTextColor(darkColor);

            View line_view = view.findViewById(com.fennevex.R.id.vline1);
            line_view.setBackgroundColor(dline_color);
            View line_view2 = view.findViewById(com.fennevex.R.id.vline2);
            line_view2.setBackgroundColor(dline_color);

            View line_view_hor = view.findViewById(R.id.hline);
            line_view_hor.setBackgroundColor(dline_color);

            Button btn = (Button)view.findViewById(R.id.bank_transfer);
            btn.setBackground(SkinManager.getInstance().getDrawable(R.drawable.istrategy_shape_pingcang));
            // The currency label and flag follow the page position; a page beyond index 2 keeps
            // whatever its layout provides.
            if (k == INDEX_RMB){
                currencyValue.setText("人民币账户");
                SkinManager.getInstance().setImageResource(flagImage, R.drawable.jiaoyi_account_icon_rmb);

            }else if (k == INDEX_USD){
                currencyValue.setText("美元账户");
                SkinManager.getInstance().setImageResource(flagImage, R.drawable.jiaoyi_account_icon_usa);
            }else if (k == INDEX_HKD){
                currencyValue.setText("港币账户");
                SkinManager.getInstance().setImageResource(flagImage, R.drawable.jiaoyi_account_icon_hk);
            }
        }

        updatePageIndicator();
    }

    @Override
    public void lock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onDraw(Canvas canvas) {

        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 102127, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);

    }

    @Override
    public void onFinishInflate() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initViews runs before super.onFinishInflate. The child views it looks up already exist
        // here because inflation of the children is complete.
        this.initViews();

        super.onFinishInflate();
    }

    @Override
    public void onForeground() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102129, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each return to the foreground requests the asset data again, so the values refresh
        // without any user action; accountId should already have been set by parseRuntimeParam.
        requestCurrentPageData();

        PublicInterface.recordBehavior("af_icl_gl_cc"); //动作记录

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102130, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only logs a verbose message; no request id, page view or other state is released here.
        Log.verbose(TAG, "onForegroud onRemove");

    }

    @Override
    public void parseRuntimeParam(EQParam param) {

        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 102131, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Takes the account id from the parameter: a value of type 122 is read as a String, and
        // type 124 as a String array whose first element is used. Any other type leaves accountId
        // unchanged.
        int valueType = param.getValueType();
        if (valueType == 122){
            accountId = ((String) param.getValue());
        }else if (valueType == 124){
            accountId = ((String[]) param.getValue())[0];
        }
    }

    /**
     * Fills the localized request template with accountId via String.format and posts it. The
     * returned id replaces assetRequestId, so only the reply to the latest asset request is
     * treated as asset data.
     */
    public void requestCurrentPageData(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102125, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        String strInfoDataContent = PublicInterface.getLocalizedValue("istrategy_zichan_data");
        strInfoDataContent = String.format(strInfoDataContent, accountId);
        EQHttpReqContent content = new EQHttpReqContent("istrategy_zichan_data", strInfoDataContent);
        assetRequestId = EQHttpManager.sendPost(content, null, 15000, PublicInterface.getCurrentPageTag(), this);
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {

        return null;
    }

    @Override
    public Object onParse(int nIndex, String content) {

        return null;
    }

    @Override
    public int OnNotifyProcess(String url) {

        return 0;
    }

    /**
     * Shared callback for both requests. It cancels the progress dialog first, even on failure,
     * then drops non-200, null or empty responses before routing by nIndex.
     */
    @Override
    public void NotifyHttpFinish(int nIndex, Object data, int status) {
        if (PatchProxy.proxy(new Object[]{nIndex, data, new Integer(status)}, this, changeQuickRedirect, false, 102133, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.cancelProgressDialog();

        if (200 != status || data == null) {
            return;
        }
        if (data.toString().equals("")) {
            return;
        }
        if (nIndex == assetRequestId){
            try {
                JSONObject totalObject = new JSONObject(data.toString());
                // errno defaults to 1, so a response without errno counts as a failure; only the
                // string 0 is accepted. A missing data object throws JSONException, which is
                // caught and printed.
                String errno = totalObject.optString("errno", "1");
                if (errno.equals("0")) {
                    JSONObject dataObj = totalObject.getJSONObject("data");

                    // Rows follow the order that fillAssetValues expects. Row 4, withdrawable
                    // funds, is set to the literal 0 rather than read from the response.
                    final String[][] assetValues = new String[5][1];
                    assetValues[0][0] = dataObj.optString("total_asset", "");
                    assetValues[1][0] = dataObj.optString("total_profit", "");
                    assetValues[2][0] = dataObj.optString("balance", "");
                    assetValues[3][0] = dataObj.optString("total_market_value", "");
                    assetValues[4][0] = "0";

                    // Values go to whichever page is current when the response arrives, not the
                    // page that was current when the request was sent.
                    int nAccountIndex = currentPage;

                    final View pageView = pageViews.get(nAccountIndex);

                    // Values are drawn only while the current request code is the first one. The
                    // fill is posted so the text views are changed on the UI thread, and a new 5x1
                    // int array is passed to satisfy the non-empty check in fillAssetValues.
                    if (pageView != null && currentRequestCode == PAGE_REQUEST_CODES[0]) {
                        post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102138, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }

                                fillAssetValues(pageView, assetValues, new int[5][1]);
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (nIndex == clearRequestId){
            try {
                JSONObject totalJson = new JSONObject(data.toString());
                String errno = totalJson.optString("errno");
                String error = totalJson.optString("error");
                // A clear reply with errno 1 shows its error text as a toast on the main thread;
                // any other errno gives no message.
                if (errno.equals("1")) {
                    ToastUtil.showTextToastOnMain(getContext(), error, Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Object onProcessControl(int nIndex) {

        return null;
    }

    @Override
    public void unlock() {

    }

    /**
     * Scroll progress is ignored; only onPageSelected reacts to paging.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 102132, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // currentPage must be set first, because updatePageIndicator and the request-code lookup
        // both read it. Fresh data is then requested for the newly shown page.
        currentPage = position;
        updatePageIndicator();

        currentRequestCode = PAGE_REQUEST_CODES[currentPage];

        requestCurrentPageData();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
