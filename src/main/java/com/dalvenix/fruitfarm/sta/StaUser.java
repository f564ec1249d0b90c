/*
 * Holds one user's task-performance figures (completion rate, on-time completion, on-time
 * reporting, execution score, timely confirmation) plus the user's id and name, exposed through
 * getters and setters with no logic of their own. Ranks and the execution sort rate are ints;
 * rates and scores are floats. Because it implements Serializable, the whole record, name
 * included, can be passed around through Java serialization.
 */
package com.dalvenix.fruitfarm.sta;

import java.io.Serializable;

public class StaUser implements Serializable {
	// 完成率全局排名
	int TaskFinshRateSort;
	// 完成率
	float TaskFinshRate;
	// 用户ID
	int id;
	// 用户名
	String name;

	// 按时完成率

	float TaskonTimeFinshRate;

	// 按时上报比率

	float ReportonTimeRate;
	// 按时上报比率全局排名

	int ReportonTimeSort;

	// 执行力得分
	float ExcutionScore;
	// 执行力全局排名
	int ExcutionSort;
	// 执行力家长得分
	float ParentExcutionScore;
	// 执行力全局排名比率
	int ExcutionSortRate;

	// 及时确认任务得分
	float  TaskComfirmTimeGrade;
	// 及时确认任务比例

	float TaskComfirmTime;

	public int getExcutionSort() {
		return ExcutionSort;
	}

	public void setExcutionSort(int excutionSort) {
		ExcutionSort = excutionSort;
	}

	public int getExcutionSortRate() {
		return ExcutionSortRate;
	}

	public void setExcutionSortRate(int excutionSortRate) {
		ExcutionSortRate = excutionSortRate;
	}

	public float getParentExcutionScore() {
		return ParentExcutionScore;
	}

	public void setParentExcutionScore(float parentExcutionScore) {
		ParentExcutionScore = parentExcutionScore;
	}

	public float getExcutionScore() {
		return ExcutionScore;
	}

	public void setExcutionScore(float excutionScore) {
		ExcutionScore = excutionScore;
	}

	public int getReportonTimeSort() {
		return ReportonTimeSort;
	}

	public void setReportonTimeSort(int reportonTimeSort) {
		ReportonTimeSort = reportonTimeSort;
	}

	public float getReportonTimeRate() {
		return ReportonTimeRate;
	}

	public void setReportonTimeRate(float reportonTimeRate) {
		ReportonTimeRate = reportonTimeRate;
	}

	public int getTaskFinshRateSort() {
		return TaskFinshRateSort;
	}

	public void setTaskFinshRateSort(int taskFinshRateSort) {
		TaskFinshRateSort = taskFinshRateSort;
	}

	public float getTaskFinshRate() {
		return TaskFinshRate;
	}

	public void setTaskFinshRate(float taskFinshRate) {
		TaskFinshRate = taskFinshRate;
	}

	public String getName() {
		return name;
	}

	/**
	 * The parameter is named nickName but is stored in name, so getName returns whatever was
	 * passed here.
	 */
	public void setName(String nickName) {
		this.name = nickName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public float getTaskonTimeFinshRate() {
		return TaskonTimeFinshRate;
	}

	public void setTaskonTimeFinshRate(float taskonTimeFinshRate) {
		TaskonTimeFinshRate = taskonTimeFinshRate;
	}

	public float getTaskComfirmTimeGrade() {
		return TaskComfirmTimeGrade;
	}

	/**
	 * The parameter has the same name as the field, so the this. qualifier is required; without it
	 * the assignment would set the parameter to itself and leave the field unchanged.
	 */
	public void setTaskComfirmTimeGrade(float TaskComfirmTimeGrade) {
		this.TaskComfirmTimeGrade = TaskComfirmTimeGrade;
	}

	public float getTaskComfirmTime() {
		return TaskComfirmTime;
	}

	public void setTaskComfirmTime(float taskComfirmTime) {
		TaskComfirmTime = taskComfirmTime;
	}

}
