/*
 * Holds one value passed between Lua and Java, as a double, an int or a string, each set and read
 * through its own field; unset numbers default to -1 and the string to null.
 */
package com.evtanix.util.lua;

import com.meituan.robust.ChangeQuickRedirect;

public class LuaNewObject {
	
	static public ChangeQuickRedirect changeQuickRedirect;
	public double double_value = -1;
	

	public int int_value = -1;
	public String string_value = null;

	public boolean getBoolean() {
		// Reads true only when double_value is exactly 1, so the default -1 and 0 both read false,
		// while the 1.0 that LuaController produces for true reads back as true.
		return double_value==1 ? true : false;
	}
	
	public byte getByte() {
		return 0;
	}
	
	public char getChar() {
		return 0;
	}
	
	public double getDouble() {
		return double_value;
	}
	
	public float getFloat() {
		return 0;
	}
	
	public int getInt() {
		return int_value;
	}
	
	public long getLong() {
		return 0;
	}
	
	public short getShort() {
		return 0;
	}
	
	public String getString() {
		return string_value;
	}
	
	public void setDouble(double d)
	{
		this.double_value = d;
	}
	
	public void setInt(int i)
	{
		this.int_value = i;
	}
	
	public void setString(String s)
	{
		this.string_value = s;
	}
}
