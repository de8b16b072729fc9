/*
 * Holds the data for one push message: a payload string, a source type, a URL, an integer push id
 * and a boolean flag, each with a plain getter and setter, along with a set of public id constants
 * whose values match their name suffixes.
 */
package com.evtanix.android.component.datareminder;

public class PushUrlStruct {
	
    /**
     * PUSH_ID_40 and PUSH_ID_40_ALT both equal 40, so one switch statement cannot use both as case
     * labels.
     */
    public static final int PUSH_ID_1000 = 1000;

	public static final int PUSH_ID_1001 = 1001;
	public static final int PUSH_ID_1002 = 1002;
	public static final int PUSH_ID_1003 = 1003;
	public static final int PUSH_ID_1004 = 1004;
	public static final int PUSH_ID_1005 = 1005;
	public static final int PUSH_ID_1006 = 1006;
	public static final int PUSH_ID_1007 = 1007;
	public static final int PUSH_ID_1008 = 1008;
	public static final int PUSH_ID_1009 = 1009;
    public static final int PUSH_ID_1010 = 1010;
    public static final int PUSH_ID_1011 = 1011;
	public static final int PUSH_ID_1012 = 1012;
	public static final int PUSH_ID_1013 = 1013;
    public static final int PUSH_ID_8 = 8;
    public static final int PUSH_ID_9 = 9;

    /**
     * Some ids also exist as strings ("21", "60", "100", "101"); of these only 60, 100 and 101
     * also have an int constant of the same value.
     */
    public static final String PUSH_ID_STR_21 = "21";
    public static final String PUSH_ID_STR_100 = "100";

	/**
	 * Has no initializer, so like sourceType and url it stays null until its setter is called.
	 */
	private String totalData;
	private  String sourceType = null;
	private String url = null;
	/**
	 * Starts at 0, which matches none of the id constants, so an id that was never set can be told
	 * apart from a real one.
	 */
	private int pushId = 0;
	/**
	 * Starts true; only setHexinFlag can make it false.
	 */
	private boolean hexinFlag = true;

    public static final int PUSH_ID_10 = 10;
    public static final int PUSH_ID_30 = 30;
    public static final int PUSH_ID_40 = 40;
    public static final int PUSH_ID_40_ALT = 40;
    public static final int PUSH_ID_41 = 41;
    public static final int PUSH_ID_42 = 42;
    public static final int PUSH_ID_43 = 43;
    public static final int PUSH_ID_44 = 44;
    public static final int PUSH_ID_45 = 45;
    public static final int PUSH_ID_46 = 46;
    public static final int PUSH_ID_50 = 50;
    public static final int PUSH_ID_60 = 60;

    public static final int PUSH_ID_22 = 22;
    public static final int PUSH_ID_24 = 24;

    public static final int PUSH_ID_25 = 25;
	public static final int PUSH_ID_26 = 26;

    public static final String PUSH_ID_STR_60 = "60";

	public static final int PUSH_ID_101 = 101;
	public static final int PUSH_ID_102 = 102;
	public static final int PUSH_ID_100 = 100;

	public static final String PUSH_ID_STR_101 = "101";

	public String getSourceType(){
	return sourceType;
	}

	public boolean isHexinFlag(){
		return hexinFlag;
	}
	
	public int getPushId(){
		return pushId;
	}
	
	public String getTotalData(){
		return totalData;
	}
	
	public String getUrl(){
		return url;
	}
	public void setSourceType(String sourceType){
		this.sourceType = sourceType;
	}
	public void setHexinFlag(boolean hexinFlag){
		this.hexinFlag = hexinFlag;
	}
	
	public void setPushId(int pushId){
		this.pushId = pushId;
	}
	
	public void setTotalData(String totalData){
		this.totalData = totalData;
	}
	
	public void setUrl(String url){
		this.url = url;
	}
}
