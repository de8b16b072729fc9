/*
 * Represents one bundle entry of a config: text fields read from a JSON object, getters and
 * setters, file locations derived from id and pname, and a version-range test. fromJson fills
 * every field. The path getters build relative names through BullUtils and turn them into absolute
 * paths under the app's files directory. isCompatible decides whether the entry suits a given app
 * version code, and BullBundleConfig.filterByVersion uses it to prune its list.
 */
package com.evtanix.bull.config;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.bull.utils.BullUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

import org.json.JSONObject;

public class BullBundleEntity {
    public static final String ID_KEY = "id";
    public static final String CNAME_KEY = "cname";
    public static final String PNAME_KEY = "pname";
    public static final String DOWNLOAD_URL_KEY = "downloadurl";
    public static final String ICON_LOAD_URL_KEY = "iconloadurl";
    public static final String LMODE_KEY = "lmode";
    public static final String UMODE_KEY = "umode";
    public static final String VERSION_KEY = "version";
    public static final String SCHEME_KEY = "scheme";
    public static final String TMESSAGE_KEY = "tmessage";
    public static final String TTYPE_KEY = "ttype";
    public static final String UTMESSAGE_KEY = "utmessage";
    public static final String SVERSION_KEY = "sversion";
    public static final String EVERSION_KEY = "eversion";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Versions are kept as text, and the config manager compares them with Integer.parseInt, so
     * non-numeric text makes those comparisons throw.
     */
    private String version;
    private String id;
    private String cname;
    private String pname;
    private String downloadUrl;
    private String iconLoadUrl;
    /**
     * Stays 0 when the key is missing or not a number, since optInt returns 0 in those cases.
     */
    private int lmode = 0;
    private int umode = 0;
    private String scheme;
    private String tmessage;
    private String ttype;
    private String utmessage;
    private String sversion;
    private String eversion;

    /**
     * optString turns each missing key into an empty string, so an entity built here has no null
     * text fields; the null checks in the path getters only matter after a setter stores null.
     * Only a null object gives null.
     */
    public static BullBundleEntity fromJson(JSONObject object) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 49727, new Class[]{JSONObject.class}, BullBundleEntity.class);
        if (proxyResult.isSupported) {
            return (BullBundleEntity) proxyResult.result;
        } else if (object == null) {
            return null;
        } else {
            BullBundleEntity entity = new BullBundleEntity();
            entity.id = object.optString(ID_KEY);
            entity.cname = object.optString(CNAME_KEY);
            entity.downloadUrl = object.optString(DOWNLOAD_URL_KEY);
            entity.iconLoadUrl = object.optString(ICON_LOAD_URL_KEY);
            entity.eversion = object.optString(EVERSION_KEY);
            entity.sversion = object.optString(SVERSION_KEY);
            entity.lmode = object.optInt(LMODE_KEY);
            entity.umode = object.optInt(UMODE_KEY);
            entity.pname = object.optString(PNAME_KEY);
            entity.version = object.optString(VERSION_KEY);
            entity.scheme = object.optString(SCHEME_KEY);
            entity.tmessage = object.optString(TMESSAGE_KEY);
            entity.ttype = object.optString(TTYPE_KEY);
            entity.utmessage = object.optString(UTMESSAGE_KEY);
            return entity;
        }
    }

    public String getVersion() {
        return this.version;
    }

    public String getCname() {
        return this.cname;
    }

    /**
     * Returns the same field as getCname.
     */
    public String getClassName() {
        return this.cname;
    }

    public String getScheme() {
        return this.scheme;
    }

    public String getTmessage() {
        return this.tmessage;
    }

    /**
     * A ttype of "1" or "2" yields tmessage as the install message; any other value, including
     * null, yields null.
     */
    public String getInstallMessage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49720, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (TextUtils.equals("1", this.ttype) || TextUtils.equals("2", this.ttype)) {
            return this.tmessage;
        } else {
            return null;
        }
    }

    /**
     * Mirrors getInstallMessage for a ttype of "0" or "2". With "2" the same tmessage serves for
     * both install and update; with "1" it serves only for install, and with "0" only for update.
     */
    public String getUpdateMessage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49719, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (!TextUtils.equals("0", this.ttype) && !TextUtils.equals("2", this.ttype)) {
            return null;
        } else {
            return this.tmessage;
        }
    }

    public String getUtmessage() {
        return this.utmessage;
    }

    public String getTtype() {
        return this.ttype;
    }

    public String getId() {
        return this.id;
    }

    public String getEversion() {
        return this.eversion;
    }

    public String getSversion() {
        return this.sversion;
    }

    public int getLmode() {
        return this.lmode;
    }

    public int getUmode() {
        return this.umode;
    }

    /**
     * Relative bundle path for this entity. It needs id, cname and version to be non-null, though
     * only id and pname go into the path.
     */
    public String getFileName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49725, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (this.id == null || this.cname == null || this.version == null) {
            return null;
        } else {
            return BullUtils.getBundleApkPath(this.id, this.pname);
        }
    }

    /**
     * Absolute form of getFileName under the files directory; it is also null without a context.
     * The config manager deletes this file when the asset config holds a newer version.
     */
    public String getFilePath(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 49726, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (this.id == null || this.cname == null || this.version == null || context == null) {
            return null;
        } else {
            return context.getFilesDir() + File.separator + BullUtils.getBundleApkPath(this.id, this.pname);
        }
    }

    /**
     * Relative path for the downloaded copy, built from id and pname under the same null rules as
     * getFileName.
     */
    public String getBackupFileName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49721, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (this.id == null || this.cname == null || this.version == null) {
            return null;
        } else {
            return BullUtils.getDownloadedApkPath(this.id, this.pname);
        }
    }

    /**
     * Absolute form of getBackupFileName; the config manager deletes this file together with the
     * getFilePath file.
     */
    public String getBackupFilePath(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 49722, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (this.id == null || this.cname == null || this.version == null || context == null) {
            return null;
        } else {
            return context.getFilesDir() + File.separator + BullUtils.getDownloadedApkPath(this.id, this.pname);
        }
    }

    /**
     * Relative path for a download in progress, under the same null rules.
     */
    public String getTempFileName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49723, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (this.id == null || this.cname == null || this.version == null) {
            return null;
        } else {
            return BullUtils.getDownloadingApkPath(this.id, this.pname);
        }
    }

    /**
     * Absolute form of getTempFileName, also null without a context.
     */
    public String getTempFilePath(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 49724, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (this.id == null || this.cname == null || this.version == null || context == null) {
            return null;
        } else {
            return context.getFilesDir() + File.separator + BullUtils.getDownloadingApkPath(this.id, this.pname);
        }
    }

    public String getIconLoadUrl() {
        return this.iconLoadUrl;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public String getPname() {
        return this.pname;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setTmessage(String tmessage) {
        this.tmessage = tmessage;
    }

    public void setTtype(String ttype) {
        this.ttype = ttype;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEversion(String eversion) {
        this.eversion = eversion;
    }

    public void setSversion(String sversion) {
        this.sversion = sversion;
    }

    public void setLmode(int lmode) {
        this.lmode = lmode;
    }

    public void setUmode(int umode) {
        this.umode = umode;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIconLoadUrl(String iconLoadUrl) {
        this.iconLoadUrl = iconLoadUrl;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    /**
     * Returns false when the app version code lies outside the inclusive sversion to eversion
     * range. Example: with sversion "100" and eversion "200", the codes 100, 150 and 200 pass
     * while 90 and 250 fail; an eversion of "0" lets 250 pass. Both bounds are parsed before the
     * "0" test, so an empty or non-numeric bound throws NumberFormatException.
     */
    public boolean isCompatible(int currentVersionCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(currentVersionCode)}, this, changeQuickRedirect, false, 49718, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A bound of "0" leaves that side of the version range open
        boolean result = (Integer.parseInt(this.sversion) > currentVersionCode && !TextUtils.equals(this.sversion, "0")) || (Integer.parseInt(this.eversion) < currentVersionCode && !TextUtils.equals(this.eversion, "0"));
        return !result;
    }
}
