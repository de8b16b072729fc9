/*
 * Builds a tree of named groups from "group" elements read through an XML pull parser, where each
 * bean keeps its tag's depth and its name and sectorid attributes. parse makes one bean from the
 * current start tag and steps past that tag. parseChildren then walks forward: it adds a bean for
 * each nested group start tag, recursing into that group, until it reaches this group's own end
 * tag. parseSubGroup builds the same tree without moving the parser, for callers that drive the
 * parser themselves.
 */
package com.evtanix.form.reporttablenew.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BlockDataBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Map<String, BlockDataBean> beanMap;
    private List<BlockDataBean> beanList;
    private String name;
    private String sectorId;
    /**
     * Parser depth of this group's start tag (the root element is 1); the matching end tag reports
     * the same depth, which is how parseChildren finds where this group closes.
     */
    private int depth;

    /**
     * Expects the parser on a group start tag. Other attributes are ignored, and for a repeated
     * attribute the last value wins; the body always returns a new bean.
     */
    public static BlockDataBean parse(XmlPullParser xmlPullParser) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{xmlPullParser}, null, changeQuickRedirect, true, 51770, new Class[]{XmlPullParser.class}, BlockDataBean.class);
        if (proxy.isSupported) {
            return (BlockDataBean) proxy.result;
        }
        BlockDataBean blockDataBean = new BlockDataBean();
        blockDataBean.setDepth(xmlPullParser.getDepth());
        int attributeCount = xmlPullParser.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            String attributeName = xmlPullParser.getAttributeName(i);
            String attributeValue = xmlPullParser.getAttributeValue(i);
            if (attributeName.equals("name")) {
                blockDataBean.setName(attributeValue);
            } else if (attributeName.equals("sectorid")) {
                blockDataBean.setSectorId(attributeValue);
            }
        }
        // Steps one event past the start tag so that a following parseChildren starts inside the
        // group; a parse error is only printed, and the bean is returned anyway.
        try {
            xmlPullParser.next();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return blockDataBean;
    }

    public List<BlockDataBean> getBeanList() {
        return this.beanList;
    }

    public Map<String, BlockDataBean> getBeanMap() {
        return this.beanMap;
    }

    public int getDepth() {
        return this.depth;
    }

    public String getName() {
        return this.name;
    }

    public String getSectorId() {
        return this.sectorId;
    }

    /**
     * Expects the parser just past this group's start tag, as parse leaves it, and returns with it
     * on this group's end tag or at end of document. Errors are printed and end the walk, keeping
     * the children read so far. Example: for <group name="a"><group name="b"/></group>, b is
     * parsed, b's own call returns on b's end tag, b is added, and a's loop then stops on a's end
     * tag.
     */
    public void parseChildren(XmlPullParser xmlPullParser) {
        if (PatchProxy.proxy(new Object[]{xmlPullParser}, this, changeQuickRedirect, false, 51769, new Class[]{XmlPullParser.class}, Void.TYPE).isSupported) {
            return;
        }
        if (xmlPullParser == null) {
            return;
        }
        try {
            int eventType = xmlPullParser.getEventType();
            // The numbers are XmlPullParser.END_DOCUMENT (1) and START_TAG (2).
            while (eventType != 1) {
                if (eventType == 2 && xmlPullParser.getName().equals("group")) {
                    BlockDataBean child = parse(xmlPullParser);
                    if (child != null) {
                        if (child.getDepth() >= getDepth()) {
                            // A parser still on the child's start tag could not advance, so stop
                            // here rather than read the same tag again.
                            if (xmlPullParser.getEventType() == 2 && xmlPullParser.getDepth() == child.getDepth()) {
                                return;
                            }
                            // The recursion consumes the child's whole subtree, so this loop next
                            // sees the child's end tag and then the child's siblings.
                            child.parseChildren(xmlPullParser);
                        }
                        if (this.beanList == null) {
                            this.beanList = new ArrayList<>();
                        }
                        this.beanList.add(child);
                    }
                }
                String name = xmlPullParser.getName();
                // stop at the closing tag of this group
                if (getDepth() == xmlPullParser.getDepth() && name != null && name.equals("group")) {
                    return;
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Takes a "group" start tag found below this bean while the caller walks the document: one
     * level deeper it becomes a child in beanList, deeper still it goes to the latest child. The
     * name and sectorid attributes are read; the parser is not moved.
     */
    public void parseSubGroup(XmlPullParser xmlPullParser) {
        if (xmlPullParser == null) {
            return;
        }
        // A tag one level below this bean becomes a new direct child. A deeper tag is handed to
        // the newest child, so each level of nesting descends one step. For example, with this
        // bean at depth 2, a tag at depth 4 goes to the last child (depth 3 when added here),
        // which adds it. Tags at or above this depth are dropped, and so are deeper tags while
        // beanList is empty.
        int tagDepth = xmlPullParser.getDepth();
        if (tagDepth == this.depth + 1) {
            BlockDataBean child = new BlockDataBean();
            child.setDepth(tagDepth);
            for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
                String attributeName = xmlPullParser.getAttributeName(i);
                String attributeValue = xmlPullParser.getAttributeValue(i);
                if (attributeName.equals("name")) {
                    child.setName(attributeValue);
                } else if (attributeName.equals("sectorid")) {
                    child.setSectorId(attributeValue);
                }
            }
            if (this.beanList == null) {
                this.beanList = new ArrayList<>();
            }
            this.beanList.add(child);
        } else if (tagDepth > this.depth + 1 && this.beanList != null && !this.beanList.isEmpty()) {
            this.beanList.get(this.beanList.size() - 1).parseSubGroup(xmlPullParser);
        }
    }

    public void setBeanList(List<BlockDataBean> list) {
        this.beanList = list;
    }

    public void setBeanMap(Map<String, BlockDataBean> map) {
        this.beanMap = map;
    }

    public void setDepth(int i) {
        this.depth = i;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setSectorId(String str) {
        this.sectorId = str;
    }
}
