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
import java.util.Objects;

public final class HXEntityFileValueYuanShuJu {
    private static Descriptors.Descriptor descriptor;
    private static GeneratedMessage.FieldAccessorTable fieldAccessorTable;
    private static Descriptors.FileDescriptor fileDescriptor;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        String[] descriptorData = {"\n!HXEntityFileValue_YuanShuJu.proto\",\n\u0019EntityFileValue_YuanShuJu\u0012\u000f\n\u0007sortstr\u0018\u0001 \u0001(\t"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 33206, new Class[]{Descriptors.FileDescriptor.class}, ExtensionRegistry.class);
                if (proxy.isSupported) {
                    return (ExtensionRegistry) proxy.result;
                }
                fileDescriptor = root;
                descriptor = getFileDescriptor().getMessageTypes().get(0);
                fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(descriptor, new String[]{"Sortstr"});
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
    }

    private HXEntityFileValueYuanShuJu() {
    }

    public static final class EntityFileValue_YuanShuJu extends GeneratedMessage implements EntityFileValue_YuanShuJuOrBuilder {
        public static final int SORTSTR_FIELD_NUMBER = 1;
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final EntityFileValue_YuanShuJu defaultInstance = new EntityFileValue_YuanShuJu(true);
        private static final long serialVersionUID = 0;
        private int bitField0_;
        private int memoizedSerializedSize;
        private byte memoizedIsInitialized = -1;
        private Object sortstr_;
        private final UnknownFieldSet unknownFields;

        private EntityFileValue_YuanShuJu(boolean noInit) {
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        static {
            defaultInstance.initFields();
        }

        public static EntityFileValue_YuanShuJu getDefaultInstance() {
            return defaultInstance;
        }

        public EntityFileValue_YuanShuJu getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33207, new Class[0], Descriptors.Descriptor.class);
            return proxy.isSupported ? (Descriptors.Descriptor) proxy.result : descriptor;
        }

        @Override
        public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33208, new Class[0], GeneratedMessage.FieldAccessorTable.class);
            return proxy.isSupported ? (GeneratedMessage.FieldAccessorTable) proxy.result : fieldAccessorTable.ensureFieldAccessorsInitialized(EntityFileValue_YuanShuJu.class, Builder.class);
        }

        public static Parser<EntityFileValue_YuanShuJu> PARSER = new AbstractParser<EntityFileValue_YuanShuJu>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public EntityFileValue_YuanShuJu parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input, extensionRegistry}, this, changeQuickRedirect, false, 33229, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, EntityFileValue_YuanShuJu.class);
                return proxy.isSupported ? (EntityFileValue_YuanShuJu) proxy.result : new EntityFileValue_YuanShuJu(input, extensionRegistry);
            }
        };

        @Override
        public Parser<EntityFileValue_YuanShuJu> getParserForType() {
            return PARSER;
        }

        private void initFields() {
            this.sortstr_ = "";
        }

        @Override
        public boolean hasSortstr() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public String getSortstr() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33209, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            Object value = this.sortstr_;
            if (!(value instanceof String)) {
                ByteString byteString = (ByteString) value;
                String stringValue = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    this.sortstr_ = stringValue;
                }
                return stringValue;
            }
            return (String) value;
        }

        @Override
        public ByteString getSortstrBytes() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33210, new Class[0], ByteString.class);
            if (proxy.isSupported) {
                return (ByteString) proxy.result;
            }
            Object value = this.sortstr_;
            if (value instanceof String) {
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) value);
                this.sortstr_ = copyFromUtf8;
                return copyFromUtf8;
            }
            return (ByteString) value;
        }

        @Override
        public final boolean isInitialized() {
            byte cached = this.memoizedIsInitialized;
            if (cached == -1) {
                this.memoizedIsInitialized = (byte) 1;
                return true;
            } else if (cached != 1) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (PatchProxy.proxy(new Object[]{codedOutputStream}, this, changeQuickRedirect, false, 33211, new Class[]{CodedOutputStream.class}, Void.TYPE).isSupported) {
                return;
            }
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                codedOutputStream.writeBytes(1, getSortstrBytes());
            }
            getUnknownFields().writeTo(codedOutputStream);
        }

        @Override
        public int getSerializedSize() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33212, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            int cachedSize = this.memoizedSerializedSize;
            if (cachedSize != -1) {
                return cachedSize;
            }
            int size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size = 0 + CodedOutputStream.computeBytesSize(1, getSortstrBytes());
            }
            int serializedSize = size + getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public Object writeReplace() throws ObjectStreamException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33213, new Class[0], Object.class);
            return proxy.isSupported ? proxy.result : super.writeReplace();
        }

        public static EntityFileValue_YuanShuJu parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{byteString}, null, changeQuickRedirect, true, 33214, new Class[]{ByteString.class}, EntityFileValue_YuanShuJu.class);
            return proxy.isSupported ? (EntityFileValue_YuanShuJu) proxy.result : PARSER.parseFrom(byteString);
        }

        public static EntityFileValue_YuanShuJu parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{byteString, extensionRegistryLite}, null, changeQuickRedirect, true, 33215, new Class[]{ByteString.class, ExtensionRegistryLite.class}, EntityFileValue_YuanShuJu.class);
            return proxy.isSupported ? (EntityFileValue_YuanShuJu) proxy.result : PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static EntityFileValue_YuanShuJu parseFrom(byte[] data) throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 33216, new Class[]{byte[].class}, EntityFileValue_YuanShuJu.class);
            return proxy.isSupported ? (EntityFileValue_YuanShuJu) proxy.result : PARSER.parseFrom(data);
        }

        public static EntityFileValue_YuanShuJu parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, extensionRegistryLite}, null, changeQuickRedirect, true, 33217, new Class[]{byte[].class, ExtensionRegistryLite.class}, EntityFileValue_YuanShuJu.class);
            return proxy.isSupported ? (EntityFileValue_YuanShuJu) proxy.result : PARSER.parseFrom(data, extensionRegistryLite);
        }

        public static EntityFileValue_YuanShuJu parseFrom(InputStream inputStream) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 33218, new Class[]{InputStream.class}, EntityFileValue_YuanShuJu.class);
            return proxy.isSupported ? (EntityFileValue_YuanShuJu) proxy.result : PARSER.parseFrom(inputStream);
        }

        public static EntityFileValue_YuanShuJu parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream, extensionRegistryLite}, null, changeQuickRedirect, true, 33219, new Class[]{InputStream.class, ExtensionRegistryLite.class}, EntityFileValue_YuanShuJu.class);
            return proxy.isSupported ? (EntityFileValue_YuanShuJu) proxy.result : PARSER.parseFrom(inputStream, extensionRegistryLite);
        }

        public static EntityFileValue_YuanShuJu parseDelimitedFrom(InputStream inputStream) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 33220, new Class[]{InputStream.class}, EntityFileValue_YuanShuJu.class);
            return proxy.isSupported ? (EntityFileValue_YuanShuJu) proxy.result : PARSER.parseDelimitedFrom(inputStream);
        }

        public static EntityFileValue_YuanShuJu parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream, extensionRegistryLite}, null, changeQuickRedirect, true, 33221, new Class[]{InputStream.class, ExtensionRegistryLite.class}, EntityFileValue_YuanShuJu.class);
            return proxy.isSupported ? (EntityFileValue_YuanShuJu) proxy.result : PARSER.parseDelimitedFrom(inputStream, extensionRegistryLite);
        }

        public static EntityFileValue_YuanShuJu parseFrom(CodedInputStream codedInputStream) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{codedInputStream}, null, changeQuickRedirect, true, 33222, new Class[]{CodedInputStream.class}, EntityFileValue_YuanShuJu.class);
            return proxy.isSupported ? (EntityFileValue_YuanShuJu) proxy.result : PARSER.parseFrom(codedInputStream);
        }

        public static EntityFileValue_YuanShuJu parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{codedInputStream, extensionRegistryLite}, null, changeQuickRedirect, true, 33223, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, EntityFileValue_YuanShuJu.class);
            return proxy.isSupported ? (EntityFileValue_YuanShuJu) proxy.result : PARSER.parseFrom(codedInputStream, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33224, new Class[0], Builder.class);
            return proxy.isSupported ? (Builder) proxy.result : Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33225, new Class[0], Builder.class);
            return proxy.isSupported ? (Builder) proxy.result : newBuilder();
        }

        public static Builder newBuilder(EntityFileValue_YuanShuJu entityFileValue_YuanShuJu) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{entityFileValue_YuanShuJu}, null, changeQuickRedirect, true, 33226, new Class[]{EntityFileValue_YuanShuJu.class}, Builder.class);
            return proxy.isSupported ? (Builder) proxy.result : newBuilder().mergeFrom(entityFileValue_YuanShuJu);
        }

        @Override
        public Builder newBuilderForType(GeneratedMessage.BuilderParent builderParent) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{builderParent}, this, changeQuickRedirect, false, 33228, new Class[]{GeneratedMessage.BuilderParent.class}, Builder.class);
            return proxy.isSupported ? (Builder) proxy.result : new Builder(builderParent);
        }

        @Override
        public Builder toBuilder() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33227, new Class[0], Builder.class);
            return proxy.isSupported ? (Builder) proxy.result : newBuilder(this);
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements EntityFileValue_YuanShuJuOrBuilder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private int bitField0_;
            private Object sortstr_ = "";

            public static final Descriptors.Descriptor getDescriptor() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33230, new Class[0], Descriptors.Descriptor.class);
                return proxy.isSupported ? (Descriptors.Descriptor) proxy.result : HXEntityFileValueYuanShuJu.descriptor;
            }

            @Override
            public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33231, new Class[0], GeneratedMessage.FieldAccessorTable.class);
                return proxy.isSupported ? (GeneratedMessage.FieldAccessorTable) proxy.result : HXEntityFileValueYuanShuJu.fieldAccessorTable.ensureFieldAccessorsInitialized(EntityFileValue_YuanShuJu.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33232, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                }
            }

            private static Builder create() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33233, new Class[0], Builder.class);
                return proxy.isSupported ? (Builder) proxy.result : new Builder();
            }

            @Override
            public Builder clear() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33234, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                super.clear();
                this.sortstr_ = "";
                this.bitField0_ &= -2;
                return this;
            }

            @Override
            public Builder clone() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33235, new Class[0], Builder.class);
                return proxy.isSupported ? (Builder) proxy.result : create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33236, new Class[0], Descriptors.Descriptor.class);
                return proxy.isSupported ? (Descriptors.Descriptor) proxy.result : HXEntityFileValueYuanShuJu.descriptor;
            }

            @Override
            public EntityFileValue_YuanShuJu getDefaultInstanceForType() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33237, new Class[0], EntityFileValue_YuanShuJu.class);
                return proxy.isSupported ? (EntityFileValue_YuanShuJu) proxy.result : EntityFileValue_YuanShuJu.getDefaultInstance();
            }

            @Override
            public EntityFileValue_YuanShuJu build() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33238, new Class[0], EntityFileValue_YuanShuJu.class);
                if (proxy.isSupported) {
                    return (EntityFileValue_YuanShuJu) proxy.result;
                }
                EntityFileValue_YuanShuJu buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
            }

            @Override
            public EntityFileValue_YuanShuJu buildPartial() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33239, new Class[0], EntityFileValue_YuanShuJu.class);
                if (proxy.isSupported) {
                    return (EntityFileValue_YuanShuJu) proxy.result;
                }
                EntityFileValue_YuanShuJu entityFileValue_YuanShuJu = new EntityFileValue_YuanShuJu(this);
                int fromBitField = this.bitField0_;
                int toBitField = (fromBitField & 1) != 1 ? 0 : 1;
                entityFileValue_YuanShuJu.sortstr_ = this.sortstr_;
                entityFileValue_YuanShuJu.bitField0_ = toBitField;
                onBuilt();
                return entityFileValue_YuanShuJu;
            }

            @Override
            public Builder mergeFrom(Message message) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 33240, new Class[]{Message.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                if (message instanceof EntityFileValue_YuanShuJu) {
                    return mergeFrom((EntityFileValue_YuanShuJu) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public Builder mergeFrom(EntityFileValue_YuanShuJu entityFileValue_YuanShuJu) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{entityFileValue_YuanShuJu}, this, changeQuickRedirect, false, 33241, new Class[]{EntityFileValue_YuanShuJu.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                if (entityFileValue_YuanShuJu == EntityFileValue_YuanShuJu.getDefaultInstance()) {
                    return this;
                }
                if (entityFileValue_YuanShuJu.hasSortstr()) {
                    this.bitField0_ |= 1;
                    this.sortstr_ = entityFileValue_YuanShuJu.sortstr_;
                    onChanged();
                }
                mergeUnknownFields(entityFileValue_YuanShuJu.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input, extensionRegistry}, this, changeQuickRedirect, false, 33242, new Class[]{CodedInputStream.class, ExtensionRegistryLite.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                EntityFileValue_YuanShuJu parsedMessage = null;
                try {
                    parsedMessage = EntityFileValue_YuanShuJu.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // keep whatever was read before the failure
                    parsedMessage = (EntityFileValue_YuanShuJu) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public boolean hasSortstr() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public String getSortstr() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33243, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                Object value = this.sortstr_;
                if (value instanceof String) {
                    return (String) value;
                }
                String stringUtf8 = ((ByteString) value).toStringUtf8();
                this.sortstr_ = stringUtf8;
                return stringUtf8;
            }

            @Override
            public ByteString getSortstrBytes() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33244, new Class[0], ByteString.class);
                if (proxy.isSupported) {
                    return (ByteString) proxy.result;
                }
                Object value = this.sortstr_;
                if (value instanceof String) {
                    ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) value);
                    this.sortstr_ = copyFromUtf8;
                    return copyFromUtf8;
                }
                return (ByteString) value;
            }

            public Builder setSortstr(String str) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 33245, new Class[]{String.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                Objects.requireNonNull(str);
                this.bitField0_ |= 1;
                this.sortstr_ = str;
                onChanged();
                return this;
            }

            public Builder clearSortstr() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33246, new Class[0], Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                this.bitField0_ &= -2;
                this.sortstr_ = EntityFileValue_YuanShuJu.getDefaultInstance().getSortstr();
                onChanged();
                return this;
            }

            public Builder setSortstrBytes(ByteString byteString) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{byteString}, this, changeQuickRedirect, false, 33247, new Class[]{ByteString.class}, Builder.class);
                if (proxy.isSupported) {
                    return (Builder) proxy.result;
                }
                Objects.requireNonNull(byteString);
                this.bitField0_ |= 1;
                this.sortstr_ = byteString;
                onChanged();
                return this;
            }
        }

        private EntityFileValue_YuanShuJu(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        private EntityFileValue_YuanShuJu(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this.memoizedSerializedSize = -1;
            initFields();
            UnknownFieldSet.Builder newBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            if (readTag != 10) {
                                if (!parseUnknownField(codedInputStream, newBuilder, extensionRegistryLite, readTag)) {
                                    done = true;
                                }
                            } else {
                                this.bitField0_ |= 1;
                                this.sortstr_ = codedInputStream.readBytes();
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e2) {
                        throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
                    }
                } catch (Throwable e3) {
                    this.unknownFields = newBuilder.build();
                    makeExtensionsImmutable();
                    throw e3;
                }
            }
            this.unknownFields = newBuilder.build();
            makeExtensionsImmutable();
        }
    }

    public interface EntityFileValue_YuanShuJuOrBuilder extends MessageOrBuilder {
        String getSortstr();

        ByteString getSortstrBytes();

        boolean hasSortstr();
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
    }

    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }
}
