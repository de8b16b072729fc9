/*
 * Serializable model that pairs a Drawable with a checked flag. The flag defaults to false. The
 * constructors and setters let both values be set at creation or changed later.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class TextColorModel implements Serializable{
    private static final long serialVersionUID = 1L;
	private boolean isChecked = false;
    private Drawable drawable;
	public TextColorModel() {
		super();
	}
	public TextColorModel(Drawable drawable, boolean isChecked) {
		super();
		this.drawable = drawable;
		this.isChecked = isChecked;
	}
    /**
     * isChecked keeps its default of false here.
     */
    public TextColorModel(Drawable drawable) {
        super();
        this.drawable = drawable;
    }

	public Drawable getDrawable() {
		return drawable;
	}
	public boolean isChecked() {
		return isChecked;
	}
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}

}
