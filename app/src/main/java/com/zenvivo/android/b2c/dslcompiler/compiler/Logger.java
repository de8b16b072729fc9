/*
 * Wraps the processing Messager, prefixing every message with TAG_PREFIX and sending it as a NOTE,
 * WARNING or ERROR diagnostic. An ERROR diagnostic makes javac fail the compilation.
 */
package com.zenvivo.android.b2c.dslcompiler.compiler;

import javax.annotation.processing.Messager;
import javax.tools.Diagnostic;

public class Logger {
    private static final String TAG_PREFIX = "[DSLRender::Compiler]";
    private Messager messager;

    public Logger(Messager messager) {
        this.messager = messager;
    }

    /**
     * Puts each frame on its own line as four spaces, "at " and the frame's text.
     */
    private String formatStackTrace(StackTraceElement[] stackTrace) {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element: stackTrace) {
            sb.append("    at ").append(element.toString());
            sb.append("\n");
        }
        return sb.toString();
    }

    public void error(CharSequence content) {
        // Null or empty content prints nothing, here and in note and warn.
        if (content != null && content.length() > 0) {
            messager.printMessage(Diagnostic.Kind.ERROR, TAG_PREFIX + "An exception is encountered, [" + content + "]");
        }
    }

    public void logException(Throwable error) {
        // A null error prints nothing. Otherwise the message and the formatted stack trace go out
        // as one error diagnostic.
        if (error != null) {
            messager.printMessage(Diagnostic.Kind.ERROR, TAG_PREFIX + "An exception is encountered, [" + error.getMessage() + "]" + "\n" + formatStackTrace(error.getStackTrace()));
        }
    }

    public void note(CharSequence content) {
        if (content != null && content.length() > 0) {
            messager.printMessage(Diagnostic.Kind.NOTE, TAG_PREFIX + content);
        }
    }

    public void warn(CharSequence content) {
        if (content != null && content.length() > 0) {
            messager.printMessage(Diagnostic.Kind.WARNING, TAG_PREFIX + content);
        }
    }
}
