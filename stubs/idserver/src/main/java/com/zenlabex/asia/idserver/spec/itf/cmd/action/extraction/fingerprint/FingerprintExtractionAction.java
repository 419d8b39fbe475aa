package com.zenlabex.asia.idserver.spec.itf.cmd.action.extraction.fingerprint;

import com.zenlabex.asia.baf.spec.cmd.action.BioCommandAction;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import org.apache.cxf.arrays.ArrayOfAnyType;

/* Stand-in for a class of the ID server's contract: extracts templates from finger images. */

@XmlAccessorType(XmlAccessType.FIELD)
public class FingerprintExtractionAction extends BioCommandAction {
	private String datasource;
	private String templateformat;
	private String personIdentifier;
	private String registrationId;
	private ArrayOfAnyType biometricData;

	public String getDatasource() {
		return datasource;
	}

	public void setDatasource(String datasource) {
		this.datasource = datasource;
	}

	public String getTemplateformat() {
		return templateformat;
	}

	public void setTemplateformat(String templateformat) {
		this.templateformat = templateformat;
	}

	public String getPersonIdentifier() {
		return personIdentifier;
	}

	public void setPersonIdentifier(String personIdentifier) {
		this.personIdentifier = personIdentifier;
	}

	public String getRegistrationId() {
		return registrationId;
	}

	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
	}

	public ArrayOfAnyType getBiometricData() {
		return biometricData;
	}

	public void setBiometricData(ArrayOfAnyType biometricData) {
		this.biometricData = biometricData;
	}
}
