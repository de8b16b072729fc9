/*
 * Renders one row of a horizontally scrolling stock table: a stock block with name, code and
 * optional flag tag, followed by value cells in scrollContent that the sliding container moves as
 * one view. onFinishInflate must run first, since it looks up the child views and fixes itemWidth
 * and textWidth from a quarter of the screen width. Rows are filled by setData, which reads stock
 * fields from the tail of a flat string array, or by setHybridData, which takes only value cells
 * and reads stock fields set earlier through setStockInfo and setFlag. Both reuse matching value
 * cells or rebuild them, then scroll to the given offset, which onPreIdle snaps to whole columns.
 */
package com.evtanix.ifind.market.detail.warrant.morepage.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.scrollview.SlidingItem;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.hexinuilib.widget.textview.DigitalTextView;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.first.page.gangmeigu.widget.TagTextViewHelper;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.TextSizeUtils;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.DimensHelper;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class GangGuCommonNewItem extends LinearLayout implements SlidingItem {
    public static final String STOCKNAME_REPLACE = "...";
    public static final String DEFAULT_SHOW_VALUE_TEXT = "--";
    public static final String DEFAULT_SHOW_STOCK_TEXT = "载入中......";

    /**
     * Offsets added to len to find the stock fields at the end of the strs array in setData: for
     * len = 10 the name is strs[6], the code strs[7], the market strs[8], the flag strs[9], and,
     * when that column is present, the hexin code strs[5].
     */
    public final static int STOCK_NAME_INDEX = -4;
    public final static int STOCK_CODE_INDEX = -3;
    public final static int STOCK_MARKET_INDEX = -2;
    public final static int STOCK_FLAG_INDEX = -1;
    public final static int STOCK_HEXIN_CODE = -5;


    protected TextView stockNameView;
    protected TextView stockCodeView;
    private TextView flagView;
    protected LinearLayout scrollContent;
    protected View dividerView;
    protected LinearLayout stockLayout;
    public RelativeLayout moreTv;
    public TextView moreTvText;
    public ImageView moreTvImage;
    /**
     * Flag text read only by setHybridData; setData uses the flag from its own array instead.
     */
    public String flag;


    /**
     * textWidth is the width the fitted font sizes aim at, a quarter of the screen less dp_16;
     * itemWidth is the width given to each value cell and to the stock block.
     */
    protected int textWidth;
    protected int itemWidth;
    protected int nameTextSize;
    protected int defaultTextSize;

    /**
     * Stock fields of the current row: setData overwrites name, code and market on each call but
     * the hexin code only when that column is present, while setHybridData reads all four as set
     * by setStockInfo.
     */
    public EQBasicStockInfo stockInfo = new EQBasicStockInfo();
    /**
     * Number of value cells bound last; allowToSlid compares it with four.
     */
    protected int itemCount;

    public static final int STOCK_NAME_MAXLENGTH = 8;

    public GangGuCommonNewItem(Context context) {
        super(context);
    }

    public GangGuCommonNewItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GangGuCommonNewItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        stockNameView = (TextView) findViewById(R.id.stock_name);
        stockCodeView = (TextView) findViewById(R.id.stock_code);
        flagView = (TextView) findViewById(R.id.stock_flag);
        scrollContent = (LinearLayout) findViewById(R.id.scroll_content);
        stockLayout = (LinearLayout)findViewById(R.id.stock_layout);
        moreTv = (RelativeLayout) findViewById(R.id.more_tv);

        dividerView =findViewById(R.id.divider);
        moreTvText = (TextView) findViewById(R.id.more_tv_text);
        moreTvImage = (ImageView) findViewById(R.id.more_tv_image);
        // Screen width is read once here, so cell widths stay as computed at inflation, e.g. a
        // 1080 px screen gives 270 px cells.
        itemWidth=UIFrameworkConfig.getScreenWidth(getContext()) / 4;
        textWidth = itemWidth - this.getResources().getDimensionPixelSize(R.dimen.dp_16);
        nameTextSize=this.getResources().getDimensionPixelSize(R.dimen.DP_16);
        defaultTextSize=this.getResources().getDimensionPixelSize(R.dimen.DP_16);
    }

    /**
     * 设置表格item的内容
     * @param strs 表格内容
     * @param stockColor   内容对应颜色
     * @param columnId  表格每列所对应的COLUMNID数组
     * @param len     数组的长度
     * @param offsetX 滚动位置
     */
    public void setData(String[] strs, int[] stockColor, int[] columnId, int len, int offsetX) {
        // column id 36018 carries the hexin code
        boolean isShowHexinCode = (len + STOCK_HEXIN_CODE)>=0&&columnId[len + STOCK_HEXIN_CODE]==36018;
        // Value cells occupy strs[0..itemCount-1]: with len = 10 that is 5 cells when the hexin
        // code column is present and 6 when not. A result of zero or less returns before any view
        // is touched and before strs is read at a negative index, e.g. len = 4 without the hexin
        // column.
        itemCount=len + (isShowHexinCode ? STOCK_HEXIN_CODE  : STOCK_NAME_INDEX);
        if(itemCount<=0)
            return;
        dividerView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_E2));
        if (isShowHexinCode) {
            stockInfo.mHexinCode =strs[len + STOCK_HEXIN_CODE];
        }
        stockInfo.mStockName = strs[len + STOCK_NAME_INDEX];
        stockInfo.mStockCode = strs[len + STOCK_CODE_INDEX];
        stockInfo.mMarket = strs[len + STOCK_MARKET_INDEX];
        String flag = strs[len + STOCK_FLAG_INDEX];


        // An empty name shows the loading text, shrunk from defaultTextSize so it fits textWidth.
        if (TextUtils.isEmpty(stockInfo.mStockName)) {
            stockNameView.setText(DEFAULT_SHOW_STOCK_TEXT);
            stockNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.calculateFitTextSize(textWidth, DEFAULT_SHOW_STOCK_TEXT, defaultTextSize, new Paint()));
        } else {
            String stockName = stockInfo.mStockName;
            // Names longer than eight characters keep their first six plus the dots, so a
            // ten-character name shows as nine characters; a name of exactly eight is kept whole.
            if (stockName.length() > STOCK_NAME_MAXLENGTH)
                stockName = stockName.substring(0, STOCK_NAME_MAXLENGTH - 2) + STOCKNAME_REPLACE;
            stockNameView.setText(stockName);
            stockNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.calculateFitTextSize(textWidth, stockName, nameTextSize, new Paint()));

        }
        stockNameView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1));
        // The code line shows the hexin code when that column exists, else the plain stock code.
        if (isShowHexinCode) {
            stockCodeView.setText(stockInfo.mHexinCode);
        } else {
            stockCodeView.setText(stockInfo.mStockCode);
        }
        stockCodeView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T3));
        // An empty flag hides the tag; otherwise the tag type comes from the flag together with
        // the market.
        if(TextUtils.isEmpty(flag)){
            flagView.setVisibility(GONE);
        } else {
            flagView.setVisibility(VISIBLE);
            int flagType = TagTextViewHelper.getFlagType(flag,stockInfo.mMarket);
            // flag type 16384 is shown as type 2
            if(flagType == 16384){
                flagType = 2;
            }
            TagTextViewHelper.setFlagTag(this.getContext(),flagView,flagType);
        }
        stockLayout.setGravity(Gravity.START);
        // The stock block is sized to one cell width, the same quarter-screen step that
        // getFixedViewWidth returns.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) stockLayout.getLayoutParams();
        params.width = itemWidth;
        params.height = LayoutParams.WRAP_CONTENT;
        stockLayout.setLayoutParams(params);
        int defaultTextSize=this.getResources().getDimensionPixelSize(R.dimen.DP_16);
        // When the existing cell count matches, the cells are rebound in place and keep the
        // typeface, padding, gravity and width they got when created; the cast assumes every child
        // of scrollContent is a TextView.
        if (scrollContent.getChildCount() == len + (isShowHexinCode ? STOCK_HEXIN_CODE : STOCK_NAME_INDEX)) {
            for (int i = 0; i < scrollContent.getChildCount(); i++) {
                TextView child = (TextView) scrollContent.getChildAt(i);
                // Empty values show the dashes at the default size and T1 color and ignore
                // stockColor[i]; others take the theme color mapped from stockColor[i] and a size
                // shrunk to fit textWidth.
                if (TextUtils.isEmpty(strs[i])) {
                    child.setText(DEFAULT_SHOW_VALUE_TEXT);
                    child.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
                    child.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1));
                } else {
                    child.setTextColor(HxThemeManager.getNormalThemeColor(stockColor[i], getContext()));
                    child.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.calculateFitTextSize(textWidth, strs[i], defaultTextSize, new Paint()));
                    child.setText(strs[i]);
                }
            }

            // Applying offsetX restores the scroll position passed in, after rebinding as well as
            // after rebuilding.
            scrollContent.scrollTo(offsetX, 0);

        } else {
            // The cell count changed, so all cells are dropped and a fresh set is built.
            scrollContent.removeAllViews();
            addValueViews(len,strs,stockColor,offsetX,isShowHexinCode,defaultTextSize);
        }
    }

    /**
     * Call before setHybridData, which takes the name, codes and market from stockInfo rather than
     * from its arguments.
     */
    public void setStockInfo(String stockName, String stockCode, String thsCode, String market) {
        stockInfo.mStockName = stockName;
        stockInfo.mStockCode = stockCode;
        stockInfo.mHexinCode = thsCode;
        stockInfo.mMarket = market;
    }

    /**
     * Creates one DigitalTextView per value cell, the same count setData derives, with the regular
     * typeface, end gravity, DP_14 end padding, a single line and a width of itemWidth. Layout
     * params are edited only after addView, because a newly created view has none until the parent
     * assigns LinearLayout.LayoutParams on adding it.
     */
    private void addValueViews(int len,  String[]strs, int[] stockColor ,int  offsetX, boolean isShowHexinCode, int defaultTextSize ){
        for(int i = 0, cnt = len + (isShowHexinCode ? STOCK_HEXIN_CODE : STOCK_NAME_INDEX) ; i < cnt ; i++){
            TextView child = new DigitalTextView(getContext());
            child.setTypeface(FontManager.getInstance().getRegularTypeface(getContext()));
            child.setGravity(Gravity.END);
            if (TextUtils.isEmpty(strs[i])) {
                child.setText(DEFAULT_SHOW_VALUE_TEXT);
                child.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
                child.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1));
            } else {
                child.setTextColor(HxThemeManager.getNormalThemeColor(stockColor[i], getContext()));
                child.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.calculateFitTextSize(textWidth, strs[i], defaultTextSize, new Paint()));
                child.setText(strs[i]);
            }
            child.setPadding(0,0, DimensHelper.Companion.getDimensionPixelSize(R.dimen.DP_14),0);
            scrollContent.addView(child);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            lp.width = itemWidth;
            child.setSingleLine();
            lp.height= LayoutParams.WRAP_CONTENT;
            child.setLayoutParams(lp);
        }
        scrollContent.scrollTo(offsetX, 0);
    }



    /**
     * Same empty and non-empty rules as setData's cells, but sizing goes through
     * TextSizeUtils.measureFittingSize; both branches of setHybridData use it.
     */
    private void bindValueView(@Nullable String content, @NonNull TextView textView, float defaultTextSize, @ColorInt int color) {
        if (TextUtils.isEmpty(content)) {
            textView.setText(DEFAULT_SHOW_VALUE_TEXT);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
            textView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1));
        } else {
            textView.setTextColor(HxThemeManager.getNormalThemeColor(color, getContext()));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeUtils.measureFittingSize(content, textWidth, defaultTextSize, new Paint()));
            textView.setText(content);
        }
    }

    @Override
    public boolean allowToSlid() {
        return itemCount>=4;
    }

    @Override
    public int getFixedViewWidth() {
        return UIFrameworkConfig.getScreenWidth(getContext()) / 4;
    }

    @Override
    public int onPreIdle(int offsetX) {
        int dis = getFixedViewWidth();
        int offset = offsetX % dis;
        int half = dis / 2;
        if (offset > half)
            return dis*(offsetX / dis + 1);

        return dis*(offsetX / dis);
    }

    @Override
    public void onSliding(int scrollX) {

    }

    @Nullable
    @Override
    public View getSlidingView() {
        return scrollContent;
    }

    public void setFlag(String flag){
        this.flag=flag;
    }

    /**
     * @param strs 内容
     * @param stockColor 内容对应颜色
     * @param offsetX 滚动位置
     */
    public void setHybridData(List<String> strs, List<Integer> stockColor, int offsetX) {
        // Here the cell count is just the list size, and stockColor needs at least as many
        // entries.
        itemCount = strs.size() ;
        dividerView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_E2));
        // Name, flag and codes come from fields set earlier, not from strs.
        String name = stockInfo.mStockName;
        if(TextUtils.isEmpty(flag)){
            flagView.setVisibility(GONE);
        } else {
            flagView.setVisibility(VISIBLE);
            int flagType = TagTextViewHelper.getFlagType(flag,stockInfo.mMarket);
            // flag type 16384 is shown as type 2
            if(flagType == 16384){
                flagType = 2;
            }
            TagTextViewHelper.setFlagTag(this.getContext(),flagView,flagType);
        }

        if (TextUtils.isEmpty(name)) {
            stockNameView.setText(DEFAULT_SHOW_STOCK_TEXT);
            stockNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeUtils.measureFittingSize(DEFAULT_SHOW_STOCK_TEXT, textWidth, defaultTextSize, new Paint()));
        } else {
            if (name.length() > STOCK_NAME_MAXLENGTH)
                name = name.substring(0, STOCK_NAME_MAXLENGTH - 2) + STOCKNAME_REPLACE;
            stockNameView.setText(name);
            stockNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeUtils.measureFittingSize(name, textWidth, nameTextSize, new Paint()));

        }
        stockNameView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1));
        // Unlike setData, the choice depends on whether a hexin code is stored, not on a column
        // id.
        if (!TextUtils.isEmpty(stockInfo.mHexinCode)) {
            stockCodeView.setText(stockInfo.mHexinCode);
        } else {
            stockCodeView.setText(stockInfo.mStockCode);
        }
        stockCodeView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T3));
        stockLayout.setGravity(Gravity.START);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) stockLayout.getLayoutParams();
        params.width = itemWidth;
        params.height = LayoutParams.WRAP_CONTENT;
        stockLayout.setLayoutParams(params);

        int defaultTextSize=this.getResources().getDimensionPixelSize(R.dimen.DP_16);
        // Same reuse-or-rebuild rule as setData, driven by the list size.
        if (scrollContent.getChildCount() == strs.size()) {
            for (int i = 0; i < scrollContent.getChildCount(); i++) {
                TextView child = (TextView) scrollContent.getChildAt(i);
                bindValueView(strs.get(i), child, defaultTextSize, stockColor.get(i));
            }
            scrollContent.scrollTo(offsetX, 0);
        } else {
            scrollContent.removeAllViews();
            for (int i = 0 ; i < strs.size(); i++) {
                TextView child = new DigitalTextView(getContext());
                child.setTypeface(FontManager.getInstance().getRegularTypeface(getContext()));
                child.setGravity(Gravity.END);
                bindValueView(strs.get(i), child, defaultTextSize, stockColor.get(i));
                child.setPadding(0,0, DimensHelper.Companion.getDimensionPixelSize(R.dimen.DP_14),0);
                scrollContent.addView(child);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
                lp.width = itemWidth;
                child.setSingleLine();
                lp.height= LayoutParams.WRAP_CONTENT;
                child.setLayoutParams(lp);
            }
            scrollContent.scrollTo(offsetX, 0);
        }
    }
}
