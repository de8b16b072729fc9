/*
 * Shows three buttons that switch between three horizontally scrolling TextViewBar rows: period
 * names, ordinary indicators and a second indicator group (l2). setValue fills the rows and uses
 * HexinUtils to split the given indicator ids between the tech and l2 lists. The bars report taps
 * back through onSelectedChange, which turns the tapped index into an id and forwards it to
 * OnPeroidTechL2ButtonListListener; period taps also update the StockPriceAndInformationStruct
 * held by MarketStateManager. selectedTech is shared by the two indicator rows, and a row whose
 * ids don't contain it drops its highlight. onFinishInflate must run before the other methods,
 * since it looks up every child and creates the lists they use.
 */
package com.evtanix.ifind.market.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.market.detail.model.StockPriceAndInformationStruct;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.menu.EQMenuItem;
import com.evtanix.ifind.tool.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PeroidTechL2ButtonList extends RelativeLayout implements View.OnClickListener, TextViewBar.OnSelectedChangeListener {

    //周期名称对照表
    public static final String[] PERIOD_NAME_TECH_DEFAULT = {"1分", "5分", "15分", "30分", "60分", "日", "周", "月", "季", "年"};
    //周期dataid对照表
    public static final int[] PERIOD_NAME_DEFAULT_DATAID = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};

    /**
     * Sentinel for no selection, matching the -1 that indexOf and the bars use; also the starting
     * value of selectedTech and contentWidth.
     */
    private static final int noSelectIndex = -1;
    /**
     * Indicator id to menu title, filled by setValue; entries are added but never removed, so
     * titles from earlier menus stay until the same id is put again.
     */
    private HashMap<Integer, String> techNameMap = null;
    /**
     * Parallel lists: techNames.get(i) is the label at index i of techBar and techIds.get(i) is
     * the id reported when that item is tapped.
     */
    private ArrayList<String> techNames = null;
    private ArrayList<Integer> techIds = null;
    /**
     * Same pairing for the l2 row and l2Bar.
     */
    private ArrayList<String> l2Names = null;
    private ArrayList<Integer> l2Ids = null;
    private Button periodButton, techButton, l2Button;
    private TextViewBar periodBar, techBar, l2Bar;
    private HorizontalScrollView periodScroll, techScroll, l2Scroll;
    private OnPeroidTechL2ButtonListListener listener;
    private OnTechButtonListListener techButtonListListener;
    /**
     * Holds an indicator id, not an index, from either list; it decides which indicator row keeps
     * its highlight.
     */
    private int selectedTech = noSelectIndex;
    /**
     * Width given to each scroll row by applyContentWidth; -1 until the first measure pass.
     */
    private int contentWidth = noSelectIndex;

    public PeroidTechL2ButtonList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scrolls techScroll to the item at techIndex, highlights it in techBar and in the mirror
     * list, records the user action, and brings the tech row forward when the l2 row is the one
     * showing.
     */
    private void focusTech(int techIndex) {
        if (techBar == null || techScroll == null) {
            return;
        }

        int itemWidth = techBar.getChildWidth(techIndex);

        if (techIndex == 0) {
            techScroll.scrollTo(0, 0);
        } else if (itemWidth > techScroll.getWidth()) {
            // Only the overhang plus 50 px is scrolled, e.g. an 800 px item in a 700 px row
            // scrolls by 150; an item that fits causes no scroll.
            techScroll.scrollBy(Math.abs(itemWidth - techScroll.getWidth() + 50), 0); //超出情况
        }

        if (techBar != null) {
            techBar.setButtonFocusByIndex(techIndex);
        }

        if (techButtonListListener!=null) {
            techButtonListListener.setSelectIndex(techIndex);
        }
        setUserBehavior(techIndex);

        // Rows are switched only when l2Scroll is visible and techScroll isn't; in any other state
        // row visibility is left as it is.
        if (techScroll.getVisibility()!=View.VISIBLE && l2Scroll!=null && l2Scroll.getVisibility()==View.VISIBLE) {
            showTechPanel();
            if (techButton != null) {
                techButton.setTextColor(Color.YELLOW);
            }
        }
    }

    /**
     * Same steps as focusTech for the l2 row, except that no user action is recorded and the
     * mirror list isn't told.
     */
    private void focusL2(int l2Index) {
        if (l2Bar == null || l2Scroll == null) {
            return;
        }

        int itemWidth = l2Bar.getChildWidth(l2Index);

        if (l2Index == 0) {
            l2Scroll.scrollTo(l2Bar.getScrollX(), 0);
        }

        if (itemWidth > l2Scroll.getWidth()) {
            l2Scroll.scrollBy(Math.abs(itemWidth - l2Scroll.getWidth() + 50), 0); //超出情况
        }

        l2Bar.setButtonFocusByIndex(l2Index);

        if (l2Scroll!=null && l2Scroll.getVisibility()!=View.VISIBLE && techScroll!=null && techScroll.getVisibility()==View.VISIBLE) {
            showL2Panel();
            if (l2Button != null) {
                l2Button.setTextColor(Color.YELLOW);
            }
        }
    }

    /**
     * 清除所有的公式，以便于添加新内容
     */
    private void clearLists() {
        // Empties the id and name lists but not techNameMap, so setValue can refill them from a
        // new techList.
        if (techIds != null) {
            techIds.clear();
        }
        if (techNames != null) {
            techNames.clear();
        }
        if (l2Ids != null) {
            l2Ids.clear();
        }
        if (l2Names != null) {
            l2Names.clear();
        }
    }

    /**
     * Linear search returning the first index holding value, or -1 when the array is null or lacks
     * it; e.g. value 7 in PERIOD_NAME_DEFAULT_DATAID gives 7.
     */
    private int indexOfValue(int[] array, int value) {
        if (array == null) return noSelectIndex;

        for (int index = 0; index < array.length; index++) {
            if (array[index] == value) return index;
        }

        return noSelectIndex;
    }

    /**
     * Gives the three scroll rows the width left after three key_height slots and 15 px, e.g.
     * width 1080 with key_height 120 gives 1080 - 360 - 15 = 705. The casts require
     * LinearLayout.LayoutParams on each row, and the rows must already be looked up by
     * onFinishInflate.
     */
    private void applyContentWidth(int width) {
        contentWidth = width - getResources().getDimensionPixelOffset(R.dimen.key_height) * 3 - 15;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) periodScroll.getLayoutParams();
        params.width = contentWidth;
        periodScroll.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) l2Scroll.getLayoutParams();
        params.width = contentWidth;
        l2Scroll.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) techScroll.getLayoutParams();
        params.width = contentWidth;
        techScroll.setLayoutParams(params);
    }

    /**
     * Uses the spec size for AT_MOST and EXACTLY; an UNSPECIFIED spec falls back to 500 px.
     */
    private int measureWidth(int widthMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int result = 500;
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY) {
            result = size;
        }
        return result;
    }

    /**
     * Shows only the l2 row and resets its focus to the bar's default, then uses selectedTech to
     * clear the highlight of whichever indicator row lacks the current id. The period and tech
     * buttons go white; the l2 button's yellow comes from onClick or focusL2.
     */
    private void showL2Panel() {
        if (periodScroll != null) {
            periodScroll.setVisibility(View.GONE);
        }
        if (techScroll != null) {
            techScroll.setVisibility(View.GONE);
        }
        if (l2Scroll != null) {
            l2Scroll.setVisibility(View.VISIBLE);
            l2Bar.setsetButtonFocusByDefault();
        }

        // When selectedTech is missing from l2Ids the l2 highlight is cleared; otherwise the tech
        // highlight is cleared if techIds lacks it.
        if (l2Ids.indexOf(selectedTech) == -1 && l2Bar != null) {
            l2Bar.lostFocus();
        } else if (techIds.indexOf(selectedTech) == -1) {
            if (techBar != null) {
                techBar.lostFocus();
            }
        }

        if (periodButton != null) {
            periodButton.setTextColor(Color.WHITE);
        }
        if (techButton != null) {
            techButton.setTextColor(Color.WHITE);
        }
    }

    /**
     * Counterpart of showL2Panel for the tech row: shows it, resets its default focus, clears the
     * highlight of the row lacking selectedTech, hides the l2 row and whitens the other two
     * buttons.
     */
    private void showTechPanel() {
        if (periodScroll != null) {
            periodScroll.setVisibility(View.GONE);
        }
        if (techScroll != null) {
            techScroll.setVisibility(View.VISIBLE);
            techBar.setsetButtonFocusByDefault();
        }

        if (techIds.indexOf(selectedTech) == -1 && techBar != null) {
            techBar.lostFocus();
        } else if (l2Ids.indexOf(selectedTech) == -1) {
            if (l2Bar != null) {
                l2Bar.lostFocus();
            }
        }

        if (l2Scroll != null) {
            l2Scroll.setVisibility(View.GONE);
        }

        if (periodButton != null) {
            periodButton.setTextColor(Color.WHITE);
        }
        if (l2Button != null) {
            l2Button.setTextColor(Color.WHITE);
        }
    }

    /**
     * Adds each menu item's title under its data id; a null list leaves the map unchanged, and a
     * repeated id keeps the last title.
     */
    private void setTechNameMap(List<EQMenuItem> techMenuList) {
        if (techMenuList != null) {
            for (int index = 0; index < techMenuList.size(); index++) {
                EQMenuItem item = techMenuList.get(index);
                techNameMap.put(item.getDataId(), item.getTitle());
            }
        }
    }

    //用户行为记录
    private void setUserBehavior(int index) {
        // Looks up the id shown at index in techBar and, for the six ids listed, dispatches the
        // matching event name; any other id, or an index at or past the list size, records
        // nothing.
        if (techIds != null && techIds.size() != 0) {
            if (index < techIds.size()) {
                int position = techIds.get(index);
                switch (position) {
                    case 7102:
                        setUserBehavior("af_CJL_hp");
                        break;
                    case 7103:
                        setUserBehavior("af_MACD_hp");
                        break;
                    case 7104:
                        setUserBehavior("af_KDJ_hp");
                        break;
                    case 7105:
                        setUserBehavior("af_RSI_hp");
                        break;
                    case 7106:
                        setUserBehavior("af_WR_hp");
                        break;
                    case 7114:
                        setUserBehavior("af_BOLL_hp");
                        break;
                }
            }
        }
    }

    /**
     * Empties every bar and the mirror list of their child views; the id and name lists and
     * selectedTech are kept, and the next setValue call rebuilds the rows.
     */
    public void clear() {
        if (techButtonListListener!=null) {
            techButtonListListener.removeChildView();
        }
        if (techBar != null) {
            techBar.removeChildView();
        }

        if (l2Bar != null) {
            l2Bar.removeChildView();
        }

        if (periodBar != null) {
            periodBar.removeChildView();
        }
    }

    public OnPeroidTechL2ButtonListListener getOnPeroidTechL2ButtonListListener() {
        return this.listener;
    }

    @Override
    public void onClick(View view) {
        // Any tapped button turns yellow first; the branches below then whiten the other buttons.
        if (view instanceof Button) {
            ((Button) view).setTextColor(Color.YELLOW);
        }
        int id = view.getId();

        // The period row has no helper like showTechPanel, so its visibility and the button
        // colours are set here.
        if (id == R.id.period) {
            if (periodScroll != null) {
                periodScroll.setVisibility(View.VISIBLE);
                periodBar.setsetButtonFocusByDefault();
            }
            if (techScroll != null) {
                techScroll.setVisibility(View.GONE);
            }
            if (l2Scroll != null) {
                l2Scroll.setVisibility(View.GONE);
            }

            if (techButton != null) {
                techButton.setTextColor(Color.WHITE);
            }
            if (l2Button != null) {
                l2Button.setTextColor(Color.WHITE);
            }

        } else if (id == R.id.tech) {
            showTechPanel();
        } else if (id == R.id.l2) {
            showL2Panel();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The period button starts yellow; each button and bar is wired to this view, and the
        // lists are created last so the other methods can use them.
        periodButton = findViewById(R.id.period);
        periodButton.setTextColor(Color.YELLOW);
        periodButton.setOnClickListener(this);

        techButton = findViewById(R.id.tech);
        techButton.setOnClickListener(this);

        l2Button = findViewById(R.id.l2);
        l2Button.setOnClickListener(this);

        periodBar = findViewById(R.id.textview_bar_period);
        periodBar.setSelectedChangeListener(this);

        techBar = findViewById(R.id.textview_bar_tech);
        techBar.setSelectedChangeListener(this);

        l2Bar = findViewById(R.id.textview_bar_l2);
        l2Bar.setSelectedChangeListener(this);

        periodScroll = (HorizontalScrollView) findViewById(R.id.hscroll_period);
        techScroll = (HorizontalScrollView) findViewById(R.id.hscroll_tech);
        l2Scroll = (HorizontalScrollView) findViewById(R.id.hscroll_l2);

        techNames = new ArrayList<>();
        techIds = new ArrayList<>();

        l2Names = new ArrayList<>();
        l2Ids = new ArrayList<>();

        techNameMap = new HashMap<>();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each measure pass recomputes the row widths from the resolved width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        applyContentWidth(width);
    }

    @Override
    public void onSelectedChange(int id, int previous, int current) {
        // A cleared selection (-1) is not reported.
        if (current == noSelectIndex) {
            return;
        }

        int itemId = noSelectIndex;
        // Period taps map through the data id table and store the line type via savePriod.
        if (id == R.id.textview_bar_period) {
            if (current < PERIOD_NAME_DEFAULT_DATAID.length) {
                itemId = PERIOD_NAME_DEFAULT_DATAID[current];
                savePriod(current);
            }
        } else if (id == R.id.textview_bar_tech) {
            // An index past techIds leaves itemId at -1 and selectedTech unchanged, but the
            // listener is still called.
            if (current < techIds.size()) {
                itemId = techIds.get(current);
                selectedTech = itemId;
                setUserBehavior(current);
            }

            // Clears the l2 highlight when selectedTech isn't an l2 id, so the two indicator rows
            // don't both show a selection.
            if (l2Ids.indexOf(selectedTech) == noSelectIndex && l2Bar != null) {
                l2Bar.lostFocus();
            }
        } else if (id == R.id.textview_bar_l2) {
            if (current < l2Ids.size()) {
                itemId = l2Ids.get(current);
                selectedTech = itemId;
            }

            if (techIds.indexOf(selectedTech) == noSelectIndex && techBar != null) {
                techBar.lostFocus();
            }
        }

        // Reports the bar's view id as the panel together with the mapped id, which is -1 for an
        // out-of-range index; listener must be set before any tap.
        listener.onItemSelected(id, itemId);
    }

    @Override
    public void onSelectedIdChange(int selectedId) {

    }

    /**
     * period is a period-row index. Indexes up to 4 give line type 0 and higher ones give period -
     * 4, e.g. 5 gives 1 and 9 gives 5. The struct from getInstance receives the current struct's
     * period, information and click fields plus this line type, and is then stored back in
     * MarketStateManager.
     */
    public void savePriod(int period) {
        StockPriceAndInformationStruct stockPriceAndInfoStruct = MarketStateManager.getStockPriceAndInformation();
        StockPriceAndInformationStruct stockTmp = null;

        int lineType = 0;
        if (period > 4) {
            lineType = period - 4;
        }

        stockTmp = StockPriceAndInformationStruct.getInstance();
        stockTmp.currentPeriod = stockPriceAndInfoStruct.currentPeriod;
        stockTmp.currentInformation = stockPriceAndInfoStruct.currentInformation;
        stockTmp.currentGZInformation = stockPriceAndInfoStruct.currentGZInformation;
        stockTmp.currentLineType = lineType;

        stockTmp.clickButtonToFenShi = stockPriceAndInfoStruct.clickButtonToFenShi;
        MarketStateManager.setStockPriceAndInformation(stockTmp);
    }

    public void setOnPeroidTechL2ButtonListListener(OnPeroidTechL2ButtonListListener listener) {
        this.listener = listener;
    }

    /**
     * Registers the mirror list and makes this view its selection listener, so its taps arrive at
     * onSelectedChange; listener must not be null.
     */
    public void setOnTechButtonListListener(OnTechButtonListListener listener) {
        this.techButtonListListener = listener;
        this.techButtonListListener.setOnSelectedChangeListener(this);
    }

    /**
     * period is a data id; an id not in PERIOD_NAME_DEFAULT_DATAID is ignored. When the row is
     * visible it scrolls to and focuses the item; when hidden it only sets the index in the bar.
     */
    public void setPeroidButtonFocus(int period) {
        int index = indexOfValue(PERIOD_NAME_DEFAULT_DATAID, period);
        if (index == noSelectIndex) {
            return;
        }
        if (periodBar != null) {
            if (periodScroll.getVisibility() == View.VISIBLE) {
                int itemWidth = periodBar.getChildWidth(index);
                if (index == 0) {
                    periodScroll.scrollTo(0, 0);
                }

                if (itemWidth > periodScroll.getWidth()) {
                    periodScroll.scrollBy(Math.abs(itemWidth - l2Scroll.getWidth() + 50), 0);
                }

                periodBar.setButtonFocusByIndex(index);
            } else {
                periodBar.setSelectIndex(index);
            }
        }
    }

    /**
     * Stores id as the current indicator, uses HexinUtils.isSupportedNetworkTech to pick the l2 or
     * tech row, and focuses the id's index there; an id absent from the chosen list changes only
     * selectedTech.
     */
    public void setTechButtonFocus(int id) {
        selectedTech = id;
        boolean isL2 = HexinUtils.isSupportedNetworkTech(id);
        if (isL2) {
            int index = l2Ids.indexOf(selectedTech);
            if (index != -1) {
                focusL2(index);
            }
        } else {
            int index = techIds.indexOf(selectedTech);
            if (index != -1) {
                focusTech(index);
            }
        }
    }

    /**
     *
     * @param techId —— 当前 技术的 ID 可能是 K线 的ID，或者是 分时的 ID
     * @param focusid 当前按钮获得 Focus 的 ID
     * @param techList 当前可用的技术列表
     * @param techMenuList 技术菜单项，用于查找技术名称
     */
    public void setValue(int techId, final int focusid, List<Integer> techList, List<EQMenuItem> techMenuList) {
        // selectedTech is set before the rows are rebuilt, so the highlight checks that follow use
        // the new id.
        selectedTech = techId;
        setTechNameMap(techMenuList);
        clearLists();

        if (techList != null) {
            for (int index = 0; index < techList.size(); index++) {
                int tech = techList.get(index);

                // Ids for which isTechInRange7130To7148 is false go to the tech row; the rest go
                // to the l2 row in list order, except 7135, which is put first. E.g. if 7131, 7135
                // and 7140 arrive in that order on the l2 side, l2Ids becomes [7135, 7131, 7140].
                // A title missing from the map is stored as null.
                if (!HexinUtils.isTechInRange7130To7148(tech)) {
                    techIds.add(tech);
                    techNames.add(techNameMap.get(tech));
                } else {
                    if (tech == 7135) {
                        l2Ids.add(0, tech);
                        l2Names.add(0, techNameMap.get(tech));
                    } else {
                        l2Ids.add(tech);
                        l2Names.add(techNameMap.get(tech));
                    }
                }
            }
        }
        // Which row gets the initial selection is decided by isSupportedNetworkTech, not by the
        // split above; the other indicator row gets no selection call.
        boolean isL2 = HexinUtils.isSupportedNetworkTech(techId);
        if (techBar != null) {
            String[] tech_names = new String[techNames.size()];
            for (int i = 0; i < techNames.size(); i++) {
                tech_names[i] = techNames.get(i);
            }
            techBar.setItems(tech_names);
            if (techButtonListListener!=null) {
                techButtonListListener.setItems(tech_names);
            }

            if (!isL2) {
                // indexOf gives -1 when techId isn't in techIds.
                techBar.setSelectIndex(techIds.indexOf(techId));
                if (techButtonListListener!=null) {
                    techButtonListListener.setSelectIndex(techIds.indexOf(techId));
                }
            }
        }
        if (l2Bar != null) {
            String[] l2names = new String[l2Names.size()];
            for (int i = 0; i < l2Names.size(); i++) {
                l2names[i] = l2Names.get(i);
            }
            l2Bar.setItems(l2names);

            if (isL2) {
                l2Bar.setSelectIndex(l2Ids.indexOf(techId));
            }
        }
        if (periodBar != null) {
            periodBar.setItems(PERIOD_NAME_TECH_DEFAULT);
            // focusid is a 0-based period-row index here; -1 selects index 5, 日 in the label
            // table.
            if (focusid != -1) {
                periodBar.setButtonFocusByIndex(focusid);
            } else {
                periodBar.setButtonFocusByIndex(5);
            }
        }

        // Runs after layout so that child and scroll widths are measured. This reads the child
        // that the bar above focused, index focusid (or 5 when focusid is -1).
        post(new Runnable() {
            @Override
            public void run() {
                int itemWidth;
                // The index matches the one given to setButtonFocusByIndex above.
                itemWidth = periodBar.getChildWidth(focusid != -1 ? focusid : 5);
                // Scrolls by the whole bar's overhang plus 50 px, e.g. a 1200 px bar in a 700 px
                // row scrolls by 550, while the check compares only the focused item's width.
                if (itemWidth > periodScroll.getWidth()) {
                    periodScroll.scrollBy(Math.abs(periodBar.getWidth() - periodScroll.getWidth() + 50), 0);
                }

                invalidate();
            }
        });
    }

    /**
     * Period-only variant: focusid is 1-based here, e.g. 6 selects index 5, and -1 selects index
     * 4. The tech and l2 rows are untouched apart from selectedTech.
     */
    public void setValue(int techId, final int focusid) {

        selectedTech = techId;
        if (periodBar != null) {
            {
                periodBar.setItems(PERIOD_NAME_TECH_DEFAULT);
                if (focusid != -1) {
                    periodBar.setButtonFocusByIndex(focusid - 1);
                } else {
                    periodBar.setButtonFocusByIndex(4);
                }
            }
        }

        // Runs after layout, like the runnable in the other setValue, and reads the child at
        // focusid - 1.
        post(new Runnable() {
            @Override
            public void run() {
                int itemWidth;
                itemWidth = periodBar.getChildWidth(focusid - 1);
                if (itemWidth > periodScroll.getWidth()) {
                    periodScroll.scrollBy(Math.abs(periodBar.getWidth() - periodScroll.getWidth() + 50), 0);
                }

                invalidate();
            }
        });
    }

    /**
     * 界面设置用户行为方法
     */
    private void setUserBehavior(String id){
        // Wraps the event name in a ModuleEvent with code 4098 and dispatches it to the "ifind"
        // module through HxModuleManager.getInstance().
        ModuleEvent event = new ModuleEvent(4098, id);
        HxModuleManager.getInstance().dispatch("ifind", event);
    }

    /**
     * Receives selections from onSelectedChange: panel is the view id of the tapped bar, and id is
     * the mapped period or indicator id, or -1.
     */
    public interface OnPeroidTechL2ButtonListListener {
        void onItemSelected(int panel, int id);
    }

    /**
     * A second view that mirrors the tech row: it gets the same names, selection and clearing as
     * techBar and sends its own selections back through the listener set in
     * setOnTechButtonListListener.
     */
    public interface OnTechButtonListListener {
        void removeChildView();
        void setOnSelectedChangeListener(TextViewBar.OnSelectedChangeListener listener);
        void setItems(String[] names);
        void setSelectIndex(int index);
    }
}
