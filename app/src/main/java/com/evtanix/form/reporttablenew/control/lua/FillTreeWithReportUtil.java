/*
 * Builds selection trees of TreeNode objects for a report picker: year nodes holding dated
 * report-period children, plus flat or grouped lists read from FormTopicuiParser.
 * getReportTreeWithDate is the entry point and routes on nMode. Modes 0, 1 and 2–4 go to the
 * quarter, half-year and year builders. Modes 10, 11 and 46 go to the parser-backed lists. Each
 * builder creates level-1 year nodes from endY down to beginY and attaches level-2 period nodes
 * keyed by yyyyMMdd strings. It then marks a default child as chosen, using computeDefaultPeriod's
 * today-based rule, a fixed three-year list, or the first child of the newest year. Each method
 * first passes its arguments to PatchProxy.proxy and returns the proxied result instead of running
 * its own body when isSupported is true.
 */
package com.evtanix.form.reporttablenew.control.lua;

import android.text.TextUtils;
import android.util.SparseArray;

import com.evtanix.form.reporttablenew.model.BlockDataBean;
import com.evtanix.form.reporttablenew.model.FormTopicuiParser;
import com.evtanix.form.reporttablenew.model.ItemsBean;
import com.evtanix.form.reporttablenew.model.firstpage.TreeNode;
import com.evtanix.ifind.tool.util.DateUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Holds no mutable state besides the static redirect, so one instance can build any number of
 * trees. Each call returns a new list of new nodes.
 */
public class FillTreeWithReportUtil {
    /**
     * Static and never assigned here. It is handed to every PatchProxy.proxy call together with a
     * distinct numeric id per method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Period labels appended to a four-digit year by formatPeriodName. Each is paired with a fixed
     * month-end date key: annual with 12-31, third quarter with 9-30, interim with 6-30 and first
     * quarter with 3-31.
     */
    private final String reportLabelAnnual = "年报";
    private final String reportLabelThirdQuarter = "三季";
    private final String reportLabelInterim = "中报";
    private final String reportLabelFirstQuarter = "一季";
    private final String yearSuffix = "年";

    public FillTreeWithReportUtil() {
    }

    /**
     * Returns true when any element of targets equals content. The match is exact and
     * case-sensitive. An empty array returns false.
     */
    private boolean containsString(String[] targets,String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{targets, content}, this, changeQuickRedirect, false, 51336, new Class[]{String[].class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // This is a linear scan, which is fine for the three-element year lists built in
        // buildYearTreeWithDate.
        for (String item : targets) {
            if (item.equals(content)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Builds the half-year tree used for nMode 1. It makes one year node per year from endY down
     * to beginY, each with two children: the annual period (yyyy1231) followed by the interim
     * period (yyyy0630). For example, beginY 2021 and endY 2023 give year nodes in the order 2023,
     * 2022, 2021.
     */
    private List<TreeNode> buildHalfYearTree(int beginY, int endY, int nMode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(beginY), new Integer(endY), new Integer(nMode)}, this, changeQuickRedirect, false, 51331, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<TreeNode> treeList = new ArrayList<TreeNode>();

        boolean bchecked = false;
        // 根据nMode的特殊调整，确认缺省选中的报告期
        String strdefaultSelection = computeDefaultPeriod(nMode);
        // The loop walks years in descending order so the newest year is first.
        // markFirstNodeSelected depends on this order when it picks the fallback selection.
        for (int y = endY; y >= beginY; y--) {
            // 一个年结点
            TreeNode node = createYearNode(y);
            // 以下有两个报告期结点，年报、中报
            List<TreeNode> subList = new ArrayList<TreeNode>();

            // 如果需要按照参数指定选中报告期，则进行相应设置
            TreeNode subNode = createReportNode(formatPeriodName(y, reportLabelAnnual), formatDateKey(y, 12, 31));
            // Child order within a year is fixed, annual first. This is why the fallback selects
            // the newest year's annual period.
            subList.add(subNode);
            subNode = createReportNode(formatPeriodName(y, reportLabelInterim), formatDateKey(y, 6, 30));
            subList.add(subNode);

            // Marks every child whose date key equals the computed default. Only the first
            // matching year node is expanded. If the default date lies outside beginY..endY,
            // nothing is chosen, and the fallback below does not run either, because it is gated
            // on the default being null, not on a match having been found.
            if (null != strdefaultSelection) {
                for (TreeNode nd : subList) {
                    if (nd.getValue().equals(strdefaultSelection)) {
                        nd.setChose(true);
                        // 只对第一个匹配的年结点做此设置
                        if (!bchecked) {
                            node.setExpanded(true);
                            bchecked = true;
                        }
                    }
                }
            }

            // Children are attached after selection because selection only touches the local
            // subList and the year node.
            node.setChildren(subList);
            treeList.add(node);
        }

        // 如果前面缺省选中条件没有设置，则设置最新一年报的选中控制
        if (null == strdefaultSelection) {
            // 如果需要选择，则选中第一个报告期
            markFirstNodeSelected(treeList);
        }

        return treeList;
    }

    /**
     * Builds the full-period tree used for nMode 0. Each year from endY down to beginY gets four
     * children in calendar-descending order: 1231, 0930, 0630, 0331. Default selection then
     * follows the same rules as the half-year tree.
     */
    private List<TreeNode> buildQuarterTree(int beginY, int endY, int nMode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(beginY), new Integer(endY), new Integer(nMode)}, this, changeQuickRedirect, false, 51330, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<TreeNode> treeList = new ArrayList<TreeNode>();

        boolean bchecked = false;
        // 根据nMode的特殊调整，确认缺省选中的报告期
        String strdefaultSelection = computeDefaultPeriod(nMode);
        // The default key is computed once, before the loop. All years are compared against the
        // same date string, so at most one child in the whole tree can match.
        for (int y = endY; y >= beginY; y--) {
            // 一个年结点
            TreeNode node = createYearNode(y);
            // 以下有四个报告期结点，年报、三季、中报、一季
            List<TreeNode> subList = new ArrayList<TreeNode>();

            // 如果需要按照参数指定选中报告期，则进行相应设置
            TreeNode subNode = createReportNode(formatPeriodName(y, reportLabelAnnual), formatDateKey(y, 12, 31));
            subList.add(subNode);

            // Each date key has the form yyyyMMdd. For example, year 2023 here gives "20230930".
            subNode = createReportNode(formatPeriodName(y, reportLabelThirdQuarter), formatDateKey(y, 9, 30));
            subList.add(subNode);

            subNode = createReportNode(formatPeriodName(y, reportLabelInterim), formatDateKey(y, 6, 30));
            subList.add(subNode);

            subNode = createReportNode(formatPeriodName(y, reportLabelFirstQuarter), formatDateKey(y, 3, 31));
            subList.add(subNode);

            // A match sets chose on the child and expands only the first year node that matched. A
            // null default skips this block and falls through to markFirstNodeSelected after the
            // loop.
            if (null != strdefaultSelection) {
                for (TreeNode nd : subList) {
                    if (nd.getValue().equals(strdefaultSelection)) {
                        nd.setChose(true);
                        // 只对第一个匹配的年结点做此设置
                        if (!bchecked) {
                            node.setExpanded(true);
                            bchecked = true;
                        }
                    }
                }
            }

            // The year node itself is never marked chosen here. createYearNode leaves it
            // unchoosable.
            node.setChildren(subList);
            treeList.add(node);
        }

        // 如果前面缺省选中条件没有设置，则设置最新一年报的选中控制
        if (null == strdefaultSelection) {
            // 如果需要选择，则选中第一个报告期
            markFirstNodeSelected(treeList);
        }

        return treeList;
    }

    /**
     * Passes an empty date string on to buildYearTreeWithDate. The date string is only parsed in
     * mode 4, and getReportTreeWithDate routes mode 4 around this method.
     */
    private List<TreeNode> buildYearTree(int beginY, int endY, int nMode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(beginY), new Integer(endY), new Integer(nMode)}, this, changeQuickRedirect, false, 51332, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // With an empty string in mode 4, split yields one element, so no month/day adjustment
        // would happen.
        return buildYearTreeWithDate(beginY, endY, nMode, "");
    }

    /**
     * Builds the annual-only tree used for nMode 2, 3 and 4: one year node per year with a single
     * yyyy1231 child. Mode 2 uses the computed default selection. Modes 3 and 4 instead preselect
     * up to three year-end periods counted back from the current year.
     */
    private List<TreeNode> buildYearTreeWithDate(int beginY, int endY, int nMode, String strDate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(beginY), new Integer(endY), new Integer(nMode), strDate}, this, changeQuickRedirect, false, 51333, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<TreeNode> treeList = new ArrayList<TreeNode>();

        // 年点型：nMode为2时根据年份返回全年，为3、4时返回前3年
        // 根据nMode的特殊调整，确认缺省选中的报告期
        String strdefaultSelection = computeDefaultPeriod(nMode);
        // yearlist stays null for mode 2. Being non-null is what enables the three-year branch in
        // the loop and suppresses the final fallback.
        String[] yearlist = null;
        if (nMode == 3) {
            // 返回前3年的年报
            int curYear = Calendar.getInstance().get(Calendar.YEAR);
            // Mode 3 always uses the three year-ends before the current calendar year. For
            // example, in 2024 it uses 20231231, 20221231 and 20211231.
            yearlist = new String[] {
                    formatDateKey(curYear - 1, 12, 31), formatDateKey(curYear - 2, 12, 31),
                    formatDateKey(curYear - 3, 12, 31)
            };
            // computeDefaultPeriod already returns null for mode 3. This assignment keeps the
            // first selection branch in the loop from running even if that changes.
            strdefaultSelection = null;
        }else if(nMode == 4){
            // Mode 4 starts from the current year and may step back one year based on the month
            // and day in strDate, which is expected as yyyy-MM-dd.
            int curYear = Calendar.getInstance().get(Calendar.YEAR);
            String dateStr=strDate;
            // 根据传入日期（yyyy-MM-dd）的月日调整起始年份
            String[] dateArr = dateStr.split("-");
            // Only a three-part string is interpreted. Any other shape keeps the current year
            // unchanged, and so does a non-numeric month or day, which is caught below.
            if(null!=dateArr && dateArr.length == 3){
                try{
                    int month = Integer.parseInt(dateArr[1]);
                    int day = Integer.parseInt(dateArr[2]);
                    // When DateUtil.isAfterMonthDay returns false for the current time and the
                    // given month/day, the base year drops by one. For example, in 2024 the list
                    // becomes 20221231, 20211231 and 20201231 instead of 2023 back to 2021.
                    if(!DateUtil.isAfterMonthDay(System.currentTimeMillis(), month, day, false)){
                        curYear = curYear - 1;
                    }
                }catch(NumberFormatException e){
                    e.printStackTrace();
                }
            }
            // The list is built from the possibly adjusted curYear, so it runs one to three years
            // before that base.
            yearlist = new String[] {
                    formatDateKey(curYear - 1, 12, 31), formatDateKey(curYear - 2, 12, 31),
                    formatDateKey(curYear - 3, 12, 31)
            };
            strdefaultSelection = null;
        }
        
        // bchecked only tracks whether anything matched. In the three-year branch it never expands
        // a node. The final fallback runs only when there is neither a default key nor a year
        // list.
        boolean bchecked = false;
        // Years outside beginY..endY never appear, so fewer than three year-ends may end up chosen
        // if the range does not cover them.
        for (int y = endY; y >= beginY; y--) {
            // 一个年结点
            TreeNode node = createYearNode(y);
            // 以下有一个报告期结点，年报
            List<TreeNode> subList = new ArrayList<TreeNode>();

            // 如果需要按照参数指定选中报告期，则进行相应设置
            TreeNode subNode = createReportNode(formatPeriodName(y, reportLabelAnnual), formatDateKey(y, 12, 31));
            subList.add(subNode);

            // In mode 2 the default key is yyyy1231 for either the current or the previous year,
            // so at most one annual child matches.
            if (null != strdefaultSelection) {
                for (TreeNode nd : subList) {
                    if (nd.getValue().equals(strdefaultSelection)) {
                        nd.setChose(true);
                        // 只对第一个匹配的年结点做此设置
                        if (!bchecked) {
                            node.setExpanded(true);
                            bchecked = true;
                        }
                    }
                }
            } else if ((nMode == 3 || nMode == 4) && null != yearlist) {
                // 默认选中前3年的年末报告期
                boolean ballchecked = true;
                // Each year has a single child, so ballchecked ends up true exactly when that
                // year's annual period is in yearlist. The year node is then marked chosen as
                // well.
                for (TreeNode nd : subList) {
                    if (containsString(yearlist, nd.getValue())) {
                        nd.setChose(true);
                        if (!bchecked) {
                            bchecked = true;
                        }
                    } else {
                        ballchecked = false;
                    }
                }

                // The year node is marked chosen but not expanded, unlike in the mode 2 path.
                if (ballchecked) {
                    // 如果所有子节点都选中，则底层父节点也选中
                    node.setChose(true);
                }
            }

            node.setChildren(subList);
            treeList.add(node);
        }

        // 如果前面缺省选中条件没有设置，则设置最新一年报的选中控制
        if (null == strdefaultSelection && null == yearlist) {
            // 如果需要选择，则选中第一个报告期
            markFirstNodeSelected(treeList);
        }

        return treeList;
    }

    /**
     * Creates a selectable level-2 leaf. strLabel becomes the row text and subDate the value that
     * selection logic compares against. The node starts collapsed and unchosen.
     */
    private TreeNode createReportNode(String strLabel, String subDate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strLabel, subDate}, this, changeQuickRedirect, false, 51340, new Class[]{String.class, String.class}, TreeNode.class);
        if (result.isSupported) {
            return (TreeNode) result.result;
        }
        TreeNode subNode = new TreeNode();
        subNode.setRowName(strLabel);
        subNode.setValue(subDate);
        subNode.setCanBeChosen(true);  // 是否允许选中
        subNode.setExpanded(false);
        subNode.setChose(false);
        // Level 2 distinguishes period leaves from the level-1 year or group nodes that
        // createYearNode produces.
        subNode.setLevel(2);
        return subNode;
    }

    /**
     * Concatenates a zero-padded four-digit year with a label. For example, year 2023 with the
     * interim label gives "2023" followed by that label.
     */
    private String formatPeriodName(int y, String reportLabel) {
        String str;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(y), reportLabel}, this, changeQuickRedirect, false, 51338, new Class[]{Integer.TYPE, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // %04d pads short years, so year 5 becomes "0005". Years with more than four digits are
        // printed in full.
        str = String.format("%04d%s", y, reportLabel);
        return str;
    }

    /**
     * Formats y, m and d as a yyyyMMdd key and parses it with the caller's formatter.
     * computeDefaultPeriod passes a "yyyyMMdd" SimpleDateFormat, so the key and the pattern agree.
     */
    private Date parseDateKey(SimpleDateFormat dateFormat, int y, int m, int d) throws ParseException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dateFormat, new Integer(y), new Integer(m), new Integer(d)}, this, changeQuickRedirect, false, 51341, new Class[]{SimpleDateFormat.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Date.class);
        if (result.isSupported) {
            return (Date) result.result;
        }
        String strKey = formatDateKey(y, m, d);
        // A ParseException propagates to the caller, where computeDefaultPeriod catches it and
        // leaves the default null.
        return dateFormat.parse(strKey);
    }

    /**
     * Returns the yyyyMMdd key to preselect for nMode 0, 1 or 2, chosen by where today falls among
     * four fixed dates of the current year: 3/20, 4/20, 8/20 and 10/20. Modes 3, 4 and any other
     * value return null. A parse failure also returns null.
     */
    private String computeDefaultPeriod(int nMode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(nMode)}, this, changeQuickRedirect, false, 51343, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String strDefaultSelection = null;
        // Uses the device's default time zone and calendar. Parsing year, month and day back
        // through the formatter gives a date at midnight, so it is comparable to the thresholds.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1; // 0~11，0是1月
        int day = cal.get(Calendar.DAY_OF_MONTH);

        // 格式化这几个特殊时间点
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        try {
            // Every threshold is built the same way as today's date, so before() compares calendar
            // days. On a threshold day itself, before() is false and the later branch applies.
            Date dtNow = parseDateKey(df, year, month, day);
            Date dtFirstQuarter = parseDateKey(df, year, 3, 20);
            Date dtInterim = parseDateKey(df, year, 4, 20);
            Date dtThirdQuarter = parseDateKey(df, year, 8, 20);
            Date dtAnnual = parseDateKey(df, year, 10, 20);

            // Only modes 0 to 2 produce a value. Fall-through cases leave strDefaultSelection
            // null.
            switch (nMode) {
            case 0:  // 全期点型
                // 根据不同时间段确定应该是选哪个报告日期
                if (dtNow.before(dtFirstQuarter)) {
                    // 一季报之前，全期点型默认选中去年三季报
                    strDefaultSelection = formatDateKey(year - 1, 9, 30);
                } else {
                    // Between 3/20 (inclusive) and 4/20 (exclusive), mode 0 selects the previous
                    // year's 1231.
                    if (dtNow.before(dtInterim)) {
                        // 中报之前，全期点型默认选中去年年报
                        strDefaultSelection = formatDateKey(year - 1, 12, 31);
                    } else {
                        // For example, today 2024-05-10 is not before 3/20 or 4/20 but is before
                        // 8/20, so mode 0 returns "20240331".
                        if (dtNow.before(dtThirdQuarter)) {
                            // 三季度之前，全期点型默认选中当年一季报
                            strDefaultSelection = formatDateKey(year, 3, 31);
                        } else {
                            // From 8/20 to before 10/20 the result is the current year's 0630.
                            // From 10/20 on it is the current year's 0930.
                            if (dtNow.before(dtAnnual)) {
                                // 年报之前，全期点型默认选中当年中报
                                strDefaultSelection = formatDateKey(year, 6, 30);
                            } else {
                                // 缺省选中当年的三季报
                                strDefaultSelection = formatDateKey(year, 9, 30);
                            }
                        }
                    }
                }
                // Mode 0 never selects the current year's 1231. The latest annual key it can
                // return is the previous year's.
                break;
            // Mode 1 skips the 4/20 and 10/20 thresholds. Before 3/20 it picks the previous year's
            // 0630, before 8/20 the previous year's 1231, and the current year's 0630 after that.
            // Each of these matches a child that buildHalfYearTree creates.
            case 1:  // 半年点型
                // 根据不同时间点确定缺省报告期
                if (dtNow.before(dtFirstQuarter)) {
                    // 一季报之前，半年点型默认选中去年中报
                    strDefaultSelection = formatDateKey(year - 1, 6, 30);
                } else {
                    // For example, today 2024-05-10 falls in the middle band, so mode 1 returns
                    // "20231231".
                    if (dtNow.before(dtThirdQuarter)) {
                        // 三季报之前，半年点型默认选中去年年报
                        strDefaultSelection = formatDateKey(year - 1, 12, 31);
                    } else {
                        // 默认选中当年中报
                        strDefaultSelection = formatDateKey(year, 6, 30);
                    }
                }
                break;
            // Mode 2 switches from the previous year's 1231 to the current year's 1231 on 3/20.
            case 2:  // 年点型
                if (dtNow.before(dtFirstQuarter)) {
                    // 一季报之前，缺省选中去年年报
                    strDefaultSelection = formatDateKey(year - 1, 12, 31);
                } else {
                    // 选择当年年报
                    strDefaultSelection = formatDateKey(year, 12, 31);
                }
                break;

            // Modes 3 and 4 fall through to default and return null. buildYearTreeWithDate relies
            // on this null plus its own yearlist.
            case 3:
                // 3、4不设缺省选中的报告期
            case 4:
            default:
                break;
            }
        } catch (ParseException pe) {
            // On failure the method still returns, with a null default. Builders then treat it
            // like modes that have no default.
            pe.printStackTrace();
        }

        // Either null or an eight-digit key such as "20240331".
        return strDefaultSelection;
    }

    /**
     * Produces the yyyyMMdd key used as node value and selection match. For example, (2024, 3, 31)
     * gives "20240331". Month and day are zero-padded to two digits, so keys compare correctly as
     * strings.
     */
    private String formatDateKey(int y, int m, int d) {
        String str;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(y), new Integer(m), new Integer(d)}, this, changeQuickRedirect, false, 51342, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // No calendar validation happens here. Callers pass fixed valid month-ends or the current
        // date.
        str = String.format("%04d%02d%02d", y, m, d);
        return str;
    }

    /**
     * Creates an unchoosable level-1 parent labelled with the padded year plus the year suffix.
     * getTopicTree and getTreeById reuse it as a generic group node and overwrite the label.
     */
    private TreeNode createYearNode(int y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(y)}, this, changeQuickRedirect, false, 51339, new Class[]{Integer.TYPE}, TreeNode.class);
        if (result.isSupported) {
            return (TreeNode) result.result;
        }
        TreeNode node = new TreeNode();
        // createYearNode(1) produces "0001" plus the suffix. Callers that pass 1 replace it with
        // setRowName afterwards.
        String strYearLabel = String.format("%04d%s", y, yearSuffix);
        node.setRowName(strYearLabel);
        node.setCanBeChosen(false);  // 是否允许选中
        node.setExpanded(false);
        node.setChose(false);
        // The node has no value and no children here. The builders set children, and the list
        // builders set a value.
        node.setLevel(1);

        return node;
    }

    /**
     * Fallback selection: chooses the first child of the first node and expands that node. With
     * the descending builders, this is the newest year's first period.
     */
    private void markFirstNodeSelected(List<TreeNode> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 51337, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty list, a null first node, or a node without children leaves everything
        // unselected.
        if (null != list && list.size() > 0) {
            // 年结点份
            TreeNode node = list.get(0);
            if ((null != node) && (node.getChildren() != null)) {
                // 提取报告期
                List<TreeNode> subList = node.getChildren();
                if (null != subList && subList.size() > 0) {
                    // Only this one child is chosen. The parent gets expanded but is not itself
                    // marked chosen.
                    TreeNode subNode = subList.get(0);
                    if (null != subNode) {
                        subNode.setChose(true);
                        // 同时让父节点也选中
                        node.setExpanded(true);
                    }
                }
            }
        }
    }

    /**
     * Builds a two-level tree from item group 12 of the parsed form config. Each item becomes a
     * group node whose value is a block code. Six-character codes are expanded into leaf nodes
     * from the block groups. Returns null when the parser data or the group is missing.
     */
    public List<TreeNode> getTopicTree() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51335, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Both lookups go through the FormTopicuiParser singleton and must already be populated.
        // Either map being null aborts the whole tree.
        SparseArray<ItemsBean> sparseItemsBeanMap = FormTopicuiParser.getInstance().getItems();
        Map<String, BlockDataBean> mapBlockBeans = FormTopicuiParser.getInstance().getBlockGroups();
        // Returns null rather than an empty list, so callers must null-check.
        if (null == sparseItemsBeanMap || null == mapBlockBeans) {
            return null;
        }
        String key = "12";
        // The string key is converted to int because SparseArray is keyed by int.
        ItemsBean itemsBean = sparseItemsBeanMap.get(Integer.valueOf(key).intValue());
        if (null == itemsBean) {
            return null;
        }
        List<ItemsBean.ItemBean> itemBeanList = itemsBean.getItemBeans();
        // This is the index into the item list that is preselected after the loop. Values out of
        // range select nothing.
        int defaultIndex = itemsBean.getDefaultValue();
        // 再通过ItemsBean得到板块代码，可得到BlockDataBean
        if (null == itemBeanList) {
            return null;
        }

        List<TreeNode> treeList = new ArrayList<TreeNode>();
        for (ItemsBean.ItemBean itemBean : itemBeanList) {
            // The year-node factory is reused to obtain an unchoosable level-1 node. Its year
            // label is replaced on the next line.
            TreeNode node = createYearNode(1);
            node.setRowName(itemBean.getItemName());
            String blockCode = itemBean.getItemValue();
            node.setValue(blockCode);
            List<TreeNode> subList = null;
            // Only six-character codes are expanded. The first three characters select the
            // top-level block group, and the full code selects the entry inside that group's bean
            // map. For example, code "ABC123" looks up "ABC" and then "ABC123". Other lengths
            // leave the node without children.
            if (6 == blockCode.length()) {
                // Any missing link in the lookup chain leaves subList null, and the node is added
                // childless.
                BlockDataBean blockDataBean = mapBlockBeans.get(blockCode.substring(0, 3));
                if (null != blockDataBean) {
                    Map<String, BlockDataBean> mapsubBlockBeans = blockDataBean.getBeanMap();
                    if (null != mapsubBlockBeans) {
                        // 获得题材块
                        BlockDataBean findBlockBean = mapsubBlockBeans.get(blockCode);
                        if (null != findBlockBean && null != findBlockBean.getBeanList()) {
                            List<BlockDataBean> detailBlockBeans = findBlockBean.getBeanList();
                            if (null != detailBlockBeans) {
                                subList = new ArrayList<TreeNode>();
                                // Null beans are skipped. Each remaining bean becomes a selectable
                                // leaf whose label is its name and whose value is its sector id.
                                for (BlockDataBean bean : detailBlockBeans) {
                                    if (null == bean) {
                                        continue;
                                    }
                                    String label = bean.getName();
                                    String date = bean.getSectorId();
                                    TreeNode subNode = createReportNode(label, date);
                                    subList.add(subNode);
                                }
                            }
                        }
                    }
                }
            }

            // setChildren is skipped when nothing was found, so the node keeps whatever children
            // TreeNode starts with.
            if (null != subList) {
                node.setChildren(subList);
            }
            treeList.add(node);
        }

        // The default group is expanded and chosen, and every one of its children is chosen too,
        // so the whole group starts selected.
        if (defaultIndex >= 0 && defaultIndex < treeList.size()) {
            // 设置默认选中
            TreeNode nd = treeList.get(defaultIndex);
            nd.setExpanded(true);
            nd.setChose(true);
            // 并且将其子节点也设置为选中
            List<TreeNode> subList = nd.getChildren();
            if (null != subList) {
                for (TreeNode snd : subList) {
                    snd.setChose(true);
                }
            }
        }
        return treeList;
    }
    
    /**
     * 根据topid获取topnode 获取-树型的口径报表列表
     * @return 返回列表或null
     */
    public List<TreeNode> getTreeById(String id)
    {
        // Looks up item group id and returns it as a flat list of level-1 nodes without children.
        // The default index is marked chosen.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 51334, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        SparseArray<ItemsBean> sparseItemsBeanMap = FormTopicuiParser.getInstance().getItems();
        // The id must be non-empty and all digits before Integer.valueOf runs. Otherwise, or when
        // the parser has no items, the result is null.
        if (null == sparseItemsBeanMap || TextUtils.isEmpty(id) || !TextUtils.isDigitsOnly(id))
        {
            return null;
        }
        // An unknown id returns null. A known id whose item list is null yields an empty list
        // instead.
        ItemsBean itemsBean = sparseItemsBeanMap.get(Integer.valueOf(id).intValue());
        if (null == itemsBean) {
            return null;
        }
        List<TreeNode> treeList = new ArrayList<TreeNode>();
        List<ItemsBean.ItemBean> itemBeanList = itemsBean.getItemBeans();
        int defaultIndex = itemsBean.getDefaultValue();

        if (null != itemBeanList)
        {
            for (ItemsBean.ItemBean itemBean : itemBeanList)
            {
                // Each item becomes one node: its name as the label, its value as the node value,
                // and no children.
                TreeNode node = createYearNode(1);
                node.setRowName(itemBean.getItemName());
                node.setValue(itemBean.getItemValue());

                node.setChildren(null);
                node.setLevel(1);
                treeList.add(node);
            }
            // Only the node at the default index is marked chosen. Nodes are not expanded, since
            // they have no children.
            if (defaultIndex >= 0 && defaultIndex < treeList.size())
            {
                // 设置默认选中
                TreeNode nd = treeList.get(defaultIndex);
                if (nd == null)
                {
                    return treeList;
                }
                nd.setChose(true);
            }
            return treeList;
        }
        return treeList;
    }

    /**
     * 返回报告期树型，特殊，如果传入title_type为0~4，中间数据由传入参数固定
     * @param nBeginY 开始年份
     * @param nEndY 终止年份
     * @param nMode 报表类别，0全期点型，1半年点型，2/3年点型
     * @return 返回列表或null
     */
    public List<TreeNode> getReportTree(int nBeginY, int nEndY, int nMode) {
        // Shorthand for getReportTreeWithDate with an empty date. Mode 4 through this path keeps
        // the current-year base, because an empty string does not split into three parts.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(nBeginY), new Integer(nEndY), new Integer(nMode)}, this, changeQuickRedirect, false, 51328, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Mode 4 still applies its three-year preselection. It just skips the month/day shift.
        return getReportTreeWithDate(nBeginY, nEndY, nMode, "");
    }

    /**
     * 返回报告期树型，扩展
     * @param nBeginY 开始年份
     * @param nEndY   终止年份
     * @param nMode   报表类别：0全期点型，1半年点型，2年报，3前3年年报，4按日期的前3年年报；10、11、46为特殊类别
     * @param strDate 当前日期，在nMode = 4时，按照"yyyy-MM-dd"格式传递，其他模式，可以任意传递
     * @return 返回列表或null
     */
    public List<TreeNode> getReportTreeWithDate(int nBeginY, int nEndY, int nMode, String strDate) {
        // Routes to a tree builder. nMode 10, 11 and 46 ignore the year range and read config
        // lists. nMode 0 to 4 require 0 < nBeginY <= nEndY. Anything else returns null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(nBeginY), new Integer(nEndY), new Integer(nMode), strDate}, this, changeQuickRedirect, false, 51329, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<TreeNode> treelist = null;

        // Only 10, 11 and 46 are handled above 4. Other values leave the result null.
        if (nMode > 4) {
            // 特殊类别，不依赖年份范围
            if (nMode == 10) {
                // Mode 10 maps to item group "11" and mode 46 to group "47", each as a flat list.
                // Mode 11 builds the grouped topic tree from item group 12.
                treelist = getTreeById("11");
            }
            else if (nMode == 11)
            {
                treelist = getTopicTree();
            }
            else if (nMode == 46)
            {
                treelist = getTreeById("47");
            }
        }
        // 按年份范围生成报告期树
        else if (nBeginY > 0 && nEndY >= nBeginY)
        {
            // A range with nBeginY <= 0 or nEndY < nBeginY never reaches this switch, and negative
            // modes fall to default. Both return null.
            switch (nMode) {
            case 0:
                treelist = buildQuarterTree(nBeginY, nEndY, nMode);
                break;
            case 1:
                treelist = buildHalfYearTree(nBeginY, nEndY, nMode);
                break;
            case 2:
            case 3:
                treelist = buildYearTree(nBeginY, nEndY, nMode);
                break;
            case 4:
                treelist = buildYearTreeWithDate(nBeginY, nEndY, nMode, strDate);
                break;
            default:
                break;
            }

        }
        // Null means the mode was unrecognised, the range was invalid, or the config data was
        // missing. A non-null list may still be empty.
        return treelist;
    }
}
