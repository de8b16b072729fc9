/*
 * Reads server and web address entries from XML assets and builds request URLs from them.
 * loadConfig first reads a JSON list of plain-http servers from preferences. It then opens the
 * server XML, either a decoded base file or a plain file, and the web XML, and parseConfig fills
 * the shared maps and lists. The request builders then join a dns prefix, chosen by httpEnabled,
 * with a host chosen by the stored server index. That host comes from DomainManager,
 * SpecialDomainManager, a preference override or the parsed server-name list. Lookups return empty
 * or null results until loadConfig has run.
 */
package com.evtanix.app;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.evtanix.app.domain.DomainManager;
import com.evtanix.app.domain.SpecialDomainManager;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.tool.util.SPUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds all parsed address state in instance maps and lists, while the prefix-index switches are
 * static and shared by every instance.
 */
public class URLParse {
    /**
     * Compared with an entry's "https" attribute; a value of "0" puts that entry into a no-https
     * list.
     */
    public final String zeroValue = "0";
    public final String oneValue = "1";

    /**
     * Preference file and key read by resolveDomain; a non-empty stored value replaces the whole
     * host in built URLs.
     */
    public static final String URL_CONFIG_SP_NAME = "sp_name_url_config";
    public static final String URL_DOMAIN_KEY = "key_url_domain";

    /**
     * Default asset paths used when loadConfig gets empty paths; the base variants are passed
     * through FileUtil.decodeStream when useBaseConfig is true.
     */
    private final String defaultConfigPath = "urls/strings.xml";
    private final String defaultWebConfigPath = "web.xml";
    private final String baseConfigPath = "urls/strings_base.xml";
    private final String baseWebConfigPath = "web_base.xml";

    /**
     * Values of the stored preference "sp_address_http_index_type", used as an index into
     * serverNames and into the domain lists of DomainManager and SpecialDomainManager.
     */
    public static final int INDEX_PRODUCT = 0;
    public static final int INDEX_TEST = 1;
    public static final int INDEX_PRE = 2;
    public static final int INDEX_DEVELOP = 3;

    public static final String PRODUCT_DOMAIN = "ft.product.example";
    public static final String TEST_DOMAIN = "ft.test.example";
    public static final String PRE_DOMAIN = "ft.pre.example";

    /**
     * Keyed by the trimmed "name" attribute, so a later entry with the same name replaces the
     * earlier bean.
     */
    private HashMap<String, URLBean> urlBeans = null;
    private HashMap<String, Integer> alertTimes = null;
    /**
     * Names in document order, so the stored server index selects an entry by position.
     */
    private List<String> serverNames = null;

    /**
     * The url attributes of "dns" type entries in document order; index 1 is used when httpEnabled
     * is true, index 0 otherwise.
     */
    private List<String> dnsUrls = null;
    private HashMap<String, String> webUrls = null;
    private HashMap<String, String> extUrls = null;
    /**
     * Maps a server name to its "domainKey" attribute; buildRequestHeader then takes the host from
     * SpecialDomainManager instead.
     */
    private HashMap<String, String> domainKeys = null;

    /**
     * Dns prefixes from the web file, indexed the same way by webDnsEnabled.
     */
    private List<String> localDnsUrls = null;

    private List<String> noHttpsServers = null;
    private List<String> noHttpsWebServers = null;

    /**
     * Web-file entries that have no type attribute.
     */
    private List<String> localServerNames = null;
    /**
     * Server-file entries whose type is absent or "web".
     */
    private List<String> webServerNames = null;

    private HashMap<String, String> localUrls = null;

    /**
     * true 时取 dns 前缀列表的第 1 项, false 时取第 0 项
     */
    public static boolean httpEnabled = true;
    /**
     * Chooses the index into localDnsUrls for web prefixes, the same way httpEnabled does for
     * dnsUrls.
     */
    public static boolean webDnsEnabled = true;

    /**
     * When false, loadConfig skips the web file and getLocalizedString returns the resource string
     * directly.
     */
    private boolean loadWebConfig = true;
    private boolean useBaseConfig = true;
    /**
     * True when the preference JSON supplied no-https names; while true, parseConfig ignores
     * "https" attributes.
     */
    private boolean hasNoHttpsConfig = false;
    /**
     * Per-name overrides; a non-empty value is returned as the whole URL by getRequestUrl,
     * getRequestHeader2 and getServerFixedUrl.
     */
    private HashMap<String, String> extraParams;

    /**
     * Read on each getServerUrl call, so changing it takes effect without reparsing.
     */
    private int specialUrlType = 0;

    /**
     * Assigned by the constructor as well, so a later direct new URLParse() replaces the shared
     * instance.
     */
    public static volatile URLParse instance = null;

    public String logTag = "URLParse";

    /**
     * Lists are wrapped with synchronizedList, but the maps are plain HashMaps with no locking.
     */
    public URLParse() {
        Log.info(logTag, defaultConfigPath);
        urlBeans = new HashMap<String, URLBean>();
        extraParams = new HashMap<>();
        alertTimes = new HashMap<>();
        webServerNames = Collections.synchronizedList(new ArrayList<String>());
        localServerNames = Collections.synchronizedList(new ArrayList<String>());
        serverNames = Collections.synchronizedList(new ArrayList<String>());

        noHttpsWebServers = Collections.synchronizedList(new ArrayList<String>());
        noHttpsServers = Collections.synchronizedList(new ArrayList<String>());

        dnsUrls = Collections.synchronizedList(new ArrayList<String>());
        webUrls = new HashMap<String, String>();
        extUrls = new HashMap<>();

        localDnsUrls = Collections.synchronizedList(new ArrayList<String>());
        localUrls = new HashMap<String, String>();
        domainKeys = new HashMap<>();
        instance = this;
    }

    /**
     * Double-checked locking; the volatile field makes the object built inside the lock visible to
     * other threads.
     */
    public static URLParse getInstance() {
        if (instance == null) {
            synchronized (URLParse.class) {
                if (instance == null) {
                    instance = new URLParse();
                }
            }
        }
        return instance;
    }

    /**
     * Both flags default to true when the preference is missing, which selects dns index 1.
     */
    public static void loadIndexSettings(Context context) {
        httpEnabled = SPConfig.readBoolean(context, "sp_address_http_index", "sp_address_DNS_index_type", true);
        webDnsEnabled = SPConfig.readBoolean(context, "sp_address_http_index", "sp_address_web_dns_index_type", true);
    }

    /**
     * The no-https list is read before parsing so that parseConfig knows whether to honour "https"
     * attributes. Lists and maps are not cleared first, so a second call appends its entries
     * again. When useBaseConfig is false, openConfigStream opens the plain path, so the replaced
     * base paths only matter for symmetry.
     */
    public void loadConfig(Context context, String configPath, String baseConfigPath) {
        SpecialDomainManager.Companion.getInstance().loadDomainList();
        if (TextUtils.isEmpty(configPath))
            configPath = defaultConfigPath;
        if (TextUtils.isEmpty(baseConfigPath))
            baseConfigPath = this.baseConfigPath;
        Log.verbose(configPath, "loadConfig context =" + context);
        loadNoHttpsConfig(context);
        String baseWebConfigPath = this.baseWebConfigPath;
        if (!useBaseConfig) {
            baseConfigPath = configPath;
            baseWebConfigPath = defaultWebConfigPath;
        }
        InputStream in = openConfigStream(context, configPath, baseConfigPath);
        parseConfig(in, true);//加载服务器信息
        if (loadWebConfig) {
            in = openConfigStream(context, defaultWebConfigPath, baseWebConfigPath);
            parseConfig(in, false);//加载web信息
        }
        Log.info("URLParse", "loadConfig");
    }

    //不允许https服务器列表
    private void loadNoHttpsConfig(Context context) {
        HashMap<String, Object> name2list = new HashMap<>();
        name2list.put("http", noHttpsServers);
        name2list.put("web", noHttpsWebServers);
        String config = SPConfig.readString(context, "sp_address_no_https_address", "sp_address_no_https_address_content");
        if (config == null) {
            hasNoHttpsConfig = false;
            return;
        }
        try {
            JSONObject mainObject = new JSONObject(config);
            hasNoHttpsConfig = true;
            JSONArray edit = mainObject.optJSONArray("http");
            JSONArray editw = mainObject.optJSONArray("web");
            if (edit != null) {
                int size = edit.length();
                if (size <= 0) {
                    hasNoHttpsConfig = false;
                    return;
                }
                for (int i = 0; i < size; i++) {
                    noHttpsServers.add(edit.optString(i));
                }
                hasNoHttpsConfig = true;
            }
            if (editw != null) {
                int size = editw.length();
                if (size <= 0) {
                    hasNoHttpsConfig = false;
                    return;
                }
                for (int i = 0; i < size; i++) {
                    noHttpsWebServers.add(editw.optString(i));
                }
                hasNoHttpsConfig = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * In server mode each <string> entry gives a URLBean plus list and map entries by type; in web
     * mode it fills localUrls and its web lists. Any exception stops parsing, keeps what was
     * collected so far, and the stream is closed in finally.
     */
    private void parseConfig(InputStream in, boolean isServer) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if (isServer) {
                            if (("string").equals(tagName)) {
                                String nameValue = parser.getAttributeValue(null, "name");
                                // A missing name stays null and is stored under a null key.
                                if (nameValue != null) nameValue = nameValue.trim();
                                if (Log.logEnabled) Log.info("URLParse", nameValue);
                                String urlValue = parser.getAttributeValue(null, "url");
                                if (Log.logEnabled) Log.info("URLParse", urlValue);
                                URLParse.URLBean urlBean = new URLParse.URLBean();
                                urlBean.setUrl(urlValue);
                                String preUrl = parser.getAttributeValue(null, "pre_url");
                                urlBean.setPreUrl(preUrl);
                                String testUrl = parser.getAttributeValue(null, "test_url");
                                urlBean.setTestUrl(testUrl);
                                String developUrl = parser.getAttributeValue(null, "develop_url");
                                urlBean.setDevelopUrl(developUrl);
                                urlBeans.put(nameValue, urlBean);
                                String type = parser.getAttributeValue(null, "type");
                                String useDomain = parser.getAttributeValue(null, "domainKey"); //自定义域名配置的key
                                if (!TextUtils.isEmpty(useDomain)) {
                                    domainKeys.put(nameValue, useDomain);
                                }
                                // Read for every entry. When the switch is on, only "new_server"
                                // entries join serverNames, and plain "server" entries are left
                                // out of the index list.
                                boolean hasNewDomain = SPUtils.getBoolean("sp_app_config", "sp_name_new_domain_switch", false);//是否开启新域名切换
                                String typeCompare = "server";
                                if(hasNewDomain){
                                    typeCompare="new_server";
                                }
                                // The else-if chain puts an entry into at most one of these four
                                // collections, but every entry still gets a URLBean above.
                                if (typeCompare.equals(type)) {
                                    serverNames.add(nameValue);
                                } else if (("dns").equals(type)) {
                                    dnsUrls.add(urlValue);
                                } else if (("web").equals(type)) {
                                    webUrls.put(nameValue, urlValue);
                                } else if (("ext").equals(type)) {
                                    extUrls.put(nameValue, urlValue);
                                }
                                if (type == null || type.equals("web")) {
                                    webServerNames.add(nameValue);
                                }
                                String alertTime = parser.getAttributeValue(null, "alert_time");
                                // Only non-empty all-digit strings are stored, so "30" becomes 30
                                // and "-5" is skipped. A digit string too large for int makes
                                // Integer.valueOf throw, and the outer catch then ends parsing.
                                if (!TextUtils.isEmpty(alertTime) && TextUtils.isDigitsOnly(alertTime)) {
                                    int time = Integer.valueOf(alertTime);
                                    alertTimes.put(nameValue, time);
                                }
                                String https = parser.getAttributeValue(null, "https");
                                // The attribute counts only when the preference JSON did not
                                // supply the list.
                                if (!hasNoHttpsConfig) {
                                    if (https != null && https.equals(zeroValue)) {
                                        noHttpsServers.add(nameValue);
                                    }
                                }
                            }
                        } else {
                            if (("string").equals(tagName)) {
                                String nameValue = parser.getAttributeValue(null, "name");
                                if (nameValue != null) nameValue = nameValue.trim();
                                if (Log.logEnabled) Log.info("URLParse", nameValue);
                                String urlValue = parser.getAttributeValue(null, "url");
                                if (Log.logEnabled) Log.info("URLParse", urlValue);
                                localUrls.put(nameValue, urlValue);
                                String type = parser.getAttributeValue(null, "type");
                                if (("dns").equals(type)) {
                                    localDnsUrls.add(urlValue);
                                }
                                // Unlike the server file, only untyped entries count here; a "dns"
                                // entry goes to localDnsUrls alone.
                                if (type == null) {
                                    localServerNames.add(nameValue);
                                }
                                String https = parser.getAttributeValue(null, "https");
                                if (!hasNoHttpsConfig) {
                                    if (https != null && https.equals(zeroValue)) {
                                        noHttpsWebServers.add(nameValue);
                                    }
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                event = parser.next();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null)
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * With useBaseConfig, the base asset is decoded. Any exception falls back to the plain asset
     * at configPath. That fallback sits outside the try, so an exception from it reaches
     * loadConfig.
     */
    private InputStream openConfigStream(Context context, String configPath, String baseConfigPath) {
        InputStream inputStream = null;
        try {
            //使用base文件时需先解码
            inputStream = useBaseConfig ? FileUtil.decodeStream(FileConfig.openBaseResStream(context, baseConfigPath)) : FileConfig.openBaseResStream(context, configPath);
        } catch (Exception e) {
            e.printStackTrace();
            inputStream = FileConfig.openBaseResStream(context, configPath);
        }
        return inputStream;
    }


    /**
     * Takes effect only for a later loadConfig call.
     */
    public void setUseBaseConfig(boolean useBaseConfig) {
        this.useBaseConfig = useBaseConfig;
    }

    /**
     * The given list replaces the current one as is, and later loading adds to it.
     */
    public void setNoHttpsServers(List<String> noHttpsServers) {
        this.noHttpsServers = noHttpsServers;
    }

    public void setNoHttpsWebServers(List<String> noHttpsWebServers) {
        this.noHttpsWebServers = noHttpsWebServers;
    }

    /**
     * 服务器类型: 1 取 pre_url, 2 取 test_url, 3 取 develop_url, 其余取 url
     *
     * @param specialUrlServerType
     */
    public void setSpecialUrlType(int specialUrlServerType) {
        this.specialUrlType = specialUrlServerType;
    }

    public void putExtraParam(String key, String value) {
        extraParams.put(key, value);
    }

    /**
     * List.get throws when the stored index is not below the size of serverNames, for example
     * before loadConfig has filled it.
     */
    public String getSelectedServerUrl(Context context) {
        int serverIndex = SPConfig.readInt(context, "sp_address_http_index", "sp_address_http_index_type", INDEX_PRODUCT);
        return getServerUrl(getServerNames().get(serverIndex));
    }

    public List<String> getNoHttpsServers() {
        return noHttpsServers;
    }

    public List<String> getNoHttpsWebServers() {
        return noHttpsWebServers;
    }

    /**
     * Returns null both for an absent key and for a key stored with a null value.
     */
    public String getExtraParam(String dnsServerName) {
        if (extraParams.containsKey(dnsServerName)) {
            return extraParams.get(dnsServerName);
        }
        return null;
    }

    /**
     * A shallow copy, so changes to the returned map do not reach the stored overrides.
     */
    public HashMap<String, String> getExtraParams() {
        return (HashMap<String, String>) extraParams.clone();
    }

    private String getDnsPrefix(int dnsType, String serverName) {
        String requestHeader = "http://";
        if (noHttpsServers != null && noHttpsServers.contains(serverName))
            return requestHeader;
        if (dnsUrls == null || dnsUrls.size() <= dnsType || dnsType < 0) {
            return requestHeader;
        } else
            requestHeader = dnsUrls.get(dnsType);
        return requestHeader;
    }

    /**
     * Same rules as getDnsPrefix, applied to the web-file lists.
     */
    private String getWebDnsPrefix(int dnsType, String serverName) {
        String requestHeader = "http://";
        if (noHttpsWebServers != null && noHttpsWebServers.contains(serverName))
            return requestHeader;
        if (localDnsUrls == null || localDnsUrls.size() <= dnsType || dnsType < 0) {
            return requestHeader;
        } else
            requestHeader = localDnsUrls.get(dnsType);
        return requestHeader;
    }

    /**
     * An override wins; otherwise the header is built from the entry's domainKey, which may be
     * null.
     */
    public String getRequestHeader2(Context context, String serverName) {
        if (context == null) return null;
        String requestUrl = getExtraParam(serverName);
        if (TextUtils.isEmpty(requestUrl)) {
            String domainKey = domainKeys.get(serverName);
            requestUrl = buildRequestHeader(context, serverName, domainKey);
        }
        Log.info(logTag, "getRequestHeader(2)\t" + requestUrl);
        return requestUrl;
    }

    public String buildRequestHeader(Context context, String serverName, String domainKey) {
        if (context == null) {
            return null;
        }
        String requestHeader = null;
        int serverIndex = SPConfig.readInt(context, "sp_address_http_index", "sp_address_http_index_type", INDEX_PRODUCT);
        int dnsType = httpEnabled ? 1 : 0;//dns前缀列表的下标
        if (!TextUtils.isEmpty(domainKey)) {
            requestHeader = getDnsPrefix(dnsType, serverName) + SpecialDomainManager.Companion.getInstance().getSelectedDomain(domainKey, serverIndex);
        } else {
            if (DomainManager.Companion.getInstance().isDomainSwitchOn()) {
                String domainHost = DomainManager.Companion.getInstance().getDomainByIndex(serverIndex);//设置为主机模式时
                if (DomainManager.Companion.getInstance().isHostMode()) {
                    requestHeader = "http://" + domainHost;
                } else {
                    if (domainHost.length() > 0) {
                        domainHost = resolveDomain(context, domainHost);
                        requestHeader = getDnsPrefix(dnsType, serverName) + domainHost;
                    }
                }
            } else {
                List<String> temp = getServerNames();
                if (temp != null && temp.size() > serverIndex) {
                    String dnsServerName = temp.get(serverIndex);
                    String s = getServerUrl(dnsServerName);
                    if (s != null && s.length() > 0) {
                        s = resolveDomain(context, s);
                        requestHeader = getDnsPrefix(dnsType, serverName) + s;
                    } else {
                        Log.info(logTag, "getRequestHeader(3)\t requestHeader == null");
                    }
                }
            }
        }
        Log.info(logTag, "getRequestHeader(3)\t" + requestHeader);
        return requestHeader;
    }

    /**
     * A non-empty preference value replaces the host completely; an empty one keeps s.
     */
    private String resolveDomain(Context context, String s) {
        String localHost = SPConfig.readString(context, URL_CONFIG_SP_NAME, URL_DOMAIN_KEY);
        if (!TextUtils.isEmpty(localHost)) {
            s = localHost;
        }
        return s;
    }

    /**
     * Joins the header and the path that getServerUrl gives for the same name. An override skips
     * both and is returned whole.
     */
    public String getRequestUrl(Context context, String serverName) {
        String requestUrl = getExtraParam(serverName);
        if (TextUtils.isEmpty(requestUrl)) {
            requestUrl = getRequestHeader2(context, serverName);
            requestUrl += getServerUrl(serverName);
        }
        Log.info(logTag, "" + requestUrl);
        return requestUrl;
    }

    /**
     * 以固定域名拼接的请求地址
     *
     * @param serverName
     */
    public String getServerFixedUrl(Context context, String serverName) {
        int serverIndex = SPConfig.readInt(context, "sp_address_http_index", "sp_address_http_index_type", INDEX_PRODUCT);
        String requestUrl = getExtraParam(serverName);
        if (TextUtils.isEmpty(requestUrl)) {
            if (DomainManager.Companion.getInstance().isDomainSwitchOn()) {
                String domainHost = DomainManager.Companion.getInstance().getDomainByIndex(serverIndex);//设置为主机模式时
                if (DomainManager.Companion.getInstance().isHostMode()) {
                    requestUrl = "http://" + domainHost + getServerUrl(serverName);
                } else if (domainHost != null && domainHost.length() > 0 && !"".equals(domainHost)) {
                    domainHost = resolveDomain(context, domainHost);
                    requestUrl = (httpEnabled ? "https://" : "http://") + domainHost
                            + getServerUrl(serverName);
                }
            } else {
                List<String> temp = getServerNames();
                // Throws when serverIndex is outside serverNames; the entry itself serves only as
                // a non-empty check.
                String s = temp.get(serverIndex);
                if (s != null && s.length() > 0) {
                    // INDEX_DEVELOP and any other index fall through to PRODUCT_DOMAIN.
                    String dnsServerName = INDEX_TEST == serverIndex ? TEST_DOMAIN : INDEX_PRE == serverIndex ? PRE_DOMAIN : PRODUCT_DOMAIN;
                    requestUrl = (httpEnabled ? "https://" : "http://") + dnsServerName
                            + getServerUrl(serverName);
                } else {
                    Log.info(logTag, "getServerFixedDomain() requestHeader == null");
                }
            }
        }
        Log.info(logTag, "" + requestUrl);
        return requestUrl;
    }

    /**
     * Serves only "ext" type entries and ignores overrides and domain settings; the result is null
     * for other names.
     */
    public String getMiddlewareUrl(Context context, String serverName) {
        if (context == null) return null;
        String requestUrl = null;
        int dnsType = httpEnabled ? 1 : 0;
        if (extUrls.containsKey(serverName)) {
            requestUrl = extUrls.get(serverName);
            requestUrl = getDnsPrefix(dnsType, serverName) + requestUrl;
        } else {
            Log.info(logTag, "middleware.getValueFromURLParse requestHeader == null");
        }
        return requestUrl;
    }

    public List<String> getWebServerNames() {
        return webServerNames;
    }

    /**
     * -1 means no valid alert_time was configured.
     */
    public int getAlertTime(String serverName) {
        if (alertTimes != null && alertTimes.containsKey(serverName)) {
            return alertTimes.get(serverName);
        } else return -1;
    }

    /**
     * Example: with specialUrlType 2 and no test_url, the empty value falls back to url. An
     * unknown name gives null.
     */
    public String getServerUrl(String name) {
        URLBean urlBean = urlBeans.get(name);
        if (urlBean == null) return null;
        String value = null;
        if (specialUrlType == 1) {
            value = urlBean.getPreUrl();
        } else if (specialUrlType == 2) {
            value = urlBean.getTestUrl();
        } else if (specialUrlType == 3) {
            value = urlBean.getDevelopUrl();
        }
        if (TextUtils.isEmpty(value))
            value = urlBean.getUrl();
        return value;
    }

    /**
     * Returns the live maps and lists, so callers' changes alter later lookups.
     */
    public HashMap<String, URLBean> getUrlBeans() {
        return urlBeans;
    }

    public List<String> getServerNames() {
        return serverNames;
    }

    public HashMap<String, String> getLocalUrls() {
        return localUrls;
    }

    public String getLocalizedString(Context context, String serverName, int key) {
        if (context == null) return "";
        String message = "";
        if (!loadWebConfig) return context.getResources().getString(key);
        if (TextUtils.isEmpty(serverName)) return context.getResources().getString(key);
        int dnsType = webDnsEnabled ? 1 : 0;
        String prefix = getWebDnsPrefix(dnsType, serverName);
        if (serverName != null && localUrls != null) {
            String requestUrl = localUrls.get(serverName);
            if (!TextUtils.isEmpty(requestUrl)) {
                if (requestUrl.startsWith("http://") || requestUrl.startsWith("https://")) {
                    message = requestUrl;
                } else {
                    message = prefix + requestUrl;
                }
            }
        }
        if (TextUtils.isEmpty(message)) {
            message = context.getResources().getString(key);
        }
        return message;
    }


    /**
     * 返回web配置文件的name集合
     */
    public List<String> getLocalServerNames() {
        return localServerNames;
    }

    /**
     * 是否使用base.xml
     */
    public boolean isUseBaseConfig() {
        return useBaseConfig;
    }

    /**
     * A non-static inner class, so each bean keeps a reference to its URLParse. Each field stays
     * null when its XML attribute is absent.
     */
    public class URLBean {
        private String url;
        private String preUrl;
        private String testUrl;
        private String developUrl;

        URLBean() {
        }

        public String getUrl() {
            return url;
        }

        public String getDevelopUrl() {
            return developUrl;
        }

        public String getPreUrl() {
            return preUrl;
        }

        public String getTestUrl() {
            return testUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setDevelopUrl(String urlDevelop) {
            this.developUrl = urlDevelop;
        }

        public void setPreUrl(String urlPre) {
            this.preUrl = urlPre;
        }

        public void setTestUrl(String url) {
            this.testUrl = url;
        }
    }
}
