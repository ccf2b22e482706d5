/*
 * Shows one product and lets the user buy it, add it to the cart, favorite it, share it, vote for
 * it or ask for notices. process reads "pcid" and "title" from the launching intent, sets the cart
 * badge and requests the details, plus the favorite state when logged in. On success, responseData
 * fills prices, delivery, images and parameters and finds the SKU whose size entry matches pcid.
 * changeColor then builds the color and size chips and sets the selected SKU's id, stock, limit,
 * prices and buttons, which buttonOnclick reads. For activity prices with an end date, a
 * background thread posts a message each second and the handler refreshes the countdown.
 */
package com.solnonex.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.base.nethelper.ErrorInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solnonex.android.R;
import com.solnonex.android.adapter.ProductGalleryAdapter;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.common.Constant;
import com.solnonex.android.common.LoginState;
import com.solnonex.android.common.ShoppingCarState;
import com.solnonex.android.model.BaseBean;
import com.solnonex.android.model.ProductDetailsBean;
import com.solnonex.android.nethelper.CommonNetHelper;
import com.solnonex.android.utils.DateDistance;
import com.solnonex.android.utils.DialogUtils;
import com.solnonex.android.utils.SolnonexUtils;
import com.solnonex.android.view.BadgeView;
import com.solnonex.android.view.CustomGallery;
import com.solnonex.android.view.FlowLayout;
import com.solnonex.android.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 商品详情
 */
public class ProductDetailsActivity extends SolnonexBaseActivity {

    // 页面主体
    @ViewInject(R.id.body_rl)
    private RelativeLayout body_rl;

    // 商品图片滑动区域
    @ViewInject(R.id.customGallery)
    private CustomGallery customGallery;

    // 圆点
    @ViewInject(R.id.dot_img)
    private ImageView dot_img;

    // 商品图片适配器
    private ProductGalleryAdapter galleryAdapter;

    // 标题栏
    @ViewInject(R.id.title_text)
    private TextView title_text;

    // 价格标签
    @ViewInject(R.id.price_text)
    private TextView price_text;

    // 欧美淘价
    @ViewInject(R.id.sales_price_text)
    private TextView sales_price_text;

    // 原价
    @ViewInject(R.id.market_price_text)
    private TextView market_price_text;

    // 商品名称
    @ViewInject(R.id.productname_text)
    private TextView productname_text;

    // 商品详情
    @ViewInject(R.id.productdetails_text)
    private TextView productdetails_text;

    // 颜色区域
    @ViewInject(R.id.color_view_ll)
    private FlowLayout color_view_ll;

    // 尺码区域
    @ViewInject(R.id.size_view_ll)
    private FlowLayout size_view_ll;

    /**
     * Row holding the color chips; changeColor hides it when the selected SKU's color name is the
     * empty string.
     */
    @ViewInject(R.id.color_ll)
    private LinearLayout color_ll;

    /**
     * Row holding the size chips; changeColor hides it when the first size of the selected SKU has
     * an empty size name.
     */
    @ViewInject(R.id.size_ll)
    private LinearLayout size_ll;

    // 数量区域
    @ViewInject(R.id.number_ll)
    private LinearLayout number_ll;

    // 商品数量
    @ViewInject(R.id.number_text)
    private TextView number_text;

    // 活动描述
    @ViewInject(R.id.describes_text)
    private TextView describes_text;

    // 闹钟
    @ViewInject(R.id.alarm_img)
    private ImageView alarm_img;

    // 距离结束时间
    @ViewInject(R.id.time_ll)
    private LinearLayout time_ll;

    /**
     * Each tick of the handler shows the day part of the countdown here; responseData first fills
     * it with a full "剩余…" remaining-time string, which the first tick replaces with just the day
     * number.
     */
    @ViewInject(R.id.day_text)
    private TextView day_text;

    /**
     * Hour part of the countdown, taken from times[1] by the handler and by changeColor.
     */
    @ViewInject(R.id.hour_text)
    private TextView hour_text;

    /**
     * Minute part of the countdown, taken from times[2].
     */
    @ViewInject(R.id.minute_text)
    private TextView minute_text;

    /**
     * Second part of the countdown, taken from times[3].
     */
    @ViewInject(R.id.second_text)
    private TextView second_text;

    // 活动区域
    @ViewInject(R.id.act_ll)
    private LinearLayout act_ll;

    /**
     * Shown in place of the countdown row once all four countdown parts are zero or below, with
     * the alarm icon switched to its grey drawable.
     */
    @ViewInject(R.id.soldout_text)
    private TextView soldout_text;

    // 正常价格、活动价格区域
    @ViewInject(R.id.price_ll)
    private LinearLayout price_ll;

    /**
     * Activity price block; shown instead of price_ll whenever the product or the selected SKU has
     * activeStates "2".
     */
    @ViewInject(R.id.actprice_ll)
    private LinearLayout actprice_ll;

    // 原价
    @ViewInject(R.id.market_price_text1)
    private TextView market_price_text1;

    // 欧美淘价
    @ViewInject(R.id.sales_price_text1)
    private TextView sales_price_text1;

    // 活动价
    @ViewInject(R.id.act_price_text)
    private TextView act_price_text;

    // 购物车
    @ViewInject(R.id.cart_btn)
    private RelativeLayout cart_btn;

    // 商品购物车数
    private BadgeView badgeView;

    // 立即购买
    @ViewInject(R.id.buy_btn)
    private TextView buy_btn;

    // 加入购物车
    @ViewInject(R.id.addCart_btn)
    private TextView addCart_btn;

    // 收藏
    @ViewInject(R.id.favorite_btn)
    private RelativeLayout favorite_btn;

    // 收藏状态
    @ViewInject(R.id.favorite_state_img)
    private ImageView favorite_state_img;

    // 分享
    @ViewInject(R.id.share_btn)
    private RelativeLayout share_btn;

    // 下架提示
    @ViewInject(R.id.soldOut_text)
    private TextView soldOut_text;

    // 帮我到货通知
    @ViewInject(R.id.freightNotice_btn)
    private TextView freightNotice_btn;

    // 降价通知
    @ViewInject(R.id.priceNotice_btn)
    private TextView priceNotice_btn;

    // 售罄按钮
    @ViewInject(R.id.soldOut_btn)
    private TextView soldOut_btn;

    /**
     * Vote count text; filled from tprs in responseData and again after each successful vote.
     */
    @ViewInject(R.id.votenum_text)
    private TextView votenum_text;

    // 投票区域
    @ViewInject(R.id.vote_ll)
    private LinearLayout vote_ll;

    // 投票
    @ViewInject(R.id.vote_btn)
    private TextView vote_btn;

    // 限购数量
    @ViewInject(R.id.limitBuyCount_text)
    private TextView limitBuyCount_text;

    // 配送方式
    @ViewInject(R.id.deliver_type_text)
    private TextView deliver_type_text;

    // 配送时间
    @ViewInject(R.id.deliver_time_text)
    private TextView deliver_time_text;

    // 商品参数
    private ArrayList<HashMap<String, String>> parameterList = new ArrayList<HashMap<String, String>>();

    /**
     * Origin-country row; made visible only for delivery type "3" with a non-empty origin country.
     */
    @ViewInject(R.id.originContry_ll)
    private LinearLayout originContry_ll;

    // 原产国
    @ViewInject(R.id.originContry_text)
    private TextView originContry_text;

    /**
     * Tax-rate row; made visible only for delivery type "3" with a non-empty tax rate.
     */
    @ViewInject(R.id.taxRate_ll)
    private LinearLayout taxRate_ll;

    // 商品税率
    @ViewInject(R.id.taxRate_text)
    private TextView taxRate_text;

    // 商品颜色
    private int selColor = 0;

    // 商品大小
    private int selSize = 0;

    /**
     * Parsed details response. It is set only in the success callback of getProductDetailsData,
     * and responseData, changeColor, the countdown handler and several click cases all read
     * bean.getData(), so they rely on that request having returned.
     */
    private ProductDetailsBean bean;

    // 标题
    private String title;

    // 商品ID
    private String pcid;

    // 子商品Id
    private String productChildId = "";

    // 数量计数
    private int number = 1;

    // 限购数量
    private int limitBuyCount = 0;

    // 子商品数量
    private int stock = 0;

    /**
     * Image URLs for the gallery, split on commas; first from the product's proImg1, then replaced
     * by the selected SKU's proImg when that is non-empty. Its first entry also becomes favPic and
     * fxImgUrl.
     */
    private String[] imgUrl;

    // 判断可否购买
    private boolean isAddcart = true;

    /**
     * Gate checked together with login before addFavorites runs; it starts true and the favorite
     * callbacks only ever set it to true.
     */
    private boolean isFavorites = true;

    // 收藏图片
    private String favPic;

    // 商品详情链接
    private String detailsUrl;

    // 是否投票
    private boolean isTp = true;

    /**
     * Vote count: parsed from the details' tprs string and raised by one locally after each
     * successful vote, without refetching.
     */
    private int tprs;

    // 启动计时
    private volatile Thread thread;

    // 结束时间
    private String endTime;

    // 当前时间
    private String currentTimeMillis;

    // 当前时差
    private long times[];

    // 分享标题
    private String fxTitle;

    // 分享Url
    private String fxUrl;

    // 分享图片
    private String fxImgUrl;

    /**
     * Product id from the details response; sent by addShopCart, addFavorites, noticeNet and vote,
     * so those requests carry it only after responseData has run.
     */
    private String pid;

    /**
     * Handler() with no looper argument binds to the thread that builds this field, the activity's
     * main thread, so handleMessage may touch views even though MyThread sends from a background
     * thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The message's what value is not read. Only the product-level activeStates is checked
            // here, not the selected SKU's.
            if ("2".equals(bean.getData().getActiveStates())) {
                currentTimeMillis = new Date().getTime() + "";
                // The four entries of times go to the day, hour, minute and second views in that
                // order; a fresh timestamp is taken on every tick so the numbers follow the wall
                // clock.
                times = DateDistance.getDistanceTimes(currentTimeMillis, endTime);
                // The activity counts as ended only when all four parts are zero or below; for
                // example {0, 0, 0, 5} still shows the countdown with 5 seconds left.
                if (times[0] <= 0 && times[1] <= 0 && times[2] <= 0 && times[3] <= 0) {
                    time_ll.setVisibility(View.GONE);
                    soldout_text.setVisibility(View.VISIBLE);
                    alarm_img.setBackgroundResource(R.drawable.alarm_grey);
                } else {
                    time_ll.setVisibility(View.VISIBLE);
                    soldout_text.setVisibility(View.GONE);
                    alarm_img.setBackgroundResource(R.drawable.alarm);
                    day_text.setText(times[0] + "");
                    hour_text.setText(times[1] + "");
                    minute_text.setText(times[2] + "");
                    second_text.setText(times[3] + "");
                }
            }
        };

    };


    /**
     * Sets the title bar icons: back on the left, home on the right.
     */
    @Override
    protected void initPageView() {
        ((ImageView) findViewById(R.id.left_img)).setBackgroundResource(R.drawable.topbar_back);
        ((ImageView) findViewById(R.id.right_img)).setBackgroundResource(R.drawable.topbar_home);
    }

    /**
     * Redraws the dot indicator whenever the gallery moves to another picture.
     */
    @Override
    protected void initPageViewListener() {
        // 设置图片切换事件
        customGallery.setOnItemChanged(new CustomGallery.ItemChange() {

            @Override
            public void change(int pos) {
                // Uses the current imgUrl length, so the dot count follows whichever image list
                // was last given to the adapter.
                drawPoint(imgUrl.length, pos);
            }

        });
    }

    /**
     * Layout inflated by the base activity before the injected views are bound.
     */
    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_productdetails;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // Extras are read first because getProductDetailsData below sends pcid, and responseData
        // later compares SKU pcids against it.
        if (getIntent() != null) {
            pcid = getIntent().getStringExtra("pcid");
            title = getIntent().getStringExtra("title");
        }
        // 赋值标题
        if (SolnonexUtils.hasValue(title)) {
            // The title extra is shown when SolnonexUtils.hasValue passes for it; otherwise the fixed
            // title is used.
            title_text.setText(title);
        } else {
            title_text.setText("商品详情");
        }
        // The badge is anchored on the cart button and shows the locally stored cart count.
        badgeView = new BadgeView(this, cart_btn);
        badgeView.setTextSize(10);
        badgeView.setBadgeBackgroundColor(getResources().getColor(R.color.orange));
        badgeView.setBadgeMargin(3);
        // A count of 0 or less leaves the badge hidden; for example a stored count of 3 shows "3".
        if (ShoppingCarState.readProductNum(ProductDetailsActivity.this) > 0) {
            badgeView.setText(ShoppingCarState.readProductNum(ProductDetailsActivity.this) + "");
            badgeView.show();
        }
        // Details load every time the screen is created; the favorite state is asked for only for
        // a logged-in user, since the icon is left at its layout default otherwise.
        getProductDetailsData();
        if (LoginState.isLogin(ProductDetailsActivity.this)) {
            getFavorites();
        }
    }

    /**
     * The xUtils OnClick annotation routes clicks on every listed view id to this one method,
     * which branches on the clicked view's id.
     */
    @OnClick({R.id.number_minus_btn, R.id.number_add_btn, R.id.left_btn, R.id.right_btn, R.id.buy_btn, R.id.addCart_btn, R.id.freightNotice_btn,
            R.id.priceNotice_btn, R.id.share_btn, R.id.favorite_btn, R.id.vote_btn, R.id.comment_btn, R.id.parameter_btn, R.id.details_btn, R.id.cart_btn})
    public void buttonOnclick(View v) {
        switch (v.getId()) {
            // 加商品数量
            case R.id.number_add_btn:
                // 非限购商品
                if (limitBuyCount == 0) {
                    // A limit of 0 means no purchase limit, so stock alone caps the count.
                    if (number < stock) {
                        number++;
                        number_text.setText(number + "");
                    } else {
                        showToast("商品数量受限，不能继续加入");
                    }
                } else {
                    // With a limit, the cap is the smaller of stock and limitBuyCount: stock 2 and
                    // limit 3 stops at 2, stock 5 and limit 3 stops at 3. Hitting the cap shows
                    // the same toast in every branch.
                    if (stock < limitBuyCount) {
                        if (number < stock) {
                            number++;
                            number_text.setText(number + "");
                        } else {
                            showToast("商品数量受限，不能继续加入");
                        }
                    } else {
                        if (number < limitBuyCount) {
                            number++;
                            number_text.setText(number + "");
                        } else {
                            showToast("商品数量受限，不能继续加入");
                        }
                    }
                }

                break;

            // 减商品数量
            case R.id.number_minus_btn:
                // The count never goes below 1; pressing minus at 1 does nothing and shows no
                // message.
                if (number > 1) {
                    number--;
                    number_text.setText(number + "");
                }
                break;

            // 收藏商品
            case R.id.favorite_btn:
                // Any other case, including a logged-in user while isFavorites is false, opens the
                // login screen.
                if (LoginState.isLogin(ProductDetailsActivity.this) && isFavorites) {
                    addFavorites();
                } else {
                    Intent intent = new Intent(ProductDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;

            // 分享商品
            case R.id.share_btn:

                // The dialog reports the chosen target as 1 to 4; each target gets fxTitle, fxUrl
                // and fxImgUrl with a different suffix appended to the image URL.
                DialogUtils.showShareDialog(ProductDetailsActivity.this, new DialogUtils.DialogSharePos() {

                    @Override
                    public void getPos(int pos) {
                        Intent intent;
                        switch (pos) {
                            // 微信好友
                            case 1:
                                intent = new Intent(ProductDetailsActivity.this, WXEntryActivity.class);
                                // WXEntryActivity receives the share type both through the static
                                // Constant.WXTYPE and the "type" extra; 2 here for a friend, 3
                                // below for moments.
                                Constant.WXTYPE = 2;
                                intent.putExtra("type", 2);
                                intent.putExtra("fxUrl", fxUrl);
                                intent.putExtra("fxImgUrl", fxImgUrl + "_120");
                                intent.putExtra("shareText", fxTitle);
                                startActivity(intent);
                                break;
                            // 新浪微博
                            case 2:
                                intent = new Intent(ProductDetailsActivity.this, SinaShareActivity.class);
                                intent.putExtra("shareText", fxTitle);
                                // The text key here is "shareText" and the image key is
                                // "shareImageUrl"; the receiving screens each read their own extra
                                // names.
                                intent.putExtra("shareImageUrl", fxImgUrl + "_360");
                                intent.putExtra("fxUrl", fxUrl);
                                startActivity(intent);
                                break;
                            // 发送到腾讯微博
                            case 3:
                                // This target uses "fxTitle" rather than "shareText" for the text.
                                intent = new Intent(ProductDetailsActivity.this, TencentShareActivity.class);
                                intent.putExtra("fxUrl", fxUrl);
                                intent.putExtra("fxTitle", fxTitle);
                                intent.putExtra("fxImgUrl", fxImgUrl + "_180");
                                startActivity(intent);
                                break;
                            // 微信朋友圈
                            case 4:
                                intent = new Intent(ProductDetailsActivity.this, WXEntryActivity.class);
                                Constant.WXTYPE = 3;
                                intent.putExtra("type", 3);
                                intent.putExtra("fxUrl", fxUrl);
                                intent.putExtra("fxImgUrl", fxImgUrl + "_120");
                                intent.putExtra("shareText", fxTitle);
                                startActivity(intent);
                                break;
                        }
                    }
                });

                break;

            // 返回按钮
            case R.id.left_btn:
                // Back closes only this screen.
                finish();
                break;

            // 回到首页
            case R.id.right_btn:
                // Opens the main screen with pageTag 0 and closes this one.
                Intent intent = new Intent(ProductDetailsActivity.this, FragmentControlActivity.class);
                intent.putExtra("pageTag", 0);
                startActivity(intent);
                finish();
                break;

            // 立即购买
            case R.id.buy_btn:
                // Checks run in order: purchasable SKU, then login, then stock. When isAddcart is
                // false the press does nothing, not even a toast.
                if (isAddcart) {
                    if (LoginState.isLogin(ProductDetailsActivity.this)) {
                        if (stock > 0) {
                            intent = new Intent(ProductDetailsActivity.this, SettlementCentreActivity.class);
                            intent.putExtra("type", 1);
                            // Sends productChildId, the selected SKU's id, rather than the pcid
                            // this screen was opened with; count goes as a string.
                            intent.putExtra("pcid", productChildId);
                            intent.putExtra("pid", bean.getData().getPid());
                            intent.putExtra("count", number + "");
                            startActivity(intent);
                        } else {
                            showToast("该商品库存不足");
                        }

                    } else {
                        intent = new Intent(ProductDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
                break;

            // 加入购物车
            case R.id.addCart_btn:
                // Here login is checked before isAddcart, the reverse of the buy case, so a
                // logged-out user always reaches the login screen.
                if (LoginState.isLogin(ProductDetailsActivity.this)) {
                    if (isAddcart) {
                        // 判断库存
                        if (stock > 0) {
                            addShopCart();
                        } else {
                            showToast("该商品库存不足");
                        }
                    }
                } else {
                    intent = new Intent(ProductDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;

            // 到货通知
            case R.id.freightNotice_btn:
                // atype 2 requests an arrival notice for the selected SKU.
                if (LoginState.isLogin(ProductDetailsActivity.this)) {
                    noticeNet(2);
                } else {
                    intent = new Intent(ProductDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;

            // 进入购物车
            case R.id.cart_btn:
                // The cart page is chosen through the static FragmentControlActivity.PAGETAG set
                // to 2, not an extra, before starting that screen and closing this one.
                FragmentControlActivity.PAGETAG = 2;
                intent = new Intent(ProductDetailsActivity.this, FragmentControlActivity.class);
                startActivity(intent);
                finish();
                break;

            // 降价通知
            case R.id.priceNotice_btn:
                if (LoginState.isLogin(ProductDetailsActivity.this)) {
                    // atype 1 requests a price-drop notice.
                    noticeNet(1);
                } else {
                    intent = new Intent(ProductDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;

            // 投票按钮
            case R.id.vote_btn:
                // isTp is cleared after a successful vote, so later presses are ignored for the
                // rest of this screen's life.
                if (isTp) {
                    vote();
                }
                break;

            // 跳转评论
            case R.id.comment_btn:
                intent = new Intent(ProductDetailsActivity.this, PrdCommentListActivity.class);
                // Comments are listed per product id, not per SKU.
                intent.putExtra("pid", bean.getData().getPid());
                startActivity(intent);
                break;

            // 跳转参数
            case R.id.parameter_btn:
                intent = new Intent(ProductDetailsActivity.this, ProductParameterActivity.class);
                // An ArrayList of HashMaps is Serializable, so the whole parameter list travels as
                // one extra with "canname" and "canvalue" keys per row.
                intent.putExtra("parameterList", parameterList);
                startActivity(intent);
                break;

            // 商品详情
            case R.id.details_btn:
                // The web page URL comes from the details' cpxiUrl field set in responseData.
                intent = new Intent(ProductDetailsActivity.this, ProductDetailsWebActivity.class);
                intent.putExtra("url", detailsUrl);
                intent.putExtra("title", "商品详情");
                startActivity(intent);
                break;
        }
    }

    /**
     * Runs from the details success callback. Result "0" fills the page and ends by building the
     * chips with changeColor; any other result shows the server message and leaves the page body
     * as laid out.
     */
    public void responseData() {
        if ("0".equals(bean.getResult())) {
            if (bean != null && bean.getData() != null) {
                body_rl.setVisibility(View.VISIBLE);
                fxTitle = bean.getData().getChildTitle();
                fxUrl = bean.getData().getFxUrl();
                // Adds f=wap with the right separator: "…/p?id=7" becomes "…/p?id=7&f=wap", and
                // "…/p" becomes "…/p?f=wap". An fxUrl that fails hasValue is left as the server
                // sent it.
                if (SolnonexUtils.hasValue(fxUrl)) {
                    if (fxUrl.contains("?")) {
                        fxUrl = bean.getData().getFxUrl() + "&f=wap";
                    } else {
                        fxUrl = bean.getData().getFxUrl() + "?f=wap";
                    }
                }
                // pid and detailsUrl are captured here for the later requests and the details
                // page.
                pid = bean.getData().getPid();
                detailsUrl = bean.getData().getCpxiUrl();
                productname_text.setText(bean.getData().getChildTitle());
                productdetails_text.setText(bean.getData().getIntroduction());

                // tprs is parsed only when SolnonexUtils.hasValue passes; otherwise the vote count
                // stays 0.
                if (SolnonexUtils.hasValue(bean.getData().getTprs())) {
                    tprs = Integer.parseInt(bean.getData().getTprs());
                }
                // The count is wrapped in a font tag so Html.fromHtml shows only the number in
                // orange.
                votenum_text.setText(Html.fromHtml("<font color=#FF5033>" + tprs + "</font>人已投票秒杀该产品"));
                // setFlags replaces all paint flags, so anti-aliasing is passed again along with
                // the underline.
                vote_btn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                // Activity state "2" swaps the plain price block for the activity block, showing
                // the activity price with the two older prices struck through.
                if ("2".equals(bean.getData().getActiveStates())) {
                    price_ll.setVisibility(View.GONE);
                    actprice_ll.setVisibility(View.VISIBLE);
                    describes_text.setVisibility(View.VISIBLE);
                    describes_text.setText(bean.getData().getDescribes());
                    price_text.setText("活动价 : ");
                    act_price_text.setText("¥" + SolnonexUtils.numberFormat(bean.getData().getActivityPrice()));
                    sales_price_text1.setText("欧美淘价 : ¥" + SolnonexUtils.numberFormat(bean.getData().getSolnonexPrice()));
                    market_price_text1.setText("原价 : ¥" + SolnonexUtils.numberFormat(bean.getData().getOriginalPrice()));

                    sales_price_text1.setTextColor(getResources().getColor(R.color.lightgray));
                    sales_price_text1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    market_price_text1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                    // Countdown target for both this block and the handler ticks; with no end date
                    // no countdown or thread is started.
                    endTime = bean.getData().getEndDate();
                    // 活动时间
                    if (SolnonexUtils.hasValue(endTime)) {
                        // Shown first, then hidden again below if the activity has already ended.
                        time_ll.setVisibility(View.VISIBLE);
                        // Current time in milliseconds, as a string, because DateDistance takes
                        // both times as strings.
                        currentTimeMillis = new Date().getTime() + "";
                        // 计算当前时差
                        times = DateDistance.getDistanceTimes(currentTimeMillis, endTime);
                        // The activity row is shown whether or not the activity has ended; only
                        // the countdown versus ended text differs.
                        act_ll.setVisibility(View.VISIBLE);
                        if (times[0] <= 0 && times[1] <= 0 && times[2] <= 0 && times[3] <= 0) {
                            time_ll.setVisibility(View.GONE);
                            soldout_text.setVisibility(View.VISIBLE);
                            alarm_img.setBackgroundResource(R.drawable.alarm_grey);
                        } else {
                            time_ll.setVisibility(View.VISIBLE);
                            soldout_text.setVisibility(View.GONE);
                            alarm_img.setBackgroundResource(R.drawable.alarm);
                            // Only day_text gets a value here, a whole remaining-time string; the
                            // hour, minute and second views wait for the first tick a second
                            // later.
                            day_text.setText("剩余" + DateDistance.getDistanceTime(currentTimeMillis, endTime));
                        }
                        // Starts the once-a-second ticks that keep the countdown current.
                        startTime();
                    }
                } else {
                    // Non-activity products show the plain price with the original price struck
                    // through and an underlined price-notice link.
                    price_ll.setVisibility(View.VISIBLE);
                    price_text.setText("欧美淘价 : ");
                    sales_price_text.setText("¥" + SolnonexUtils.numberFormat(bean.getData().getSolnonexPrice()));
                    market_price_text.setText("原价 : ¥" + SolnonexUtils.numberFormat(bean.getData().getOriginalPrice()));

                    market_price_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    priceNotice_btn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                }

                // isKj selects the delivery text: "1" domestic shipping within 24 hours, "2"
                // direct overseas mail, "3" bonded warehouse. Any other value leaves both texts as
                // they are in the layout.
                if ("1".equals(bean.getData().getIsKj())) {
                    deliver_type_text.setText("国内自发");
                    deliver_time_text.setText("24小时内发货");
                } else if ("2".equals(bean.getData().getIsKj())) {
                    deliver_type_text.setText("海外直邮");
                    deliver_time_text.setText("预计20天内送达");
                } else if ("3".equals(bean.getData().getIsKj())) {
                    deliver_type_text.setText("保税区代发");
                    deliver_time_text.setText("预计2-5工作日发货");
                    if (!TextUtils.isEmpty(bean.getData().getTaxRate())) {
                        taxRate_ll.setVisibility(View.VISIBLE);
                        // The rate is a fraction shown as a whole percent with truncation: 0.119
                        // gives 11.9 and then "11%". Double.parseDouble throws on a non-numeric
                        // string.
                        double taxRate = Double.parseDouble(bean.getData().getTaxRate());
                        taxRate_text.setText((int) (taxRate * 100) + "%");
                    }
                    if (!TextUtils.isEmpty(bean.getData().getOriginContry())) {
                        originContry_ll.setVisibility(View.VISIBLE);
                        originContry_text.setText(bean.getData().getOriginContry());
                    }
                }

                // proImg1 is a comma-separated list; "a.jpg,b.jpg" gives two gallery pages.
                if (!TextUtils.isEmpty(bean.getData().getProImg1())) {
                    imgUrl = bean.getData().getProImg1().split(",");
                }
                // With no images the gallery, favPic and fxImgUrl are left unset here; changeColor
                // may still fill them from the SKU.
                if (imgUrl != null && imgUrl.length > 0) {
                    favPic = imgUrl[0];
                    fxImgUrl = imgUrl[0];
                    // Two dots are drawn for two images, with the first marked as selected.
                    galleryAdapter = new ProductGalleryAdapter(this);
                    galleryAdapter.setImgurl(imgUrl);
                    customGallery.setAdapter(galleryAdapter);
                    drawPoint(imgUrl.length, 0);
                }

                // Each product parameter becomes a map with "canname" and "canvalue", added to the
                // list the parameter screen receives.
                if (bean.getData().getListProductPrivate() != null && bean.getData().getListProductPrivate().length > 0) {
                    for (int i = 0; i < bean.getData().getListProductPrivate().length; i++) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("canname", bean.getData().getListProductPrivate()[i].getCaname());
                        map.put("canvalue", bean.getData().getListProductPrivate()[i].getCavalue());
                        parameterList.add(map);
                    }
                }
                // Finds the SKU to preselect: the color and size whose pcid equals the one this
                // screen was opened with. If several match, the last wins; if none match, selColor
                // and selSize stay 0, the first color's first size.
                if (bean.getData().getSkuList() != null && bean.getData().getSkuList().length > 0) {
                    for (int i = 0; i < bean.getData().getSkuList().length; i++) {
                        if (bean.getData().getSkuList()[i].getSizeList().length > 0) {
                            for (int j = 0; j < bean.getData().getSkuList()[i].getSizeList().length; j++) {
                                if (pcid.equals(bean.getData().getSkuList()[i].getSizeList()[j].getPcid())) {
                                    selColor = i;
                                    selSize = j;
                                }
                            }
                        }
                    }
                }
                // Must run after selColor and selSize are set, since it applies that SKU's id,
                // prices, stock and buttons.
                changeColor();

                // Runs after changeColor so favPic already holds the selected SKU's first image
                // when the history request sends it.
                if (LoginState.isLogin(ProductDetailsActivity.this)) {
                    addViewHistory();
                }
            }
        } else {
            showSimpleAlertDialog(bean.getMsg());
        }
    }

    // 加入购物车
    public void addShopCart() {
        // Sends the selected SKU id, the current count and the product id.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("productChildId", productChildId);
        map.put("number", number + "");
        map.put("productId", pid);
        // Arguments are the context, the endpoint from string resources, the parameters, an empty
        // bean to parse into, the success and failure listeners and a flag; the flag is true here
        // and false for the favorite and history lookups.
        CommonNetHelper addShopCart = new CommonNetHelper(ProductDetailsActivity.this, getString(R.string.addCart_url), map, new BaseBean(),
                new CommonNetHelper.SuccessListener() {

                    @Override
                    public void success(Object obj) {
                        BaseBean bean = (BaseBean) obj;
                        if ("0".equals(bean.getResult())) {
                            showToast("加入成功！");
                            // The local cart count is raised by the amount just added and the
                            // badge refreshed; for example 3 stored plus 2 added shows "5".
                            ShoppingCarState.addProductNum(ProductDetailsActivity.this, number);
                            if (ShoppingCarState.readProductNum(ProductDetailsActivity.this) > 0) {
                                badgeView.setText(ShoppingCarState.readProductNum(ProductDetailsActivity.this) + "");
                                badgeView.show();
                            }
                        } else {
                            showSimpleAlertDialog(bean.getMsg());
                        }
                    }

                }, new CommonNetHelper.DataFailListener() {

                    // A failed request leaves the screen unchanged.
                    @Override
                    public void datafail(ErrorInfo error) {

                    }
                }, true);
        requestNetData(addShopCart);
    }

    // 获取商品详情
    public void getProductDetailsData() {
        // The details endpoint is queried by the pcid from the intent.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("pcid", pcid);
        CommonNetHelper getDeatils = new CommonNetHelper(ProductDetailsActivity.this, getString(R.string.productDetailed_url), map,
                new ProductDetailsBean(), new CommonNetHelper.SuccessListener() {

                    @Override
                    public void success(Object obj) {
                        // Stored in the field before responseData runs, since responseData and
                        // everything it calls read bean directly.
                        bean = (ProductDetailsBean) obj;
                        responseData();
                    }

                }, new CommonNetHelper.DataFailListener() {

                    @Override
                    public void datafail(ErrorInfo error) {

                    }
                }, true);
        requestNetData(getDeatils);
    }

    // 添加收藏
    public void addFavorites() {
        // Favorites are stored with product id, SKU id from the intent, scType "1" and the first
        // image URL.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("pid", pid);
        map.put("pcid", pcid);
        map.put("scType", "1");
        map.put("favPic", favPic);
        CommonNetHelper addFavorite = new CommonNetHelper(ProductDetailsActivity.this, getString(R.string.addFavorites_url), map, new BaseBean(),
                new CommonNetHelper.SuccessListener() {

                    @Override
                    public void success(Object obj) {
                        BaseBean bean = (BaseBean) obj;
                        // "0" marks the product as favorited and switches the icon; "1" shows a
                        // failure toast; other results show the server message.
                        if ("0".equals(bean.getResult())) {
                            isFavorites = true;
                            favorite_state_img.setBackgroundResource(R.drawable.product_favorite_selected);
                        } else if ("1".equals(bean.getResult())) {
                            showToast("收藏失败");
                        } else {
                            showSimpleAlertDialog(bean.getMsg());
                        }
                    }
                }, new CommonNetHelper.DataFailListener() {

                    @Override
                    public void datafail(ErrorInfo error) {

                    }
                }, true);
        requestNetData(addFavorite);
    }

    // 获取收藏信息
    public void getFavorites() {
        // Looks up whether this pcid is already a favorite.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("pcid", pcid);
        CommonNetHelper getFavorite = new CommonNetHelper(ProductDetailsActivity.this, getString(R.string.getFavorites_url), map, new BaseBean(),
                new CommonNetHelper.SuccessListener() {

                    @Override
                    public void success(Object obj) {
                        BaseBean bean = (BaseBean) obj;
                        // In this response "0" means not a favorite and "1" means a favorite, the
                        // reverse of what the codes mean in addFavorites.
                        if ("0".equals(bean.getResult())) {
                            favorite_state_img.setBackgroundResource(R.drawable.product_favorite);
                        } else if ("1".equals(bean.getResult())) {
                            isFavorites = true;
                            favorite_state_img.setBackgroundResource(R.drawable.product_favorite_selected);
                        } else {
                            showSimpleAlertDialog(bean.getMsg());
                        }
                    }

                }, new CommonNetHelper.DataFailListener() {

                    @Override
                    public void datafail(ErrorInfo error) {

                    }
                }, false);
        requestNetData(getFavorite);
    }

    // 添加浏览历史
    public void addViewHistory() {
        // Records the visit with the intent's pcid and the current favPic; the response changes
        // nothing on screen.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("pcid", pcid);
        map.put("imgurl", favPic);
        CommonNetHelper addviewhistory = new CommonNetHelper(ProductDetailsActivity.this, getString(R.string.addviewhistory_url), map, new BaseBean(),
                new CommonNetHelper.SuccessListener() {

                    @Override
                    public void success(Object obj) {
                        BaseBean bean = (BaseBean) obj;
                        if ("0".equals(bean.getResult())) {

                        }
                    }

                }, new CommonNetHelper.DataFailListener() {

                    @Override
                    public void datafail(ErrorInfo error) {

                    }
                }, false);
        requestNetData(addviewhistory);
    }

    /**
     * Rebuilds both chip rows from the bean, selColor and selSize, and applies the selected SKU's
     * data to the page. It runs from responseData and again from every chip click, so every
     * selection-dependent field and view is overwritten on each call.
     */
    public void changeColor() {
        // Clearing first keeps chips from piling up, since each call adds a full set again.
        color_view_ll.removeAllViews();
        size_view_ll.removeAllViews();
        if (bean.getData().getSkuList() != null && bean.getData().getSkuList().length > 0) {
            color_ll.setVisibility(View.VISIBLE);
            for (int i = 0; i < bean.getData().getSkuList().length; i++) {
                // The check reads the selected SKU, not SKU i, so every pass of the loop gives the
                // same visibility.
                if ("".equals(bean.getData().getSkuList()[selColor].getColorName())) {
                    color_ll.setVisibility(View.GONE);
                } else {
                    color_ll.setVisibility(View.VISIBLE);
                }
                // The same chip layout serves color and size chips; only the text and the tag
                // differ.
                View view = getLayoutInflater().inflate(R.layout.item_productcolor, null);
                // 商品颜色背景
                LinearLayout bg_rl = view.findViewById(R.id.bg_rl);
                // 商品颜色
                TextView color_text = view.findViewById(R.id.color_text);
                if (selColor == i) {
                    bg_rl.setBackgroundResource(R.drawable.product_color_selected);
                } else {
                    bg_rl.setBackgroundResource(R.drawable.product_color);
                }
                color_text.setText(bean.getData().getSkuList()[i].getColor());
                // The tag keeps the chip's index so the shared click listener knows which color
                // was pressed.
                bg_rl.setTag(i);
                bg_rl.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The size resets to 0 because the new color may have fewer sizes: with
                        // selSize 2 and a color that has one size, index 2 would lie past that
                        // size list.
                        selColor = Integer.parseInt(v.getTag().toString());
                        selSize = 0;
                        changeColor();
                    }
                });
                color_view_ll.addView(view);
            }
            // Without sizes for the selected color no size chip is selected, so the SKU id, stock,
            // prices and buttons are not updated on this call.
            if (bean.getData().getSkuList()[selColor].getSizeList() != null && bean.getData().getSkuList()[selColor].getSizeList().length > 0) {
                // Only the first size's name decides whether the size row shows.
                if ("".equals(bean.getData().getSkuList()[selColor].getSizeList()[0].getSizeName())) {
                    size_ll.setVisibility(View.GONE);
                } else {
                    size_ll.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < bean.getData().getSkuList()[selColor].getSizeList().length; i++) {
                    View view = getLayoutInflater().inflate(R.layout.item_productcolor, null);
                    // 商品颜色背景
                    LinearLayout bg_rl = view.findViewById(R.id.bg_rl);
                    // 商品颜色
                    TextView color_text = view.findViewById(R.id.color_text);
                    // Only the selected size chip applies SKU data; the other chips just get the
                    // plain background.
                    if (selSize == i) {
                        // 取得商品图片
                        if (!TextUtils.isEmpty(bean.getData().getSkuList()[selColor].getSizeList()[selSize].getProImg())) {
                            // An empty proImg keeps the previous imgUrl, so the gallery keeps the
                            // earlier pictures.
                            imgUrl = bean.getData().getSkuList()[selColor].getSizeList()[selSize].getProImg().split(",");
                        }
                        if (imgUrl != null && imgUrl.length > 0) {
                            favPic = imgUrl[0];
                            fxImgUrl = imgUrl[0];
                            galleryAdapter = new ProductGalleryAdapter(this);
                            galleryAdapter.setImgurl(imgUrl);
                            customGallery.setAdapter(galleryAdapter);
                            drawPoint(imgUrl.length, 0);
                        }
                        // 重置购买数量
                        number = 1;
                        // The purchase count goes back to 1 on every chip choice, so a count
                        // chosen for the previous SKU never exceeds the new one's stock or limit.
                        number_text.setText(number + "");
                        bg_rl.setBackgroundResource(R.drawable.product_color_selected);
                        // 赋值子商品ID
                        productChildId = bean.getData().getSkuList()[selColor].getSizeList()[selSize].getPcid();
                        // The title bar and the product name both switch to the SKU's child title.
                        title_text.setText(bean.getData().getSkuList()[selColor].getSizeList()[selSize].getChildTitle());
                        // 商品名称
                        productname_text.setText(bean.getData().getSkuList()[selColor].getSizeList()[selSize].getChildTitle());
                        // Plain prices are set first; the activity branch below then hides this
                        // block when the SKU is in an activity.
                        price_text.setText("欧美淘价 : ");
                        sales_price_text.setText("¥" + SolnonexUtils.numberFormat(bean.getData().getSkuList()[selColor].getSizeList()[selSize].getSolnonexPrice()));
                        market_price_text.setText("原价 : ¥" + SolnonexUtils.numberFormat(bean.getData().getSkuList()[selColor].getSizeList()[selSize].getOriginalPrice()));
                        // 取得商品图片
                        if (!TextUtils.isEmpty(bean.getData().getSkuList()[selColor].getSizeList()[selSize].getProImg())) {
                            imgUrl = bean.getData().getSkuList()[selColor].getSizeList()[selSize].getProImg().split(",");
                        }
                        if (imgUrl != null && imgUrl.length > 0) {
                            favPic = imgUrl[0];
                            // The adapter was just created above whenever imgUrl has entries, so
                            // this normally takes the update path and notifies the adapter of the
                            // data change.
                            if (galleryAdapter == null) {
                                galleryAdapter = new ProductGalleryAdapter(this);
                                galleryAdapter.setImgurl(imgUrl);
                                customGallery.setAdapter(galleryAdapter);
                            } else {
                                galleryAdapter.setImgurl(imgUrl);
                                galleryAdapter.notifyDataSetChanged();
                            }
                            drawPoint(imgUrl.length, 0);
                        }
                        // 活动信息
                        if ("2".equals(bean.getData().getSkuList()[selColor].getSizeList()[selSize].getActiveStates())) {
                            // Same activity layout as in responseData, filled from the selected
                            // SKU.
                            price_ll.setVisibility(View.GONE);
                            actprice_ll.setVisibility(View.VISIBLE);
                            describes_text.setVisibility(View.VISIBLE);
                            describes_text.setText(bean.getData().getSkuList()[selColor].getSizeList()[selSize].getDescribes());
                            price_text.setText("活动价 : ");
                            act_price_text.setText("¥" + SolnonexUtils.numberFormat(bean.getData().getSkuList()[selColor].getSizeList()[selSize].getActivityPrice()));
                            sales_price_text1.setText("欧美淘价 : ¥" + SolnonexUtils.numberFormat(bean.getData().getSkuList()[selColor].getSizeList()[selSize].getSolnonexPrice()));
                            market_price_text1.setText("原价 : ¥" + SolnonexUtils.numberFormat(bean.getData().getSkuList()[selColor].getSizeList()[selSize].getOriginalPrice()));

                            sales_price_text1.setTextColor(getResources().getColor(R.color.lightgray));
                            sales_price_text1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                            market_price_text1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                            // The SKU's end date replaces endTime, which the handler ticks then
                            // count down to.
                            endTime = bean.getData().getSkuList()[selColor].getSizeList()[selSize].getEndDate();
                            if (SolnonexUtils.hasValue(endTime)) {
                                time_ll.setVisibility(View.VISIBLE);
                                currentTimeMillis = new Date().getTime() + "";
                                // 计算当前时差
                                times = DateDistance.getDistanceTimes(currentTimeMillis, endTime);
                                act_ll.setVisibility(View.VISIBLE);
                                if (times[0] <= 0 && times[1] <= 0 && times[2] <= 0 && times[3] <= 0) {
                                    time_ll.setVisibility(View.GONE);
                                    soldout_text.setVisibility(View.VISIBLE);
                                    alarm_img.setBackgroundResource(R.drawable.alarm_grey);
                                } else {
                                    time_ll.setVisibility(View.VISIBLE);
                                    soldout_text.setVisibility(View.GONE);
                                    alarm_img.setBackgroundResource(R.drawable.alarm);
                                    // Unlike responseData, all four parts are filled at once here.
                                    day_text.setText(times[0] + "");
                                    hour_text.setText(times[1] + "");
                                    minute_text.setText(times[2] + "");
                                    second_text.setText(times[3] + "");
                                }
                                // Every chip click on an activity SKU with an end date starts
                                // another ticking thread.
                                startTime();
                            }

                            // A quantity of exactly "0" swaps buy and cart for the sold-out button
                            // and the arrival-notice button.
                            if ("0".equals(bean.getData().getSkuList()[selColor].getSizeList()[selSize].getQuantity())) {
                                buy_btn.setVisibility(View.GONE);
                                addCart_btn.setVisibility(View.GONE);
                                soldOut_btn.setVisibility(View.VISIBLE);
                                freightNotice_btn.setVisibility(View.VISIBLE);
                            } else {
                                buy_btn.setVisibility(View.VISIBLE);
                                addCart_btn.setVisibility(View.VISIBLE);
                                soldOut_btn.setVisibility(View.GONE);
                                freightNotice_btn.setVisibility(View.GONE);
                            }
                        } else {
                            // Leaving an activity SKU hides the activity block, description and
                            // row and shows the plain prices again.
                            describes_text.setVisibility(View.GONE);
                            actprice_ll.setVisibility(View.GONE);
                            act_ll.setVisibility(View.GONE);
                            price_ll.setVisibility(View.VISIBLE);
                            price_text.setText("欧美淘价 : ");
                            sales_price_text.setText("¥" + SolnonexUtils.numberFormat(bean.getData().getSkuList()[selColor].getSizeList()[selSize].getSolnonexPrice()));
                            market_price_text.setText("原价 : ¥" + SolnonexUtils.numberFormat(bean.getData().getSkuList()[selColor].getSizeList()[selSize].getOriginalPrice()));

                            market_price_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                            if ("0".equals(bean.getData().getSkuList()[selColor].getSizeList()[selSize].getQuantity())) {
                                buy_btn.setVisibility(View.GONE);
                                addCart_btn.setVisibility(View.GONE);
                                soldOut_btn.setVisibility(View.VISIBLE);
                                freightNotice_btn.setVisibility(View.VISIBLE);
                            } else {
                                buy_btn.setVisibility(View.VISIBLE);
                                addCart_btn.setVisibility(View.VISIBLE);
                                soldOut_btn.setVisibility(View.GONE);
                                freightNotice_btn.setVisibility(View.GONE);
                            }
                        }
                        // 判断可否加入购物车
                        if ("2".equals(bean.getData().getSkuList()[selColor].getSizeList()[selSize].getState())) {
                            // State "2" means purchasable. This block runs last and overrides the
                            // buttons set by the quantity check: state "2" with quantity "0" ends
                            // with buy and cart visible and the sold-out button hidden.
                            isAddcart = true;
                            number_ll.setVisibility(View.VISIBLE);
                            soldOut_text.setVisibility(View.GONE);
                            buy_btn.setVisibility(View.VISIBLE);
                            addCart_btn.setVisibility(View.VISIBLE);
                            soldOut_btn.setVisibility(View.GONE);
                            freightNotice_btn.setVisibility(View.GONE);
                        } else {
                            // Any other state disables buy and cart through isAddcart, hides the
                            // count row and shows the sold-out hint.
                            isAddcart = false;
                            number_ll.setVisibility(View.GONE);
                            soldOut_text.setVisibility(View.VISIBLE);
                            buy_btn.setVisibility(View.GONE);
                            addCart_btn.setVisibility(View.GONE);
                            soldOut_btn.setVisibility(View.VISIBLE);
                            freightNotice_btn.setVisibility(View.VISIBLE);
                        }
                        // stock and limitBuyCount are overwritten only when SolnonexUtils.hasValue
                        // passes for the SKU's value; otherwise the value from the SKU shown
                        // before is kept. Integer.parseInt throws on a value that is not a whole
                        // number.
                        if (SolnonexUtils.hasValue(bean.getData().getSkuList()[selColor].getSizeList()[selSize].getQuantity())) {
                            stock = Integer.parseInt(bean.getData().getSkuList()[selColor].getSizeList()[selSize].getQuantity());
                        }
                        // 判断可否购买限制
                        if (SolnonexUtils.hasValue(bean.getData().getSkuList()[selColor].getSizeList()[selSize].getLimitBuyCount())) {
                            limitBuyCount = Integer.parseInt(bean.getData().getSkuList()[selColor].getSizeList()[selSize].getLimitBuyCount());
                        }

                        // A limit above 0 shows "限购N件" with N in orange; for example limit 3 shows
                        // 限购3件.
                        if (limitBuyCount > 0) {
                            limitBuyCount_text.setText(Html.fromHtml("限购<font color=#FF5033>" + limitBuyCount + "</font>件"));
                            limitBuyCount_text.setVisibility(View.VISIBLE);
                        } else {
                            limitBuyCount_text.setVisibility(View.GONE);
                        }
                    } else {
                        // Chips that are not selected just get the plain background.
                        bg_rl.setBackgroundResource(R.drawable.product_color);
                    }
                    // Size chips show the size text, not the size name used for the row visibility
                    // check.
                    color_text.setText(bean.getData().getSkuList()[selColor].getSizeList()[i].getSize());
                    bg_rl.setTag(i);
                    bg_rl.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Choosing a size keeps the current color and rebuilds both rows.
                            selSize = Integer.parseInt(v.getTag().toString());
                            changeColor();
                        }
                    });
                    size_view_ll.addView(view);
                }
            }
        } else {
            // With no SKU list the product's own pcid becomes the child id; stock and
            // limitBuyCount are not set on this path.
            productChildId = bean.getData().getPcid();
        }
    }

    // 请求提醒
    public void noticeNet(final int atype) {
        // atype 1 asks for a price-drop notice and 2 for an arrival notice, per the two callers;
        // both go to the same endpoint for the selected SKU.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("pid", pid);
        map.put("pcid", productChildId);
        map.put("atype", atype + "");
        CommonNetHelper notice = new CommonNetHelper(ProductDetailsActivity.this, getString(R.string.doCargoToRemind_url), map, new BaseBean(),
                new CommonNetHelper.SuccessListener() {

                    @Override
                    public void success(Object obj) {
                        BaseBean bean = (BaseBean) obj;
                        // Only a "0" result gives feedback, the server's message as a toast; other
                        // results are silent.
                        if ("0".equals(bean.getResult())) {
                            showToast(bean.getMsg());
                        }
                    }

                }, new CommonNetHelper.DataFailListener() {

                    @Override
                    public void datafail(ErrorInfo error) {

                    }
                }, true);
        requestNetData(notice);
    }

    // 投票
    public void vote() {
        // Votes are cast per product id.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("pid", pid);
        CommonNetHelper vote = new CommonNetHelper(ProductDetailsActivity.this, getString(R.string.doProducVote_url), map, new BaseBean(),
                new CommonNetHelper.SuccessListener() {

                    @Override
                    public void success(Object obj) {
                        BaseBean bean = (BaseBean) obj;
                        // On success, the count rises by one locally and the button text changes;
                        // isTp turns false so the vote button stops sending.
                        if ("0".equals(bean.getResult())) {
                            isTp = false;
                            tprs = tprs + 1;
                            votenum_text.setText(Html.fromHtml("<font color=#FF5033>" + tprs + "</font>人已投票秒杀该产品"));
                            vote_btn.setText("已投票");
                            showToast("投票成功！");
                        }
                    }
                }, new CommonNetHelper.DataFailListener() {

                    @Override
                    public void datafail(ErrorInfo error) {

                    }
                }, true);
        requestNetData(vote);
    }

    /**
     * Dot strip height is 15 dp converted to pixels with the screen density: a density of 2.0
     * gives 30 px. SolnonexUtils.drawPoint returns the bitmap built from the selected and
     * unselected drawables.
     */
    private void drawPoint(int num, int position) {
        int height;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float scale = dm.density;
        height = (int) (15 * scale);
        Bitmap bitmap = SolnonexUtils.drawPoint(num, position, ProductDetailsActivity.this, R.drawable.productpic_unselected,
                R.drawable.productpic_selected, height);
        dot_img.setImageBitmap(bitmap);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the gallery's isTouch flag is set, every touch event goes straight to the gallery
        // and skips the activity's normal dispatch.
        if (customGallery.isTouch) {
            return customGallery.dispatchTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * The field is assigned before start, because the new thread checks that it is the current
     * value of thread to keep running.
     */
    public void startTime() {
        thread = new Thread(new MyThread());
        thread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field makes the running loop's check fail, so it stops after its current
        // sleep.
        thread = null;// 倒计时线程在下一秒结束
    }

    // 每秒通知刷新倒计时
    public class MyThread implements Runnable {

        @Override
        public void run() {
            // Sleeps 1000 ms, then posts message 1 to handler. Any exception, interruption
            // included, is caught. The loop ends once a newer countdown replaces this thread or
            // the screen is destroyed, so one thread at most ticks.
            while (Thread.currentThread() == thread) {
                try {
                    Thread.sleep(1000);
                    // The message is handled on the main thread by handler, which does the view
                    // updates there rather than on this thread.
                    handler.sendEmptyMessage(1);

                } catch (Exception e) {
                }
            }
        }
    }

}
