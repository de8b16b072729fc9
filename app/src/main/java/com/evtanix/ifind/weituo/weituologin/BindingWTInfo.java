/*
 * Holds one remembered trading-account binding: its identity (qsId, accountStr, wtId, nature and
 * type), its status, and the saved password as ciphertexts. setBindingPwd stores an md5 check
 * value of the password. For each bindType bit, it also stores an encryptDes ciphertext under a
 * key that getDesKey derives from the quick password or the fingerprint value. getBindingMediumPwd
 * decrypts with the stored quick password or the device suid, and judgeEnterKeyIsOk tests an
 * entered key against the check value. The JSON pair persists identity, status and Base64
 * ciphertexts, and parsing returns null when a required key is missing.
 */
package com.evtanix.ifind.weituo.weituologin;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.Base64;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记住密码之后，客户端提供的账号相关信息
 */
public class BindingWTInfo  implements Serializable{
    /**
     * Robust patch hook: each guarded method returns early with the patched result when PatchProxy
     * reports the call as handled.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Serializable with a fixed version id, so all non-transient fields, ciphertexts included,
     * take part in Java serialization.
     */
    private static final long serialVersionUID = 1l;
	private static final String TAG = "BindingWTInfo ";
	/**
	 * bindType is a bit set: 1 is fingerprint and 2 is quick login, so 3 stores both ciphertexts
	 * and 0 stores neither.
	 */
	public static final int BIND_TYPE_INVALID = 0;
    public static final int BIND_TYPE_FINGERPRINT = 1;
    public static final int BIND_TYPE_QUICK = 2;
    private static final String KEY_ENCRYTED_FINGERPRINT_PWD = "fingerPrintPwd";

    
    /**
     * Keys used by the JSON pair below. The identity fields use the literal keys qsid, wtid,
     * account and accounttype instead.
     */
    protected static final String KEY_IS_BINDING = "isBinding";
    protected static final String KEY_MEDIUM_PWDID = "mediumPwdId";
    protected static final String KEY_ENCRYTED_PWD = "encryptedPwd";
    protected static final String KEY_LAST_BINDING_TIME = "lastBindingTime";
    protected static final String KEY_STATUS = "status";
    protected static final String KEY_ACCOUNT_NATURE_TYPE = "accountNatureType";
    
    /**
     * Status values. A new object starts valid, and the set and is methods below switch among and
     * test these three.
     */
    private static final int STATUS_VALID = 1;
    private static final int STATUS_CHANGE_PWD = 2;
    private static final int STATUS_NEED_REBIND = 3;//需要重新登陆
    
    
    public boolean isBinding;
    /**
     * md5 of the plain password, kept to confirm that a decryption returned the right password.
     */
    public String mediumPwdId;
    /**记住的密码，加密后的密文**/
    public byte[] encryptedPwd;
    
    /**
     * Password ciphertext for fingerprint login. It is written in setBindingPwd and read by
     * getBindingMediumPwd(BIND_TYPE_FINGERPRINT).
     */
    public byte[] encryptedFingerPrintPwd;


    public String qsId;
    public String accountStr;
    public int accountNatureType;
    public int status = STATUS_VALID;
    public int accountType;
    public String lastBindingTime;
    public String wtId;

    /**
     * Runtime-only flags and session fields. getBindingWTInfoJsonObject does not write them, so a
     * parsed object has them at their defaults.
     */
    public boolean isTmpQuickFromFinger =  false;

    public boolean isTmpFingerFromQuick =  false;

    public String wtsSessionId;
    public String wtGateWay;
    public String wtServer;
    public String wtsAddr;

    public String wtsCheckId ;

    public boolean isSupportCache = false;


    /**
     * Identity-only constructor, also used by the JSON parser. The password fields are filled in
     * afterwards.
     */
    public BindingWTInfo(String qsId, String accountStr,int accountNatureType, String wtId,int accountType) {
        this.qsId = qsId;
        this.accountStr = accountStr;

        this.accountNatureType = accountNatureType;
        this.accountType = accountType;
        this.wtId = wtId;
    }
    
	public BindingWTInfo(String qsId,String accountStr,
						 String zdyPwd,String quickPwd,
						 String fingerprintPwd,String lastBindingTime,
						 int accountNatureType,String wtId,String accountType,
						 int bindType) {
    	Log.info("wt_login_", TAG+" BindingWTInfo()");
    	this.qsId = qsId;
    	this.accountStr = accountStr;
        this.lastBindingTime = lastBindingTime;
    	this.accountNatureType = accountNatureType;
        // A non-numeric accountType string leaves the field at 0.
        if (StringUtils.isInt(accountType)) {
            this.accountType = Integer.valueOf(accountType);
        }
    	this.wtId = wtId;
    	// The quick password is turned into a key through getDesKey here, so setBindingPwd
    	// receives the derived key, not the password itself.
    	String quickDesKey = YKBindingAccountsManager.getDesKey(quickPwd);

    	//--设置账号基础信息 --几种记住密码、指纹等工作
    	setBindingPwd(zdyPwd, quickDesKey, fingerprintPwd, bindType);
    }
    
    
    
    public void setBindingPwd(String zdyPwd,String quickDesKey,String fingerprintPwd,int bindType){
        if (PatchProxy.proxy(new Object[]{zdyPwd, quickDesKey, fingerprintPwd, new Integer(bindType)}, this, changeQuickRedirect, false, 98636, new Class[]{String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
    	// A null password stores nothing, leaving mediumPwdId and both ciphertexts as they were.
    	if(zdyPwd != null){
    		mediumPwdId = YKBindingAccountsManager.md5(zdyPwd);

    		//--使用des 方式加密账号存储下来 ，并且生成密码的checkID
    		//--采用快速登录-对密码加密
            if ((bindType & BIND_TYPE_QUICK) == BIND_TYPE_QUICK && quickDesKey != null) {
                encryptedPwd = HexinUtils.encryptDes(zdyPwd, quickDesKey.getBytes());
            }

            if ((bindType & BIND_TYPE_FINGERPRINT) == BIND_TYPE_FINGERPRINT && fingerprintPwd != null) {
                //--采用指纹登录， 对密码加密
                String fingerprintDesKey = YKBindingAccountsManager.getDesKey(fingerprintPwd);
                encryptedFingerPrintPwd = HexinUtils.encryptDes(zdyPwd, fingerprintDesKey.getBytes());
            }


    	}
		Log.info("wt_login_",TAG
				+ "setBindingPwd() bindType=" +bindType+",encryptedPwd="+encryptedPwd
				+",encryptedFingerPrintPwd="+encryptedFingerPrintPwd);
    }
    
    public boolean isNeedRebind(){
    	return status == STATUS_NEED_REBIND;
    }
    
    public void setNeedRebind(){
    	status = STATUS_NEED_REBIND;
    }
    
    public boolean isStatusValid(){
    	return status == STATUS_VALID;
    }
    
    public boolean isStatusChangePwd(){
    	return status == STATUS_CHANGE_PWD;
    }
    
    public void setStatusValid(){
    	status = STATUS_VALID;
    }
    
    public void setChangePwd(){
    	status = STATUS_CHANGE_PWD;
    }
    
    /**
     * True only when qsId, nature and type match and the wtId argument equals accountStr; the wtId
     * field takes no part.
     */
    public boolean isSameWTAccount(String qsId,String wtId,int accountType,int accountNature){
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{qsId, wtId, new Integer(accountType), new Integer(accountNature)}, this, changeQuickRedirect, false, 98638, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (localPatchProxyResult.isSupported) {
            return ((Boolean) localPatchProxyResult.result).booleanValue();
        }

        if(
                TextUtils.equals(qsId,this.qsId) &&
                        TextUtils.equals(wtId,this.accountStr)&&
                        accountNature == this.accountNatureType &&
                        accountType == this.accountType){
            return true ;
        }


        return false ;
    }

    /**
     * Same identity test against a BaseAccount, using qsId, account string, nature and type code.
     * A null account gives false.
     */
    public boolean isSameAccount(BaseAccount baseAccount) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{baseAccount}, this, changeQuickRedirect, false, 98639, new Class[]{BaseAccount.class}, Boolean.TYPE);
        if (localPatchProxyResult.isSupported) {
            return ((Boolean) localPatchProxyResult.result).booleanValue();
        }
        if(baseAccount == null){
            return false;
        }
        if(TextUtils.equals(qsId,baseAccount.getQsId()) &&
                TextUtils.equals(accountStr,baseAccount.getAccount())&&
                accountNatureType == baseAccount.getAccountNature() &&
                accountType == baseAccount.getAccountTypeCode()){
            return true ;
        }

        return false ;
    }

	/**
	 * 判斷輸入的key值是否正确
	 */
	public boolean judgeEnterKeyIsOk(String desKey){
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{desKey}, this, changeQuickRedirect, false, 98634, new Class[]{String.class}, Boolean.TYPE);
        if (localPatchProxyResult.isSupported) {
            return ((Boolean) localPatchProxyResult.result).booleanValue();
        }
		// The entered value goes through getDesKey, the same step the constructor uses to derive
		// quickDesKey from the quick password.
		String decryptKey = YKBindingAccountsManager.getDesKey(desKey);
		// Needs both a ciphertext and a check value, or the key is reported wrong. The decrypted
		// text counts as correct only when its md5 equals mediumPwdId.
		if(encryptedPwd != null && encryptedPwd.length > 0 && !TextUtils.isEmpty(mediumPwdId)){
			// decryptDes gets a copy, so the stored ciphertext array is never the one passed in.
			byte[] encryptedPwdTmp = new byte[encryptedPwd.length];
			System.arraycopy(encryptedPwd, 0, encryptedPwdTmp, 0, encryptedPwd.length);

			String decrptPwd = HexinUtils.decryptDes(encryptedPwdTmp, decryptKey.getBytes());
			if(TextUtils.equals(YKBindingAccountsManager.md5(decrptPwd), mediumPwdId)){
				return true;
			}
		}
		return false;
	}

	/**
	 * 按绑定方式解密出记住的密码，无法解密时返回空串
	 */
	public String getBindingMediumPwd(int param) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{new Integer(param)}, this, changeQuickRedirect, false, 98635, new Class[]{Integer.TYPE}, String.class);
        if (localPatchProxyResult.isSupported) {
            return (String) localPatchProxyResult.result;
        }
		String keys ;
		byte[] bindingPwd;
		String decrptPwd = "";
		// Only BIND_TYPE_FINGERPRINT takes the device suid and the fingerprint ciphertext. Any
		// other value, including 0 and 2, uses the stored quick password and encryptedPwd.
		if (param == BIND_TYPE_FINGERPRINT) {
            keys = YKBindingAccountsManager.getDeviceSuid();
            bindingPwd = encryptedFingerPrintPwd;
		} else {
            keys = YKBindingAccountsManager.getInstance().getQuickPwd();
            bindingPwd = encryptedPwd;
		}
        // With no ciphertext or an empty key, the method returns the empty string set above.
        if (bindingPwd != null && bindingPwd.length > 0 && !TextUtils.isEmpty(keys)) {
            byte[] encryptedPwdTmp = new byte[bindingPwd.length];
            System.arraycopy(bindingPwd, 0, encryptedPwdTmp, 0, bindingPwd.length);
            decrptPwd = HexinUtils.decryptDes(encryptedPwdTmp, YKBindingAccountsManager.getDesKey(keys).getBytes());
        }
		return decrptPwd;
	}

	
    public static BindingWTInfo parseJsonObjectToBindingWTInfo(JSONObject jsonObject){
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, 98641, new Class[]{JSONObject.class}, BindingWTInfo.class);
        if (localPatchProxyResult.isSupported) {
            return (BindingWTInfo) localPatchProxyResult.result;
        }
    	// Stays null for a null object, or when any required read throws.
    	BindingWTInfo result = null;
    	if(jsonObject != null){
			String qsId ;
			String wtId ;
			String accountStr ;
			int accountType ;
			int accountNatureType ;
			BindingWTInfo wtInfo;
    		try {
                // getString, getInt and getBoolean throw JSONException on a missing key; the catch
                // below logs it and null is returned.
                qsId = jsonObject.getString("qsid");
                wtId = jsonObject.getString("wtid");
                accountStr = jsonObject.getString("account");
                accountType = jsonObject.getInt("accounttype");
                accountNatureType = jsonObject.getInt(KEY_ACCOUNT_NATURE_TYPE);
                 wtInfo = new BindingWTInfo(qsId, accountStr, accountNatureType, wtId, accountType);

                wtInfo.isBinding = jsonObject.getBoolean(KEY_IS_BINDING);
                wtInfo.mediumPwdId  = jsonObject.getString(KEY_MEDIUM_PWDID);

				// The ciphertexts are optional: an absent or empty value becomes null, matching
				// the empty string the writer stores for a null array.
				String tmpEncryptedPwd = jsonObject.optString(KEY_ENCRYTED_PWD);
				wtInfo.encryptedPwd = TextUtils.isEmpty(tmpEncryptedPwd) ? null :  Base64.decode(tmpEncryptedPwd, 0);

				String fingerPwd = jsonObject.optString(KEY_ENCRYTED_FINGERPRINT_PWD);
                wtInfo.encryptedFingerPrintPwd = TextUtils.isEmpty(fingerPwd) ? null :  Base64.decode(fingerPwd, 0);


                wtInfo.status = jsonObject.getInt(KEY_STATUS);
                wtInfo.lastBindingTime = jsonObject.getString(KEY_LAST_BINDING_TIME);
				result = wtInfo;
			} catch (JSONException e) {
                Log.printStackTrace(e);
            }
    	}
    	return result;
    }
    
    public JSONObject getBindingWTInfoJsonObject(){
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98640, new Class[0], JSONObject.class);
        if (localPatchProxyResult.isSupported) {
            return (JSONObject) localPatchProxyResult.result;
        }
    	// Writes eleven keys. A JSONException is logged and the partly filled object is still
    	// returned.
    	JSONObject jobj = new JSONObject();
    	try {
			jobj.put(KEY_IS_BINDING, isBinding);
			jobj.put(KEY_MEDIUM_PWDID, mediumPwdId);
			jobj.put(KEY_ENCRYTED_PWD, encryptedPwd != null ? Base64.encodeToString(encryptedPwd, 0) : "");
            jobj.put(KEY_ENCRYTED_FINGERPRINT_PWD, encryptedFingerPrintPwd != null ? Base64.encodeToString(encryptedFingerPrintPwd, 0) : "");
            jobj.put("qsid", qsId);
            jobj.put("wtid", wtId);
            jobj.put("account", accountStr);
            jobj.put(KEY_LAST_BINDING_TIME, lastBindingTime);
            jobj.put("accounttype", accountType);
            jobj.put(KEY_ACCOUNT_NATURE_TYPE, accountNatureType);
            jobj.put(KEY_STATUS, status);
		} catch (JSONException e) {
            Log.printStackTrace(e);
        }
    	
    	return jobj;
    }
    
    @Override
    public String toString() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98633, new Class[0], String.class);
        if (localPatchProxyResult.isSupported) {
            return (String) localPatchProxyResult.result;
        }
        // The arrays are appended as Java object strings, not as their bytes.
        StringBuilder builder = new StringBuilder();;
        builder.append("mediumPwdId=");
        builder.append(mediumPwdId);
        builder.append(",encryptedPwd=");
        builder.append(encryptedPwd);
        builder.append(",encryptedFingerPrintPwd=");
        builder.append(encryptedFingerPrintPwd);
        builder.append(",qsId=");
        builder.append(qsId);
        builder.append(",accountStr=");
        builder.append(accountStr);
        builder.append(",status=");
        builder.append(status);
        return builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 98637, new Class[]{Object.class}, Boolean.TYPE);
        if (localPatchProxyResult.isSupported) {
            return ((Boolean) localPatchProxyResult.result).booleanValue();
        }
        // Equality uses qsId, accountStr and accountNatureType only, so objects that differ in
        // wtId, accountType, status or passwords compare equal.
        if (obj != null && getClass() == obj.getClass() && TextUtils.equals(((BindingWTInfo) obj).qsId, qsId) && TextUtils.equals(((BindingWTInfo) obj).accountStr, accountStr) && ((BindingWTInfo) obj).accountNatureType == accountNatureType) {
            return true;
        }
        return false;
    }

}
