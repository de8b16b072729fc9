package com.evtanix.android.biz_quote.charts.curve.zonestat;

/**
 * Checked exception for price validation failures. Callers must catch or declare it. Each
 * constructor only forwards its arguments to Exception.
 */
public class ValidPriceException extends Exception {
    private static final long serialVersionUID = 2866650828111193865L;

    /**
     * Constructs a new {@code ValidPriceException} that includes 
     * the current stack trace.
     */
    public ValidPriceException() {
        super();
    }

    /**
     *  Constructs a new {@code ValidPriceException} with the current stack 
     *  trace and the specified detail message.
     *
     *  @param detailMessage
     *             the detail message for this exception.
     */
    public ValidPriceException(String detailMessage) {
        super(detailMessage);
    }

    /**
     *  Constructs a new {@code ValidPriceException} with the current stack trace, the specified detail message
     *  and the specified cause.
     * 
     *  @param detailMessage
     *             the detail message for this exception.
     *  @param throwable
     *              the cause of this exception.
     */
    public ValidPriceException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     *  Constructs a new {@code ValidPriceException} with the current stack trace
     *  and the specified cause.
     * 
     *  @param throwable the cause of this exception.
     */
    public ValidPriceException(Throwable throwable) {
        super(throwable);
    }
}
