/*
 * Response entity with a schedule count and a schedule list. The count is set separately and is
 * not derived from the list size.
 */
package com.mivira.appservice.entity;

import java.util.ArrayList;

/**
 * 日程安排的Response
 * 
 *
 */
public class ScheduleResponse extends ResponseEntity{
	private int scheduleCount;
	private ArrayList<ScheduleEntity> scheduleList=new ArrayList<ScheduleEntity>();
	public ArrayList<ScheduleEntity> getScheduleList() {
		return scheduleList;
	}
	public void setScheduleList(ArrayList<ScheduleEntity> scheduleList) {
		// Null is replaced by an empty list, so after this setter the getter never returns null.
		if(scheduleList==null){
			this.scheduleList=new ArrayList<ScheduleEntity>();
		} else {
			this.scheduleList = scheduleList;
		}
	}
	public int getScheduleCount() {
		return scheduleCount;
	}
	public void setScheduleCount(int scheduleCount) {
		this.scheduleCount = scheduleCount;
	}
	
}
