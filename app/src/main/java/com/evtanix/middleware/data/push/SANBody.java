/*
 * Reads the body of a SAN message: one byte packing the item count and body type, then that many
 * SANItem records read in turn from the same stream.
 */
package com.evtanix.middleware.data.push;

import com.evtanix.util.data.HXDataInputStream;

import java.io.IOException;
import java.util.Vector;

public class SANBody {

	protected int     type;
	protected int     itemCount;
	protected Vector<SANItem> items;
	
	private SANBody() {
		
	}
	
	public static SANBody readFrom(HXDataInputStream data) {
		try {
			byte count = (byte)data.readUnsignedByte();
			// The low nibble is the type and the high nibble the count: 0x23 gives type 3 and 2
			// items, so a body declares at most 15 items.
			byte type  = (byte)(count & 0xf);
			count = (byte)((count & 0xf0) >> 4);

			Vector<SANItem> items = null;
			if (count > 0) {
				items = new Vector<SANItem>(count);
				// Items that fail to read are skipped, so itemCount can exceed items.size().
				for (int i = 0; i < count; i++) {
					SANItem item = SANItem.readFrom(data);
					if (item != null) {
					    items.addElement(item);
					}
				}
			}

			SANBody result = new SANBody();
			result.type = type;
			result.itemCount = count;
			result.items = items;
			
			return result;
		} catch (IOException e) {
			
		}
		
		return null;
	}

    public SANItem getItem(int index) {
        // Checks both itemCount and items.size() because the list can hold fewer items than
        // declared, or be null when the count is 0.
        if (index < 0 || index >= itemCount || items == null || index >= items.size())
        	return null;
        
        return items.elementAt(index);
    }

    public int getType() {
        return type;
    }

    public int getItemCount() {
        return itemCount;
    }

}
