/*
 * A search box for stock codes that shows the app's own SoftKeyboard and fills its drop-down from
 * a cursor-backed adapter. On attach it publishes itself to the runtime data manager. It then uses
 * reflection on SearchView's private fields to grab the query text box and to blank out the
 * built-in IME popup, and installs a fresh adapter. On detach it undoes these steps. Expanding the
 * view hides the sibling views in its parent and runs a goto-frame action; closing shows them
 * again, with the refresh button getting back its saved visibility. Picking a suggestion or
 * pressing the keyboard's action key goes through gotoStock, which builds a goto-frame action for
 * the chosen code and then clears the query.
 */
package com.evtanix.android.component.v14;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.SearchView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.hexinuilib.widget.keyboard.OnHideSoftKeyboardListener;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.database.StockListAdapter;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;

public class HXStockSearchView extends SearchView implements
        View.OnClickListener, SearchView.OnCloseListener, OnHideSoftKeyboardListener,View.OnFocusChangeListener, AdapterView.OnItemClickListener,SoftKeyboard.OnImeActionListener{

    /**
     * Modes for gotoStock: 0 needs both a non-empty name and a non-empty code, while 1 needs only
     * a code and reuses it as the name.
     */
    private static final int TYPE_NAME_AND_CODE = 0;
	private static final int TYPE_CODE_ONLY = 1;
	
	public static final int VOICE_STATE_NORMAL = 0x01;
    public static final int VOICE_STATE_START = 0x02;
    public static final int VOICE_STATE_ON = 0x03;
    /**
     * Created in initSearchView and set to null in onDetachedFromWindow, so the methods that use
     * it assume the view is attached.
     */
    private ListAdapter suggestionAdapter = null;
    /**
     * SearchView's internal text box, fetched by reflection in initQueryTextView; it stays null if
     * that lookup fails, and clearQuery checks for this.
     */
    private AutoCompleteTextView queryTextView = null;
    /**
     * Set only on HONEYCOMB and later; setActionBarHomeVisible does nothing while it is null.
     */
    private ActionBar actionBar;

	/**
	 * When true, onClick turns the action bar's home and up display on and onClose turns them off.
	 */
	private boolean shouldSetActionBarLogo = false;
	/**
	 * Saved by getCustomViewVisibility before the siblings are hidden, so that
	 * setCustomViewVisibility(VISIBLE) restores this value for the refresh button instead of
	 * forcing it visible.
	 */
	public int buttonVisibility;//刷新按钮的可见状态
	// 虚拟键盘
    private SoftKeyboard inputKeyboard;
    private View searchPlate;
    private View dropdownAnchor = null;
    
    /**
     * The static hook that PatchProxy.proxy reads for this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public HXStockSearchView(Context context) {
        this(context, null);
    }

    public HXStockSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        // As in most methods here, PatchProxy.proxy checks for a patch registered under this
        // method's id; when isSupported is true, the patched body has already run and the code
        // below is skipped.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37092, new Class[0], void.class).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
        if(runtimeDataManager != null){
            // onDetachedFromWindow clears this registration again.
            runtimeDataManager.setSearchView(this);
        }
        // Runs on every attach, so the listeners and a new adapter are set up again after each
        // detach, because detaching discards the old adapter.
        initSearchView();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // Requires the view's context to be an Activity, because of the cast.
            actionBar = ((Activity) getContext()).getActionBar();
        }
        
        // A view that is collapsed when attached shows its siblings and restores the refresh
        // button.
        if(isIconified())
        	setCustomViewVisibility(View.VISIBLE);
    }
    
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37093, new Class[0], void.class).isSupported) {
            return;
        }
        // Teardown order: clear the registration, hide the keyboard, close the cursor, and drop
        // the adapter's keyboard listener before the field is nulled; only then detach the adapter
        // from SearchView and call super.
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
        if(runtimeDataManager != null){
            runtimeDataManager.setSearchView(null);
        }
        hideSoftKeyboard();
        suggestionAdapter.closeCursor();
        suggestionAdapter.setKeyboardListener(null);
        suggestionAdapter = null;
        setSuggestionsAdapter(null);
        super.onDetachedFromWindow();
    }

	public void setShouldSetActionBarLogo(boolean display){
		shouldSetActionBarLogo = display;
	}

	/**
	 * Reads the refresh button state first, before any sibling is hidden, then builds the
	 * keyboard, hooks the text box, and installs an adapter that reports back to this view.
	 */
	private void initSearchView() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37071, new Class[0], void.class).isSupported){
				         return;
				}
        setOnSearchClickListener(this);
        setOnCloseListener(this);
        setOnQueryTextFocusChangeListener(this);
        getCustomViewVisibility();
        initSoftKeyboard();
        initQueryTextView();
        disableShowImeRunnable();
        suggestionAdapter = new ListAdapter(getContext(), null, false);
        suggestionAdapter.setKeyboardListener(this);
        suggestionAdapter.setDisplayToast(true);
        setSuggestionsAdapter(suggestionAdapter);
    }

    private void initSoftKeyboard() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37079, new Class[0], void.class).isSupported){
				         return;
				}
        inputKeyboard = new SoftKeyboard(getContext(),0);
        inputKeyboard.setOnHideSoftKeyboardListener(this);
        inputKeyboard.setImeActionListener(this);
    }

	/**
	 * Replaces SearchView's private mShowImeRunnable with an empty Runnable, so when SearchView
	 * posts it to open the system soft input, nothing happens. The lookup goes through
	 * getSuperclass(), which is SearchView only when the runtime class is HXStockSearchView
	 * itself. Any failure is only printed, and the view keeps the stock behaviour.
	 */
	private void disableShowImeRunnable() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37072, new Class[0], void.class).isSupported){
				         return;
				}
        Class<?> cls = getClass().getSuperclass();

        try {
            Field field = cls.getDeclaredField("mShowImeRunnable");
            field.setAccessible(true);
            field.set(HXStockSearchView.this, new Runnable() {

                @Override
                public void run() {

                }
            });

        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like disableShowImeRunnable, this reads a private SearchView field by reflection; if the
     * lookup fails, queryTextView stays null and none of the hooks below are installed.
     */
    private void initQueryTextView() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37073, new Class[0], void.class).isSupported){
				         return;
				}
        Class<?> cls = getClass().getSuperclass();

        try {
            Field field = cls.getDeclaredField("mQueryTextView");
            field.setAccessible(true);
            queryTextView = (AutoCompleteTextView) field.get(HXStockSearchView.this);
            // At most six characters can be typed.
            queryTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});//添加过滤器
            // AutoCompleteTextView treats a threshold of zero or less as 1.
            queryTextView.setThreshold(-1);
            queryTextView.setOnItemClickListener(this);
            queryTextView.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 37095, new Class[]{View.class, MotionEvent.class}, boolean.class);
                    if(result.isSupported){
				                return (Boolean) result.result;
				        }
                    // A touch shows the app keyboard if it is hidden and opens the drop-down.
                    if(inputKeyboard != null && !inputKeyboard.isShowing()){
                        inputKeyboard.showWindowWithContext(true, getContext());
                    }
                    queryTextView.showDropDown();
                    int inputType = queryTextView.getInputType();
                    // The input type is switched to TYPE_NULL only while the touch is passed on,
                    // so the text box still handles focus and the caret without bringing up the
                    // system IME. The original type is then restored and the caret moved to the
                    // end. Returning true keeps the default touch handling from running a second
                    // time.
                    queryTextView.setInputType(InputType.TYPE_NULL);
                    queryTextView.onTouchEvent(event);
                    queryTextView.setInputType(inputType);
                    queryTextView.setSelection(queryTextView.getText().length());
                    return true;
                }
            });
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * An inner adapter that intercepts the typed text before the normal stock lookup. Empty text
     * yields a default list, and a few exact command strings cause side effects and show no
     * suggestions.
     */
    public class ListAdapter extends StockListAdapter{

        public ListAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);
        }

        @Override
        public void onContentChanged() {
            if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37096, new Class[0], void.class).isSupported){
				         return;
				}
        	super.onContentChanged();
        }
        
		@Override
        public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        	PatchProxyResult result = PatchProxy.proxy(new Object[]{constraint}, this, changeQuickRedirect, false, 37097, new Class[]{CharSequence.class}, Cursor.class);
        	if(result.isSupported){
				         return (Cursor) result.result;
				}
			// The cast requires the constraint to be a String; null becomes an empty key.
			searchKey = constraint == null ? "" : (String)constraint;

			if (searchKey.length() <= 0) {
				// Empty input shows the header tip with MiddlewareProxy.queryPagedRows(10);
				// gotoStock skips validateCode while this tip is visible.
				headerTipVisible = true;
				cursor = MiddlewareProxy.queryPagedRows(10);
				return cursor;
			}
			headerTipVisible = false;

			if (searchKey.length() < 1)
				return null;
			else if (searchKey.equals(HEXIN_COMMAND)) {
				// Each command below returns null, so the drop-down stays empty. The log and speed
				// commands are compared against the lower-cased input, while the others must match
				// exactly.
				handler.sendEmptyMessage(1);
				return null;
			} else if (searchKey.toLowerCase().equals(SETLOG_COMMAND)) {
				Log.toggleLogEnabled();
				return null;
			} else if (searchKey.toLowerCase().equals(SPEED_COMMAND)) {
				Log.toggleSpeedLog();
				return null;
			}
			else if(searchKey.equals(OPEN_VOICE_COMMAND))
			{
                //开启语音
			    SPConfig.writeBoolean(context, "_sp_voice", "is_open_voice", true);
                return null;
			}
			else if(searchKey.equals(CLOSE_VOICE_COMMAND))
			{
                //关闭语音
                SPConfig.writeBoolean(context, "_sp_voice", "is_open_voice", false);
                return null;
			}
			// A FilterQueryProvider, when set, replaces the built-in lookup and the toast check
			// below.
			if (getFilterQueryProvider() != null)
			{
				return getFilterQueryProvider().runQuery(constraint);
			}
			
			cursor = buildQueryCursor(constraint);
			final int countNum = cursor.getCount();
			// When a lookup that looks like a valid code finds no rows, a what=2 message carrying
			// the notice string goes to the handler, but only if displayToast is on.
			if (displayToast && (cursor == null || countNum == 0)
					&& constraint != null
					&& HexinUtils.isValidStockCode2(constraint.toString()) ) {
						Message msg = handler.obtainMessage();
						msg.what = 2;
						msg.obj = context.getString(com.evtanix.form.R.string.transaction_search_notice);
						handler.sendMessage(msg);
				}
			return cursor;
		}
    }

    /**
     * Returns true when it consumed the back press by clearing and collapsing an expanded view; it
     * returns false when the view is already collapsed, leaving the caller to handle it.
     */
    public boolean back(){
    	PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37090, new Class[0], boolean.class);
    	if(result.isSupported){
				         return (Boolean) result.result;
				}
        if(!isIconified()){
            clearQuery();
            return true;
        }
        return false;
    }

	@Override
	public void onClick(View v) {
		if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37075, new Class[]{View.class}, void.class).isSupported){
				         return;
				}
		// Fires through setOnSearchClickListener when the search icon expands the view. The
		// refresh state is saved before the siblings are hidden, and registerAdapter here pairs
		// with unregisterAdapter in onClose.
		if(v == this){
			getCustomViewVisibility();
			EQAction action = new EQGotoFrameAction(1,2299);
			action.setParam(new EQParam(189, null));
			MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
			setCustomViewVisibility(View.GONE);
			registerAdapter();
			if(shouldSetActionBarLogo){
				setActionBarHomeVisible(true);
			}
		}
	}

	/**
	 * Empties the text and then collapses the view if it is expanded.
	 */
	private void clearQuery() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37089, new Class[0], void.class).isSupported){
				         return;
				}
		if(queryTextView != null){
			queryTextView.setText("");
		}
		if(!isIconified()){
			setIconified(true);
		}
	}

	/**
	 * Returns false without navigating when a required value is missing. For type 1, the code also
	 * becomes the display name; for example, code "600000" produces an info object named "600000".
	 * Any other type skips these checks. On success the new frame replaces the old one and the
	 * method returns true.
	 */
	private boolean gotoStock(int type, String name, String code) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{type, name, code}, this, changeQuickRedirect, false, 37082, new Class[]{int.class, String.class, String.class}, boolean.class);
		if(result.isSupported){
				         return (Boolean) result.result;
				}
        if(TYPE_NAME_AND_CODE == type){
            if(name != null && code != null && name.length() != 0 && code.length() != 0){
                if(!suggestionAdapter.isHeaderTipVisible()){
                    validateCode(code);
                }
            }else{
                return false;
            }
        }else if(TYPE_CODE_ONLY == type){
        	if(code == null || code.length() == 0){
        		return false;
        	}else{
        		name = code;
        	}
        }
        // If the app keyboard was not showing, the system soft input is still hidden; when it was
        // showing, hideSoftKeyboard has already done this.
        if(!hideSoftKeyboard()){
            resetInputState();
        }
        
        removeTitleLabelStruct();
		String marketId = MiddlewareProxy.getMarketId(code);
		// This default is used when no market id is found for the code; otherwise the value comes
		// from the self-stock status lookup.
		int seltype = 5233;
		if(marketId != null){
			seltype = MiddlewareProxy.querySelfStockStatus(code, marketId);
		}
		EQGotoFrameAction action = new EQGotoFrameAction(1, seltype,false);
		EQBasicStockInfo info = new EQBasicStockInfo(name, code);
		EQRunTimeParam param = new EQGotoParam(1, info);
		param.resetDefaults();
		action.setParam(param);
		action.setReplaceOld(true);
		Activity activity = ActivityUtil.getActivity(getContext());
		MiddlewareProxy.executeAction(activity, action);
        return true;
    }
	
    public void removeTitleLabelStruct(){
    }
    
    private void resetInputState() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37081, new Class[0], void.class).isSupported){
				         return;
				}
        HexinUtils.hideSoftInput();
    }

    private void validateCode(String code) {
        if(PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 37080, new Class[]{String.class}, void.class).isSupported){
				         return;
				}
        if(code != null){
            code.length();
        }
    }

    /**
     * Applies v to every sibling in the parent except this view. When showing them, the refresh
     * button gets the saved buttonVisibility instead. Nothing happens while the parent is not a
     * ViewGroup.
     */
    private void setCustomViewVisibility(int v){
    	if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37077, new Class[]{int.class}, void.class).isSupported){
				         return;
				}
    	if(getParent() instanceof ViewGroup){
    		ViewGroup parent = (ViewGroup)getParent();
    		if(v == View.VISIBLE){
    			resetState();
    		}
    		int i = 0,c = parent.getChildCount();
    		for(;i < c; i++){
    			View child = parent.getChildAt(i);
    			if(child != this){
    			    int id = child.getId();
    			    if(v == View.VISIBLE){
    			        if(id == R.id.refresh_hk_button){
    			            child.setVisibility(buttonVisibility);
    			            continue;
    			        }
    			    }
    				child.setVisibility(v);
    			}
    		}
    	}
    }
    
    private void resetState(){
    }
    /**
     * Home and up display are always switched together.
     */
    private void setActionBarHomeVisible(boolean on){
    	if(PatchProxy.proxy(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 37074, new Class[]{boolean.class}, void.class).isSupported){
				         return;
				}
    	if(actionBar != null){
    		actionBar.setDisplayShowHomeEnabled(on);
    		actionBar.setDisplayHomeAsUpEnabled(on);
    	}
    }

	@Override
	public boolean onClose() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37084, new Class[0], boolean.class);
		if(result.isSupported){
				         return (Boolean) result.result;
				}
		setCustomViewVisibility(View.VISIBLE);
		hideSoftKeyboard();
		unregisterAdapter();
		if(shouldSetActionBarLogo){
			setActionBarHomeVisible(false);
		}
		return false;
	}

	private void registerAdapter() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37085, new Class[0], void.class).isSupported){
				         return;
				}
		MiddlewareProxy.addSelfStockListener(suggestionAdapter);
	}
	
	private void unregisterAdapter() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37086, new Class[0], void.class).isSupported){
				         return;
				}
		MiddlewareProxy.removeSelfStockListener(suggestionAdapter);
	}
	
	/**
	 * 隐藏输入法(true:输入法正在打开，false:输入法已经关闭)
	 * @return 输入法的打开状态
	 */
	@Override
	public boolean hideSoftKeyboard() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37087, new Class[0], boolean.class);
		if(result.isSupported){
				         return (Boolean) result.result;
				}
		if(inputKeyboard != null && inputKeyboard.isShowing()){
            inputKeyboard.hideWindow();
            resetInputState();
            return true;
		}
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 37076, new Class[]{View.class, boolean.class}, void.class).isSupported){
				         return;
				}
		if(hasFocus && inputKeyboard != null && !inputKeyboard.isShowing()){
		            inputKeyboard.showWindowWithContext(true, getContext());
		    }
		if(!hasFocus && !isIconified()){
		    resetState();
		    calledWhenBackPress();
		}
	}
	
	/**
	 * Collapses the view and calls onClose directly, so the siblings come back and the adapter is
	 * unregistered.
	 */
	public void calledWhenBackPress() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37083, new Class[0], void.class).isSupported){
				         return;
				}
        resetState();
        setIconified(true);//点击返回按钮时调用
        onClose();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		if(PatchProxy.proxy(new Object[]{adapterView, view , new Integer(pos), new Long(id)}, this, changeQuickRedirect, false, 37088, new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class).isSupported){
				         return;
				}
		String code = suggestionAdapter.getCodeAt(pos);
		gotoStock(0,suggestionAdapter.getMarketAt(pos), code);
		queryTextView.dismissDropDown();
		clearQuery();
		hideSoftKeyboard();
        setActionBarHomeVisible(true);
	}
	
	/**
	 * Stores the visibility of the first sibling whose id is refresh_hk_button. If there is none,
	 * buttonVisibility keeps its earlier value, which starts at 0, that is View.VISIBLE.
	 */
	public void getCustomViewVisibility(){
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37078, new Class[0], void.class).isSupported){
				         return;
				}
		if(getParent() instanceof ViewGroup){
			ViewGroup parent = (ViewGroup)getParent();
			int i = 0,c = parent.getChildCount();
			for(;i < c; i++){
				View child = parent.getChildAt(i);
				if(child.getId() == R.id.refresh_hk_button){
					buttonVisibility = child.getVisibility();
					break;
				}
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		if(PatchProxy.proxy(new Object[]{new Byte(hasWindowFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 37091, new Class[]{boolean.class}, void.class).isSupported){
				         return;
				}
		super.onWindowFocusChanged(hasWindowFocus);
	}

	@Override
	public void onImeAction(int action, View view) {
		if(PatchProxy.proxy(new Object[]{action, view }, this, changeQuickRedirect, false, 37094, new Class[]{int.class, View.class}, void.class).isSupported){
				         return;
				}
		// Action -101 opens the first suggestion; any exception from the adapter leaves
		// isStockChanged false. With no suggestions, it falls back to the typed text, which must
		// pass both code checks. The query is cleared in either case, and home display is turned
		// on only after successful navigation. Action -3 just hides the keyboard, and any other
		// value is ignored.
		switch (action) {
		case -101:
			boolean isStockChanged = false;
			if(suggestionAdapter.getCount() > 0){
				try{
					String stockName = suggestionAdapter.getMarketAt(0);
					String stockCode = suggestionAdapter.getCodeAt(0);
					isStockChanged = gotoStock(0, stockName, stockCode);
				}catch(Exception e){
				}
			}else if(HexinUtils.isValidStockCode2(getQuery().toString())
						&& HexinUtils.isValidStockCode(getQuery().toString())){
					isStockChanged = gotoStock(TYPE_CODE_ONLY, null,
							getQuery().toString());
				}
				clearQuery();
				if(isStockChanged){	
					setActionBarHomeVisible(isStockChanged);
				}
				break;
		case -3:
				hideSoftKeyboard();
				break;
			}
		}
}
