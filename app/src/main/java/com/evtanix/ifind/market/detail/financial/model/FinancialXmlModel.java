/*
 * Builds a tree from flat attribute maps, placing each node by its depth value. fromMap copies the
 * known keys of one map into a new node. addChild inserts nodes in document order: a node at the
 * depth of the first child already added becomes a sibling, and a deeper node is handed down to
 * the last child, recursively. Nodes must therefore arrive in the order they appear, so that the
 * last child is the right parent.
 */
package com.evtanix.ifind.market.detail.financial.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FinancialXmlModel {
    /**
     * Map keys that fromMap looks for; any other key in the map is ignored.
     */
    public static final String NAME_KEY = "name";
    public static final String TITLE_KEY = "title";
    public static final String DEPTH_KEY = "depth";
    public static final String KEY_KEY = "key";
    public static final String GROUP_TITLE_KEY = "grouptitle";
    public static final String INDUSTRY_KEY = "industry";
    public static final String ID_KEY = "id";

    private String name;
    private String title;
    /**
     * -1 means the map had no depth entry.
     */
    private int depth = -1;
    /**
     * Set once from the first child added; every later child is compared against it to decide
     * between sibling and descendant.
     */
    private int childDepth = -1;
    private String key;
    private String groupTitle;
    private String id;
    private String industry;

    private List<FinancialXmlModel> children;


    /**
     * Absent keys leave strings null and depth -1, and a null map yields such an empty node. Each
     * value is cast, so a value of the wrong type throws ClassCastException, and a present but
     * null depth throws on unboxing.
     */
    public static FinancialXmlModel fromMap(Map<String, Object> map) {
        FinancialXmlModel model = new FinancialXmlModel();
        if (null != map) {
            if (map.containsKey(NAME_KEY)) {
                model.setName((String)map.get(NAME_KEY));
            }
            if (map.containsKey(TITLE_KEY)) {
                model.setTitle((String) map.get(TITLE_KEY));
            }
            if (map.containsKey(DEPTH_KEY)) {
                // Casting Object to int unboxes an Integer, so a Long or String value here throws.
                model.setDepth((int) map.get(DEPTH_KEY));
            }
            if (map.containsKey(KEY_KEY)) {
                model.setKey((String) map.get(KEY_KEY));
            }
            if (map.containsKey(GROUP_TITLE_KEY)) {
                model.setGroupTitle((String) map.get(GROUP_TITLE_KEY));
            }
            if (map.containsKey(INDUSTRY_KEY)) {
                model.setIndustry((String) map.get(INDUSTRY_KEY));
            }
            if (map.containsKey(ID_KEY)) {
                model.setId((String) map.get(ID_KEY));
            }

        }

        return model;
    }


    /**
     * Example: add A(depth 1) sets childDepth 1; B(2) goes into A; C(1) becomes A's sibling; D(3)
     * goes into C, the last child, and becomes C's first child, so C's childDepth is 3. A node
     * shallower than childDepth and a null node are dropped without notice.
     */
    public void addChild(FinancialXmlModel model) {
        if (null != model) {
            if (children == null) {
                children = new ArrayList<>();
                childDepth = model.depth;
                children.add(model);
                return;
            }
            // contains uses equals, which this class does not override, so only the same instance
            // counts as a duplicate, and only at this level.
            if (!children.contains(model)) {
                if (model.depth == childDepth) {
                    // 子节点 同级添加
                    children.add(model);
                    return;
                }
                if (model.depth > childDepth) {
                    // 加入最后一个child 的子节点
                    FinancialXmlModel lastChild = children.get(children.size() - 1);
                    lastChild.addChild(model);
                }
            }
        }
    }

    public int getDepth() {
        return depth;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public String getId() {
        return id;
    }

    public String getIndustry() {
        return industry;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True once any child was added or setChildren got a non-null list, even an empty one.
     */
    public boolean hasChildren() {
        return children != null;
    }

    public List<FinancialXmlModel> getChildren() {
        return children;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * childDepth is left as it was, so a later addChild still compares against the depth recorded
     * by the first addChild, or -1.
     */
    public void setChildren(List<FinancialXmlModel> children) {
        this.children = children;
    }
}
