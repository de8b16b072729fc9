/*
 * A mutable holder that pairs an integer type tag with a typed data payload and an untyped extra
 * object; the type defaults to 0, and the data and extra start as null.
 */
package com.solnedex.android.widget;

public class TypeTableItem<DATA> {

	private int type;
	private DATA data;
	private Object extra;

	public TypeTableItem(){
		this(0);
	}
	public TypeTableItem(int type ){
		this(type,null);
	}

	public TypeTableItem(int type, DATA data ){
		this.type = type;
		this.data = data;
	}
	public DATA getData() {
		return data;
	}
	public Object getExtra() {
		return extra;
	}
	public int getType() {
		return type;
	}
	public void setData(DATA data) {
		this.data = data;
	}
	public void setExtra(Object extra) {
		this.extra = extra;
	}
	public void setType(int type) {
		this.type = type;
	}
}
