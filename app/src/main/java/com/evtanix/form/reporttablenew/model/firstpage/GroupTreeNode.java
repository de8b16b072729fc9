/*
 * Holds a named group from a string-parsed node list and parses its own body. parseChildren
 * continues on the parser the caller left on the first event inside the group's start tag, adding
 * node elements as leaves and nested group elements as further GroupTreeNode objects to
 * childNodes. It stops on the group END_TAG whose depth equals this node's level, so setLevel must
 * receive the start tag's depth before parseChildren runs.
 */
package com.evtanix.form.reporttablenew.model.firstpage;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GroupTreeNode extends TreeNode {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;
    /**
     * Filled by parseChildren; a list of this class, separate from the inherited children field.
     */
    private List<TreeNode> childNodes = new ArrayList<>();

    /**
     * Package-private, so only code in this package creates groups.
     */
    GroupTreeNode() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TreeNode> getChildNodes() {
        return childNodes;
    }

    /**
     * A null list makes parseChildren drop the children it parses.
     */
    public void setChildNodes(List<TreeNode> childGroup) {
        this.childNodes = childGroup;
    }

    @Override
    public void parseChildren(XmlPullParser xmlPullParser) {
        if (PatchProxy.proxy(new Object[]{xmlPullParser}, this, changeQuickRedirect, false, 51949, new Class[]{XmlPullParser.class}, void.class).isSupported) {
            return;
        }
        if (xmlPullParser != null) {
            try {
                // For an empty group the first event is already the group's END_TAG, which the
                // exit check below catches on the first pass.
                int eventType = xmlPullParser.getEventType();

                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;

                        case XmlPullParser.START_TAG:
                            if (xmlPullParser.getName().equals("node")) {
                                ChildrenTreeNode childNode = new ChildrenTreeNode();
                                childNode.setLeaf(true);

                                // Level is the XML depth, one more than this group's level for a
                                // direct child.
                                childNode.setLevel(xmlPullParser.getDepth());
                                for (int i = 0; i < xmlPullParser.getAttributeCount(); ++i) {
                                    String key = xmlPullParser.getAttributeName(i);
                                    String value = xmlPullParser.getAttributeValue(i);
                                    switch (key) {
                                        case "id":
                                            childNode.setId(value);
                                            break;
                                        case "name":
                                            childNode.setName(value);
                                            break;
                                        case "category":
                                            childNode.setCategory(value);
                                            break;
                                        case "modecmd":
                                            childNode.setModeCmd(value);
                                            break;
                                        case "flag":
                                            childNode.setFlag(value);
                                            break;
                                        case "display_sector":
                                            childNode.setDisplaySector(value);
                                            break;
                                        case "select_sector":
                                            childNode.setSelectSector(value);
                                            break;
                                    }
                                }

                                if (childNodes != null) {
                                    childNodes.add(childNode);
                                }
                                // Steps onto a self-closing node's end tag, so the exit check sees
                                // the name node and carries on.
                                xmlPullParser.next();
                            } else if (xmlPullParser.getName().equals("group")) {
                                // Nested groups recurse; the inner call returns on its own
                                // END_TAG, whose depth differs from this level, so this loop
                                // continues past it.
                                GroupTreeNode groupNode = new GroupTreeNode();
                                String key = xmlPullParser.getAttributeName(0);

                                groupNode.setLevel(xmlPullParser.getDepth());

                                if (key != null && key.equals("name")) {
                                    groupNode.setName(xmlPullParser.getAttributeValue(0));
                                }

                                // 指向下一个节点
                                xmlPullParser.next();
                                // 解析group内的子节点
                                groupNode.parseChildren(xmlPullParser);

                                if (childNodes != null) {
                                    childNodes.add(groupNode);
                                }
                            }

                            break;

                        case XmlPullParser.END_TAG:

                            break;
                    }

                    // 退出当前Group
                    String name = xmlPullParser.getName();
                    // At an END_TAG the depth equals that of the matching start tag, so this
                    // matches only this group's closing tag; the break leaves the while loop
                    // because it sits outside the switch. The name is null on text events.
                    if (getLevel() == xmlPullParser.getDepth()) {
                        if (name != null && name.equals("group")) {
                            break;
                        }
                    }

                    eventType = xmlPullParser.next();
                }
            } catch (XmlPullParserException e) {
                // Errors are logged and the children read so far are kept.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
