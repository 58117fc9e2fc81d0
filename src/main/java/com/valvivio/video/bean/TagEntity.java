package com.valvivio.video.bean;

import java.io.Serializable;

public class TagEntity implements Serializable {
	private int tagid;
	private String tagname;

	/**
	 * The no-argument constructor lets code create an empty tag and fill it through the setters.
	 */
	public TagEntity() {
		super();
	}

	public TagEntity(int tagid, String tagname) {
		super();
		this.tagid = tagid;
		this.tagname = tagname;
	}

	public void setTagid(int tagid) {
		this.tagid = tagid;
	}

	public void setTagname(String tagname) {
		this.tagname = tagname;
	}

	public int getTagid() {
		return tagid;
	}

	public String getTagname() {
		return tagname;
	}
}
