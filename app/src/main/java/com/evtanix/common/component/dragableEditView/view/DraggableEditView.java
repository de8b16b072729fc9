/*
 * Runs a popup editor over one DraggableViewBean with up to three grids: an added list that can be
 * reordered by drag, emptied back into the other lists by delete or drag-out, and tapped to pick
 * an item; an other list and an optional third list whose taps move items into the added list.
 * show validates the bean, fills default titles and the selected index, then calls
 * initPopWindowLayout, which wires adapters and listeners on its first call and only refreshes
 * them after that, and then calls showWindow. Each GridAdapter reads the shared dataBean lists
 * directly, so each move edits those lists and then calls notifyDataSetChanged. currentPosition
 * follows the selected bean through every move, and on close a delayed hideRunnable reports that
 * bean to the bean's action listener.
 */
package com.evtanix.common.component.dragableEditView.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.parallel.ParallelWindowManager;
import com.evtanix.common.component.HeXinDragGridView;
import com.evtanix.common.component.dragableEditView.model.DraggableItemViewBean;
import com.evtanix.common.component.dragableEditView.model.DraggableViewBean;
import com.evtanix.hexinuilib.component.listview.FilterZeroAdapter;
import com.evtanix.hexinuilib.widget.custom.ScrollFrameLayout;
import com.evtanix.ifind.android.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collections;
import java.util.List;

/**
 * Description: 可拖拽编辑视图
 */
public class DraggableEditView extends AbsScrollView implements View.OnClickListener, ScrollFrameLayout.IScrollFrameAnimationListener {
    private static final String TAG = "DraggableEditView";
    /**
     * Set only in show, before initPopWindowLayout runs, and that method reads its titles, so show
     * has to come first on the first display; the adapters and listeners all share this one
     * instance.
     */
    private DraggableViewBean dataBean; // 总的数据
    /**
     * Passed to each PatchProxy.proxy call of the outer class; the inner and anonymous classes
     * each declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View titleLayout; // 标题布局
    private View contentLayout; // 布局里面的内容
    private TextView editButton; // “编辑”按钮
    private View addButton; // "添加"按钮
    private final int columnCount = 3;
    /**
     * Index into the added list, not into the other lists; after any reorder or removal it is
     * found again with indexOf on the bean it pointed at, and falls back to 0 when that bean has
     * left the list.
     */
    private int currentPosition = 0; // 当前选中的位置
    /**
     * The three adapters and grids are created together in the first initPopWindowLayout call, and
     * a null exitedAdapter and otherAdapter is how that method tells a first call from a later
     * one.
     */
    private GridAdapter exitedAdapter = null;
    private HeXinDragGridView exitedGridView = null;
    private GridAdapter otherAdapter = null;
    private HeXinDragGridView otherGridView = null;
    private GridAdapter thirdAdapter = null;
    private HeXinDragGridView thirdGridView = null;
    /**
     * Created with no Looper argument, so it posts to the constructing thread's Looper;
     * dismissAction schedules its delayed close work here.
     */
    private Handler handler = new Handler();
    private boolean dismissRequested = false; // dismiss()是否被调用
    private AlphaAnimation showAnimation; // 显示的淡入动画
    /**
     * The 400 ms fade-out runs on titleLayout, and its end listener sets mLayout to GONE.
     */
    private AlphaAnimation hideAnimation;
    /**
     * Set by show on each display; gets onDragStart for each accepted self-swap in the added grid
     * and close from dismissAction.
     */
    IDraggableEVCloseBnListener listener;
    /**
     * Added-list position of the last long press, or -1; getView resets it and calls
     * notifyFinished on the added grid when it binds that position, and a long press on an item
     * whose getFix() is true leaves it at -1.
     */
    private int longPressPosition = -1;

    /**
     * Callbacks passed into show; unlike the bean's action listener, these are called from within
     * the view while dragging and while closing.
     */
    public interface IDraggableEVCloseBnListener {
        /**
         * 拖拽交换item位置时回调
         */
        void onDragStart(DraggableEditView draggableEditView);

        /**
         * 编辑视图关闭时回调
         */
        void close();
    }

    public DraggableEditView(ICanClickListener iClick) {
        super(iClick);
    }

    /**
     * Backs one grid; listKind picks the list it reads (1 added, 3 third, any other value the
     * other list) and no copy is kept, so count, item and row text come straight from the current
     * dataBean lists.
     */
    public class GridAdapter extends FilterZeroAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private LayoutInflater inflater = null;
        public boolean editMode = false;
        private Context context = null;
        private int listKind = 1; // 1为已添加列表，3为第三列表，其余为其他列表
        private int styleType; // 为1时高亮当前选中项

        /**
         * The second argument becomes styleType and the third listKind; initPopWindowLayout passes
         * (1,1), (2,2) and (3,3), so only the added grid gets the selected-item highlight.
         */
        public GridAdapter(Context context, int type, int isExitorOther) {
            this.context = context;
            this.styleType = type;
            this.listKind = isExitorOther;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // When PatchProxy.proxy reports the call as supported, its result is returned and the
            // body below is skipped; the same guard opens most methods in this document.
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50063, new Class[0], Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Integer) patchProxyResult.result).intValue();
            }
            // listKind 1 counts the added list, 3 the third list, and 2 or any other value the
            // other list; for example the third-list adapter with five third items reports 5.
            int kind = this.listKind;
            if (kind == 1) {
                return DraggableEditView.this.dataBean.getAddedItems().size();
            }
            return kind == 3 ? DraggableEditView.this.dataBean.getThirdItems().size() : DraggableEditView.this.dataBean.getOtherItems().size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 50064, new Class[]{Integer.TYPE}, Object.class);
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result;
            }
            int kind = this.listKind;
            if (kind == 1) {
                return DraggableEditView.this.dataBean.getAddedItems().get(position);
            }
            // position is not range-checked here; it relies on the grid asking only for indices
            // below getCount.
            return kind == 3 ? DraggableEditView.this.dataBean.getThirdItems().get(position) : DraggableEditView.this.dataBean.getOtherItems().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they change whenever items are moved or removed.
            return position;
        }

        @Override
        public View getViewInner(int position, View view, ViewGroup viewGroup) {
            // Rows are built in the getView override below, so this hook returns null.
            return null;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ImageView imageView;
            LinearLayout linearLayout;
            TextView textView;
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position), view, viewGroup}, this, changeQuickRedirect, false, 50065, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (patchProxyResult.isSupported) {
                return (View) patchProxyResult.result;
            }
            android.util.Log.i(DraggableEditView.TAG, this.listKind + "\t" + position);
            HolderView holderView = null;
            // A new row is inflated only when no recycled view is given; recycled rows carry their
            // HolderView in the tag, so findViewById runs once per row view.
            if (view == null) {
                view = this.inflater.inflate(R.layout.page_hangqing_popwindow_item, (ViewGroup) null);
                HolderView newHolder = new HolderView();
                newHolder.textView = (TextView) view.findViewById(R.id.gridview_item);
                newHolder.deleteIcon = (ImageView) view.findViewById(R.id.gridview_item_delete);
                newHolder.layout = (LinearLayout) view.findViewById(R.id.gridview_item_layout);
                view.setTag(newHolder);
                imageView = newHolder.deleteIcon;
                linearLayout = newHolder.layout;
                textView = newHolder.textView;
                holderView = newHolder;
            } else {
                holderView = (HolderView) view.getTag();
                imageView = holderView.deleteIcon;
                linearLayout = holderView.layout;
                textView = holderView.textView;
            }
            int kind = this.listKind;
            if (kind == 1) {
                textView.setText(DraggableEditView.this.dataBean.getAddedItems().get(position).getContent());
            } else if (kind == 3) {
                textView.setText(DraggableEditView.this.dataBean.getThirdItems().get(position).getContent());
            } else {
                textView.setText(DraggableEditView.this.dataBean.getOtherItems().get(position).getContent());
            }
            // The tag carries the row position so onClick can find which added item to remove;
            // every grid wires its delete icon to the outer onClick, which treats that tag as an
            // added-list index.
            imageView.setTag(Integer.valueOf(position));
            imageView.setOnClickListener(DraggableEditView.this);
            // Only the added adapter has styleType 1: the row at currentPosition gets the
            // highlight color and frame, every other row the dark frame.
            if (this.styleType == 1) {
                if (position == DraggableEditView.this.currentPosition) {
                    textView.setTextColor(SkinManager.getInstance().getColor(R.color.hangqingcenter_tabedit_bj));
                    linearLayout.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.hangqing_tabedit_frame));
                } else {
                    textView.setTextColor(SkinManager.getInstance().getColor(R.color.hangqingcenter_tabedit_font));
                    linearLayout.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.hangqing_tabedit_frame_dark));
                }
            }
            // In the shown code editMode is switched only on the added adapter. Items with
            // getFix() true get no delete icon and gray text; deletable items show the icon only
            // while the added list is longer than getLimitDeleteNumber, so with a limit of 3, four
            // added items show icons and three hide them.
            if (this.editMode) {
                DraggableItemViewBean draggableItemViewBean = (DraggableItemViewBean) getItem(position);
                if (draggableItemViewBean != null) {
                    if (draggableItemViewBean.getFix()) {
                        imageView.setVisibility(View.INVISIBLE);
                        textView.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.gray));
                        linearLayout.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.hangqing_tabedit_frame_dark));
                    } else {
                        if (draggableItemViewBean.getDeleteable()) {
                            if (DraggableEditView.this.dataBean.getAddedItems().size() <= DraggableEditView.this.dataBean.getLimitDeleteNumber()) {
                                imageView.setVisibility(View.INVISIBLE);
                            } else {
                                imageView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            imageView.setVisibility(View.INVISIBLE);
                        }
                        textView.setTextColor(SkinManager.getInstance().getColor(R.color.hangqingcenter_tabedit_font));
                    }
                }
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
            // Binding the long-pressed row tells the added grid the redraw after the long press is
            // done; clearing longPressPosition first makes notifyFinished fire once per press.
            if (this.listKind == 1 && DraggableEditView.this.exitedGridView != null && position == DraggableEditView.this.longPressPosition) {
                DraggableEditView.this.longPressPosition = -1;
                DraggableEditView.this.exitedGridView.notifyFinished();
            }
            return view;
        }

        /**
         * Caches the three child views of a row so recycled rows skip the lookups.
         */
        public class HolderView {
            LinearLayout layout = null;
            TextView textView = null;
            ImageView deleteIcon = null;

            HolderView() {
            }
        }
    }

    /**
     * Runs the superclass reset, then, only while the editor is showing, stops the title animation
     * and makes the title fully transparent; the return value tells whether the editor was
     * showing.
     */
    @Override
    public boolean quickResetState() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50051, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        super.quickResetState();
        if (!this.editViewIsShowing) {
            return false;
        }
        this.titleLayout.clearAnimation();
        this.titleLayout.setAlpha(0.0f);
        return true;
    }

    /**
     * Accepts the bean only if the added and other lists exist, neither holds a null item, and
     * getSelectedPosition falls inside the added list; for example a selected position of 2 with
     * two added items is rejected.
     */
    private boolean checkDataRight2(DraggableViewBean draggableViewBean) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{draggableViewBean}, this, changeQuickRedirect, false, 50042, new Class[]{DraggableViewBean.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (draggableViewBean == null) {
            return false;
        }
        List<DraggableItemViewBean> addedItems = draggableViewBean.getAddedItems();
        List<DraggableItemViewBean> otherItems = draggableViewBean.getOtherItems();
        int selectedPosition = draggableViewBean.getSelectedPosition();
        if (addedItems == null || otherItems == null || selectedPosition < 0 || selectedPosition >= addedItems.size()) {
            return false;
        }
        for (int i = 0; i < addedItems.size(); i++) {
            if (addedItems.get(i) == null) {
                return false;
            }
        }
        for (int j = 0; j < otherItems.size(); j++) {
            if (otherItems.get(j) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fills only what is missing, writing into the caller's bean: null titles and tips get string
     * resources, and a delete limit of zero or less becomes 3, the count of added items that can
     * never be removed.
     */
    private void fillDefaultTitles(Activity activity, DraggableViewBean draggableViewBean) {
        if (!PatchProxy.proxy(new Object[]{activity, draggableViewBean}, this, changeQuickRedirect, false, 50043, new Class[]{Activity.class, DraggableViewBean.class}, Void.TYPE).isSupported) {
            if (activity == null || draggableViewBean == null) {
                return;
            }
            Resources resources = activity.getResources();
            if (draggableViewBean.getHasAddedTitle() == null) {
                draggableViewBean.setHasAddedTitle(resources.getString(R.string.tabedit_text_one));
            }
            if (draggableViewBean.getHasAddedTip() == null) {
                draggableViewBean.setHasAddedTip(resources.getString(R.string.tabedit_text_two));
            }
            if (draggableViewBean.getOtherTitle() == null) {
                draggableViewBean.setOtherTitle(resources.getString(R.string.tabedit_text_four));
            }
            if (draggableViewBean.getOtherTip() == null) {
                draggableViewBean.setOtherTip(resources.getString(R.string.tabedit_text_five));
            }
            if (draggableViewBean.getLimitDeleteNumber() <= 0) {
                draggableViewBean.setLimitDeleteNumber(3);
            }
        }
    }

    /**
     * True only when both the added and other grids exist and one of them is being touched; onBack
     * uses it to ignore back presses during a touch.
     */
    private boolean isTouchingGrid() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50047, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (this.otherGridView != null) {
            HeXinDragGridView heXinDragGridView = this.exitedGridView;
            if (heXinDragGridView != null && (heXinDragGridView.isTouching() || this.otherGridView.isTouching())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks the dismissal request and calls dismiss only while the editor is showing; the returned
     * flag is read after dismiss has run, so it reflects whatever dismiss did to
     * editViewIsShowing.
     */
    private boolean dismissEditView() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50045, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (this.editViewIsShowing) {
            this.dismissRequested = true;
            dismiss();
        }
        return this.editViewIsShowing;
    }

    /**
     * Close sequence: listener.close runs at once and the title starts its 400 ms fade,
     * animationFinished turns true after 200 ms, and after 400 ms hideRunnable reports the
     * selected item; fade and report both take 400 ms, so the report lands as the layout is
     * hidden.
     */
    @Override
    public void dismissAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50048, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.handler.postDelayed(this.hideRunnable, 400L);
        this.handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                DraggableEditView.this.animationFinished = true;
            }
        }, 200L);
        // 回调通知已经关闭展示了
        if (listener != null) listener.close();

        if (this.titleLayout != null) {
            this.titleLayout.startAnimation(this.hideAnimation);
        }
    }

    /**
     * Ends the added grid's drag state through its onDestory; the other grids are not touched
     * here.
     */
    @Override
    public void multiActivityActionUp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50041, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HeXinDragGridView heXinDragGridView = this.exitedGridView;
        if (heXinDragGridView != null) {
            heXinDragGridView.onDestory();
        }
    }

    /**
     * 必须在调用 show 方法前调用这个方法
     */
    @Override
    public void initPopWindowLayout(Activity activity, int resId) {
        // Everything from here to the else branch runs once per view instance; the title lookups
        // read dataBean, so show must have stored a bean before the first call.
        if (PatchProxy.proxy(new Object[]{activity, new Integer(resId)}, this, changeQuickRedirect, false, 50044, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 这里完成布局的初始化
        super.initPopWindowLayout(activity, resId);
        if (this.exitedAdapter == null && this.otherAdapter == null) {
            this.titleLayout = this.mLayout.findViewById(com.fennevex.R.id.title_layout);
            this.editButton = (TextView) this.mLayout.findViewById(R.id.tabedit_edit);
            // "添加"按钮
            this.addButton = this.mLayout.findViewById(R.id.add_bt);
            this.contentLayout = this.mLayout.findViewById(com.fennevex.R.id.content_layout);
            this.editButton.setOnClickListener(this);
            this.addButton.setOnClickListener(this);

            // 已添加列表，既可以被拖拽移动，又可以点击删除
            this.exitedAdapter = new GridAdapter(activity, 1, 1);
            this.exitedGridView = (HeXinDragGridView) this.mLayout.findViewById(R.id.gridview_exited);

            // 其他列表，点击可添加到已添加列表
            this.otherAdapter = new GridAdapter(activity, 2, 2);
            this.otherGridView = (HeXinDragGridView) this.mLayout.findViewById(R.id.gridview_other);

            this.thirdAdapter = new GridAdapter(activity, 3, 3);
            this.thirdGridView = (HeXinDragGridView) this.mLayout.findViewById(R.id.gridview_third);
            ((TextView) this.mLayout.findViewById(R.id.tv_other_title)).setText(this.dataBean.getOtherTitle());
            ((TextView) this.mLayout.findViewById(R.id.tv_third_title)).setText(this.dataBean.getThirdTitle());

            // The third grid and its container are made visible only when the bean supports a
            // third list; otherwise they keep the visibility set by the layout.
            if (this.dataBean.getSupportThird()) {
                this.thirdGridView.setVisibility(View.GONE);
                View ll_third = this.mLayout.findViewById(R.id.ll_third);
                if (this.thirdGridView != null) {
                    this.thirdGridView.setVisibility(View.VISIBLE);
                }
                if (ll_third != null) {
                    ll_third.setVisibility(View.VISIBLE);
                }
            }

            this.exitedGridView.setAdapter(this.exitedAdapter);
            this.otherGridView.setAdapter(this.otherAdapter);
            // The other and third grids get setmCommonFlag(true), while the added grid is the one
            // set up for drag sorting below.
            this.otherGridView.setmCommonFlag(true);
            this.thirdGridView.setAdapter(this.thirdAdapter);
            this.thirdGridView.setmCommonFlag(true);

            // 以下为拖动排序功能
            this.exitedGridView.setmDirection(1);
            // 长按响应时间
            this.exitedGridView.setDragResponseMS(100L);
            this.exitedGridView.setMarketDragEditMode(true);
            // 排序监听
            this.exitedGridView.setOnChangeListener(new HeXinDragGridView.OnChanageListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Returns true only when toIndex is inside the added list and holds a bean whose
                // getFix() is true; missing data or an out-of-range index returns false.
                @Override
                public boolean cancelSwap(int toIndex) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(toIndex)}, this, changeQuickRedirect, false, 50053, new Class[]{Integer.TYPE}, Boolean.TYPE);
                    if (patchProxyResult.isSupported) {
                        return ((Boolean) patchProxyResult.result).booleanValue();
                    }
                    List<DraggableItemViewBean> addedItems;
                    if (DraggableEditView.this.dataBean == null || (addedItems = DraggableEditView.this.dataBean.getAddedItems()) == null || toIndex < 0 || toIndex >= addedItems.size()) {
                        return false;
                    }
                    DraggableItemViewBean draggableItemViewBean = addedItems.get(toIndex);
                    return draggableItemViewBean != null && draggableItemViewBean.getFix();
                }

                @Override
                public void onSelfChange(int from, int to) {
                    if (PatchProxy.proxy(new Object[]{new Integer(from), new Integer(to)}, this, changeQuickRedirect, false, 50054, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    List<DraggableItemViewBean> addedItems = DraggableEditView.this.dataBean.getAddedItems();
                    // The move is dropped when the selection or from is outside the added list; to
                    // is not checked here.
                    if (DraggableEditView.this.currentPosition < 0 || DraggableEditView.this.currentPosition >= addedItems.size() || from < 0 || from >= addedItems.size()) {
                        return;
                    }
                    if (listener != null) {
                        listener.onDragStart(DraggableEditView.this);
                    }
                    DraggableItemViewBean currentBean = addedItems.get(DraggableEditView.this.currentPosition);
                    DraggableItemViewBean movedBean = addedItems.get(from);
                    Log.info("draggable", "onSelfChange from=" + from + ",to=" + to);
                    if (from < to) {
                        while (from < to) {
                            int next = from + 1;
                            Collections.swap(addedItems, from, next);
                            from = next;
                        }
                    } else if (from > to) {
                        while (from > to) {
                            Collections.swap(addedItems, from, from - 1);
                            from--;
                        }
                    }
                    // The swaps have already carried movedBean to index to, so this set leaves the
                    // list as it is.
                    addedItems.set(to, movedBean);
                    DraggableEditView.this.currentPosition = addedItems.indexOf(currentBean);
                    if (DraggableEditView.this.currentPosition < 0) {
                        DraggableEditView.this.currentPosition = 0;
                    }
                    DraggableEditView.this.exitedAdapter.notifyDataSetChanged();
                    // After a reorder inside the added grid, any pending drop target in the other
                    // grid is cleared so onStopDrag will not remove an item.
                    DraggableEditView.this.otherGridView.setmOtherDragPosition(-1);
                }

                @Override
                public void onOtherChange(int to, int otherFrom) {
                }
            });
            // 拖动到其他列表的监听
            this.exitedGridView.setDragOtherListener(new HeXinDragGridView.OnDragOtherListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onOtherDrag(int moveX, int moveY, int dragPosition) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(moveX), new Integer(moveY), new Integer(dragPosition)}, this, changeQuickRedirect, false, 50055, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        Log.info("draggable", "onOtherDrag dragPosition=" + dragPosition);
                        if (dragPosition < 0 || dragPosition >= DraggableEditView.this.exitedGridView.getChildCount()) {
                            DraggableEditView.this.otherGridView.setmOtherDragPosition(-1);
                            return;
                        }
                        View childAt = DraggableEditView.this.exitedGridView.getChildAt(dragPosition);
                        DraggableEditView.this.otherGridView.initOffsetGridView();
                        // 通知另一个GridView处理拖入的item
                        DraggableEditView.this.otherGridView.onFromOtherItem(moveX, moveY, dragPosition, childAt);
                    }
                }

                @Override
                public void onStopDrag() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50056, new Class[0], Void.TYPE).isSupported) {
                        Log.info("draggable", "onStopDrag");
                        if (DraggableEditView.this.currentPosition < 0) {
                            return;
                        }
                        List<DraggableItemViewBean> addedItems = DraggableEditView.this.dataBean.getAddedItems();
                        DraggableItemViewBean currentBean = addedItems.get(DraggableEditView.this.currentPosition);
                        int otherDragPosition = DraggableEditView.this.otherGridView.getmOtherDragPosition();
                        Log.info("draggable", "onStopDrag otherDragPosition+" + otherDragPosition);
                        if (otherDragPosition == -1 || otherDragPosition >= addedItems.size() || addedItems.size() <= DraggableEditView.this.dataBean.getLimitDeleteNumber()) {
                            return;
                        }
                        DraggableItemViewBean droppedBean = addedItems.get(otherDragPosition);
                        if (droppedBean.getDeleteable()) {
                            if (DraggableEditView.this.dataBean.getSupportThird() && DraggableEditView.this.dataBean.isThirdTabItem(droppedBean)) {
                                DraggableEditView.this.dataBean.getThirdItems().add(0, droppedBean);
                            } else {
                                DraggableEditView.this.dataBean.getOtherItems().add(0, droppedBean);
                            }
                            addedItems.remove(droppedBean);
                        }
                        DraggableEditView.this.currentPosition = addedItems.indexOf(currentBean);
                        if (DraggableEditView.this.currentPosition < 0) {
                            DraggableEditView.this.currentPosition = 0;
                        }
                        // Edit mode stays on only while items can still be deleted: with a limit
                        // of 3, dropping one of five leaves four and keeps "完成", while dropping
                        // one of four leaves three and switches back to "编辑".
                        if (addedItems.size() > DraggableEditView.this.dataBean.getLimitDeleteNumber()) {
                            DraggableEditView.this.exitedAdapter.editMode = true;
                            DraggableEditView.this.editButton.setText("完成");
                        } else {
                            DraggableEditView.this.exitedAdapter.editMode = false;
                            DraggableEditView.this.editButton.setText("编辑");
                        }
                        DraggableEditView.this.exitedAdapter.notifyDataSetChanged();
                        DraggableEditView.this.otherAdapter.notifyDataSetChanged();
                        DraggableEditView.this.thirdAdapter.notifyDataSetChanged();
                        // 重置
                        DraggableEditView.this.otherGridView.resetDragPosition();
                    }
                }
            });
            this.exitedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 50057, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (!DraggableEditView.this.exitedAdapter.editMode) {
                        DraggableEditView.this.currentPosition = position;
                        DraggableEditView.this.dismiss();
                    }
                }
            });
            this.exitedGridView.setOnLongClickListener(new HeXinDragGridView.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Records the press for getView unless the item's getFix() is true, clears both
                // drop targets, shows the pressed row's delete icon right away, and turns on edit
                // mode whenever a bean is loaded; the refresh at the end reaches getView, which
                // calls notifyFinished.
                @Override
                public void onLongClick(int position, View view) {
                    if (PatchProxy.proxy(new Object[]{new Integer(position), view}, this, changeQuickRedirect, false, 50058, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    DraggableEditView.this.longPressPosition = position;
                    List<DraggableItemViewBean> list = null;
                    if (DraggableEditView.this.dataBean != null) {
                        list = DraggableEditView.this.dataBean.getAddedItems();
                    }
                    if (list != null && position >= 0 && position < list.size()) {
                        DraggableItemViewBean draggableItemViewBean = list.get(position);
                        if (draggableItemViewBean != null && draggableItemViewBean.getFix()) {
                            DraggableEditView.this.longPressPosition = -1;
                        }
                    }
                    if (DraggableEditView.this.otherGridView != null) {
                        DraggableEditView.this.otherGridView.setmOtherDragPosition(-1);
                    }
                    if (DraggableEditView.this.thirdGridView != null) {
                        DraggableEditView.this.thirdGridView.setmOtherDragPosition(-1);
                    }
                    ImageView imageView = (ImageView) view.findViewById(R.id.gridview_item_delete);
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                    if (DraggableEditView.this.dataBean != null) {
                        DraggableEditView.this.exitedAdapter.editMode = true;
                        DraggableEditView.this.editButton.setText("完成");
                    } else {
                        DraggableEditView.this.exitedAdapter.editMode = false;
                        DraggableEditView.this.editButton.setText("编辑");
                    }
                    DraggableEditView.this.exitedAdapter.notifyDataSetChanged();
                }
            });
            this.otherGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 50059, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    DraggableItemViewBean draggableItemViewBean = DraggableEditView.this.dataBean.getOtherItems().get(position);
                    if (draggableItemViewBean == null) {
                        return;
                    }
                    Object payload = draggableItemViewBean.getPayload();
                    if ((payload instanceof Page) && MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentPage() != null && MiddlewareProxy.getUiManager().getCurrentPage().getPageNode() != null) {
                        MiddlewareProxy.sendCbasJumpWithStock(MiddlewareProxy.getUiManager().getCurrentPage().getPageNode().getCbasId() + "." + ((Page) payload).getCBASId(), -1, null, false);
                    }
                    DraggableEditView.this.dataBean.getAddedItems().add(draggableItemViewBean);
                    // The removal is by object, so it takes out the first equal bean from the
                    // other list.
                    DraggableEditView.this.dataBean.getOtherItems().remove(draggableItemViewBean);
                    // Checks the size of the other list after the removal; only when that list is
                    // still longer than the delete limit is setmCommonFlag(false) called on the
                    // added grid.
                    if (DraggableEditView.this.dataBean.getOtherItems().size() > DraggableEditView.this.dataBean.getLimitDeleteNumber()) {
                        DraggableEditView.this.exitedGridView.setmCommonFlag(false);
                    }
                    DraggableEditView.this.exitedAdapter.notifyDataSetChanged();
                    DraggableEditView.this.otherAdapter.notifyDataSetChanged();
                }
            });
            this.thirdGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 50060, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    DraggableItemViewBean draggableItemViewBean = DraggableEditView.this.dataBean.getThirdItems().get(position);
                    if (draggableItemViewBean == null) {
                        return;
                    }
                    Object payload = draggableItemViewBean.getPayload();
                    if ((payload instanceof Page) && MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentPage() != null && MiddlewareProxy.getUiManager().getCurrentPage().getPageNode() != null) {
                        MiddlewareProxy.sendCbasJumpWithStock(MiddlewareProxy.getUiManager().getCurrentPage().getPageNode().getCbasId() + "." + ((Page) payload).getCBASId(), -1, null, false);
                    }
                    DraggableEditView.this.dataBean.getAddedItems().add(draggableItemViewBean);
                    DraggableEditView.this.dataBean.getThirdItems().remove(draggableItemViewBean);
                    if (DraggableEditView.this.dataBean.getThirdItems().size() > DraggableEditView.this.dataBean.getLimitDeleteNumber()) {
                        DraggableEditView.this.exitedGridView.setmCommonFlag(false);
                    }
                    DraggableEditView.this.exitedAdapter.notifyDataSetChanged();
                    DraggableEditView.this.thirdAdapter.notifyDataSetChanged();
                }
            });
        } else {
            // On later calls the views already exist, so the adapters are only refreshed from the
            // current dataBean lists.
            GridAdapter gridAdapter = this.exitedAdapter;
            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
            }
            this.otherAdapter.notifyDataSetChanged();
            this.thirdAdapter.notifyDataSetChanged();
        }
        // Each call leaves the edit button showing "编辑", matching the editMode reset that show
        // does after this method returns.
        TextView textView = this.editButton;
        if (textView != null) {
            textView.setText("编辑");
        }
        // Both fades are rebuilt on every call; setFillAfter keeps the title at its final alpha
        // after each one ends, fully opaque after the 300 ms fade-in and transparent after the 400
        // ms fade-out.
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        this.showAnimation = fadeIn;
        fadeIn.setFillAfter(true);
        this.showAnimation.setDuration(300L);
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        this.hideAnimation = fadeOut;
        fadeOut.setFillAfter(true);
        this.hideAnimation.setDuration(400L);
        this.hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                // Cleared as the fade-out starts; dismissAction's 200 ms runnable sets it back to
                // true partway through the 400 ms fade.
                DraggableEditView.this.animationFinished = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 50061, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Hides the whole popup only once the title fade-out has finished.
                DraggableEditView.this.mLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reports the bean at currentPosition and that index to the bean's action listener as a drop;
     * it expects currentPosition to index the added list, which the moves above keep by falling
     * back to 0.
     */
    public void invokeCloseCallback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50049, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.dataBean != null && this.dataBean.getActionListener() != null) {
            DraggableItemViewBean draggableItemViewBean = this.dataBean.getAddedItems().get(this.currentPosition);
            this.dataBean.getActionListener().onDraggableItemDrop(this, this.dataBean, draggableItemViewBean, this.currentPosition);
        }
    }

    /**
     * Posted 400 ms after dismissAction starts, so the selection is reported only after the close
     * has begun.
     */
    private Runnable hideRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50062, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            DraggableEditView.this.invokeCloseCallback();
        }
    };

    @Override
    public boolean onBack(boolean isTouchingJudge) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(isTouchingJudge ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 50046, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (isTouchingJudge) {
            if (isTouchingGrid()) {
                return true;
            }
            return dismissEditView();
        }
        return dismissEditView();
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 50050, new Class[]{View.class}, Void.TYPE).isSupported) {
            HeXinDragGridView heXinDragGridView = this.exitedGridView;
            if (heXinDragGridView == null || !heXinDragGridView.getMIsDragging()) {
                int id = view.getId();
                if (id == R.id.add_bt) {
                    ICanClickListener canClickListener = this.canClickListener;
                    if (canClickListener == null || canClickListener.canClick()) {
                        dismissEditView();
                        return;
                    }
                    return;
                } else if (id == R.id.gridview_item_delete) {
                    List<DraggableItemViewBean> addedItems = this.dataBean.getAddedItems();
                    if (addedItems.size() > this.dataBean.getLimitDeleteNumber()) {
                        int intValue = ((Integer) view.getTag()).intValue();
                        if (intValue < 0 || intValue >= addedItems.size()) {
                            return;
                        }
                        // For example, with limit 3, added [A,B,C,D] and C selected at 2, deleting
                        // B gives the other list B at its front, the added list [A,C,D] and
                        // currentPosition 1; deleting the selected bean itself sends
                        // currentPosition to 0.
                        DraggableItemViewBean currentBean = addedItems.get(this.currentPosition);
                        DraggableItemViewBean deletedBean = addedItems.get(intValue);
                        if (this.dataBean.getSupportThird() && this.dataBean.isThirdTabItem(deletedBean)) {
                            this.dataBean.getThirdItems().add(0, deletedBean);
                        } else {
                            this.dataBean.getOtherItems().add(0, deletedBean);
                        }
                        this.dataBean.getAddedItems().remove(deletedBean);
                        int indexOf = addedItems.indexOf(currentBean);
                        this.currentPosition = indexOf;
                        if (indexOf < 0) {
                            this.currentPosition = 0;
                        }
                        this.exitedAdapter.notifyDataSetChanged();
                        this.otherAdapter.notifyDataSetChanged();
                        this.thirdAdapter.notifyDataSetChanged();
                        return;
                    }
                    this.exitedAdapter.editMode = false;
                    this.exitedAdapter.notifyDataSetChanged();
                    return;
                } else if (id == R.id.tabedit_edit) {
                    // Toggles edit mode; leaving it reports the selected added bean to the action
                    // listener's onDraggableItemMove, so a reorder is reported when "完成" is
                    // pressed, not at each swap.
                    TextView textView = (TextView) view;
                    GridAdapter gridAdapter = this.exitedAdapter;
                    if (gridAdapter != null) {
                        if (gridAdapter.editMode) {
                            this.exitedAdapter.editMode = false;
                            textView.setText("编辑");
                            if (this.dataBean.getActionListener() != null && this.currentPosition != -1) {
                                this.dataBean.getActionListener().onDraggableItemMove(this, this.dataBean, this.dataBean.getAddedItems().get(this.currentPosition), this.currentPosition);
                            }
                        } else {
                            this.exitedAdapter.editMode = true;
                            textView.setText("完成");
                        }
                        this.exitedAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                } else {
                    return;
                }
            }
            return;
        }
    }

    @Override
    public void onDestory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50052, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HeXinDragGridView exitedGrid = this.exitedGridView;
        if (exitedGrid != null) {
            exitedGrid.onDestory();
        }
        HeXinDragGridView otherGrid = this.otherGridView;
        if (otherGrid != null) {
            otherGrid.onDestory();
        }
    }

    /**
     * Order matters: the bean is checked, the listener stored and titles filled before dataBean is
     * set, then currentPosition comes from the bean's selection, and initPopWindowLayout must run
     * before showWindow. Edit mode and dismissRequested are reset on every show.
     */
    public void show(Activity activity, View view, DraggableViewBean draggableViewBean, IDraggableEVCloseBnListener listener, boolean init) {
        if (PatchProxy.proxy(new Object[]{activity, view, draggableViewBean, listener, new Byte(init ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 50040, new Class[]{Activity.class, View.class, DraggableViewBean.class, IDraggableEVCloseBnListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null || view == null || draggableViewBean == null || !checkDataRight2(draggableViewBean)) {
            Log.debugLocal(TAG, "activity == null\n                || dropView == null\n                || draggableViewBean == null\n                || checkDataRight(draggableViewBean) == false", true);
            return;
        }
        this.listener = listener;
        fillDefaultTitles(activity, draggableViewBean);
        this.dataBean = draggableViewBean;
        this.currentPosition = draggableViewBean.getSelectedPosition();
        if (this.currentPosition == -1) {
            return;
        }
        // 初始化布局view，须在showWindow()之前调用
        initPopWindowLayout(activity, R.layout.page_hangqing_popwindow);
        this.exitedAdapter.editMode = false;
        this.dismissRequested = false;
        // With init the window is shown once with true; otherwise parallel mode first shows it
        // with true, then the title is made opaque and faded in, and showWindow runs again with
        // false.
        if (init) {
            showWindow(view, init);
        } else {
            if (ParallelWindowManager.getInstance().isParallelMode()) {
                showWindow(view, true);
            }
            View title = this.titleLayout;
            if (title != null) {
                title.setAlpha(1.0f);
                this.titleLayout.startAnimation(this.showAnimation);
            }
            showWindow(view, init);
        }
    }
}
