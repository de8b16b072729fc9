/*
 * Keeps one process-wide list of mock HTTP rules that can answer a request by URL prefix in place
 * of a real response. Rules are added directly or collected by reflection from @MockData methods.
 * syncMock and asyncMock both scan the list in insertion order and use the first rule whose prefix
 * matches. Mocking takes effect only after setEnable(true) and once at least one rule exists;
 * otherwise both lookups report no match. Every public method except setEnable first asks the
 * patch proxy and returns its result if the proxy handles the call.
 */
package com.evtanix.b2c.android.voiceplayercomponent.mock;

import androidx.annotation.Keep;

import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Callback;
import okhttp3.Response;

@Keep
public class MockManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MockManager";
    /**
     * Master switch, off by default, so nothing is mocked until setEnable(true) is called.
     */
    private boolean enable = false;
    /**
     * Scanned in insertion order, so an earlier rule with a shorter prefix shadows a longer one
     * added later; e.g. /api added before /api/audio wins for /api/audio/list.
     */
    private final List<MockRule> rules = new ArrayList<>();

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile MockManager sInstance = null;

    public static MockManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 48892, new Class[0], MockManager.class);
        if (result.isSupported) {
            return (MockManager) result.result;
        }
        // The first check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (MockManager.class) {
                if (sInstance == null) {
                    sInstance = new MockManager();
                }
            }
        }
        return sInstance;
    }

    private MockManager() {
    }

    public void addRule(MockRule mockRule) {
        if (PatchProxy.proxy(new Object[]{mockRule}, this, changeQuickRedirect, false, 48895, new Class[]{MockRule.class}, Void.TYPE).isSupported) {
            return;
        }
        // No duplicate check is made, so re-adding a URL prefix leaves the earlier rule in effect.
        VoiceLog.get().i(TAG, "addRule: key= {},data={}", mockRule.getUrl(), mockRule.getBody());
        rules.add(mockRule);
    }

    public void addRuleClass(Object object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 48894, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // getDeclaredMethods returns only methods declared on the object's own class, so annotated
        // methods inherited from a superclass are not collected.
        Class<?> clazz = object.getClass();
        Method[] methods = clazz.getDeclaredMethods();
        for (Method method : methods) {
            if (method.isAnnotationPresent(MockData.class)) {
                MockData mockData = method.getAnnotation(MockData.class);
                if (mockData != null && mockData.enable()) {
                    // Lets private annotated methods be invoked.
                    method.setAccessible(true);
                    try {
                        // Invoked with no arguments, so the method must take none; a method with
                        // parameters throws IllegalArgumentException and a non-String result
                        // throws ClassCastException, and each failure is printed and skipped
                        // without stopping the other methods.
                        String data = (String) method.invoke(object);
                        addRule(new MockRule(mockData.key(), data));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException | IllegalArgumentException | ClassCastException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public boolean asyncMock(String url, Callback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, callback}, this, changeQuickRedirect, false, 48897, new Class[]{String.class, Callback.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // isEnable also needs a non-empty rule list, so an enabled manager with no rules returns
        // false here.
        if (!isEnable()) {
            return false;
        }
        for (MockRule rule : rules) {
            // The first matching rule wins; true is returned even when callback is null or
            // onResponse throws IOException, so true means a rule matched, not that the callback
            // ran.
            if (rule.matches(url)) {
                try {
                    VoiceLog.get().i(TAG, "Response = {}", rule.getBody());
                    if (callback != null) {
                        // null is passed as the Call, so the callback receives no originating call
                        // object.
                        callback.onResponse(null, rule.toResponse());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        return false;
    }

    public boolean isEnable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48893, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return enable && rules.size() > 0;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public Response syncMock(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 48896, new Class[]{String.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        // null is returned both when mocking is off and when no rule matches, so callers cannot
        // tell these two cases apart.
        if (!isEnable()) {
            return null;
        }
        for (MockRule rule : rules) {
            if (rule.matches(url)) {
                VoiceLog.get().i(TAG, "Response = {}", rule.getBody());
                return rule.toResponse();
            }
        }
        return null;
    }
}
