/*
 * Renders an editable list of the user's saved stocks: rows arrive as a table from the network
 * layer, and can be checked, deleted, dragged or sent to the top, with changes pushed out as
 * module events. onFinishInflate wires the TouchInterceptor list, the adapter and the buttons, so
 * it must run before the other methods touch them. onForeground then calls request(), and
 * receive() turns the StuffTableStruct reply into SelfstockSettingItem rows, which are handed to
 * the adapter on the UI thread. Selection is tracked twice, in the list's checked positions and in
 * checkedCount/allSelected, and clearSelection, changeOkButton, onClick and drop keep both in step
 * with the delete button text. A Handler drives the timed intro popup and the deferred selection
 * reset.
 */
package com.evtanix.ifind.istrategymodule.component.plot_collect;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.view.TouchInterceptor;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.request.model.TCPRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class SelfcodeSetting extends RelativeLayout implements Component, ComponentContainer, NetWorkClinet,
		View.OnClickListener, TouchInterceptor.DragListener, TouchInterceptor.DropListener, TouchInterceptor.RemoveListener,
		SelfstockSettingItemView.CheckListener
{

	/**
	 * Consulted by the PatchProxy.proxy guard at the top of most methods; when that call reports
	 * isSupported, the method returns the proxied result instead of running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Sentinel for showTimes meaning the stored count has not been read yet.
	 */
	private static final int NONE = -1;
	/**
	 * Column ids read from each reply table in receive(); the switch there maps 55 to name, 4 to
	 * code and 36018 to thsCode.
	 */
	private static final int[] fieldIds =
			{ 55, 4, 36018, 36103 };

	/**
	 * Intro popup currently on screen; dismissPopup nulls it so that repeated dismiss calls do
	 * nothing.
	 */
	private PopupWindow popupWindow;

	/**
	 * Delay in ms before the intro popup appears; dismissDelay below is how long it stays before
	 * being closed.
	 */
	private static final Long showDelay = 1000L;
	private static final Long dismissDelay = 4000L;
	private String description = "SelfcodeSetting";

	private Button deleteButton;
	private ImageView deleteImage;
	/**
	 * Running count of checked rows, kept in step with the list's checked positions; it drives the
	 * delete button text and the select-all label.
	 */
	private int checkedCount = 0;
	/**
	 * Set by drop() so that a save click reports a change even when nothing was deleted; cleared
	 * once the change event has been sent.
	 */
	private boolean reordered = false;
	private SelfcodeSettingAdapter adapter;
	private TouchInterceptor touchInterceptor;
	private TextView selectAllText;
	private LinearLayout introLayout; // 新手引导布局
	private View placeholderView;
	/**
	 * Id from QueueManagement used to tag outgoing requests; it is only updated when allocation
	 * succeeds.
	 */
	private int instanceId;
	private static final int pageId = 1254;
	/**
	 * Times the intro has been shown, cached from SPConfig; holds NONE until the first read.
	 */
	private int showTimes = -1;
	/**
	 * False until the first onForeground, so the selection reset is skipped the first time the
	 * page is shown.
	 */
	private boolean foregrounded = false;
	private boolean allSelected = false; // 是否处于全选状态

	public SelfcodeSetting(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SelfcodeSetting(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelfcodeSetting(Context context) {
		super(context);
	}

	/**
	 * Runs the timed UI steps on the thread it was created on: showing the intro and scheduling
	 * its dismissal, dismissing it, and clearing the selection after onForeground.
	 */
	private Handler handler = new Handler() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void handleMessage(Message msg) {
			if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 68375, new Class[]{Message.class}, Void.TYPE).isSupported) {
				return;
			}
			switch (msg.what) {
			case SHOW_POP_UP_NOTICE:
				showPopupIntro();
				// Hides the intro again dismissDelay (4000 ms) after it appears.
				handler.sendEmptyMessageDelayed(DISMISS_POP_UP_NOTICE, dismissDelay);
				break;
			case DISMISS_POP_UP_NOTICE:
				dismissPopup();
				break;
			case CLEAR_SEL_STATE:
				clearSelection();
				break;
			}
		}
	};
	public static final int SHOW_POP_UP_NOTICE = 1;
	public static final int DISMISS_POP_UP_NOTICE = 2;
	public static final int CLEAR_SEL_STATE = 3;

	/**
	 * Unchecks every row and resets the select-all label, the delete button and checkedCount.
	 */
	private void clearSelection() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68365, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		allSelected = false; // 取消全选状态
		selectAllText.setText("全选");
		checkedCount = 0;

		// Unchecking every position keeps the list's own checked state consistent with
		// checkedCount being reset to zero.
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			touchInterceptor.setItemChecked(i, false);
		}
		deleteImage.setVisibility(View.GONE);
		deleteButton.setText(R.string.button_ok);
	}

	/**
	 * Also cancels a pending show, so a dismiss that comes before the 1000 ms delay stops the
	 * popup from appearing at all; any exception thrown while dismissing is swallowed.
	 */
	private void dismissPopup() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68359, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		try {
			handler.removeMessages(SHOW_POP_UP_NOTICE);
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
			}
		} catch (Exception e) {
			// do nothing
		}
	}

	private void showToast(String showText) {
		if (PatchProxy.proxy(new Object[]{showText}, this, changeQuickRedirect, false, 68366, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		ToastUtil.showToast(getContext(), showText, Toast.LENGTH_LONG);
	}

	/**
	 * Asks QueueManagement for an instance id for this view; on QueueFullException the trace is
	 * printed, false is returned and instanceId keeps its previous value.
	 */
	private boolean allocInstanceId() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68369, new Class[]{}, boolean.class);
		if (proxyResult.isSupported) {
			return (boolean) proxyResult.result;
		}
		try {
			instanceId = QueueManagement.getInstanceId(SelfcodeSetting.this);
			return true;
		} catch (QueueFullException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Shows the intro at most three times across runs. The count is read from SPConfig once; while
	 * it is below 3, the popup is scheduled after 1000 ms and the incremented count is written
	 * back. For example, a stored 2 shows the intro once more and stores 3, after which nothing is
	 * scheduled.
	 */
	private void showIntroIfNeeded() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68358, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		if (NONE == showTimes) {
			showTimes = SPConfig.readInt(getContext(), "_sp_new_showtimes", "selfset_showtimes", 0);
		}
		if (showTimes < 3) { // 展示3次
			handler.sendEmptyMessageDelayed(SHOW_POP_UP_NOTICE, showDelay);
		}
		if (showTimes < 3) {
			showTimes++;
			SPConfig.writeInt(getContext(), "_sp_new_showtimes", "selfset_showtimes", showTimes);
		}
	}

	/**
	 * Builds the full-screen intro popup, creating its background layout lazily, centres it over
	 * this view, and lets either a touch on it or the 4000 ms timer close it.
	 */
	private void showPopupIntro() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68360, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		if (introLayout == null) {
			introLayout = new LinearLayout(getContext());
			introLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.selfset_intro));
		}
		popupWindow = new PopupWindow(introLayout, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.update();
		popupWindow.setTouchable(true); // 设置popupwindow可点击
		popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);

		popupWindow.getContentView().setOnTouchListener(new OnTouchListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 68376, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
				if (proxyResult.isSupported) {
					return (Boolean) proxyResult.result;
				}
				// Only dismisses here and leaves popupWindow set; a later dismissPopup then finds
				// isShowing false and skips it.
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				return true;
			}
		});

		// A second dismissal timer alongside the handler's DISMISS message; dismissPopup tolerates
		// both of them firing.
		postDelayed(new Runnable() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68377, new Class[]{}, Void.TYPE).isSupported) {
					return;
				}
				dismissPopup();
			}
		}, dismissDelay);
	}

	private void showToastMessage(String str) {
		if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 68367, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		ToastUtil.showToast(getContext(), str, Toast.LENGTH_LONG);
	}

	/**
	 * Called by a row view when its check box changes; hasChecked tells whether that row became
	 * checked. If checkedCount already equals the list's checked count, the change has been
	 * counted and nothing happens. Otherwise the count moves by one, is clamped at zero, and the
	 * delete button and select-all label follow it. Example: with 3 rows and 2 counted, a third
	 * check gives 3, equal to the row count, so allSelected becomes true and the label switches to
	 * deselect-all.
	 */
	@Override
	public void changeOkButton(boolean hasChecked) {
		if (PatchProxy.proxy(new Object[]{new Byte(hasChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68373, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		int checked = touchInterceptor.getCheckedItemCount();
		if (checkedCount == checked) {
			return;
		}
		checkedCount = hasChecked ? checkedCount + 1 : checkedCount - 1;
		checkedCount = checkedCount;
		if (checkedCount < 0) {
			checkedCount = 0;
		}
		if (checkedCount > 0) {
			deleteImage.setVisibility(View.VISIBLE);
			deleteButton.setText(
					getResources().getString(R.string.button_text_delete) + "(" + checkedCount + ")");
		}
		else {
			deleteImage.setVisibility(View.GONE);
			deleteButton.setText(R.string.button_ok);
		}
		int count = adapter.getCount();
		if (checkedCount < count) {
			allSelected = false;
			selectAllText.setText("全选");
		}
		else if (checkedCount == count) {
			allSelected = true;
			selectAllText.setText("全不选");
		}
	}

	/**
	 * One saved-stock row, filled in receive() from the reply table's columns.
	 */
	public static class SelfstockSettingItem {
		public static ChangeQuickRedirect changeQuickRedirect;
		private String name;
		private String code;
		private String market;
		private String thsCode;

		public String getName() {
			return name;
		}

		public String getCode() {
			return code;
		}

		public String getMarket() {
			return market;
		}

		public String getThsCode() {
			return thsCode;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setMarket(String marketId) {
			this.market = marketId;
		}

		public void setThsCode(String thscode) {
			this.thsCode = thscode;
		}
	}

	/**
	 * List adapter over the current rows; it holds the list it was given rather than a copy, so
	 * setItems, removeItem and moveItem all change that list and then refresh the list view.
	 */
	public class SelfcodeSettingAdapter extends BaseAdapter {
		public static ChangeQuickRedirect changeQuickRedirect;
		private ArrayList<SelfstockSettingItem> items;

		public ArrayList<SelfstockSettingItem> getItems() {
			return items;
		}

		/**
		 * Removes by position; a caller removing several rows must go from high to low positions
		 * so that earlier removals do not shift the later ones.
		 */
		public void removeItem(int witch) {
			if (PatchProxy.proxy(new Object[]{new Integer(witch)}, this, changeQuickRedirect, false, 68385, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
				return;
			}
			items.remove(witch);
			notifyDataSetChanged();
		}

		public void setItems(ArrayList<SelfstockSettingItem> data) {
			if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 68380, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
				return;
			}
			items = data;
			notifyDataSetChanged();
		}

		/**
		 * Takes the row out at from and inserts it at to; for example, rows [A,B,C] with
		 * moveItem(2,0) become [C,A,B].
		 */
		public void moveItem(int from, int to) {
			if (PatchProxy.proxy(new Object[]{new Integer(from), new Integer(to)}, this, changeQuickRedirect, false, 68384, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
				return;
			}
			items.add(to, items.remove(from));
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68381, new Class[]{}, Integer.TYPE);
			if (proxyResult.isSupported) {
				return (Integer) proxyResult.result;
			}
			// Zero before the first reply arrives, while items is still null.
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 68382, new Class[]{Integer.TYPE}, Object.class);
			if (proxyResult.isSupported) {
				return proxyResult.result;
			}
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return R.layout.ui_layout_view_selfstock_setting;
		}

		/**
		 * Reuses convertView when one is given, then binds the row's item, check listener and
		 * position tag. It also sets the row's top-flag image to move that row to the first
		 * position through drop(position, 0).
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 68383, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
			if (proxyResult.isSupported) {
				return (View) proxyResult.result;
			}
			SelfstockSettingItemView itemView;
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(getContext()).inflate(R.layout.istrategy_view_selfstock_setting, null);
				itemView = (SelfstockSettingItemView) view;
			}
			else {
				itemView = (SelfstockSettingItemView) convertView;
			}
			itemView.setCheckListener(SelfcodeSetting.this);
			itemView.setTag("" + position);
			itemView.setEqModel(items.get(position));
			ImageView handle = (ImageView) itemView
					.findViewById(R.id.view_touchinterceptor_topflag);
			handle.setOnClickListener(new OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onClick(View v) {
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68386, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					// position was captured when the row was bound; moveItem refreshes the list,
					// which rebinds every row with its new position.
					drop(position, 0);
				}
			});
			return view;
		}
	}

	/**
	 * Handles two kinds of click: the delete button or image deletes the checked rows and reports
	 * the changes, and the select-all text toggles every row.
	 */
	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68364, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		int id = v.getId();
		if (id == R.id.btn_selfcode_delete || id == R.id.img_selfcode_delete) {
			// Keys of the checked positions are ascending, so walking from the last index deletes
			// from the highest position down and the keys still to be visited keep pointing at the
			// right rows.
			SparseBooleanArray checkedItems = touchInterceptor.getCheckedItemPositions();
			int i = checkedItems.size() - 1;
			boolean proceeds = false;
			for (; i >= 0; i--) {
				int key = checkedItems.keyAt(i);
				// Entries can hold false for rows that were unchecked again, so only true entries
				// are deleted.
				if (checkedItems.get(key) == true) {
					proceeds = true;
					SelfstockSettingItem item = (SelfstockSettingItem) adapter.getItem(key);
					// Reports each deleted stock's code and market to the ifind module before its
					// row is removed.
					ModuleEvent event = new ModuleEvent(4178);
					event.putExtra("stock_code", item.getCode());
					event.putExtra("get_stock_market", item.getMarket());
					HxModuleManager.getInstance().dispatch("ifind", event);
					adapter.removeItem(key);
				}
			}
			// Resets checkedCount, the labels and the list's choices, because the old positions no
			// longer match the shortened list.
			clearSelection();
			touchInterceptor.clearChoices();
			if (proceeds || reordered) { // 有修改项
				// A single event reports that the list changed, whether by deletion or by
				// reordering in drop().
				ModuleEvent event = new ModuleEvent(4177);
				HxModuleManager.getInstance().dispatch("ifind", event);
				onDeleteDone();
				reordered = false;
			}
			else if (0 == checkedItems.size()) {
				showToast(getContext().getString(R.string.selfstock_del_note));
			}
		}
		else if (id == R.id.quanxuan) {
			// The assignment inside the condition flips allSelected first and then branches on its
			// new value.
			if (allSelected = !allSelected) {
				selectAllText.setText("全不选");
				checkedCount = adapter.getCount();
			}
			else {
				selectAllText.setText("全选");
				checkedCount = 0;
			}
			int count = adapter.getCount();
			// Applying the new state to every row keeps the list's checked positions matching
			// checkedCount.
			for (int i = 0; i < count; i++) {
				touchInterceptor.setItemChecked(i, allSelected);
			}
			if (checkedCount > 0) {
				deleteImage.setVisibility(View.VISIBLE);
				deleteButton.setText(getResources().getString(R.string.button_text_delete)
						+ "(" + checkedCount + ")");
			}
			else {
				deleteImage.setVisibility(View.GONE);
				deleteButton.setText(R.string.button_ok);
			}
		}
	}

	/**
	 * Moves a row and carries its checked flag along, so the checked positions still match the
	 * rows. Example: flags [true,false,true] with drop(0,2) remove the first flag, giving
	 * [false,true], then insert it at 2, giving [false,true,true].
	 */
	@Override
	public void drop(int from, int to) {
		if (PatchProxy.proxy(new Object[]{new Integer(from), new Integer(to)}, this, changeQuickRedirect, false, 68362, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		reordered = true;
		SparseBooleanArray checkedItems = touchInterceptor.getCheckedItemPositions();
		ArrayList<SelfstockSettingItem> itemArray = adapter != null ? adapter.getItems() : null;
		int len = itemArray != null ? itemArray.size() : 0;
		if (checkedItems.size() > 0) {
			// Positions absent from the sparse array read as false, so values ends up holding one
			// flag per row.
			ArrayList<Boolean> values = new ArrayList<Boolean>(len);
			for (int i = 0; i < len; i++) {
				values.add(i, checkedItems.get(i));
			}
			values.add(to, values.remove(from));
			for (int i = 0; i < len; i++) {
				checkedItems.put(i, values.get(i));
			}
		}
		if (adapter != null) {
			adapter.moveItem(from, to);
		}
	}

	@Override
	public void drag(int from, int to) {
	}

	@Override
	public void remove(int which) {
		if (PatchProxy.proxy(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, 68363, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		adapter.removeItem(which);
	}

	@Override
	public void onPageFinishInflate() {
	}

	/**
	 * Looks up the list and the buttons in the inflated layout and wires their listeners; the
	 * adapter is only created when the list view is found.
	 */
	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68357, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		touchInterceptor = (TouchInterceptor) findViewById(R.id.touchInterceptor);
		if (touchInterceptor != null) {
			adapter = new SelfcodeSettingAdapter();
			touchInterceptor.setAdapter(adapter);
			touchInterceptor.setDropListener(this);
			touchInterceptor.setDragListener(this);
			touchInterceptor.setRemoveListener(this);
			touchInterceptor.setItemsCanFocus(false);
			// Multiple choice lets the list keep its own checked positions, which onClick and drop
			// read.
			touchInterceptor.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
		}
		deleteButton = (Button) findViewById(R.id.btn_selfcode_delete);
		deleteButton.setOnClickListener(this);
		deleteImage = (ImageView) findViewById(R.id.img_selfcode_delete);
		deleteImage.setOnClickListener(this);
		selectAllText = (TextView) findViewById(R.id.quanxuan);
		selectAllText.setOnClickListener(this);
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerForeground() {
	}

	/**
	 * On every later return to the foreground, the selection is cleared through the handler; each
	 * visit, including the first, reloads the list with request().
	 */
	@Override
	public void onForeground() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68371, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		if (!foregrounded) {
			foregrounded = true;
		}
		else {
			handler.sendEmptyMessage(CLEAR_SEL_STATE);
		}
		request();
	}

	/**
	 * Unregisters from QueueManagement and drops the adapter and the intro layout; a reply that
	 * arrives afterwards finds adapter null in receive()'s posted runnable and is ignored.
	 */
	@Override
	public void onRemove() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68372, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		QueueManagement.removeClient(this);
		if (adapter != null) {
			adapter = null;
		}
		if (introLayout != null) {
			introLayout.removeAllViews();
			introLayout.setBackground(SkinManager.getInstance().getDrawable(0));
			introLayout = null;
		}
	}

	private void onDeleteDone() {
	}

	/**
	 * Turns a table reply into rows: one item per table row, with each column in fieldIds copied
	 * into its matching field. Cells that are null, empty or "null" become "--".
	 */
	@Override
	public void receive(StuffBaseStruct struc) {
		if (PatchProxy.proxy(new Object[]{struc}, this, changeQuickRedirect, false, 68368, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
			return;
		}
		if (struc instanceof StuffTableStruct) {
			final StuffTableStruct stuffInfo = (StuffTableStruct) struc;
			int row = stuffInfo.getRow();
			final ArrayList<SelfstockSettingItem> items = new ArrayList<SelfstockSettingItem>();
			for (int i = 0; i < row; i++) {
				items.add(new SelfstockSettingItem());
			}
			for (int i = 0; i < fieldIds.length; i++) {
				// A column missing from the reply leaves that field unset for every row.
				String[] datas = stuffInfo.getData(fieldIds[i]);
				if (datas != null) {
					for (int j = 0; j < row; j++) {
						if (null == datas[j] || datas[j].equals("") || datas[j].equals("null"))
							datas[j] = "--";
						switch (fieldIds[i]) {
							case 55:
								items.get(j).setName(datas[j]);
								break;
							case 4:
								items.get(j).setCode(datas[j]);
								break;
							case 36018:
								items.get(j).setThsCode(datas[j]);
								break;
						}
						if (fieldIds[i] == 34338) {
							items.get(j).setMarket(datas[j]);
						}
					}
				}
			}
			// post runs the adapter update on the UI thread, where setItems and its
			// notifyDataSetChanged belong.
			post(new Runnable() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void run() {
					if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68378, new Class[]{}, Void.TYPE).isSupported) {
						return;
					}
					if (adapter != null) {
						adapter.setItems(items);
					}
				}
			});

			Log.logSpeed(5212, pageId, struc.getInstanceId(), 10, "COMPONENT_SHOW_ENTILY");
		}
	}

	/**
	 * Allocates an instance id, builds a request for page 1254 with frame 5212, and dispatches it
	 * twice to the ifind module, first flagged to be added to the request buffer and then not. The
	 * request text holds pageList=1254, reqPage=1254 and reqPageCount=1, each preceded by CRLF.
	 */
	@Override
	public void request() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68370, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		allocInstanceId();
		TCPRequestModel rep = new TCPRequestModel();
		rep.setFrameId(5212);
		rep.setPageId(pageId);
		rep.setInstanceId(instanceId);
		StringBuffer sb = new StringBuffer();
		sb.append("\r\n").append("pageList=").append(pageId).append("\r\n").append("reqPage=").append(pageId)
				.append("\r\n").append("reqPageCount=1");
		rep.setReqStr(sb.toString());
		rep.setAddRequestToBuffer(true);
		HxModuleManager.getInstance().dispatch("ifind",
				new ModuleEvent(4113, rep));
		rep.setAddRequestToBuffer(false);
		HxModuleManager.getInstance().dispatch("ifind",
				new ModuleEvent(4113, rep));
	}

	@Override
	public int OnNotifyProcess(String url) {
		return 0;
	}

	public int getClassType() {
		return 0;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	/**
	 * Builds the title bar with an add-stock image on the right; tapping it opens page 10020 when
	 * online and reports the click.
	 */
	@Override
	public TitleBarStruct getTitleStruct() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68374, new Class[]{}, TitleBarStruct.class);
		if (proxyResult.isSupported) {
			return (TitleBarStruct) proxyResult.result;
		}
		TitleBarStruct struc = new TitleBarStruct();
		View view = HxViewUtil.createTitleBarImageInLayout(getContext(), R.drawable.add_selfstock, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		view.setOnClickListener(new OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68379, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				PublicInterface.openPageIfOnline(10020);
				PublicInterface.reportBehavior("自选.自选设置.添加自选");
			}
		});
		struc.setRightView(view);
		struc.setTitle("编辑自选股");
		return struc;
	}

	@Override
	public void creatCustomTitleView(ActionBar actionBar) {
	}

	@Override
	public boolean onMenuItemSelected(MenuItem arg0) {
		return false;
	}

	@Override
	public boolean onInnerBack() {
		return false;
	}

	@Override
	public void parseRuntimeParam(EQParam eqParam) {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void lock() {
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Joins every row's code and then every row's market, each followed by "|", with a comma
	 * between the two parts. For example, codes A,B with markets m1,m2 give "A|B|,m1|m2|". Returns
	 * null when the list is empty.
	 */
	public String getReqStr() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68361, new Class[]{}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		StringBuffer codesBuffer = new StringBuffer();
		StringBuffer marketIdsBuffer = new StringBuffer();
		// adapter is set to null in onRemove, so this must only be called before the view is
		// removed.
		int count = adapter.getCount();
		if (count == 0) {
			return null;
		}
		int i = 0;
		while (i < count) {
			SelfstockSettingItem item = (SelfstockSettingItem) adapter.getItem(i);
			codesBuffer.append(item.getCode()).append("|");
			marketIdsBuffer.append(item.getMarket()).append("|");
			i++;
		}
		return codesBuffer.append(",").append(marketIdsBuffer).toString();
	}
}
