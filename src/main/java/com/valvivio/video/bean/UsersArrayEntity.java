package com.valvivio.video.bean;

import java.util.List;

public class UsersArrayEntity extends BaseEntityArray {

	/**
	 * users is null until it is set. No empty list is provided by default.
	 */
	private List<NearByUsersEntity> users;

	public List<NearByUsersEntity> getUsers() {
		return users;
	}

	public void setUsers(List<NearByUsersEntity> users) {
		this.users = users;
	}

}
