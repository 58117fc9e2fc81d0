package com.valvivio.video.bean;

import java.util.List;

public class VideosArrayEntity extends BaseEntityArray {
	/**
	 * videos is null until it is set. No empty list is provided by default.
	 */
	private List<VideoInfoEntity> videos;

	public List<VideoInfoEntity> getVideos() {
		return videos;
	}

	public void setVideos(List<VideoInfoEntity> videos) {
		this.videos = videos;
	}
}
