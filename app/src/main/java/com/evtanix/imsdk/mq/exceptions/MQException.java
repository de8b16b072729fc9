package com.evtanix.imsdk.mq.exceptions;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.SocketTimeoutException;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.internal.MessageCatalog;

/**
 * This exception is thrown by the Message Queue API.
 */
public class MQException extends Throwable
{
	/**
	 * 默认异常 , 无异常
	 */
	public static final short REASON_CODE_CLIENT_EXCEPTION = 0;
	
	/**
	 * Codes 1 to 5 are the MQTT CONNACK return codes, so a broker refusal reported through
	 * MqttException compares directly against them.
	 */
	public static final short REASON_CODE_INVALID_PROTOCOL_VERSION = 1;
	public static final short REASON_CODE_INVALID_CLIENT_ID = 2;
	public static final short REASON_CODE_BROKER_UNAVAILABLE = 3;
	public static final short REASON_CODE_FAILED_AUTHENTICATION = 4;
	public static final short REASON_CODE_NOT_AUTHORIZED = 5;
	public static final short REASON_CODE_UNEXPECTED_ERROR = 6;
	/**
	 * 0x80 (128) is the MQTT SUBACK failure return code, not a CONNACK code.
	 */
	public static final short REASON_CODE_SUBSCRIBE_FAILED = 0x80;
	
	/**
	 * Also returned by getReasonCode whenever the unwrapped cause is a SocketTimeoutException,
	 * whatever reason code was stored.
	 */
	public static final short REASON_CODE_CLIENT_TIMEOUT = 32000;
	
	public static final short REASON_CODE_NO_MESSAGE_IDS_AVAILABLE = 32001;
	
	/**
	 * 写Socket超时
	 */
	public static final short REASON_CODE_WRITE_TIMEOUT = 32002; 
	
	/**
	 * The client is already connected.
	 */
	public static final short REASON_CODE_CLIENT_CONNECTED = 32100;
	
	/**
	 * The client is already disconnected.
	 */
	public static final short REASON_CODE_CLIENT_ALREADY_DISCONNECTED = 32101;
	
	/**
	 * 客户端正在断开连接
	 */
	public static final short REASON_CODE_CLIENT_DISCONNECTING = 32102;
	
	/**
	 * 服务器连接错误
	 */
	public static final short REASON_CODE_SERVER_CONNECT_ERROR = 32103;
	
	/**
	 * 客户端未连接
	 */
	public static final short REASON_CODE_CLIENT_NOT_CONNECTED = 32104;
	
	/**
	 * Socket factory class must implement SocketFactory
	 */
	public static final short REASON_CODE_SOCKET_FACTORY_MISMATCH = 32105;
	
	/**
	 * SSL configuration error
	 * 
	 */
	public static final short REASON_CODE_SSL_CONFIG_ERROR = 32106;
	
	/**
	 * Client is connected, but cannot disconnect as this is prohibited
	 */
	public static final short REASON_CODE_CLIENT_DISCONNECT_PROHIBITED = 32107;
	
	/**
	 * Cannot send message, as it breaks the MQTT spec.
	 */
	public static final short REASON_CODE_INVALID_MESSAGE = 32108;
	
	/**
	 * Connection lost
	 */
	public static final short REASON_CODE_CONNECTION_LOST = 32109;
	
	/**
	 * Connection is in progress
	 */
	public static final short REASON_CODE_CONNECT_IN_PROGRESS = 32110;
	
	/**
	 * Client is closed
	 */
	public static final short REASON_CODE_CLIENT_CLOSED = 32111;
	
	// Internal errors
	public static final short REASON_CODE_TOKEN_INUSE = 32201;
	/**
	 * Values from 32201 up are client-internal and never come from the broker.
	 */
	public static final short REASON_CODE_MAX_INFLIGHT = 32202;
	public static final short REASON_CODE_DISCONNECTED_BUFFER_FULL = 32203;
	public static final short REASON_CODE_PARAMS_NULL = 32204;
	/**
	 * serialVersionUID required for reliable serialization
	 */
	private static final long serialVersionUID = 301L;

	/**
	 * Stays 0 when the exception is built from a cause alone, so getReasonCode then depends on the
	 * cause being an MqttException.
	 */
	private int reasonCode = REASON_CODE_CLIENT_EXCEPTION;  //默认异常
	private Throwable cause = null;

    /**
     * Set by the Robust patch runtime. While it is null, every PatchProxy.proxy call below falls
     * through to the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Constructs an <code>MQException</code> with the specified reason code.
	 * @param reason the reason code for the exception.
	 */
	public MQException(final int reason) {
		reasonCode = reason;
	}

	/**
	 * Returns the cause of this exception.
	 * 
	 * @return  the cause of this exception or <code>null</code> if the cause is nonexistent or unknown.
	 */
	public Throwable getCause() {
        // If a patch claims this method, its result replaces the whole body. The same guard opens
        // every method in both classes.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101133, new Class[0], Throwable.class);
        if (patchProxyResult.isSupported) {
            return (Throwable) patchProxyResult.result;
        }
		// An MqttException cause is never returned itself but replaced by its own cause, so this
		// can return null even when a cause was given.
		if( cause instanceof MqttException ){
			// unwrap the cause of the MqttException
			return ((MqttException)cause).getCause();
		}
		return cause;
	}

	/**
	 * Returns the detailed message.
	 * @return the detailed message.
	 */
	public String getMessage() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101134, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
		// Tests the unwrapped cause, so a SocketTimeoutException nested inside an MqttException is
		// also reported by this fixed name.
		if( getCause() instanceof SocketTimeoutException ){
			return "SocketTimeoutException";
		}
		
		// A plain cause's text is not used. Only an MqttException cause supplies the message;
		// otherwise the stored reason code is looked up in Paho's MessageCatalog.
		return ( cause instanceof MqttException ) ? cause.getMessage() 
				: MessageCatalog.getMessage(reasonCode);
	}

	/**
	 * Returns the reason code.
	 * @return reason code for the exception.
	 */
	public int getReasonCode() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101132, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
		// Timeout takes priority over both the stored code and any MqttException code. For
		// example, an MqttException with code 32103 wrapping a SocketTimeoutException yields
		// 32000.
		if( getCause() instanceof  SocketTimeoutException ){
			return REASON_CODE_CLIENT_TIMEOUT;
		}
		// An MqttException cause's code overrides the code passed to the constructor.
		return (cause instanceof MqttException) ? ((MqttException)cause).getReasonCode() : (int) reasonCode;
	}

	/**
	 * Returns an exception string.
	 * @return the exception message and reason code.
	 */
	public String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101135, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
		// An MqttException cause is printed on its own, without this exception's code.
		if (cause instanceof MqttException) {
			return cause.toString();
		} else {
			// Prints the stored field, not getReasonCode(), so the number shown can differ from
			// what the is-methods test. A cause-only exception shows "(0)".
			String result = getMessage() + " (" + reasonCode + ")";
			if (cause != null) {
				result += " - " + cause.toString();
			}
			return result;
		}
	}
	
	/**
	 * Constructs an <code>MQException</code> with the specified cause Throwable object.
	 * 
	 * @param cause the cause (a <code>Throwable</code> object).
	 */
	public MQException(final Throwable cause) {
		// reasonCode keeps its default of 0 here.
		this.cause = cause;
	}
	
	/**
	 * Constructs an <code>MQException</code> with the specified reason code and cause.
	 * @param reason the reason code for the exception.
	 * @param cause the cause (a <code>Throwable</code> object).
	 */
	public MQException(final int reason, final Throwable cause) {
		this.reasonCode = reason;
		this.cause = cause;
	}
	
	/**
	 * if user name and password are not correct
	 * 
	 * @return true if not correct
	 */
	public boolean isAuthenticationFailed(){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101136, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
		boolean result = false;
		// Uses getReasonCode(), so a code 4 carried by an MqttException cause also counts.
		if(REASON_CODE_FAILED_AUTHENTICATION == getReasonCode()){
			result = true;
		}
		return result;
	}

	/**
	 * if the client is not authorized
	 * 
	 * @return true if not authorized
	 */
	public boolean isNotAuthentication(){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101137, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
		boolean result = false;
		// Despite the name, this matches NOT_AUTHORIZED (5), not FAILED_AUTHENTICATION (4).
		if(REASON_CODE_NOT_AUTHORIZED == getReasonCode()){
			result = true;
		}
		return result;
	}
	
	/**
	 * If the client wasn't connected when an action was attempted.
	 * 
	 * @return true if is not connected
	 */
	public boolean isNotConnected() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101138, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
		boolean result = false;
		if(REASON_CODE_CLIENT_NOT_CONNECTED == getReasonCode()){
			result = true;
		}
		return result;
	}
	
	/**
	 * SSL configuration error
	 * 
	 * @return true if is SSL configuration error
	 */
	public boolean isSslConfigError() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101139, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
		boolean result = false;
		if(REASON_CODE_SSL_CONFIG_ERROR == getReasonCode()){
			result = true;
		}
		return result;
	}
	
	/**
	 * client is closed now
	 * 
	 * @return true if client is closed
	 */
	public boolean isClientClosed() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101140, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
		boolean result = false;
		if(REASON_CODE_CLIENT_CLOSED == getReasonCode()){
			result = true;
		}
		return result;
	}
	
	/**
	 * if time out
	 * 
	 * @return true if time out
	 */
	public boolean isTimeout() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101141, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
		// Either test alone matches a timeout found through getReasonCode. The second also matches
		// when getReasonCode is patched.
		if(REASON_CODE_CLIENT_TIMEOUT == getReasonCode()){
			return true;
		}
		if(getCause() instanceof SocketTimeoutException){
			return true;
		}
		return false;
	}
	
	/**
	 * if server connect error
	 * @return true if the server connection failed
	 */
	public boolean isServerConnectError(){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101142, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
		boolean result = false;
		if(REASON_CODE_SERVER_CONNECT_ERROR == getReasonCode()){
			result = true;
		}
		return result;
	}
	
	/**
	 * server write error
	 * @return true if writing to the server timed out
	 */
	public boolean isServerWriteError() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101143, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
		boolean result = false;
		// Matches only the write-timeout code 32002. A plain SocketTimeoutException is reported by
		// isTimeout instead.
		if(REASON_CODE_WRITE_TIMEOUT == getReasonCode()){
			result = true;
		}
		return result;
	}

}
