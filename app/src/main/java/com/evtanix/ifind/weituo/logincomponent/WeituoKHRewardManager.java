/*
 * Keeps a per-user list of AccountKH records in memory, mirrored to a JSON cache file, and uses it
 * to claim a reward for a matching record. Records are added with addAccount and reloaded once
 * when the singleton is created. claimReward looks up the current user's record, checks its reward
 * flag and masked name, and then sends a signed prize request on a pool thread. On a success code,
 * the result is posted back through GlobalHandler, which removes the record, rewrites the file and
 * shows a prize dialog. Every lookup, add and remove keys on the user id TradeProxy reports at
 * that moment.
 */
package com.evtanix.ifind.weituo.logincomponent;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.MD5Util;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.yyb.AccountKH;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.util.HttpTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeituoKHRewardManager {

    /**
     * Query template appended to the base prize URL; its five %s slots are filled in order with
     * qsid, userid, mobile, nonce and signature.
     */
    private static final String PRIZE_REQUEST_FORMAT = "action=ScGetPrize&qsid=%s&userid=%s&au_mobile=%s&string=%s&res=%s";
    /**
     * The nonce is sent as "string", and the "res" value is the MD5 of SIGN_SALT followed by that
     * same nonce.
     */
    private static final int NONCE_LENGTH = 5;
    private static final String SIGN_SALT = "YOUR_SIGN_SALT";
    private static final String ERROR_NO_KEY = "error_no";
    /**
     * The success check is a string comparison; optString yields "" when error_no is absent, so a
     * missing key counts as failure.
     */
    private static final String SUCCESS_CODE = "0";
    private static final String USER_ID_KEY = "userid";
    private static final String KAIHU_ACCOUNTS_KEY = "kaihu_accounts";
    private static final String QS_ID_KEY = "qsid";


    /**
     * The file holds a JSON array of {userid, kaihu_accounts:[...]} objects, or an empty string
     * when no user has entries.
     */
    private static final String REWARD_ACCOUNTS_FILE = "reward_kaihu_accounts.txt";
    private static final String COOKIE_KEY = "cookie";

    /**
     * Keyed by TradeProxy user id; a value is the ordered list of records added for that user.
     */
    private Map<String, List<AccountKH>> accountsByUser;

    /**
     * Package-private, so the Initialize holder is the way in; the file is read here, when the
     * holder class is first initialized.
     */
    WeituoKHRewardManager() {
        accountsByUser = new HashMap<>();
        loadAccounts();
    }

    /**
     * Looks the record up in the current user's list by equality; the file is rewritten only when
     * something was actually removed.
     */
    private void removeAccount(AccountKH kh) {
        String userId = TradeProxy.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            List<AccountKH> accounts = accountsByUser.get(userId);
            if (accounts != null && accounts.contains(kh)) {
                accounts.remove(kh);
                saveAccounts();
            }
        }
    }

    /**
     * Holder idiom: INSTANCE is built once, the first time Initialize is loaded, normally via
     * getInstance.
     */
    public static class Initialize {
        private static final WeituoKHRewardManager INSTANCE = new WeituoKHRewardManager();

        private Initialize() {}
    }

    /**
     * Returns the first record of the current user whose qsId equals the argument (two nulls count
     * as equal) and that passes matchesAccount; returns null with no user id, no list or no match.
     */
    private AccountKH findAccount(String qsId, String account, String acctype) {
        String userId = TradeProxy.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            List<AccountKH> accounts = accountsByUser.get(userId);
            if (accounts != null) {
                for (AccountKH kh : accounts) {
                    if (TextUtils.equals(qsId, kh.getQsId()) && kh.matchesAccount(account, acctype,
                            10)) {
                        return kh;
                    }
                }
            }
        }

        return null;
    }

    public static WeituoKHRewardManager getInstance() {
        return Initialize.INSTANCE;
    }

    /**
     * The stored name must equal the masked form of realName, e.g. stored "X" matches only if
     * maskFlagWords(realName) returns "X"; false if either is null.
     */
    private boolean matchesTrueName(String account, String realName) {
        if (WeiTuoUtil.allNotNull(account, realName)) {
            return TextUtils.equals(account, WeiTuoUtil.maskFlagWords(realName));
        }

        return false;
    }

    /**
     * Duplicates are appended, not merged, and the list is created on the first add. The file is
     * saved even when no user id is set, rewriting it from the unchanged map.
     */
    public void addAccount(AccountKH kh) {
        if (kh == null) {
            return;
        }

        String userId = TradeProxy.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            List<AccountKH> accounts = accountsByUser.get(userId);
            if (accounts == null) {
                accounts = new ArrayList<>();
            }

            accounts.add(kh);
            accountsByUser.put(userId, accounts);
        }

        saveAccounts();
    }

    /**
     * qsId may be null, but the other three arguments must not be. A prize is requested only when
     * the record's reward flag is "1" and the name check passes. The request uses the record's new
     * qsId and fake phone, not the qsId argument.
     */
    public void claimReward(String qsId, String account, String acctype, String realName) {
        if (!WeiTuoUtil.allNotNull(account, acctype, realName)) {
            return;
        }

        AccountKH kh = findAccount(qsId, account, acctype);
        if (kh != null && TextUtils.equals(kh.getHasReward(), "1")
                && matchesTrueName(kh.getRealName(), realName)) {
            requestPrize(PRIZE_REQUEST_FORMAT, kh.getNewQsId(), TradeProxy.getUserId(), kh.getFakePhone(), kh);
        }
    }

    private void loadAccounts() {
        // Clearing makes a reload replace the map instead of merging into it.
        accountsByUser.clear();
        String fileContent = FileUtils.readCacheString(REWARD_ACCOUNTS_FILE, TradeProxy.getContext());
        if (!TextUtils.isEmpty(fileContent)) {
            try {
                JSONArray accountsArray = new JSONArray(fileContent);
                int arrayLength = accountsArray.length();
                for (int i = 0; i < arrayLength; i++) {
                    JSONObject accountJson = accountsArray.optJSONObject(i);
                    if (accountJson != null) {
                        String userId = accountJson.optString(USER_ID_KEY);
                        JSONArray khAccounts = accountJson.optJSONArray(KAIHU_ACCOUNTS_KEY);
                        List<AccountKH> accounts = new ArrayList<>();
                        int khCount = khAccounts.length();
                        if (khCount > 0) {
                            for (int j = 0; j < khCount; j++) {
                                JSONObject jsonObject = khAccounts.optJSONObject(j);
                                if (jsonObject != null) {
                                    // Each record comes from createByNature(10) and is cast to
                                    // AccountKH. readFromJson fills the base fields, then acc,
                                    // qsid and acctype are read under the same keys saveAccounts
                                    // writes.
                                    AccountKH kh = (AccountKH) BaseAccount.createByNature(10);
                                    kh.readFromJson("", jsonObject);

                                    kh.setAccount(jsonObject.optString("acc"));
                                    kh.setQsId(jsonObject.optString(QS_ID_KEY));
                                    kh.setAccountType(jsonObject.optString("acctype"));

                                    accounts.add(kh);
                                }
                            }
                        }

                        // A user whose array is empty still gets an empty list. A repeated userid
                        // replaces the earlier entry.
                        accountsByUser.put(userId, accounts);
                    }
                }
            } catch (JSONException e) {
                // A parse error stops the loop, but users already parsed stay in the map.
                Log.printStackTrace(e);
            }
        }
    }

    /**
     * Sends a GET with the session cookie header and returns the body decoded as UTF-8. Returns
     * null when the message or its body is null, or when any exception is thrown.
     */
    private String downloadText(String url) {
        String socketResult = null;
        String cookie = TradeProxy.getCookies();
        try {
            HashMap<String, String> requestHeader = new HashMap<>();
            requestHeader.put(COOKIE_KEY, cookie);
            HttpTools.ResponseBytesMessage msg = HttpTools.getBytes(url.trim(), requestHeader, true);
            if (msg != null) {
                if (msg.contentBytes != null) {
                    socketResult = new String(msg.contentBytes, "UTF-8");
                } else {
                    Log.warn("AM_LOGIN", "FirstPageQueue_ADUpdateTimeVerifyTask_run:msg.contentBytes=null, code=" +
                            msg.responseCode);
                }
            } else {
                Log.debug("AM_LOGIN", "FirstPageQueue_ADUpdateTimeVerifyTask_run:msg=null");
            }
        } catch (IOException e) {
            Log.printStackTrace(e);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return socketResult;
    }

    private void requestPrize(final String request, final String qsId, final String uId, final String mobile,
            final AccountKH kh) {
        // The network call runs on HexinThreadPool. The success handling is posted through
        // GlobalHandler instead of running on the pool thread.
        HexinThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // If any argument is null, nothing is sent and nothing is reported.
                if (WeiTuoUtil.allNotNull(request, qsId, uId, mobile)) {
                    String nonce = CommonUtils.randomString(NONCE_LENGTH);
                    String sign = MD5Util.getMD5String(SIGN_SALT + nonce);

                    String requestString = TradeProxy.getUrlByKey("weituo_reward_kh_prize_url", true);
                    // With qsId "A", uId "U", mobile "M" and nonce "ab3x9", the URL ends
                    // "action=ScGetPrize&qsid=A&userid=U&au_mobile=M&string=ab3x9&res=" followed
                    // by the MD5 hex.
                    requestString += String.format(request, qsId, uId, mobile, nonce, sign);
                    String result = downloadText(requestString);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String errorCode = jsonObject.optString(ERROR_NO_KEY);
                            // Only a success code removes the record, so after a failure or an
                            // empty reply it stays and a later claimReward can try again.
                            if (TextUtils.equals(errorCode, SUCCESS_CODE)) {
                                GlobalHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        removeAccount(kh);
                                        showPrizeDialog(TradeProxy.getContext());
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            Log.printStackTrace(e);
                        }
                    }
                }
            }
        });
    }

    private void saveAccounts() {
        // An empty map writes an empty string, which loadAccounts treats as nothing to parse.
        if (accountsByUser.size() > 0) {
            try {
                JSONArray allUsers = new JSONArray();
                Iterator<String> users = accountsByUser.keySet().iterator();
                while (users.hasNext()) {
                    JSONObject holder = new JSONObject();
                    String userId = users.next();
                    List<AccountKH> accounts = accountsByUser.get(userId);
                    JSONArray userAccounts = new JSONArray();
                    if (accounts != null) {
                        for (AccountKH kh : accounts) {
                            JSONObject account = new JSONObject();
                            // The extra keys are put after writeToJson, so they replace any values
                            // it wrote under the same names; they are the keys loadAccounts reads
                            // back.
                            kh.writeToJson(account, Boolean.TRUE);
                            account.put("acc", kh.getAccount());
                            account.put(QS_ID_KEY, kh.getQsId());
                            account.put("acctype", kh.getAccountType());

                            userAccounts.put(account);
                        }
                    }

                    // Each user becomes one holder object in the top-level array.
                    holder.put(USER_ID_KEY, userId);
                    holder.put(KAIHU_ACCOUNTS_KEY, userAccounts);

                    allUsers.put(holder);
                }

                FileUtils.writeCacheString(TradeProxy.getContext(), REWARD_ACCOUNTS_FILE, allUsers
                        .toString());
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        } else {
            FileUtils.writeCacheString(TradeProxy.getContext(), REWARD_ACCOUNTS_FILE, "");
        }
    }

    /**
     * Builds a two-button dialog around view_award_dialog, then styles its tip text and image from
     * the current skin.
     */
    private void showPrizeDialog(Context context) {
        // 创建自定义样式Dialog
        View v = LayoutInflater.from(context).inflate(R.layout.view_award_dialog, null);
        Resources resources = context.getResources();
        String cancelString = resources.getString(R.string.look_warad_prize_result);
        String okString = resources.getString(R.string.setting_notification_tip_ok);
        String title = context.getString(R.string.kaihu_prize_title);
        final CustomDialog dialog = HXDialogFactory.createTwoBtnDialogByView(context, title, v,
                okString, cancelString, false);
        TextView tip = (TextView) dialog.findViewById(R.id.award_dialog_tips);
        // The tip color comes from the theme manager, so it follows the active skin.
        int color = HxThemeManager.getSkinColor(context, R.color.ifind_wt_qsname_text_color);
        tip.setTextColor(color);

        ImageView imageView = (ImageView) dialog.findViewById(R.id.award_image);
        SkinManager instance = SkinManager.getInstance();
        imageView.setBackground(instance.getDrawable(R.drawable.kaihu_prize));

        // This button only closes the dialog.
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // This button closes the dialog and then runs a goto-frame action on the main thread. The
        // action carries the URL stored under weituo_reward_browser.
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                EQAction action = new EQGotoFrameAction(1,
                        2804);
                String pageUrl = TradeProxy.getUrlByKey("weituo_reward_browser", true);
                action.setParam(new EQGotoParam(19, pageUrl));
                TradeProxy.runOnMainThread(action);
            }
        });
        // Shown only after both listeners are attached.
        dialog.show();
    }

}
