/*
 * Feeds a list view from a DragableTableModel that may hold only a window of a larger table.
 * setData copies the incoming model into the adapter's own model and prepares a placeholder row.
 * getCount reports the full table size, and getView shifts each position by the scroll position to
 * find a loaded row, which it binds with opaque colors; positions outside that window get the
 * placeholder row.
 */
package com.evtanix.android.component.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.form.R;

import java.lang.reflect.Array;
import java.util.HashMap;

public class DragableListAdapter extends BaseAdapter
{

    /**
     * Adapter-owned copy filled by setData; the caller's table heads array is shared by reference,
     * while ids, values and colors are new arrays.
     */
    private DragableTableModel model = new DragableTableModel();

    private HashMap<String, String[]> stringArrayCache = new HashMap<String, String[]>();

    private HashMap<String, int[]> intArrayCache = new HashMap<String, int[]>();

    private String placeholderText = "载入中...";

    private String[] rowLabels;

    private int[] rowColors;

    public LayoutInflater inflater;

    public DragableListAdapter(LayoutInflater in)
    {
        inflater = in;
    }

    /**
     * Drops the source's last id, so the source needs at least one id and each row needs at least
     * ids.length values and colors. Example: ids [10,11,12,13] become [10,11,12], and each row
     * takes source columns 0, 1 and 3. cols is copied unchanged and may differ from the new id
     * count.
     */
    private void copyFrom(DragableTableModel model)
    {
        this.model.setCtrlId(model.getCtrlId());
        this.model.setRows(model.getRows());
        this.model.setCols(model.getCols());
        this.model.setTableHeads(model.getTableHeads());
        this.model.setTotalSize(model.getTotalSize());
        this.model.setScrollPos(model.getScrollPos());
        int[] tmpIds = new int[model.getIds().length - 1];
        for (int i = 0; i < tmpIds.length; i++)
        {
            tmpIds[i] = model.getIds()[i];
        }
        this.model.setIds(tmpIds);
        this.model.setValues((String[][]) Array.newInstance(String.class, model.getRows(),
                this.model.getIds().length));
        this.model.setColors((int[][]) Array.newInstance(int.class, model.getRows(), this.model.getIds().length));
        for (int i = 0; i < this.model.getRows(); i++)
        {
            for (int j = 0; j < this.model.getIds().length - 1; j++)
            {
                this.model.getValues()[i][j] = model.getValues()[i][j];
                this.model.getColors()[i][j] = model.getColors()[i][j];
            }
            // the source's last column fills the last slot, so its second-to-last column is skipped
            this.model.getValues()[i][this.model.getIds().length - 1] = model.getValues()[i][model.getIds().length - 1];
            this.model.getColors()[i][this.model.getIds().length - 1] = model.getColors()[i][model.getIds().length - 1];
        }
    }

    /**
     * Sets the alpha byte to 0xff and keeps the RGB bits, e.g. 0x00336699 becomes 0xff336699; a
     * new array is returned, so the model's colors stay unchanged.
     */
    private int[] toOpaqueColors(int[] colors)
    {
        int[] opaqueColors = new int[colors.length];
        for (int i = 0; i < colors.length; i++)
        {
            opaqueColors[i] = colors[i] | 0xff000000;
        }
        return opaqueColors;
    }

    /**
     * Every placeholder view receives the same shared arrays, with the first label reset to the
     * placeholder text each time; position is not used.
     */
    private void bindPlaceholderItem(DragableListViewItem currentView, int position)
    {
        if (rowLabels != null && rowLabels.length > 0)
        {
            rowLabels[0] = placeholderText;
        }
        currentView.setValues(rowLabels, rowColors);

    }

    private void bindDataItem(DragableListViewItem currentView, int position)
    {
        currentView.setValues(model.getValues()[position],
                toOpaqueColors(model.getColors()[position]));
    }

    /**
     * A null model is ignored and the earlier data stays in place.
     */
    public void setData(DragableTableModel model)
    {
        if (model != null)
        {
            copyFrom(model);
            rowLabels = new String[this.model.getCols()];
            rowColors = new int[this.model.getCols()];
            for (int i = 0; i < this.model.getCols(); i++)
            {
                if (i == 0)
                {
                    rowLabels[i] = placeholderText;
                    // -1 has every bit set, so placeholder colors are already opaque without going
                    // through toOpaqueColors.
                    rowColors[i] = -1;
                }
                else
                {
                    rowLabels[i] = "--";
                    rowColors[i] = -1;
                }
            }
        }
    }

    @Override
    public int getCount()
    {
        // Example: totalSize 500 with 20 loaded rows gives 500 items, so the list can scroll the
        // whole table; without a positive totalSize only the loaded rows count.
        return model.getTotalSize() <= 0 ? model.getRows() : model.getTotalSize();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        DragableListViewItem currentView = null;
        // Example: scrollPos 100 and 20 loaded rows map position 105 to row 5, while position 130
        // maps to 30 and gets the placeholder; a non-positive scrollPos maps positions directly.
        int tempPostion = model.getScrollPos() <= 0 ? position : position - model.getScrollPos();
        if (model instanceof DragableTableModel)
        {
            if (convertView == null)
            {
                currentView = (DragableListViewItem) inflater.inflate(R.layout.column_dragable_list_item, null);
                convertView = currentView;
            }
            else
            {
                currentView = (DragableListViewItem) convertView;
            }
            if (tempPostion >= 0 && tempPostion < model.getRows())
            {
                bindDataItem(currentView, tempPostion);
            }
            else
            {
                bindPlaceholderItem(currentView, position);
            }
        }
        return convertView;
    }
}
