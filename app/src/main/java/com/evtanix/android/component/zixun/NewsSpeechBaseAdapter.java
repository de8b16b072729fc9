/*
 * Base list adapter for news items that remembers which row is being spoken and refreshes the list
 * when that changes. Subclasses supply rows through getItem, typed as NewsGroupItemModel.
 */
package com.evtanix.android.component.zixun;

import android.os.Handler;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class NewsSpeechBaseAdapter extends BaseAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;
	/*当前正在播报的newsitem索引*/
	private int currentSpeechIndex = -1;
	/**
	 * Created along with the adapter, so it posts to the looper of the thread that built the
	 * adapter.
	 */
	private Handler handler = new Handler();
	
	@Override
	public abstract NewsGroupItemModel getItem(int position);
	
	
	public int getCurrentSpeechIndex() {
		return currentSpeechIndex;
	}
	
	public void setCurrentSpeechIndex(final int currentSpeechIndex) {
        if(PatchProxy.proxy(new Object[]{new Integer(currentSpeechIndex)}, this, changeQuickRedirect, false, 38844, new Class[]{int.class}, void.class).isSupported) {
            return;
        } else {
            // The index is stored at once, but the list refresh is posted, so
            // getCurrentSpeechIndex changes before the rows redraw.
            this.currentSpeechIndex = currentSpeechIndex;
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38845, new Class[0], void.class).isSupported) {
                        return;
                    } else {
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

}
