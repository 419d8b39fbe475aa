package com.zenlabex.asia.baf.spec.transfer.biometrics.facial;

import com.zenlabex.asia.baf.spec.transfer.biometrics.image.BioFacialImageDto;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: one face. */

@XmlAccessorType(XmlAccessType.FIELD)
public class BioFaceInfoDto {
	private String pose;
	private BioFacialImageDto mugshot;
	private BioFacialImageDto thumbnail;

	public String getPose() {
		return pose;
	}

	public void setPose(String pose) {
		this.pose = pose;
	}

	public BioFacialImageDto getMugshot() {
		return mugshot;
	}

	public void setMugshot(BioFacialImageDto mugshot) {
		this.mugshot = mugshot;
	}

	public BioFacialImageDto getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(BioFacialImageDto thumbnail) {
		this.thumbnail = thumbnail;
	}
}
