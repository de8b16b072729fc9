/*
 * Builds and hands out the ordered list of servers a client connects to. Static servers are read
 * from address.xml into per-operator, domain, IPv6 and cbas lists. start runs a looper on the
 * calling thread while each domain is resolved, either through an optional interception hook or
 * through a DnsThread raced against a 4-second timeout. Once every domain has answered, its
 * addresses become cachedServerList, initServerList rebuilds serverList from the cached, operator,
 * default and shared lists, and the Callback fires. Callers then read serverList with
 * getNextServer and move along it with advanceServerIndex.
 */
package com.evtanix.common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.connection.Ipv6SupportUtils;
import com.evtanix.android.connection.OnDnsInterception;
import com.evtanix.android.server.GrayServerManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.node.callback.LogObject;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.session.CommunicationManager;
import com.evtanix.netmodule.inter.CommunicationServiceInterface;
import com.evtanix.netmodule.util.ModuleManager;
import com.evtanix.netmodule.util.Util;
import com.evtanix.tcpmonitor.DnsLogInfo;
import com.evtanix.tcpmonitor.ITCPLogMonitor;
import com.evtanix.tcpmonitor.TCPLogMonitorHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.bouncycastle.util.IPAddress;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 服务器地址管理类
 */
public final class ServerManager implements LogObject {
    /**
     * Redirect handle passed to the PatchProxy checks that open the methods below; when a check
     * reports isSupported, the guarded body is skipped or the check's result is returned instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "ServerManager";
    /**
     * Net codes stored in ServerInfo.getNet and switched on by addStaticServer, getListByType and
     * checkNetworkMatch; codes 1 to 3 are the operators whose servers also join allServerList.
     */
    public static final int NET_CMCC = 1;
    public static final int NET_UNICOM = 2;
    public static final int NET_TELECOM = 3;
    public static final int NET_DNS = 4;
    public static final int NET_IPV6 = 6;
    public static final int NET_IPV6_BACKUP = 7;
    /**
     * Resolved addresses get code 8, or 10 when their domain carries code 9, and getListByType
     * maps 8 to cachedServerList.
     */
    public static final int NET_RESOLVED = 8;
    public static final int NET_SPECIAL_DOMAIN = 9;
    public static final int NET_SPECIAL_RESOLVED = 10;
    public static final int NET_OTHER = 11;
    public static final int NET_OTHER_RESOLVED = 12;
    public static final int NET_UNKNOWN = 0;
    /**
     * Passed to selectServerType to rebuild the list through resetServers; initServerList treats
     * an operator type of 100 like -1 and 6 and adds no operator servers for it.
     */
    public static final int SELECT_TYPE_RESET = 100;
    public static final int OPERATOR_AUTO = 0;
    /**
     * Time limit shared by resolveDomain's timeout, resolveHost's join and the elapsed time that
     * onDnsFailed reports.
     */
    public static final long DNS_TIMEOUT_MS = 4000L;
    /**
     * Values sent to CommunicationManager.onSessionStatusReport by the domain listener: 2 as each
     * domain starts, 12 when a domain yields no addresses, 14 when it yields some.
     */
    public static final int STATUS_DNS_START = 2;
    public static final int STATUS_DNS_FAILED = 12;
    public static final int STATUS_DNS_TIMEOUT = 13;
    public static final int STATUS_DNS_SUCCESS = 14;
    /**
     * 1 and 2 match the success and failure codes that DnsThread passes to onDnsResult.
     */
    private static final int RES_SUCCESS = 1;
    private static final int RES_FAILED = 2;
    private static final int RES_NONE = 0;
    /**
     * Ordered list handed out by getNextServer; each rebuild creates a new List and assigns it
     * here, while clearAll empties it in place.
     */
    private List serverList = new List();
    /**
     * Static servers from address.xml, one list per net code, filled by addStaticServer; codes
     * other than 1 to 4, 6 and 7 land in unknownList.
     */
    private List cmccList = new List();
    private List unicomList = new List();
    private List telecomList = new List();
    private List dnsList = new List();
    private List unknownList = new List();
    /**
     * Entries whose server_type is 1, read at cbasIndex by getCbasServer; setCbasServer replaces
     * the whole list.
     */
    private List cbasList = new List();
    /**
     * Domains resolved instead of dnsList when the session id is special; updateIpv6Servers
     * replaces them.
     */
    private List ipv6List = new List();
    /**
     * Fallback for special sessions when no resolved addresses are cached, used by initServerList
     * and by selectServerType type 6.
     */
    private List ipv6BackupList = new List();
    /**
     * Filled only by updateIpv6Servers from its ipList, and placed first by addDefaultServers.
     */
    private List defaultServerList = new List();
    /**
     * Addresses from the last complete DNS round, replaced by the listener's onServerListReady;
     * getListByType returns it for code 8.
     */
    private List cachedServerList = new List();
    /**
     * Every static server with net 1, 2 or 3, kept in parse order; callers shuffle a copy before
     * appending it elsewhere.
     */
    private List allServerList = new List();
    /**
     * Position of the entry getNextServer returns; advanceServerIndex moves it forward and the
     * reset methods set it back to 0.
     */
    private int serverIndex;
    /**
     * Index saved by advanceServerIndex just before it increments, read by getCurrentServer and
     * isCurrentServerSpecial.
     */
    private int serverIndexBackup;
    /**
     * Position in cbasList used by getCbasServer.
     */
    private int cbasIndex;
    /**
     * Optional hook set by setDnsInterception; when present, startResolve tries it before starting
     * a DnsThread.
     */
    private OnDnsInterception dnsInterception;
    /**
     * Receives the DNS server name reported through onDnsServer, called from a GlobalHandler post.
     */
    private SessionBehaviorListener sessionListener;

    /**
     * Notified by finishCallback after serverList has been rebuilt from the resolution results;
     * the looper of the thread it runs on is quit right after.
     */
    public interface Callback {
        void onComplete();
    }

    /**
     * Receives resolution progress: onStart for each list entry, onDnsServer when an intercepted
     * lookup answers, one onDnsResult per resolved domain with code 1 (addresses), 2 (none) or 4
     * (timeout), and onServerListReady with the collected list.
     */
    public interface OnDomainParserListener {
        void onDnsResult(int i, String[] strArr, ServerInfo serverInfo);

        void onDnsServer(String str);

        void onServerListReady(List list);

        void onStart();
    }

    /**
     * Only loads the gray-server config; the address lists stay empty until loadConfig runs or
     * addServersByNetType reparses address.xml.
     */
    public ServerManager() {
        Log.error("AM_NET", "ServerManager constructor " + this);
        initGrayServer2();
    }

    /**
     * Builds a new serverList in priority order. Operator servers come first unless the operator
     * type is -1, 100 or 6. Special sessions then get the cached addresses or a shuffled IPv6
     * backup copy plus the defaults; other sessions get the cached addresses plus a shuffled copy
     * of allServerList, or only the defaults when nothing is cached. Example: a normal session
     * with three cached addresses and two shared servers gives the three cached in stored order,
     * then the two shared in random order, before repeated IPs are removed.
     */
    private synchronized void initServerList() {
        // When this check reports isSupported, the replacement path handles the call and the body
        // below doesn't run.
        if (PatchProxy.proxy(new Object[0], (Object) this, changeQuickRedirect, false, 50521, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List _serverList = new List();
        String sid = null;
        UserInfo uInfo = ModuleManager.getUserInfo();
        if (uInfo != null) {
            sid = uInfo.getSid();
        }
        // Operator type 0 is handed on and becomes code 3 inside addServersByOperator.
        int serverType = ModuleManager.getOperatorType();
        if (!(serverType == -1 || serverType == SELECT_TYPE_RESET || serverType == 6)) {
            addServersByOperator(_serverList, serverType);
        }
        // Special sessions always end with the default servers, even when cached addresses exist.
        if (Util.isSpecialSid(sid)) {
            if (this.cachedServerList.size() > 0) {
                copyList(this.cachedServerList, _serverList);
            } else {
                List listByType = getListByType(7);
                if (listByType != null) {
                    List temp = new List(listByType.size());
                    copyList(listByType, temp);
                    shuffleList(temp);
                    copyList(temp, _serverList);
                }
            }
            addDefaultServers(_serverList);
        } else if (this.cachedServerList.size() > 0) {
            copyList(this.cachedServerList, _serverList);
            // Shuffling a copy keeps allServerList itself in parse order for the next rebuild.
            List temp2 = new List(this.allServerList.size());
            copyList(this.allServerList, temp2);
            shuffleList(temp2);
            copyList(temp2, _serverList);
        } else {
            addDefaultServers(_serverList);
        }
        // Removal keeps the first occurrence of each IP, so sources appended earlier take
        // priority.
        removeDuplicates(_serverList);
        // The finished list replaces serverList in one assignment; the previous list object isn't
        // modified.
        this.serverList = _serverList;
        Log.info("AM_NET", "ServerManager_initServerList() : server list initialed :\n " + this.serverList);
    }

    /**
     * Files a parsed server by its net code, and also appends codes 1 to 3 to allServerList.
     * Example: net 2 goes to unicomList and allServerList, net 4 only to dnsList, and net 9 to
     * unknownList.
     */
    private void addStaticServer(int net2, ServerInfo sInfo) {
        if (!PatchProxy.proxy(new Object[]{new Integer(net2), sInfo}, (Object) this, changeQuickRedirect, false, 50511, new Class[]{Integer.TYPE, ServerInfo.class}, Void.TYPE).isSupported) {
            synchronized (this) {
                switch (net2) {
                    case 1:
                        this.cmccList.add(sInfo);
                        break;
                    case 2:
                        this.unicomList.add(sInfo);
                        break;
                    case 3:
                        this.telecomList.add(sInfo);
                        break;
                    case 4:
                        this.dnsList.add(sInfo);
                        break;
                    case 6:
                        this.ipv6List.add(sInfo);
                        break;
                    case 7:
                        this.ipv6BackupList.add(sInfo);
                        break;
                    default:
                        this.unknownList.add(sInfo);
                        break;
                }
            }
            switch (net2) {
                case 1:
                case 2:
                case 3:
                    this.allServerList.add(sInfo);
                    break;
            }
            Log.verbose("AM_NET", "initStaticServerlists net=" + net2 + ", server=" + sInfo.toString());
        }
    }

    /**
     * Timeout path of resolveDomain: reports code 4 with no addresses so the listener still counts
     * this domain toward its total, then logs it as TIMEOUT with the full 4000 ms. Nothing happens
     * when there is no listener.
     */
    private void onDnsFailed(OnDomainParserListener domainListener, ServerInfo sInfo) {
        if (!PatchProxy.proxy(new Object[]{domainListener, sInfo}, (Object) this, changeQuickRedirect, false, 50548, new Class[]{OnDomainParserListener.class, ServerInfo.class}, Void.TYPE).isSupported && domainListener != null) {
            domainListener.onDnsResult(4, null, sInfo);
            if (sInfo != null) {
                reportDnsLog(sInfo.getIp(), 4000, 4);
            }
        }
    }

    /**
     * Used by startResolve when there is nothing to resolve; it goes straight to finishCallback.
     */
    private void runCallback(Callback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, (Object) this, changeQuickRedirect, false, 50549, new Class[]{Callback.class}, Void.TYPE).isSupported) {
            finishCallback(callback);
        }
    }

    private void notifySessionBehavior(String server) {
        if (!PatchProxy.proxy(new Object[]{server}, (Object) this, changeQuickRedirect, false, 50546, new Class[]{String.class}, Void.TYPE).isSupported && this.sessionListener != null) {
            this.sessionListener.onInfo(server);
        }
    }

    /**
     * Hands the DNS server name to the session listener through GlobalHandler instead of calling
     * it on the resolving thread.
     */
    private void postSessionBehavior(String server) {
        if (!PatchProxy.proxy(new Object[]{server}, (Object) this, changeQuickRedirect, false, 50519, new Class[]{String.class}, Void.TYPE).isSupported) {
            GlobalHandler.post(() -> notifySessionBehavior(server));
        }
    }

    /**
     * Final step of a resolution round: rebuilds serverList, notifies the caller, then quits the
     * current thread's looper, which lets start return from Looper.loop. callback is dereferenced
     * without a check, so it must not be null.
     */
    private void finishCallback(Callback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, (Object) this, changeQuickRedirect, false, 50520, new Class[]{Callback.class}, Void.TYPE).isSupported) {
            initServerList();
            callback.onComplete();
            Looper looper = Looper.myLooper();
            if (looper != null) {
                looper.quit();
            }
        }
    }

    /**
     * Reads each server element's attributes into a ServerInfo. Missing attributes default to
     * tcp_port 9528, vip false, net 0 and server_type 0. Type 1 goes to cbasList and anything else
     * goes to addStaticServer by net. Entries are appended to whatever the lists already hold.
     */
    private void parseAddressXml(InputStream in) {
        if (!PatchProxy.proxy(new Object[]{in}, (Object) this, changeQuickRedirect, false, 50510, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                int event = parser.getEventType();
                // Event 1 is XmlPullParser.END_DOCUMENT and event 2 is START_TAG.
                while (event != 1) {
                    String name = parser.getName();
                    if (event == 2 && "server".equals(name)) {
                        String server_name = parser.getAttributeValue(null, "name");
                        String ip = parser.getAttributeValue(null, "ip");
                        String tcp_port_tmp = parser.getAttributeValue(null, "tcp_port");
                        // A non-numeric port, net or type throws NumberFormatException, which the
                        // generic catch below handles; parsing stops there and entries read before
                        // it are kept.
                        int tcp_port = tcp_port_tmp == null ? 9528 : Integer.parseInt(tcp_port_tmp);
                        String vip_tmp = parser.getAttributeValue(null, "vip");
                        boolean vip = vip_tmp == null ? false : Boolean.parseBoolean(vip_tmp);
                        String net_tmp = parser.getAttributeValue(null, "net");
                        int net2 = net_tmp == null ? 0 : Integer.parseInt(net_tmp);
                        String serverType_tmp = parser.getAttributeValue(null, "server_type");
                        int serverType = serverType_tmp == null ? 0 : Integer.parseInt(serverType_tmp);
                        ServerInfo info = new ServerInfo(server_name, ip, tcp_port, vip, net2, serverType);
                        Log.info("AM_NET", "parseStaticAddr: " + info.toString());
                        if (serverType == 1) {
                            this.cbasList.add(info);
                        } else {
                            addStaticServer(net2, info);
                        }
                    }
                    event = parser.next();
                }
                // The stream is closed on success and again in each catch branch, with a close
                // failure only logged.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                        ElkLogUploadManager.logDebug("AM_NET", "parse Exception 4 " + e2.getMessage());
                    }
                }
            } catch (XmlPullParserException e3) {
                e3.printStackTrace();
                ElkLogUploadManager.logDebug("AM_NET", "parse XmlPullParserException 1 " + e3.getMessage());
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                        ElkLogUploadManager.logDebug("AM_NET", "parse Exception 4 " + e4.getMessage());
                    }
                }
            } catch (IOException e5) {
                e5.printStackTrace();
                ElkLogUploadManager.logDebug("AM_NET", "parse IOException 2 " + e5.getMessage());
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e6) {
                        e6.printStackTrace();
                        ElkLogUploadManager.logDebug("AM_NET", "parse Exception 4 " + e6.getMessage());
                    }
                }
            } catch (Exception e7) {
                e7.printStackTrace();
                ElkLogUploadManager.logDebug("AM_NET", "parse Exception 3 " + e7.getMessage());
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e8) {
                        e8.printStackTrace();
                        ElkLogUploadManager.logDebug("AM_NET", "parse Exception 4 " + e8.getMessage());
                    }
                }
            } catch (Throwable th) {
                // Errors that aren't Exceptions still close the stream before they are rethrown.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e9) {
                        e9.printStackTrace();
                        ElkLogUploadManager.logDebug("AM_NET", "parse Exception 4 " + e9.getMessage());
                    }
                }
                throw th;
            }
            Log.error("AM_NET", "cmccList=" + this.cmccList.toString() + "\ntelecomList=" + this.telecomList.toString() + "\nunicomList=" + this.unicomList.toString() + "\ndnsList=" + this.dnsList.toString() + "\nunknownList=" + this.unknownList.toString() + "\nserverList=" + this.serverList.toString());
        }
    }

    /**
     * Appends one operator's servers in random order; type 0 falls back to code 3.
     */
    private void addServersByOperator(List tempList, int serverType) {
        if (!PatchProxy.proxy(new Object[]{tempList, new Integer(serverType)}, (Object) this, changeQuickRedirect, false, 50525, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            List list = new List();
            if (serverType == 0) {
                addServersByNetType(list, 3);
            } else {
                addServersByNetType(list, serverType);
            }
            shuffleList(list);
            copyList(list, tempList);
        }
    }

    /**
     * Swaps each position with a random index drawn from the whole list. Example: with size 3,
     * position 0 and Math.random() 0.7, 3 × 0.7 = 2.1 truncates to 2, so positions 0 and 2 trade
     * places. A null list or one with fewer than two items is left as it is.
     */
    private static void shuffleList(List list) {
        if (!PatchProxy.proxy(new Object[]{list}, (Object) null, changeQuickRedirect, true, 50530, new Class[]{List.class}, Void.TYPE).isSupported && list != null && list.size() > 1) {
            int size = list.size();
            for (int i2 = 0; i2 < size; i2++) {
                swapListItems(list, i2, (int) (((double) size) * Math.random()));
            }
        }
    }

    /**
     * Equal or out-of-range indexes make this a no-op; otherwise the two elements trade places
     * through remove and insert.
     */
    private static void swapListItems(List list, int i2, int j2) {
        if (!PatchProxy.proxy(new Object[]{list, new Integer(i2), new Integer(j2)}, (Object) null, changeQuickRedirect, true, 50531, new Class[]{List.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported && list != null && i2 != j2 && list.size() != 0 && i2 < list.size() && j2 < list.size()) {
            Object temp1 = list.getElement(i2);
            Object temp2 = list.getElement(j2);
            list.remove(temp1);
            list.insert(temp2, i2);
            list.remove(temp2);
            list.insert(temp1, j2);
        }
    }

    /**
     * Appends each server of one net code to tempList. When that list is missing or empty, it
     * falls back to the cached resolved addresses (code 8), and when those are empty too it only
     * logs. Without a Context it adds nothing.
     */
    private void addServersByNetType(List tempList, int _netTypes) {
        if (!PatchProxy.proxy(new Object[]{tempList, new Integer(_netTypes)}, (Object) this, changeQuickRedirect, false, 50532, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            Context context = ModuleManager.getContext();
            if (context != null) {
                // Reload the static address config when the lists have not been filled yet
                if (this.cmccList.size() == 0 && this.unicomList.size() == 0 && this.telecomList.size() == 0 && this.dnsList.size() == 0 || this.ipv6List.size() == 0 && this.ipv6BackupList.size() == 0) {
                    // This path opens address.xml through FileConfig, while loadConfig gets it
                    // from the module manager.
                    parseAddressXml(FileConfig.openInputStream(context, "address.xml"));
                }
                List list = getListByType(_netTypes);
                if (list == null || list.size() <= 0) {
                    List list2 = getListByType(8);
                    if (list2 == null || list2.size() <= 0) {
                        Log.error("AM_NET", "addServerToServerList list empty netType=" + _netTypes);
                        Log.error("AM_NET", "cmccList=" + this.cmccList.toString() + "\ntelecomList=" + this.telecomList.toString() + "\nunicomList=" + this.unicomList.toString() + "\ndnsList=" + this.dnsList.toString() + "\nunknownList=" + this.unknownList.toString() + "\nserverList=" + tempList.toString());
                        return;
                    } else {
                        list = list2;
                    }
                }
                int size = list.size();
                for (int i2 = 0; i2 < size; i2++) {
                    tempList.add(list.getElement(i2));
                }
                Log.info("AM_NET", "addServerToServerList netType=" + _netTypes + ", count=" + size + "\n" + tempList.toString());
            }
        }
    }

    /**
     * Builds the listener that collects the addresses of serverCount domains. Each onDnsResult
     * counts one domain, whatever its outcome. When the count reaches serverCount, the collected
     * list becomes cachedServerList and finishCallback runs. Example: two domains, one answering
     * with three IPs and one timing out, give a cached list of three servers.
     */
    private OnDomainParserListener createDomainListener(int serverCount, Callback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(serverCount), callback}, this, changeQuickRedirect, false, 50518, new Class[]{Integer.TYPE, Callback.class}, OnDomainParserListener.class);
        if (proxy.isSupported) {
            return (OnDomainParserListener) proxy.result;
        }
        // The manager is looked up once; without it status reports are skipped, but addresses are
        // still collected.
        CommunicationServiceInterface service = ModuleManager.getCommunicationService();
        CommunicationManager manager = null;
        if (service != null) {
            manager = service.getCommunicationManager();
        }
        final CommunicationManager _manager = manager;
        return new OnDomainParserListener() {
            // Per-round state kept by this listener instance: the addresses collected so far and
            // how many domains have answered.
            private List ipServerList = new List();
            private int validC = 0;

            @Override // com.evtanix.common.net.ServerManager.OnDomainParserListener
            public void onStart() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50550, new Class[0], Void.TYPE).isSupported && _manager != null) {
                    // 2 is STATUS_DNS_START, sent once per domain.
                    _manager.onSessionStatusReport(null, 2);
                }
            }

            @Override // com.evtanix.common.net.ServerManager.OnDomainParserListener
            public void onDnsResult(int resCode, String[] ipList, ServerInfo parent) {
                if (!PatchProxy.proxy(new Object[]{new Integer(resCode), ipList, parent}, this, changeQuickRedirect, false, 50552, new Class[]{Integer.TYPE, String[].class, ServerInfo.class}, Void.TYPE).isSupported) {
                    List newList = new List();
                    // A null or empty answer (failure or timeout) reports STATUS_DNS_FAILED and
                    // adds no servers, but it still counts below.
                    if (ipList == null || ipList.length <= 0) {
                        if (_manager != null) {
                            _manager.onSessionStatusReport(null, 12);
                        }
                    } else {
                        addIpServers(newList, ipList, parent);
                        Log.debug("AM_NET", "dns=" + parent.getIp() + ",shuffle_before=" + newList.toString());
                        // Each domain's addresses are shuffled on their own and then appended, so
                        // domains keep the order in which they answered.
                        ServerManager.shuffleList(newList);
                        Log.debug("AM_NET", "dns=" + parent.getIp() + ",shuffle_after=" + newList.toString());
                        if (_manager != null) {
                            _manager.onSessionStatusReport(null, ServerManager.STATUS_DNS_SUCCESS);
                        }
                    }
                    this.validC++;
                    if (newList.size() > 0) {
                        this.ipServerList.addAll(newList);
                    }
                    // The list is published only when the count of answered domains reaches
                    // serverCount; earlier answers are only collected.
                    if (serverCount == this.validC) {
                        onServerListReady(this.ipServerList);
                    }
                }
            }

            @Override // com.evtanix.common.net.ServerManager.OnDomainParserListener
            public void onDnsServer(String dnsServer) {
                if (!PatchProxy.proxy(new Object[]{dnsServer}, this, changeQuickRedirect, false, 50551, new Class[]{String.class}, Void.TYPE).isSupported) {
                    ServerManager.this.postSessionBehavior(dnsServer);
                }
            }

            // With the IPv6 switch on, addresses are split by family and paired into dual-stack
            // entries; otherwise each address becomes its own entry. A null destination or parent
            // adds nothing.
            private void addIpServers(List destList, String[] ips, ServerInfo parent) {
                if (!PatchProxy.proxy(new Object[]{destList, ips, parent}, this, changeQuickRedirect, false, 50553, new Class[]{List.class, String[].class, ServerInfo.class}, Void.TYPE).isSupported && destList != null && parent != null) {
                    if (Ipv6SupportUtils.isIpv6SwitchOn()) {
                        List ipv4List = new List();
                        List ipv6List = new List();
                        splitIpVersions(ips, ipv4List, ipv6List);
                        addDualStackServers(destList, ipv4List, ipv6List, parent);
                        return;
                    }
                    addServersFromIps(destList, ips, parent);
                }
            }

            // Name, port, vip and server type come from the domain entry, and net becomes 8, or 10
            // when the domain has code 9.
            private void addServersFromIps(List destList, String[] ips, ServerInfo parent) {
                if (!PatchProxy.proxy(new Object[]{destList, ips, parent}, this, changeQuickRedirect, false, 50555, new Class[]{List.class, String[].class, ServerInfo.class}, Void.TYPE).isSupported) {
                    int net = 8;
                    if (parent.getNet() == 9) {
                        net = 10;
                    }
                    for (String ip : ips) {
                        destList.add(new ServerInfo(parent.getName(), ip, parent.getTcpPort(), parent.isVip(), net, parent.getServerType()));
                    }
                }
            }

            // Pairs addresses by position, driven by the longer list, with an empty string where
            // the shorter list runs out. Example: IPv4 [a, b] and IPv6 [x] give (a, x) and (b,
            // empty). Lists of equal length take the IPv4-driven loop.
            private void addDualStackServers(List destList, List ipv4List, List ipv6List, ServerInfo parent) {
                if (!PatchProxy.proxy(new Object[]{destList, ipv4List, ipv6List, parent}, this, changeQuickRedirect, false, 50556, new Class[]{List.class, List.class, List.class, ServerInfo.class}, Void.TYPE).isSupported) {
                    int net = 8;
                    if (parent.getNet() == 9) {
                        net = 10;
                    }
                    if (ipv4List.size() >= ipv6List.size()) {
                        for (int i = 0; i < ipv4List.size(); i++) {
                            String ipv4 = ipv4List.getString(i);
                            String ipv6 = "";
                            if (i < ipv6List.size()) {
                                ipv6 = ipv6List.getString(i);
                            }
                            destList.add(new ServerInfo(parent.getName(), ipv4, ipv6, parent.getTcpPort(), parent.isVip(), net, parent.getServerType()));
                        }
                        return;
                    }
                    for (int i2 = 0; i2 < ipv6List.size(); i2++) {
                        String ipv62 = ipv6List.getString(i2);
                        String ipv42 = "";
                        if (i2 < ipv4List.size()) {
                            ipv42 = ipv4List.getString(i2);
                        }
                        destList.add(new ServerInfo(parent.getName(), ipv42, ipv62, parent.getTcpPort(), parent.isVip(), net, parent.getServerType()));
                    }
                }
            }

            // Anything IPAddress.isValidIPv6 rejects is filed as IPv4, and null entries are
            // skipped.
            private void splitIpVersions(String[] ips, List ipv4List, List ipv6List) {
                if (!PatchProxy.proxy(new Object[]{ips, ipv4List, ipv6List}, this, changeQuickRedirect, false, 50554, new Class[]{String[].class, List.class, List.class}, Void.TYPE).isSupported) {
                    for (String ip : ips) {
                        if (ip != null) {
                            if (IPAddress.isValidIPv6(ip)) {
                                ipv6List.add(ip);
                            } else {
                                ipv4List.add(ip);
                            }
                        }
                    }
                }
            }

            @Override // com.evtanix.common.net.ServerManager.OnDomainParserListener
            public void onServerListReady(List list) {
                if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 50557, new Class[]{List.class}, Void.TYPE).isSupported) {
                    // The collected list becomes the new cache before finishCallback rebuilds
                    // serverList from it.
                    ServerManager.this.cachedServerList = list;
                    ServerManager.this.finishCallback(callback);
                }
            }
        };
    }

    /**
     * Starts a DnsThread for one domain and schedules a 4-second timeout on GlobalHandler. Both
     * paths take the resolver's lock and check its finished flag, so only the first one to arrive
     * reaches the listener: a late answer after a timeout is dropped, and a timeout after an
     * answer does nothing. The timeout's failure report is posted to handler.
     */
    private void resolveDomain(ServerInfo dns, Handler handler, OnDomainParserListener listener) {
        if (!PatchProxy.proxy(new Object[]{dns, handler, listener}, this, changeQuickRedirect, false, 50517, new Class[]{ServerInfo.class, Handler.class, OnDomainParserListener.class}, Void.TYPE).isSupported) {
            final Runnable _timeout = () -> onDnsFailed(listener, dns);
            final DnsResolver _resolver = new DnsResolver(dns.getIp());
            // Reports a timeout unless the resolver has already delivered its result
            final Runnable wrappedTimeout = () -> {
                if (PatchProxy.proxy(new Object[]{_resolver, handler, _timeout}, null, changeQuickRedirect, true, 50547, new Class[]{DnsResolver.class, Handler.class, Runnable.class}, Void.TYPE).isSupported) {
                    return;
                }
                synchronized (_resolver.getLock()) {
                    if (!_resolver.isFinished()) {
                        _resolver.setFinished(true);
                        handler.post(_timeout);
                    }
                }
            };
            DnsThread thread = new DnsThread(handler, _resolver, listener);
            thread.setServerInfo(dns);
            thread.setCallbackRunnable(wrappedTimeout);
            thread.start();
            GlobalHandler.postDelayed(wrappedTimeout, 4000);
        }
    }

    /**
     * Blocking lookup on a thread from the pool's factory, waiting at most 4000 ms. It returns
     * whatever the resolver holds at that point, which may be null, and returns null on any
     * exception.
     */
    private String[] resolveHost(String host) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 50515, new Class[]{String.class}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        try {
            DnsResolver resolver = new DnsResolver(host);
            Thread thread = HexinThreadPool.getExecutor().getThreadFactory().newThread(resolver);
            thread.start();
            thread.join(4000);
            return resolver.getAddresses();
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Rates how well a server fits the device's operator. 0 means unknown (null server, net 0, or
     * device operator 0); 2 means resolved addresses (net 8) or a matching operator; 1 means any
     * other case. Example: a server with net 2 on a device reporting operator 3 returns 1.
     */
    public static int checkNetworkMatch(ServerInfo sInfo) {
        int ret = 1;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sInfo}, null, changeQuickRedirect, true, 50542, new Class[]{ServerInfo.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (sInfo == null) {
            return 0;
        }
        int sNet = sInfo.getNet();
        if (sNet == 0) {
            return 0;
        }
        if (sNet == 8) {
            return 2;
        }
        int nNet = HXNetworkManager.getOperatorType();
        if (nNet == 0) {
            ret = 0;
        } else if (nNet == sNet) {
            ret = 2;
        }
        return ret;
    }

    /**
     * Returns the live backing list, not a copy; code 8 gives the cached resolved addresses, and 5
     * or anything above 8 returns null.
     */
    private List getListByType(int netType) {
        switch (netType) {
            case 0:
                return this.unknownList;
            case 1:
                return this.cmccList;
            case 2:
                return this.unicomList;
            case 3:
                return this.telecomList;
            case 4:
                return this.dnsList;
            case 6:
                return this.ipv6List;
            case 7:
                return this.ipv6BackupList;
            case 8:
                return this.cachedServerList;
            default:
                return null;
        }
    }

    /**
     * Draws len distinct indexes below maxIndex, retrying whenever a drawn index is already
     * flagged. len must not exceed maxIndex, or the draw can't finish; selectServers only calls it
     * with len smaller. Returns null when maxIndex is 0 or less.
     */
    private int[] randomIndexes(int len, int maxIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(len), new Integer(maxIndex)}, this, changeQuickRedirect, false, 50529, new Class[]{Integer.TYPE, Integer.TYPE}, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        if (maxIndex <= 0) {
            return null;
        }
        boolean[] flags = new boolean[maxIndex];
        int[] r2 = new int[len];
        Random random = new Random();
        for (int i2 = 0; i2 < len; i2++) {
            int rid = 0;
            while (true) {
                rid = random.nextInt(maxIndex);
                if (!flags[rid]) {
                    break;
                }
            }
            flags[rid] = true;
            r2[i2] = rid;
        }
        return r2;
    }

    /**
     * Appends the defaults, then other servers. defaultServerList itself is shuffled in place
     * first. When the network type isn't 7, including when no manager exists and it stays -1, one
     * random telecom server comes next, then a shuffled copy of allServerList. On type 7 the
     * current operator's list goes first, then allServerList; operator 0 adds nothing beyond the
     * defaults.
     */
    private void addDefaultServers(List tempList) {
        if (!PatchProxy.proxy(new Object[]{tempList}, this, changeQuickRedirect, false, 50522, new Class[]{List.class}, Void.TYPE).isSupported) {
            shuffleList(this.defaultServerList);
            copyList(this.defaultServerList, tempList);
            HXNetworkManager networkManager = getNetworkManager();
            int netType = -1;
            int netType2 = 0;
            if (networkManager != null) {
                netType = networkManager.getNetworkType();
                netType2 = HXNetworkManager.getOperatorType();
            }
            if (netType != 7) {
                // exceptType 0 with count 1 picks one random entry of the telecom list, and it is
                // copied only when exactly one entry came back.
                List _list = selectServers(0, 1, getListByType(3));
                if (_list != null && _list.size() == 1) {
                    copyList(_list, tempList);
                    _list.clear();
                }
                List temp = new List(this.allServerList.size());
                copyList(this.allServerList, temp);
                shuffleList(temp);
                copyList(temp, tempList);
                temp.clear();
            } else if (netType2 != 0) {
                List listByType = getListByType(netType2);
                if (listByType != null) {
                    List temp2 = new List(listByType.size());
                    copyList(listByType, temp2);
                    shuffleList(temp2);
                    copyList(temp2, tempList);
                    temp2.clear();
                    List temp3 = new List(this.allServerList.size());
                    copyList(this.allServerList, temp3);
                    shuffleList(temp3);
                    copyList(temp3, tempList);
                    temp3.clear();
                }
            }
        }
    }

    /**
     * Blocks the calling thread: it prepares a looper, starts resolution with a Handler bound to
     * that looper, and runs Looper.loop until finishCallback quits it. Looper.prepare throws when
     * the thread already has a looper, so this needs a thread without one. Both indexes return to
     * 0 first.
     */
    public synchronized void start(Callback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 50512, new Class[]{Callback.class}, Void.TYPE).isSupported) {
            Looper.prepare();
            Handler handler = new Handler();
            this.serverIndex = 0;
            this.cbasIndex = 0;
            startResolve(callback, handler);
            Looper.loop();
        }
    }

    /**
     * Chooses the domains to resolve: the IPv6 list for special session ids, otherwise dnsList.
     * With none, completion is posted to handler right away. Otherwise each domain goes through
     * the interception hook when allowed, or through resolveDomain, and all of them report to one
     * listener sized to the list.
     */
    public synchronized void startResolve(Callback callback, Handler handler) {
        if (!PatchProxy.proxy(new Object[]{callback, handler}, this, changeQuickRedirect, false, 50516, new Class[]{Callback.class, Handler.class}, Void.TYPE).isSupported) {
            String sid = null;
            UserInfo uInfo = ModuleManager.getUserInfo();
            if (uInfo != null) {
                sid = uInfo.getSid();
            }
            List needResolveList = null;
            if (Util.isSpecialSid(sid)) {
                needResolveList = getListByType(6);
            } else {
                needResolveList = getListByType(4);
            }
            if (needResolveList == null || needResolveList.size() <= 0) {
                handler.post(() -> runCallback(callback));
            } else {
                // Once an intercepted lookup fails, the remaining domains go through normal resolution
                int errorCount = 0;
                // The listener completes the round only after one result per list entry.
                OnDomainParserListener listener = createDomainListener(needResolveList.size(), callback);
                for (int i2 = 0; i2 < needResolveList.size(); i2++) {
                    ServerInfo dns = (ServerInfo) needResolveList.getElement(i2);
                    listener.onStart();
                    if (dns != null) {
                        // The hook is used only while no intercepted lookup has failed, and only
                        // when IPv6 DNS is enabled.
                        if (this.dnsInterception != null && errorCount == 0 && Ipv6SupportUtils.isIpv6DnsEnabled()) {
                            // A domain known to have an IPv6 address is asked for IPv4 addresses,
                            // and one with an IPv4 address is asked for IPv6 ones; a hook answer
                            // with addresses skips the DnsThread for that domain.
                            if (this.dnsInterception.hasIpv6Address(dns.getIp())) {
                                String[] ips = this.dnsInterception.lookupIpv4(dns.getIp());
                                if (!(ips != null && ips.length > 0)) {
                                    // Once errorCount is set, this domain ends in resolveDomain,
                                    // and a second hook lookup below no longer reports a result.
                                    errorCount = 1;
                                }
                                if (errorCount == 0) {
                                    listener.onDnsServer(this.dnsInterception.getDnsServer());
                                    // Code 1 marks a successful answer; the listener is called
                                    // synchronously on this thread rather than through handler.
                                    listener.onDnsResult(1, ips, dns);
                                    continue;
                                }
                            }
                            if (this.dnsInterception.hasIpv4Address(dns.getIp())) {
                                String[] ips2 = this.dnsInterception.lookupIpv6(dns.getIp());
                                if (!(ips2 != null && ips2.length > 0)) {
                                    errorCount = 1;
                                }
                                if (errorCount == 0) {
                                    listener.onDnsServer(this.dnsInterception.getDnsServer());
                                    listener.onDnsResult(1, ips2, dns);
                                    continue;
                                }
                            }
                        }
                        resolveDomain(dns, handler, listener);
                    }
                }
            }
        }
    }

    /**
     * Reads the gray-server JSON through the module manager and passes it to GrayServerManager;
     * when no stream comes back, an empty string is passed.
     */
    public void initGrayServer2() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50508, new Class[0], Void.TYPE).isSupported) {
            String str = "";
            InputStream grayIn = (InputStream) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(65618, "server/gray_server_config.json"));
            Log.verbose("AM_NET", "initGrayServer() initGrayServer:" + grayIn);
            if (grayIn != null) {
                str = FileUtil.readStreamAsString(grayIn);
            }
            GrayServerManager.INSTANCE.updateControlConfig(str);
        }
    }

    /**
     * True only when the entry at serverIndexBackup is VIP and has net 6, 7 or 8; an out-of-range
     * index or an empty list gives false.
     */
    public boolean isCurrentServerSpecial() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50534, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        ServerInfo server = null;
        if (this.serverList != null && this.serverIndexBackup >= 0 && this.serverIndexBackup < this.serverList.size()) {
            server = (ServerInfo) this.serverList.getElement(this.serverIndexBackup);
        }
        if (server == null) {
            return false;
        }
        if (server.isVip() && (server.getNet() == 7 || server.getNet() == 6 || server.getNet() == 8)) {
            return true;
        }
        return false;
    }

    /**
     * Parses address.xml obtained from the module manager; the context is only logged. Entries are
     * appended to the existing static lists.
     */
    public void loadConfig(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 50509, new Class[]{Context.class}, Void.TYPE).isSupported) {
            Log.verbose("AM_NET", "loadConfig context =" + context);
            parseAddressXml((InputStream) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(65618, "address.xml")));
        }
    }

    /**
     * Sends one DNS measurement to the monitor when one is registered, with resCode turned into Y,
     * TIMEOUT or N by resCodeToString.
     */
    public void reportDnsLog(String dnsServer, long totalTime, int resCode) {
        if (!PatchProxy.proxy(new Object[]{dnsServer, new Long(totalTime), new Integer(resCode)}, this, changeQuickRedirect, false, 50545, new Class[]{String.class, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            ITCPLogMonitor<DnsLogInfo> monitor = TCPLogMonitorHolder.getDnsLogMonitor();
            if (monitor != null) {
                monitor.report(new DnsLogInfo(null, dnsServer, totalTime, resCodeToString(resCode), resCode, null, 0));
            }
        }
    }

    /**
     * Types 1 to 3 and 6 rebuild the list from scratch. For type 100, the list built by
     * resetServers is kept, and any other type leaves the list empty.
     */
    public synchronized void selectServerType(int type) {
        // Type 6 prefers the cached resolved addresses and falls back to the IPv6 backup list.
        // Types 1 to 3 and 6 move serverIndex back to 0 here, and type 100 does so inside
        // resetServers.
        if (!PatchProxy.proxy(new Object[]{new Integer(type)}, (Object) this, changeQuickRedirect, false, 50523, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            List _serverList = new List();
            List temp = new List();
            switch (type) {
                case 1:
                case 2:
                case 3:
                    resetServerIndex();
                    addServersByNetType(temp, type);
                    shuffleList(temp);
                    copyList(temp, _serverList);
                    break;
                case 6:
                    resetServerIndex();
                    if (this.cachedServerList.size() > 0) {
                        copyList(this.cachedServerList, _serverList);
                    } else {
                        copyList(this.ipv6BackupList, _serverList);
                    }
                    break;
                case SELECT_TYPE_RESET:
                    resetServers();
                    _serverList = this.serverList;
                    break;
            }
            this.serverList = _serverList;
        }
    }

    public void setDnsInterception(OnDnsInterception interception) {
        this.dnsInterception = interception;
    }

    /**
     * Moves to the next cbas server; getCbasServer returns null once the index passes the end.
     */
    public void incrementCbasIndex() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50538, new Class[0], Void.TYPE).isSupported) {
            Log.error("AM_NET", "removeServer: cbasIndex=" + this.cbasIndex);
            this.cbasIndex++;
        }
    }

    /**
     * Saves the current index before moving on, so getCurrentServer keeps returning the server
     * just used. Example: serverIndex 2 becomes a backup of 2 and a serverIndex of 3.
     */
    public void advanceServerIndex() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50536, new Class[0], Void.TYPE).isSupported) {
            this.serverIndexBackup = this.serverIndex;
            this.serverIndex++;
            ElkLogUploadManager.logDebug("AM_NET", "_removeServer(): current index = " + this.serverIndexBackup);
        }
    }

    /**
     * Keeps the first entry for each IP and removes later ones. The inner loop runs from the end,
     * so removals don't shift positions it hasn't checked yet. Example: IPs [a, b, a, c, b] become
     * [a, b, c].
     */
    public void removeDuplicates(List list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 50527, new Class[]{List.class}, Void.TYPE).isSupported && list != null && list.size() > 0) {
            for (int i2 = 0; i2 <= list.size() - 2; i2++) {
                ServerInfo firstElement = (ServerInfo) list.getElement(i2);
                for (int j2 = list.size() - 1; j2 > i2; j2--) {
                    if (((ServerInfo) list.getElement(j2)).getIp().equals(firstElement.getIp())) {
                        list.removeAt(j2);
                    }
                }
            }
        }
    }

    /**
     * Restarts from the first server and rebuilds serverList from the current lists;
     * serverIndexBackup is left unchanged.
     */
    public void resetServers() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50513, new Class[0], Void.TYPE).isSupported) {
            this.serverIndex = 0;
            initServerList();
            Log.verbose("AM_NET", "reset serverIndex=" + this.serverIndex + "\n" + this.serverList.toString());
        }
    }

    /**
     * Empties every list, including the cache and the defaults, then reloads address.xml. The
     * indexes aren't reset, and the cache stays empty until the next resolution round.
     */
    public synchronized void clearAll(Context ctx) {
        if (!PatchProxy.proxy(new Object[]{ctx}, (Object) this, changeQuickRedirect, false, 50544, new Class[]{Context.class}, Void.TYPE).isSupported) {
            this.serverList.clear();
            this.cmccList.clear();
            this.unicomList.clear();
            this.telecomList.clear();
            this.dnsList.clear();
            this.unknownList.clear();
            this.cbasList.clear();
            this.ipv6List.clear();
            this.ipv6BackupList.clear();
            this.cachedServerList.clear();
            this.defaultServerList.clear();
            this.allServerList.clear();
            loadConfig(ctx);
        }
    }

    /**
     * Replaces the cbas list with one entry named cbas (net 0, server type 1), or with an empty
     * list when ip is null or empty; cbasIndex is left as it is.
     */
    public void setCbasServer(String ip, int port) {
        if (!PatchProxy.proxy(new Object[]{ip, new Integer(port)}, this, changeQuickRedirect, false, 50537, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            List temp = new List();
            if (ip != null && ip.length() > 0) {
                temp.add(new ServerInfo("cbas", ip, port, false, 0, 1));
            }
            this.cbasList = temp;
        }
    }

    public void resetServerIndex() {
        this.serverIndex = 0;
    }

    public void resetCbasIndex() {
        this.cbasIndex = 0;
    }

    public void setSessionListener(SessionBehaviorListener listener) {
        this.sessionListener = listener;
    }

    /**
     * Sets both networkaddress cache TTL values to 0 as system properties, writing each one only
     * when it isn't already 0.
     */
    public void disableDnsCache() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50514, new Class[0], Void.TYPE).isSupported) {
            if (System.getProperty("networkaddress.cache.ttl") == null || !System.getProperty("networkaddress.cache.ttl").equals("0")) {
                System.setProperty("networkaddress.cache.ttl", String.valueOf(0));
            }
            if (System.getProperty("networkaddress.cache.negative.ttl") == null || !System.getProperty("networkaddress.cache.negative.ttl").equals("0")) {
                System.setProperty("networkaddress.cache.negative.ttl", String.valueOf(0));
            }
        }
    }

    /**
     * Replaces the resolution inputs. domain becomes the only entry of ipv6List, and of dnsList
     * when it isn't null. The cached addresses are dropped, and ipList becomes the default
     * servers. serverList itself isn't rebuilt here.
     */
    public synchronized void updateIpv6Servers(ServerInfo domain, List ipList) {
        if (!PatchProxy.proxy(new Object[]{domain, ipList}, (Object) this, changeQuickRedirect, false, 50543, new Class[]{ServerInfo.class, List.class}, Void.TYPE).isSupported) {
            this.dnsList.clear();
            if (domain != null) {
                this.dnsList.add(domain);
            }
            this.cachedServerList.clear();
            this.ipv6List.clear();
            this.ipv6List.add(domain);
            this.defaultServerList.clear();
            if (ipList != null) {
                this.defaultServerList.addAll(ipList);
            }
        }
    }

    /**
     * Appends source's elements to target in order, so both lists hold the same element objects;
     * nothing happens when either list is null.
     */
    public void copyList(List source, List target) {
        if (!PatchProxy.proxy(new Object[]{source, target}, this, changeQuickRedirect, false, 50526, new Class[]{List.class, List.class}, Void.TYPE).isSupported && source != null && target != null) {
            for (int i2 = 0; i2 < source.size(); i2++) {
                target.add(source.getElement(i2));
            }
        }
    }

    /**
     * Returns the cbas entry at cbasIndex, or null when the list is empty or the index has passed
     * its end.
     */
    public ServerInfo getCbasServer() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50540, new Class[0], ServerInfo.class);
        if (proxy.isSupported) {
            return (ServerInfo) proxy.result;
        }
        ServerInfo server = null;
        if (this.cbasList != null && this.cbasList.size() > 0 && this.cbasList.size() > this.cbasIndex) {
            server = (ServerInfo) this.cbasList.getElement(this.cbasIndex);
        }
        return server;
    }

    public List getCbasList() {
        return this.cbasList;
    }

    /**
     * Reads the entry at serverIndexBackup rather than serverIndex, so it returns the server last
     * passed by advanceServerIndex; out of range gives null.
     */
    public ServerInfo getCurrentServer() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50535, new Class[0], ServerInfo.class);
        if (proxy.isSupported) {
            return (ServerInfo) proxy.result;
        }
        ServerInfo server = null;
        if (this.serverList != null && this.serverIndexBackup >= 0 && this.serverIndexBackup < this.serverList.size()) {
            server = (ServerInfo) this.serverList.getElement(this.serverIndexBackup);
        }
        return server;
    }

    /**
     * Gives -1 right after a reset.
     */
    public int getPreviousIndex() {
        return this.serverIndex - 1;
    }

    /**
     * IPs of the cached resolved addresses in list order; returns null when the cache is empty,
     * and a null entry leaves a null slot.
     */
    public String[] getDnsIps() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50539, new Class[0], String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        String[] ips = null;
        List listByType = getListByType(8);
        if (listByType != null && listByType.size() > 0) {
            ips = new String[listByType.size()];
            for (int i2 = 0; i2 < listByType.size(); i2++) {
                ServerInfo server = (ServerInfo) listByType.getElement(i2);
                if (server != null) {
                    ips[i2] = server.getIp();
                }
            }
        }
        return ips;
    }

    /**
     * Uses the communication manager's instance when the service exists; otherwise each call
     * builds a new HXNetworkManager for the current activity.
     */
    public HXNetworkManager getNetworkManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50524, new Class[0], HXNetworkManager.class);
        if (proxy.isSupported) {
            return (HXNetworkManager) proxy.result;
        }
        CommunicationServiceInterface service = ModuleManager.getCommunicationService();
        if (service != null) {
            return service.getCommunicationManager().getNetworkManager();
        }
        return new HXNetworkManager(AppProvider.instance.getActivity());
    }

    /**
     * Returns the entry at serverIndex without advancing; the caller moves on with
     * advanceServerIndex. An empty list is rebuilt once. An index past the end, an empty rebuild
     * or an exception gives null. The returned entry is tagged with its index.
     */
    public ServerInfo getNextServer() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50533, new Class[0], ServerInfo.class);
        if (proxy.isSupported) {
            return (ServerInfo) proxy.result;
        }
        ServerInfo server = null;
        try {
            ElkLogUploadManager.logDebug("AM_NET", "serverIndex=" + this.serverIndex + "\n" + this.serverList.toString());
            if (this.serverList == null || this.serverList.size() <= 0) {
                Log.error("AM_NET", "ServerManager serverList empty");
                initServerList();
                ElkLogUploadManager.logDebug("AM_NET", "serverIndex=" + this.serverIndex + "," + this.serverList.toString());
            }
            if (this.serverList == null || this.serverList.size() <= 0) {
                ElkLogUploadManager.logDebug("AM_NET", "ServerManager_getNextServer(): return cause server list is nulll.");
            } else {
                if (this.serverIndex >= 0 && this.serverIndex < this.serverList.size()) {
                    server = (ServerInfo) this.serverList.getElement(this.serverIndex);
                    if (server != null) {
                        server.setServerIndex(this.serverIndex);
                    }
                }
                return server;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            ElkLogUploadManager.logDebug("AM_NET", "getNextServer: e:" + e2.toString());
            return server;
        }
        return null;
    }

    public List getServerList() {
        return this.serverList;
    }

    /**
     * Searches the static operator lists in the order 1, 2, 3, so the first list holding the IP
     * wins; a null or unlisted IP gives 0.
     */
    public int getOperatorOfIp(String ip) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ip}, this, changeQuickRedirect, false, 50541, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        for (int i2 = 0; i2 < this.cmccList.size(); i2++) {
            if (ip != null && ip.equals(((ServerInfo) this.cmccList.getElement(i2)).getIp())) {
                return 1;
            }
        }
        for (int i3 = 0; i3 < this.unicomList.size(); i3++) {
            if (ip != null && ip.equals(((ServerInfo) this.unicomList.getElement(i3)).getIp())) {
                return 2;
            }
        }
        for (int i4 = 0; i4 < this.telecomList.size(); i4++) {
            if (ip != null && ip.equals(((ServerInfo) this.telecomList.getElement(i4)).getIp())) {
                return 3;
            }
        }
        return 0;
    }

    /**
     * Returns up to requiredCount random servers from fromList. exceptType 0 keeps every server, 1
     * to 3 drops servers with that net, and any other value keeps none. When there are no more
     * candidates than requested, all of them come back shuffled. Example: five candidates and
     * requiredCount 2 take two distinct indexes from randomIndexes(2, 5). A requiredCount below 1
     * or a null list yields an empty list.
     */
    public List selectServers(int exceptType, int requiredCount, List fromList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(exceptType), new Integer(requiredCount), fromList}, this, changeQuickRedirect, false, 50528, new Class[]{Integer.TYPE, Integer.TYPE, List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List _srcList = new List();
        if (requiredCount >= 1 && fromList != null) {
            switch (exceptType) {
                case 0:
                    for (int i2 = 0; i2 < fromList.size(); i2++) {
                        _srcList.add(fromList.getElement(i2));
                    }
                    break;
                case 1:
                case 2:
                case 3:
                    for (int i3 = 0; i3 < fromList.size(); i3++) {
                        ServerInfo server = (ServerInfo) fromList.getElement(i3);
                        if (server.getNet() != exceptType) {
                            _srcList.add(server);
                        }
                    }
                    break;
            }
            if (_srcList.size() == 0) {
                return _srcList;
            }
            shuffleList(_srcList);
            List _resultList = new List(requiredCount);
            if (requiredCount < _srcList.size()) {
                int[] listIdArray = randomIndexes(requiredCount, _srcList.size());
                if (listIdArray != null) {
                    for (int i4 = 0; i4 < requiredCount; i4++) {
                        _resultList.add(_srcList.getElement(listIdArray[i4]));
                    }
                }
                _srcList = _resultList;
            }
        }
        return _srcList;
    }

    /**
     * 1 maps to Y, 4 to TIMEOUT, and any other code to N.
     */
    private String resCodeToString(int resCode) {
        if (resCode != 1) {
            return resCode != 4 ? "N" : "TIMEOUT";
        }
        return "Y";
    }

    @Override // com.evtanix.ifind.tool.bean.node.callback.LogObject
    public String getName() {
        return TAG;
    }

    /**
     * Runs one DnsResolver on its own thread and posts the outcome to handler, where the
     * resolver's finished flag lets an earlier timeout win.
     */
    public class DnsThread extends Thread {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Runnable callbackRunnable;
        private final Handler handler;
        private final OnDomainParserListener listener;
        private final DnsResolver mDns;
        private ServerInfo serverInfo;

        DnsThread(Handler handler2, DnsResolver dns, OnDomainParserListener listener2) {
            this.handler = handler2;
            this.mDns = dns;
            this.listener = listener2;
        }

        /**
         * Defers delivery to handler's thread, where notifyResult runs.
         */
        private Runnable createResultRunnable(int resCode, String[] ipList, DnsResolver resolver) {
            return () -> notifyResult(resolver, resCode, ipList);
        }

        /**
         * Delivers the result only when the timeout hasn't already claimed the resolver, under the
         * same lock that the timeout takes.
         */
        private void notifyResult(DnsResolver _resolver, int resCode, String[] ipList) {
            if (!PatchProxy.proxy(new Object[]{_resolver, new Integer(resCode), ipList}, this, changeQuickRedirect, false, 50559, new Class[]{DnsResolver.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported) {
                synchronized (_resolver.getLock()) {
                    if (!_resolver.isFinished()) {
                        _resolver.setFinished(true);
                        if (this.listener != null) {
                            this.listener.onDnsResult(resCode, ipList, this.serverInfo);
                        }
                    }
                }
            }
        }

        void setServerInfo(ServerInfo sInfo) {
            this.serverInfo = sInfo;
        }

        void setCallbackRunnable(Runnable runnable) {
            this.callbackRunnable = runnable;
        }

        @Override
        public void run() {
            // Resolution runs synchronously on this thread. Without serverInfo or a resolver the
            // thread ends at once, and that domain is settled only by the timeout.
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50558, new Class[0], Void.TYPE).isSupported && this.serverInfo != null && this.mDns != null) {
                long startTime = System.currentTimeMillis();
                this.mDns.run();
                if (this.callbackRunnable != null) {
                    // Removing the pending timeout is only an early cleanup; if it has already
                    // fired, the finished flag still decides the outcome.
                    GlobalHandler.removeCallbacks(this.callbackRunnable);
                    this.callbackRunnable = null;
                }
                String[] ips = this.mDns.getAddresses();
                long totalTime = System.currentTimeMillis() - startTime;
                // No addresses posts code 2 and anything else posts code 1; the measured time is
                // logged in both cases.
                if (ips == null || ips.length <= 0) {
                    this.handler.post(createResultRunnable(2, ips, this.mDns));
                    ServerManager.this.reportDnsLog(this.serverInfo.getIp(), totalTime, 2);
                    return;
                }
                this.handler.post(createResultRunnable(1, ips, this.mDns));
                ServerManager.this.reportDnsLog(this.serverInfo.getIp(), totalTime, 1);
            }
        }
    }
}
