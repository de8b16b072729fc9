/*
 * Turns a comment being composed (text plus the list of mentioned items in an EditTextStruct) into
 * either a JSON array string or an HTML string. Both builders split the text on SPLIT_MARK, drop
 * empty pieces, and match each piece against a working copy of the item list by prefix plus name.
 * A matched item is removed so it is used only once. Matched pieces are rendered as a user or
 * dollar item and the rest as raw text, with formatJsonItem or formatHtmlItem rendering each
 * piece. Every method except escapeHtml first defers to PatchProxy when it reports the call
 * supported.
 */
package com.evtanix.ifind.istrategymodule.util.parse;

import com.evtanix.ifind.istrategymodule.component.EditTextStruct;
import com.evtanix.ifind.istrategymodule.component.personalHome.IstrategyAddInfo;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论解析类
 */
public class CommentParse {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 拼接解析后的数据，json格式的字符串数据
     *
     * @param astruct EditTextStruct 发评论输入的 字符+模特列表
     * @return String  json格式的字符串数据
     */
    public static String buildJsonList(EditTextStruct astruct) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{astruct}, null, changeQuickRedirect, true, 69292, new Class[]{EditTextStruct.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The result is ArrayList.toString of the item strings, i.e. "[" + items joined by ", " +
        // "]". Each item is already a complete JSON object, so two pieces give "[{...}, {...}]",
        // and no pieces give "[]".
        List<String> mArrayList = new ArrayList<String>();
        String mString = astruct.text;
        // Working copy, so matched items can be removed without touching astruct.istrategyList. If
        // the text mentions "@A" twice but the list holds A once, the first mention becomes an
        // item and the second stays raw text.
        List<IstrategyAddInfo> tempList = new ArrayList<IstrategyAddInfo>();
        for (IstrategyAddInfo model : astruct.istrategyList) {
            tempList.add(model);
        }
        String[] mArrayString = HexinUtils.splitIgnoringTrailingEmpty(mString, SPLIT_MARK);
        for (int i = 0; i < mArrayString.length; i++) {
            // Empty pieces, such as adjacent marks can produce, add nothing to the output.
            if (mArrayString[i].equals("")) continue;// 忽略空字符串
            IstrategyAddInfo info = findAndRemoveInfo(tempList, mArrayString[i]);
            if (info != null) {
                mArrayList.add(formatJsonItem(info, mArrayString[i], TYPE_INFO));
            } else {
                // info is null in this branch; the TYPE_RAW case never dereferences item.
                mArrayList.add(formatJsonItem(info, mArrayString[i], TYPE_RAW));
            }
        }
        return mArrayList.toString();
    }

    /**
     * 拼接解析后的数据，html格式的字符串数据
     *
     * @param astruct
     * @return String html格式的字符串数据
     */
    public static String buildHtml(EditTextStruct astruct) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{astruct}, null, changeQuickRedirect, true, 69291, new Class[]{EditTextStruct.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same matching as buildJsonList, but the rendered pieces are concatenated with no
        // separator, so text with no non-empty pieces yields "".
        StringBuffer mBufferString = new StringBuffer("");
        String mString = astruct.text;
        // 模特临时集合（通过比较字符判断）
        List<IstrategyAddInfo> tempList = new ArrayList<IstrategyAddInfo>();
        for (IstrategyAddInfo model : astruct.istrategyList) {
            tempList.add(model);
        }
        String[] mArrayString = HexinUtils.splitIgnoringTrailingEmpty(mString, SPLIT_MARK);
        for (int i = 0; i < mArrayString.length; i++) {
            if (mArrayString[i].equals("")) continue;// 忽略空字符串
            IstrategyAddInfo info = findAndRemoveInfo(tempList, mArrayString[i]);
            if (info != null) {
                mBufferString.append(formatHtmlItem(info, mArrayString[i], TYPE_INFO));
            } else {
                mBufferString.append(formatHtmlItem(info, mArrayString[i], TYPE_RAW));
            }
        }
        return mBufferString.toString();
    }

    private static IstrategyAddInfo findAndRemoveInfo(List<IstrategyAddInfo> list, String source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list, source}, null, changeQuickRedirect, true, 69293, new Class[]{List.class, String.class}, IstrategyAddInfo.class);
        if (result.isSupported) {
            return (IstrategyAddInfo) result.result;
        }
        // Compares the piece with "@" + name for flagged items and "$" + name otherwise. For
        // example, an unflagged item named X matches only the piece "$X". The first match is
        // removed from the caller's list and returned.
        for (int j = 0; j < list.size(); j++) {
            IstrategyAddInfo info = list.get(j);
            String prefix = info.flagged ? USER_PREFIX : DOLLAR_PREFIX;
            String beComparedString = prefix + info.getName();
            if (beComparedString.equals(source)) {
                // Returning right after the removal keeps the index-based loop from skipping the
                // element that shifts into slot j.
                list.remove(j);
                return info;
            }
        }
        return null;
    }

    /**
     * html 拼接
     *
     * @return String 格式化后
     */
    private static String formatHtmlItem(IstrategyAddInfo item, String origin, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, origin, new Integer(type)}, null, changeQuickRedirect, true, 69294, new Class[]{IstrategyAddInfo.class, String.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String retString = null;
        switch (type) {
            case TYPE_RAW:
                // Raw text and every inserted id and name pass through escapeHtml, so markup
                // characters typed in a comment appear as text.
                retString = escapeHtml(origin);
                break;
            case TYPE_INFO:
                if (item.flagged) {// 模特@
                    retString = String.format(USER_LINK_FORMAT, escapeHtml(item.getId()), escapeHtml(item.getName()));
                } else {// 股票$
                    // Spaces are removed from the id before escaping, so an id "$N (C)" renders as
                    // "$N(C)" inside the span.
                    retString = String.format(DOLLAR_SPAN_FORMAT, escapeHtml(item.getId().replace(" ", "")));
                }
                break;
        }
        return retString;
    }

    /**
     * Replaces & < > " and ' with entities and copies every other character; null gives null. For
     * example, a<b becomes a&lt;b. The builder starts at the input length and grows as entities
     * lengthen the output.
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&#39;");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * json 拼接
     *
     * @return String 格式化后
     */
    private static String formatJsonItem(IstrategyAddInfo item, String origin, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, origin, new Integer(type)}, null, changeQuickRedirect, true, 69295, new Class[]{IstrategyAddInfo.class, String.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String retString = null;
        String[] mStockSplit;
        // Raw text fills only content, a user item fills ifindid and username, and a dollar item
        // fills stockcode and stockname. Every other field is an empty string.
        switch (type) {
            case TYPE_RAW:
                retString = buildJsonItem("", "", "", "", origin);
                break;
            case TYPE_INFO:
                if (item.flagged) {
                    retString = buildJsonItem(item.getId(), item.getName(), "", "", "");
                } else {
                    // The id is split on spaces: part 0 without "$" becomes stockname and part 1
                    // without parentheses becomes stockcode, so "$N (C)" gives stockname "N" and
                    // stockcode "C".
                    mStockSplit = item.getId().split(" ");
                    retString = buildJsonItem("", "", mStockSplit[1].replace("(", "").replace(")", ""), mStockSplit[0].replace("$", ""), "");
                }
                break;
        }
        return retString;
    }

    /**
     * 拼接单条json数据：ifindid、username、stockcode、stockname、content
     *
     * @return String 格式化后
     */
    private static String buildJsonItem(String id, String name, String stockCode, String stockName, String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, name, stockCode, stockName, content}, null, changeQuickRedirect, true, 69296, new Class[]{String.class, String.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // JSONObject.quote wraps each value in quotes and escapes it, so quotes or backslashes in
        // content keep the object well formed. The field order is fixed. For example, content "hi"
        // alone gives {"ifindid":"","username":"","stockcode":"","stockname":"","content":"hi"}.
        String strId = QUOTE + "ifindid" + QUOTE + ":" + JSONObject.quote(id) + ",";
        String strName = QUOTE + "username" + QUOTE + ":" + JSONObject.quote(name) + ",";
        String strStockCode = QUOTE + "stockcode" + QUOTE + ":" + JSONObject.quote(stockCode) + ",";
        String strStockName = QUOTE + "stockname" + QUOTE + ":" + JSONObject.quote(stockName) + ",";
        String strContent = QUOTE + "content" + QUOTE + ":" + JSONObject.quote(content);
        StringBuilder mReturnBuffer = new StringBuilder("{");
        mReturnBuffer.append(strId).append(strName).append(strStockCode).append(strStockName).append(strContent).append("}");
        return mReturnBuffer.toString();
    }

    private static final int TYPE_RAW = 0, TYPE_INFO = 1;

    /**
     * SPLIT_MARK separates the pieces of EditTextStruct.text, and the two prefixes are what
     * findAndRemoveInfo puts before an item name.
     */
    private static final String SPLIT_MARK = "[∩_∩]", USER_PREFIX = "@", DOLLAR_PREFIX = "$";

    private static final String QUOTE = "\"";
    /**
     * The user link puts the escaped id in its query and the SPLIT_MARK characters before the
     * escaped name. It ends with a non-breaking space, as the dollar span also does.
     */
    private static final String USER_LINK_FORMAT = "<a href=\"/thsft/iFindService/IStrategy/subject?ifindid=%s\" class=\"_user_\">[∩_∩]%s</a>&nbsp;";
    private static final String DOLLAR_SPAN_FORMAT = "<span  class=\"_dollar_\">%s</span>&nbsp;";
}
