/*
 * Hosts a sector ranking list with two dropdown spinners, one for the measure and one for the time
 * period, and turns the chosen pair into a network request whose results go straight to the list
 * view. onFinishInflate must run before anything else, because it looks up the spinners and the
 * list view and wires the request to the list. A pick in either spinner updates the matching enum
 * field and reports both current indices through SpinnerSync. setSelection is the way back in from
 * outside. loadData maps the two enum fields to request parameters and sends the request.
 */
package com.evtanix.ifind.market.first.item.fundshot;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.first.item.fundshot.BankuaiItemView.DataType;
import com.evtanix.ifind.market.first.item.fundshot.BankuaiItemView.Select;

public class BankuaiContainer extends LinearLayout {
    /**
     * Results from this request go to bankuaiView, which onFinishInflate registers as its
     * receiver.
     */
    BKRequest request = new BKRequest();
    BankuaiItemView bankuaiView;
    SimpleSpinner dataTypeSpinner, timeSelectSpinner;
    /**
     * Optional listener; when it is null, spinner picks are still applied but nobody is told.
     */
    SpinnerSync sync;
    /**
     * These defaults are what loadData uses until a spinner pick or setSelection replaces them.
     */
    DataType dataType = DataType.JLR;
    Select select = Select.TODAY;
    String bankuai = "";
    /**
     * Passed as the first argument of every sendRequest, so set it before the first refresh.
     */
    int pageId;

    /**
     * Gets the time index first and the data type index second, the reverse of setSelection's
     * argument order.
     */
    public interface SpinnerSync {
        void onSpinnerChanged(int timeSelectIndex, int dataTypeIndex);
    }

    public String getBankuai() {
        return bankuai;
    }

    public void setBankuai(String bankuai) {
        this.bankuai = bankuai;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public SpinnerSync getSync() {
        return sync;
    }

    public void setSync(SpinnerSync sync) {
        this.sync = sync;
    }

    /**
     * Joins bankuai, the measure code and the period code from the spinners' displayed text, then
     * adds a fixed suffix; with codes a and b and bankuai x it gives "x.a.b.bk".
     */
    private String getSpinnerCbas() {
        String cbasType = DataType.getCbas(dataTypeSpinner.getCurText());

        String cbasTime = Select.getCbas(timeSelectSpinner.getCurText());
        return bankuai + "." + cbasType + "." + cbasTime + ".bk";
    }

    private void updateDataTypeKey() {
        String curVal = bankuai + "." + DataType.getCbas(dataTypeSpinner.getCurText());
    }

    private void updateTimeKey() {
        String curVal = bankuai + "." + Select.getCbas(timeSelectSpinner.getCurText());
    }

    public BankuaiContainer(Context context) {
        super(context);
    }

    public BankuaiContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BankuaiContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        // Spinner init calls setContents on these views, so the findViewById lookups must come
        // first.
        super.onFinishInflate();
        dataTypeSpinner = findViewById(R.id.data_type);
        timeSelectSpinner = findViewById(R.id.time_select);
        bankuaiView = findViewById(R.id.bankuai);

        initDataTypeSpinner();
        initTimeSpinner();

        request.setDataReceiver(bankuaiView);

        bankuaiView.setStockNodeClick(new BankuaiItemView.OnStockNodeClick() {
            @Override
            public boolean onNodeClick(BankuaiItemView.StockNode stockNode) {
                return false;
            }
        });

        bankuaiView.setOnRetryClick(new BankuaiItemView.OnRetryClick() {
            @Override
            public void onRetry() {
                // A retry simply reissues the current request with the current dataType and
                // select.
                refresh();
            }
        });
    }

    public void setWaiting(boolean isWait) {
        bankuaiView.setWaiting(isWait);
    }

    public void setShowEmpty(boolean showEmpty) {
        bankuaiView.setShowEmpty(showEmpty);
    }

    public void setSpinnerPopHeight(int height) {
        timeSelectSpinner.setPopHeight(height);
        dataTypeSpinner.setPopHeight(height);
    }

    /**
     * Fills the spinner with DataType.values() in declaration order, so spinner index i stands for
     * DataType.values()[i]; setSelection and SpinnerSync indices depend on this.
     */
    void initDataTypeSpinner() {
        String[] contents = new String[DataType.values().length];
        for (int i = 0; i < contents.length; ++i) {
            contents[i] = DataType.values()[i].name;
        }

        dataTypeSpinner.setContents(contents);
        dataTypeSpinner.setItemClick(new SimpleSpinner.OnSpinnerClick() {
            @Override
            public void onItemSelected(int pos, String txt) {
                updateDataTypeKey();
                // Text that maps to no DataType is ignored entirely: no sync call, no field change
                // and no request.
                DataType type = DataType.getType(txt);
                if (type != null) {
                    // The listener runs before dataType is updated and before the new request goes
                    // out.
                    if (sync != null) {
                        sync.onSpinnerChanged(timeSelectSpinner.getCurIndex(), dataTypeSpinner.getCurIndex());
                    }
                    dataType = type;
                    refresh();
                }
            }

            // Tapping this spinner hides the other, so at most one popup stays open.
            @Override
            public void onSpinnerClick() {
                timeSelectSpinner.hide(false);
            }
        });
    }

    /**
     * Built the same way as the data type spinner, so an index here stands for
     * Select.values()[index].
     */
    void initTimeSpinner() {
        String[] contents = new String[Select.values().length];
        for (int i = 0; i < contents.length; ++i) {
            contents[i] = Select.values()[i].name;
        }

        timeSelectSpinner.setContents(contents);
        timeSelectSpinner.setItemClick(new SimpleSpinner.OnSpinnerClick() {
            @Override
            public void onItemSelected(int pos, String txt) {
                updateTimeKey();
                Select select1 = Select.getSelect(txt);
                if (select1 != null) {
                    // Only the field and the listener are updated here; the new period takes
                    // effect on the next loadData.
                    select = select1;
                    if (sync != null) {
                        sync.onSpinnerChanged(timeSelectSpinner.getCurIndex(), dataTypeSpinner.getCurIndex());
                    }
                }
            }

            @Override
            public void onSpinnerClick() {
                dataTypeSpinner.hide(false);
            }
        });
    }

    /**
     * Sends offset 0, count 20 and block 5228 every time; only the type code and the order flag
     * vary. For example, JLC with THREEDAY gives code 34360 and flag 1, and ZF with TODAY gives
     * 34313 and flag 0. A select value outside the three listed cases leaves the code at -1.
     */
    void loadData() {
        bankuaiView.setDataType(dataType);
        bankuaiView.setSelect(select);

        int stockListOffset = 0;
        boolean isReverse = false;
        int number = 20;
        int reqBlock = 5228;
        int reqType = -1;
        switch (dataType) {
            case JLR:
            case JLC:
                switch (select) {
                    case TODAY:
                        reqType = 34359;
                        break;
                    case THREEDAY:
                        reqType = 34360;
                        break;
                    case FIVEDAY:
                        reqType = 34361;
                        break;
                    default:
                        break;
                }
                // The two measures in each pair share a code and differ only in this flag: JLR and
                // ZF send 0, JLC and DF send 1.
                isReverse = (dataType == DataType.JLR) ? false : true;
                break;
            case ZF:
            case DF:
                switch (select) {
                    case TODAY:
                        reqType = 34313;
                        break;
                    case THREEDAY:
                        reqType = 34362;
                        break;
                    case FIVEDAY:
                        reqType = 34376;
                        break;
                    default:
                        break;
                }
                isReverse = (dataType == DataType.ZF) ? false : true;
                break;
            default:
                break;
        }

        bankuaiView.setDataType(dataType);
        bankuaiView.setSelect(select);
        bankuaiView.postShowEmpty();
        request.sendRequest(pageId, reqType, isReverse ? 1 : 0, stockListOffset, number, reqBlock);
    }

    void refresh() {
        loadData();
    }

    /**
     * Returns true when either popup was open before both were hidden, so a caller can tell
     * whether anything was closed.
     */
    boolean dismissSpinners() {
        boolean res = dataTypeSpinner.isShowing() || timeSelectSpinner.isShowing();
        dataTypeSpinner.hide(false);
        timeSelectSpinner.hide(false);
        return res;
    }

    void cancelRequest() {
        request.cancelRequest();
    }

    /**
     * Indices follow spinner order. Each index is turned back into an enum through the spinner's
     * displayed text, and a refresh always follows.
     */
    void setSelection(int typeIndex, int timeIndex) {
        dataTypeSpinner.setCurIndex(typeIndex);
        dataType = DataType.getType(dataTypeSpinner.getCurText());

        timeSelectSpinner.setCurIndex(timeIndex);
        select = Select.getSelect(timeSelectSpinner.getCurText());

        refresh();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Open popups are closed on a configuration change only when the device is reported as an
        // iPad.
        if (AppProvider.instance.isIpad(getContext())) {
            dataTypeSpinner.hide(false);
            timeSelectSpinner.hide(false);
        }
    }
}
