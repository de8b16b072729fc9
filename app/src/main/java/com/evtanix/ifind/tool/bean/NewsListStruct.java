package com.evtanix.ifind.tool.bean;

import android.util.SparseIntArray;

import com.evtanix.ifind.tool.news.AnnouncementJumpModel;
import com.evtanix.ifind.tool.news.IAnnouncementJumpModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging and selection state for one news list; clear() resets the content but keeps
 * selectedPosition, isLoading, hasMore and pageNo.
 */
public class NewsListStruct implements IAnnouncementJumpModel {
    public int firstLoadCount = 0;
    public int totalPageCount = 0;
    public int selectedPosition = -1;
    public boolean isLoading = false;
    public boolean hasMore = false;
    public int pageNo;
    public SparseIntArray positionCounts;
    private String nextPageUrl = null;
    private boolean needRefresh = false;
    private Object customValues = null;
    public List<NewsNodeItem> nodeItems = new ArrayList<>();
    public List<String> titleList;
    public int highlightIndex = -1;
    /**
     * 打开列表项的来源类型，由打开页面的一方写入
     */
    public int type;

    public NewsListStruct() {
        positionCounts = new SparseIntArray();
        titleList = new ArrayList<>();
    }

    /**
     * Stores position + 1 rather than a running count, so position 0 is stored as 1 and stays
     * distinguishable from "absent" in isPositionMarked.
     */
    public void incrementPositionCount(int position) {
        positionCounts.put(position, position + 1);
    }

    /**
     * Adding an item flags the list for refresh; the flag is cleared only by clear() or
     * setNeedRefresh(false).
     */
    public void addNodeItem(NewsNodeItem item) {
        nodeItems.add(item);
        needRefresh = true;
    }

    public void addTitle(String title) {
        titleList.add(title);
    }

    public void clear() {
        firstLoadCount = 0;
        totalPageCount = 0;
        nodeItems.clear();
        positionCounts.clear();
        titleList.clear();
        highlightIndex = -1;
        nextPageUrl = null;
        needRefresh = false;
        customValues = null;
    }

    public Object getCustomValues() {
        return customValues;
    }

    public void setCustomValues(Object customValues) {
        this.customValues = customValues;
    }

    /**
     * Returns null for any index outside the list, including the initial selectedPosition of -1.
     */
    public NewsNodeItem getNodeItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            return nodeItems.get(position);
        }

        return null;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }

    public int[] visibleIndexes;
    /**
     * Read-aloud order: set when the heading at visibleIndexes[0] is followed by two rows that are
     * skipped with it, so reading jumps three rows ahead to the announcements (see SelfWebView);
     * unset, the first heading opens the roadshow rows. Nothing sets it yet, so it stays false.
     */
    public boolean j;
    /**
     * Set when the rows after the second heading (visibleIndexes[1]) are read on as announcements;
     * unset, reading stops there. While set, the web page hides its read-all, voice and collect
     * buttons for announcements and reports. Nothing sets it yet, so it stays false.
     */
    public boolean k;

    /**
     * Returns null when nothing valid is selected. Item fields are copied across under different
     * names, for example title becomes the announcement id and url the column id.
     */
    @Override
    public AnnouncementJumpModel getAnnouncementJumpModel() {
        final AnnouncementJumpModel announcementJumpModel = new AnnouncementJumpModel();
        final NewsNodeItem newsNodeItem = getNodeItem(selectedPosition);
        if (newsNodeItem == null) {
            return null;
        }
        announcementJumpModel.setAnnouncementId(newsNodeItem.title);
        announcementJumpModel.setColumnId(newsNodeItem.url);
        announcementJumpModel.setPdfUrl(newsNodeItem.pdfUrl);
        announcementJumpModel.setTitle(newsNodeItem.announcementTitle);
        announcementJumpModel.setFileSize(newsNodeItem.fileSize);
        announcementJumpModel.setDetailUrl(newsNodeItem.displayDate);
        announcementJumpModel.setJumpUrl(newsNodeItem.source);
        announcementJumpModel.setMobileDetail(newsNodeItem.getMobileDetail());
        return announcementJumpModel;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void setNextPageUrl(String nextPageUrl) {
        this.nextPageUrl = nextPageUrl;
    }

    public int getItemCount() {
        if (null == nodeItems) {
            return 0;
        }
        return nodeItems.size();
    }

    public boolean containsTitle(String title) {
        return titleList.contains(title);
    }

    /**
     * SparseIntArray.get returns 0 for missing keys, and incrementPositionCount never stores 0 for
     * a non-negative position.
     */
    public boolean isPositionMarked(int position) {
        if (positionCounts.get(position) == 0) {
            return false;
        } else {
            return true;
        }
    }
}
