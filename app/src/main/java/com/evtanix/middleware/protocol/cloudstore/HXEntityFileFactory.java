package com.evtanix.middleware.protocol.cloudstore;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class HXEntityFileFactory {
    private static Descriptors.Descriptor entityFileDescriptor = null;
    private static GeneratedMessage.FieldAccessorTable entityFileFieldAccessorTable = null;
    private static Descriptors.Descriptor downloadResponseDescriptor = null;
    private static GeneratedMessage.FieldAccessorTable downloadResponseFieldAccessorTable = null;
    private static Descriptors.FileDescriptor fileDescriptor = null;
    private static Descriptors.Descriptor uploadRequestDescriptor = null;
    private static GeneratedMessage.FieldAccessorTable uploadRequestFieldAccessorTable = null;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    private HXEntityFileFactory() {
    }

    public interface EntityFileOrBuilder extends MessageOrBuilder {
        ByteString getId();

        ByteString getValue();

        long getVersion();

        boolean hasId();

        boolean hasValue();

        boolean hasVersion();
    }

    public static final class EntityFile extends GeneratedMessage implements EntityFileOrBuilder {
        public static final int ID_FIELD_NUMBER = 1;
        public static final int VALUE_FIELD_NUMBER = 3;
        public static final int VERSION_FIELD_NUMBER = 2;
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private final UnknownFieldSet unknownFields;
        private static final EntityFile defaultInstance = new EntityFile(true);
        public static Parser<EntityFile> PARSER = new AbstractParser<EntityFile>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public EntityFile parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{codedInputStream, extensionRegistryLite}, this, changeQuickRedirect, false, 106263, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, EntityFile.class);
                return proxy.isSupported ? (EntityFile) proxy.result : new EntityFile(codedInputStream, extensionRegistryLite);
            }
        };
        private ByteString id_;
        private int bitField0_;
        private long version_;
        private ByteString value_;

        private EntityFile(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedSerializedSize = -1;
            this.memoizedIsInitialized = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        private EntityFile(boolean noInit) {
            this.memoizedSerializedSize = -1;
            this.memoizedIsInitialized = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static EntityFile getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public EntityFile getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private EntityFile(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this.memoizedSerializedSize = -1;
            this.memoizedIsInitialized = -1;
            initFields();
            UnknownFieldSet.Builder newBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            if (readTag == 10) {
                                this.bitField0_ |= 1;
                                this.id_ = codedInputStream.readBytes();
                                continue;
                            }
                            if (readTag == 16) {
                                this.bitField0_ |= 2;
                                this.version_ = codedInputStream.readInt64();
                                continue;
                            }
                            if (readTag == 26) {
                                this.bitField0_ |= 4;
                                this.value_ = codedInputStream.readBytes();
                                continue;
                            }
                            if (parseUnknownField(codedInputStream, newBuilder, extensionRegistryLite, readTag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException ioe) {
                        throw new InvalidProtocolBufferException(ioe.getMessage()).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    this.unknownFields = newBuilder.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            this.unknownFields = newBuilder.build();
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106242, new Class[0], Descriptors.Descriptor.class);
            return proxy.isSupported ? (Descriptors.Descriptor) proxy.result : HXEntityFileFactory.entityFileDescriptor;
        }

        @Override
        public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106243, new Class[0], GeneratedMessage.FieldAccessorTable.class);
            return proxy.isSupported ? (GeneratedMessage.FieldAccessorTable) proxy.result : HXEntityFileFactory.entityFileFieldAccessorTable.ensureFieldAccessorsInitialized(EntityFile.class, Builder.class);
        }

        @Override
        public Parser<EntityFile> getParserForType() {
            return PARSER;
        }

        @Override
        public boolean hasId() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public ByteString getId() {
            return this.id_;
        }

        @Override
        public boolean hasVersion() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        public long getVersion() {
            return this.version_;
        }

        @Override
        public boolean hasValue() {
            return (this.bitField0_ & 4) == 4;
        }

        @Override
        public ByteString getValue() {
            return this.value_;
        }

        private void initFields() {
            this.id_ = ByteString.EMPTY;
            this.version_ = 0L;
            this.value_ = ByteString.EMPTY;
        }

        @Override
        public final boolean isInitialized() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106244, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            if (!hasId()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (PatchProxy.proxy(new Object[]{codedOutputStream}, this, changeQuickRedirect, false, 106245, new Class[]{CodedOutputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                codedOutputStream.writeBytes(1, this.id_);
            }
            if ((this.bitField0_ & 2) == 2) {
                codedOutputStream.writeInt64(2, this.version_);
            }
            if ((this.bitField0_ & 4) == 4) {
                codedOutputStream.writeBytes(3, this.value_);
            }
            getUnknownFields().writeTo(codedOutputStream);
        }

        @Override
        public int getSerializedSize() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106246, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size = CodedOutputStream.computeBytesSize(1, this.id_);
            }
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeInt64Size(2, this.version_);
            }
            if ((this.bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeBytesSize(3, this.value_);
            }
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public Object writeReplace() throws ObjectStreamException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106247, new Class[0], Object.class);
            return proxy.isSupported ? proxy.result : super.writeReplace();
        }

        public static EntityFile parseFrom(ByteString data) throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 106248, new Class[]{ByteString.class}, EntityFile.class);
            return proxy.isSupported ? (EntityFile) proxy.result : PARSER.parseFrom(data);
        }

        public static EntityFile parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, extensionRegistryLite}, null, changeQuickRedirect, true, 106249, new Class[]{ByteString.class, ExtensionRegistryLite.class}, EntityFile.class);
            return proxy.isSupported ? (EntityFile) proxy.result : PARSER.parseFrom(data, extensionRegistryLite);
        }

        public static EntityFile parseFrom(byte[] data) throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 106250, new Class[]{byte[].class}, EntityFile.class);
            return proxy.isSupported ? (EntityFile) proxy.result : PARSER.parseFrom(data);
        }

        public static EntityFile parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, extensionRegistryLite}, null, changeQuickRedirect, true, 106251, new Class[]{byte[].class, ExtensionRegistryLite.class}, EntityFile.class);
            return proxy.isSupported ? (EntityFile) proxy.result : PARSER.parseFrom(data, extensionRegistryLite);
        }

        public static EntityFile parseFrom(InputStream inputStream) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 106252, new Class[]{InputStream.class}, EntityFile.class);
            return proxy.isSupported ? (EntityFile) proxy.result : PARSER.parseFrom(inputStream);
        }

        public static EntityFile parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream, extensionRegistryLite}, null, changeQuickRedirect, true, 106253, new Class[]{InputStream.class, ExtensionRegistryLite.class}, EntityFile.class);
            return proxy.isSupported ? (EntityFile) proxy.result : PARSER.parseFrom(inputStream, extensionRegistryLite);
        }

        public static EntityFile parseDelimitedFrom(InputStream inputStream) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 106254, new Class[]{InputStream.class}, EntityFile.class);
            return proxy.isSupported ? (EntityFile) proxy.result : PARSER.parseDelimitedFrom(inputStream);
        }

        public static EntityFile parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream, extensionRegistryLite}, null, changeQuickRedirect, true, 106255, new Class[]{InputStream.class, ExtensionRegistryLite.class}, EntityFile.class);
            return proxy.isSupported ? (EntityFile) proxy.result : PARSER.parseDelimitedFrom(inputStream, extensionRegistryLite);
        }

        public static EntityFile parseFrom(CodedInputStream codedInputStream) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{codedInputStream}, null, changeQuickRedirect, true, 106256, new Class[]{CodedInputStream.class}, EntityFile.class);
            return proxy.isSupported ? (EntityFile) proxy.result : PARSER.parseFrom(codedInputStream);
        }

        public static EntityFile parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{codedInputStream, extensionRegistryLite}, null, changeQuickRedirect, true, 106257, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, EntityFile.class);
            return proxy.isSupported ? (EntityFile) proxy.result : PARSER.parseFrom(codedInputStream, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106258, new Class[0], Builder.class);
            return proxy.isSupported ? (Builder) proxy.result : Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106259, new Class[0], Builder.class);
            return proxy.isSupported ? (Builder) proxy.result : newBuilder();
        }

        public static Builder newBuilder(EntityFile entityFile) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{entityFile}, null, changeQuickRedirect, true, 106260, new Class[]{EntityFile.class}, Builder.class);
            return proxy.isSupported ? (Builder) proxy.result : newBuilder().mergeFrom(entityFile);
        }

        @Override
        public Builder toBuilder() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106261, new Class[0], Builder.class);
            return proxy.isSupported ? (Builder) proxy.result : newBuilder(this);
        }

        @Override
        public Builder newBuilderForType(GeneratedMessage.BuilderParent builderParent) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{builderParent}, this, changeQuickRedirect, false, 106262, new Class[]{GeneratedMessage.BuilderParent.class}, Builder.class);
            return proxy.isSupported ? (Builder) proxy.result : new Builder(builderParent);
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements EntityFileOrBuilder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private int bitField0_;
            private long version_;
            private ByteString id_ = ByteString.EMPTY;
            private ByteString value_ = ByteString.EMPTY;

            public static final Descriptors.Descriptor getDescriptor() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106264, new Class[0], Descriptors.Descriptor.class);
                return proxy.isSupported ? (Descriptors.Descriptor) proxy.result : HXEntityFileFactory.entityFileDescriptor;
            }

            @Override
            public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106265, new Class[0], GeneratedMessage.FieldAccessorTable.class);
                return proxy.isSupported ? (GeneratedMessage.FieldAccessorTable) proxy.result : HXEntityFileFactory.entityFileFieldAccessorTable.ensureFieldAccessorsInitialized(EntityFile.class, Builder.class);
            }

            private static Builder create() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106267, new Class[0], Builder.class);
                return proxy.isSupported ? (Builder) proxy.result : new Builder();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106266, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // No repeated or message fields, so there are no field builders to force.
                boolean forceFieldBuilders = GeneratedMessage.alwaysUseFieldBuilders;
            }

            @Override
            public Builder clear() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106268, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                super.clear();
                ByteString byteString = ByteString.EMPTY;
                this.id_ = byteString;
                this.bitField0_ &= -2;
                this.version_ = 0L;
                this.bitField0_ &= -3;
                this.value_ = byteString;
                this.bitField0_ &= -5;
                return this;
            }

            @Override
            public Builder clone() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106269, new Class[0], Builder.class);
                return proxy.isSupported ? (Builder) proxy.result : create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106270, new Class[0], Descriptors.Descriptor.class);
                return proxy.isSupported ? (Descriptors.Descriptor) proxy.result : HXEntityFileFactory.entityFileDescriptor;
            }

            @Override
            public EntityFile getDefaultInstanceForType() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106271, new Class[0], EntityFile.class);
                return proxy.isSupported ? (EntityFile) proxy.result : EntityFile.getDefaultInstance();
            }

            @Override
            public EntityFile build() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106272, new Class[0], EntityFile.class);
                if (proxy.isSupported) {
                    return (EntityFile) proxy.result;
                }
                EntityFile buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException((Message) buildPartial);
            }

            @Override
            public EntityFile buildPartial() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106273, new Class[0], EntityFile.class);
                if (proxy.isSupported) {
                    return (EntityFile) proxy.result;
                }
                EntityFile entityFile = new EntityFile(this);
                int fromBitField0 = this.bitField0_;
                int toBitField0 = 0;
                if ((fromBitField0 & 1) == 1) {
                    toBitField0 = 1;
                }
                entityFile.id_ = this.id_;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                entityFile.version_ = this.version_;
                if ((fromBitField0 & 4) == 4) {
                    toBitField0 |= 4;
                }
                entityFile.value_ = this.value_;
                entityFile.bitField0_ = toBitField0;
                onBuilt();
                return entityFile;
            }

            @Override
            public Builder mergeFrom(Message message) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 106274, new Class[]{Message.class}, Builder.class);
                return proxy.isSupported ? (Builder) proxy.result : message instanceof EntityFile ? mergeFrom((EntityFile) message) : (Builder) super.mergeFrom(message);
            }

            public Builder mergeFrom(EntityFile entityFile) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{entityFile}, this, changeQuickRedirect, false, 106275, new Class[]{EntityFile.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                if (entityFile == EntityFile.getDefaultInstance()) {
                    return this;
                }
                if (entityFile.hasId()) {
                    setId(entityFile.getId());
                }
                if (entityFile.hasVersion()) {
                    setVersion(entityFile.getVersion());
                }
                if (entityFile.hasValue()) {
                    setValue(entityFile.getValue());
                }
                mergeUnknownFields(entityFile.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106276, new Class[0], Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                if (hasId()) {
                    return true;
                }
                return false;
            }

            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{codedInputStream, extensionRegistryLite}, this, changeQuickRedirect, false, 106277, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                EntityFile entityFile = null;
                try {
                    try {
                        EntityFile parsePartialFrom = EntityFile.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                        if (parsePartialFrom != null) {
                            mergeFrom(parsePartialFrom);
                        }
                        return this;
                    } catch (InvalidProtocolBufferException e) {
                        entityFile = (EntityFile) e.getUnfinishedMessage();
                        throw e;
                    }
                } catch (Throwable th) {
                    if (entityFile != null) {
                        mergeFrom(entityFile);
                    }
                    throw th;
                }
            }

            @Override
            public boolean hasId() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public ByteString getId() {
                return this.id_;
            }

            public Builder setId(ByteString byteString) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{byteString}, this, changeQuickRedirect, false, 106278, new Class[]{ByteString.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                Objects.requireNonNull(byteString);
                this.bitField0_ |= 1;
                this.id_ = byteString;
                onChanged();
                return this;
            }

            public Builder clearId() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106279, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                this.bitField0_ &= -2;
                this.id_ = EntityFile.getDefaultInstance().getId();
                onChanged();
                return this;
            }

            @Override
            public boolean hasVersion() {
                return (this.bitField0_ & 2) == 2;
            }

            @Override
            public long getVersion() {
                return this.version_;
            }

            public Builder setVersion(long version) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(version)}, this, changeQuickRedirect, false, 106280, new Class[]{Long.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                this.bitField0_ |= 2;
                this.version_ = version;
                onChanged();
                return this;
            }

            public Builder clearVersion() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106281, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                this.bitField0_ &= -3;
                this.version_ = 0L;
                onChanged();
                return this;
            }

            @Override
            public boolean hasValue() {
                return (this.bitField0_ & 4) == 4;
            }

            @Override
            public ByteString getValue() {
                return this.value_;
            }

            public Builder setValue(ByteString byteString) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{byteString}, this, changeQuickRedirect, false, 106282, new Class[]{ByteString.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                Objects.requireNonNull(byteString);
                this.bitField0_ |= 4;
                this.value_ = byteString;
                onChanged();
                return this;
            }

            public Builder clearValue() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106283, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                this.bitField0_ &= -5;
                this.value_ = EntityFile.getDefaultInstance().getValue();
                onChanged();
                return this;
            }
        }

        static {
            defaultInstance.initFields();
        }
    }

    public interface UploadRequestOrBuilder extends MessageOrBuilder {
        EntityFile getFile(int i);

        int getFileCount();

        List<EntityFile> getFileList();

        EntityFileOrBuilder getFileOrBuilder(int i);

        List<? extends EntityFileOrBuilder> getFileOrBuilderList();
    }

    public static final class UploadRequest extends GeneratedMessage implements UploadRequestOrBuilder {
        public static final int FILE_FIELD_NUMBER = 1;
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private final UnknownFieldSet unknownFields;
        private static final UploadRequest defaultInstance = new UploadRequest(true);
        public static Parser<UploadRequest> PARSER = new AbstractParser<UploadRequest>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public UploadRequest parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{codedInputStream, extensionRegistryLite}, this, changeQuickRedirect, false, 106309, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, UploadRequest.class);
                return proxy.isSupported ? (UploadRequest) proxy.result : new UploadRequest(codedInputStream, extensionRegistryLite);
            }
        };
        private List<EntityFile> file_;

        private UploadRequest(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = (byte) -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        private UploadRequest(boolean noInit) {
            this.memoizedIsInitialized = (byte) -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static UploadRequest getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public UploadRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private UploadRequest(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = (byte) -1;
            this.memoizedSerializedSize = -1;
            initFields();
            int mutableBitField0 = 0;
            UnknownFieldSet.Builder newBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            if (readTag == 10) {
                                if ((mutableBitField0 & 1) != 1) {
                                    this.file_ = new ArrayList<>();
                                    mutableBitField0 |= 1;
                                }
                                this.file_.add(codedInputStream.readMessage(EntityFile.PARSER, extensionRegistryLite));
                                continue;
                            }
                            if (parseUnknownField(codedInputStream, newBuilder, extensionRegistryLite, readTag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException ioe) {
                        throw new InvalidProtocolBufferException(ioe.getMessage()).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    if ((mutableBitField0 & 1) == 1) {
                        this.file_ = Collections.unmodifiableList(this.file_);
                    }
                    this.unknownFields = newBuilder.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            if ((mutableBitField0 & 1) == 1) {
                this.file_ = Collections.unmodifiableList(this.file_);
            }
            this.unknownFields = newBuilder.build();
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106284, new Class[0], Descriptors.Descriptor.class);
            return proxy.isSupported ? (Descriptors.Descriptor) proxy.result : HXEntityFileFactory.uploadRequestDescriptor;
        }

        @Override
        public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106285, new Class[0], GeneratedMessage.FieldAccessorTable.class);
            return proxy.isSupported ? (GeneratedMessage.FieldAccessorTable) proxy.result : HXEntityFileFactory.uploadRequestFieldAccessorTable.ensureFieldAccessorsInitialized(UploadRequest.class, Builder.class);
        }

        @Override
        public Parser<UploadRequest> getParserForType() {
            return PARSER;
        }

        @Override
        public List<EntityFile> getFileList() {
            return this.file_;
        }

        @Override
        public List<? extends EntityFileOrBuilder> getFileOrBuilderList() {
            return this.file_;
        }

        @Override
        public int getFileCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106286, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.file_.size();
        }

        @Override
        public EntityFile getFile(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 106287, new Class[]{Integer.TYPE}, EntityFile.class);
            return proxy.isSupported ? (EntityFile) proxy.result : this.file_.get(i);
        }

        @Override
        public EntityFileOrBuilder getFileOrBuilder(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 106288, new Class[]{Integer.TYPE}, EntityFileOrBuilder.class);
            return proxy.isSupported ? (EntityFileOrBuilder) proxy.result : this.file_.get(i);
        }

        private void initFields() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106289, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            this.file_ = Collections.emptyList();
        }

        @Override
        public final boolean isInitialized() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106290, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            for (int i = 0; i < getFileCount(); i++) {
                if (!getFile(i).isInitialized()) {
                    this.memoizedIsInitialized = 0;
                    return false;
                }
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (PatchProxy.proxy(new Object[]{codedOutputStream}, this, changeQuickRedirect, false, 106291, new Class[]{CodedOutputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            getSerializedSize();
            for (int i = 0; i < this.file_.size(); i++) {
                codedOutputStream.writeMessage(1, this.file_.get(i));
            }
            getUnknownFields().writeTo(codedOutputStream);
        }

        @Override
        public int getSerializedSize() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106292, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            for (int i = 0; i < this.file_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(1, this.file_.get(i));
            }
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public Object writeReplace() throws ObjectStreamException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106293, new Class[0], Object.class);
            return proxy.isSupported ? proxy.result : super.writeReplace();
        }

        public static UploadRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 106294, new Class[]{ByteString.class}, UploadRequest.class);
            return proxy.isSupported ? (UploadRequest) proxy.result : PARSER.parseFrom(data);
        }

        public static UploadRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, extensionRegistryLite}, null, changeQuickRedirect, true, 106295, new Class[]{ByteString.class, ExtensionRegistryLite.class}, UploadRequest.class);
            return proxy.isSupported ? (UploadRequest) proxy.result : PARSER.parseFrom(data, extensionRegistryLite);
        }

        public static UploadRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 106296, new Class[]{byte[].class}, UploadRequest.class);
            return proxy.isSupported ? (UploadRequest) proxy.result : PARSER.parseFrom(data);
        }

        public static UploadRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, extensionRegistryLite}, null, changeQuickRedirect, true, 106297, new Class[]{byte[].class, ExtensionRegistryLite.class}, UploadRequest.class);
            return proxy.isSupported ? (UploadRequest) proxy.result : PARSER.parseFrom(data, extensionRegistryLite);
        }

        public static UploadRequest parseFrom(InputStream inputStream) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 106298, new Class[]{InputStream.class}, UploadRequest.class);
            return proxy.isSupported ? (UploadRequest) proxy.result : PARSER.parseFrom(inputStream);
        }

        public static UploadRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream, extensionRegistryLite}, null, changeQuickRedirect, true, 106299, new Class[]{InputStream.class, ExtensionRegistryLite.class}, UploadRequest.class);
            return proxy.isSupported ? (UploadRequest) proxy.result : PARSER.parseFrom(inputStream, extensionRegistryLite);
        }

        public static UploadRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 106300, new Class[]{InputStream.class}, UploadRequest.class);
            return proxy.isSupported ? (UploadRequest) proxy.result : PARSER.parseDelimitedFrom(inputStream);
        }

        public static UploadRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream, extensionRegistryLite}, null, changeQuickRedirect, true, 106301, new Class[]{InputStream.class, ExtensionRegistryLite.class}, UploadRequest.class);
            return proxy.isSupported ? (UploadRequest) proxy.result : PARSER.parseDelimitedFrom(inputStream, extensionRegistryLite);
        }

        public static UploadRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{codedInputStream}, null, changeQuickRedirect, true, 106302, new Class[]{CodedInputStream.class}, UploadRequest.class);
            return proxy.isSupported ? (UploadRequest) proxy.result : PARSER.parseFrom(codedInputStream);
        }

        public static UploadRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{codedInputStream, extensionRegistryLite}, null, changeQuickRedirect, true, 106303, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, UploadRequest.class);
            return proxy.isSupported ? (UploadRequest) proxy.result : PARSER.parseFrom(codedInputStream, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106304, new Class[0], Builder.class);
            return proxy.isSupported ? (Builder) proxy.result : Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106305, new Class[0], Builder.class);
            return proxy.isSupported ? (Builder) proxy.result : newBuilder();
        }

        public static Builder newBuilder(UploadRequest uploadRequest) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uploadRequest}, null, changeQuickRedirect, true, 106306, new Class[]{UploadRequest.class}, Builder.class);
            return proxy.isSupported ? (Builder) proxy.result : newBuilder().mergeFrom(uploadRequest);
        }

        @Override
        public Builder toBuilder() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106307, new Class[0], Builder.class);
            return proxy.isSupported ? (Builder) proxy.result : newBuilder(this);
        }

        @Override
        public Builder newBuilderForType(GeneratedMessage.BuilderParent builderParent) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{builderParent}, this, changeQuickRedirect, false, 106308, new Class[]{GeneratedMessage.BuilderParent.class}, Builder.class);
            return proxy.isSupported ? (Builder) proxy.result : new Builder(builderParent);
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements UploadRequestOrBuilder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private int bitField0_;
            private List<EntityFile> file_ = Collections.emptyList();
            private RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> fileBuilder_;

            public static final Descriptors.Descriptor getDescriptor() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106310, new Class[0], Descriptors.Descriptor.class);
                return proxy.isSupported ? (Descriptors.Descriptor) proxy.result : HXEntityFileFactory.uploadRequestDescriptor;
            }

            @Override
            public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106311, new Class[0], GeneratedMessage.FieldAccessorTable.class);
                return proxy.isSupported ? (GeneratedMessage.FieldAccessorTable) proxy.result : HXEntityFileFactory.uploadRequestFieldAccessorTable.ensureFieldAccessorsInitialized(UploadRequest.class, Builder.class);
            }

            private static Builder create() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106313, new Class[0], Builder.class);
                return proxy.isSupported ? (Builder) proxy.result : new Builder();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106312, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (!GeneratedMessage.alwaysUseFieldBuilders) {
                    return;
                }
                getFileFieldBuilder();
            }

            @Override
            public Builder clear() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106314, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                super.clear();
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder == null) {
                    this.file_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                } else {
                    repeatedFieldBuilder.clear();
                }
                return this;
            }

            @Override
            public Builder clone() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106315, new Class[0], Builder.class);
                return proxy.isSupported ? (Builder) proxy.result : create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106316, new Class[0], Descriptors.Descriptor.class);
                return proxy.isSupported ? (Descriptors.Descriptor) proxy.result : HXEntityFileFactory.uploadRequestDescriptor;
            }

            @Override
            public UploadRequest getDefaultInstanceForType() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106317, new Class[0], UploadRequest.class);
                return proxy.isSupported ? (UploadRequest) proxy.result : UploadRequest.getDefaultInstance();
            }

            @Override
            public UploadRequest build() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106318, new Class[0], UploadRequest.class);
                if (proxy.isSupported) {
                    return (UploadRequest) proxy.result;
                }
                UploadRequest buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException((Message) buildPartial);
            }

            @Override
            public UploadRequest buildPartial() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106319, new Class[0], UploadRequest.class);
                if (proxy.isSupported) {
                    return (UploadRequest) proxy.result;
                }
                UploadRequest uploadRequest = new UploadRequest(this);
                int fromBitField0 = this.bitField0_;
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder == null) {
                    if ((fromBitField0 & 1) == 1) {
                        this.file_ = Collections.unmodifiableList(this.file_);
                        this.bitField0_ &= -2;
                    }
                    uploadRequest.file_ = this.file_;
                } else {
                    uploadRequest.file_ = repeatedFieldBuilder.build();
                }
                onBuilt();
                return uploadRequest;
            }

            @Override
            public Builder mergeFrom(Message message) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 106320, new Class[]{Message.class}, Builder.class);
                return proxy.isSupported ? (Builder) proxy.result : message instanceof UploadRequest ? mergeFrom((UploadRequest) message) : (Builder) super.mergeFrom(message);
            }

            public Builder mergeFrom(UploadRequest uploadRequest) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uploadRequest}, this, changeQuickRedirect, false, 106321, new Class[]{UploadRequest.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                if (uploadRequest == UploadRequest.getDefaultInstance()) {
                    return this;
                }
                if (this.fileBuilder_ == null) {
                    if (!uploadRequest.file_.isEmpty()) {
                        if (this.file_.isEmpty()) {
                            this.file_ = uploadRequest.file_;
                            this.bitField0_ &= -2;
                        } else {
                            ensureFileIsMutable();
                            this.file_.addAll(uploadRequest.file_);
                        }
                        onChanged();
                    }
                } else if (!uploadRequest.file_.isEmpty()) {
                    if (this.fileBuilder_.isEmpty()) {
                        this.fileBuilder_.dispose();
                        this.fileBuilder_ = null;
                        this.file_ = uploadRequest.file_;
                        this.bitField0_ &= -2;
                        this.fileBuilder_ = GeneratedMessage.alwaysUseFieldBuilders ? getFileFieldBuilder() : null;
                    } else {
                        this.fileBuilder_.addAllMessages(uploadRequest.file_);
                    }
                }
                mergeUnknownFields(uploadRequest.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106322, new Class[0], Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                for (int i = 0; i < getFileCount(); i++) {
                    if (!getFile(i).isInitialized()) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{codedInputStream, extensionRegistryLite}, this, changeQuickRedirect, false, 106323, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                UploadRequest uploadRequest = null;
                try {
                    try {
                        UploadRequest parsePartialFrom = UploadRequest.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                        if (parsePartialFrom != null) {
                            mergeFrom(parsePartialFrom);
                        }
                        return this;
                    } catch (InvalidProtocolBufferException e) {
                        uploadRequest = (UploadRequest) e.getUnfinishedMessage();
                        throw e;
                    }
                } catch (Throwable th) {
                    if (uploadRequest != null) {
                        mergeFrom(uploadRequest);
                    }
                    throw th;
                }
            }

            private void ensureFileIsMutable() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106324, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if ((this.bitField0_ & 1) != 1) {
                    this.file_ = new ArrayList<>(this.file_);
                    this.bitField0_ |= 1;
                }
            }

            @Override
            public List<EntityFile> getFileList() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106325, new Class[0], List.class);
                if (proxy.isSupported) {
                    return (List) proxy.result;
                }
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder == null) {
                    return Collections.unmodifiableList(this.file_);
                }
                return repeatedFieldBuilder.getMessageList();
            }

            @Override
            public int getFileCount() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106326, new Class[0], Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder == null) {
                    return this.file_.size();
                }
                return repeatedFieldBuilder.getCount();
            }

            @Override
            public EntityFile getFile(int i) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 106327, new Class[]{Integer.TYPE}, EntityFile.class);
                if (proxy.isSupported) {
                    return (EntityFile) proxy.result;
                }
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder == null) {
                    return this.file_.get(i);
                }
                return repeatedFieldBuilder.getMessage(i);
            }

            public Builder setFile(int i, EntityFile entityFile) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), entityFile}, this, changeQuickRedirect, false, 106328, new Class[]{Integer.TYPE, EntityFile.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder == null) {
                    Objects.requireNonNull(entityFile);
                    ensureFileIsMutable();
                    this.file_.set(i, entityFile);
                    onChanged();
                } else {
                    repeatedFieldBuilder.setMessage(i, entityFile);
                }
                return this;
            }

            public Builder setFile(int i, EntityFile.Builder builder) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), builder}, this, changeQuickRedirect, false, 106329, new Class[]{Integer.TYPE, EntityFile.Builder.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder == null) {
                    ensureFileIsMutable();
                    this.file_.set(i, builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilder.setMessage(i, builder.build());
                }
                return this;
            }

            public Builder addFile(EntityFile entityFile) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{entityFile}, this, changeQuickRedirect, false, 106330, new Class[]{EntityFile.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder == null) {
                    Objects.requireNonNull(entityFile);
                    ensureFileIsMutable();
                    this.file_.add(entityFile);
                    onChanged();
                } else {
                    repeatedFieldBuilder.addMessage(entityFile);
                }
                return this;
            }

            public Builder addFile(int i, EntityFile entityFile) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), entityFile}, this, changeQuickRedirect, false, 106331, new Class[]{Integer.TYPE, EntityFile.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder == null) {
                    Objects.requireNonNull(entityFile);
                    ensureFileIsMutable();
                    this.file_.add(i, entityFile);
                    onChanged();
                } else {
                    repeatedFieldBuilder.addMessage(i, entityFile);
                }
                return this;
            }

            public Builder addFile(EntityFile.Builder builder) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 106332, new Class[]{EntityFile.Builder.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder == null) {
                    ensureFileIsMutable();
                    this.file_.add(builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilder.addMessage(builder.build());
                }
                return this;
            }

            public Builder addFile(int i, EntityFile.Builder builder) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), builder}, this, changeQuickRedirect, false, 106333, new Class[]{Integer.TYPE, EntityFile.Builder.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder == null) {
                    ensureFileIsMutable();
                    this.file_.add(i, builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilder.addMessage(i, builder.build());
                }
                return this;
            }

            public Builder addAllFile(Iterable<? extends EntityFile> iterable) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{iterable}, this, changeQuickRedirect, false, 106334, new Class[]{Iterable.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder == null) {
                    ensureFileIsMutable();
                    AbstractMessageLite.Builder.addAll(iterable, this.file_);
                    onChanged();
                } else {
                    repeatedFieldBuilder.addAllMessages(iterable);
                }
                return this;
            }

            public Builder clearFile() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106335, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder == null) {
                    this.file_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                    onChanged();
                } else {
                    repeatedFieldBuilder.clear();
                }
                return this;
            }

            public Builder removeFile(int i) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 106336, new Class[]{Integer.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder == null) {
                    ensureFileIsMutable();
                    this.file_.remove(i);
                    onChanged();
                } else {
                    repeatedFieldBuilder.remove(i);
                }
                return this;
            }

            public EntityFile.Builder getFileBuilder(int i) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 106337, new Class[]{Integer.TYPE}, EntityFile.Builder.class);
                return proxy.isSupported ? (EntityFile.Builder) proxy.result : getFileFieldBuilder().getBuilder(i);
            }

            @Override
            public EntityFileOrBuilder getFileOrBuilder(int i) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 106338, new Class[]{Integer.TYPE}, EntityFileOrBuilder.class);
                if (proxy.isSupported) {
                    return (EntityFileOrBuilder) proxy.result;
                }
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder == null) {
                    return this.file_.get(i);
                }
                return repeatedFieldBuilder.getMessageOrBuilder(i);
            }

            @Override
            public List<? extends EntityFileOrBuilder> getFileOrBuilderList() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106339, new Class[0], List.class);
                if (proxy.isSupported) {
                    return (List) proxy.result;
                }
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder != null) {
                    return repeatedFieldBuilder.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.file_);
            }

            public EntityFile.Builder addFileBuilder() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106340, new Class[0], EntityFile.Builder.class);
                return proxy.isSupported ? (EntityFile.Builder) proxy.result : getFileFieldBuilder().addBuilder(EntityFile.getDefaultInstance());
            }

            public EntityFile.Builder addFileBuilder(int i) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 106341, new Class[]{Integer.TYPE}, EntityFile.Builder.class);
                return proxy.isSupported ? (EntityFile.Builder) proxy.result : getFileFieldBuilder().addBuilder(i, EntityFile.getDefaultInstance());
            }

            public List<EntityFile.Builder> getFileBuilderList() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106342, new Class[0], List.class);
                return proxy.isSupported ? (List) proxy.result : getFileFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> getFileFieldBuilder() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106343, new Class[0], RepeatedFieldBuilder.class);
                if (proxy.isSupported) {
                    return (RepeatedFieldBuilder) proxy.result;
                }
                if (this.fileBuilder_ == null) {
                    this.fileBuilder_ = new RepeatedFieldBuilder<>(this.file_, (this.bitField0_ & 1) == 1, getParentForChildren(), isClean());
                    this.file_ = null;
                }
                return this.fileBuilder_;
            }
        }

        static {
            defaultInstance.initFields();
        }
    }

    public interface DownloadResponseOrBuilder extends MessageOrBuilder {
        int getCode();

        EntityFile getFile(int i);

        int getFileCount();

        List<EntityFile> getFileList();

        EntityFileOrBuilder getFileOrBuilder(int i);

        List<? extends EntityFileOrBuilder> getFileOrBuilderList();

        long getVersion();

        boolean hasCode();

        boolean hasVersion();
    }

    public static final class DownloadResponse extends GeneratedMessage implements DownloadResponseOrBuilder {
        public static final int CODE_FIELD_NUMBER = 1;
        public static final int FILE_FIELD_NUMBER = 3;
        public static final int VERSION_FIELD_NUMBER = 2;
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private final UnknownFieldSet unknownFields;
        private static final DownloadResponse defaultInstance = new DownloadResponse(true);
        public static Parser<DownloadResponse> PARSER = new AbstractParser<DownloadResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public DownloadResponse parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{codedInputStream, extensionRegistryLite}, this, changeQuickRedirect, false, 106203, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, DownloadResponse.class);
                return proxy.isSupported ? (DownloadResponse) proxy.result : new DownloadResponse(codedInputStream, extensionRegistryLite);
            }
        };
        private List<EntityFile> file_;
        private int bitField0_;
        private int code_;
        private long version_;

        private DownloadResponse(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = (byte) -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        private DownloadResponse(boolean noInit) {
            this.memoizedIsInitialized = (byte) -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static DownloadResponse getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public DownloadResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private DownloadResponse(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = (byte) -1;
            this.memoizedSerializedSize = -1;
            initFields();
            int mutableBitField0 = 0;
            UnknownFieldSet.Builder newBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            if (readTag == 8) {
                                this.bitField0_ |= 1;
                                this.code_ = codedInputStream.readInt32();
                                continue;
                            }
                            if (readTag == 16) {
                                this.bitField0_ |= 2;
                                this.version_ = codedInputStream.readInt64();
                                continue;
                            }
                            if (readTag == 26) {
                                if ((mutableBitField0 & 4) != 4) {
                                    this.file_ = new ArrayList<>();
                                    mutableBitField0 |= 4;
                                }
                                this.file_.add(codedInputStream.readMessage(EntityFile.PARSER, extensionRegistryLite));
                                continue;
                            }
                            if (parseUnknownField(codedInputStream, newBuilder, extensionRegistryLite, readTag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException ioe) {
                        throw new InvalidProtocolBufferException(ioe.getMessage()).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    if ((mutableBitField0 & 4) == 4) {
                        this.file_ = Collections.unmodifiableList(this.file_);
                    }
                    this.unknownFields = newBuilder.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            if ((mutableBitField0 & 4) == 4) {
                this.file_ = Collections.unmodifiableList(this.file_);
            }
            this.unknownFields = newBuilder.build();
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106178, new Class[0], Descriptors.Descriptor.class);
            return proxy.isSupported ? (Descriptors.Descriptor) proxy.result : HXEntityFileFactory.downloadResponseDescriptor;
        }

        @Override
        public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106179, new Class[0], GeneratedMessage.FieldAccessorTable.class);
            return proxy.isSupported ? (GeneratedMessage.FieldAccessorTable) proxy.result : HXEntityFileFactory.downloadResponseFieldAccessorTable.ensureFieldAccessorsInitialized(DownloadResponse.class, Builder.class);
        }

        @Override
        public Parser<DownloadResponse> getParserForType() {
            return PARSER;
        }

        @Override
        public boolean hasCode() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public int getCode() {
            return this.code_;
        }

        @Override
        public boolean hasVersion() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        public long getVersion() {
            return this.version_;
        }

        @Override
        public List<EntityFile> getFileList() {
            return this.file_;
        }

        @Override
        public List<? extends EntityFileOrBuilder> getFileOrBuilderList() {
            return this.file_;
        }

        @Override
        public int getFileCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106180, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.file_.size();
        }

        @Override
        public EntityFile getFile(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 106181, new Class[]{Integer.TYPE}, EntityFile.class);
            return proxy.isSupported ? (EntityFile) proxy.result : this.file_.get(i);
        }

        @Override
        public EntityFileOrBuilder getFileOrBuilder(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 106182, new Class[]{Integer.TYPE}, EntityFileOrBuilder.class);
            return proxy.isSupported ? (EntityFileOrBuilder) proxy.result : this.file_.get(i);
        }

        private void initFields() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106183, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            this.code_ = 0;
            this.version_ = 0L;
            this.file_ = Collections.emptyList();
        }

        @Override
        public final boolean isInitialized() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106184, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            if (!hasCode()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            for (int i = 0; i < getFileCount(); i++) {
                if (!getFile(i).isInitialized()) {
                    this.memoizedIsInitialized = 0;
                    return false;
                }
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (PatchProxy.proxy(new Object[]{codedOutputStream}, this, changeQuickRedirect, false, 106185, new Class[]{CodedOutputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                codedOutputStream.writeInt32(1, this.code_);
            }
            if ((this.bitField0_ & 2) == 2) {
                codedOutputStream.writeInt64(2, this.version_);
            }
            for (int i = 0; i < this.file_.size(); i++) {
                codedOutputStream.writeMessage(3, this.file_.get(i));
            }
            getUnknownFields().writeTo(codedOutputStream);
        }

        @Override
        public int getSerializedSize() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106186, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size = CodedOutputStream.computeInt32Size(1, this.code_);
            }
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeInt64Size(2, this.version_);
            }
            for (int i = 0; i < this.file_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(3, this.file_.get(i));
            }
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public Object writeReplace() throws ObjectStreamException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106187, new Class[0], Object.class);
            return proxy.isSupported ? proxy.result : super.writeReplace();
        }

        public static DownloadResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 106188, new Class[]{ByteString.class}, DownloadResponse.class);
            return proxy.isSupported ? (DownloadResponse) proxy.result : PARSER.parseFrom(data);
        }

        public static DownloadResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, extensionRegistryLite}, null, changeQuickRedirect, true, 106189, new Class[]{ByteString.class, ExtensionRegistryLite.class}, DownloadResponse.class);
            return proxy.isSupported ? (DownloadResponse) proxy.result : PARSER.parseFrom(data, extensionRegistryLite);
        }

        public static DownloadResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 106190, new Class[]{byte[].class}, DownloadResponse.class);
            return proxy.isSupported ? (DownloadResponse) proxy.result : PARSER.parseFrom(data);
        }

        public static DownloadResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, extensionRegistryLite}, null, changeQuickRedirect, true, 106191, new Class[]{byte[].class, ExtensionRegistryLite.class}, DownloadResponse.class);
            return proxy.isSupported ? (DownloadResponse) proxy.result : PARSER.parseFrom(data, extensionRegistryLite);
        }

        public static DownloadResponse parseFrom(InputStream inputStream) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 106192, new Class[]{InputStream.class}, DownloadResponse.class);
            return proxy.isSupported ? (DownloadResponse) proxy.result : PARSER.parseFrom(inputStream);
        }

        public static DownloadResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream, extensionRegistryLite}, null, changeQuickRedirect, true, 106193, new Class[]{InputStream.class, ExtensionRegistryLite.class}, DownloadResponse.class);
            return proxy.isSupported ? (DownloadResponse) proxy.result : PARSER.parseFrom(inputStream, extensionRegistryLite);
        }

        public static DownloadResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 106194, new Class[]{InputStream.class}, DownloadResponse.class);
            return proxy.isSupported ? (DownloadResponse) proxy.result : PARSER.parseDelimitedFrom(inputStream);
        }

        public static DownloadResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream, extensionRegistryLite}, null, changeQuickRedirect, true, 106195, new Class[]{InputStream.class, ExtensionRegistryLite.class}, DownloadResponse.class);
            return proxy.isSupported ? (DownloadResponse) proxy.result : PARSER.parseDelimitedFrom(inputStream, extensionRegistryLite);
        }

        public static DownloadResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{codedInputStream}, null, changeQuickRedirect, true, 106196, new Class[]{CodedInputStream.class}, DownloadResponse.class);
            return proxy.isSupported ? (DownloadResponse) proxy.result : PARSER.parseFrom(codedInputStream);
        }

        public static DownloadResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{codedInputStream, extensionRegistryLite}, null, changeQuickRedirect, true, 106197, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, DownloadResponse.class);
            return proxy.isSupported ? (DownloadResponse) proxy.result : PARSER.parseFrom(codedInputStream, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106198, new Class[0], Builder.class);
            return proxy.isSupported ? (Builder) proxy.result : Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106199, new Class[0], Builder.class);
            return proxy.isSupported ? (Builder) proxy.result : newBuilder();
        }

        public static Builder newBuilder(DownloadResponse downloadResponse) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadResponse}, null, changeQuickRedirect, true, 106200, new Class[]{DownloadResponse.class}, Builder.class);
            return proxy.isSupported ? (Builder) proxy.result : newBuilder().mergeFrom(downloadResponse);
        }

        @Override
        public Builder toBuilder() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106201, new Class[0], Builder.class);
            return proxy.isSupported ? (Builder) proxy.result : newBuilder(this);
        }

        @Override
        public Builder newBuilderForType(GeneratedMessage.BuilderParent builderParent) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{builderParent}, this, changeQuickRedirect, false, 106202, new Class[]{GeneratedMessage.BuilderParent.class}, Builder.class);
            return proxy.isSupported ? (Builder) proxy.result : new Builder(builderParent);
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements DownloadResponseOrBuilder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private int bitField0_;
            private int code_;
            private List<EntityFile> file_ = Collections.emptyList();
            private RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> fileBuilder_;
            private long version_;

            public static final Descriptors.Descriptor getDescriptor() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106204, new Class[0], Descriptors.Descriptor.class);
                return proxy.isSupported ? (Descriptors.Descriptor) proxy.result : HXEntityFileFactory.downloadResponseDescriptor;
            }

            @Override
            public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106205, new Class[0], GeneratedMessage.FieldAccessorTable.class);
                return proxy.isSupported ? (GeneratedMessage.FieldAccessorTable) proxy.result : HXEntityFileFactory.downloadResponseFieldAccessorTable.ensureFieldAccessorsInitialized(DownloadResponse.class, Builder.class);
            }

            private static Builder create() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106207, new Class[0], Builder.class);
                return proxy.isSupported ? (Builder) proxy.result : new Builder();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106206, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (!GeneratedMessage.alwaysUseFieldBuilders) {
                    return;
                }
                getFileFieldBuilder();
            }

            @Override
            public Builder clear() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106208, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                super.clear();
                this.code_ = 0;
                this.bitField0_ &= -2;
                this.version_ = 0L;
                this.bitField0_ &= -3;
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder == null) {
                    this.file_ = Collections.emptyList();
                    this.bitField0_ &= -5;
                } else {
                    repeatedFieldBuilder.clear();
                }
                return this;
            }

            @Override
            public Builder clone() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106209, new Class[0], Builder.class);
                return proxy.isSupported ? (Builder) proxy.result : create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106210, new Class[0], Descriptors.Descriptor.class);
                return proxy.isSupported ? (Descriptors.Descriptor) proxy.result : HXEntityFileFactory.downloadResponseDescriptor;
            }

            @Override
            public DownloadResponse getDefaultInstanceForType() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106211, new Class[0], DownloadResponse.class);
                return proxy.isSupported ? (DownloadResponse) proxy.result : DownloadResponse.getDefaultInstance();
            }

            @Override
            public DownloadResponse build() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106212, new Class[0], DownloadResponse.class);
                if (proxy.isSupported) {
                    return (DownloadResponse) proxy.result;
                }
                DownloadResponse buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException((Message) buildPartial);
            }

            @Override
            public DownloadResponse buildPartial() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106213, new Class[0], DownloadResponse.class);
                if (proxy.isSupported) {
                    return (DownloadResponse) proxy.result;
                }
                DownloadResponse downloadResponse = new DownloadResponse(this);
                int fromBitField0 = this.bitField0_;
                int toBitField0 = 1;
                if ((fromBitField0 & 1) != 1) {
                    toBitField0 = 0;
                }
                downloadResponse.code_ = this.code_;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                downloadResponse.version_ = this.version_;
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder == null) {
                    if ((this.bitField0_ & 4) == 4) {
                        this.file_ = Collections.unmodifiableList(this.file_);
                        this.bitField0_ &= -5;
                    }
                    downloadResponse.file_ = this.file_;
                } else {
                    downloadResponse.file_ = repeatedFieldBuilder.build();
                }
                downloadResponse.bitField0_ = toBitField0;
                onBuilt();
                return downloadResponse;
            }

            @Override
            public Builder mergeFrom(Message message) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 106214, new Class[]{Message.class}, Builder.class);
                return proxy.isSupported ? (Builder) proxy.result : message instanceof DownloadResponse ? mergeFrom((DownloadResponse) message) : (Builder) super.mergeFrom(message);
            }

            public Builder mergeFrom(DownloadResponse downloadResponse) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadResponse}, this, changeQuickRedirect, false, 106215, new Class[]{DownloadResponse.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                if (downloadResponse == DownloadResponse.getDefaultInstance()) {
                    return this;
                }
                if (downloadResponse.hasCode()) {
                    setCode(downloadResponse.getCode());
                }
                if (downloadResponse.hasVersion()) {
                    setVersion(downloadResponse.getVersion());
                }
                if (this.fileBuilder_ == null) {
                    if (!downloadResponse.file_.isEmpty()) {
                        if (this.file_.isEmpty()) {
                            this.file_ = downloadResponse.file_;
                            this.bitField0_ &= -5;
                        } else {
                            ensureFileIsMutable();
                            this.file_.addAll(downloadResponse.file_);
                        }
                        onChanged();
                    }
                } else if (!downloadResponse.file_.isEmpty()) {
                    if (this.fileBuilder_.isEmpty()) {
                        this.fileBuilder_.dispose();
                        this.fileBuilder_ = null;
                        this.file_ = downloadResponse.file_;
                        this.bitField0_ &= -5;
                        this.fileBuilder_ = GeneratedMessage.alwaysUseFieldBuilders ? getFileFieldBuilder() : null;
                    } else {
                        this.fileBuilder_.addAllMessages(downloadResponse.file_);
                    }
                }
                mergeUnknownFields(downloadResponse.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106216, new Class[0], Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                if (!hasCode()) {
                    return false;
                }
                for (int i = 0; i < getFileCount(); i++) {
                    if (!getFile(i).isInitialized()) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{codedInputStream, extensionRegistryLite}, this, changeQuickRedirect, false, 106217, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                DownloadResponse downloadResponse = null;
                try {
                    try {
                        DownloadResponse parsePartialFrom = DownloadResponse.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                        if (parsePartialFrom != null) {
                            mergeFrom(parsePartialFrom);
                        }
                        return this;
                    } catch (InvalidProtocolBufferException e) {
                        downloadResponse = (DownloadResponse) e.getUnfinishedMessage();
                        throw e;
                    }
                } catch (Throwable th) {
                    if (downloadResponse != null) {
                        mergeFrom(downloadResponse);
                    }
                    throw th;
                }
            }

            @Override
            public boolean hasCode() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public int getCode() {
                return this.code_;
            }

            public Builder setCode(int code) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 106218, new Class[]{Integer.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                this.bitField0_ |= 1;
                this.code_ = code;
                onChanged();
                return this;
            }

            public Builder clearCode() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106219, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                this.bitField0_ &= -2;
                this.code_ = 0;
                onChanged();
                return this;
            }

            @Override
            public boolean hasVersion() {
                return (this.bitField0_ & 2) == 2;
            }

            @Override
            public long getVersion() {
                return this.version_;
            }

            public Builder setVersion(long version) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(version)}, this, changeQuickRedirect, false, 106220, new Class[]{Long.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                this.bitField0_ |= 2;
                this.version_ = version;
                onChanged();
                return this;
            }

            public Builder clearVersion() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106221, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                this.bitField0_ &= -3;
                this.version_ = 0L;
                onChanged();
                return this;
            }

            private void ensureFileIsMutable() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106222, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if ((this.bitField0_ & 4) != 4) {
                    this.file_ = new ArrayList<>(this.file_);
                    this.bitField0_ |= 4;
                }
            }

            @Override
            public List<EntityFile> getFileList() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106223, new Class[0], List.class);
                if (proxy.isSupported) {
                    return (List) proxy.result;
                }
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder == null) {
                    return Collections.unmodifiableList(this.file_);
                }
                return repeatedFieldBuilder.getMessageList();
            }

            @Override
            public int getFileCount() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106224, new Class[0], Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder == null) {
                    return this.file_.size();
                }
                return repeatedFieldBuilder.getCount();
            }

            @Override
            public EntityFile getFile(int i) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 106225, new Class[]{Integer.TYPE}, EntityFile.class);
                if (proxy.isSupported) {
                    return (EntityFile) proxy.result;
                }
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder == null) {
                    return this.file_.get(i);
                }
                return repeatedFieldBuilder.getMessage(i);
            }

            public Builder setFile(int i, EntityFile entityFile) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), entityFile}, this, changeQuickRedirect, false, 106226, new Class[]{Integer.TYPE, EntityFile.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder == null) {
                    Objects.requireNonNull(entityFile);
                    ensureFileIsMutable();
                    this.file_.set(i, entityFile);
                    onChanged();
                } else {
                    repeatedFieldBuilder.setMessage(i, entityFile);
                }
                return this;
            }

            public Builder setFile(int i, EntityFile.Builder builder) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), builder}, this, changeQuickRedirect, false, 106227, new Class[]{Integer.TYPE, EntityFile.Builder.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder == null) {
                    ensureFileIsMutable();
                    this.file_.set(i, builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilder.setMessage(i, builder.build());
                }
                return this;
            }

            public Builder addFile(EntityFile entityFile) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{entityFile}, this, changeQuickRedirect, false, 106228, new Class[]{EntityFile.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder == null) {
                    Objects.requireNonNull(entityFile);
                    ensureFileIsMutable();
                    this.file_.add(entityFile);
                    onChanged();
                } else {
                    repeatedFieldBuilder.addMessage(entityFile);
                }
                return this;
            }

            public Builder addFile(int i, EntityFile entityFile) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), entityFile}, this, changeQuickRedirect, false, 106229, new Class[]{Integer.TYPE, EntityFile.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder == null) {
                    Objects.requireNonNull(entityFile);
                    ensureFileIsMutable();
                    this.file_.add(i, entityFile);
                    onChanged();
                } else {
                    repeatedFieldBuilder.addMessage(i, entityFile);
                }
                return this;
            }

            public Builder addFile(EntityFile.Builder builder) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 106230, new Class[]{EntityFile.Builder.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder == null) {
                    ensureFileIsMutable();
                    this.file_.add(builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilder.addMessage(builder.build());
                }
                return this;
            }

            public Builder addFile(int i, EntityFile.Builder builder) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), builder}, this, changeQuickRedirect, false, 106231, new Class[]{Integer.TYPE, EntityFile.Builder.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder == null) {
                    ensureFileIsMutable();
                    this.file_.add(i, builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilder.addMessage(i, builder.build());
                }
                return this;
            }

            public Builder addAllFile(Iterable<? extends EntityFile> iterable) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{iterable}, this, changeQuickRedirect, false, 106232, new Class[]{Iterable.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder == null) {
                    ensureFileIsMutable();
                    AbstractMessageLite.Builder.addAll(iterable, this.file_);
                    onChanged();
                } else {
                    repeatedFieldBuilder.addAllMessages(iterable);
                }
                return this;
            }

            public Builder clearFile() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106233, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder == null) {
                    this.file_ = Collections.emptyList();
                    this.bitField0_ &= -5;
                    onChanged();
                } else {
                    repeatedFieldBuilder.clear();
                }
                return this;
            }

            public Builder removeFile(int i) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 106234, new Class[]{Integer.TYPE}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder == null) {
                    ensureFileIsMutable();
                    this.file_.remove(i);
                    onChanged();
                } else {
                    repeatedFieldBuilder.remove(i);
                }
                return this;
            }

            public EntityFile.Builder getFileBuilder(int i) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 106235, new Class[]{Integer.TYPE}, EntityFile.Builder.class);
                return proxy.isSupported ? (EntityFile.Builder) proxy.result : getFileFieldBuilder().getBuilder(i);
            }

            @Override
            public EntityFileOrBuilder getFileOrBuilder(int i) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 106236, new Class[]{Integer.TYPE}, EntityFileOrBuilder.class);
                if (proxy.isSupported) {
                    return (EntityFileOrBuilder) proxy.result;
                }
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder == null) {
                    return this.file_.get(i);
                }
                return repeatedFieldBuilder.getMessageOrBuilder(i);
            }

            @Override
            public List<? extends EntityFileOrBuilder> getFileOrBuilderList() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106237, new Class[0], List.class);
                if (proxy.isSupported) {
                    return (List) proxy.result;
                }
                RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> repeatedFieldBuilder = this.fileBuilder_;
                if (repeatedFieldBuilder != null) {
                    return repeatedFieldBuilder.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.file_);
            }

            public EntityFile.Builder addFileBuilder() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106238, new Class[0], EntityFile.Builder.class);
                return proxy.isSupported ? (EntityFile.Builder) proxy.result : getFileFieldBuilder().addBuilder(EntityFile.getDefaultInstance());
            }

            public EntityFile.Builder addFileBuilder(int i) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 106239, new Class[]{Integer.TYPE}, EntityFile.Builder.class);
                return proxy.isSupported ? (EntityFile.Builder) proxy.result : getFileFieldBuilder().addBuilder(i, EntityFile.getDefaultInstance());
            }

            public List<EntityFile.Builder> getFileBuilderList() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106240, new Class[0], List.class);
                return proxy.isSupported ? (List) proxy.result : getFileFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilder<EntityFile, EntityFile.Builder, EntityFileOrBuilder> getFileFieldBuilder() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106241, new Class[0], RepeatedFieldBuilder.class);
                if (proxy.isSupported) {
                    return (RepeatedFieldBuilder) proxy.result;
                }
                if (this.fileBuilder_ == null) {
                    this.fileBuilder_ = new RepeatedFieldBuilder<>(this.file_, (this.bitField0_ & 4) == 4, getParentForChildren(), isClean());
                    this.file_ = null;
                }
                return this.fileBuilder_;
            }
        }

        static {
            defaultInstance.initFields();
        }
    }

    static {
        Descriptors.FileDescriptor.InternalDescriptorAssigner internalDescriptorAssigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 106177, new Class[]{Descriptors.FileDescriptor.class}, ExtensionRegistry.class);
                if (proxy.isSupported) {
                    return (ExtensionRegistry) proxy.result;
                }
                HXEntityFileFactory.fileDescriptor = root;
                HXEntityFileFactory.entityFileDescriptor = HXEntityFileFactory.getFileDescriptor().getMessageTypes().get(0);
                HXEntityFileFactory.entityFileFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(HXEntityFileFactory.entityFileDescriptor, new String[]{"Id", "Version", "Value"});
                HXEntityFileFactory.uploadRequestDescriptor = HXEntityFileFactory.getFileDescriptor().getMessageTypes().get(1);
                HXEntityFileFactory.uploadRequestFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(HXEntityFileFactory.uploadRequestDescriptor, new String[]{"File"});
                HXEntityFileFactory.downloadResponseDescriptor = HXEntityFileFactory.getFileDescriptor().getMessageTypes().get(2);
                HXEntityFileFactory.downloadResponseFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(HXEntityFileFactory.downloadResponseDescriptor, new String[]{"Code", "Version", "File"});
                return null;
            }
        };
        String[] strArr = {"\n\u0019HXEntityFileFactory.proto\"8\n\nEntityFile\u0012\n\n\u0002id\u0018\u0001 \u0002(\f\u0012\u000f\n\u0007version\u0018\u0002 \u0001(\u0003\u0012\r\n\u0005value\u0018\u0003 \u0001(\f\"*\n\rUploadRequest\u0012\u0019\n\u0004file\u0018\u0001 \u0003(\u000b2\u000b.EntityFile\"L\n\u0010DownloadResponse\u0012\f\n\u0004code\u0018\u0001 \u0002(\u0005\u0012\u000f\n\u0007version\u0018\u0002 \u0001(\u0003\u0012\u0019\n\u0004file\u0018\u0003 \u0003(\u000b2\u000b.EntityFileB=\n&com.hexin.android.component.stockgroupB\u0013HXEntityFileFactory"};
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(strArr, new Descriptors.FileDescriptor[0], internalDescriptorAssigner);
    }

    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }
}
