/*
 * Reads one SAN item record in a fixed order: a packed 32-bit word, a tag-and-name block, a value
 * block and a 32-bit timestamp, all from the stream SANBody passes in. An item with no name or
 * value still consumes 10 bytes.
 */
package com.evtanix.middleware.data.push;

import com.evtanix.util.data.HXDataInputStream;

import java.io.IOException;

public class SANItem {

	private int     kind;
	private int     category;
	private int     code;
	private int     tag;
	private String  name;
	private String  value;
	private long    timestamp;
	
	private SANItem() {
		
	}
	
	public static SANItem readFrom(HXDataInputStream data) {
		try {
			long flag = data.readUnsignedInt();
			
			// Bits 0-3 give kind, 4-7 category and 8-31 code, so 0x00012345 yields kind 5,
			// category 4 and code 0x123.
			byte  kind     = (byte) (flag & 0xf); // 4 bits
			byte  category = (byte) ((flag & 0xf0) >> 4); // 4 bits
			int   more     = (int)   ((flag & 0xffffff00) >> 8); // 24 bits

			String name = null;
			int tag = 0;
			int length = data.readUnsignedByte();
			if (length > 0) {
				tag = data.readUnsignedShort();
				// 长度中包含 2 字节的 tag
				length -= 2;
				// A block length of 1 or 2 reads only the tag and leaves name null; a length of 5
				// gives a 3-byte name.
				if (length > 0) {
					byte[] buffer = new byte[length];
					data.readFully(buffer);
					
					name = new String(buffer, "UTF-8");
				}
			}
			
			String value = null;
			length = data.readUnsignedByte();
			if (length > 0) {
				byte[] buffer = new byte[length];
				data.readFully(buffer);
				
				value = new String(buffer, "UTF-8");
			}
			long ts = data.readUnsignedInt();
			
			SANItem result = new SANItem();
			result.kind = kind;
			result.code = more;
			result.category = category;
			result.tag = tag;
			result.name = name;
			result.value = value;
			result.timestamp = ts;
			
			return result;
		} catch (IOException e) {
			
		}
		
		// Null on a short stream; SANBody then skips this item but keeps reading from wherever the
		// failure left the stream.
		return null;
	}
	
    public int getCode() {
        return code;
    }

    public int getTag() {
        return tag;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }

    public int getCategory() {
        return category;
    }

    public String getValue() {
        return value;
    }

}
