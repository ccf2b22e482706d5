/*
 * Holds one product-list response as plain mutable state: msg and result at the top, and a Data
 * object that carries list-level strings, one TommyBanner2Image and an array of Listproducrs rows.
 * None of the classes computes anything, and each getter returns the field as last stored. A
 * reader reaches the rows by calling getData() and then getListproducrs() on the result. Every
 * value is a String, so numbers such as totalPage arrive as text and the caller must parse them.
 * The three nested classes are static, so each can be built and filled without an outer
 * ProductListBean instance.
 */
package com.solnonex.android.model;

public class ProductListBean {

	private String msg;
	private String result;
	/**
	 * Starts null, so getData() returns null until setData is called, and a caller must check it
	 * before calling getListproducrs() or getTommyBanner2Image().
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
	 * Groups the list-level strings bid, desc, flid, keyword and sort with the rows and banner;
	 * they are stored and returned unchanged, and nothing checks them against the rows in
	 * listproducrs.
	 */
	public static class Data	{
		
		/**
		 * Starts null with no default object, unlike listproducrs, so readers must null-check
		 * getTommyBanner2Image() before reading its fields.
		 */
		private TommyBanner2Image tommyBanner2Image ;

		private String bid;

		private String desc;

		private String flid;

		private String keyword;

		private String sort;

		/**
		 * Held as text, so page arithmetic needs a parse first; Integer.parseInt throws
		 * NumberFormatException on null or non-numeric input such as an empty string.
		 */
		private String totalPage;
		
		/**
		 * Starts as a zero-length array, so a loop over getListproducrs() on a fresh Data runs
		 * zero times instead of throwing; it becomes null only if setListproducrs(null) is called.
		 */
		private Listproducrs[] listproducrs = new Listproducrs[0];

		public String getBid() {
			return bid;
		}

		public void setBid(String bid) {
			this.bid = bid;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public String getFlid() {
			return flid;
		}

		public void setFlid(String flid) {
			this.flid = flid;
		}

		public String getKeyword() {
			return keyword;
		}

		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}

		public Listproducrs[] getListproducrs() {
			return listproducrs;
		}

		/**
		 * Keeps the caller's array reference without copying it, so later writes to that array
		 * show through getListproducrs().
		 */
		public void setListproducrs(Listproducrs[] listproducrs) {
			this.listproducrs = listproducrs;
		}

		public String getSort() {
			return sort;
		}

		public void setSort(String sort) {
			this.sort = sort;
		}

		public String getTotalPage() {
			return totalPage;
		}

		public void setTotalPage(String totalPage) {
			this.totalPage = totalPage;
		}

		public TommyBanner2Image getTommyBanner2Image() {
			return tommyBanner2Image;
		}

		public void setTommyBanner2Image(TommyBanner2Image tommyBanner2Image) {
			this.tommyBanner2Image = tommyBanner2Image;
		}
	}
	
	/**
	 * Six values come in two spellings held in separate fields: linkMainPicState/linkmainpicstate,
	 * proImg1/proimgone, proImg2/proimgtwo, childTitle/childtitle, solnonexPrice/omtaoprice and
	 * originalPrice/originalprice. No getter falls back to its twin, so a value stored under one
	 * spelling reads as null under the other. Callers must read the spelling that was filled.
	 */
	public static class Listproducrs	{
		
		private String bid;

		private String brandAlias;

		private String brandName;
		
		private String childTitle;

		private String flid;

		private String introduction;
		
		private String names;

		private String solnonexPrice;

		private String originalPrice;

		private String pcid;

		private String pid;

		private String proImg1;
		
		private String proImg2;
		
		private String linkMainPicState;
		
		private String linkmainpicstate;
		
		private String proimgone;
		
		private String proimgtwo;
		
		private String childtitle;
		
		private String omtaoprice;
		
		private String originalprice;

		public String getLinkMainPicState() {
			return linkMainPicState;
		}

		public void setLinkMainPicState(String linkMainPicState) {
			this.linkMainPicState = linkMainPicState;
		}

		public String getLinkmainpicstate() {
			return linkmainpicstate;
		}

		public void setLinkmainpicstate(String linkmainpicstate) {
			this.linkmainpicstate = linkmainpicstate;
		}

		public String getProimgtwo() {
			return proimgtwo;
		}

		public void setProimgtwo(String proimgtwo) {
			this.proimgtwo = proimgtwo;
		}

		public String getProImg2() {
			return proImg2;
		}

		public void setProImg2(String proImg2) {
			this.proImg2 = proImg2;
		}

		public String getBid() {
			return bid;
		}

		public void setBid(String bid) {
			this.bid = bid;
		}

		public String getBrandAlias() {
			return brandAlias;
		}

		public void setBrandAlias(String brandAlias) {
			this.brandAlias = brandAlias;
		}

		public String getBrandName() {
			return brandName;
		}

		public void setBrandName(String brandName) {
			this.brandName = brandName;
		}

		public String getChildTitle() {
			return childTitle;
		}

		public void setChildTitle(String childTitle) {
			this.childTitle = childTitle;
		}

		public String getFlid() {
			return flid;
		}

		public void setFlid(String flid) {
			this.flid = flid;
		}

		public String getIntroduction() {
			return introduction;
		}

		public void setIntroduction(String introduction) {
			this.introduction = introduction;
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

		public String getChildtitle() {
			return childtitle;
		}

		public void setChildtitle(String childtitle) {
			this.childtitle = childtitle;
		}

		public String getOmtaoprice() {
			return omtaoprice;
		}

		public void setOmtaoprice(String omtaoprice) {
			this.omtaoprice = omtaoprice;
		}

		public String getOriginalprice() {
			return originalprice;
		}

		public void setOriginalprice(String originalprice) {
			this.originalprice = originalprice;
		}

		public String getProimgone() {
			return proimgone;
		}

		public void setProimgone(String proimgone) {
			this.proimgone = proimgone;
		}
	}
	
	/**
	 * Carries starttime and endtime as unparsed strings; nothing here checks their format or that
	 * starttime comes before endtime.
	 */
	public static class TommyBanner2Image	{
		
		private String endtime;

		private String imagetitle;

		private String imageurl;

		/**
		 * Held as one String, while each Listproducrs row carries its own pid; matching the two is
		 * left to the caller.
		 */
		private String pids;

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

		public void setImageurl(String imageurl) {
			this.imageurl = imageurl;
		}

		public String getPids() {
			return pids;
		}

		public void setPids(String pids) {
			this.pids = pids;
		}

		public String getStarttime() {
			return starttime;
		}

		public void setStarttime(String starttime) {
			this.starttime = starttime;
		}
		
	}
}
