/*
 * Holds thirteen values, eleven strings and two boolean flags, as a mutable bean that Android can
 * pass between components as a Parcelable. writeToParcel flattens every field into a Parcel in one
 * fixed sequence, and the protected Parcel constructor, reached through CREATOR, reads them back
 * in that same sequence, so the two lists are coupled and must change together. Accessors are
 * plain reads and writes with no checks; unset strings stay null and unset flags stay false.
 */
package com.valvivio.video.bean.solo;

import android.os.Parcel;
import android.os.Parcelable;

public class AnchorAcceptSoloEntity implements Parcelable {

    private boolean isAnchor;
    private String vid;
    private String push_url;
    private String title;
    private String channel_id;
    private String token;
    private String name;
    private String chat_ip;
    public String chat_port;
    private boolean is_followed;
    private String type;
    private String soloId;
    private String clientName;
    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getSoloId() {
        return soloId;
    }

    public void setSoloId(String soloId) {
        this.soloId = soloId;
    }


    /**
     * The RTC-type accessors read and write the field named type; no field is named rtcType.
     */
    public String getRtcType() {
        return type;
    }

    public void setRtcType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getPush_url() {
        return push_url;
    }

    public void setPush_url(String push_url) {
        this.push_url = push_url;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isAnchor() {
        return isAnchor;
    }

    public void setAnchor(boolean anchor) {
        isAnchor = anchor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getChat_ip() {
        return chat_ip;
    }

    public void setChat_ip(String chat_ip) {
        this.chat_ip = chat_ip;
    }

    public String getChat_port() {
        return chat_port;
    }

    public void setChat_port(String chat_port) {
        this.chat_port = chat_port;
    }

    public boolean isIs_followed() {
        return is_followed;
    }

    public void setIs_followed(boolean is_followed) {
        this.is_followed = is_followed;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean travels as one byte, 1 for true and 0 for false, and the constructor turns
        // any nonzero byte back into true.
        dest.writeByte(this.isAnchor ? (byte) 1 : (byte) 0);
        // These writes fix the wire order: flag, eight strings, flag, three strings. Inserting or
        // reordering one without the matching read in the constructor shifts every later value;
        // for example, swapping title and token here alone would bring each back in the other's
        // field.
        dest.writeString(this.vid);
        dest.writeString(this.push_url);
        dest.writeString(this.title);
        dest.writeString(this.channel_id);
        dest.writeString(this.token);
        dest.writeString(this.name);
        dest.writeString(this.chat_ip);
        dest.writeString(this.chat_port);
        dest.writeByte(this.is_followed ? (byte) 1 : (byte) 0);
        dest.writeString(this.type);
        dest.writeString(this.soloId);
        dest.writeString(this.clientName);
    }

    public AnchorAcceptSoloEntity() {
    }

    protected AnchorAcceptSoloEntity(Parcel in) {
        // Reads mirror writeToParcel step for step, so this constructor expects a Parcel produced
        // by that method at the current read position.
        this.isAnchor = in.readByte() != 0;
        this.vid = in.readString();
        this.push_url = in.readString();
        this.title = in.readString();
        this.channel_id = in.readString();
        this.token = in.readString();
        this.name = in.readString();
        this.chat_ip = in.readString();
        this.chat_port = in.readString();
        this.is_followed = in.readByte() != 0;
        this.type = in.readString();
        this.soloId = in.readString();
        this.clientName = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero declares no special contents such as file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances; createFromParcel
     * delegates to the protected constructor and newArray allocates an array of null slots.
     */
    public static final Creator<AnchorAcceptSoloEntity> CREATOR = new Creator<AnchorAcceptSoloEntity>() {
        @Override
        public AnchorAcceptSoloEntity createFromParcel(Parcel source) {
            return new AnchorAcceptSoloEntity(source);
        }

        @Override
        public AnchorAcceptSoloEntity[] newArray(int size) {
            return new AnchorAcceptSoloEntity[size];
        }
    };
}
