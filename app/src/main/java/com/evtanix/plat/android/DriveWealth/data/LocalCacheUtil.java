/*
 * Persists five kinds of record (login, person, company, investment and signature) in one private
 * SharedPreferences file per phone number. Each save writes the record's fields under fixed keys
 * and sets a boolean marker key for that record type. Each load first checks that marker and
 * returns null when it is absent, so a record exists only after it has been saved once. All record
 * types share one key space in the file, clearCache wipes them together, and every write uses
 * commit, which is synchronous.
 */
package com.evtanix.plat.android.DriveWealth.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class LocalCacheUtil {

    /**
     * Public so that other code can open the same file. For phone 12345 the file name is
     * drivewealth_12345.
     */
    public static final String preferencePrefix = "drivewealth_";
    /**
     * Public marker key. loadLoginInfo returns null unless this key is present.
     */
    public static final String loginInfoTag = "login_info_tag";
    /**
     * Each save sets its marker to true, and each load tests only that the key exists, not its
     * value.
     */
    private static final String personInfoTag = "person_info_tag";
    private static final String companyInfoTag = "company_info_tag";
    private static final String investmentInfoTag = "investment_info_tag";
    private static final String signatureInfoTag = "signature_info_tag";


    // login info
    private static final String emailAddressKey = "email_address";
    /**
     * Every record shares one file, so each key string must be distinct. A reused key would let
     * saving one record overwrite a field of another.
     */
    private static final String tradeAccountKey = "trade_account";

    // person info
    private static final String lastNameKey = "lastname";
    private static final String firstNameKey = "firstname";
    private static final String lastNameSpellingKey = "lastnamespelling";
    private static final String firstNameSpellingKey = "firstnamespelling";
    private static final String idCardKey = "idcard";
    private static final String homeAddressKey = "homeaddress";
    private static final String image6AKey = "image_6A";
    private static final String image6BKey = "image_6B";

    // company info
    private static final String workStatusKey = "workstatus";
    private static final String companyIndexKey = "companyindex";
    private static final String companyNameKey = "companyname";
    private static final String finraIndexKey = "finraindex";
    private static final String guGongIndexKey = "gugongindex";
    private static final String stockNameWithCodeKey = "stocknamewithcode";
    private static final String officialIndexKey = "officialindex";
    private static final String relationShipKey = "relationship";
    private static final String socialIndexKey = "socialindex";

    // investment info
    private static final String targetIndexKey = "targetindex";
    private static final String experienceIndexKey = "experienceindex";
    private static final String incomeIndexKey = "incomeindex";
    private static final String liuDongIndexKey = "liudongindex";
    private static final String jinIndexKey = "jinindex";
    private static final String riskIndexKey = "riskindex";
    private static final String limitIndexKey = "limitindex";
    /**
     * If any key string is renamed, values saved under the old name are no longer found and load
     * as defaults.
     */
    private static final String requestIndexKey = "mrequestindex";

    // signature info
    private static final String fullNameSpellingKey = "fullnamespelling";

    /**
     * Removes every key in the phone's file, so all five records and their markers go at once.
     * Other phones' files are not touched, and an empty or null phone does nothing.
     */
    public static void clearCache(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferencePrefix + phone, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Returns null for an empty phone or when company info was never saved for it. Otherwise it
     * returns a new CompanyInfo whose missing ints read as 0 and missing strings as "".
     */
    public static CompanyInfo loadCompanyInfo(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferencePrefix + phone, Context.MODE_PRIVATE);
        if (!sharedPreferences.contains(companyInfoTag)) {
            return null;
        }
        CompanyInfo companyInfo = new CompanyInfo();
        companyInfo.setWorkStatus(sharedPreferences.getInt(workStatusKey, 0));
        companyInfo.setCompanyIndex(sharedPreferences.getInt(companyIndexKey, 0));
        companyInfo.setCompanyName(sharedPreferences.getString(companyNameKey, ""));
        companyInfo.setFinraIndex(sharedPreferences.getInt(finraIndexKey, 0));
        companyInfo.setGuGongIndex(sharedPreferences.getInt(guGongIndexKey, 0));
        companyInfo.setStockNameWithCode(sharedPreferences.getString(stockNameWithCodeKey, ""));
        companyInfo.setOfficialIndex(sharedPreferences.getInt(officialIndexKey, 0));
        companyInfo.setRelationShip(sharedPreferences.getString(relationShipKey, ""));
        companyInfo.setSocialIndex(sharedPreferences.getInt(socialIndexKey, 0));
        return companyInfo;
    }

    /**
     * Follows the same pattern as loadCompanyInfo, using the investment marker. Each missing index
     * key comes back as 0.
     */
    public static InvestmentInfo loadInvestmentInfo(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferencePrefix + phone, Context.MODE_PRIVATE);
        if (!sharedPreferences.contains(investmentInfoTag)) {
            return null;
        }
        InvestmentInfo investmentInfo = new InvestmentInfo();
        investmentInfo.setTargetIndex(sharedPreferences.getInt(targetIndexKey, 0));
        investmentInfo.setExperienceIndex(sharedPreferences.getInt(experienceIndexKey, 0));
        investmentInfo.setIncomeIndex(sharedPreferences.getInt(incomeIndexKey, 0));
        investmentInfo.setLiuDongIndex(sharedPreferences.getInt(liuDongIndexKey, 0));
        investmentInfo.setJinIndex(sharedPreferences.getInt(jinIndexKey, 0));
        investmentInfo.setRiskIndex(sharedPreferences.getInt(riskIndexKey, 0));
        investmentInfo.setLimitIndex(sharedPreferences.getInt(limitIndexKey, 0));
        investmentInfo.setRequestIndex(sharedPreferences.getInt(requestIndexKey, 0));
        return investmentInfo;
    }

    /**
     * Returns null unless the login marker exists. The email and trade account default to empty
     * strings.
     */
    public static LoginInfo loadLoginInfo(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferencePrefix + phone, Context.MODE_PRIVATE);
        if (!sharedPreferences.contains(loginInfoTag)) {
            return null;
        }
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setEmailAddress(sharedPreferences.getString(emailAddressKey, ""));
        loginInfo.setTradeAccount(sharedPreferences.getString(tradeAccountKey, ""));
        return loginInfo;
    }

    /**
     * Rebuilds all eight person strings, each defaulting to "". A null saved earlier was removed
     * by putString, so it also reads back as "", and a loaded PersonInfo never holds null.
     */
    public static PersonInfo loadPersonInfo(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferencePrefix + phone, Context.MODE_PRIVATE);
        if (!sharedPreferences.contains(personInfoTag)) {
            return null;
        }
        PersonInfo personInfo = new PersonInfo();
        personInfo.setLastName(sharedPreferences.getString(lastNameKey, ""));
        personInfo.setFirstName(sharedPreferences.getString(firstNameKey, ""));
        personInfo.setLastNameSpelling(sharedPreferences.getString(lastNameSpellingKey, ""));
        personInfo.setFirstNameSpelling(sharedPreferences.getString(firstNameSpellingKey, ""));
        personInfo.setIdCard(sharedPreferences.getString(idCardKey, ""));
        personInfo.setHomeAddress(sharedPreferences.getString(homeAddressKey, ""));
        personInfo.setImage6A(sharedPreferences.getString(image6AKey, ""));
        personInfo.setImage6B(sharedPreferences.getString(image6BKey, ""));
        return personInfo;
    }

    /**
     * Returns null unless a signature was saved. Only the full-name spelling is stored.
     */
    public static SignatureInfo loadSignatureInfo(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferencePrefix + phone, Context.MODE_PRIVATE);
        if (!sharedPreferences.contains(signatureInfoTag)) {
            return null;
        }
        SignatureInfo signatureInfo = new SignatureInfo();
        signatureInfo.setFullNameSpelling(sharedPreferences.getString(fullNameSpellingKey, ""));
        return signatureInfo;
    }

    /**
     * Writes the marker and all nine company fields in one edit. A null companyInfo commits an
     * empty edit, which leaves any earlier record as it was.
     */
    public static void saveCompanyInfo(Context context, String phone, CompanyInfo companyInfo) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(preferencePrefix + phone, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (companyInfo != null) {
            // The marker and the fields go into the same edit, so after commit loadCompanyInfo
            // sees either both or neither.
            editor.putBoolean(companyInfoTag, true);

            editor.putInt(workStatusKey, companyInfo.getWorkStatus());
            editor.putInt(companyIndexKey, companyInfo.getCompanyIndex());
            // putString with a null value acts as remove, so a null name reads back as "".
            editor.putString(companyNameKey, companyInfo.getCompanyName());
            editor.putInt(finraIndexKey, companyInfo.getFinraIndex());
            editor.putInt(guGongIndexKey, companyInfo.getGuGongIndex());
            editor.putString(stockNameWithCodeKey, companyInfo.getStockNameWithCode());
            editor.putInt(officialIndexKey, companyInfo.getOfficialIndex());
            editor.putString(relationShipKey, companyInfo.getRelationShip());
            editor.putInt(socialIndexKey, companyInfo.getSocialIndex());
        }
        editor.commit();
    }

    /**
     * Stores all eight indexes plus the investment marker. Passing null keeps whatever was saved
     * before.
     */
    public static void saveInvestmentInfo(Context context, String phone, InvestmentInfo investmentInfo) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(preferencePrefix + phone, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (investmentInfo != null) {
            editor.putBoolean(investmentInfoTag, true);

            editor.putInt(targetIndexKey, investmentInfo.getTargetIndex());
            editor.putInt(experienceIndexKey, investmentInfo.getExperienceIndex());
            editor.putInt(incomeIndexKey, investmentInfo.getIncomeIndex());
            editor.putInt(liuDongIndexKey, investmentInfo.getLiuDongIndex());
            editor.putInt(jinIndexKey, investmentInfo.getJinIndex());
            editor.putInt(riskIndexKey, investmentInfo.getRiskIndex());
            editor.putInt(limitIndexKey, investmentInfo.getLimitIndex());
            editor.putInt(requestIndexKey, investmentInfo.getRequestIndex());
        }
        editor.commit();
    }

    /**
     * phoneNumber names the file just as phone does in the other methods, so the same string must
     * be used when loading.
     */
    public static void saveLoginInfo(Context context, String phoneNumber, LoginInfo loginInfo) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(preferencePrefix + phoneNumber, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (loginInfo != null) {
            editor.putBoolean(loginInfoTag, true);
            editor.putString(emailAddressKey, loginInfo.getEmailAddress());
            editor.putString(tradeAccountKey, loginInfo.getTradeAccount());
        }
        editor.commit();
    }

    /**
     * Writes the eight person strings and the marker in one commit. A null personInfo leaves the
     * file as it is.
     */
    public static void savePersonInfo(Context context, String phone, PersonInfo personInfo) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(preferencePrefix + phone, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (personInfo != null) {
            editor.putBoolean(personInfoTag, true);
            editor.putString(lastNameKey, personInfo.getLastName());
            editor.putString(firstNameKey, personInfo.getFirstName());
            editor.putString(lastNameSpellingKey, personInfo.getLastNameSpelling());
            editor.putString(firstNameSpellingKey, personInfo.getFirstNameSpelling());
            editor.putString(idCardKey, personInfo.getIdCard());
            editor.putString(homeAddressKey, personInfo.getHomeAddress());
            editor.putString(image6AKey, personInfo.getImage6A());
            editor.putString(image6BKey, personInfo.getImage6B());
        }
        editor.commit();
    }

    /**
     * Saves the signature marker and the full-name spelling. A null signatureInfo leaves the
     * earlier values unchanged.
     */
    public static void saveSignatureInfo(Context context, String phone, SignatureInfo signatureInfo) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(preferencePrefix + phone, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (signatureInfo != null) {
            editor.putBoolean(signatureInfoTag, true);
            editor.putString(fullNameSpellingKey, signatureInfo.getFullNameSpelling());
        }
        editor.commit();
    }
}
