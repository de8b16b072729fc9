/*
 * Applies batch add, delete and update requests to the local watchlist through MiddlewareProxy.
 * After each change it uploads the whole resulting table as a delimited string through
 * SelfListSyncManager, and posts the changed codes to AddSelfHeadUpClient on GlobalHandler. Each
 * public operation records its name in lastOperation and registers this object as a self-stock
 * listener once. Results reach the caller only through ResultCallBack: at once for empty input or
 * when nothing changed, otherwise later when syncSelfStockSuccess maps lastOperation to a success
 * code. Callers call unregisterListener when done, so the listener is removed.
 */
package com.evtanix.android.component.hangqing.selfstock.selfcodeinterface;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.component.hangqing.selfstock.selfcodeinterface.datamodel.SelfStockInfo;
import com.evtanix.android.component.selfCode.AddSelfHeadManager;
import com.evtanix.android.component.selfCode.tableHead.request.AddSelfHeadUpClient;
import com.evtanix.android.service.SelfListSyncManager;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.interfacemoudle.proxy.callback.selfcode.SelfStockChangeExListener;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import kotlin.Pair;

/**
 * 自选模块代码片段，对传入参数统一增加不为空的校验。
 */
public class SelfCodeOperation implements SelfStockChangeExListener{
    /**
     * Keeps addSelfStockListener and removeSelfStockListener paired: set on the first operation
     * that changes data, cleared only by unregisterListener.
     */
    private boolean registered = false;
    private @NonNull ResultCallBack resultCallBack;
    //记录最后操作的是哪个方法
    private @NonNull String lastOperation = "";
    private String makeKey(String code, String market) {
        // Shared key format for addKeys and delKeys, e.g. code "600000" and market "17" give
        // "600000_17"; splitStockKeys later turns addKeys built this way back into pairs.
        return code + "_" + market;
    }


    public SelfCodeOperation(@NonNull ResultCallBack resultCallBack){
        this.resultCallBack = resultCallBack;
    }

    /**
     * Counts the entries already in the watchlist; null or empty input yields 0 without querying
     * the middleware.
     */
    private int countSelfStocks(@Nullable Vector<SelfStockInfo> delSelfStockInfo){
        int count = 0;
        if (delSelfStockInfo == null || delSelfStockInfo.isEmpty()) return 0;
        for (int i = 0; i < delSelfStockInfo.size(); i++) {
            boolean self = isSelfStock(delSelfStockInfo.get(i));
            if (self) {
                count++;
            }
        }
        return count;
    }

    private String[][] getSelfStockTable() {
        return MiddlewareProxy.getSelfStockTable();
    }

    //获取当前自选总数
    private int getSelfStockCount(){
        String[][] selfStockTable = getSelfStockTable();
        if (selfStockTable == null || selfStockTable.length <= 0) {
            return 0;
        }
        // The table is read column-wise, with row 0 and row 1 parallel as in toSelfCodeString, so
        // the stock count is the width of the first row, e.g. {{"A","B"},{"a","b"}} gives 2.
        return selfStockTable[0].length;
    }

    //判断是否是自选
    private boolean isSelfStock(SelfStockInfo stockInfo) {
        return MiddlewareProxy.isSelfStockByMarket(stockInfo.getCode(), stockInfo.getMarketId());
    }

    /***
     * 本地添加自选股，增加到本地内存里
     * @param info 股票信息
     *
     */
    private void addLocalStock(SelfStockInfo info, Set<String> addKeys) {
        String code = info.getCode();
        String marketId = info.getMarketId();
        boolean selfStock = isSelfStock(info);
        // Only stocks not yet in the list are added, so addKeys holds actual additions only.
        if (!selfStock) {
            String stockName = MiddlewareProxy.getStockName(code);
            MiddlewareProxy.addSelfStock(new EQBasicStockInfo(stockName, code, null, marketId), -1, true);
            // The stock is added locally even when code or market is empty, but then no key is
            // recorded, so the upload omits it.
            if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(marketId)) {
                addKeys.add(makeKey(code, marketId));
            }
        }
    }

    /***
     * 本地删除自选，删除本地内存里的数据
     * @param delSelfStockInfo 需要删除的股票信息
     */
    private void removeLocalStock(SelfStockInfo delSelfStockInfo, Set<String> delKeys, Set<String> addKeys){
        String code = delSelfStockInfo.getCode();
        String marketId = delSelfStockInfo.getMarketId();
        boolean selfStock = isSelfStock(delSelfStockInfo);
        // Only existing entries are deleted. In updateStocks the adds run first, so a stock
        // present in both lists is added and then removed here, and its key ends up only in
        // delKeys.
        if (selfStock) {
            MiddlewareProxy.deleteSelfStock(new EQBasicStockInfo(null, code, null, marketId));
            if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(marketId)) {
                // 可能会先增加一个key，再删除这个key。需要保证增删相反过程中，一个key只执行一个操作。
                String makeKey = makeKey(code, marketId);
                addKeys.remove(makeKey);
                delKeys.add(makeKey);
            }
        }
    }

    /**
     * 将自选列表的变更同步到自选头 js里去
     */
    private void syncSelfCodeList(){
        String[][] selfTable = getSelfStockTable();
        // Uploads the full current table, not the delta; an empty table makes toSelfCodeString
        // return null, which is passed on as is.
        SelfListSyncManager.getInstance().uploadSelfCodes(toSelfCodeString(selfTable));
    }

    /****
     * 按表头增加自选股
     * @param addSelfStockInfo
     */
    public void addStocks(@Nullable Vector<SelfStockInfo> addSelfStockInfo){
        lastOperation = "addStocks";
        if (addSelfStockInfo == null || addSelfStockInfo.isEmpty()) {
            resultCallBack.onResult(RESULT_PARAMS_ERROR);
            return;
        }
        // Registration happens before any change, so notifications raised by addSelfStock reach
        // onSelfStockChangedEx and syncSelfStockSuccess.
        if (!registered) {
            registered = true;
            MiddlewareProxy.addSelfStockListener(this);
        }

        boolean hasChange = false;//是否有变化
        int size = addSelfStockInfo.size();
        List<Pair<String, String>> addCodes = new ArrayList<>();
        //倒序遍历添加
        for (int i = size - 1; i >= 0; i--) {
            // Processing runs from the last element to the first, so for input [A, B], B is added
            // before A and addCodes lists B then A.
            String code = addSelfStockInfo.get(i).getCode();
            String marketId = addSelfStockInfo.get(i).getMarketId();
            if (!isSelfStock(addSelfStockInfo.get(i))) {
                String stockName = MiddlewareProxy.getStockName(code);
                MiddlewareProxy.addSelfStock(new EQBasicStockInfo(stockName, code, null, marketId), -1, true);
                if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(marketId)) {
                    addCodes.add(new Pair<>(code, marketId));
                }
                // Marks a change even when the key was skipped for an empty code or market, so the
                // table is still synced.
                hasChange = true;
            }
        }

        if(hasChange){
            syncSelfCodeList();
            if (!addCodes.isEmpty()) {
                // The upload runs later on GlobalHandler; addCodes is a local list not touched
                // after this point. The success callback comes from syncSelfStockSuccess, not from
                // here.
                GlobalHandler.post(() -> {
                    AddSelfHeadUpClient addSelfHeadUpClient = new AddSelfHeadUpClient(AddSelfHeadManager.INSTANCE.getLocalVersion(), MiddlewareProxy.getUserId(),"ADD_List_SelfCodeJs");
                    addSelfHeadUpClient.uploadAddedStocks(SEC_ID_TABLE_IN_SELF, addCodes);
                });
            }
        } else {
            // Every requested stock was already present, which is reported as success right away
            // with no sync.
            resultCallBack.onResult(RESULT_ADD_SUCCESS);
        }
    }

    /***
     * 按表头删除自选股
     * @param delSelfStockInfo 需要删除的股票信息
     */
    public void delStocks(@Nullable Vector<SelfStockInfo> delSelfStockInfo) {
        lastOperation = "delStocks";
        if (delSelfStockInfo == null || delSelfStockInfo.isEmpty()) {
            resultCallBack.onResult(RESULT_PARAMS_ERROR);
            return;
        }
        if (!registered) {
            registered = true;
            MiddlewareProxy.addSelfStockListener(this);
        }
        int size = delSelfStockInfo.size();//size为传递进来的需要删除的数据个数
        boolean hasChange = false;
        HashSet<String> delKeys = new HashSet<>();
        // Each stock found in the list is keyed and deleted in input order; absent stocks are
        // skipped without error.
        for (int i = 0; i < size; i++) {
            String code = delSelfStockInfo.get(i).getCode();
            String marketId = delSelfStockInfo.get(i).getMarketId();
            if (MiddlewareProxy.isSelfStockByMarket(code, marketId)) {
                delKeys.add(makeKey(code, marketId));
                MiddlewareProxy.deleteSelfStock(new EQBasicStockInfo(null, code, null, marketId));
                hasChange = true;
            }
        }
            /*
            本地操作完成之后，按照自选头JS的格式，向自选头JS里进行写入操作
            */
        if (hasChange) {
            syncSelfCodeList();
            GlobalHandler.post(() -> {
                AddSelfHeadUpClient addSelfHeadUpClient = new AddSelfHeadUpClient(AddSelfHeadManager.INSTANCE.getLocalVersion(), MiddlewareProxy.getUserId(),"DEL_SelfCodeJs");
                // delKeys is a fresh set per call, so the posted task is its only user after this
                // method returns.
                addSelfHeadUpClient.uploadDeletedKeys(delKeys);
            });
            // When the deletion leaves the list empty, the self stock manager's cached list is
            // cleared as well.
            if (getSelfStockCount() == 0) {
                MiddlewareProxy.refreshSelfStock();
            }
        } else {
            // None of the requested stocks were in the list, so nothing was deleted or uploaded.
            resultCallBack.onResult(RESULT_NO_SELF_STOCK);
        }
    }

    /***
     * 按表头更新自选股
     * @param addSelfStockInfo 需要添加的自选股
     * @param delSelfStockInfo 需要删除的自选股
     */
    public void updateStocks(@Nullable Vector<SelfStockInfo> addSelfStockInfo, @Nullable Vector<SelfStockInfo> delSelfStockInfo){
        lastOperation = "updateStocks";
        // Rejected only when both lists are null or empty; either list alone is enough.
        if ((addSelfStockInfo == null || addSelfStockInfo.isEmpty()) && (delSelfStockInfo == null || delSelfStockInfo.isEmpty())) {
            resultCallBack.onResult(RESULT_PARAMS_ERROR);
            return;
        }
        if (!registered) {
            registered = true;
            MiddlewareProxy.addSelfStockListener(this);
        }
        boolean hasChange = false;//是否有变化
        Set<String> addKeys = new HashSet<>();
        if (addSelfStockInfo != null && !addSelfStockInfo.isEmpty()) {
            for (int i = addSelfStockInfo.size() - 1; i >= 0; i--) {
                // Checked before addLocalStock, because after the add isSelfStock would be true
                // and the change would go unseen.
                hasChange |= !isSelfStock(addSelfStockInfo.get(i));
                addLocalStock(addSelfStockInfo.get(i), addKeys);
            }
        }
        HashSet<String> delKeys = new HashSet<>();
        if(delSelfStockInfo != null && !delSelfStockInfo.isEmpty() ){
            int size = delSelfStockInfo.size();//size为传递进来的需要删除的数据个数
            for (int i = 0; i < size; i++) {
                // Likewise checked before removal, since afterwards the stock is no longer in the
                // list.
                hasChange |= isSelfStock(delSelfStockInfo.get(i));
                removeLocalStock(delSelfStockInfo.get(i), delKeys, addKeys);
            }
        }
        /*
        本地操作完成之后，按照自选头JS的格式，向自选头JS里进行写入操作
        */
        if(hasChange){
            syncSelfCodeList();
            GlobalHandler.post(() -> {
                AddSelfHeadUpClient addSelfHeadUpClient = new AddSelfHeadUpClient(AddSelfHeadManager.INSTANCE.getLocalVersion(), MiddlewareProxy.getUserId(),"DEL_SelfCodeJs");
                AddSelfHeadManager manager = AddSelfHeadManager.INSTANCE;
                // The posted task reads addKeys and delKeys after both loops have finished,
                // splitting the add keys back into code and market pairs.
                List<Pair<String, String>> addStockAttrPairs = manager.splitStockKeys(addKeys);
                addSelfHeadUpClient.uploadByAddAndDelStockList(SEC_ID_TABLE_IN_SELF, addStockAttrPairs, delKeys);
            });
            if (getSelfStockCount() == 0) {
                MiddlewareProxy.refreshSelfStock();
            }
        } else {
            // Nothing was added or removed, because every add was already present and every delete
            // absent.
            resultCallBack.onResult(RESULT_HAS_SELF_STOCK);
        }
    }

    /***
     * 刷新该股票是否是自选，放入自选状态
     * @param selfStockInfo
     */
    public void refreshStockStatus(@Nullable Vector<SelfStockInfo> selfStockInfo) {
        // This name matches no case in syncSelfStockSuccess, so a refresh never produces a success
        // callback from there.
        lastOperation = "queryStocks";
        if (selfStockInfo == null || selfStockInfo.isEmpty()) {
            resultCallBack.onResult(RESULT_PARAMS_ERROR);
            return;
        }
        int count = selfStockInfo.size();

        // Writes the result into the caller's SelfStockInfo objects in place; the single callback
        // fires after all entries are set. No listener is registered here.
        for (int i = 0; i < count; i++) {
            boolean isSelfCode = MiddlewareProxy.isSelfStockByMarket(selfStockInfo.get(i).getCode(), selfStockInfo.get(i).getMarketId());
            selfStockInfo.get(i).setSelfCode(isSelfCode);
        }

        resultCallBack.onResult(RESULT_CODE_IS_SELF_STOCK_OR_NOT);
    }


    /*****
     * 自选股拼装
     * 第一行的每项后接|，若有第二行，则以逗号分隔后拼接第二行的每项（每项后接|）
     */
    public String toSelfCodeString(@Nullable String[][] selfTable){
        // Joins row 0, and row 1 after a comma when it exists, e.g. {{"A","B"},{"x","y"}} gives
        // "A|B|,x|y|" and {{"A","B"}} gives "A|B|". Null, empty or zero-width tables return null.
        // Row 1 must be at least as long as row 0, or secondLine[i] throws.
        if (selfTable == null) return null;
        StringBuilder keyBuilder = new StringBuilder();
        StringBuilder valueBuilder = new StringBuilder();
        if (selfTable.length != 0 && selfTable[0] != null && selfTable[0].length > 0) {
            String[] firstLine = selfTable[0];
            String[] secondLine = null;
            if (selfTable.length > 1) {
                secondLine = selfTable[1];
            }
            int size = firstLine.length;
            for (int i = 0; i < size; i++) {
                keyBuilder.append(firstLine[i]);
                keyBuilder.append("|");
                if (secondLine != null) {
                    valueBuilder.append(secondLine[i]);
                    valueBuilder.append("|");
                }
            }
            // The comma separator is written only when a second row exists, so a one-row table has
            // no trailing comma.
            if (secondLine != null) {
                keyBuilder.append(",");
                keyBuilder.append(valueBuilder);
            }

        } else {
            return null;
        }
        return keyBuilder.toString();
    }


    @Override
    public void onSelfStockChangedEx(boolean isAddSelfStock) {
        // Fires on every add or delete notification, independently of lastOperation, and can
        // arrive before the success code.
        resultCallBack.onResult(RESULT_CODE_SELF_STOCK_CHANGE);
    }

    /**
     * Per-stock notifications are ignored; callers only get the batch-level codes.
     */
    @Override
    public void selfStockChange(boolean isAddSelfStock, String stockCode) {
    }

    @Override
    public void syncSelfStockSuccess() {
        // "queryStocks" and the initial empty value fall into default and produce no callback.
        switch (lastOperation) {
            case "addStocks":
                resultCallBack.onResult(RESULT_ADD_SUCCESS);
                break;
            case "delStocks":
                resultCallBack.onResult(RESULT_DELETE_SUCCESS);
                break;
            case "updateStocks":
                resultCallBack.onResult(RESULT_UPDATE_SUCCESS);
                break;
            default:
        }
    }

    public void unregisterListener() {
        // Resetting the flag lets a later operation register again.
        if (registered) {
            registered = false;
            MiddlewareProxy.removeSelfStockListener(this);
        }
    }

    //结果回调接口
    public interface ResultCallBack{
        void onResult(int result);
    }

    public static final int RESULT_CODE_IS_SELF_STOCK_OR_NOT = 40;//判断是否是自选股 返回代码

    /**
     * Returned whenever every input list is null or empty, before any registration or change.
     */
    public static final int RESULT_PARAMS_ERROR = 20;//传递空参数的结果

    public static final int RESULT_NO_SELF_STOCK = 10;//无自选股结果

    public static final int RESULT_HAS_SELF_STOCK = 15;//已经包含自选股结果代码 不需要添加 不需要更新

    public static final int RESULT_CODE_SELF_STOCK_CHANGE = 2;//自选股发生变化返回结果

    public static final int RESULT_ADD_SUCCESS = 1;//添加成功
    /**
     * The table id sent with added stocks in uploadAddedStocks and uploadByAddAndDelStockList.
     */
    private final int SEC_ID_TABLE_IN_SELF = 5204;
    /**
     * Shares the value 10 with RESULT_NO_SELF_STOCK, so a receiver can tell them apart only by
     * knowing which operation it started.
     */
    public static final int RESULT_DELETE_SUCCESS = 10;//删除成功
    public static final int RESULT_UPDATE_SUCCESS = 15;

}
