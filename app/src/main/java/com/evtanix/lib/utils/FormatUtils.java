/*
 * Converts between numeric strings and display text: adds or replaces URL query parameters, fills
 * templates, shortens large values with the 万/亿 units and parses them back, pads or cuts decimal
 * places, builds decimal patterns, and renders percentages. Every method is static and keeps no
 * state, so calls need no order; formatLargeNumber and parseNumberWithUnit share the 10000 and
 * 100000000 multipliers.
 */
package com.evtanix.lib.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatUtils {

    //正则表达式(数字)
    static private final String NUMBER_REGEX = "^[-]?([1-9]\\d*|0)(\\.\\d*)?";

    /**
     * 往url中追加参数，参数已存在时替换其值
     */
    public static String putUrlParam(String url  , String key , String value){
        if (url != null && url.length() > 0){
            // key is found as plain text anywhere in url, and value follows it with no separator,
            // so a key such as "p=" carries its own '='.
            int qIndex = url.indexOf(key);
            if (qIndex < 0){
                if (url.indexOf("?") > 0){
                    url += "&"+ key + value;
                }else{
                    url += "?"+ key + value;
                }
            }else {
                int keyEnd = qIndex + key.length();
                // The old value runs from the key's end to the next '&', or to the end; e.g. key
                // "p=" in "a?p=1&q=2" with value "5" gives "a?p=5&q=2".
                int andIndex = url.indexOf("&" , keyEnd);
                if (andIndex > 0){
                    url =  url.substring(0 , keyEnd) + value + url.substring(andIndex);
                }else{
                    url =  url.substring(0 , keyEnd) + value ;
                }
            }
        }
        return url;
    }

    public static void putUrlParamInBuilder(StringBuilder url  , String key , String value){
        if (url != null && url.length() > 0){
            int qIndex = url.indexOf(key);
            if (qIndex < 0){
                if (url.indexOf("?") > 0){
                    url.append("&");
                    url.append(key);
                    url.append(value);
                }else{
                    url.append("?");
                    url.append(key);
                    url.append(value);
                }
            }else {
                int keyEnd = qIndex + key.length();
                int andIndex = url.indexOf("&" , keyEnd);
                if (andIndex > 0){
                    url.replace(keyEnd, andIndex, value);
                }else{
                    url.replace(keyEnd, url.length(), value);
                }
            }
        }
    }


	/**
	 * formate  template  with args
	 */
	public static String formatTemplate(String template , String args){
       // Every '^' becomes '&' first, then every "%s" is replaced by args as literal text; a null
       // args leaves "%s" in place.
       template = template.replace('^','&');
		if(args != null)
			template = template.replace("%s", args); //the template of formatted string
		return template;
	}
	
	/**
	 * 格式化val大数（超过1w）为 |||123亿或|||1234万
	 */
	public static String formatLargeNumber(String val){
		if(TextUtils.isEmpty(val))
			return val;
		try {		
			double num = Double.parseDouble(val);
			DecimalFormat format = new com.evtanix.lib.text.DecimalFormat("#.00"); 
			// Below 10000 the value is cut to an int, so "9999.9" gives "9999"; otherwise e.g.
			// 123456 becomes 12.3456, formatted as "#.00" before "万". Unparsable input is returned
			// unchanged.
			if(num<10000){
				return String.valueOf((int)num);
			}else if(num<100000000){
				return format.format(num/10000)+"万";
			}else{
				return format.format(num/100000000)+"亿";
			}
		} catch (Exception e) {
		
		}
		return val;
	}
	
	/**
	 * 格式化大数（超过1w）为 |||123亿或|||1234万,转为double数据
	 */
	public static double parseNumberWithUnit(String val){
		if(TextUtils.isEmpty(val))
			return 0;
		// Because the pattern is anchored, splitting leaves an empty string at index 0 and the
		// unit at index 1; e.g. "12.5万" splits to ["", "万"], and the match "12.5" scales to
		// 125000.
		String[] strings = val.split(NUMBER_REGEX);
		Matcher m = Pattern.compile(NUMBER_REGEX).matcher(val);
		try {
			if(m.find()){
				double data = Double.parseDouble(m.group());
				if(strings.length > 1) {
					if ("万".equals(strings[1])) {
						data = data * 10000;
					} else if ("亿".equals(strings[1])) {
						data = data * 100000000;
					}
			   }
				return data;
	        }
			else{
				// Strings the pattern rejects, such as ".5", can still parse here; anything
				// unparsable ends in the catch and returns 0.
				return Double.parseDouble(val);
			}
			
		} catch (NumberFormatException e) {		
			e.printStackTrace();
		}
		return 0;
	}
	
	public static String formatDecimal(String str , int precision){
		return formatDecimalPlaces(str, precision, false);
	}

	public static String formatDecimalPlaces(String str , int precision,boolean isRoundup){
		int indexOf = str.indexOf(".");
		StringBuffer result = new StringBuffer();
		StringBuffer strbFormat = new StringBuffer();
		if(indexOf > 0){
			strbFormat.append(str.substring(0 , indexOf));
			// strdecimal includes the point, hence the precision + 1 lengths; e.g. "3.14159" at
			// precision 2 cuts ".14159" to ".14", giving "3.14".
			String strdecimal = str.substring(indexOf);
			if(strdecimal.length() >= precision + 1){//如果小数点后的长度大于默认精度，则截取长度
				if (isRoundup){
					// Rounds through a double, so "3.145" at precision 2 gives "3.15".
					return BigDecimal.valueOf(Double.valueOf(str)).setScale(precision, BigDecimal.ROUND_HALF_UP)
							.toString();
				}
				strdecimal = StringUtils.safeSubstring(strdecimal , 0 , precision + 1);
                if(strdecimal!=null)
				    strbFormat.append(strdecimal);//截取精度后拼接
                else
                	LogUtils.log("Transaction_displayPrice: strdecimal is null", true);
			}else{//如果小数点后的长度不足默认精度，则补零
				// e.g. "3.1" at precision 3: ".1" has length 2, so two zeros make "3.100".
				int appendLen = precision + 1 - strdecimal.length();
				if(appendLen > 0){
					strbFormat.append(strdecimal);
					for(int i = 0 ; i < appendLen ;i++){
						strbFormat.append("0");
					}
				}
			}
			result.append(strbFormat);
			
		}else if(indexOf < 0){//如果小数点不存在，则后面补零
			result.append(str);
			result.append(".");
			for(int i = 0 ; i < precision ;i++){
				result.append("0");
			}
		}else{//小数点在首位
			result.append("0.");
			for(int i = 0 ; i < precision ;i++){
				result.append("0");
			}
		}
		
		return result.toString();
	}
 	
	/**
	 * 根据交易精度创建DecimalFormat
	 * @param decimal，精度
	 */
	public static com.evtanix.lib.text.DecimalFormat createDecimalFormat(String decimal){
		if(decimal == null)
			return null;
		// Counts characters after the first '.', e.g. "0.0001" gives 4 and the pattern "#0.0000";
		// fewer than 3 places yields "#0.00".
		int position = 0; //小数后位数 默认为0
		if(decimal.contains(".")){
			int indexOf = decimal.indexOf(".");
			String substring = decimal.substring(indexOf+1);
			position = substring.length();
		}
		
		if(position<3){
			return new com.evtanix.lib.text.DecimalFormat("#0.00");
		}else{
	        StringBuffer result = new StringBuffer();
		    result.append("#0.");
			for(int i = 0 ; i < position ;i++){
				result.append("0");
			}
			return new com.evtanix.lib.text.DecimalFormat(result.toString());
		}		
	}
	
	public static String formatPercent (Double rate) {
		String res = "";
		try {
			// rate * 100 unboxes rate, so a null rate throws and is logged, returning ""; e.g.
			// 0.1234 gives "12.34%", with the default locale's separator.
			res = String.format("%.2f", rate * 100) + "%";
		} catch (Exception e) {
			LogUtils.logException(e);
		}
		return res;
	}
}
