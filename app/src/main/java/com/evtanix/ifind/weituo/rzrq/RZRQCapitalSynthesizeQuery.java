/*
 * Shows a grouped list of account items fetched with a single request. request sends it; receive
 * gets either a table, which it reshapes into rows of id, name and value plus a per-row color
 * array and hands to a main-looper handler, or a text reply, which it shows as a toast or a prompt
 * dialog. On the main thread handleData clears the previous lists, parses the rows, sorts them by
 * numeric id into eight ranges and rebuilds the content layout group by group. The refresh button
 * in the title bar calls request, and the initialLoad flag lets it through whenever the last reply
 * has arrived.
 */
package com.evtanix.ifind.weituo.rzrq;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HxBundleUtil;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.view.CommonRefreshClickHandler;
import com.evtanix.ifind.weituo.view.RefreshButtonContainer;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金综合查询
 *
 */
public class RZRQCapitalSynthesizeQuery extends LinearLayout implements Component, NetWorkClinet, ComponentContainer {
    private static final int MSG_DATA = 1;
    private static final String KEY_DATA_COLOR = "dataColor";//数据的颜色数据
    /**
     * Column whose per-row colors become the value colors of the items.
     */
    private static final int COLOR_COLUMN_ID = 99;
    /**
     * Columns are read in this order, so in each row index 0 holds column 97, index 1 column 98
     * and index 2 column 99; addItems relies on that order.
     */
    private static final int[] COLUMN_IDS = {97,98,COLOR_COLUMN_ID};//依次为itemID、item名、item值

    private static final int GROUP_1_START = 3601;//第一组起始ID


    //按itemID的固定值进行分组
    private static final int GROUP_2_START = 3616;//第二组起始ID
    private static final int GROUP_3_START = 3631;//第三组起始ID
    private static final int GROUP_4_START = 3646;//第四组起始ID
    private static final int GROUP_5_START = 3661;//第五组起始ID
    private static final int GROUP_6_START = 3676;//第六组起始ID
    private static final int GROUP_7_START = 3691;//第七组起始ID
    private static final int GROUP_8_START = 3706;//第八组起始ID
    /**
     * Exclusive upper bound of the eighth range: ids 3601 to 3719 are shown, each group spanning
     * 15 ids except the eighth, which spans 3706 to 3719; ids outside are dropped.
     */
    private static final int GROUP_9_START = 3720;//第八组结束ID

    private CommonRefreshClickHandler refreshHandler;
    private LinearLayout contentLayout;

    /**
     * Each list is rebuilt from allItems on every table reply, and all of them are touched only
     * from handleData on the main thread.
     */
    private List<ItemStruct> firstGroupItems = new ArrayList<>();
    private List<ItemStruct> secondGroupItems = new ArrayList<>();
    private List<ItemStruct> thirdGroupItems = new ArrayList<>();
    private List<ItemStruct> fourthGroupItems = new ArrayList<>();
    private List<ItemStruct> fifthGroupItems = new ArrayList<>();
    private List<ItemStruct> sixthGroupItems = new ArrayList<>();
    private List<ItemStruct> seventhGroupItems = new ArrayList<>();
    private List<ItemStruct> eighthGroupItems = new ArrayList<>();
    private List<ItemStruct> allItems = new ArrayList<>();

    /**
     * getContext() is already set here because the superclass constructor runs before field
     * initializers.
     */
    private LayoutInflater inflater = LayoutInflater.from(getContext());
    private Dialog tipsDialog = null;


    public RZRQCapitalSynthesizeQuery(Context context) {
        super(context);
    }

    public RZRQCapitalSynthesizeQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 收到数据后为true，发出请求后为false，为true时允许刷新
     */
    private boolean initialLoad = true;

    /**
     * Runs on the main looper, so the view rebuild in handleData happens on the UI thread
     * whichever thread called receive; other message codes and non-table payloads are ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_DATA:
                    if (msg.obj instanceof String[][]) {
                        String[][] tableData = (String[][]) msg.obj;
                        int[] dataColor = null;
                        Bundle bundle = msg.getData();
                        if (bundle != null) {
                            dataColor = HxBundleUtil.getIntArrayFromBundle(bundle, KEY_DATA_COLOR);
                        }
                        handleData(tableData, dataColor);
                    }
                    break;
            }
        }
    };


    /**
     * valueColor stays 0 when no color is supplied for its row, and that 0 is still passed to
     * getNormalThemeColor.
     */
    public class ItemStruct{
        int id;//itemID,报文中的固定值
        String name;//item名
        String value;//item值
        int valueColor;//值颜色

        ItemStruct() {
        }
    }

    /**
     * Row index i pairs a row with its color, so colors must follow the row order of tableData; a
     * null or shorter color array leaves later items at 0. Rows whose first cell is not all digits
     * are skipped, e.g. {"abc","x","y"} is dropped while {"3620","x","y"} becomes item 3620.
     */
    private void addItems(String[][] tableData, int[] valueColor) {
        ItemStruct itemStruct;
        for (int i = 0; i < tableData.length; i++) {
            itemStruct = new ItemStruct();
            if (tableData[i].length < 3) {//至少3个才是有效数据
                continue;
            }
            if (!StringUtils.isDigits(tableData[i][0])) {
                continue;
            }
            itemStruct.id = Integer.valueOf(tableData[i][0]);
            itemStruct.name = tableData[i][1];
            itemStruct.value = tableData[i][2];
            if (valueColor != null && i < valueColor.length) {
                itemStruct.valueColor = valueColor[i];
            }
            allItems.add(itemStruct);
        }
    }


    /**
     * Must run before addItems on each reply, otherwise items from the previous reply would be
     * shown again.
     */
    private void clearItems(){
        allItems.clear();
        firstGroupItems.clear();
        secondGroupItems.clear();
        thirdGroupItems.clear();
        fourthGroupItems.clear();
        fifthGroupItems.clear();
        sixthGroupItems.clear();
        seventhGroupItems.clear();
        eighthGroupItems.clear();
    }

    /**
     * 按组分开展示
     */
    private void sortItemsByGroup(){

        // The chain relies on ascending starts: id 3620 fails 3620 < 3616 and passes 3620 < 3631,
        // landing in the second group; 3600 is skipped up front and 3725 passes no test. Order
        // within a group follows row order.
        for (ItemStruct groupStruct : allItems) {
            int itemId = groupStruct.id;
            if (itemId < GROUP_1_START) {
                continue;
            }
            if (itemId < GROUP_2_START) {
                firstGroupItems.add(groupStruct);
            } else if (itemId < GROUP_3_START) {
                secondGroupItems.add(groupStruct);
            } else if (itemId < GROUP_4_START) {
                thirdGroupItems.add(groupStruct);
            } else if (itemId < GROUP_5_START) {
                fourthGroupItems.add(groupStruct);
            } else if (itemId < GROUP_6_START) {
                fifthGroupItems.add(groupStruct);
            } else if (itemId < GROUP_7_START) {
                sixthGroupItems.add(groupStruct);
            } else if (itemId < GROUP_8_START) {
                seventhGroupItems.add(groupStruct);
            } else if (itemId < GROUP_9_START) {
                eighthGroupItems.add(groupStruct);
            }
        }

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // showGroups uses contentLayout without a null check, so data must arrive after inflation
        // has set it.
        contentLayout = (LinearLayout) findViewById(R.id.content);
    }

    private void applyBackgroundColor() {
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(),
                R.color.ifind_global_bg));
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public void onForeground() {
        applyBackgroundColor();
    }

    @Override
    public void onBackground() {
        // Drops the reference as well, so the next showTipsDialog builds a fresh dialog.
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
            tipsDialog = null;
        }
    }

    @Override
    public void onRemove() {
        // Releases this client's registration with QueueManagement and cancels the refresh
        // button's cooldown.
        QueueManagement.removeClient(this);
        if (refreshHandler != null) {
            refreshHandler.cancelCooldown();
        }
    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }


    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct titleBar = new TitleBarStruct();
        int left_height = R.dimen.titlebar_left_height;
        // The refresh image is a square whose sides both come from titlebar_left_height.
        LayoutParams layoutParams = new LayoutParams(getResources().getDimensionPixelSize(left_height), getResources().getDimensionPixelSize(left_height));
        View titleBarImageView = HxViewUtil.createTitleBarImageWithParams(getContext(), R.drawable.trade_refresh_img, layoutParams);
        if (titleBarImageView != null) {
            RefreshButtonContainer.attach(titleBarImageView, getCommonRefreshClickHandler());
            titleBar.setRightView(titleBarImageView);
        }
        return titleBar;
    }

    private CommonRefreshClickHandler getCommonRefreshClickHandler() {
        // Built lazily and shared by every title struct; isRefreshEnabled is widened so a click
        // passes while initialLoad is true even when the base check would refuse it.
        if (refreshHandler == null) {
            OnClickListener lister = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    request();
                }
            };
            refreshHandler = new CommonRefreshClickHandler(lister) {
                @Override
                public boolean isRefreshEnabled() {
                    return (initialLoad) || super.isRefreshEnabled();
                }
            };
        }
        return refreshHandler;
    }


    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void receive(StuffBaseStruct stuffBase) {
        // Set before the type check, so a text reply re-enables refresh just as a table does.
        initialLoad = true;
        if (stuffBase instanceof StuffTableStruct) {
            StuffTableStruct tableStruct = (StuffTableStruct) stuffBase;
            final int ROW = tableStruct.getRow();
            final int COLUMN = COLUMN_IDS.length;
            // Every row has exactly three cells, which stay null where a column is missing or
            // shorter than getRow.
            String[][] tableData = new String[ROW][COLUMN];
            int[] dataColor = new int[ROW];

            for (int i = 0; i < COLUMN; i++) {
                int column = COLUMN_IDS[i];
                String[] data = tableStruct.getData(column);
                if (data != null) {
                    for (int j = 0; j < ROW && j < data.length; j++) {
                        tableData[j][i] = data[j];
                    }
                }

                if (column == COLOR_COLUMN_ID) {//取值字段的颜色
                    // The returned array replaces the zero-filled default, so the handler receives
                    // whatever getDataColor gives for column 99, including null.
                    dataColor = tableStruct.getDataColor(column);
                }

            }
            // The table and colors go through a Message so handleData runs on the main looper; the
            // colors travel in the Bundle under KEY_DATA_COLOR.
            Message mes = new Message();
            mes.what = MSG_DATA;
            Bundle bundle = new Bundle();
            bundle.putIntArray(KEY_DATA_COLOR, dataColor);
            mes.setData(bundle);
            mes.obj = tableData;
            handler.sendMessage(mes);
        } else if (stuffBase instanceof StuffTextStruct) {
            final StuffTextStruct textStruct = (StuffTextStruct) stuffBase;
            final String title = textStruct.getCaption();
            final String content = textStruct.getContent();
            final int id = textStruct.getId();

            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // A text reply with id 3051 becomes a toast through TradeProxy; any other id
                    // opens the prompt dialog, both posted to this view's queue.
                    if (3051 == id) {
                        TradeProxy.showAccountToast(getContext(), content);
                    } else {
                        showTipsDialog(title, content);

                    }
                }
            };
            post(runnable);
        }
    }

    @Override
    public void request() {
        // Clears initialLoad so the refresh button follows the base handler's rule until a reply
        // arrives; the request carries this view's queue instance id, or -1 when the queue is
        // full.
        initialLoad = false;
        TradeProxy.sendSimpleRequest(2834, 1974, getInstanceId(),"");
    }

    private int getInstanceId(){
        int id = -1;
        try {
            id = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            Log.printStackTrace(e);
        }
        return id;
    }

    private void handleData(String[][] tableData, int[] tableDataColor) {
        // An empty reply returns before clearItems, so the previous groups stay on screen.
        if (WeiTuoUtil.isEmptyArray(tableData)) {
            return;
        }
        clearItems();
        addItems(tableData, tableDataColor);
        sortItemsByGroup();
        showGroups();
    }

    private void showGroups() {
        // Groups are appended in range order, and empty groups add no views.
        contentLayout.removeAllViews();
        if (WeiTuoUtil.listSize(firstGroupItems) > 0) {
            addGroupViews(firstGroupItems);
        }
        if (WeiTuoUtil.listSize(secondGroupItems) > 0) {
            addGroupViews(secondGroupItems);
        }
        if (WeiTuoUtil.listSize(thirdGroupItems) > 0) {
            addGroupViews(thirdGroupItems);
        }
        if (WeiTuoUtil.listSize(fourthGroupItems) > 0) {
            addGroupViews(fourthGroupItems);
        }
        if (WeiTuoUtil.listSize(fifthGroupItems) > 0) {
            addGroupViews(fifthGroupItems);
        }
        if (WeiTuoUtil.listSize(sixthGroupItems) > 0) {
            addGroupViews(sixthGroupItems);
        }
        if (WeiTuoUtil.listSize(seventhGroupItems) > 0) {
            addGroupViews(seventhGroupItems);
        }
        if (WeiTuoUtil.listSize(eighthGroupItems) > 0) {
            addGroupViews(eighthGroupItems);
        }
    }


    private void addGroupViews(List<ItemStruct> itemInfoList) {
        if (itemInfoList == null) {
            return;
        }
        ItemStruct item;
        RelativeLayout view;
        final int count = itemInfoList.size();
        for (int i = 0; i < count; i++) {
            item = itemInfoList.get(i);
            // Each row is inflated without a parent; the layout params built below set its size
            // when it is added.
            view = (RelativeLayout) inflater.inflate(R.layout.view_weituo_rzrq_synthesize_query_item_view, null);
            view.findViewById(R.id.content).setBackgroundColor(HxThemeManager.getSkinColor(getContext(),R.color.apply_item_bg));

            TextView nameView = (TextView) view.findViewById(R.id.name);
            nameView.setText(item.name);
            nameView.setTextColor(HxThemeManager.getSkinColor(getContext(),
                    R.color.ifind_text_dark_color));

            TextView valueView = (TextView) view.findViewById(R.id.value);
            valueView.setText(item.value);

            valueView.setTextColor(HxThemeManager.getNormalThemeColor(item.valueColor,getContext()));

            TextView line2 = (TextView) view.findViewById(R.id.line2);
            line2.setBackgroundColor(HxThemeManager.getSkinColor(getContext(),
                    R.color.ifind_list_divide_color));
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.rzrq_firstpage_item_height_big));
            // The first row of each group is taller and shows line1 as a divider band with top
            // padding, which separates consecutive groups.
            if (i == 0) {
                params.height = getResources().getDimensionPixelSize(R.dimen.rzrq_item_height_with_space);
                TextView spaceView = (TextView) view.findViewById(R.id.line1);
                spaceView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(),
                        R.color.ifind_list_divide_color));
                spaceView.setVisibility(View.VISIBLE);
                spaceView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.rzrq_firstpage_item_height_small), 0, 0);
            }
            contentLayout.addView(view, params);
        }
    }


    /**
     * 弹出提示dialog
     *
     * @param titleText   dialog title
     * @param contentText dialog content
     */
    public void showTipsDialog(String titleText, String contentText) {
        // Only one prompt is shown at a time; a reply arriving while one is visible is dropped.
        if (tipsDialog != null && tipsDialog.isShowing()) {
            return;
        }
        tipsDialog = HXDialogFactory.createPromptDialog(getContext(), titleText, contentText, getResources().getString(R.string.button_ok));
        if (tipsDialog == null) {
            return;
        }

        View button = tipsDialog.findViewById(R.id.ok_btn);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses but keeps the reference; the next call sees isShowing false and
                // replaces it.
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show();
    }
}
