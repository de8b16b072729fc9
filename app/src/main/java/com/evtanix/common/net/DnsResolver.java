package com.evtanix.common.net;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Resolves one host name to address strings on whatever thread runs it, and stores the result
 * behind synchronized accessors for other threads. run() never sets the finished flag or touches
 * the lock object; those are changed only through their accessors.
 */
public class DnsResolver implements Runnable {
	
	/**
	 * 要解析的域名
	 */
	private String host = "";
	/**
	 * Stays null until run() resolves at least one address; a failed lookup leaves it unchanged.
	 */
	private String[] addresses = null;
	private boolean finished = false;
	private final Object lock = new Object();
	
	public DnsResolver(String host) {
		this.host = host;
	}
	
	public synchronized String[] getAddresses() {
		return addresses;
	}
	
	public synchronized boolean isFinished() {
		return finished;
	}
	
	public Object getLock() {
		return lock;
	}
	
	public synchronized void setAddresses(String[] address) {
		this.addresses = address;
	}
	
	public synchronized void setFinished(boolean timeout) {
		this.finished = timeout;
	}

	@Override
	public void run() {
		try {
			// Blocks until the system resolver answers or throws; any exception is printed and
			// swallowed, so addresses keep their old value.
			InetAddress[] addresses = InetAddress.getAllByName(this.host);
			String[] result = null;
			if (addresses != null && addresses.length > 0) {
				int i = 0;
				result = new String[addresses.length];
				for (InetAddress address : addresses) {
					result[i++] = address.getHostAddress();
				}
			}
			setAddresses(result);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
