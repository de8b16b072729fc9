/*
 * Holds the string constants for report XML: component class names, element names (the _TAG
 * constants) and attribute names (the _ATTR constants). Every field is a static final String set
 * from a literal, so each is a compile-time constant that Java copies into the classes reading it.
 * A changed value takes effect in those callers only once they are recompiled too. XML names are
 * case-sensitive, so each value must keep its exact spelling and capitalisation.
 */
package com.evtanix.form.reporttablenew.model;

/**
 * 报表XML解析用到的标签名、属性名及组件类名
 */
public class XmlAttr {

    // 组件类名
    public static final String BUTTON_CLASS = "CButton";
    public static final String SPIN_EDIT_CLASS = "CSpinEdit";
    public static final String INEDITABLE_EDIT_CLASS = "CIneditableEdit";
    public static final String EDIT_CLASS = "CEdit";
    public static final String CHECK_BOX_CLASS = "CCheckBox";
    public static final String COMBO_BOX_CLASS = "CComboBox";
    public static final String CHECK_COMBO_BOX_CLASS = "CCheckComboBox";
    /**
     * The value is exactly SPIN_EDIT_CLASS followed by COMBO_BOX_CLASS. A prefix test against
     * SPIN_EDIT_CLASS or a suffix test against COMBO_BOX_CLASS also matches it, so only an exact
     * comparison tells the three apart.
     */
    public static final String SPIN_EDIT_COMBO_BOX_CLASS = "CSpinEditCComboBox";
    public static final String LABEL_CLASS = "CLabel";
    public static final String PANEL_CLASS = "CPanel";
    public static final String PHONE_PANEL_CLASS = "CPhonePanel";
    public static final String DATE_TIME_CTRL_CLASS = "CDateTimeCtrl";
    public static final String CHX_SCRIPT_CLASS = "CHXScript";
    public static final String CHX_REPORT_GRID_CLASS = "CHXReportGrid";
    public static final String CHX_CHART_CLASS = "CHXChart";
    public static final String TAB_CONTROL_CLASS = "CTabControl";
    public static final String TAB_SHEET_CLASS = "CTabSheet";
    public static final String RPT_BUTTON_CLASS = "CRptButton";
    public static final String CHX_SIZE_PANEL_CLASS = "CHXSizePanel";

    // 位置属性
    public static final String L_ATTR = "l";
    public static final String T_ATTR = "t";
    public static final String W_ATTR = "w";
    public static final String H_ATTR = "h";

    // 显隐属性
    public static final String HIDE_ATTR = "hide";
    /**
     * Display state has two separate attribute names, hide and visible; this class defines only
     * the names and nothing about how their values combine.
     */
    public static final String VISIBLE_ATTR = "visible";

    // 通用属性
    public static final String WIDTH_ATTR = "width";
    public static final String NAME_ATTR = "name";
    /**
     * TITLE_TAG and TITLE_ATTR hold the same text, one used as an element name and one as an
     * attribute name, so their values alone cannot tell them apart.
     */
    public static final String TITLE_TAG = "title";
    public static final String TITLE_ATTR = "title";
    public static final String DEFAULT_ATTR = "default";
    public static final String REQ_TYPE_ATTR = "reqtype";
    public static final String DATA_FMT_ATTR = "datafmt";
    public static final String DATA_TYPE_ATTR = "datatype";
    public static final String SELECTED_ATTR = "selected";
    public static final String CLICK_ATTR = "click";
    public static final String NEW_TAG_ATTR = "newTag";
    public static final String SINGLE_TEXT_ATTR = "singletext";

    public static final String REPORT_TAG = "report";
    public static final String REPORT_TYPE_ATTR = "reporttype";

    public static final String TABLE_TAG = "table";
    public static final String SERIES_SETTINGS_TAG = "series_settings";
    public static final String CUSTOM_BLOCK_ATTR = "custom_block";
    public static final String DISPLAY_SECTOR_ATTR = "display_sector";
    public static final String FILTER_SHOW_ATTR = "filtershow";
    public static final String SHOW_GROUP_TITLE_ATTR = "show_group_title";
    public static final String CHART_TITLE_ATTR = "chart_title";
    public static final String GRID_TITLE_ATTR = "grid_title";
    public static final String SECTOR_ID_ATTR = "sectorid";
    public static final String PHONE_REQUEST_ALL_ATTR = "phone_request_all";
    public static final String PHONE_BLANK_ATTR = "phoneblank";
    public static final String ITEMS_ATTR = "items";

    public static final String IS_ZQ_ATTR = "iszq";

    public static final String PHONE_BLOCK_PARAM_ATTR = "phoneblockparam";
    public static final String AI_TOPIC_ID_ATTR = "AITopicId";
    public static final String ANDROID_AUTH_TYPE_ATTR = "android_auth_type";
    public static final String ANDROID_MIN_VERSION_ATTR = "android_min_version";
    public static final String ANDROID_DISPLAY_ATTR = "android_display";
    public static final String HEADLINE_ATTR = "headline";
    public static final String FLAG_ATTR = "flag";

    public static final String AUTH_TAG = "auth";

    public static final String GROUP_TAG = "group";
    public static final String STOCK_POP_TEMP_ATTR = "stock_pop_temp";
    public static final String STOCK_TEMP_ATTR = "stock_temp";
    public static final String BOX_INDEX_ATTR = "box_index";
    public static final String BOX_STYLE_ATTR = "box_style";
    public static final String BOX_EDIT_ATTR = "box_edit";

    public static final String FILTER_TAG = "filter";
    public static final String ALLOW_SEL_ROOT_VALUE_ATTR = "allowselrootvalue";
    public static final String BOX_SELECT_TYPE_ATTR = "box_select_type";

    public static final String OBJECT_TAG = "object";

    public static final String FORM_TAG = "form";

    public static final String TREE_TAG = "tree";
    public static final String GROUPS_TAG = "groups";
    public static final String NODE_TAG = "node";
    public static final String TYPE_ATTR = "type";
    public static final String CATEGORY_ATTR = "category";
    public static final String VALUE_ATTR = "value";

    /**
     * Unlike most names here, treeName, treeTitle and treeType (like newTag, rowName and
     * AITopicId) are mixed case. Because XML matching is case-sensitive, lower-casing them would
     * stop them matching.
     */
    public static final String TREE_NAME_ATTR = "treeName";
    public static final String TREE_TITLE_ATTR = "treeTitle";
    public static final String STANDARD_TREE_ATTR = "standard_tree";
    public static final String SELECT_SECTOR_ATTR = "select_sector";
    public static final String TREE_TYPE_ATTR = "treeType";

    public static final String COLUMNS_TAG = "columns";
    public static final String COLUMN_TAG = "column";
    public static final String COL_TYPE_ATTR = "coltype";
    public static final String ALIGN_ATTR = "align";
    public static final String PHONE_SORT_ATTR = "phone_sort";
    public static final String NEED_CHECK_ATTR = "needcheck";
    public static final String BOX_CONTENT_ATTR = "box_content";

    public static final String ROW_INFO_TAG = "rowinfo";
    /**
     * ID_ATTR is the bare id, distinct from ITEM_ID_ATTR with its item_ prefix and SECTOR_ID_ATTR
     * above, which has no separator.
     */
    public static final String ID_ATTR = "id";
    public static final String ROW_NAME_ATTR = "rowName";

    public static final String FIELD_TAG = "field";

    public static final String ITEM_TAG = "item";
    public static final String ITEM_ID_ATTR = "item_id";
    public static final String KEY_ATTR = "key";
    public static final String EN_NAME_ATTR = "en_name";
    public static final String MODE_CMD_ATTR = "modecmd";

    /**
     * 图表相关
     */
    public static final String FIXED_ATTR = "fixed";
    public static final String HQ_SKIP_ATTR = "hqskip";
    public static final String DICT_TAG = "dict";
    public static final String STRING_TAG = "string";
    public static final String NEED_PERMISSION_ATTR = "needpermission";

    public static final String COMP_CLASS_ATTR = "class";
    public static final String TABSHEET_VISIBLE_ATTR = "tabsheet_visible";
    public static final String MIN_ATTR = "min";
    public static final String MAX_ATTR = "max";
    /**
     * VALUE_KEY repeats the value of VALUE_ATTR, so the two constants are interchangeable wherever
     * a string comparison is made.
     */
    public static final String VALUE_KEY = "value";
    public static final String VALID_INPUT_ATTR = "valid_input";

    // application type
    public static final String CHINABOND_TYPE = "chinabond";

    public static final String CODE_20410 = "20410";
}
