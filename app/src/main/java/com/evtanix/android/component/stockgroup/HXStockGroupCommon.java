/*
 * Defines a protocol buffer message, StockGroupFile, with three optional string fields numbered 1
 * to 3 (sortGroupIDList, deleteGroupIDList, ccgGroupLocation), along with its immutable message
 * class, a mutable Builder, a read-only interface and the file descriptor used for reflection.
 * Bytes reach a message through PARSER, whose parsePartialFrom runs the stream constructor; every
 * parseFrom and parseDelimitedFrom helper delegates to PARSER. writeTo emits only fields whose
 * presence bit is set. The outer static block must run before getDescriptor or
 * internalGetFieldAccessorTable return usable values, because it fills the shared descriptor and
 * accessor-table fields. Many methods first ask PatchProxy.proxy whether the call is redirected
 * and, if so, return that result instead of running their own body.
 */
package com.evtanix.android.component.stockgroup;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.Objects;

/**
 * Holds the file-level descriptor state. The private constructor keeps it from being instantiated,
 * and the static initializer at the end builds the descriptors that the nested message and builder
 * read.
 */
public final class HXStockGroupCommon {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Message descriptor for StockGroupFile, set once by the assigner in the static block. The
     * getDescriptor methods of both the message and the Builder return it, so it stays null until
     * that block has run.
     */
    private static Descriptors.Descriptor
            stockGroupFileDescriptor;

    /**
     * Reflection accessor table over the message descriptor, built with the three camel-case field
     * names. ensureFieldAccessorsInitialized binds it to the message and Builder classes the first
     * time it is used.
     */
    private static GeneratedMessage.FieldAccessorTable fieldAccessorTable;

    private HXStockGroupCommon() {
    }

    /**
     * Returns the root stored by the assigner. The assigner calls this right after storing root to
     * pick out the message type, so those two steps must stay in that order.
     */
    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    private static Descriptors.FileDescriptor fileDescriptor;

    /**
     * The file declares no extensions, so this adds nothing to the registry.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
    }

    /**
     * Immutable message. Each string field is held as Object so it can be either the raw
     * ByteString read from the wire or a decoded String, and the getters switch between the two
     * forms lazily. bitField0_ records which fields were present.
     */
    public static final class StockGroupFile extends
            GeneratedMessage
            implements StockGroupFileOrBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        // Use StockGroupFile.newBuilder() to construct.
        private StockGroupFile(GeneratedMessage.Builder<?> builder) {
            // Takes over the builder's unknown fields, so tags this schema does not know survive a
            // rebuild. buildPartial copies the known fields in afterwards.
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }


        /**
         * Used only for the default instance. The flag is ignored, and the string fields stay null
         * until initFields runs in the static block.
         */
        private StockGroupFile(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Shared empty message: all three fields are "" and no presence bits are set.
         */
        private static final StockGroupFile defaultInstance;

        public static StockGroupFile getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public StockGroupFile getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final UnknownFieldSet unknownFields;

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Parses one message from input. Fields start as "" via initFields, and then each tag is
         * dispatched. Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2
         * (length-delimited); for example 18 = (2 << 3) | 2. A repeated tag overwrites the earlier
         * value and sets the same bit again, so the last occurrence wins.
         */
        private StockGroupFile(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of the input, which ends the loop through case
                    // 0.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        // Any other tag goes to parseUnknownField, which keeps it in
                        // unknownFields; a false return stops parsing. Case order in a Java switch
                        // does not affect matching, so this default, though placed first, still
                        // catches only tags that no case names.
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            // Bit 0x1 marks field 1 as present. readBytes keeps the raw bytes, and
                            // UTF-8 decoding is left to getSortGroupIDList.
                            bitField0_ |= 0x00000001;
                            sortGroupIDList_ = input.readBytes();
                            break;
                        }
                        case 18: {
                            // Bit 0x2 marks field 2 as present; the bytes are stored undecoded, as
                            // with field 1.
                            bitField0_ |= 0x00000002;
                            deleteGroupIDList_ = input.readBytes();
                            break;
                        }
                        case 26: {
                            // Bit 0x4 marks field 3 as present; the bytes are stored undecoded, as
                            // with field 1.
                            bitField0_ |= 0x00000004;
                            ccgGroupLocation_ = input.readBytes();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaching the partly filled message lets callers such as Builder.mergeFrom
                // recover the fields that were read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Plain I/O failures are wrapped so that callers see a single exception type,
                // still carrying the partial message.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure, so even a partial message carries the unknown
                // fields collected so far.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            // Static methods pass null as the receiver and true as the static flag, while instance
            // methods pass this and false. When isSupported is true, the result is returned and
            // the body below is skipped.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33249, new Class[0], Descriptors.Descriptor.class);
            if (proxy.isSupported) {
                return (Descriptors.Descriptor) proxy.result;
            }
            // Reads the shared field filled by the outer static block; it is null only if that
            // block has not completed.
            return HXStockGroupCommon.stockGroupFileDescriptor;
        }

        @Override
        public GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33250, new Class[0], GeneratedMessage.FieldAccessorTable.class);
            if (proxy.isSupported) {
                return (GeneratedMessage.FieldAccessorTable) proxy.result;
            }
            // On the first call, ensureFieldAccessorsInitialized binds the accessors by reflection
            // to the message and Builder classes; later calls return the same table.
            return HXStockGroupCommon.fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            StockGroupFile.class, Builder.class);
        }

        /**
         * Shared parser used by every parseFrom and parseDelimitedFrom helper and by
         * Builder.mergeFrom. The field is public and not final, so assigning it changes how all of
         * those paths parse.
         */
        public static Parser<StockGroupFile> PARSER =
                new AbstractParser<StockGroupFile>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public StockGroupFile parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input, extensionRegistry}, this, changeQuickRedirect, false, 33275, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, StockGroupFile.class);
                        if (proxy.isSupported) {
                            return (StockGroupFile) proxy.result;
                        }
                        // Returns whatever the stream constructor builds; a parse error propagates
                        // with the partial message attached.
                        return new StockGroupFile(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<StockGroupFile> getParserForType() {
            return PARSER;
        }

        /**
         * Presence bits: 0x1 for field 1, 0x2 for field 2 and 0x4 for field 3. An unset bit means
         * the getter still returns "" but writeTo and getSerializedSize skip the field.
         */
        private int bitField0_;
        // optional string sortGroupIDList = 1;
        public static final int SORTGROUPIDLIST_FIELD_NUMBER = 1;
        /**
         * Holds either a String or a ByteString; the two getters below swap the stored form.
         */
        private Object sortGroupIDList_;

        @Override
        public boolean hasSortGroupIDList() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * Decodes the stored bytes as UTF-8 and caches the String only when the bytes are valid
         * UTF-8. Invalid bytes stay stored as a ByteString, so getSortGroupIDListBytes and writeTo
         * keep returning the exact bytes that were read, while this getter decodes again on each
         * call.
         */
        @Override
        public String getSortGroupIDList() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33251, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            Object ref = sortGroupIDList_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    sortGroupIDList_ = s;
                }
                return s;
            }
        }

        /**
         * Encodes a cached String to UTF-8 once and stores the ByteString in its place, so
         * repeated serialization reuses the same bytes.
         */
        @Override
        public ByteString getSortGroupIDListBytes() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33252, new Class[0], ByteString.class);
            if (proxy.isSupported) {
                return (ByteString) proxy.result;
            }
            Object ref = sortGroupIDList_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                sortGroupIDList_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string deleteGroupIDList = 2;
        public static final int DELETEGROUPIDLIST_FIELD_NUMBER = 2;
        private Object deleteGroupIDList_;

        /**
         * Tests bit 0x2, which is set only when tag 18 was read or the builder had it set.
         */
        @Override
        public boolean hasDeleteGroupIDList() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * Uses the same decode-and-cache scheme as getSortGroupIDList, for field 2: the String is
         * cached only when the bytes are valid UTF-8.
         */
        @Override
        public String getDeleteGroupIDList() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33253, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            Object ref = deleteGroupIDList_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    deleteGroupIDList_ = s;
                }
                return s;
            }
        }

        /**
         * Uses the same encode-once scheme as getSortGroupIDListBytes, for field 2.
         */
        @Override
        public ByteString getDeleteGroupIDListBytes() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33254, new Class[0], ByteString.class);
            if (proxy.isSupported) {
                return (ByteString) proxy.result;
            }
            Object ref = deleteGroupIDList_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                deleteGroupIDList_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string ccgGroupLocation = 3;
        public static final int CCGGROUPLOCATION_FIELD_NUMBER = 3;
        private Object ccgGroupLocation_;

        /**
         * Tests bit 0x4, which is set only when tag 26 was read or the builder had it set.
         */
        @Override
        public boolean hasCcgGroupLocation() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * Uses the same decode-and-cache scheme as getSortGroupIDList, for field 3.
         */
        @Override
        public String getCcgGroupLocation() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33255, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            Object ref = ccgGroupLocation_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    ccgGroupLocation_ = s;
                }
                return s;
            }
        }

        /**
         * Uses the same encode-once scheme as getSortGroupIDListBytes, for field 3.
         */
        @Override
        public ByteString getCcgGroupLocationBytes() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33256, new Class[0], ByteString.class);
            if (proxy.isSupported) {
                return (ByteString) proxy.result;
            }
            Object ref = ccgGroupLocation_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                ccgGroupLocation_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Sets every field to the empty string. It is called before parsing and for the default
         * instance, so getters never meet null after construction.
         */
        private void initFields() {
            sortGroupIDList_ = "";
            deleteGroupIDList_ = "";
            ccgGroupLocation_ = "";
        }

        /**
         * -1 means not yet computed. The message has no required fields, so the first call stores
         * 1 and every call returns true.
         */
        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes fields in number order, each only when its presence bit is set, and then the
         * unknown fields. A field explicitly set to "" is still written, because presence comes
         * from the bit and not from the value.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (PatchProxy.proxy(new Object[]{output}, this, changeQuickRedirect, false, 33257, new Class[]{CodedOutputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            // Called to fill memoizedSerializedSize before writing; the returned value is not used
            // here.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // Uses the Bytes getter so that a cached String is turned back into bytes once and
                // the stored form is reused.
                output.writeBytes(1, getSortGroupIDListBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getDeleteGroupIDListBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, getCcgGroupLocationBytes());
            }
            // Unknown fields go last, so tags this schema does not know are passed through
            // unchanged.
            getUnknownFields().writeTo(output);
        }

        /**
         * Cached wire size, -1 until getSerializedSize first runs. It is never reset; the getters
         * only switch a field between a String and a ByteString holding the same bytes, so the
         * size does not change.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Each present field costs one tag byte, a varint length and the content bytes. A 5-byte
         * sortGroupIDList adds 1 + 1 + 5 = 7, and a 200-byte one adds 1 + 2 + 200 = 203, because
         * lengths of 128 or more need two varint bytes.
         */
        @Override
        public int getSerializedSize() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33258, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeBytesSize(1, getSortGroupIDListBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBytesSize(2, getDeleteGroupIDListBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeBytesSize(3, getCcgGroupLocationBytes());
            }
            // Unknown fields are counted too, so the total matches what writeTo emits.
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        /**
         * Java serialization goes through the GeneratedMessage replacement form, which stands in
         * for this object in the stream.
         */
        @Override
        public Object writeReplace()
                throws ObjectStreamException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33259, new Class[0], Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.writeReplace();
        }

        /**
         * Every parseFrom overload delegates to PARSER, which throws
         * InvalidProtocolBufferException on malformed input.
         */
        public static StockGroupFile parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 33260, new Class[]{ByteString.class}, StockGroupFile.class);
            if (proxy.isSupported) {
                return (StockGroupFile) proxy.result;
            }
            return PARSER.parseFrom(data);
        }

        public static StockGroupFile parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, extensionRegistry}, null, changeQuickRedirect, true, 33261, new Class[]{ByteString.class, ExtensionRegistryLite.class}, StockGroupFile.class);
            if (proxy.isSupported) {
                return (StockGroupFile) proxy.result;
            }
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Byte-array form; the whole array is treated as a single message.
         */
        public static StockGroupFile parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 33262, new Class[]{byte[].class}, StockGroupFile.class);
            if (proxy.isSupported) {
                return (StockGroupFile) proxy.result;
            }
            return PARSER.parseFrom(data);
        }

        public static StockGroupFile parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, extensionRegistry}, null, changeQuickRedirect, true, 33263, new Class[]{byte[].class, ExtensionRegistryLite.class}, StockGroupFile.class);
            if (proxy.isSupported) {
                return (StockGroupFile) proxy.result;
            }
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Reads the stream to its end as a single message.
         */
        public static StockGroupFile parseFrom(InputStream input)
                throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 33264, new Class[]{InputStream.class}, StockGroupFile.class);
            if (proxy.isSupported) {
                return (StockGroupFile) proxy.result;
            }
            return PARSER.parseFrom(input);
        }

        public static StockGroupFile parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 33265, new Class[]{InputStream.class, ExtensionRegistryLite.class}, StockGroupFile.class);
            if (proxy.isSupported) {
                return (StockGroupFile) proxy.result;
            }
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * share one stream. Returns null when the stream is already at its end.
         */
        public static StockGroupFile parseDelimitedFrom(InputStream input)
                throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 33266, new Class[]{InputStream.class}, StockGroupFile.class);
            if (proxy.isSupported) {
                return (StockGroupFile) proxy.result;
            }
            return PARSER.parseDelimitedFrom(input);
        }

        public static StockGroupFile parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 33267, new Class[]{InputStream.class, ExtensionRegistryLite.class}, StockGroupFile.class);
            if (proxy.isSupported) {
                return (StockGroupFile) proxy.result;
            }
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        /**
         * Reads from a stream the caller already wraps, which allows several messages to be read
         * back to back from one CodedInputStream.
         */
        public static StockGroupFile parseFrom(
                CodedInputStream input)
                throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 33268, new Class[]{CodedInputStream.class}, StockGroupFile.class);
            if (proxy.isSupported) {
                return (StockGroupFile) proxy.result;
            }
            return PARSER.parseFrom(input);
        }

        public static StockGroupFile parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 33269, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, StockGroupFile.class);
            if (proxy.isSupported) {
                return (StockGroupFile) proxy.result;
            }
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Starts an empty Builder; calling build() on it without any setter gives a message whose
         * content equals the default instance.
         */
        public static Builder newBuilder() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33270, new Class[0], Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33271, new Class[0], Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            return newBuilder();
        }

        /**
         * Copies the prototype's present fields and its unknown fields into a new builder through
         * mergeFrom.
         */
        public static Builder newBuilder(StockGroupFile prototype) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{prototype}, null, changeQuickRedirect, true, 33272, new Class[]{StockGroupFile.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33273, new Class[0], Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            return newBuilder(this);
        }

        /**
         * Creates a builder attached to a parent, so that its onChanged notifications reach that
         * parent.
         */
        @Override
        public Builder newBuilderForType(
                GeneratedMessage.BuilderParent parent) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 33274, new Class[]{GeneratedMessage.BuilderParent.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Mutable counterpart of StockGroupFile with its own presence bits and Object-typed
         * fields. Setters set a bit and call onChanged, and buildPartial hands the current values
         * and bits to a new message.
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder>
                implements StockGroupFileOrBuilder {
            public static ChangeQuickRedirect changeQuickRedirect;
            public static final Descriptors.Descriptor
            getDescriptor() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33276, new Class[0], Descriptors.Descriptor.class);
                if (proxy.isSupported) {
                    return (Descriptors.Descriptor) proxy.result;
                }
                // Returns the same shared descriptor as the message class, so it is also null
                // until the outer static block has run.
                return HXStockGroupCommon.stockGroupFileDescriptor;
            }


            @Override
            public GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33277, new Class[0], GeneratedMessage.FieldAccessorTable.class);
                if (proxy.isSupported) {
                    return (GeneratedMessage.FieldAccessorTable) proxy.result;
                }
                return HXStockGroupCommon.fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                StockGroupFile.class, Builder.class);
            }

            // Construct using com.evtanix.android.component.stockgroup.HXStockGroupCommon.StockGroupFile.newBuilder()
            private Builder() {
                super();
                // Called from both constructors so that builders with and without a parent start
                // out the same way.
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * The message has no message-typed fields, so there are no nested field builders to
             * create here.
             */
            private void maybeForceBuilderInitialization() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33278, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                }
            }

            private static Builder create() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33279, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                return new Builder();
            }

            /**
             * Resets each field to "" and clears its bit, so every has method turns false.
             * super.clear also drops the unknown fields.
             */
            @Override
            public Builder clear() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33280, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                super.clear();
                sortGroupIDList_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                deleteGroupIDList_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                ccgGroupLocation_ = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                return this;
            }

            /**
             * Snapshot copy: builds a message from the current state and merges it into a fresh
             * builder. Bits and unknown fields carry over because mergeFrom copies every present
             * field.
             */
            @Override
            public Builder clone() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33281, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33282, new Class[0], Descriptors.Descriptor.class);
                if (proxy.isSupported) {
                    return (Descriptors.Descriptor) proxy.result;
                }
                return HXStockGroupCommon.stockGroupFileDescriptor;
            }

            @Override
            public StockGroupFile getDefaultInstanceForType() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33283, new Class[0], StockGroupFile.class);
                if (proxy.isSupported) {
                    return (StockGroupFile) proxy.result;
                }
                return StockGroupFile.getDefaultInstance();
            }

            /**
             * isInitialized of StockGroupFile returns true in every case, so for this message the
             * exception branch is not taken.
             */
            @Override
            public StockGroupFile build() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33284, new Class[0], StockGroupFile.class);
                if (proxy.isSupported) {
                    return (StockGroupFile) proxy.result;
                }
                StockGroupFile result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Field values are copied whether or not their bit is set, so a cleared field passes
             * on "". Bits are copied one by one: with 0x5 (fields 1 and 3 set), the result gets
             * 0x5 and hasDeleteGroupIDList is false.
             */
            @Override
            public StockGroupFile buildPartial() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33285, new Class[0], StockGroupFile.class);
                if (proxy.isSupported) {
                    return (StockGroupFile) proxy.result;
                }
                StockGroupFile result = new StockGroupFile(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.sortGroupIDList_ = sortGroupIDList_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.deleteGroupIDList_ = deleteGroupIDList_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.ccgGroupLocation_ = ccgGroupLocation_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            /**
             * Takes the typed path when other is a StockGroupFile and otherwise falls back to the
             * reflective merge in the superclass.
             */
            @Override
            public Builder mergeFrom(Message other) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 33286, new Class[]{Message.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                if (other instanceof StockGroupFile) {
                    return mergeFrom((StockGroupFile) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * A field overwrites this builder's value only when other has it set. Merging a
             * message that has only field 2 leaves fields 1 and 3 as they were. Unknown fields are
             * combined rather than replaced.
             */
            public Builder mergeFrom(StockGroupFile other) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 33287, new Class[]{StockGroupFile.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                // The default instance has no presence bits and no unknown fields, so skipping it
                // by identity leaves the result the same.
                if (other == StockGroupFile.getDefaultInstance()) return this;
                if (other.hasSortGroupIDList()) {
                    bitField0_ |= 0x00000001;
                    // Copies the stored object, String or ByteString, as is; no decoding happens
                    // during the merge.
                    sortGroupIDList_ = other.sortGroupIDList_;
                    onChanged();
                }
                if (other.hasDeleteGroupIDList()) {
                    bitField0_ |= 0x00000002;
                    deleteGroupIDList_ = other.deleteGroupIDList_;
                    onChanged();
                }
                if (other.hasCcgGroupLocation()) {
                    bitField0_ |= 0x00000004;
                    ccgGroupLocation_ = other.ccgGroupLocation_;
                    onChanged();
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * There are no required fields, so a builder can always be built.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses a whole message with PARSER and merges it in, so fields present in the stream
             * override the builder's and absent ones keep their current value.
             */
            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input, extensionRegistry}, this, changeQuickRedirect, false, 33288, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                StockGroupFile parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // keep whatever was parsed before the failure
                    parsedMessage = (StockGroupFile) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    // Also runs when parsing threw; the exception is rethrown after the merge.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * The builder's own presence bits, with the same layout as the message: 0x1, 0x2 and
             * 0x4.
             */
            private int bitField0_;

            // optional string sortGroupIDList = 1;
            private Object sortGroupIDList_ = "";

            @Override
            public boolean hasSortGroupIDList() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * Unlike the message getter, this caches the decoded String even when the bytes are
             * not valid UTF-8. A later getSortGroupIDListBytes then returns the re-encoded text
             * rather than the original bytes.
             */
            @Override
            public String getSortGroupIDList() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33289, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                Object ref = sortGroupIDList_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    sortGroupIDList_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Encodes a stored String to UTF-8 once and keeps the ByteString for later calls.
             */
            @Override
            public ByteString getSortGroupIDListBytes() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33290, new Class[0], ByteString.class);
                if (proxy.isSupported) {
                    return (ByteString) proxy.result;
                }
                Object ref = sortGroupIDList_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    sortGroupIDList_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Throws NullPointerException on null, sets bit 0x1 and stores the String. An empty
             * string still counts as present and is written by writeTo.
             */
            public Builder setSortGroupIDList(
                    String value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 33291, new Class[]{String.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                Objects.requireNonNull(value);
                bitField0_ |= 0x00000001;
                sortGroupIDList_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears the bit and restores "" taken from the default instance, so
             * hasSortGroupIDList turns false and writeTo leaves the field out.
             */
            public Builder clearSortGroupIDList() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33292, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                bitField0_ = (bitField0_ & ~0x00000001);
                sortGroupIDList_ = getDefaultInstance().getSortGroupIDList();
                onChanged();
                return this;
            }

            /**
             * Stores the bytes as given, without a UTF-8 check; getSortGroupIDList decodes them on
             * its first call.
             */
            public Builder setSortGroupIDListBytes(
                    ByteString value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 33293, new Class[]{ByteString.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                Objects.requireNonNull(value);
                bitField0_ |= 0x00000001;
                sortGroupIDList_ = value;
                onChanged();
                return this;
            }

            // optional string deleteGroupIDList = 2;
            private Object deleteGroupIDList_ = "";

            @Override
            public boolean hasDeleteGroupIDList() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * Same unconditional decode-and-cache as the builder's getSortGroupIDList, for field
             * 2.
             */
            @Override
            public String getDeleteGroupIDList() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33294, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                Object ref = deleteGroupIDList_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    deleteGroupIDList_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getDeleteGroupIDListBytes() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33295, new Class[0], ByteString.class);
                if (proxy.isSupported) {
                    return (ByteString) proxy.result;
                }
                Object ref = deleteGroupIDList_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    deleteGroupIDList_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Throws NullPointerException on null, sets bit 0x2 and stores the String; "" still
             * counts as present.
             */
            public Builder setDeleteGroupIDList(
                    String value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 33296, new Class[]{String.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                Objects.requireNonNull(value);
                bitField0_ |= 0x00000002;
                deleteGroupIDList_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears bit 0x2 and restores "", so writeTo leaves field 2 out.
             */
            public Builder clearDeleteGroupIDList() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33297, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                bitField0_ = (bitField0_ & ~0x00000002);
                deleteGroupIDList_ = getDefaultInstance().getDeleteGroupIDList();
                onChanged();
                return this;
            }

            /**
             * Stores raw bytes for field 2 without a UTF-8 check.
             */
            public Builder setDeleteGroupIDListBytes(
                    ByteString value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 33298, new Class[]{ByteString.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                Objects.requireNonNull(value);
                bitField0_ |= 0x00000002;
                deleteGroupIDList_ = value;
                onChanged();
                return this;
            }

            // optional string ccgGroupLocation = 3;
            private Object ccgGroupLocation_ = "";

            @Override
            public boolean hasCcgGroupLocation() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            /**
             * Same unconditional decode-and-cache as the builder's getSortGroupIDList, for field
             * 3.
             */
            @Override
            public String getCcgGroupLocation() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33299, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                Object ref = ccgGroupLocation_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    ccgGroupLocation_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getCcgGroupLocationBytes() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33300, new Class[0], ByteString.class);
                if (proxy.isSupported) {
                    return (ByteString) proxy.result;
                }
                Object ref = ccgGroupLocation_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    ccgGroupLocation_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Throws NullPointerException on null, sets bit 0x4 and stores the String; "" still
             * counts as present.
             */
            public Builder setCcgGroupLocation(
                    String value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 33301, new Class[]{String.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                Objects.requireNonNull(value);
                bitField0_ |= 0x00000004;
                ccgGroupLocation_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears bit 0x4 and restores "", so writeTo leaves field 3 out.
             */
            public Builder clearCcgGroupLocation() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33302, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                bitField0_ = (bitField0_ & ~0x00000004);
                ccgGroupLocation_ = getDefaultInstance().getCcgGroupLocation();
                onChanged();
                return this;
            }

            /**
             * Stores raw bytes for field 3 without a UTF-8 check.
             */
            public Builder setCcgGroupLocationBytes(
                    ByteString value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 33303, new Class[]{ByteString.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                Objects.requireNonNull(value);
                bitField0_ |= 0x00000004;
                ccgGroupLocation_ = value;
                onChanged();
                return this;
            }
        }

        static {
            // Built with the no-init constructor, after which initFields fills the three fields
            // with "" so the default instance's getters never meet null.
            defaultInstance = new StockGroupFile(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Read-only view shared by StockGroupFile and its Builder, so callers can read fields from
     * either one without building a message.
     */
    public interface StockGroupFileOrBuilder extends
            MessageOrBuilder {

        // optional string sortGroupIDList = 1;
        boolean hasSortGroupIDList();

        String getSortGroupIDList();

        ByteString getSortGroupIDListBytes();

        // optional string deleteGroupIDList = 2;
        boolean hasDeleteGroupIDList();

        String getDeleteGroupIDList();

        ByteString getDeleteGroupIDListBytes();

        // optional string ccgGroupLocation = 3;
        boolean hasCcgGroupLocation();

        String getCcgGroupLocation();

        ByteString getCcgGroupLocationBytes();
    }

    static {
        // Serialized descriptor of the schema, split across string pieces. It is parsed during
        // class initialization, and its field numbers and names have to agree with the tags and
        // accessor names used above.
        String[] descriptorData = {
                "\n\030HXStockGroupCommon.proto\"^\n\016StockGroup" +
                        "File\022\027\n\017sortGroupIDList\030\001 \001(\t\022\031\n\021deleteG" +
                        "roupIDList\030\002 \001(\t\022\030\n\020ccgGroupLocation\030\003 \001" +
                        "(\t"
        };
        // Invoked once the file descriptor is built. It stores the root, takes the first message
        // type as the StockGroupFile descriptor and builds the accessor table. The names must
        // match the get, has and set method suffixes, because the accessors are found by
        // reflection. Returning null means no extensions need registering.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 33248, new Class[]{Descriptors.FileDescriptor.class}, ExtensionRegistry.class);
                        if (proxy.isSupported) {
                            return (ExtensionRegistry) proxy.result;
                        }
                        fileDescriptor = root;
                        stockGroupFileDescriptor =
                                getFileDescriptor().getMessageTypes().get(0);
                        fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                                stockGroupFileDescriptor,
                                new String[]{"SortGroupIDList", "DeleteGroupIDList", "CcgGroupLocation",});
                        return null;
                    }
                };
        // Parses descriptorData with no dependency files and then calls the assigner; until this
        // completes, the shared descriptor fields stay null.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[]{
                        }, assigner);
    }
}
