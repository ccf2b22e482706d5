/*
 * Shows one shipping address and lets the user view, add, edit, delete or mark it as the default,
 * all in one screen whose mode is the integer type read from the launching intent. process sets
 * the title and buttons for that mode and chooses between a read-only details layout and an edit
 * form. It fills them either from a serialized address or from separate string extras. Clicks go
 * through btnOnclick, where addCheck copies the form into the submit fields and then calls
 * newAddress or updateAddress by mode. In every server reply, a result of "0" means success, and
 * the screen then either finishes with a result code or switches back to the details layout.
 */
package com.solnonex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.base.nethelper.ErrorInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.common.LoginState;
import com.solnonex.android.db.AddressDialogUtils;
import com.solnonex.android.db.WheelBean;
import com.solnonex.android.model.AddResultBean;
import com.solnonex.android.model.AddressListBean;
import com.solnonex.android.model.BaseBean;
import com.solnonex.android.nethelper.CommonNetHelper;
import com.solnonex.android.utils.SolnonexUtils;

import java.util.HashMap;

public class AddaddressActivity extends SolnonexBaseActivity implements
		View.OnClickListener {

	// 添加地址

	@ViewInject(R.id.title_text)//标题
	private TextView title_text;

	@ViewInject(R.id.add_address_ll)//添加地址
	private LinearLayout add_address_ll;
	@ViewInject(R.id.add_area_text)//地址
	private TextView add_area_text;
	@ViewInject(R.id.name_edit)//收货人
	private EditText name_edit;
	@ViewInject(R.id.phone_edit)//手机号码
	private EditText phone_edit;
	@ViewInject(R.id.zipcode_edit)//邮政编码
	private EditText zipcode_edit;
	@ViewInject(R.id.address_edit)//详细地址
	private EditText address_edit;
	@ViewInject(R.id.idcard_edit)//身份证
	private EditText idcard_edit;

	// 地址详情
	@ViewInject(R.id.addressdetails_ll)//地址详情
	private LinearLayout addressdetails_ll;
	@ViewInject(R.id.name_text)//收货人
	private TextView name_text;
	@ViewInject(R.id.phone_text)//手机号码
	private TextView phone_text;
	@ViewInject(R.id.province_text)//省
	private TextView province_text;
	@ViewInject(R.id.city_text)//市
	private TextView city_text;
	@ViewInject(R.id.area_text)//区县
	private TextView area_text;
	@ViewInject(R.id.zipcode_text)//邮政编码
	private TextView zipcode_text;
	@ViewInject(R.id.address_text)//详细地址
	private TextView address_text;
	@ViewInject(R.id.idCard_text)//身份证号码
	private TextView idCard_text;

	/**
	 * Not annotated, so it stays null until initPageView looks it up; initPageViewListener depends
	 * on that call order.
	 */
	private RelativeLayout left_btn;// 左上角返回按钮
	@ViewInject(R.id.right_btn)//完成
	private RelativeLayout right_btn;

	@ViewInject(R.id.operation_ll)//操作
	private LinearLayout operation_ll;
	/**
	 * Mode switch, read in process; edit_btn, the back button and a successful update change it at
	 * run time between 0 and 2, and the code below also handles modes 4 and 5.
	 */
	private int type = 0;// 0表示：地址详情，1表示：添加地址，2表示：修改地址,3.收货人信息

	@ViewInject(R.id.saveAndUse_btn)
	private TextView saveAndUse_btn;//保存并使用

	/**
	 * Passed to the area picker on every open; the picker's callback returns a WheelBean whose ids
	 * and names become provCityContyId and provCityContyName.
	 */
	private WheelBean wheelBean;

	/**
	 * Set only from the listHarvestAddress extra; modes 0 and 5 and the edit button read from it,
	 * and updateEdit writes saved values back into it.
	 */
	private AddressListBean.ListHarvestAddress addressBean;//地址列表

	@ViewInject(R.id.save_rl)
	private RelativeLayout save_rl;

	// 提交参数
	private String dzid, userAddress, phone, provCityContyId,
			provCityContyName, havAddress, zipcode, kjCard;
	/**
	 * Province, city and county joined by two spaces for display, built from a pipe-separated
	 * name.
	 */
	private String provincecity;

	@Override
	protected void initPageView() {
		left_btn = findViewById(R.id.left_btn);
		((ImageView) findViewById(R.id.left_img))
				.setBackgroundResource(R.drawable.topbar_back);
		wheelBean = new WheelBean();

	}

	@Override
	protected void initPageViewListener() {

		left_btn.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_addaddress;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			// Defaults to 0 when no type extra is present, so a bare launch shows the details
			// layout.
			type = getIntent().getIntExtra("type", 0);
			// type 0:收货地址列表条目点击进入,显示地址详情
			// 1表示：新加收货地址
			// 2表示：编辑收货地址
			// 3表示：收货人信息,显示保存按钮
			// 4表示：收货人信息,显示保存并使用按钮
			// 5.收货地址列表条目编辑按钮。编辑收货人信息
			addressBean = (AddressListBean.ListHarvestAddress) getIntent()
					.getSerializableExtra("listHarvestAddress");
		}

		if (type == 0) {
			title_text.setText("收货地址");
			operation_ll.setVisibility(View.VISIBLE);
			addressdetails_ll.setVisibility(View.VISIBLE);
			add_address_ll.setVisibility(View.GONE);
			if (addressBean != null) {
				dzid = addressBean.getDzid();
				name_text.setText(addressBean.getUserAddress());
				phone_text.setText(addressBean.getPhone());
				// The pattern [|] is a character class matching a literal pipe, so A|B|C displays
				// as A  B  C; a bare | would be regex alternation and match the empty string at
				// every position instead.
				provincecity = addressBean.getProvCityContyName().replaceAll(
						"[|]", "  ");;
				province_text.setText(provincecity);

				address_text.setText(addressBean.getHavAddress());
				zipcode_text.setText(addressBean.getZipcode());

				// The ID card line is set only when a value is present; otherwise idCard_text is
				// left untouched.
				if (SolnonexUtils.hasValue(addressBean.getKjCard())) {
					idCard_text.setText(addressBean.getKjCard());
				}

			}

		} else if (1 == type) {
			title_text.setText("新加收货地址");
			right_btn.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.right_text)).setText("完成");

		} else if (2 == type) {
			title_text.setText("编辑收货地址");
			right_btn.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.right_text)).setText("完成");

		} else if (3 == type) {
			title_text.setText("收货人信息");
			right_btn.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.right_text)).setText("取消");
			// type，title,显示保存btn
			save_rl.setVisibility(View.VISIBLE);

			// Mode 3 receives each field as its own string extra rather than the serialized bean;
			// ids and names arrive pipe-separated.
			if (getIntent() != null) {
				dzid = getIntent().getStringExtra("dzid");
				userAddress = getIntent().getStringExtra("userAddress");// 收货人姓名
				phone = getIntent().getStringExtra("phone");// 手机号
				provCityContyName = getIntent().getStringExtra(
						"provCityContyName");// 省市县名称,中间|分割
				havAddress = getIntent().getStringExtra("havAddress");// 详细地址
				zipcode = getIntent().getStringExtra("zipcode");// 邮编
				kjCard = getIntent().getStringExtra("kjCard");// 身份证号码
				provCityContyId = getIntent()
						.getStringExtra("provCityContyId");// 省市县id,中间|分割

				// Without a name, provincecity keeps whatever value it already had.
				if (SolnonexUtils.hasValue(provCityContyName)) {
					provincecity = provCityContyName.replaceAll("[|]", "  ");
				}

				name_edit.setText(userAddress);
				phone_edit.setText(phone);
				zipcode_edit.setText(zipcode);
				add_area_text.setText(provincecity);
				add_area_text.setTextColor(getResources().getColor(
						R.color.darkgray));

				address_edit.setText(havAddress);
				idcard_edit.setText(kjCard);

			}
		} else if (4 == type) {
			title_text.setText("收货人信息");
			saveAndUse_btn.setVisibility(View.VISIBLE);

		} else if (5 == type) {
			// 5表示：收货地址列表条目编辑按钮。编辑收货人信息
			title_text.setText("编辑收货地址");
			right_btn.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.right_text)).setText("完成");
			addressdetails_ll.setVisibility(View.GONE);
			add_address_ll.setVisibility(View.VISIBLE);
			// Copying both the id and name strings lets addCheck pass its area check and lets
			// updateAddress resend the current area without the user reopening the picker.
			if (addressBean != null) {
				dzid = addressBean.getDzid();
				name_edit.setText(addressBean.getUserAddress());
				phone_edit.setText(addressBean.getPhone());
				idcard_edit.setText(addressBean.getKjCard());
				zipcode_edit.setText(addressBean.getZipcode());

				provCityContyId = addressBean.getProvCityContyId();
				provCityContyName = addressBean.getProvCityContyName();
				provincecity = addressBean.getProvCityContyName().replaceAll(
						"[|]", "  ");

				add_area_text.setText(provincecity);
				add_area_text.setTextColor(getResources().getColor(
						R.color.darkgray));
				address_edit.setText(addressBean.getHavAddress());
			}

		}
	}

	@OnClick({
			//编辑
			R.id.edit_btn,
			//删除
			R.id.delete_btn,
			//默认地址
			R.id.default_btn,
			//地区
			R.id.area_btn,
			//右上角
			R.id.right_btn,
			//保存并使用
			R.id.saveAndUse_btn,
			//保存
			R.id.save_btn })
	public void btnOnclick(View view) {
		switch (view.getId()) {

		// The picker callback rewrites both the display text and the two pipe-joined submit
		// strings; for example, ids 11, 1101 and 110101 become 11|1101|110101.
		case R.id.area_btn:
			//地区
			AddressDialogUtils.getInstance(AddaddressActivity.this)
					.showDateTimePicker(new AddressDialogUtils.AddressResult() {

						@Override
						public void result(WheelBean wheelBean) {
							add_area_text.setText(wheelBean.provinceName + "  "
									+ wheelBean.cityName + "  "
									+ wheelBean.areaName);
							add_area_text.setTextColor(getResources().getColor(
									R.color.darkgray));

							provCityContyId = wheelBean.provinceId + "|"
									+ wheelBean.cityId + "|" + wheelBean.areaId;

							provCityContyName = wheelBean.provinceName + "|"
									+ wheelBean.cityName + "|"
									+ wheelBean.areaName;

						}
					}, wheelBean, AddaddressActivity.this);

			break;

		// Save-and-use and save both go through the same validation; addCheck then picks the
		// endpoint from type.
		case R.id.saveAndUse_btn:
			//保存并使用
			SolnonexUtils.hideSoftKeyboard(this, view);
			addCheck();
			break;
		case R.id.save_btn:
			SolnonexUtils.hideSoftKeyboard(this, view);
			addCheck();
			break;

		case R.id.edit_btn:
			// 编辑

			right_btn.setVisibility(View.VISIBLE);
			operation_ll.setVisibility(View.GONE);
			addressdetails_ll.setVisibility(View.GONE);
			add_address_ll.setVisibility(View.VISIBLE);
			title_text.setText("编辑收货地址");
			// Switching to mode 2 makes the right button, addCheck and the back button treat the
			// screen as an edit of the shown address.
			type = 2;

			right_btn.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.right_text)).setText("完成");

			// The edit fields are filled from addressBean, which a successful edit updates. The area
			// ids and names are copied too, so addCheck passes without reopening the picker.
			if (addressBean != null) {
				name_edit.setText(addressBean.getUserAddress());
				phone_edit.setText(addressBean.getPhone());
				idcard_edit.setText(addressBean.getKjCard());
				zipcode_edit.setText(addressBean.getZipcode());

				provCityContyId = addressBean.getProvCityContyId();
				provCityContyName = addressBean.getProvCityContyName();
				provincecity = addressBean.getProvCityContyName().replaceAll(
						"[|]", "  ");

				add_area_text.setText(provincecity);
				add_area_text.setTextColor(getResources().getColor(
						R.color.darkgray));
				address_edit.setText(addressBean.getHavAddress());
			}

			break;
		case R.id.default_btn:
			// 设为默认地址
			defaultAddress();
			break;
		case R.id.delete_btn:
			// 删除地址
			delAddressNet();
			break;

		// The right button's action depends on the mode: it submits in modes 1, 2 and 5, closes
		// the screen in modes 3 and 4, and does nothing in mode 0.
		case R.id.right_btn:
			// 完成
			SolnonexUtils.hideSoftKeyboard(this, view);
			if (type == 0) {
				// 当前页面类型：地址详情
			} else if (1 == type) {
				// 新加收货地址：完成
				addCheck();
			} else if (2 == type) {
				// 编辑收货地址：完成
				addCheck();
			} else if (3 == type) {
				// 收货人信息：取消
				finish();
			} else if (4 == type) {
				finish();
			} else if (5 == type) {
				// 收货地址列表-编辑收货地址
				addCheck();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Back button: while editing from the details view (mode 2), it returns to the details layout
	 * without saving; in any other mode it finishes the activity.
	 */
	@Override
	public void onClick(View v) {
		if (type == 2) {
			title_text.setText("收货地址");
			right_btn.setVisibility(View.GONE);
			operation_ll.setVisibility(View.VISIBLE);
			addressdetails_ll.setVisibility(View.VISIBLE);
			add_address_ll.setVisibility(View.GONE);
			type = 0;
		} else {
			finish();
		}

	}

	/**
	 * 判断是否符合上传规则
	 */
	public void addCheck() {
		// The current form text is copied into the submit fields first, so the endpoints send
		// exactly what is on screen; the area fields are not read here because they change only
		// through the picker or a copied bean.
		userAddress = name_edit.getText().toString();// 收货人姓名
		phone = phone_edit.getText().toString();// 手机号
		zipcode = zipcode_edit.getText().toString();// 邮编
		havAddress = address_edit.getText().toString();// 详细地址

		kjCard = idcard_edit.getText().toString();// 身份证号码

		// Checks run in order and only the first field failing hasValue gets a toast; the ID card
		// number is never checked.
		if (!SolnonexUtils.hasValue(userAddress)) {
			showToast("请输入收货人");
		} else if (!SolnonexUtils.hasValue(phone)) {
			showToast("请输入手机号码");
		} else if (!SolnonexUtils.hasValue(zipcode)) {
			showToast("请输入邮政编码");
		} else if (!SolnonexUtils.hasValue(provCityContyId)) {
			showToast("请选择所在地区");
		} else if (!SolnonexUtils.hasValue(havAddress)) {
			showToast("请输入详细地址");
		} else {
			// 上传

			if (1 == type) {
				// 接口
				newAddress();
			} else if (2 == type) {
				// 接口
				updateAddress();
			} else if (3 == type) {
				// 接口
				updateAddress();
			} else if (4 == type) {
				// Mode 4 shares creation with mode 1, while modes 2, 3 and 5 update the address
				// identified by dzid; mode 0 submits nothing.
				newAddress();
			} else if (5 == type) {
				updateAddress();
			}
		}
	}

	/**
	 * update
	 */
	public void updateEdit() {

		// Copies the just-submitted values into the read-only details views after a mode 2 save.
		name_text.setText(userAddress);
		phone_text.setText(phone);
		zipcode_text.setText(zipcode);
		// Uses provCityContyName as set by the picker or copied from the bean, since addCheck does
		// not touch it.
		provincecity = provCityContyName.replaceAll("[|]", "  ");
		province_text.setText(provincecity);
		add_area_text.setTextColor(getResources().getColor(R.color.darkgray));
		address_text.setText(havAddress);

		zipcode_text.setText(zipcode);

		if (SolnonexUtils.hasValue(kjCard)) {
			idCard_text.setText(kjCard);
		}

		// A second 编辑 fills the form from addressBean, so it keeps the values just saved.
		if (addressBean != null) {
			addressBean.setUserAddress(userAddress);
			addressBean.setPhone(phone);
			addressBean.setZipcode(zipcode);
			addressBean.setProvCityContyId(provCityContyId);
			addressBean.setProvCityContyName(provCityContyName);
			addressBean.setHavAddress(havAddress);
			addressBean.setKjCard(kjCard);
		}
	}

	/**
	 * 更新地址
	 */
	public void updateAddress() {
		// Sends dzid along with the seven submit fields; dzid comes from the bean or the intent,
		// never from the form.
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("dzid", dzid);
		parms.put("userAddress", userAddress);
		parms.put("phone", phone);
		parms.put("provCityContyId", provCityContyId);
		parms.put("provCityContyName", provCityContyName);
		parms.put("havAddress", havAddress);
		parms.put("zipcode", zipcode);
		parms.put("kjCard", kjCard);

		CommonNetHelper helper = new CommonNetHelper(this,
				getString(R.string.address_update_url), parms, new BaseBean(),
				new CommonNetHelper.SuccessListener() {
					@Override
					public void success(Object result) {
						BaseBean searchBean = (BaseBean) result;
						if ("0".equals(searchBean.getResult())) {
							showToast("编辑成功");

							// Modes 3 and 5 hand the dzid back with result code 1004 and close;
							// mode 2 stays open and returns to the details layout.
							if (3 == type || 5 == type) {
								// 返回dzid给上页面
								Intent data = new Intent();
								data.putExtra("dzid", dzid);
								setResult(1004, data);
								finish();

							} else {
								// 编辑收货地址保存后，返回地址详情页
								title_text.setText("收货地址");
								right_btn.setVisibility(View.GONE);
								operation_ll.setVisibility(View.VISIBLE);
								addressdetails_ll.setVisibility(View.VISIBLE);
								add_address_ll.setVisibility(View.GONE);
								// Resetting type to 0 means the back button now finishes the
								// screen instead of leaving edit mode.
								type = 0;
								// 1.刷新详情页

								updateEdit();

							}

						} else {

							// Any result other than "0" shows the server message and leaves the
							// form as it is for another attempt.
							showToast(searchBean.getMsg());

						}
					}
				}, new CommonNetHelper.DataFailListener() {

					@Override
					public void datafail(ErrorInfo error) {

					}

				}, true);
		requestNetData(helper);

	}

	/**
	 * 添加地址
	 */
	public void newAddress() {
		// Same fields as an update but without dzid; the reply's AddResultBean data carries the
		// new one.
		HashMap<String, String> parms = new HashMap<String, String>();

		parms.put("userAddress", userAddress);
		parms.put("phone", phone);
		parms.put("provCityContyId", provCityContyId);
		parms.put("provCityContyName", provCityContyName);
		parms.put("havAddress", havAddress);
		parms.put("zipcode", zipcode);
		parms.put("kjCard", kjCard);

		CommonNetHelper helper = new CommonNetHelper(this,
				getString(R.string.address_add_url), parms,
				new AddResultBean(), new CommonNetHelper.SuccessListener() {
					@Override
					public void success(Object result) {
						AddResultBean searchBean = (AddResultBean) result;
						if ("0".equals(searchBean.getResult())) {
							showToast("添加成功");
							// 返回新地址的dzid
							Intent data = new Intent();
							data.putExtra("dzid", searchBean.getData()
									.getDzid());
							// Result code 1001 carries the new dzid back to the caller.
							setResult(1001, data);
							finish();

						} else {

							showToast(searchBean.getMsg());

						}
					}
				}, new CommonNetHelper.DataFailListener() {

					@Override
					public void datafail(ErrorInfo error) {

					}

				}, true);
		requestNetData(helper);

	}

	/**
	 * 删除地址
	 */
	public void delSuccess(BaseBean baseBean) {

		if ("0".equals(baseBean.getResult())) {
			showToast("刪除成功");

			// Deletion reports 1001 without any data, the same code a successful add uses.
			setResult(1001);
			finish();
		} else {
			showSimpleAlertDialog(baseBean.getMsg());
		}

	}

	public void delAddressNet() {
		HashMap<String, String> parms = new HashMap<String, String>();
		// Unlike the other calls, delete also sends the logged-in user's id as mid.
		parms.put("mid", LoginState.getUserId(this));
		parms.put("dzid", dzid);
		CommonNetHelper helper = new CommonNetHelper(this,
				getString(R.string.address_delete_url), parms, new BaseBean(),
				new CommonNetHelper.SuccessListener() {
					@Override
					public void success(Object result) {

						delSuccess((BaseBean) result);
					}
				}, new CommonNetHelper.DataFailListener() {

					@Override
					public void datafail(ErrorInfo error) {

					}

				}, true);
		requestNetData(helper);

	}

	/**
	 * 设为默认成功
	 */
	public void defaultSuccess(BaseBean baseBean) {

		// On success the screen stays open and only a toast is shown.
		if ("0".equals(baseBean.getResult())) {
			showToast("设置默认地址成功");

		} else {
			showSimpleAlertDialog(baseBean.getMsg());
		}

	}

	/**
	 * 设为默认地址
	 */
	public void defaultAddress() {
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("dzid", dzid);
		// Only the value 1 is ever sent, so this screen can set a default but not clear one.
		parms.put("defaultAddress", "1");// 1默认
		CommonNetHelper helper = new CommonNetHelper(this,
				getString(R.string.address_default_url), parms, new BaseBean(),
				new CommonNetHelper.SuccessListener() {
					@Override
					public void success(Object result) {

						defaultSuccess((BaseBean) result);
					}
				}, new CommonNetHelper.DataFailListener() {

					@Override
					public void datafail(ErrorInfo error) {

					}

				}, true);
		requestNetData(helper);

	}

}
