/*
 * Updates several FileConfig items as one unit and hands the listener one stream per item. The
 * checks may run on a pool thread. New cache files are published only if every checked item
 * succeeded, so the group switches to new files all together or not at all.
 */
package com.evtanix.ifind.fileupdate;

import android.os.Looper;

import com.evtanix.ifind.fileupdate.callback.OnFileGroupLoadSucceedListener;
import com.evtanix.ifind.tool.HexinThreadPool;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FileGroupConfig extends FileConfig {
	private List<FileConfig> configs = new ArrayList<FileConfig>();
	private OnFileGroupLoadSucceedListener loadListener;


	public void addConfig(FileConfig config) {
		configs.add(config);
	}

	public int getConfigCount() {
		return configs != null && configs.size() > 0 ? configs.size() : 0;
	}

	public FileConfig getConfig(int index) {
		return configs != null && configs.size() > 0 && index < configs.size() ? configs.get(index) : null;
	}


	/**
	 * On the main thread the check moves to the pool. When mustUseNew is false, the listener is
	 * answered at once with the current files, and the later notify from the pool finds the
	 * listener cleared.
	 */
	public void startLoad(OnFileGroupLoadSucceedListener listener) {
		setLoadListener(listener);
		if (Looper.getMainLooper() == Looper.myLooper()) {
			HexinThreadPool.getExecutor().execute(new Runnable() {
				@Override
				public void run() {
					checkAsync();
				}
			});
			
			if(!mustUseNew) {
				notifyLoadSucceed();
			}
		} else {
			checkAsync();
		}
	}

	public void setLoadListener(OnFileGroupLoadSucceedListener loadListener) {
		this.loadListener = loadListener;
	}
	
	@Override
	public void checkAsync() {
		boolean error = false;
		for(int i = 0; i < configs.size(); ++i) {
			FileConfig item = configs.get(i);
			// Items are held off their new files while the group is being checked.
			item.setSwitchToRealFile(false);
			
			String relativePath = item.getRelativePath();
			String url = item.getUrl();
			// Advertising configs are checked even without a URL, and their errors never fail the
			// group.
			if(relativePath !=null && relativePath.contains("advertise/")) {//特判处理广告的配置文件
				item.checkAsync();
			}else{
				if(url !=null && !url.isEmpty()) {
					item.checkAsync();
				} else {
					error = true;
				}
				// The first failing item stops the remaining checks.
				if(item.hasError) {
					error = true;
					break;
				}
			}
		}
		
		if (!error) {
			for(int i = 0; i < configs.size(); ++i) {
				FileConfig item = configs.get(i);
				item.setSwitchToRealFile(true);
				item.publishCacheFile();
			}
		}
		// The listener is notified even on error; the items then still open their files without
		// switching to the new ones.
		notifyLoadSucceed();
	}
	
	/**
	 * Synchronized, and the listener is cleared after use, so it fires at most once even when the
	 * main thread and the pool both call this.
	 */
	private synchronized void notifyLoadSucceed() {
		if (loadListener != null) {
			List<InputStream> result = new ArrayList<InputStream>();
			for(int i = 0; i < configs.size(); ++i) {
				result.add(configs.get(i).openConfigStream());
			}
			loadListener.onFileGroupLoaded(result);
			loadListener = null;
		}
	}
}
