/*
 * Shows a stock table whose long press opens a context menu. The menu's ids and titles come from
 * layout resources, and items that do not fit the pressed row are removed. A chosen item then
 * either adds or deletes the row in the self-stock list or opens another frame. onTouchEvent keeps
 * touchIdle up to date, and onItemLongClick uses it to decide whether a long press may open the
 * menu; an accepted press is recorded in selectedPosition. onCreateContextMenu adds the configured
 * items, and finishCreateContextMenu prunes them using the row's code read from the adapter's
 * table model. Most methods skip their own body when PatchProxy reports the call as supported,
 * returning the patch result where a value is expected.
 */
package com.evtanix.android.component.hangqingcenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.view.HXToast;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.app.event.action.EQGotoChargeFrameAction;
import com.evtanix.hexinuilib.component.table.ColumnDragableListView;
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQTechStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.business.BusinessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HangQingHSMoreDragableListview extends ColumnDragableListView implements AdapterView.OnItemLongClickListener {
    /**
     * Static hook passed to each PatchProxy.proxy call made by this class's own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Becomes false once a touch MOVE is seen in the current gesture, and up or cancel sets it
     * back to true. While it is false, onItemLongClick consumes the long press, so dragging the
     * table does not open the menu.
     */
    private boolean touchIdle = true;
    /**
     * Menu titles, paired by index with menuIds. Each stays null unless the layout supplies its
     * array resource, and the menu is built only when both arrays have equal lengths.
     */
    private String[] menuTitles;
    private int[] menuIds;
    /**
     * Adapter position of the last accepted long press. finishCreateContextMenu uses it to pick
     * the header row, while performMenuItemClick uses the menu info's position instead.
     */
    protected int selectedPosition;
    /**
     * 菜单项选中
     */
    private final MenuItem.OnMenuItemClickListener menuItemClickListener = new MenuItem.OnMenuItemClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Forwards every chosen item to the outer performMenuItemClick and returns true so the
        // menu treats the click as handled, unless a patch supplies the result.
        @Override
        public final boolean onMenuItemClick(MenuItem item) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 24801, new Class[]{MenuItem.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            HangQingHSMoreDragableListview.this.performMenuItemClick(item);
            return true;
        }
    };

    public HangQingHSMoreDragableListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    /**
     * Reads two optional array resource ids from the SimpleTable styleable: index 2 holds titles
     * and index 1 holds ids. A value of -1 marks an absent attribute and leaves the matching field
     * null. Nothing is read when context or attrs is null, and the TypedArray is recycled after
     * both reads.
     */
    private void initAttrs(Context context, AttributeSet attr) {
        if (PatchProxy.proxy(new Object[]{context, attr}, this, changeQuickRedirect, false, 24792, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null && attr != null) {
            TypedArray a = context.obtainStyledAttributes(attr, R.styleable.SimpleTable);
            int id = a.getResourceId(2, -1);
            if (id != -1) {
                menuTitles = getResources().getStringArray(id);
            }
            int id2 = a.getResourceId(1, -1);
            if (id2 != -1) {
                menuIds = getResources().getIntArray(id2);
            }
            a.recycle();
        }
    }

    @Override
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24789, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            // Registers the view as its own long-click listener once inflation is done; the drag
            // gate in onItemLongClick depends on this registration.
            setOnItemLongClickListener(this);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes a long press that follows a drag, so no context menu opens and
        // selectedPosition keeps its older value.
        if (!this.touchIdle) {
            return true;
        }
        this.selectedPosition = position;
        // Returning false lets the list go on to open the context menu for this row.
        return false;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 24791, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // ACTION_UP (1) and ACTION_CANCEL (3) end the gesture and set touchIdle, while ACTION_MOVE
        // (2) clears it. DOWN and other actions leave it unchanged, so a flag cleared by a move
        // stays false until the gesture ends. The event then goes on to super.
        int action = ev.getAction();
        if (action != 1) {
            if (action == 2) {
                this.touchIdle = false;
            } else if (action == 3) {
                this.touchIdle = true;
            }
        } else {
            this.touchIdle = true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu) {
        if (!PatchProxy.proxy(new Object[]{menu}, this, changeQuickRedirect, false, 24790, new Class[]{ContextMenu.class}, Void.TYPE).isSupported) {
            int[] iArr = this.menuIds;
            // Items are added only when both arrays exist and have the same length. Otherwise the
            // menu stays empty, and neither pruning nor super runs.
            if (iArr != null && this.menuTitles != null && iArr.length == this.menuTitles.length) {
                int i = 0;
                while (true) {
                    String[] strArr = this.menuTitles;
                    if (i < strArr.length) {
                        // Each item gets group 0, order 0, its id from menuIds at the same index,
                        // and the shared click listener.
                        menu.add(0, iArr[i], 0, strArr[i]).setOnMenuItemClickListener(this.menuItemClickListener);
                        i++;
                    } else if (finishCreateContextMenu(menu)) {
                        super.onCreateContextMenu(menu);
                        return;
                    } else {
                        return;
                    }
                }
            }
        }
    }

    public boolean finishCreateContextMenu(ContextMenu menu) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{menu}, this, changeQuickRedirect, false, 24793, new Class[]{ContextMenu.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Both values come from the row saved by onItemLongClick. A null code returns false and
        // leaves the menu untouched. An empty code, which getStockCode returns when no model is
        // loaded, passes through to the checks below.
        String code = getStockCode(this.selectedPosition);
        String name = getStockName(this.selectedPosition);
        if (code == null) {
            return false;
        }
        menu.setHeaderTitle(name);
        boolean isSupportStock = BusinessUtils.isSupportedStock(code);
        // True when the code is already in the self-stock list for its market.
        boolean showDeleteSelf = MiddlewareProxy.isSelfStockByMarket(code, null);
        // Walks from the last item to the first so that removing one does not shift the indices
        // still to visit. Of 6000, which adds, and 6019, which deletes, only the one that fits is
        // kept. Items 6029 and 6030 are dropped for codes BusinessUtils does not support, and
        // other ids stay. Example: for items 6000, 6019 and 6029 with a listed, supported code,
        // only 6000 is removed.
        for (int i = menu.size() - 1; i >= 0; i--) {
            int id = menu.getItem(i).getItemId();
            boolean shouldRemove = false;
            if (id == 6000) {
                shouldRemove = showDeleteSelf;
            } else if (id == 6019) {
                shouldRemove = !showDeleteSelf;
            } else if (id == 6029 || id == 6030) {
                if (!isSupportStock) {
                    shouldRemove = true;
                }
            }
            if (shouldRemove) {
                menu.removeItem(menu.getItem(i).getItemId());
            }
        }
        return true;
    }

    public String getStockCode(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 24794, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Assumes the adapter is an AbsColumnDragableTable.SimpleListAdapter, so the cast fails
        // for any other adapter. With no model loaded it returns an empty string, not null.
        AndroidColumnDragableTableModel model = ((AbsColumnDragableTable.SimpleListAdapter) getAdapter()).getData();
        if (model == null) {
            return "";
        }
        // Adapter positions are shifted by the model's scrollPos to get the row in the loaded
        // data. For example position 25 with scrollPos 20 reads model row 5, column 4.
        return model.getText(index - model.scrollPos, 4);
    }

    public String getStockName(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 24795, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Same row shift and empty-string fallback as getStockCode, reading column 55.
        AndroidColumnDragableTableModel model = ((AbsColumnDragableTable.SimpleListAdapter) getAdapter()).getData();
        if (model == null) {
            return "";
        }
        return model.getText(index - model.scrollPos, 55);
    }

    /**
     * Same lookup as getStockCode with column 36018. performMenuItemClick stores the result in
     * mHexinCode of each stock info it builds.
     */
    public String getStockHexinCode(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 24796, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        AndroidColumnDragableTableModel model = ((AbsColumnDragableTable.SimpleListAdapter) getAdapter()).getData();
        if (model == null) {
            return "";
        }
        return model.getText(index - model.scrollPos, 36018);
    }

    /**
     * Same lookup with column 36103; of the stock infos built here, only the one passed to
     * deleteSelfcode receives this market id.
     */
    public String getMarketId(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 24797, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        AndroidColumnDragableTableModel model = ((AbsColumnDragableTable.SimpleListAdapter) getAdapter()).getData();
        if (model == null) {
            return "";
        }
        return model.getText(index - model.scrollPos, 36103);
    }

    public void performMenuItemClick(MenuItem item) {
        int position;
        if (!PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 24798, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
            // Only an AdapterContextMenuInfo yields a row. Any other menu info leaves code null,
            // and the method then does nothing, not even the UI manager call at its end.
            ContextMenu.ContextMenuInfo menuInfo = item.getMenuInfo();
            String code = null;
            if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
                position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
                code = getStockCode(position);
            } else {
                position = -1;
            }
            if (code != null) {
                String name = getStockName(position);
                String hexinCode = getStockHexinCode(position);
                String marketId = getMarketId(position);
                int id = item.getItemId();
                // Id 6000 adds the row to the self-stock list, and 6019 deletes it. Ids 6029 and
                // 6030 both open another frame, differing in login flag and second frame id. Any
                // other id goes straight to the UI manager call.
                if (id != 6000) {
                    if (id != 6019) {
                        if (id != 6029) {
                            if (id == 6030) {
                                RuntimeDataManager rdManager = MiddlewareProxy.getRuntimeDataManager();
                                // When there is no runtime data manager, or it is not the first
                                // run, the stock is stored as the transfer stock with login flag
                                // false and frame 2602 is opened. With no manager the frame still
                                // opens, but nothing is stored.
                                if (rdManager == null || !rdManager.isFirstRun()) {
                                    if (rdManager != null) {
                                        rdManager.setLoginFlag(false);
                                        EQBasicStockInfo stockInfo = new EQBasicStockInfo(name, code);
                                        stockInfo.mHexinCode = hexinCode;
                                        rdManager.setTransStock(stockInfo);
                                    }
                                    EQAction gotoChargeAction = new EQGotoFrameAction(1, 2602);
                                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), gotoChargeAction);
                                } else if (HexinUtils.isIcsOrLater()) {
                                    EQAction gotoChargeAction2 = new EQGotoFrameAction(0, 2604);
                                    EQBasicStockInfo stockInfo2 = new EQTechStockInfo(name, code);
                                    stockInfo2.mHexinCode = hexinCode;
                                    gotoChargeAction2.setParam(new EQGotoParam(21, stockInfo2));
                                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), gotoChargeAction2);
                                } else {
                                    EQAction gotoChargeAction3 = new EQGotoChargeFrameAction(1, 2607, (byte) 1, 0);
                                    EQBasicStockInfo stockInfo3 = new EQTechStockInfo(name, code);
                                    stockInfo3.mHexinCode = hexinCode;
                                    ((EQTechStockInfo) stockInfo3).setPageNavi(2607, 2604);
                                    gotoChargeAction3.setParam(new EQGotoParam(21, stockInfo3));
                                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), gotoChargeAction3);
                                }
                            }
                        } else {
                            // Mirrors the 6030 branch, but sets login flag true and uses 2682 as
                            // the second frame.
                            RuntimeDataManager rdManager2 = MiddlewareProxy.getRuntimeDataManager();
                            if (rdManager2 == null || !rdManager2.isFirstRun()) {
                                if (rdManager2 != null) {
                                    rdManager2.setLoginFlag(true);
                                    EQBasicStockInfo stockInfo4 = new EQBasicStockInfo(name, code);
                                    stockInfo4.mHexinCode = hexinCode;
                                    rdManager2.setTransStock(stockInfo4);
                                }
                                EQAction gotoChargeAction4 = new EQGotoFrameAction(1, 2602);
                                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), gotoChargeAction4);
                            } else if (HexinUtils.isIcsOrLater()) {
                                EQAction gotoChargeAction5 = new EQGotoFrameAction(0, 2682);
                                EQBasicStockInfo stockInfo5 = new EQTechStockInfo(name, code);
                                stockInfo5.mHexinCode = hexinCode;
                                gotoChargeAction5.setParam(new EQGotoParam(21, stockInfo5));
                                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), gotoChargeAction5);
                            } else {
                                EQAction gotoChargeAction6 = new EQGotoChargeFrameAction(1, 2607, (byte) 1, 0);
                                EQBasicStockInfo stockInfo6 = new EQTechStockInfo(name, code);
                                stockInfo6.mHexinCode = hexinCode;
                                ((EQTechStockInfo) stockInfo6).setPageNavi(2607, 2682);
                                gotoChargeAction6.setParam(new EQGotoParam(21, stockInfo6));
                                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), gotoChargeAction6);
                            }
                        }
                    } else {
                        // Deletion passes the market id as well, whereas addSelfcode passes null
                        // for it.
                        deleteSelfcode(new EQBasicStockInfo(name, code, hexinCode, marketId));
                    }
                } else {
                    addSelfcode(code, name, hexinCode);
                }
                // Runs for every item id once a code was found, after any branch above, passing
                // the current frame id.
                MiddlewareProxy.getUiManager().handleMenuItemClick(item.getItemId(), MiddlewareProxy.getCurrentFrameId());
            }
        }
    }

    public void addSelfcode(String code, String name, String hexinCode) {
        // Calls addSelfStockIfAbsent with list id 5303 and true. A false result shows a toast
        // built from the tip_add_selfstock_repeat string through showUnlessBusy.
        if (!PatchProxy.proxy(new Object[]{code, name, hexinCode}, this, changeQuickRedirect, false, 24800, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported && !MiddlewareProxy.addSelfStockIfAbsent(5303, new EQBasicStockInfo(name, code, hexinCode, null), true)) {
            HXToast.makeToast(getContext(), getContext().getResources().getString(com.fennevex.R.string.tip_add_selfstock_repeat), 2000, 0).showUnlessBusy();
        }
    }

    public void deleteSelfcode(@NonNull EQBasicStockInfo stockInfo) {
        // Same pattern as addSelfcode, using deleteSelfStock and the tip_del_selfstock_repeat
        // string. stockInfo is marked NonNull and must not be null.
        if (!PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 24799, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported && !MiddlewareProxy.deleteSelfStock(5303, stockInfo, true)) {
            HXToast.makeToast(getContext(), getContext().getResources().getString(com.fennevex.R.string.tip_del_selfstock_repeat), 2000, 0).showUnlessBusy();
        }
    }
}
