package com.zenlabex.asia.baf.spec.transfer.biometrics.fingerprint;

import com.zenlabex.asia.baf.spec.transfer.biometrics.image.BioFingerprintImageDto;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: a finger's original image. */

@XmlAccessorType(XmlAccessType.FIELD)
public class BioFpOriginalImageDto {
	private Short fingerPosition;
	private String imageType;
	private String compressType;
	private BioFingerprintImageDto image;

	public Short getFingerPosition() {
		return fingerPosition;
	}

	public void setFingerPosition(Short fingerPosition) {
		this.fingerPosition = fingerPosition;
	}

	public String getImageType() {
		return imageType;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
	}

	public String getCompressType() {
		return compressType;
	}

	public void setCompressType(String compressType) {
		this.compressType = compressType;
	}

	public BioFingerprintImageDto getImage() {
		return image;
	}

	public void setImage(BioFingerprintImageDto image) {
		this.image = image;
	}
}
