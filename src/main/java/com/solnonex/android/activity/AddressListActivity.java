/*
 * Lists the user's shipping addresses, fetched from the server on every resume. The list is
 * refilled into one shared ArrayList that the adapter displays. The integer type from the intent
 * decides what a row tap does: mode 1 returns the row's dzid to the caller, and otherwise the row
 * opens in the details screen. The add button opens the editor in creation mode, and views with id
 * editbtn_rl open it in edit mode 5 for their row; any change made there shows up through the
 * refetch in onResume.
 */
package com.solnonex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.base.nethelper.ErrorInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solnonex.android.R;
import com.solnonex.android.adapter.AddressListAdapter;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.model.AddressListBean;
import com.solnonex.android.nethelper.CommonNetHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * onClick handles views with id editbtn_rl, reading their tag as a row position.
 */
public class AddressListActivity extends SolnonexBaseActivity implements
		View.OnClickListener {
	// 收货地址列表
	@ViewInject(R.id.address_listview)
	private ListView address_listview;
	private AddressListAdapter addressAdapter;
	@ViewInject(R.id.add_address_btn)
	private LinearLayout add_address_btn;

	/**
	 * 1 makes a row tap return its dzid to the caller instead of opening the details screen.
	 */
	private int type = 0;// 0 看列表,1用于选择
	/**
	 * Received from the caller and handed unchanged to the adapter on every refresh.
	 */
	private String dzid;// 地址列表 选中地址id

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title_text)).setText("收货地址");
		((ImageView) findViewById(R.id.left_img))
				.setBackgroundResource(R.drawable.topbar_back);

	}

	@Override
	protected void initPageViewListener() {
		address_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// type = 1 list:
				if (1 == type) {
					Intent data = new Intent();
					// Result code 1001 with the tapped row's dzid goes back to whoever opened the
					// list in mode 1.
					data.putExtra("dzid", addresslist.get(position).getDzid());
					setResult(1001, data);
					finish();
				} else {
					// type 0 --> click-->goto one address details page
					// 收货地址列表条目点击进入
					Intent intent = new Intent(AddressListActivity.this,
							AddaddressActivity.class);
					// 0 收货地址列表条目点击进入
					intent.putExtra("type", 0);
					intent.putExtra("listHarvestAddress", addresslist.get(position));
					// Opens the details screen in mode 0 with the row's serialized address; the
					// list is refetched in onResume on return.
					startActivityForResult(intent, 1000);
				}
			}

		});

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_addresslist;
	}

	@Override
	protected void process(Bundle savedInstanceState) {

		if (getIntent() != null) {
			type = getIntent().getIntExtra("type", 0);// 点击；选择
			dzid = getIntent().getStringExtra("dzid");
		}

	}

	@OnClick({ R.id.left_btn, R.id.add_address_btn, R.id.edit_btn })
	public void btnOnclick(View view) {
		switch (view.getId()) {

		case R.id.left_btn:

			finish();
			break;
		case R.id.add_address_btn:
			// 进入新加收货地址

			Intent intent = new Intent(this, AddaddressActivity.class);
			intent.putExtra("type", 1);

			startActivityForResult(intent, 1000);

			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared before each fetch because responseData appends; without this, every resume would
		// duplicate the rows.
		addresslist.clear();
		// The adapter is given this same list object, so clearing here and appending in
		// responseData appear after notifyDataSetChanged.
		if (addressAdapter == null) {
			addressAdapter = new AddressListAdapter(this);
			addressAdapter.setAddresslist(addresslist);
			addressAdapter.setDzid(dzid);
			address_listview.setAdapter(addressAdapter);
		} else {
			addressAdapter.setDzid(dzid);
			addressAdapter.setAddresslist(addresslist);
			addressAdapter.notifyDataSetChanged();

		}
		getAddressListData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * 地址列表内容响应
	 */
	public void responseData(AddressListBean bean) {
		if ("0".equals(bean.getResult())) {
			// A missing or empty array still attaches or refreshes the adapter, so the already
			// cleared list shows no rows.
			if (bean.getData() == null
					|| bean.getData().getListHarvestAddress() == null
					|| bean.getData().getListHarvestAddress().length <= 0) {
				// 获取不到地址列表
				if (addressAdapter == null) {
					addressAdapter = new AddressListAdapter(this);
					addressAdapter.setAddresslist(addresslist);
					addressAdapter.setType(type);
					addressAdapter.setDzid(dzid);
					address_listview.setAdapter(addressAdapter);
				} else {
					addressAdapter.setAddresslist(addresslist);
					addressAdapter.setType(type);
					addressAdapter.setDzid(dzid);
					addressAdapter.notifyDataSetChanged();
				}
				return;
			} else {
				// Rows are appended in server order, so list positions match the array indexes.
				for (int i = 0; i < bean.getData().getListHarvestAddress().length; i++) {
					addresslist.add(bean.getData().getListHarvestAddress()[i]);
				}
				// 获取地址列表成功，数据加载
				if (addressAdapter == null) {
					addressAdapter = new AddressListAdapter(this);
					addressAdapter.setAddresslist(addresslist);
					addressAdapter.setType(type);
					addressAdapter.setDzid(dzid);
					address_listview.setAdapter(addressAdapter);

				} else {
					addressAdapter.setAddresslist(addresslist);
					addressAdapter.setType(type);
					addressAdapter.setDzid(dzid);
					addressAdapter.notifyDataSetChanged();
				}
			}

		} else {
			showSimpleAlertDialog(bean.getMsg());

		}
	}

	private ArrayList<AddressListBean.ListHarvestAddress> addresslist = new ArrayList<AddressListBean.ListHarvestAddress>();

	/**
	 * 获取地址列表
	 */
	public void getAddressListData() {
		// The request carries an empty parameter map.
		HashMap<String, String> parms = new HashMap<String, String>();
		CommonNetHelper helper = new CommonNetHelper(this,
				getString(R.string.address_list_url), parms,
				new AddressListBean(), new CommonNetHelper.SuccessListener() {
					@Override
					public void success(Object result) {
						responseData((AddressListBean) result);
					}
				}, new CommonNetHelper.DataFailListener() {

					@Override
					public void datafail(ErrorInfo error) {

					}

				}, true);

		requestNetData(helper);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.editbtn_rl) {
			// The tag is parsed as an index into addresslist; for example, tag "2" opens the third
			// address.
			int postion = Integer.parseInt(v.getTag().toString());

			Intent intent = new Intent(this, AddaddressActivity.class);
			intent.putExtra("type", 5);// 5表示编辑
			intent.putExtra("listHarvestAddress", addresslist.get(postion));

			// Started without a request code, unlike the other launches; the refetch in onResume
			// still reflects any edit.
			startActivity(intent);

		}

	}

}
