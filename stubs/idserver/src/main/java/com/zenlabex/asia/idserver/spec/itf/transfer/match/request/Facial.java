package com.zenlabex.asia.idserver.spec.itf.transfer.match.request;

import com.zenlabex.asia.idserver.spec.itf.transfer.match.ImageType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: a face image. */

@XmlAccessorType(XmlAccessType.FIELD)
public class Facial extends AbstractBiometric {
	private ImageType facialImageType;
	private byte[] facialImageData;

	public ImageType getFacialImageType() {
		return facialImageType;
	}

	public void setFacialImageType(ImageType facialImageType) {
		this.facialImageType = facialImageType;
	}

	public byte[] getFacialImageData() {
		return facialImageData;
	}

	public void setFacialImageData(byte[] facialImageData) {
		this.facialImageData = facialImageData;
	}
}
