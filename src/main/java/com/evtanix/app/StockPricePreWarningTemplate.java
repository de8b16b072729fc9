/*
 * Parses XML from input streams into result holders for add-condition replies and modify-condition
 * replies, into a result code string, and into a list of template items read from the bundled
 * asset stockprice_native_templates.xml. One lazily created instance is shared by all callers. It
 * keeps cachedTemplates and loaded, which parseTemplates sets after any non-empty parse and
 * getTemplates reads back, so the asset is parsed again only until one parse succeeds. It also
 * keeps a user mode that setUserInfoMode stores and getUserInfoMode returns only while the
 * logged-in user name matches. Every method except the plain accessors first passes its arguments
 * to PatchProxy.proxy and returns that result instead when it is marked supported.
 */
package com.evtanix.app;

import android.app.Activity;
import android.content.res.AssetManager;
import android.util.Xml;

import com.evtanix.android.component.PrewraningAddCondition;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StockPricePreWarningTemplate {
    /**
     * Passed to PatchProxy.proxy at the start of each patchable method of the outer class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled by parseAddCondition from one reply element and its child elements.
     */
    public class AddConditinRet
    {
    	public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * Starts at -1, so a reply with no success element, an empty one, or one that is not an
		 * integer keeps -1.
		 */
		private int success = -1;
		private String title;
		private String buyType;
		/**
		 * Stays 0 unless a money element holds text that Integer.parseInt accepts.
		 */
		private int money;
		private String content;
		public AddConditinRet()
		{
			
		}
		public String getBuyType() {
			return buyType;
		}

		public String getContent()
		{
			return content;
		}

		public int getMoney() {
			return money;
		}

        public int getSuccess()
		{
			return success;
		}
		
		public String getTitle() {
			return title;
		}

		public void setBuyType(String buytype) {
			this.buyType = buytype;
		}

		public void setContent(String content)
		{
			this.content = content;
		}

		public void setMoney(int money) {
			this.money = money;
		}
		
        public void setSuccess(int success)
		{
			this.success = success;
		}

		public void setTitle(String tilte) {
			this.title = tilte;
		}
    }
    /**
     * Filled by parseModifyCondition. Its content comes from the msg element, not from a content
     * element.
     */
    public class ModifyConditinRet
    {
    	public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * Keeps -1 when the success text is missing, empty or not an integer.
		 */
		private int success = -1;
		private String content;
		private String newId;
		public ModifyConditinRet()
		{
			
		}
		public String getContent()
		{
			return content;
		}
		public String getNewId() {
			return newId;
		}
		public int getSuccess()
		{
			return success;
		}
		public void setContent(String content)
		{
			this.content = content;
		}
        public void setNewId(String newid) {
			this.newId = newid;
		}
        public void setSuccess(int success)
		{
			this.success = success;
		}
    }
    /**
     * One item from the template asset, built by parseTemplates between an item start tag and its
     * end tag.
     */
    public class StockPricePreWarningTemplateMode
    {
    	public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * Parsed from the haveInput element text. It stays 0 when that element is absent or its
		 * text does not parse.
		 */
		private int haveInput;
		private String itemName;
		private String itemText;
		/**
		 * The defaults are the int range widened to double, 2147483647.0 here and -2147483648.0
		 * below. Only parsed include_max and include_min values replace them.
		 */
		private double maxValue = Integer.MAX_VALUE;
		private double minValue = Integer.MIN_VALUE;
    	public StockPricePreWarningTemplateMode()
    	{
    		
    	}
        public StockPricePreWarningTemplateMode(String itemname, String itemtext, int haveInput) {
    		this.itemName = itemname;
    		this.itemText = itemtext;
    		this.haveInput = haveInput;
		}
		public int getHaveInput() {
			return haveInput;
		}
		public String getItemName() {
			return itemName;
		}
		public String getItemText() {
			return itemText;
		}
        public double getMaxValue() {
			return maxValue;
		}
        public double getMinValue() {
			return minValue;
		}
        public void setHaveInput(int haveInput) {
			this.haveInput = haveInput;
		}
		public void setItemName(String itemname) {
			this.itemName = itemname;
		}
		public void setItemText(String itemtext) {
			this.itemText = itemtext;
		}
        public void setMaxValue(double max) {
			this.maxValue = max;
		}
        public void setMinValue(double min) {
			this.minValue = min;
		}
    }
	/**
	 * Created on the first getInstance call. Later calls return the same object, so the template
	 * cache and user mode below are shared state.
	 */
	private static StockPricePreWarningTemplate instance;
	/**
	 * The parsers below compare tag names with case-sensitive equals, so a tag such as haveInput
	 * must match exactly.
	 */
	private static final String CONTENT_TAG = "content";
	private static final String INCLUDE_MIN_TAG = "include_min";
	private static final String INCLUDE_MAX_TAG = "include_max";
	private static final String BUY_TYPE_TAG = "buytype";
	private static final String TITLE_TAG = "title";
	private static final String MONEY_TAG = "money";
	private static final String RET_MSG_TAG = "retMsg";
	private static final String MSG_TAG = "msg";
	private static final String NEW_ID_TAG = "newid";
	private static final String SET_ALARM_TYPE_TAG = "setalarmtype";
	private static final String ITEM_TAG = "item";
	private static final String ITEM_NAME_TAG = "itemname";
	private static final String ITEM_TEXT_TAG = "itemtext";
	private static final String HAVE_INPUT_TAG = "haveInput"; 
	private static final String SUCCESS_TAG = "success";
	private static final String DELETE_ALARM_TAG = "deletealarm";
	private static final String ADD_ALARM_TAG = "addalarm";
	private static final String GET_ORDER_DETAIL_TAG = "getorderdetail";
	private static final String SET_ALARM_VALUE_TAG = "setalarmvalue";
	/**
	 * Set only by parseTemplates when it collects at least one item. getTemplates returns it once
	 * loaded is true.
	 */
	ArrayList<StockPricePreWarningTemplateMode> cachedTemplates = null;
	private boolean loaded = false;

	/**
	 * Stored as given by setUserInfoMode. getUserInfoMode filters it against the current login.
	 */
	private PrewraningAddCondition.PreWarningUserInfoMode userInfoMode;

	private StockPricePreWarningTemplate(){ }

	public static StockPricePreWarningTemplate getInstance(){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46499, new Class[0],
				StockPricePreWarningTemplate.class);
		if (proxyResult.isSupported) {
			return (StockPricePreWarningTemplate) proxyResult.result;
		}
		if (instance == null){
			instance = new StockPricePreWarningTemplate();
		}
		return instance;
	}
	public ArrayList<StockPricePreWarningTemplateMode> getTemplates()
	{
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46500, new Class[0],
				ArrayList.class);
		if (proxyResult.isSupported) {
			return (ArrayList) proxyResult.result;
		}
		// Once loaded is true, the cached list is returned without opening the asset again.
		if (loaded)
		{
			return cachedTemplates;
		}else
		{
		   try {
			   Activity currentActivity = MiddlewareProxy.getCurrentActivity2(); 
			   // With no current activity there is no AssetManager, so the method falls to return
			   // null and leaves loaded false; a later call tries again.
			   if (currentActivity != null)
			   {
				   AssetManager res = currentActivity.getAssets();
				   InputStream in = null;
				   in = res.open("stockprice_native_templates.xml");
				   // parseTemplates fills cachedTemplates and sets loaded itself. The stream is
				   // closed here once parsing ends.
				   try {
					   return parseTemplates(in);
				   } finally {
					   try {
						   in.close();
					   } catch (IOException e) {
						   e.printStackTrace();
					   }
				   }

			   }
		   } catch (IOException e) {
			e.printStackTrace();
		    }
		}
		// Reached when there is no activity or opening the asset throws. A failed or empty parse
		// returns null from the inner return instead.
		return null;
	}

	// Returns the stored mode only if it belongs to the currently logged-in user.
	public PrewraningAddCondition.PreWarningUserInfoMode getUserInfoMode() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46498, new Class[0],
				PrewraningAddCondition.PreWarningUserInfoMode.class);
		if (proxyResult.isSupported) {
			return (PrewraningAddCondition.PreWarningUserInfoMode) proxyResult.result;
		}
		UserInfo info = MiddlewareProxy.getUserInfo();
		if(info != null){
			// Only the logged-in name is trimmed. A stored name "abc" matches a login of "abc ",
			// but a stored "abc " never matches "abc". A null stored mode or no login both give
			// null.
			if(userInfoMode != null && userInfoMode.getUserName().equals(info.getUserName().trim())){
				return userInfoMode;
			}
		}
		return null;
	}

	public boolean isLoaded(){
		return loaded;
	}
	/**
	 * Walks the reply event by event. A wrapper start tag (retMsg, deletealarm, addalarm,
	 * setalarmtype, getorderdetail) creates the holder, and later child elements fill it.
	 */
	public AddConditinRet parseAddCondition(InputStream in) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 46502,
				new Class[]{InputStream.class}, AddConditinRet.class);
		if (proxyResult.isSupported) {
			return (AddConditinRet) proxyResult.result;
		}
		if(in == null)
		{
			return null;
		}
		AddConditinRet ret = null;
		try {
			XmlPullParser xmlPullParser = Xml.newPullParser();

			xmlPullParser.setInput(in, "UTF-8");
			// The first event is START_DOCUMENT, for which getName gives null, so no branch
			// matches until the first real tag.
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name = xmlPullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// Each wrapper start tag replaces ret with a fresh holder, which drops any
					// earlier one. Child elements that come before any wrapper are read but
					// ignored because ret is null.
					if (RET_MSG_TAG.equals(name) || DELETE_ALARM_TAG.equals(name)
							|| ADD_ALARM_TAG.equals(name) ||SET_ALARM_TYPE_TAG.equals(name)
							||GET_ORDER_DETAIL_TAG.equals(name)) {
						ret = new AddConditinRet();
					}
					else if (CONTENT_TAG.equals(name)) {
						// nextText reads up to this element's end tag, so the next() at the bottom
						// of the loop moves past that end tag.
						String content = xmlPullParser.nextText();
						if(ret != null)
						{
							ret.setContent(content);
						}
					}
					else if (TITLE_TAG.equals(name)) {    
						String title = xmlPullParser.nextText();
						if(ret != null)
						{
							ret.setTitle(title);
						}
					}
					else if (BUY_TYPE_TAG.equals(name)) {             
						String buytype = xmlPullParser.nextText();
						if(ret != null)
						{
							ret.setBuyType(buytype);
						}
					}
					else if (SUCCESS_TAG.equals(name)) {        
						String success = xmlPullParser.nextText();
						// Empty text is skipped, and text that is not an integer is logged. Either
						// way, success keeps -1.
						if(ret != null && success != null && !"".equals(success))
						{
							try{
								ret.setSuccess(Integer.parseInt(success));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					} 
					else if (MONEY_TAG.equals(name)) {
						String money = xmlPullParser.nextText();
						if(ret != null && money != null && !"".equals(money))
						{
							try{
								ret.setMoney(Integer.parseInt(money));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// A closing retMsg returns at once. Other wrappers keep reading to the
					// document end, so <addalarm><success>0</success></addalarm> returns a holder
					// with success 0 only after the document ends.
					if (RET_MSG_TAG.equals(name) && ret != null) {
						return ret;
					}
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// After a parse or IO error, whatever holder was built so far is returned, and that may be
		// null.
		return ret;
	}

	/**
	 * Like parseAddCondition, but it also accepts setalarmvalue as a wrapper. It has no end-tag
	 * exit, so the whole stream is always read and the last wrapper's holder is returned.
	 */
	public ModifyConditinRet parseModifyCondition(InputStream in) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 46503,
				new Class[]{InputStream.class}, ModifyConditinRet.class);
		if (proxyResult.isSupported) {
			return (ModifyConditinRet) proxyResult.result;
		}
		if(in == null)
		{
			return null;
		}
		ModifyConditinRet ret = null;
		try {
			XmlPullParser xmlPullParser = Xml.newPullParser();

			xmlPullParser.setInput(in, "UTF-8");
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name = xmlPullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (SET_ALARM_VALUE_TAG.equals(name) || RET_MSG_TAG.equals(name)
							|| DELETE_ALARM_TAG.equals(name) || ADD_ALARM_TAG.equals(name)
							|| SET_ALARM_TYPE_TAG.equals(name) ||GET_ORDER_DETAIL_TAG.equals(name)) {
						ret = new ModifyConditinRet();
					}
					else if (MSG_TAG.equals(name)) {
						String content = xmlPullParser.nextText();
						if(ret != null )
						{
							ret.setContent(content);
						}
					}
					else if (NEW_ID_TAG.equals(name)) {
						String newid = xmlPullParser.nextText();
						if(ret != null)
						{
							ret.setNewId(newid);
						}
					}
					else if (SUCCESS_TAG.equals(name)) {
						String success = xmlPullParser.nextText();
						// An empty or non-integer success leaves the -1 default in place.
						if(ret != null && success != null && !"".equals(success))
						{
							try{
								ret.setSuccess(Integer.parseInt(success));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Returns the text of the first code element at any depth and stops reading there. It returns
	 * null when there is no code element, when the input is null, or when a parse or IO error
	 * occurs.
	 */
	public String parseResultCode(InputStream in) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 46504,
				new Class[]{InputStream.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		if(in == null)
		{
			return null;
		}
		try {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(in, "UTF-8");
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name = xmlPullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("code".equals(name)) {
						String orderId = xmlPullParser.nextText();
						return orderId;
					}
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds one template per item element. On any non-empty result it also fills the shared cache
	 * and sets loaded, which is what lets getTemplates skip the asset afterwards.
	 */
	public ArrayList<StockPricePreWarningTemplateMode> parseTemplates(InputStream in) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 46501,
				new Class[]{InputStream.class}, ArrayList.class);
		if (proxyResult.isSupported) {
			return (ArrayList) proxyResult.result;
		}
		if(in == null)
		{
			return null;
		}
		StockPricePreWarningTemplateMode template = null;
		ArrayList<StockPricePreWarningTemplateMode> result = null;
		try {
			XmlPullParser xmlPullParser = Xml.newPullParser();

			xmlPullParser.setInput(in, "UTF-8");
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name = xmlPullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// A new item start tag replaces the template in progress, so an earlier item
					// that was never closed is dropped.
					if (ITEM_TAG.equals(name)) {
						template = new StockPricePreWarningTemplateMode();
					}
					else if (ITEM_NAME_TAG.equals(name)) {
						String itemName = xmlPullParser.nextText();
						if(template != null)
						{
							template.setItemName(itemName);
						}
					}
					else if (ITEM_TEXT_TAG.equals(name)) {
						String itemText = xmlPullParser.nextText();
						if(template != null)
						{
							template.setItemText(itemText);
						}
					} 
					else if (HAVE_INPUT_TAG.equals(name)) {

						String haveInput = xmlPullParser.nextText();

						// Only null is excluded here. Empty text reaches parseInt, fails and is
						// logged, and haveInput stays 0.
						if(template != null && haveInput != null)
						{
							try{
								template.setHaveInput(Integer.parseInt(haveInput));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
					else if (INCLUDE_MIN_TAG.equals(name)) {

						String min = xmlPullParser.nextText();

						// Unparseable text is logged and the minimum keeps its -2147483648.0
						// default. The maximum below behaves the same with 2147483647.0.
						if(template != null && min != null)
						{
							try{
								template.setMinValue(Double.parseDouble(min));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
					else if (INCLUDE_MAX_TAG.equals(name)) {

						String max = xmlPullParser.nextText();

						if(template != null && max != null)
						{
							try{
								template.setMaxValue(Double.parseDouble(max));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// A template joins the list only at its closing item tag. The list itself is
					// created lazily, so a stream with no items leaves result null.
					if (ITEM_TAG.equals(name) && template != null) {
						if (result == null) {
							result = new ArrayList<StockPricePreWarningTemplateMode>();
						}
						result.add(template);
						template = null;
					}
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Items collected before a parse error are still cached and returned. An empty result
		// returns null and leaves the earlier cache and loaded flag untouched.
		if(result != null && result.size() > 0)
		{
			cachedTemplates = result;
			loaded = true;
			return result;
		}
		return null;
	}

	/**
	 * No user check happens on store. The comparison with the logged-in name is done each time
	 * getUserInfoMode reads it.
	 */
	public void setUserInfoMode(PrewraningAddCondition.PreWarningUserInfoMode userInfoMode) {
		this.userInfoMode = userInfoMode;
	}
}
