package com.zenlabex.asia.baf.spec.transfer.biometrics.image;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: a finger image. */

@XmlAccessorType(XmlAccessType.FIELD)
public class BioFingerprintImageDto {
	private byte[] image;

	public byte[] getImage() {
		return image;
	}

	public void setImage(byte[] image) {
		this.image = image;
	}
}
