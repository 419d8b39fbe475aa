package com.zenlabex.asia.baf.spec.transfer.biometrics.image;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: a face image. */

@XmlAccessorType(XmlAccessType.FIELD)
public class BioFacialImageDto {
	private byte[] image;
	private String imageFormat;

	public byte[] getImage() {
		return image;
	}

	public void setImage(byte[] image) {
		this.image = image;
	}

	public String getImageFormat() {
		return imageFormat;
	}

	public void setImageFormat(String imageFormat) {
		this.imageFormat = imageFormat;
	}
}
