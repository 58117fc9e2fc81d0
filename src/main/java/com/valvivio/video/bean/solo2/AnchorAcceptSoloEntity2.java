package com.valvivio.video.bean.solo2;

import android.os.Parcel;
import android.os.Parcelable;

public class AnchorAcceptSoloEntity2 implements Parcelable {
    private String channelId;
    private String chatIp;
    private String chatPort;
    private String clientName;
    private String name;
    private String pushUrl;
    private String soloId;
    private String token;
    private String type;
    private String vid;
    public boolean anchor;
    public boolean followed;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChatIp() {
        return chatIp;
    }

    public void setChatIp(String chatIp) {
        this.chatIp = chatIp;
    }

    public String getChatPort() {
        return chatPort;
    }

    public void setChatPort(String chatPort) {
        this.chatPort = chatPort;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public String getSoloId() {
        return soloId;
    }

    public void setSoloId(String soloId) {
        this.soloId = soloId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public boolean isAnchor() {
        return anchor;
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public AnchorAcceptSoloEntity2() {
    }

    protected AnchorAcceptSoloEntity2(Parcel in) {
        channelId = in.readString();
        chatIp = in.readString();
        chatPort = in.readString();
        clientName = in.readString();
        name = in.readString();
        pushUrl = in.readString();
        soloId = in.readString();
        token = in.readString();
        type = in.readString();
        vid = in.readString();
        anchor = in.readByte() != 0;
        followed = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channelId);
        dest.writeString(chatIp);
        dest.writeString(chatPort);
        dest.writeString(clientName);
        dest.writeString(name);
        dest.writeString(pushUrl);
        dest.writeString(soloId);
        dest.writeString(token);
        dest.writeString(type);
        dest.writeString(vid);
        dest.writeByte((byte) (anchor ? 1 : 0));
        dest.writeByte((byte) (followed ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AnchorAcceptSoloEntity2> CREATOR = new Creator<AnchorAcceptSoloEntity2>() {
        @Override
        public AnchorAcceptSoloEntity2 createFromParcel(Parcel in) {
            return new AnchorAcceptSoloEntity2(in);
        }

        @Override
        public AnchorAcceptSoloEntity2[] newArray(int size) {
            return new AnchorAcceptSoloEntity2[size];
        }
    };
}
