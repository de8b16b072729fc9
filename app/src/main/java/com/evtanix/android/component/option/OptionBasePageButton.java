/*
 * A quote panel with two tabs: the wudang button shows the StockWDMM view, and the mingxi button
 * shows a detail list (OptionStockCJMX with a CJMXTextView title row). The detail list is inflated
 * into the frame container only the first time it is needed. onFinishInflate must run first,
 * because it looks up the buttons, container and StockWDMM that the tab methods use. onClick
 * switches visibility, tab highlight and the inherited currentType (1 for StockWDMM, 2 for the
 * detail list), and request and removeQueue start or cancel data only for the view that
 * currentType selects. Stock info received through stockInfoCallBack is handed to the detail list
 * each time initCjmx runs.
 */
package com.evtanix.android.component.option;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.manager.ITTOContent;
import com.evtanix.ifind.market.detail.template.OptionStockInfoCallBack;
import com.evtanix.ifind.market.detail.view.CJMXTextView;
import com.evtanix.ifind.market.detail.view.GGBasePageButton;
import com.evtanix.ifind.market.detail.view.StockWDMM;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

public class OptionBasePageButton extends GGBasePageButton implements ITTOContent, OptionStockInfoCallBack {

    private static final String TAG = "OptionBasePageButton";

    private Button wudangButton;
    private Button mingxiButton;
    private FrameLayout container;
    private OptionStockCJMX stockCjmx;
    private LinearLayout cjmxLayout;
    private CJMXTextView cjmxTextView;
    private StockWDMM fiveBuySaleView;
    private boolean working = false;
    /**
     * Created inside initCjmx on the calling thread's looper, so it stays null until the detail
     * tab has been built once.
     */
    private Handler handler;

    public OptionBasePageButton(Context context) {
        super(context);
    }

    public OptionBasePageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        // 没有实现该方法
    }


    @Override
    public void saveState() {
    }


    @Override
    public void initWDMM() {
        // 没有实现该方法
    }


    @Override
    public void setExtraParam(Object obj) {
        // 没有实现该方法
    }

    /**
     * Gives show the selected background and white text, and hide the unselected background and
     * gray text; if either is not a Button, nothing changes.
     */
    private void highlightTab(View show, View hide) {
        if(show instanceof Button && hide instanceof Button){
            show.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.price_button_selected));
            hide.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.price_button_no_selector));
            ((Button)show).setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.white_label));
            ((Button)hide).setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.gray));
        }
    }

    @Override
    public void init(Object obj) {
        // Before the detail tab has been built, cjmxTextView is null and this returns at once; the
        // wudang tab is then selected with needRequest false, so this switch does not by itself
        // ask for data.
        initCjmxTitles();
        if(wudangButton!=null){
            onClick(wudangButton,false);
        }
    }

    /**
     * Builds the detail views only while any of the three references is still null, so repeated
     * calls reuse them; the stock info is reapplied on every call, which lets a newer value from
     * stockInfoCallBack reach the list.
     */
    private void initCjmx(){
        if( stockCjmx==null || cjmxLayout==null || cjmxTextView==null ) {
            LinearLayout cjmxV = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.page_gg_option_price_button_cjmx, null);
            stockCjmx = cjmxV.findViewById(com.evtanix.ifind.android.R.id.stock_cjmx);
            cjmxLayout = cjmxV.findViewById(R.id.cjmx);
            cjmxTextView = cjmxV.findViewById(com.evtanix.ifind.android.R.id.view);
            handler = new Handler();
            // Title drawing is posted to run on a later turn of the message loop rather than
            // straight away.
            handler.post(titleRunnable);
            // A view cannot be added to a second parent, so cjmxLayout is detached from the
            // inflated root before it goes into container; without this, addView throws.
            cjmxV.removeView(cjmxLayout);
            container.addView(cjmxLayout);
        }
        stockCjmx.setStockInfo(stockInfo);
    }

    /**
     * Draws the five column titles when initCjmx posts it.
     */
    Runnable titleRunnable = new Runnable() {
        @Override
        public void run() {
            initCjmxTitles();
        }
    };

    private void initCjmxTitles() {
        if (cjmxTextView == null) {
            return;
        }
        String[] titles = {"时间", "现价", "现量", "增仓","性质"};
        // The column count matches the five titles and five colors passed below.
        cjmxTextView.setCOLUMN(5);
        cjmxTextView.setValueAndDrawOptionTitle(titles, new int[]{Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY});
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Registers this panel for user changes only when user info is available.
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if(userInfo != null) {
            userInfo.addUserChangeListener(this);
        }
        // These lookups are cast and dereferenced directly, so the inflated layout must contain
        // both buttons.
        wudangButton = (Button) findViewById(com.evtanix.ifind.android.R.id.wudang);
        wudangButton.setOnClickListener(this);
        mingxiButton = (Button) findViewById(com.evtanix.ifind.android.R.id.mingxi);
        mingxiButton.setOnClickListener(this);
        highlightTab(wudangButton, mingxiButton);
        container = findViewById(com.fennevex.R.id.frame_layout);
        fiveBuySaleView = (StockWDMM) findViewById(com.evtanix.ifind.android.R.id.five_buy_sale_new);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        onClick(v,true);
    }

    public void onClick(View v,boolean needRequest) {
        int id = v.getId();
        // A tap on the StockWDMM view itself also switches to the detail tab.
        if(id == com.evtanix.ifind.android.R.id.mingxi || id == com.evtanix.ifind.android.R.id.five_buy_sale_new) {
            // This must come first, because on the first switch the detail views do not exist yet.
            initCjmx();
            // Stops StockWDMM requests before hiding it, so only the visible view keeps receiving
            // data.
            fiveBuySaleView.removeRequestStruct();
            fiveBuySaleView.setVisibility(GONE);
            stockCjmx.setVisibility(VISIBLE);
            cjmxLayout.setVisibility(VISIBLE);
            stockCjmx.requestOnClickToVisible(needRequest);
            highlightTab(mingxiButton, wudangButton);
            currentType = 2;
            MiddlewareProxy.reportBehavior("af_kxmx");
        } else if (id == com.evtanix.ifind.android.R.id.wudang) {
            // The detail views exist only if the mingxi tab was opened before, hence the check.
            if(stockCjmx != null && cjmxLayout != null){
                stockCjmx.setVisibility(GONE);
                cjmxLayout.setVisibility(GONE);
                stockCjmx.removeRequestStruct();
            }
            fiveBuySaleView.setVisibility(VISIBLE);
            fiveBuySaleView.requestOnClickToVisible(needRequest);
            highlightTab(wudangButton, mingxiButton);
            currentType = 1;
            MiddlewareProxy.reportBehavior("af_kxwd");
        }
    }

    @Override
    public void request() {
        // Any other currentType value requests nothing.
        switch (currentType){
            case 1:
                fiveBuySaleView.requestOnClickToVisible();
                break;
            case 2:
                // Makes sure the detail list exists even when request comes before any tab click.
                initCjmx();
                stockCjmx.requestOnClickToVisible();
                break;
            default:
                break;
        }
    }

    @Override
    public void removeQueue() {
        switch (currentType){
            case 1:
                fiveBuySaleView.removeRequestStruct();
                break;
            case 2:
                // Guarded in case the detail list was never built.
                if(stockCjmx != null){
                    stockCjmx.removeRequestStruct();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void removeRequest() {
        removeQueue();
    }

    @Override
    public void themeChanged() {
        //  该页面没有主题切换
    }

    @Override
    public void refresh() {
        float fontSize = getContext().getResources().getDimension(com.evtanix.form.R.dimen.stock_wd_mx_tj_textsize);
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Row height is the text height from the font's top to its descent, rounded up, plus 2 and
        // 3 pixels. For example, descent minus top of 20.4 gives 21 + 5 = 26, and the view is then
        // 26 × 13 = 338 pixels tall.
        int height = (int) Math.ceil(fontMetrics.descent - fontMetrics.top) + 2 + 3;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // This needs layout params to already be assigned, otherwise it throws.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = height * 13;
        setLayoutParams(layoutParams);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any item click selects the wudang tab and requests its data, since the one-argument
        // onClick passes needRequest true.
        onClick(wudangButton);
    }

    @Override
    public boolean isWorking() {
        return working;
    }

    @Override
    public void setWorking(boolean working) {
        this.working = working;
    }

    @Override
    public void onRemove() {
        removeQueue();
    }

    @Override
    public void setContentType(String type) {
        //  该页面没有实现该方法
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public View getShareView() {
        // The whole panel is returned as the view to share.
        return this;
    }

    @Override
    public void stockInfoCallBack(EQBasicStockInfo stockInfo) {
        // A null callback keeps the previous stockInfo instead of clearing it.
        if (stockInfo != null) {
            this.stockInfo = stockInfo;
        }
    }

    @Override
    public void request(Object obj) {
        // The argument is ignored; the request follows currentType.
        request();
    }
}
