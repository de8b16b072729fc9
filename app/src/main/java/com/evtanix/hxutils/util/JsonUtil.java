package com.evtanix.hxutils.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 格式化Json
 */
public class JsonUtil {
    /**
     * Static redirect handed to every PatchProxy.proxy call in this class; nothing in the class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Writes one tab per nesting level; an indent of zero or below writes nothing, so extra
     * closing brackets in formatJson only lose their indentation.
     */
    private static void appendIndent(StringBuffer buffer, int indent) {
        if (PatchProxy.proxy(new Object[]{buffer, new Integer(indent)}, null, changeQuickRedirect, true, 59599, new Class[]{StringBuffer.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < indent; i++) {
            buffer.append('\t');
        }
    }

    public static String unescape(String string) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{string}, null, changeQuickRedirect, true, 59600, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        int length = string.length();
        StringBuffer stringBuffer = new StringBuffer(length);
        int i = 0;
        while (i < length) {
            int i2 = i + 1;
            char charAt = string.charAt(i);
            if (charAt == '\\') {
                char charAt2 = string.charAt(i2);
                i2++;
                if (charAt2 == 'u') {
                    int u = 0;
                    int i3 = i2;
                    int i4 = 0;
                    while (true) {
                        if (i4 >= 4) {
                            i2 = i3;
                            break;
                        }
                        i2 = i3 + 1;
                        char charAt3 = string.charAt(i3);
                        switch (charAt3) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                u = (charAt3 - '0') + (u << 4);
                                break;
                            default:
                                switch (charAt3) {
                                    case 'A':
                                    case 'B':
                                    case 'C':
                                    case 'D':
                                    case 'E':
                                    case 'F':
                                        u = ((charAt3 - 'A') + 10) + (u << 4);
                                        break;
                                    default:
                                        switch (charAt3) {
                                            case 'a':
                                            case 'b':
                                            case 'c':
                                            case 'd':
                                            case 'e':
                                            case 'f':
                                                u = ((charAt3 - 'a') + 10) + (u << 4);
                                                break;
                                            default:
                                                throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                                        }
                                }
                        }
                        i4++;
                        i3 = i2;
                    }
                    stringBuffer.append((char) u);
                } else {
                    if (charAt2 == 't') {
                        charAt2 = '\t';
                    } else if (charAt2 == 'r') {
                        charAt2 = '\r';
                    } else if (charAt2 == 'n') {
                        charAt2 = '\n';
                    } else if (charAt2 == 'f') {
                        charAt2 = '\f';
                    }
                    stringBuffer.append(charAt2);
                }
                i = i2;
            } else {
                stringBuffer.append(charAt);
                i = i2;
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Puts a line break after each comma, '[' and '{', and before each ']' and '}', with tabs for
     * the depth reached; every other character, including existing whitespace, is copied as is,
     * and quotes are not tracked. For {"a":1,"b":[2]} the lines are {, then \t"a":1, then \t"b":[,
     * then \t\t2, then \t], then }.
     */
    public static String formatJson(String json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 59598, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null and empty input both return an empty string.
        if (json == null || "".equals(json)) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        char last = 0;
        int indent = 0;
        for (int i = 0; i < json.length(); i++) {
            char current = json.charAt(i);
            if (current == ',') {
                sb.append(current);
                // A comma right after a backslash is kept without a line break or indent.
                if (last != '\\') {
                    sb.append('\n');
                    appendIndent(sb, indent);
                }
            } else if (current == '[' || current == '{') {
                sb.append(current);
                sb.append('\n');
                indent++;
                appendIndent(sb, indent);
            } else if (current != ']' && current != '}') {
                sb.append(current);
            } else {
                // The depth drops before the tabs are written, so a closing bracket lines up one
                // level shallower than its contents.
                sb.append('\n');
                indent--;
                appendIndent(sb, indent);
                sb.append(current);
            }
            last = current;
        }
        return sb.toString();
    }
}
