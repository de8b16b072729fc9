/*
 * Builds an image picker grid from the files found in the "mazebin" folder under the storage root.
 * When the page finishes inflating, the full path of each file is gathered into imagePaths. That
 * list is then posted through a Handler to the GridAdapter, which decodes each file as its cell is
 * bound. Tapping a cell decodes the same file again, stores the bitmap in PlotMiddle's cache data
 * and opens page 10006. Most of the Component and ComponentContainer callbacks are left empty.
 */
package com.evtanix.ifind.istrategymodule.component.plot_create;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlotImageSelect extends LinearLayout implements
		Component, ComponentContainer {
	private List<String> imagePaths = new ArrayList<>();
	private GridView gridView;
	private GridAdapter adapter;

	@Override
	public void creatCustomTitleView(ActionBar actionBar) {
		
	}

	@Override
	public TitleBarStruct getTitleStruct() {
		return null;
	}

	@Override
	public void onComponentContainerForeground() {
		
	}

	@Override
	public void onComponentContainerBackground() {
		
	}

	//region LifeCycler
	@Override
	public void onActivity() {
		
	}

	@Override
	public void onForeground() {

	}

	@Override
	public void onBackground() {
		
	}

	@Override
	public void onPageFinishInflate() {
		// File.list returns null when the folder is missing or cannot be read, so the null check
		// leaves imagePaths empty rather than throwing.
		File file = new File(FileConfig.getStorageRootPath()+"/mazebin");
		String [] sub = file.list();
		if (sub != null) {
			for (int i = 0, length = sub.length; i < length; i++) {
				// Full paths are stored so that a grid position indexes imagePaths directly, both
				// in the adapter and in the click listener.
				imagePaths.add(FileConfig.getStorageRootPath()+"/mazebin/" + sub[i]);
			}
		}
		gridView = (GridView) findViewById(R.id.sel_image_gridview);
		adapter = new GridAdapter(getContext());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// decodeFile returns null for a file that is not a decodable image, in which case
				// the tap does nothing and no page opens.
				Bitmap bitmap = BitmapFactory.decodeFile(imagePaths.get(position));
				if (bitmap != null) {
					PlotMiddle.getCacheData().setPlotImage(bitmap);
					// 10006: strategy info edit page
					PublicInterface.openPageIfOnline(10006);
				}
			}
		});
		// Delivery happens on a later pass of the handler's looper; an empty folder never reaches
		// setDatas, so the grid keeps a count of 0.
		notifyImageList();
	}

	@Override
	public void onRemove() {

	}

	public PlotImageSelect(Context context) {
		super(context);
	}

	public PlotImageSelect(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlotImageSelect(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	//region functions
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0){
				List<String> datas = (List<String>) msg.obj;
				if (adapter != null && datas != null && datas.size() > 0){
					adapter.setDatas(datas);
				}
			}
		}
	};
	private void notifyImageList(){
		// obtainMessage(0) sets what to 0, matching the check in handleMessage; obj holds the
		// imagePaths list itself, so the adapter and the click listener share one list.
		Message message = handler.obtainMessage(0);
		message.obj = imagePaths;
		message.sendToTarget();
	}

	//endregion

	//region classes
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<String> datas;

		public class NewsHolder {
			ImageView imageView;
		}
		public GridAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		public void setDatas(List<String> datas){
			this.datas = datas;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Stays 0 until setDatas supplies a list.
			return datas != null ? datas.size() : 0;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
            return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			NewsHolder viewholder;
			// Inflates a cell only when no recycled view is offered and keeps its ImageView in the
			// tag, so recycled cells skip findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.istrategy_create_img_item, null);
				viewholder = new NewsHolder();
				viewholder.imageView = (ImageView) convertView
						.findViewById(R.id.sel_img);
				convertView.setTag(viewholder);
			} else {
				viewholder = (NewsHolder) convertView.getTag();
			}
			if (datas != null){
				if (datas.size() > position){
					String path = datas.get(position);
					// Decodes the full-size file on the calling thread each time the cell is
					// bound; no bitmap is kept between binds.
					BitmapDrawable drawable = new BitmapDrawable(BitmapFactory.decodeFile(path));
					viewholder.imageView.setBackgroundDrawable(drawable);
				}
			}
			return convertView;
		}
	}
	//endregion

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public void parseRuntimeParam(EQParam paramEntity) {

	}
	//endregion

	//region ComponentContainer
	@Override
	public void lock() {
		
	}

	@Override
	public void unlock() {
		
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public boolean onInnerBack() {
		return false;
	}
	//endregion

	@Override
	public int OnNotifyProcess(String action) {
		return 0;
	}
}
