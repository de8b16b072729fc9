/*
 * Contract for reading a file by path as a stream and for copying one file to another path.
 */
package com.evtanix.bull.define;

import java.io.InputStream;

public interface FileManager {

	InputStream openFile(String filePath);
	void copyFile(String sourceFile,String targetFile);
}
