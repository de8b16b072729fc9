/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer;

/** A script error of one business, with where it happened. */
public class HummerJsException extends Exception {

    private final String businessName;
    private final String businessVersion;
    private final String renderType;

    private HummerJsException(Builder b) {
        super(b.message);
        businessName = b.businessName;
        businessVersion = b.businessVersion;
        renderType = b.renderType;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getBusinessVersion() {
        return businessVersion;
    }

    public String getRenderType() {
        return renderType;
    }

    /** f business name, g version, h message, i render type; e builds. */
    public static class Builder {
        private String businessName;
        private String businessVersion;
        private String message;
        private String renderType;

        public Builder f(String businessName) {
            this.businessName = businessName;
            return this;
        }

        public Builder g(String businessVersion) {
            this.businessVersion = businessVersion;
            return this;
        }

        public Builder h(String message) {
            this.message = message;
            return this;
        }

        public Builder i(String renderType) {
            this.renderType = renderType;
            return this;
        }

        public HummerJsException e() {
            return new HummerJsException(this);
        }
    }
}
