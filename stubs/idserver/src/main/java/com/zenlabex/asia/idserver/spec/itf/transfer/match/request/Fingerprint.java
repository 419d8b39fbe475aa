package com.zenlabex.asia.idserver.spec.itf.transfer.match.request;

import com.zenlabex.asia.idserver.spec.itf.transfer.match.ImageType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: a print image or template. */

@XmlAccessorType(XmlAccessType.FIELD)
public class Fingerprint extends AbstractBiometric {
	private Short fingerPosition;
	private ImageType fingerImageType;
	private byte[] fingerImageData;

	public Short getFingerPosition() {
		return fingerPosition;
	}

	public void setFingerPosition(Short fingerPosition) {
		this.fingerPosition = fingerPosition;
	}

	public ImageType getFingerImageType() {
		return fingerImageType;
	}

	public void setFingerImageType(ImageType fingerImageType) {
		this.fingerImageType = fingerImageType;
	}

	public byte[] getFingerImageData() {
		return fingerImageData;
	}

	public void setFingerImageData(byte[] fingerImageData) {
		this.fingerImageData = fingerImageData;
	}
}
