/*
 * Shows the shipping details of one order, passed in as the "oid" intent extra, with up to three
 * delivery tabs. process() sends one request for the order. responseData() stores the reply in
 * logisticsBean and fills in the carrier, the tracking number and the tab labels for the first
 * entry. When a tab is tapped, btnOnclick() reads the stored bean again, moves the highlight with
 * changeTabBtn() and rebuilds the timeline with addLogisticsMessage(). The tabs and the data
 * entries do not line up in order: the left tab shows data[0], the right tab data[1] and the
 * middle tab data[2].
 */
package com.solnonex.android.activity;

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
import com.solnonex.android.model.LogisticsBean;
import com.solnonex.android.nethelper.CommonNetHelper;

import java.util.HashMap;

/**
 * 物流详情
 */
public class LogisticsActivity extends SolnonexBaseActivity {

    /**
     * Strip of up to three delivery tabs. It is hidden when the reply has a single entry.
     */
    @ViewInject(R.id.typetab_ll)
    private LinearLayout typetab_ll;//物流方式
    @ViewInject(R.id.type_delivery1_rl)
    private RelativeLayout type_delivery1_rl;
    @ViewInject(R.id.delivery1_name_text)
    private TextView delivery1_name_text;
    @ViewInject(R.id.delivery1_img)
    private ImageView delivery1_img;
    @ViewInject(R.id.type_delivery2_rl)
    private RelativeLayout type_delivery2_rl;
    @ViewInject(R.id.delivery2_name_text)
    private TextView delivery2_name_text;
    @ViewInject(R.id.delivery2_img)
    private ImageView delivery2_img;
    @ViewInject(R.id.type_delivery3_rl)
    private RelativeLayout type_delivery3_rl;
    @ViewInject(R.id.delivery3_name_text)
    private TextView delivery3_name_text;
    @ViewInject(R.id.delivery3_img)
    private ImageView delivery3_img;
    /**
     * Container for carrier name, number and timeline. It is only made visible once an entry with
     * shipping info has been shown.
     */
    @ViewInject(R.id.body_ll)
    private LinearLayout body_ll;
    /**
     * Made visible when the reply succeeds but carries no entries.
     */
    @ViewInject(R.id.msg_text)
    private TextView msg_text;
    @ViewInject(R.id.logiName_text)
    private TextView logiName_text;//物流公司名
    @ViewInject(R.id.logiNo_text)
    private TextView logiNo_text;//物流单号
    @ViewInject(R.id.logiMessage_ll)
    private LinearLayout logiMessage_ll;//物流信息


    /**
     * Last reply from the server, kept so tab taps can switch entries without a new request. It is
     * set even when the reply is null.
     */
    private LogisticsBean logisticsBean;
    /**
     * Order id from the intent. It stays null when no intent is present or the extra is missing,
     * and is then sent as a null map value.
     */
    private String oid;

    @Override
    protected void initPageView() {
        TextView title_text = findViewById(R.id.title_text);
        title_text.setText("物流详情");
        ImageView left_img = findViewById(R.id.left_img);
        left_img.setBackgroundResource(R.drawable.topbar_back);
    }

    @Override
    protected void initPageViewListener() {
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_logistics;
    }

    /**
     * Runs the single request for this screen. Nothing is drawn until responseData is called back.
     */
    @Override
    protected void process(Bundle savedInstanceState) {
        if (getIntent() != null) {
            oid = getIntent().getStringExtra("oid");
        }
        getLogisticsMessage();
    }

    /**
     * Each tab case reads logisticsBean and indexes a fixed array slot, so it depends on
     * responseData having stored a reply long enough for that tab. The middle tab (delivery2) maps
     * to data[2] and the right tab (delivery3) to data[1], the same mapping responseData uses for
     * their labels.
     */
    @OnClick({R.id.type_delivery1_rl, R.id.type_delivery2_rl, R.id.type_delivery3_rl, R.id.left_btn})
    public void btnOnclick(View v) {
        switch (v.getId()) {
            case R.id.left_btn://返回
                LogisticsActivity.this.finish();
                break;
            case R.id.type_delivery1_rl:
                changeTabBtn(1);
                // Carrier and number are only replaced when the entry has shipping info, so a tab
                // without it leaves the previous entry's text on screen.
                if (logisticsBean.getData()[0].getOgistics() != null) {
                    body_ll.setVisibility(View.VISIBLE);
                    logiName_text.setText(logisticsBean.getData()[0].getOgistics().getLogiName());
                    logiNo_text.setText("订单号:" + logisticsBean.getData()[0].getOgistics().getLogiNo());
                }
                // addLogisticsMessage clears the timeline first, so switching tabs replaces the
                // previous tab's rows instead of adding to them.
                if (logisticsBean.getData()[0].getOgiList() != null) {
                    addLogisticsMessage(logisticsBean.getData()[0].getOgiList());
                }
                break;
            case R.id.type_delivery2_rl:
                changeTabBtn(2);
                if (logisticsBean.getData()[2].getOgistics() != null) {
                    body_ll.setVisibility(View.VISIBLE);
                    logiName_text.setText(logisticsBean.getData()[2].getOgistics().getLogiName());
                    logiNo_text.setText("订单号:" + logisticsBean.getData()[2].getOgistics().getLogiNo());
                }
                if (logisticsBean.getData()[2].getOgiList() != null) {
                    addLogisticsMessage(logisticsBean.getData()[2].getOgiList());
                }
                break;
            case R.id.type_delivery3_rl:
                changeTabBtn(3);
                if (logisticsBean.getData()[1].getOgistics() != null) {
                    body_ll.setVisibility(View.VISIBLE);
                    logiName_text.setText(logisticsBean.getData()[1].getOgistics().getLogiName());
                    logiNo_text.setText("订单号:" + logisticsBean.getData()[1].getOgistics().getLogiNo());
                }
                if (logisticsBean.getData()[1].getOgiList() != null) {
                    addLogisticsMessage(logisticsBean.getData()[1].getOgiList());
                }
                break;

        }
    }

    /**
     * Posts the order id to the logistics URL and parses the reply into a LogisticsBean. The
     * failure listener is empty, so a failed request leaves the page as laid out, with nothing
     * filled in.
     */
    public void getLogisticsMessage() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("oid", oid);
        CommonNetHelper netHelper = new CommonNetHelper(this,
                getString(R.string.lgs_url), map, new LogisticsBean(), new CommonNetHelper.SuccessListener() {

            @Override
            public void success(Object obj) {
                responseData((LogisticsBean) obj);
            }
        }, new CommonNetHelper.DataFailListener() {

            @Override
            public void datafail(ErrorInfo errorInfo) {

            }
        }, true);
        requestNetData(netHelper);
    }

    /**
     * Branches on how many entries the reply holds. With 1, the tabs are hidden and the entry is
     * shown directly. With 2, the middle tab is hidden, data[0] fills the left tab and data[1] the
     * right tab. With 3, data[2] also fills the middle tab. In every case data[0] is shown first.
     * Lengths above three match no branch, so nothing is filled in. A reply whose result is not
     * "0" shows the server message in a dialog, and a null bean does nothing.
     */
    public void responseData(LogisticsBean bean) {
        logisticsBean = bean;
        if (bean != null) {
            if ("0".equals(bean.getResult())) {
                if (bean.getData() != null && bean.getData().length > 0) {
                    if (bean.getData().length == 1) {
                        typetab_ll.setVisibility(View.GONE);
                        // Single entry: the timeline is added even without shipping info, unlike
                        // the two- and three-entry branches, where it is nested inside the
                        // shipping-info check.
                        if (bean.getData()[0].getOgistics() != null) {
                            body_ll.setVisibility(View.VISIBLE);
                            logiName_text.setText(bean.getData()[0].getOgistics().getLogiName());
                            logiNo_text.setText("订单号:" + bean.getData()[0].getOgistics().getLogiNo());
                        }
                        if (bean.getData()[0].getOgiList() != null) {
                            addLogisticsMessage(bean.getData()[0].getOgiList());
                        }
                    } else if (bean.getData().length == 2) {
                        typetab_ll.setVisibility(View.VISIBLE);
                        type_delivery2_rl.setVisibility(View.GONE);
                        if (bean.getData()[0].getOgistics() != null) {
                            body_ll.setVisibility(View.VISIBLE);
                            logiName_text.setText(bean.getData()[0].getOgistics().getLogiName());
                            logiNo_text.setText("订单号:" + bean.getData()[0].getOgistics().getLogiNo());
                        }
                        // Maps delivery code "1", "2" or "3" to a fixed tab label. Any other code
                        // leaves the tab's label text unchanged.
                        if (bean.getData()[0].getOgistics() != null) {
                            if ("1".equals(bean.getData()[0].getOgistics().getDelivery())) {
                                delivery1_name_text.setText("国内自发物流");
                            } else if ("2".equals(bean.getData()[0].getOgistics().getDelivery())) {
                                delivery1_name_text.setText("海外直邮物流");
                            } else if ("3".equals(bean.getData()[0].getOgistics().getDelivery())) {
                                delivery1_name_text.setText("保税区代发物流");
                            }
                            if (bean.getData()[0].getOgiList() != null) {
                                addLogisticsMessage(bean.getData()[0].getOgiList());
                            }
                        }
                        // Second entry labels the right tab (delivery3), not the middle one,
                        // because the middle tab is hidden in this branch.
                        if (bean.getData()[1].getOgistics() != null) {
                            if ("1".equals(bean.getData()[1].getOgistics().getDelivery())) {
                                delivery3_name_text.setText("国内自发物流");
                            } else if ("2".equals(bean.getData()[1].getOgistics().getDelivery())) {
                                delivery3_name_text.setText("海外直邮物流");
                            } else if ("3".equals(bean.getData()[1].getOgistics().getDelivery())) {
                                delivery3_name_text.setText("保税区代发物流");
                            }
                        }
                    } else if (bean.getData().length == 3) {
                        typetab_ll.setVisibility(View.VISIBLE);
                        if (bean.getData()[0].getOgistics() != null) {
                            body_ll.setVisibility(View.VISIBLE);
                            logiName_text.setText(bean.getData()[0].getOgistics().getLogiName());
                            logiNo_text.setText("订单号:" + bean.getData()[0].getOgistics().getLogiNo());
                        }
                        if (bean.getData()[0].getOgistics() != null) {
                            if ("1".equals(bean.getData()[0].getOgistics().getDelivery())) {
                                delivery1_name_text.setText("国内自发物流");
                            } else if ("2".equals(bean.getData()[0].getOgistics().getDelivery())) {
                                delivery1_name_text.setText("海外直邮物流");
                            } else if ("3".equals(bean.getData()[0].getOgistics().getDelivery())) {
                                delivery1_name_text.setText("保税区代发物流");
                            }
                            if (bean.getData()[0].getOgiList() != null) {
                                addLogisticsMessage(bean.getData()[0].getOgiList());
                            }
                        }
                        // Second entry always labels the right tab (delivery3) and the third entry
                        // labels the middle tab (delivery2), matching the indexes btnOnclick
                        // reads.
                        if (bean.getData()[1].getOgistics() != null) {
                            if ("1".equals(bean.getData()[1].getOgistics().getDelivery())) {
                                delivery3_name_text.setText("国内自发物流");
                            } else if ("2".equals(bean.getData()[1].getOgistics().getDelivery())) {
                                delivery3_name_text.setText("海外直邮物流");
                            } else if ("3".equals(bean.getData()[1].getOgistics().getDelivery())) {
                                delivery3_name_text.setText("保税区代发物流");
                            }
                        }
                        if (bean.getData()[2].getOgistics() != null) {
                            if ("1".equals(bean.getData()[2].getOgistics().getDelivery())) {
                                delivery2_name_text.setText("国内自发物流");
                            } else if ("2".equals(bean.getData()[2].getOgistics().getDelivery())) {
                                delivery2_name_text.setText("海外直邮物流");
                            } else if ("3".equals(bean.getData()[2].getOgistics().getDelivery())) {
                                delivery2_name_text.setText("保税区代发物流");
                            }
                        }
                    }
                } else {
                    msg_text.setVisibility(View.VISIBLE);
                }
            } else {
                showSimpleAlertDialog(bean.getMsg());
            }
        }
    }

    /**
     * 选项卡切换
     *
     * @param pos
     */
    public void changeTabBtn(int pos) {
        delivery1_name_text.setTextColor(getResources().getColor(R.color.darkgray));
        delivery1_img.setVisibility(View.GONE);
        delivery2_name_text.setTextColor(getResources().getColor(R.color.darkgray));
        delivery2_img.setVisibility(View.GONE);
        delivery3_name_text.setTextColor(getResources().getColor(R.color.darkgray));
        delivery3_img.setVisibility(View.GONE);
        switch (pos) {
            case 1:
                delivery1_name_text.setTextColor(getResources().getColor(R.color.orange));
                delivery1_img.setVisibility(View.VISIBLE);
                break;
            case 2:
                delivery2_name_text.setTextColor(getResources().getColor(R.color.orange));
                delivery2_img.setVisibility(View.VISIBLE);
                break;
            case 3:
                delivery3_name_text.setTextColor(getResources().getColor(R.color.orange));
                delivery3_img.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 添加物流信息
     *
     * @param list
     */
    public void addLogisticsMessage(LogisticsBean.OgiList[] list) {
        logiMessage_ll.removeAllViews();
        for (int i = 0; i < list.length; i++) {
            // Inflated without a parent, so the row's root layout params come from addView's
            // defaults rather than the container.
            View view = getLayoutInflater().inflate(R.layout.item_logistics, null);
            //物流信息
            ImageView arrived_line_img = view.findViewById(R.id.arrived_line_img);//竖线
            ImageView delivery_arrived_img = view.findViewById(R.id.delivery_arrived_img);
            TextView context_text = view.findViewById(R.id.context_text);
            TextView time_text = view.findViewById(R.id.time_text);

            if (i == 0) {
                arrived_line_img.setBackgroundResource(R.drawable.delivery_arrived_line);
                delivery_arrived_img.setBackgroundResource(R.drawable.delivery_arrived);
                context_text.setTextColor(getResources().getColor(R.color.orange));
                time_text.setTextColor(getResources().getColor(R.color.orange));
            } else {
                arrived_line_img.setBackgroundResource(R.drawable.delivery_togo_line);
                delivery_arrived_img.setBackgroundResource(R.drawable.delivery_togo);
                context_text.setTextColor(getResources().getColor(R.color.lightgray));
                time_text.setTextColor(getResources().getColor(R.color.lightgray));
            }
            context_text.setText(list[i].getContext());
            time_text.setText(list[i].getTime());
            logiMessage_ll.addView(view);
        }
    }

}
