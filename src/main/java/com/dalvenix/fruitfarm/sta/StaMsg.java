/*
 * Org notification statistics item that adds read and unread counts to StaItem.
 */
package com.dalvenix.fruitfarm.sta;

public class StaMsg extends StaItem {

	int read;
	int unRead;

	public int getRead() {
		return read;
	}

	public void setRead(int read) {
		this.read = read;
	}

	public int getUnRead() {
		return unRead;
	}

	public void setUnRead(int unRead) {
		this.unRead = unRead;
	}

}
