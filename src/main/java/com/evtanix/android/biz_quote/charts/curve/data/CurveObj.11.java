package com.evtanix.android.biz_quote.charts.curve.data;

import androidx.annotation.NonNull;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.TechLine;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.ICurveDataRepo;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.evtanix.util.data.IntHashtable;
import com.landevex.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * 曲线数据封装类
 */
public class CurveObj extends CurveDataBase implements ICurveDataRepo{
	
	public static ChangeQuickRedirect changeQuickRedirect;
	
	public static final int FLAG_DATA_ID_A = 36944;//0x9050;
	public static final int FLAG_DATA_ID_B = 48;//0x0030;
	public static final int FLAG_DATA_ID_C = 33012;//0x80f4;
	public static final int CURVE_TECH_ID = 34846;//0x881e;
	
	public static long cacheVersion = 1;
	
	public static final String ADJUST_KEY = "chuQuan";
	public static final int TYPE_THREE = 3;
	public static final int TYPE_SIX = 6;
	
	public static final int MODE_NONE = 0;    
	public static final int ADJ_NONE = 0;
	private static final long MINUTES_PER_DAY = 241;
	
	public int lastIndex = -1;

	private static final int DEFAULT_FLAG = 1;
	
	private String extraInfo;
	
	/**
	 * 价格上下限
	 */
	private volatile PriceLimit priceLimit;
	
	private	EQBasicStockInfo stockInfo;
	
	private boolean dataReady = false;
	
	private int dataOffset;
	
	/**
	 * 最大值与最小值几乎相等时为 true
	 */
	public boolean enabled=false;
	
	private TagMaxMin tagMaxMin = new TagMaxMin();
	
	private IIndicatorCalculator calculator;
	
	/**
	 * 要注意如果是5日分钟需要更新扩展字段中的firstIndex
	 * @param extFile
	 * @param isUpdateFirstIndex
	 */
	public void mergeExtData(StuffCurveStruct extFile, boolean isUpdateFirstIndex){
		PatchProxyResult proxyResult =  PatchProxy.proxy( new Object[]{extFile, new Byte(isUpdateFirstIndex ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
				false, 7254, new Class[]{StuffCurveStruct.class, boolean.class}, void.class);
		if(proxyResult.isSupported){
			return;
		}
		Hashtable<Integer, Object> table = extFile.extDataTable;
		if(table != null && baseFile != null){
			Iterator<Integer> it = table.keySet().iterator();
			while(it.hasNext()){
				Object obj = null;
				Integer key = it.next();
				obj = extFile.getExtData(key);
				// Key 8 is merged by taking the larger of the two values and key 9 by taking the
				// smaller, so merging never narrows the stored range; both keys must already hold
				// a Double in baseFile or the unboxing fails.
				if(key==8){
					double topvalue=(Double) baseFile.getExtData(key);
					baseFile.replaceOrAppendExtData(8, Math.max(((Double)obj).doubleValue(),topvalue));
				}else if(key==9){
					double buttomvalue=(Double) baseFile.getExtData(key);
					baseFile.replaceOrAppendExtData(key, Math.min(((Double)obj).doubleValue(),buttomvalue));
				}else if(key==6){
					// Key 6 (the base value read by calculateMaxMinForFenshi) is never overwritten
					// from the extension file.
					continue;
				}else {
					baseFile.replaceOrAppendExtData(key, obj);
				}
			}
		}
		// The extension's firstIndex is shifted past the base file's existing ext count, so its
		// indexes follow on after the base data; this only happens when the points-per-unit value
		// is non-zero.
		if (CurveUtilTool.getPointsPerUnit(baseFile) != 0 && isUpdateFirstIndex) {
			extFile.setFirstIndex(CurveUtilTool.getTotalExtCount(baseFile) + extFile.getFirstIndex());
		}
		
	}
	
	/**
	 * get DataRange.
	 * @param fromIdx
	 * @param toIdx
	 * @param dataId
	 * @return
	 */
	public double[] getDataRange(int fromIdx, int toIdx, int dataId) {
		PatchProxyResult proxyResult =  PatchProxy.proxy( new Object[]{fromIdx,toIdx,dataId}, this, changeQuickRedirect, false, 7282, new Class[]{int.class,int.class,int.class}, double[].class);
		if(proxyResult.isSupported){
			return (double [] )proxyResult.result;
		} 
		if(fromIdx < 0){
			return null;
		}
		StuffCurveStruct stuffstruct = baseFile ;
		if (stuffstruct == null) {
			return null;
		}
		double[] out = stuffstruct.getData(dataId);
		if (out == null) {
			return null;
		}
		// toIdx is exclusive; a toIdx smaller than fromIdx gives a negative length and makes the
		// array allocation throw.
		if(toIdx > out.length){
			return null;
		}

		double[] out2 = new double[toIdx - fromIdx];
		System.arraycopy(out, fromIdx, out2, 0, toIdx - fromIdx);
		return out2;
	}
	
	
	/**
	 * 计算曲线上的点集合
	 * @param startIndex
	 * @param endIndex
	 * @param techList
	 */
	public void calculateLines(int startIndex, int endIndex, List<TechLine> techList){
		PatchProxyResult proxyResult =  PatchProxy.proxy( new Object[]{startIndex,endIndex,techList}, this, changeQuickRedirect,
				false, 7130, new Class[]{int.class,int.class,List.class}, void.class);
		if(proxyResult.isSupported){
			return;
		} 
		
		int size = techList.size();
		CurveLineParser.EQCurveLineDesc desc;
		
		// The max/min cache is cleared only when some line uses it, so cached scales of other
		// charts survive a recalculation that has none.
		if (hasMaxMinLines(techList)){
			clearMaxMinCache();
		}
		
		for (int i=0; i < size; i++) {
			desc = techList.get(i).getLineDesc();
			if (desc != null) {
				if (hasKnownDataId(desc.getDataIds())) {
					calculateValue(desc);
					if(desc.getClassId() > 0){
						calculateMaxMinValues(startIndex, endIndex, desc);
					}
				}
			}
		}
		//find the scale maxmin tag
		for (int i=0; i < size; i++) {
			desc = techList.get(i).getLineDesc();
			if (findScaleMaxMinTag(desc)){
				break;
			}
		}
	}
	
	/**
	 * 移除给定的数据ID
	 * @param remainDataIds
	 */
	public void removeDataIds(int[] remainDataIds){
		PatchProxyResult proxyResult =  PatchProxy.proxy( new Object[]{remainDataIds}, this, changeQuickRedirect,
				false, 7152, new Class[]{int[].class}, void.class);
		if(proxyResult.isSupported){
			return;
		} 
		if(eqDataTable == null || eqDataTable.size() <= 0){
			return;
		}
		
		// The ids passed in here are the ones removed from eqDataTable, despite the parameter's
		// name.
		int size = remainDataIds.length;
		for(int i=0; i<size; i++){
			int dataId = remainDataIds[i];
			if(eqDataTable.containsKey(dataId)){
				eqDataTable.remove(dataId);
			}
		}
	}
	 
	/**
	 * Get curve type
	 * @return
	 */
	public int getCurveType() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7236, new Class[]{}, int.class);
		if (proxyResult.isSupported) {
			return (int) proxyResult.result;
		}
		if (baseFile == null) {
			// 2 is the curve type returned when there is no base file or ext 32773 is not an
			// Integer.
			return 2;
		}
		Object type = baseFile.getExtData(32773);
		if (type instanceof Integer) {
			return (int) type;
		}
		return 2;
	}
	
	/**
	 * 替换scaletab
	 * @param tagMaxMin
	 * @param desc
	 * @return
	 */
	public boolean replaceMaxMinTag(TagMaxMin tagMaxMin, CurveLineParser.EQCurveLineDesc desc){
		PatchProxyResult proxyResult =  PatchProxy.proxy( new Object[]{tagMaxMin, desc}, this, changeQuickRedirect,
				false, 7219, new Class[]{TagMaxMin.class, CurveLineParser.EQCurveLineDesc.class}, boolean.class);
		if(proxyResult.isSupported){
			return (boolean)proxyResult.result;
		} 
		if(tagMaxMinCache == null || tagMaxMinCache.isEmpty()){
			Log.logVerbose("CurveObj", "param is null when replaceMaxMinTag");
			return false;
		}
		if(tagMaxMin == null){
			return false;
		}
		int classId = desc.getClassId();
		if(tagMaxMinCache.containsKey(classId) && desc.isScaleDepend()){
			tagMaxMinCache.remove(classId);
			tagMaxMinCache.put(classId, tagMaxMin);
			scaleTag = tagMaxMin;
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 找到时间等于max的index，超过max后返回-1
	 * @param startIndex
	 * @param max
	 * @param dates
	 * @return
	 */
	public int findIndexOfValue(int startIndex, double max, double[] dates){
		PatchProxyResult proxyResult =  PatchProxy.proxy( new Object[]{startIndex, max, dates}, this, changeQuickRedirect,
				false, 7231, new Class[]{int.class, double.class, double[].class}, int.class);
		if(proxyResult.isSupported){
			return (int)proxyResult.result;
		} 
		for(int i=startIndex; i<dates.length; i++){
			double date = toRealTime(dates[i]);
			if (date == max) {
	            return i;
	        } else if(date > max){
	            break;
	        }
		}
		return -1;
	}
	
	/**
	 * 获取保存在点集合中的基准值
	 * @return
	 */
	public double getBaseValue(){
		PatchProxyResult proxyResult =  PatchProxy.proxy( new Object[]{}, this, changeQuickRedirect, false, 7245, new Class[]{}, double.class);
		if(proxyResult.isSupported){
			return (double)proxyResult.result;
		} 
		double baseValue = -2.147483648E09;
		int cfqType = MiddlewareProxy.getCfqSetting();
		if(baseFile == null){
			return baseValue;
		}
		// For cfq setting 10 the value from ext 1046 is preferred, with ext 33285 as the fallback
		// when it is invalid.
		if(cfqType == 10){
			baseValue = baseFile.optExtDouble(1046);
			//无效时取默认基准值
			if(CurveUtilTool.isInvalidValue(baseValue)){
				baseValue = baseFile.optExtDouble(33285);
			}
		}else{
			baseValue = baseFile.optExtDouble(33285);
		}
		return baseValue;
	}
	
	public void setItemData(ArrayList<String> labels,ArrayList<String> legends) {
		PatchProxyResult proxyResult =  PatchProxy.proxy( new Object[]{labels, legends}, this, changeQuickRedirect, false, 7126, new Class[]{ArrayList.class, ArrayList.class}, void.class);
		if(proxyResult.isSupported){
			return;
		} 
		// Both lists are copied only when their sizes match; otherwise both fields are set to
		// null, so they are always both set or both null.
		if(labels != null && legends != null
				&& legends.size() == labels.size()) {
			
			Log.logVerbose("KOP","=="+"itemdate"+labels.size());
			this.labels = new ArrayList<String>() ;
			this.legends = new ArrayList<String>();
			this.labels.addAll(labels);
			this.legends.addAll(legends);
		} else {
			this.labels = null;
			this.legends = null;
		}
	}

	/**
	 * 设置额外的http数据
	 * @param curveExtraHttpData2
	 */
	void setCurveExtraHttpData2(CurveExtraHttpData curveExtraHttpData2) {
		PatchProxyResult proxyResult =  PatchProxy.proxy( new Object[]{curveExtraHttpData2}, this, changeQuickRedirect, false, 7127, new Class[]{CurveExtraHttpData.class}, void.class);
		if(proxyResult.isSupported){
			return;
		} 
		if(curveExtraHttpData2 != null){
			// Tech id 0 is accepted for any tech type; a non-zero id must equal this.techType or
			// the data is dropped.
			if(curveExtraHttpData2.getTechId() == 0){
				this.extraHttpData = curveExtraHttpData2;
			}else{
				if(curveExtraHttpData2.getTechId() == this.techType){
					this.extraHttpData = curveExtraHttpData2;
				}else{
					Log.logDebug("CurveObj", "setCurveExtraHttpData() --> data.getTechId() != techId ");
				}
			}
		}
	}

	/**
	 * 自行计算涨跌幅
	 * @param dayData
	 */
	public void calculatePercentChange(double[] dayData) {
		PatchProxyResult proxyResult =  PatchProxy.proxy( new Object[]{dayData}, this, changeQuickRedirect, false, 7274, new Class[]{double[].class}, void.class);
		if(proxyResult.isSupported){
			return;
		} 
		double[] result = new double[dayData.length]; //计算涨跌幅的结果
		int dataLength = dayData.length; //数据长度
		// An empty dayData array throws here, since result[0] is written before the length is
		// checked.
		result[0] = -2.147483648E09; //第一个元素没有前值，为无效值
	    for (int i = 1; i < dataLength; ++i) {
			// A value is computed only when both it and the previous value are valid; for example
			// 10 followed by 11 gives 10%. A previous value of 0 gives an infinite result.
			if(!isInvalid(dayData[i]) && !isInvalid(dayData[i - 1])) {
				//计算涨跌幅
				result[i] = (dayData[i] - dayData[i - 1]) / dayData[i - 1] * 100;
			} else {
				result[i] = -2.147483648E09;
			}
			
		}
	    
	    //保存结果
	    setDataArray(36059, result);
	}
	
	/**
	 * 计算单条 ddje 线
	 * @param singleDdixLine
	 */
	public void calculateSingleLine(@NonNull CurveLineParser.EQCurveLineDesc singleDdixLine){
		PatchProxyResult proxyResult =  PatchProxy.proxy( new Object[]{singleDdixLine}, this, changeQuickRedirect,
				false, 7286, new Class[]{CurveLineParser.EQCurveLineDesc.class}, void.class);
		if(proxyResult.isSupported){
			return;
		}
		
		StuffCurveStruct stuffstruct = baseFile ;
		if (stuffstruct == null) {
			return;
		}
		
		int[] timeDataIds = singleDdixLine.getDataIds();
		if(timeDataIds == null || timeDataIds.length == 0){
			Log.logVerbose("CurveObj", "dataIds is null when calculateDefault_premium");
			return;
		}
		
		int[] saveDataIds = singleDdixLine.getDrawDataIds();
		if(saveDataIds == null || saveDataIds.length == 0){
			Log.logVerbose("CurveObj", "saveDataIds is null when calculateDefault_premium");
			return;
		}
		
		if(timeDataIds.length != saveDataIds.length){
			Log.logVerbose("CurveObj", "length is different when calculateSingleDdje");
			return;
		}
		
		Object obj = stuffstruct.getData(1);// time data
		double[] times = null;
		if(obj instanceof double[]){
			times = (double[])obj;
		}
		if(times == null){
			Log.logVerbose("CurveObj", "time is null when calculateSingleDdje");
			return;
		}
		
		double[] data = null;
		obj = stuffstruct.getData(timeDataIds[0]);
		if(obj instanceof double[]){
			data = (double[])obj;
		}
		if(data == null){
			return;
		}
		
		int saveDataId = saveDataIds[0];
		int startIndex = stuffstruct.getFirstIndex();
		int dataLength = times.length;
		// startIndex is firstIndex, so points before it are left unfilled in the result array.
		if(startIndex >= dataLength || dataLength == 0){
			Log.logVerbose("CurveObj", "firstIndex is error when calculateSingleDdje");
			return;
		}
		
		int count = 0;
		EQCurveItemData eqData = null;
		eqData = buildCurveItem(saveDataId, dataLength, 0, false);
		
		double[] result = eqData.data;
		count = 0;
		// count carries through fillSingleValue, so each call continues from where the last one
		// stopped writing.
		for (int i = startIndex; i < dataLength; ++i) {
			count = fillSingleValue(times, data,  result, count, i);
		}
		eqData.needFormat = true;
	}

	/**
	 * 按当前周期转换数值
	 * @param base
	 * @return
	 */
	public double toScaledValue(double base) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base}, this, changeQuickRedirect, false, 7232, new Class[]{double.class}, double.class);
		if (proxyResult.isSupported) {
			return (double) proxyResult.result;
		}
		return convertByPeriod(base, stockPeriod);
	}
	
	/**
	 * 5日分钟更新取5日ext
	 * @param fiveDay
	 */
	public void copyFiveDayExt(StuffCurveStruct fiveDay){
		PatchProxyResult proxyResult =  PatchProxy.proxy( new Object[]{fiveDay}, this, changeQuickRedirect, false, 7238, new Class[]{StuffCurveStruct.class}, void.class);
		if(proxyResult.isSupported){
			return;
		} 
		Object obj1 = fiveDay.getExtData(32785);
		Object obj2 = fiveDay.getExtData(32784);
		if(obj1 != null){
			baseFile.replaceOrAppendExtData(32785, obj1);
		}
		if(obj2 != null){
			baseFile.replaceOrAppendExtData(32784, obj2);
		}
	}
	
	/**
	 * Calculate max & min for bid volume
	 * @param param
	 */
	public void calculateBidVolMaxMin(CurveLineParser.EQCurveLineDesc param){
		PatchProxyResult proxyResult =  PatchProxy.proxy( new Object[]{param}, this, changeQuickRedirect,
				false, 7222, new Class[]{CurveLineParser.EQCurveLineDesc.class}, void.class);
		if(proxyResult.isSupported){
			return;
		} 
		
		if(eqDataTable == null || eqDataTable.isEmpty() || param == null){
			Log.logVerbose("AM_CURVE", "CurveObj_param is null when calculateBidVolMaxMinValue");
			return;
		}
		
		int classId = param.getClassId();
		if(classId <= 0){
			return;
		}
		
		// 是否需要计算最值
		if (!param.needCalculateMaxMin()) {
			Log.logVerbose("AM_CURVE", "CurveObj_techType="+param.getTechType()+"the line needn't calculateBidVolMaxMinValue");
			return;
		}
		
		//获取需要计算的数据
		int[] dataIds = param.getCalculateDataIds();
		if(dataIds == null || dataIds.length == 0){
			Log.logVerbose("AM_CURVE", "CurveObj_techType="+param.getTechType()+"dataIds is null when calculateBidVolMaxMinValue");
			return;
		}
		
		// When all drawn data is zero, getParamDiv() is called but no range is computed and the
		// cache is not touched.
		if(hasDrawDataInLines() && isAllDrawDataZero()){
			param.getParamDiv();
		}else{
			Object maxObj = eqDataTable.get(36947);
			Object minObj = eqDataTable.get(36945);
			Object bcObj = eqDataTable.get(36946);
			
			//判断数据是否有效
			if(maxObj == null || minObj == null || bcObj == null){
				return;
			}
		
			EQCurveItemData maxData = (EQCurveItemData)maxObj;
			EQCurveItemData minData = (EQCurveItemData)minObj;
			EQCurveItemData blnData = (EQCurveItemData)bcObj;
			double[] max7 = maxData.getData7();
			double[] min7 = minData.getData7();
			double[] bal7 = blnData.getData7();
			
			//判读数据是否有效
			if(max7 == null || min7 == null || bal7 == null || 
					maxData.getData7().length != 600 ||
					minData.getData7().length != 600 ||
					blnData.getData7().length != 600){
				return;
			}
			
			//上限
			double bidMax = 0.0d;
			//下限
			double bidMin = 0.0d;
			//标示数据是否有效
			boolean isDataGot = false;
			for(int i=0; i< 600; i++){
				// bidMax starts at 0, so the upper bound is never negative; bidMin always stays 0.
				bidMax = Math.max(bidMax, Math.max(max7[i]+min7[i],max7[i]+bal7[i]));
				isDataGot = true;
			}
			
			if(!isDataGot){
				Log.logVerbose("AM_CURVE", "CurveObj_techType="+param.getTechType()+"no data need to calculateBidVolMaxMinValue");
				return;
			}
			
			Log.logInfo("AM_CURVE", "CurveObjcalculateBidVolMaxMinValue():center tmp: max="+bidMax+", min="+bidMin+", name="+param.getParamName());
			
			TagMaxMin tagMaxMin;
			// An existing cached tag is reused unchanged, so bidMax only sets the range the first
			// time; it is placed 20% above bidMax.
			if (tagMaxMinCache.containsKey(classId)) {
				tagMaxMin = (TagMaxMin) tagMaxMinCache.get(classId);
			}else {
				if(param.isPercentType()){
					tagMaxMin = new TagMaxMin(bidMax*1.2d, 0.0d, 0.0d, true);
				}else{
					tagMaxMin = new TagMaxMin(bidMax*1.2d, 0.0d, 0.0d, false);
				}
				tagMaxMinCache.put(classId, tagMaxMin);
			}

			// The center is the midpoint of the cached tag, for example max 120 and min 0 give 60.
			double centerValue = (tagMaxMin.maxValue + tagMaxMin.minValue)/2.0d;
			tagMaxMin.setMaxMinValue(tagMaxMin.maxValue, tagMaxMin.minValue);
			tagMaxMin.setCenterValue(centerValue);

		}
		
	}
	
	/**
	 * 分时指标图的最值计算
	 * @param desc				EQCurveLineDesc
	 * @param isCurveContainWeituoDistriLine	是否包含委托单线
	 */
	public void calculateMaxMinForFenshi(CurveLineParser.EQCurveLineDesc desc, boolean isCurveContainWeituoDistriLine) {
		PatchProxyResult proxyResult =  PatchProxy.proxy( new Object[]{desc, new Byte(isCurveContainWeituoDistriLine ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
				false, 7216, new Class[]{CurveLineParser.EQCurveLineDesc.class,boolean.class}, void.class);
		if(proxyResult.isSupported){
			return;
		} 
		
		//----------------------判断数据是否有效---------------
		if (eqDataTable == null || eqDataTable.isEmpty() || desc == null || baseFile == null) {
			Log.logVerbose("CurveObj", "param is null when calculateMaxMinValueForFenshi");
			return;
		}
		
		//----------------------最值类型判断---------------
		int classId = desc.getClassId();
		if (classId <= 0) {
			Log.logVerbose("CurveObj", "techType="+desc.getTechType()+"classId is null when calculateMaxMinValueForFenshi");
			return;
		}
		// 是否需要计算最值
		if (!desc.needCalculateMaxMin()) {
			Log.logVerbose("CurveObj", "techType="+desc.getTechType()+"the line needn't calculateMaxMinValueForFenshi");
			return;
		}
		
		// 基准值
		Object obj1 = baseFile.getExtData(6);
		if(!(obj1 instanceof Double)) return;
		//----------------------specially process---------------
		boolean isDxf = (desc.getTechType() == 8036 || desc.getTechType() == 8035)? true:false;
		boolean isIndexWCBD = desc.getTechType() == 8050 ||desc.getTechType()== 8051;
		
		//----------------------根据类型calculate MaxMin---------------
		double max = -2.147483647E09;
		double min = 2.147483647E09;
		int[] dataIds = desc.getCalculateDataIds();
		// Line types 8035/8036 and 8050/8051 skip the per-id scan, so their range comes only from
		// ext fields 8/9, the reference value and the recalculation below.
		if(!isDxf && !isIndexWCBD && dataIds != null && dataIds.length > 0) {
			for (int i = 0; i < dataIds.length; i++) {
		    	Object obj = eqDataTable.get(dataIds[i]);
		    	Log.logInfo("CurveObj", "calculateMaxMinValue: dataid="+dataIds[i]);
				if(obj instanceof EQCurveItemData) {
					EQCurveItemData item = (EQCurveItemData) obj;
					// Ids 37089 and 37092 are scanned over their whole data array; every other id
					// stops at getItemCount(), so points past the item count do not widen the
					// range.
					TagMaxMin maxmin = item.maxMin(0, (dataIds[i] == 37089 || dataIds[i] == 37092) ? item.data.length : getItemCount());
					if(isInvalid(maxmin.maxValue) || isInvalid(maxmin.minValue)) continue;
					// With classId 1 the range of these two ids is kept in the field tagMaxMin,
					// which is merged back in further down when the curve contains a weituo
					// distribution line.
					if((dataIds[i] == 37089 || dataIds[i] == 37092) && classId == 1) {
						this.tagMaxMin.maxValue = maxmin.maxValue;
						this.tagMaxMin.minValue = maxmin.minValue;
					}
					max = Math.max(maxmin.maxValue, max);
					min = Math.min(maxmin.minValue, min);
				}
			}
		}
		
	    // 获取最大最小值
	  	Object obj = baseFile.getExtData(8);
		if(!(obj instanceof Double)) return;
		double highest = (Double) obj;
		obj = baseFile.getExtData(9);
		if(!(obj instanceof Double)) return;
		double lowest = (Double) obj;
		
		// The sentinels mean no data id gave a valid value, so the ext range is used as it stands;
		// otherwise the two are merged.
		if (max != -2.147483647E09) {
			max = Math.max(max, highest);
		} else {
			max = highest;
		}
		if (min != 2.147483647E09) {
			min = Math.min(min, lowest);
		} else {
			min = lowest;
		}
		
		// 最值相等时用曲线数据重新计算
		if (max == min) {
			double[] values = isIndexWCBD ? baseFile.getData(51) : baseFile.getData(10);
			if(values != null){
				for (int i = 0; i < values.length; i++) {
					double value = values[i];
					if(!isInvalid(value)) {
						if (value > max) {
							max = value;
						}
						if(value < min){
							min = value;
						}
					}
				}
			}
		}
		
		TagMaxMin tagMaxMin = null;
		if (tagMaxMinCache.containsKey(classId)) {
			tagMaxMin = (TagMaxMin) tagMaxMinCache.get(classId);
		}else {
			tagMaxMin = new TagMaxMin(0.0d, 0.0d, 0.0d, false);
			tagMaxMinCache.put(classId, tagMaxMin);
		}
		
		double base = (Double) obj1;
		// A negative max while the market is closed falls back to the base value, so the scale
		// stays centred on it.
		if(isInvalid(max) || (max<0.0d && !isStockMarketOpen())) {
			max = base;
		}
			
		// This also tests max, not min, so a negative min alone does not trigger the fallback;
		// only an invalid min does.
		if(isInvalid(min) || (max<0.0d && !isStockMarketOpen()))  {
			min = base;
		}
		
		Object obj2=baseFile.getExtData(7);
		if(obj2 instanceof Double && !CurveConfig.excludesReferencePrice(getStockType()) && !CurveConfig.excludesReferenceRange(getStockType())) {
			double refValue=(Double)obj2;
			// The reference value only widens the range when it is positive and not the invalid
			// marker.
			if(refValue > 0.0 && refValue != -2.147483648E09) {
				max = Math.max(refValue, max);
				min = Math.min(refValue, min);
			}
		}
		
		if (this.tagMaxMin != null && isCurveContainWeituoDistriLine) {
			max = Math.max(this.tagMaxMin.maxValue, max);
			min = Math.min(this.tagMaxMin.minValue, min);
		}
			
		// enabled is true when the range is narrower than 1e-05, which also picks the symmetric
		// branch below even when data is ready.
		enabled = Math.abs(max - min) < 1e-05;
		// lastIndex is -1 unless data is ready; the checks run in order, so max equal to base
		// gives 1 before min equal to base gives 3 is tested.
		lastIndex = -1;
		if(dataReady){
			if (Math.abs(max - base) < 1e-05) {
				lastIndex = 1;
			} else if (max < base) {
				lastIndex = 0;
			} else if (Math.abs(min - base) < 1e-05) {
				lastIndex = 3;
			} else if (min > base) {
				lastIndex = 4;
			}
		}
		// 计算最值
    	if(desc.calculateMaxminWithReference()) {
        	// With a reference-based scale the range is padded by 5% on each side; for example max
        	// 11, min 9 gives interval 0.1 and a scale of 11.1 to 8.9.
        	double interval = CommonUtils.multiplyDouble(CommonUtils.subtractDouble(max, min),0.05);
        	
        	tagMaxMin.setMaxMinValue(CommonUtils.addDouble(max, interval), CommonUtils.subtractDouble(min, interval));
        	tagMaxMin.updateCenter();
    	}else{
			if (dataReady && !enabled) {
				tagMaxMin.setMaxMinValue(max, min);
				tagMaxMin.setCenterValue(base);
				
			} else {
				// 以基准值为中心对称
				double differ = Math.max(CommonUtils.subtractDouble(max, base),
						CommonUtils.subtractDouble(base, min));
				
				tagMaxMin.setMaxMinValue(
						CommonUtils.addDouble(base, differ),
						CommonUtils.subtractDouble(base, differ));
	
				tagMaxMin.setCenterValue(base);
			}
    	}
	}

	/**
	 * 设置本地计算器
	 * @param localCalculator
	 */
	public void setCalculator(IIndicatorCalculator localCalculator) {
		this.calculator = localCalculator;
	}

}
