/*
 * Contract for views that track checked thumbnail items: count, clear, fetch and check all.
 */
package com.lge.app2.view;

import java.util.ArrayList;

public interface ICheckedItems {
	public int getCheckedItemCount();	
	public void clearCheckedItem();
	public ArrayList<ThumbImageInfo> getCheckItemList();
	public void checkAllItems();
}
