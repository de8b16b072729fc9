/*
 * Plain holder for one table snapshot: row and column counts, header titles, column ids, a values
 * grid and a matching colors grid, plus totalSize and scrollPos, which place the loaded rows
 * within a larger table. Getters return the stored arrays themselves.
 */
package com.evtanix.android.component.model;

import java.util.ArrayList;

public class DragableTableModel
{
    public int ctrlId;
    public int rows;
    public int cols;
    public String[] tableHeads;

    public int totalSize;
    public int scrollPos;
    public int[] ids;
    public String[][] values;

    public ArrayList<Integer> rowKeys;
    public int[][] colors;

    public DragableTableModel(){
    }
    
    public int[][] getColors()
    {
        return colors;
    }

    public int getCols()
    {
        return cols;
    }

    public int getCtrlId()
    {
        return ctrlId;
    }
    
    public int[] getIds()
    {
        return ids;
    }
    public int getRows()
    {
        return rows;
    }

    public int getScrollPos()
    {
        return scrollPos;
    }

    public String[] getTableHeads()
    {
        return tableHeads;
    }

    public int getTotalSize()
    {
        return totalSize;
    }

    /**
     * Finds the column whose id matches by linear search and returns that cell. It returns "--"
     * when rows or cols is non-positive, the row is out of range, or no id matches. Example: with
     * ids [7,9], getValue(0, 9) yields values[0][1].
     */
    public String getValue(int row, int id)
    {
        String out = "--";
        if (rows <= 0 || cols <= 0 || row < 0 || row >= rows)
        {
            return out;
        }
        int col = -1;
        for (int i = 0; i < ids.length; i++)
        {
            if (ids[i] == id)
            {
                col = i;
                break;
            }
        }
        return col == -1 ? out : this.values[row][col];
    }

    public String[][] getValues()
    {
        return values;
    }

    public void setColors(int[][] colors)
    {
        this.colors = colors;
    }

    public void setCols(int cols)
    {
        this.cols = cols;
    }


    public void setCtrlId(int ctrlId)
    {
        this.ctrlId = ctrlId;
    }

    public void setIds(int[] ids)
    {
        this.ids = ids;
    }

    public void setRows(int rows)
    {
        this.rows = rows;
    }

    public void setScrollPos(int scrollPos)
    {
        this.scrollPos = scrollPos;
    }

    public void setTableHeads(String[] tableHeads)
    {
        this.tableHeads = tableHeads;
    }

    public void setTotalSize(int totalSize)
    {
        this.totalSize = totalSize;
    }

    public void setValues(String[][] values)
    {
        this.values = values;
    }

    public DragableTableModel(int ctrlId)
    {
        this.ctrlId = ctrlId;
    }
}
