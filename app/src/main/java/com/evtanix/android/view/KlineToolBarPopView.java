/*
 * Builds a horizontal row of clickable labels from a string array, with a 1 px divider view after
 * each one. When type is 2, a settings panel is inflated as the first child. initToolBarModel
 * stores the labels and type, then calls reinitItems, which clears all children and calls
 * onInitItem; setSelectIndex posts the same rebuild with a chosen index. A click on a label moves
 * the selected state and white text to it, hides its dividers and tells the listeners the type,
 * new index and previous index. Every method first lets PatchProxy take over the call and returns
 * early if it does.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.business.ClientHtmlJump;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 底栏数据条目
 * 颜色，风格等在这里设置
 */
public class KlineToolBarPopView extends LinearLayout implements View.OnClickListener {
    /**
     * PatchProxy checks this at the start of every method; when an installed patch supports the
     * call, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Labels set by initToolBarModel; each rebuild creates one TextView and one separator per
     * entry.
     */
    protected String[] contents;
    /**
     * The selected label, or null before any selection. It is only replaced when an index matches
     * or a click arrives, so after a rebuild it can still refer to a view from the earlier build,
     * which itemList.indexOf reports as -1.
     */
    public TextView lastTextItem;

    public int bottomBarWidth;

    public int bottomBarHeight;

    /**
     * Applied as the left and right padding of every label, and a quarter of it as the top and
     * bottom margin of each separator.
     */
    public int itemPaddingBottom;

    public int textSize;

    /**
     * Passed back to listeners unchanged; the value 2 also adds the settings panel as child 0 and
     * shifts separator indexes by one.
     */
    protected int type;

    /**
     * Holds the labels in the order of contents, so a label's position here is the index reported
     * to listeners; it is recreated on each rebuild.
     */
    public List<TextView> itemList;

    /**
     * Created on the first addStateChangeListener call, so it stays null while nobody listens.
     */
    private List<IndexChangeListener> listeners;
    private LinearLayout settingLayout;
    private LinearLayout squareLayout;


    /**
     * No attribute set is passed, so init returns early and every size stays 0.
     */
    public KlineToolBarPopView(Context context) {
        super(context);
        init(context, null);
    }

    public KlineToolBarPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Reads sizes from the ToolBar styleable by attribute index. getDimension keeps a float, which
     * the cast truncates (12.7 becomes 12), while getDimensionPixelSize rounds.
     */
    public void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 45158, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null || attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToolBar);
        this.bottomBarWidth = (int) typedArray.getDimension(1, 0f);
        this.bottomBarHeight = (int) typedArray.getDimension(0, 0f);
        this.itemPaddingBottom = typedArray.getDimensionPixelSize(8, 0);
        //set dymanic font size
        this.textSize = typedArray.getDimensionPixelSize(15, 0);
        // Returns the TypedArray for reuse; it must not be read after this.
        typedArray.recycle();
    }

    /**
     * Null or empty arrays are ignored, and the earlier labels and type are kept. Otherwise the
     * row is rebuilt with index -1, which matches no label, so none starts selected.
     */
    public void initToolBarModel(int type, String[] bars) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), bars}, this, changeQuickRedirect, false, 45159, new Class[]{Integer.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == bars || bars.length <= 0) {
            return;
        }
        this.contents = bars;
        this.type = type;
        reinitItems(-1);
    }

    /**
     * The panel is inflated without being attached, so addView can place it as the first child
     * before the labels. Both texts get the labels' size, color and background, and both layouts
     * send clicks to onClick, which tells them apart by reference.
     */
    private void addSettingView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 45161, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View settingIntroView = inflater.inflate(R.layout.view_kline_toolbar_zhibiao_setting, this, false);
        ImageView settingImage = (ImageView) settingIntroView.findViewById(R.id.indicator_setting_img);
        TextView settingText = (TextView) settingIntroView.findViewById(R.id.indicator_setting_text);
        ImageView squareImage = (ImageView) settingIntroView.findViewById(R.id.indicator_square_img);
        TextView squareText = (TextView) settingIntroView.findViewById(R.id.indicator_square_text);
        settingLayout = settingIntroView.findViewById(R.id.indicator_setting);
        squareLayout = settingIntroView.findViewById(R.id.indicator_square);
        View splitLineView = settingIntroView.findViewById(R.id.indicator_setting_divide);
        squareText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        settingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        squareText.setTextColor(getResources().getColor(R.color.kline_toolbar_font));
        settingText.setTextColor(getResources().getColor(R.color.kline_toolbar_font));
        squareText.setBackgroundResource(R.drawable.kline_toolbar_detail);
        settingText.setBackgroundResource(R.drawable.kline_toolbar_detail);
        settingImage.setImageResource(R.drawable.indicator_setting);
        squareImage.setImageResource(R.drawable.indicator_square_red);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
        splitLineView.setLayoutParams(lineParams);
        lineParams.setMargins(0, itemPaddingBottom / 4, 0, itemPaddingBottom / 4);
        splitLineView.setBackgroundResource(com.fennevex.R.color.kline_toolbar_detail_partline);
        splitLineView.setLayoutParams(lineParams);
        settingLayout.setOnClickListener(this);
        squareLayout.setOnClickListener(this);
        addView(settingIntroView);
    }

    /**
     * Clears all children first so onInitItem starts from an empty row; calling onInitItem alone
     * would append a second copy of the labels.
     */
    private void reinitItems(int selIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(selIndex)}, this, changeQuickRedirect, false, 45170, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        removeAllViews();
        onInitItem(selIndex);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 45162, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The panel parts are matched by reference before the cast below; any other clicked view
        // is taken to be a label TextView.
        if (v == settingLayout) {
            gotoIndicatorSetting();
            return;
        }
        if (v == squareLayout) {
            gotoIndicatorSquare();
            return;
        }
        // Clicking the selected label again runs the whole path as well: the label is cleared and
        // reselected, and listeners get the same value as nowIndex and lastIndex.
        if (lastTextItem != null) {
            lastTextItem.setSelected(false);
            lastTextItem.setTextColor(getResources().getColor(R.color.kline_toolbar_font));
        }
        // Read before lastTextItem is reassigned; it is -1 when nothing was selected or the old
        // label belongs to an earlier build.
        final int lastIndex = itemList.indexOf(lastTextItem);
        final TextView nowTextItem = (TextView) v;
        // setSeparatorsVisibility returns at once for a null or unknown view, so the first click
        // only hides the new label's dividers.
        setSeparatorsVisibility(lastTextItem, View.VISIBLE);
        nowTextItem.setSelected(true);
        nowTextItem.setTextColor(getResources().getColor(com.fennevex.R.color.white));
        lastTextItem = nowTextItem;
        setSeparatorsVisibility(nowTextItem, View.INVISIBLE);
        final int nowIndex = itemList.indexOf(nowTextItem);
        postEvent(type, nowIndex, lastIndex);
    }

    /**
     * Reports the jump through HexinCBASUtil, then asks MiddlewareProxy to open frame 20004 in the
     * activity behind this view's context; both calls use the same id.
     */
    private void gotoIndicatorSetting() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 45163, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.sendJumpCbas("zbset", new CbasJumpPageModel(String.valueOf(20004)));
        EQGotoFrameAction action = new EQGotoFrameAction(1, 20004, false);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
    }

    /**
     * Builds the report model with frame id 2804 and a web resource id and reports it. It then
     * opens the indicator_square_url string resource as a browser page under that same frame id.
     */
    private void gotoIndicatorSquare() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 45164, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel();
        cbasJumpPageModel.setmFrameId(String.valueOf(2804));
        cbasJumpPageModel.setmWebResourceId("zbpt_gc");
        HexinCBASUtil.sendJumpCbasWithPage("zbgc", cbasJumpPageModel, true);
        ClientHtmlJump.openBrowserPage(getResources().getString(R.string.indicator_square_url), "", 2804);
    }

    /**
     * Worked numbers: with type 0, label 2 uses children 3 and 5. With type 2, label 0 gives a
     * leading index of 0, which is the settings panel and which the > 0 test skips, and a trailing
     * index of 2.
     */
    private void setSeparatorsVisibility(TextView textView, int visibility) {
        if (PatchProxy.proxy(new Object[]{textView, new Integer(visibility)}, this, changeQuickRedirect, false, 45166, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int index = itemList.indexOf(textView);
        if (index < 0) {
            return;
        }
        int separatorIndex = 0;
        // Children are laid out as text, separator, text, separator, so item i sits at child 2*i
        // and its separators at 2*i-1 and 2*i+1. With a settings view added first (type 2) every
        // index shifts by one, which the offset accounts for, and the instanceof check keeps a
        // TextView from being hidden by mistake.
        int offset = type == 2 ? 1 : 0;
        if ((separatorIndex = index * 2 - 1 + offset) > 0) {
            View separatorView = getChildAt(separatorIndex);
            if (separatorView != null && !(separatorView instanceof TextView)) {
                separatorView.setVisibility(visibility);
            }
        }
        // The trailing separator of the last item is child 2*len-1 plus the offset, which is still
        // below getChildCount(), so it is hidden as well.
        if ((separatorIndex = index * 2 + 1 + offset) < getChildCount()) {
            View separatorView = getChildAt(separatorIndex);
            if (separatorView != null && !(separatorView instanceof TextView)) {
                separatorView.setVisibility(visibility);
            }
        }
    }

    /**
     * @param selectedIndex 选中的指标
     */
    public void onInitItem(int selectedIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectedIndex)}, this, changeQuickRedirect, false, 45160, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is built before initToolBarModel has supplied labels.
        if (null == contents) {
            return;
        }
        // Each label is followed by a separator, so the last one gets a trailing separator too; 3
        // labels with type 2 give 7 children. A selectedIndex outside 0..len-1 selects nothing.
        if (type == 2) {
            addSettingView();
        }

        int len = contents.length;
        final Context context = getContext();
        itemList = new ArrayList<TextView>(len);
        for (int i = 0; i < len; i++) {
            TextView textView = new TextView(context);
            String nowText = contents[i];
            textView.setText(nowText);
            HexinUtils.setTechContentDescription("", nowText, textView);
            textView.setOnClickListener(this);
            //如果和选中的需要一样即,加选中状态,否则正常状态
            if (i == selectedIndex) {
                // The selected label's separators stay visible here; only onClick and setShowClick
                // hide them.
                lastTextItem = textView;
                textView.setSelected(true);
                textView.setTextColor(getResources().getColor(com.fennevex.R.color.white));
            } else {
                textView.setSelected(false);
                textView.setTextColor(getResources().getColor(R.color.kline_toolbar_font));
            }
            textView.setBackgroundResource(R.drawable.kline_toolbar_detail);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            // Vertical centering comes from the full-height params and the center gravity, not
            // from padding.
            textView.setPadding(itemPaddingBottom, 0, itemPaddingBottom, 0);
            textView.setLayoutParams(params);
            itemList.add(textView);
            //对齐文字
            textView.setGravity(Gravity.CENTER);
            addView(textView);
            View separatorView = new View(context);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
            separatorView.setLayoutParams(lineParams);
            // Integer division by 4: an itemPaddingBottom of 20 gives 5 px, and 3 gives 0.
            lineParams.setMargins(0, itemPaddingBottom / 4, 0, itemPaddingBottom / 4);
            separatorView.setBackgroundResource(com.fennevex.R.color.kline_toolbar_detail_partline);
            addView(separatorView);
        }
        invalidate();

    }

    /**
     * Calls each registered listener in the order it was added, on the caller's thread; with no
     * listeners this does nothing.
     */
    public void postEvent(int type, int nowIndex, int lastIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Integer(nowIndex), new Integer(lastIndex)}, this, changeQuickRedirect, false, 45167, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        List<IndexChangeListener> list = listeners;
        if (null != list) {
            for (IndexChangeListener indexChangeListener : list) {
                indexChangeListener.onSelectedIndexChange(type, nowIndex, lastIndex);
            }
        }
    }

    /**
     * 设置当前选中的切换
     */
    public void setSelectIndex(final int newIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(newIndex)}, this, changeQuickRedirect, false, 45168, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The rebuild goes through the view's message queue instead of running at once, so it
        // happens on the UI thread after the current work. Listeners are not notified of this
        // change.
        this.post(new Runnable() {
            @Override
            public void run() {
                reinitItems(newIndex);
            }
        });
    }

    /**
     * 设置监听
     */
    public void addStateChangeListener(IndexChangeListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 45169, new Class[]{IndexChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null is ignored, and a listener already present (by equals) is not added twice.
        if (l == null) {
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList<IndexChangeListener>();
        } else if (listeners.contains(l)) {
            return;
        }
        listeners.add(l);
    }

    /**
     * Moves the selected state and the hidden separators to v without notifying listeners; text
     * colors are left as they are. Passing the current label returns at once.
     */
    public void setShowClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 45165, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v == lastTextItem) {
            return;
        }
        if (lastTextItem != null) {
            lastTextItem.setSelected(false);
        }
        TextView textView = (TextView) v;
        textView.setSelected(true);
        // Separators around the earlier item are shown again here, as in onClick.
        setSeparatorsVisibility(lastTextItem, View.VISIBLE);
        setSeparatorsVisibility(textView, View.INVISIBLE);
        lastTextItem = textView;
        // postInvalidate may be called from any thread.
        this.postInvalidate();
    }

    /**
     * type is the value given to initToolBarModel; lastIndex is -1 when no label from the current
     * build was selected.
     */
    public interface IndexChangeListener {

        public void onSelectedIndexChange(int type, int nowIndex, int lastIndex);
    }
}
