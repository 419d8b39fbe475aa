/*
 * Declares the agent's operations: fingerprint and multimodal screening and verification, pairwise
 * comparison, registration and deletion, retrieval of stored data and images, and a connection
 * test. Screening calls return an IdserverMatchResult holding a list of subjects, while
 * verification and comparison return one IdserverSubject. Every method declares
 * IdserverAgentServiceException.
 */
package com.zenlabex.asia.idserver.agent.service;

import com.zenlabex.asia.baf.spec.transfer.biometrics.registration.BioRegistrationDto;
import com.zenlabex.asia.idserver.agent.payload.model.AbstractBiometricData;
import com.zenlabex.asia.idserver.agent.payload.model.IdserverImageFingerprint;
import com.zenlabex.asia.idserver.agent.payload.model.IdserverRegistration;
import com.zenlabex.asia.idserver.agent.payload.model.MultiModalImage;
import com.zenlabex.asia.idserver.agent.payload.model.result.IdserverMatchResult;
import com.zenlabex.asia.idserver.agent.payload.model.result.IdserverSubject;
import com.zenlabex.asia.idserver.agent.service.exception.IdserverAgentServiceException;
import com.zenlabex.asia.idserver.spec.itf.transfer.udb.IDBImageDto;

import java.util.List;
import java.util.Set;

public interface IdserverAgentService {
	/**
	 * Interface fields are implicitly public static final, so these string constants are inlined
	 * into callers at compile time. Changing one means recompiling those callers.
	 */
	public static final String RECORD_TYPE_CIVIL = "100";
	public static final String REG_TYPE_TP = "TP";
	public static final String RECORD_STATUS_ACTIVE = "A";

	public IdserverMatchResult inquiryFpScreening(String applicationRefNo,
			List<AbstractBiometricData<IdserverImageFingerprint>> fingerprintList)
			throws IdserverAgentServiceException;

	/**
	 * Takes the same inputs as inquiryFpScreening but returns a String rather than a match result.
	 */
	public String inquiryFpScreeningAsync(String applicationRefNo,
			List<AbstractBiometricData<IdserverImageFingerprint>> fingerprintList)
			throws IdserverAgentServiceException;

	/**
	 * The argument order differs from inquiryFpScreening: the image list comes first, then the
	 * reference number and the person identifier. Both of these are Strings, so swapping them
	 * compiles without error.
	 */
	public IdserverSubject inquiryFpVerification(List<AbstractBiometricData<IdserverImageFingerprint>> fingerprintList,
			String applicationRefNo, String personIdentifier) throws IdserverAgentServiceException;

	/**
	 * Compares exactly two given images under one registration and returns a single subject, not a
	 * list.
	 */
	public IdserverSubject inquiryFpComparison(String applicationRefNo, IdserverImageFingerprint firstFingerprintImage,
			IdserverImageFingerprint secondFingerprintImage) throws IdserverAgentServiceException;

	public IdserverMatchResult inquiryMultiModalScreening(String applicationRefNo, MultiModalImage multiModalImage)
			throws IdserverAgentServiceException;

	/**
	 * As with inquiryFpVerification, the two trailing String arguments can be swapped without a
	 * compile error.
	 */
	public IdserverSubject inquiryMultiModalVerification(MultiModalImage multiModalImage, String applicationRefNo,
			String personIdentifier) throws IdserverAgentServiceException;

	public String registerBiometricData(IdserverRegistration biometricData) throws IdserverAgentServiceException;

	public void deleteRegistration(String systemId, String refNo) throws IdserverAgentServiceException;

	public String testConnectionAction() throws IdserverAgentServiceException;

	/**
	 * Screening variants keyed by a caller-given identifier or by raw template bytes instead of
	 * images.
	 */
	public IdserverMatchResult inquiryFpScreeningByGivenIdentifier(String givenIdentifier)
			throws IdserverAgentServiceException;

	public IdserverMatchResult inquiryFpScreeningByTemplate(byte[] template) throws IdserverAgentServiceException;

	public IdserverMatchResult retrieveHitResult(String requestId) throws IdserverAgentServiceException;

	/**
	 * The fingerprints arrive as a Set, so under IdserverImageFingerprint equality only one image
	 * per finger position can be passed.
	 */
	public String extractFp(String datasource, String primaryExternalId, String applicationRefNo, Set<IdserverImageFingerprint> fingerprintList) throws IdserverAgentServiceException;

	/**
	 * Three booleans in a row can be swapped without a compile error, so check the order:
	 * includeFingerInfo, includeFaceInfo, includeBiometricData.
	 */
	public BioRegistrationDto retrieveBiometricData(String applicationReferenceNo, boolean includeFingerInfo,
			boolean includeFaceInfo, boolean includeBiometricData) throws IdserverAgentServiceException;

	public IDBImageDto getFingerprintImage(String lobId) throws IdserverAgentServiceException;

	public IDBImageDto getFacialImage(String lobId) throws IdserverAgentServiceException;

	public IDBImageDto getTemplateImage(String lobId) throws IdserverAgentServiceException;
}
