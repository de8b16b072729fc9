/*
 * Holds one indicator line: a hidden flag, a line description built by CurveLineParser and a
 * property string, plus a static copy between instances.
 */
package com.evtanix.ifind.market.detail.curve;

import java.io.Serializable;

/**
 * 曲线线指标
 *
 */
public class TechLine implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean isHide = false;// 是否隐藏

	private String lineProperties;
	private CurveLineParser.EQCurveLineDesc lineDesc;

	/**
	 * Returns null for a null src, otherwise fills dest, creating it when null; the description
	 * goes through CurveLineParser.copyLineDesc while the immutable property string is shared.
	 */
	public static TechLine copy(TechLine src, TechLine dest) {
		if (src == null) {
			return null;
		}
		if (dest == null) {
			dest = new TechLine();
		}
		dest.setHide(src.isHide);
		dest.setLineDesc(CurveLineParser.copyLineDesc(src.getLineDesc()));
		dest.setLineProperties(src.lineProperties);
		return dest;
	}

	public boolean isHide() {
		return isHide;
	}

	public void setHide(boolean isHide) {
		this.isHide = isHide;
	}

	public CurveLineParser.EQCurveLineDesc getLineDesc() {
		return lineDesc;
	}

	public void setLineDesc(CurveLineParser.EQCurveLineDesc lineDesc) {
		this.lineDesc = lineDesc;
	}

	public String getLineProperties() {
		return lineProperties;
	}

	public void setLineProperties(String lineProperties) {
		this.lineProperties = lineProperties;
	}

}
