/*
 * Shows the current stock's name between left and right click areas and lets the user step through
 * a list of stocks. initStockListInfo with three Lists supplies parallel code, name and market-id
 * lists; the EQBasicStockInfo overload, reached from parseRuntimeParam, sets the shown name and
 * moves currentIndex to that stock's code. Clicks on the two areas compute the neighbouring index,
 * wrapping at either end, and ask the OnStockChangeListener to switch; the name text changes only
 * when the listener returns true. setOnStockChangeListener must be called before any click that
 * reaches switchToIndex.
 */
package com.evtanix.ifind.market.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.frame.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SwitchStock extends LinearLayout implements Component, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Position in codes and names of the stock whose name is shown.
     */
    private int currentIndex;
    private List codes;
    private List names;
    private List marketIds;
    private TextView nameView;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private LinearLayout leftWare;
    private LinearLayout rightWare;
    private OnStockChangeListener stockChangeListener;
    /**
     * Candidate index handed to the listener; it becomes currentIndex only when the switch is
     * accepted.
     */
    private int tempIndex;

    public SwitchStock(Context context) {
        super(context);
    }

    public SwitchStock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateNameText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78665, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads from names, so codes and names must stay the same length.
        nameView.setText(names.getString(currentIndex));
    }

    private boolean hasMultipleStocks() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78662, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null list or a single code counts as not multiple.
        return codes != null && codes.size() > 1;
    }

    private void updateArrowVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78661, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both arrows are hidden unless there is more than one stock; nothing happens when either
        // arrow view is missing.
        if (leftArrow != null && rightArrow != null) {
            if (!hasMultipleStocks()) {
                leftArrow.setVisibility(View.INVISIBLE);
                rightArrow.setVisibility(View.INVISIBLE);
            } else {
                leftArrow.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean switchToIndex(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, 78666, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // marketId stays "" when the market-id list is null, shorter than index, or holds null at
        // index.
        String marketId = "";
        if (marketIds != null && marketIds.size() > index) {
            Object element = marketIds.getElement(index);
            if (element != null) {
                marketId = element.toString();
            }
        }
        // Name and code at the same index are passed together with the market id, and the listener
        // decides whether the switch happens.
        return stockChangeListener.onStockChange(names.getString(index), codes.getString(index), marketId);
    }

    public void initStockListInfo(List m_stockCodeList, List m_stockNameList,
            List m_stockMarketIdList) {
        if (PatchProxy.proxy(new Object[]{m_stockCodeList, m_stockNameList, m_stockMarketIdList}, this, changeQuickRedirect, false, 78660, new Class[]{List.class, List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // If either the code or name list is null, all three are replaced with empty lists,
        // dropping any market-id list passed in; a null market-id list on its own is kept.
        if (m_stockCodeList == null || m_stockNameList == null) {
            m_stockCodeList = new List();
            m_stockNameList = new List();
            m_stockMarketIdList = new List();
        }
        this.codes = m_stockCodeList;
        this.names = m_stockNameList;
        this.marketIds = m_stockMarketIdList;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 78664, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (codes != null) {
            // With a single stock both click areas do nothing.
            if (codes.size() == 1) {
                return;
            }
            if (v.getId() == R.id.right_ware) {
                // From the last name the forward target wraps to 0; otherwise currentIndex is
                // moved to the next index before the listener is asked, so index 2 of 5 moves to
                // 3.
                if (currentIndex >= names.size() - 1) {
                    tempIndex = 0;
                } else {
                    int nextIndex = currentIndex + 1;
                    currentIndex = nextIndex;
                    tempIndex = nextIndex;
                }
                // Only an accepted switch commits the index and refreshes the name.
                if (switchToIndex(tempIndex)) {
                    currentIndex = tempIndex;
                    updateNameText();
                }
            } else if (v.getId() == R.id.left_ware) {
                int index = currentIndex;
                // From the first entry the backward target wraps to the last index of names;
                // otherwise currentIndex moves back one before the listener is asked.
                if (index <= 0) {
                    tempIndex = names.size() - 1;
                } else {
                    int previousIndex = index - 1;
                    currentIndex = previousIndex;
                    tempIndex = previousIndex;
                }
                if (switchToIndex(tempIndex)) {
                    currentIndex = tempIndex;
                    updateNameText();
                }
            }
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The name view, arrows and click areas are looked up from the inflated children; click
        // listeners are attached only when both areas are found.
        View findViewById = findViewById(R.id.curve_stockName);
        if (findViewById != null) {
            nameView = (TextView) findViewById;
            this.nameView.requestFocus();
            this.nameView.setFocusableInTouchMode(true);
        }
        this.leftArrow = (ImageView) findViewById(R.id.al_leftbutton);
        this.rightArrow = (ImageView) findViewById(R.id.al_rightbutton);
        this.leftWare = (LinearLayout) findViewById(R.id.left_ware);
        this.rightWare = (LinearLayout) findViewById(R.id.right_ware);
        if (this.leftWare != null && this.rightWare != null) {
            this.leftWare.requestFocus();
            this.rightWare.requestFocus();
            this.leftWare.setOnClickListener(this);
            this.rightWare.setOnClickListener(this);
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 78663, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param != null) {
            Object value = param.getValue();
            if (value instanceof EQBasicStockInfo) {
                initStockListInfo((EQBasicStockInfo) value);
            }
        }
    }

    public void setOnStockChangeListener(OnStockChangeListener stockChangeListener) {
        this.stockChangeListener = stockChangeListener;
    }

    @Override
    public void onPageFinishInflate() {
    }

    public void initStockListInfo(EQBasicStockInfo eqBasicStockInfo) {
        if (PatchProxy.proxy(new Object[]{eqBasicStockInfo}, this, changeQuickRedirect, false, 78667, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs only while no lists have been set, and then hides both arrows because
        // hasMultipleStocks is false.
        if (this.codes == null) {
            updateArrowVisibility();
        }
        if (eqBasicStockInfo != null) {
            if (eqBasicStockInfo.mStockCode != null && eqBasicStockInfo.mStockCode.length() > 0) {
                // currentIndex follows the given code only when there is more than one stock;
                // otherwise it is left as it was.
                if (hasMultipleStocks()) {
                    this.currentIndex = this.codes.indexOf(eqBasicStockInfo.mStockCode);
                }
                // Without a stock name, the text comes from StockInfoManager's market lookup for
                // the code.
                if (eqBasicStockInfo.mStockName == null) {
                    this.nameView.setText(StockInfoManager.getInstance().getMarketByCode(eqBasicStockInfo.mStockCode));
                } else {
                    this.nameView.setText(eqBasicStockInfo.mStockName);
                }
                this.nameView.requestFocus();
                this.nameView.setFocusableInTouchMode(true);
            }
        }
    }

    /**
     * Returning true accepts the switch and lets SwitchStock update its index and name; returning
     * false leaves both unchanged.
     */
    public interface OnStockChangeListener {
        boolean onStockChange(String name, String code, String marketId);
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onRemove() {
    }
}
