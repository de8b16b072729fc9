/*
 * Defines the UploadResponse protobuf message, with a required int32 code (field 1) and an
 * optional int64 version (field 2), plus its Builder and the static descriptor setup. Parsing goes
 * through PARSER into a private stream constructor that reads tags until the input ends, marks
 * each field it sees in bitField0_ and keeps everything else as unknown fields. The Builder holds
 * the same fields and presence bits and copies them into a new message in buildPartial; build also
 * rejects a message without code. The static block at the bottom fills the descriptor and accessor
 * table that reflective access relies on.
 */
package com.zenvivo.android.b2c.cloudstore.process;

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

import java.io.ObjectStreamException;

public final class CsUploadResponse {
  /**
   * Private constructor: the outer class only groups the message type and its static descriptor
   * state.
   */
  private CsUploadResponse() {}
  /**
   * No extensions are declared, so nothing is added to the registry.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Read-only view shared by the message and its Builder, so callers can query presence and values
   * from either.
   */
  public interface UploadResponseOrBuilder extends
          MessageOrBuilder {

    // required int32 code = 1;
    /**
     * <code>required int32 code = 1;</code>
     */
    boolean hasCode();
    /**
     * <code>required int32 code = 1;</code>
     */
    int getCode();

    // optional int64 version = 2;
    /**
     * <code>optional int64 version = 2;</code>
     */
    boolean hasVersion();
    /**
     * <code>optional int64 version = 2;</code>
     */
    long getVersion();
  }
  /**
   * Protobuf type {@code UploadResponse}
   */
  public static final class UploadResponse extends
          GeneratedMessage
          implements UploadResponseOrBuilder {
    // Use UploadResponse.newBuilder() to construct.
    private UploadResponse(GeneratedMessage.Builder<?> builder) {
      // The builder supplies only its unknown fields here; values and presence bits are copied in
      // afterwards by buildPartial.
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only by the static initializer to create the default instance, which starts with empty
     * unknown fields and no presence bits.
     */
    private UploadResponse(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    private static final UploadResponse defaultInstance;
    public static UploadResponse getDefaultInstance() {
      return defaultInstance;
    }

    public UploadResponse getDefaultInstanceForType() {
      return defaultInstance;
    }

    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }
    private UploadResponse(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      // Sets both fields to their defaults so any field absent from the input reads as 0 after
      // parsing.
      initFields();
      UnknownFieldSet.Builder unknownFields =
              UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // A tag is the field number shifted left three bits, ORed with the wire type; readTag
          // returns 0 at the end of input, which ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // Unrecognised tags are stored in unknownFields so they survive re-serialisation; a
              // false return, as for an end-group tag, stops parsing.
              if (!parseUnknownField(input, unknownFields,
                      extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag 8 is field 1 with the varint wire type: 1 << 3 | 0.
            case 8: {
              bitField0_ |= 0x00000001;
              code_ = input.readInt32();
              break;
            }
            // Tag 16 is field 2 with the varint wire type: 2 << 3 | 0.
            case 16: {
              bitField0_ |= 0x00000002;
              version_ = input.readInt64();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaching this partly filled message lets Builder.mergeFrom recover the fields read
        // before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new InvalidProtocolBufferException(
                e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure alike, so the final unknownFields field is assigned on
        // every path.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
    getDescriptor() {
      return CsUploadResponse.descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable
    internalGetFieldAccessorTable() {
      return CsUploadResponse.fieldAccessorTable
              .ensureFieldAccessorsInitialized(
                      UploadResponse.class, UploadResponse.Builder.class);
    }

    /**
     * Every parseFrom and parseDelimitedFrom overload below delegates to this parser, which calls
     * the stream constructor.
     */
    public static Parser<UploadResponse> PARSER =
            new AbstractParser<UploadResponse>() {
              public UploadResponse parsePartialFrom(
                      CodedInputStream input,
                      ExtensionRegistryLite extensionRegistry)
                      throws InvalidProtocolBufferException {
                return new UploadResponse(input, extensionRegistry);
              }
            };

    @Override
    public Parser<UploadResponse> getParserForType() {
      return PARSER;
    }

    /**
     * Presence bits: 0x1 means code was read or set, 0x2 means version was. The getters return the
     * stored value either way, so hasCode or hasVersion is needed to tell 0 from absent.
     */
    private int bitField0_;
    // required int32 code = 1;
    public static final int CODE_FIELD_NUMBER = 1;
    private int code_;
    /**
     * <code>required int32 code = 1;</code>
     */
    public boolean hasCode() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required int32 code = 1;</code>
     */
    public int getCode() {
      return code_;
    }

    // optional int64 version = 2;
    public static final int VERSION_FIELD_NUMBER = 2;
    private long version_;
    /**
     * <code>optional int64 version = 2;</code>
     */
    public boolean hasVersion() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional int64 version = 2;</code>
     */
    public long getVersion() {
      return version_;
    }

    private void initFields() {
      code_ = 0;
      version_ = 0L;
    }
    /**
     * Caches the check: -1 means not yet computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      // Only code is required; a missing version still counts as initialized.
      if (!hasCode()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
      // Computes and caches the size before writing; the returned value is not used here.
      getSerializedSize();
      // Only fields whose presence bit is set are written, so an unset version adds no bytes.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, code_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt64(2, version_);
      }
      getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // The size is one tag byte plus the varint: code 200 needs two varint bytes because it
        // exceeds 127, giving 3; a negative int32 takes ten varint bytes.
        size += CodedOutputStream
                .computeInt32Size(1, code_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
                .computeInt64Size(2, version_);
      }
      // Unknown fields kept from parsing are written back by writeTo, so their size counts too.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    /**
     * Delegates Java serialisation to GeneratedMessage's replacement object.
     */
    @Override
    protected Object writeReplace()
            throws ObjectStreamException {
      return super.writeReplace();
    }

    public static UploadResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static UploadResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static UploadResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static UploadResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static UploadResponse parseFrom(java.io.InputStream input)
            throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static UploadResponse parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static UploadResponse parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static UploadResponse parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static UploadResponse parseFrom(
            CodedInputStream input)
            throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static UploadResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts from an empty builder and merges the prototype, so only the prototype's set fields
     * are copied.
     */
    public static Builder newBuilder(UploadResponse prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    @Override
    protected Builder newBuilderForType(
            GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code UploadResponse}
     */
    public static final class Builder extends
            GeneratedMessage.Builder<Builder>
            implements UploadResponseOrBuilder {
      public static final Descriptors.Descriptor
      getDescriptor() {
        return CsUploadResponse.descriptor;
      }

      protected FieldAccessorTable
      internalGetFieldAccessorTable() {
        return CsUploadResponse.fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        UploadResponse.class, UploadResponse.Builder.class);
      }

      // Construct using CsUploadResponse.UploadResponse.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
              GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets both values and clears their presence bits; super.clear resets the rest of the
       * builder state.
       */
      public Builder clear() {
        super.clear();
        code_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        version_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      /**
       * Copies through a partial build, so cloning works even while code is unset.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor
      getDescriptorForType() {
        return CsUploadResponse.descriptor;
      }

      public UploadResponse getDefaultInstanceForType() {
        return UploadResponse.getDefaultInstance();
      }

      /**
       * Throws an uninitialized-message exception when code has not been set; buildPartial skips
       * that check.
       */
      public UploadResponse build() {
        UploadResponse result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Values are copied unconditionally but presence bits only when set, so an unset field keeps
       * its value while its has...() method returns false.
       */
      public UploadResponse buildPartial() {
        UploadResponse result = new UploadResponse(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.code_ = code_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.version_ = version_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      /**
       * Another UploadResponse takes the typed path below; any other Message falls back to the
       * superclass's reflective merge.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof UploadResponse) {
          return mergeFrom((UploadResponse)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(UploadResponse other) {
        // The default instance has no set fields, so merging it changes nothing and the method
        // returns at once.
        if (other == UploadResponse.getDefaultInstance()) return this;
        // Only fields present in other overwrite this builder; absent ones leave the current
        // values alone.
        if (other.hasCode()) {
          setCode(other.getCode());
        }
        if (other.hasVersion()) {
          setVersion(other.getVersion());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      public final boolean isInitialized() {
        if (!hasCode()) {

          return false;
        }
        return true;
      }

      /**
       * Parses a whole message and then merges it; on a parse error the partly read message is
       * still merged in the finally block before the exception propagates.
       */
      public Builder mergeFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws java.io.IOException {
        UploadResponse parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (UploadResponse) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Same presence-bit layout as the message: 0x1 for code, 0x2 for version.
       */
      private int bitField0_;

      // required int32 code = 1;
      private int code_ ;
      /**
       * <code>required int32 code = 1;</code>
       */
      public boolean hasCode() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>required int32 code = 1;</code>
       */
      public int getCode() {
        return code_;
      }
      /**
       * <code>required int32 code = 1;</code>
       */
      public Builder setCode(int value) {
        // Setting marks the field present even for 0, so it is serialised, unlike a cleared field.
        bitField0_ |= 0x00000001;
        code_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>required int32 code = 1;</code>
       */
      public Builder clearCode() {
        // Clearing drops the presence bit, so isInitialized fails again until code is set.
        bitField0_ = (bitField0_ & ~0x00000001);
        code_ = 0;
        onChanged();
        return this;
      }

      // optional int64 version = 2;
      private long version_ ;
      /**
       * <code>optional int64 version = 2;</code>
       */
      public boolean hasVersion() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>optional int64 version = 2;</code>
       */
      public long getVersion() {
        return version_;
      }
      /**
       * <code>optional int64 version = 2;</code>
       */
      public Builder setVersion(long value) {
        bitField0_ |= 0x00000002;
        version_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional int64 version = 2;</code>
       */
      public Builder clearVersion() {
        bitField0_ = (bitField0_ & ~0x00000002);
        version_ = 0L;
        onChanged();
        return this;
      }
    }

    static {
      // The shared default instance has no presence bits and both values at their defaults;
      // mergeFrom compares against it by identity.
      defaultInstance = new UploadResponse(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Assigned once by the descriptor assigner in the static block below; getDescriptor returns it
   * for reflective access.
   */
  private static Descriptors.Descriptor
          descriptor;
  private static
  GeneratedMessage.FieldAccessorTable
          fieldAccessorTable;

  public static Descriptors.FileDescriptor
  getFileDescriptor() {
    return fileDescriptor;
  }
  private static Descriptors.FileDescriptor
          fileDescriptor;
  static {
    // Serialized descriptor of the message definition, split into string chunks.
    String[] descriptorData = {
            "\n\026HXUploadResponse.proto\"/\n\016UploadRespon" +
                    "se\022\014\n\004code\030\001 \002(\005\022\017\n\007version\030\002 \001(\003B:\n&co" +
                    "m.hexin.android.component.stockgroupB\020HX" +
                    "UploadResponse"
    };
    // Called while the file descriptor is built: it stores the root, takes its first message type
    // as UploadResponse's descriptor and creates the accessor table.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
            new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
              public ExtensionRegistry assignDescriptors(
                      Descriptors.FileDescriptor root) {
                fileDescriptor = root;
                descriptor = getFileDescriptor().getMessageTypes().get(0);
                // The names resolve to the accessors with those suffixes, such as getCode and
                // setVersion, which reflective field access calls.
                fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                        descriptor,
                        new String[] { "Code", "Version", });
                // There are no extensions to register, so null is returned.
                return null;
              }
            };
    // Builds the file descriptor with no dependencies and runs the assigner while this class
    // initialises.
    Descriptors.FileDescriptor
            .internalBuildGeneratedFileFrom(descriptorData,
                    new Descriptors.FileDescriptor[] {
                    }, assigner);
  }
}
