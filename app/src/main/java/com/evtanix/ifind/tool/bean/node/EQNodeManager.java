/*
 * Holds the node definitions of one loaded configuration and answers lookups for pages and menus
 * by integer node id. read passes the stream to parseNodes and then closes it. parseNodes fills
 * nodeTable from a version string, a list of ids and a run of nodes built by EQNodeFactory.
 * getNodeInfo then serves lookups, falling back to the router support repository for ids the table
 * lacks, and the menu getters wrap it with fixed node ids and type checks. The nested
 * EQNodeRechange keeps an id list that can swap paired ids in and back out.
 */
package com.evtanix.ifind.tool.bean.node;

import com.evtanix.ifind.tool.bean.ClassType;
import com.evtanix.ifind.tool.bean.node.callback.LogObject;
import com.evtanix.ifind.tool.data.IntVector;
import com.evtanix.ifind.tool.util.FileManager;
import com.evtanix.util.data.IntHashtable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.b2c.android.futures.router_annotation.support.SupportPageNode;
import com.zenvivo.b2c.android.futures.router_annotation.support.SupportPageNodeRepository;
import com.zenvivo.b2c.android.futures.router_annotation.utils.SupportRouterUtils;

import java.io.DataInputStream;
import java.io.IOException;

public class EQNodeManager implements ClassType, LogObject {
    /**
     * read and parseNodes return 1 on success or one of these codes: -1 when a size check on
     * available() fails, -3 for a null stream and -4 when reading throws IOException.
     */
    public static final int RESULT_INCOMPLETE = -1;
    public static final int RESULT_INVALID = -2;
    public static final int RESULT_IO_ERROR = -4;
    public static final int RESULT_NULL_STREAM = -3;
    /**
     * Matches the initial capacity initialize gives nodeTable.
     */
    private static final int NODE_CACHE_SIZE = 300;
    /**
     * Consulted by PatchProxy.proxy at the top of most methods; when the proxy result reports
     * isSupported, that result is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Ids read from the second section of the stream; parseNodes only appends, so a second read
     * without initialize keeps the earlier ids as well.
     */
    private IntVector loadedIds;
    /**
     * Maps node id to EQBaseNode and is filled by parseNodes; getNodeInfo treats an empty table as
     * nothing loaded.
     */
    private IntHashtable nodeTable;
    public IntHashtable pendingNodes;
    private FileManager fileManager;
    /**
     * Number of nodes consumed by the last successful parse, counting nodes whose id was not
     * positive and so were not stored.
     */
    private int nodeCount;
    /**
     * First value read from the stream; "00" after initialize.
     */
    private String version;

    /**
     * Calls initialize so the tables exist before any read.
     */
    public EQNodeManager(FileManager fileManager) {
        this.fileManager = fileManager;
        initialize();
    }

    /**
     * Asks the router utilities to build a node for the frame id; a null result makes loadNode
     * report no such node.
     */
    private SupportPageNode fetchPageNode(int frameId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{frameId}, this, changeQuickRedirect, false, 84726, new Class[]{Integer.TYPE}, SupportPageNode.class);
        if (proxy.isSupported) {
            return (SupportPageNode) proxy.result;
        }
        return SupportRouterUtils.loadNode(frameId);
    }

    /**
     * Looks the id up in SupportPageNodeRepository under the class name SupportRouterUtils builds
     * from it. On a miss it fetches the node and registers it, so later calls hit the repository.
     * Each call converts a fresh EQPageNode and nothing goes into nodeTable, so repeated lookups
     * of one id give distinct objects.
     */
    private EQBaseNode loadNode(int nodeId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{nodeId}, this, changeQuickRedirect, false, 84725, new Class[]{Integer.TYPE}, EQBaseNode.class);
        if (proxy.isSupported) {
            return (EQBaseNode) proxy.result;
        }
        String buildRepositoryClassName = SupportRouterUtils.buildRepositoryClassName(nodeId);
        SupportPageNode find = SupportPageNodeRepository.find(buildRepositoryClassName);
        if (find != null) {
            return SupportNodeConversion.convert(find);
        }
        SupportPageNode fetchPageNode = fetchPageNode(nodeId);
        if (fetchPageNode == null) {
            return null;
        }
        SupportPageNodeRepository.register(fetchPageNode);
        return SupportNodeConversion.convert(fetchPageNode);
    }

    /**
     * Returns RESULT_NULL_STREAM for null, otherwise the parseNodes result. The stream is closed
     * whatever that result was, and a failing close is only printed and leaves the returned code
     * unchanged.
     */
    private int readFromStream(DataInputStream dataInputStream) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dataInputStream}, this, changeQuickRedirect, false, 84721, new Class[]{DataInputStream.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (dataInputStream == null) {
            return -3;
        } else {
            int parseNodes = parseNodes(dataInputStream);
            try {
                dataInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return parseNodes;
        }
    }

    /**
     * True when any item of the main menu (node 3995) contains the frame id. It is false when that
     * node is absent or not a menu, and null items are skipped.
     */
    public boolean hasFrameInMainMenu(int frameId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 84731, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        EQMenuNode mainMenu = getMainMenu();
        if (mainMenu != null) {
            int itemSize = mainMenu.getItemSize();
            for (int i = 0; i < itemSize; i++) {
                EQMenuItemNode eQMenuItemNode = mainMenu.getItem(i);
                if (eQMenuItemNode != null && eQMenuItemNode.containsNode(frameId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as hasFrameInMainMenu, over the side menu, node 3996.
     */
    public boolean hasFrameInSubMenu(int frameId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 84732, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        EQMenuNode sideMenu = getSideMenu();
        if (sideMenu != null) {
            int itemSize = sideMenu.getItemSize();
            for (int i = 0; i < itemSize; i++) {
                EQMenuItemNode eQMenuItemNode = sideMenu.getItem(i);
                if (eQMenuItemNode != null && eQMenuItemNode.containsNode(frameId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns node 13999 only when it is an EQMenuNode whose isStyleEight is true, otherwise null.
     */
    public EQMenuNode findSpecialMenu(String sp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sp}, this, changeQuickRedirect, false, 84723, new Class[]{String.class}, EQMenuNode.class);
        if (proxy.isSupported) {
            return (EQMenuNode) proxy.result;
        }
        EQBaseNode nodeInfo = getNodeInfo(13999);
        if ((nodeInfo instanceof EQMenuNode)) {
            EQMenuNode eQMenuNode = (EQMenuNode) nodeInfo;
            if (!eQMenuNode.isStyleEight()) {
                return null;
            }
            return eQMenuNode;
        }
        return null;
    }

    /**
     * Node 3997 as a menu, or null when it is missing or of another type.
     */
    public EQMenuNode getToolbarMenu() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84728, new Class[0], EQMenuNode.class);
        if (proxy.isSupported) {
            return (EQMenuNode) proxy.result;
        }
        EQBaseNode nodeInfo = getNodeInfo(3997);
        if (nodeInfo instanceof EQMenuNode) {
            return (EQMenuNode) nodeInfo;
        }
        return null;
    }

    /**
     * Node 3996 as a menu, or null when it is missing or of another type.
     */
    public EQMenuNode getSideMenu() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84729, new Class[0], EQMenuNode.class);
        if (proxy.isSupported) {
            return (EQMenuNode) proxy.result;
        }
        EQBaseNode nodeInfo = getNodeInfo(3996);
        if (nodeInfo instanceof EQMenuNode) {
            return (EQMenuNode) nodeInfo;
        }
        return null;
    }

    /**
     * Returns null while nodeTable is null or empty, so before a successful parse even the
     * repository fallback is skipped. Otherwise the table entry wins, a missing entry is resolved
     * by loadNode, and any object that is not an EQBaseNode yields null.
     */
    public EQBaseNode getNodeInfo(int nodeId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(nodeId)}, this, changeQuickRedirect, false, 84724, new Class[]{Integer.TYPE}, EQBaseNode.class);
        if (proxy.isSupported) {
            return (EQBaseNode) proxy.result;
        }
        EQBaseNode node = null;
        if (this.nodeTable != null && this.nodeTable.size() > 0) {
            Object nodeObject = this.nodeTable.get(nodeId);
            // Nodes missing from the table are resolved through the router support repository
            if (nodeObject == null) {
                nodeObject = loadNode(nodeId);
            }
            if (nodeObject instanceof EQBaseNode) {
                node = (EQBaseNode) nodeObject;
            }
        }
        return node;
    }

    public int getNodeCount() {
        return this.nodeCount;
    }

    /**
     * Node 3995 as a menu, or null when it is missing or of another type.
     */
    public EQMenuNode getMainMenu() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84730, new Class[0], EQMenuNode.class);
        if (proxy.isSupported) {
            return (EQMenuNode) proxy.result;
        }
        EQBaseNode nodeInfo = getNodeInfo(3995);
        if (nodeInfo instanceof EQMenuNode) {
            return (EQMenuNode) nodeInfo;
        }
        return null;
    }

    /**
     * Picks node 4000 when protocolType is one of the three carrier names tested below, and node
     * 3999 for null, empty or any other string. Either way the result is null unless the node is
     * an EQMenuNode with isStyleEight true. A carrier name never falls back to 3999 when node 4000
     * is missing; for example, an empty string goes straight to node 3999.
     */
    public EQMenuNode getCarrierMenu(String protocolType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protocolType}, this, changeQuickRedirect, false, 84722, new Class[]{String.class}, EQMenuNode.class);
        if (proxy.isSupported) {
            return (EQMenuNode) proxy.result;
        }
        EQBaseNode nodeInfo;
        EQMenuNode eQMenuNode = null;
        if (protocolType != null && !"".equals(protocolType)) {
            boolean isCarrierProtocol = "ChinaMobile".equals(protocolType) || "ChinaTelecom".equals(protocolType) || "ChinaUnicom".equals(protocolType);
            if (isCarrierProtocol) {
                nodeInfo = getNodeInfo(4000);
                if ((nodeInfo instanceof EQMenuNode)) {
                    EQMenuNode eQMenuNode2 = (EQMenuNode) nodeInfo;
                    if (!eQMenuNode2.isStyleEight()) {
                        return null;
                    }
                    eQMenuNode = eQMenuNode2;
                }
                return eQMenuNode;
            }
        }
        nodeInfo = getNodeInfo(3999);
        if ((nodeInfo instanceof EQMenuNode)) {
            EQMenuNode eQMenuNode3 = (EQMenuNode) nodeInfo;
            if (!eQMenuNode3.isStyleEight()) {
                return null;
            }
            eQMenuNode = eQMenuNode3;
        }
        return eQMenuNode;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * Resets to the unloaded state: version "00", loaded ids dropped, and fresh empty node and
     * pending tables, so getNodeInfo returns null until the next read. nodeCount and fileManager
     * keep their values.
     */
    public void initialize() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84719, new Class[0], Void.TYPE).isSupported) {
            this.version = "00";
            this.nodeTable = null;
            this.loadedIds = null;
            this.nodeTable = new IntHashtable(300);
            this.pendingNodes = new IntHashtable(20);
        }
    }

    /**
     * Loading entry point; delegates to readFromStream, which also closes the stream.
     */
    public int read(DataInputStream dataInputStream) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dataInputStream}, this, changeQuickRedirect, false, 84720, new Class[]{DataInputStream.class}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : readFromStream(dataInputStream);
    }

    /**
     * Reads the sections in order and checks available() before each: at least 10 bytes before the
     * version, 2 before each short count, and count*4 before the ids. Nodes are read until the
     * count is reached, nothing is available, or the factory returns null, and only nodes with a
     * positive id are stored. Example: a count of 5 where the third readNode returns null leaves
     * nodeCount at 2 and still returns 1.
     */
    public int parseNodes(DataInputStream dataInputStream) {
        int i = 0;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dataInputStream}, this, changeQuickRedirect, false, 84727, new Class[]{DataInputStream.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            // Layout: version string, id count and ids, node count and nodes
            if (dataInputStream == null || dataInputStream.available() < 10) {
                return -1;
            }
            // The version is stored before the later checks, so an early -1 return still leaves
            // the new version in place.
            this.version = dataInputStream.readUTF();
            if (dataInputStream.available() < 2) {
                return -1;
            }
            int readShort = dataInputStream.readShort();
            // Each id is read with readInt and takes four bytes, so a count of 3 needs 12
            // available bytes.
            if (dataInputStream.available() < readShort * 4) {
                return -1;
            }
            if (this.loadedIds == null) {
                this.loadedIds = new IntVector();
            }
            for (int i2 = 0; i2 < readShort; i2++) {
                this.loadedIds.addElement(dataInputStream.readInt());
            }
            if (dataInputStream.available() < 2) {
                return -1;
            }
            int readShort2 = dataInputStream.readShort();
            // The factory is a shared instance and gets this manager's fileManager before any node
            // is read.
            EQNodeFactory instance = EQNodeFactory.getInstance();
            instance.setFileManager(this.fileManager);
            for (; i < readShort2 && dataInputStream.available() > 0; i++) {
                EQBaseNode readNode = instance.readNode(dataInputStream);
                if (readNode == null) {
                    break;
                }
                int nodeId = readNode.getNodeId();
                if (nodeId > 0) {
                    this.nodeTable.put(nodeId, readNode);
                }
            }
            // i never exceeds readShort2, so this is simply the number of nodes read.
            this.nodeCount = Math.min(readShort2, i);
            return 1;
        } catch (IOException e) {
            e.printStackTrace();
            return -4;
        }
    }

    public void setFileManager(FileManager fileManager) {
        this.fileManager = fileManager;
    }

    @Override
    public int getClassType() {
        return 4003;
    }

    @Override
    public String getName() {
        return "EQNodeManager";
    }

    public int checkResourceType(int resType) {
        return 1;
    }

    /**
     * Keeps a list of ids plus two parallel lists that pair original and replacement ids.
     * applyChanges swaps every original id in the list for the replacements and revertChanges
     * swaps back, with applied making a repeated call a no-op.
     */
    public static class EQNodeRechange {
        public static ChangeQuickRedirect changeQuickRedirect;
        private IntVector idList;
        // Parallel lists: originalIds[i] is replaced by replacementIds[i]
        private IntVector originalIds;
        private IntVector replacementIds;
        /**
         * True between applyChanges and revertChanges; stops either one from running twice in a
         * row.
         */
        private boolean applied;

        public EQNodeRechange() {
            initialize();
        }

        /**
         * Finds oriId among the replacement ids and returns the original id at the same index; 0
         * when it is absent or either list is null. Example: with originals [7] and replacements
         * [9], getMappedId(9) is 7 and getMappedId(7) is 0.
         */
        public int getMappedId(int oriId) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{oriId}, this, changeQuickRedirect, false, 84739, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            } else if (this.originalIds == null || this.replacementIds == null) {
                return 0;
            } else {
                int size = this.replacementIds.size();
                for (int i = 0; i < size; i++) {
                    if (oriId == this.replacementIds.elementAt(i)) {
                        return this.originalIds.elementAt(i);
                    }
                }
                return 0;
            }
        }

        /**
         * The inverse lookup: finds the id among the originals and returns the paired replacement,
         * or 0. With originals [7] and replacements [9], getReverseMappedId(7) is 9.
         */
        public int getReverseMappedId(int mappedId) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mappedId}, this, changeQuickRedirect, false, 84740, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            } else if (this.originalIds == null || this.replacementIds == null) {
                return 0;
            } else {
                int size = this.originalIds.size();
                for (int i = 0; i < size; i++) {
                    if (mappedId == this.originalIds.elementAt(i)) {
                        return this.replacementIds.elementAt(i);
                    }
                }
                return 0;
            }
        }

        public IntVector getIdList() {
            return this.idList;
        }

        public int getFlags() {
            return 0;
        }

        /**
         * Empties all three lists and clears applied, discarding any swap state without reverting
         * it.
         */
        public void initialize() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84733, new Class[0], Void.TYPE).isSupported) {
                this.idList = new IntVector();
                this.originalIds = new IntVector();
                this.replacementIds = new IntVector();
                this.applied = false;
            }
        }

        /**
         * Linear scan of idList; false when the list is null.
         */
        public boolean containsId(int deltaId) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{deltaId}, this, changeQuickRedirect, false, 84738, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (this.idList == null) {
                return false;
            }
            int size = this.idList.size();
            for (int i = 0; i < size; i++) {
                if (deltaId == this.idList.elementAt(i)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Scans from the end and removes only the last occurrence of frameId, leaving earlier
         * duplicates.
         */
        public void removeId(int frameId) {
            if (!PatchProxy.proxy(new Object[]{frameId}, this, changeQuickRedirect, false, 84737, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && this.idList != null) {
                for (int size = this.idList.size() - 1; size >= 0; size--) {
                    if (frameId == this.idList.elementAt(size)) {
                        this.idList.removeElementAt(size);
                        return;
                    }
                }
            }
        }

        /**
         * Appends frameId only when it is absent, so addId alone never creates duplicates.
         */
        public void addId(int frameId) {
            if (!PatchProxy.proxy(new Object[]{frameId}, this, changeQuickRedirect, false, 84736, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && !containsId(frameId)) {
                if (this.idList == null) {
                    this.idList = new IntVector();
                }
                this.idList.addElement(frameId);
            }
        }

        /**
         * Removes every occurrence of each original id from idList, then appends all replacement
         * ids at the end, so positions change. Example: idList [5,7,8], originals [7] and
         * replacements [9] give [5,8,9].
         */
        public void applyChanges() {
            int size;
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84734, new Class[0], Void.TYPE).isSupported && !this.applied) {
                this.applied = true;
                if (this.idList == null) {
                    this.idList = new IntVector();
                }
                int size2 = this.originalIds != null ? this.originalIds.size() : 0;
                for (int i = 0; i < size2; i++) {
                    int elementAt = this.originalIds.elementAt(i);
                    // Walking backwards keeps the remaining indices valid while several matches
                    // are removed.
                    for (int size3 = this.idList.size() - 1; size3 >= 0; size3--) {
                        if (this.idList.elementAt(size3) == elementAt) {
                            this.idList.removeElementAt(size3);
                        }
                    }
                }
                if (this.replacementIds != null) {
                    size = this.replacementIds.size();
                } else {
                    size = 0;
                }
                for (int i2 = 0; i2 < size; i2++) {
                    this.idList.addElement(this.replacementIds.elementAt(i2));
                }
            }
        }

        /**
         * Mirror of applyChanges: drops every replacement id and appends the originals. From
         * [5,8,9] with the pairs above it yields [5,8,7], not the starting order.
         */
        public void revertChanges() {
            int size;
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84735, new Class[0], Void.TYPE).isSupported && this.applied) {
                this.applied = false;
                if (this.idList == null) {
                    this.idList = new IntVector();
                }
                int size2 = this.replacementIds != null ? this.replacementIds.size() : 0;
                for (int i = 0; i < size2; i++) {
                    int elementAt = this.replacementIds.elementAt(i);
                    for (int size3 = this.idList.size() - 1; size3 >= 0; size3--) {
                        if (this.idList.elementAt(size3) == elementAt) {
                            this.idList.removeElementAt(size3);
                        }
                    }
                }
                if (this.originalIds != null) {
                    size = this.originalIds.size();
                } else {
                    size = 0;
                }
                for (int i2 = 0; i2 < size; i2++) {
                    this.idList.addElement(this.originalIds.elementAt(i2));
                }
            }
        }
    }
}
