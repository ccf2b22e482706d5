/*
 * Shows the personal center tab: either a login row or the signed-in user's profile and counters,
 * a menu grid built from nine fixed icons and labels, and a second grid whose entries come from
 * the server. The BaseFragment overrides inflate the layouts, set up the grids and attach the
 * click listeners. process requests the server menu, and onResumePage switches between the login
 * row and the profile, requesting user data when logged in. Both requests hand a CommonNetHelper
 * to activity.requestNetData, and its success listener receives the parsed bean; only a result of
 * "0" is used.
 */
package com.solnonex.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.base.nethelper.ErrorInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solnonex.android.R;
import com.solnonex.android.activity.AddressListActivity;
import com.solnonex.android.activity.BrowseRecordActivity;
import com.solnonex.android.activity.BusinessAreaActivity;
import com.solnonex.android.activity.HopeTreeActivity;
import com.solnonex.android.activity.LoginActivity;
import com.solnonex.android.activity.MyCollectActivity;
import com.solnonex.android.activity.MyCouponActivity;
import com.solnonex.android.activity.MyOrderListActivity;
import com.solnonex.android.activity.ProductDetailsWebActivity;
import com.solnonex.android.activity.SettingActivity;
import com.solnonex.android.activity.ShareListActivity;
import com.solnonex.android.adapter.ListMenuAdapter;
import com.solnonex.android.adapter.MylistAdapter;
import com.solnonex.android.base.BaseFragment;
import com.solnonex.android.common.LoginState;
import com.solnonex.android.model.ListMenuBean;
import com.solnonex.android.model.MyCenterBean;
import com.solnonex.android.nethelper.CommonNetHelper;
import com.solnonex.android.utils.UtilsView;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

/**
 * 我的: 用户信息, 功能菜单和服务端配置的菜单
 */
public class MyFragment extends BaseFragment {
    /** LoginActivity 登录成功后置为 true; 页面每次显示都重新获取用户信息, 所以不必读它 */
    public static boolean isRequestUInfo = false;

    /**
     * per_center_ll and login_ll are shown one at a time, and onResumePage picks which one from
     * the login state.
     */
    @ViewInject(R.id.per_center_ll)
    private LinearLayout per_center_ll;
    @ViewInject(R.id.login_ll)
    private LinearLayout login_ll;
    @ViewInject(R.id.userhead_img)
    private ImageView userhead_img;
    @ViewInject(R.id.username_text)
    private TextView username_text;
    // 等级
    @ViewInject(R.id.grade_text)
    private TextView grade_text;
    // 要金币
    @ViewInject(R.id.gold_text)
    private TextView gold_text;
    // 渠道
    @ViewInject(R.id.channels_text)
    private TextView channels_text;
    // 水源
    @ViewInject(R.id.water_text)
    private TextView water_text;
    // 肥料
    @ViewInject(R.id.fertilizer_text)
    private TextView fertilizer_text;
    @ViewInject(R.id.listview_1)
    private GridView listview_1;
    @ViewInject(R.id.listview)
    private GridView listview;

    /**
     * Created in initPageView; onResumePage and responseData both call it, so initPageView must
     * have run before either of them.
     */
    private MylistAdapter mylistAdapter;
    private ListMenuAdapter listMenuAdapter;
    /**
     * Set only by a successful getListMenuData; the second grid's click handler indexes it by
     * position, so it must hold the same array the adapter shows.
     */
    private ListMenuBean.Data[] listmenu;

    /**
     * iconImg and icon_name are parallel arrays: index i gives the icon and the label of grid item
     * i, and the switch in the first click listener relies on the same order.
     */
    private int[] iconImg = { R.drawable.user_orders, R.drawable.user_favorites, R.drawable.user_viewed, R.drawable.uesr_coupon,
            R.drawable.user_address, R.drawable.user_share, R.drawable.user_tree, R.drawable.user_socialmelieu, R.drawable.user_settings };
    private String[] icon_name = { "我的订单", "我的收藏", "浏览足迹", "我的欧美券", "收货地址", "我的分享", "希望之树", "我的商圈", "设置" };

    @Override
    protected View loadTopLayout() {
        return getActivity().getLayoutInflater().inflate(R.layout.title_layout, null);
    }

    @Override
    protected View loadContentLayout() {
        return getActivity().getLayoutInflater().inflate(R.layout.fragment_my, null);
    }

    @Override
    protected void initPageView() {
        TextView title_text = topFragmentLayout.findViewById(R.id.title_text);
        title_text.setText("我的");
        mylistAdapter = new MylistAdapter(activity);
        mylistAdapter.setIconImg(iconImg);
        mylistAdapter.setIcon_name(icon_name);
        listview_1.setAdapter(mylistAdapter);
        UtilsView.setGridViewHeightBasedOnChildren(listview_1, 0, 2);
    }

    @Override
    protected void initPageViewListener() {
        listview_1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 设置不需要登录, 其余菜单未登录时先去登录
                if (position != 8 && !LoginState.isLogin(activity)) {
                    // Returns right after opening the login screen, so the chosen screen is not
                    // opened; the user taps again once logged in.
                    startActivity(new Intent(activity, LoginActivity.class));
                    return;
                }
                Intent intent = null;
                // Each case matches the label at the same index of icon_name; for example 6 is
                // 希望之树 and opens HopeTreeActivity. Only cases 3 and 4 add extras.
                switch (position) {
                case 0:
                    intent = new Intent(activity, MyOrderListActivity.class);
                    break;
                case 1:
                    intent = new Intent(activity, MyCollectActivity.class);
                    break;
                case 2:
                    intent = new Intent(activity, BrowseRecordActivity.class);
                    break;
                case 3:
                    intent = new Intent(activity, MyCouponActivity.class);
                    intent.putExtra("pageSource", 0);
                    break;
                case 4:
                    intent = new Intent(activity, AddressListActivity.class);
                    intent.putExtra("type", 0);
                    break;
                case 5:
                    intent = new Intent(activity, ShareListActivity.class);
                    break;
                case 6:
                    intent = new Intent(activity, HopeTreeActivity.class);
                    break;
                case 7:
                    intent = new Intent(activity, BusinessAreaActivity.class);
                    break;
                case 8:
                    intent = new Intent(activity, SettingActivity.class);
                    break;
                }
                startActivity(intent);
            }
        });
        // Server menu entries open ProductDetailsWebActivity, using the clicked entry's url and
        // its mname as the title, with type fixed at 0.
        listview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, ProductDetailsWebActivity.class);
                intent.putExtra("type", 0);
                // The grid has no items until getListMenuData succeeds, and that same success sets
                // listmenu, so listmenu is filled by the time a click arrives.
                intent.putExtra("url", listmenu[position].getUrl());
                intent.putExtra("title", listmenu[position].getMname());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // Only the server menu is requested here; user data is requested separately in
        // onResumePage.
        getListMenuData();
    }

    @Override
    public void onResumePage() {
        // When logged in, the login row is hidden, the profile is shown and then refreshed from
        // the server. When logged out, the reverse happens and the order badge is reset to 0, so
        // the count from an earlier account does not stay on screen.
        if (LoginState.isLogin(activity)) {
            login_ll.setVisibility(View.GONE);
            per_center_ll.setVisibility(View.VISIBLE);
            // 每次显示都请求, 注册、换账号或摇树得金币后显示当前账号的数据
            getUserData();
        } else {
            per_center_ll.setVisibility(View.GONE);
            login_ll.setVisibility(View.VISIBLE);
            mylistAdapter.setNewOrder(0);
            mylistAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({ R.id.login_ll })
    public void btnOnclick(View view) {
        switch (view.getId()) {
        // 登录
        case R.id.login_ll:
            startActivity(new Intent(activity, LoginActivity.class));
            break;
        default:
            break;
        }
    }

    /** 获取用户信息 */
    public void getUserData() {
        HashMap<String, String> map = new HashMap<String, String>();
        // Sends an empty parameter map to users_url. The success listener receives the reply as a
        // MyCenterBean and passes it to responseData, and the failure listener does nothing. The
        // last argument is true here and false for the menu request.
        CommonNetHelper netHelper = new CommonNetHelper(activity, getString(R.string.users_url), map, new MyCenterBean(), new CommonNetHelper.SuccessListener() {
            @Override
            public void success(Object obj) {
                responseData((MyCenterBean) obj);
            }
        }, new CommonNetHelper.DataFailListener() {
            @Override
            public void datafail(ErrorInfo errorInfo) {
            }
        }, true);
        activity.requestNetData(netHelper);
    }

    public void responseData(MyCenterBean bean) {
        // Only result "0" fills in the views; any other result shows the server's msg in a dialog
        // and leaves the old values on screen.
        if ("0".equals(bean.getResult())) {
            MyCenterBean.UserInfo userInfo = bean.getData().getUserInfo();
            activity.bitmapUtils.display(userhead_img, userInfo.getAvatar());
            // 没有昵称时显示手机号
            if (TextUtils.isEmpty(userInfo.getNick())) {
                username_text.setText(userInfo.getPhone());
            } else {
                username_text.setText(userInfo.getNick());
            }
            // Maps the five treeLevel keys to labels; an unknown or missing level leaves
            // grade_text unchanged, so it may still show an earlier value.
            if ("seeds".equals(userInfo.getTreeLevel())) {
                grade_text.setText("种子");
            } else if ("treeSeedlings".equals(userInfo.getTreeLevel())) {
                grade_text.setText("树苗");
            } else if ("youngTrees".equals(userInfo.getTreeLevel())) {
                grade_text.setText("小树");
            } else if ("cashCow".equals(userInfo.getTreeLevel())) {
                grade_text.setText("希望之树");
            } else if ("treeOfCentury".equals(userInfo.getTreeLevel())) {
                grade_text.setText("世界之树");
            }
            // These four counters arrive as strings and are shown exactly as received.
            gold_text.setText(userInfo.getYaojinbi());
            channels_text.setText(userInfo.getQudao());
            water_text.setText(userInfo.getShuiyuan());
            fertilizer_text.setText(userInfo.getFeiliao());
            // An empty or null newOrder gives a badge of 0. Otherwise the text is parsed, so "3"
            // sets the badge to 3, and text that is not a whole number makes Integer.parseInt
            // throw NumberFormatException.
            if (TextUtils.isEmpty(bean.getData().getNewOrder())) {
                mylistAdapter.setNewOrder(0);
            } else {
                mylistAdapter.setNewOrder(Integer.parseInt(bean.getData().getNewOrder()));
            }
            // Redraws the grid so the new badge count appears.
            mylistAdapter.notifyDataSetChanged();
        } else {
            activity.showSimpleAlertDialog(bean.getMsg());
        }
    }

    /** 获取服务端配置的菜单 */
    public void getListMenuData() {
        HashMap<String, String> map = new HashMap<String, String>();
        // On result "0", the server entries go into listmenu, a new ListMenuAdapter is attached
        // and the same sizing helper as for the first grid is called. Any other result, or a
        // failure, leaves the second grid as it was.
        CommonNetHelper netHelper = new CommonNetHelper(activity, getString(R.string.listAppMenu_url), map, new ListMenuBean(), new CommonNetHelper.SuccessListener() {
            @Override
            public void success(Object obj) {
                ListMenuBean bean = (ListMenuBean) obj;
                if ("0".equals(bean.getResult())) {
                    // listmenu and the adapter get the same array, which keeps click positions
                    // matched to the items shown.
                    listmenu = bean.getData();
                    listMenuAdapter = new ListMenuAdapter(activity);
                    listMenuAdapter.setListmenu(listmenu);
                    listview.setAdapter(listMenuAdapter);
                    UtilsView.setGridViewHeightBasedOnChildren(listview, 0, 2);
                }
            }
        }, new CommonNetHelper.DataFailListener() {
            @Override
            public void datafail(ErrorInfo errorInfo) {
            }
        }, false);
        activity.requestNetData(netHelper);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported through TCAgent under the class name, and onResume and
        // onPause pair them.
        TCAgent.onPageStart(activity, this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(activity, this.getClass().getName());
    }
}
