/*
 * Shows the block-trade list for one stock. parseRuntimeParam receives the stock info, takes the
 * stock name as the page title and formats the stock code into a request URL. If the network check
 * passes, it asks the list control to load that URL and shows a progress dialog. init runs from
 * onFinishInflate and connects the list control's callbacks to shared state. The request time is
 * stored before each request; on a response the progress dialog is closed and a toast appears if
 * 15 s or more have passed. An empty result reveals the no-data view. The title bar's right text
 * opens a browser frame.
 */
package com.evtanix.android.component.dazongjiaoyi;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.listctrl.EQListCtrl;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * 大宗交易页面
 * 
 */
public class DaZongJiaoYi extends LinearLayout implements Component, ComponentContainer {
    /**
   	 * 超过15s提示超时   
   	 */
    private final long timeOut = 15*1000;
    /**
     * The same 15 s as timeOut, written in milliseconds as text for getTimeOut; changing one
     * without the other makes the list control and the toast check disagree.
     */
    private final String timeOutText = "15000";
    /**
     * A value of 0 means no request has been recorded yet, and onReceiveAfter then skips the
     * timeout check.
     */
    private long lastRequestTime = 0;
    private long lastResponseTime;
    private String title = null;
    private EQListCtrl listCtrl;
    private EQBasicStockInfo stockInfo;
    private TextView noDataView;
    public DaZongJiaoYi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @SuppressLint("NewApi")
	@Override
	public TitleBarStruct getTitleStruct() {
		TitleBarStruct bar = new TitleBarStruct();
		TextView rightView = new TextView(getContext());
		rightView.setText("大宗交易");
		rightView.setTextColor(Color.WHITE);
		rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.global_text_size_14));
		rightView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The CbasModel is sent before the network check, so it goes out even when the
				// check fails and the jump is skipped.
				MiddlewareProxy.sendCbasModel(new CbasModel("af_ggdzjy_dzjy", new CbasJumpPageModel(String.valueOf(5000))));
				if (!MiddlewareProxy.checkNetworkAndToast(getContext(), false)) {
					return;
				}
				// Goes to frame 5000 with a param of type 101 that wraps the browser URL, read
				// from the server string "hushen_zdfxb_url" or its local resource default.
				EQAction action = new EQGotoFrameAction(1, 5000, false);
				String url = MiddlewareProxy.getServerString("hushen_zdfxb_url", com.evtanix.ifind.android.R.string.hushen_zdfxb_url);
				SimpleBrowserParams model = new SimpleBrowserParams(url,
						"大宗交易");
				EQParam param = new EQParam(101, model);
				action.setParam(param);
				MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
			}
		});
		bar.setRightView(rightView);
		// title is filled only by parseRuntimeParam, so a bar built before that, or for a stock
		// with an empty name, keeps the default title.
		if (title != null && !title.equals("")) {
            bar.setTitle(title);
        }
        return bar;
    }
    
    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public int OnNotifyProcess(String functionName) {
        return 0;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem MenuStruct) {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

	@Override
    public void onFinishInflate() {
    	super.onFinishInflate();
        // init looks up child views, so it must run after super.onFinishInflate has finished
        // inflating them.
        init();
    }
    
    /**
     * 方法描述：组件初始化，在 onFinishInflate 中调用
     * 
     */
    public void init() {
    	noDataView = (TextView) findViewById(R.id.tv_no_data);
    	listCtrl = ((EQListCtrl) findViewById(com.evtanix.ifind.android.R.id.list_ctrl));
    	listCtrl.setServerListListener(new EQListCtrl.ServerListListener() {

			@Override
			public void successCompletedView() {
			}

			@Override
			public void onReceiveAfter(Object resultData, int initFlag) {
				// The progress dialog shown in parseRuntimeParam is closed on every response,
				// whether it was slow or not.
				MiddlewareProxy.cancelProgressDialog();
				lastResponseTime = System.currentTimeMillis();
				// Example: a request at t=1000 and a response at t=17000 give 16000 ≥ 15000, so
				// the toast shows; a response at t=9000 gives 8000, so no toast is shown.
				if(lastRequestTime > 0 && (lastResponseTime - lastRequestTime) >= timeOut){
		 			ToastManager.showToast(getContext(), getResources().getString(com.evtanix.ifind.android.R.string.lhb_time_out), 3000, null, true);
				}
			}

			@Override
			public void onReceiveNull() {
				noDataView.setVisibility(View.VISIBLE);	
			}

			@Override
			public int[] getDefaultExpand() {
				// Index 0 is returned as the only entry.
				return new int[]{0};
			}

			@Override
			public void onSectionClick(String sectionName, String code) {
				
			}
			
			@Override
			public void onRequestPre() {
				// Saving the time here is what lets onReceiveAfter measure the round trip.
				lastRequestTime = System.currentTimeMillis();
			}
			
			@Override
			public String getTimeOut() {
				return timeOutText;
			}
		});
    	listCtrl.setDrawableId(com.evtanix.ifind.market.R.drawable.lhb_arrow_unfold, com.evtanix.ifind.market.R.drawable.lhb_arrow_fold);
    }
	
	@Override
	public void parseRuntimeParam(EQParam eQParam) {
		Object value = eQParam.getValue();
		// Any other value type is ignored, so the title, stock and list stay unchanged.
		if(value instanceof EQBasicStockInfo){
			stockInfo = (EQBasicStockInfo)value;
			title = stockInfo.mStockName;
            // The URL template is looked up by the name "dzjy_request" and the stock code is
            // substituted into it with String.format.
            String url = String.format(MiddlewareProxy.getUrlByName("dzjy_request"), stockInfo.mStockCode);
            // When offline, the title is still set but no request is made and no progress dialog
            // appears.
            if (MiddlewareProxy.checkNetworkAndToast(getContext(), false)) {
	            listCtrl.show(url);
				MiddlewareProxy.showProgress();
            }
		}
	}
}
