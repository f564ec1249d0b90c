/*
 * Uses category 2 and a fixed title set after the parent's setVal.
 */
package com.dalvenix.fruitfarm.task;

public class PestsNew extends TaskNewRes {

	@Override
	protected int setCategory() {
			return 2;
	}

	@Override
	protected void setVal() {
		super.setVal();
		titleTextView.setText("选择病虫害");
	}
}
