/*
 * Represents one CTP parameter as a code byte, an unsigned length byte and that many value bytes.
 * readFrom and writeTo are the two directions of that layout, and getEncodedSize gives the size
 * writeTo produces, which CTPMessage adds to its length.
 */
package com.evtanix.middleware.data.push;

import com.evtanix.util.data.HXDataInputStream;
import com.evtanix.util.data.HXDataOutputStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class CTPParam {
	
	private int code;
	private byte[] value;

	public CTPParam(int code, byte[] value) {
		this.code  = code;
		this.value = value;
	}

	public static CTPParam readFrom(HXDataInputStream data) {
		try {
			// readByte is signed, so codes of 0x80 and above come back negative.
			int code = data.readByte();
			
			byte[] value = null;
			int length  = data.readUnsignedByte();
			// A zero length yields a null value, not an empty array.
			if (length > 0) {
				value = new byte[length];
				// A frame that ends before length bytes throws EOFException and is rejected.
				data.readFully(value);
			}

			return new CTPParam(code, value);
		} catch (IOException e) {
			
		}
		
		// Null marks a parameter that could not be read, including one cut off mid-value.
		return null;
	}

    /**
     * Checks the range the same way CTPMessage.decode does, then reads one parameter from that
     * slice.
     */
    public static CTPParam decode(byte[] buffer, int offset, int length) {
        int bufLen = buffer.length - offset;
        if ((offset | length) < 0 || length > bufLen)
            return null;
        
        HXDataInputStream dis = new HXDataInputStream(new ByteArrayInputStream(buffer, offset, length));
        try {
            return readFrom(dis);
        } finally {
            try {
                dis.close();
            } catch (IOException e) {
            }
        }
    }
	
	public int getCode() {
		return code;
	}
	
	public int getEncodedSize() {
		// A null value counts the code byte and a zero length byte, matching writeTo.
		return (value != null) ? (2 + value.length) : 2;
	}

	public byte[] getValue() {
		return value;
	}
	
	public void writeTo(HXDataOutputStream data) {
		try {
			data.writeByte(code);
			if (value != null) {
				data.writeByte(value.length);
				data.write(value);
			} else {
				data.writeByte(0);
			}
		} catch (IOException e) {
			
		}
	}

}
