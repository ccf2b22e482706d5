/*
 * Checked exception that keeps its message in its own field. printStackTrace logs that message
 * through ykLog before printing the normal trace.
 */
package com.lidroid.xutils.exception;

import com.lidroid.xutils.util.ykLog;

/**
 * 手动抛出异常
 */
public class NotHashMapException extends Exception {

	private static final long serialVersionUID = 1L;
	private String message;

	public NotHashMapException(String message) {
		this.message = message;
	}

	@Override
	public void printStackTrace() {
		ykLog.e("错误提示：", message);
		super.printStackTrace();
	}

}
