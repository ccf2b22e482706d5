/*
 * Carries an error code, matched against ConnectNetHelper's ERROR_CODE constants, plus an optional
 * message that defaults to empty.
 */
package com.lidroid.xutils.base.nethelper;

public class ErrorInfo {
	
	public int errorCode = 0;
	public String errorMsg = "";
	
	public ErrorInfo(int errorCode){
		this.errorCode = errorCode;
	}
	
	public ErrorInfo(int errorCode, String errorMsg){
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

}
