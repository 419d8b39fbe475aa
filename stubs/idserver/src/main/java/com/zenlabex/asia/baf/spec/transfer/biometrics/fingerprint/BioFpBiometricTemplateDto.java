package com.zenlabex.asia.baf.spec.transfer.biometrics.fingerprint;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: a fingerprint template. */

@XmlAccessorType(XmlAccessType.FIELD)
public class BioFpBiometricTemplateDto {
	private String templateName;
	private String templateAlgorithm;
	private String templateFeType;
	private byte[] templateImage;

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getTemplateAlgorithm() {
		return templateAlgorithm;
	}

	public void setTemplateAlgorithm(String templateAlgorithm) {
		this.templateAlgorithm = templateAlgorithm;
	}

	public String getTemplateFeType() {
		return templateFeType;
	}

	public void setTemplateFeType(String templateFeType) {
		this.templateFeType = templateFeType;
	}

	public byte[] getTemplateImage() {
		return templateImage;
	}

	public void setTemplateImage(byte[] templateImage) {
		this.templateImage = templateImage;
	}
}
