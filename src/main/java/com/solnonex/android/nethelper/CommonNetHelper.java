/*
 * Adapts one HTTP call to the ConnectNetHelper base. It supplies the full server URL, the request
 * parameters, the bean used for response parsing, and the dialog and simulation flags. It also
 * forwards results to the caller's listeners. The seven-argument constructor wires in the shared
 * NetHeaderHelper singleton for headers and keeps the activity, which initServerUrl later uses to
 * read the base-URL string resources. Simulation is on by default, and the file name stays null
 * unless setFileName is called.
 */
package com.solnonex.android.nethelper;

import android.app.Activity;

import com.lidroid.xutils.base.nethelper.ConnectNetHelper;
import com.lidroid.xutils.base.nethelper.ErrorInfo;
import com.lidroid.xutils.base.nethelper.HeaderInterface;
import com.solnonex.android.R;
import com.solnonex.android.common.Constant;

import java.util.HashMap;

public class CommonNetHelper extends ConnectNetHelper {
    private Activity activity;

    private String url;
    private String fileName;
    private HashMap<String, String> map;
    private Object beans;
    private boolean isShowDialog;
    /**
     * Defaults to true, so useSimulationData reports true for every instance until
     * setUseSimulationData(false) is called.
     */
    private boolean useSimulationData = true;
    public boolean isShowErrDialog = true;
    public SuccessListener listener;
    public DataFailListener datafailListener;

    /**
     * 构造方法
     *
     * @param activity
     * @param url
     * @param map
     * @param beans
     * @param listener
     * @param datafailListener
     * @param isShowDialog
     */
    public CommonNetHelper(Activity activity, String url,
                           HashMap<String, String> map, Object beans,
                           SuccessListener listener, DataFailListener datafailListener, boolean isShowDialog) {
        super(NetHeaderHelper.getInstance(), activity);
        this.url = url;
        this.map = map;
        this.beans = beans;
        this.listener = listener;
        this.isShowDialog = isShowDialog;
        this.activity = activity;
        this.datafailListener = datafailListener;
    }

    /**
     * This constructor sets no url, map, bean, activity or listeners. Those fields stay null, so
     * the success and failure hooks forward nothing.
     */
    public CommonNetHelper(HeaderInterface headers, Activity context) {
        super(headers, context);
    }

    /**
     * 初始化接口地址
     */
    @Override
    public String initServerUrl() {
        // Picks the base URL string by Constant.debug: true uses api_url and false uses
        // api_url_test. The relative url is appended as is, for example base plus "user/info".
        return Constant.debug ? activity.getString(R.string.api_url)+url :
                activity.getString(R.string.api_url_test)+url;

    }

    /**
     * 初始化请求参数，返回参数集合
     */
    @Override
    public HashMap<String, String> initParameter() {
        return map;
    }

    /**
     * 请求成功
     */
    @Override
    public void requestSuccess(Object object) {
        if (listener != null)
            listener.success(object);
    }

    /**
     * 请求数据失败
     *
     * @param errorInfo
     */
    @Override
    public void requestNetDataFail(ErrorInfo errorInfo) {
        // The base handling runs first, so the caller's listener is notified only after it.
        super.requestNetDataFail(errorInfo);
        if (datafailListener != null) {
            datafailListener.datafail(errorInfo);
        }
    }

    /**
     * 初始化数据解析方式
     */
    @Override
    public Object initParser() {
        // Returns null rather than a parser object, so the only parsing input this class supplies
        // is the bean returned by getModel.
        return null;
    }

    /**
     * 绑定javabean，用于json内容解析 </br>
     */
    @Override
    public Object getModel() {
        return beans;
    }

    /**
     * 模拟数据文件名称
     */
    @Override
    public String simulationData() {
        return fileName;
    }

    @Override
    public boolean isShowDialog() {
        return isShowDialog;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * 是否使用模拟数据
     *
     * @return useSimulationData
     */
    @Override
    public boolean useSimulationData() {
        return useSimulationData;
    }

    public void setUseSimulationData(boolean useSimulationData) {
        this.useSimulationData = useSimulationData;
    }

    /**
     * 是否弹窗错误提示
     *
     * @return isShowErrDialog
     */
    @Override
    public boolean isShowErrDialog() {
        return isShowErrDialog;
    }

    public void setShowErrDialog(boolean isShowErrDialog) {
        this.isShowErrDialog = isShowErrDialog;
    }

    /**
     * 请求成功监听
     */
    public interface SuccessListener {
        /**
         * 请求成功监听
         *
         * @param object
         */
        void success(Object object);
    }
    /**
     * 请求失败监听
     */
    public interface DataFailListener {
        /**
         * 请求失败监听
         */
        void datafail(ErrorInfo errorInfo);
    }

}
