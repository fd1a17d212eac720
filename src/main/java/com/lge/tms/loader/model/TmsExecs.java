/*
 * Data holder for one entry in DetailContent's exec list: eleven string fields copied in and out
 * by plain getters and setters with no checks, plus a toString for logging.
 */
package com.lge.tms.loader.model;

public class TmsExecs {
	/**
	 * No field has an initializer, so each starts as null and its getter returns null until the
	 * matching setter runs.
	 */
	String item_id;
	String cp_conts_name;
	String exec_type;
	String exec_app_id;
	String exec_app_name;
	String exec_id;
	String plex_flag;
	String price_disp;
	String img_url_cp;
	String add_info_disp;
	String premium_app_flag;
	
	@Override
	public String toString() {
		// Lists all eleven fields in declaration order, printing unset ones as the text null, e.g.
		// a fresh instance starts "TmsExecs [item_id=null, cp_conts_name=null".
		return "TmsExecs [item_id=" + item_id + ", cp_conts_name="
				+ cp_conts_name + ", exec_type=" + exec_type + ", exec_app_id="
				+ exec_app_id + ", exec_app_name=" + exec_app_name
				+ ", exec_id=" + exec_id + ", plex_flag=" + plex_flag
				+ ", price_disp=" + price_disp + ", img_url_cp=" + img_url_cp
				+ ", add_info_disp=" + add_info_disp + ", premium_app_flag="
				+ premium_app_flag + "]";
	}
	public String getItem_id() {
		return item_id;
	}
	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}
	public String getCp_conts_name() {
		return cp_conts_name;
	}
	public void setCp_conts_name(String cp_conts_name) {
		this.cp_conts_name = cp_conts_name;
	}
	public String getExec_type() {
		return exec_type;
	}
	public void setExec_type(String exec_type) {
		this.exec_type = exec_type;
	}
	public String getExec_app_id() {
		return exec_app_id;
	}
	public void setExec_app_id(String exec_app_id) {
		this.exec_app_id = exec_app_id;
	}
	public String getExec_app_name() {
		return exec_app_name;
	}
	public void setExec_app_name(String exec_app_name) {
		this.exec_app_name = exec_app_name;
	}
	public String getExec_id() {
		return exec_id;
	}
	public void setExec_id(String exec_id) {
		this.exec_id = exec_id;
	}
	public String getPlex_flag() {
		return plex_flag;
	}
	public void setPlex_flag(String plex_flag) {
		this.plex_flag = plex_flag;
	}
	public String getPrice_disp() {
		return price_disp;
	}
	public void setPrice_disp(String price_disp) {
		this.price_disp = price_disp;
	}
	public String getImg_url_cp() {
		return img_url_cp;
	}
	public void setImg_url_cp(String img_url_cp) {
		this.img_url_cp = img_url_cp;
	}
	public String getAdd_info_disp() {
		return add_info_disp;
	}
	public void setAdd_info_disp(String add_info_disp) {
		this.add_info_disp = add_info_disp;
	}
	public String getPremium_app_flag() {
		return premium_app_flag;
	}
	public void setPremium_app_flag(String premium_app_flag) {
		this.premium_app_flag = premium_app_flag;
	}
	
}
