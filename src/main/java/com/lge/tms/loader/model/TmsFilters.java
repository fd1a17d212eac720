package com.lge.tms.loader.model;

/**
 * One value of a content filter in a TMS menu reply, with the key of the filter it belongs to.
 */
public class TmsFilters {
	String key;
	String code;
	String name;

	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
