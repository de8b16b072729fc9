/*
 * Builds and reads CTP frames: a 4-byte header (16-bit length, version byte, command byte)
 * followed by parameters, each laid out by CTPParam as code, length and value bytes. The static
 * encoders fill a fresh message through setCommand, setVersion and addParam, then serialize it
 * with writeTo into a byte array. decode runs the other way, reading the header and then calling
 * CTPParam.readFrom until the input runs out. The length field is kept up to date only by
 * addParam, so parameters must go through it for the header to match the body.
 */
package com.evtanix.middleware.data.push;

import com.evtanix.util.data.HXDataInputStream;
import com.evtanix.util.data.HXDataOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

public class CTPMessage {

	/**
	 * Bytes taken by the length, version and command fields; decode rejects input shorter than
	 * this.
	 */
	public static final int HEADER_LENGTH = 4;
	
    /**
     * Total frame size in bytes, header included; starts at 4 and grows by each parameter's
     * encoded size.
     */
    private int length;
    private int version;
    private int command;
    /**
     * Stays null until the first addParam, and decode sets it to null when no parameter was read.
     */
    private Vector<CTPParam> params;
    
    /**
     * Every static encoder replaces the default version 0x10 through setVersion.
     */
    public CTPMessage() {
    	this.version = 0x10;
    	this.length = 4;
    }

    /**
     * Gives a bare 4-byte frame with length 4 and no parameters.
     */
    public static byte[] encodeHeader(int command, int version) {
    	CTPMessage message = new CTPMessage();
    	message.setCommand(command);
    	message.setVersion(version);
    	
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	HXDataOutputStream dos = new HXDataOutputStream(baos);
    	message.writeTo(dos);
    	
        byte[] result = baos.toByteArray();
        try {
        	dos.close();
        } catch (IOException e) {
        }
        return result;
    }
    
    /**
     * Wraps desp as a single parameter with code 0x12, encoded with the platform default charset;
     * for "abc" the frame is 4 + (2 + 3) = 9 bytes. Null or empty desp gives null instead of a
     * frame.
     */
    public static byte[] encodePushIds(int command, int version, String desp) {
        if (desp == null || desp.length() <= 0)
        	return null;
        
    	CTPMessage message = new CTPMessage();
    	message.addParam(0x12, desp.getBytes());
    	message.setCommand(command);
    	message.setVersion(version);
    	
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	HXDataOutputStream dos = new HXDataOutputStream(baos);
    	message.writeTo(dos);
    	
        byte[] result = baos.toByteArray();
        try {
        	dos.close();
        } catch (IOException e) {
        }
        return result;
    }

    public static byte[] encodeParams(int command, int version, List<CTPParam> params) {
    	CTPMessage message = new CTPMessage();
    	message.setCommand(command);
    	message.setVersion(version);
    	
    	// Each entry is copied by code and value into a new CTPParam so the length field counts
    	// it; a null list throws NullPointerException.
    	for (int index = 0; index < params.size(); ++index) 
    		message.addParam(((CTPParam) (params.get(index))).getCode(), ((CTPParam) (params.get(index))).getValue());
    	
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	HXDataOutputStream dos = new HXDataOutputStream(baos);
    	message.writeTo(dos);
    	
        byte[] result = baos.toByteArray();
        try {
        	dos.close();
        } catch (IOException e) {
        }
        return result;
    }
    
    public static CTPMessage decode(byte[] buffer, int offset, int length) {
        int bufLen = buffer.length - offset;
        // The bitwise OR is negative when either offset or length is, so one test rejects both.
        if ((offset|length) < 0 || length > bufLen)
            return null;

        if (bufLen < HEADER_LENGTH)
            return null;
        
        CTPMessage result = null;
        HXDataInputStream dis = new HXDataInputStream(new ByteArrayInputStream(buffer, offset, length));
        try {
            result = new CTPMessage();
            // The stored length comes from the frame but does not bound parsing; parameters are
            // read until the stream has no bytes left.
            result.setLength(dis.readUnsignedShort());
            // Version and command are read as unsigned bytes.
            result.setVersion(dis.readUnsignedByte());
            result.setCommand(dis.readUnsignedByte());

            Vector<CTPParam> vect = new Vector<CTPParam>();
            while (dis.available() > 0) {
                CTPParam param = CTPParam.readFrom(dis);
                // A parameter that fails to read is dropped; the loop still ends because each
                // attempt consumes at least the code byte.
                if (param != null) {
                	vect.add(param);
                }
            }
            
            result.params = vect.isEmpty() ? null : vect;
        } catch (IOException e) {
            // Any read failure discards the whole message, so callers get null rather than a
            // partial result.
            result = null;
        } finally {
            try {
                dis.close();
            } catch (IOException e) {
            }
        }
        return result;
    }
    
    public void addParam(int code, byte[] value) {
        if (params == null)
        	params = new Vector<CTPParam>();
        
        CTPParam param = new CTPParam(code, value);
        // Updating length here keeps the header value equal to the bytes writeTo will emit.
        length += param.getEncodedSize();
        params.add(param);
    }

    public int getCommand() {
        return command;
    }

    public int getLength() {
        return length;
    }

    public CTPParam getParam(int index) {
        if (index < 0 || index >= getParamCount())
        	return null;
        
        return params.elementAt(index);
    }

    public int getParamCount() {
        return params == null ? 0 : params.size();
    }

    public int getVersion() {
        return version;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setVersion(int version) {
        this.version = version;
    }
    
    /**
     * Writes the header fields, then each parameter in insertion order; IOException is swallowed,
     * so a failing stream silently yields short output.
     */
    public void writeTo(HXDataOutputStream data) {
        try {
            data.writeShort(length);
            data.writeByte(version);
            data.writeByte(command);
            
            for (int index = 0, count = getParamCount(); index < count; ++index) {
                CTPParam param = (CTPParam) params.elementAt(index);
                param.writeTo(data);
            }
        } catch (IOException e) {
        }
    }
    
}
