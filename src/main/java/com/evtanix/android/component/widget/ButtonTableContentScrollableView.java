/*
 * Extends a scrollable table row so that one column shows a clickable icon that adds the row's
 * stock to, or removes it from, the self-stock list kept by SelfStockManager. setItemTextData
 * takes the stock from the row data's extraData, and generateChildView builds the icon for the
 * chosen column. updateContentItemViewTextData refreshes the icon's image from the manager, and
 * other columns fall through to the superclass. A listener registered on attach and removed on
 * detach posts an icon refresh when a change names this row's stock code. The inSelfStock flag
 * cached by each refresh decides whether a click deletes or adds.
 */
package com.evtanix.android.component.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.solnedex.android.widget.TableContentScrollableView;
import com.solnedex.android.widget.data.TableItemTextData;
import com.evtanix.android.moneyshot.R;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.database.SelfStockChangeListener;
import com.evtanix.middleware.database.SelfStockManager;
import com.evtanix.retrofit.bean.StockBaseInfo;
import com.evtanix.retrofit.bean.stockpool.StockPoolData;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ButtonTableContentScrollableView extends TableContentScrollableView implements View.OnClickListener {
    private static final String TAG = "ButtonTableContentScrollableView";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last answer from SelfStockManager, cached by updateSelfStockIcon. onClick branches on it, so
     * a click acts on the state as of the last refresh rather than a fresh query.
     */
    private boolean inSelfStock;
    /**
     * Created in every constructor and registered with the manager only between onAttachedToWindow
     * and onDetachedFromWindow.
     */
    private SelfStockChangeListener selfStockListener;
    /**
     * Only the icon most recently built by generateChildView, so listener-driven refreshes update
     * this one view.
     */
    private ImageView selfStockIcon;
    /**
     * Null until setItemTextData receives a StockPoolData or StockBaseInfo. Until then the
     * listener, the refresh and the click all return early.
     */
    private StockBaseInfo stockInfo;

    /**
     * All three constructors build the same listener and differ only in the superclass constructor
     * they call.
     */
    public ButtonTableContentScrollableView(Context context) {
        super(context);
        this.inSelfStock = false;
        this.selfStockListener = new SelfStockChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.evtanix.middleware.database.SelfStockChangeListener
            public void syncSelfStockSuccess() {
            }

            @Override // com.evtanix.middleware.database.SelfStockChangeListener
            public void selfStockChange(boolean z, String str) {
                // The boolean argument is ignored. The event matters only when it names this row's
                // stock code, compared null-safely with TextUtils.equals.
                if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), str}, this, changeQuickRedirect, false, 38533, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported || ButtonTableContentScrollableView.this.stockInfo == null || !TextUtils.equals(str, ButtonTableContentScrollableView.this.stockInfo.getStockCode())) {
                    return;
                }
                // post queues the refresh on the view's UI thread, so the icon is touched there
                // whichever thread delivered the change.
                ButtonTableContentScrollableView.this.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // java.lang.Runnable
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38534, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        ButtonTableContentScrollableView.this.updateSelfStockIcon(ButtonTableContentScrollableView.this.selfStockIcon);
                    }
                });
            }
        };
    }

    public ButtonTableContentScrollableView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        this.inSelfStock = false;
        this.selfStockListener = new SelfStockChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.evtanix.middleware.database.SelfStockChangeListener
            public void syncSelfStockSuccess() {
            }

            @Override // com.evtanix.middleware.database.SelfStockChangeListener
            public void selfStockChange(boolean z, String str) {
                // Same stock-code filter and posted refresh as the first constructor's listener.
                if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), str}, this, changeQuickRedirect, false, 38533, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported || ButtonTableContentScrollableView.this.stockInfo == null || !TextUtils.equals(str, ButtonTableContentScrollableView.this.stockInfo.getStockCode())) {
                    return;
                }
                ButtonTableContentScrollableView.this.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // java.lang.Runnable
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38534, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        ButtonTableContentScrollableView.this.updateSelfStockIcon(ButtonTableContentScrollableView.this.selfStockIcon);
                    }
                });
            }
        };
    }

    public ButtonTableContentScrollableView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.inSelfStock = false;
        this.selfStockListener = new SelfStockChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.evtanix.middleware.database.SelfStockChangeListener
            public void syncSelfStockSuccess() {
            }

            @Override // com.evtanix.middleware.database.SelfStockChangeListener
            public void selfStockChange(boolean z, String str) {
                // Same stock-code filter and posted refresh as the first constructor's listener.
                if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), str}, this, changeQuickRedirect, false, 38533, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported || ButtonTableContentScrollableView.this.stockInfo == null || !TextUtils.equals(str, ButtonTableContentScrollableView.this.stockInfo.getStockCode())) {
                    return;
                }
                ButtonTableContentScrollableView.this.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // java.lang.Runnable
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38534, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        ButtonTableContentScrollableView.this.updateSelfStockIcon(ButtonTableContentScrollableView.this.selfStockIcon);
                    }
                });
            }
        };
    }

    /**
     * Uses buttonColumnIndex when it is not -1. Otherwise the icon column is the last table
     * column, at getTableDataStart() + getTableColumnCount() - 1. Example: data starting at 1 with
     * 4 columns gives index 4.
     */
    private boolean isStockColumn(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 38526, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int i2 = this.buttonColumnIndex;
        return i2 != -1 ? i == i2 : i == getTableDataStart() + getTableColumnCount() + (-1);
    }

    /**
     * Does nothing without a stock or a view. Otherwise it reads self-stock membership by code and
     * market and caches it in inSelfStock. It then shows the delete image for a held stock and the
     * add image otherwise.
     */
    private void updateSelfStockIcon(ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 38532, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        StockBaseInfo stockBaseInfo = this.stockInfo;
        if (stockBaseInfo == null || imageView == null) {
            return;
        }
        this.inSelfStock = MiddlewareProxy.getSelfStockManager().isSelfStock(stockBaseInfo.getStockCode(), this.stockInfo.getMarket());
        if (this.inSelfStock) {
            imageView.setImageResource(R.drawable.delete_selfstock_icon);
        } else {
            imageView.setImageResource(R.drawable.add_selfstock_icon);
        }
    }

    @Override // com.solnedex.android.widget.TableContentScrollableView
    public View createChildView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38525, new Class[0], View.class);
        // Adds nothing to the superclass beyond the patch check.
        return proxy.isSupported ? (View) proxy.result : super.createChildView();
    }

    @Override // com.solnedex.android.widget.TableContentScrollableView
    public View generateChildView(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 38527, new Class[]{Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        Log.info(TAG, "generateChildView:" + i);
        // Non-icon columns get the superclass's usual cell.
        if (!isStockColumn(i)) {
            return super.generateChildView(i);
        }
        // Each call replaces the held icon reference. The icon starts with the add image until the
        // next updateContentItemViewTextData for this column corrects it.
        this.selfStockIcon = new ImageView(getContext());
        this.selfStockIcon.setImageResource(R.drawable.add_selfstock_icon);
        this.selfStockIcon.setScaleType(ImageView.ScaleType.CENTER);
        this.selfStockIcon.setClickable(true);
        this.selfStockIcon.setOnClickListener(this);
        return this.selfStockIcon;
    }

    @Override // android.view.View
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38523, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // Registering only while attached, with removal on detach, keeps the manager from holding
        // this listener, and through it this view, after the view leaves the window.
        MiddlewareProxy.getSelfStockManager().addSelfStockChangeListener(this.selfStockListener);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 38529, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info(TAG, "onClick:");
        SelfStockManager selfStockManager = MiddlewareProxy.getSelfStockManager();
        StockBaseInfo stockBaseInfo = this.stockInfo;
        // A click does nothing until row data has supplied a stock, or when no manager is
        // available.
        if (stockBaseInfo == null || selfStockManager == null) {
            return;
        }
        // The icon is not changed here. Its image follows whenever the listener or a content
        // update next calls updateSelfStockIcon.
        EQBasicStockInfo eQBasicStockInfo = new EQBasicStockInfo(stockBaseInfo.getStockName(), this.stockInfo.getStockCode(), this.stockInfo.getMarket());
        // Deletes when the last refresh found the stock held, and adds otherwise.
        if (this.inSelfStock) {
            MiddlewareProxy.deleteSelfcode(2205, -1, new EQBasicStockInfo(eQBasicStockInfo.mStockName, eQBasicStockInfo.mStockCode, eQBasicStockInfo.mMarket));
        } else {
            MiddlewareProxy.addSelfcode(2205, -1, new EQBasicStockInfo(eQBasicStockInfo.mStockName, eQBasicStockInfo.mStockCode, eQBasicStockInfo.mMarket));
        }
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38524, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Removes the same listener instance that onAttachedToWindow registered.
        MiddlewareProxy.getSelfStockManager().removeSelfStockChangeListener(this.selfStockListener);
    }

    @Override // com.solnedex.android.widget.TableContentScrollableView
    public void setItemTextData(TableItemTextData tableItemTextData) {
        if (PatchProxy.proxy(new Object[]{tableItemTextData}, this, changeQuickRedirect, false, 38528, new Class[]{TableItemTextData.class}, Void.TYPE).isSupported) {
            return;
        }
        // A StockPoolData is copied into a new StockBaseInfo carrying only its code, name and
        // price, and a StockBaseInfo is used as is. Any other extraData, or a null argument, keeps
        // the previous stock.
        if (tableItemTextData != null) {
            Object obj = tableItemTextData.extraData;
            if (obj instanceof StockPoolData) {
                StockPoolData stockPoolData = (StockPoolData) obj;
                this.stockInfo = new StockBaseInfo();
                this.stockInfo.setCode(stockPoolData.getStockCode());
                this.stockInfo.setName(stockPoolData.getStockName());
                this.stockInfo.setPrice(stockPoolData.getPrice());
            } else if (obj instanceof StockBaseInfo) {
                this.stockInfo = (StockBaseInfo) obj;
            }
        }
        // stockInfo is set before this call, so it is already in place for any content update the
        // superclass makes.
        super.setItemTextData(tableItemTextData);
    }

    @Override // com.solnedex.android.widget.TableContentScrollableView
    public void beforeUpdateContentItemView(View view, int i) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 38530, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.beforeUpdateContentItemView(view, i);
    }

    /**
     * Empty override, so the superclass's after-update step is not run for any column.
     */
    @Override // com.solnedex.android.widget.TableContentScrollableView
    public void afterUpdateContentItemView(View view, int i) {
    }

    @Override // com.solnedex.android.widget.TableContentScrollableView
    public void updateContentItemViewTextData(View view, int i) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 38531, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast assumes the view at this column was built by generateChildView; any other view
        // type here throws ClassCastException.
        if (isStockColumn(i)) {
            updateSelfStockIcon((ImageView) view);
        } else {
            super.updateContentItemViewTextData(view, i);
        }
    }
}
