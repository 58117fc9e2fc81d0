/*
 * Holds a message about a user opening noble status: the user's nickname and name, the noble name
 * and level, and three booleans for live stealth, list stealth and room display. It implements
 * Serializable, and all fields are String, int or boolean, so standard Java serialization can
 * write it with no extra types. Boolean fields are read with is-prefixed getters and the others
 * with get-prefixed ones.
 */
package com.valvivio.video.bean;

import java.io.Serializable;

/**
 * 贵族开通消息实体
 * 
 */
public class NobleOpenMessageEntity implements Serializable {

	private String nickname;

	private String noble_name;

	private int noble_level;

	private String name;

	private boolean live_stealth;

	private boolean list_stealth;
	
	private boolean room_show;
	

	public boolean isRoom_show() {
		return room_show;
	}

	public void setRoom_show(boolean room_show) {
		this.room_show = room_show;
	}

	public boolean isList_stealth() {
		return list_stealth;
	}

	public void setList_stealth(boolean list_stealth) {
		this.list_stealth = list_stealth;
	}

	public boolean isLive_stealth() {
		return live_stealth;
	}

	public void setLive_stealth(boolean live_stealth) {
		this.live_stealth = live_stealth;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getNoble_level() {
		return noble_level;
	}

	public void setNoble_level(int noble_level) {
		this.noble_level = noble_level;
	}

	public String getNoble_name() {
		return noble_name;
	}

	public void setNoble_name(String noble_name) {
		this.noble_name = noble_name;
	}

}
