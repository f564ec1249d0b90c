/*
 * Pesticide picker screen: hands category 1 to TaskNewRes and adds its own title.
 */
package com.dalvenix.fruitfarm.task;

/**
 * 添加农药界面
 */
public class DrugNew extends TaskNewRes {
	
	@Override
	protected int setCategory() {
		return 1;
	}
	
	@Override
	protected void setVal(){
		super.setVal();
		titleTextView.setText("选择农药");
	}
}
