package com.zenlabex.asia.idserver.spec.itf.cmd.action.udb;

import com.zenlabex.asia.baf.spec.cmd.action.BioCommandAction;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: reads a stored image. */

@XmlAccessorType(XmlAccessType.FIELD)
public class GetIDBImageAction extends BioCommandAction {
	private String idbType;
	private String imageId;

	public String getIdbType() {
		return idbType;
	}

	public void setIdbType(String idbType) {
		this.idbType = idbType;
	}

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}
}
