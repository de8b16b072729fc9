/*
 * Represents one saved template node: a name, type, date, a code string, a separate list of codes,
 * and its items. Lookups pick an item by name plus a 1-based occurrence index, which tells
 * repeated names apart. DBTemplateManager then supplies the matching Hstock node and the parameter
 * lists. These are used to count parameters, write a readable parameter description and read the
 * unit scale. The lookups only read fields, so they can be called in any order.
 */
package com.evtanix.ifind.databrowser.user_stock_temp_model;

import com.evtanix.ifind.databrowser.DBTemplateManager;
import com.evtanix.ifind.databrowser.hstock_model.Hstock_node_model;
import com.evtanix.ifind.databrowser.hstock_model.Hstock_node_param_model;
import com.evtanix.ifind.databrowser.param_model.Params_param_mode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class User_stock_temp_node_model 
{
		public static ChangeQuickRedirect changeQuickRedirect;
		private String name;
		private String type;
		private String date;
		private String codes;
		private ArrayList<String> thscodes;
		/**
		 * May be null; every lookup then finds no item and returns its empty result (0, "", -1 or
		 * false).
		 */
		private User_stock_temp_items_model items;
		public String getDate() {
			return date;
		}
		public User_stock_temp_items_model getItems() {
			return items;
		}
		/**
		 * Returns codes unchanged unless thscodes has more than 50 entries. In that case it joins
		 * the first 50 with commas and cuts the trailing comma. Example: 60 codes give
		 * "c1,...,c50"; with 50 or fewer, or a null list, the separate codes string comes back as
		 * is, even if it is null.
		 */
		public String getCodeSummary()
		{
		    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62394, new Class[0], String.class);
		    if(result.isSupported) {
		        return (String) result.result;
		    }
			String strcodes=codes;
			if(thscodes!=null&&thscodes.size()>50)
			{
				strcodes="";
				for (int i = 0; i < 50; i++) 
					{
						strcodes=strcodes+thscodes.get(i)+",";
					}
				strcodes=strcodes.substring(0,strcodes.length()-1);
			}
				
			return strcodes;
		}
		public String getName() {
			return name;
		}
		/**
		 * Returns the size of the Hstock param list for itemName and nType, plus one for the unit
		 * line when the chosen item has a non-empty formatted unit. The result is 0 when no item
		 * matches. items.getItems() and each item name must be non-null, since the loop calls size
		 * and equals on them.
		 */
		public int getItemParamCount(String itemName,int nType,int nItemIndex)
		{
		    PatchProxyResult result = PatchProxy.proxy(new Object[]{itemName,new Integer(nType),new Integer(nItemIndex)}, this, changeQuickRedirect, false, 62395, new Class[]{String.class,int.class,int.class}, Integer.TYPE);
		    if(result.isSupported) {
		        return (Integer) result.result;
		    }
			int nPcount=0;
			User_stock_temp_items_item_model temp_items_item_model=null;
			if(items!=null)
			{	
				int nIndex=0;
				// nIndex is raised before the compare, so nItemIndex counts from 1. The second
				// item named X is found with 2, and 0 or a count beyond the matches finds nothing.
				for (int i = 0; i < items.getItems().size(); i++) 
				{
					if (items.getItems().get(i).getName().equals(itemName)) 
					{
						nIndex++;
						if(nIndex==nItemIndex)
						{
							temp_items_item_model=items.getItems().get(i);
							break;
						}
							
					}
				}
			}
			
			if(temp_items_item_model!=null)
			{
				Hstock_node_model hnmode=DBTemplateManager.getInstance().getHstockNode(itemName, nType);
				if(hnmode!=null&&hnmode.getParams()!=null)
					nPcount=hnmode.getParams().size();
				if(temp_items_item_model.getFormattedUnit()!=null&&!temp_items_item_model.getFormattedUnit().isEmpty())	//单位设置
					nPcount++;
			}
			return nPcount;
				
		}
		
		/**
		 * Writes one "title:value" line per saved parameter of the chosen item, but only when the
		 * Hstock node has a param list. An item with no pramas lists just the Hstock titles. A
		 * unit line is appended whenever the formatted unit is non-empty, even with no Hstock
		 * node; a missing item gives "".
		 */
		public String getItemDescription(String itemName,int nType,int nItemIndex)
		{
		    PatchProxyResult result = PatchProxy.proxy(new Object[]{itemName,new Integer(nType),new Integer(nItemIndex)}, this, changeQuickRedirect, false, 62397, new Class[]{String.class,int.class,int.class}, String.class);
		    if(result.isSupported) {
		        return (String) result.result;
		    }
			String description="";
			User_stock_temp_items_item_model temp_items_item_model=null;
			if(items!=null)
			{
				int nIndex=0;
				for (int i = 0; i < items.getItems().size(); i++) 
				{
					if (items.getItems().get(i).getName().equals(itemName)) 
					{
					    nIndex++;
                        if(nIndex==nItemIndex)
                        {
                            temp_items_item_model=items.getItems().get(i);
                            break;
                        }
					}
				}
			}
			
			 if(temp_items_item_model!=null)
				{
					Hstock_node_model hnmode=DBTemplateManager.getInstance().getHstockNode(itemName, nType);
					if(hnmode!=null&&hnmode.getParams()!=null)
					{
					    User_stock_temp_items_item_model user_stock_temp_items_item_model = temp_items_item_model;
						if(user_stock_temp_items_item_model.getPramas()!=null)
						{
							for (int j = 0; j < user_stock_temp_items_item_model.getPramas().size(); j++) 
							{
								String title=user_stock_temp_items_item_model.getPramas().get(j).getTitle();
								String strvalue=user_stock_temp_items_item_model.getPramas().get(j).getDefaultP();
								
								// The value keeps its first four characters as the year. The rest
								// is swapped for a period label when it is one of the four
								// quarter-end suffixes; otherwise it is kept. Example: a value
								// ending in 0630 becomes its year followed by 中期.
								if(title.equals("报告期")&&strvalue.length()>4)
								{
									String date = strvalue.substring(4);
									if(date.equals("0331"))
									{
										date = "一季";
									}else if(date.equals("0630"))
									{
										date = "中期";
									}else if(date.equals("0930"))
									{
										date = "三季";
									}else if(date.equals("1231"))
									{
										date = "年度";
									}											
									strvalue = strvalue.substring(0,4) + date;
								}
								else if(title.equals("单位")&&user_stock_temp_items_item_model.getFormattedUnit()!=null&&!user_stock_temp_items_item_model.getFormattedUnit().isEmpty())	//存在单位
								{
								    continue;
								}
								else if(title.equals("单位")&&user_stock_temp_items_item_model.getUnitDefault()!=null&&!user_stock_temp_items_item_model.getUnitDefault().isEmpty())
								{
									String sysList=user_stock_temp_items_item_model.getUnitDefault();
									Params_param_mode pmode=DBTemplateManager.getInstance().getParamByName(sysList);
									if(pmode!=null)
										strvalue=pmode.findValue(strvalue);
								}
								else if(user_stock_temp_items_item_model.getPramas().get(j).getSystem().equals("0"))
								{
									if(j<hnmode.getParams().size())
									{
										String sysList=hnmode.getParams().get(j).getParamList();
										if(sysList!=null)
										{
											Params_param_mode pmode=DBTemplateManager.getInstance().getParamByName(sysList);
											if(pmode!=null)
												strvalue=pmode.findValue(strvalue);
										}
									}
								}
								
								description+=title+":"+strvalue+"\n";
								
							}
						}
						else
						{
							for (int j = 0; j < hnmode.getParams().size(); j++) 
							{
							    
								String title=hnmode.getParams().get(j).getTitle();
								description+=title+"\n";
							}
						}
						
					}
				}
			 
			 	if(temp_items_item_model!=null&&temp_items_item_model.getFormattedUnit()!=null&&!temp_items_item_model.getFormattedUnit().isEmpty())
			 		description+="单位:"+temp_items_item_model.getFormattedUnit()+"\n";
			 
			return description;	
		}
		
		
		public String getCodes() {
			return codes;
		}
		public ArrayList<String> getThscodes() {
			return thscodes;
		}
		public String getType() {
			return type;
		}
		//单位倍数
		public int getItemUnitMultiplier(String itemName,int nType,int nItemIndex)
		{
		    PatchProxyResult result = PatchProxy.proxy(new Object[]{itemName,new Integer(nType),new Integer(nItemIndex)}, this, changeQuickRedirect, false, 62396, new Class[]{String.class,int.class,int.class}, Integer.TYPE);
		    if(result.isSupported) {
		        return (Integer) result.result;
		    }
			User_stock_temp_items_item_model temp_items_item_model=null;
			if(items!=null)
			{
				int nIndex=0;
				for (int i = 0; i < items.getItems().size(); i++) 
				{
					if (items.getItems().get(i).getName().equals(itemName)) 
					{
						nIndex++;
						if(nIndex==nItemIndex)
						{
							temp_items_item_model=items.getItems().get(i);
							break;
						}
							
					}
					
				}
			}
				
				   if(temp_items_item_model!=null&&temp_items_item_model.getPramas()!=null)
			        {
				       ArrayList<User_stock_temp_items_prama_model> pramas=temp_items_item_model.getPramas();
					   
					   for (int i = 0; i < pramas.size(); i++) 
					   {	
							User_stock_temp_items_prama_model pmodel=pramas.get(i);
							if("单位设置".equals(pmodel.getName()))
								{
									String scale=pmodel.getDefaultP();
									try
									{
										return Integer.parseInt(scale);
									}
									catch(Exception e)
									{
										return -1;
									}
								}
						}
			        }
				return -1;
					
			
			
		}
		/**
		 * Takes the first item with the name, with no occurrence index. Returns true only when
		 * that item has pramas and either the Hstock node has a param list or the item's formatted
		 * unit is non-empty; an item without pramas gives false even if it has a unit.
		 */
		public boolean hasItemData(String itemName,int nType)
		{
		    PatchProxyResult result = PatchProxy.proxy(new Object[]{itemName,new Integer(nType)}, this, changeQuickRedirect, false, 62398, new Class[]{String.class, int.class}, Boolean.TYPE);
		    if(result.isSupported) {
		        return (Boolean) result.result;
		    }
			boolean bdata=false;
			User_stock_temp_items_item_model temp_items_item_model=null;
			if(items!=null)
			{
				for (int i = 0; i < items.getItems().size(); i++) 
				{
					if (items.getItems().get(i).getName().equals(itemName)) 
					{
						temp_items_item_model=items.getItems().get(i);
						break;
					}
				}
			}
			
			if(temp_items_item_model!=null&&temp_items_item_model.getPramas()!=null)
			{
					Hstock_node_model hnmode=DBTemplateManager.getInstance().getHstockNode(itemName, nType);
					if((hnmode!=null&&hnmode.getParams()!=null)||(temp_items_item_model.getFormattedUnit()!=null&&!temp_items_item_model.getFormattedUnit().isEmpty()))
						bdata=true;
			}
			
			return bdata;
		}
		public void setDate(String date) {
			this.date = date;
		}
		public void setItems(User_stock_temp_items_model items) {
			this.items = items;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setCodes(String strthscodes) {
			this.codes = strthscodes;
		}
		public void setThscodes(ArrayList<String> thscodes) {
			this.thscodes = thscodes;
		}
		public void setType(String type) {
			this.type = type;
		}	
}
