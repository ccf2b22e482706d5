/*
 * Holds one paged response whose data is a bare array of Data rows rather than a wrapper object,
 * with msg and result beside it. Data repeats the eleven string fields of SeckillBean.List_ks and
 * List_jjks but is its own type, so rows from here and from SeckillBean need separate handling or
 * a field-by-field copy.
 */
package com.solnonex.android.model;

public class SeckillPagingBean {

	private String msg;
	private String result;
	/**
	 * Starts as a zero-length array, so a loop over getData() on a fresh bean runs zero times;
	 * setData keeps the caller's array reference, and setData(null) makes getData() return null.
	 */
	private Data[] data = new Data[0];
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public Data[] getData() {
		return data;
	}
	public void setData(Data[] data) {
		this.data = data;
	}
	/**
	 * Every field is a String, so startDate, endDate and panicCount must be parsed before any
	 * comparison or arithmetic.
	 */
	public static class	Data	{
		
		private String endDate;

		private String activityPrice;

		private String childTitle;

		private String solnonexPrice;

		private String originalPrice;

		private String panicCount;

		private String panicPic;

		private String pcid;

		private String pid;

		private String qgState;

		private String startDate;

		public String getEndDate() {
			return endDate;
		}

		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}

		public String getActivityPrice() {
			return activityPrice;
		}

		public void setActivityPrice(String activityPrice) {
			this.activityPrice = activityPrice;
		}

		public String getChildTitle() {
			return childTitle;
		}

		public void setChildTitle(String childTitle) {
			this.childTitle = childTitle;
		}

		public String getSolnonexPrice() {
			return solnonexPrice;
		}

		public void setSolnonexPrice(String solnonexPrice) {
			this.solnonexPrice = solnonexPrice;
		}

		public String getOriginalPrice() {
			return originalPrice;
		}

		public void setOriginalPrice(String originalPrice) {
			this.originalPrice = originalPrice;
		}

		public String getPanicCount() {
			return panicCount;
		}

		public void setPanicCount(String panicCount) {
			this.panicCount = panicCount;
		}

		public String getPanicPic() {
			return panicPic;
		}

		public void setPanicPic(String panicPic) {
			this.panicPic = panicPic;
		}

		public String getPcid() {
			return pcid;
		}

		public void setPcid(String pcid) {
			this.pcid = pcid;
		}

		public String getPid() {
			return pid;
		}

		public void setPid(String pid) {
			this.pid = pid;
		}

		public String getQgState() {
			return qgState;
		}

		public void setQgState(String qgState) {
			this.qgState = qgState;
		}

		public String getStartDate() {
			return startDate;
		}

		public void setStartDate(String startDate) {
			this.startDate = startDate;
		}
		
	}
}
