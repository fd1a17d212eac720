/*
 * Plain data holder for one channel, with seven string fields, an int channel_type, getters and
 * setters that assign and return directly, and a toString for logging.
 */
package com.lge.tms.loader.model;

public class TmsChannel {
	String channel_name;
	String chan_code;
	String channel_logo;
	String channel_number;
	String channel_id;
	String fav_flag;
	/**
	 * The only numeric field; TmsConstants defines CHAN_HDTV through CHAN_ATV as the ints 0 to 3
	 * in the same form.
	 */
	int channel_type; 
	String major_number;
	
	public String getChannel_name() {
		return channel_name;
	}
	public void setChannel_name(String channel_name) {
		this.channel_name = channel_name;
	}
	public String getChan_code() {
		return chan_code;
	}
	public void setChan_code(String chan_code) {
		this.chan_code = chan_code;
	}
	public String getChannel_logo() {
		return channel_logo;
	}
	public void setChannel_logo(String channel_logo) {
		this.channel_logo = channel_logo;
	}
	public String getChannel_number() {
		return channel_number;
	}
	public void setChannel_number(String channel_number) {
		this.channel_number = channel_number;
	}
	public String getChannel_id() {
		return channel_id;
	}
	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}
	public String getFav_flag() {
		return fav_flag;
	}
	public void setFav_flag(String fav_flag) {
		this.fav_flag = fav_flag;
	}
	public int getChannel_type() {
		return channel_type;
	}
	public void setChannel_type(int channel_type) {
		this.channel_type = channel_type;
	}
	public String getMajor_number() {
		return major_number;
	}
	public void setMajor_number(String major_number) {
		this.major_number = major_number;
	}
	@Override
	public String toString() {
		// major_number is not printed, and channel_type is wrapped in quotes like the strings,
		// e.g. a type of 1 prints as channel_type='1'.
		return "TmsChannel{" +
				"channel_name='" + channel_name + '\'' +
				", chan_code='" + chan_code + '\'' +
				", channel_logo='" + channel_logo + '\'' +
				", channel_number='" + channel_number + '\'' +
				", channel_id='" + channel_id + '\'' +
				", fav_flag='" + fav_flag + '\'' +
				", channel_type='" + channel_type + '\'' +
				'}';
	}
}
