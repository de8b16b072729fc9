/*
 * Carries one quote request's five values (page id, protocol id, request text, instance id and
 * flush state) as an immutable object that only its nested Builder can create. Callers get a
 * Builder from newBuilder, set values that may each be null, check isComplete, and then call
 * build, whose constructor rejects any unset value. Equality and hashing cover all five fields, so
 * two separately built objects with equal values match. Each method with a PatchProxy call asks it
 * first and, when the result reports isSupported, returns that result in place of its own body.
 */
package com.evtanix.android.biz_quote.core.repo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.MoreObjects;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class TcpParams {
    /**
     * Redirect handed to every PatchProxy call in this class; the nested Builder keeps its own
     * separate one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final int pageId;
    private final int protocolId;
    @NonNull
    private final String requestText;
    private final int instanceId;
    private final int flushState;

    /**
     * Package-private, so creation goes through Builder.build. Each requireNonNull throws
     * NullPointerException at the first unset Builder value in field order, before the Integer is
     * unboxed to int. For example, a Builder missing only instanceId fails on the fourth
     * assignment, and the object is never returned.
     */
    TcpParams(@NonNull final Builder builder) {
        this.pageId = Objects.requireNonNull(builder.pageId);
        this.protocolId = Objects.requireNonNull(builder.protocolId);
        this.requestText = Objects.requireNonNull(builder.requestText);
        this.instanceId = Objects.requireNonNull(builder.instanceId);
        this.flushState = Objects.requireNonNull(builder.flushState);
    }

    @NonNull
    public static Builder newBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13073, new Class[0], Builder.class);
        if (result.isSupported) {
            return (Builder) result.result;
        }
        return new Builder();
    }

    public int getFlushState() {
        return flushState;
    }

    public int getInstanceId() {
        return instanceId;
    }

    public int getPageId() {
        return pageId;
    }

    public int getProtocolId() {
        return protocolId;
    }

    @Override
    public boolean equals(final Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 13074, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this == obj) {
            return true;
        }
        // Comparing getClass rejects null and any other class; because the class is final, this
        // matches an instanceof test.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final TcpParams tcpParams = (TcpParams) obj;
        // requestText is never null after construction, so calling equals on it cannot throw.
        return pageId == tcpParams.pageId
                && protocolId == tcpParams.protocolId
                && instanceId == tcpParams.instanceId
                && requestText.equals(tcpParams.requestText)
                && flushState == tcpParams.flushState;
    }

    @NonNull
    public String getRequestText() {
        return requestText;
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13075, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Hashes the same five fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(pageId, protocolId, requestText, instanceId, flushState);
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13076, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Produces text such as TcpParams{mPageId=1, mProtocolId=2, mRequestText=abc,
        // mInstanceId=3, mFlushState=0}; the labels carry an m prefix that the field names lack.
        return MoreObjects.toStringHelper(this)
                .add("mPageId", pageId)
                .add("mProtocolId", protocolId)
                .add("mRequestText", requestText)
                .add("mInstanceId", instanceId)
                .add("mFlushState", flushState)
                .toString();
    }

    /**
     * Mutable and not tied to any built object: build reads the current values, so the same
     * Builder can be changed and built again. Setters return this for chaining and accept null,
     * which unsets a value.
     */
    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Nullable
        private Integer pageId;
        @Nullable
        private Integer protocolId;
        @Nullable
        private Integer instanceId;
        @Nullable
        private String requestText;
        @Nullable
        private Integer flushState;

        Builder() {
        }

        @NonNull
        public TcpParams build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13077, new Class[0], TcpParams.class);
            if (result.isSupported) {
                return (TcpParams) result.result;
            }
            return new TcpParams(this);
        }

        public boolean isComplete() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13078, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Serializable is the common type of Integer and String, so all five values fit one
            // list.
            final List<Serializable> nullables = Arrays.asList(new Serializable[]{pageId, protocolId, instanceId, requestText, flushState});
            // True only when no value is null; with every value set except requestText it returns
            // false, and build would then throw.
            return !nullables.contains(null);
        }

        @NonNull
        public Builder setFlushState(@Nullable final Integer flushState) {
            this.flushState = flushState;
            return this;
        }

        @NonNull
        public Builder setInstanceId(@Nullable final Integer instanceId) {
            this.instanceId = instanceId;
            return this;
        }

        @NonNull
        public Builder setPageId(@Nullable final Integer pageId) {
            this.pageId = pageId;
            return this;
        }

        @NonNull
        public Builder setProtocolId(@Nullable final Integer protocolId) {
            this.protocolId = protocolId;
            return this;
        }

        @NonNull
        public Builder setRequestText(@Nullable final String requestText) {
            this.requestText = requestText;
            return this;
        }
    }
}
