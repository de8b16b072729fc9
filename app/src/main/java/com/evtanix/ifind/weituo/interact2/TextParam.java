/*
 * Builds the newline-separated key=value text used as a request body. Control parameters live in
 * intParams keyed by int id, and string parameters live in strParams. buildRequestString empties
 * the shared builder, writes an optional reqType=reqKey line, then a ctrlcount line with indexed
 * ctrlid_/ctrlvalue_ pairs, then the string pairs, and trims the result. Pair order follows
 * HashMap iteration, not insertion order, and keys remembers an id order for putValuesByKeys.
 */
package com.evtanix.ifind.weituo.interact2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class TextParam implements Cloneable {
    
    /*Robust ChangeQuickRedirect*/
    public static ChangeQuickRedirect changeQuickRedirect;

	public static final String KEY_CTRL_COUNT = "ctrlcount";
	public static final String KEY_CTRL_ID_PREFIX = "ctrlid_";
	public static final String KEY_CTRL_VALUE_PREFIX = "ctrlvalue_";
	public static final String LINE_SEPARATOR = "\n";
	public static final String KEY_VALUE_SEPARATOR = "=";
	protected static final String KEY_REQ_TYPE = "reqtype";
	protected static final String EMPTY = "";
	protected String reqType = EMPTY;
	/**
	 * Written after reqType and "=" only when reqType is non-empty; also used by toPairString and
	 * toString.
	 */
	protected String reqKey = EMPTY;
	/**
	 * Id order set by putValues or setKeys; putValuesByKeys needs it to be non-null.
	 */
	protected int[] keys;
	/**
	 * Set to intParams.size() by putValue, putValues, putValuesByKeys, removeValue and
	 * appendCtrlParams.
	 */
	public int count = 0;
	private HashMap<Integer, String> intParams = new HashMap<Integer, String>();
	private HashMap<String, String> strParams = new HashMap<String, String>();
	/**
	 * Shared scratch buffer; buildRequestString empties it first, so calling the append methods on
	 * their own adds to leftover text.
	 */
	protected StringBuilder builder = new StringBuilder();
	
	public TextParam(){
		
	}
	
	// 重置文本值为空
	public void clearValues() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94573, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Ids stay, so buildRequestString still writes each ctrlid_ line, now with an empty
		// ctrlvalue_ line.
		for (Map.Entry<Integer, String> p : intParams.entrySet()) {
			p.setValue(EMPTY);
		}
	}
	
	// 某一个子项重置值为空
	public void resetValue(int id){
		if (PatchProxy.proxy(new Object[] { new Integer(id) }, this, changeQuickRedirect, false, 94572, new Class[] {int.class }, Void.TYPE).isSupported) {
			return;
		}
		// Ids that are not already present are ignored rather than added.
		if(intParams.containsKey(id)){
			String empty = EMPTY;
			intParams.put(id, empty);
		}
	}
	
	@Override
	public TextParam clone() throws CloneNotSupportedException {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94578, new Class[0], TextParam.class);
		if (result.isSupported) {
			return (TextParam) result.result;
		}
		TextParam p = (TextParam) super.clone();
		// The maps are copied so that puts on the clone leave the original unchanged; the keys
		// array reference is shared with the original.
		p.intParams = (HashMap<Integer, String>) this.intParams.clone();
		p.strParams = (HashMap<String, String>) this.strParams.clone();
		// A fresh builder keeps the clone from writing into the original's buffer.
		p.builder = new StringBuilder();
		return p;
	}

	public HashMap<String, String> getStringParams() {
		return strParams;
	}

	public int[] getKeys() {
		return keys;
	}
	
	public void appendStringParams(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94576, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		for(Map.Entry<String, String> entry : strParams.entrySet()){
			// Each string pair becomes one "key=value" line.
			builder.append(entry.getKey()).append(KEY_VALUE_SEPARATOR).append(entry.getValue()).append(LINE_SEPARATOR);
		}
	}

	public void appendCtrlParams(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94575, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        count = intParams.size();
        if (count > 0) {
			int index = 0;
			// Example: intParams {36721:"F"} appends
			// "ctrlcount=1\nctrlid_0=36721\nctrlvalue_0=F\n"; an empty map appends nothing.
			builder.append(KEY_CTRL_COUNT).append(KEY_VALUE_SEPARATOR)
					.append(count).append(LINE_SEPARATOR);
			for (Map.Entry<Integer, String> p : intParams.entrySet()) {
				// The same index joins an id with its value, numbered from 0 in map iteration
				// order.
				builder.append(KEY_CTRL_ID_PREFIX).append(index)
						.append(KEY_VALUE_SEPARATOR).append(p.getKey())
						.append(LINE_SEPARATOR);
				builder.append(KEY_CTRL_VALUE_PREFIX).append(index)
						.append(KEY_VALUE_SEPARATOR).append(p.getValue())
						.append(LINE_SEPARATOR);
				index++;
			}
		}
	}
	
	public String buildRequestString(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94574, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        builder.setLength(0);
        // Example: new TextParam("a","b") with no other values builds "a=b", because trim removes
        // the trailing newline.
        if (!EMPTY.equals(reqType)) {
			builder.append(reqType).append(KEY_VALUE_SEPARATOR)
					.append(reqKey).append(LINE_SEPARATOR);
		}
		appendCtrlParams();
		appendStringParams();
		// trim drops the final separator, along with any whitespace at the start of the first line
		// or at the end of the last value.
		String text = builder.toString().trim();
		return text;
	}
	
	public String toPairString(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94577, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns reqType=reqKey even when both are empty, which gives "=".
        return reqType + KEY_VALUE_SEPARATOR + reqKey;
	}
	
	public TextParam putValue(int key, String value){
		PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(key), value }, this, changeQuickRedirect, false, 94567, new Class[] { int.class,
                        String.class }, TextParam.class);
		if (result.isSupported) {
			return (TextParam) result.result;
		}
		// Null and empty values are skipped, and an id that is already stored keeps its old value.
		if(value!=null && !EMPTY.equals(value)){
			intParams.put(key, value);
			count = intParams.size();
		}
		return this;
	}
	
	public TextParam putValues(int[] keys, String[] value){
        PatchProxyResult result = PatchProxy.proxy(new Object[] { keys, value }, this, changeQuickRedirect, false, 94568, new Class[] { int[].class,
                        String[].class }, TextParam.class);
        if (result.isSupported) {
            return (TextParam) result.result;
        }
        // keys must be non-null whenever value is; arrays of different lengths leave everything
        // unchanged. Duplicate ids collapse, e.g. keys {1,1} with values {"a","b"} keep only 1="b"
        // and count 1.
        if(value!=null && value.length==keys.length){
			// 缓存键，可能更新
			intParams.clear();
			this.keys = keys;
			for (int index = 0; index < keys.length; index++) {
				intParams.put(this.keys[index], value[index]);
			}
			count = intParams.size();
		}
		return this;
	}
		
	// keys已设置，这时候直接按照顺序赋值
	public TextParam putValuesByKeys(String[] value){
        PatchProxyResult result = PatchProxy.proxy(new Object[] { value }, this, changeQuickRedirect, false, 94570, new Class[] { String[].class }, TextParam.class);
        if (result.isSupported) {
            return (TextParam) result.result;
        }
        // Needs keys set by setKeys or putValues; if value is non-null and keys is null, this
        // throws NullPointerException.
        if(value!=null && value.length==keys.length){
			intParams.clear();
			for (int index = 0; index < keys.length; index++) {
				intParams.put(keys[index], value[index]);
			}
			count = intParams.size();
		}
		return this;
	}	
	
	// 普通字串参数
	public TextParam putStringValues(String[] keys, String[] value){
        PatchProxyResult result = PatchProxy.proxy(new Object[] { keys, value }, this, changeQuickRedirect, false, 94569, new Class[] { String[].class,
                        String[].class }, TextParam.class);
        if (result.isSupported) {
            return (TextParam) result.result;
        }
        // Replaces all string pairs; count is not touched, because it counts only control pairs.
        if(value!=null && value.length==keys.length){
			strParams.clear();
			for (int index = 0; index < keys.length; index++) {
				strParams.put(keys[index], value[index]);
			}
		}
		return this;
	}
	
	// 从顺序表中删除参数
	public void removeValue(int id){
        if (PatchProxy.proxy(new Object[] { new Integer(id) }, this, changeQuickRedirect, false, 94571, new Class[] { int.class }, Void.TYPE).isSupported) {
            return;
        }
        // Removing an id that is absent just recomputes count.
        intParams.remove(id);
		count = intParams.size();
	}

	/**
	 * Sets the header pair that buildRequestString writes first.
	 */
	public TextParam(String key, String value){
		reqType = key;
		reqKey = value;
	}
	
	/**
	 * The array is stored, not copied, so later changes to it affect putValuesByKeys.
	 */
	public TextParam setKeys(int[] keys) {
		this.keys = keys;
		return this;
	}

	@Override
	public String toString() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94579, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return "TextParam [reqKey=" + reqKey + ", keys=" + Arrays.toString(keys) + ", count=" + count + ", params=" + intParams + "]";
	}
	
}
