/*
 * Root of the model tree: a plain holder whose only state is the node list, stored and returned by
 * reference with no copy or null check.
 */
package com.evtanix.ifind.databrowser.user_stock_temp_model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

//数据浏览器用户自选模版

public class User_stock_tempModel 
{
	public static ChangeQuickRedirect changeQuickRedirect;
	private ArrayList<User_stock_temp_node_model> nodes;
	
	public ArrayList<User_stock_temp_node_model> getNodes() {
		return nodes;
	}
	public void setNodes(ArrayList<User_stock_temp_node_model> nodes) {
		this.nodes = nodes;
	}
}
