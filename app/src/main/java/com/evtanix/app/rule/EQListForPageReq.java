/*
 * Holds a page-matching request: a flags word, request id, request code and a page list string
 * that matchesPage tests a page number against. The list is split by a separator read from the app
 * frame's config manager under key "102", and each entry is either one number or a range whose
 * ends are joined by a connector read under key "103". A missing list, app frame, config manager
 * or config string makes the match false.
 */
package com.evtanix.app.rule;

import com.evtanix.app.AppEntryHolder;
import com.evtanix.app.EQAppFrame;
import com.evtanix.ifind.tool.bean.ClassType;
import com.evtanix.ifind.tool.util.FileManager;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 页面匹配请求
 */

public class EQListForPageReq implements ClassType {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only bits 8–11 are read back, through getFlagType.
     */
    protected int flags ;//请求类型标志
    protected int requestId; //请求关键字
    protected int requestCode; //请求码
    protected String pageList; //页面列表，可包含单个页面号和页面区间


    private boolean matchNodeInList(int nodeId, String idList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{nodeId, idList}, this, changeQuickRedirect, false, 46801, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // result stays false unless an entry matches, so every early return below reports no
        // match.
        boolean result = false;
        if (idList == null || idList.length() == 0) {
            return result;
        }
        EQAppFrame appFrame = AppEntryHolder.getAppFrame();
        // 拿到全局管理类进行搜索
        if (appFrame == null) {
            return result;
        }
        FileManager fileManager = appFrame.getConfigManager();
        if (fileManager == null) {
            return result;
        }
        // 从配置中获取列表分隔符和区间连接符
        String log = fileManager.getString("102");
        String split = fileManager.getString("103");
        // 几个判断，字符不能为null并且字符的长度不能为0
        if (log == null || split == null || log.length() == 0 || split.length() == 0) {
            return result;
        }
        // 按分隔符切割页面列表
        String[] lists = HexinUtils.split(idList, log);
        // A null split result leaves len at 0, so the loop is skipped and false is returned.
        int len = 0;
        if (lists != null) {
            // 长度表示多长
            len = lists.length;
        }
        // Entries are checked in order and the first match ends the loop; if the separator were
        // "," and the connector "-", list "5,10-20" with nodeId 15 fails on "5", then matches 10
        // to 20 inclusive and returns true.
        for (int i = 0; i < len; i++) {
            // 判断切割后的元素是否含有区间连接符
            String content = lists[i];
            // An entry containing the connector is a range; any other entry must parse as one
            // integer, and a non-numeric entry throws NumberFormatException out of this method.
            if (content.indexOf(split) >= 0) {
                // 字符串是连接符的情况
                String[] strings = HexinUtils.split(content, split);
                if (strings == null) {
                    continue;
                }
                // 转换出起点数值和终点数值
                int start = 0;
                int end = 0;
                // A missing end leaves end at 0, so a range with only a start matches only when
                // nodeId lies between that start and 0.
                if (strings.length > 0) {
                    start = Integer.parseInt(strings[0]);
                }
                if (strings.length > 1) {
                    end = Integer.parseInt(strings[1]);
                }
                // 节点在这个区间范围内
                if (nodeId >= start && nodeId <= end) {
                    result = true;
                    break;
                }
            } else if (nodeId == Integer.parseInt(content)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 获取请求码
     * @return
     */
    public int getRequestCode() {
        return requestCode;
    }

    /**
     * 获取该请求关键字
     * @return
     */

    public int getRequestId() {
        return requestId;
    }

    /**
     * 获取请求类型标志
     * @return
     */

    public int getFlagType() {
        // Keeps bits 8–11 in place: flags 0x312 gives 0x300.
        return flags & 0xF00;
    }

    /**
     * 获取页面列表字符
     * @return
     */

    public String getPageList() {
        return pageList;
    }

    /**
     * 判断输入的页面号是否存在于这个页面列表中
     * @param pageId 要判断的页面号
     * @return
     */

    public boolean matchesPage(int pageId) {
        // A null page list gives false without consulting the config manager.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageId}, this, changeQuickRedirect, false, 46800, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String pages = this.getPageList();
        if (pages != null) {
            return this.matchNodeInList(pageId, pages);
        }
        // 如果为null进行一个默认的返回
        return false;
    }

    /**
     * 设置请求码
     * @param id
     */
    public void setRequestCode(int id) {
        this.requestCode = id;
    }

    /**
     * 设置页面列表数据
     * @param pageList
     */
    public void setPageList(String pageList) {
        this.pageList = pageList;
    }

    /**
     * 设置关系请求 关键字
     * @param requestId
     */
    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    /**
     * 设置请求类型标志
     * @param type
     */
    public void setFlags(int type) {
        this.flags = type;
    }

    /**
     * 获取固定的最大值10
     * @return
     */
    public static int getMaxPageCount() {
        return 10;
    }


    public String getBeanName() {
        return "EQListForPageReq";
    }


    @Override
    public int getClassType() {
        return 7004;
    }
}
