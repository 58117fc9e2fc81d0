/*
 * A serializable request to join a comment session. It carries the session id and video id as
 * strings, plus optional watch and live ids and a version that only the setter fills.
 */
package com.valvivio.video.bean.socket;

import java.io.Serializable;

public class CommentJoinReqEntity implements Serializable {

	private String sid;
	private String vid;
	private String watch_id;
	private String live_id;
	private String version;
	
	
	/**
	 * A watchId or liveId of 0 leaves the matching string field null. Any other value is stored as
	 * its decimal text, so watchId 42 becomes "42".
	 */
	public CommentJoinReqEntity(String sid, String vid, int watchId, int liveId) {
		super();
		this.sid = sid;
		this.vid = vid;
		if(watchId != 0){
			this.watch_id = watchId+"";
		}
		if(liveId != 0){
			this.live_id = liveId+"";
		}
	}
	
	public void setSid(String si) {
		this.sid = si;
	}



	public String getSid() {
		return sid;
	}



	public void setVid(String vi) {
		this.vid = vi;
	}



	public String getVid() {
		return vid;
	}




	public void setWatch_id(String wi) {
		this.watch_id = wi;
	}



	public String getWatch_id() {
		return watch_id;
	}




	public void setLive_id(String li) {
		this.live_id = li;
	}



	public String getLive_id() {
		return live_id;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
