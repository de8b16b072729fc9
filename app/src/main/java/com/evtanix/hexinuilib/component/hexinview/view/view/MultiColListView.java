/*
 * An HXListView that uses MultiColListAdapter; refresh only notifies the adapter. Changing the
 * column count installs a new adapter and moves the selection so the first visible row stays near
 * its place. The conversion uses the row index scaled by the old-to-new column ratio.
 */
package com.evtanix.hexinuilib.component.hexinview.view.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinView;
import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinViewDataListener;
import com.evtanix.hexinuilib.component.hexinview.view.adapter.MultiColListAdapter;
import com.evtanix.hexinuilib.component.listview.HXListView;

public class MultiColListView extends HXListView implements IHexinView {
    private IHexinViewDataListener dataListener;
    private MultiColListAdapter adapter;

    public MultiColListView(Context context) {
        super(context);
    }

    public MultiColListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MultiColListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onRefresh() {
        if (adapter != null) {
            // Makes the list query the adapter again for count and views.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setDataListener(IHexinViewDataListener dataListener) {
        this.dataListener = dataListener;
        adapter = new MultiColListAdapter(getContext(), dataListener);
        // The list shows nothing from this listener until setAdapter attaches the adapter.
        setAdapter(adapter);
    }

    public void setColNum(int colNum) {
        if (adapter != null) {
            int originColNum = adapter.getColNum();
            int firstVisiblePos = getFirstVisiblePosition();
            // A new adapter and a new setAdapter reset the list, so the position is taken
            // beforehand.
            adapter = new MultiColListAdapter(getContext(), dataListener);
            adapter.setColNum(colNum);
            setAdapter(adapter);
            // 按列数变化换算原首个可见行的位置
            setSelection(((int) (((float) firstVisiblePos) * (((float) originColNum) / ((float) colNum)))) + ((firstVisiblePos * originColNum) % colNum == 0 ? 0 : 1));
        }
    }
}
