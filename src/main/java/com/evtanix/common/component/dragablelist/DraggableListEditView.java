/*
 * Lays out a titled editor panel with restore and close buttons around a drag-and-drop list, and
 * keeps the adapter's item beans in step with the list view's checked positions. onFinishInflate
 * finds the child views and creates the handler, so it must run before initView. initView binds an
 * edit bean, takes or builds the adapter and schedules a first sync of checked flags from the
 * beans. Drops and removes reorder or shrink the bean list and the checked array together. Restore
 * swaps in fresh clones of the defaults, and close writes the flags back into the beans and
 * reports the list.
 */
package com.evtanix.common.component.dragablelist;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.researchReport.ResearchReportDragListView;
import com.evtanix.android.component.researchReport.ResearchReportItemView;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 拖拽编辑列表view
 *
 */
public class DraggableListEditView extends RelativeLayout implements ResearchReportDragListView.DropListener,
        ResearchReportDragListView.DragListener, ResearchReportDragListView.RemoveListener,
        ResearchReportItemView.CheckListener, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DraggableListEditListAdapter adapter;
    private Button closeButton;
    private View container;
    private final int layoutType = 1;
    private IDraggableListEditViewActionListener actionListener;
    /**
     * A copy of the bean's defaults, taken in initView. Restore clones it again each time, so
     * edits to the rows leave this copy unchanged.
     */
    private List<DraggableListItemBean> items;
    private DraggableListEditBean editBean;
    /**
     * Created in onFinishInflate. initView posts its delayed sync message through this handler.
     */
    private DraggableHandler handler;
    private ResearchReportDragListView dragListView;
    private Button restoreButton;
    private TextView titleView;


    /**
     * Handles the delayed sync from initView. Only a message whose what is 1 runs refreshCheck;
     * other messages get just the base handling.
     */
    public class DraggableHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        DraggableHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 50078, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            if (msg.what == 1) {
                refreshCheck();
            }
        }
    }

    public DraggableListEditView(Context context) {
        super(context);
    }

    public DraggableListEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggableListEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void changeOkButton(boolean checked) {
    }

    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50077, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Writes the list view's checked flags back into the adapter's beans before reporting
        // them. The loop covers the smaller of the bean count and the number of entries in the
        // checked array, and a missing position counts as checked. For example, with five beans
        // and three entries, only positions 0 to 2 are updated.
        if (!(this.adapter == null || this.adapter.getItems() == null)) {
            List<DraggableListItemBean> list = this.adapter.getItems();
            SparseBooleanArray spa = this.dragListView.getCheckedItemPositions();
            int len = list.size() < spa.size() ? list.size() : spa.size();
            for (int i = 0; i < len; i++) {
                ((DraggableListItemBean) list.get(i)).setChecked(spa.get(i, true));
            }
        }
        // The listener gets the adapter's own list, with any reordering and removals applied.
        if (this.actionListener != null && this.adapter != null) {
            this.actionListener.onItemsSubmitted(this, this.adapter.getItems());
        }
    }

    @Override
    public void drag(int startPosition, int endPosition) {
    }

    @Override
    public void drop(int startPosition, int endPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(startPosition), new Integer(endPosition)}, this, changeQuickRedirect, false, 50074, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!(this.adapter == null || this.adapter.getItems() == null)) {
            int i;
            List<DraggableListItemBean> list = this.adapter.getItems();
            SparseBooleanArray spa = this.dragListView.getCheckedItemPositions();
            int count = list != null ? list.size() : 0;
            if (spa.size() > 0) {
                // 选中状态随条目一起移动
                List<Boolean> checkedRecord = new ArrayList(count);
                for (i = 0; i < count; i++) {
                    checkedRecord.add(i, Boolean.valueOf(spa.get(i)));
                }
                // Applies the same remove-then-insert as the item move below. With four entries,
                // start 0 and end 2, the flags a,b,c,d become b,c,a,d.
                checkedRecord.add(endPosition, (Boolean) checkedRecord.remove(startPosition));
                for (i = 0; i < count; i++) {
                    spa.put(i, ((Boolean) checkedRecord.get(i)).booleanValue());
                }
            }
            if (list != null) {
                // With items A,B,C,D, start 0 and end 2 give B,C,A,D, which matches the flag order
                // above.
                list.add(endPosition, list.remove(startPosition));
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    public void initView(DraggableListEditBean draggableListEditBean) {
        if (!PatchProxy.proxy(new Object[]{draggableListEditBean}, this, changeQuickRedirect, false, 50072, new Class[]{DraggableListEditBean.class}, Void.TYPE).isSupported && draggableListEditBean != null) {
            this.editBean = draggableListEditBean;
            // Keeps cloned defaults for the restore button. The editable rows come from the bean's
            // adapter or its draggable list instead.
            this.items = draggableListEditBean.copyDefaultItems();
            String title = draggableListEditBean.getTitle();
            TextView view = this.titleView;
            // A null title or null restore text falls back to this view's string resources.
            if (title == null) {
                title = getResources().getString(R.string.draggable_list_edit_view_left_title);
            }
            view.setText(title);
            String restore = draggableListEditBean.getRestoreText();
            view = this.restoreButton;
            if (restore == null) {
                restore = getResources().getString(R.string.draggable_list_edit_view_btn_restore);
            }
            view.setText(restore);
            if (draggableListEditBean.getAdapter() != null) {
                this.adapter = draggableListEditBean.getAdapter();
            } else {
                this.adapter = new DraggableListEditListAdapter(draggableListEditBean.getDraggableItems(), LayoutInflater.from(getContext()));
            }
            this.adapter.setCheckListener(this);
            this.dragListView.setAdapter(this.adapter);
            this.dragListView.setDropListener(this);
            this.dragListView.setDragListener(this);
            this.dragListView.setRemoveListener(this);
            this.dragListView.setItemsCanFocus(false);
            // Mode 2 is ListView's multiple-choice mode, in which getCheckedItemPositions holds
            // one flag per row.
            this.dragListView.setChoiceMode(2);
            this.dragListView.setAdapter(this.adapter);
            // The checked array is filled from the beans 200 ms later through the handler, not
            // during this call.
            Message localMessage = this.handler.obtainMessage(1);
            this.handler.sendMessageDelayed(localMessage, 200);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 50076, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == com.fennevex.R.id.btn_close) {
            close();
        } else if (id == R.id.btn_restore) {
            // Gives the adapter new clones of the defaults kept in initView, sets the adapter on
            // the list again and copies each clone's checked flag into the checked array. If
            // initView never ran, items is null, so the list shows no rows.
            List<DraggableListItemBean> defaultList = DraggableListEditBean.cloneList(this.items);
            if (this.adapter == null) {
                this.adapter = new DraggableListEditListAdapter(defaultList, LayoutInflater.from(getContext()));
            } else {
                this.adapter.setItems(defaultList);
            }
            if (this.dragListView != null) {
                this.dragListView.setAdapter(this.adapter);
            }
            refreshCheck();
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50071, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Each of these lookups must find its view. The buttons get listeners here, and the
        // handler has to exist before initView posts to it.
        this.container = findViewById(com.fennevex.R.id.container);
        this.titleView = (TextView) findViewById(com.fennevex.R.id.tv_title);
        this.closeButton = (Button) findViewById(com.fennevex.R.id.btn_close);
        this.restoreButton = (Button) findViewById(R.id.btn_restore);
        this.dragListView = (ResearchReportDragListView) findViewById(R.id.draggable_listview);
        this.restoreButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        // Uses Handler's no-argument constructor, so it binds to the Looper of the thread running
        // onFinishInflate.
        this.handler = new DraggableHandler();
    }

    public void refreshCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50073, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Copies each bean's checked flag into the list view's checked array at the same position,
        // then redraws. Keys beyond the list's length keep their old values.
        if (this.adapter != null && this.adapter.getItems() != null) {
            List<DraggableListItemBean> list = this.adapter.getItems();
            if (list != null) {
                SparseBooleanArray checkedItems = this.dragListView.getCheckedItemPositions();
                for (int i = 0; i < list.size(); i++) {
                    checkedItems.put(i, list.get(i).isChecked());
                }
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void remove(int which) {
        if (PatchProxy.proxy(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, 50075, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!(this.adapter == null || this.adapter.getItems() == null)) {
            // The ListView's checked array is shifted along with the items, so the flags of later
            // rows move up one position with their rows.
            List<DraggableListItemBean> list = this.adapter.getItems();
            SparseBooleanArray spa = this.dragListView.getCheckedItemPositions();
            if (spa != null && spa.size() > 0) {
                // For example, with four rows and which equal to 1, positions 1 and 2 take the
                // flags from 2 and 3, and key 3 is deleted. A missing key reads as checked while
                // the flags are shifted.
                int count = list.size();
                for (int i = which; i < count - 1; i++) {
                    spa.put(i, spa.get(i + 1, true));
                }
                spa.delete(count - 1);
            }
            // The bean is removed only after the flags shift, so count above still includes it.
            list.remove(which);
            this.adapter.notifyDataSetChanged();
        }
    }

    public void setDraggableListEditViewActionListener(IDraggableListEditViewActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
