/*
 * Binds one fixed, non-scrolling row of a stock list from two parallel arrays: strs holds the text
 * and stockColor the color codes for the same slots, indexed by the constants below.
 * onFinishInflate looks up the child views and fixes the font sizes and textWidth, so it must run
 * before setData. setData fills the stock block with tag, name and hexin code, records name, codes
 * and market in stockInfo, then fills the four value cells, each showing dashes in a fixed color
 * when empty.
 */
package com.evtanix.ifind.market.detail.warrant.morepage.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.first.page.gangmeigu.widget.TagTextViewHelper;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.CommonUtils;

public class GangGuSubNewItem extends LinearLayout {

    /**
     * Slots of strs and stockColor; setData returns without touching any view unless both arrays
     * have at least eight entries, which covers the highest slot, 7.
     */
    private static final int ZF_INDEX = 0;
    private static final int ZF_ADD_INDEX = 1;
    private static final int PRICE_INDEX = 2;
    private static final int PRICE_START_INDEX = 3;
    private static final int NAME_INDEX = 4;
    private static final int CODE_INDEX = 5;
    private static final int MARKET_INDEX = 6;
    private static final int HEXIN_CODE_INDEX = 7;

    private TextView zfView;
    private TextView nameView;
    private TextView codeView;
    private TextView priceView;
    private TextView zfAddView;
    private TextView priceStartView;
    private LinearLayout layout;
    private TextView flagView;
    public RelativeLayout moreTv;
    public TextView moreTvText;
    public ImageView moreTvImage;

    private int nameTextSize;
    private int textWidth;
    private View dividerView;
    private int defaultTextSize;

    /**
     * Filled by setData from the row data; an empty name leaves mStockName as it was.
     */
    public EQBasicStockInfo stockInfo=new EQBasicStockInfo();

    public GangGuSubNewItem(Context context) {
        super(context);
    }

    public GangGuSubNewItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GangGuSubNewItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        flagView = (TextView) findViewById(R.id.stock_flag);
        nameView = (TextView) findViewById(R.id.stock_name);
        codeView = (TextView) findViewById(R.id.stock_code);
        priceView = (TextView) findViewById(R.id.stock_price);
        layout = (LinearLayout) findViewById(R.id.stock_layout);
        zfView = (TextView) findViewById(R.id.stock_zf);
        priceStartView = (TextView) findViewById(R.id.stock_price_start);
        zfAddView = (TextView) findViewById(R.id.stock_zf_add);
        dividerView = findViewById(R.id.divider);
        moreTv = (RelativeLayout) findViewById(R.id.more_tv);
        moreTvText = (TextView) findViewById(R.id.more_tv_text);
        moreTvImage = (ImageView) findViewById(R.id.more_tv_image);
        nameTextSize=this.getResources().getDimensionPixelSize(R.dimen.font_34);

        // Width that name fitting aims at: a quarter of the screen less dp_16.
        textWidth = UIFrameworkConfig.getScreenWidth(getContext()) / 4 - this.getResources().getDimensionPixelSize(R.dimen.dp_16);
        defaultTextSize=this.getResources().getDimensionPixelSize(R.dimen.font_32);
    }


    public void setData(String[] strs, int[] stockColor){
        if(strs.length<8 || stockColor.length<8)
        return ;
        String marketStr=strs[MARKET_INDEX];
        stockInfo.mMarket=marketStr;
        // Only the market's presence matters: any non-empty market shows the tag with type 2,
        // whatever its value.
        if(TextUtils.isEmpty(marketStr)){
            flagView.setVisibility(GONE);
        }else{
            flagView.setVisibility(VISIBLE);
            TagTextViewHelper.setFlagTag(this.getContext(),flagView,2);
        }
        String name=strs[NAME_INDEX];
        // Only an exactly empty name shows the loading text, and its color is not set here, so it
        // keeps the view's current color.
        if("".equals(name)){
            nameView.setText("载入中......");
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.calculateFitTextSize(textWidth, "载入中......", defaultTextSize, new Paint()));
        }else{
            stockInfo.mStockName = name;
            nameView.setText(name);
            nameView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_333333));
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.calculateFitTextSize(textWidth,name, nameTextSize, new Paint()));
        }
        // The visible code is the hexin code, while stockInfo keeps the plain code and the hexin
        // code apart.
        codeView.setText(strs[HEXIN_CODE_INDEX]);
        codeView.setTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color));
        stockInfo.mStockCode=strs[CODE_INDEX];
        stockInfo.mHexinCode=strs[HEXIN_CODE_INDEX];
        layout.setGravity(Gravity.START);
        // Width 0 with weight 2 lets the stock block take two weight shares of the row's leftover
        // width instead of a fixed size.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        params.width = 0;
        params.weight = 2;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layout.setLayoutParams(params);

        String priceStr=strs[PRICE_INDEX];
        // Each value cell follows the same rule: empty shows dashes in the fixed gray, otherwise
        // the text takes the theme color mapped from the matching stockColor slot.
        if(TextUtils.isEmpty(priceStr)) {
            priceView.setText("--");
            priceView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_333333));
        }
        else {
            priceView.setText(priceStr);
            priceView.setTextColor(HxThemeManager.getNormalThemeColor(stockColor[PRICE_INDEX],this.getContext()));
        }

        String priceStartStr=strs[PRICE_START_INDEX];
        if(TextUtils.isEmpty(priceStartStr)) {
            priceStartView.setText("--");
            priceStartView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_333333));
        }
        else {
            priceStartView.setText(priceStartStr);
            priceStartView.setTextColor(HxThemeManager.getNormalThemeColor(stockColor[PRICE_START_INDEX],this.getContext()));
        }

        String zf = strs[ZF_INDEX];
        if (TextUtils.isEmpty(zf)) {
            zfView.setText("--");
            zfView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_333333));
        }
        else {
            zfView.setText(zf);
            zfView.setTextColor(HxThemeManager.getNormalThemeColor(stockColor[ZF_INDEX],this.getContext()));
        }
        String zfAdd = strs[ZF_ADD_INDEX];
        if (TextUtils.isEmpty(zfAdd)) {
            zfAddView.setText("--");
            zfAddView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_333333));
        }
        else {
            zfAddView.setText(zfAdd);
            zfAddView.setTextColor(HxThemeManager.getNormalThemeColor(stockColor[ZF_ADD_INDEX],this.getContext()));
        }

        dividerView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_gray_EEEEEE));
    }
}
