/*
 * Holds one group for ExAdapter: the day, moon, year and count display strings, plus the Photo
 * list that supplies the group's children.
 */
package unit;

import Static.Photo;

import java.util.List;

public class GroupItem {

	public String day;
	public String moon;
	public String year;
	public String count;
	public List<Photo> childList;

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getMoon() {
		return moon;
	}

	public void setMoon(String moon) {
		this.moon = moon;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<Photo> getChildList() {
		return childList;
	}

	public void setChildList(List<Photo> childList) {
		this.childList = childList;
	}

	/**
	 * Stores childList as given; ExAdapter reads its size, so pass a list rather than null.
	 */
	public GroupItem(String day, String moon, String year, String count,
			List<Photo> childList) {

		this.day = day;
		this.moon = moon;
		this.year = year;
		this.count = count;
		this.childList = childList;
	}

}
