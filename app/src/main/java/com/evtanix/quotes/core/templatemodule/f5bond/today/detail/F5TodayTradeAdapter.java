/*
 * Drives a scrollable trade-detail table through the HXTableAdapter callbacks. The constructor
 * picks one of three fixed column sets from the inner HeaderRepository, and setDataList replaces
 * the row maps. The base table then asks for counts, creates title and cell views per column, and
 * binds each cell from the row map entry under that column's key. Column-only styling is applied
 * once when a cell is created, while per-row visibility, text and result colours are applied on
 * every bind. The column-0 title can act as a toggle whose state is kept in isJustTrade and
 * reported through ClickJustTradeListener, and the inner FootView owns a lazily inflated footer
 * that must be shown before its mode is changed.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.Lists;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.widget.textview.AutoTextView;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil;
import com.evtanix.quotes.core.templatemodule.f5bond.TableHeader;
import com.evtanix.quotes.core.templatemodule.f5bond.today.permission.BrokerPermissionManager;
import com.landevex.res.DimensHelper;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.libandroid.HXTableAdapter;
import com.zenvivo.android.b2c.libandroid.enums.HXTableColumnMode;
import com.zenvivo.android.b2c.libandroid.view.more.HXTableMoreArrowView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Column metadata lives in headers and row data in dataList. Column position i in every callback
 * is index i of headers, and data position j is index j of dataList.
 */
public class F5TodayTradeAdapter extends HXTableAdapter {

    /**
     * Robust patch hook. Nearly every method first passes its arguments to PatchProxy and returns
     * the proxied result when it reports isSupported; otherwise the body written below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 表头类型
    public static final int TABLE_TYPE_1 = 1;
    /**
     * Constructor argument that selects the column set: 1, 2 and 3 copy tableType1Headers,
     * tableType2Headers and tableType3Headers. Any other value leaves headers empty, so
     * getColumnCount returns 0.
     */
    public static final int TABLE_TYPE_2 = 2;
    public static final int TABLE_TYPE_3 = 3;

    // 底部视图状态
    public static final int FOOT_STATE_LOADING = 0;
    /**
     * Values handled by FootView.setMode. Any other value is still stored as the mode but changes
     * no view.
     */
    public static final int FOOT_STATE_NO_MORE = 1;
    public static final int FOOT_STATE_HIDDEN = 2;

    // 可点击切换的首列表头
    private static final String JUST_TRADE_TITLE = "仅成交";

    /**
     * Holds the three column lists. It is created in the constructor before headers is filled from
     * it.
     */
    private HeaderRepository headerRepository;

    /**
     * Created once per adapter. Its footer views are only inflated when show is called.
     */
    private FootView footView;

    /**
     * Notified when the toggle title in column 0 is tapped. While it is null, taps leave the
     * toggle state and style unchanged.
     */
    private ClickJustTradeListener clickJustTradeListener;

    public void setClickJustTradeListener(ClickJustTradeListener listener) {
        clickJustTradeListener = listener;
    }

    /**
     * 创建内容列视图
     *
     * @param columnNum 列位置
     */
    private View createValueColumnView(int columnNum) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        // When the patch proxy supports this call, its view is returned and none of the layout
        // below is built.
        PatchProxyResult support = PatchProxy.proxy(new Object[]{new Integer(columnNum)}, this, patchRedirect, false, 108711, new Class[]{Integer.TYPE}, View.class);
        if (support.isSupported) {
            return (View) support.result;
        }
        // The ids looked up here must match the ones onBindContentColumnView reads, because
        // binding only fills and toggles the views this method creates.
        TableHeader header = headers.get(columnNum);
        // Cells are a fixed DP_44 high. The width comes from the column's TableHeader dimension
        // resource, the same resource the title cell uses, so titles and values line up.
        int statusHeight = DimensHelper.getDimensionPixelSize(R.dimen.DP_44);
        int width = DimensHelper.getDimensionPixelSize(headers.get(columnNum).getColumnWidth());
        // Inflated without a parent, so the layout params set below are the only ones the cell
        // carries.
        FrameLayout rootView = (FrameLayout) LayoutInflater.from(mContext).inflate(com.evtanix.ifind.android.R.layout.ifind_f5_trade_detail_table_item, null,
                false);
        // Both text views are cast to AutoTextView, so the layout has to declare them with that
        // type.
        TextView value = (AutoTextView) rootView.findViewById(com.evtanix.ifind.android.R.id.id_f5_table_value);
        TextView secondValue = (AutoTextView) rootView.findViewById(com.evtanix.ifind.android.R.id.id_f5_table_sub_value);
        ImageView brokerImgView = rootView.findViewById(com.evtanix.ifind.android.R.id.id_f5_table_img);
        View revoke = rootView.findViewById(com.evtanix.ifind.android.R.id.id_f5_revoke_bg);
        //已撤单
        revoke.setAlpha(0.5f);
        // Tapping the broker image asks BrokerPermissionManager to request permission with the
        // adapter's context. The image is only shown for rows that carry a brokerPermission key.
        brokerImgView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                ChangeQuickRedirect patchRedirectold = changeQuickRedirect;
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirectold, false, 108718, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return ;
                }
                BrokerPermissionManager.Companion.getInstance().requestPermission(mContext);
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, statusHeight);
        rootView.setLayoutParams(layoutParams);

        String fieldName = header.getKey();
        // Colour depends only on the column key, so it is set once here and not on each bind.
        // Bid-side keys, including the composite "bid,dealClearingSpeed", colour both texts red,
        // and ofr-side keys colour them green. Every other column sets only the main text to
        // color_T1, which binding may still override for sourceName, buyAmount and buyer.
        switch (fieldName) {
            case "bid":
            case "bidYield":
            case "bid,dealClearingSpeed":
                value.setTextColor(SkinManager.getInstance().getColor(R.color.color_hangqing_red));
                secondValue.setTextColor(SkinManager.getInstance().getColor(R.color.color_hangqing_red));
                break;
            case "ofr":
            case "ofrYield":
            case "ofr,dealClearingSpeed":
                value.setTextColor(SkinManager.getInstance().getColor(R.color.color_hangqing_green));
                secondValue.setTextColor(SkinManager.getInstance().getColor(R.color.color_hangqing_green));
                break;
            default:
                value.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T1));
                break;
        }

        FrameLayout.LayoutParams imgLayoutParams = (FrameLayout.LayoutParams) brokerImgView.getLayoutParams();
        // Column 0 is left-aligned with a DP_16 lead. The last column is right-aligned with a
        // DP_16 trailing gap, which the broker image also gets as its right margin. Middle columns
        // are right-aligned with DP_8 on the left, style the secondary text the same way and clear
        // the image margin.
        if (columnNum == 0) {
            value.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            value.setPadding(DimensHelper.getDimensionPixelSize(R.dimen.DP_16), 0, 0, 0);
        } else if (columnNum == headers.size() - 1) {
            value.setTypeface(FontManager.getInstance().getRegularTypeface(mContext));
            value.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            value.setPadding(DimensHelper.getDimensionPixelSize(R.dimen.DP_8), 0, DimensHelper.getDimensionPixelSize(R.dimen.DP_16), 0);
            imgLayoutParams.rightMargin = DimensHelper.getDimensionPixelSize(R.dimen.DP_16);
        } else {
            value.setTypeface(FontManager.getInstance().getRegularTypeface(mContext));
            value.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            value.setPadding(DimensHelper.getDimensionPixelSize(R.dimen.DP_8), 0, 0, 0);

            secondValue.setTypeface(FontManager.getInstance().getRegularTypeface(mContext));
            secondValue.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            secondValue.setPadding(DimensHelper.getDimensionPixelSize(R.dimen.DP_8), 0, 0, 0);
            imgLayoutParams.rightMargin = 0;
        }
        // The params object was changed in place, so it is assigned back to apply the new margin.
        brokerImgView.setLayoutParams(imgLayoutParams);
        return rootView;
    }

    /**
     * Column definitions in display order. They are filled only in the constructor.
     */
    private ArrayList<TableHeader> headers = new ArrayList<>();

    /**
     * 数据
     */
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<>();

    private int adapterType;

    /**
     * @param tableType 三个表头类型
     */
    public F5TodayTradeAdapter(Context context, int tableType) {
        super(context);
        // HeaderRepository is an inner class, so it is created with this adapter as its outer
        // instance. It must exist before the branch below copies one of its lists.
        this.headerRepository = this.new HeaderRepository();
        adapterType = tableType;
        // 根据类型赋值表头数据
        if (tableType == TABLE_TYPE_1) {
            // addAll copies the header references into the adapter's own list, so headers is a
            // different list object from the repository's.
            headers.addAll(headerRepository.getTableType1Headers());
        } else if (tableType == TABLE_TYPE_2) {
            headers.addAll(headerRepository.getTableType2Headers());

        } else if (tableType == TABLE_TYPE_3) {
            headers.addAll(headerRepository.getTableType3Headers());
        }
        // FootView is also an inner class. Its footer is added to the table only when show is
        // called.
        footView = this.new FootView();
    }


    @NonNull
    public FootView getFootView() {
        return footView;
    }

    @Override
    public int getColumnCount() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult support = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 108708, new Class[0], Integer.TYPE);
        if (support.isSupported) {
            return ((Integer) support.result).intValue();
        }
        return headers.size();
    }

    @Override
    public int getDataCount() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult support = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 108709, new Class[0], Integer.TYPE);
        if (support.isSupported) {
            return ((Integer) support.result).intValue();
        }
        // The row count changes only through setDataList.
        return dataList.size();
    }

    @Override
    public void onBindContentColumnView(ViewGroup parent, View contentView, int columnPosition, int dataPosition) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{parent, contentView, new Integer(columnPosition), new Integer(dataPosition)}, this, patchRedirect, false, 108707, new Class[]{ViewGroup.class, View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return ;
        }
        // Row and column are resolved independently: the row map supplies the values, and the
        // column's key chooses which entry to show.
        HashMap<String, String> dataMap = dataList.get(dataPosition);
        TableHeader header = headers.get(columnPosition);
        String key = header.getKey();
        // A key containing a comma names two fields. For "bid,dealClearingSpeed" the split gives
        // ["bid", "dealClearingSpeed"], so the main text reads dataMap.get("bid") and the
        // secondary text reads dataMap.get("dealClearingSpeed"). A composite key that does not
        // split into exactly two parts keeps the lookup of the whole key string.
        boolean isComposite = key.contains(",");
        String[] multiKeys = null;
        if (isComposite) {
            multiKeys = key.split(",");
        }

        String subValue = null;
        String multiValue = dataMap.get(key);

        // 组合字段：第一个为主值，第二个为副值
        if (multiKeys != null && multiKeys.length == 2) {
            multiValue = dataMap.get(multiKeys[0]);
            subValue = dataMap.get(multiKeys[1]);
        }

        // Only the presence of the key matters, whatever its value. Such rows show the broker
        // image instead of text in every column except the first.
        boolean isBrokerPermission = dataMap.containsKey("brokerPermission");
        // Only the exact string "2" shows the revoke overlay. A missing dataFlag gives null, which
        // compares false.
        boolean isRevoke = "2".equals(dataMap.get("dataFlag"));

        // Views made by createValueColumnView are FrameLayouts. Any other contentView is left
        // untouched.
        if (contentView instanceof FrameLayout) {

            ImageView brokerImgView = contentView.findViewById(com.evtanix.ifind.android.R.id.id_f5_table_img);
            LinearLayout valueLayout = contentView.findViewById(com.evtanix.ifind.android.R.id.id_f5_table_value_container);
            TextView value = (AutoTextView) contentView.findViewById(com.evtanix.ifind.android.R.id.id_f5_table_value);
            TextView secondValue = (AutoTextView) contentView.findViewById(com.evtanix.ifind.android.R.id.id_f5_table_sub_value);

            View revoke = contentView.findViewById(com.evtanix.ifind.android.R.id.id_f5_revoke_bg);
            // Both branches set visibility, so a cell bound again for another row does not keep
            // the previous row's overlay state.
            if (isRevoke) {
                revoke.setVisibility(View.VISIBLE);
            } else {
                revoke.setVisibility(View.GONE);
            }

            // Column 0 always shows text, so a row with a brokerPermission key still shows its
            // first field.
            if (isBrokerPermission && columnPosition != 0) {
                valueLayout.setVisibility(View.GONE);
                brokerImgView.setVisibility(View.VISIBLE);
            } else {
                valueLayout.setVisibility(View.VISIBLE);
                brokerImgView.setVisibility(View.GONE);
                String cellValue = multiValue;
                // A null or empty main value shows "--". For example, with no "time" entry the
                // cell reads "--", and the secondary text is hidden even if a sub value exists.
                if (TextUtils.isEmpty(cellValue)) {
                    cellValue = "--";
                }
                // The secondary text shows only with a real main value and a non-empty sub value.
                // subValue stays null unless the key is composite.
                if ("--".equals(cellValue) || TextUtils.isEmpty(subValue) ) {
                    secondValue.setVisibility(View.GONE);
                } else {
                    secondValue.setVisibility(View.VISIBLE);
                    secondValue.setText(subValue);
                }
                value.setText(cellValue);
                // Only three keys get a per-row colour; other columns keep their creation colour.
                // sourceName is coloured from the row's separate "source" field, while buyAmount
                // and buyer are coloured from their own displayed value.
                if ("sourceName".equals(header.getKey())) {
                    value.setTextColor(getSourceTextColor(dataMap.get("source")));
                } else if ("buyAmount".equals(header.getKey()) || "buyer".equals(header.getKey())) {
                    value.setTextColor(getTradeResultColor(dataMap.get(header.getKey())));
                }
            }
        }

    }

    private int getSourceTextColor(@Nullable String source) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult support = PatchProxy.proxy(new Object[]{source}, this, patchRedirect, false, 108713, new Class[]{String.class}, Integer.TYPE);
        if (support.isSupported) {
            return ((Integer) support.result).intValue();
        }
        // Delegates to F5TradeDetailUtil and passes a null source through unchanged.
        return F5TradeDetailUtil.getSourceColor(source);
    }

    private int getTradeResultColor(@Nullable String tradeResult) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult support = PatchProxy.proxy(new Object[]{tradeResult}, this, patchRedirect, false, 108714, new Class[]{String.class}, Integer.TYPE);
        if (support.isSupported) {
            return ((Integer) support.result).intValue();
        }
        // A missing value maps to color_T1, the same colour as an unrecognised code. For example,
        // "TKN" selects the color_P6 resource id, which SkinManager turns into the colour for the
        // current skin.
        if (tradeResult == null) {
            return SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T1);
        }
        int color = com.evtanix.form.R.color.color_T1;
        switch (tradeResult) {
            case "GVN":
                color = com.evtanix.form.R.color.color_P2;
                break;
            case "TKN":
                color = com.evtanix.form.R.color.color_P6;
                break;
            case "TRD":
                color = com.evtanix.form.R.color.color_P3;
                break;
            default:
        }
        return SkinManager.getInstance().getColor(color);
    }

    /**
     * Toggle state shared by setJustTrade, the title click listener and setJustTradeStyle. The
     * title view reads it only when it is built, so a later setJustTrade call does not restyle a
     * title that already exists.
     */
    private boolean isJustTrade;

    @Override
    public View onCreateContentColumnView(ViewGroup parent, int columnPosition) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult support = PatchProxy.proxy(new Object[]{parent, new Integer(columnPosition)}, this, patchRedirect, false, 108706, new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
        if (support.isSupported) {
            return (View) support.result;
        }
        // Cell creation depends only on the column position. Per-row content is applied later in
        // onBindContentColumnView.
        return createValueColumnView(columnPosition);
    }

    @Override
    public View onCreateTitleColumnView(ViewGroup parent, int columnPosition) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult support = PatchProxy.proxy(new Object[]{parent, new Integer(columnPosition)}, this, patchRedirect, false, 108703, new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
        if (support.isSupported) {
            return (View) support.result;
        }
        // Titles are DP_40 high and use the same width resource as the content cells of their
        // column.
        int statusHeight = DimensHelper.getDimensionPixelSize(R.dimen.DP_40);
        int width = DimensHelper.getDimensionPixelSize(headers.get(columnPosition).getColumnWidth());
        String headName = headers.get(columnPosition).getHeadName();
        LinearLayout rootView = new LinearLayout(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, statusHeight);
        rootView.setLayoutParams(layoutParams);
        TextView tableHead = new TextView(mContext);
        tableHead.setText(headName);
        tableHead.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimension(R.dimen.DP_12));
        tableHead.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T2));
        LinearLayout.LayoutParams childParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (columnPosition == 0) {
            rootView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            rootView.setPadding(DimensHelper.getDimensionPixelSize(R.dimen.DP_16), 0, 0, 0);
            // Only a first-column title equal to JUST_TRADE_TITLE becomes a fixed DP_42 by DP_28
            // pill with its own background. Column sets 2 and 3 start with that title, while set
            // 1's first title stays a plain label.
            if (JUST_TRADE_TITLE.equals(headName)) {
                childParam = new LinearLayout.LayoutParams(DimensHelper.getDimensionPixelSize(R.dimen.DP_42), DimensHelper.getDimensionPixelSize(R.dimen.DP_28));
                tableHead.setGravity(Gravity.CENTER);
                setJustTradeStyle(tableHead, isJustTrade);
                tableHead.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        ChangeQuickRedirect patchRedirectold = changeQuickRedirect;
                        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirectold, false, 108717, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return ;
                        }
                        // The listener receives the new state before isJustTrade is flipped and
                        // restyled. Without a listener, the tap is ignored.
                        if (clickJustTradeListener != null) {
                            clickJustTradeListener.onJustTradeChanged(!isJustTrade);
                            isJustTrade = !isJustTrade;
                            setJustTradeStyle(tableHead, isJustTrade);
                        }
                    }
                });
            }
        } else if (columnPosition == headers.size() - 1) {
            // The trailing DP_16 padding matches the right padding of the last content column.
            rootView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            rootView.setPadding(0, 0, DimensHelper.getDimensionPixelSize(R.dimen.DP_16), 0);
        } else {
            rootView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
        rootView.addView(tableHead, childParam);
        return rootView;
    }

    private void setJustTradeStyle(TextView tableHead, boolean isJustTrade) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{tableHead, new Byte(isJustTrade ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 108704, new Class[]{TextView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return ;
        }
        // Both backgrounds are rebuilt on every call, and only the one that matches the state is
        // applied with its text colour. The selected text colour is read from the context
        // resources, not from SkinManager.
        Drawable normal = new HxDrawableUtil.Builder(0).solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E1))
                .cornerRadius(DimensHelper.getDimensionPixelSize(R.dimen.DP_4))
                .build();
        Drawable pressed = new HxDrawableUtil.Builder(0)
                .solidColor(Color.parseColor("#29FF2436"))
                .cornerRadius(DimensHelper.getDimensionPixelSize(R.dimen.DP_4))
                .build();
        if (isJustTrade) {
            tableHead.setBackground(pressed);
            tableHead.setTextColor(mContext.getResources().getColor(com.evtanix.form.R.color.color_P9));
        } else {
            tableHead.setBackground(normal);
            tableHead.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T2));
        }
    }

    public void setDataList(@NonNull ArrayList<HashMap<String, String>> list) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{list}, this, patchRedirect, false, 108712, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return ;
        }
        // The caller's rows are copied into dataList, so adding or removing rows in the caller's
        // list afterwards does not change the table. notifyDataSetChanged then makes the table
        // request counts and bindings again.
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getMoreView(@NonNull Context context) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult support = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 108710, new Class[]{Context.class}, View.class);
        if (support.isSupported) {
            return (View) support.result;
        }
        // No arrow is returned when the column count equals the first visible column number plus
        // one. On iPad that number is headers.size() - 1, so with seven columns 7 == 6 + 1 and the
        // arrow is omitted.
        if (this.getColumnCount() == this.getFirstVisibleColumnNum() + 1) {
            return null;
        }
        HXTableMoreArrowView view = new HXTableMoreArrowView(context);
        view.setFillColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T2));
        // The arrow is a DP_5 square pinned to the parent's right edge with a DP_1 margin and
        // centred.
        int i = DimensHelper.getDimensionPixelSize(com.fennevex.R.dimen.DP_5);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(i, i);
        layoutParams.rightMargin = DimensHelper.getDimensionPixelSize(R.dimen.DP_1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public int getFirstVisibleColumnNum() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult support = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 108716, new Class[0], Integer.TYPE);
        if (support.isSupported) {
            return ((Integer) support.result).intValue();
        }
        // On iPad the value is one less than the column count. Elsewhere the base table's value is
        // used, which getMoreView compares against.
        if (AppProvider.Companion.isIpad(this.mContext)) {
            return headers.size() - 1;
        }
        return super.getFirstVisibleColumnNum();
    }

    @Override
    public HXTableColumnMode getTableViewColumnMode() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult support = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 108715, new Class[0], HXTableColumnMode.class);
        if (support.isSupported) {
            return (HXTableColumnMode) support.result;
        }
        // The iPad column mode works together with the first visible column number returned above.
        if (AppProvider.Companion.isIpad(this.mContext)) {
            return HXTableColumnMode.FIRST_VISIBLE_COLUMN_NUM_AND_SHOW_COMPLETE;
        }
        return super.getTableViewColumnMode();
    }

    public void setJustTrade(@Nullable Boolean justTrade) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{justTrade}, this, patchRedirect, false, 108705, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return ;
        }
        // A null Boolean counts as false, which avoids unboxing null. The title created afterwards
        // takes its initial style from this value.
        if (justTrade == null) {
            isJustTrade = false;
        } else {
            isJustTrade = justTrade;
        }
    }

    /**
     * Wraps the table's single footer. show must have run once before setMode, because the views
     * setMode changes are created in show.
     */
    public class FootView {

        public static ChangeQuickRedirect changeQuickRedirect;
        private View noMoreDataView;

        private View loadingBar;

        private LinearLayout footLayout;

        /**
         * Last value passed to setMode, returned by getMode. Before the first show it is 0, the
         * value of FOOT_STATE_LOADING.
         */
        private int mode;

        FootView() {}

        public void show() {
            ChangeQuickRedirect patchRedirect = changeQuickRedirect;
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 108719, new Class[0], Void.TYPE).isSupported) {
                return ;
            }
            // The footer is inflated and attached only the first time. removeAllFooter before
            // addFooterView leaves it as the table's only footer, and later calls only reset the
            // mode to hidden.
            if (footLayout == null) {
                footLayout = (LinearLayout) LayoutInflater.from(F5TodayTradeAdapter.this.mContext).inflate(com.evtanix.ifind.android.R.layout.hummer_list_bottom_tip, null, false);
                footLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        F5TodayTradeAdapter.this.mContext.getResources().getDimensionPixelOffset(R.dimen.DP_52)));
                noMoreDataView = footLayout.findViewById(com.evtanix.ifind.android.R.id.id_no_more_data_content);
                loadingBar = footLayout.findViewById(com.evtanix.ifind.android.R.id.id_loading_bar);
                removeAllFooter();
                addFooterView(footLayout, false);
            }
            setMode(FOOT_STATE_HIDDEN);
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            ChangeQuickRedirect patchRedirect = changeQuickRedirect;
            if (PatchProxy.proxy(new Object[]{new Integer(mode)}, this, patchRedirect, false, 108720, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return ;
            }
            this.mode = mode;
            // Loading shows the progress bar at DP_52 height, and no-more shows the message at
            // DP_40. Hidden hides both children without touching the height, so the footer keeps
            // the height it last had.
            switch (mode) {
                case FOOT_STATE_LOADING:
                    noMoreDataView.setVisibility(View.GONE);
                    loadingBar.setVisibility(View.VISIBLE);
                    footLayout.getLayoutParams().height = mContext.getResources().getDimensionPixelOffset(R.dimen.DP_52);
                    break;
                case FOOT_STATE_NO_MORE:
                    noMoreDataView.setVisibility(View.VISIBLE);
                    loadingBar.setVisibility(View.GONE);
                    footLayout.getLayoutParams().height = mContext.getResources().getDimensionPixelOffset(R.dimen.DP_40);
                    break;
                case FOOT_STATE_HIDDEN:
                    noMoreDataView.setVisibility(View.GONE);
                    loadingBar.setVisibility(View.GONE);

                    break;
                default:
                   break;
            }
        }
    }

    /**
     * Receives the toggle's new state each time the first-column toggle title is tapped with a
     * listener set.
     */
    public interface ClickJustTradeListener {
        void onJustTradeChanged(boolean isJustTrade);
    }

    /**
     * Each TableHeader takes a title, the row-map key read during binding and a width dimension
     * resource. The lists are created per repository and returned as they are, and the adapter
     * copies one of them into headers.
     */
    public class HeaderRepository {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 表头 1
         */
        private ArrayList<TableHeader> tableType1Headers = Lists.newArrayList(
                new TableHeader("来源", "sourceName", R.dimen.DP_59),
                new TableHeader("Vol.Bid", "buyAmount", R.dimen.DP_90),
                new TableHeader("Bid", "bid", R.dimen.DP_60),
                new TableHeader("Ofr", "ofr", R.dimen.DP_60),
                new TableHeader("Vol.Ofr", "sellAmount", R.dimen.DP_90),
                new TableHeader("时间", "time", R.dimen.DP_106));


        /**
         * 表头 2
         */
        private ArrayList<TableHeader> tableType2Headers = Lists.newArrayList(
                new TableHeader("仅成交", "sourceName", R.dimen.DP_59),
                new TableHeader("Vol.Bid", "buyAmount", R.dimen.DP_90),
                new TableHeader("Bid", "bid,dealClearingSpeed", R.dimen.DP_60),
                new TableHeader("Ofr", "ofr,dealClearingSpeed", R.dimen.DP_60),
                new TableHeader("Vol.Ofr", "sellAmount", R.dimen.DP_90),
                new TableHeader("时间", "time",  R.dimen.DP_106));

        /**
         * 表头 3
         */
        private ArrayList<TableHeader> tableType3Headers = Lists.newArrayList(
                new TableHeader("仅成交", "buyer", R.dimen.DP_79),
                new TableHeader("Vol.Bid", "bidVolume", R.dimen.DP_80),
                new TableHeader("Bid", "bidYield", R.dimen.DP_60),
                new TableHeader("Ofr", "ofrYield", R.dimen.DP_60),
                new TableHeader("Vol.Ofr", "ofrVolume", R.dimen.DP_80),
                new TableHeader("卖方", "seller", R.dimen.DP_71),
                new TableHeader("时间", "time", R.dimen.DP_96));

        HeaderRepository() {}

        /**
         * Set 1 has six columns with plain bid and ofr keys and a plain first title. Set 2 uses
         * the same fields with the toggle title and composite bid and ofr keys that add
         * dealClearingSpeed as secondary text. Set 3 has seven columns keyed by buyer, volume,
         * yield, seller and time.
         */
        public ArrayList<TableHeader> getTableType1Headers() {
            return tableType1Headers;
        }

        public ArrayList<TableHeader> getTableType2Headers() {
            return tableType2Headers;
        }

        public ArrayList<TableHeader> getTableType3Headers() {
            return tableType3Headers;
        }
    }
}
