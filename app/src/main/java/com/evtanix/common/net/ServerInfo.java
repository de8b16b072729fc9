package com.evtanix.common.net;

/**
 * 服务器信息。
 */
public final class ServerInfo {

	/**
	 * 服务器名称。
	 */
	private final String name;

	/**
	 * IPV4地址
	 */
	private final String ip;

	/**
	 * IPV6地址
	 */
	private final String v6Ip;


	/**
	 * tcp端口。
	 */
	private final int tcpPort;

	/**
	 * 是否是vip,如果是vip，尝试建立链接的时候会优先尝试vip
	 */
	private final boolean vip;

	/**
	 * 置当前分站所属网络模式，如果是普通网络，改值为SessionState.NET_TYPE_NORMAL， 如果是PhoneServer特殊网络（电信终端网络），改值为SessionState.NET_TYPE_PHONESERVER
	 */
	private final int net;

	/**
	 * Set once by the constructor and never changed.
	 */
	private final int serverType;

	/**
	 * 服务器下标。
	 */
	private int serverIndex;

	/**
	 * 连接到的ip
	 */
	private String connectedIp = null;

	/**
	 * 创建并初始化 <code>ServerInfo</code> 实例。
	 *
	 * @param n
	 *            服务器名称。
	 * @param i
	 *            服务器ip地址。
	 * @param t
	 *            连接服务器tcp端口。
	 * @param isVip
	 *            优选ip
	 * @param net
	 *            所属网络模式
	 */
	public ServerInfo(String n, String i, int t, boolean isVip, int net, int type) {
		name = n;
		ip = i;
		tcpPort = t;
		vip = isVip;
		this.net = net;
		this.serverType = type;
		// With this constructor the IPv6 address is an empty string, never null.
		this.v6Ip = "";
	}

	/**
	 * 创建并初始化 <code>ServerInfo</code> 实例。
	 *
	 * @param n
	 *            服务器名称。
	 * @param i
	 *            服务器ip地址。
	 * @param v6ip
	 *            服务器ipv6地址。
	 * @param t
	 *            连接服务器tcp端口。
	 * @param isVip
	 *            优选ip
	 * @param net
	 *            所属网络模式
	 */
	public ServerInfo(String n, String i, String v6ip, int t, boolean isVip, int net, int type) {
		name = n;
		ip = i;
		tcpPort = t;
		vip = isVip;
		this.net = net;
		this.serverType = type;
		this.v6Ip = v6ip;
	}

	public String getConnectedIp() {
		return this.connectedIp;
	}

	public String getIp() {
		return this.ip;
	}

	public String getName() {
		return this.name;
	}

	public int getNet() {
		return this.net;
	}

	public int getServerIndex() {
		return this.serverIndex;
	}

	public int getServerType() {
		return serverType;
	}

	/**
	 * 返回当前分站的TCP端口。
	 *
	 * @return 当前分站TCP端口。
	 */
	public int getTcpPort() {
		return tcpPort;
	}

	public String getV6Ip() {
		return v6Ip;
	}

	/**
	 * 判断当前分站所属网络模式，是否是特殊网络
	 *
	 * @return true表示属于特殊网络。
	 */
	public boolean isSpecialNet() {
		// Network mode 10 marks the special network; every other value counts as normal.
		return getNet() == 10;
	}

	/**
	 * 判断当前分站是否是vip。
	 *
	 * @return true表示是vip。
	 */
	public boolean isVip() {
		return vip;
	}

	/**
	 * Not final, so the same ServerInfo records whichever IP was connected last.
	 */
	public void setConnectedIp(String connectedIP) {
		this.connectedIp = connectedIP;
	}

	public void setServerIndex(int index) {
		this.serverIndex = index;
	}

	@Override
	public String toString() {
		return "ServerInfo{" +
				"name='" + name + '\'' +
				", ip='" + ip + '\'' +
				", v6ip='" + v6Ip + '\'' +
				", tcpPort=" + tcpPort +
				", vip=" + vip +
				", net=" + net +
				", serverType=" + serverType +
				", serverIndex=" + serverIndex +
				", connectedIP='" + connectedIp + '\'' +
				'}';
	}
}
