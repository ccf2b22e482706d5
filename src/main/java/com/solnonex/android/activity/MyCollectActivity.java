/*
 * Shows the user's saved products as a paged list, 20 per request, with tap-to-open, delete and
 * add-to-cart actions. getFavoritesData() requests the current pageIndex, and getDataSuccess()
 * appends the rows to favoriteslist, which the adapter shares. Scrolling to the bottom asks for
 * the next page. The isRefresh flag keeps one page request in flight at a time. Delete and
 * add-to-cart read the row position from the tapped view's tag and act on favoriteslist at that
 * index.
 */
package com.solnonex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.base.nethelper.ErrorInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solnonex.android.R;
import com.solnonex.android.adapter.MyCollectAdapter;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.common.ShoppingCarState;
import com.solnonex.android.model.BaseBean;
import com.solnonex.android.model.FavoritesBean;
import com.solnonex.android.nethelper.CommonNetHelper;
import com.solnonex.android.utils.SolnonexUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的收藏页面
 */
public class MyCollectActivity extends SolnonexBaseActivity implements View.OnClickListener {
    @ViewInject(R.id.collect_listview)
    private ListView collect_listview;//收藏列表
    @ViewInject(R.id.nullMsg_text)
    private TextView nullMsg_text;//列表为空提示
    /**
     * 1-based page number of the last page requested. It only grows as pages are added.
     */
    private int pageIndex = 1;
    /**
     * False from the moment a request is sent until a successful reply arrives, so scroll events
     * cannot fire duplicate page requests. It stays false after a failed or non-"0" reply, which
     * stops further paging.
     */
    private boolean isRefresh = false;//是否可加载分页标记
    /**
     * Parsed from the reply. While it stays 0, pageIndex < totalPage is never true and no extra
     * page is requested.
     */
    private int totalPage = 0;
    /**
     * All rows loaded so far, across pages. The adapter is given this same list, so removals here
     * show up after notifyDataSetChanged.
     */
    private ArrayList<FavoritesBean.FavoritesList> favoriteslist = new ArrayList<FavoritesBean.FavoritesList>();
    private MyCollectAdapter collectAdapter;

    @Override
    protected void initPageView() {
        ImageView left_img = findViewById(R.id.left_img);
        left_img.setBackgroundResource(R.drawable.topbar_back);
        TextView title_text = findViewById(R.id.title_text);
        title_text.setText("我的收藏");
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.left_btn).setOnClickListener(this);
        collect_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(MyCollectActivity.this, ProductDetailsActivity.class);
                // The clicked row position is an index into favoriteslist.
                intent.putExtra("title", favoriteslist.get(position).getTitle());
                intent.putExtra("pcid", favoriteslist.get(position).getPcid());
                startActivity(intent);
            }
        });
        collect_listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible. Example: totalPage 3 and pageIndex 1 lead to
                // a request for page 2, then page 3, then no more. On an empty list 0 + 0 == 0
                // also matches, but isRefresh or totalPage blocks the request.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    if (isRefresh && pageIndex < totalPage) {
                        pageIndex++;
                        getFavoritesData();// 加载分页数据
                    }
                }
            }
        });
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_mycollect;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        getFavoritesData();
    }

    /**
     * Handles the back button and the row buttons. For delete and add-to-cart, the view's tag must
     * hold the row position as text parsable by Integer.parseInt.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn://返回
                this.finish();
                break;
            case R.id.delete_btn://删除收藏
                int pos = Integer.parseInt(v.getTag().toString());
                delFavorites(pos);
                break;
            case R.id.addcart_btn://加入购物车
                int poscart = Integer.parseInt(v.getTag().toString());
                addShopCart(poscart);
                break;
        }
    }

    /**
     * Only a result of "0" appends rows and re-enables paging. Otherwise the server message is
     * shown. An empty page hides the list and shows the empty-list text, even if earlier pages
     * were loaded. The adapter is created on the first non-empty page and only notified after
     * that.
     */
    public void getDataSuccess(FavoritesBean bean) {
        if ("0".equals(bean.getResult())) {
            if (bean.getData() != null
                    && bean.getData().getFavoritesList().length > 0) {
                nullMsg_text.setVisibility(View.GONE);
                collect_listview.setVisibility(View.VISIBLE);
                if (SolnonexUtils.hasValue(bean.getData().getTotalPage())) {
                    totalPage = Integer.parseInt(bean.getData().getTotalPage());
                }
                for (int i = 0; i < bean.getData().getFavoritesList().length; i++) {
                    favoriteslist.add(bean.getData().getFavoritesList()[i]);
                }

                if (collectAdapter == null) {
                    collectAdapter = new MyCollectAdapter(this);
                    collectAdapter.setFavoriteslist(favoriteslist);
                    collect_listview.setAdapter(collectAdapter);
                } else {
                    collectAdapter.setFavoriteslist(favoriteslist);
                    collectAdapter.notifyDataSetChanged();
                }
            } else {
                nullMsg_text.setVisibility(View.VISIBLE);
                collect_listview.setVisibility(View.GONE);
            }
            isRefresh = true;
        } else {
            showSimpleAlertDialog(bean.getMsg());
        }
    }

    /**
     * 获取收藏列表数据
     */
    public void getFavoritesData() {
        // Cleared before sending, so onScroll cannot start a second request while this one is
        // pending.
        isRefresh = false;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("scType", "1");
        map.put("state", "1");
        map.put("pageSize", "20");
        map.put("pageIndex", pageIndex + "");
        CommonNetHelper netHelper = new CommonNetHelper(this,
                getString(R.string.favorites_url), map, new FavoritesBean(), new CommonNetHelper.SuccessListener() {

            @Override
            public void success(Object obj) {
                getDataSuccess((FavoritesBean) obj);
            }
        }, new CommonNetHelper.DataFailListener() {

            @Override
            public void datafail(ErrorInfo errorInfo) {

            }
        }, true);
        requestNetData(netHelper);
    }

    /**
     * 删除收藏
     *
     * @param pos
     */
    public void delFavorites(final int pos) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("scid", favoriteslist.get(pos).getScid());
        map.put("mid", favoriteslist.get(pos).getMid());
        CommonNetHelper netHelper = new CommonNetHelper(this,
                getString(R.string.delfavorites_url), map, new BaseBean(), new CommonNetHelper.SuccessListener() {

            @Override
            public void success(Object obj) {
                BaseBean bean = (BaseBean) obj;
                if ("0".equals(bean.getResult())) {
                    showToast("删除成功");
                    favoriteslist.remove(pos);
                    collectAdapter.notifyDataSetChanged();
                    if (favoriteslist.size() == 0) {
                        nullMsg_text.setVisibility(View.VISIBLE);
                        collect_listview.setVisibility(View.GONE);
                    }
                } else {
                    showSimpleAlertDialog(bean.getMsg());
                }
            }
        }, new CommonNetHelper.DataFailListener() {

            @Override
            public void datafail(ErrorInfo errorInfo) {

            }
        }, true);
        requestNetData(netHelper);
    }

    /**
     * 添加购物车
     */
    public void addShopCart(final int pos) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("productChildId", favoriteslist.get(pos).getPcid());
        map.put("number", "1");
        map.put("productId", favoriteslist.get(pos).getPid());
        CommonNetHelper netHelper = new CommonNetHelper(this,
                getString(R.string.addCart_url), map, new BaseBean(), new CommonNetHelper.SuccessListener() {

            @Override
            public void success(Object obj) {
                BaseBean bean = (BaseBean) obj;
                if ("0".equals(bean.getResult())) {
                    showToast("加入成功！");
                    ShoppingCarState.addProductNum(MyCollectActivity.this, 1);
                } else {
                    showSimpleAlertDialog(bean.getMsg());
                }
            }
        }, new CommonNetHelper.DataFailListener() {

            @Override
            public void datafail(ErrorInfo errorInfo) {

            }
        }, true);
        requestNetData(netHelper);
    }
}
