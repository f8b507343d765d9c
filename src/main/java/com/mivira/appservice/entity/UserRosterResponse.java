/*
 * Response entity holding a roster list plus a single roster entry. The list starts empty, but its
 * setter stores null as given.
 */
package com.mivira.appservice.entity;

import java.util.ArrayList;

/**
 * 用户花名册Response
 *
 */
public class UserRosterResponse extends ResponseEntity{
	private ArrayList<UserRosterEntity> userRosterList=new ArrayList<UserRosterEntity>();
	/**
	 * Independent of the list; it stays null until setUserRosterEntity is called.
	 */
	private UserRosterEntity rosterEntity;
	public ArrayList<UserRosterEntity> getUserRosterList() {
		return userRosterList;
	}
	public void setUserRosterList(ArrayList<UserRosterEntity> userRosterList) {
		this.userRosterList = userRosterList;
	}
	public void setUserRosterEntity(UserRosterEntity rosterEntity) {
		this.rosterEntity = rosterEntity;
	}
	public UserRosterEntity getRosterEntity() {
		return rosterEntity;
	}
	
}
