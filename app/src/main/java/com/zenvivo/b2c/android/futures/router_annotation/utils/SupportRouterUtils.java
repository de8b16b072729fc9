package com.zenvivo.b2c.android.futures.router_annotation.utils;

import android.util.Log;

import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage;
import com.zenvivo.b2c.android.futures.router_annotation.support.SupportPageNode;
import com.zenvivo.b2c.android.futures.router_annotation.support.SupportPageNodeRepository;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * SupportPage 页面节点的查找：页面类上的注解，以及 frameId 到页面类的索引 support_pages.txt
 * （每行 "frameId=页面类名"，与各页面的 SupportPage 注解一致）
 */
public final class SupportRouterUtils {

    private static final String TAG = "SupportRouterUtils";
    private static final String REPOSITORY_PREFIX =
            "com.zenvivo.b2c.android.futures.router_annotation.repository.SupportPageRepository$";
    private static final String INDEX_FILE = "support_pages.txt";

    private static Map<Integer, String> pageIndex;

    private SupportRouterUtils() {
    }

    /**
     * 节点在仓库中的类名
     */
    public static String buildRepositoryClassName(int frameId) {
        return REPOSITORY_PREFIX + frameId;
    }

    /**
     * 读取页面类上的 SupportPage 注解，没有注解时返回 null
     */
    public static SupportPageNode getNodeForClass(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        SupportPage page = clazz.getAnnotation(SupportPage.class);
        if (page == null) {
            return null;
        }
        return new SupportPageNode(page.frameId(), page.stackLevel(), page.cbasId(), clazz.getName());
    }

    /**
     * frameId 对应的页面节点，页面未注册或其类不在程序中时返回 null
     */
    public static SupportPageNode loadNode(int frameId) {
        String className = getIndex().get(frameId);
        if (className == null) {
            return null;
        }
        try {
            return getNodeForClass(Class.forName(className));
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "page of frameId " + frameId + " not found: " + className);
            return null;
        }
    }

    /**
     * frameId 对应的页面类名，没有时返回 null
     */
    public static String getPageKey(int frameId) {
        SupportPageNode node = SupportPageNodeRepository.find(buildRepositoryClassName(frameId));
        if (node == null) {
            node = loadNode(frameId);
            if (node == null) {
                return null;
            }
            SupportPageNodeRepository.register(node);
        }
        return node.getPageKey();
    }

    private static synchronized Map<Integer, String> getIndex() {
        if (pageIndex != null) {
            return pageIndex;
        }
        Map<Integer, String> index = new HashMap<>();
        InputStream input = SupportRouterUtils.class.getResourceAsStream(INDEX_FILE);
        if (input != null) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    int split = line.indexOf('=');
                    if (split > 0) {
                        index.put(Integer.parseInt(line.substring(0, split).trim()), line.substring(split + 1).trim());
                    }
                }
            } catch (IOException | NumberFormatException e) {
                Log.w(TAG, "read " + INDEX_FILE + " error:" + e.getMessage());
            }
        }
        pageIndex = index;
        return index;
    }
}
