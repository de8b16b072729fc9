/*
 * Carries the settings of one leaf entry in the report topic tree as string and boolean fields,
 * and reports its name as the TreeNode row name. BanFormParser copies id, category and auth type
 * from it. FormBlockParser.getBlockName chooses a block name from displaySector, selectSector,
 * customBlock, category and flag.
 */
package com.evtanix.form.reporttablenew.model.firstpage;

import com.meituan.robust.ChangeQuickRedirect;

public class ChildrenTreeNode extends TreeNode {
    public static ChangeQuickRedirect changeQuickRedirect; // patch point generate by meituan-robust
    private String modeCmd;
    private String authType;
    private String needPermission;
    private String id;
    private String category;
    /**
     * Selects the entry within a category's list in reportBlockConfig.json;
     * FormBlockParser.getBlock treats an empty or null flag as "1".
     */
    private String flag;
    private String name;
    /**
     * Defaults to false, so a node needs no check unless setNeedCheck(true) is called.
     */
    private boolean needCheck = false;
    /**
     * Defaults to true, so a node is displayed unless setDisplay(false) is called.
     */
    private boolean display = true;
    /**
     * First choice of block name in FormBlockParser.getBlockName, used when it is non-empty and
     * displaySector is "1".
     */
    private String selectSector;
    /**
     * Only the exact value "1" lets FormBlockParser.getBlockName return a block name; any other
     * value, empty or null, gives null.
     */
    private String displaySector;
    private String version;
    private String groupName;
    private String newTag;

    //AI标识id
    private String aiTopicId;

    /**
     * Second choice of block name after selectSector in FormBlockParser.getBlockName.
     */
    private String customBlock;

    public String getDisplaySector() {
        return displaySector;
    }

    public String getFlag() {
        return flag;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getId() {
        return id;
    }

    public String getModeCmd() {
        return modeCmd;
    }

    public String getName() {
        return name;
    }

    public String getNeedPermission() {
        return needPermission;
    }

    public String getNewTag() {
        return newTag;
    }

    public String getSelectSector() {
        return selectSector;
    }

    public String getVersion() {
        return version;
    }

    public boolean isDisplay() {
        return display;
    }

    public boolean isNeedCheck() {
        return this.needCheck;
    }

    public void setAITopicId(String AITopicId) {
        this.aiTopicId = AITopicId;
    }

    public void setAuthType(String auth_type) {
        this.authType = auth_type;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCustomBlock(String custom_block) {
        this.customBlock = custom_block;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public void setDisplaySector(String display_sector) {
        this.displaySector = display_sector;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModeCmd(String modecmd) {
        this.modeCmd = modecmd;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedCheck(boolean needCheck) {
        this.needCheck = needCheck;
    }

    public void setNeedPermission(String needPermission) {
        this.needPermission = needPermission;
    }

    public void setNewTag(String newTag) {
        this.newTag = newTag;
    }

    public void setSelectSector(String select_sector) {
        this.selectSector = select_sector;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String getRowName() {
        return this.name;
    }

    public String getAITopicId() {
        return this.aiTopicId;
    }

    public String getAuthType() {
        return this.authType;
    }

    public String getCategory() {
        return this.category;
    }

    public String getCustomBlock() {
        return this.customBlock;
    }
}
