/*
 * Groups nested indicator item views, indexed by value id, and relays data, refresh and click
 * events between them and an outside data listener. After inflation it walks its own view tree to
 * collect every IIndicatorItem and registers itself as each item's data source, so items read
 * their value back through getIndicatorItemData. setData hands each item the entry under its id
 * from a data map. A click on the whole view builds or fetches a ProtocolActionBean for the
 * indicator click listener. Item clicks are wrapped so the item listener receives the bean filled
 * with the current indicator data.
 */
package com.evtanix.hexinuilib.component.hexinview.view.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolActionBean;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.IIndicator;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.IIndicatorDataListener;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.OnIndicatorClickListener;
import com.evtanix.hexinuilib.component.hexinview.core.item.IIndicatorItem;
import com.evtanix.hexinuilib.component.hexinview.core.item.IIndicatorItemDataListener;
import com.evtanix.hexinuilib.component.hexinview.core.item.OnIndicatorItemClickListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class IndicatorView extends LinearLayout implements IIndicator, IIndicatorItemDataListener,View.OnClickListener {
	/**
	 * Static redirect passed to each PatchProxy.proxy call; a supported result replaces the
	 * method's own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	protected int layoutId;// 指标控件的xml布局文件id
	protected int position;
	private String action; // 默认事件，属性i_action，如果有这个值，则系统自己增加点击事件，如果没有，外面要自己设置onClickListener
	protected OnIndicatorItemClickListener itemClickListener;
	protected OnIndicatorClickListener clickListener;
	protected IIndicatorDataListener dataListener;
	/**
	 * Keyed by getValueId(). When two items share an id, only the last one found in the
	 * depth-first walk is kept.
	 */
	protected Map<String, IIndicatorItem> indicatorItemMap = new HashMap<String, IIndicatorItem>();
	
	/**
	 * Built without attributes, so action stays null and no click handler is registered here.
	 */
	public IndicatorView(Context context) {
		super(context);
	}
	
    public IndicatorView(Context context,AttributeSet attrs){
        super(context,attrs);
        initAttributes(context, attrs);
    }

    public IndicatorView(Context context,AttributeSet attrs,int defStyle){
        super(context,attrs,defStyle);
        initAttributes(context, attrs);
    }
  
    private void initAttributes(Context context, AttributeSet attrs) {
    	if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 54216, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
			return;
		}
    	if (attrs != null) {
			TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
					R.styleable.Indicator);
			action = mTypedArray.getString(R.styleable.Indicator_i_action);
			// The TypedArray is recycled right after reading, since it must be returned once the
			// attribute is read.
			mTypedArray.recycle();   			
    	}
		if (action != null) {
			setOnClickListener(this);
	    }
    }
    
    @Override
    public void onFinishInflate() {
    	if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54217, new Class[0], Void.TYPE).isSupported) {
			return;
		}
    	//获取所有的子控件，存在indicatorItemMap
    	collectIndicatorItems(indicatorItemMap,this);
    	bindItemDataListener(indicatorItemMap,this);
    	super.onFinishInflate();
    }
    
    /**
     * 在开始刷新时调用onrefresh，设置新的监听器
     */
    @Override
    public void onRefresh() {
    	if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54218, new Class[0], Void.TYPE).isSupported) {
			return;
		}
    	// Wraps every item's click handler again with the stored listener; if none was set yet,
    	// the wrappers still attach data but call no listener.
    	this.setOnIndicatorItemClickListner(itemClickListener);
    	
    	if (indicatorItemMap != null) {
			Set<String> keys = indicatorItemMap.keySet();
			for (String key : keys) {
				indicatorItemMap.get(key).onRefresh();
			}
		}
    	
    	// Unlike initAttributes, this registers the click handler even without i_action; onClick
    	// then acts only on a bean supplied by the data listener.
    	setOnClickListener(this);
    }
    
    @Override
    public void setData(Object data) {
    	if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 54219, new Class[]{Object.class}, Void.TYPE).isSupported) {
			return;
		}
    	if (data == null || indicatorItemMap==null) {
    		return;
    	}
    	// Data that is not a map is ignored. Each item receives the map entry under its id, or
    	// null when the key is absent. An exception from one item ends the loop, so items later in
    	// hash order are not updated.
    	if (data instanceof Map) {
    		try {
    			Map<String, Object> dataMap = (Map<String, Object>)data;
        		Set<String> keys = indicatorItemMap.keySet();
        		for (String key : keys) {
        			indicatorItemMap.get(key).setData(dataMap.get(key));
        		}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
    	}
    }
    
    @Override
    public void onClick(View view) {
    	if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 54221, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
    	if (dataListener == null) {
    		return;
    	}
    	// A bean from the data listener takes precedence. Only when it is null and i_action is set
    	// is a bean built from the action plus the current indicator data. With no bean either
    	// way, the click is dropped.
    	ProtocolActionBean actionBean = dataListener.getIndicatorActionBean(this);
		if (actionBean == null && action != null) {
			actionBean = new ProtocolActionBean();
			actionBean.setAction(action);
			actionBean.setBodyItemBodyMap(dataListener.getIndicatorData(this));
		}
		
		if (clickListener != null && actionBean != null) {
			clickListener.onIndicatorClick(this, actionBean);
		}
    }

    private void bindItemDataListener(Map<String, IIndicatorItem> map,
			IIndicatorItemDataListener listener) {
    	if (PatchProxy.proxy(new Object[]{map, listener}, this, changeQuickRedirect, false, 54225, new Class[]{Map.class, IIndicatorItemDataListener.class}, Void.TYPE).isSupported) {
			return;
		}
    	if (map != null) {
			Set<String> keys = map.keySet();
			for (String key : keys) {
				map.get(key).setDataListener(listener);
			}
		}
	}

	private void collectIndicatorItems(Map<String, IIndicatorItem> map,
			View view) {
		if (PatchProxy.proxy(new Object[]{map, view}, this, changeQuickRedirect, false, 54223, new Class[]{Map.class, View.class}, Void.TYPE).isSupported) {
			return;
		}
		// An item's own subtree is searched only when it reports child indicators and is a
		// ViewGroup. Any other ViewGroup is always searched, so items inside plain layouts are
		// found at any depth.
		if (view instanceof IIndicatorItem) {
			IIndicatorItem indicatorItem = (IIndicatorItem) view;
			map.put(indicatorItem.getValueId(), indicatorItem);
			if (indicatorItem.isHasChildIndicator() && indicatorItem instanceof ViewGroup) {
				this.collectChildItems(map, (ViewGroup)view);
			}
		} else if (view instanceof ViewGroup) {
			collectChildItems(map, (ViewGroup)view);
		}
	}

	private void collectChildItems(Map<String, IIndicatorItem> map,ViewGroup layout) {
		if (PatchProxy.proxy(new Object[]{map, layout}, this, changeQuickRedirect, false, 54224, new Class[]{Map.class, ViewGroup.class}, Void.TYPE).isSupported) {
			return;
		}
		int count = layout.getChildCount();
		for (int j = 0; j < count; j++) {
			collectIndicatorItems(map, layout.getChildAt(j));
		}
	}

	public Map<String, IIndicatorItem> getIndicatorItemMap() {
		return indicatorItemMap;
	}
	
	
	@Override
	public int getPosition() {
		return position;
	}

	@Override
	public void setPosition(int position) {
		this.position = position;
	}
	
	@Override
	public int getLayoutId() {
		return layoutId;
	}

	@Override
	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}
	
	@Override
	public void setOnIndicatorClickListner(OnIndicatorClickListener listner) {
		this.clickListener = listner;
	}
	
	@Override
	public void setOnIndicatorItemClickListner(final OnIndicatorItemClickListener listener) {
		if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 54220, new Class[]{OnIndicatorItemClickListener.class}, Void.TYPE).isSupported) {
			return;
		}
		this.itemClickListener = listener;
		// Only items collected at inflation are wrapped. Each wrapper captures this listener, so a
		// later call replaces every wrapper.
		Set<String> keys = indicatorItemMap.keySet();
		for (String key : keys) {
			indicatorItemMap.get(key).setOnIndicatorItemClickListener(
					new OnIndicatorItemClickListener() {
						@Override
						public void onIndicatorItemClick(
								IIndicatorItem item, ProtocolActionBean actionBean) {
							if (PatchProxy.proxy(new Object[]{item, actionBean}, this, changeQuickRedirect, false, 54226, new Class[]{IIndicatorItem.class, ProtocolActionBean.class}, Void.TYPE).isSupported) {
								return;
							}
							// The item's action bean gets the whole indicator data map attached
							// before it is passed on.
							if (actionBean != null && dataListener != null) {
								actionBean.setBodyItemBodyMap(dataListener.getIndicatorData(IndicatorView.this));
							}
							if (listener != null) {
								listener.onIndicatorItemClick(item, actionBean);
							}
						}
					});
		}
		
	}
	
	
	@Override
	public void setDataListener(IIndicatorDataListener listener) {
		this.dataListener = listener;
	}

	@Override
	public Object getIndicatorItemData(IIndicatorItem item) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 54222, new Class[]{IIndicatorItem.class}, Object.class);
		if (result.isSupported) {
			return result.result;
		}
		// item must be non-null. The value comes from the indicator-level data map under the
		// item's id, and is null when the listener, the id or the map is missing.
		String itemId = item.getValueId();
		Object value = null;

		if (dataListener != null && itemId != null) {
			Map<String, Object> dataMap = dataListener
					.getIndicatorData(this);
			
			if (dataMap == null) {
				return null;
			}
			
			value = dataMap.get(itemId);
		}
		return value;
	}

}
