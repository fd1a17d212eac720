/*
 * Holds one content item's detail fields on top of those inherited from TmsContents. These are
 * descriptive strings, person role strings, five lists of related TmsContents items grouped by
 * tab, and a list of TmsExecs entries. Fields are package-private and exposed through plain
 * getters and setters that assign and return them directly with no checks. Callers therefore share
 * the very list instances they pass in or get back.
 */
package com.lge.tms.loader.model;

import java.util.List;

public class DetailContent extends TmsContents{
	String subName = null;
	String provider_name = null;
	String rating = null;
	/**
	 * Unlike the other strings, rated_score starts as "" rather than null, so reading it before
	 * any set returns an empty string.
	 */
	String rated_score = "";
	String pinup_state = null;
	String makeYear = null;
	
	String person_role_type = null;
	String person_role_name = null;


	/**
	 * These tab lists stay null until their setters run, so a caller must check for null before
	 * iterating or calling size.
	 */
	List<TmsContents> tab_cast;
	List<TmsContents> tab_tv;
	List<TmsContents> tab_tv_after;
	List<TmsContents> tab_vod;
	List<TmsContents> tab_clip;
	/**
	 * TmsExecs entries for this item; like the tab lists, null until setExec is called.
	 */
	List<TmsExecs>exec;
	
	public String getSubName() {
		return subName;
	}
	public void setSubName(String subName) {
		this.subName = subName;
	}
	public String getProvider_name() {
		return provider_name;
	}
	public void setProvider_name(String provider_name) {
		this.provider_name = provider_name;
	}
	
	public String getRating() {
		return rating;
	}
	public void setRating(String rating) {
		this.rating = rating;
	}
	public String getRated_score() {
		return rated_score;
	}
	public void setRated_score(String rated_score) {
		this.rated_score = rated_score;
	}
	public String getPinup_state() {
		return pinup_state;
	}
	public void setPinup_state(String pinup_state) {
		this.pinup_state = pinup_state;
	}
	public String getMakeYear() {
		return makeYear;
	}
	public void setMakeYear(String makeYear) {
		this.makeYear = makeYear;
	}
	public List<TmsContents> getTab_cast() {
		return tab_cast;
	}
	public void setTab_cast(List<TmsContents> tab_cast) {
		this.tab_cast = tab_cast;
	}
	public List<TmsContents> getTab_tv() {
		return tab_tv;
	}
	public void setTab_tv(List<TmsContents> tab_tv) {
		this.tab_tv = tab_tv;
	}
	public List<TmsContents> getTab_tv_after() {
		return tab_tv_after;
	}
	public void setTab_tv_after(List<TmsContents> tab_tv_after) {
		this.tab_tv_after = tab_tv_after;
	}
	public List<TmsContents> getTab_vod() {
		return tab_vod;
	}
	public void setTab_vod(List<TmsContents> tab_vod) {
		this.tab_vod = tab_vod;
	}
	public List<TmsContents> getTab_clip() {
		return tab_clip;
	}
	public void setTab_clip(List<TmsContents> tab_clip) {
		this.tab_clip = tab_clip;
	}
	public List<TmsExecs> getExec() {
		return exec;
	}
	public void setExec(List<TmsExecs> exec) {
		this.exec = exec;
	}
	public String getPerson_role_type() {
		return person_role_type;
	}
	public void setPerson_role_type(String person_role_type) {
		this.person_role_type = person_role_type;
	}
	public String getPerson_role_name() {
		return person_role_name;
	}
	public void setPerson_role_name(String person_role_name) {
		this.person_role_name = person_role_name;
	}


	
}
