/*
 * Carries everything one biometric registration holds: identifying codes and external ids, data
 * source and status strings, a set of fingerprint images, person details, face info and a raw
 * fingerprint template. IdserverAgentService.registerBiometricData takes it as its whole input.
 */
package com.zenlabex.asia.idserver.agent.payload.model;

import java.util.Set;

public class IdserverRegistration {

	private String systemId;
	private String applicationRefNo;
	/**
	 * IdserverAgentService declares the string constants RECORD_TYPE_CIVIL, REG_TYPE_TP and
	 * RECORD_STATUS_ACTIVE, whose names match these code fields and the status field.
	 */
	private String recordTypeCode;
	private String registrationTypeCode;
	private String primaryExternalId;
	private String secondaryExternalId;
	private String dataSource;
	private String status;
	/**
	 * This field has no default and stays null until setFpList is called, unlike originalImages in
	 * IdserverFingerprintInfo. Because it is a Set, it holds at most one image per finger position
	 * under IdserverImageFingerprint equality.
	 */
	private Set<IdserverImageFingerprint> fpList;
	private IdserverPersonDetail personDetail;
	private IdserverFaceInfo face;
	/**
	 * The array is stored and returned by reference, so later changes to it by the caller show
	 * through this object.
	 */
	private byte[] fpTemplate;

	public final String getSystemId() {
		return this.systemId;
	}

	public final void setSystemId(String p_value) {
		this.systemId = p_value;
	}

	public final String getApplicationRefNo() {
		return this.applicationRefNo;
	}

	public final void setApplicationRefNo(String p_value) {
		this.applicationRefNo = p_value;
	}

	public final String getRecordTypeCode() {
		return this.recordTypeCode;
	}

	public final void setRecordTypeCode(String p_value) {
		this.recordTypeCode = p_value;
	}

	public final String getRegistrationTypeCode() {
		return this.registrationTypeCode;
	}

	public final void setRegistrationTypeCode(String p_value) {
		this.registrationTypeCode = p_value;
	}

	public Set<IdserverImageFingerprint> getFpList() {
		return fpList;
	}

	public void setFpList(Set<IdserverImageFingerprint> fpList) {
		this.fpList = fpList;
	}

	public IdserverFaceInfo getFace() {
		return face;
	}

	public void setFace(IdserverFaceInfo face) {
		this.face = face;
	}

	public final IdserverPersonDetail getPersonDetail() {
		return this.personDetail;
	}

	public final void setPersonDetail(IdserverPersonDetail p_value) {
		this.personDetail = p_value;
	}

	public final String getPrimaryExternalId() {
		return this.primaryExternalId;
	}

	public final void setPrimaryExternalId(String p_value) {
		this.primaryExternalId = p_value;
	}

	public final String getSecondaryExternalId() {
		return this.secondaryExternalId;
	}

	public final void setSecondaryExternalId(String p_value) {
		this.secondaryExternalId = p_value;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public byte[] getFpTemplate() {
		return fpTemplate;
	}

	public void setFpTemplate(byte[] fpTemplate) {
		this.fpTemplate = fpTemplate;
	}

}
