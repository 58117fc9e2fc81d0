/*
 * A serializable request to send a comment. The constructor fills the content and the id of the
 * comment being replied to. The reply name and nickname stay null until their setters are called.
 */
package com.valvivio.video.bean.socket;

import java.io.Serializable;

public class CommentSendReqEntity implements Serializable {
	
	private String content;
	private String reply_id;
	private String reply_name;
	private String reply_nickname;
	
	
	public CommentSendReqEntity(String ct, String ri) {
		super();
		this.content = ct;
		this.reply_id = ri;
		
	}
	
	public void setContent(String ct) {
		this.content = ct;
	}




	public String getContent() {
		return content;
	}




	public void setReply_id(String ri) {
		this.reply_id = ri;
	}




	public String getReply_id() {
		return reply_id;
	}

	


	public String getReply_name() {
		return reply_name;
	}



	public void setReply_name(String reply_name) {
		this.reply_name = reply_name;
	}



	public String getReply_nickname() {
		return reply_nickname;
	}



	public void setReply_nickname(String reply_nickname) {
		this.reply_nickname = reply_nickname;
	}


	

}
