/*
 * Base model for a curve component: it holds the tech lines drawn in it in the order they were
 * added, plus an indicator name and an enabled flag. The line list is created lazily by
 * addTechLine, so getTechLineCount and getLineDesc4 treat a missing list as empty and return 0 or
 * null. Subclasses such as CurveColorTextModel pair each line's description with their own entries
 * by index. Only the enabled flag is read and written under the private lock; the list and the
 * name are not synchronized.
 */
package com.evtanix.ifind.market.detail.curve;

import com.evtanix.ifind.market.detail.curve.CurveLineParser.EQCurveLineDesc;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 曲线图组件Model
 */
public class CurveComponentModel {

	/**
	 * Patch hook checked at the start of each method here that calls PatchProxy.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 线条列表,{@link TechLine}类型
	 */
	protected List<TechLine> techLines;
	/**
	 * 指标名称
	 */
	private String techName;
	/**
	 * 对象锁
	 */
	private Object lock = new Object();
	
	/**
	 * 是否启用
	 */
	private boolean enabled;
	
	/**
	 * 添加Techline
	 * @param techLine
	 */
	public void addTechLine(TechLine techLine) {
		if (PatchProxy.proxy(new Object[]{techLine}, this, changeQuickRedirect, false, 72186,
				new Class[]{TechLine.class}, void.class).isSupported) {
			return;
		}
		
		// The list is null until the first add; clearTechLines empties it but keeps the list.
		if(this.techLines == null) {
			
			techLines = new ArrayList<TechLine>();
		}
		
		this.techLines.add(techLine);
	}
	
	/**
	 * 清空所有的techline
	 * 
	 */
	public void clearTechLines() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72187, new Class[0],
				void.class).isSupported) {
			return;
		}

		if(this.techLines != null) {
			
			this.techLines.clear();
		}

	}

	/**
	 * 得到已经添加的曲线数量，即techline数量
	 * @return
	 */
	public int getTechLineCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72189,
				new Class[0], int.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}
	 
		int n = 0;
		if(this.techLines != null) {
			
			n = this.techLines.size();
		}
		return n;
	} 
	
	/**
	 * 根据techline 下标选取techline描述对象
	 * @param index
	 * @return
	 */
	public EQCurveLineDesc getLineDesc4(int index) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect,
				false, 72188, new Class[]{int.class}, EQCurveLineDesc.class);
		if (result.isSupported) {
			return (EQCurveLineDesc) result.result;
		}
		EQCurveLineDesc desc = null;
		// Null for a negative index, an index past the end, or when no line was ever added.
		if (this.techLines != null && this.techLines.size() > index && index >= 0) {
            if (index < 0 || index >= techLines.size()) {
                return desc;
            }
			desc = this.techLines.get(index).getLineDesc();
		}

		return desc;
	}
	
	/**
	 * 获取techline列表
	 * @return
	 */
	public List<TechLine> getTechLines() {
		return techLines;
	}
	
	/**
	 * 获取techname
	 */
	public String getTechName(){
		return techName;
	}
	
	public boolean isEnabled() {
		
		// Reads and writes of enabled share the lock, so a change made on one thread is seen by
		// readers on another.
		synchronized (this.lock) {
			
			return enabled;
		}
	}

	public void setTechName(String techName) {
		this.techName = techName;
	}
	
	public void setEnabled(boolean enabled) {
		
		synchronized(this.lock) {
			
			this.enabled = enabled;
		}
	}
	
}
