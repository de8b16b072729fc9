package com.evtanix.ifind.istrategymodule.component.tradebyonekey;

public interface OnBtnClickListener {
	/**
	 * 撤单弹窗点击回调函数
	 * @param btnType 按钮类型，撤单，取消
	 */
	void onBtnClick(int btnType);
}
