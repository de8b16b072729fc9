/*
 * Loads three XML configuration files from the file-update controller's cache on a background pool
 * thread and keeps the parsed results in one process-wide instance. loadTopicConfigAsync parses
 * the topicui config into a SparseArray of ItemsBean keyed by item id, then reads the topic group
 * file twice with separate parsers, once into template trees and once into group trees.
 * loadSysblockConfigAsync parses the block config into a map of BlockDataBean keyed by name. Each
 * parse method creates its collection on the START_DOCUMENT event, so a collection is null until
 * its load has run and a reload replaces it. Getters do not wait for the loads; getTemplateTree
 * hands out a deep copy, getGroupTree the stored node itself, and release drops the instance and
 * empties every collection.
 */
package com.evtanix.form.reporttablenew.model;

import android.util.SparseArray;
import android.util.Xml;

import com.evtanix.form.reporttablenew.model.firstpage.TreeNode;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.interfacemoudle.proxy.callback.FileUpdateCtrlInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @apiNote 解析topicui_config.xml、topic_group.xml 和 SysblockConfig.xml
 */
public class FormTopicuiParser {
    /**
     * The single instance, created lazily by getInstance and set back to null by release.
     */
    private static FormTopicuiParser instance;
    /**
     * Robust redirect hook passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Items from the topicui config keyed by their id attribute; a later items tag with the same
     * id replaces the earlier entry.
     */
    private SparseArray<ItemsBean> items;
    /**
     * Template trees keyed by the tree's name attribute; callers get them only as deep copies
     * through getTemplateTree.
     */
    private Map<String, TreeNode> treeTemplates;
    /**
     * Group trees keyed by the tree's name attribute, whose contents are filled by
     * TreeNode.parseChildren.
     */
    private Map<String, TreeNode> groupTrees;
    /**
     * Top-level block groups keyed by name; each holds its direct sub-groups in its own bean map.
     */
    private Map<String,BlockDataBean> blockGroups;
    /**
     * Reset to false at every tree start tag, so the one-default rule applies per tree, not per
     * file.
     */
    private boolean defaultSelected;//设置默认值只能一个

    /**
     * These paths are the keys handed to getFileCache, not file-system paths.
     */
    private static final String topicuiConfigPath = "items/topicui_config.xml";
    private static final String topicGroupPath = "items/topic_group.xml";
    private static final String sysblockConfigPath = "items/SysblockConfig.xml";

    private FormTopicuiParser() {

    }

    public static FormTopicuiParser getInstance() {
        // PatchProxy.proxy lets an installed Robust patch replace this method; when
        // result.isSupported the patched result is returned and the body is skipped. The methods
        // with logic here open with the same check.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 51860, new Class[0], FormTopicuiParser.class);
        if (result.isSupported) {
            return (FormTopicuiParser) result.result;
        }
        // Double-checked locking: the outer test avoids the lock once the instance exists, the
        // inner test stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (FormTopicuiParser.class) {
                if (instance == null) {
                    instance = new FormTopicuiParser();
                }
            }
        }
        return instance;
    }

    /**
     * 异步加载topicui_config配置文件信息
     */
    public void loadTopicConfigAsync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51861, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The work runs on HexinThreadPool, so this method returns at once and the collections
        // fill in later; callers reading getters right after may see null or the previous data.
        HexinThreadPool.getInstance().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51873, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                InputStream fileInputStream = null;
                InputStream fileInputStream1 = null;
                InputStream fileInputStream2 = null;
                try {
                    try {
                        // Without a controller nothing is parsed and the collections keep whatever
                        // they held before, null on the first run.
                        FileUpdateCtrlInterface fileUpdateController = ModuleProxy.getFileUpdateController();
                        if (fileUpdateController != null) {
                            fileInputStream = fileUpdateController.getFileCache(FormTopicuiParser.topicuiConfigPath);
                            XmlPullParser newPullParser = Xml.newPullParser();
                            // The files are decoded as GBK.
                            newPullParser.setInput(fileInputStream, "gbk");
                            // Order matters only for shared state: all three parsers write
                            // different fields, but parseTreeTemplates and parseTreeGroups both
                            // reset defaultSelected at each tree tag.
                            FormTopicuiParser.this.parseItemsConfig(newPullParser);
                            fileInputStream1 = fileUpdateController.getFileCache(FormTopicuiParser.topicGroupPath);
                            XmlPullParser newPullParser2 = Xml.newPullParser();
                            newPullParser2.setInput(fileInputStream1, "gbk");
                            FormTopicuiParser.this.parseTreeTemplates(newPullParser2);
                            // The topic group file is opened a second time because the first
                            // parser has already read its stream to END_DOCUMENT; templates and
                            // groups are two views of the same file.
                            fileInputStream2 = fileUpdateController.getFileCache(FormTopicuiParser.topicGroupPath);
                            XmlPullParser newPullParser3 = Xml.newPullParser();
                            newPullParser3.setInput(fileInputStream2, "gbk");
                            FormTopicuiParser.this.parseTreeGroups(newPullParser3);
                        }
                        // Normal path: every stream that was opened is closed here.
                        if (fileInputStream != null) {
                            fileInputStream.close();
                        }
                        if (fileInputStream1 != null) {
                            fileInputStream1.close();
                        }
                        if (fileInputStream2 != null) {
                            fileInputStream2.close();
                        }
                    } catch (XmlPullParserException e4) {
                        e4.printStackTrace();
                        if (fileInputStream != null) {
                            fileInputStream.close();
                        }
                        if (fileInputStream1 != null) {
                            fileInputStream1.close();
                        }
                        if (fileInputStream2 != null) {
                            fileInputStream2.close();
                        }
                    }
                } catch (IOException e5) {
                    e5.printStackTrace();
                } catch (Throwable th) {
                    try {
                        if (fileInputStream != null) {
                            fileInputStream.close();
                        }
                        if (fileInputStream1 != null) {
                            fileInputStream1.close();
                        }
                        if (fileInputStream2 != null) {
                            fileInputStream2.close();
                        }
                    } catch (IOException e6) {
                        e6.printStackTrace();
                    }
                    throw th;
                }
            }
        });
    }

    /**
     * Same pattern as loadTopicConfigAsync for the block config alone; the two loads run
     * independently and in no fixed order.
     */
    public void loadSysblockConfigAsync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51862, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HexinThreadPool.getInstance().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51874, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                InputStream fileInputStream = null;
                try {
                    try {
                        FileUpdateCtrlInterface fileUpdateController = ModuleProxy.getFileUpdateController();
                        if (fileUpdateController != null) {
                            fileInputStream = fileUpdateController.getFileCache(FormTopicuiParser.sysblockConfigPath);
                            XmlPullParser newPullParser = Xml.newPullParser();
                            newPullParser.setInput(fileInputStream, "gbk");
                            FormTopicuiParser.this.parseBlockGroups(newPullParser);
                        }
                        // A close failure is printed here, so it does not reach the outer
                        // IOException handler.
                        if (fileInputStream != null) {
                            try {
                                fileInputStream.close();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                        }
                    } catch (XmlPullParserException e4) {
                        e4.printStackTrace();
                        if (fileInputStream != null) {
                            fileInputStream.close();
                        }
                    }
                } catch (IOException e5) {
                    e5.printStackTrace();
                } catch (Throwable th) {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e6) {
                            e6.printStackTrace();
                        }
                    }
                    throw th;
                }
            }
        });
    }

    /**
     * Walks the whole document: each items start tag creates an ItemsBean from its type, id and
     * default attributes, and each item start tag adds an ItemBean with name, value and en_name to
     * the most recent ItemsBean. End tags and text are skipped. Parse errors are printed and leave
     * the entries read so far in place.
     */
    private void parseItemsConfig(XmlPullParser xmlPullParser) {
        if (PatchProxy.proxy(new Object[]{xmlPullParser}, this, changeQuickRedirect, false, 51863, new Class[]{XmlPullParser.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            int eventType = xmlPullParser.getEventType();
            ItemsBean itemsBean = null;
            // XmlPullParser event codes: 0 is START_DOCUMENT, 1 END_DOCUMENT, 2 START_TAG.
            while (eventType != 1) {
                if (eventType != 0) {
                    if (eventType == 2) {
                        if (xmlPullParser.getName().equals("items")) {
                            itemsBean = new ItemsBean();
                            for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
                                String attributeName = xmlPullParser.getAttributeName(i);
                                String attributeValue = xmlPullParser.getAttributeValue(i);
                                // The hash comparison only narrows the candidates and equals
                                // confirms; an unknown attribute name leaves c at 65535 and its
                                // value is ignored.
                                char c = 65535;
                                int hashCode = attributeName.hashCode();
                                if (hashCode != 3355) {
                                    if (hashCode != 3575610) {
                                        if (hashCode == 1544803905 && attributeName.equals("default")) {
                                            c = 2;
                                        }
                                    } else if (attributeName.equals("type")) {
                                        c = 0;
                                    }
                                } else if (attributeName.equals("id")) {
                                    c = 1;
                                }
                                if (c == 0) {
                                    itemsBean.setType(attributeValue);
                                } else if (c == 1) {
                                    // A non-numeric id or default throws NumberFormatException,
                                    // which this method does not catch.
                                    itemsBean.setItemId(Integer.parseInt(attributeValue));
                                } else if (c == 2) {
                                    itemsBean.setDefaultValue(Integer.parseInt(attributeValue));
                                }
                            }
                            // The bean is stored only after all its attributes are read; with no
                            // id attribute it is stored under key 0.
                            this.items.put(itemsBean.getItemId(), itemsBean);
                        } else if (xmlPullParser.getName().equals("item") && itemsBean != null) {
                            ItemsBean.ItemBean itemBean = itemsBean.new ItemBean();
                            for (int i2 = 0; i2 < xmlPullParser.getAttributeCount(); i2++) {
                                String attributeName2 = xmlPullParser.getAttributeName(i2);
                                String attributeValue2 = xmlPullParser.getAttributeValue(i2);
                                char c2 = 65535;
                                int hashCode2 = attributeName2.hashCode();
                                if (hashCode2 != -1611093919) {
                                    if (hashCode2 != 3373707) {
                                        if (hashCode2 == 111972721 && attributeName2.equals("value")) {
                                            c2 = 1;
                                        }
                                    } else if (attributeName2.equals("name")) {
                                        c2 = 0;
                                    }
                                } else if (attributeName2.equals("en_name")) {
                                    c2 = 2;
                                }
                                if (c2 == 0) {
                                    itemBean.setItemName(attributeValue2);
                                } else if (c2 == 1) {
                                    itemBean.setItemValue(attributeValue2);
                                } else if (c2 == 2) {
                                    itemBean.setEnName(attributeValue2);
                                }
                            }
                            // The option list is created on the first item tag, so a bean with no
                            // item children keeps a null list.
                            List<ItemsBean.ItemBean> itemBeans = itemsBean.getItemBeans();
                            if (itemBeans == null) {
                                itemBeans = new ArrayList<>();
                                itemsBean.setItemBeans(itemBeans);
                            }
                            itemBeans.add(itemBean);
                        }
                    }
                } else {
                    // A fresh SparseArray per parse, so data from an earlier load is replaced
                    // rather than merged.
                    this.items = new SparseArray<>();
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e2) {
            e2.printStackTrace();
        } catch (IOException e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Builds one template per tree tag; its items become top-level nodes (type 1) and items one
     * level deeper become leaf children (type 2) of the preceding top-level item. Deeper nesting
     * is not read. Storing the tree before its items is fine because the map holds the same object
     * that later receives the children.
     */
    private void parseTreeTemplates(XmlPullParser xmlPullParser) {
        if (PatchProxy.proxy(new Object[]{xmlPullParser}, this, changeQuickRedirect, false, 51864, new Class[]{XmlPullParser.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            int eventType = xmlPullParser.getEventType();
            // treeNode is the latest top-level item, used as the depth reference; treeNode2 is the
            // tree being filled.
            TreeNode treeNode = null;
            TreeNode treeNode2 = null;
            while (eventType != 1) {
                if (eventType != 0) {
                    if (eventType == 2) {
                        if (xmlPullParser.getName().equals("tree")) {
                            this.defaultSelected = false;
                            treeNode2 = new TreeNode();
                            for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
                                String attributeName = xmlPullParser.getAttributeName(i);
                                String attributeValue = xmlPullParser.getAttributeValue(i);
                                char c = 65535;
                                if (attributeName.hashCode() == 3373707 && attributeName.equals("name")) {
                                    c = 0;
                                }
                                if (c == 0) {
                                    treeNode2.setRowName(attributeValue);
                                }
                            }
                            // Duplicate tree names replace the earlier template.
                            this.treeTemplates.put(treeNode2.getRowName(), treeNode2);
                        } else if (xmlPullParser.getName().equals("item")) {
                            // 比当前item深一层的item是它的子项
                            if (treeNode == null || xmlPullParser.getDepth() != treeNode.getDepth() + 1) {
                                // Example: tree at depth 2, first item at depth 3 becomes
                                // top-level; an item at depth 4 is 3 + 1 and goes to
                                // parseChildItem; the next item at depth 3 equals the reference
                                // and starts a new top-level node. Items at any other depth are
                                // skipped.
                                if (treeNode == null || xmlPullParser.getDepth() == treeNode.getDepth()) {
                                    TreeNode treeNode3 = new TreeNode();
                                    treeNode3.setDepth(xmlPullParser.getDepth());
                                    // Type 1 marks a top-level item; parseChildItem gives leaves
                                    // type 2.
                                    treeNode3.setNodeType(1);
                                    int i2 = 0;
                                    while (i2 < xmlPullParser.getAttributeCount()) {
                                        String attributeName2 = xmlPullParser.getAttributeName(i2);
                                        String attributeValue2 = xmlPullParser.getAttributeValue(i2);
                                        char c2 = 65535;
                                        int hashCode = attributeName2.hashCode();
                                        if (hashCode != 3373707) {
                                            if (hashCode != 111972721) {
                                                if (hashCode == 1191572123 && attributeName2.equals("selected")) {
                                                    c2 = 2;
                                                }
                                            } else if (attributeName2.equals("value")) {
                                                c2 = 1;
                                            }
                                        } else if (attributeName2.equals("name")) {
                                            c2 = 0;
                                        }
                                        if (c2 == 0) {
                                            treeNode3.setRowName(attributeValue2);
                                        } else if (c2 == 1) {
                                            treeNode3.setValue(attributeValue2);
                                        } else if (c2 == 2) {
                                            boolean parseBoolean = Boolean.parseBoolean(attributeValue2);
                                            treeNode3.setSelected(parseBoolean);
                                            // Only the first selected="true" in the current tree
                                            // sets defaultSelected; later ones set only selected.
                                            if (!this.defaultSelected && parseBoolean) {
                                                treeNode3.setDefaultSelected(parseBoolean);
                                                this.defaultSelected = true;
                                            }
                                        }
                                        i2++;
                                    }
                                    // An item before any tree tag is built and becomes the depth
                                    // reference but belongs to no tree.
                                    if (treeNode2 != null) {
                                        List<TreeNode> children = treeNode2.getChildren();
                                        if (children == null) {
                                            children = new ArrayList<>();
                                            treeNode2.setChildren(children);
                                        }
                                        children.add(treeNode3);
                                    }
                                    // The reference is not cleared at a new tree tag, so the first
                                    // item of the next tree is compared with the previous tree's
                                    // last top-level item.
                                    treeNode = treeNode3;
                                }
                            } else {
                                parseChildItem(xmlPullParser, treeNode);
                            }
                        }
                    }
                } else {
                    // A fresh map per parse, replacing earlier templates.
                    this.treeTemplates = new HashMap();
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e2) {
            e2.printStackTrace();
        } catch (IOException e4) {
            e4.printStackTrace();
        }
    }

    /**
     * For each tree start tag, records its depth and name, moves one event past the tag and hands
     * the parser to TreeNode.parseChildren, then stores the tree by name. Other tags are skipped
     * by this loop.
     */
    private void parseTreeGroups(XmlPullParser xmlPullParser) {
        if (PatchProxy.proxy(new Object[]{xmlPullParser}, this, changeQuickRedirect, false, 51865, new Class[]{XmlPullParser.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            int eventType = xmlPullParser.getEventType();
            while (eventType != 1) {
                if (eventType != 0) {
                    if (eventType == 2 && xmlPullParser.getName().equals("tree")) {
                        this.defaultSelected = false;
                        TreeNode treeNode = new TreeNode();
                        treeNode.setDepth(xmlPullParser.getDepth());
                        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
                            String attributeName = xmlPullParser.getAttributeName(i);
                            String attributeValue = xmlPullParser.getAttributeValue(i);
                            char c = 65535;
                            if (attributeName.hashCode() == 3373707 && attributeName.equals("name")) {
                                c = 0;
                            }
                            if (c == 0) {
                                treeNode.setRowName(attributeValue);
                            }
                        }
                        // Advances past the tree start tag so parseChildren starts on the event
                        // after it.
                        xmlPullParser.next();
                        treeNode.parseChildren(xmlPullParser);
                        // Stored after its children are parsed; duplicate names replace the
                        // earlier tree.
                        this.groupTrees.put(treeNode.getRowName(), treeNode);
                    }
                } else {
                    this.groupTrees = new HashMap();
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e2) {
            e2.printStackTrace();
        } catch (IOException e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Builds the block hierarchy from group tags by depth: the first group and any group at the
     * same depth as the current top-level one become top-level entries, a group one level deeper
     * becomes a sub-group of that top-level group, and anything deeper is passed to the latest
     * sub-group's parseSubGroup. Example: outer root at depth 1, group A at 2, B at 3, C at 4
     * gives A in blockGroups, B in A's map, and C handed to B.
     */
    private void parseBlockGroups(XmlPullParser xmlPullParser) {
        if (PatchProxy.proxy(new Object[]{xmlPullParser}, this, changeQuickRedirect, false, 51867, new Class[]{XmlPullParser.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The latest sub-group, target of deeper groups; it is not cleared when a new
            // top-level group starts.
            BlockDataBean child = null;
            int eventType = xmlPullParser.getEventType();
            BlockDataBean parent = null;
            while (eventType != 1) {
                if (eventType != 0) {
                    if (eventType == 2 && xmlPullParser.getName().equals("group")) {
                        // 顶层group为板块，下一层为子板块，更深的层级交给子板块解析
                        if (parent != null && xmlPullParser.getDepth() != parent.getDepth()) {
                            // A group shallower than the current top-level group matches none of
                            // these branches and is skipped.
                            if (xmlPullParser.getDepth() == parent.getDepth() + 1) {
                               BlockDataBean blockDataBean = parseBlockData(xmlPullParser);
                               Map<String,BlockDataBean> sub = parent.getBeanMap();
                               child = blockDataBean;
                                if (sub == null) {
                                    sub = new HashMap();
                                    parent.setBeanMap(sub);
                                }
                                // Sub-groups are keyed by name; a repeated name replaces the
                                // earlier sub-group.
                                sub.put(child.getName(), child);
                            } else if (xmlPullParser.getDepth() > parent.getDepth() + 1 && child != null) {
                                child.parseSubGroup(xmlPullParser);
                            }
                        } else {
                            // Each new top-level group becomes the depth reference for the groups
                            // that follow.
                            parent = parseBlockData(xmlPullParser);
                            this.blockGroups.put(parent.getName(), parent);
                        }
                    }
                } else {
                    // A fresh map per parse, replacing earlier block groups.
                    this.blockGroups = new HashMap();
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e2) {
            e2.printStackTrace();
        } catch (IOException e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Reads only the current tag's depth, name and sectorid, ignoring other attributes, and does
     * not move the parser; a missing name leaves the name null, which becomes a null map key.
     */
    private BlockDataBean parseBlockData(XmlPullParser xmlPullParser) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{xmlPullParser}, this, changeQuickRedirect, false, 51868, new Class[]{XmlPullParser.class}, BlockDataBean.class);
        if (result.isSupported) {
            return (BlockDataBean) result.result;
        }
        BlockDataBean blockDataBean = new BlockDataBean();
        blockDataBean.setDepth(xmlPullParser.getDepth());
        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
            String attributeName = xmlPullParser.getAttributeName(i);
            String attributeValue = xmlPullParser.getAttributeValue(i);
            if (attributeName.equals("name")) {
                blockDataBean.setName(attributeValue);
            } else if (attributeName.equals("sectorid")) {
                blockDataBean.setSectorId(attributeValue);
            }
        }
        return blockDataBean;
    }

    /**
     * Adds one leaf (type 2) to the given top-level item. A selected="true" here sets the leaf's
     * selected flag but marks the parent, not the leaf, as the tree's default, and only if no
     * default was taken yet in this tree.
     */
    private void parseChildItem(XmlPullParser xmlPullParser, TreeNode parent) {
        if (PatchProxy.proxy(new Object[]{xmlPullParser, parent}, this, changeQuickRedirect, false, 51866, new Class[]{XmlPullParser.class, TreeNode.class}, Void.TYPE).isSupported) {
            return;
        }
        if (xmlPullParser.getName().equals("item")) {
            TreeNode treeNode = new TreeNode();
            treeNode.setNodeType(2);
            treeNode.setLeaf(true);
            for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
                String attributeName = xmlPullParser.getAttributeName(i);
                String attributeValue = xmlPullParser.getAttributeValue(i);
                char c = 65535;
                int hashCode = attributeName.hashCode();
                if (hashCode != 3373707) {
                    if (hashCode != 111972721) {
                        if (hashCode == 1191572123 && attributeName.equals("selected")) {
                            c = 2;
                        }
                    } else if (attributeName.equals("value")) {
                        c = 1;
                    }
                } else if (attributeName.equals("name")) {
                    c = 0;
                }
                if (c == 0) {
                    treeNode.setRowName(attributeValue);
                } else if (c == 1) {
                    treeNode.setValue(attributeValue);
                } else if (c == 2) {
                    boolean parseBoolean = Boolean.parseBoolean(attributeValue);
                    treeNode.setSelected(parseBoolean);
                    if (!this.defaultSelected && parseBoolean) {
                        parent.setDefaultSelected(parseBoolean);
                        this.defaultSelected = true;
                    }
                }
            }
            if (parent != null) {
                List<TreeNode> children = parent.getChildren();
                if (children == null) {
                    children = new ArrayList<>();
                    parent.setChildren(children);
                }
                children.add(treeNode);
            }
        }
    }

    public SparseArray<ItemsBean> getItems() {
        return this.items;
    }

    public Map<String, TreeNode> getTreeTemplates() {
        return this.treeTemplates;
    }

    public Map<String, TreeNode> getGroupTrees() {
        return this.groupTrees;
    }

    /**
     * Returns a fresh deep copy so callers can change selection state without altering the stored
     * template; an unknown name gives null.
     */
    public TreeNode getTemplateTree(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 51869, new Class[]{String.class}, TreeNode.class);
        if (result.isSupported) {
            return (TreeNode) result.result;
        }
        TreeNode treeNode = new TreeNode();
        TreeNode treeNode2 = this.treeTemplates.get(str);
        if (treeNode2 == null) {
            return null;
        }
        copyTree(treeNode, treeNode2);
        return treeNode;
    }

    public Map<String, BlockDataBean> getBlockGroups() {
        return this.blockGroups;
    }

    /**
     * Unlike getTemplateTree this returns the stored node itself, so changes made by a caller are
     * seen by every later caller.
     */
    public TreeNode getGroupTree(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 51870, new Class[]{String.class}, TreeNode.class);
        if (result.isSupported) {
            return (TreeNode) result.result;
        }
        TreeNode treeNode = this.groupTrees.get(str);
        if (treeNode == null) {
            return null;
        }
        return treeNode;
    }

    /**
     * Recursively copies source into treeNode: scalar fields are assigned, description and data
     * are set to the source's own references, and each child gets a new node with its own new
     * child list. A null child list in the source leaves the target's children untouched.
     */
    public void copyTree(TreeNode treeNode, TreeNode source) {
        if (PatchProxy.proxy(new Object[]{treeNode, source}, this, changeQuickRedirect, false, 51871, new Class[]{TreeNode.class, TreeNode.class}, Void.TYPE).isSupported) {
            return;
        }
        treeNode.setLeaf(source.isLeaf());
        treeNode.setDefaultSelected(source.isDefaultSelected());
        treeNode.setSelected(source.isSelected());
        treeNode.setDepth(source.getDepth());
        treeNode.setNodeType(source.getNodeType());
        treeNode.setRowName(source.getRowName());
        treeNode.setValue(source.getValue());
        treeNode.setDescription(source.getDescription());
        treeNode.setData(source.getData());
        List<TreeNode> children = source.getChildren();
        if (children != null) {
            ArrayList<TreeNode> arrayList = new ArrayList<>();
            for (TreeNode treeNode2 : children) {
                TreeNode treeNode3 = new TreeNode();
                copyTree(treeNode3, treeNode2);
                arrayList.add(treeNode3);
            }
            treeNode.setChildren(arrayList);
        }
    }

    /**
     * Clearing empties the very collections handed out by the getters, so earlier callers see them
     * become empty. A later getInstance builds a new instance whose collections stay null until a
     * load runs.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51872, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        instance = null;
        SparseArray<ItemsBean> sparseArray = this.items;
        if (sparseArray != null) {
            sparseArray.clear();
            this.items = null;
        }
        Map<String, TreeNode> map = this.treeTemplates;
        if (map != null) {
            map.clear();
            this.treeTemplates = null;
        }
        Map<String, TreeNode> map2 = this.groupTrees;
        if (map2 != null) {
            map2.clear();
            this.groupTrees = null;
        }
        Map<String,BlockDataBean> map3 = this.blockGroups;
        if (map3 != null) {
            map3.clear();
            this.blockGroups = null;
        }
    }
}
