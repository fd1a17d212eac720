/*
 * Plain data holder, filled through setters while a TMS reply is parsed. It has no logic, so no
 * field is checked, converted or kept in step with another. start_time and end_time hold the times
 * as text, while startTimeLong and endTimeLong hold them as numbers. Nothing here links the two
 * forms, so whoever fills the object must set both.
 */
package com.lge.tms.loader.model;

/**
 * One content item of a TMS reply (recommendation, menu item, search hit, notice, TV-guide
 * programme). Every text field starts as null; the times are also kept as epoch seconds.
 */
public class TmsContents {
	/**
	 * Fields are package-private, so classes in this package can read and write them directly,
	 * bypassing the accessors.
	 */
	String id;
	String type;
	String name;
	/**
	 * From imgUrl onward, several fields have setters only: image URLs, desc, conts_type,
	 * justForYou, minor_number, genre, rating_disp, duration and the three long times. Code
	 * outside the package cannot read them back.
	 */
	String imgUrl;
	String imgDefaultUrl;
	String desc;
	String conts_type;
	String justForYou;
	/**
	 * The reply's text form; startTimeLong holds the same time as a number.
	 */
	String start_time;
	String end_time;
	String chan_code;
	String channel_id;
	String channel_name;
	String channel_number;
	String channel_logo;
	String major_number;
	String minor_number;
	String genre;
	String rating_disp;
	String duration;
	/**
	 * Long fields stay 0 until set, so 0 means no time was given.
	 */
	long startTimeLong;
	long endTimeLong;
	/**
	 * The only time with no text counterpart here.
	 */
	long pinupTimeLong;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setImgDefaultUrl(String imgDefaultUrl) {
		this.imgDefaultUrl = imgDefaultUrl;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setConts_type(String conts_type) {
		this.conts_type = conts_type;
	}
	public void setJustForYou(String justForYou) {
		this.justForYou = justForYou;
	}
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getChan_code() {
		return chan_code;
	}
	public void setChan_code(String chan_code) {
		this.chan_code = chan_code;
	}
	public String getChannel_id() {
		return channel_id;
	}
	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}
	public String getChannel_name() {
		return channel_name;
	}
	public void setChannel_name(String channel_name) {
		this.channel_name = channel_name;
	}
	public String getChannel_number() {
		return channel_number;
	}
	public void setChannel_number(String channel_number) {
		this.channel_number = channel_number;
	}
	public String getChannel_logo() {
		return channel_logo;
	}
	public void setChannel_logo(String channel_logo) {
		this.channel_logo = channel_logo;
	}
	public String getMajor_number() {
		return major_number;
	}
	public void setMajor_number(String major_number) {
		this.major_number = major_number;
	}
	public void setMinor_number(String minor_number) {
		this.minor_number = minor_number;
	}
	public void setGenre(String genre) {
		this.genre = genre;
	}
	public void setRating_disp(String rating_disp) {
		this.rating_disp = rating_disp;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public void setStartTimeLong(long startTimeLong) {
		this.startTimeLong = startTimeLong;
	}
	public void setEndTimeLong(long endTimeLong) {
		this.endTimeLong = endTimeLong;
	}
	public void setPinupTimeLong(long pinupTimeLong) {
		this.pinupTimeLong = pinupTimeLong;
	}
}
