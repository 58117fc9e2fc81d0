/*
 * Holds the data shown after joining a chat room: user identity fields, the initial comments, the
 * watching list, and nested video info and status objects. ChatStatusEntity.getJoinOk fills only
 * comments and watching_list, and only when its source lists exist. Every other field keeps its
 * default until its setter is called. The class is plain get/set storage with no validation.
 */
package com.valvivio.video.bean.socket;

import java.util.List;

public class JoinOk {



	private String name;
	private String nickname;
	private String username;
	private String logourl;
	/**
	 * Stays null unless set. getJoinOk leaves it null when the status has no comment list.
	 */
	private List<NewComment> comments;
	private String userlogo;
	/**
	 * liveowner is a boolean, while is_guest and reconnect are plain ints with no range checks.
	 */
	private boolean liveowner;
	private int is_guest;
	private int reconnect;
	/**
	 * Stays null unless set. getJoinOk fills it from the status's wl list using the logo prefix
	 * and suffix passed in.
	 */
	private List<WatchingUserEntity> watching_list;
	private Video_infoEntity video_info;
	private Video_statusEntity video_status;


	public void setLiveowner(boolean liveowner) {
		this.liveowner = liveowner;
	}



	public void setComments(List<NewComment> comments) {
		this.comments = comments;
	}



	public void setReconnect(int reconnect) {
		this.reconnect = reconnect;
	}



	public void setIs_guest(int is_guest) {
		this.is_guest = is_guest;
	}



	public void setNickname(String nickname) {
		this.nickname = nickname;
	}







	public void setName(String name) {
		this.name = name;
	}







	public void setVideo_status(Video_statusEntity video_status) {
		this.video_status = video_status;
	}





	public void setUserlogo(String userlogo) {
		this.userlogo = userlogo;
	}


	public void setVideo_info(Video_infoEntity video_info) {
		this.video_info = video_info;
	}

	public void setLogourl(String logourl) {
		this.logourl = logourl;
	}



	public void setUsername(String username) {
		this.username = username;
	}





	public void setWatching_list(List<WatchingUserEntity> watching_list) {
		this.watching_list = watching_list;
	}






	public boolean isLiveowner() {
		return liveowner;
	}



	public List<NewComment> getComments() {
		return comments;
	}



	public int getReconnect() {
		return reconnect;
	}



	public int getIs_guest() {
		return is_guest;
	}



	public String getNickname() {
		return nickname;
	}




	public String getName() {
		return name;
	}




	public Video_statusEntity getVideo_status() {
		return video_status;
	}



	public String getUserlogo() {
		return userlogo;
	}


	public Video_infoEntity getVideo_info() {
		return video_info;
	}

	public String getLogourl() {
		return logourl;
	}



	public String getUsername() {
		return username;
	}





	public List<WatchingUserEntity> getWatching_list() {
		return watching_list;
	}







	/**
	 * Video_infoEntity is a non-static inner class. Code outside JoinOk needs an existing JoinOk
	 * to create one, as in joinOk.new Video_infoEntity(). It holds the comment, like, watch and
	 * watching counts and the city.
	 */
	public class Video_infoEntity {
		private int comment_count;
		private int like_count;
		private String city;
		private int watch_count;
		private int watching_count;

		public void setComment_count(int comment_count) {
			this.comment_count = comment_count;
		}

		public void setLike_count(int like_count) {
			this.like_count = like_count;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public void setWatch_count(int watch_count) {
			this.watch_count = watch_count;
		}

		public void setWatching_count(int watching_count) {
			this.watching_count = watching_count;
		}


		public int getComment_count() {
			return comment_count;
		}

		public int getLike_count() {
			return like_count;
		}

		public String getCity() {
			return city;
		}

		public int getWatch_count() {
			return watch_count;
		}

		public int getWatching_count() {
			return watching_count;
		}

	}

	/**
	 * Video_statusEntity is also a non-static inner class, so it too needs an enclosing JoinOk
	 * instance. It holds just the live and status integers.
	 */
	public class Video_statusEntity {
		private int live;
		private int status;

		public void setLive(int live) {
			this.live = live;
		}

		public void setStatus(int status) {
			this.status = status;
		}



		public int getLive() {
			return live;
		}

		public int getStatus() {
			return status;
		}

	}

}
