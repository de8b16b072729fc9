/*
 * Parses a SAN message from a byte range: a 16-byte prefix kept as raw bytes, then
 * SANHeader.readFrom and SANBody.readFrom on the same stream, so their order matches the wire
 * layout. If any stage fails, parse returns null.
 */
package com.evtanix.middleware.data.push;

import com.evtanix.util.data.HXDataInputStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class SANMessage {

	/**
	 * 25 is the 16-byte prefix plus the 8 fixed header bytes plus the 1-byte body count.
	 */
	private static final int MIN_LENGTH = 25;
	
	private byte[]  prefix;
	private SANHeader header;
	private SANBody body;
	
	private SANMessage() {
		
	}

    public static SANMessage parse(byte[] buffer, int offset, int length) {
        int bufLen = buffer.length - offset;
        if ((offset | length) < 0 || length > bufLen)
            return null;

        if (bufLen < MIN_LENGTH)
            return null;

        HXDataInputStream dis = new HXDataInputStream(new ByteArrayInputStream(buffer, offset, length));
        try {
        	byte[] prefix = new byte[16];
        	
        	// The prefix is stored as read and not interpreted further.
        	dis.read(prefix);
        	
        	SANHeader header = SANHeader.readFrom(dis);
        	if (header == null)
        		return null;
        	
        	SANBody body = SANBody.readFrom(dis);
        	if (body == null)
        		return null;
        	
        	SANMessage result = new SANMessage();
        	result.prefix = prefix;
        	result.header = header;
        	result.body   = body;
        	
        	return result;
        } catch (IOException e) {
        	e.printStackTrace();
        } finally {
            try {
                dis.close();
            } catch (IOException e) {
            }
        }
        return null;
    }

    public SANBody getBody() {
        return body;
    }

    public byte[] getPrefix() {
        return prefix;
    }

    public SANHeader getHeader() {
        return header;
    }

}
