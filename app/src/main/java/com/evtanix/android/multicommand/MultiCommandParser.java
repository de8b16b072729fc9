/*
 * Converts command-payload JSON into a MultiCommandModel and then into a list of MultiCommand
 * objects. parseModel reads only the envelope: the array under extra_cmd_set.gphone_ifind, the
 * version and the execution window. buildCommands walks that array, skips entries that are not
 * objects or whose key the controller rejects, builds a DeleteCommand or SalvageLogCommand for
 * those two keys and a plain MultiCommand for the rest, and fills the common fields on each.
 * Salvage-log commands take their alive-day count from the model's window, so parseModel must run
 * first.
 */
package com.evtanix.android.multicommand;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.multicommand.command.DeleteCommand;
import com.evtanix.android.multicommand.command.MultiCommand;
import com.evtanix.android.multicommand.command.SalvageLogCommand;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.util.DateUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiCommandParser {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String DEL_TYPE_KEY = "del_type";
    private static final String EVERSION_KEY = "eversion";
    private static final String EXECUTE_END_KEY = "execute_end";
    private static final String EXECUTE_START_KEY = "execute_start";
    private static final String EXTRA_CMD_SET_KEY = "extra_cmd_set";
    private static final String EXT_KEY = "ext";
    private static final String FILE_TYPE_KEY = "file_type";
    /**
     * Name of the only array read from extra_cmd_set; any sibling arrays are ignored.
     */
    public static final String GPHONE_IFIND = "gphone_ifind";
    private static final String IM_KEY = "im";
    private static final String IS_ZIP_KEY = "is_zip";
    private static final String KEY = "key";
    private static final String LOG_DATE_KEY = "log_date";
    private static final String PATH_KEY = "path";
    private static final String QSIDS_KEY = "qsids";
    private static final String SP_KEY_KEY = "sp_key";
    private static final String SP_NAME_KEY = "sp_name";
    private static final String SVERSION_KEY = "sversion";
    private static final String TAG = "MultiCommandParser";
    private static final String VERSION_KEY = "version";

    /**
     * Every field uses optString, so a missing entry becomes an empty string instead of failing;
     * del_type fills the command's type.
     */
    @NonNull
    private MultiCommand parseDeleteCommand(JSONObject jsonObject) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 42256, new Class[]{JSONObject.class}, MultiCommand.class);
        if (proxy.isSupported) {
            return (MultiCommand) proxy.result;
        }
        HXLog.multiCommandLogger().i(TAG, "parseDeleteCommand: {}", jsonObject);
        DeleteCommand deleteCommand = new DeleteCommand();
        deleteCommand.setFileType(jsonObject.optString(FILE_TYPE_KEY));
        deleteCommand.setPath(jsonObject.optString(PATH_KEY));
        deleteCommand.setSpKey(jsonObject.optString(SP_KEY_KEY));
        deleteCommand.setSpName(jsonObject.optString(SP_NAME_KEY));
        deleteCommand.setType(jsonObject.optString(DEL_TYPE_KEY));
        return deleteCommand;
    }

    /**
     * ext is read with optString, so an object value arrives here as its JSON text and is parsed
     * again. Empty text or text that is not a JSON object yields null; values are stored with
     * optString, so nested objects and numbers become strings.
     */
    @Nullable
    private Map<String, String> parseExtMap(String extJson) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{extJson}, this, changeQuickRedirect, false, 42260, new Class[]{String.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        try {
            if (!TextUtils.isEmpty(extJson)) {
                Map<String, String> hashMap = new HashMap<>();
                JSONObject jsonObject = new JSONObject(extJson);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    hashMap.put(next, jsonObject.optString(next));
                }
                return hashMap;
            }
        } catch (JSONException e) {
            HXLog.multiCommandLogger().w(TAG, "parseExtMap error!!");
        }
        return null;
    }

    /**
     * A missing array gives null and an empty array an empty set; duplicate ids collapse to one
     * entry.
     */
    @Nullable
    private Set<String> parseQsids(JSONArray jsonArray) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonArray}, this, changeQuickRedirect, false, 42259, new Class[]{JSONArray.class}, Set.class);
        if (proxy.isSupported) {
            return (Set) proxy.result;
        } else if (jsonArray == null) {
            return null;
        } else {
            Set<String> hashSet = new HashSet<>();
            // length holds the last index; for an empty array it is -1 and the loop is skipped.
            int length = jsonArray.length() - 1;
            if (0 > length) {
                return hashSet;
            }
            int i = 0;
            while (true) {
                hashSet.add(jsonArray.optString(i));
                if (i == length) {
                    return hashSet;
                }
                i++;
            }
        }
    }

    /**
     * Counts days inclusively: (end - start) / 86400000, truncated, plus one, never below zero. A
     * 36-hour window gives 1 + 1 = 2; end 12 hours before start gives 0 + 1 = 1 because division
     * truncates toward zero; end two days before start gives -2 + 1 = -1, clamped to 0.
     */
    private int countDays(@NonNull MultiCommandModel multiCommandModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{multiCommandModel}, this, changeQuickRedirect, false, 42257, new Class[]{MultiCommandModel.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        long startTime = multiCommandModel.getStartTime();
        long endTime = multiCommandModel.getEndTime();
        return Math.max((int) ((endTime - startTime) / 86400000L) + 1, 0);
    }

    /**
     * Same null and empty handling as parseQsids; each entry is passed to DateUtil.formatDate with
     * pattern yyyy-MM-dd HH:mm:ss in and yyyyMMdd out, and null or empty results are dropped, so
     * the set can be smaller than the array.
     */
    @Nullable
    private Set<String> parseLogDates(JSONArray jsonArray) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonArray}, this, changeQuickRedirect, false, 42258, new Class[]{JSONArray.class}, Set.class);
        if (proxy.isSupported) {
            return (Set) proxy.result;
        } else if (jsonArray == null) {
            return null;
        } else {
            Set<String> hashSet = new HashSet<>();
            int length = jsonArray.length() - 1;
            if (0 > length) {
                return hashSet;
            }
            int i = 0;
            while (true) {
                String date = DateUtil.formatDate(jsonArray.optString(i), "yyyy-MM-dd HH:mm:ss", "yyyyMMdd");
                if (!TextUtils.isEmpty(date)) {
                    hashSet.add(date);
                }
                if (i == length) {
                    return hashSet;
                }
                i++;
            }
        }
    }

    /**
     * The model is used only for countDays; the entry supplies the dates, the im identifier and
     * the is_zip flag, which is false when absent.
     */
    @NonNull
    private MultiCommand parseSalvageLogCommand(@NonNull MultiCommandModel multiCommandModel, JSONObject jsonObject) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{multiCommandModel, jsonObject}, this, changeQuickRedirect, false, 42255, new Class[]{MultiCommandModel.class, JSONObject.class}, MultiCommand.class);
        if (proxy.isSupported) {
            return (MultiCommand) proxy.result;
        }
        SalvageLogCommand salvageLogCommand = new SalvageLogCommand();
        salvageLogCommand.setDates(parseLogDates(jsonObject.optJSONArray(LOG_DATE_KEY)));
        salvageLogCommand.setIdentifier(jsonObject.optString(IM_KEY));
        salvageLogCommand.setZip(jsonObject.optBoolean(IS_ZIP_KEY));
        salvageLogCommand.setAliveDays(countDays(multiCommandModel));
        return salvageLogCommand;
    }

    @NonNull
    public MultiCommandModel parseModel(String json) throws JSONException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 42253, new Class[]{String.class}, MultiCommandModel.class);
        if (proxy.isSupported) {
            return (MultiCommandModel) proxy.result;
        }
        MultiCommandModel multiCommandModel = new MultiCommandModel();
        // Throws JSONException when json is not a JSON object; missing fields do not throw, the
        // window defaulting to 0 and the version to an empty string.
        JSONObject jsonObject = new JSONObject(json);
        JSONObject optJSONObject = jsonObject.optJSONObject(EXTRA_CMD_SET_KEY);
        if (optJSONObject != null) {
            multiCommandModel.setCommands(optJSONObject.optJSONArray(GPHONE_IFIND));
        }
        multiCommandModel.setEndTime(jsonObject.optLong(EXECUTE_END_KEY));
        multiCommandModel.setStartTime(jsonObject.optLong(EXECUTE_START_KEY));
        multiCommandModel.setVersion(jsonObject.optString(VERSION_KEY));
        return multiCommandModel;
    }

    @NonNull
    public List<MultiCommand> buildCommands(@NonNull MultiCommandModel multiCommandModel, @NonNull IMultiCommandController commandController) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{multiCommandModel, commandController}, this, changeQuickRedirect, false, 42254, new Class[]{MultiCommandModel.class, IMultiCommandController.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<MultiCommand> arrayList = new ArrayList<>();
        JSONArray commands = multiCommandModel.getCommands();
        if (commands != null) {
            int length = commands.length() - 1;
            if (0 <= length) {
                int i = 0;
                while (true) {
                    // Entries that are not objects give null here and are skipped without error.
                    JSONObject optJSONObject = commands.optJSONObject(i);
                    if (optJSONObject != null) {
                        String optString = optJSONObject.optString(KEY);
                        // With MultiCommandController, supported means a registered executor, so
                        // keys such as FORCE_REDUCE_ZL are dropped here.
                        if (commandController.isCommandSupported(optString)) {
                            MultiCommand multiCommand = null;
                            // Only two keys get a subclass; other supported keys, such as
                            // BASE_COLLECT_FILE, fall through to a plain MultiCommand carrying
                            // just the common fields.
                            switch (optString) {
                                case MultiCommandController.BASE_DELETE_FILE:
                                    multiCommand = parseDeleteCommand(optJSONObject);
                                    break;
                                case MultiCommandController.SALVAGE_LOG:
                                    multiCommand = parseSalvageLogCommand(multiCommandModel, optJSONObject);
                                    break;
                                default:
                                    break;
                            }
                            if (multiCommand == null) {
                                multiCommand = new MultiCommand();
                            }
                            multiCommand.setEversion(optJSONObject.optString(EVERSION_KEY));
                            multiCommand.setSversion(optJSONObject.optString(SVERSION_KEY));
                            multiCommand.setKey(optJSONObject.optString(KEY));
                            multiCommand.setExtMap(parseExtMap(optJSONObject.optString(EXT_KEY)));
                            // The common fields are set after the subclass parse, so they apply to
                            // every command type.
                            multiCommand.setQsIds(parseQsids(optJSONObject.optJSONArray(QSIDS_KEY)));
                            // Delete commands go to the front so they run before the others
                            if (!MultiCommandController.BASE_DELETE_FILE.equals(optString)) {
                                arrayList.add(multiCommand);
                            } else {
                                // Inserting each delete at index 0 reverses their relative order:
                                // entries [A, D1, B, D2] give [D2, D1, A, B].
                                arrayList.add(0, multiCommand);
                            }
                        }
                    }
                    if (i == length) {
                        break;
                    }
                    i++;
                }
            }
        }
        return arrayList;
    }
}
