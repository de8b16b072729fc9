package com.evtanix.b2c.android.common_video_lib.network.mock;

import androidx.annotation.Keep;

import com.evtanix.b2c.android.common_video_lib.utils.VLog;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Callback;
import okhttp3.Response;

@Keep
public class MockManager {
    private static final String TAG = "MockManager";
    private final List<MockRule> rules = new ArrayList<>();
    private static volatile MockManager sInstance;
    private boolean enable = false;

    public static MockManager getInstance() {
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

    /**
     * 添加要进行Mock的对象,将自动装填规则
     *
     * @param object 带有{@link MockData}注解的类
     */
    public void addRuleClass(Object object) {
        // getDeclaredMethods covers only this class, not superclasses.
        Class<?> aClass = object.getClass();
        Method[] declaredMethods = aClass.getDeclaredMethods();
        for (Method method : declaredMethods) {
            if (method.isAnnotationPresent(MockData.class)) {
                MockData annotation = method.getAnnotation(MockData.class);
                if (annotation != null && annotation.enable()) {
                    // Lets private annotated methods be invoked.
                    method.setAccessible(true);
                    try {
                        // The method is called with no arguments and its result is cast to String;
                        // a method that needs parameters or returns a non-String is logged and
                        // skipped, and the other methods are still registered.
                        String data = (String) method.invoke(object);
                        addRule(new MockRule(annotation.key(), data));

                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException | IllegalArgumentException | ClassCastException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * config mock rule
     */
    public void addRule(MockRule rule) {
        VLog.getLogger().i(TAG, "addRule: key= {},data={}", rule.getKey(), rule.getData());
        rules.add(rule);
    }

    /**
     * match a mock rule and pass its response to the callback, returns false if no rule matched
     */
    public boolean asyncMock(String url, Callback callback) {
        // Mocking stays off while no rule exists, even if setEnable(true) was called.
        if (!isEnable()) {
            return false;
        }
        // Rules are checked in the order they were added, and the first prefix match wins.
        for (MockRule rule : rules) {
            if (rule.matches(url)) {
                try {
                    VLog.getLogger().i(TAG, "Response = {}", rule.getData());
                    if (callback != null) {
                        // The mocked response is delivered synchronously on the caller's thread
                        // with a null Call.
                        callback.onResponse(null, rule.toResponse());
                        return true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Still returns true when the callback is null or throws, so the caller treats the
                // url as handled and does not send a real request.
                return true;
            }
        }
        return false;
    }

    public boolean isEnable() {

        // Both the flag and at least one rule are required.
        return enable&&rules.size()>0;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * get response of the rule matching the given url, returns null if not found
     */
    public Response syncMock(String url) {
        if (!isEnable()) {
            return null;
        }
        for (MockRule rule : rules) {
            if (rule.matches(url)) {
                VLog.getLogger().i(TAG, "Response = {}", rule.getData());
                return rule.toResponse();
            }
        }
        return null;
    }


}
