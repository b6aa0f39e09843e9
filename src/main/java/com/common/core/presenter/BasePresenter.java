/*
 * Base presenter that holds a view and a DataRepository and forwards network, file and
 * local-storage calls to that repository. Every network request it starts records its tag in a
 * list, and onDestroy cancels each recorded tag through the repository, so those requests are
 * cancelled when the presenter is torn down. Most delegating methods do nothing when no repository
 * has been set, so setDataRepository must come before any real work.
 */
package com.common.core.presenter;

import com.android.volley.Request;
import com.common.core.domain.iterator.DataRepository;
import com.common.core.domain.iterator.inft.ILocalOperateData;
import com.common.core.domain.iterator.inft.LocalOperateDataListener;
import com.common.core.librarywrap.network.RequestMethod;
import com.common.core.librarywrap.network.RequestParamsInterface;
import com.common.core.librarywrap.network.listener.ResponseListener;
import com.common.core.view.IBaseView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePresenter<V extends IBaseView> implements IBasePresenter<V> {

    private V view;
    /**
     * Stays -1 until setCurrentReturnRequestTag stores a value.
     */
    private Integer currentReturnRequestTag = -1;
    private DataRepository dataRepository;
    /**
     * May hold duplicates: each request adds its tag again, even when the same tag is reused.
     */
    private List<Integer> requestTags = new ArrayList<>();


    public void removeRequestTag(int requestTag){
        // Boxing the int makes this call remove(Object), which drops the first equal tag; a plain
        // int would select remove(int index) and remove by position instead. Only one copy is
        // removed per call.
        requestTags.remove(new Integer(requestTag));
    }

    @Override
    public void addRequest(int requestTag) {
        requestTags.add(requestTag);
    }

    @Override
    public void onDestroy() {
        // A tag recorded several times is cancelled once per copy.
        for(Integer tag:requestTags){
            cancelAll(tag);
        }
    }

    @Override
    public void setDataRepository(DataRepository dataRepository){
        this.dataRepository = dataRepository ;
    }

    @Override
    public void setView(V view){
        this.view = view ;
    }

    @Override
    public Request httpRequest(@RequestMethod int requestMethod,
                               int requestTag,
                               String path,
                               RequestParamsInterface requestParamsInterface,
                               Class resultClass,
                               ResponseListener responseListener,String... host) {
        Request request = null ;
        // Without a repository nothing is sent, the tag is not recorded, and null is returned.
        if(null != dataRepository){
            request = dataRepository.httpRequest(requestMethod, requestTag, path, requestParamsInterface, resultClass, responseListener,host) ;
            // The tag is recorded after the repository call, whatever request that call returns.
            requestTags.add(requestTag);
        }
        return request ;
    }

    @Override
    public Request httpsRequest(@RequestMethod int requestMethod,
                                int requestTag,
                                String path,
                                RequestParamsInterface requestParamsInterface,
                                Class resultClass, ResponseListener responseListener,String... host) {
        Request request = null ;
        if(null != dataRepository){
            request = dataRepository.httpsRequest(requestMethod, requestTag, path, requestParamsInterface, resultClass, responseListener,host) ;
            requestTags.add(requestTag);
        }
        return request;
    }

    @Override
    public void save(String key, String appVersion, Object data, LocalOperateDataListener listener) {
        // With no repository the data is not saved and the listener is never invoked.
        if(null != dataRepository){
            dataRepository.save(key,appVersion,data,listener);
        }
    }

    @Override
    public void saveAsync(String key, String appVersion, Object data, LocalOperateDataListener listener) {
        if(null != dataRepository){
            dataRepository.saveAsync(key,appVersion,data,listener);
        }
    }

    public void uploadRequest(final String url , final File file) {
        if( dataRepository != null){
            dataRepository.uploadRequest(url,file);
        }
    }

    public void downLoadRequest(final String url , final File targetFile) {
        if( dataRepository != null){
            dataRepository.downLoadRequest(url,targetFile);
        }
    }

    @Override
    public void cancelAll(int requestTag){
        // There is no null check here, so calling this, or onDestroy with recorded tags, before
        // setDataRepository throws NullPointerException.
        dataRepository.cancelAll(requestTag);
    }

    @Override
    public Integer getCurrentReturnRequestTag(){
        return currentReturnRequestTag ;
    }

    @Override
    public void setCurrentReturnRequestTag(Integer currentRequestTag){
        this.currentReturnRequestTag = currentRequestTag ;
    }

    public V getView(){
        return view ;
    }


    @Override
    public void getLocalData(ILocalOperateData localOperateData) {
        // As with save, a missing repository means the callback object is never used.
        if(null != dataRepository){
            dataRepository.getLocalData(localOperateData);
        }
    }

    @Override
    public void getLocalDataAsync(ILocalOperateData localOperateData) {
        if(null != dataRepository){
            dataRepository.getLocalDataAsync(localOperateData);
        }
    }

}
