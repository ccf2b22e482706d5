/*
 * Runs the checkout screen. It first loads a settlement quote, either for the cart (type 0,
 * getSettlementData) or for a single buy-now item (type 1, getBuyNowData), and renders the items,
 * address, fees and totals from the returned SettlementBean in responseSettlementData. Changing
 * the address, delivery time, coupons or coin use sends a new quote request through
 * getSettlementData, built from the shared fields dzid, coupons, isUseGold, dilivery, scidArr and
 * pcids. Child screens report back through onActivityResult by result code. Submitting checks dzid
 * and isNeedIdCard, then posts the ticket from the latest quote and opens the payment screen.
 */
package com.solnonex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.base.nethelper.ErrorInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.common.ShoppingCarState;
import com.solnonex.android.model.SettlementBean;
import com.solnonex.android.model.SubmitOrderBean;
import com.solnonex.android.nethelper.CommonNetHelper;
import com.solnonex.android.utils.SolnonexUtils;

import java.util.HashMap;

/**
 * 
 * @ClassName: SettlementCentreActivity
 * @Description: 结算界面
 */
public class SettlementCentreActivity extends SolnonexBaseActivity {
	/**
	 * Id of the delivery address. It is set from the response's address or from a child screen's
	 * result, and submitOrderCheck refuses to submit while it has no value.
	 */
	private String dzid = "";
	/**
	 * Coupon selection returned by MyCouponActivity (result 1003). It is sent with every cart
	 * quote and handed back to the coupon screen so the current choice is shown.
	 */
	private String coupons = "";
	/**
	 * Whether the coin balance is applied. The switch flips it, and responseSettlementData sets it
	 * to true when the response reports useBean "true".
	 */
	private boolean isUseGold = false;
	/**
	 * Delivery-time option sent with cart quotes. responseSettlementData labels values 1, 2 and 3;
	 * it defaults to 1.
	 */
	private int dilivery = 1;
	/**
	 * Kept as a string. It stays "true" only when the server requires an ID and the address has no
	 * kjCard value, and while it is "true" submission is blocked.
	 */
	private String isNeedIdCard = "false";
	/**
	 * Token from the latest quote. It is the only parameter submitOrderNet sends, so the order
	 * follows whatever the last response settled.
	 */
	private String ticket;
	/**
	 * 0 means cart checkout and 1 means buy now. It picks the first request in process and where
	 * the back-to-cart button leads.
	 */
	private int type=0;
	/**
	 * Comma-separated cart-line ids. It comes first from the intent and is rebuilt from each
	 * response's storeInfos, so later cart quotes reuse the server's list even after a buy-now
	 * start.
	 */
	private String scidArr;
	/**
	 * Last quote response, assigned even when it is null. The product-details button passes its
	 * data to the detail list screen.
	 */
	private SettlementBean settlementBean;
	/**
	 * pcid, pid and count are sent only by getBuyNowData. pcids goes with cart quotes and to the
	 * coupon screen.
	 */
	private String pcid;
	private String pid;
	private String count;
	private String pcids;
	@ViewInject(R.id.productdetails_ll)
	private LinearLayout productdetails_ll;
	@ViewInject(R.id.productnum_text)
	private TextView productnum_text;
	@ViewInject(R.id.address_text)
	private TextView address_text;
	@ViewInject(R.id.name_text)
	private TextView name_text;
	@ViewInject(R.id.gold_balance_text)
	private TextView gold_balance_text;
	@ViewInject(R.id.coupon_text)
	private TextView coupon_text;
	
	@ViewInject(R.id.freight_price_text)
	private TextView freight_price_text;
	@ViewInject(R.id.youhui_price_text)
	private TextView youhui_price_text;
	@ViewInject(R.id.delivery_time_text)
	private TextView delivery_time_text;
	@ViewInject(R.id.yaojinbi_price_text)
	private TextView yaojinbi_price_text;
	@ViewInject(R.id.price_total_text)
	private TextView price_total_text;
	@ViewInject(R.id.totalprice_text)
	private TextView totalprice_text;
	@ViewInject(R.id.taxrate_text)
	private TextView taxrate_text;
	@ViewInject(R.id.discount_price_text)
	private TextView discount_price_text;
	
	@ViewInject(R.id.body_rl)
	private RelativeLayout body_rl;
	@ViewInject(R.id.verify_rl)
	private RelativeLayout verify_rl;
	@ViewInject(R.id.gold_balance_btn)
	private ImageView gold_balance_btn;
	@ViewInject(R.id.saveAndUse_btn)
	private TextView saveAndUse_btn;
	@ViewInject(R.id.go_verify_btn)
	private TextView go_verify_btn;
	@ViewInject(R.id.paytype_text)
	private TextView paytype_text;
	
	/**
	 * Address from the last response. Whether it is null decides if the address button opens the
	 * address list or the add-address screen.
	 */
	private SettlementBean.Address address;
	/**
	 * Builder used to join cart-line ids while a response is parsed.
	 */
	private StringBuffer scidTemp;
	
	@Override
	protected void initPageView() {
		TextView title_text = ((TextView) findViewById(R.id.title_text));
		title_text.setText("结算");
		ImageView left_img = ((ImageView) findViewById(R.id.left_img));
		left_img.setBackgroundResource(R.drawable.topbar_back);
	}

	@Override
	protected void initPageViewListener() {

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_settlementcentre;
	}

	/**
	 * Extras must be read before the first request, because both request methods read these
	 * fields.
	 */
	@Override
	protected void process(Bundle savedInstanceState) {
		//type  0 代表购物车 ; 1 代表立即购买
		if (getIntent() != null) {
			scidArr = getIntent().getStringExtra("scidArr");
			type = getIntent().getIntExtra("type", 0);
			pcid = getIntent().getStringExtra("pcid");
			pid = getIntent().getStringExtra("pid");
			count = getIntent().getStringExtra("count");
			pcids = getIntent().getStringExtra("pcids");
		}
		
		if (type == 0) {//结算
			getSettlementData();
		} else {//立即购买
			getBuyNowData();
		}
	}
	
	/**
	 * Every child screen is started with request code 1000. onActivityResult tells the results
	 * apart by resultCode instead.
	 */
	@OnClick({R.id.productdetails_btn, R.id.select_address_btn, R.id.gold_balance_btn, R.id.pay_type_btn,
		R.id.settlement_btn, R.id.backShopingcart_btn, R.id.left_btn, R.id.go_verify_btn, R.id.coupon_btn})
	public void btnOnclick(View v){
		Intent intent;
		switch (v.getId()) {
		case R.id.productdetails_btn: //点击跳转到商品详细信息
			intent=new Intent(this, SettlementProDetailsActivity.class);
			intent.putExtra("data", settlementBean.getData());
			startActivity(intent);
			break;
		case R.id.pay_type_btn: //送货时间
			intent=new Intent(this, DeliveryTimeActivity.class);
			intent.putExtra("dilivery", dilivery);
			startActivityForResult(intent, 1000);
			break;
		case R.id.left_btn: //返回
			finish();
			break;
		case R.id.coupon_btn://优惠券
			intent=new Intent(this, MyCouponActivity.class);
			intent.putExtra("pageSource", 1);
			intent.putExtra("coupons", coupons);
			intent.putExtra("pcids", pcids);
			startActivityForResult(intent, 1000);
			break;
		case R.id.select_address_btn:
			if (address != null) {
				intent=new Intent(this, AddressListActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("dzid", address.getDzid());
				startActivityForResult(intent, 1000);
			} else {
				intent=new Intent(this, AddaddressActivity.class);
				intent.putExtra("type", 4);
				startActivityForResult(intent, 1000);
			}
			break;
		// Flips the flag and the switch icon, then asks for a new quote so the totals reflect the
		// coin balance.
		case R.id.gold_balance_btn: //使用瑶金币
			if (isUseGold) {
				isUseGold = false;
				gold_balance_btn.setBackgroundResource(R.drawable.user_settings_pushoff);
			} else {
				isUseGold = true;
				gold_balance_btn.setBackgroundResource(R.drawable.user_settings_pushon);
			}
			getSettlementData();
			break;
			
		// For buy now, sets the static PAGETAG to 2 and opens FragmentControlActivity before
		// closing. For cart checkout it just finishes back to the previous screen.
		case R.id.backShopingcart_btn: // 点击返回购物车
			if (type == 1) {
				FragmentControlActivity.PAGETAG = 2 ;
				Intent intent1 = new Intent(this, FragmentControlActivity.class);
				startActivity(intent1);
				finish();
				} else {
				finish();
			}
			break;
		case R.id.settlement_btn:  //提交订单
			submitOrderCheck();
			break;
		// Opens AddaddressActivity with type 3 and prefills it with the current address fields
		// when there is one. Without an address, only the type is sent.
		case R.id.go_verify_btn:  //补全证件
			 intent=new Intent(this, AddaddressActivity.class);
			if (address != null) {
				intent.putExtra("dzid", address.getDzid());
				intent.putExtra("userAddress", address.getUserAddress());
				intent.putExtra("phone", address.getPhone());
				intent.putExtra("provCityContyName", address.getProvCityContyName());
				intent.putExtra("provCityContyId", address.getProvCityContyId());
				intent.putExtra("havAddress", address.getHavAddress());
				intent.putExtra("zipcode", address.getZipcode());
				intent.putExtra("userAddress", address.getUserAddress());
				intent.putExtra("kjCard", address.getKjCard());
			}
			intent.putExtra("type", 3);
			startActivityForResult(intent, 1000);
			break;
		default:
			break;
		}
	}

	/**  接收获取到的结算里面的数据
	 * @param settlementBean
	 */
	public void responseSettlementData(SettlementBean settlementBean) {
		// A result of "0" means success and shows the body. Any other result hides the body and
		// shows the server message.
		this.settlementBean = settlementBean;
		if (settlementBean != null) {
			if ("0".equals(settlementBean.getResult())) {
				body_rl.setVisibility(View.VISIBLE);
				if (settlementBean.getData() != null) {
					ticket = settlementBean.getData().getTicket();
					if ("true".equals(settlementBean.getData().getNeedIdCard())) {
						verify_rl.setVisibility(View.VISIBLE);
					} else {
						verify_rl.setVisibility(View.GONE);
					}
					// The count line shows every image, but only the first four thumbnails are
					// inflated. For example, 6 images show "共6件商品" with 4 thumbnails. Each image
					// URL gets the "_180" suffix.
					if (settlementBean.getData().getImgList() != null && settlementBean.getData().getImgList().length > 0) {
						productdetails_ll.removeAllViews();
						productnum_text.setText("共" + settlementBean.getData().getImgList().length + "件商品");
						for (int i = 0; i < settlementBean.getData().getImgList().length; i++) {
							if (i < 4) {
								View view = getLayoutInflater().inflate(
										R.layout.item_settlement_proimg, null);
								ImageView img = view.findViewById(R.id.pro_img);
								bitmapUtils.display(img, ""+settlementBean.getData().getImgList()[i]+"_180");
								productdetails_ll.addView(view);
							}
						}
					}
					// Joins the scid of every cart line across all stores. The scidtemp flag keeps
					// a comma off the front, so stores holding [a,b] and [c] give "a,b,c".
					if (settlementBean.getData().getStoreInfos() != null && settlementBean.getData().getStoreInfos().length > 0) {
						int scidtemp = 0;
						scidTemp = new StringBuffer();
						SettlementBean.StoreInfos storeinfos;
						for (int i = 0; i < settlementBean.getData().getStoreInfos().length; i++) {
							storeinfos = settlementBean.getData().getStoreInfos()[i];
							if (storeinfos.getShoppingCarts() != null && storeinfos.getShoppingCarts().length > 0) {
								for (int j = 0; j < storeinfos.getShoppingCarts().length; j++) {
									if (scidtemp == 0) {
										scidTemp.append(storeinfos.getShoppingCarts()[j].getScid());
										scidtemp = 1;
									} else {
										scidTemp.append(",");
										scidTemp.append(storeinfos.getShoppingCarts()[j].getScid());
									}
								}
							}
						}
						scidArr = scidTemp.toString();
					}
					
					// The address block also copies dzid, so later cart quotes keep the
					// server-chosen address. Region parts separated by "|" are shown with spaces,
					// so "A|B|C" becomes "A B C". When the response has no address, isNeedIdCard
					// keeps its previous value.
					address = settlementBean.getData().getAddress();
					if (address != null) {
						dzid = address.getDzid();
						name_text.setText(address.getUserAddress() + "  " + address.getPhone());
						String addressStr = address.getProvCityContyName();
						addressStr = addressStr.replaceAll("[|]", " ");
						address_text.setText(addressStr + " " + address.getHavAddress());
						isNeedIdCard = settlementBean.getData().getNeedIdCard();
						// isNeedIdCard is reset to "false" when no ID is needed or the address
						// already has a kjCard value. Only the blocking case keeps "true" and
						// shows the verify button.
						if ("true".equals(isNeedIdCard) && !SolnonexUtils.hasValue(address.getKjCard())) {
							go_verify_btn.setVisibility(View.VISIBLE);
						} else {
							isNeedIdCard = "false";
							go_verify_btn.setVisibility(View.GONE);
						}
					}
					
					// Freight, taxes, coupon and coin amounts are shown as received. Total, saving
					// and the amount actually paid go through numberFormat.
					freight_price_text.setText("¥" + settlementBean.getData().getFreight());
					taxrate_text.setText("¥" + settlementBean.getData().getTaxes());
					price_total_text.setText("¥" + SolnonexUtils.numberFormat(settlementBean.getData().getTotal()));
					discount_price_text.setText("¥" + settlementBean.getData().getCoupon());
					yaojinbi_price_text.setText("¥" + settlementBean.getData().getOmtBean());
					youhui_price_text.setText("¥" + SolnonexUtils.numberFormat(settlementBean.getData().getFeeMoney()));
					totalprice_text.setText("实际付款 : " + SolnonexUtils.numberFormat(settlementBean.getData().getAmount()) + "元");
					
					if (SolnonexUtils.hasValue(settlementBean.getData().getConponsNum()) ) {
						coupon_text.setText("(" + settlementBean.getData().getConponsNum() + "张可抵用)");
					} else {
						coupon_text.setText("(0张可抵用)");
					}
					gold_balance_text.setText("(账户余额" + settlementBean.getData().getHaveBeanNum() + ")");
					
					// This only switches the coin option on and never off, so a response without
					// useBean "true" leaves the user's toggle as it was.
					if ("true".equals(settlementBean.getData().getUseBean())) {
						isUseGold = true;
						gold_balance_btn.setBackgroundResource(R.drawable.user_settings_pushon);
					}
					// Takes the delivery option from the response when present. Options other than
					// 1–3 leave the label text unchanged.
					if (SolnonexUtils.hasValue(settlementBean.getData().getDilivery())) {
						dilivery = Integer.parseInt(settlementBean.getData().getDilivery());
					}
					switch (dilivery) {
					case 1:
						delivery_time_text.setText("不限送货时间");
						break;
					case 2:
						delivery_time_text.setText("工作日送货");
						break;
					case 3:
						delivery_time_text.setText("双休日、假日送货");
						break;
					
					default:
						break;
					}
				}
			} else {
				body_rl.setVisibility(View.GONE);
				showSimpleAlertDialog(settlementBean.getMsg());
			}
		}
	}
	
	/**
	 * 获取立即购买的结算数据
	 */
	public void getBuyNowData() {
		// Quotes a single item from pcid, pid and count at buyNow_url. It shares
		// responseSettlementData with the cart path, and its failure callback takes no action.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("pcid", pcid);
		map.put("pid",pid);
		map.put("count", count);
		CommonNetHelper netHelper = new CommonNetHelper(this,
				getString(R.string.buyNow_url), map,new SettlementBean(),
				new CommonNetHelper.SuccessListener() {
					@Override
					public void success(Object result) {
						responseSettlementData((SettlementBean) result);
					}
				}, new CommonNetHelper.DataFailListener() {
					@Override
					public void datafail(ErrorInfo errorinfo) {

					}
				}, true);
		requestNetData(netHelper);
	}
	
	/**
	 * 获取购物车的结算数据
	 */
	public void getSettlementData() {
		// Sends the current shared state. The boolean and int are sent as text, for example "true"
		// and "2", and null fields such as an unset pcids go into the map as null.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("scidArr", scidArr);
		map.put("dzid", dzid);
		map.put("coupons", coupons);
		map.put("useBean", isUseGold + "");
		map.put("dilivery", dilivery + "");
		map.put("pcids", pcids);
		CommonNetHelper netHelper = new CommonNetHelper(this,
				getString(R.string.settlement_url), map,new SettlementBean(),
				new CommonNetHelper.SuccessListener() {
					@Override
					public void success(Object result) {
						responseSettlementData((SettlementBean) result);
					}
				}, new CommonNetHelper.DataFailListener() {
					@Override
					public void datafail(ErrorInfo errorinfo) {

					}
				}, true);
		requestNetData(netHelper);
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	// 1001 is an address choice, 1002 a delivery time, 1003 coupons and 1004 completed ID
    	// details. Each needs non-null data and ends with a new cart quote. For 1002 the label is
    	// set at once from diliveryName, and dilivery defaults to 1.
    	if (resultCode == 1001) {
    		if (data != null) {
				dzid = data.getStringExtra("dzid");
				getSettlementData();
			}
    	} else if (resultCode == 1002) { //送货时间选择
    		if (data != null) {
    			dilivery = data.getIntExtra("dilivery", 1);
    			String diliveryName = data.getStringExtra("diliveryName");
    			delivery_time_text.setText(diliveryName);
    			getSettlementData();
			}
    	} else if (resultCode == 1003) { //选择优惠券
    		if (data != null) {
    			coupons = data.getStringExtra("coupons");
    			getSettlementData();
			}
    	} else if (resultCode == 1004) { //证件完善完成后
			if (data != null) {
				dzid = data.getStringExtra("dzid");
				getSettlementData();
			}
    	}
    }
	
	/**
	 * 提交订单，检查是否填写收货地址和证件信息
	 */
	public void submitOrderCheck() {
		// The address is checked before the ID requirement, so a user missing both first sees the
		// address prompt.
		if (!SolnonexUtils.hasValue(dzid)) {
			showSimpleAlertDialog("请填写收货地址");
		} else if("true".equals(isNeedIdCard)) {
			showSimpleAlertDialog("请完成身份验证");
		} else {
			submitOrderNet();
		}
	}
	
	/**
	 * 提交订单，成功后跳转到支付界面
	 */
	public void submitOrderNet() {
		// On result "0", the saved cart count is reset to 0 even if no data follows. With data,
		// the screen opens MyPayActivity with shouldPay, omtoid as orderid and oid, and closes the
		// checkout.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ticket", ticket);
		CommonNetHelper netHelper = new CommonNetHelper(this,
				getString(R.string.submitOrder_url), map,new SubmitOrderBean(),
				new CommonNetHelper.SuccessListener() {
					@Override
					public void success(Object result) {
						SubmitOrderBean submitOrderBean = (SubmitOrderBean) result;
						if ("0".equals(submitOrderBean.getResult())) {
							ShoppingCarState.saveProductNum(SettlementCentreActivity.this, 0);
							if (submitOrderBean.getData() != null) {
								Intent intent=new Intent(SettlementCentreActivity.this, MyPayActivity.class);
								intent.putExtra("price", submitOrderBean.getData().getShouldPay());
								intent.putExtra("orderid", submitOrderBean.getData().getOmtoid());
								intent.putExtra("oid", submitOrderBean.getData().getOid());
								startActivity(intent);
								finish();
							}
						} else {
							showSimpleAlertDialog(submitOrderBean.getMsg());
						}
					}
				}, new CommonNetHelper.DataFailListener() {
					@Override
					public void datafail(ErrorInfo errorinfo) {

					}
				}, true);
		requestNetData(netHelper);
	}
	
}
