/*
 * Holds one response made of result, msg and a Data object that gathers several row arrays, one
 * banner and one ProductsActivityInfo. The row arrays are list_ks, list_jjks, listDiscounts,
 * listTimeAxis, listOrderChildGmJl and listProductVoutherRelation. Data also carries two
 * page-count strings, totalPage_ks and totalPage_jjks, and nothing in the code ties either count
 * to an array. The nested classes only store and return strings; no method parses, validates or
 * links them. Each array field in Data starts as a zero-length array and each object field starts
 * null, so loops over arrays run zero times on a fresh bean while object reads need null checks.
 */
package com.solnonex.android.model;

public class SeckillBean {

	private String result;
	private String msg;
	/**
	 * Null until setData runs, so getData() must be checked before any list or object inside it is
	 * read.
	 */
	private Data data;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public Data getData() {
		return data;
	}
	public void setData(Data data) {
		this.data = data;
	}
	public static class	Data	{
		/**
		 * Two separate page-count strings; no method compares either to an array length, so a
		 * caller must parse each one and check it before using it to request more rows.
		 */
		private String totalPage_ks;

		private String totalPage_jjks;
		
		/**
		 * Starts null with no default object, unlike the array fields below.
		 */
		private TommyBanner2Image tommyBanner2Image;
		
		/**
		 * Each array field from here down starts as its own zero-length array, so its getter
		 * returns an empty array, never null, until a setter stores null.
		 */
		private ListDiscounts[] listDiscounts = new ListDiscounts[0];
		
		private ListOrderChildGmJl[] listOrderChildGmJl = new ListOrderChildGmJl[0];
		
		private ListProductVoutherRelation[] listProductVoutherRelation = new ListProductVoutherRelation[0];
		
		private ListTimeAxis[] listTimeAxis = new ListTimeAxis[0];
		
		private List_jjks[] list_jjks = new List_jjks[0];
		
		private List_ks[] list_ks = new List_ks[0];
		
		/**
		 * A single object rather than an array, and it starts null, so getProductsActivityInfo()
		 * must be null-checked before its fields are read.
		 */
		private ProductsActivityInfo productsActivityInfo;

		public String getTotalPage_ks() {
			return totalPage_ks;
		}

		public void setTotalPage_ks(String totalPage_ks) {
			this.totalPage_ks = totalPage_ks;
		}

		public String getTotalPage_jjks() {
			return totalPage_jjks;
		}

		public void setTotalPage_jjks(String totalPage_jjks) {
			this.totalPage_jjks = totalPage_jjks;
		}

		public TommyBanner2Image getTommyBanner2Image() {
			return tommyBanner2Image;
		}

		public void setTommyBanner2Image(TommyBanner2Image tommyBanner2Image) {
			this.tommyBanner2Image = tommyBanner2Image;
		}

		public ListDiscounts[] getListDiscounts() {
			return listDiscounts;
		}

		/**
		 * Array setters keep the passed reference itself; later writes the caller makes to that
		 * array show through the getter, and passing null replaces the empty default with null.
		 */
		public void setListDiscounts(ListDiscounts[] listDiscounts) {
			this.listDiscounts = listDiscounts;
		}

		public ListOrderChildGmJl[] getListOrderChildGmJl() {
			return listOrderChildGmJl;
		}

		public void setListOrderChildGmJl(ListOrderChildGmJl[] listOrderChildGmJl) {
			this.listOrderChildGmJl = listOrderChildGmJl;
		}

		public ListProductVoutherRelation[] getListProductVoutherRelation() {
			return listProductVoutherRelation;
		}

		public void setListProductVoutherRelation(
				ListProductVoutherRelation[] listProductVoutherRelation) {
			this.listProductVoutherRelation = listProductVoutherRelation;
		}

		public ListTimeAxis[] getListTimeAxis() {
			return listTimeAxis;
		}

		public void setListTimeAxis(ListTimeAxis[] listTimeAxis) {
			this.listTimeAxis = listTimeAxis;
		}

		public List_jjks[] getList_jjks() {
			return list_jjks;
		}

		public void setList_jjks(List_jjks[] list_jjks) {
			this.list_jjks = list_jjks;
		}

		public List_ks[] getList_ks() {
			return list_ks;
		}

		public void setList_ks(List_ks[] list_ks) {
			this.list_ks = list_ks;
		}

		public ProductsActivityInfo getProductsActivityInfo() {
			return productsActivityInfo;
		}

		public void setProductsActivityInfo(ProductsActivityInfo productsActivityInfo) {
			this.productsActivityInfo = productsActivityInfo;
		}
	}
	
	/**
	 * Separate from ProductListBean.TommyBanner2Image despite the same simple name: this one has
	 * firstcat and no pids, so code that uses both must qualify the name.
	 */
	public static class TommyBanner2Image	{
		
		private String endtime;

		private String starttime;

		private String imageurl;

		private String firstcat;

		private String imagetitle;

		public String getEndtime() {
			return endtime;
		}

		public void setEndtime(String endtime) {
			this.endtime = endtime;
		}

		public String getStarttime() {
			return starttime;
		}

		public void setStarttime(String starttime) {
			this.starttime = starttime;
		}

		public String getImageurl() {
			return imageurl;
		}

		public void setImageurl(String imageurl) {
			this.imageurl = imageurl;
		}

		public String getFirstcat() {
			return firstcat;
		}

		public void setFirstcat(String firstcat) {
			this.firstcat = firstcat;
		}

		public String getImagetitle() {
			return imagetitle;
		}

		public void setImagetitle(String imagetitle) {
			this.imagetitle = imagetitle;
		}
	}
	
	/**
	 * Accessors keep the field spellings discout and descition, as getDiscout and getDescition, so
	 * searches must use those spellings.
	 */
	public static class ListDiscounts	{
		
		private String discout;

		private String msg;

		private String descition;

		private String did;

		/**
		 * Free text with no set of allowed values enforced here, so comparisons against it must
		 * match the exact string.
		 */
		private String state;

		public String getDescition() {
			return descition;
		}

		public void setDescition(String descition) {
			this.descition = descition;
		}

		public String getDid() {
			return did;
		}

		public void setDid(String did) {
			this.did = did;
		}

		public String getDiscout() {
			return discout;
		}

		public void setDiscout(String discout) {
			this.discout = discout;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

	}
	
	/**
	 * Each row carries its own systemDate beside payTime, all as strings; any time difference
	 * between them must be parsed out by the caller.
	 */
	public static class ListOrderChildGmJl	{
		
		private String systemDate;

		private String avatar;

		private String discount;

		private String mid;

		private String nick;

		private String originalPrice;

		private String payTime;

		private String pcid;

		/**
		 * price, discount and originalPrice are three independent strings; no method derives one
		 * from the others, so nothing keeps them consistent.
		 */
		private String price;

		private String receiverCity;

		private String title;

		public String getSystemDate() {
			return systemDate;
		}

		public void setSystemDate(String systemDate) {
			this.systemDate = systemDate;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public String getDiscount() {
			return discount;
		}

		public void setDiscount(String discount) {
			this.discount = discount;
		}

		public String getMid() {
			return mid;
		}

		public void setMid(String mid) {
			this.mid = mid;
		}

		public String getNick() {
			return nick;
		}

		public void setNick(String nick) {
			this.nick = nick;
		}

		public String getOriginalPrice() {
			return originalPrice;
		}

		public void setOriginalPrice(String originalPrice) {
			this.originalPrice = originalPrice;
		}

		public String getPayTime() {
			return payTime;
		}

		public void setPayTime(String payTime) {
			this.payTime = payTime;
		}

		public String getPcid() {
			return pcid;
		}

		public void setPcid(String pcid) {
			this.pcid = pcid;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getReceiverCity() {
			return receiverCity;
		}

		public void setReceiverCity(String receiverCity) {
			this.receiverCity = receiverCity;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
	
	/**
	 * Has count and title but no childTitle, unlike the row classes below; its linkMainPicState
	 * and proImg1/proImg2 follow the camel-case spellings used in ProductListBean.Listproducrs,
	 * not the lower-case twins.
	 */
	public static class ListProductVoutherRelation{
		
		private String linkMainPicState;

		private String solnonexPrice;

		private String originalPrice;

		private String pcid;

		private String pid;

		/**
		 * proImg1 and proImg2 are separate strings, and neither getter falls back to the other
		 * when one is null.
		 */
		private String proImg1;

		private String proImg2;

		private String title;

		private String count;

		public String getCount() {
			return count;
		}

		public void setCount(String count) {
			this.count = count;
		}

		public String getLinkMainPicState() {
			return linkMainPicState;
		}

		public void setLinkMainPicState(String linkMainPicState) {
			this.linkMainPicState = linkMainPicState;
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

		public String getProImg1() {
			return proImg1;
		}

		public void setProImg1(String proImg1) {
			this.proImg1 = proImg1;
		}

		public String getProImg2() {
			return proImg2;
		}

		public void setProImg2(String proImg2) {
			this.proImg2 = proImg2;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
	
	/**
	 * Shares the field name taid with ProductsActivityInfo, but no code links a ListTimeAxis row
	 * to the activity info; matching them is up to the caller.
	 */
	public static class ListTimeAxis	{
		
		private String msg;

		private String state;

		private String taid;

		/**
		 * Held as a String, so sorting rows by it needs a parse first: compared as text, "10"
		 * sorts before "9".
		 */
		private String taxis;

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getTaid() {
			return taid;
		}

		public void setTaid(String taid) {
			this.taid = taid;
		}

		public String getTaxis() {
			return taxis;
		}

		public void setTaxis(String taxis) {
			this.taxis = taxis;
		}

	}
	
	/**
	 * List_jjks and List_ks declare the same eleven fields with the same accessors yet are
	 * separate types, so code written for one cannot take the other without copying the fields
	 * across.
	 */
	public static class List_jjks	{
		
		private String activityPrice;

		private String childTitle;

		/**
		 * startDate and endDate stay strings; nothing checks their format or that one comes before
		 * the other.
		 */
		private String endDate;

		private String solnonexPrice;

		private String originalPrice;

		/**
		 * Held as text, so counting or comparing needs a parse, and Integer.parseInt throws
		 * NumberFormatException on null or an empty string.
		 */
		private String panicCount;

		private String panicPic;

		private String pcid;

		private String pid;

		/**
		 * No set of allowed values is enforced here; callers compare the raw string.
		 */
		private String qgState;

		private String startDate;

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

		public String getEndDate() {
			return endDate;
		}

		public void setEndDate(String endDate) {
			this.endDate = endDate;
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
	
	/**
	 * Matches List_jjks field for field; a field added to one class does not appear in the other,
	 * so both must be edited together.
	 */
	public static class List_ks	{
		
		private String activityPrice;

		private String childTitle;

		private String endDate;

		private String solnonexPrice;

		private String originalPrice;

		private String panicCount;

		private String panicPic;

		private String pcid;

		private String pid;

		private String qgState;

		private String startDate;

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

		public String getEndDate() {
			return endDate;
		}

		public void setEndDate(String endDate) {
			this.endDate = endDate;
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
	
	/**
	 * Holds twenty strings, the most of any class here. It repeats activityPrice, childTitle,
	 * startDate, endDate, panicCount, panicPic, pcid and qgState from List_ks but has no pid, and
	 * it adds fields such as systemDate, taid, did and limitBuyCount.
	 */
	public static class ProductsActivityInfo {
		
		private String activityPrice;

		private String childTitle;

		/**
		 * Held as a String; no method here parses or applies it.
		 */
		private String dayFactor;

		/**
		 * describes and descition are separate fields with separate accessors, so filling one
		 * leaves the other null; descition uses the same spelling as in ListDiscounts.
		 */
		private String describes;

		private String descition;
		
		private String did;

		private String endDate;

		private String guidePic;

		/**
		 * Stored as text, and no method compares it with panicCount, volume or any other field.
		 */
		private String limitBuyCount;

		private String solnonexPrice;

		private String originalPrice;

		private String panicCount;

		private String panicPic;

		private String pcid;

		private String qgState;

		private String startDate;

		/**
		 * Uses the same String type as startDate and endDate; comparing the three means parsing
		 * each with one format first.
		 */
		private String systemDate;

		private String taid;

		/**
		 * virtualVolume and volume are independent strings; no getter adds them or picks between
		 * them.
		 */
		private String virtualVolume;

		private String volume;

		public String getDescition() {
			return descition;
		}

		public void setDescition(String descition) {
			this.descition = descition;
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

		public String getDayFactor() {
			return dayFactor;
		}

		public void setDayFactor(String dayFactor) {
			this.dayFactor = dayFactor;
		}

		public String getDescribes() {
			return describes;
		}

		public void setDescribes(String describes) {
			this.describes = describes;
		}

		public String getDid() {
			return did;
		}

		public void setDid(String did) {
			this.did = did;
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

		public String getLimitBuyCount() {
			return limitBuyCount;
		}

		public void setLimitBuyCount(String limitBuyCount) {
			this.limitBuyCount = limitBuyCount;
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

		public String getSystemDate() {
			return systemDate;
		}

		public void setSystemDate(String systemDate) {
			this.systemDate = systemDate;
		}

		public String getTaid() {
			return taid;
		}

		public void setTaid(String taid) {
			this.taid = taid;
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

		public void setVolume(String volume) {
			this.volume = volume;
		}
		
	}
}
