/*
 * Base HTTP client for the voice player: each request client here extends it with its own URL and,
 * where needed, its own result parsing. By default a response is wrapped in a SimpleResult and
 * combining is off. In debug builds the environment read at construction decides whether
 * transformUrl rewrites hosts through urlReplaceMap. Otherwise it defers to the parent's
 * transformUrl.
 */
package com.evtanix.b2c.android.voiceplayercomponent.client;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.voiceplayercomponent.network.AbsHttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.network.results.Result;
import com.evtanix.b2c.android.voiceplayercomponent.network.results.SimpleResult;
import com.evtanix.b2c.android.voiceplayercomponent.utils.StringUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.VoiceDebugTools;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * Voice基础网络请求client
 *
 */
public class BaseVoiceHttpClient<T> extends AbsHttpClient<T> {
    /**
     * Source-only marker. Of the two constants, only ENV_TEST turns on host rewriting.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EnvValue {} // 用于确定环境的枚举
    public static final int ENV_ONLINE = 0;
    public static final int ENV_TEST = 1;

    // Debug切换网络环境
    private int clientEnv = ENV_ONLINE;

    /**
     * The environment is read once, here, and only when debug is enabled; otherwise clientEnv
     * stays ENV_ONLINE.
     */
    public BaseVoiceHttpClient(@NonNull String url) {
        super(url);
        if (VoiceDebugTools.enableDebug()) {
            clientEnv = VoiceDebugTools.getClientEnv();
        }
    }

    /**
     * Debug is checked again on every call, so if debug is later disabled, URLs stop being
     * rewritten even for a client built as ENV_TEST.
     */
    private boolean isTestEnv() {
        return clientEnv == ENV_TEST && VoiceDebugTools.enableDebug();
    }

    @Override
    @NonNull
    public Result parseResult(String response) {
        return new SimpleResult(response);
    }

    @Override
    public boolean isCombineEnabled() {
        return false;
    }

    static HashMap<String, String> urlReplaceMap = new HashMap<>();

    static {
        urlReplaceMap.put("//med.provider.example", "//testm.provider.example/med");
    }

    /**
     * 这里只进行host(域名)替换
     * 测试环境用于替换非测试环境的url
     */
    public String replaceHost(@NonNull String url) {
        // The first key found in the URL wins, and every occurrence of it is replaced; with
        // several matching keys the HashMap order decides which one applies.
        for (Map.Entry<String, String> entry : urlReplaceMap.entrySet()) {
            if (url.contains(entry.getKey())) {
                return url.replace(entry.getKey(), entry.getValue());
            }
        }
        return url;
    }

    @Override
    public final String transformUrl(String url) {
        if (isTestEnv()) {
            // A null URL becomes empty first, so replaceHost's contains check does not throw.
            url = StringUtils.nullToEmpty(url);
            return replaceHost(url);
        }
        return super.transformUrl(url);
    }
}
