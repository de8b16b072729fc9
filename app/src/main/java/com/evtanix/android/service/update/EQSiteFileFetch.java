/*
 * Downloads one file over HTTP into a ".tmp" file that can be resumed, keeping beside it a ".rbd"
 * progress file of three longs: bytes downloaded, total length and the server's last-modified
 * time. startDownload calls prepareDownload to reload that progress and open the temp-file writer
 * at the saved offset, then runs run() on a new thread. run calls doDownload, which sends a Range
 * request from the saved offset and streams data into the temp file while reporting progress to
 * the listener. If the server ignores the range or the file's length or modification time changed,
 * the partial files are deleted and one more request starts from zero. Once the byte count equals
 * the total, the temp file is renamed to the final name; cancel sets a volatile flag that the read
 * loop checks after each buffer.
 */
package com.evtanix.android.service.update;

import com.evtanix.netmodule.update.EQSiteInfoBean;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 线程下载类
 * 
 */
public class EQSiteFileFetch extends Thread {

	/**
	 * 默认标记
	 */
	public static final int FLAG_DEFAULT = 1;
	
	/**
	 * Callbacks for the download; of these, this class calls only onNotifyProgress,
	 * onNotifyStoped(), onNotifyDownLoadError(String) and onNotifyfinish(String, String).
	 */
	public interface OnNotifyDownloadListener {
		void onNotifyProgress(String fileName, boolean isFirst, long loaded, long total);

		void onNotifyStoped();

		void onNotifyStoped(boolean isRemove);
		
		void onNotifyfinish(String filePath, String fileName);
		
		void onNotifyfinish(EQSiteInfoBean siteInfo);
		
		void onNotifyDownLoadError(int downloadFlag, EQSiteInfoBean siteInfo);

		void onNotifyDownLoadError(String error);
		
		class EQDownloadResult {
	        public static final int ERROR_NONE = 0;
	        public static final int ERROR_PAUSED = 1;
	        public static final int ERROR_SERVER = 2;
	        public static final int ERROR_LENGTH = 3;
	        public static final int ERROR_FILE = 4;
	        public static final int ERROR_NETWORK = 5;
	        public static final int ERROR_RESOURCE = 6;
	        public static final int ERROR_UNKNOWN = 7;
	        public static final int ERROR_RETRY = 8;
	        public static final String MSG_DOWNLOAD_FAILED_RETRY = "下载失败，请稍后重试";
	        public static final String MSG_NETWORK_DISCONNECTED = "网络断开，稍后继续下载";
	        public static final String MSG_RESOURCE_ERROR = "下载失败，请求资源出错";
	        public static final String MSG_FILE_OPERATION_FAILED = "下载失败，文件操作失败";
	        public static final String MSG_LENGTH_FETCH_FAILED = "获取网络文件长度失败";

	        /**
	         * Only the network, resource and file codes get their own message; every other code,
	         * ERROR_NONE included, maps to the generic retry message.
	         */
	        public static String getErrorMessage(int errorType) {
	            switch (errorType) {
	                case ERROR_NETWORK:
	                    return MSG_NETWORK_DISCONNECTED;
	                case ERROR_RESOURCE:
	                    return MSG_RESOURCE_ERROR;
	                case ERROR_FILE:
	                    return MSG_FILE_OPERATION_FAILED;
	                default:
	                    return MSG_DOWNLOAD_FAILED_RETRY;
	            }
	        }
	    }
	}

	/**
	 * 下载站点信息
	 */
	private EQSiteInfoBean siteInfo;
	
	/**
	 * 进度文件保存位置
	 */
	private File progressFile;
	
	/**
	 * 对临时文件的写入
	 */
	private EQFileAccess fileAccess;
	
	/**
	 * 已经下载的数据长度 
	 */
	private long downloadedBytes = 0;
	
	/**
	 * 文件长度
	 */
	private long totalLength = 0;
	
	/**
	 * 记录文件最后修改时间
	 */
	private long lastModified = 0;
	
	/**
	 * Reopened by each saveProgress and closed there, so close() usually finds it already closed.
	 */
	private DataOutputStream progressStream;
	
	private OnNotifyDownloadListener listener;
	/** 缓冲区大小：4KB */
    private static final int BUFFER_SIZE = 4096;

    /**
     * Stays true until a total length is known, from the progress file or the first response;
     * while true, the downloaded count is not checked against totalLength to decide whether the
     * download is finished.
     */
    private boolean lengthUnknown = true;
    private boolean ready = true;
    private boolean finished = false;
    private boolean needRetry = false;

    private String fileName;

    /**
     * Volatile because cancel() runs on another thread while the download thread reads the flag in
     * its read loop.
     */
    private volatile boolean cancelled;

    private boolean failed = false;
    
    private int attemptCount = 0;
    
    private String taskName;
	
	/**
	 * Only copies values from siteInfo; no file or network work happens until startDownload.
	 */
	public EQSiteFileFetch(EQSiteInfoBean siteInfo, String taskName) {
		this.taskName = taskName;
		this.siteInfo = siteInfo;
		needRetry = siteInfo.ismNeedRetry();
		
		fileName = siteInfo.getFileName();
	}
	
	private void notifyStopped() {
	    listener.onNotifyStoped();
	}
	
	public EQSiteInfoBean getSiteInfo() {
		return siteInfo;
	}

	public void setListener(OnNotifyDownloadListener listener) {
		this.listener = listener;
	}

	public void cancel() {
		cancelled = true;
	}

	/**
	 * Preparation runs on the caller's thread; if it throws, streams are closed, the task is
	 * removed from EQDownloadManager and no thread starts.
	 */
	public boolean startDownload() {
        try {
            prepareDownload();
        } catch (IOException e) {
            e.printStackTrace();
            close();
            EQDownloadManager.getInstance().removeTask(EQSiteFileFetch.this);
            return false;
        }
        // run() executes on a new Thread that wraps this object and takes taskName as its thread
        // name.
        new Thread(this, taskName).start(); // 启动下载线程
        return true;
    }

    /**
     * 一次完整下载周期的准备工作
     * @throws IOException 文件操作异常
     */
    private void prepareDownload() throws IOException {
		
        ready = true;
        finished = false;
        cancelled = false;
        String filepath = "";
        failed = false; // 初始化准备状态
        attemptCount++;
        
        // The progress file name is the file name up to its last dot plus ".rbd", e.g. "app.apk"
        // gives "app.rbd"; a null or empty name uses "acme.rbd", and a name with no dot leaves
        // progressFile as it was.
        if (fileName == null || "".equals(fileName)) {
            progressFile = new File(siteInfo.getFilePath() + File.separator
                    + "acme" + ".rbd");
        } else {
            int dotIndex = fileName.lastIndexOf('.');
            if (dotIndex != -1) {
                filepath = fileName.substring(0, dotIndex);
                progressFile = new File(siteInfo.getFilePath() + File.separator
                        + filepath + ".rbd");
            }
        }

        if (progressFile != null && progressFile.exists()) {
            loadProgress();
            // Saved progress counts only when the total is known and not yet reached: 500 of 1000
            // resumes at 500, while 1000 of 1000 or a total of 0 deletes both files and starts
            // from zero.
            if (totalLength > 0 && downloadedBytes < totalLength) {
                lengthUnknown = false;
            } else {
                cleanup();
                downloadedBytes = 0;
                totalLength = 0;
                lastModified = 0;
                lengthUnknown = true;
            }
        }

        String path = siteInfo.getFilePath() + File.separator + fileName +".tmp";
        
		// The writer is created with the resume offset, so it must come after the progress is
		// loaded or reset.
		fileAccess = new EQFileAccess(path, downloadedBytes);

    }

    /**
     * 下载核心逻辑
     * @return true=服务器文件已变化或未按范围返回，需要重新下载；false=本次请求结束
     */
    private synchronized boolean doDownload() {
        // Grouped as (known total already reached) or cancelled; either way no request is sent and
        // onNotifyStoped is not called.
        if (!lengthUnknown && downloadedBytes >= totalLength || cancelled) {
            return false;
        }

        HttpURLConnection httpConnection = null;
        InputStream input = null;

        try {
            // 1. 初始化连接
            URL url = new URL(siteInfo.getSiteURL());
            httpConnection = (HttpURLConnection) url.openConnection();
            // 请求头：保留Range断点续传
            httpConnection.setRequestProperty("RANGE", "bytes=" + downloadedBytes + "-");
            httpConnection.setConnectTimeout(10000);
            httpConnection.setReadTimeout(30000);

            // 2. 检查HTTP响应
            int responseCode = httpConnection.getResponseCode();
            // Codes from 400 up are treated as failure here; 3xx replies fall through to the
            // length check.
            if (responseCode >= 400) {
                // The finally block still sends onNotifyStoped after this error, and run then
                // finds the download incomplete.
                listener.onNotifyDownLoadError("好像出错了，请稍候重试");
                return false;
            }
            // A full-content reply to a ranged request starts at byte 0, so the download
            // restarts from the beginning.
            if (downloadedBytes > 0 && responseCode == HttpURLConnection.HTTP_OK) {
                cleanup();
                lengthUnknown = true;
                downloadedBytes = 0;
                return true;
            }

            // 3. 校验文件长度/修改时间
            long length = resolveFileLength(httpConnection);
            long fileMtime = httpConnection.getLastModified();

            // 核心逻辑：文件长度/修改时间变化 → 重置下载
            if (lengthUnknown && length > 0
                    || (totalLength == 0 || totalLength == length) && (lastModified == 0 || fileMtime == lastModified)) {
                // 文件未变化 → 继续下载
                if (lengthUnknown && length > 0) {
                    totalLength = length;
                    lastModified = fileMtime;
                    lengthUnknown = false;
                    saveProgress();
                }
            } else {
                // 文件变化 → 重置下载状态
                cleanup();
                lengthUnknown = true;
                downloadedBytes = 0;
                return true; // 重新下载
            }

            // 4. 读取HTTP数据
            input = httpConnection.getInputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            int readBytes;
            boolean isFirst = true;

            // Stops at end of stream, at the total, or on cancel; a buffer read in the pass where
            // the stop is seen is not written or counted.
            while ((readBytes = input.read(buffer, 0, buffer.length)) > 0 
                    && downloadedBytes < totalLength && !cancelled) {
                // 写入本地文件
                int written = fileAccess.write(buffer, 0, readBytes);
                if (written < 0) {
                    throw new IOException("write to temp file failed");
                }
                downloadedBytes += written;
                // 回调进度
                if (listener != null) {
                    // isFirst is true only for the first buffer of each request.
                    listener.onNotifyProgress(fileName, isFirst, downloadedBytes, totalLength);
                }
                isFirst = false;
            }
            saveProgress();

        } catch (IOException e) {
            // Progress is saved even on failure, so bytes already written are kept for a later
            // resume.
            saveProgress();
            listener.onNotifyDownLoadError("后台服务器维护中。暂不能下载，请稍候重试");
            e.printStackTrace();
        } catch (Exception e) {
            saveProgress();
            listener.onNotifyDownLoadError("后台服务器维护中。暂不能下载，请稍候重试");
            e.printStackTrace();
        } finally {
            // 资源释放：统一关闭流/连接
            try {
                if (input != null) {
                    input.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
            if (listener != null) {
                // Runs for every request that got past the first check, whether it finished,
                // failed, reset or was cancelled.
                listener.onNotifyStoped(); // 通知终止
            }
        }

        return false;
    }
	
	/**
	 * Reads in the order saveProgress writes; if the file is short, fields after the failed read
	 * keep their earlier values.
	 */
	private void loadProgress() {
        try (DataInputStream in = new DataInputStream(new FileInputStream(progressFile))) {
            downloadedBytes = in.readLong();
            totalLength = in.readLong();
            lastModified = in.readLong();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the progress file with 24 bytes: downloaded, total, last-modified.
     */
    private synchronized void saveProgress() {
        try {
            progressStream = new DataOutputStream(new FileOutputStream(progressFile));
            progressStream.writeLong(downloadedBytes);
            progressStream.writeLong(totalLength);
            progressStream.writeLong(lastModified);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (progressStream != null) {
                try {
                    progressStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
	public void close() {
		if (progressStream != null) {
			try {
				progressStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (fileAccess != null) {
			fileAccess.close();
		}
	}

	/**
	 * Deletes the progress and temp files after a 100 ms pause whose interruption is swallowed;
	 * counters are not reset here, so callers reset them.
	 */
	public void cleanup() {
		
	    try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
        }

        if (progressFile != null && progressFile.exists()) {
            progressFile.delete();
        }

        String filePathTmp = siteInfo.getFilePath() + File.separator + fileName +".tmp";
        File file = new File(filePathTmp);
        if (file.exists()) {
            file.delete();
        }
    }
	
	/**
	 * Returns 0 for a null connection; otherwise starts from Content-Length, which
	 * HttpURLConnection reports as -1 when it is absent.
	 */
	public long resolveFileLength(HttpURLConnection httpConnection) {

		if(httpConnection == null){
		    return 0;
		}
		
		String filedKey;
		long mContentLength = 0;
		
		try {
			mContentLength = httpConnection.getContentLength();
			// Starts at index 1 because the status line at index 0 has no key, and a null key ends
			// the loop.
			for (int index = 1;; ++index) {
				filedKey = httpConnection.getHeaderFieldKey(index);
				if (filedKey == null) {
					break;
				}

				if ("content-range".equals(filedKey.toLowerCase())) {
					String filedValue = httpConnection.getHeaderField(filedKey);
					if (filedValue.startsWith("bytes ")) {
						String[] strings = filedValue.split("/");
						if (strings.length >= 2) {
							// Parsed as an int, so a total beyond the int range throws, is caught,
							// and the Content-Length value is returned instead.
							mContentLength = Integer.parseInt(strings[1].trim());
						}
					}
					break;
				}
			}
		} catch (NumberFormatException e) {
            e.printStackTrace();
            notifyStopped();
        } catch (Exception e) {
			notifyStopped();
			e.printStackTrace();
		}
		return mContentLength;
	}
	
	@Override
	public void run() {
	    // When a restart is requested, the files are already deleted and the offset is 0, so the
	    // writer is reopened at 0 for one more request; that request's result is ignored, so each
	    // run restarts at most once.
	    if(doDownload()){
            try {
                String filePathTmp = siteInfo.getFilePath() + File.separator + fileName +".tmp";
                if (fileAccess != null) {
                    fileAccess.close();
                }
                fileAccess = new EQFileAccess(filePathTmp, downloadedBytes);
                doDownload();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        // Finishes only when the total is known and reached; otherwise the thread ends and leaves
        // both files for a later startDownload to resume.
        if (!lengthUnknown && totalLength == downloadedBytes) {
            fileAccess.close();
            if (progressFile != null) {
                progressFile.delete();
            }
            String filePath = siteInfo.getFilePath() + File.separator + fileName;
            String filePathTmp = filePath +".tmp";
            File file = new File(filePathTmp);
            File fileOk = new File(filePath);
            // Any existing file with the final name is removed before the temp file is renamed
            // onto it.
            if (fileOk.exists()) {
                fileOk.delete();
            }
            file.renameTo(fileOk);
            if (listener != null) {
                listener.onNotifyfinish(siteInfo.getFilePath(), fileName);
            }
        }
	}
	
	
}
