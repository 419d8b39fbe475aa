/*
 * Holds one face capture for transfer: a pose value, two IdserverImageFace images in the mugshot
 * and thumbnail fields, and a free-text capture source. Each is set on its own and is null until
 * set.
 */
package com.zenlabex.asia.idserver.agent.payload.model;

import com.zenlabex.asia.idserver.agent.payload.model.type.IdserverFaceType;

import java.io.Serializable;

public class IdserverFaceInfo implements Serializable{

	/**
	 * Fixed serial version id; Java serialization rejects any stream whose id differs from this
	 * value.
	 */
	private static final long serialVersionUID = -8718442679144457031L;
	private IdserverFaceType pose;
	private IdserverImageFace mugshot;
	private IdserverImageFace thumbnail;
	private String captureSource;

	public IdserverImageFace getMugshot() {
		return mugshot;
	}

	public void setMugshot(IdserverImageFace mugshot) {
		this.mugshot = mugshot;
	}

	public IdserverImageFace getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(IdserverImageFace thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getCaptureSource() {
		return captureSource;
	}

	public void setCaptureSource(String captureSource) {
		this.captureSource = captureSource;
	}

	public IdserverFaceType getPose() {
		return pose;
	}

	public void setPose(IdserverFaceType pose) {
		this.pose = pose;
	}

}
