package com.evtanix.ifind.tool.fileupdate;

/**
 * 静态资源更新参数类 
 * 
 */
 public class FileUpdateParams {
	private int soTimeout;// 读取超时时间设置，单位毫秒

	private int connectionTimeout;// 链接超时时间设置，单位毫秒

	/**
	 * Both timeouts default to 3000 ms, which is 3 seconds.
	 */
	public FileUpdateParams() {
		soTimeout = 3000;
		connectionTimeout = 3000;
	}

	/**
	 * @return the connectionTimeout
	 */
	public int getConnectionTimeout() {
		return connectionTimeout;
	}

	/**
	 * @return the soTimeout
	 */
	public int getSoTimeout() {
		return soTimeout;
	}

	/**
	 * @param connectionTimeout
	 *            the connectionTimeout to set
	 */
	public void setConnectionTimeout(int connectionTimeout) {
		this.connectionTimeout = connectionTimeout;
	}

	/**
	 * @param soTimeout
	 *            the soTimeout to set
	 */
	public void setSoTimeout(int soTimeout) {
		this.soTimeout = soTimeout;
	}

}
