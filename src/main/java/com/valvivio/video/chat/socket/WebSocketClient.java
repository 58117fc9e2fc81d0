/*
 * Keeps one process-wide Centrifuge connection, built by the zeus library from a token and URL
 * stored in preferences, and manages channel subscriptions on it. init creates the client and
 * registers connect, disconnect and error handlers before calling connect, which runs the client's
 * connect on a thread pool. Subscriptions are cached by topic in mSubscriptionMap, so each topic
 * is subscribed once. Disconnects and errors mark the state CONNECT_FAILURE and schedule delayed
 * retries through mHander, up to a fixed count that a successful connect resets. close tears all
 * of this down.
 */
package com.valvivio.video.chat.socket;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.chat.message.ChatPublishHandler;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.network.NetworkUtil;
import com.valvivio.video.utils.ThreadPool;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import zeus.CentrifugeClient;
import zeus.CentrifugeConfig;
import zeus.ConnectEvent;
import zeus.ConnectHandler;
import zeus.DisconnectEvent;
import zeus.DisconnectHandler;
import zeus.ErrorEvent;
import zeus.ErrorHandler;
import zeus.MessageEvent;
import zeus.MessageHandler;
import zeus.SubscribeErrorEvent;
import zeus.SubscribeErrorHandler;
import zeus.SubscribeSuccessEvent;
import zeus.SubscribeSuccessHandler;
import zeus.Subscription;
import zeus.Zeus;

public class WebSocketClient {

    private final String TAG = getClass().getSimpleName();

    /**
     * 51 * 1000 ms, so each retry fires 51 seconds after the failure that scheduled it.
     */
    private static final long RECONNECT_INTERVAL = 51 * 1000L;    //重连间隔
    private static final int RECONNECT_MAX_COUNT = 3;            //最大重连次数
    private static final int MESSAGE_RECONNECTED = 0x001;//重连
    private static final String LOGIN_OUT = "clean disconnect";
    private CentrifugeClient mClient;
    private SocketStatus mSocketStatus = SocketStatus.NOT_CONNECT;
    /**
     * Counts the retries scheduled since the last successful connect; reconnect stops scheduling
     * once it exceeds RECONNECT_MAX_COUNT.
     */
    private int mReconnectCount = 0;
    /**
     * volatile, so the double-checked test in getInstance sees a fully built instance from other
     * threads.
     */
    private static volatile WebSocketClient client;
    /**
     * Topic to subscription; an existing entry makes subscribe return without doing anything for
     * that topic.
     */
    private Map<String, Subscription> mSubscriptionMap = new HashMap<>();
    private Context mAppContext;
    /**
     * 101 * 1000 = 101000 ms, used as the ping interval and as both the read and write timeouts.
     */
    private static final int TIME_OUT = 101 * 1000;

    private WebSocketClient(Context context) {
        // The application instance is stored, so the singleton holds no shorter-lived context.
        mAppContext = YZBApplication.getInstance();

    }

    /**
     * Lazily creates the single instance with double-checked locking, preferring the application
     * context. If no instance exists yet and context is null, nothing is created and null is
     * returned.
     */
    public static WebSocketClient getInstance(Context context) {
        if (client == null) {
            synchronized (WebSocketClient.class) {
                if (client == null) {
                    if (context != null) {
                        if (context.getApplicationContext() != null)
                            client = new WebSocketClient(context.getApplicationContext());
                        else client = new WebSocketClient(context);
                    }
                }
            }
        }
        return client;
    }

    //初始化
    public void init() {
        PreferenceStore preferenceStore = PreferenceStore.getInstance(mAppContext);
        String token = preferenceStore.getString("key_im_token");
        String url = preferenceStore.getString("key_im_token_url");
        // Both the IM token and the server URL must be stored. If either is empty, mClient is left
        // as it was, so when no earlier client exists, connect and subscribe do nothing.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(url)){
            return;
        }
        CentrifugeConfig config = Zeus.centrifugeDefaultConfig();
        config.setPingIntervalMilliseconds(TIME_OUT);
        config.setReadTimeoutMilliseconds(TIME_OUT);
        config.setWriteTimeoutMilliseconds(TIME_OUT);
        // Any exception from creating or configuring the client is printed and swallowed, so init
        // never throws.
        try {
            mClient = Zeus.centrifugeNew(url, config);
            // Handlers are registered before connect so that no connect, disconnect or error event
            // arrives unhandled.
            mClient.onConnect(connectHandler);
            mClient.onDisconnect(disconnectHandler);
            mClient.onError(errorHandler);
            mClient.onMessage(new MessageHandler() {
                @Override
                public void onMessage(CentrifugeClient centrifugeClient, MessageEvent messageEvent) {
                    byte[] data = messageEvent.getData();

                }
            });
            mClient.setToken(token);
            mClient.setHeader("", "");
            connect();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns at once: the library connect runs on ThreadPool, and the state becomes CONNECTING
     * right after the task is submitted. While CONNECTING, isNeedConnect returns false.
     */
    public void connect() {
        if (mClient == null) {
            return;
        }
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mClient.connect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        setSocketStatus(SocketStatus.CONNECTING);
    }


    /**
     * Clears the retry count and drops every pending message on mHander, which cancels any
     * scheduled reconnect.
     */
    private void resetReconnect() {
        mReconnectCount = 0;
        mHander.removeCallbacksAndMessages(null);
    }

    /**
     * socket连接
     */
    private ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void onConnect(CentrifugeClient centrifugeClient, ConnectEvent connectEvent) {
            setSocketStatus(SocketStatus.CONNECT_SUCCESS);
            Logger2.error(TAG, "连接成功 == " );
            // Posts an EventBusMessage with code 6 to EventBus subscribers. resetReconnect then
            // restores the full retry budget and cancels retries still waiting.
            EventBus.getDefault().post(new EventBusMessage(6));

            resetReconnect();
        }
    };

    /**
     * socket断开
     */
    private DisconnectHandler disconnectHandler = new DisconnectHandler() {
        @Override
        public void onDisconnect(CentrifugeClient centrifugeClient, DisconnectEvent disconnectEvent) {
            Logger2.error(TAG, "断开连接 == " + disconnectEvent.getReason() + disconnectEvent.incRefnum());
            // The status changes to CONNECT_FAILURE first, so isNeedConnect lets reconnect through.
            setSocketStatus(SocketStatus.CONNECT_FAILURE);
            // Retries only when the event asks for reconnection. Otherwise the state stays
            // CONNECT_FAILURE until connect is called again.
            if (disconnectEvent.getReconnect()) {
                reconnect();
            }
        }
    };

    private ErrorHandler errorHandler = new ErrorHandler() {
        @Override
        public void onError(CentrifugeClient centrifugeClient, ErrorEvent error) {
            // Set before reconnect so that isNeedConnect lets the retry through; every error
            // attempts one.
            setSocketStatus(SocketStatus.CONNECT_FAILURE);
            Logger2.error(TAG, "连接错误 == " + error.getMessage());
            reconnect();
        }
    };

    /**
     * Does nothing for unknown topics. The entry is removed before the library call, so the topic
     * is forgotten even if unsubscribe throws, and a later subscribe builds a new subscription.
     */
    public void unsubscribe(String channelName) {
        Subscription subscription = mSubscriptionMap.get(channelName);
        if (subscription != null) {
            mSubscriptionMap.remove(channelName);
            try {
                subscription.unsubscribe();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void subscribe(String topic, ChatPublishHandler publishHandler) {
        // Does nothing before init has created a client, for an empty topic, or when the topic
        // already has an entry, so a second handler for the same topic is never registered.
        if (mClient == null || TextUtils.isEmpty(topic)) {
            return;
        }
        Subscription subscription = mSubscriptionMap.get(topic);
        if (subscription != null) {
            return;
        }
        try {
            //订阅
            subscription = mClient.newSubscription(topic);
            // Stored before subscribe; a subscribe error removes it so later calls can try again.
            mSubscriptionMap.put(topic, subscription);
            // Handlers are attached before subscribe is called so that the first publication and
            // the subscribe result reach them.
            subscription.onPublish(publishHandler);
            subscription.onSubscribeSuccess(new SubscribeSuccessHandler() {
                @Override
                public void onSubscribeSuccess(Subscription subscription, SubscribeSuccessEvent subscribeSuccessEvent) {
                    subscribeSuccessEvent.toString();

                }
            });
            subscription.onSubscribeError(new SubscribeErrorHandler() {
                @Override
                public void onSubscribeError(Subscription subscription, SubscribeErrorEvent subscribeErrorEvent) {
                    Logger2.error(TAG, "订阅失败 == " + subscribeErrorEvent.getError());
                    // The identity check stops this failure from removing a newer subscription
                    // stored under the same topic after an unsubscribe and a resubscribe.
                    if (mSubscriptionMap.get(topic) == subscription) {
                        mSubscriptionMap.remove(topic);
                    }
                }
            });

            subscription.subscribe();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Schedules at most one delayed connect per call. It does nothing without a network, without a
     * client, or while connecting or connected. The count grows on every eligible call: with a
     * maximum of 3, calls 1 to 3 each post a retry 51 s later, and call 4 onward returns until a
     * successful connect resets the count.
     */
    private void reconnect() {
        if (!NetworkUtil.isNetworkAvailable(mAppContext))
            return;
        if (mClient != null && isNeedConnect()) {
            mReconnectCount++;
            if (mReconnectCount > RECONNECT_MAX_COUNT) {
                return;
            }
            mHander.sendEmptyMessageDelayed(MESSAGE_RECONNECTED, RECONNECT_INTERVAL);
        }
    }

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that built the
     * singleton. MESSAGE_RECONNECTED is handled there by calling connect, which moves the actual
     * work to the thread pool.
     */
    private Handler mHander = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case MESSAGE_RECONNECTED:
                    connect();
                    break;
            }
        }
    };

    /**
     * False only for CONNECTING and CONNECT_SUCCESS, so a retry is never queued while an attempt
     * is in flight or the link is up.
     */
    private boolean isNeedConnect() {
        if (mSocketStatus == SocketStatus.CONNECTING || mSocketStatus == SocketStatus.CONNECT_SUCCESS)
            return false;
        else
            return true;
    }

    /**
     * Unsubscribes every cached subscription, cancels pending retries, sets NOT_CONNECT and
     * empties the map before disconnecting and closing the client. Exceptions are printed, not
     * thrown.
     */
    public void close() {
        try {
            Iterator<Map.Entry<String, Subscription>> iterator = mSubscriptionMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Subscription> entry = iterator.next();
                Subscription subscription = entry.getValue();
                if (subscription != null)
                    subscription.unsubscribe();
            }
            resetReconnect();
            mSocketStatus = SocketStatus.NOT_CONNECT;
            mSubscriptionMap.clear();
            if (mClient != null) {
                mClient.disconnect();
                mClient.close();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static shortcut that closes the instance only if one was created; any exception is
     * discarded.
     */
    public static void closeConnect() {
        try {
            if (client != null) {
                client.close();
            }
        } catch (Exception e) {
        }
    }

    private void setSocketStatus(SocketStatus net) {
        mSocketStatus = net;
    }

    public boolean isConnected() {
        // Only CONNECT_SUCCESS counts as connected; CONNECTING reports false.
        if (mSocketStatus == SocketStatus.CONNECT_SUCCESS) {
            return true;
        }
        return false;
    }
}
