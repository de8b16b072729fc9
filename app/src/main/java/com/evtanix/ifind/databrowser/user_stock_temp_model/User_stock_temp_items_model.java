/*
 * Wraps the ordered item list of a template node; the node model's name lookups iterate this list
 * without checking it for null.
 */
package com.evtanix.ifind.databrowser.user_stock_temp_model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public class User_stock_temp_items_model 
{
	public static ChangeQuickRedirect changeQuickRedirect;
	private ArrayList<User_stock_temp_items_item_model> items;

	public ArrayList<User_stock_temp_items_item_model> getItems() {
		return items;
	}

	public void setItems(ArrayList<User_stock_temp_items_item_model> items) {
		this.items = items;
	}
}
