/*
 * Keeps one shared registry of LiveData channels looked up by string key, so separate parts of the
 * app can post and observe through the same object. getInstance returns the single instance built
 * when the class loads. getLiveData creates a channel the first time a key is used and returns
 * that same channel afterwards. Right after registering a new observer, each channel sets that
 * observer's version to the channel's own version. As a result, a value posted before observe is
 * not delivered to the new observer.
 */
package com.valvivio.video.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class LiveDataBusX {
    /**
     * Maps each key to its channel; reads and inserts go through the synchronized getLiveData, so
     * two threads asking for a new key get the same channel.
     */
    private final Map<String, BusMutableLiveData<Object>> busMap;
    private static final LiveDataBusX instance;

    private LiveDataBusX() {
        busMap = new HashMap<>();
    }

    static {
        instance = new LiveDataBusX();
    }

    public static LiveDataBusX getInstance() {
        return instance;
    }

    /**
     * The type argument only sets the returned static type: a key keeps the first channel made for
     * it, whatever type later callers pass.
     */
    public synchronized <T> BusMutableLiveData<T> getLiveData(String key, Class<T> type){

        //判断当前LiveDataBus类中的Map<String, BusMutableLiveData<Any>> busMap有没有存在key对应的BusMutableLiveData，如果没有就先添加一个key和对应TClass的BusMutableLiveData的键值对，然后返回LiveDataBus的busMap中key对应的BusMutableLiveData
        if(!busMap.containsKey(key)){
            busMap.put(key, new BusMutableLiveData<>());
        }
        return (BusMutableLiveData<T>) busMap.get(key);
    }

    public static class BusMutableLiveData<T> extends MutableLiveData<T> {

        public BusMutableLiveData() {

        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            super.observe(owner, observer);
            syncObserverVersion(observer);
        }

        /**
         * hook
         *
         * @param observer 跟新内部mLastVersion字段，同步ObserverInternal的LastVersion与LiveData的version
         */
        private void syncObserverVersion(Observer<? super T> observer) {
            try {
                // ====== 更新内部mLastVersion字段，同步ObserverInternal的LastVersion与LiveData的version ======
                //得到mObservers
                Field mObserverField = LiveData.class.getDeclaredField("mObservers");
                mObserverField.setAccessible(true);
                Object mObserverObj = mObserverField.get(this);
                Class<?> mObserverObjClass = mObserverObj.getClass();
                Method get = mObserverObjClass.getDeclaredMethod("get", Object.class);
                get.setAccessible(true);
                // mObservers is read through its own get method, which returns an entry whose
                // value is the wrapper that super.observe created for this observer.
                Object invokeEntry = get.invoke(mObserverObj, observer);
                Object observerWrapper = null;
                if (invokeEntry != null && invokeEntry instanceof Map.Entry) {
                    //得到observe对应的包装器：ObserverInternal
                    observerWrapper = ((Map.Entry) invokeEntry).getValue();
                }
                if (observerWrapper == null) {
                    throw new NullPointerException("observerWrapper is null!");
                }
                //inner class
                Class<?> observerInternalClass = observerWrapper.getClass().getSuperclass();
                Field mLastVersion = observerInternalClass.getDeclaredField("mLastVersion");
                mLastVersion.setAccessible(true);
                //mVersion
                Field mVersion = LiveData.class.getDeclaredField("mVersion");
                mVersion.setAccessible(true);
                Object mVersionValue = mVersion.get(this);
                //反射 给ObserverInternal的mLastVersion赋值(=mVersion),已达到统一状态
                mLastVersion.set(observerWrapper, mVersionValue);
            } catch (Exception e) {
                // Any reflection failure, including the null-wrapper exception thrown above, is
                // only printed; the observer stays registered and may then receive the earlier
                // value.
                e.printStackTrace();
            }
        }
    }
}
