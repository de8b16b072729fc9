/*
 * Drives the edit screen for a tools grid, which is either the user's own tools (pageType 0) or
 * the common-use tools (pageType 1), shown above a NewSpecialToolsView that lists the tools that
 * can be picked. After inflation, initView builds one block whose drag grid shows blockItems
 * through GridAdapter, and initData(true) points myAppItems at that same list. The item views of
 * both views report add and delete requests back through itemAdded and itemDeleted, which enforce
 * the count limits, change the shared list, refresh the grid and push the list to
 * NewSpecialToolsView. Dragging within the grid reorders the list in place, and editFinish stores
 * it under the current page type.
 */
package com.evtanix.android.component.moretools.newui;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.android.card.CardEditLocalManager;
import com.evtanix.android.card.GlobalCardModel;
import com.evtanix.android.component.firstpage.feedconfig.FirstpageFeedNodeManager;
import com.evtanix.android.component.moretools.ISpItemStateChangedListener;
import com.evtanix.android.component.moretools.ISpTitleBuilder;
import com.evtanix.android.component.moretools.SpecialToolConfigManager;
import com.evtanix.android.component.moretools.componentview.AbsSPItemView;
import com.evtanix.android.component.moretools.model.SPEXTInfo;
import com.evtanix.android.component.moretools.model.SPPageBlockModel;
import com.evtanix.android.component.moretools.model.SPappModel;
import com.evtanix.common.component.HeXinDragGridView;
import com.evtanix.hexinuilib.component.listview.FilterZeroAdapter;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class NewSpecialToolsEditView extends LinearLayout implements ISpItemStateChangedListener {

    /**
     * Static hook that every PatchProxy.proxy call in this class and its inner classes reads
     * first; when the returned result reports isSupported, that result is used and the rest of the
     * method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Selects the data source: 0 uses the own-app block and item names as keys, 1 uses the common
     * block and item ids as keys, and any other value finds no block model.
     */
    private int pageType;

    public NewSpecialToolsEditView(Context context) {
        super(context);
    }

    public NewSpecialToolsEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewSpecialToolsEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Layout inflated once per block by buildBlock; it holds the title area, a divider and the
     * drag grid.
     */
    private final int blockLayout = R.layout.component_special_tool_block;
    /**
     * Container that receives the block view; setPageType empties it before building again.
     */
    private LinearLayout innerLayout;
    /**
     * Picker view found in onFinishInflate; it is told about every change to myAppItems.
     */
    private NewSpecialToolsView newSpecialToolsView;

    private HeXinDragGridView blockGridView;
    /**
     * Item keys shown in the grid; initView only appends to it, so callers create a fresh list
     * before each build.
     */
    private LinkedList<String> blockItems;

    private SPPageBlockModel blockModel;
    private GridAdapter blockGridAdapter;

    /**
     * Written as 1 when a drag from another view lands on a grid child and as -1 when it does not.
     */
    private int onOtherDrag_fromBlockIndex = -1;
    /**
     * Grid position of the last long-press, or -1; it is cleared to -1 for fixed items and after
     * the matching item view has been rebuilt.
     */
    private int longClickPosition = -1;
    /**
     * Set to 1 by a long-press so that getViewInner knows a notifyFinished call is pending for
     * longClickPosition.
     */
    private int longClickAdapterIndex = -1;

    /**
     * After initData this is the very list the adapter holds, which is blockItems, so adding,
     * removing and reordering here changes the grid contents directly.
     */
    private LinkedList<String> myAppItems;
    /**
     * Fewest items the common-use page may keep; itemDeleted refuses once the size is at or below
     * this.
     */
    public static final int FLOAT_COMMON_USE_MIN_COUNT = 1;

    /**
     * Most items the common-use page may hold; the own-tools page is capped at 9 in itemAdded
     * instead.
     */
    public static final int FLOAT_COMMON_USE_MAX_COUNT = 15;


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * 初始化整体View
     */
    public void initView() {
        // If PatchProxy reports this call as supported, the body below is skipped; the same check
        // opens most methods here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26840, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null model, for example when pageType is neither 0 nor 1, leaves the layout empty and
        // the adapter unset.
        SPPageBlockModel blockModel = getBlockModel();
        if (blockModel == null) {
            return;
        }
        // Works on a new SPPageBlockModel built from the manager's model, and that copy is also
        // what the adapter reads item styles from.
        this.blockModel = new SPPageBlockModel(blockModel);
        String[] tmpArray = this.blockModel.getItems();
        // Appends to blockItems without clearing it, so the list must be empty here or items would
        // be shown twice.
        for (int i = 0; i < tmpArray.length; i++) {
            blockItems.add(tmpArray[i]);
        }
        View blockView = buildBlock(this.blockModel);
        innerLayout.addView(blockView);
    }

    /**
     * With isEdit false the block model and item list are read again from configuration and handed
     * to the adapter, which drops the unsaved order; with isEdit true the current lists are kept.
     * In both cases myAppItems is then taken from the adapter and sent to the picker.
     */
    public void initData(boolean isEdit) {
        if (PatchProxy.proxy(new Object[]{new Byte(isEdit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26843, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isEdit) {
            SPPageBlockModel blockModel = getBlockModel();
            if (blockModel == null) {
                return;
            }
            this.blockModel = new SPPageBlockModel(blockModel);
            blockItems = new LinkedList<String>();
            String[] tmpArray = this.blockModel.getItems();
            for (int i = 0; i < tmpArray.length; i++) {
                blockItems.add(tmpArray[i]);
            }
            if (blockGridAdapter != null) {
                blockGridAdapter.setList(blockItems);
            }
        }
        // When no block was built the adapter stays null and myAppItems keeps its previous value,
        // which can be null.
        if (blockGridAdapter != null) {
            myAppItems = blockGridAdapter.getList();
        }

        if (newSpecialToolsView != null) {
            newSpecialToolsView.updateMyAppItemsAfterDelete(myAppItems);
        }
    }

    /**
     * Picks the block from SpecialToolConfigManager by pageType: 0 gives the own-app block, 1 the
     * common block, and anything else null.
     */
    private SPPageBlockModel getBlockModel() {
        SPPageBlockModel blockModel = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26844, new Class[0], SPPageBlockModel.class);
        if (result.isSupported) {
            return (SPPageBlockModel) result.result;
        }
        if (pageType == 0) {
            blockModel = SpecialToolConfigManager.getInstance().getOwnAppBlockModel();
        } else if (pageType == 1) {
            blockModel = SpecialToolConfigManager.getInstance().getCommonBlockModel();
        }
        return blockModel;
    }

    /**
     * Gives the key stored in the item lists: the id on the common-use page and the name
     * otherwise, matching what getSpappModel takes back.
     */
    private String getAppModelId(SPappModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 26846, new Class[]{SPappModel.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return pageType == 1 ? model.getId() : model.getName();
        }
    }

    /**
     * Reverses getAppModelId: on page 1 a model is built from the id by FirstpageFeedNodeManager,
     * otherwise it is looked up by name; the result can be null, which buildItemWithModel and
     * cancelSwap receive as is.
     */
    private SPappModel getSpappModel(String itemId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemId}, this, changeQuickRedirect, false, 26841, new Class[]{String.class}, SPappModel.class);
        if (result.isSupported) {
            return (SPappModel) result.result;
        } else {
            return pageType == 1 ? FirstpageFeedNodeManager.getInstance().buildAppModelById(itemId)
                    : SpecialToolConfigManager.getInstance().getAppModelByName(itemId);
        }
    }


    /**
     * Returns 2 when name equals an entry of myAppItems and 1 otherwise, including for a null name
     * or a null list; itemAdded needs 1 and itemDeleted needs 2.
     */
    private int isContain(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 26845, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (name == null) {
            return 1;
        } else {
            if (myAppItems != null) {
                for (String str : myAppItems) {
                    if (name.equals(str)) {
                        return 2;
                    }
                }
            }
            return 1;
        }
    }

    /**
     * Inflates the block layout, fills its title from the model, and creates the grid adapter over
     * blockItems, replacing any previous blockGridView and blockGridAdapter. It then wires three
     * grid listeners: reorder within the grid, drag arriving from another view, and long-press.
     */
    private View buildBlock(final SPPageBlockModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 26842, new Class[]{SPPageBlockModel.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View convertView = LayoutInflater.from(getContext()).inflate(blockLayout, innerLayout, false);

        LinearLayout titleLinear = (LinearLayout) convertView.findViewById(R.id.sp_tool_title_layout);
        // The model's style resource must inflate to a view that implements ISpTitleBuilder, or
        // the cast fails.
        ISpTitleBuilder titleBuilder = (ISpTitleBuilder) LayoutInflater.from(getContext()).inflate(model.getStyleResId(), null);
        titleBuilder.buildTitleWithModel(model);
        titleLinear.addView((View) titleBuilder);
        View divider = convertView.findViewById(R.id.sp_tool_block_divider);
        divider.setVisibility(View.VISIBLE);

        blockGridView = (HeXinDragGridView) convertView.findViewById(R.id.sp_tool_gridview);
        blockGridAdapter = new GridAdapter(getContext(), blockItems);
        blockGridView.setAdapter(blockGridAdapter);
        // Passes the inverse of the block's dragable flag from its SPEXTInfo, so getSpextInfo must
        // not return null here.
        blockGridView.setmCommonFlag(!model.getSpextInfo().isDragable());
        blockGridView.setOnChangeListener(new HeXinDragGridView.OnChanageListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSelfChange(int fromIndex, int toIndex) {
                if (PatchProxy.proxy(new Object[]{new Integer(fromIndex), new Integer(toIndex)}, this, changeQuickRedirect, false, 26855, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                List<String> list = blockItems;
                if (fromIndex < 0 || fromIndex >= list.size()) {
                    return;
                }
                String fromItem = list.get(fromIndex);
                if (fromIndex < toIndex) {
                    for (int i = fromIndex; i < toIndex; i++) {
                        Collections.swap(list, i, i + 1);
                    }
                } else if (fromIndex > toIndex) {
                    for (int i = fromIndex; i > toIndex; --i) {
                        Collections.swap(list, i, i - 1);
                    }
                }
                // After the swaps fromItem already sits at toIndex, so this set leaves the list
                // the same.
                list.set(toIndex, fromItem);
                if (blockGridAdapter != null) {
                    blockGridAdapter.refreshOnMainThread();
                }
            }

            @Override
            public void onOtherChange(int fromIndex, int toIntdex) {
            }

            @Override
            public boolean cancelSwap(int toIndex) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(toIndex)}, this, changeQuickRedirect, false, 26854, new Class[]{Integer.TYPE}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                List<String> list = blockItems;
                if (toIndex < 0 || toIndex >= list.size()) {
                    return false;
                }
                String s = list.get(toIndex);
                SPappModel model = getSpappModel(s);
                return model != null && model.is_fix();
            }
        });

        blockGridView.setDragOtherListener(new HeXinDragGridView.OnDragOtherListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOtherDrag(int event_x, int event_y, int dragIndex) {
                if (PatchProxy.proxy(new Object[]{new Integer(event_x), new Integer(event_y), new Integer(dragIndex)}, this, changeQuickRedirect, false, 26856, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                final SPPageBlockModel fromModel = model;
                if (fromModel != null) {
                    SPEXTInfo spextInfo = fromModel.getSpextInfo();
                    if (spextInfo != null) {
                        int[] toCategorys = spextInfo.getDragable_relation();
                        if (toCategorys != null && toCategorys.length > 0) {
                            // getChildCount counts only the child views that exist, so dragIndex
                            // is checked against those and not against the list size.
                            if (dragIndex >= 0 && dragIndex < blockGridView.getChildCount()) {
                                View dragView = blockGridView.getChildAt(dragIndex);
                                if (NewSpecialToolsEditView.this.blockGridView != null) {
                                    NewSpecialToolsEditView.this.blockGridView.initOffsetGridView();
                                    onOtherDrag_fromBlockIndex = 1;
                                    NewSpecialToolsEditView.this.blockGridView.onFromOtherItem(event_x, event_y, dragIndex, dragView);
                                }
                            } else {
                                if (NewSpecialToolsEditView.this.blockGridView != null) {
                                    onOtherDrag_fromBlockIndex = -1;
                                    NewSpecialToolsEditView.this.blockGridView.setmOtherDragPosition(-1);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onStopDrag() {

            }
        });

        blockGridView.setOnLongClickListener(new HeXinDragGridView.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLongClick(int position, View adapter) {
                if (PatchProxy.proxy(new Object[]{new Integer(position), adapter}, this, changeQuickRedirect, false, 26857, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                longClickPosition = position;
                longClickAdapterIndex = 1;
                List<String> list = blockItems;
                if (position >= 0 && position < list.size()) {
                    String s = list.get(position);
                    SPappModel model = getSpappModel(s);
                    // A fixed item keeps position -1, which no adapter position equals, so no
                    // notifyFinished follows for it.
                    if (model != null && model.is_fix()) {//不可移动
                        longClickPosition = -1;
                    }
                }
                if (blockGridAdapter != null) {
                    blockGridAdapter.refreshOnMainThread();
                }
            }
        });


        return convertView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 26852, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 26851, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26839, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        innerLayout = (LinearLayout) findViewById(R.id.content_inner_layout);
        newSpecialToolsView = (NewSpecialToolsView) findViewById(R.id.view_special_tools_new);
        newSpecialToolsView.setEditing(true);
        newSpecialToolsView.setItemStateChangedListener(this);
        newSpecialToolsView.initView();
        blockItems = new LinkedList<String>();
        initView();
        initData(true);
    }


    @Override
    public boolean itemAdded(SPappModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 26847, new Class[]{SPappModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String modelName = getAppModelId(model);
        if (isContain(modelName) == 1) {
            // On page 1 a size under 9 also passes this test, but such a size always passes the 15
            // test too.
            boolean myself_can_add = myAppItems.size() < 9 ? true : false;
            boolean commonUse_can_add = pageType == 1 && myAppItems.size() < FLOAT_COMMON_USE_MAX_COUNT;
            if (myself_can_add || commonUse_can_add) {
                myAppItems.add(modelName);
                // Without an adapter nothing is refreshed and the code goes on to the limit
                // toasts, returning false even though the key was added.
                if (blockGridAdapter != null) {
                    blockGridAdapter.refreshOnMainThread();
                    newSpecialToolsView.updateMyAppItemsAfterDelete(myAppItems);
                    return true;
                }
            }
            // The toasts only cover the page limits; a key that is already listed returns false
            // with no message.
            if (pageType == 0 && myAppItems.size() >= 9) {
                ToastUtil.showResToastOnMain(getContext(), R.string.tools_page_tip_max_limit_text, 2000);
            } else if (pageType == 1 && myAppItems.size() >= FLOAT_COMMON_USE_MAX_COUNT) {
                ToastUtil.showResToastOnMain(getContext(), R.string.float_common_use_tools_page_tip_max_limit_text, 2000);
            }

        }
        return false;
    }

    @Override
    public boolean itemDeleted(SPappModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 26848, new Class[]{SPappModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String modelId = getAppModelId(model);
        if (isContain(modelId) == 2) {
            if (pageType == 1 && myAppItems.size() <= FLOAT_COMMON_USE_MIN_COUNT) {
                ToastUtil.showResToastOnMain(getContext(), R.string.float_common_use_tools_page_tip_min_limit_text, 2000);
                return false;
            } else if (pageType == 0 && myAppItems.size() <= 4) {
                ToastUtil.showResToastOnMain(getContext(), R.string.tools_page_tip_min_limit_text, 2000);
                return false;
            }
            // Removes only the first entry equal to the key.
            myAppItems.remove(modelId);
            if (blockGridAdapter != null) {
                blockGridAdapter.refreshOnMainThread();
            }
            newSpecialToolsView.updateMyAppItemsAfterDelete(myAppItems);
            return true;
        }
        return false;
    }

    /**
     * Releases the grid and tells the picker it is being removed; call it when the screen goes
     * away.
     */
    public void onDestory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26849, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (blockGridView != null) {
            blockGridView.onDestory();
        }
        if (newSpecialToolsView != null) {
            newSpecialToolsView.onRemove();
        }
    }

    /**
     * Returns the list object itself, which is also the grid's list, not a copy.
     */
    public LinkedList<String> getMyAppItems() {
        return myAppItems;
    }

    /**
     * Saves the current order as the list of shown card ids: page 0 goes to the own-tools config
     * and page 1 to the common-use config; other page types save nothing.
     */
    public void editFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26850, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GlobalCardModel.Data data = new GlobalCardModel.Data();
        data.setShowCardIds(new ArrayList<String>(myAppItems));
        if (pageType == 0) {
            SpecialToolConfigManager.getInstance().saveSPtoolConfig(getContext(), data);
        } else if (pageType == 1) {
            SpecialToolConfigManager.getInstance().saveCommonUseConfig(getContext(), data);
        }
    }

    /**
     * Serves item keys from a list it shares with the outer view and renders each key in the
     * block's item style in edit state.
     */
    public class GridAdapter extends FilterZeroAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private LayoutInflater mInflater = null;
        private Context mContext = null;
        private LinkedList<String> list;

        public GridAdapter(Context ctx, LinkedList<String> list) {
            mContext = ctx;
            mInflater = LayoutInflater.from(ctx);
            this.list = list;
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26860, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 26861, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            // Out of range, or with no list, this returns an empty string, which getSpappModel
            // then receives as the key.
            return list != null && position < list.size() ? list.get(position) : "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getViewInner(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 26862, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            if (blockModel == null) {
                return null;
            }
            AbsSPItemView realConvertView;
            if (convertView == null) {
                realConvertView = (AbsSPItemView) mInflater.inflate(blockModel.getItemStyleResId(), parent, false);
            } else {
                realConvertView = (AbsSPItemView) convertView;
            }
            String itemId = (String) getItem(position);
            SPappModel itemModel = getSpappModel(itemId);
            realConvertView.setIconState(AbsSPItemView.EDIT_DELETE);
            realConvertView.buildItemWithModel(itemModel);
            // The outer view is the listener, so delete requests from a row arrive in its
            // itemDeleted.
            realConvertView.setStateChangedListener(NewSpecialToolsEditView.this);
            realConvertView.setEditState(true);

            // When the long-pressed row is drawn, both markers are cleared before notifyFinished,
            // so the finish is signalled once.
            if (position == longClickPosition && longClickAdapterIndex == 1) {
                longClickAdapterIndex = -1;
                longClickPosition = -1;
                if (blockGridView != null) {
                    blockGridView.notifyFinished();
                }
            }
            return realConvertView;
        }

        /**
         * 回到主线程刷新adapter的数据
         */
        public void refreshOnMainThread() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26859, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                notifyDataSetChanged();
            } else {
                NewSpecialToolsEditView.this.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26863, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        }

        public LinkedList<String> getList() {
            return list;
        }

        /**
         * Changes only the adapter's reference; myAppItems keeps the old list unless initData
         * reads it again.
         */
        public void setList(LinkedList<String> list) {
            if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 26858, new Class[]{LinkedList.class}, Void.TYPE).isSupported) {
                return;
            }
            this.list = list;
            refreshOnMainThread();
        }
    }

    /**
     * Rebuilds everything for the new type, so innerLayout must already exist, which means it is
     * called after inflation. The picker gets the type first, then a fresh blockItems is filled by
     * initView and aliased by initData(true).
     */
    public void setPageType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 26853, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.pageType = type;
        if (newSpecialToolsView != null) {
            newSpecialToolsView.setPageType(type);
        }
        blockItems = new LinkedList<String>();
        innerLayout.removeAllViews();
        initView();
        initData(true);
        if (type == 1) {
            // On page 1, when nothing is stored yet under the common-use key plus the user id, the
            // current items are saved there so the store starts from the shown list.
            String tmpKey = FirstpageFeedNodeManager.getInstance().getCommonUseStoreToolsKey();
            String jstr = SPConfig.readString(getContext(), "sp_name_global_card",
                    tmpKey + MiddlewareProxy.getUserId());
            //放入当前本地的cardids ，创建一个引入用户一样的数据
            if (TextUtils.isEmpty(jstr)) {
                GlobalCardModel.Data data = new GlobalCardModel.Data();
                data.setShowCardIds(new ArrayList<String>(myAppItems));
                CardEditLocalManager.Companion.getInstance().saveModel(getContext(), tmpKey, MiddlewareProxy.getUserId(), data);
            }

        }
    }


}
