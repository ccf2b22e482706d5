/*
 * Lets the user pick one of three delivery-time options and returns it to the caller. The incoming
 * `dilivery` extra, one-based, sets which row the inner adapter shows ticked. Tapping a row
 * returns that row's one-based number and name with result code 1002 and closes the screen. The
 * back button closes without a result.
 */
package com.solnonex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.solnonex.android.R;
import com.solnonex.android.adapter.SolnonexBaseAdapter;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.view.ViewHolder;

/**
 * 配送时间
 */
public class DeliveryTimeActivity extends SolnonexBaseActivity {

	@ViewInject(R.id.listview)
	private ListView listview;
	/**
	 * Parallel to `deliveryDays`: index i of both arrays describes the same row.
	 */
	private String[] deliveryNames = { "不限送货时间", "工作日送货", "双休日、假日送货" };
	private String[] deliveryDays = { "(周一至周日)", "(周一至周五)", "(周六至周日)" };
	private DeliveryTimeAdapter adapter;
	/**
	 * One-based choice: 1 to 3 matches index 0 to 2 of deliveryNames and deliveryDays.
	 */
	private int dilivery = 1;

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title_text)).setText("配送时间");
		((ImageView) findViewById(R.id.left_img))
				.setBackgroundResource(R.drawable.topbar_back);
	}

	@Override
	protected void initPageViewListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The tick is moved to the tapped row before `finish`, so it shows briefly as the
				// screen closes.
				adapter.setPos(position);
				adapter.notifyDataSetChanged();
				Intent intent = new Intent();
				// Converts the zero-based row to the one-based value the caller passes back in.
				// Tapping row 1 returns 2 with name "工作日送货".
				intent.putExtra("dilivery", position + 1);
				intent.putExtra("diliveryName", deliveryNames[position]);
				DeliveryTimeActivity.this.setResult(1002, intent);
				DeliveryTimeActivity.this.finish();
			}
		});
		findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DeliveryTimeActivity.this.finish();
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_deliverytime;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			// A caller that sends no extra gets 0, so `setPos` receives -1 and no row is ticked.
			dilivery = getIntent().getIntExtra("dilivery", 0);
		}
		adapter = new DeliveryTimeAdapter(this);
		adapter.setPos(dilivery - 1);
		listview.setAdapter(adapter);
	}

	/**
	 * Three fixed rows drawn from the parallel arrays deliveryNames and deliveryDays, which must
	 * stay the same length.
	 */
	public class DeliveryTimeAdapter extends SolnonexBaseAdapter {
		/**
		 * Zero-based index of the ticked row. A value outside 0 to 2 ticks nothing.
		 */
		private int pos = 0;

		public DeliveryTimeAdapter(SolnonexBaseActivity activity) {
			super(activity);
		}

		@Override
		public int getCount() {
			return deliveryNames.length;
		}

		@Override
		public View getView(int pos, View view, ViewGroup parent) {
			if (view == null) {
				// Rows are inflated only when no view is recycled, and `ViewHolder.get` then looks
				// up their child views.
				view = getLayoutInflater().inflate(R.layout.adapter_deliverytime, null);
			}
			ImageView select_state_img = ViewHolder.get(view,
					R.id.select_state_img);
			TextView text1 = ViewHolder.get(view, R.id.text1);
			TextView text2 = ViewHolder.get(view, R.id.text2);
			text1.setText(deliveryNames[pos]);
			text2.setText(deliveryDays[pos]);
			// The `pos` parameter is the row being drawn and shadows the field. `this.pos` is the
			// selected row.
			if (this.pos == pos) {
				select_state_img.setBackgroundResource(R.drawable.checkbox_checked);
			} else {
				select_state_img.setBackgroundResource(R.drawable.checkbox_unchecked);
			}
			return view;
		}

		public void setPos(int pos) {
			this.pos = pos;
		}
	}
}
