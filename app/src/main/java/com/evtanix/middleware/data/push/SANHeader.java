/*
 * Decodes a SAN header: two unsigned 32-bit words packed with bit fields, then an optional text of
 * up to 255 bytes whose size comes from the second word.
 */
package com.evtanix.middleware.data.push;

import com.evtanix.util.data.HXDataInputStream;

import java.io.IOException;

public class SANHeader {

	public static final int MODE_PLAIN     = 0;
	public static final int MODE_SIGNED    = 1;
	public static final int MODE_ENCRYPTED = 2;
	public static final int MODE_RESERVED  = 3;
	
	public static final int ENCODING_RAW  = 0;
	public static final int ENCODING_UTF8 = 1;

	
	/**
	 * Holds the low 10 bits of the first word, so it ranges from 0 to 1023.
	 */
	protected int sequence;
	protected int kind;
	protected int flag;
	protected int payloadSize;
	protected int status;
	protected int sourceId;
	protected String text;

	private SANHeader() {
		
	}
	
	public static SANHeader readFrom(HXDataInputStream data) {
		try {
			// Bits 0-9 go to sequence, 10-11 to kind, bit 12 to flag and 13-31 to payloadSize; the
			// word 0x2C05 gives sequence 5, kind 3, flag 0 and payloadSize 1.
			long flag = data.readUnsignedInt();
			
			short timestamp = (short)(flag & 0x3ff); // 10 bits
			byte  kind      = (byte) ((flag & 0xc00) >> 10); // 2 bits
			byte  flag2     = (byte) ((flag & 0x1000) >> 12); // 1 bit
			int   length    = (int)   ((flag & 0xffffe000) >> 13); // 19 bits

			long more = data.readUnsignedInt();
			// Bits 0-7 are status, bits 8-23 sourceId and bits 24-31 the byte count of the text
			// that follows.
			short status     = (short)(more & 0xff); // 8 bits
			int   sourceId   = (int)  ((more & 0xffff00) >> 8); // 16 bits
			int   titleLength= (int)  ((more & 0xff000000) >> 24); // 8 bits

			String title = null;
			if (titleLength > 0) {
				byte[] buffer = new byte[titleLength];
				data.readFully(buffer);
				
				// The text is decoded with the platform default charset, while SANItem uses UTF-8.
				title = new String(buffer);
			}

			SANHeader result = new SANHeader();
			result.sequence = timestamp;
			result.kind = kind;
			result.flag = flag2;
			result.payloadSize = length;
			result.status = status;
			result.sourceId = sourceId;
			result.text = title;
			
			return result;
		} catch (IOException e) {
			
		}
		
		// Null when the stream ends before both words or the full text are read.
		return null;
	}
	
    public int getFlag() {
        return flag;
    }

    public int getPayloadSize() {
        return payloadSize;
    }

    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public int getSourceId() {
        return sourceId;
    }

    public int getKind() {
        return kind;
    }

	public int getSequence() {
		return sequence;
	}

}
