/*
 * Turns stock groups (BanKuaiModel) into protobuf EntityFile entries, packs them into one
 * UploadRequest and sends it as a Base64 text request through MiddlewareProxy. Each public upload
 * method sends its own mix of entries: per-group files keyed by the group's sn, a sort string
 * stored under the id with sn 0, and a "StockGroupCommon" file holding sort, delete and ccg JSON.
 * ZiXuan and CCG groups never become group files. The caller's callback waits in one field until
 * receive() parses the UploadResponse, stores the returned version on code 200, and posts the
 * outcome through GlobalHandler to onUploadFinished.
 */
package com.evtanix.android.component.stockgroup;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.evtanix.android.component.hangqing.selfstock.SelfStockLogUtils;
import com.evtanix.android.component.stockgroup.HXEntityFileValue.EntityFileValue;
import com.evtanix.android.component.stockgroup.HXEntityFileValueYuanShuJu.EntityFileValue_YuanShuJu;
import com.evtanix.android.component.stockgroup.HXStockGroupCommon.StockGroupFile;
import com.evtanix.android.component.stockgroup.dynamicgroup.DynamicGroupManager;
import com.evtanix.android.component.stockgroup.dynamicgroup.util.DynamicGroupUtils;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.biz.common_utils.Base64;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.protocol.cloudstore.HXEntityFileFactory;
import com.evtanix.middleware.protocol.cloudstore.HXEntityFileFactory.EntityFile;
import com.evtanix.middleware.protocol.cloudstore.HXEntityFileFactory.UploadRequest;
import com.evtanix.middleware.protocol.cloudstore.HXUploadResponse.UploadResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockGroupUploadClient implements NetWorkClinet {

    private static final String logTag = "StockGroupUpClient";

    /**
     * Gets the outcome of one upload, from onUploadFinished after a response, or at once with
     * false when uploadGroupWithDynamicSort rejects its input.
     */
    public interface UploadClientCallBack {

        void onResult(boolean isSuccess);
    }

    /**
     * Single pending callback for the whole client: any upload that sends a request stores its
     * callback here first, replacing whatever was stored, and onUploadFinished calls it once and
     * clears it.
     */
    private UploadClientCallBack uploadCallBack;

    /**
     * Builds the sort string for one group by appending the cloud sort string to the local one,
     * inserting the group's sn hex between them only when neither string already contains it.
     */
    private static EntityFileValue_YuanShuJu buildGroupSortValue(@NonNull BanKuaiModel banKuaiModel,
                                                                 @NonNull String nonDynamicSortList,
                                                                 @NonNull String dynamicSortList) {
        // When PatchProxy reports the call as supported, its result replaces the whole body; the
        // same guard opens every method in this class.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{banKuaiModel, nonDynamicSortList, dynamicSortList}, null, changeQuickRedirect, true, 33426, new Class[]{BanKuaiModel.class, String.class, String.class}, EntityFileValue_YuanShuJu.class);
        if (result.isSupported) {
            return (EntityFileValue_YuanShuJu) result.result;
        }
        EntityFileValue_YuanShuJu.Builder actualSortList = EntityFileValue_YuanShuJu.newBuilder();

        // Example: local "a,b,", cloud "c," and sn hex "d" give "a,b,d,c,"; if "d" already appears
        // in either string the result is just "a,b,c,".
        String sortStr = nonDynamicSortList + (nonDynamicSortList.contains(banKuaiModel.getSnHex()) || dynamicSortList.contains(banKuaiModel.getSnHex()) ?
                dynamicSortList :
                banKuaiModel.getSnHex() + "," + dynamicSortList);

        actualSortList.setSortstr(sortStr);

        return actualSortList.build();

    }

    /**
     * Converts each model in place, so the caller's models keep the converted markets after the
     * upload; a null element would throw here.
     */
    public void changeAllMarketToPC(List<BanKuaiModel> modelList) {
        if (PatchProxy.proxy(new Object[]{modelList}, this, changeQuickRedirect, false, 33418, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        for (BanKuaiModel model : modelList) {
            model.changeAllMarketToPC();
        }
    }

    /**
     * Uploads every group that can become a group file, with no sort entry and no sort/delete
     * file.
     */
    public void uploadAllStockGroups(List<BanKuaiModel> modelLists, UploadClientCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{modelLists, callBack}, this, changeQuickRedirect, false, 33417, new Class[]{List.class, UploadClientCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        UploadRequest.Builder builder = UploadRequest.newBuilder();
        if (modelLists != null) {
            // Markets are converted before any file is built, because buildEntityFile reads the
            // stock list as it stands.
            changeAllMarketToPC(modelLists);
            for (BanKuaiModel banKuaiModel : modelLists) {
                // ZiXuan and CCG groups are filtered here as well as inside
                // buildEntityFileWithDelete, which would return null for them anyway.
                if (banKuaiModel != null && !banKuaiModel.isZiXuan() && !banKuaiModel.isCCG()) {
                    EntityFile entityFile = buildEntityFile(banKuaiModel);
                    if (entityFile != null) {
                        builder.addFile(entityFile);
                    }
                }
            }
            // With nothing to send the method returns silently: the callback is neither stored nor
            // called and no request goes out.
            if (builder.getFileCount() == 0) {
                return;
            }
            // The callback is stored only once a request is certain, so an earlier pending
            // callback survives the empty case above.
            uploadCallBack = callBack;
            String url = buildUploadUrl(builder.build());
            Log.debug(logTag, " update modelList " + url);
            // QueueManagement.getInstanceId(this) ties the response to this client, which is why
            // receive() later removes it from the queue.
            MiddlewareProxy
                    .sendRequestWithUser(4221, 1101, QueueManagement.getInstanceId(this), url,
                            true, false);
        } else {
            // A null list is only logged; the callback is not called.
            SelfStockLogUtils
                    .logGroupErrorWithCode("", -1, "updateAllStockGroup",
                            "isDataInvalid", "upload paramList is empty", "0103");
        }

    }

    /**
     * Serializes the request, Base64-encodes it and wraps it in the text format the middleware
     * sends:
     * "Url=reqtype=upload&storepath=/&version=V&clienttype=mobileAndroid&token=USER&appname=blockstock&file=B64"
     * then "Host=cloud_store" and "flag=post", each line ended by CRLF.
     */
    private String buildUploadUrl(UploadRequest uploadRequest) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uploadRequest}, this, changeQuickRedirect, false, 33420, new Class[]{UploadRequest.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        byte[] dataByte = uploadRequest.toByteArray();
        byte[] encodeByte = Base64.encode(dataByte, 0);
        byte[] crlf = "\r\n".getBytes();
        StringBuffer buffer = new StringBuffer();
        buffer.append("Url=");
        buffer.append("reqtype=");
        buffer.append("upload");
        buffer.append("&");
        buffer.append("storepath=");
        buffer.append("/");
        buffer.append("&");
        buffer.append("version=");
        // The version is the one receive() stored from the last successful response, so each
        // upload carries the latest version the server returned.
        buffer.append(StockGroupManager.getInstance().getVersion());
        buffer.append("&");
        buffer.append("clienttype=");
        buffer.append("mobileAndroid");
        buffer.append("&");
        buffer.append("token=");
        buffer.append(MiddlewareProxy.getUserId());
        buffer.append("&");
        buffer.append("appname=");
        buffer.append("blockstock");
        buffer.append("&");
        buffer.append("file=");
        // Line breaks are stripped from the Base64 text because CRLF separates the fields of this
        // request, and a break inside the payload would cut the file value short.
        buffer.append(new String(encodeByte).replace("\n", ""));
        buffer.append(new String(crlf));
        buffer.append("Host=");
        buffer.append("cloud_store");
        buffer.append(new String(crlf));
        buffer.append("flag=");
        buffer.append("post");
        buffer.append(new String(crlf));
        return buffer.toString();
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 33410, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // The client leaves the queue before parsing, so it is removed whether or not the response
        // parses; a struct of another type produces no notification and leaves the callback
        // stored.
        QueueManagement.removeClient(this);
        if (stuffBaseStruct instanceof StuffResourceStruct) {
            StuffResourceStruct resourceStruct = (StuffResourceStruct) stuffBaseStruct;

            byte[] buffer = resourceStruct.getBuffer();
            boolean isParseException = false;

            UploadResponse stockList = null;
            try {
                // A null buffer is not a parse error: stockList stays null and the failure path
                // runs with isParseException false.
                if (buffer != null) {
                    stockList = UploadResponse.parseFrom(buffer);
                } else {
                    Log.warn(logTag, "receive(): buffer is null");
                }

            } catch (InvalidProtocolBufferException e) {
                Log.printStackTrace(e);
                isParseException = true;
            }

            // Only code 200 counts as success; a parsed response with any other code takes the
            // failure path.
            if (stockList != null && stockList.getCode() == 200) {
                Log.debug(logTag,
                        " version: " + stockList.getVersion() + "   code:  " + stockList.getCode());
                // The server version is narrowed to int and kept in StockGroupManager, where
                // buildUploadUrl reads it for the next upload.
                StockGroupManager.getInstance().setVersion((int) stockList.getVersion());

                notifyUploadResultAsync(true, false);

            } else {
                // Error code 0502 marks an absent response (null buffer or parse failure), 0801 a
                // parsed response with a non-success code.
                if (stockList == null) {
                    SelfStockLogUtils.logGroupErrorWithCode("", -1,
                                                            "receiveData", "receiveDataError",
                                                            "StockGroupUploadClient Receive Response Is Empty",
                                                            "0502");
                } else {
                    SelfStockLogUtils.logGroupErrorWithCode(
                            "",
                            -1,
                            "receiveData",
                            "receiveOperationFail",
                            "StockGroupUploadClient Receive Code != 200(200 is SuccessCode), code = " +
                                    stockList.getCode(),
                            "0801");
                }
                // isParseException travels as keepLocalChanges, so a parse failure skips
                // reloadFromServer while an empty buffer or a bad code triggers it.
                notifyUploadResultAsync(false, isParseException);
            }
        }
    }

    /**
     * Builds a normal, non-delete group file; returns null for null, ZiXuan or CCG groups or when
     * the name cannot be gbk-encoded.
     */
    private EntityFile buildEntityFile(BanKuaiModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 33414, new Class[]{BanKuaiModel.class}, EntityFile.class);
        if (result.isSupported) {
            return (EntityFile) result.result;
        }
        return buildEntityFileWithDelete(model, false);
    }

    @Override
    public void request() {
    }

    /**
     * Uploads one new group together with the sort/delete file and a sort entry that includes the
     * new group after the current master groups.
     */
    public void uploadAddedGroupWithSort(BanKuaiModel banKuaiModel, UploadClientCallBack callBack,
                                         JSONObject sortJson, JSONArray deleteJson, JSONObject ccgJson) {
        if (PatchProxy.proxy(new Object[]{banKuaiModel, callBack, sortJson, deleteJson, ccgJson}, this, changeQuickRedirect, false, 33421, new Class[]{BanKuaiModel.class, UploadClientCallBack.class, JSONObject.class, JSONArray.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (banKuaiModel == null) {
            SelfStockLogUtils
                    .logGroupErrorWithCode("", -1, "updateStockGroup",
                            "isDataInvalid", "upload banKuaiModel is empty", "0103");
            return;
        }
        // Converts this model's markets in place before its file is built.
        banKuaiModel.changeAllMarketToPC();

        UploadRequest.Builder builder = UploadRequest.newBuilder();
        EntityFile entityFile = buildEntityFile(banKuaiModel);
        // Returns before the callback is stored, so a rejected model leaves any earlier pending
        // callback untouched and never calls this one.
        if (entityFile == null) {
            SelfStockLogUtils
                    .logGroupErrorWithCode(banKuaiModel.getBKName(), -1, "updateStockGroup",
                            "isDataInvalid", "entityFile is empty, upload banKuaiModel is ZiXuanGu Or ChiCangGu",
                            "0105");
            return;
        }
        uploadCallBack = callBack;
        builder.addFile(entityFile);

        EntityFile sortAndRemoveFile = buildSortAndDeleteFile(sortJson, deleteJson, ccgJson);
        if (sortAndRemoveFile == null) {
            SelfStockLogUtils.logGroupErrorWithCode(banKuaiModel.getBKName(), -1,
                                                    "updateStockGroup",
                                                    "isDataInvalid",
                                                    "upload sortAndRemoveFile is empty",
                                                    "0108");
            return;
        }
        builder.addFile(sortAndRemoveFile);

        // Works on a copy so that adding the new group does not change the list StockGroupManager
        // returned.
        List<BanKuaiModel> tmpModelList = new ArrayList<>(StockGroupManager.getInstance().getMasterModels());
        tmpModelList.add(banKuaiModel);

        EntityFileValue_YuanShuJu actualSortList =
                buildDynamicSortValue(tmpModelList);

        ByteString actualSortListByteString = actualSortList.toByteString();
        // The sort string goes under the id with sn 0, so it is sent as a separate entry alongside
        // the group files, which use the group's sn.
        EntityFile emptyIdEntityValue = EntityFile.newBuilder()
                .setId(buildDefaultFileId().toByteString())
                .setValue(actualSortListByteString)
                .build();
        builder.addFile(emptyIdEntityValue);

        String url = buildUploadUrl(builder.build());
        Log.debug(logTag, " uploadBanKuaiAndSort  sn: " + banKuaiModel.getSn() + "  name: " +
                banKuaiModel.getBKName() + "  sort: " + sortJson + " delete: " + deleteJson);
        Log.i("SG_SYNC", "S-UP- add new, sort: " + sortJson + " delete: " + deleteJson + " ->" + System.currentTimeMillis());
        MiddlewareProxy
                .sendRequestWithUser(4221, 1101, QueueManagement.getInstanceId(this), url,
                        true, false);
    }

    /**
     * Uploads a whole list: a sort entry built from the visible groups, one file per group, and
     * the sort/delete file last.
     */
    public void uploadGroupsWithSort(List<BanKuaiModel> banKuaiModelList, JSONObject sortJson,
                                     JSONArray deleteJson, JSONObject ccgJson, UploadClientCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{banKuaiModelList, sortJson, deleteJson, ccgJson, callBack}, this, changeQuickRedirect, false, 33430, new Class[]{List.class, JSONObject.class, JSONArray.class, JSONObject.class, UploadClientCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only an empty list is rejected here; a null list would throw at size().
        if (banKuaiModelList.size() == 0) {
            SelfStockLogUtils
                    .logGroupErrorWithCode("", -1, "updateAllStockGroup",
                            "isDataInvalid", "upload banKuaiModelList is empty", "0103");
            return;
        }

        UploadRequest.Builder builder = UploadRequest.newBuilder();

        // Hidden groups are left out of the sort entry but still sent below, as delete entries.
        EntityFileValue_YuanShuJu actualSortList =
                buildDynamicSortValue(filterVisibleModels(banKuaiModelList));

        ByteString actualSortListByteString = actualSortList.toByteString();

        EntityFile emptyIdEntityValue = EntityFile.newBuilder()
                .setId(buildDefaultFileId().toByteString())
                .setValue(actualSortListByteString)
                .build();
        builder.addFile(emptyIdEntityValue);
        uploadCallBack = callBack;

        for (BanKuaiModel banKuaiModel : banKuaiModelList) {
            // Markets are converted for every group, including ones about to be sent as deletes.
            banKuaiModel.changeAllMarketToPC();
            EntityFile entityFile =
                    buildEntityFileWithDelete(
                            banKuaiModel,
                            !banKuaiModel.isVisible() || TextUtils.isEmpty(banKuaiModel.getBKName()));
            if (entityFile != null) {
                builder.addFile(entityFile);
            }
        }

        // If this file cannot be built, the method returns without sending, after the callback has
        // already been stored above.
        EntityFile sortAndRemoveFile = buildSortAndDeleteFile(sortJson, deleteJson, ccgJson);
        if (sortAndRemoveFile == null) {
            SelfStockLogUtils.logGroupErrorWithCode(
                    "",
                    -1,
                    "updateAllStockGroup",
                    "isDataInvalid",
                    "upload sortAndRemoveFile is empty",
                    "0108");
            return;
        }
        builder.addFile(sortAndRemoveFile);

        String url = buildUploadUrl(builder.build());
        Log.i("SG_SYNC", "S-UP- sort/del, sort:" + sortJson + "|delete:" + deleteJson + "|ccg:" + ccgJson + " ->" + System.currentTimeMillis());
        MiddlewareProxy
                .sendRequestWithUser(4221, 1101, QueueManagement.getInstanceId(this), url,
                        true, false);
    }

    /**
     * Uploads one group with a sort entry that merges the local and cloud sort strings from
     * DynamicGroupManager via buildGroupSortValue.
     */
    public void uploadGroupWithDynamicSort(BanKuaiModel modelNeedWait,
                                           UploadClientCallBack uploadClientCallBack) {
        if (PatchProxy.proxy(new Object[]{modelNeedWait, uploadClientCallBack}, this, changeQuickRedirect, false, 33424, new Class[]{BanKuaiModel.class, UploadClientCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (modelNeedWait == null) {
            // Unlike the other upload methods, bad input here is reported straight to the passed
            // callback with false rather than only logged.
            uploadClientCallBack.onResult(false);
            return;
        }
        uploadCallBack = uploadClientCallBack;

        UploadRequest.Builder builder = UploadRequest.newBuilder();

        EntityFile entityFile = buildEntityFile(modelNeedWait);
        if (entityFile == null) {
            // The callback was stored just above, so a null file leaves it stored as well as being
            // called here.
            uploadClientCallBack.onResult(false);
            return;
        }
        builder.addFile(entityFile);

        EntityFileValue_YuanShuJu actualSortList =
                buildGroupSortValue(modelNeedWait,
                                    DynamicGroupManager.getInstance().getLocalSortStr(),
                                    DynamicGroupManager.getInstance().getCloudSortStr());

        ByteString actualSortListByteString = actualSortList.toByteString();
        EntityFile emptyIdEntityValue = EntityFile.newBuilder()
                .setId(buildDefaultFileId().toByteString())
                .setValue(actualSortListByteString)
                .build();
        builder.addFile(emptyIdEntityValue);

        String url = buildUploadUrl(builder.build());
        MiddlewareProxy
                .sendRequestWithUser(4221, 1101, QueueManagement.getInstanceId(this), url,
                        true, false);
    }

    /**
     * Appends the sn hex of each group missing from srcSort, each followed by a comma.
     */
    private static EntityFileValue_YuanShuJu appendGroupsToSortStr(List<BanKuaiModel> groups,
                                                                   String srcSort) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{groups, srcSort}, null, changeQuickRedirect, true, 33427, new Class[]{List.class, String.class}, EntityFileValue_YuanShuJu.class);
        if (patchResult.isSupported) {
            return (EntityFileValue_YuanShuJu) patchResult.result;
        }
        EntityFileValue_YuanShuJu.Builder builder = EntityFileValue_YuanShuJu.newBuilder();
        String result = srcSort;
        for (BanKuaiModel model : groups) {
            // Example: srcSort "a," with groups whose sn hex is "a" and "b" gives "a,b,"; a group
            // repeated in the list is added once, since the second pass finds it already in
            // result.
            if (!result.contains(model.getSnHex())) {
                result += model.getSnHex() + ",";
            }
        }
        builder.setSortstr(result);
        return builder.build();
    }

    /**
     * Delivers the result on the handler used by GlobalHandler. Success finishes and refreshes the
     * local cache. A failure without a parse error triggers reloadFromServer and leaves the
     * cache alone. A failure with a parse error skips reloadFromServer but still refreshes the
     * cache.
     */
    private void notifyUploadResultAsync(final boolean isSuccess, final boolean keepLocalChanges) {
        // Booleans are boxed as Byte values 1 or 0 for the PatchProxy argument array.
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), new Byte(keepLocalChanges ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33411, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        GlobalHandler.post(new Runnable() {
            // The anonymous Runnable has its own redirect field, so run() passes that one to
            // PatchProxy instead of the outer class's.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33433, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Success calls the callback with true and then notifies StockGroupManager's
                // callbacks; the stored callback is always cleared before those listeners run.
                if (isSuccess) {
                    onUploadFinished(true, false);
                    StockGroupManager.getInstance().notifyCallbacks();
                } else {
                    onUploadFinished(false, !keepLocalChanges);
                    if (keepLocalChanges) {
                        StockGroupManager.getInstance().notifyCallbacks();
                    }
                }
            }
        });
    }

    /**
     * isFail alone decides whether StockGroupManager rolls back through reloadFromServer. The
     * callback is called at most once per stored callback and then cleared.
     */
    public void onUploadFinished(boolean isSuccess, boolean isFail) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), new Byte(isFail ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33412, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isFail) {
            StockGroupManager.getInstance().reloadFromServer();
        }
        if (uploadCallBack != null) {
            uploadCallBack.onResult(isSuccess);
            uploadCallBack = null;
        }
    }

    /**
     * Uploads the changed groups plus a sort entry formed by appending any of their sn hexes
     * missing from the PC sort string; groups that yield no file are skipped but still take part
     * in the sort string.
     */
    public void uploadGroupList(@NonNull List<BanKuaiModel> changedGroupList,
                                UploadClientCallBack callback) {
        if (PatchProxy.proxy(new Object[]{changedGroupList, callback}, this, changeQuickRedirect, false, 33423, new Class[]{List.class, UploadClientCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        uploadCallBack = callback;
        UploadRequest.Builder builder = UploadRequest.newBuilder();
        for (BanKuaiModel bankuai : changedGroupList) {
            EntityFile entityFile = buildEntityFile(bankuai);
            if (entityFile != null) {
                builder.addFile(entityFile);
            }
        }

        // Unlike buildGroupSortValue, the new sn hexes go at the end of the PC sort string, each
        // with its own trailing comma.
        EntityFileValue_YuanShuJu actualSortList =
                appendGroupsToSortStr(changedGroupList, DynamicGroupManager.getInstance().getPcSortStr());

        ByteString actualSortListByteString = actualSortList.toByteString();
        EntityFile emptyIdEntityValue = EntityFile.newBuilder()
                .setId(buildDefaultFileId().toByteString())
                .setValue(actualSortListByteString)
                .build();
        builder.addFile(emptyIdEntityValue);

        String url = buildUploadUrl(builder.build());
        MiddlewareProxy.sendRequestWithUser(4221,
                                            1101,
                                            QueueManagement.getInstanceId(this),
                                            url,
                                            true,
                                            false);
    }

    /**
     * Builds the id with sn 0 under which every sort-string entry in this class is uploaded.
     */
    private HXEntityFileId.EntityFileId buildDefaultFileId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33425, new Class[0], HXEntityFileId.EntityFileId.class);
        if (result.isSupported) {
            return (HXEntityFileId.EntityFileId) result.result;
        }
        HXEntityFileId.EntityFileId.Builder builder = HXEntityFileId.EntityFileId.newBuilder();

        builder.setSn(0);

        HXEntityFileId.EntityFileId id = builder.build();
        return id;
    }

    /**
     * Builds the sort string as the encoded group order followed by the encoded cloud sort list
     * from DynamicGroupManager.
     */
    private static EntityFileValue_YuanShuJu buildDynamicSortValue(List<BanKuaiModel> dynamicGroupList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dynamicGroupList}, null, changeQuickRedirect, true, 33428, new Class[]{List.class}, EntityFileValue_YuanShuJu.class);
        if (result.isSupported) {
            return (EntityFileValue_YuanShuJu) result.result;
        }
        EntityFileValue_YuanShuJu.Builder actualSortList = EntityFileValue_YuanShuJu.newBuilder();

        String dynamicSort = DynamicGroupUtils.encodeSortList(DynamicGroupManager.getInstance().getCloudSortList());

        // The given groups come first and the cloud list second; buildRemainedSortValue uses the
        // opposite order with the local list.
        String sortStr = DynamicGroupUtils.encodeGroupSort(dynamicGroupList) + dynamicSort;

        actualSortList.setSortstr(sortStr);

        return actualSortList.build();
    }

    /**
     * Builds the sort string as the encoded local sort list followed by the encoded order of the
     * remaining groups.
     */
    private static EntityFileValue_YuanShuJu buildRemainedSortValue(List<BanKuaiModel> remainedGroupList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{remainedGroupList}, null, changeQuickRedirect, true, 33429, new Class[]{List.class}, EntityFileValue_YuanShuJu.class);
        if (result.isSupported) {
            return (EntityFileValue_YuanShuJu) result.result;
        }
        EntityFileValue_YuanShuJu.Builder actualSortList = EntityFileValue_YuanShuJu.newBuilder();

        String ziXuanSort = DynamicGroupUtils.encodeSortList(DynamicGroupManager.getInstance().getLocalSortList());
        String dynamicSort = DynamicGroupUtils.encodeGroupSort(remainedGroupList);
        String sortStr = ziXuanSort + dynamicSort;

        actualSortList.setSortstr(sortStr);

        return actualSortList.build();
    }

    /**
     * Packs the sort JSON, delete JSON and optional ccg JSON into one StockGroupFile stored under
     * the fixed id "StockGroupCommon".
     */
    private EntityFile buildSortAndDeleteFile(JSONObject sortJson, JSONArray deleteJson, JSONObject allGroupDataJson) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sortJson, deleteJson, allGroupDataJson}, this, changeQuickRedirect, false, 33432, new Class[]{JSONObject.class, JSONArray.class, JSONObject.class}, EntityFile.class);
        if (result.isSupported) {
            return (EntityFile) result.result;
        }
        String sort = sortJson.toString();
        String remove = deleteJson.toString();
        // Both JSON texts are stripped of line breaks and stored as bytes; a null sortJson or
        // deleteJson would throw here.
        ByteString idsSort = ByteString.copyFrom(sort.replace("\n", "").getBytes());
        ByteString idsDelete = ByteString.copyFrom(remove.replace("\n", "").getBytes());
        StockGroupFile.Builder builder = StockGroupFile.newBuilder();
        builder.setDeleteGroupIDListBytes(idsDelete);
        builder.setSortGroupIDListBytes(idsSort);
        // The ccg location field is set only when that JSON is given; otherwise it stays at its
        // protobuf default.
        if (allGroupDataJson != null) {
            byte[] allGroupDataBytes = allGroupDataJson.toString().replace("\n", "").getBytes();
            builder.setCcgGroupLocationBytes(ByteString.copyFrom(allGroupDataBytes));
        }
        ByteString idByteStr = null;
        try {
            // UTF-8 is a charset every Java platform must support, so the catch below and the null
            // return it leads to only cover the checked exception.
            idByteStr =
                    ByteString.copyFrom("StockGroupCommon".getBytes("UTF-8"));
        } catch (UnsupportedEncodingException evt) {
        }
        if (idByteStr == null) {
            return null;
        }
        EntityFile entityFiles =
                EntityFile.newBuilder().setId(idByteStr).setValue(builder.build().toByteString())
                        .build();
        return entityFiles;
    }

    /**
     * Turns one group into an EntityFile keyed by its sn; isDelete empties the name and content so
     * the server treats it as a removal.
     */
    private EntityFile buildEntityFileWithDelete(BanKuaiModel model, boolean isDelete) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model, new Byte(isDelete ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33415, new Class[]{BanKuaiModel.class, Boolean.TYPE}, EntityFile.class);
        if (result.isSupported) {
            return (EntityFile) result.result;
        }
        EntityFile entityFile = null;

        // Null, ZiXuan and CCG groups all yield null, which every caller treats as "skip this
        // group".
        if (model == null || model.isZiXuan() || model.isCCG()) {
            return entityFile;
        }
        int sn = model.getSn();
        String bkname = model.getBKName();
        String query = null;
        if (model.isDynamic()) {
            query = model.getQuery();
        }
        List<EQBasicStockInfo> stockList = model.getStockList();
        // A dynamic group uploads its query instead of its stocks, so its content is built from an
        // empty list and comes out as ",".
        String stockCodeAndMarket =
                buildStockCodeAndMarketStr(
                        model.isDynamic() ? new ArrayList<EQBasicStockInfo>() : stockList);

        HXEntityFileId.EntityFileId id = HXEntityFileId.EntityFileId.newBuilder().setSn(sn).build();

        byte[] ln = null;
        byte[] xn = null;
        byte[] context = null;

        // Name, query and content are encoded in gbk; if that charset is missing the name stays
        // null and no file is built.
        try {
            ln = bkname.getBytes("gbk");
            if (model.isDynamic()) {
                xn = query.getBytes("gbk");
            }
            context = stockCodeAndMarket.getBytes("gbk");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (ln != null) {
            entityFile = buildBanKuaiEntityFile(model, isDelete, id, ln, xn, context);
        }
        return entityFile;
    }

    /**
     * Encodes the gbk name bytes as Base64 and assembles the EntityFileValue: name and content for
     * every group, plus the Base64 query for a dynamic group.
     */
    private HXEntityFileFactory.EntityFile buildBanKuaiEntityFile(BanKuaiModel model, boolean isDelete, HXEntityFileId.EntityFileId id, byte[] ln, byte[] xn, byte[] context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model, new Byte(isDelete ? (byte) 1 : (byte) 0), id, ln, xn, context}, this, changeQuickRedirect, false, 33416, new Class[]{BanKuaiModel.class, Boolean.TYPE, HXEntityFileId.EntityFileId.class, byte[].class, byte[].class, byte[].class}, HXEntityFileFactory.EntityFile.class);
        if (result.isSupported) {
            return (HXEntityFileFactory.EntityFile) result.result;
        }
        HXEntityFileFactory.EntityFile entityFile;
        byte[] ln1 = Base64.encode(ln, 0);
        String lnstr = new String(ln1);
        // A deleted group is uploaded with an empty name and content.
        String lnValue = "";
        // Line breaks from the Base64 encoder are removed so the name is stored as one unbroken
        // string.
        lnstr = lnstr.replace("\n", "");
        HXEntityFileValue.EntityFileValue orderedList;
        if (model.isDynamic()) {
            byte[] xn1 = Base64.encode(xn, 0);
            String xnstr = new String(xn1).replace("\n", "");
            String contextstr = new String(context);
            // A dynamic delete also clears the query, so a deleted entry carries only empty
            // strings.
            if (isDelete) {
                xnstr = "";
                contextstr = "";
            } else {
                lnValue = lnstr;
            }
            orderedList = EntityFileValue.newBuilder().setLn(lnValue).setXn(xnstr)
                    .setContext(contextstr).build();
        } else {
            String contextstr = new String(context);
            if (isDelete) {
                contextstr = "";
            } else {
                lnValue = lnstr;
            }
            orderedList = EntityFileValue.newBuilder().setLn(lnValue).setContext(contextstr).build();
        }

        // The file's id is the serialized EntityFileId with the group's sn, which is how the
        // server matches this entry to an existing group.
        entityFile = EntityFile.newBuilder().setId(id.toByteString())
                    .setValue(orderedList.toByteString()).build();

        return entityFile;
    }

    /**
     * Sends delete entries for the removed groups and a sort entry built from the local sort list
     * and the groups that remain; markets are not converted here.
     */
    public void uploadRemainedAndDeleted(@NonNull List<BanKuaiModel> remainedList,
                                         @NonNull List<BanKuaiModel> deletedList,
                                         UploadClientCallBack uploadClientCallBack) {
        if (PatchProxy.proxy(new Object[]{remainedList, deletedList, uploadClientCallBack}, this, changeQuickRedirect, false, 33422, new Class[]{List.class, List.class, UploadClientCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        uploadCallBack = uploadClientCallBack;
        UploadRequest.Builder builder = UploadRequest.newBuilder();
        if (deletedList.size() != 0) {
            for (BanKuaiModel bankuai : deletedList) {
                // Each deleted group becomes a delete entry; ZiXuan and CCG ones return null and
                // are dropped.
                EntityFile entityFile = buildEntityFileWithDelete(bankuai, true);
                if (entityFile != null) {
                    builder.addFile(entityFile);
                }
            }
        }

        // The sort entry is always sent, even when deletedList is empty and no delete entries were
        // added.
        EntityFileValue_YuanShuJu actualSortList =
                buildRemainedSortValue(remainedList);

        ByteString actualSortListByteString = actualSortList.toByteString();

        EntityFile emptyIdEntityValue = EntityFile.newBuilder()
                .setId(buildDefaultFileId().toByteString())
                .setValue(actualSortListByteString)
                .build();
        builder.addFile(emptyIdEntityValue);

        String url = buildUploadUrl(builder.build());
        MiddlewareProxy.sendRequestWithUser(4221,
                                            1101,
                                            QueueManagement.getInstanceId(this),
                                            url,
                                            true,
                                            false);
    }

    /**
     * Returns a new list with the non-null, visible models in their original order; the input list
     * is left unchanged.
     */
    private List<BanKuaiModel> filterVisibleModels(List<BanKuaiModel> totalModelList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{totalModelList}, this, changeQuickRedirect, false, 33431, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<BanKuaiModel> visibleList = new ArrayList<>();
        for (int i = 0; i < totalModelList.size(); i++) {
            BanKuaiModel temp = totalModelList.get(i);
            if (temp != null && temp.isVisible()) {
                visibleList.add(temp);
            }
        }
        return visibleList;
    }

    /**
     * Joins stock codes and markets into two pipe-terminated lists separated by one comma,
     * skipping null entries.
     */
    private String buildStockCodeAndMarketStr(List<EQBasicStockInfo> stockInfoList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfoList}, this, changeQuickRedirect, false, 33419, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder codeStrBuilder = new StringBuilder();
        StringBuilder marketStrBuilder = new StringBuilder();
        for (EQBasicStockInfo stockInfo : stockInfoList) {
            if (stockInfo != null) {
                codeStrBuilder.append(stockInfo.mStockCode).append("|");
                marketStrBuilder.append(stockInfo.mMarket).append("|");
            }
        }
        // Example: stocks with codes A and B in markets 1 and 2 give "A|B|,1|2|"; an empty list
        // gives ",".
        return codeStrBuilder + "," + marketStrBuilder;
    }

    /**
     * Uploads a single group's file after its stocks change, with no sort entry and no sort/delete
     * file.
     */
    public void uploadEditedStock(BanKuaiModel model, UploadClientCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{model, callBack}, this, changeQuickRedirect, false, 33413, new Class[]{BanKuaiModel.class, UploadClientCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model == null) {
            SelfStockLogUtils
                    .logGroupErrorWithCode("", -1, "updateStockGroup",
                            "isDataInvalid", "upload BanKuaiModel is empty", "0103");
            return;
        }
        model.changeAllMarketToPC();
        UploadRequest.Builder builder = UploadRequest.newBuilder();
        EntityFile entityFile = buildEntityFile(model);
        if (entityFile == null) {
            // Returns before storing the callback, so an earlier pending callback is kept and this
            // one is never called.
            SelfStockLogUtils
                    .logGroupErrorWithCode(model.getBKName(), -1, "updateStockGroup",
                            "isDataInvalid", "entityFile is empty, upload banKuaiModel is ZiXuanGu Or ChiCangGu",
                            "0105");
            return;
        }
        uploadCallBack = callBack;
        builder.addFile(entityFile);
        String url = buildUploadUrl(builder.build());
        // The stock count is only for the log line; a null stock list is logged as 0.
        List<EQBasicStockInfo> stockInfoList = model.getStockList();
        int stockCount = 0;
        if (stockInfoList != null) {
            stockCount = stockInfoList.size();
        }
        Log.i("SG_SYNC", "S-UP- edit stock, sn:" + model.getSn() + "|count:" + stockCount);
        Log.debug(logTag,
                " update  sn: " + model.getSn() + "  name: " + model.getBKName() + " model " + url);
        MiddlewareProxy
                .sendRequestWithUser(4221, 1101, QueueManagement.getInstanceId(this), url,
                        true, false);
    }

    /**
     * Static redirect passed to PatchProxy.proxy by every method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
