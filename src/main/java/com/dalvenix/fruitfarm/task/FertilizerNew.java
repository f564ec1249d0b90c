/*
 * Fertilizer picker screen: hands category 3 to TaskNewRes and adds its own title.
 */
package com.dalvenix.fruitfarm.task;

/**
 * 添加化肥界面
 */
public class FertilizerNew extends TaskNewRes {
	
	@Override
	protected int setCategory() {
		return 3;
	}
	
	@Override
	protected void setVal(){
		super.setVal();
		titleTextView.setText("选择化肥");
	}
}
