/*
 * Builds one text trace for a throwable and its cause chain, printing the deepest cause first and
 * each wrapping throwable after it under " Caused by: ". getFullStackTrace walks the chain,
 * getStackTraceLines keeps each throwable's own "at" lines, and removeCommonFrames strips the
 * bottom-aligned frames a cause shares with its wrapper.
 */
package com.evtanix.lib.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ThrowableUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String lineSeparator = System.getProperty("line.separator");

    private ThrowableUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String getFullStackTrace(Throwable throwable) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 104527, new Class[]{Throwable.class}, String.class);
        if (patchProxyResult2.isSupported) {
            return (String) patchProxyResult2.result;
        }
        List<Throwable> throwables = new ArrayList<>();
        // The contains check stops at a throwable already seen, so a cause cycle cannot loop
        // forever. throwable must not be null, because an empty list makes get(size - 1) throw.
        while (throwable != null && !throwables.contains(throwable)) {
            throwables.add(throwable);
            throwable = throwable.getCause();
        }
        int size = throwables.size();
        List<String> frames = new ArrayList<>();
        List<String> nextTrace = getStackTraceLines(throwables.get(size - 1));
        // Runs from the deepest cause outward. Each trace is trimmed against the next outer
        // throwable's lines, and the outermost throwable (i is 1) keeps all its frames.
        for (int i = size; i > 0; i--) {
            List<String> trace = nextTrace;
            if (i != 1) {
                nextTrace = getStackTraceLines(throwables.get(i - 2));
                removeCommonFrames(trace, nextTrace);
            } else {
                nextTrace = null;
            }
            if (i == size) {
                frames.add(throwables.get(i - 1).toString());
            } else {
                frames.add(" Caused by: " + throwables.get(i - 1).toString());
            }
            frames.addAll(trace);
        }
        StringBuilder sb = new StringBuilder();
        for (String element : frames) {
            sb.append(element);
            sb.append(lineSeparator);
        }
        return sb.toString();
    }

    private static List<String> getStackTraceLines(Throwable t) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{t}, null, changeQuickRedirect, true, 104528, new Class[]{Throwable.class}, List.class);
        if (patchProxyResult2.isSupported) {
            return (List) patchProxyResult2.result;
        }
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw, true));
        String stackTrace = sw.toString();
        // Each separator character acts as a delimiter, so blank lines vanish. A line is a frame
        // when the text before its first "at" is blank. The first non-frame line after frames
        // begin, such as "Caused by:" or "... 2 more", ends the scan.
        StringTokenizer st = new StringTokenizer(stackTrace, lineSeparator);
        List<String> frames = new ArrayList<>();
        boolean traceStarted = false;
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            int at = token.indexOf("at");
            if (at != -1 && token.substring(0, at).trim().isEmpty()) {
                traceStarted = true;
                frames.add(token);
            } else if (traceStarted) {
                break;
            }
        }
        return frames;
    }

    private static void removeCommonFrames(List<String> causeFrames, List<String> wrapperFrames) {
        if (PatchProxy.proxy(new Object[]{causeFrames, wrapperFrames}, null, changeQuickRedirect, true, 104529, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Steps back through both lists in parallel, removing each cause frame that equals the
        // wrapper frame at the same distance from the end; with cause [x, main, run] and wrapper
        // [y, main, run], only [x] remains.
        int causeFrameIndex = causeFrames.size() - 1;
        for (int wrapperFrameIndex = wrapperFrames.size() - 1; causeFrameIndex >= 0 && wrapperFrameIndex >= 0; wrapperFrameIndex--) {
            String causeFrame = causeFrames.get(causeFrameIndex);
            if (causeFrame.equals(wrapperFrames.get(wrapperFrameIndex))) {
                causeFrames.remove(causeFrameIndex);
            }
            causeFrameIndex--;
        }
    }
}
