/*
 * Shows the logged-in user's shopping cart as a list of items grouped by store, and lets the user
 * tick items, change quantities, delete items and go to checkout while keeping the cart badge
 * count up to date. Each page resume fetches the cart over the network, and a successful response
 * goes to addProductItem, which carries over earlier tick states, rebuilds every row and ends by
 * calling statisticsPrice. statisticsPrice sums the subtotals of ticked items and rebuilds scidArr
 * and pcids, which the settle button passes to the settlement screen. Quantity changes and
 * deletions are posted to the server, and on success the whole cart is fetched again. The fields
 * shoppingCartBean and selTag hold the last loaded cart, and the row listeners write tick state
 * into it.
 */
package com.solnonex.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.base.nethelper.ErrorInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solnonex.android.R;
import com.solnonex.android.activity.ProductDetailsActivity;
import com.solnonex.android.activity.SettlementCentreActivity;
import com.solnonex.android.base.BaseFragment;
import com.solnonex.android.common.LoginState;
import com.solnonex.android.common.ShoppingCarState;
import com.solnonex.android.model.BaseBean;
import com.solnonex.android.model.ShoppingCartBean;
import com.solnonex.android.nethelper.CommonNetHelper;
import com.solnonex.android.utils.SolnonexUtils;
import com.solnonex.android.view.MyCustomDialog;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the cart page; its layout comes from the two load hooks and its fields are filled
 * by the view-injection annotations.
 */
public class ShoppingBasketFragment extends BaseFragment {

    /**
     * Reload control, shown only after a failed cart request and hidden again once a request
     * succeeds.
     */
    @ViewInject(R.id.anewload_btn)
    private LinearLayout anewload_btn;

    /**
     * Container that holds one inflated row per cart item; addProductItem clears it before adding
     * rows.
     */
    @ViewInject(R.id.car_product_ll)
    private LinearLayout car_product_ll;

    /**
     * Empty-cart message, shown when the user is logged out or the server returns no groups.
     */
    @ViewInject(R.id.null_message)
    private LinearLayout null_message;
    // 购物车
    @ViewInject(R.id.basket_rl)
    private RelativeLayout basket_rl;

    // 价格
    @ViewInject(R.id.price_rl)
    private RelativeLayout price_rl;

    // 全选图标
    @ViewInject(R.id.allSelect_img)
    private ImageView allSelect_img;
    // 全选
    @ViewInject(R.id.allSelect_btn)
    private LinearLayout allSelect_btn;
    // 统计价格
    @ViewInject(R.id.countprice_text)
    private TextView countprice_text;

    /**
     * Injected "go shopping" button; btnOnclick handles its click through the shared click
     * binding.
     */
    @ViewInject(R.id.goshopping_btn)
    private Button goshopping_btn;

    /** 结算中心传值 */
    private StringBuffer scidArr;
    /**
     * Checkout parameter rebuilt by statisticsPrice as "pcid:num" pairs joined by ";", for example
     * "p1:2;p2:1" for two ticked items; it stays null until statisticsPrice first runs.
     */
    private StringBuffer pcids;

    /**
     * Scratch unit price shared by the row builder and the quantity listeners; each use sets it
     * again before reading it.
     */
    private double price;

    /**
     * Kept in a field so the dialog's own button listeners can dismiss it; showDelDialog replaces
     * it on every delete tap.
     */
    private MyCustomDialog myCustomDialog;

    /** 记录小计 */
    private ArrayList<Double> subtotalList = new ArrayList<Double>();

    /**
     * Quantity being edited, read from the row's number text at the start of each plus or minus
     * click.
     */
    private int tempNum = 1;
    /**
     * Group index of the row clicked last, read back from the view tag; addProductItem resets it
     * to 0.
     */
    private int parent = 0;
    /**
     * Item index within that group of the row clicked last, set alongside parent.
     */
    private int child = 0;

    /**
     * Purchase limit of the item being increased; 0 means no limit.
     */
    private int prochasing = 0;

    /**
     * Sum of the subtotals of ticked items, written only by statisticsPrice.
     */
    private double totalPrice = 0;

    /**
     * All-select flag, 1 on and 0 off; selectAll copies it into every item, and unticking any
     * single row sets it to 0.
     */
    private int allSelectState = 0;

    /**
     * Cart that is currently shown; the row listeners and the all-select handler read it.
     */
    private ShoppingCartBean shoppingCartBean;

    /**
     * Cart from the previous load, used to carry tick states over to the next response; after each
     * load it refers to the same object as shoppingCartBean.
     */
    private ShoppingCartBean selTag;

    /**
     * Inflates the shared title bar with no parent view; initPageView later finds the title text
     * inside it.
     */
    @Override
    protected View loadTopLayout() {
        return getActivity().getLayoutInflater().inflate(R.layout.title_layout, null);
    }

    /**
     * Inflates the cart body; the injected fields above point into this layout.
     */
    @Override
    protected View loadContentLayout() {
        return getActivity().getLayoutInflater().inflate(R.layout.fragment_shoppingbasket, null);
    }

    /**
     * Runs each time the page is shown again, so the cart is always fetched fresh for a logged-in
     * user.
     */
    @Override
    public void onResumePage() {
        if (LoginState.isLogin(activity)) {
            // Turns all-select on before the request returns; the icon is set again by
            // statisticsPrice once the data arrives.
            allSelectState = 1;
            allSelect_img.setBackgroundResource(R.drawable.checkbox_checked);
            getShoppingcartData(true);
        } else {
            // A logged-out user sees the empty state, and the stored item count is cleared so the
            // badge shows zero.
            null_message.setVisibility(View.VISIBLE);
            basket_rl.setVisibility(View.GONE);
            ShoppingCarState.saveProductNum(activity, 0);
            activity.setCartNum();
        }
    }

    @Override
    protected void initPageView() {
        TextView title_text = topFragmentLayout.findViewById(R.id.title_text);
        title_text.setText("购物车");
    }

    @Override
    protected void initPageViewListener() {

    }

    @Override
    protected void process(Bundle savedInstanceState) {
    }

    /** 获取购物车数据 */
    public void getShoppingcartData(boolean isShowDialog) {
        // The request sends no parameters of its own, so the list depends only on what the net
        // helper adds, such as the login session.
        HashMap<String, String> map = new HashMap<String, String>();
        CommonNetHelper netHelper = new CommonNetHelper(activity, getString(R.string.cartlist_url), map, new ShoppingCartBean(), new CommonNetHelper.SuccessListener() {
            @Override
            public void success(Object obj) {
                // Success hides the reload control and hands the parsed cart to addProductItem,
                // which decides whether to show the list or the empty state.
                anewload_btn.setVisibility(View.GONE);
                addProductItem((ShoppingCartBean) obj);
            }
        }, new CommonNetHelper.DataFailListener() {
            @Override
            public void datafail(ErrorInfo errorInfo) {
                // On failure both the list and the empty message are hidden, leaving only the
                // reload control.
                null_message.setVisibility(View.GONE);
                basket_rl.setVisibility(View.GONE);
                anewload_btn.setVisibility(View.VISIBLE);
            }
        }, isShowDialog);
        // The request is run through the host activity, which also drives the optional progress
        // dialog.
        activity.requestNetData(netHelper);
    }

    /**
     * One handler serves the four views bound here; the switch picks the action from the clicked
     * view's id.
     */
    @OnClick({ R.id.anewload_btn, R.id.allSelect_btn, R.id.settle_account_btn, R.id.goshopping_btn })
    public void btnOnclick(View view) {
        switch (view.getId()) {
        // 重新加载
        case R.id.anewload_btn:
            getShoppingcartData(true);
            break;
        // 全选
        case R.id.allSelect_btn:
            // Toggles the flag first, because selectAll copies the current flag value into every
            // item.
            if (allSelectState == 0) {
                allSelectState = 1;
                allSelect_img.setBackgroundResource(R.drawable.checkbox_checked);
                selectAll();
                // Rebuilds the rows so each checkbox shows the new state; selTag is the same
                // object here, so the carry-over step copies the states onto themselves.
                addProductItem(shoppingCartBean);
                statisticsPrice(shoppingCartBean);

            } else {
                // Turning all-select off unticks every item, so the total drops to 0.
                allSelectState = 0;
                allSelect_img.setBackgroundResource(R.drawable.checkbox_unchecked);
                selectAll();
                addProductItem(shoppingCartBean);
                statisticsPrice(shoppingCartBean);
            }
            break;
        // 结算
        case R.id.settle_account_btn:
            // scidArr is empty when nothing is ticked, which blocks checkout with a toast instead.
            if (SolnonexUtils.hasValue(scidArr.toString())) {
                Intent intent = new Intent(activity, SettlementCentreActivity.class);
                // Both strings come from the last statisticsPrice run, so they cover exactly the
                // ticked items.
                intent.putExtra("scidArr", scidArr.toString());
                intent.putExtra("pcids", pcids.toString());
                startActivity(intent);
            } else {
                activity.showToast("请选择需要结算的商品");
            }
            break;
        // 去逛逛
        case R.id.goshopping_btn:
            // Asks the host activity to switch to page 1.
            activity.pageTo(1);
            break;
        default:
            break;
        }
    }

    /**
     * Writes the current allSelectState into every item of every group; the caller must toggle the
     * flag before calling this.
     */
    public void selectAll() {
        for (int i = 0; i < shoppingCartBean.getData().length; i++) {
            for (int k = 0; k < shoppingCartBean.getData()[i].getShoppingCarts().length; k++) {
                shoppingCartBean.getData()[i].getShoppingCarts()[k].setSelectState(allSelectState);
            }
        }
    }

    /**
     * Rebuilds the whole list from a cart response, keeps ticks from the previous load, stores the
     * cart in the fields, and refreshes totals and the badge count.
     */
    public void addProductItem(final ShoppingCartBean shoppingCartBean) {
        parent = 0;
        child = 0;
        // A missing bean or a result other than "0" leaves the current screen as it was.
        if (shoppingCartBean == null || !"0".equals(shoppingCartBean.getResult())) {
            return;
        }
        // No groups means an empty cart: show the empty message and set the stored item count and
        // badge to 0.
        if (shoppingCartBean.getData() == null || shoppingCartBean.getData().length == 0) {
            null_message.setVisibility(View.VISIBLE);
            basket_rl.setVisibility(View.GONE);
            ShoppingCarState.saveProductNum(activity, 0);
            activity.setCartNum();
            return;
        }
        null_message.setVisibility(View.GONE);
        basket_rl.setVisibility(View.VISIBLE);
        price_rl.setVisibility(View.VISIBLE);
        // Old rows are removed so that a reload or an all-select toggle does not add the same
        // items twice.
        car_product_ll.removeAllViews();
        int countNum = 0;

        // 保留上次的选择状态
        if (null != selTag) {
            // Tick states are copied by position, and only when the group counts match and, within
            // a group, the item counts match; for example, 2 groups of 3 and 1 items keep their
            // ticks only if the new response has the same shape.
            if (shoppingCartBean.getData().length == selTag.getData().length) {
                for (int i = 0; i < selTag.getData().length; i++) {
                    if (shoppingCartBean.getData()[i].getShoppingCarts().length == selTag.getData()[i].getShoppingCarts().length) {
                        for (int k = 0; k < selTag.getData()[i].getShoppingCarts().length; k++) {
                            shoppingCartBean.getData()[i].getShoppingCarts()[k].setSelectState(selTag.getData()[i].getShoppingCarts()[k].getSelectState());
                        }
                    }
                }
            }
        }
        // From here on selTag and the field refer to the new cart, so listener writes to either
        // one change the same object.
        selTag = shoppingCartBean;
        this.shoppingCartBean = shoppingCartBean;

        for (int i = 0; i < shoppingCartBean.getData().length; i++) {
            ShoppingCartBean.ShoppingCarts[] shoppingCarts = shoppingCartBean.getData()[i].getShoppingCarts();
            // Groups with no items get no rows.
            if (shoppingCarts != null && shoppingCarts.length > 0) {
                for (int k = 0; k < shoppingCarts.length; k++) {
                    View item_v = activity.getLayoutInflater().inflate(R.layout.item_shoppingbasket_product, null);
                    // 标签
                    LinearLayout product_title_ll = item_v.findViewById(R.id.product_title_ll);
                    ImageView icon_img = item_v.findViewById(R.id.icon_img);
                    TextView icon_text = item_v.findViewById(R.id.icon_text);
                    // 选择按钮
                    LinearLayout select_product_btn = item_v.findViewById(R.id.select_product_btn);
                    // 商品图片
                    final ImageView productimg_imgview = item_v.findViewById(R.id.productimg_imgview);
                    // 商品标题
                    final TextView productname_text = item_v.findViewById(R.id.productname_text);
                    // 减少
                    final ImageView number_minus_btn = item_v.findViewById(R.id.number_minus_btn);
                    // 数量
                    final TextView number_text = item_v.findViewById(R.id.number_text);
                    // 增加
                    final ImageView number_add_btn = item_v.findViewById(R.id.number_add_btn);
                    // 小计
                    final TextView product_subtotal_text = item_v.findViewById(R.id.product_subtotal_text);
                    // 单价 product_price_text
                    final TextView product_price_text = item_v.findViewById(R.id.product_price_text);
                    // 删除
                    ImageView delete_btn = item_v.findViewById(R.id.delete_btn);
                    // 是否选择
                    final ImageView select_product_img = item_v.findViewById(R.id.select_product_img);

                    // The "_160" suffix is appended to the picture address before it is loaded
                    // into the row image.
                    activity.bitmapUtils.display(productimg_imgview, shoppingCarts[k].getPic() + "_160");
                    productname_text.setText(shoppingCarts[k].getChildTitle());
                    product_price_text.setText("¥" + shoppingCarts[k].getSolnonexPrice());
                    number_text.setText(shoppingCarts[k].getNum());
                    // 单价与数量
                    price = 0;
                    // An empty price counts as 0 and an empty quantity counts as 1, so a row with
                    // price "12.5" and no quantity shows a subtotal of 12.5.
                    if (!TextUtils.isEmpty(shoppingCarts[k].getSolnonexPrice())) {
                        price = Double.parseDouble(shoppingCarts[k].getSolnonexPrice());
                    }
                    int num = 1;
                    if (!TextUtils.isEmpty(shoppingCarts[k].getNum())) {
                        num = Integer.parseInt(shoppingCarts[k].getNum());
                    }
                    // 记录所有商品的数量
                    countNum += num;
                    subtotalList.add(price * num);
                    // 统计价格
                    product_subtotal_text.setText("小计 : ¥" + (price * num) + "元");
                    // The subtotal is stored on the item because statisticsPrice adds up these
                    // stored values rather than recomputing them.
                    shoppingCartBean.getData()[i].getShoppingCarts()[k].setSubtotal(price * num);
                    // Only the first item in a group shows the store header, so each group has a
                    // single label.
                    if (k > 0) {
                        product_title_ll.setVisibility(View.GONE);
                    } else {
                        // Store id "1", "3" and "2" each choose their own icon, label and colour;
                        // any other id leaves the layout's default header visible.
                        if ("1".equals(shoppingCartBean.getData()[i].getSotreID())) {
                            icon_img.setBackgroundResource(R.drawable.cart_domestic);
                            icon_text.setText("国内自发");
                            icon_text.setTextColor(activity.getResources().getColor(R.color.orange));
                        } else if ("3".equals(shoppingCartBean.getData()[i].getSotreID())) {
                            icon_img.setBackgroundResource(R.drawable.cart_freetrade);
                            icon_text.setText("保税区代发");
                            icon_text.setTextColor(activity.getResources().getColor(R.color.lightblue));
                        } else if ("2".equals(shoppingCartBean.getData()[i].getSotreID())) {
                            icon_img.setBackgroundResource(R.drawable.cart_abroard);
                            icon_text.setText("海外直邮");
                            icon_text.setTextColor(activity.getResources().getColor(R.color.blue));
                        }
                        product_title_ll.setVisibility(View.VISIBLE);
                    }
                    // 选择按钮标签存储位置
                    select_product_btn.setTag(R.id.shopping_tag_first, i);
                    select_product_btn.setTag(R.id.shopping_tag_second, k);
                    // 减少按钮标签存储位置
                    number_minus_btn.setTag(R.id.shopping_tag_first, i);
                    number_minus_btn.setTag(R.id.shopping_tag_second, k);
                    // 添加按钮标签存储位置
                    number_add_btn.setTag(R.id.shopping_tag_first, i);
                    number_add_btn.setTag(R.id.shopping_tag_second, k);
                    // 删除按钮标签存储位置
                    delete_btn.setTag(R.id.shopping_tag_first, i);
                    delete_btn.setTag(R.id.shopping_tag_second, k);
                    // 商品标题标签存储位置
                    productname_text.setTag(R.id.shopping_tag_first, i);
                    productname_text.setTag(R.id.shopping_tag_second, k);
                    // 设置是否选择图标
                    if (1 == shoppingCartBean.getData()[i].getShoppingCarts()[k].getSelectState()) {
                        select_product_img.setBackgroundResource(R.drawable.checkbox_checked);
                    } else {
                        select_product_img.setBackgroundResource(R.drawable.checkbox_unchecked);
                    }

                    // 选择按钮监听器
                    select_product_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tags are read back as strings and parsed, then stored in the
                            // shared parent and child fields.
                            parent = Integer.parseInt(v.getTag(R.id.shopping_tag_first).toString());
                            child = Integer.parseInt(v.getTag(R.id.shopping_tag_second).toString());

                            // Toggles this one item; both writes hit the same object because
                            // selTag was set to this cart above.
                            if (shoppingCartBean.getData()[parent].getShoppingCarts()[child].getSelectState() == 0) {
                                // 设置是否选择图标
                                shoppingCartBean.getData()[parent].getShoppingCarts()[child].setSelectState(1);
                                selTag.getData()[parent].getShoppingCarts()[child].setSelectState(1);
                                select_product_img.setBackgroundResource(R.drawable.checkbox_checked);
                            } else {
                                // Unticking any row turns the all-select flag off, but ticking
                                // every row by hand does not turn it back on.
                                allSelectState = 0;
                                // 设置是否选择图标
                                shoppingCartBean.getData()[parent].getShoppingCarts()[child].setSelectState(0);
                                selTag.getData()[parent].getShoppingCarts()[child].setSelectState(0);
                                select_product_img.setBackgroundResource(R.drawable.checkbox_unchecked);
                            }

                            // Totals and checkout strings are rebuilt from the current cart after
                            // every toggle.
                            statisticsPrice(ShoppingBasketFragment.this.shoppingCartBean);
                        }
                    });

                    // 减少按钮监听器
                    number_minus_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            parent = Integer.parseInt(v.getTag(R.id.shopping_tag_first).toString());
                            child = Integer.parseInt(v.getTag(R.id.shopping_tag_second).toString());

                            // The current quantity is read from the shown text, which reflects
                            // earlier local edits, not the item's stored quantity.
                            tempNum = Integer.parseInt(number_text.getText().toString());

                            // The count never goes below 1; at 1 the click does nothing and sends
                            // nothing.
                            if (tempNum > 1) {
                                tempNum -= 1;
                                number_text.setText(tempNum + "");
                                // Subtotal is the unit price times the new quantity, for example
                                // 12.5 times 2 gives "小计 : ¥25.0元".
                                price = Double.parseDouble(shoppingCartBean.getData()[parent].getShoppingCarts()[child].getSolnonexPrice());
                                product_subtotal_text.setText("小计 : ¥" + (price * tempNum) + "元");
                                shoppingCartBean.getData()[parent].getShoppingCarts()[child].setSubtotal(price * tempNum);

                                // The total is updated from the new subtotal, while pcids still
                                // uses the item's stored quantity until the server reload that
                                // follows a successful change.
                                statisticsPrice(shoppingCartBean);
                                jointData(shoppingCartBean.getData()[parent].getShoppingCarts()[child].getScid(), tempNum);
                            }
                        }
                    });

                    // 添加按钮监听器
                    number_add_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            parent = Integer.parseInt(v.getTag(R.id.shopping_tag_first).toString());
                            child = Integer.parseInt(v.getTag(R.id.shopping_tag_second).toString());

                            tempNum = Integer.parseInt(number_text.getText().toString());

                            // 限购数量，0 表示不限购
                            prochasing = 0;
                            // An empty limit field is treated as no limit.
                            if (SolnonexUtils.hasValue(shoppingCartBean.getData()[parent].getShoppingCarts()[child].getProchasing())) {
                                prochasing = Integer.parseInt(shoppingCartBean.getData()[parent].getShoppingCarts()[child].getProchasing());
                            }
                            // With no limit the quantity always goes up by one.
                            if (prochasing == 0) {
                                tempNum += 1;
                                number_text.setText(tempNum + "");
                                price = Double.parseDouble(shoppingCartBean.getData()[parent].getShoppingCarts()[child].getSolnonexPrice());
                                product_subtotal_text.setText("小计 : ¥" + (price * tempNum) + "元");
                                shoppingCartBean.getData()[parent].getShoppingCarts()[child].setSubtotal(price * tempNum);

                                statisticsPrice(shoppingCartBean);
                                jointData(shoppingCartBean.getData()[parent].getShoppingCarts()[child].getScid(), tempNum);
                            } else {
                                // With a limit of 3, counts 1 and 2 can go up and a count of 3
                                // stays unchanged with nothing sent.
                                if (tempNum < prochasing) {
                                    tempNum += 1;
                                    number_text.setText(tempNum + "");
                                    price = Double.parseDouble(shoppingCartBean.getData()[parent].getShoppingCarts()[child].getSolnonexPrice());
                                    product_subtotal_text.setText("小计 : ¥" + (price * tempNum) + "元");
                                    shoppingCartBean.getData()[parent].getShoppingCarts()[child].setSubtotal(price * tempNum);

                                    statisticsPrice(shoppingCartBean);
                                    jointData(shoppingCartBean.getData()[parent].getShoppingCarts()[child].getScid(), tempNum);
                                }
                            }
                        }
                    });

                    // 删除按钮监听器
                    delete_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            parent = Integer.parseInt(v.getTag(R.id.shopping_tag_first).toString());
                            child = Integer.parseInt(v.getTag(R.id.shopping_tag_second).toString());

                            // Deletion goes through a confirmation dialog first, using this item's
                            // scid.
                            showDelDialog(shoppingCartBean.getData()[parent].getShoppingCarts()[child].getScid());
                        }
                    });

                    // 商品标题监听器
                    productname_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            parent = Integer.parseInt(v.getTag(R.id.shopping_tag_first).toString());
                            child = Integer.parseInt(v.getTag(R.id.shopping_tag_second).toString());
                            // Tapping the title opens the product details screen with the item's
                            // pcid and title.
                            Intent intent = new Intent(activity, ProductDetailsActivity.class);
                            intent.putExtra("pcid", shoppingCartBean.getData()[parent].getShoppingCarts()[child].getPcid());
                            intent.putExtra("title", shoppingCartBean.getData()[parent].getShoppingCarts()[child].getTitle());
                            startActivity(intent);
                        }
                    });
                    car_product_ll.addView(item_v);
                }
            }
        }
        // Totals, scidArr and pcids are recomputed on every load from the reloaded items and
        // the selection kept above.
        statisticsPrice(shoppingCartBean);
        // The badge count is stored and shown only after a successful, non-empty load.
        ShoppingCarState.saveProductNum(activity, countNum);
        activity.setCartNum();
    }

    /** 统计价格 */
    public void statisticsPrice(ShoppingCartBean shoppingCartBean) {
        totalPrice = 0;

        // New buffers on every call, so the checkout strings hold only the ticks from this pass.
        scidArr = new StringBuffer();
        pcids = new StringBuffer();
        // 记录是否是第一次循环
        int scidtemp = 0;
        for (int i = 0; i < shoppingCartBean.getData().length; i++) {
            for (int k = 0; k < shoppingCartBean.getData()[i].getShoppingCarts().length; k++) {
                if (1 == shoppingCartBean.getData()[i].getShoppingCarts()[k].getSelectState()) {
                    totalPrice += shoppingCartBean.getData()[i].getShoppingCarts()[k].getSubtotal();

                    if (scidtemp == 0) {
                        // scidArr is comma-separated scids, while pcids joins pcid and quantity
                        // with ":" and separates pairs with ";".
                        scidArr.append(shoppingCartBean.getData()[i].getShoppingCarts()[k].getScid());
                        pcids.append(shoppingCartBean.getData()[i].getShoppingCarts()[k].getPcid());
                        pcids.append(":");
                        pcids.append(shoppingCartBean.getData()[i].getShoppingCarts()[k].getNum());
                        scidtemp = 1;
                    } else {
                        scidArr.append(",");
                        scidArr.append(shoppingCartBean.getData()[i].getShoppingCarts()[k].getScid());
                        pcids.append(";");
                        pcids.append(shoppingCartBean.getData()[i].getShoppingCarts()[k].getPcid());
                        pcids.append(":");
                        pcids.append(shoppingCartBean.getData()[i].getShoppingCarts()[k].getNum());
                    }
                }
            }
        }
        // The all-select icon is ticked only while all-select is on and something is counted.
        // Selected items whose subtotal is 0 count as nothing selected.
        if (0 == totalPrice) {
            allSelect_img.setBackgroundResource(R.drawable.checkbox_unchecked);
            countprice_text.setText("商品总额 : " + 0.0 + "元");
        } else {
            allSelect_img.setBackgroundResource(allSelectState == 1 ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked);
            countprice_text.setText("商品总额 : " + totalPrice + "元");
        }
    }

    /** 拼接数据 */
    public void jointData(String scid, int number) {
        // Builds a one-element JSON array holding the scid, the new quantity as a string, and a
        // ck_state of "1".
        JSONArray arr = new JSONArray();
        JSONObject obj = new JSONObject();
        try {
            obj.put("scid", scid);
            obj.put("number", number + "");
            obj.put("ck_state", "1");
            arr.put(obj);
        } catch (JSONException e) {
            // If building the JSON fails, the error is only printed and the request is still sent
            // with whatever the array holds.
            e.printStackTrace();
        }

        // The serialized array goes out as the "data" field of the change request.
        change(arr.toString());

    }

    /** 改变商品数量 */
    public void change(String changeData) {
        // The server applies the change from the "op" value "change" and the JSON in "data".
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("op", "change");
        map.put("data", changeData);
        CommonNetHelper netHelper = new CommonNetHelper(activity, getString(R.string.cartchange_url), map, new BaseBean(), new CommonNetHelper.SuccessListener() {
            @Override
            public void success(Object obj) {
                BaseBean baseBean = (BaseBean) obj;
                // On success the whole cart is fetched again, so the rows, subtotals and checkout
                // strings come back from the server's stored quantities.
                if ("0".equals(baseBean.getResult())) {
                    getShoppingcartData(true);
                } else {
                    // A refusal shows the server's message, and the row keeps the number the user
                    // set locally.
                    activity.showToast(baseBean.getMsg());
                }
            }
        }, new CommonNetHelper.DataFailListener() {
            // A failed change request shows nothing, and the locally edited number stays until the
            // next load.
            @Override
            public void datafail(ErrorInfo errorInfo) {

            }
        }, true);

        activity.requestNetData(netHelper);
    }

    /** 删除商品 */
    public void del(String scidArr) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The parameter name allows several scids, but the dialog path passes only one.
        map.put("scidArr", scidArr);
        CommonNetHelper netHelper = new CommonNetHelper(activity, getString(R.string.cartDel_url), map, new BaseBean(), new CommonNetHelper.SuccessListener() {
            @Override
            public void success(Object obj) {
                BaseBean baseBean = (BaseBean) obj;
                if ("0".equals(baseBean.getResult())) {
                    // After a successful delete the cart is fetched again, which also updates the
                    // badge count.
                    activity.showToast("删除成功");
                    getShoppingcartData(true);
                } else {
                    activity.showToast(baseBean.getMsg());
                }
            }
        }, new CommonNetHelper.DataFailListener() {
            @Override
            public void datafail(ErrorInfo errorInfo) {
                activity.showToast("删除失败,请稍后重试");
            }
        }, true);

        activity.requestNetData(netHelper);
    }

    /** 删除商品提示框 */
    public void showDelDialog(final String scid) {
        // A new dialog is built on each call and kept in the field so its button listeners can
        // close it.
        myCustomDialog = new MyCustomDialog(activity, R.layout.custom_dialog);
        myCustomDialog.setTitle("删除提示");
        myCustomDialog.setContent("您正在删除购物车中的商品");
        myCustomDialog.setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myCustomDialog.dismiss();
            }
        });
        myCustomDialog.setSubmitButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the delete request starts; cancelling only closes
                // it.
                myCustomDialog.dismiss();
                del(scid);
            }
        });
        myCustomDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing for the analytics agent starts here and ends in onPause, using the class
        // name as the page name.
        TCAgent.onPageStart(activity, this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page view that onResume started, with the same class name.
        TCAgent.onPageEnd(activity, this.getClass().getName());
    }
}
