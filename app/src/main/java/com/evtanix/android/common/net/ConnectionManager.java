/*
 * Keeps one push-server socket session, frames outgoing requests and turns incoming packets back
 * into structs for a registered handler. Each send method builds a RequestInfo through
 * buildRequest. sendRequest then gives it the next sequence, writes a MiniDataHead followed by the
 * text and body into bytes, records it in a bounded history and hands the bytes to the session.
 * Incoming bytes reach sessionDataHandler, whose parser accepts a packet only when its flags equal
 * 1 or its sequence matches a recorded request. Listeners must be set before connectServer,
 * because createSession copies them into the new session.
 */
package com.evtanix.android.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtanix.android.common.CommonConstants;
import com.evtanix.android.common.logging.Logcat;
import com.evtanix.android.common.util.HXDataOutputStream;
import com.evtanix.android.pushservice.Client;
import com.evtanix.android.pushservice.PushSetting;
import com.evtanix.android.pushservice.util.PushFileManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * 管理长连接请求记录，解析服务器数据
 */
public class ConnectionManager {

	private static final String TAG = "ConnectionManager";
	/**
	 * 请求记录的最大值
	 */
	private static final int MAX_HISTORY_SIZE = 20;
	/**
	 * 请求链接
	 */
	private Session session = null;
	/**
	 * 协议编码方式
	 */
	private int encodeFlag = 268435456;
	/**
	 * 序号
	 */
	protected int sequence;
	/**
	 * 请求历史记录
	 */
	private Vector<RequestInfo> requestHistory = new Vector<RequestInfo>();
	/**
	 * 接收数据解析
	 */
	private ReceiveDataParser receiveDataParser = new ReceiveDataParser();
	/**
	 * 监听接收到的数据
	 */
	private ReceivedDataHandler receivedDataHandler = null;
	/**
	 * 监听session状态
	 */
	private SessionStatusListener sessionStatusListener = null;
	/**
	 * 接收数据监听
	 */
	private SessionDataHandler sessionDataHandler = new SessionDataHandler() {

		// Called by the session for each received packet. A null result from the parser (bad
		// length, bad header or unmatched sequence) is still passed to receivedDataHandler, so
		// handlers must accept null.
		@Override
		public void onData(final byte[] data, final int offset,
				final int length, int flags) {
			Logcat.logHexinDebug(TAG, "收到socket数据包");
			StuffBaseStruct structRequest = receiveDataParser.parse(data,
					offset, length, flags);
			if (receivedDataHandler != null) {
				Logcat.logHexinDebug(TAG, "传递数据包");
				receivedDataHandler.onReceived(structRequest);
			}
		}

		// Status 9 logs and falls through into 10, so both release the session; every other status
		// is ignored by this handler.
		@Override
		public void onStatus(int status) {
			switch (status) {
			case 9:
				Logcat.logHexinDebug(TAG, "数据发送失败");
				// fall through
			case 10:
				Logcat.logHexinDebug(TAG, "接收数据失败");
				Logcat.logHexinDebug(TAG, "断开session");
				releaseSession();
				break;
			}
		}
	};

	/**
	 * Builds a fresh Socket wired to this manager's data handler and to the status listener as it
	 * is set at this moment; changing the listener afterwards does not reach an existing session.
	 * Server values are read from ServerManager on every call, so a new session picks up changed
	 * settings.
	 */
	private void createSession() {
		session = new Socket();
		session.setDataHandler(sessionDataHandler);
		session.setStatusListener(sessionStatusListener);
		session.setToken(ServerManager.getPushHost());
		session.setRetryCount(ServerManager.getPushPort());
		session.setTimeout(ServerManager.getMode());
		session.setNonBlocking(true);
		Logcat.logHexinDebug(TAG, "链接服务器信息 ： " + ServerManager.getPushHost()
				+ " ; " + ServerManager.getPushPort());
	}

	public void setSessionStatusListener(SessionStatusListener listener) {
		sessionStatusListener = listener;
	}

	public void setEncodeFlag(int encodeFlag) {
		this.encodeFlag = encodeFlag;
	}

	public void setReceivedDataHandler(final ReceivedDataHandler handler) {
		this.receivedDataHandler = handler;
	}

	/**
	 * Always drops the current session first, so at most one session exists. When offline, no
	 * session is created and, if CommunicationManager has an instance, a heartbeat is scheduled
	 * instead, leaving isSessionActive false.
	 */
	public void connectServer() {
		Logcat.logHexinDebug(TAG, "连接服务器");
		// 释放连接
		releaseSession();
		if (isNetworkAvailable()) { // 网络可用
			createSession();
		} else { // 网络不可用
			Logcat.logHexinDebug(TAG, "没有网络");
			if (CommunicationManager.getInstance()!=null) {
				Logcat.logHexinDebug(TAG, "没有网络，设置心跳");
				CommunicationManager.getInstance().scheduleHeartbeat();
			}
		}
	}

	/**
	 * 若历史记录数达到10条，清空历史记录
	 * 
	 * @param nSize 未使用
	 */
	public void trimRequestHistory(int nSize) {
		if (requestHistory != null) {
			if (requestHistory.size() >= 10) {
				requestHistory.clear();
			}
		}
	}

	/**
	 * Detaches both handlers before dropping the reference, so late callbacks from the old session
	 * no longer reach this manager; with no session it does nothing.
	 */
	public void releaseSession() {
		if (session != null) {
			session.setDataHandler(null);
			session.setStatusListener(null);
			session.open();
			session = null;
			Logcat.logHexinDebug(TAG, "释放session");
		}
	}

	public int getEncodeFlag() {
		return encodeFlag;
	}

	/**
	 * Scans from newest to oldest, so when two recorded requests share a sequence the most recent
	 * wins; returns null once a request has been pushed out of the 20-entry history.
	 */
	public RequestInfo getRequestInfo(int sequence) {
		RequestInfo requestInfo;
		if (requestHistory != null) {
			for (int i = requestHistory.size() - 1; i >= 0; i--) {
				requestInfo = requestHistory.get(i);
				if (requestInfo != null && requestInfo.getOffset() == sequence) {
					return requestInfo;
				}
			}
		}
		return null;
	}

	public Session getSession() {
		return session;
	}

	/**
	 * Reports only that a session object exists, not that its socket is connected.
	 */
	public boolean isSessionActive() {
		return session == null ? false : true;
	}

	public void sendAddTagRequest(String appId, String tag) {
		final String name = RequestTextBuilder.buildAppTags(appId, tag);
		if (name == null)
			return;
		Logcat.logHexinDebug(TAG, "发送添加标签数据 ："+name);
		{
			// Tag, bind, unbind and auth requests share flags 524288 and code 65280 and differ
			// only in the client type OR'd into the type: 0 auth, 1 bind, 2 unbind, 3 add tag, 4
			// delete tag.
			final RequestInfo rinfo = buildRequest(
					524288, 65280,
					3, name);
			// Stores the appId on the recorded request, where getRequestInfo can return it for
			// this request's sequence.
			rinfo.setUrl(appId);
			sendRequest(rinfo);
		}
	}

	public void sendAuthRequest(String name, String token, String sdkVerName,
			String sdkVerCode) {
		final String authName = RequestTextBuilder.buildDeviceJson(name, token,
				sdkVerName, sdkVerCode);
		if (authName == null)
			return;
		Logcat.logHexinDebug(TAG, "发送认证信息：");
		{
			final RequestInfo rinfo = buildRequest(
					524288,
					65280,
					0, authName);
			this.sendRequest(rinfo);
		}
	}

	public void sendBindAllRequest(ClientManager manager) {
		if (manager != null && manager.getClients() != null
				&& manager.getClients().size() > 0) {
			final String name = RequestTextBuilder.buildClientsJson(manager);
			if (name == null)
				return;
			Logcat.logHexinDebug(TAG, "发送绑定all请求，请求数据为： "+name);
			{
				final RequestInfo rinfo = buildRequest(
						524288,
						65280, 1, name);
				this.sendRequest(rinfo);
			}
		}
	}

	public void sendBindRequest(Client client) {
		final String name = RequestTextBuilder.buildClientJson(client);
		if (name == null)
			return;
		Logcat.logHexinDebug(TAG, "发送绑定请求，请求数据为： "+name);
		{
			final RequestInfo rinfo = buildRequest(
					524288,
					65280, 1, name);
			rinfo.setUrl(client.getAppId());
			this.sendRequest(rinfo);
		}
	}

	public void sendBytes(final byte[] bytes, final boolean sync,
			final int type, int offset) {
		{
			// With no session the bytes are dropped. Sends are serialized on the session object,
			// so packets from different threads do not interleave.
			if (session != null) {
				try {
					synchronized (session) {
						session.sendPacket(bytes, sync, type, offset);
					}
				} catch (NullPointerException e) {
					// send packet null pointer
				}
			}
		}
	}

	/**
	 * 删除标签请求
	 * 
	 * @param appId
	 * @param tag
	 */
	public void sendDelTagRequest(String appId, String tag) {

		final String name = RequestTextBuilder.buildAppTagsPayload(appId, tag);
		Logcat.logHexinDebug(TAG, " ####sendDelTagRequest=" + name);
		if (name == null)
			return;
		{
			RequestInfo rinfo = buildRequest(524288,
					65280, 4, name);
			rinfo.setUrl(appId);
			this.sendRequest(rinfo);
		}
	}

	/**
	 * Nothing is sent here; the feedback is appended to a file through PushFileManager and drained
	 * by the next sendHeartbeat.
	 */
	public void cacheReply(String id, String packageName, String messageId,
			String repMId) {
		final String recovery = RequestTextBuilder.buildPushJson(id,
				packageName, messageId, repMId);
		if (recovery == null)
			return;
		PushFileManager.appendCount(PushSetting.getInstance().getContext(),
				recovery);
		Logcat.logHexinDebug(TAG, "缓存回馈");
	}

	/**
	 * 发送心跳包及回馈信息
	 */
	public void sendHeartbeat() {
		Logcat.logHexinDebug(TAG, "发送一个心跳包");
		// The heartbeat has no text or body, so its header declares text and data lengths of 0.
		sendRequest(buildRequest(589824,
				65280, 0, null));
		if (isNetworkAvailable()) {
			// readAndClearCount empties the cache as it reads, so the cached feedback goes out at
			// most once, as a single request with flags 393216.
			String cont = PushFileManager
					.readAndClearCount(PushSetting.getInstance().getContext());
			if (cont != null) {
				sendRequest(buildRequest(393216,
						65280, 0, cont));
				Logcat.logHexinDebug(TAG, "发送缓存回馈");
			}

		}
	}

	/**
	 * 发送取消绑定
	 * 
	 * @param appId
	 */
	public void sendUnBindAppRequest(String appId) {
		final String name = RequestTextBuilder.buildAppIdJson(appId);
		if (name == null)
			return;
		Logcat.logHexinDebug(TAG, " ####sendUnBindAppRequest=" + name);
		{
			final RequestInfo rinfo = buildRequest(
					524288, 65280,
					2, name);
			rinfo.setUrl(appId);
			this.sendRequest(rinfo);
		}
	}

	/**
	 * Fills what sendRequest turns into the header: flags, the code as the header type, and
	 * encodeFlag | clientType as the header encoding. With the default encodeFlag 0x10000000, an
	 * add-tag request carries 0x10000003. A null text leaves the name unset.
	 */
	private RequestInfo buildRequest(int flags, int transFlag,
			final int clientType, String appTags) {

		RequestInfo rinfo = new RequestInfo();
		rinfo.setFlags(flags);
		rinfo.setCode(transFlag);
		rinfo.setType(encodeFlag | clientType);
		if (appTags != null) {
			rinfo.setName(appTags);
		}
		return rinfo;
	}

	private int nextSequence(RequestInfo info) {
		return ++sequence;
	}

	/**
	 * 向服务器发送请求
	 */
	private void sendRequest(RequestInfo rinfo) {
		if (rinfo == null) {
			return;
		}

		// 若session为空则重连
		if (session == null) {
			// A missing session triggers a reconnect and returns without sending or recording this
			// request; it has to be sent again once a session exists.
			releaseSession();
			connectServer();
			return;
		}

		byte[] data = rinfo.getBody();
		byte[] bytes = null;
		MiniDataHead head = new MiniDataHead();
		String name = rinfo.getName();
		// Sequences are pre-incremented, so the first request gets 1.
		int requestOffset = this.nextSequence(rinfo);

		// Text length is counted in encoded bytes from getBytes(), matching what is written later;
		// multi-byte characters make it larger than name.length().
		int nameSize = name != null ? name.getBytes().length : 0;
		int dataSize = data != null ? data.length : 0;
		head.setEncoding(rinfo.getType());
		head.setType(rinfo.getCode());
		head.setTextLength(nameSize);
		head.setDataLength(dataSize);
		head.setSequence(requestOffset);
		// A new head starts with flags 0, so this leaves exactly the request's flags.
		head.setFlags(head.getFlags() | rinfo.getFlags());

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		HXDataOutputStream dos = new HXDataOutputStream(bos);
		// Writes 28 header bytes: the default headLength of 28, then the fields, then a trailing
		// zero int.
		head.writeToSafely(dos, requestOffset);

		try {
			if (name != null && name.length() > 0) {
				dos.write(name.getBytes());
			}

			if (data != null && data.length > 0) {
				dos.write(data);
			}

			bytes = bos.toByteArray();
		} catch (IOException e) {
		} finally {
			try {
				dos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The sequence is stored as the request's offset and the request is recorded before
		// sending, so a fast reply can already be matched by shouldAccept.
		rinfo.setOffset(requestOffset);
		recordRequest(rinfo);

		sendBytes(bytes, rinfo.getRetryable(), rinfo.getType(),
				rinfo.getOffset());

	}

	private boolean containsRequest(int offset) {
		if (requestHistory != null) {
			RequestInfo requestInfo = null;
			for (int i = requestHistory.size() - 1; i >= 0; i--) {
				requestInfo = requestHistory.get(i);
				if (requestInfo != null && requestInfo.getOffset() == offset) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Any exception, such as a missing context or system service, counts as no network.
	 */
	private boolean isNetworkAvailable() {
		boolean netState = false;
		try {
			ConnectivityManager connect = (ConnectivityManager) PushSetting
					.getInstance().getContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connect.getActiveNetworkInfo();
			netState = info != null ? info.isConnected() : false;
		} catch (Exception e) {
		}
		return netState;
	}

	/**
	 * Keeps at most MAX_HISTORY_SIZE (20) entries by dropping the oldest. The 21st request evicts
	 * request 1, after which replies to it fail shouldAccept.
	 */
	private void recordRequest(RequestInfo rinfo) {
		if (requestHistory != null) {
			if (requestHistory.size() >= MAX_HISTORY_SIZE) {
				requestHistory.remove(0);
			}
			requestHistory.add(rinfo);
		}
	}

	/**
	 * 接收数据解析器
	 * 
	 */
	public class ReceiveDataParser {

		private static final String TAG = "数据解析：";

		ReceiveDataParser() {
		}

		/**
		 * 按协议结构解析数据包
		 */
		public StuffBaseStruct parse(byte[] data, int offset, int dataLength,
				final int length) {
			if (data == null) {
				Logcat.logHexinDebug(TAG, "数据为null");
				return null;
			}

			int validLength = data.length - offset;
			// OR-ing offset and dataLength is negative when either one is, since the sign bit
			// survives. With a 100-byte array and offset 10, dataLength may be at most 90.
			if (((offset | dataLength) < 0) || (dataLength > validLength)) {
				Logcat.logHexinDebug(TAG, "数据长度不合法");
				return null;
			}
			MiniDataHead head = MiniDataHead.parseHead(data, offset,
					dataLength);
			if (head == null) {
				Logcat.logHexinDebug(TAG, "数据包头为空");
				return null;
			}

			// The sum is taken in long so that large declared lengths cannot overflow into a
			// passing value. For example, headLength 28, text 10 and data 100 need a packet of at
			// least 138 bytes.
			if (head.getHeadLength() < MiniDataHead.HEAD_LENGTH
					|| head.getDataLength() < 0
					|| head.getTextLength() < 0
					|| (long) head.getHeadLength() + head.getDataLength()
							+ head.getTextLength() > dataLength) {
				Logcat.logHexinDebug(TAG, "数据包头长度不合法");
				return null;
			}

			if (!shouldAccept(head.getSequence(), head.getFlags())) {
				return null;
			}

			// Text starts right after the head length the packet declares.
			offset += head.getHeadLength();

			StuffBaseStruct struct = new StuffBaseStruct() {
			};
			struct.readHead(head);

			// 获取消息的字符集
			int encode = head.getEncoding()
					& 0x10000000;
			String charset = null;
			// Masking leaves either 0x10000000 or 0, so one of the two charsets is always chosen
			// and charset is never null.
			if (encode == 0x10000000)
				charset = CommonConstants.ProtocalDef.DEFAULT_CHARSET;
			else if (encode == 0)
				charset = CommonConstants.ProtocalDef.ALTERNATE_CHARSET;

			String url;
			try {
				url = new String(data, offset, head.getTextLength(), charset);
			} catch (UnsupportedEncodingException e2) {
				url = null;
				e2.printStackTrace();
			}
			struct.setRequestUrl(url);

			offset += head.getTextLength();
			String message = null;
			try {
				// The body is always decoded with DEFAULT_CHARSET, whatever the encoding bit chose
				// for the text.
				message = new String(data, offset, head.getDataLength(),
						CommonConstants.ProtocalDef.DEFAULT_CHARSET);
			} catch (UnsupportedEncodingException e1) {
				message = null;
				e1.printStackTrace();
			}
			struct.setMessage(message);
			struct.setErrorCode(head.getSequence());
			return struct;
		}

		/**
		 * A packet whose flags are exactly 1 passes without a matching request; any other packet
		 * needs its sequence in the request history.
		 */
		final boolean shouldAccept(int sequence, int flags) {
			if ((flags == 1 || containsRequest(sequence))) {
				return true;
			} else {
				return false;
			}
		}
	}
}
