package com.common.core.presenter;

import com.android.volley.Request;
import com.common.core.domain.iterator.DataRepository;
import com.common.core.domain.iterator.inft.ILocalOperateData;
import com.common.core.domain.iterator.inft.LocalOperateDataListener;
import com.common.core.librarywrap.network.RequestMethod;
import com.common.core.librarywrap.network.RequestParamsInterface;
import com.common.core.librarywrap.network.listener.ResponseListener;
import com.common.core.view.IBaseView;

/**
 * Contract between a view and the data layer: network requests keyed by an int tag, local storage,
 * and tag bookkeeping for cancelling on destroy.
 */
public interface IBasePresenter<V extends IBaseView> {

    /**
     * 生命周期 释放过程中的资源
     */
    void onDestroy();

    /**
     * Must be set before any request or storage call. BasePresenter skips those calls while it is
     * null.
     */
    void setDataRepository(DataRepository dataRepository);

    /**
     * 设置View
     * @param v
     */
    void setView(V v);

    /**
     * http请求
     * @param requestMethod
     * @param requestTag
     * @param path
     * @param requestParamsInterface
     * @param resultClass
     * @param responseListener
     * @param host
     */
    Request httpRequest(@RequestMethod int requestMethod, int requestTag, String path, RequestParamsInterface requestParamsInterface, Class resultClass,
               ResponseListener responseListener, String... host);

    /**
     *https请求
     * @param requestMethod
     * @param requestTag
     * @param path
     * @param requestParamsInterface
     * @param resultClass
     * @param responseListener
     * @param host
     */
    Request httpsRequest(@RequestMethod int requestMethod , int requestTag, String path, RequestParamsInterface requestParamsInterface,
                Class resultClass, ResponseListener responseListener, String... host);

    /**
     * 保存数据
     * @param key
     * @param appVersion
     * @param data
     */
    void save(final String key, final String appVersion, final Object data,LocalOperateDataListener operateDataListener);

    /**
     * save async
     * @param key
     * @param appVersion
     * @param data
     */
    void saveAsync(String key ,String appVersion ,Object data,LocalOperateDataListener operateDataListener);


    /**
     *加载保存的数据
     * @param operateData
     */
    void getLocalData(ILocalOperateData operateData);

    /**
     * 加载本地数据
     */
    void getLocalDataAsync(ILocalOperateData operateData);

    /**
     * 添加请求的RequestTAG
     * @param requestTag
     */
    void addRequest(int requestTag);

    /**
     * 删除请求的RequestTAG
     * @param requestTag
     */
    void removeRequestTag(int requestTag);

    /**
     * 取消所有的Tag
     * @param tag
     */
    void cancelAll(int tag);

    /**
     * 获取当前返回的标记
     * @return
     */
    Integer getCurrentReturnRequestTag();

    /**
     * Records which request tag the latest delivered response belongs to, read back through
     * getCurrentReturnRequestTag.
     */
    void setCurrentReturnRequestTag(Integer currentReturnRequestTag);
}
