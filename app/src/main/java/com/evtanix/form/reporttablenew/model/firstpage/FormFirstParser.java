/*
 * Builds and caches the report-form topic tree. loadTopicTree reads an XML file, from a bundled
 * asset or from the file cache, and turns each tree element into a level-1 category TreeNode filed
 * under its treeType in nodesByType. Node elements become level-2 ChildrenTreeNode leaves under
 * the most recent category. Nodes failing the display, app-version or AI-topic checks go to
 * BanFormParser instead, and nodes with an auth type are also registered there.
 * buildChildrenByType must run after loading to flatten each type's leaves into childrenByType,
 * and findNodeInType loads on demand before searching by id. parseNodesFromString separately
 * parses an XML string of node and group elements into a flat list, handing group bodies to
 * GroupTreeNode.
 */
package com.evtanix.form.reporttablenew.model.firstpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import androidx.annotation.Nullable;

import com.evtanix.form.R;
import com.evtanix.form.reporttablenew.firstpage.AITopicConfigManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.interfacemoudle.proxy.callback.FileUpdateCtrlInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FormFirstParser {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; when such a call reports
     * isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Type keys used by TYPE_DISPLAY_NAMES; nodesByType is keyed by the raw treeType attribute, so
     * these constants only find a tree when the XML uses the same spelling, case included.
     */
    public static final String TYPE_AI = "AI";
    public static final String TYPE_GANGGU = "GangGu";
    public static final String TYPE_GUZHUAN = "GuZhuan";
    public static final String TYPE_HONGGUAN = "HongGuan";
    public static final String TYPE_HUSHEN = "HuShen";
    public static final String TYPE_MEIGU = "MeiGu";
    public static final String TYPE_YINGGU = "YingGu";
    public static final String TYPE_QIHUOQIQUAN = "QiHuoQiQuan";
    public static final String TYPE_Bond = "Bond";
    public static final String TYPE_Fund = "Fund";
    public static final String TYPE_QUANSHANG = "QuanShang";
    /**
     * Double-brace initialization fills an anonymous HashMap subclass during class initialization,
     * reading string resources through HXCommonContext.getAppContext(), so the app context must
     * exist before this class is first loaded; as a HashMap its iteration order does not follow
     * the put order.
     */
    public static final HashMap<String, String> TYPE_DISPLAY_NAMES = new HashMap<String, String>() {{
        put(TYPE_Bond, HXCommonContext.getAppContext().getResources().getString(R.string.ifind_string_zhaiquan));
        put(TYPE_Fund, HXCommonContext.getAppContext().getResources().getString(R.string.ifind_string_jijin));
        put(TYPE_GANGGU, HXCommonContext.getAppContext().getResources().getString(R.string.ifind_string_ganggu));
        put(TYPE_GUZHUAN, HXCommonContext.getAppContext().getResources().getString(R.string.ifind_string_guzhuan));
        put(TYPE_HONGGUAN, HXCommonContext.getAppContext().getResources().getString(R.string.ifind_string_hongguan));
        put(TYPE_HUSHEN, HXCommonContext.getAppContext().getResources().getString(R.string.ifind_string_agu));
        put(TYPE_MEIGU, HXCommonContext.getAppContext().getResources().getString(R.string.ifind_string_meigu));
        put(TYPE_QIHUOQIQUAN, HXCommonContext.getAppContext().getResources().getString(R.string.ifind_string_qiquanqihuo));
        put(TYPE_QUANSHANG, HXCommonContext.getAppContext().getResources().getString(R.string.ifind_string_quanshang));
        put(TYPE_AI, HXCommonContext.getAppContext().getResources().getString(R.string.ifind_string_ai));
        put(TYPE_YINGGU, HXCommonContext.getAppContext().getResources().getString(R.string.ifind_string_yinggu));
    }};

    /**
     * Shared instance created by getInstance and dropped by clearInstance.
     */
    private static volatile FormFirstParser instance = null;
    /**
     * Category nodes by treeType; a LinkedHashMap, so types iterate in the order they first appear
     * in the XML, and several tree elements with the same treeType share one list in document
     * order. Cleared at the start of each loadTopicFile.
     */
    private Map<String, List<TreeNode>> nodesByType = new LinkedHashMap<>();
    /**
     * Changed only by buildChildrenByType, so it goes stale if loadTopicFile is called directly
     * without that rebuild.
     */
    private Map<String, List<TreeNode>> childrenByType = new LinkedHashMap<>(); // 存储所有类型的子节点
    /**
     * Relative name passed to the file cache, or prefixed with fileupdate/ when read from assets.
     */
    public static final String TOPIC_TREE_FILE = "items/topic_tree_new.xml";
    /**
     * Receives hidden and auth-typed nodes; fetched lazily on the first loadTopicFile, and while
     * it is null parseNodeElement stores nothing.
     */
    private BanFormParser banFormParser;

    private FormFirstParser() {
    }

    public static FormFirstParser getInstance() {
        // When the PatchProxy call reports isSupported, its result replaces the whole method; the
        // same guard opens most methods below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 51934, new Class[0], FormFirstParser.class);
        if (result.isSupported) {
            return (FormFirstParser) result.result;
        }
        // This is double-checked locking on the class monitor. The field is volatile.
        if (instance == null) {
            synchronized (FormFirstParser.class) {
                if (instance == null) {
                    instance = new FormFirstParser();
                }
            }
        }

        return instance;
    }

    /**
     * 在指定类型的树中按ID查找结点
     */
    public ChildrenTreeNode findNodeInType(Context context, String type, String id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, type, id}, this, changeQuickRedirect, false, 51936, new Class[]{Context.class, String.class, String.class}, ChildrenTreeNode.class);
        if (result.isSupported) {
            return (ChildrenTreeNode) result.result;
        }
        // 没数据的话刷新数据
        if (nodesByType == null || nodesByType.size() < 1) {
            loadTopicTree(context);
        }
        // Null when no tree element carried this type.
        List<TreeNode> nodes = getNodesByType(type);
        if (nodes != null && nodes.size() > 0) {
            // Searches the type's category trees in list order, depth first; the first match wins,
            // so the same id in a later tree is never returned.
            for (TreeNode node : nodes) {
                ChildrenTreeNode temp = findNodeById(node, id);
                if (temp != null) {
                    return temp;
                }
            }
        }
        return null;
    }

    /**
     * 根据类型获取对应类型节点
     */
    public List<TreeNode> getNodesByType(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 51935, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Returns the stored list itself, not a copy; an unknown type or a key holding null both
        // yield null.
        return nodesByType != null && nodesByType.containsKey(type) ? nodesByType.get(type) : null;
    }

    /**
     * 直接返回类型树节点
     */
    public Map<String, List<TreeNode>> getNodesByTypeMap() {
        // Returns the internal map itself, so changes made by callers alter this parser's state.
        return nodesByType;
    }

    /**
     * 获取所有类型的子节点映射
     * @return 类型 -> 子节点列表的映射
     */
    @Nullable
    public Map<String, List<TreeNode>> getChildrenByType() {
        // Empty until buildChildrenByType runs; the same map object is cleared and refilled on
        // each rebuild.
        return childrenByType;
    }

    /**
     * 构建所有类型的子节点映射
     * 在加载树结构后调用
     */
    public void buildChildrenByType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51948, new Class[0], void.class).isSupported) {
            return;
        }
        // Clearing the existing map instead of replacing it keeps references handed out by
        // getChildrenByType in step with the rebuild.
        if (childrenByType == null) {
            childrenByType = new LinkedHashMap<>();
        } else {
            childrenByType.clear();
        }
        
        if (nodesByType == null) {
            return;
        }
        
        // Example: type HuShen with two tree elements holding 3 and 2 visible nodes becomes one
        // list of 5, the first tree's nodes first. Only the direct children of each category node
        // are collected.
        for (String type : nodesByType.keySet()) {
            List<TreeNode> nodes = new ArrayList<>();
            List<TreeNode> treeNodes = nodesByType.get(type);
            if (treeNodes == null || treeNodes.isEmpty()) {
                // A type with no category nodes still gets an empty list, so containsKey tells a
                // known type from an unknown one.
                childrenByType.put(type, nodes);
                continue;
            }
            
            // 遍历该类型下的所有树节点，收集它们的子节点
            for (TreeNode treeNode : treeNodes) {
                List<TreeNode> children = treeNode.getChildren();
                if (children != null) {
                    nodes.addAll(children);
                }
            }
            childrenByType.put(type, nodes);
        }
    }

    /**
     * 从一个xml字符串解析结点内容
     */
    public List<TreeNode> parseNodesFromString(String xmlStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{xmlStr}, this, changeQuickRedirect, false, 51946, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Stays null only if setInput throws; otherwise parseNodeList returns a list, empty when
        // no node or group element is found.
        List<TreeNode> childNodes = null;
        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(new StringReader(xmlStr));

            childNodes = parseNodeList(xmlPullParser);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return childNodes;
    }

    /**
     * 解析生成树
     */
    public void loadTopicTree(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 51938, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // Order matters: buildChildrenByType reads the nodesByType that loadTopicFile has just
        // rebuilt.
        loadTopicFile(context, TOPIC_TREE_FILE);
        buildChildrenByType();
    }

    //加载树文件
    public void loadTopicFile(Context context, String topicTreeFile) {
        if (PatchProxy.proxy(new Object[]{context, topicTreeFile}, this, changeQuickRedirect, false, 51939, new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        // 初始化禁用表如果还没初始化的话
        if (banFormParser == null) {
            banFormParser = BanFormParser.getInstance();
        }

        // Clearing happens before the early returns, so a null file name or a missing controller
        // leaves an empty tree rather than the previous one.
        if (nodesByType == null) {
            nodesByType = new LinkedHashMap<>();
        } else {
            nodesByType.clear();
        }

        if (topicTreeFile == null) {
            return;
        }

        // 解析所有Topic 并缓存
        InputStream input = null;
        try {
            FileUpdateCtrlInterface fuci = ModuleProxy.getFileUpdateController();//通过核心模块提供的接口获取缓存文件输入流。
            if (fuci == null) {
                return;
            }
            // A boolean preference under sp_key_ifind_topic_tree switches the source to the
            // bundled asset under fileupdate/; otherwise the copy held by the file update
            // controller is read. Both use the same relative path.
            if (SPUtils.getBoolean("sp_name_user_control", "sp_key_ifind_topic_tree", false)) {
                input = FileUtils.openAsset(context, "fileupdate/" + topicTreeFile);
            } else {
                input = fuci.getFileCache(topicTreeFile);
            }
            XmlPullParser xmlPullParser = Xml.newPullParser();
            // The stream is decoded as GB2312, so the file must be stored in that encoding for
            // titles and names to read correctly.
            xmlPullParser.setInput(input, "gb2312");
            int eventTtype = xmlPullParser.getEventType();
            // Latest tree element seen. It is not reset on END_TAG, so a node after a closing tree
            // tag still attaches to that tree, while nodes before the first tree are dropped
            // because parseNodeElement ignores a null parent.
            TreeNode categoryNode = null;

            // 解析资讯所有结点树
            while (eventTtype != XmlPullParser.END_DOCUMENT) {
                switch (eventTtype) {
                    case XmlPullParser.START_DOCUMENT:
                        break;

                    case XmlPullParser.START_TAG:
                        // 解析topic_tree结点
                        if (xmlPullParser.getName().equals("tree")) {
                            // Each tree start tag replaces the current category, so following node
                            // elements go under this one.
                            categoryNode = parseTreeElement(xmlPullParser);
                        }
                        // 解析widget结点
                        else if (xmlPullParser.getName().equals("node")) {
                            parseNodeElement(context, xmlPullParser, categoryNode);
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }

                eventTtype = xmlPullParser.next();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 清理实例
     */
    public void clearInstance() {
        // Drops only the static reference; the next getInstance builds a new, empty parser while
        // callers holding the old one keep its data.
        instance = null;
    }

    /**
     * Reads treeType and treeTitle, ignoring other attributes, builds a category titled treeTitle
     * and appends it to that type's list. With an empty treeType the node is still returned but
     * not registered, so the nodes that follow attach to a tree no lookup reaches.
     */
    private TreeNode parseTreeElement(XmlPullParser xmlPullParser) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{xmlPullParser}, this, changeQuickRedirect, false, 51945, new Class[]{XmlPullParser.class}, TreeNode.class);
        if (result.isSupported) {
            return (TreeNode) result.result;
        }
        String treeTitle = "";
        String treeType = "";
        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
            String name = xmlPullParser.getAttributeName(i);
            String value = xmlPullParser.getAttributeValue(i);
            switch (name) {
                case "treeType":
                    treeType = value;
                    break;
                case "treeTitle":
                    treeTitle = value;
                    break;
            }
        }
        TreeNode categoryNode = newTreeNode(treeTitle);
        if (!TextUtils.isEmpty(treeType) && nodesByType != null) {
            List<TreeNode> treeNodes;
            if (nodesByType.containsKey(treeType)) {
                treeNodes = nodesByType.get(treeType);
                // A key mapped to null gets a fresh list, which the put below stores.
                if (treeNodes == null) {
                    treeNodes = new ArrayList<>();
                }
            } else {
                treeNodes = new ArrayList<>();
            }
            treeNodes.add(categoryNode);
            nodesByType.put(treeType, treeNodes);
        }
        return categoryNode;
    }


    /**
     * Builds a level-2 leaf from the node's attributes and files it under parentNode. A node with
     * an auth type is registered with BanFormParser whatever its visibility; then it is either
     * appended to the parent's children or, when hidden, added to the ban list.
     */
    private void parseNodeElement(Context context, XmlPullParser xmlPullParser, TreeNode parentNode) {
        if (PatchProxy.proxy(new Object[]{context, xmlPullParser, parentNode}, this, changeQuickRedirect, false, 51942, new Class[]{Context.class, XmlPullParser.class, TreeNode.class}, void.class).isSupported) {
            return;
        }
        ChildrenTreeNode childrenNode = newChildrenNode();

        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
            String name = xmlPullParser.getAttributeName(i);
            String value = xmlPullParser.getAttributeValue(i);
            switch (name) {
                case "id":
                    childrenNode.setId(value);
                    break;
                case "name":
                    childrenNode.setName(value);
                    break;
                case "display_sector":
                    childrenNode.setDisplaySector(value);
                    break;
                case "category":
                    childrenNode.setCategory(value);
                    break;
                case "flag":
                    childrenNode.setFlag(value);
                    break;
                case "select_sector":
                    childrenNode.setSelectSector(value);
                    break;
                case "android_min_version":
                    childrenNode.setVersion(value);
                    break;
                case "newTag":
                    childrenNode.setNewTag(value);
                    break;
                case "needpermission":
                    childrenNode.setNeedPermission(value);
                    break;
                case "android_auth_type":
                    childrenNode.setAuthType(value);
                    break;
                case "android_display":
                    if (value != null) {
                        // Only the exact string true makes the node displayable; TRUE or 1 count
                        // as false.
                        childrenNode.setDisplay(value.equals("true"));
                    }
                    break;
                case "needcheck":
                    // Only the value 1 sets needcheck; any other value clears it.
                    childrenNode.setNeedCheck(value.equals("1"));
                    break;
                case "custom_block":
                    childrenNode.setCustomBlock(value);
                    break;
                case "AITopicId":
                    childrenNode.setAITopicId(value);
                    break;
            }

        }
        // Without a parent or a ban list the node is stored nowhere, not even in the ban list.
        if(parentNode != null && banFormParser != null) {
            List<TreeNode> childNodes = parentNode.getChildren();
            if (childNodes == null) {
                childNodes = new ArrayList<>();
            }
            if (!TextUtils.isEmpty(childrenNode.getAuthType())) {
                banFormParser.addAuthNode(childrenNode);
            }
            // Short-circuit evaluation runs the version check only for displayable nodes, and the
            // AI check only for nodes that passed both earlier checks.
            if (childrenNode.isDisplay() && isNodeVisible(context, childrenNode) && !isAiTopicFiltered(childrenNode)) {
                childNodes.add(childrenNode);
            } else {
                banFormParser.addBanFormNode(childrenNode);
            }
            // Setting the list back covers the case where the parent had none and a new list was
            // created above.
            parentNode.setChildren(childNodes);
        }
    }

    /**
     * 如果结点版本不满足要求 不展示 单独存起来其他地方用
     * 返回true为需要展示
     */
    private boolean isNodeVisible(Context context, ChildrenTreeNode childrenNode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, childrenNode}, this, changeQuickRedirect, false, 51943, new Class[]{Context.class, ChildrenTreeNode.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Without a node version or an app version the node shows. A single version X shows it
        // when compareAppVersions(X, app) is not -1; a range A~B needs compare(A, app) not 1 and
        // compare(B, app) not -1.
        String appVersion = (String)HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(34));
        if (!TextUtils.isEmpty(childrenNode.getVersion()) && !TextUtils.isEmpty(appVersion)) {
            if (childrenNode.getVersion().contains("~")) {
                // Example: 5.10~6.2 splits into 5.10 and 6.2; 5.10~ splits into one element
                // because String.split drops trailing empty strings, so the length check fails and
                // the node is hidden.
                String[] versions = childrenNode.getVersion().split("~");
                if (versions.length > 1 &&
                        HexinUtils.compareAppVersions(context, versions[0], appVersion) != 1
                        && HexinUtils.compareAppVersions(context, versions[1], appVersion) != -1) {
                    return true;
                }
            } else {
                return HexinUtils.compareAppVersions(context, childrenNode.getVersion(), appVersion) != -1;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * 根据ChildrenTreeNode的AITopicId判断是否需要过滤
     *
     * @param childrenNode 节点
     * @return true表示需要过滤（不显示），false表示不需要过滤
     */
    private boolean isAiTopicFiltered(ChildrenTreeNode childrenNode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{childrenNode}, this, changeQuickRedirect, false, 51944,
                new Class[]{ChildrenTreeNode.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String aiTopicId = childrenNode.getAITopicId();
        // Nodes without an AITopicId are never filtered; with one, they show only when
        // AITopicConfigManager.isQOrLater() returns true.
        if (!TextUtils.isEmpty(aiTopicId)) {
            // 如果版本低于Q则不展示
            return !AITopicConfigManager.isQOrLater();
        }
        return false;
    }

    private ChildrenTreeNode newChildrenNode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51941, new Class[0], ChildrenTreeNode.class);
        if (result.isSupported) {
            return (ChildrenTreeNode) result.result;
        }
        // Topic-tree leaves are fixed at level 2, one below the level-1 categories from
        // newTreeNode, whatever their XML depth.
        ChildrenTreeNode node = new ChildrenTreeNode();
        node.setLevel(2);
        node.setLeaf(true);
        return node;
    }

    private TreeNode newTreeNode(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 51940, new Class[]{String.class}, TreeNode.class);
        if (result.isSupported) {
            return (TreeNode) result.result;
        }
        // Category node: level 1, not a leaf, collapsed, with an empty value and the tree title as
        // row name.
        TreeNode node = new TreeNode();
        node.setRowName(name);
        node.setValue("");
        node.setLeaf(false);
        node.setExpanded(false);
        node.setLevel(1);
        return node;
    }


    /**
     * 根据ID 在一个树形结点中递归查找对应的子结点
     */
    private ChildrenTreeNode findNodeById(TreeNode topNode, String id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{topNode, id}, this, changeQuickRedirect, false, 51937, new Class[]{TreeNode.class, String.class}, ChildrenTreeNode.class);
        if (result.isSupported) {
            return (ChildrenTreeNode) result.result;
        }
        // An empty or null id matches nothing, so the walk is skipped.
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        // ChildrenTreeNode is tested first because it is itself a TreeNode; reversing the checks
        // would send leaves down the children branch. A null topNode fails both checks and yields
        // null.
        if (topNode instanceof ChildrenTreeNode) {
            if (id.equals(((ChildrenTreeNode) topNode).getId())) {
                return (ChildrenTreeNode) topNode;
            }
        } else if (topNode instanceof TreeNode) {
            // Recurses through the children field in order and returns the first hit.
            for (TreeNode treeNode : topNode.children) {
                ChildrenTreeNode temp = findNodeById(treeNode, id);
                if (temp != null) {
                    return temp;
                }
            }
        }

        return null;
    }




    /**
     * 解析节点
     */
    private List<TreeNode> parseNodeList(XmlPullParser xmlPullParser) {
        // Walks the whole document: node elements outside any group become leaves with the XML
        // depth as level, and group elements become GroupTreeNode objects whose bodies
        // parseChildren consumes, so grouped nodes are not added to this list.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{xmlPullParser}, this, changeQuickRedirect, false, 51947, new Class[]{XmlPullParser.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<TreeNode> childNodes = null;

        if (xmlPullParser != null) {
            try {
                int eventType = xmlPullParser.getEventType();

                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            // The list is created on START_DOCUMENT, the event right after
                            // setInput; a parser already past that event yields null.
                            childNodes = new ArrayList<>();
                            break;

                        case XmlPullParser.START_TAG:
                            if (xmlPullParser.getName().equals("node")) {
                                ChildrenTreeNode childNode = new ChildrenTreeNode();
                                childNode.setLeaf(true);
                                // Level is the XML depth, e.g. 2 for a node directly under the
                                // root element, unlike the fixed level 2 used for topic-tree
                                // leaves.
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
                                // With the loop's own next below, this moves past both the start
                                // and the end tag of a self-closing node.
                                xmlPullParser.next();
                            } else if (xmlPullParser.getName().equals("group")) {
                                GroupTreeNode groupNode = new GroupTreeNode();
                                // Only the first attribute is read, and only if it is name; a name
                                // attribute in a later position is ignored.
                                String key = xmlPullParser.getAttributeName(0);

                                // parseChildren stops at the group END_TAG whose depth equals this
                                // level, so it must be set before that call.
                                groupNode.setLevel(xmlPullParser.getDepth());

                                if (key != null && key.equals("name")) {
                                    groupNode.setName(xmlPullParser.getAttributeValue(0));
                                }

                                // 指向下一个节点
                                xmlPullParser.next();
                                // 解析group内的子节点
                                groupNode.parseChildren(xmlPullParser);

                                // parseChildren returns positioned on the group's end tag, and the
                                // loop's next steps past it.
                                if (childNodes != null) {
                                    childNodes.add(groupNode);
                                }
                            }

                            break;

                        case XmlPullParser.END_TAG:

                            break;
                    }

                    eventType = xmlPullParser.next();
                }
            } catch (XmlPullParserException e) {
                // Errors are logged and the nodes parsed so far are returned.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return childNodes;
    }

}
