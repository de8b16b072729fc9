/*
 * Holds one broker's configuration for Hong Kong/US trading: branch info, login field hints,
 * forgot-password options, H5 login data, an ad, a logo and a sort value. Static helpers read the
 * private EditTextModel and fall back to defaults, so callers always get a hint even when the
 * config, its model or the text is missing. Instances sort by sortValue with nulls first.
 * isLogoChanged and isBrokerChanged compare this config with a newer one. The nested models are
 * plain holders with public fields, and ForgetPasswordModel and H5LoginModel add the checks used
 * by getForgetPasswordFlags and isH5LoginAvailable.
 */
package com.evtanix.ifind.weituo.hkustrade.model;

import android.text.TextUtils;

import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;

public class HkUsBrokerConfigInfo implements Comparable<HkUsBrokerConfigInfo> {
    public static final String FLAG_ON = "1";
    public static final String FLAG_TRADE = "3";
    public static final String LABEL_FUND_ACCOUNT = "资金账号";
    public static final String MARKET_CODE_0001 = "0001";
    public static final String MARKET_US = "美国";
    public static final int MODE_ADVANCED = 2;
    public static final int MODE_NONE = 0;
    public static final int MODE_SIMPLE = 1;
    public static final short TYPE_ONE = 1;
    public static final short TYPE_THREE = 3;
    public static final short TYPE_TWO = 2;
    static final String YYB_FUNC_US = "0001";
    static final String YYB_FUNC_HK = "0010";
    public static ChangeQuickRedirect changeQuickRedirect;
    public AdModel adModel;
    public String brokerKey;
    /**
     * Starts false; HkUsBrokerInfoFactory sets it to true only for the two qsids it handles.
     */
    public boolean configured = false;
    /**
     * Private, so hints and the PIN flag are read through the static getters below and can only be
     * set through setEditTextModel.
     */
    private EditTextModel editTextModel;
    public boolean enabled;
    public ForgetPasswordModel forgetPasswordModel;
    public H5LoginModel h5LoginModel;
    /**
     * Logo path from the config's "logoUrl", relative to the app cache dir.
     */
    public String logoUrl;
    /**
     * True when the config's "resetButton" is "1".
     */
    public boolean showResetButton;
    /**
     * May be null, and compareTo sorts a null value before any real value.
     */
    public BigDecimal sortValue;
    public WeituoYYBInfo yybInfo;

    /**
     * Any hint here may be left null or empty; the static getters then return the matching HINT_
     * constant instead.
     */
    public static class EditTextModel {
        public static final String HINT_ACCOUNT = "请输入交易账号";
        public static final String HINT_PASSWORD = "请输入交易密码";
        public static final String HINT_PIN = "请输入PIN码";
        public String accountHint;
        public String passwordHint;
        public boolean pinRequired;
        public String pinHint;
    }


    public static String getAccountHint(HkUsBrokerConfigInfo configInfo) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{configInfo}, null, changeQuickRedirect, true, 93875, new Class[]{HkUsBrokerConfigInfo.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Example: a config whose accountHint is "" returns HINT_ACCOUNT, and so does a null
        // config or one without an EditTextModel.
        return (configInfo == null || configInfo.editTextModel == null || TextUtils.isEmpty(configInfo.editTextModel.accountHint)) ? EditTextModel.HINT_ACCOUNT : configInfo.editTextModel.accountHint;
    }

    public static String getPasswordHint(HkUsBrokerConfigInfo configInfo) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{configInfo}, null, changeQuickRedirect, true, 93876, new Class[]{HkUsBrokerConfigInfo.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return (configInfo == null || configInfo.editTextModel == null || TextUtils.isEmpty(configInfo.editTextModel.passwordHint)) ? EditTextModel.HINT_PASSWORD : configInfo.editTextModel.passwordHint;
    }

    public static String getPinHint(HkUsBrokerConfigInfo configInfo) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{configInfo}, null, changeQuickRedirect, true, 93877, new Class[]{HkUsBrokerConfigInfo.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return (configInfo == null || configInfo.editTextModel == null || TextUtils.isEmpty(configInfo.editTextModel.pinHint)) ? EditTextModel.HINT_PIN : configInfo.editTextModel.pinHint;
    }

    public static boolean isPinRequired(HkUsBrokerConfigInfo configInfo) {
        // A null config or model means no PIN is needed; otherwise pinRequired is returned as it
        // was set.
        return (configInfo == null || configInfo.editTextModel == null || !configInfo.editTextModel.pinRequired) ? false : true;
    }

    public static class AdModel {
        public String adText;
        /** The statistics id sent when the button is used. */
        public String cbasString;
        public String imageUrl;
        public String linkUrl;
        public boolean visible;
    }

    public static class ForgetPasswordModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String serviceNumber;
        public boolean resetEnabled;
        public String resetPageUrl;



        /**
         * Bit 1: service number present; bit 2: reset page available.
         */
        int getFlags() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93880, new Class[0], Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Integer) patchProxyResult.result).intValue();
            }
            // Example: a service number with resetEnabled true but an empty resetPageUrl gives 1,
            // both parts present give 3, and neither gives 0.
            int flags = 0;
            boolean serviceVisible = !TextUtils.isEmpty(this.serviceNumber);
            // A reset page counts only when it is enabled and its URL is not empty.
            boolean resetVisible = this.resetEnabled && !TextUtils.isEmpty(this.resetPageUrl);
            if (serviceVisible) {
                flags = 0 | 1;
            }
            return resetVisible ? flags | 2 : flags;
        }
    }

    /**
     * True when the new config names another logo than this one, or there is no new config.
     */
    public boolean isLogoChanged(HkUsBrokerConfigInfo newInfo) {
        // Two null logo paths count as unchanged, because TextUtils.equals treats them as equal.
        return newInfo == null || !TextUtils.equals(this.logoUrl, newInfo.logoUrl);
    }

    @Override // java.lang.Comparable
    public int compareTo(HkUsBrokerConfigInfo rightValue) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{rightValue}, this, changeQuickRedirect, false, 93873, new Class[]{HkUsBrokerConfigInfo.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // Compared with null, this entry sorts after it.
        if (rightValue == null) {
            return 1;
        }
        // An entry with a null sortValue sorts before one that has a value.
        if (this.sortValue != null) {
            if (rightValue.sortValue == null) {
                return 1;
            }
            // BigDecimal.compareTo ignores scale, so values 1.0 and 1.00 compare as equal here.
            return this.sortValue.compareTo(rightValue.sortValue);
        }
        // When both sort values are null the two entries tie at 0.
        if (rightValue.sortValue == null) {
            return 0;
        }
        return -1;
    }

    public int getForgetPasswordFlags() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93874, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // A missing forgot-password model gives 0, the same result as a model with nothing to
        // show.
        if (this.forgetPasswordModel == null) {
            return 0;
        }
        return this.forgetPasswordModel.getFlags();
    }

    public boolean isH5LoginAvailable() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93879, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Both a model and its own isAvailable check are needed; a config without H5 login data
        // reports false.
        return this.h5LoginModel != null && this.h5LoginModel.isAvailable();
    }

    public static class H5LoginModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean enabled;
        public String accountNo;
        public String passwordValue;
        public String pinCode;
        public String tradePassword;
        public String verifyCode;

        public String extraText;
        public String qsId;
        public String extraData;

        boolean isAvailable() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93881, new Class[0], Boolean.TYPE);
            // Needs enabled plus qsId, accountNo, passwordValue, pinCode and tradePassword to pass
            // WeiTuoUtil.allNotEmpty; verifyCode, extraText and extraData are not checked.
            return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : this.enabled && WeiTuoUtil.allNotEmpty(this.qsId, this.accountNo, this.passwordValue, this.pinCode, this.tradePassword);
        }


    }

    public boolean isBrokerChanged(HkUsBrokerConfigInfo newInfo) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{newInfo}, this, changeQuickRedirect, false, 93878, new Class[]{HkUsBrokerConfigInfo.class}, Boolean.TYPE);
        // Reports a change only when there is a new config, this brokerKey is not empty, and the
        // two keys differ. A null new config counts as no change here, while isLogoChanged counts
        // it as changed.
        return patchProxyResult.isSupported ? ((Boolean) patchProxyResult.result).booleanValue() : !(newInfo == null || TextUtils.isEmpty(this.brokerKey) || TextUtils.equals(this.brokerKey, newInfo.brokerKey));
    }

    /**
     * The only way to set the private model; passing null makes every hint getter return its
     * default and isPinRequired return false.
     */
    public void setEditTextModel(EditTextModel editTextModel) {
        this.editTextModel = editTextModel;
    }
}
