package com.valvivio.video.bean;

import java.util.List;

public class TagEntityArray extends BaseEntityArray {

	/**
	 * tags is null until setTags is called. No empty list is provided by default.
	 */
	private List<TagEntity> tags;

	public void setTags(List<TagEntity> tags) {
		this.tags = tags;
	}

	public List<TagEntity> getTags() {
		return tags;
	}
}
