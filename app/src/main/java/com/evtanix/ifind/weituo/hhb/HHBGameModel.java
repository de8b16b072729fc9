/*
 * Holds one HHB game entry: the qsid and yybId identifiers, registration fee and window, game
 * duration, account-opening fund, start and end dates, name and whether the user has joined.
 * fromJson is the parsing path. It reads the server's short keys and passes them to the full
 * constructor, which turns the joined text into the participate flag. Game state, active, yield
 * rate, HHB count and participant count are never read from JSON, so they keep their constructor
 * defaults until a setter changes them.
 */
package com.evtanix.ifind.weituo.hhb;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class HHBGameModel {
    /**
     * STATE_0 to STATE_5 are package-visible values for gameState; both constructors start it at
     * 1, the value of STATE_1.
     */
    static final int STATE_0 = 0;
    static final int STATE_1 = 1;
    static final int STATE_2 = 2;
    static final int STATE_3 = 3;
    static final int STATE_4 = 4;
    static final int STATE_5 = 5;
    public static ChangeQuickRedirect changeQuickRedirect;
    private String accountOpeningFund;
    private boolean active;
    private String endDate;
    private int gameDuration;
    private int gameState;
    /**
     * An int, unlike the header's Double balance; in this class only setHHBCount changes it.
     */
    private int hhbCount;
    private String name;
    private int participants;
    private boolean participate;
    private String qsid;
    private String registrationEndTime;
    private String registrationFee;
    private String registrationStartTime;
    private String startDate;
    private String yieldRate;
    private String yybId;

    public HHBGameModel() {
        // With no arguments, every String field except yieldRate stays null, and gameDuration,
        // participants and hhbCount stay 0.
        this.gameState = 1;
        this.active = true;
        this.yieldRate = "";
        this.participate = false;
    }

    public HHBGameModel(String qsid, String yybId, String registrationFee, int gameDuration, String accountOpeningFund, String startDate, String endDate, String registrationStartTime, String registrationEndTime, String name, String joined) {
        this.gameState = 1;
        this.active = true;
        this.yieldRate = "";
        // participate is first set false here and then overwritten by the joined check at the end
        // of the constructor.
        this.participate = false;
        this.qsid = qsid;
        this.yybId = yybId;
        this.registrationFee = registrationFee;
        this.gameDuration = gameDuration;
        this.accountOpeningFund = accountOpeningFund;
        this.startDate = startDate;
        this.endDate = endDate;
        this.registrationStartTime = registrationStartTime;
        this.registrationEndTime = registrationEndTime;
        this.name = name;
        // Any non-empty joined value other than a case-insensitive "null" counts as joined. "1" or
        // "0" gives true, while "" or "NULL" gives false.
        this.participate = (TextUtils.isEmpty(joined) || "null".equalsIgnoreCase(joined)) ? false : true;
    }

    public static HHBGameModel fromJson(JSONObject modelJson) {
        // With a supported patch result, that object is returned as the model and no parsing takes
        // place.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{modelJson}, null, changeQuickRedirect, true, 92972, new Class[]{JSONObject.class}, HHBGameModel.class);
        if (proxy.isSupported) {
            return (HHBGameModel) proxy.result;
        }
        // modelJson must be non-null. optString and optInt don't throw on a missing key: a missing
        // string field becomes "" and a missing bssc becomes 0, so a partial object still yields a
        // model.
        String qsid = modelJson.optString("qsid");
        String yyb = modelJson.optString("yybid");
        String registrationFee = modelJson.optString("bmfy");
        int gameDuration = modelJson.optInt("bssc");
        String accountOpeningFund = modelJson.optString("khzj");
        String startDate = modelJson.optString("qsrq");
        String endDate = modelJson.optString("jsrq");
        String registrationStartTime = modelJson.optString("bmqs");
        String registrationEndTime = modelJson.optString("bmjs");
        String name = modelJson.optString("name");
        // optString reads a JSON null under joined as the text null, which the constructor treats
        // as not joined.
        String joined = modelJson.optString("joined");
        return new HHBGameModel(qsid, yyb, registrationFee, gameDuration, accountOpeningFund, startDate, endDate, registrationStartTime, registrationEndTime, name, joined);
    }

    public String getAccountOpeningFund() {
        return this.accountOpeningFund;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public int getGameDuration() {
        return this.gameDuration;
    }

    public int getGameState() {
        return this.gameState;
    }

    public int getHHBCount() {
        return this.hhbCount;
    }

    public String getName() {
        return this.name;
    }

    public int getParticipants() {
        return this.participants;
    }

    public String getQSID() {
        return this.qsid;
    }

    public String getRegistrationEndTime() {
        return this.registrationEndTime;
    }

    public String getRegistrationFee() {
        return this.registrationFee;
    }

    public String getRegistrationStartTime() {
        return this.registrationStartTime;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public String getYYBID() {
        return this.yybId;
    }

    public String getYieldRate() {
        return this.yieldRate;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isParticipate() {
        return this.participate;
    }

    public void setAccountOpeningFund(String accountOpeningFund) {
        this.accountOpeningFund = accountOpeningFund;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setGameDuration(int gameDuration) {
        this.gameDuration = gameDuration;
    }

    public void setGameState(int gameState) {
        this.gameState = gameState;
    }

    public void setHHBCount(int hhbCount) {
        this.hhbCount = hhbCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParticipants(int participants) {
        this.participants = participants;
    }

    public void setParticipate(boolean participate) {
        this.participate = participate;
    }

    public void setQSID(String qsid) {
        this.qsid = qsid;
    }

    public void setRegistrationEndTime(String registrationEndTime) {
        this.registrationEndTime = registrationEndTime;
    }

    public void setRegistrationFee(String registrationFee) {
        this.registrationFee = registrationFee;
    }

    public void setRegistrationStartTime(String registrationStartTime) {
        this.registrationStartTime = registrationStartTime;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setYYBID(String yybId) {
        this.yybId = yybId;
    }

    public void setYieldRate(String yieldRate) {
        this.yieldRate = yieldRate;
    }

    @Override
    public String toString() {
        // Never returns null; a model without a name prints as an empty string.
        return this.name == null ? "" : this.name;
    }
}
