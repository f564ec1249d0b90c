/*
 * Holds the task counts for one named entry (ongoing, stopped, delayed, completed and total), each
 * read and written through plain getters and setters.
 */
package com.dalvenix.fruitfarm.task;

public class TaskCount {
	int OngoingTaskCount;
	int StopTaskCount;
	/**
	 * Starts empty rather than null, so getName returns a string until setName is given null.
	 */
	String Name = "";
	/**
	 * Total is stored on its own, not summed from the other counts, so nothing keeps them
	 * consistent.
	 */
	int TotalTaskCount;
	int DelayTaskCount;
	int CompleteTaskCount;
	
	public int getCompleteTaskCount() {
		return CompleteTaskCount;
	}
	public void setCompleteTaskCount(int completeTaskCount) {
		CompleteTaskCount = completeTaskCount;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public int getDelayTaskCount() {
		return DelayTaskCount;
	}
	public void setDelayTaskCount(int delayTaskCount) {
		DelayTaskCount = delayTaskCount;
	}
	public int getOngoingTaskCount() {
		return OngoingTaskCount;
	}
	public void setOngoingTaskCount(int ongoingTaskCount) {
		OngoingTaskCount = ongoingTaskCount;
	}
	public int getStopTaskCount() {
		return StopTaskCount;
	}
	public void setStopTaskCount(int stopTaskCount) {
		StopTaskCount = stopTaskCount;
	}
	public int getTotalTaskCount() {
		return TotalTaskCount;
	}
	public void setTotalTaskCount(int totalTaskCount) {
		TotalTaskCount = totalTaskCount;
	}

}
