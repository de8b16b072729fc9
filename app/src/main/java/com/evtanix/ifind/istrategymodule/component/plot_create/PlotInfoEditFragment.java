/*
 * Registers the page fragment at router path ifind.id/10006, the same number PlotImageSelect opens
 * after a picture is chosen; its content comes from istrategy_create_info_edit.
 */
package com.evtanix.ifind.istrategymodule.component.plot_create;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(
		cbasId = "chuangjiancelue",
		title = "创建策略"
)
@RouterUri(path = "ifind.id/10006")
public class PlotInfoEditFragment extends PageFragment{
	//region lifecycle
	@Override
	public int getLayoutResId() {
		return R.layout.istrategy_create_info_edit;
	}
	//endregion
}
