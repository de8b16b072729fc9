/*
 * Keeps a token list for each client id in a concurrent map and mirrors each list to an encoded
 * JSON file in the app's internal files directory, named after the client id and the authorization
 * file name. loadTokens fills a client's entry from its file once. Methods that change the list,
 * such as saveToken, removeToken and onPasswordChanged, edit the current trade user's list in
 * memory and then call saveTokens. saveTokens rewrites the file, or deletes it when the list is
 * empty. Clearing tokens or changing a password also clears the token held by
 * SixPassportEncryptModel and fingerprint keep-login records.
 */
package com.evtanix.ifind.weituo.keeplogin;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.FileManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.keeplogin.sixpassport.SixPassportEncryptModel;
import com.evtanix.ifind.weituo.weituologin.BindingWTInfo;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TokenManager {
    /**
     * Maps a client id to its token list. The lists are plain ArrayLists, so the concurrent map
     * protects only lookups and replacement of entries, not changes made inside a list.
     */
    private ConcurrentHashMap<String, ArrayList<TokenInfo>> tokenMap = new ConcurrentHashMap<>();

    private static final String AUTHORIZATION_FILE_NAME = "authorization.bat";
    /**
     * Builds a JSON array from each entry's binding JSON object. Each entry is marked as bound
     * first, which changes the live objects as well. A null list returns null, which
     * writeTokenFile then ignores.
     */
    private String toJsonString(List<TokenInfo> bindingInfo) {
        if (bindingInfo == null) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (BindingWTInfo binding: bindingInfo) {
            binding.isBinding = true;
            jsonArray.put(binding.getBindingWTInfoJsonObject());
        }
        return jsonArray.toString();
    }

    private static TokenManager instance;

    /**
     * Creates the shared instance on the first call.
     */
    public static TokenManager getInstance() {
        if (instance == null) {
            instance = new TokenManager();
        }
        return instance;
    }

    /**
     * For example, client id 123 and authorization.bat give 123_authorization.bat.
     */
    public static String buildFileKey(String clientId, String fileName) {
        return clientId + "_" + fileName;
    }

    public static String readTokenFile(String fileName) {
        return readTokenFile(TradeProxy.getUserId(), fileName);
    }

    /**
     * Reads the keyed file's bytes and decodes them in place with processSecretData in read mode
     * (false). It then builds a string with the platform default charset. Returns null when no
     * bytes are read.
     */
    public static String readTokenFile(String clientId, String fileName) {
        String key = buildFileKey(clientId, fileName);
        byte[] data = FileUtils.readFileBytes(HXCommonContext.getAppContext(), key);
        if (data == null) {
            return null;
        }
        FileManager.processSecretData(data, false);
        return new String(data);
    }

    public static void writeTokenFile(String data, String fileName) {
        writeTokenFile(TradeProxy.getUserId(), data, fileName);
    }

    /**
     * Counterpart of readTokenFile: the bytes are encoded in place with processSecretData(true)
     * before being written under the same key. A null data string writes nothing and leaves any
     * existing file unchanged.
     */
    public static void writeTokenFile(String clientId, String data, String fileName) {
        if (data == null) {
            return;
        }
        String key = buildFileKey(clientId, fileName);
        byte[] value = data.getBytes();
        FileManager.processSecretData(value, true);
        FileUtils.writeInternalBytes(HXCommonContext.getAppContext(), value, key);
    }

    /**
     * Any entry equal to the new one is removed first and the new one is appended, so the list has
     * no equal pair and the newest entry is last. This only changes memory; saveTokens must be
     * called to persist it.
     */
    public void addToken(String caid, TokenInfo info) {
        ArrayList<TokenInfo> list = tokenMap.get(caid);
        if (list == null) {
            list = new ArrayList<>();
            tokenMap.put(caid, list);
        }
        int count = list.size();
        for (int i = 0; i < count; i++) {
            TokenInfo token = list.get(i);
            if (token.equals(info)) {
                // Breaking right after the removal keeps the loop from using the now stale count.
                list.remove(i);
                break;
            }
        }
        list.add(info);
    }

    /**
     * Drops everything kept for the client: the passport token, all fingerprint records, the map
     * entry and the file. The file is deleted directly, without going through saveTokens.
     */
    public void clearTokens(String caid) {
        if (caid == null) {
            return;
        }
        SixPassportEncryptModel.getInstance().clearToken(caid);
        FingerprintKeepLoginManager.getInstance().clearRecords();
        tokenMap.remove(caid);
        String key = buildFileKey(caid, AUTHORIZATION_FILE_NAME);
        File file = new File(HXCommonContext.getAppContext().getFilesDir(), key);
        if (file.exists()) {
            file.delete();
        }
    }

    public void removeToken(BaseAccount account) {
        // The filter is the stored entry returned by findToken, so remove matches it by equals in
        // the current user's list, and the file is then rewritten.
        TokenInfo filter = createTokenInfo(TradeProxy.getUserId(), account);
        if (filter != null) {
            ArrayList<TokenInfo> tokens = tokenMap.get(TradeProxy.getUserId());
            tokens.remove(filter);
            saveTokens(TradeProxy.getUserId());
        }
    }

    public void removeTokens(String caid, List<TokenInfo> infos) {
        // Returns early when the client id is empty or there is nothing to remove. removeAll drops
        // every stored entry equal to any of the given ones.
        if (TextUtils.isEmpty(caid) || WeiTuoUtil.listSize(infos) == 0) {
            return;
        }
        ArrayList<TokenInfo> tokens = tokenMap.get(caid);
        if (WeiTuoUtil.listSize(tokens) > 0) {
            tokens.removeAll(infos);
            saveTokens(caid);
        }
    }

    public void removeAccountTokens() {
        String caid = TradeProxy.getUserId();
        if(caid == null) {
            return;
        }

        // Only accounts bound for the current user are visited, and each removal rewrites the file
        // once.
        List<BaseAccount> accounts = YKBindingAccountsManager.getInstance().filterBoundAccounts(caid, WeituoAccountManager.getInstance().getAllAccounts());
        if(accounts == null) {
            return;
        }

        for(BaseAccount account: accounts) {
            removeToken(account);
        }
    }

    /**
     * Returns the stored token whose four identifiers match the account. Returns null for a null
     * account or when no token matches; no new object is created.
     */
    public TokenInfo createTokenInfo(String caid, BaseAccount account) {
        if (account != null) {
            return findToken(caid, account.getQsId(), account.getAccount(), account.getAccountNature(), account.getAccountTypeCode());
        }
        return null;
    }

    /**
     * Keeps the account's token of the current user as the newest entry and writes the file.
     */
    public void saveToken(BaseAccount account) {
        String caid = TradeProxy.getUserId();
        TokenInfo token = createTokenInfo(caid, account);
        if (token != null) {
            // addToken re-appends the existing entry, so it becomes the last one. The file is
            // written even when no matching token was found.
            addToken(caid, token);
        }
        saveTokens(caid);
    }

    public TokenInfo getAvailableToken(String caid, BaseAccount account) {
        TokenInfo token = createTokenInfo(caid, account);
        // Returns the matching token only when isAvailuable reports true.
        if (token != null && token.isAvailuable()) {
            return token;
        }
        return null;
    }

    /**
     * Returns the first token in list order with equal broker id and account string
     * (TextUtils.equals treats two nulls as equal) and matching nature and type ints. Returns null
     * for an empty client id or when the client has no list.
     */
    public TokenInfo findToken(String caid, String qsId, String accountStr, int accountNatureType, int accountType) {
        if (TextUtils.isEmpty(caid)) {
            return null;
        }
        ArrayList<TokenInfo> tokens = tokenMap.get(caid);
        if (tokens != null && tokens.size() > 0) {
            for (TokenInfo token : tokens) {
                if (TextUtils.equals(qsId, token.qsId) && TextUtils.equals(accountStr, token.accountStr) &&
                        accountNatureType == token.accountNatureType && accountType == token.accountType) {
                    return token;
                }
            }
        }
        return null;
    }

    /**
     * 绑定账号列表写入文件后，当前用户的令牌列表也重新写入，两份文件保持一致
     */
    public void onBindingChanged() {
        saveTokens(TradeProxy.getUserId());
    }

    public List<TokenInfo> getTokens(String clientId) {
        // Returns the live list stored in the map, or null if the client was never loaded. Changes
        // made through it are not saved until saveTokens runs.
        return tokenMap.get(clientId);
    }

    public void onPasswordChanged(BaseAccount account) {

        BindingWTInfo bindingInfo = YKBindingAccountsManager.getInstance().findBindingInfoForAccount(TradeProxy.getUserId(), account);
        // Only an account bound for the current user clears the passport token and that account's
        // fingerprint record.
        if(bindingInfo != null){
            SixPassportEncryptModel.getInstance().clearToken(TradeProxy.getUserId());
            FingerprintKeepLoginManager.getInstance().removeRecord(account);

        }
        BindingWTInfo token = TokenManager.getInstance().createTokenInfo(TradeProxy.getUserId(), account);
        if (token != null) {
            // The stored entry is flagged and then removed from the list, so only code already
            // holding that object sees the flag.
            token.setChangePwd();
            ArrayList<TokenInfo> list = tokenMap.get(TradeProxy.getUserId());
            if (list != null) {
                list.remove(token);
            }
        }
        saveTokens(TradeProxy.getUserId());
    }

    public void loadTokens(String clientId) {
        // Loads each client at most once: an existing map entry, even an empty list, skips reading
        // the file.
        if (tokenMap.containsKey(clientId)) {
            return;
        }
        String key = buildFileKey(clientId, AUTHORIZATION_FILE_NAME);
        File file = new File(HXCommonContext.getAppContext().getFilesDir(), key);
        String content = null;
        if (file.exists()) {
            content = readTokenFile(clientId, AUTHORIZATION_FILE_NAME);
        }
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONArray tokens = new JSONArray(content);
                int count = tokens.length();
                ArrayList infos = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    JSONObject token = tokens.getJSONObject(i);
                    BindingWTInfo info = TokenInfo.parseJsonObjectToBindingWTInfo(token);
                    if (info != null) {
                        info.isBinding = true;
                        infos.add(info);
                    }
                    // put runs inside the loop with the same list, so the entry appears once the
                    // first element has been read. A file holding an empty array creates no entry,
                    // so the next call reads the file again. If a JSON error occurs partway, the
                    // elements parsed before it are kept.
                    tokenMap.put(clientId, infos);
                }
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
    }

    /**
     * Drops the client's in-memory tokens and reads them again from its saved file.
     */
    public void reloadTokens(String clientId) {
        if (TextUtils.isEmpty(clientId)) {
            return;
        }
        // Removing the entry first makes loadTokens read the file again, since loadTokens returns
        // early when the key is present.
        tokenMap.remove(clientId);
        loadTokens(clientId);
    }

    public void saveTokens(String clientId) {
        if (TextUtils.isEmpty(clientId)) {
            return;
        }
        ArrayList<TokenInfo> tokens = tokenMap.get(clientId);
        // A missing or empty list deletes the file instead of writing an empty array.
        if (tokens == null || tokens.size() == 0) {
            String key = buildFileKey(clientId, AUTHORIZATION_FILE_NAME);
            File file = new File(HXCommonContext.getAppContext().getFilesDir(), key);
            if (file.exists()) {
                file.delete();
            }
        } else {
            String data = toJsonString(tokens);
            writeTokenFile(clientId, data, AUTHORIZATION_FILE_NAME);
        }
    }
}
