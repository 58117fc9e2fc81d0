/*
 * Keeps the live chat for one video in step by polling a chat server through ApiHelper and
 * forwarding each change to a ChatListener. connect fetches the initial status. From then on, each
 * status reply schedules message 105 on ChatHandler after the configured interval, which calls
 * pollStatus with that status so the next report carries its tokens and ids. Failures schedule
 * message 106 five seconds out, which runs fetchServerInfo to look up the server address again and
 * reconnect, with at most five lookups between good replies. disconnect sets stopped, which halts
 * the loop, while config holds the interval and the logo prefix and suffix used when building
 * entries.
 */
package com.valvivio.video.net;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ccvideo.R;
import com.valvivio.video.bean.ShutUpListEntity;
import com.valvivio.video.bean.socket.ChatCommentEntity;
import com.valvivio.video.bean.socket.ChatCommentEntityArray;
import com.valvivio.video.bean.socket.ChatConfigEntity;
import com.valvivio.video.bean.socket.ChatGiftEntity;
import com.valvivio.video.bean.socket.ChatMessageEntity;
import com.valvivio.video.bean.socket.ChatStatusEntity;
import com.valvivio.video.bean.socket.ChatUserEntity;
import com.valvivio.video.bean.socket.InfoUpdate;
import com.valvivio.video.bean.socket.JoinOk;
import com.valvivio.video.bean.socket.NewComment;
import com.valvivio.video.bean.socket.RedPackInfoEntity;
import com.valvivio.video.bean.socket.ServerInfoEntity;
import com.valvivio.video.bean.socket.WatchingUserEntity;
import com.valvivio.video.bean.video2.VideoEntity2;
import com.valvivio.video.callback.BooleanCallback;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.network.NetworkUtil;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatManager {
        /**
         * firstLoad and replayComments gate the one-off join and comment replay in connect.
         * lastUpdateToken holds the latest Ut value, checked by pollStatus errors. connectAttempts
         * counts server lookups since the last good status. connecting blocks a second lookup
         * while one is in flight. switchingServer tells the disconnect callback to reconnect.
         */
        private Context context; private VideoEntity2 video; private
        ChatListener listener; private ChatHandler handler; private boolean
        firstLoad = true; private String lastUpdateToken = ""; private int
        connectAttempts; private ChatConfigEntity config; private boolean
        stopped; private boolean connecting; private boolean switchingServer;
        /**
         * Shut-up entries from the latest status; read by getShutUpNames.
         */
        private List<ShutUpListEntity> shutUpList;
    /**
     * When true, connect replays the initial status comments and forces the join callback once,
     * then clears it.
     */
    private boolean replayComments;

    public ChatManager(Context context, VideoEntity2 video, ChatListener
            listener) {
        this.context = context;
        this.video = video;
        // The no-argument Handler constructor binds to the Looper of the thread running this
        // constructor, which is where pollStatus and fetchServerInfo will then run.
        handler = new ChatHandler(this);
        this.listener = listener;
    }

    public ChatManager(Context context, VideoEntity2 video, ChatListener
            listener, boolean replayComments) {
        this.context = context;
        this.video = video;
        handler = new ChatHandler(this);
        this.listener = listener;
        this.replayComments = replayComments;
    }

    public void setVideo(VideoEntity2 video) {
        this.video = video;
    }

    /**
     * Starts or restarts the session: clears any queued poll, resets config to defaults and
     * requests the initial status from the address stored on the video. forceJoin makes the join
     * and user-info callbacks fire even after the first load.
     */
    public void connect(final boolean forceJoin) {
        // Restarts the count of poll replies handled since this connect.
        syncCount=0;
        try {
            // Drops a queued poll so a reconnect does not leave two poll loops running side by
            // side.
            handler.removeMessages(105);
        } catch (Exception e) {
            e.printStackTrace(); }
        // A fresh config means the interval and logo affixes fall back to ChatConfigEntity
        // defaults until updateConfig copies valid values from the reply.
        stopped = false; config = new ChatConfigEntity();
        // The request goes to the HcsIp and HcsPort currently on the video, which fetchServerInfo
        // may have just replaced.
        ApiHelper.getInstance(context).getChatStatus(video.getHcsIp(),
                video.getHcsPort(), video.getVid(), new RequestCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleStatus((ChatStatusEntity) data);
                    }

                    void handleStatus(ChatStatusEntity
                                              initStatusEntity) {
                        // A null status ends here: no poll is queued and no retry is scheduled.
                        if (initStatusEntity == null) {
                            return;
                        }
                        // Config is updated before getJoinOk below so the join data uses the logo
                        // affixes from this same reply.
                        updateConfig(initStatusEntity);
                        lastUpdateToken = initStatusEntity.getUt(); if
                                (firstLoad && replayComments) {
                            for (NewComment
                                    comment : initStatusEntity.getNewComments())
                                {
                                listener.onNewComment2(comment);
                            }
                        }

                        // Both flags are cleared afterwards, so later connects reach this block
                        // only with forceJoin true.
                        if (firstLoad || forceJoin || replayComments) {
                            listener.onJoinOk(initStatusEntity.getJoinOk(config.getLg_prex(),
                                    config.getLg_sufx())); if
                                    (initStatusEntity.getUi() != null) {
                                // false marks this user info as coming from the initial status
                                // rather than a poll.
                                listener.onUserInfoUpdate(initStatusEntity.getUi(), false);
                            }
                            firstLoad = false; replayComments = false;
                        }

                        // Queues the first poll; e.g. a Tivl of 5 gives a 5000 ms delay. The
                        // status object travels as msg.obj so pollStatus can report its counters.
                        if (!stopped) {
                            Message message = handler.obtainMessage(105,
                                    initStatusEntity); handler.sendMessageDelayed(message,
                                    config.getTivl() * 1000);
                        }
                        // A good reply resets the lookup budget that fetchServerInfo checks.
                        connectAttempts = 0; shutUpList = initStatusEntity.getSul();
                        if (initStatusEntity.getMl() != null && initStatusEntity.getMl().size() > 0) {
                            listener.onMessages(initStatusEntity.getMl());
                        }
                    }

                    @Override
                    public void onError(@NonNull String message) {
                        super.onError(message);
                            // Both error paths retry through a server lookup five seconds later
                            // rather than calling connect directly.
                            handler.sendEmptyMessageDelayed(106, 5000);
                    }

                    @Override
                    public void onFailure(String error) {
                        handler.sendEmptyMessageDelayed(
                                106,
                                5000); }
                });
    }

    /**
     * Public counter of poll replies since the last connect, reset there and raised in pollStatus.
     */
    public int syncCount=0;

    /**
     * Reports the local like count and the counters of the previous status; the reply queues the
     * next poll and drives the listener callbacks.
     */
    private void pollStatus(final VideoEntity2 currentVideo, final ChatStatusEntity status) {
        // Read before the request so the reply handler compares against the same count that was
        // sent.
        final int likeCount = listener.getLocalLikeCount();
        if (status == null) {
            return;
        }
        ApiHelper.getInstance(context).reportChatStatus(
                currentVideo.getHcsIp(),
                currentVideo.getHcsPort(),
                video.getVid(),
                likeCount,
                status.getUt(),
                status.getAid(),
                status.getCid(),
                status.getGid(),
                status.getHid(),
                new RequestCallback() {

                    @Override
                    public void onSuccess(Object data) {
                        handleStatus((ChatStatusEntity)data);
                    }

                    void handleStatus(ChatStatusEntity newStatus) {
                        // Counted even when the reply is null.
                        syncCount++;
                        // A null reply restarts the session through connect unless the manager was
                        // stopped.
                        if (newStatus == null) {
                            if (!stopped) {
                                connect(false);
                            }
                            return;
                        }
                        if (!stopped) {
                            // Queued before the callbacks, carrying this reply so the next report
                            // sends its tokens and ids.
                            Message msg = handler.obtainMessage(105, newStatus);
                            handler.sendMessageDelayed(msg, config.getTivl() * 1000);
                        }

                        // Stored so onError can tell whether a newer status has replaced the one
                        // this request was built from.
                        lastUpdateToken = newStatus.getUt();
                        updateConfig(newStatus);

                        //进入房间消息
                        if (newStatus.getWl() != null && newStatus.getWl().size() > 0) {
                            // Join data is rebuilt with the current logo affixes whenever the Wl
                            // list has entries.
                            JoinOk jo = newStatus.getJoinOk(config.getLg_prex(), config.getLg_sufx());
                            listener.onJoinOk(jo);
                        }

                        //主题变更
                        if (!TextUtils.isEmpty(newStatus.getTl())) {
                            listener.onTopicUpdate2(newStatus.getTl());
                        }
                        //标题变更
                        if (newStatus.getTi() != null) {
                            listener.onTitleUpdate2(newStatus.getTopicUpdate().getTitle());
                        }
                        //点赞数变更
                        if (newStatus.getVi() != null) {
                            InfoUpdate infoUpdate = newStatus.getInfoUpdate();
                            // The comment count is overwritten with the Cid value of the status.
                            infoUpdate.setComment_count((int) newStatus.getCid());
                            // lastLikeCount starts at 0. The increment is server total minus local
                            // count minus previous total; e.g. with lastLikeCount 100, server
                            // total 110 and local 4, 106 > 100, so onLikeIncrement gets 6.
                            if (infoUpdate.getLike_count() - likeCount > lastLikeCount) {
                                listener.onLikeIncrement(infoUpdate.getLike_count() - likeCount - lastLikeCount);
                            }
                            listener.onInfoUpdate2(infoUpdate);
                            lastLikeCount = infoUpdate.getLike_count();
                        }
                        //最新进场
                        if (newStatus.getJl() != null && newStatus.getJl().size() > 0) {
                            listener.onUsersJoined(newStatus.getWatchingUser(config.getLg_prex(), config.getLg_sufx(), 2));
                            for (int i = 0; i < newStatus.getJl().size(); i++) {
                                // Matches each joined user by name against the stored name and
                                // copies that user's Ils flag into stealth mode.
                                if (PreferenceStore.getInstance(context).getName2().equals(((ChatUserEntity) newStatus.getJl().get(i)).getNm())) {
                                    PreferenceStore.getInstance(context).setStealthMode(((ChatUserEntity) newStatus.getJl().get(i)).isIls());
                                }
                            }
                        }

                        //最近离开
                        if (newStatus.getLl() != null && newStatus.getLl().size() > 0) {
                            listener.onUsersLeft(newStatus.getWatchingUser(config.getLg_prex(), config.getLg_sufx(), 3));
                        }

                        //最新评论
                        if (newStatus.getCl() != null && newStatus.getCl().size() > 0) {
                            for (NewComment comment : newStatus.getNewComments()) {
                                listener.onNewComment2(comment);
                            }
                        }

                        //系统消息
                        if (newStatus.getMl() != null && newStatus.getMl().size() > 0) {
                            listener.onMessages(newStatus.getMl());
                        }

                        //礼物
                        if (newStatus.getGd() != null && newStatus.getGd().size() > 0) {
                            listener.onGifts(newStatus.getGd());
                        }

                        // 直播状态
                        if (newStatus.getSi() != null) {
                            listener.onSessionStatus(newStatus.getSi().getLv(), newStatus.getSi().getSt(), newStatus.getSi().vs);
                        }

                        //实时红包
                        if (newStatus.getHb() != null && newStatus.getHb().size() > 0) {
                            Map<String, RedPackInfoEntity> redPackInfos = newStatus.getRedPackInfos(config.getLg_prex(), config.getLg_sufx());
                            listener.onRedPackInfos(redPackInfos);
                        }

                        if (newStatus.getUi() != null){
                            // true marks this user info as poll data.
                            listener.onUserInfoUpdate(newStatus.getUi(),true);
                        }
                        // Replaced on every non-null reply; getShutUpNames copes with a null list.
                        shutUpList = newStatus.getSul();
                    }

                    @Override
                    public void onError(@NonNull String message) {
                        super.onError(message);
                        // Retries with the old status only if no newer status has arrived
                        // meanwhile, so a late error cannot start a second poll loop.
                        if ( !stopped && lastUpdateToken.equals(status.getUt())) {
                            Message msg = handler.obtainMessage(105, status);
                            handler.sendMessageDelayed(msg, config.getTivl() * 1000);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // A failed request falls back to a server lookup after five seconds.
                        handler.sendEmptyMessageDelayed(106, 5000);
                    }
                });
    }

    /**
     * Last server like total seen by pollStatus; starts at 0 and is not reset by connect.
     */
    private int lastLikeCount;

    /**
     * Looks up the chat server address for the video and reconnects to it; runs from message 106.
     */
    private void fetchServerInfo() {
        // Drops other queued 106 messages so retries do not pile up.
        handler.removeMessages(106);
        if (stopped) {
            return;
        }
        // With no network it queues itself again and shows the error without spending an attempt.
        if(!NetworkUtil.isNetworkAvailable(context)){
            handler.sendEmptyMessageDelayed(106, 5000);
            listener.showError("Network is unavailable!");
            return;
        }
        // At most five lookups run between good replies. While a lookup is in flight, calls with
        // fewer than five attempts do nothing. Once the count reaches 5, the next call shows the
        // error instead of sending a request.
        if (connectAttempts < 5
                && !connecting) { connectAttempts++;
            connecting = true;
            ApiHelper.getInstance(context).getServerInfo(video.getVid(), new RequestCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleServerInfo((ServerInfoEntity) data);
                }

                void handleServerInfo(ServerInfoEntity result) {
                    // Cleared before the checks so even a null or stopped result frees the next
                    // lookup.
                    connecting = false;
                    if (result == null || stopped) {
                        return;
                    }
                    // The new address is written onto the shared video object, so connect and
                    // later polls use it.
                    connecting = false; video.setHcsIp(result.getIp());
                    video.setHcsPort(result.getPort()); connect(false);
                }

                @Override
                public void onError(@NonNull String message) {
                    super.onError(message);
                    connecting = false;
                    listener.showError(message);
                    // Each retry scheduled here spends one of the five attempts.
                    handler.sendEmptyMessageDelayed(106, 5000);
                }

                @Override
                public void onFailure(String error) {
                    connecting = false;
                    handler.sendEmptyMessageDelayed(106, 5000);
                }
            });
        } else if (connectAttempts ==
                5) {
            // No retry is queued from this branch.
            listener.showError("Try connect too much times!");
        }
    }

    /**
     * Copies only usable values into config: Tivl greater than 0 and less than 30, and non-empty
     * city and logo affixes; anything else keeps the previous value. The city is also written to
     * the video's location.
     */
    private void updateConfig(ChatStatusEntity initStatusEntity) { if
            (initStatusEntity == null) { Logger2.error("chatUpdateConfig_log",
                    "chatStatusEntity==null");
                return;
            }
            Logger2.error("chatUpdateConfig_log", "getLg_prex==" +
                    initStatusEntity.getLg_prex() + "   getLg_sufx=" +
                    initStatusEntity.getLg_sufx()); if
                    (initStatusEntity.getTivl() > 0 &&
                            initStatusEntity.getTivl() < 30) {
                        config.setTivl(initStatusEntity.getTivl());
            }


            if (!TextUtils.isEmpty(initStatusEntity.getCity())) {
                config.setCity(initStatusEntity.getCity()); video.setLocation(initStatusEntity.getCity());
            }

            if (!TextUtils.isEmpty(initStatusEntity.getLg_prex())) {
                config.setLg_prex(initStatusEntity.getLg_prex());
            }
            if (!TextUtils.isEmpty(initStatusEntity.getLg_sufx())) {
                config.setLg_sufx(initStatusEntity.getLg_sufx());
            }
    }

    public void sendComment(NewComment comment, boolean canPostToChat) {
        // canPostToChat chooses the chat post path; otherwise the comment and its reply fields go
        // to uploadLiveRecord, and that reply is ignored.
        if (canPostToChat) { postComment(comment);
        } else { ApiHelper.getInstance(context).uploadLiveRecord(video.getHcsIp(), video.getHcsPort(), comment.getVid(), comment.getName(), comment.getContent(), comment.getId(), comment.getReply_name(), comment.getReply_nickname(), new com.lzy.okgo.callback.JsonCallback<String>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {

            }});
        }
    }

    /**
     * Only the vid and content are sent to sendLiveChat.
     */
    private void postComment(NewComment newComment) { ApiHelper.getInstance(context).sendLiveChat(newComment.getVid(), newComment.getContent(), new RequestCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleSent((String) data);
                }

                @Override
                public void onError(@NonNull String message) {
                    super.onError(message);
                    // Only the E_SHUTUP error code gets a toast; other errors are left to the base
                    // callback.
                    if (message.equals("E_SHUTUP")) {
                    ToastUtils.showToast(context, R.string.msg_live_comment_shut_up);
                    }
                }

                @Override
                public void onFailure(String error) {
                    // The dialog needs an Activity, so other contexts show nothing on failure.
                    if (context instanceof Activity) {
                        DialogUtils.showMoneyNotEnoughDialog2(new WeakReference<Activity>((Activity) context));
                    }
                }

                void handleSent(String data) {
                }
            });
    }

    /**
     * Sets or clears the shut-up state of shutUpName on the server. On success it mirrors the
     * change in ShareUtils for this video and reports the new state to callback, which therefore
     * must not be null. Failures only show a toast and never call callback.
     */
    public void setShutUp(final String shutUpName, final boolean shutUpTag, final BooleanCallback callback) {
        ApiHelper.getInstance(context).setChatShutup(video.getHcsIp(), video.getHcsPort(), video.getVid(), shutUpName, shutUpTag ? 1 : 0, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResult((String)data);
            }

            void handleResult(String data) {
                Logger2.debug(LOG_TAG, "chatLiveOwnerShutUp" + data);
                    if (shutUpTag) {
                        ToastUtils.showToast(context, R.string.msg_live_comment_shut_up_success); ShareUtils.addShutUpName(shutUpName, video.getVid());
                        callback.onChanged(true);
                    } else {
                        ToastUtils.showToast(context, R.string.msg_live_comment_cancel_shut_up_success); callback.onChanged(false);
                        ShareUtils.removeShutUpName(shutUpName, video.getVid());
                    }

            }

            @Override
            public void onError(@NonNull String message) {
                super.onError(message);
                ToastUtils.showToast(context, R.string.msg_live_comment_shut_up_fail);
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showToast(context, R.string.msg_live_comment_shut_up_fail);
            }
        });
    }

    /**
     * Fetches comments relative to last_cmt and converts each ChatCommentEntity field by field
     * into a NewComment for onCommentHistory.
     */
    public void loadComments(final long last_cmt) {
        ApiHelper.getInstance(context).getChatComments(video.getHcsIp(), video.getHcsPort(), video.getVid(), last_cmt, new RequestCallback() {

            @Override
            public void onSuccess(Object data) {
                handleComments((ChatCommentEntityArray)data);
            }

            void handleComments(ChatCommentEntityArray liveCommentEntity) {
                if (liveCommentEntity == null || (liveCommentEntity.getCl() == null)) {
                    return;
                }
                // A missing or empty list produces no callback, so onCommentHistory never receives
                // an empty list.
                if (liveCommentEntity.getCl().size() == 0) {
                    return;
                }
                List<NewComment> list = new ArrayList<>();
                for (ChatCommentEntity commentEntity : liveCommentEntity.getCl()) {
                    NewComment tmp = new NewComment();
                    tmp.setId(commentEntity.getId());
                    tmp.setContent(commentEntity.getCt());
                    tmp.setName(commentEntity.getNm());
                    tmp.setNickname(commentEntity.getNk());
                    tmp.setReply_name(commentEntity.getRnm());
                    tmp.setReply_nickname(commentEntity.getRnk());
                    // The logourl is config's prefix, the entry's Lg value and the suffix, using
                    // config as last set by updateConfig.
                    tmp.setLogourl(config.getLg_prex() + commentEntity.getLg() + config.getLg_sufx());
                    tmp.setAnchor_level(commentEntity.getAlvl());
                    tmp.setLevel(commentEntity.getLvl());
                    tmp.setVip_level(commentEntity.getVlvl());
                    tmp.setNoble_level(commentEntity.getNl());
                    tmp.setGt(commentEntity.getGt());
                    tmp.setFgt(commentEntity.getFgt());
                    list.add(tmp);
                }
                listener.onCommentHistory(list);
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * Sets stopped, which blocks further scheduling, and clears every queued 105 and 106. It then
     * requests the video status. Whether that succeeds, errors or fails, if switchServer set the
     * flag, it reconnects with forceJoin so the join callbacks fire for the new server.
     */
    public void disconnect() { stopped = true;
        handler.removeCallbacksAndMessages(null);
        ApiHelper.getInstance(context).getVideoStatus(video.getHcsIp(),
                video.getHcsPort(), video.getVid(), new RequestCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onStatusFetched((String)data);
                    }

                    void onStatusFetched(String data) {
                        if (switchingServer) {
                            switchingServer = false;
                            Logger2.debug(LOG_TAG, "start switch chat server");
                            connect(true);
                        }
                    }

                    @Override
                    public void onError(@NonNull String message) {
                        super.onError(message);
                        if (switchingServer) {
                            switchingServer = false;
                            Logger2.debug(LOG_TAG, "start switch chat server");
                            connect(true);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        if (switchingServer) {
                            switchingServer = false;
                            Logger2.debug(LOG_TAG, "start switch chat server");
                            connect(true);
                        }
                    }
                });
    }

    /**
     * Order matters: the flag and the new video must be set before disconnect, whose callback
     * reads both to reconnect to the new address.
     */
    public void switchServer(VideoEntity2 video) {
        switchingServer = true;
        this.video = video;
        disconnect();
    }

    /**
     * config is first created in connect, so these getters need connect to have run; their values
     * fall back to defaults at each connect until a status arrives.
     */
    public String getLgPrex() {
        return config.getLg_prex();
    }

    public String getLgSufx() {
        return config.getLg_sufx();
    }

    /**
     * Returns a new list of names from the latest shut-up entries; it is empty, never null, when
     * there are none.
     */
    public List<String> getShutUpNames() { List<String> names = new
            ArrayList<>(); if (shutUpList == null || shutUpList.size() == 0) {
            return names;
        }
        for (int i = 0; i < shutUpList.size(); i++) {
            names.add(shutUpList.get(i).getNm());
        }
        return names;
    }

    /**
     * No-op listener so a caller can override only the callbacks it needs; getLocalLikeCount
     * returns 0, so pollStatus reports no local likes.
     */
    public static class ChatListenerAdapter implements ChatListener {
        @Override
        public void onSessionStatus(int level, int status, int viewers) {
        }

        @Override
        public void onJoinOk(JoinOk joinOk) {
        }
        /**
         * 如果是轮询返回的数据
         *
         * @param forpoll
         */
        @Override
        public void onUserInfoUpdate(ChatStatusEntity.PermissionInfoUpdate ui, boolean forpoll) {
        }

        @Override
        public void onInfoUpdate2(InfoUpdate infoUpdate) {
        }

        @Override
        public void onNewComment2(NewComment newestComment) {
        }

        @Override
        public void onMessages(List<ChatMessageEntity> messages) {
        }

        @Override
        public void onUsersJoined(List<WatchingUserEntity> usersJoined) {
        }

        @Override
        public void onUsersLeft(List<WatchingUserEntity> usersLeft) {
        }

        @Override
        public void onCommentHistory(List<NewComment> commentList) {
        }

        @Override
        public void onRedPackInfos(Map<String, RedPackInfoEntity> redPackInfos) {
        }

        @Override
        public int getLocalLikeCount() {
            return 0;
        }

        @Override
        public void onLikeIncrement(int likes) {
        }

        @Override
        public void onGifts(List<ChatGiftEntity> giftInfoList) {
        }

        /**
         * 主题变更
         */
        @Override
        public void onTopicUpdate2(String topic) {
        }

        /**
         * @param newTitle 新的标题
         */
        @Override
        public void onTitleUpdate2(String newTitle) {
        }

        @Override
        public void showError(String errMsg) {
        }
    }

    /**
     * Receives the parsed session changes; getLocalLikeCount is the one method pollStatus reads
     * from instead of notifying, and its value is sent with each poll.
     */
    public interface ChatListener {
        void onSessionStatus(int level, int status, int viewers);

        void onJoinOk(JoinOk joinOk);

        void onUserInfoUpdate(ChatStatusEntity.PermissionInfoUpdate ui, boolean forpoll);

        void onInfoUpdate2(InfoUpdate infoUpdate);

        void onNewComment2(NewComment newestComment);

        void onMessages(List<ChatMessageEntity> messages);

        void onUsersJoined(List<WatchingUserEntity> usersJoined);

        void onUsersLeft(List<WatchingUserEntity> usersLeft);

        void onCommentHistory(List<NewComment> commentList);

        void onRedPackInfos(Map<String, RedPackInfoEntity> redPackInfos);

        int getLocalLikeCount();

        void onLikeIncrement(int likeCount);

        void onGifts(List<ChatGiftEntity> giftInfo);

        /**
         * 主题变更
         */
        void onTopicUpdate2(String topic);

        /**
         * @param newTitle 新的标题
         */
        void onTitleUpdate2(String newTitle);

        void showError(String errMsg);
    }

    /**
     * Runs the poll loop from the message queue; the SoftReference lets the manager be reclaimed
     * while messages are still queued, in which case get returns null and the message is ignored.
     */
    protected static class ChatHandler extends Handler {
        private SoftReference<ChatManager> manager;

        public ChatHandler(ChatManager instance) {
            manager = new SoftReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ChatManager instance = manager.get();
            if (instance == null) {
                return;
            }

            // 105: poll the chat status, 106: look up the chat server again
            switch (msg.what) {
                case 105:
                    ChatStatusEntity status = (ChatStatusEntity) msg.obj;
                    // Uses the manager's current video, so setVideo or switchServer changes take
                    // effect on the next poll.
                    instance.pollStatus(instance.video,status);
                    break;
                case 106:
                    instance.fetchServerInfo();
                    break;
                default:
                    break;
            }
        }
    }

    private static final String LOG_TAG = "d";
}
