/*
 * Models one node of a selectable tree and builds it from XML read through an XmlPullParser.
 * parseChildren walks the event stream and hands each "item" start tag to parseNode, which reads
 * the name and value attributes and moves the parser one event forward. Each child then
 * recursively takes in its own nested items until the parser reaches that child's end tag. One
 * parser instance is shared and moved forward by every level in turn, and parser depth alone
 * decides where each level stops. Selection state is kept alongside, and setChose honours the
 * canBeChosen flag.
 */
package com.evtanix.form.reporttablenew.model.firstpage;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TreeNode {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected List<TreeNode> children;
    protected boolean leaf;
    protected boolean expanded;
    protected int level;
    protected String rowName = "";
    protected String xmlName;
    private boolean canBeChosen = true;//是否可以选中这个节点
    /**
     * Set from XmlPullParser.getDepth() at the item's start tag; parseChildren compares it with
     * the parser's current depth to find where this node's subtree ends.
     */
    private int depth;//节点深度
    private boolean chose; //是否选中
    private String value = ""; //子节点 参数
    private int nodeType; //节点类型：1 模板树的一级项，2 其下的子项
    private boolean selected; //配置中标为 selected 的项
    private boolean defaultSelected; //树中第一个 selected 项所在的节点
    private String description;
    private Object data;

    public TreeNode(List<TreeNode> children, boolean leaf, boolean expanded, int level) {
        this.children = children;
        this.leaf = leaf;
        this.expanded = expanded;
        this.level = level;
    }

    public TreeNode() {
    }

    /**
     * Returns null unless the parser is on an "item" tag. Otherwise it builds a node marked leaf,
     * records the tag depth and copies the name and value attributes, ignoring all others. The
     * parser is left one event past the start tag. On a parse error the trace is printed and the
     * node built so far is returned.
     */
    static TreeNode parseNode(XmlPullParser xmlPullParser) {
        // When PatchProxy reports the call as supported, its result replaces the method body; the
        // same guard opens most methods in these classes.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{xmlPullParser}, null, changeQuickRedirect, true, 51951, new Class[]{XmlPullParser.class}, TreeNode.class);
        if (result.isSupported) {
            return (TreeNode) result.result;
        }
        TreeNode treeNode = null;
        try {
            if (xmlPullParser.getName().equals("item")) {
                treeNode = new TreeNode();
                // Leaf is set before any children are read, and parseChildren does not clear it
                // when children are added.
                treeNode.setLeaf(true);
                treeNode.setDepth(xmlPullParser.getDepth());
                for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
                    String name = xmlPullParser.getAttributeName(i);
                    String values = xmlPullParser.getAttributeValue(i);
                    switch (name) {
                        case "name":
                            treeNode.setRowName(values);
                            break;
                        case "value":
                            treeNode.setValue(values);
                            break;
                    }
                }
                xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return treeNode;
    }

    public List<TreeNode> getChildren() {
        return this.children;
    }

    public int getDepth() {
        return this.depth;
    }

    public int getLevel() {
        return this.level;
    }

    public String getRowName() {
        return this.rowName;
    }

    public String getValue() {
        return this.value;
    }

    public String getXmlName() {
        return this.xmlName;
    }

    public boolean isCanBeChosen() {
        return this.canBeChosen;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public boolean isChose() {
        return this.chose;
    }

    public boolean isLeaf() {
        return this.leaf;
    }

    /**
     * Reads items until END_DOCUMENT or until this node's own closing tag. Example: a fresh root
     * (depth 0) reads <tree><item name="A"><item name="B"/></item></tree>. A is built at depth 2,
     * and A's recursive call adds B (depth 3) and returns on A's end tag at depth 2. The root then
     * keeps reading, because depth 0 only occurs on events with no tag name.
     */
    public void parseChildren(XmlPullParser xmlPullParser) {
        if (PatchProxy.proxy(new Object[]{xmlPullParser}, this, changeQuickRedirect, false, 51950, new Class[]{XmlPullParser.class}, Void.TYPE).isSupported) {
            return;
        }
        if (xmlPullParser != null) {
            try {
                for (int eventType = xmlPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlPullParser.next()) {
                    TreeNode children;
                    if (eventType == XmlPullParser.START_TAG && xmlPullParser.getName().equals("item") && (children = parseNode(xmlPullParser)) != null) {
                        // When this holds, the child takes over the shared parser until its own
                        // end tag, so the loop here resumes on that end tag.
                        if (children.getDepth() >= getDepth()) {
                            children.parseChildren(xmlPullParser);
                        }
                        // The list is created only when the first item is added, so a node that
                        // reads no items keeps whatever list it already had, possibly null.
                        if (this.children == null) {
                            this.children = new ArrayList();
                        }
                        this.children.add(children);
                    }
                    // Checked on every event, including the one a child returned on. A match at
                    // this node's own depth is its end tag, because end tags report the same depth
                    // as their start tag.
                    String name = xmlPullParser.getName();
                    if (getDepth() == xmlPullParser.getDepth() && name != null) {
                        if (name.equals("item") || name.equals("tree")) {
                            return;
                        }
                    }
                }
            } catch (XmlPullParserException e) {
                // A parse error stops reading; children already added stay on the node.
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    public void setCanBeChosen(boolean canBeChosen) {
        this.canBeChosen = canBeChosen;
    }

    public void setChildren(List<TreeNode> children) {
        this.children = children;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Ignored while canBeChosen is false, so such a node keeps its current chose value.
     */
    public void setChose(boolean chose) {
        if (this.canBeChosen) {
            this.chose = chose;
        }
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRowName(String rowName) {
        this.rowName = rowName;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setXmlName(String xmlName) {
        this.xmlName = xmlName;
    }

    public int getNodeType() {
        return this.nodeType;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDefaultSelected() {
        return this.defaultSelected;
    }

    public void setDefaultSelected(boolean defaultSelected) {
        this.defaultSelected = defaultSelected;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Object getData() {
        return this.data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
