/*
 * A filter bar for a minimum-sum threshold. It shows the current threshold and opens a dialog
 * listing four thresholds. parseRuntimeParam stores the stock, the listener and the starting
 * value. onForeground then builds and sends a GetStockHead request for that stock. A tap on the
 * bar opens the dialog only once the request's headValue is non-empty, and its level picks the row
 * of thresholds. Picking a row or the default entry updates the bar text, tells the listener,
 * sends an event, closes the dialog and stores the choice in minSum, which the next dialog uses to
 * mark the current entry.
 */
package com.evtanix.android.biz_hangqing.level2.mainforces;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.hexinuilib.widget.textview.DrawableTextView;
import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.uicomponents.dialogplus.DefaultHolder;
import com.evtanix.uicomponents.dialogplus.DialogPlus;
import com.evtanix.uicomponents.toast.HXToast;
import com.evtanix.util.HexinCBASUtil;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Lifecycle methods that have no work here are left empty, and OnNotifyProcess always returns 0.
 */
public class MainFilter extends LinearLayout implements Component {

    /**
     * Called with the chosen threshold, or with 0 when the default entry is picked.
     */
    public interface DataChangeListener {
        void onValueChanged(int value);
    }

    /**
     * These keys match the literal strings that parseRuntimeParam reads from the parameter's
     * extras.
     */
    public static final String KEY_LISTENER = "listener";

    public static final String MAINFORCES_MIN = "mainforces_min_sum";


    /**
     * Rows in Filter_Section_Array; getArray treats any index outside 0 to TYPE_COUNT - 1 as row
     * 0.
     */
    public static final int TYPE_COUNT = 3;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One row per level, each with four ascending thresholds. Level 1, for example, offers 300,
     * 500, 800 and 1500.
     */
    public static int[][] Filter_Section_Array = new int[][]{{200, 400, 600, 1000}, {300, 500, 800, 1500},
            {400, 800, 1500, 2500}};

    private TextView currentValueView;

    /**
     * Level taken from the request when the dialog opens; it picks both the row of thresholds and
     * the event prefix in getCBASItem.
     */
    private int type = 0;

    private DialogPlus dialog;

    private EQBasicStockInfo stockInfo;

    private DataChangeListener listener;

    /**
     * Zero means no threshold (the default entry); any other value is one of the row entries.
     */
    private int minSum = 0;

    private GetStockHead stockHeadRequest;

    /**
     * Theme type 0 gets the day layout and any other type the night layout. Inflating with a null
     * root means the layout's own root params are not applied, so addView gives the child default
     * LinearLayout params.
     */
    public MainFilter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.gray_F5F5F5));
        if (ThemeManager.getThemeType() == 0) {
            addView(
                    LayoutInflater.from(getContext()).inflate(com.evtanix.ifind.android.R.layout.main_forces_filter_main, null));
        } else {
            addView(
                    LayoutInflater.from(getContext()).inflate(com.evtanix.ifind.android.R.layout.main_forces_filter_main_night, null));
        }
    }

    /**
     * Each call builds a new list and dialog and replaces the dialog field, which the click
     * handlers use to dismiss it. stockHeadRequest must already exist, so onForeground has to run
     * first.
     */
    void showFilterDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4489, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An empty headValue means the request has not produced data yet, so a toast is shown and
        // no dialog opens.
        if(TextUtils.isEmpty(stockHeadRequest.headValue)){
            HXToast.makeTyped(getContext(),getResources().getString(R.string.network_not_avaliable),2000,3).show();
            return;
        }
        type = stockHeadRequest.getLevel();
        ListView container = new ListView(getContext());
        container.setDividerHeight(0);
        // minSum is passed in so the adapter can tell which entry is current.
        FilterAdapter adapter = new FilterAdapter(getContext(), getArray(type), minSum);
        // The header takes list position 0, so every data row sits one position above its array
        // index.
        container.addHeaderView(createHeaderView());
        container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.widget.AdapterView.OnItemClickListener
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 4494, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Taps on the header row are ignored here; its own buttons handle them.
                if (position == 0) {
                    return;
                }
                // The row is looked up through the field type set when the dialog opened, so the
                // value read matches the row the adapter drew even if the level changed since.
                int value = getArray(type)[position - 1];
                currentValueView.setText(
                        String.valueOf(value) + getResources().getString(com.evtanix.ifind.android.R.string.mainforces_section));
                if (listener != null) {
                    listener.onValueChanged(value);
                }
                // The event name is the level prefix plus the value. At level 1 with value 500 it
                // becomes "chengjiaoliang.zhongpan.500".
                HexinCBASUtil.sendOperateCbas(1, getCBASItem() + value, null);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Stored last, so the next dialog's adapter and header reflect this choice.
                minSum = value;
            }
        });
        container.setAdapter(adapter);
        DefaultHolder holder = new DefaultHolder(container);
        // A cancelable dialog, so a tap outside or back closes it without changing minSum.
        dialog = DialogPlus.newBuilder(getContext()).setHolder(holder).setCancelable(true).setShowBlackArea(true).setBackgroundColorRes(com.evtanix.ifind.android.R.color.bg_dialog_filter).setBackgroundResource(android.R.color.transparent).create();
        dialog.show();
    }

    /**
     * Builds the list header with a close button and a default entry. Its views read the dialog
     * and minSum fields when clicked, not when built.
     */
    View createHeaderView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4490, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // The width is MATCH_PARENT so the header spans the list; height is fixed at 84dp.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                ApplicationUtil.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_84));
        View header = LayoutInflater.from(getContext()).inflate(com.evtanix.ifind.android.R.layout.filter_title, null);
        header.setLayoutParams(params);
        TextView headerText = (TextView) header.findViewById(com.fennevex.R.id.text);
        View divide = header.findViewById(R.id.divide);
        headerText.setText(getResources().getString(com.evtanix.ifind.android.R.string.min_volumn));
        headerText.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.gray_999999));
        headerText.setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.white_FFFFFF_android));
        divide.setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.gray_EEEEEE));
        ImageView close = (ImageView) header.findViewById(com.evtanix.ifind.istrategymodule.R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4495, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Closing only dismisses the dialog; minSum, the bar text and the listener are
                // left unchanged.
                HexinCBASUtil.sendOperateCbas(1, "chengjiaoliang.close", null);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        ((TextView) header.findViewById(com.evtanix.ifind.android.R.id.default_text)).setTextColor(ThemeManager.getThemeColor(getContext(), R.color.gray_323232));
        final TextView defaultText = (TextView) header.findViewById(com.evtanix.ifind.android.R.id.default_text);
        defaultText.setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.white_FFFFFF));
        defaultText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4496, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener gets 0, the same value parseRuntimeParam treats as no threshold.
                if (listener != null) {
                    listener.onValueChanged(0);
                }
                HexinCBASUtil.sendOperateCbas(1, getCBASItem() + "default", null);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                minSum = 0;
                // Only this header's text is recoloured. A reopened dialog builds a new header and
                // colours it from minSum again.
                defaultText.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.red_E93030));
                // The bar shows the default_text string here, while parseRuntimeParam uses
                // defaultsum for the same zero state.
                currentValueView.setText(getResources().getString(com.evtanix.ifind.android.R.string.default_text));
            }
        });
        // The default entry is highlighted in red only while no threshold is set.
        if (minSum == 0) {
            defaultText.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.red_E93030));
        } else {
            defaultText.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.gray_323232));
        }
        return header;
    }

    /**
     * Unknown levels, including 0, fall back to the same prefix as level 0.
     */
    String getCBASItem() {
        switch (type) {
            case 1:
                return "chengjiaoliang.zhongpan.";
            case 2:
                return "chengjiaoliang.dapan.";
            default:
                return "chengjiaoliang.xiaopan.";
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4488, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        currentValueView = (DrawableTextView) findViewById(com.evtanix.ifind.android.R.id.currentValue);
        currentValueView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4493, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The event is sent even when showFilterDialog returns early without data.
                showFilterDialog();
                HexinCBASUtil.sendBehaviorCbas("chengjiaoliang", true);
            }
        });
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4491, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new request is built on every foreground for the stock stored by parseRuntimeParam,
        // replacing the one the dialog reads.
        stockHeadRequest = new GetStockHead(stockInfo);
        stockHeadRequest.request();
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
    }

    /**
     * Example: index 2 returns {400, 800, 1500, 2500}, while index 5 or -1 returns row 0, {200,
     * 400, 600, 1000}.
     */
    public int[] getArray(int index) {
        if (index >= 0 && index < TYPE_COUNT) {
            return Filter_Section_Array[index];
        }
        return Filter_Section_Array[0];
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 4492, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only value type 1 carries the extras and stock read below; any other parameter leaves
        // the state untouched.
        if (param == null || param.getValueType() != 1) {
            return;
        }
        // The extra is cast to int, so the stored value must be an Integer.
        minSum = (int) param.getExtraValue("mainforces_min_sum");
        listener = (DataChangeListener) param.getExtraValue("listener");
        // A nonzero value is shown as the number plus the section suffix, for example 800 followed
        // by the mainforces_section text.
        if (minSum != 0) {
            currentValueView.setText(minSum + getResources().getString(com.evtanix.ifind.android.R.string.mainforces_section));
        } else {
            currentValueView.setText(getResources().getString(com.evtanix.ifind.android.R.string.defaultsum));
        }
        // Stored here and used by the next onForeground to build the stock head request.
        stockInfo = (EQBasicStockInfo) param.getValue();
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public int OnNotifyProcess(String msg) {
        return 0;
    }
}
