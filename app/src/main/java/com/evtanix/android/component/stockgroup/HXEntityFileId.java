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

public final class HXEntityFileId {
    public static ChangeQuickRedirect changeQuickRedirect;

    private HXEntityFileId() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    public static final class EntityFileId extends GeneratedMessage implements EntityFileIdOrBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final int SN_FIELD_NUMBER = 1;
        private static final EntityFileId defaultInstance;
        private static final long serialVersionUID = 0;
        private int bitField0_;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private final UnknownFieldSet unknownFields;

        private EntityFileId(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        private EntityFileId(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static EntityFileId getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public EntityFileId getDefaultInstanceForType() {
            return defaultInstance;
        }
        
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }
        
        private EntityFileId(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            initFields();
            UnknownFieldSet.Builder unknownFields2 = UnknownFieldSet.newBuilder();
            boolean done2 = false;
            while (!done2) {
                try {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done2 = true;
                                continue;
                            case 8:
                                this.bitField0_ |= 1;
                                this.sn_ = input.readInt32();
                                continue;
                            default:
                                if (!parseUnknownField(input, unknownFields2, extensionRegistry, tag)) {
                                    done2 = true;
                                    break;
                                } else {
                                    continue;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e2) {
                        throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    this.unknownFields = unknownFields2.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            this.unknownFields = unknownFields2.build();
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33112, new Class[0], Descriptors.Descriptor.class);
            if (proxyResult.isSupported) {
                return (Descriptors.Descriptor) proxyResult.result;
            }
            return HXEntityFileId.descriptor;
        }

        @Override
        public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33113, new Class[0], GeneratedMessage.FieldAccessorTable.class);
            if (proxyResult.isSupported) {
                return (GeneratedMessage.FieldAccessorTable) proxyResult.result;
            }
            return HXEntityFileId.fieldAccessorTable.ensureFieldAccessorsInitialized(EntityFileId.class, Builder.class);
        }

        @Override
        public Parser<EntityFileId> getParserForType() {
            return PARSER;
        }

        public static Parser<EntityFileId> PARSER = new AbstractParser<EntityFileId>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public EntityFileId parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, extensionRegistry}, this, changeQuickRedirect, false, 33133, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, EntityFileId.class);
                if (proxyResult.isSupported) {
                    return (EntityFileId) proxyResult.result;
                }
                return new EntityFileId(input, extensionRegistry);
            }
        };

        private int sn_;

        @Override
        public boolean hasSn() {
                return (this.bitField0_ & 1) == 1;
        }

        @Override
        public int getSn() {
                return this.sn_;
        }

        private void initFields() {
                this.sn_ = 0;
        }

        @Override
        public final boolean isInitialized() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33114, new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            if (!hasSn()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{output}, this, changeQuickRedirect, false, 33115, new Class[]{CodedOutputStream.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeInt32(1, this.sn_);
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33116, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int serializedSize = 0;
            if ((this.bitField0_ & 1) == 1) {
                serializedSize = 0 + CodedOutputStream.computeInt32Size(1, this.sn_);
            }
            int serializedSize2 = serializedSize + getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = serializedSize2;
            return serializedSize2;
        }

        @Override
        public Object writeReplace() throws ObjectStreamException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33117, new Class[0], Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            return super.writeReplace();
        }

        public static EntityFileId parseFrom(ByteString data) throws InvalidProtocolBufferException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 33118, new Class[]{ByteString.class}, EntityFileId.class);
            if (proxyResult.isSupported) {
                return (EntityFileId) proxyResult.result;
            }
            return PARSER.parseFrom(data);
        }

        public static EntityFileId parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, extensionRegistry}, null, changeQuickRedirect, true, 33119, new Class[]{ByteString.class, ExtensionRegistryLite.class}, EntityFileId.class);
            if (proxyResult.isSupported) {
                return (EntityFileId) proxyResult.result;
            }
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static EntityFileId parseFrom(byte[] data) throws InvalidProtocolBufferException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 33120, new Class[]{byte[].class}, EntityFileId.class);
            if (proxyResult.isSupported) {
                return (EntityFileId) proxyResult.result;
            }
            return PARSER.parseFrom(data);
        }

        public static EntityFileId parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, extensionRegistry}, null, changeQuickRedirect, true, 33121, new Class[]{byte[].class, ExtensionRegistryLite.class}, EntityFileId.class);
            if (proxyResult.isSupported) {
                return (EntityFileId) proxyResult.result;
            }
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static EntityFileId parseFrom(InputStream input) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 33122, new Class[]{InputStream.class}, EntityFileId.class);
            if (proxyResult.isSupported) {
                return (EntityFileId) proxyResult.result;
            }
            return PARSER.parseFrom(input);
        }

        public static EntityFileId parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 33123, new Class[]{InputStream.class, ExtensionRegistryLite.class}, EntityFileId.class);
            if (proxyResult.isSupported) {
                return (EntityFileId) proxyResult.result;
            }
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static EntityFileId parseDelimitedFrom(InputStream input) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 33124, new Class[]{InputStream.class}, EntityFileId.class);
            if (proxyResult.isSupported) {
                return (EntityFileId) proxyResult.result;
            }
            return PARSER.parseDelimitedFrom(input);
        }

        public static EntityFileId parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 33125, new Class[]{InputStream.class, ExtensionRegistryLite.class}, EntityFileId.class);
            if (proxyResult.isSupported) {
                return (EntityFileId) proxyResult.result;
            }
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static EntityFileId parseFrom(CodedInputStream input) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 33126, new Class[]{CodedInputStream.class}, EntityFileId.class);
            if (proxyResult.isSupported) {
                return (EntityFileId) proxyResult.result;
            }
            return PARSER.parseFrom(input);
        }

        public static EntityFileId parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, extensionRegistry}, null, changeQuickRedirect, true, 33127, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, EntityFileId.class);
            if (proxyResult.isSupported) {
                return (EntityFileId) proxyResult.result;
            }
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33128, new Class[0], Builder.class);
        if (proxyResult.isSupported) {
            return (Builder) proxyResult.result;
        }
        return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33129, new Class[0], Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            return newBuilder();
        }

        public static Builder newBuilder(EntityFileId prototype) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{prototype}, null, changeQuickRedirect, true, 33130, new Class[]{EntityFileId.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33131, new Class[0], Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            return newBuilder(this);
        }

        @Override
        public Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 33132, new Class[]{GeneratedMessage.BuilderParent.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            return new Builder(parent);
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements EntityFileIdOrBuilder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private int bitField0_;
            private int sn_;

            public static final Descriptors.Descriptor getDescriptor() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33134, new Class[0], Descriptors.Descriptor.class);
                if (proxyResult.isSupported) {
                    return (Descriptors.Descriptor) proxyResult.result;
                }
                return HXEntityFileId.descriptor;
            }

            @Override
            public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33135, new Class[0], GeneratedMessage.FieldAccessorTable.class);
                if (proxyResult.isSupported) {
                    return (GeneratedMessage.FieldAccessorTable) proxyResult.result;
                }
                return HXEntityFileId.fieldAccessorTable.ensureFieldAccessorsInitialized(EntityFileId.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33136, new Class[0], Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                // This message has no nested field builders to create.
                if (EntityFileId.alwaysUseFieldBuilders) {
                }
            }

            private static Builder create() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33137, new Class[0], Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            return new Builder();
            }

            @Override
            public Builder clear() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33138, new Class[0], Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                super.clear();
                this.sn_ = 0;
                this.bitField0_ &= -2;
                return this;
            }

            @Override
            public Builder clone() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33139, new Class[0], Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33140, new Class[0], Descriptors.Descriptor.class);
                if (proxyResult.isSupported) {
                    return (Descriptors.Descriptor) proxyResult.result;
                }
                return HXEntityFileId.descriptor;
            }

            @Override
            public EntityFileId getDefaultInstanceForType() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33141, new Class[0], EntityFileId.class);
                if (proxyResult.isSupported) {
                    return (EntityFileId) proxyResult.result;
                }
                return EntityFileId.getDefaultInstance();
            }

            @Override
            public EntityFileId build() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33142, new Class[0], EntityFileId.class);
                if (proxyResult.isSupported) {
                    return (EntityFileId) proxyResult.result;
                }
                EntityFileId result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            @Override
            public EntityFileId buildPartial() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33143, new Class[0], EntityFileId.class);
                if (proxyResult.isSupported) {
                    return (EntityFileId) proxyResult.result;
                }
                EntityFileId result = new EntityFileId(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                result.sn_ = this.sn_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 33144, new Class[]{Message.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                if (other instanceof EntityFileId) {
                    return mergeFrom((EntityFileId) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(EntityFileId other) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 33145, new Class[]{EntityFileId.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                if (other == EntityFileId.getDefaultInstance()) {
                    return this;
                }
                if (other.hasSn()) {
                    setSn(other.getSn());
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33146, new Class[0], Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
                if (!hasSn()) {
                    return false;
                }
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, extensionRegistry}, this, changeQuickRedirect, false, 33147, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                EntityFileId parsedMessage = null;
                EntityFileId parsedMessage2;
                try {
                    try {
                        parsedMessage2 = EntityFileId.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (EntityFileId) e.getUnfinishedMessage();
                        throw e;
                    }
                } catch (Throwable th) {
                    // Keep whatever was read before the failure.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
                if (parsedMessage2 != null) {
                    mergeFrom(parsedMessage2);
                }
                return this;
            }

            @Override
            public boolean hasSn() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public int getSn() {
                return this.sn_;
            }

            public Builder setSn(int value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 33148, new Class[]{Integer.TYPE}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            this.bitField0_ |= 1;
            this.sn_ = value;
            onChanged();
            return this;
            }

            public Builder clearSn() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33149, new Class[0], Builder.class);
                if (proxyResult.isSupported) {
                    return (Builder) proxyResult.result;
                }
                this.bitField0_ &= -2;
                this.sn_ = 0;
                onChanged();
                return this;
            }
        }

        static {
            EntityFileId defaultInstance2 = new EntityFileId(true);
            defaultInstance = defaultInstance2;
            defaultInstance2.initFields();
        }
    }

    public interface EntityFileIdOrBuilder extends MessageOrBuilder {
        int getSn();

        boolean hasSn();
    }

    private static Descriptors.Descriptor descriptor;
    private static GeneratedMessage.FieldAccessorTable fieldAccessorTable;
    private static Descriptors.FileDescriptor fileDescriptor;

    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    static {
        String[] descriptorData = {"\n\u0014HXEntityFileId.proto\"\u001a\n\fEntityFileId\u0012\n\n\u0002sn\u0018\u0001 \u0002(\u0005B8\n&com.hexin.android.component.stockgroupB\u000eHXEntityFileId"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 33111, new Class[]{Descriptors.FileDescriptor.class}, ExtensionRegistry.class);
                if (proxyResult.isSupported) {
                    return (ExtensionRegistry) proxyResult.result;
                }
                HXEntityFileId.fileDescriptor = root;
                HXEntityFileId.descriptor = (Descriptors.Descriptor) HXEntityFileId.getFileDescriptor().getMessageTypes().get(0);
                HXEntityFileId.fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(HXEntityFileId.descriptor, new String[]{"Sn"});
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
    }
}
