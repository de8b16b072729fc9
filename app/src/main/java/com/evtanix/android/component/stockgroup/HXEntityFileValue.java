package com.evtanix.android.component.stockgroup;

import com.google.protobuf.AbstractMessage;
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

public final class HXEntityFileValue {

    public static ChangeQuickRedirect changeQuickRedirect;

    private HXEntityFileValue() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    public interface EntityFileValueOrBuilder extends MessageOrBuilder {
        boolean hasLn();

        String getLn();

        ByteString getLnBytes();

        boolean hasXn();

        String getXn();

        ByteString getXnBytes();

        boolean hasContext();

        String getContext();

        ByteString getContextBytes();
    }

    public static final class EntityFileValue extends GeneratedMessage implements EntityFileValueOrBuilder {

        public static ChangeQuickRedirect changeQuickRedirect;

        private EntityFileValue(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        private EntityFileValue(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private static final EntityFileValue defaultInstance = new EntityFileValue(true);

        public static EntityFileValue getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public EntityFileValue getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final UnknownFieldSet unknownFields;

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private EntityFileValue(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        case 10:
                            this.bitField0_ |= 1;
                            this.ln_ = input.readBytes();
                            break;
                        case 18:
                            this.bitField0_ |= 2;
                            this.xn_ = input.readBytes();
                            break;
                        case 26:
                            this.bitField0_ |= 4;
                            this.context_ = input.readBytes();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33151, new Class[0], Descriptors.Descriptor.class);
            if (proxyResult.isSupported) {
                return (Descriptors.Descriptor) proxyResult.result;
            }
            return HXEntityFileValue.descriptor;
        }

        @Override
        public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33152, new Class[0], GeneratedMessage.FieldAccessorTable.class);
            if (proxyResult.isSupported) {
                return (GeneratedMessage.FieldAccessorTable) proxyResult.result;
            }
            return HXEntityFileValue.fieldAccessorTable.ensureFieldAccessorsInitialized(EntityFileValue.class, Builder.class);
        }

        public static Parser<EntityFileValue> PARSER = new AbstractParser<EntityFileValue>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public EntityFileValue parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, extensionRegistry}, this, changeQuickRedirect, false, 33177, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, EntityFileValue.class);
                if (proxyResult.isSupported) {
                    return (EntityFileValue) proxyResult.result;
                }
                return new EntityFileValue(input, extensionRegistry);
            }
        };

        @Override
        public Parser<EntityFileValue> getParserForType() {
            return PARSER;
        }

        private int bitField0_;

        public static final int LN_FIELD_NUMBER = 1;
        private Object ln_;

        @Override
        public boolean hasLn() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public String getLn() {
            String ref;
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33153, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            Object ref2 = this.ln_;
            if (ref2 instanceof String) {
                return (String) ref2;
            }
            ByteString bs = (ByteString) ref2;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.ln_ = s;
                ref = s;
            } else {
                ref = s;
            }
            return ref;
        }

        @Override
        public ByteString getLnBytes() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33154, new Class[0], ByteString.class);
            if (proxyResult.isSupported) {
                return (ByteString) proxyResult.result;
            }
            Object ref = this.ln_;
            if (ref instanceof String) {
                ByteString bs = ByteString.copyFromUtf8((String) ref);
                this.ln_ = bs;
                return bs;
            }
            return (ByteString) ref;
        }

        public static final int XN_FIELD_NUMBER = 2;
        private Object xn_;

        @Override
        public boolean hasXn() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        public String getXn() {
            String ref;
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33155, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            Object ref2 = this.xn_;
            if (ref2 instanceof String) {
                return (String) ref2;
            }
            ByteString bs = (ByteString) ref2;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.xn_ = s;
                ref = s;
            } else {
                ref = s;
            }
            return ref;
        }

        @Override
        public ByteString getXnBytes() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33156, new Class[0], ByteString.class);
            if (proxyResult.isSupported) {
                return (ByteString) proxyResult.result;
            }
            Object ref = this.xn_;
            if (ref instanceof String) {
                ByteString bs = ByteString.copyFromUtf8((String) ref);
                this.xn_ = bs;
                return bs;
            }
            return (ByteString) ref;
        }

        public static final int CONTEXT_FIELD_NUMBER = 3;
        private Object context_;

        @Override
        public boolean hasContext() {
            return (this.bitField0_ & 4) == 4;
        }

        @Override
        public String getContext() {
            String ref;
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33157, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            Object ref2 = this.context_;
            if (ref2 instanceof String) {
                return (String) ref2;
            }
            ByteString bs = (ByteString) ref2;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.context_ = s;
                ref = s;
            } else {
                ref = s;
            }
            return ref;
        }

        @Override
        public ByteString getContextBytes() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33158, new Class[0], ByteString.class);
            if (proxyResult.isSupported) {
                return (ByteString) proxyResult.result;
            }
            Object ref = this.context_;
            if (ref instanceof String) {
                ByteString bs = ByteString.copyFromUtf8((String) ref);
                this.context_ = bs;
                return bs;
            }
            return (ByteString) ref;
        }

        private void initFields() {
            this.ln_ = "";
            this.xn_ = "";
            this.context_ = "";
        }

        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private static final long serialVersionUID = 0;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                if (isInitialized == 1) {
                    return true;
                }
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (PatchProxy.proxy(new Object[]{output}, this, changeQuickRedirect, false, 33159, new Class[]{CodedOutputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeBytes(1, getLnBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeBytes(2, getXnBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeBytes(3, getContextBytes());
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33160, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0_ & 1) == 1) {
                size2 = 0 + CodedOutputStream.computeBytesSize(1, getLnBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                size2 += CodedOutputStream.computeBytesSize(2, getXnBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                size2 += CodedOutputStream.computeBytesSize(3, getContextBytes());
            }
            int size3 = size2 + getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size3;
            return size3;
        }

        @Override
        public Object writeReplace() throws ObjectStreamException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33161, new Class[0], Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            return super.writeReplace();
        }

        public static EntityFileValue parseFrom(ByteString data) throws InvalidProtocolBufferException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 33162, new Class[]{ByteString.class}, EntityFileValue.class);
            if (proxyResult.isSupported) {
                return (EntityFileValue) proxyResult.result;
            }
            return PARSER.parseFrom(data);
        }

        public static EntityFileValue parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, extensionRegistry}, null, changeQuickRedirect, true, 33163, new Class[]{ByteString.class, ExtensionRegistryLite.class}, EntityFileValue.class);
            if (proxyResult.isSupported) {
                return (EntityFileValue) proxyResult.result;
            }
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static EntityFileValue parseFrom(byte[] data) throws InvalidProtocolBufferException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 33164, new Class[]{byte[].class}, EntityFileValue.class);
            if (proxyResult.isSupported) {
                return (EntityFileValue) proxyResult.result;
            }
            return PARSER.parseFrom(data);
        }

        public static EntityFileValue parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, extensionRegistry}, null, changeQuickRedirect, true, 33165, new Class[]{byte[].class, ExtensionRegistryLite.class}, EntityFileValue.class);
            if (proxyResult.isSupported) {
                return (EntityFileValue) proxyResult.result;
            }
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static EntityFileValue parseFrom(InputStream input) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 33166, new Class[]{InputStream.class}, EntityFileValue.class);
            if (proxyResult.isSupported) {
                return (EntityFileValue) proxyResult.result;
            }
            return PARSER.parseFrom(input);
        }

        public static EntityFileValue parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 33167, new Class[]{InputStream.class, ExtensionRegistryLite.class}, EntityFileValue.class);
            if (proxyResult.isSupported) {
                return (EntityFileValue) proxyResult.result;
            }
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static EntityFileValue parseDelimitedFrom(InputStream input) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 33168, new Class[]{InputStream.class}, EntityFileValue.class);
            if (proxyResult.isSupported) {
                return (EntityFileValue) proxyResult.result;
            }
            return PARSER.parseDelimitedFrom(input);
        }

        public static EntityFileValue parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 33169, new Class[]{InputStream.class, ExtensionRegistryLite.class}, EntityFileValue.class);
            if (proxyResult.isSupported) {
                return (EntityFileValue) proxyResult.result;
            }
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static EntityFileValue parseFrom(CodedInputStream input) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 33170, new Class[]{CodedInputStream.class}, EntityFileValue.class);
            if (proxyResult.isSupported) {
                return (EntityFileValue) proxyResult.result;
            }
            return PARSER.parseFrom(input);
        }

        public static EntityFileValue parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 33171, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, EntityFileValue.class);
            if (proxyResult.isSupported) {
                return (EntityFileValue) proxyResult.result;
            }
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33172, new Class[0], Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33173, new Class[0], Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            return newBuilder();
        }

        public static Builder newBuilder(EntityFileValue prototype) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{prototype}, null, changeQuickRedirect, true, 33174, new Class[]{EntityFileValue.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33175, new Class[0], Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            return newBuilder(this);
        }

        @Override
        public Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 33176, new Class[]{GeneratedMessage.BuilderParent.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            return new Builder(parent);
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements EntityFileValueOrBuilder {

            public static ChangeQuickRedirect changeQuickRedirect;

            public static final Descriptors.Descriptor getDescriptor() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33178, new Class[0], Descriptors.Descriptor.class);
                if (proxyResult.isSupported) {
                    return (Descriptors.Descriptor) proxyResult.result;
                }
                return HXEntityFileValue.descriptor;
            }

            @Override
            public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33179, new Class[0], GeneratedMessage.FieldAccessorTable.class);
                if (proxyResult.isSupported) {
                    return (GeneratedMessage.FieldAccessorTable) proxyResult.result;
                }
                return HXEntityFileValue.fieldAccessorTable.ensureFieldAccessorsInitialized(EntityFileValue.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33180, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                }
            }

            private static Builder create() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33181, new Class[0], Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                return new Builder();
            }

            @Override
            public Builder clear() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33182, new Class[0], Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                super.clear();
                this.ln_ = "";
                this.bitField0_ &= -2;
                this.xn_ = "";
                this.bitField0_ &= -3;
                this.context_ = "";
                this.bitField0_ &= -5;
                return this;
            }

            @Override
            public Builder clone() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33183, new Class[0], Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33184, new Class[0], Descriptors.Descriptor.class);
                if (proxyResult.isSupported) {
                    return (Descriptors.Descriptor) proxyResult.result;
                }
                return HXEntityFileValue.descriptor;
            }

            @Override
            public EntityFileValue getDefaultInstanceForType() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33185, new Class[0], EntityFileValue.class);
                if (proxyResult.isSupported) {
                    return (EntityFileValue) proxyResult.result;
                }
                return EntityFileValue.getDefaultInstance();
            }

            @Override
            public EntityFileValue build() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33186, new Class[0], EntityFileValue.class);
                if (proxyResult.isSupported) {
                    return (EntityFileValue) proxyResult.result;
                }
                EntityFileValue result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            @Override
            public EntityFileValue buildPartial() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33187, new Class[0], EntityFileValue.class);
                if (proxyResult.isSupported) {
                    return (EntityFileValue) proxyResult.result;
                }
                EntityFileValue result = new EntityFileValue(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                result.ln_ = this.ln_;
                int to_bitField0_2 = to_bitField0_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_2 |= 2;
                }
                result.xn_ = this.xn_;
                int to_bitField0_3 = to_bitField0_2;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_3 |= 4;
                }
                result.context_ = this.context_;
                result.bitField0_ = to_bitField0_3;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 33188, new Class[]{Message.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                } else if (other instanceof EntityFileValue) {
                    return mergeFrom((EntityFileValue) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(EntityFileValue other) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 33189, new Class[]{EntityFileValue.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                } else if (other == EntityFileValue.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasLn()) {
                        this.bitField0_ |= 1;
                        this.ln_ = other.ln_;
                        onChanged();
                    }
                    if (other.hasXn()) {
                        this.bitField0_ |= 2;
                        this.xn_ = other.xn_;
                        onChanged();
                    }
                    if (other.hasContext()) {
                        this.bitField0_ |= 4;
                        this.context_ = other.context_;
                        onChanged();
                    }
                    mergeUnknownFields(other.getUnknownFields());
                    return this;
                }
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, extensionRegistry}, this, changeQuickRedirect, false, 33190, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                EntityFileValue parsedMessage = null;
                try {
                    parsedMessage = EntityFileValue.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // keep whatever was read before the failure
                    parsedMessage = (EntityFileValue) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            private Object ln_ = "";

            @Override
            public boolean hasLn() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public String getLn() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33191, new Class[0], String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                Object ref2 = this.ln_;
                if (ref2 instanceof String) {
                    return (String) ref2;
                }
                String s = ((ByteString) ref2).toStringUtf8();
                this.ln_ = s;
                return s;
            }

            @Override
            public ByteString getLnBytes() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33192, new Class[0], ByteString.class);
                if (proxyResult.isSupported) {
                    return (ByteString) proxyResult.result;
                }
                Object ref = this.ln_;
                if (ref instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) ref);
                    this.ln_ = bs;
                    return bs;
                }
                return (ByteString) ref;
            }

            public Builder setLn(String value) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 33193, new Class[]{String.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                } else if (value != null) {
                    this.bitField0_ |= 1;
                    this.ln_ = value;
                    onChanged();
                    return this;
                } else {
                    throw new NullPointerException();
                }
            }

            public Builder clearLn() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33194, new Class[0], Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                this.bitField0_ &= -2;
                this.ln_ = EntityFileValue.getDefaultInstance().getLn();
                onChanged();
                return this;
            }

            public Builder setLnBytes(ByteString value) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 33195, new Class[]{ByteString.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                } else if (value != null) {
                    this.bitField0_ |= 1;
                    this.ln_ = value;
                    onChanged();
                    return this;
                } else {
                    throw new NullPointerException();
                }
            }

            private Object xn_ = "";

            @Override
            public boolean hasXn() {
                return (this.bitField0_ & 2) == 2;
            }

            @Override
            public String getXn() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33196, new Class[0], String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                Object ref2 = this.xn_;
                if (ref2 instanceof String) {
                    return (String) ref2;
                }
                String s = ((ByteString) ref2).toStringUtf8();
                this.xn_ = s;
                return s;
            }

            @Override
            public ByteString getXnBytes() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33197, new Class[0], ByteString.class);
                if (proxyResult.isSupported) {
                    return (ByteString) proxyResult.result;
                }
                Object ref = this.xn_;
                if (ref instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) ref);
                    this.xn_ = bs;
                    return bs;
                }
                return (ByteString) ref;
            }

            public Builder setXn(String value) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 33198, new Class[]{String.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                } else if (value != null) {
                    this.bitField0_ |= 2;
                    this.xn_ = value;
                    onChanged();
                    return this;
                } else {
                    throw new NullPointerException();
                }
            }

            public Builder clearXn() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33199, new Class[0], Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                this.bitField0_ &= -3;
                this.xn_ = EntityFileValue.getDefaultInstance().getXn();
                onChanged();
                return this;
            }

            public Builder setXnBytes(ByteString value) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 33200, new Class[]{ByteString.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                } else if (value != null) {
                    this.bitField0_ |= 2;
                    this.xn_ = value;
                    onChanged();
                    return this;
                } else {
                    throw new NullPointerException();
                }
            }

            private Object context_ = "";

            @Override
            public boolean hasContext() {
                return (this.bitField0_ & 4) == 4;
            }

            @Override
            public String getContext() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33201, new Class[0], String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                Object ref2 = this.context_;
                if (ref2 instanceof String) {
                    return (String) ref2;
                }
                String s = ((ByteString) ref2).toStringUtf8();
                this.context_ = s;
                return s;
            }

            @Override
            public ByteString getContextBytes() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33202, new Class[0], ByteString.class);
                if (proxyResult.isSupported) {
                    return (ByteString) proxyResult.result;
                }
                Object ref = this.context_;
                if (ref instanceof String) {
                    ByteString bs = ByteString.copyFromUtf8((String) ref);
                    this.context_ = bs;
                    return bs;
                }
                return (ByteString) ref;
            }

            public Builder setContext(String value) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 33203, new Class[]{String.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                } else if (value != null) {
                    this.bitField0_ |= 4;
                    this.context_ = value;
                    onChanged();
                    return this;
                } else {
                    throw new NullPointerException();
                }
            }

            public Builder clearContext() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33204, new Class[0], Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                this.bitField0_ &= -5;
                this.context_ = EntityFileValue.getDefaultInstance().getContext();
                onChanged();
                return this;
            }

            public Builder setContextBytes(ByteString value) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 33205, new Class[]{ByteString.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                } else if (value != null) {
                    this.bitField0_ |= 4;
                    this.context_ = value;
                    onChanged();
                    return this;
                } else {
                    throw new NullPointerException();
                }
            }
        }

        static {
            defaultInstance.initFields();
        }
    }

    private static Descriptors.Descriptor descriptor;
    private static GeneratedMessage.FieldAccessorTable fieldAccessorTable;

    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    private static Descriptors.FileDescriptor fileDescriptor;

    static {
        String[] descriptorData = {"\n\u0017HXEntityFileValue.proto\":\n\u000fEntityFileValue\u0012\n\n\u0002ln\u0018\u0001 \u0001(\t\u0012\n\n\u0002xn\u0018\u0002 \u0001(\t\u0012\u000f\n\u0007context\u0018\u0003 \u0001(\tB;\n&com.hexin.android.component.stockgroupB\u0011HXEntityFileValue"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 33150, new Class[]{Descriptors.FileDescriptor.class}, ExtensionRegistry.class);
                if (proxyResult.isSupported) {
                    return (ExtensionRegistry) proxyResult.result;
                }
                HXEntityFileValue.fileDescriptor = root;
                HXEntityFileValue.descriptor = (Descriptors.Descriptor) HXEntityFileValue.getFileDescriptor().getMessageTypes().get(0);
                HXEntityFileValue.fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(HXEntityFileValue.descriptor, new String[]{"Ln", "Xn", "Context"});
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
    }
}
