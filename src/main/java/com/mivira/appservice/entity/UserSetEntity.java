/*
 * ORMLite row of one login's settings, keyed by login name. It holds three notification toggles, a
 * time-window toggle with start and end time strings, and search and room display flags.
 */
package com.mivira.appservice.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * 用户设置实体
 */
public class UserSetEntity {
    @DatabaseField(id = true)
    private String loginName;
    
    @DatabaseField
    private boolean isVoice;
    @DatabaseField
    private boolean isShake;
    @DatabaseField
    private boolean isRemind;
    
    @DatabaseField
    private boolean isNotiToggle;
    /**
     * Times are kept as plain text and are not parsed or checked by this class.
     */
    @DatabaseField
    private String notiToggleStartTime;
    @DatabaseField
    private String notiToggleEndTime;
    
    @DatabaseField
    private boolean isCanSearch;
    @DatabaseField
    private boolean isShowRoom;
	
	/**
	 * Defaults for a new object: every toggle is on except isNotiToggle, and the window runs from
	 * "12:00" to "6:00".
	 */
	public UserSetEntity() {
		this.isVoice = true;
		this.isShake = true;
		this.isRemind = true;
		this.isNotiToggle = false;
		this.notiToggleStartTime = "12:00";
		// Times are unpadded, so they do not sort as text: "6:00" sorts after "12:00". Code
		// comparing them must parse them first.
		this.notiToggleEndTime = "6:00";
		this.isCanSearch = true;
		this.isShowRoom = true;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public boolean isVoice() {
		return isVoice;
	}

	public void setVoice(boolean isVoice) {
		this.isVoice = isVoice;
	}

	public boolean isShake() {
		return isShake;
	}

	public void setShake(boolean isShake) {
		this.isShake = isShake;
	}

	public boolean isRemind() {
		return isRemind;
	}

	public void setRemind(boolean isRemind) {
		this.isRemind = isRemind;
	}

	public boolean isNotiToggle() {
		return isNotiToggle;
	}

	public void setNotiToggle(boolean isNotiToggle) {
		this.isNotiToggle = isNotiToggle;
	}

	public String getNotiToggleStartTime() {
		return notiToggleStartTime;
	}

	public void setNotiToggleStartTime(String notiToggleStartTime) {
		this.notiToggleStartTime = notiToggleStartTime;
	}

	public String getNotiToggleEndTime() {
		return notiToggleEndTime;
	}

	public void setNotiToggleEndTime(String notiToggleEndTime) {
		this.notiToggleEndTime = notiToggleEndTime;
	}

	public boolean isCanSearch() {
		return isCanSearch;
	}

	public void setCanSearch(boolean isCanSearch) {
		this.isCanSearch = isCanSearch;
	}

	public boolean isShowRoom() {
		return isShowRoom;
	}

	public void setShowRoom(boolean isShowRoom) {
		this.isShowRoom = isShowRoom;
	}
}
