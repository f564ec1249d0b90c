/*
 * Task statistics item that adds running, delayed, stopped and finished counts to StaItem through
 * plain getters and setters.
 */
package com.dalvenix.fruitfarm.sta;

public class StaTask extends StaItem {

	int running;
	int delay;
	int stop;
	int finsh;

	public StaTask() {
	}

	public int getRunning() {
		return running;
	}

	public void setRunning(int running) {
		this.running = running;
	}

	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public int getStop() {
		return stop;
	}

	public void setStop(int stop) {
		this.stop = stop;
	}

	public int getFinsh() {
		return finsh;
	}

	public void setFinsh(int finsh) {
		this.finsh = finsh;
	}

}
