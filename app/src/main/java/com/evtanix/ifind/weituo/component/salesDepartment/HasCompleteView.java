/*
 * Record list built on BaseKaihuRecordView that shows a footer under the content only when content
 * exists: it is added when content is shown and removed when the empty view is shown.
 */
package com.evtanix.ifind.weituo.component.salesDepartment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class HasCompleteView extends BaseKaihuRecordView{
	public static ChangeQuickRedirect changeQuickRedirect;
	private View footerView;
	public HasCompleteView(Context context) {
		super(context);
	}

	public HasCompleteView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				90172, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		super.initView();
		// Inflated once, using listView for layout params without attaching it.
		footerView = LayoutInflater.from(getContext()).inflate(R.layout.view_kaihu_record_footer, listView, false);
	}

	@Override
	public void showContentView(List<SalesDepartmentListModel> value) {
		if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect,
				false, 90173, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}
		super.showContentView(value);
		// The count check keeps repeated calls from adding the footer twice; any footer already
		// present stops the add.
		if (listView.getFooterViewsCount() < 1) {
			listView.addFooterView(footerView);
		}
	}

	@Override
	public void showEmptyView(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
				false, 90174, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.showEmptyView();
		// The guard skips removal when no footer is attached.
		if (listView.getFooterViewsCount() > 0) {
			listView.removeFooterView(footerView);
		}
	}
}
