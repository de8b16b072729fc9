/*
 * Wraps a single IMqttToken and forwards each IMqttToken call to it, so callers can hold one token
 * type while the MQTT client supplies the real one. Each overridden method first asks
 * PatchProxy.proxy whether a replacement implementation is registered through changeQuickRedirect.
 * If the result reports isSupported, that result is returned and the wrapped token is never
 * touched. Otherwise the call goes to the wrapped token, and when that token is null the method
 * falls back to a neutral value: null, an empty array, 0, false, or doing nothing. The only
 * per-instance state is the wrapped reference, which is set once in the constructor.
 */
package com.evtanix.imsdk.mq.exceptions;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage;

public class MQToken implements IMqttToken{

    /**
     * Static hook read by every PatchProxy.proxy call in this class; while it holds no redirect,
     * each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
	 *  指定real token
	 */
	private IMqttToken token = null;
	
	/**
	 * A null token is accepted without a check here, and every method later handles it by
	 * returning its default.
	 */
	public MQToken(IMqttToken token){
		this.token = token;
	}
	
	@Override
	public IMqttActionListener getActionCallback() {
        // The fixed number identifies this method to the patch lookup, and the Class arguments
        // describe its empty parameter list and its return type; the cast below must match that
        // declared return type.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101149, new Class[0], IMqttActionListener.class);
        if (patchProxyResult.isSupported) {
            return (IMqttActionListener) patchProxyResult.result;
        }
		if( null != token ){
			return token.getActionCallback();
		}
		
		return null;
	}

	@Override
	public IMqttAsyncClient getClient() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101150, new Class[0], IMqttAsyncClient.class);
        if (patchProxyResult.isSupported) {
            return (IMqttAsyncClient) patchProxyResult.result;
        }
		if( null != token ){
			return token.getClient();
		}
		return null;
	}

	@Override
	public MqttException getException() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101147, new Class[0], MqttException.class);
        if (patchProxyResult.isSupported) {
            return (MqttException) patchProxyResult.result;
        }
		if( null != token ){
			return token.getException();
		}
		return null;
	}

	@Override
	public int[] getGrantedQos() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101155, new Class[0], int[].class);
        if (patchProxyResult.isSupported) {
            return (int[]) patchProxyResult.result;
        }
		if( null != token ){
			return token.getGrantedQos();
		}
		// Returns an empty array rather than null, so callers may iterate the result without a
		// null check.
		return new int[0];
	}

	@Override
	public int getMessageId() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101154, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
		if( null != token ){
			return token.getMessageId();
		}
		// With no wrapped token the message id reads as 0.
		return 0;
	}

	/**
	 * Returns the MQTT wire response of the wrapped token.
	 * @return the wrapped token's response, or null if there is no wrapped token.
	 */
	@Override
	public MqttWireMessage getResponse() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101157, new Class[0], MqttWireMessage.class);
        if (patchProxyResult.isSupported) {
            return (MqttWireMessage) patchProxyResult.result;
        }
		if( null != token ){
			return token.getResponse();
		}
		return null;
	}

	@Override
	public boolean getSessionPresent(){  
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101156, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
		if( null != token ){
			return token.getSessionPresent();
		}
		return false;  
	}  
	
	@Override
	public String[] getTopics() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101151, new Class[0], String[].class);
        if (patchProxyResult.isSupported) {
            return (String[]) patchProxyResult.result;
        }
		if( null != token ){
			return token.getTopics();
		}
		return new String[0];
	}

	@Override
	public Object getUserContext() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101153, new Class[0], Object.class);
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result;
        }
		if( null != token ){
			return token.getUserContext();
		}
		return null;
	}

	@Override
	public boolean isComplete() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101146, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
		if( null != token ){
			return token.isComplete();
		}
		// Reports false with no wrapped token, so polling this never ends for a wrapper built
		// around null.
		return false;
	}

	@Override
	public void setActionCallback(IMqttActionListener listener) {
        // For void methods only isSupported matters: a supported patch replaces the body and the
        // wrapped token is not called.
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 101148, new Class[]{IMqttActionListener.class}, Void.TYPE).isSupported) {
            return;
        }
		if( null != token ){
			token.setActionCallback(listener);
		}
	}

	@Override
	public void setUserContext(Object userContext) {
        if (PatchProxy.proxy(new Object[]{userContext}, this, changeQuickRedirect, false, 101152, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
		if( null != token ){
			token.setUserContext(userContext);
		}
	}

	@Override
	public void waitForCompletion() throws MqttException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101144, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		// Without a wrapped token this returns at once instead of blocking, so a caller cannot
		// tell a missing token from a completed one by waiting, while isComplete still reports
		// false.
		if( null != token ){
			token.waitForCompletion();
		}
	}

	@Override
	public void waitForCompletion(long timeout) throws MqttException {
        if (PatchProxy.proxy(new Object[]{new Long(timeout)}, this, changeQuickRedirect, false, 101145, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
		if( null != token ){
			// The timeout goes through unchanged, so its meaning and any MqttException thrown come
			// from the wrapped token.
			token.waitForCompletion(timeout);
		}
	}

}
