/*
 * Lets a tab's view receive its item's param from TabView.setItems.
 */
package com.evtanix.ifind.istrategymodule.component.view;

public interface TabViewComponent {

	public void initData(Object param);
	
}
