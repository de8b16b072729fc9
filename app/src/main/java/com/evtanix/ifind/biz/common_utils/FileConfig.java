package com.evtanix.ifind.biz.common_utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 文件操作主要类
 */
public class FileConfig {

	public static final String emptyPath = "";
	public static final String appFolderName = "iFinD";
	public static final String baseResDirName = "/baseres/";
	public static final String addressXmlFileName = "address.xml";
	public static final String appConfigFileName = "appconfig.properties";
	public static final String charsetName = "utf-8";
	public static final String kline2DirPath = "ifind/kline2/";
	public static final String externalKlineDirName = "/hexin/easyread_kline/";
	
	// Min number of free bytes necessary on storage for kline data
	public static final long minFreeSpaceBytes = 10 * 1024 * 1024;// 10M

	/**
	 * K线缓存目录：可用磁盘下的 {@link #kline2DirPath}
	 */
	public static String getKlineCachePath(Context context) {
		String root = getSdCardPath();
		if (root.length() == 0) {
			return emptyPath;
		}
		return root + File.separator + kline2DirPath;
	}

	public static String getRecordDir() {
		return EnvironmentUtils.getFilesDirPathWithSlash("/record");
	}

	public static String getPcmDir() {
		return getRecordDir() + "pcm/";
	}

	public static String getAudioDir() {
		return getRecordDir() + "audio/";
	}

	public static String getTxtDir(){
		return getRecordDir() + "txt/";
	}

	/**
	 * 返回可用磁盘的路径，内存或sd卡
	 * @return 不可用时返回空字符串
	 */
	public static String getSdCardPath(){
		String sdcardPath = "";
		// An empty string is returned when storage is unmounted or has less than 10 MB free.
		if(!isKlineStorageAvailable()){
			return sdcardPath;
		}
		return EnvironmentUtils.getStorageRootDir().toString();
	} 

	/**
	 * 返回可用磁盘的绝对路径
	 * @return 不可用时返回空字符串
	 */
	public static String getStorageRootPath() {
		if (isKlineStorageAvailable()) {
			return EnvironmentUtils.getStorageRootDir().getAbsolutePath();
		}
		return "";
	}
	
	public static String getDownloadDir(){
		return EnvironmentUtils.getFilesDirPathWithSlash("/download");
	}
	
	public static String getDownloadPath(){
		return EnvironmentUtils.getFilesDirPathWithSlash("/download");
	}
	
	public static String getLuyanDir(){
		return EnvironmentUtils.getFilesDirPathWithSlash("/luyan");
	}

	/**
	 * 补丁包目录（不带结尾的分隔符）
	 */
	public static String getPatchDir(){
		return EnvironmentUtils.getFilesDirPath("/patch", false);
	}
	
	/**
	 * 遍历context.getFilesDir()里的文件，返回以prefix开头的文件个数
	 * @param context Context
	 * @param prefix  要判断的文件名前部分
	 * @return 找到的文件个数, prefix或context为空时返回-1
	 */
	public static int countFilesWithPrefix(Context context, final String prefix){
		if(prefix == null) return -1;
		if(context != null){
			final File desDir = context.getFilesDir();
			File files[] = desDir.listFiles(new FilenameFilter(){
				public boolean accept(File dir, String filename) {
					boolean ret = false;
					// The identity check on dir only passes for the directory object handed to
					// listFiles, so the count covers that directory alone.
					if(dir == desDir){
						ret = filename.startsWith(prefix);
					}
					return ret;
				}});
			// listFiles returns null on an I/O error or when the directory is missing, and that is
			// counted as zero matches.
			return files != null ? files.length : 0;
		}
		return -1;
	}
	
	/**
	 * 遍历目录里的文件，返回符合条件的文件个数
	 * @param desDir   文件的父目录
	 * @param prefix  要判断的文件名前部分
	 * @return 找到的文件个数
	 */
	public static int countFilesInDirWithPrefix(final String prefix, final File desDir){
		// A null prefix returns -1, but desDir must be non-null or listFiles throws.
		if(prefix == null) return -1;
		File files[] = desDir.listFiles(new FilenameFilter(){
			public boolean accept(File dir, String filename) {
				boolean ret = false;
				if(dir == desDir){
					ret = filename.startsWith(prefix);
				}
				return ret;
			}});
		return files != null ? files.length : 0;
	}
	
	public static String getKlineDir(){
		return getKlineDir(null);
	}
	
	public static String getKlineDir(Context context) {
		return EnvironmentUtils.getFilesDirPathWithSlash("/kline");
	}
	
	/**
	 * 清除cache目录下所有文件
	 * @return true if at least one file is deleted
	 */
	public static boolean clearCacheDir(Context context){
		if(context == null){
			return false;
		}
		int count = 0;
		File files[] = context.getCacheDir().listFiles();
		if(files != null){
			for(int i = 0; i < files.length; ++ i){
				// Bits are ORed rather than summed, so the result only records whether any single
				// delete succeeded; a non-empty subdirectory fails to delete and does not count.
				count |= files[i].delete() ? 1 : 0;
			}
		}
		
		return (count & 1) != 0;
	}
	/**
	 * 清除context.getFilesDir()文件夹中所有文件
	 * @param context
	 * @return true if at least one file is deleted
	 */
	public static boolean clearFilesDir(Context context){
		if(context == null){
			return false;
		}
		int count = 0;
		File files[] = context.getFilesDir().listFiles();
		if(files != null){
			for(int i = 0; i < files.length; ++ i){
				// Same rule as clearCacheDir: only whether any single delete succeeded is kept,
				// and non-empty subdirectories are left in place.
				count |= files[i].delete() ? 1 : 0;
			}
		}
		
		return (count & 1) != 0;
	}

	
	/**
	 * 获取当前系统可用磁盘空间字节数
	 * @return -1，如果获取失败
	 */
	public static long getAvailableStorageBytes(){
		long availBytes = -1;
		File sdcardPath = EnvironmentUtils.getStorageRootDir();
		try {
			StatFs stat = new StatFs(sdcardPath.getPath());
			// The block size is widened to long before multiplying so that large volumes do not
			// overflow int; for example 4096-byte blocks times 1,000,000 available blocks gives
			// 4,096,000,000 bytes.
			availBytes = ((long)stat.getBlockSize()) * stat.getAvailableBlocks();
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return availBytes;
	}

	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	public static String getExternalKlineDir() {
		if(EnvironmentUtils.getExternalRootDir() != null){
			// The root directory is looked up twice; null is returned when no external root
			// directory exists.
			return EnvironmentUtils.getExternalRootDir().getAbsolutePath() + "/hexin/easyread_kline/";
		}else{
			 return null;
		}
	}
	
	/**
	 * Checks if kline storage is available
	 * @return true if the storage is mounted and has enough free space
	 */
	public static boolean isKlineStorageAvailable() {
		// All three conditions must hold, and the free-space check runs last because it calls
		// StatFs; any failure there yields -1, which is below the threshold.
		return FileUtils.getExternalCacheDir(HXCommonContext.getAppContext()) != null && isExternalStorageMounted() &&
				getAvailableStorageBytes() >= minFreeSpaceBytes;
	}
	
	public static void ensureKlineDirExists() {
		ensureKlineDirExists(HXCommonContext.getAppContext());
	}
	
	public static void ensureKlineDirExists(Context context) {
		if (isKlineStorageAvailable()) {
			File file = new File(getKlineDir(context));
			if (!file.exists()) file.mkdirs();
		}
	}
	/**
	 * 确保动态消息下载文件夹存在
	 */
	public static void ensureDownloadDirExists() {
		if (isKlineStorageAvailable()) {
			File file = new File(getDownloadDir());
			if (!file.exists()) file.mkdirs();
		}
	}
	/**
	 * @param filename
	 * @return
	 */
	public static boolean isKlineFileExists(String filename) {
		return isKlineFileExists(HXCommonContext.getAppContext(), filename);
	}

	/**
	 * @param filename
	 * @return
	 */
    public static boolean isKlineFileExists(Context context, String filename) {
        if (isKlineStorageAvailable()) {
            String path = getKlineDir(context);
            return new File(path + filename).exists();
        }
        return false;
    }

    public static InputStream openKlineInputStream(String filename) {
		return openKlineInputStream(HXCommonContext.getAppContext(), filename);
	}

	/**
	 * Opens an InputStream to read kline data specified
	 * @param filename
	 * @return a InputStream specified, otherwise return null
	 */
    public static InputStream openKlineInputStream(Context context, String filename) {
		// Unlike the other kline methods, this one does not check isKlineStorageAvailable first
		// and reads from the directory directly.
		if(filename == null) return null;
		InputStream inStream = null;
		FileInputStream fis = null;
		String path = getKlineDir(context);
		path += filename;
		File file = new File(path);
		if(!file.exists()){
			return null; 
		}
		try {
			fis = new FileInputStream(file);
			inStream = fis;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}				
		return inStream;
	}
	

	
	/**
	 * Opens an OutputStream to write kline data.
	 * @param filename the relative file path
	 * @return Return a OutputStream specified, otherwise null
	 */
	public static OutputStream openKlineOutputStream(String filename) {
		return openKlineOutputStream(HXCommonContext.getAppContext(), filename);
	}

	/**
	 * Opens an OutputStream to write kline data
	 * @param filename the relative file path
	 * @return Return a OutputStream specified, otherwise null
	 */
	public static OutputStream openKlineOutputStream(Context context, String filename) {
		if(filename == null) return null;
		
		OutputStream outStream = null;
		FileOutputStream fos = null;
		String path = getKlineDir(context);
		// The file is created next to the kline directory path without making that directory
		// first; callers are expected to call ensureKlineDirExists beforehand.
		File file = new File(path, filename);
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			// A FileOutputStream opened without append truncates any existing kline file.
			fos  = new FileOutputStream(file);
			outStream = fos;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return outStream;
	}	
	
	/**
	 * Deletes kline data
	 * @param filename the relative file path
	 * @return true if the file is successfully deleted; false otherwise
	 */
	public static boolean deleteKlineFile(String filename) {
		return deleteKlineFile(HXCommonContext.getAppContext(), filename);
	}
	
	/**
	 * Deletes kline data
	 * @param filename the relative file path
	 * @return true if the file is successfully deleted; false otherwise
	 */
	public static boolean deleteKlineFile(Context context, String filename) {
		// The leading slash is removed because the name is appended to a directory path that
		// already ends with a slash; a null filename throws here.
		filename = stripLeadingSlash(filename);
		try {
			String path = getKlineDir(context);
			path += filename;
			File file = new File(path);
			if(file.exists()){
				return file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}	
		
	/**
	 * @param dir    指定的目录
	 * @param prefix 文件名前缀
	 * @param count  最多删除的最旧文件个数
	 * @return 如果找到了符合前缀的文件返回true，否则返回false
	 */
	public static boolean deleteOldestFiles(final File dir, final String prefix, int count){
		final File parent = dir;
		File files[] = dir.listFiles( new FilenameFilter(){
			public boolean accept(File dir, String filename) {
				boolean ret;
				if(dir == parent && filename != null){
					ret = filename.startsWith(prefix);
				}else{
					ret = false;
				}	
				return ret;
			}});
		// Only files named with the prefix count; with none found nothing is deleted and false is
		// returned, even when count is zero or negative.
		if(files == null || files.length <= 0) return false;
		List<File> list = new ArrayList<File>(files.length);
		for(int i = 0; i < files.length; ++i){
			list.add(files[i]);
		}
		// 进行排序, 旧的在前面, 新的在后面
		Collections.sort(list, new Comparator<File>(){
			public int compare(File lhs, File rhs) {
				// ascending order
				long dt = lhs.lastModified() - rhs.lastModified();
				if(dt > 0) return 1;
				if(dt == 0) return 0;
				return -1;
			}});
		// Deletes at most count of the oldest files; a count larger than the match count deletes
		// them all, and a zero or negative count deletes none but still returns true.
		int deleteCount = Math.min(list.size(), count);
		for(int i = 0; i < deleteCount; ++i){
			list.get(i).delete(); 
		}
		return true;
	}
	
	public static String readTextFile(String path, Context context) {
		String str = null;
		DataInputStream dis = null;
		InputStream inStream = null;
		try {
			inStream = openCacheInputStream(context, path);
			if (inStream == null) {
				return null;
			}
			dis = new DataInputStream(inStream);
			// available() is taken as the whole file length and a single read fills the buffer, so
			// the text is read in one pass and decoded as UTF-8; an empty file gives null.
			int len = dis.available();
			if (len > 0) {
				byte[] bytes = new byte[len];
				// The DataInputStream wraps inStream, so closing dis in the finally block also
				// closes the same underlying stream a second time.
				dis.read(bytes);
				str = new String(bytes, charsetName);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (dis != null) {
				try {
					dis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return str;
	}
	
	

	/**
	 * Lists the filenames in the directory path provided.
	 * @param context must be non-null, otherwise an empty list is returned
	 * @param path the directory to look in for files
	 * @return non-null List of String filenames
	 */
	public static List<String> listFileNames(Context context, String path)
	{
		List<String> rf = new ArrayList<String>();
		if(context == null){
			return rf;
		}
		
		File dir = new File(path);
		
		if(dir.exists()){
			File files[] = dir.listFiles();
			if(files != null && files.length > 0){
				for(int i = 0, len = files.length; i < len; ++i){
					rf.add(files[i].getName());
				}
			}
			
		}	
		
		return rf;
	}

    /**
     * 查找cache目录下文件名包含type标识的文件
     *
     * @param context cache目录上下文
     * @param type    查找目标的标识
     * @return 所有匹配的文件名
     */
    public static List<String> listCacheFilesContaining(Context context, String type) {
        List<String> rf = new ArrayList<String>();
        if (context == null) {
            return rf;
        }

        File cacheDir = context.getCacheDir();
        File cacheFiles[] = cacheDir.listFiles();
        if (cacheFiles != null && cacheFiles.length > 0) {
            for (File cacheFile : cacheFiles) {
                if (cacheFile.getName().contains(type)) {
                    rf.add(cacheFile.getName());
                }
            }
        }
        return rf;
    }

	/**
	 * Opens an InputStream to read the file in context.getFilesDir.
	 * @param path the relative path for the file
	 * @return Return a InputStream specified, otherwise null
	 */
	public static InputStream openInputStream(Context context, String path)
    {
		// The leading slash is removed because openFileInput and asset paths take names relative
		// to their root; a null path throws here, before the context check.
		String filePath = stripLeadingSlash(path);
		InputStream inStream = null;
		if (context != null) {
			try {
				// A missing private file falls back to assets under the same name; an
				// IllegalArgumentException, raised by openFileInput for a name that contains a
				// path separator, also tries assets.
				inStream = context.openFileInput(filePath);
			} catch (FileNotFoundException e) {
				inStream = openAssetStream(context, filePath);
			} catch (IllegalArgumentException ex) {
				try {
					inStream = context.getAssets().open(filePath);
				} catch(FileNotFoundException e) {
					
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return inStream;
	}
	
	/**
	 * 最先从baseres里找文件，找不到再从assets里找文件
	 * @param context
	 * @param name
	 * @return InputStream
	 */
	public static InputStream openBaseResStream(Context context, String name) {
		// The copy under files/baseres/ takes priority, so a downloaded resource replaces the one
		// bundled in assets under the same name.
		String str = context.getFilesDir() + baseResDirName + name;
		InputStream is = null;
		try {
			is = new FileInputStream(str);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		// Falls back to assets only when the baseres file could not be opened; null is returned
		// when neither exists.
		if(is == null){
			try {
				is = context.getAssets().open(name);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return is;
	}
	
	/**
	 * Opens an OutputStream that will write to a file stored in context.getFilesDir
	 * @param path the relative file in context.getFilesDir
	 * @return Return a OutputStream specified, otherwise null
	 */
	public static OutputStream openOutputStream(Context context, String path){
		String fileName = stripLeadingSlash(path);
		FileOutputStream fos = null;

		if (context != null) {
			try {
				fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		
		return fos;
	}

	/**
	 * Deletes a specified file path
	 * @param path the path to a file
	 * @return true if and only if the file or folder is successfully deleted; false otherwise
	 */
    public static boolean deleteFile(String path) {
        boolean b = false;
        try {
            File file = new File(path);
            if (file.exists()) {
                b = file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

	/**
	 * 把字节数组写入指定文件
	 * 
	 * @param context
	 * @param data
	 * @param relativePath
	 */
	public static void writeBytesToFile(Context context, byte[] data,
			String relativePath) {
		OutputStream os = null;
		try {
			// relativePath goes straight to openFileOutput, so a name with a separator throws
			// IllegalArgumentException, which is not caught here.
			os = context.openFileOutput(relativePath, Context.MODE_PRIVATE);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		if(os == null) return ;
		try {
			// A failed write is ignored and the stream is still closed, so the caller cannot tell
			// the file may be partial.
			os.write(data);
			os.flush();
		} catch (IOException e) {
		} finally {
			try {
				os.close();
			} catch (IOException e) {
			}
		}
		
	}
	
	/**
	 * Removes a leading "/" from the path provided
	 * @param path the path
	 * @return the path without a leading slash
	 */
	private static String stripLeadingSlash(String path){
		// Only one leading slash is removed; "//a" becomes "/a".
		return path.startsWith("/") ? path.substring(1) : path;
	}

    /**
     * Deletes a specified cache file
     * @param context the context
     * @param path the path to a file in context.getCacheDir
     * @return true if the file existed; false otherwise
     */
    public static boolean deleteCacheFile(Context context, String path) {
        if (context != null) {
            File cacheDir = context.getCacheDir();
            File cacheFile = new File(cacheDir, path);
            if (cacheFile.exists()) {
                // The result of delete is ignored, so true means the file existed, not that it was
                // removed.
                cacheFile.delete();
                return true;
            }
        }
        return false;
    }

    /**
	 * Opens an InputStream to read the file in context.getAssets.
	 * @param path the relative path for the file
	 * @return Return a InputStream specified, otherwise null
	 */
	public static InputStream openAssetStream(Context context, String path)
    {
		InputStream inStream = null;
		try {
			inStream = context.getAssets().open(path);
		} catch (FileNotFoundException e) {
			
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return inStream;
	}

    /**
     * Opens an InputStream to read the file in context.getCacheDir
     * @param path the relative path for the file
     * @return Return a InputStream specified, otherwise null
     */
    public static InputStream openCacheInputStream(Context context, String path) {
        if (path == null) return null;
        InputStream inStream = null;
        FileInputStream fis = null;
        if (context != null) {
            File cacheDir = context.getCacheDir();
            File cacheFile = new File(cacheDir, path);
            if (!cacheFile.exists()) {
                return null;
            }
            try {
                fis = new FileInputStream(cacheFile);
                inStream = fis;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return inStream;
    }

    /**
     * Checks if a file specified exists in the cache directory
     * @param context the Context used to retrieve cache directory
     * @param name the relative path(file name) for the file
     * @return true if and only if the file exists; false otherwise
     */
    public static boolean isCacheFileExists(Context context, String name) {
        // context must be non-null here, unlike the other cache helpers.
        File cacheDir = context.getCacheDir();
        File cacheFile = new File(cacheDir, name);
        return cacheFile.exists();
    }

    /**
     * Opens an OutputStream that will write to a file stored in context.getCacheDir
     * @param context Context
     * @param path the relative file in context.getCacheDir
     * @return Return a {@link OutputStream} specified, otherwise null
     */
    public static OutputStream openCacheOutputStream(Context context, String path) {
        if (path == null) return null;
        OutputStream outStream = null;
        FileOutputStream fos = null;
        if (context != null) {
            File cacheDir = context.getCacheDir();
            File cacheFile = new File(cacheDir, path);
            try {
                // An existing cache file is overwritten, and a missing parent directory gives
                // null.
                fos  = new FileOutputStream(cacheFile);
                outStream = fos;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return outStream;
    }

	/**
	 * 读取context.getFilesDir或assets中文件的全部字节
	 * @param context
	 * @param path
	 * @return 文件内容, 失败或为空时返回null
	 */
    public static byte[] readFileBytes(Context context, String path) {
        InputStream is = openInputStream(context, path);
        if (is == null) {
            return null;
        }
        int len;
        try {
            len = is.available();
            // A zero-length file is reported as null, the same as a missing file, so callers
            // cannot tell the two apart.
            if (len == 0) {
                return null;
            }
            byte[] buff = new byte[len];
            // The buffer is sized from available() and filled by repeated reads until it is full
            // or the stream ends.
            int off = 0;
            while (off < len) {
                int n = is.read(buff, off, len - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            if (off < len) {
                return Arrays.copyOf(buff, off);
            }
            return buff;
        } catch (IOException e) {

        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
        return null;
    }
}
