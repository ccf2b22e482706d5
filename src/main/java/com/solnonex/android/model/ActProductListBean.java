/*
 * Holds a parsed server reply for a list of activity products: a result status and msg, plus a
 * Data payload made of one banner image record and an array of product records. Each type is a
 * plain holder of private fields with getters and setters and no logic. All values, prices, counts
 * and dates included, are kept as Strings, so any arithmetic, ordering or date handling belongs to
 * the caller.
 */
package com.solnonex.android.model;

public class ActProductListBean{
	private String msg;
	/**
	 * Status of the reply kept as text, so callers compare it by string value, not as a number.
	 */
	private String result;
	/**
	 * Null until set; getData never creates one.
	 */
	private Data data;
	
	public Data getData() {
		return data;
	}
	public void setData(Data data) {
		this.data = data;
	}
	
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

/**
 * Payload of a reply; it is a static nested class, so it can be created without an outer instance.
 */
public static class Data {
	private TommyBanner2Image tommyBanner2Image;
	
	/**
	 * Starts as an empty array, so a Data whose products were never set returns zero elements
	 * rather than null; setListproducrs can still store null.
	 */
	private Listproducrs[] listproducrs=new Listproducrs[]{};

	public Listproducrs[] getListproducrs() {
		return listproducrs;
	}

	/**
	 * Replaces the array reference itself, discarding the empty default.
	 */
	public void setListproducrs(Listproducrs[] listproducrs) {
		this.listproducrs = listproducrs;
	}

	public TommyBanner2Image getTommyBanner2Image() {
		return tommyBanner2Image;
	}

	public void setTommyBanner2Image(TommyBanner2Image tommyBanner2Image) {
		this.tommyBanner2Image = tommyBanner2Image;
	}

	
}

/**
 * One product row. Every field is a String, so numeric fields such as prices and counts must be
 * parsed by the caller and may be null or not numeric.
 */
public static class Listproducrs {
	private String actiType;
	private String activityFeiliao;
	/**
	 * Prices are text, so comparing two of them as Strings orders them character by character:
	 * "9.00" sorts after "10.00".
	 */
	private String activityPrice;
	private String addDate;
	private String ayid;
	private String channelId;
	private String childTitle;
	private String denomination;
	private String describes;
	/**
	 * Start and end dates are unparsed text in whatever format the reply carries.
	 */
	private String endDate;
	private String guidePic;
	private String hasPanicCount;
	private String names;
	private String solnonexPrice;
	private String omtpaid;
	private String originalPrice;
	private String paid;
	/**
	 * Counts are text as well; "5" plus "3" as Strings concatenates to "53" instead of adding to
	 * 8.
	 */
	private String panicCount;
	private String panicPic;
	private String pcid;
	private String pid;
	private String qgState;
	/**
	 * sort is a String, so ordering rows by it as text puts "10" before "2".
	 */
	private String sort;
	private String startDate;
	private String state;
	private String updateDate;
	private String virtualVolume;
	private String volume;

	public String getActiType() {
	return actiType;
	}

	public void setActiType(String actiType) {
	this.actiType = actiType;
	}

	public String getActivityFeiliao() {
	return activityFeiliao;
	}

	public void setActivityFeiliao(String activityFeiliao) {
	this.activityFeiliao = activityFeiliao;
	}

	public String getActivityPrice() {
	return activityPrice;
	}

	public void setActivityPrice(String activityPrice) {
	this.activityPrice = activityPrice;
	}

	public String getAddDate() {
	return addDate;
	}

	public void setAddDate(String addDate) {
	this.addDate = addDate;
	}

	public String getAyid() {
	return ayid;
	}

	public void setAyid(String ayid) {
	this.ayid = ayid;
	}

	public String getChannelId() {
	return channelId;
	}

	public void setChannelId(String channelId) {
	this.channelId = channelId;
	}

	public String getChildTitle() {
	return childTitle;
	}

	public void setChildTitle(String childTitle) {
	this.childTitle = childTitle;
	}

	public String getDenomination() {
	return denomination;
	}

	public void setDenomination(String denomination) {
	this.denomination = denomination;
	}

	public String getDescribes() {
	return describes;
	}

	public void setDescribes(String describes) {
	this.describes = describes;
	}

	public String getEndDate() {
	return endDate;
	}

	public void setEndDate(String endDate) {
	this.endDate = endDate;
	}

	public String getGuidePic() {
	return guidePic;
	}

	public void setGuidePic(String guidePic) {
	this.guidePic = guidePic;
	}

	public String getHasPanicCount() {
	return hasPanicCount;
	}

	public void setHasPanicCount(String hasPanicCount) {
	this.hasPanicCount = hasPanicCount;
	}

	public String getNames() {
	return names;
	}

	public void setNames(String names) {
	this.names = names;
	}

	public String getSolnonexPrice() {
	return solnonexPrice;
	}

	public void setSolnonexPrice(String solnonexPrice) {
	this.solnonexPrice = solnonexPrice;
	}

	public String getOmtpaid() {
	return omtpaid;
	}

	public void setOmtpaid(String omtpaid) {
	this.omtpaid = omtpaid;
	}

	public String getOriginalPrice() {
	return originalPrice;
	}

	public void setOriginalPrice(String originalPrice) {
	this.originalPrice = originalPrice;
	}

	public String getPaid() {
	return paid;
	}

	public void setPaid(String paid) {
	this.paid = paid;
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

	public String getSort() {
	return sort;
	}

	public void setSort(String sort) {
	this.sort = sort;
	}

	public String getStartDate() {
	return startDate;
	}

	public void setStartDate(String startDate) {
	this.startDate = startDate;
	}

	public String getState() {
	return state;
	}

	public void setState(String state) {
	this.state = state;
	}

	public String getUpdateDate() {
	return updateDate;
	}

	public void setUpdateDate(String updateDate) {
	this.updateDate = updateDate;
	}

	public String getVirtualVolume() {
	return virtualVolume;
	}

	public void setVirtualVolume(String virtualVolume) {
	this.virtualVolume = virtualVolume;
	}

	public String getVolume() {
	return volume;
	}

	/**
	 * Like every setter in this file, stores the value as given, with no check or conversion.
	 */
	public void setVolume(String volume) {
	this.volume = volume;
	}
}

/**
 * Banner record holding a title, an image URL and start and end times, all as text; nothing here
 * checks whether the current time falls inside that window.
 */
public static class TommyBanner2Image {
	private String endtime;
	private String imagetitle;
	private String imageurl;
	private String starttime;

	public String getEndtime() {
	return endtime;
	}

	public void setEndtime(String endtime) {
	this.endtime = endtime;
	}

	public String getImagetitle() {
	return imagetitle;
	}

	public void setImagetitle(String imagetitle) {
	this.imagetitle = imagetitle;
	}

	public String getImageurl() {
	return imageurl;
	}

	/**
	 * The URL is stored exactly as received; nothing here adds a prefix or checks it.
	 */
	public void setImageurl(String imageurl) {
	this.imageurl = imageurl;
	}

	public String getStarttime() {
	return starttime;
	}

	/**
	 * Kept as text alongside endtime; no ordering between the two is enforced.
	 */
	public void setStarttime(String starttime) {
	this.starttime = starttime;
	}
}

}
