package com.zenlabex.asia.idserver.spec.itf.transfer.udb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: a stored image. */

@XmlAccessorType(XmlAccessType.FIELD)
public class IDBImageDto {
	private String imageId;
	private String idbType;
	private byte[] imageData;

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getIdbType() {
		return idbType;
	}

	public void setIdbType(String idbType) {
		this.idbType = idbType;
	}

	public byte[] getImageData() {
		return imageData;
	}

	public void setImageData(byte[] imageData) {
		this.imageData = imageData;
	}
}
