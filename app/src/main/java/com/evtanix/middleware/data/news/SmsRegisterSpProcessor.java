/*
 * Extracts a command and number pair from a short text body of the form cmd=...#num=... and
 * returns them as one-row arrays in a StuffLevelOneNewsStruct, or null when either is missing.
 */
package com.evtanix.middleware.data.news;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class SmsRegisterSpProcessor implements NewsDataBaseProcessor{
	private final static String CMD_KEY = "cmd";
	private final static String NUM_KEY = "num";
	private final static String HASH_SEPARATOR = "#";
	private final static String EQUALS_SEPARATOR = "=";
	@Override
	public StuffBaseNewsStruct stuffNews(InputStream inStream) {
		if( inStream != null ){
			String cmd = null;
			String num = null;
			
			try {
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			    byte[] buffer = new byte[1024];
			    int len;
			    while ((len = inStream.read(buffer)) != -1) {
			        outputStream.write(buffer, 0, len);
			    }
			    
				// The body is decoded with the platform default charset, and a trailing newline
				// stays inside the last value.
				String spStr = new String(outputStream.toByteArray());
				// split drops trailing empty parts, so "cmd=7#num=12#" still has two parts and is
				// accepted.
				String[] strs = spStr.split(HASH_SEPARATOR);
				if( strs != null && strs.length == 2 ){// 明文格式如："cmd=1000#num=4001"
					for( int i = 0; i < strs.length; i++ ){
						// A value containing '=' keeps only its first piece, so "cmd=7=8" gives
						// cmd "7".
						String[] kv = strs[i].split(EQUALS_SEPARATOR);
						// A part with no '=' or an empty value gives kv of length 1 and is skipped.
						if( kv.length < 2 ){
							continue;
						}
						if( CMD_KEY.equals(kv[0]) ){
							cmd = kv[1];
						}else if( NUM_KEY.equals(kv[0]) ){
							num = kv[1];
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// A read error leaves both values null, so it also ends in null. For "cmd=7#num=12"
			// the table holds cmd ["7"] and num ["12"], with itemCount 1 and columnCount 2.
			if(   cmd != null && num != null ){
				StuffLevelOneNewsStruct spStruct = new StuffLevelOneNewsStruct(); 
				Hashtable<String, String[]> spTable = new Hashtable<String, String[]>();
				
				String[] cmdValues = {cmd};
				String[] numValues = {num};
				
				spTable.put(CMD_KEY, cmdValues);
				spTable.put(NUM_KEY, numValues);
				spStruct.arrays = spTable;
				spStruct.itemCount = 1;
				spStruct.columnCount = spTable.size();
				return spStruct;
			}
		}
		
		return null;
	}

	@Override
	public StuffBaseNewsStruct stuffNewsFromFile(InputStream inStream, String filePath, String cahceFileName) {
		return null;
	}

}
