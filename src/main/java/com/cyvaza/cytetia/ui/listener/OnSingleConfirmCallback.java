package com.cyvaza.cytetia.ui.listener;

/**
 * 点击事件处理
 */
public interface OnSingleConfirmCallback {
	/**
	 * 是否确认执行点击事件
	 * @return 是否可以执行
	 */
	boolean onSingleClick();
}
