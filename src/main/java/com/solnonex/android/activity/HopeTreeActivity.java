/*
 * Shows the user's tree and turns phone shakes into prize requests. On start, process asks the
 * server for the tree's state and fills one of two panels according to its level, then arms a
 * shake listener. Each shake stops the listener and vibrates. One second later, a task on
 * shakeHandler cancels the vibration, restarts listening and requests the prize. onDestroy stops
 * the listener and drops that pending task.
 */
package com.solnonex.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.base.nethelper.ErrorInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.model.BaseBean;
import com.solnonex.android.model.TreeInfoBean;
import com.solnonex.android.nethelper.CommonNetHelper;
import com.solnonex.android.utils.ShakeListener;

import java.util.HashMap;

/**
 * ClassName: HopeTreeActivity
 * Description: 希望之树
 */
public class HopeTreeActivity extends SolnonexBaseActivity {
    @ViewInject(R.id.bigtree_img)
    private ImageView bigtree_img;
    @ViewInject(R.id.bigtree_rl)
    private RelativeLayout bigtree_rl;
    @ViewInject(R.id.feiliao_text)
    private TextView feiliao_text;
    @ViewInject(R.id.feiliao_text1)
    private TextView feiliao_text1;
    @ViewInject(R.id.qudao_text)
    private TextView qudao_text;
    @ViewInject(R.id.qudao_text1)
    private TextView qudao_text1;
    @ViewInject(R.id.seeds_ll)
    private LinearLayout seeds_ll;
    @ViewInject(R.id.shuiyuan_text)
    private TextView shuiyuan_text;
    @ViewInject(R.id.shuiyuan_text1)
    private TextView shuiyuan_text1;
    @ViewInject(R.id.treeLevel_text)
    private TextView treeLevel_text;
    @ViewInject(R.id.treeLevel_text1)
    private TextView treeLevel_text1;
    @ViewInject(R.id.tree_img)
    private ImageView tree_img;
    /**
     * Set only in process from the application context; startVibrato and the delayed shake task
     * rely on process having run first.
     */
    Vibrator mVibrator;// 手机震动
    ShakeListener mShakeListener = null;// 摇晃
    /**
     * Created along with the activity, so its posted tasks run on that thread's looper.
     */
    Handler shakeHandler = new Handler();// 摇晃后延时一秒领取奖励

    @Override
    protected void initPageView() {
        TextView title = findViewById(R.id.title_text);
        title.setText("希望之树");
        ImageView left_img = findViewById(R.id.left_img);
        left_img.setBackgroundResource(R.drawable.topbar_back);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_hopetree;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // The tree request is sent before the shake listener is built; its reply reaches
        // responseData whenever it arrives.
        getTreeInfo();
        mVibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
        mShakeListener = new ShakeListener(this);
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                // The listener is stopped here and started again only in the delayed task,
                // bracketing the one-second wait between a shake and its prize request.
                mShakeListener.stop();
                startVibrato();
                shakeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mVibrator.cancel();
                        mShakeListener.start();
                        getPrize();//领取刷新 奖励获取
                    }
                }, 1000);
            }
        });
    }

    /**
     * Acts only on a reply whose result is "0" and whose data is present; anything else, a null
     * bean included, leaves the screen unchanged. A level string other than the five handled shows
     * neither panel, and neither panel is ever hidden here.
     */
    public void responseData(TreeInfoBean infoBean) {
        if (infoBean != null && "0".equals(infoBean.getResult()) && infoBean.getData() != null) {
            // For example, "treeSeedlings" takes this branch and labels the tree 树苗, while
            // "cashCow" falls to the else-if and shows 希望之树 in the big-tree panel.
            if ("seeds".equals(infoBean.getData().getTreeLevel()) || "treeSeedlings".equals(infoBean.getData().getTreeLevel())
                    || "youngTrees".equals(infoBean.getData().getTreeLevel())) {
                seeds_ll.setVisibility(View.VISIBLE);
                bitmapUtils.display(tree_img, infoBean.getData().getImgUrl());
                if ("seeds".equals(infoBean.getData().getTreeLevel())) {
                    treeLevel_text.setText("种子");
                } else if ("treeSeedlings".equals(infoBean.getData().getTreeLevel())) {
                    treeLevel_text.setText("树苗");
                } else if ("youngTrees".equals(infoBean.getData().getTreeLevel())) {
                    treeLevel_text.setText("小树");
                }
                // The three counters are shown as the server sends them, with no formatting here.
                shuiyuan_text.setText(infoBean.getData().getShuiyuan());
                qudao_text.setText(infoBean.getData().getQudao());
                feiliao_text.setText(infoBean.getData().getFeiliao());
            } else if ("cashCow".equals(infoBean.getData().getTreeLevel()) || "treeOfCentury".equals(infoBean.getData().getTreeLevel())) {
                bigtree_rl.setVisibility(View.VISIBLE);
                bitmapUtils.display(bigtree_img, infoBean.getData().getImgUrl());
                if ("cashCow".equals(infoBean.getData().getTreeLevel())) {
                    treeLevel_text1.setText("希望之树");
                } else if ("treeOfCentury".equals(infoBean.getData().getTreeLevel())) {
                    treeLevel_text1.setText("世界之树");
                }
                shuiyuan_text1.setText(infoBean.getData().getShuiyuan());
                qudao_text1.setText(infoBean.getData().getQudao());
                feiliao_text1.setText(infoBean.getData().getFeiliao());
            }
        }
    }

    /**
     * Sends no parameters; the reply goes to responseData, while a failure reaches the empty
     * datafail callback and leaves the screen as it is.
     */
    public void getTreeInfo() {
        HashMap<String, String> map = new HashMap<String, String>();
        CommonNetHelper netHelper = new CommonNetHelper(this, getString(R.string.treeInfo_url), map, new TreeInfoBean(), new CommonNetHelper.SuccessListener() {
            @Override
            public void success(Object object) {
                TreeInfoBean bean = (TreeInfoBean) object;
                responseData(bean);
            }
        }, new CommonNetHelper.DataFailListener() {
            @Override
            public void datafail(ErrorInfo ei) {

            }
        }, true);
        requestNetData(netHelper);
    }

    /**
     * Reached from the shake task. Any reply whose result is not "1" has its msg shown in a simple
     * alert, a "1" reply shows nothing, and a failed request is ignored.
     */
    public void getPrize() {
        HashMap<String, String> map = new HashMap<String, String>();
        CommonNetHelper netHelper = new CommonNetHelper(this, getString(R.string.prize_url), map, new BaseBean(), new CommonNetHelper.SuccessListener() {
            @Override
            public void success(Object object) {
                BaseBean bean = (BaseBean) object;
                if (!"1".equals(bean.getResult())) {
                    showSimpleAlertDialog(bean.getMsg());
                }
            }
        }, new CommonNetHelper.DataFailListener() {
            @Override
            public void datafail(ErrorInfo ei) {

            }
        }, true);
        requestNetData(netHelper);
    }


    // 启动震动
    public void startVibrato() {
        // In a vibrate pattern the first value is a wait, then on and off times alternate, and -1
        // plays it once: 500 ms still, 200 ms buzz, 500 ms still, 200 ms buzz. The cancel at 1000
        // ms falls in the second pause, so only the first buzz is felt.
        mVibrator.vibrate(new long[]{500, 200, 500, 200}, -1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The listener exists only if process ran.
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
        // A shake still waiting for its second is dropped, so it restarts no listening and asks
        // for no prize.
        shakeHandler.removeCallbacksAndMessages(null);
    }
}
