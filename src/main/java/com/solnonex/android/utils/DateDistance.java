/*
 * Converts epoch timestamps held in strings into formatted dates, and splits the difference
 * between two timestamps into days, hours, minutes and seconds. Each difference method repeats the
 * same integer-division split and then presents it as a labelled string, an array, a colon clock
 * or a single largest unit.
 */
package com.solnonex.android.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化及计算两个时间之间的差值
 * 
 */

@SuppressLint("SimpleDateFormat")
public class DateDistance {

	/**
	 * 指定日期返回指定格式的时间
	 */
	public static String formatDate(String date){
		String time = "";
		if(!TextUtils.isEmpty(date)){
			// The string must be milliseconds since the epoch. A non-numeric value throws
			// NumberFormatException to the caller, while null or empty returns "".
			long l=Long.parseLong(date);
			SimpleDateFormat formatter = 
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date dt=new Date(l);  
			time=formatter.format(dt);
		}
		return time;
	}
	
	public static String formatDate(String date, String pattern){
		String time = "";
		if(!TextUtils.isEmpty(date)){
			long l=Long.parseLong(date);
			SimpleDateFormat formatter = 
					new SimpleDateFormat(pattern);
			Date dt=new Date(l);  
			time=formatter.format(dt);
		}
		return time;
	}
	
	public static String formatTime(String date){
		String time = "";
		if(!TextUtils.isEmpty(date)){
			long l=Long.parseLong(date);
			SimpleDateFormat formatter = 
					new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date dt=new Date(l);  
			time=formatter.format(dt);
		}
		return time;
	}

	/**
	 * Unlike the other formatters, the input here is in seconds, hence the multiplication by 1000.
	 * The hh pattern gives a 12-hour clock without AM/PM.
	 */
	public static String formattime(String date){
		String time = "";
		if(!TextUtils.isEmpty(date)){
			long l=Long.parseLong(date);
			SimpleDateFormat formatter = 
					new SimpleDateFormat("MM月dd日 hh:mm");
			Date dt=new Date(l*1000);  
			time=formatter.format(dt);
		}
		return time;
	}
	
	/**
	 * 计算两个时间差，返回的是的什么日，时，分，秒（字符串）
	 */
	public static String getDistanceTime(String str1, String str2) {
		long day = 0;
		long hour = 0;
		long min = 0;
		long sec = 0;
		try {
			// There is no empty check here. Null or non-numeric input is caught below and leaves
			// every field zero, giving "0分0秒".
			long time1 = Long.parseLong(str1);
			long time2 = Long.parseLong(str2);
			long deff = time2 - time1;
			// Each unit subtracts the larger units already taken, e.g. 90061000 ms gives 1 day,
			// 25-24=1 hour, 1501-1440-60=1 minute and 90061-86400-3600-60=1 second.
			day = deff / (24 * 60 * 60 * 1000);
			hour = (deff / (60 * 60 * 1000) - day * 24);
			min = ((deff / (60 * 1000)) - day * 24 * 60 - hour * 60);
			sec = (deff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// Math.abs makes the text the same whichever argument is earlier. Units above the first
		// non-zero one are omitted.
		if (day == 0 && hour == 0)
			return Math.abs(min) + "分" + Math.abs(sec) + "秒";
		else if (day == 0)
			return Math.abs(hour) + "小时" + Math.abs(min) + "分"+ Math.abs(sec) + "秒";
		else
			return Math.abs(day) + "天" + Math.abs(hour) + "小时" + Math.abs(min) + "分"+ Math.abs(sec) + "秒";
	}
	
	/**
	 * 计算两个时间差，返回的是的什么日，时，分，秒（数组）
	 */
	public static long[] getDistanceTimes(String str1, String str2) {
		long day = 0;
		long hour = 0;
		long min = 0;
		long sec = 0;
		if(!TextUtils.isEmpty(str1)&&!TextUtils.isEmpty(str2)){
			try {
				long time1 = Long.parseLong(str1);
				long time2 = Long.parseLong(str2);
				long diff = time2 - time1;
				day = diff / (24 * 60 * 60 * 1000);
				hour = (diff / (60 * 60 * 1000) - day * 24);
				min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
				sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
				
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		
		// The order is day, hour, minute, second. All are zero when either string is empty or
		// unparsable, and negative when str2 is earlier.
		return new long[] { day, hour, min, sec };
	}
	
	/**
	 * 计算两个时间差，返回的是的什么日，时，分，秒（字符串）
	 */
	public static String getDistanceClock(String str1, String str2) {
		long day = 0;
		long hour = 0;
		long min = 0;
		long sec = 0;
		if(!TextUtils.isEmpty(str1)&&!TextUtils.isEmpty(str2)){
			try {
				long time1 = Long.parseLong(str1);
				long time2 = Long.parseLong(str2);
				long diff = time2 - time1;
				day = diff / (24 * 60 * 60 * 1000);
				hour = (diff / (60 * 60 * 1000) - day * 24);
				min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
				sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
				
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		long[] times = { day, hour, min, sec };
		String value = "";
		// Leading zero units are dropped and values are not padded, e.g. 3725000 ms gives "1:2:5".
		if(times[0] != 0){
			value = times[0]+":"+times[1]+":"+times[2]+":"+times[3];
		}else if(times[1] != 0){
			value = times[1]+":"+times[2]+":"+times[3];
		}else{
			value = times[2]+":"+times[3];
		}
		// A zero difference, including empty or unparsable input, is reported as "-1" instead of
		// "0:0".
		if(times[0] == 0 && times[1] == 0 && times[2] == 0 && times[3] == 0)
			value = "-1";
		return value;
	}
	
	
	/**
	 * 计算两个时间差，返回的是的什么日，时，分，秒（字符串）
	 */
	public static String getDistanceLargestUnit(String str1, String str2) {
		long day = 0;
		long hour = 0;
		long min = 0;
		long sec = 0;
		if(!TextUtils.isEmpty(str1)&&!TextUtils.isEmpty(str2)){
			try {
				long time1 = Long.parseLong(str1);
				long time2 = Long.parseLong(str2);
				long diff = time2 - time1;
				day = diff / (24 * 60 * 60 * 1000);
				hour = (diff / (60 * 60 * 1000) - day * 24);
				min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
				sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
				
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		long[] times = { day, hour, min, sec };
		String value = "";
		// Only the largest non-zero unit is kept, truncated, e.g. 90061000 ms gives "1天". A zero
		// difference falls through to "0秒".
		if(times[0] != 0){
			value = times[0]+"天";
		}else if(times[1] != 0){
			value = times[1]+"小时";
		}else if(times[2] != 0){
			value = times[2]+"分";
		}else{
			value = times[3]+"秒";
		}
		return value;
	}
	
	

}
