package com.evtanix.ifind.istrategymodule.component.tradebyonekey;

import java.util.List;

/**
 * What a ScrollListView shows: its size, the title row and each cell.
 */
public interface ScrollListDataInterface {

    int getRowCount();

    int getColCount();

    /** One model a column, in column order. */
    List<AutoScrollListModel> getTitleModels();

    /** Fills the given model for the cell at row, col and returns it. */
    AutoScrollListModel getCellModel(int row, int col, AutoScrollListModel model);
}
