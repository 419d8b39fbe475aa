package com.zenlabex.asia.baf.spec.transfer.biometrics.registration;

import com.zenlabex.asia.baf.spec.cmd.ArrayOfString;
import com.zenlabex.asia.baf.spec.transfer.biometrics.demographic.BioPersonDetailDto;
import com.zenlabex.asia.baf.spec.transfer.biometrics.facial.ArrayOfBioFaceInfoDto;
import com.zenlabex.asia.baf.spec.transfer.biometrics.fingerprint.ArrayOfBioFpBiometricTemplateDto;
import com.zenlabex.asia.baf.spec.transfer.biometrics.fingerprint.BioFingerprintSetDto;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: a registration. */

@XmlAccessorType(XmlAccessType.FIELD)
public class BioRegistrationDto {
	private BioRegistrationKeyDto registrationKey;
	private String recordTypeCode;
	private String registrationTypeCode;
	private ArrayOfString datasources;
	private String status;
	private String registrationDateTime;
	private String primaryExternalId;
	private String secondaryExternalId;
	private BioPersonDetailDto personDetail;
	private BioFingerprintSetDto fingerData;
	private ArrayOfBioFpBiometricTemplateDto bioFpBiometricTemplates;
	private ArrayOfBioFaceInfoDto faces;

	public BioRegistrationKeyDto getRegistrationKey() {
		return registrationKey;
	}

	public void setRegistrationKey(BioRegistrationKeyDto registrationKey) {
		this.registrationKey = registrationKey;
	}

	public String getRecordTypeCode() {
		return recordTypeCode;
	}

	public void setRecordTypeCode(String recordTypeCode) {
		this.recordTypeCode = recordTypeCode;
	}

	public String getRegistrationTypeCode() {
		return registrationTypeCode;
	}

	public void setRegistrationTypeCode(String registrationTypeCode) {
		this.registrationTypeCode = registrationTypeCode;
	}

	public ArrayOfString getDatasources() {
		return datasources;
	}

	public void setDatasources(ArrayOfString datasources) {
		this.datasources = datasources;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRegistrationDateTime() {
		return registrationDateTime;
	}

	public void setRegistrationDateTime(String registrationDateTime) {
		this.registrationDateTime = registrationDateTime;
	}

	public String getPrimaryExternalId() {
		return primaryExternalId;
	}

	public void setPrimaryExternalId(String primaryExternalId) {
		this.primaryExternalId = primaryExternalId;
	}

	public String getSecondaryExternalId() {
		return secondaryExternalId;
	}

	public void setSecondaryExternalId(String secondaryExternalId) {
		this.secondaryExternalId = secondaryExternalId;
	}

	public BioPersonDetailDto getPersonDetail() {
		return personDetail;
	}

	public void setPersonDetail(BioPersonDetailDto personDetail) {
		this.personDetail = personDetail;
	}

	public BioFingerprintSetDto getFingerData() {
		return fingerData;
	}

	public void setFingerData(BioFingerprintSetDto fingerData) {
		this.fingerData = fingerData;
	}

	public ArrayOfBioFpBiometricTemplateDto getBioFpBiometricTemplates() {
		return bioFpBiometricTemplates;
	}

	public void setBioFpBiometricTemplates(ArrayOfBioFpBiometricTemplateDto bioFpBiometricTemplates) {
		this.bioFpBiometricTemplates = bioFpBiometricTemplates;
	}

	public ArrayOfBioFaceInfoDto getFaces() {
		return faces;
	}

	public void setFaces(ArrayOfBioFaceInfoDto faces) {
		this.faces = faces;
	}
}
