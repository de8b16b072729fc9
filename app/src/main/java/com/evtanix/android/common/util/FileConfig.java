/*
 * Resolves, opens and deletes files in four places: a base directory built from getBaseDir, the
 * Context cache directory, the Context files directory and the APK assets. Most stream-opening
 * methods catch their own I/O errors, print them and return null instead of throwing, so callers
 * must null-check and close what they receive. openInternalInput falls back to assets when the
 * private file is missing, and readFileBytes reads through it, so a file written with
 * openInternalOutput shadows an asset of the same name. The base-directory methods run only the
 * steps that their isStorageAvailable checks allow.
 */
package com.evtanix.android.common.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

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
 * 读取本地相关数据
 */
public class FileConfig {
	public static final String APP_CONFIG_FILE = "appconfig.properties";
	
	public static final String ADDRESS_FILE = "address.xml";
	
	/**
	 * Removes only one leading slash, e.g. "/a.txt" becomes "a.txt" but "//a.txt" becomes
	 * "/a.txt"; a null target throws NullPointerException.
	 */
	private static String stripLeadingSlash(String target) {
		if(target.startsWith("/")) {
			return target.substring(1);
		}
		return target;
	}
	
	/**
	 * 得到存储的根目录
	 * 
	 * @return
	 */
	public static String getBaseDir() {
		return "";
	}

	/**
	 * 判断SD卡是否可用
	 * 
	 * @return
	 */
	public static boolean isStorageAvailable(){
		return false;
	}

	/**
	 * 创建目录
	 */
	public static void createBaseDir() {
		// mkdirs also creates missing parent directories, and its result is ignored.
		if(isStorageAvailable()) {
			File local = new File(getBaseDir());
			if (!local.exists()) {
				local.mkdirs();
			}
		}
	}

	/**
	 * 判断根目录下是否存在指定文件
	 * 
	 * @param fileName
	 * @return
	 */
	public static boolean hasBaseFile(String fileName){
		if(isStorageAvailable()) {
			// Unlike deleteBaseFile, the name is not stripped of a leading slash before it is
			// joined to the base path.
			return new File(getBaseDir() + File.separator + fileName).exists();
		}
		return false;
	}

	/**
	 * 从SDcard目录上删除指定文件。
	 * 
	 * @param fileName
	 */
	public static boolean deleteBaseFile(String fileName) {
		// A null fileName throws here, before the try, so that exception is not caught below.
		fileName = stripLeadingSlash(fileName);
		try {
			String path = getBaseDir() + File.separator + fileName;
			File file = new File(path);
			if (file.exists()) {
				return file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 保存文件
	 * 
	 * @param fileName
	 * @return
	 */
	public static OutputStream openBaseOutput(String fileName) {
		if (fileName == null) {
			return null;
		}

		FileOutputStream outputStream = null;
		String path = getBaseDir();

		File file = new File(path, fileName);
		try {
			// The stream below opens in overwrite mode, so an existing file is truncated to zero
			// length.
			if (!file.exists()) {
				file.createNewFile();
			}
			outputStream = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return outputStream;
	}

	/**
	 * 读取文件
	 * 
	 * @param fileName
	 * @return
	 */
	public static InputStream openBaseInput(String fileName) {
		if (fileName == null) {
			return null;
		}

		FileInputStream inputStream = null;
		String path = getBaseDir();
		path = path + File.separator + fileName;
		File file = new File(path);
		// The caller gets null both for a missing file and for a failed open, and cannot tell the
		// two apart.
		if (!file.exists()) {
			return null;
		}
		try {
			inputStream = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * 删除缓存目录中的指定文件
	 * 
	 * @param context
	 * @param fileName
	 * @return 文件存在并已删除时返回true
	 */
	public static boolean deleteCacheFile(Context context, String fileName) {
		if (context != null) {

			File cacheDir = context.getCacheDir();

			// Unlike the open methods, fileName is not null-checked, so a null name throws
			// NullPointerException from the File constructor.
			File file = new File(cacheDir, fileName);

			// Returns the result of delete() when the file existed.
			if (file.exists()) {
				return file.delete();
			}
		}
		return false;
	}

	/**
	 * 打开缓存目录中文件的输入流
	 * 
	 * @param context
	 * @param fileName
	 * @return InputStream
	 */
	public static InputStream openCacheInput(Context context, String fileName) {
		InputStream tempInputStream = null;

		if (fileName == null) {
			return null;
		}

		if (context != null) {
			File cacheDir = context.getCacheDir();
			File file = new File(cacheDir, fileName);
			// Checking existence first means a missing file returns null quietly, without the
			// printed stack trace of the catch below.
			if (file.exists() == false)
				return null;

			try {
				tempInputStream = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		return tempInputStream;
	}

	public static OutputStream openCacheOutput(Context context, String fileName) {
		OutputStream outputStream = null;
		if (fileName == null) {
			return null;
		}
		if (context != null) {
			File cacheDir = context.getCacheDir();
			File file = new File(cacheDir, fileName);

			try {
				// Creates the file or truncates an existing one; a null context yields null.
				outputStream = new FileOutputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return outputStream;
	}

	/**
	 * 清除用缓存文件夹中的所有内容
	 * 
	 * @param context
	 * @return boolean 至少删除了一个文件时返回true
	 */
	public static boolean clearCacheDir(Context context) {
		if (context == null)
			return false;
		File cacheDirectory = context.getCacheDir();
		File[] files = cacheDirectory.listFiles();

		int result = 0;
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				// listFiles is not recursive and delete fails on a non-empty directory, so such
				// subdirectories survive; OR-ing keeps a 1 once any delete succeeds, e.g. fail,
				// succeed, fail gives 1 and returns true.
				result |= (files[i].delete() ? 1 : 0);
			}
		}
		return ((result & 1) != 0);
	}

	/**
	 * 清除用户输入文件夹
	 */
	public static boolean clearFilesDir(Context context) {
		if (context == null)
			return false;
		File cacheDirectory = context.getFilesDir();
		File[] files = cacheDirectory.listFiles();

		int result = 0;
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				// Same accumulation as clearCacheDir, applied to the private files directory.
				result |= (files[i].delete() ? 1 : 0);
			}
		}
		return ((result & 1) != 0);
	}

	/**
	 * 删除指定目录下的最老的最多rsv个指定前缀的文件
	 * 
	 * @param fileNamePrefix
	 *            文件名前缀
	 * @param folder
	 *            指定的文件夹
	 * @param rsv
	 *            要删除的最老文件的最大数量
	 * 
	 * @return true 找到匹配的文件 ，false 没有匹配的文件
	 * 
	 */
	public static boolean deleteOldestFiles(final File folder,
			final String fileNamePrefix, final int rsv) {
		// listFiles passes this same File object as the dir argument, so the identity check holds
		// and the filter selects by prefix alone.
		File[] files = folder.listFiles(new FilenameFilter() {
			public boolean accept(File file, String fileName) {
				boolean isAccept = (file == folder)
						&& fileName.startsWith(fileNamePrefix);
				return isAccept;
			}
		});

		// listFiles returns null when folder is not a directory or cannot be read, so that case
		// also returns false.
		if (files == null || files.length <= 0) {
			return false;
		}

		List<File> fileList = new ArrayList<File>(files.length);
		for (int i = 0; i < files.length; i++) {
			fileList.add(files[i]);
		}

		// Sorts oldest first by modification time; the comparator compares the sign of the long
		// difference instead of casting it to int, which could overflow.
		Collections.sort(fileList, new Comparator<File>() {
			public int compare(File file1, File file2) {
				long diff = file1.lastModified() - file2.lastModified();
				if (diff > 0) {
					return 1;
				} else if (diff == 0) {
					return 0;
				} else {
					return -1;
				}
			}
		});

		// With 5 matches and rsv 3 the three oldest are deleted and the two newest kept; rsv 0 or
		// less deletes nothing yet still returns true, and failed deletes are ignored.
		int minSize = Math.min(fileList.size(), rsv);
		for (int i = 0; i < minSize; i++) {
			fileList.get(i).delete();
		}

		return true;
	}

	/**
	 * 获取internal memory或asset的文件内容
	 * 
	 * @param context
	 * @param target 文件名
	 * @return byte[] 文件内容，为空或读取失败时返回null
	 */
	public static byte[] readFileBytes(Context context, String target) {
		// Goes through openInternalInput, so a name missing from internal storage is read from
		// assets instead.
		InputStream inputStream = openInternalInput(context, target);
		if(inputStream == null) {
			return null;
		}
		byte[] bytes = null;
		try {
			// The array is sized from available() and filled by repeated reads until it is full
			// or the stream ends.
			int byteLength = inputStream.available();
			if(0 != byteLength) {
				bytes = new byte[byteLength];
				int off = 0;
				int n;
				// If available() reports 100 but the stream ends after 60 bytes, the loop stops at
				// off 60 and the array is trimmed to 60.
				while (off < byteLength && (n = inputStream.read(bytes, off, byteLength - off)) >= 0) {
					off += n;
				}
				if (off < byteLength) {
					bytes = Arrays.copyOf(bytes, off);
				}
			}
		} catch (IOException e) {
			// 读取失败时返回null
			bytes = null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
		return bytes;
	}

	/**
	 * 返回sd卡剩余容量，单位字节
	 * 
	 * @return
	 */
	public static long getAvailableStorageBytes() {
		// Reads the external storage root directly, without calling isStorageAvailable.
		File directory = Environment.getExternalStorageDirectory();
		/* 取得sdcard文件路径 */
		StatFs statFs = new StatFs(directory.getPath());
		/* 获取block的size */
		long blockSize = statFs.getBlockSize();
		/* 获取可供程式使用的Block数量 */
		long blockAvailable = statFs.getAvailableBlocks();
		/* 剩余程式可用容量 */
		long freeSpace = blockAvailable * blockSize;
		return freeSpace;
	}

	/**
	 * A missing asset returns null without a printed trace; other I/O errors are printed; a null
	 * context throws NullPointerException.
	 */
	public static InputStream openAsset(Context context, String target) {
		InputStream inputStream = null;
		try {
			inputStream = context.getAssets().open(target);
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputStream;
	}
	
	/**
	 * 打开internal memory中文件的输入流，文件不存在时从assets读取
	 * 
	 * @param context
	 * @param target
	 * @return
	 */
	public static InputStream openInternalInput(Context context, String target) {
		InputStream inputStream = null;
		target = stripLeadingSlash(target);
		if (context == null) {
			return null;
		}
		try {
			// openFileInput rejects names containing a path separator with
			// IllegalArgumentException, so a name like "conf/a.xml" is looked up directly in
			// assets by the branch below.
			inputStream = context.openFileInput(target);
		} catch (FileNotFoundException e) {
			inputStream = openAsset(context, target);
		} catch (IllegalArgumentException e) {
			try {
				inputStream = context.getAssets().open(target);
			} catch (FileNotFoundException ex) {
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * 打开internal memory中文件的输出流
	 * 
	 * @param context
	 * @param target
	 * @return
	 */
	public static OutputStream openInternalOutput(Context context, String target) {
		FileOutputStream outputStream = null;
		target = stripLeadingSlash(target);
		if (context == null) {
			return null;
		}
		try {
			// MODE_PRIVATE overwrites an existing file; a name containing a separator raises
			// IllegalArgumentException, which this method does not catch.
			outputStream = context.openFileOutput(target, Context.MODE_PRIVATE);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return outputStream;
	}

	/**
	 * 统计指定文件夹下指定前缀的文件数
	 * 
	 * @param prefix
	 * @param dir
	 * @return
	 */
	public static int countFilesInDir(final String prefix, final File dir) {
		// A result of -1 marks a null prefix, while 0 also covers a directory that cannot be
		// listed.
		if (prefix == null) {
			return -1;
		}

		File[] files = dir.listFiles(new FilenameFilter() {
			public boolean accept(File file, String fileName) {
				return (file == dir) && fileName.startsWith(prefix);
			}
		});

		return (files == null) ? 0 : files.length;
	}


	/**
	 * 统计files目录下指定前缀的文件数
	 * 
	 * @param prefix
	 * @return
	 */
	public static int countFilesWithPrefix(Context context, final String prefix) {
		if (prefix == null) {
			return -1;
		}

		// A null context also yields -1, the same value as a null prefix.
		if (context != null) {
			final File dir = context.getFilesDir();
			File[] files = dir.listFiles(new FilenameFilter() {
				public boolean accept(File file, String fileName) {
					return (file == dir) && fileName.startsWith(prefix);
				}
			});

			return (files == null) ? 0 : files.length;

		} else {
			return -1;
		}
	}
}
