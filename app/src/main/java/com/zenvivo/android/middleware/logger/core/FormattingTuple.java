package com.zenvivo.android.middleware.logger.core;

/**
 * A message with its "{}" placeholders filled, the arguments used and the throwable, if any.
 */
public class FormattingTuple {
    private final String message;
    private final Object[] argArray;
    private final Throwable throwable;

    public FormattingTuple(String message, Object[] argArray, Throwable throwable) {
        this.message = message;
        this.argArray = argArray;
        this.throwable = throwable;
    }

    /**
     * Fills each "{}" with the next argument. A Throwable given as the last argument and left
     * over by the placeholders becomes the tuple's throwable.
     */
    public static FormattingTuple format(String pattern, Object[] args) {
        if (pattern == null || args == null || args.length == 0) {
            return new FormattingTuple(pattern, args, null);
        }
        StringBuilder builder = new StringBuilder(pattern.length() + 16);
        int from = 0;
        int used = 0;
        int at;
        while (used < args.length && (at = pattern.indexOf("{}", from)) >= 0) {
            builder.append(pattern, from, at).append(args[used++]);
            from = at + 2;
        }
        builder.append(pattern, from, pattern.length());
        Object last = args[args.length - 1];
        Throwable throwable = used < args.length && last instanceof Throwable ? (Throwable) last : null;
        return new FormattingTuple(builder.toString(), args, throwable);
    }

    public String getMessage() {
        return message;
    }

    public Object[] getArgArray() {
        return argArray;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
