/*
 * Adapts the agent's own biometric payload types into command actions for a remote identification
 * server, sends each one through a single shared web-service client, and maps the replies back
 * into agent result types. Most public operations follow the same path: validate the input, fill
 * an action with data source, identifiers and converted fingerprint, face or multimodal data, call
 * performAction with the fixed server id, then pass the reply to SearchResultBuilder or return its
 * data directly. Every client, command-service and authorization failure is rewrapped as
 * IdserverAgentServiceException, and a few fault codes become more specific subclasses. The
 * client, data source, system id and biometric data types arrive through setters and are read on
 * each call. The data-source lists are cached in a static map shared by all instances.
 */
package com.zenlabex.asia.idserver.agent.service.impl;

import com.zenlabex.asia.baf.spec.cmd.ArrayOfString;
import com.zenlabex.asia.baf.spec.cmd.BioCommandAuthorizationException;
import com.zenlabex.asia.baf.spec.cmd.BioCommandServiceException;
import com.zenlabex.asia.baf.spec.cmd.action.EchoAction;
import com.zenlabex.asia.baf.spec.cmd.action.biometrics.CreateRegistrationAction;
import com.zenlabex.asia.baf.spec.cmd.action.biometrics.DeleteRegistrationAction;
import com.zenlabex.asia.baf.spec.cmd.action.biometrics.GetRegistrationAction;
import com.zenlabex.asia.baf.spec.cmd.result.BioCommandServiceResult;
import com.zenlabex.asia.baf.spec.cmd.result.BioStringDataResult;
import com.zenlabex.asia.baf.spec.cmd.result.BioVoidResult;
import com.zenlabex.asia.baf.spec.cmd.result.biometrics.registration.BioRegistrationResult;
import com.zenlabex.asia.baf.spec.transfer.biometrics.demographic.BioPersonDetailDto;
import com.zenlabex.asia.baf.spec.transfer.biometrics.facial.ArrayOfBioFaceInfoDto;
import com.zenlabex.asia.baf.spec.transfer.biometrics.facial.BioFaceInfoDto;
import com.zenlabex.asia.baf.spec.transfer.biometrics.fingerprint.ArrayOfBioFingerprintInfoDto;
import com.zenlabex.asia.baf.spec.transfer.biometrics.fingerprint.ArrayOfBioFpBiometricTemplateDto;
import com.zenlabex.asia.baf.spec.transfer.biometrics.fingerprint.ArrayOfBioFpOriginalImageDto;
import com.zenlabex.asia.baf.spec.transfer.biometrics.fingerprint.BioFingerprintInfoDto;
import com.zenlabex.asia.baf.spec.transfer.biometrics.fingerprint.BioFingerprintSetDto;
import com.zenlabex.asia.baf.spec.transfer.biometrics.fingerprint.BioFpBiometricTemplateDto;
import com.zenlabex.asia.baf.spec.transfer.biometrics.fingerprint.BioFpOriginalImageDto;
import com.zenlabex.asia.baf.spec.transfer.biometrics.image.BioFacialImageDto;
import com.zenlabex.asia.baf.spec.transfer.biometrics.image.BioFingerprintImageDto;
import com.zenlabex.asia.baf.spec.transfer.biometrics.registration.BioRegistrationDto;
import com.zenlabex.asia.baf.spec.transfer.biometrics.registration.BioRegistrationFilterDto;
import com.zenlabex.asia.baf.spec.transfer.biometrics.registration.BioRegistrationKeyDto;
import com.zenlabex.asia.idserver.agent.client.IdsvrWebserviceClient;
import com.zenlabex.asia.idserver.agent.client.exception.IdsvrWebserviceClientException;
import com.zenlabex.asia.idserver.agent.payload.helper.SearchResultBuilder;
import com.zenlabex.asia.idserver.agent.payload.model.AbstractBiometricData;
import com.zenlabex.asia.idserver.agent.payload.model.IdserverFaceInfo;
import com.zenlabex.asia.idserver.agent.payload.model.IdserverImageFingerprint;
import com.zenlabex.asia.idserver.agent.payload.model.IdserverPersonDetail;
import com.zenlabex.asia.idserver.agent.payload.model.IdserverRegistration;
import com.zenlabex.asia.idserver.agent.payload.model.MultiModalImage;
import com.zenlabex.asia.idserver.agent.payload.model.result.IdserverMatchResult;
import com.zenlabex.asia.idserver.agent.payload.model.result.IdserverSubject;
import com.zenlabex.asia.idserver.agent.payload.model.type.IdserverImageType;
import com.zenlabex.asia.idserver.agent.service.IdserverAgentService;
import com.zenlabex.asia.idserver.agent.service.exception.IdserverAgentServiceException;
import com.zenlabex.asia.idserver.agent.util.FingerPosition;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.extraction.fingerprint.FingerprintExtractionAction;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.AbstractMatchAction;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.fingerprint.FingerprintComparisonAction;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.fingerprint.FingerprintGetResultAction;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.fingerprint.FingerprintIdentificationAction;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.fingerprint.FingerprintIdentificationAsyncAction;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.fingerprint.FingerprintIdentificationByGivenIdentifierAction;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.fingerprint.FingerprintVerificationAction;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.multimodal.MultiModalIdentificationAction;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.multimodal.MultiModalVerificationAction;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.udb.GetIDBImageAction;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.ImageType;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.request.AbstractBiometric;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.request.ArrayOfFingerprint;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.request.Facial;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.request.Fingerprint;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.request.MultiModal;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.response.IdentificationResult;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.response.VerificationResult;
import com.zenlabex.asia.idserver.spec.itf.transfer.udb.IDBImageDto;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.apache.cxf.arrays.ArrayOfAnyType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public class IdserverAgentServiceImpl implements IdserverAgentService {

	private final static Logger _logger = LoggerFactory.getLogger(IdserverAgentServiceImpl.class);

	/**
	 * The single client through which every action is sent. It is injected by
	 * setIdsvrWebserviceClient and used without null checks, so it must be set before any remote
	 * call.
	 */
	private IdsvrWebserviceClient idsvrWebserviceClient;

	/**
	 * Target server id passed with every performAction call in this class.
	 */
	private final static String IDSERVER_ID = "LOCALHOST";
	/**
	 * Fixed values stamped onto every template DTO built by buildBiometricTemplates.
	 * TEMPLATE_FORMAT is also the template format requested from fingerprint extraction.
	 */
	private final static String TEMPLATE_FORMAT = "TPL";
	private final static String TEMPLATE_ALGORITHM = "CMLafPC2";
	private final static String TEMPLATE_FE_TYPE = "U";
	/**
	 * idbType values that getBiometricImageData sends to choose the image store for
	 * getFingerprintImage, getFacialImage and getTemplateImage respectively.
	 */
	private final static String MAPPING_BAF_FINGERPRINT_IMAGE = "finger";
	private final static String MAPPING_BAF_FACIAL_IMAGE = "mugshot";
	private final static String MAPPING_BAF_TEMPLATE_IMAGE = "template";
	/**
	 * Static, so one cache serves all instances. It maps a data-source key to the one-item list
	 * built by prepareDatasources, so repeated calls reuse the same ArrayOfString object.
	 * ConcurrentHashMap rejects null keys, so a null dataSource makes the lookup throw
	 * NullPointerException.
	 */
	private static final ConcurrentHashMap<String, ArrayOfString> datasourcesMap = new ConcurrentHashMap<String, ArrayOfString>();
	/**
	 * Configured data source used by the screening, verification, registration and hit-result
	 * actions, either as a one-item list or as a single string.
	 */
	private String dataSource;
	/**
	 * Default system id. It fills the registration key when a registration carries none, and it is
	 * the only system id used by retrieveBiometricData.
	 */
	private String systemId;
	/**
	 * Optional comma-separated list. When not blank, prepareBiometricDataTypes splits it and it is
	 * sent only with identification by given identifier.
	 */
	private String biometricDataTypes;

	/**
	 * Sends an echo action with a fixed message and returns whatever string the client yields, as
	 * a round-trip check of the connection.
	 */
	@Override
	public String testConnectionAction() throws IdserverAgentServiceException {
		EchoAction action = new EchoAction();
		action.setMessage("Test Successfully");
		try {
			return idsvrWebserviceClient.testConnectionAction(action, IDSERVER_ID);
		}catch(IdsvrWebserviceClientException idEx) {
			// This is the failure pattern used by every remote call here: each checked exception
			// is wrapped, with its cause kept, in IdserverAgentServiceException.
			throw new IdserverAgentServiceException(idEx);
		}catch(BioCommandServiceException bcse) {
			throw new IdserverAgentServiceException(bcse);
		}catch(BioCommandAuthorizationException bcae) {
			throw new IdserverAgentServiceException(bcae);
		}
	}

	/**
	 * Synchronous one-to-many fingerprint search. The transaction id is sent as the registration
	 * id, fingerprints are converted by convertToIdserverObject, and the IdentificationResult is
	 * mapped by SearchResultBuilder. A null or empty list is rejected before any conversion.
	 */
	@Override
	public IdserverMatchResult inquiryFpScreening(String transactionId, List<AbstractBiometricData<IdserverImageFingerprint>> biometricData) throws IdserverAgentServiceException {

		FingerprintIdentificationAction action = new FingerprintIdentificationAction();
		action.setRegistrationId(transactionId);

		if (CollectionUtils.isEmpty(biometricData))
			throw new IdserverAgentServiceException("List of fingerprint cannot be empty!");

		action.setDataSources(prepareDatasources(this.dataSource));
		// Throws on the first fingerprint with missing data, type or position, or with an image
		// type other than TPL or WSQ. In that case no request is sent.
		convertToIdserverObject(action, biometricData);

		try {
			IdentificationResult commandResult = idsvrWebserviceClient.performAction(action, IDSERVER_ID);
			// SearchResultBuilder turns the server's identification result into the agent's match
			// result. The same builder serves the multimodal screening, given-identifier and
			// hit-result methods.
			return SearchResultBuilder.buildIdentificationResult(commandResult);
		}catch(IdsvrWebserviceClientException idEx){
			throw new IdserverAgentServiceException(idEx);
		}catch(BioCommandServiceException bcse) {
			throw new IdserverAgentServiceException(bcse);
		}catch(BioCommandAuthorizationException bcae) {
			throw new IdserverAgentServiceException(bcae);
		}

	}
	
	/**
	 * Uses the same input checks and conversion as inquiryFpScreening, but sends the asynchronous
	 * action. It returns only the string data of the reply instead of a match result.
	 */
	@Override
	public String inquiryFpScreeningAsync(String transactionId, List<AbstractBiometricData<IdserverImageFingerprint>> biometricData) throws IdserverAgentServiceException {

		FingerprintIdentificationAsyncAction action = new FingerprintIdentificationAsyncAction();
		action.setRegistrationId(transactionId);

		if (CollectionUtils.isEmpty(biometricData))
			throw new IdserverAgentServiceException("List of fingerprint cannot be empty!");

		action.setDataSources(prepareDatasources(this.dataSource));
		convertToIdserverObject(action, biometricData);

		try {
			BioStringDataResult result = idsvrWebserviceClient.performAction(action, IDSERVER_ID);
			// Only the string payload is returned; the result object itself is discarded.
			return result.getData();
		}catch(IdsvrWebserviceClientException idEx){
			throw new IdserverAgentServiceException(idEx);
		}catch(BioCommandServiceException bcse) {
			throw new IdserverAgentServiceException(bcse);
		}catch(BioCommandAuthorizationException bcae) {
			throw new IdserverAgentServiceException(bcae);
		}
	}

	/**
	 * Searches with a single raw template. It wraps the bytes as a TPL fingerprint and delegates
	 * to inquiryFpScreening with a null transaction id, so the registration id on that request is
	 * null.
	 */
	@Override
	public IdserverMatchResult inquiryFpScreeningByTemplate(byte[] template) throws IdserverAgentServiceException {

		FingerprintIdentificationAction action = new FingerprintIdentificationAction();
		action.setDataSources(prepareDatasources(this.dataSource));

		List<AbstractBiometricData<IdserverImageFingerprint>> biometricDatas = new ArrayList<AbstractBiometricData<IdserverImageFingerprint>>();
		IdserverImageFingerprint imgFingerprint = new IdserverImageFingerprint();
		// The position must be non-null, or conversion rejects the entry. Because the image type
		// is TPL, convertToIdserverObject replaces it with FingerPosition.Unknown's key before
		// sending.
		imgFingerprint.setFingerPosition(new Short("99"));
		imgFingerprint.setImageData(template);
		imgFingerprint.setImageType(IdserverImageType.TPL);
		biometricDatas.add(imgFingerprint);
		String transactionId = null;

		return inquiryFpScreening(transactionId, biometricDatas);

	}
	
	/**
	 * Searches using fingerprints the server already holds for the given registration. No
	 * biometric data is sent: only the registration id, the data sources and the optional
	 * data-type filter.
	 */
	@Override
	public IdserverMatchResult inquiryFpScreeningByGivenIdentifier(String transactionId) throws IdserverAgentServiceException {

		FingerprintIdentificationByGivenIdentifierAction action = new FingerprintIdentificationByGivenIdentifierAction();
		
		// Uses isEmpty rather than isBlank, so a whitespace-only id passes this check and goes to
		// the server.
		if (StringUtils.isEmpty(transactionId))
			throw new IdserverAgentServiceException("transaction id cannot be empty!");
		
		action.setRegistrationId(transactionId);
		action.setDataSources(prepareDatasources(this.dataSource));
		
		// When biometricDataTypes is blank, the action's biometric data types are left unset.
		if(StringUtils.isNotBlank(this.biometricDataTypes))
			action.setBiometricDataTypes(prepareBiometricDataTypes(this.biometricDataTypes));
		
		try {
			IdentificationResult commandResult = idsvrWebserviceClient.performAction(action, IDSERVER_ID);
			return SearchResultBuilder.buildIdentificationResult(commandResult);
		}catch(IdsvrWebserviceClientException idEx){
			throw new IdserverAgentServiceException(idEx);
		}catch(BioCommandServiceException bcse) {
			throw new IdserverAgentServiceException(bcse);
		}catch(BioCommandAuthorizationException bcae) {
			throw new IdserverAgentServiceException(bcae);
		}

	}

	/**
	 * One-to-one check of the supplied prints against the person identifier within the configured
	 * data source. Unlike the screening methods there is no empty check. An empty list sends an
	 * action with no fingerprints, and a null list fails in convertToIdserverObject with
	 * NullPointerException.
	 */
	@Override
	public IdserverSubject inquiryFpVerification(List<AbstractBiometricData<IdserverImageFingerprint>> biometricData, String transactionId, String personId)
			throws IdserverAgentServiceException {
		FingerprintVerificationAction action = new FingerprintVerificationAction();
		action.setDataSource(this.dataSource);
		action.setRegistrationId(transactionId);
		action.setPersonIdentifier(personId);

		convertToIdserverObject(action, biometricData);
		try {
			VerificationResult commandResult = idsvrWebserviceClient.performAction(action, IDSERVER_ID);
			return SearchResultBuilder.buildVerificationResult(commandResult);

		}catch(IdsvrWebserviceClientException idEx) {
			throw new IdserverAgentServiceException(idEx);
		}catch(BioCommandServiceException bcse) {
			// A command fault whose code equals MatchServiceException, ignoring case, is raised as
			// RegistrationNotFoundException. Any other code is wrapped as the general service
			// exception.
			if("MatchServiceException".equalsIgnoreCase(bcse.getFaultInfo().getCode())){
				throw new RegistrationNotFoundException(bcse);
			} else {
				throw new IdserverAgentServiceException(bcse);
			}
		}catch(BioCommandAuthorizationException bcae) {
			throw new IdserverAgentServiceException(bcae);
		}
	}

	/**
	 * Compares two given fingerprints, reusing the verification conversion and result mapping. The
	 * request carries imageFp1 first and imageFp2 second. Either image being null fails in
	 * convertToIdserverObject with NullPointerException.
	 */
	@Override
	public IdserverSubject inquiryFpComparison(String referenceId, IdserverImageFingerprint imageFp1, IdserverImageFingerprint imageFp2)
			throws IdserverAgentServiceException {
		FingerprintComparisonAction action = new FingerprintComparisonAction();
		action.setDataSource(this.dataSource);
		action.setRegistrationId(referenceId);

		List<AbstractBiometricData<IdserverImageFingerprint>> biometricDataList = new ArrayList<AbstractBiometricData<IdserverImageFingerprint>>();
		biometricDataList.add(imageFp1);
		biometricDataList.add(imageFp2);

		convertToIdserverObject(action, biometricDataList);
		try {
			VerificationResult commandResult = idsvrWebserviceClient.performAction(action, IDSERVER_ID);
			return SearchResultBuilder.buildVerificationResult(commandResult);

		}catch(IdsvrWebserviceClientException idEx) {
			throw new IdserverAgentServiceException(idEx);
		}catch(BioCommandServiceException bcse) {
			// Same fault-code mapping as inquiryFpVerification.
			if("MatchServiceException".equalsIgnoreCase(bcse.getFaultInfo().getCode())){
				throw new RegistrationNotFoundException(bcse);
			} else {
				throw new IdserverAgentServiceException(bcse);
			}
		}catch(BioCommandAuthorizationException bcae) {
			throw new IdserverAgentServiceException(bcae);
		}
	}

	/**
	 * Fingerprint-plus-face identification. It checks that the payload, its fingerprint list and
	 * its facial image exist, then packs everything into a single MultiModal entry via
	 * convertToIdserverMultiModalObject.
	 */
	@Override
	public IdserverMatchResult inquiryMultiModalScreening(String transactionId, MultiModalImage biometricData) throws IdserverAgentServiceException {
		MultiModalIdentificationAction action = new MultiModalIdentificationAction();
		action.setRegistrationId(transactionId);

		if (biometricData == null)
			throw new IdserverAgentServiceException("Biometric Data cannot be null!");

		if (CollectionUtils.isEmpty(biometricData.getFingerprintList()))
			throw new IdserverAgentServiceException("List of fingerprint cannot be empty!");

		if (biometricData.getFacial() == null)
			throw new IdserverAgentServiceException("Facial cannot be empty");

		action.setDataSources(prepareDatasources(this.dataSource));
		convertToIdserverMultiModalObject(action, biometricData);

		try {
			IdentificationResult commandResult = idsvrWebserviceClient.performAction(action, IDSERVER_ID);
			return SearchResultBuilder.buildIdentificationResult(commandResult);
		}catch(IdsvrWebserviceClientException idEx){
			throw new IdserverAgentServiceException(idEx);
		}catch(BioCommandServiceException bcse) {
			throw new IdserverAgentServiceException(bcse);
		}catch(BioCommandAuthorizationException bcae) {
			throw new IdserverAgentServiceException(bcae);
		}
	}

	/**
	 * Multimodal one-to-one check against registrationId and personId, with the same fingerprint
	 * and face checks as screening. biometricData itself is dereferenced without a null check, so
	 * a null argument fails with NullPointerException.
	 */
	@Override
	public IdserverSubject inquiryMultiModalVerification(MultiModalImage biometricData, String registrationId, String personId)
			throws IdserverAgentServiceException {
		MultiModalVerificationAction action = new MultiModalVerificationAction();
		action.setRegistrationId(registrationId);
		action.setPersonIdentifier(personId);

		if (CollectionUtils.isEmpty(biometricData.getFingerprintList()))
			throw new IdserverAgentServiceException("List of fingerprint cannot be empty!");

		if (biometricData.getFacial() == null)
			throw new IdserverAgentServiceException("Facial cannot be empty!");

		// Verification actions take a single data-source string, while identification actions take
		// the cached list from prepareDatasources.
		action.setDataSource(this.dataSource);
		convertToIdserverMultiModalObject(action, biometricData);

		try {
			VerificationResult commandResult = idsvrWebserviceClient.performAction(action, IDSERVER_ID);
			return SearchResultBuilder.buildVerificationResult(commandResult);
		}catch(IdsvrWebserviceClientException idEx){
			throw new IdserverAgentServiceException(idEx);
		}catch(BioCommandServiceException bcse) {
			throw new IdserverAgentServiceException(bcse);
		}catch(BioCommandAuthorizationException bcae) {
			throw new IdserverAgentServiceException(bcae);
		}
	}

	/**
	 * Builds a full registration record and submits it. The order is: validate the required keys
	 * and person detail, fill defaults, attach fingerprints with a supplied or extracted template,
	 * attach the face, then send and return the server's string data. A fault code of
	 * DuplicateRegistrationException is raised as DuplicateRegistrationException.
	 */
	@Override
	public String registerBiometricData(IdserverRegistration registration) throws IdserverAgentServiceException {
		CreateRegistrationAction action = new CreateRegistrationAction();


		String resultStr = "";

		if (registration == null)
			throw new IdserverAgentServiceException("Payload of registration cannot be empty");

		if (StringUtils.isBlank(registration.getApplicationRefNo()))
			throw new IdserverAgentServiceException("Transaction ID / Application Ref No cannot be empty");

		if (StringUtils.isBlank(registration.getPrimaryExternalId()))
			throw new IdserverAgentServiceException("Person ID / Primary External ID cannot be empty");

		// Checked here even though buildPersonDetail tolerates null, so every registration sent
		// carries person detail.
		if (registration.getPersonDetail() == null)
			throw new IdserverAgentServiceException("Person detail cannot be null");

		BioRegistrationKeyDto registrationKeyDto = new BioRegistrationKeyDto();
		registrationKeyDto.setApplicationRefNo(registration.getApplicationRefNo());

		// A blank system id on the payload falls back to the configured systemId. The key holds
		// the same two fields that generateBioRegistrationKeyDto sets for retrieval.
		if(StringUtils.isBlank(registration.getSystemId()))
			registrationKeyDto.setSystemId(this.systemId);
		else
			registrationKeyDto.setSystemId(registration.getSystemId());

		BioRegistrationDto registrationDto = new BioRegistrationDto();
		try {

			// Blank codes fall back to fixed defaults; a non-blank value is passed through
			// unchanged.
			if(StringUtils.isBlank(registration.getRecordTypeCode()))
				registrationDto.setRecordTypeCode("100");
			else
				registrationDto.setRecordTypeCode(registration.getRecordTypeCode());

			if(StringUtils.isBlank(registration.getRegistrationTypeCode()))
				registrationDto.setRegistrationTypeCode("TP");
			else
				registrationDto.setRegistrationTypeCode(registration.getRegistrationTypeCode());
			
			registrationDto.setDatasources(prepareDatasources(this.dataSource));
			// Every registration built here is sent with status A.
			registrationDto.setStatus("A");
			registrationDto.setRegistrationKey(registrationKeyDto);
			registrationDto.setPersonDetail(buildPersonDetail(registration.getPersonDetail()));
			// The timestamp is the Date.toString form in the JVM's default time zone, not an ISO
			// string.
			registrationDto.setRegistrationDateTime(new Date().toString());
			registrationDto.setPrimaryExternalId(registration.getPrimaryExternalId());
			registrationDto.setSecondaryExternalId(registration.getSecondaryExternalId());

			_logger.info("registerBiometricData flag 1:");

			// Build Fingerprint Object
			Set<IdserverImageFingerprint> fpList = registration.getFpList();

			// A null or empty fingerprint set skips both the fingerprint data and the template.
			// The registration then goes out with faces only, or with neither.
			if (!CollectionUtils.isEmpty(fpList))
			{
				registrationDto.setFingerData(buildFingerprint(fpList));

				// setup fingerprint template
				List<BioFpBiometricTemplateDto> templateList = null;
				// A supplied template longer than 10 bytes is used as is. A null one, or one of 10
				// bytes or fewer, triggers extraction from the images; for example, an 8-byte
				// array is ignored and the prints are extracted remotely.
				if (registration.getFpTemplate() != null && registration.getFpTemplate().length > 10)
				{
					templateList = buildBiometricTemplates(registration.getFpTemplate());
				}
				else
				{
					_logger.info("registerBiometricData fe starts");
					// Extraction uses the first entry of the cached data-source list and the same
					// person and transaction ids as the registration. It runs as a separate remote
					// call before the create action.
					String xml = this
							.extractFp(this.prepareDatasources(this.dataSource).getString().get(0), registration.getPrimaryExternalId(), registration.getApplicationRefNo(), fpList);
					_logger.info("registerBiometricData fe ends");

					// An empty extraction reply stops registration before the create action is
					// sent.
					if (StringUtils.isEmpty(xml))
					{
						throw new IdserverAgentServiceException("FE result is empty.");
					}

					templateList = buildBiometricTemplates(xml);
				}
				if (templateList == null)
				{
					throw new IdserverAgentServiceException("template List is empty");
				}

				// Both template paths produce a single-element list, which is wrapped here.
				ArrayOfBioFpBiometricTemplateDto arrayOfBioTemplate = new ArrayOfBioFpBiometricTemplateDto();
				arrayOfBioTemplate.getBioFpBiometricTemplateDto().addAll(templateList);
				registrationDto.setBioFpBiometricTemplates(arrayOfBioTemplate);
			}
			else
			{
				_logger.info("full amputee, skip FE");
			}

			// The face is optional: buildFaces returns null for a null face, but throws if a face
			// is given without a pose.
			registrationDto.setFaces(buildFaces(registration.getFace()));

			action.setRegistrationInfoDto(registrationDto);
			// The create action is sent only after any extraction has succeeded, so a failed
			// extraction stops before this call.
			BioStringDataResult result = idsvrWebserviceClient.performAction(action, IDSERVER_ID);
			resultStr = result.getData();
			_logger.info("BioCommandResult resultStr:" + resultStr);

			return resultStr;
		}catch(IdsvrWebserviceClientException idEx) {
			throw new IdserverAgentServiceException(idEx);
		}catch(BioCommandServiceException bcse) {
			// Maps this fault code, ignoring case, to the specific DuplicateRegistrationException;
			// other codes get the general wrapper.
			if("DuplicateRegistrationException".equalsIgnoreCase(bcse.getFaultInfo().getCode())){
				throw new DuplicateRegistrationException(bcse);
			} else {
				throw new IdserverAgentServiceException(bcse);
			}
		}catch(BioCommandAuthorizationException bcae) {
			throw new IdserverAgentServiceException(bcae);
		}
	}




	/**
	 * Runs remote fingerprint extraction and returns the reply's string data, which
	 * registerBiometricData stores as the template. Each print is sent as WSQ whatever its own
	 * image type, with its position and bytes copied. A null set fails at the first log line with
	 * NullPointerException.
	 */
	@Override
	public String extractFp(String datasource, String primaryExternalId, String applicationRefNo, Set<IdserverImageFingerprint> fpSet)
			throws IdserverAgentServiceException {
		FingerprintExtractionAction action = new FingerprintExtractionAction();

		// FE
		_logger.info("start FE - " + "extractFp, set size is :" + fpSet.size());
		_logger.info("[FingerprintExtractionAction] - personIdentifier:{}, registrationId={}", primaryExternalId, applicationRefNo);
		long start;
		String xml = "";
		try {
			action.setDatasource(datasource);
			action.setTemplateformat(TEMPLATE_FORMAT);
			action.setPersonIdentifier(primaryExternalId);
			action.setRegistrationId(applicationRefNo);
			ArrayOfAnyType bioFpDto = new ArrayOfAnyType();

			for (IdserverImageFingerprint fpData : fpSet) {
				Fingerprint fingerprint = new Fingerprint();
				fingerprint.setFingerPosition(fpData.getFingerPosition());
				fingerprint.setFingerImageType(ImageType.WSQ);
				fingerprint.setFingerImageData(fpData.getImageData());
				bioFpDto.getAnyType().add(fingerprint);
			}
			action.setBiometricData(bioFpDto);
			// Timing wraps only the remote call, so the logged cost leaves out request building.
			start = System.currentTimeMillis();
			BioStringDataResult result = idsvrWebserviceClient.performAction(action, IDSERVER_ID);
			long end = System.currentTimeMillis();
			_logger.info("[FingerprintExtractionAction] - applicationRefNo={}, cost={}", applicationRefNo, (end-start));
			xml = result.getData();
		}catch(BioCommandServiceException bcse) {
			throw new IdserverAgentServiceException(bcse);
		}catch(IdsvrWebserviceClientException idEx) {
			throw new IdserverAgentServiceException(idEx);
		}catch(BioCommandAuthorizationException bcae) {
			throw new IdserverAgentServiceException(bcae);
		}

		return xml;
	}

	/**
	 * Deletes by the caller-given system id and transaction id; the configured systemId is not
	 * used as a fallback here. The void result is ignored, so success means only that no exception
	 * was raised.
	 */
	@Override
	public void deleteRegistration(String systemId, String transactionId) throws IdserverAgentServiceException {
		DeleteRegistrationAction action = new DeleteRegistrationAction();

		BioRegistrationKeyDto regKey = new BioRegistrationKeyDto();
		regKey.setSystemId(systemId);
		regKey.setApplicationRefNo(transactionId);
		// Delete Key
		action.setRegistrationKey(regKey);
		try {
			BioVoidResult result = idsvrWebserviceClient.performAction(action, IDSERVER_ID);
			_logger.info("Deleted SystemId:{} and TransactionId:{}", systemId, transactionId);
		}catch(BioCommandServiceException bcse) {
			throw new IdserverAgentServiceException(bcse);
		}catch(IdsvrWebserviceClientException idEx) {
			throw new IdserverAgentServiceException(idEx);
		}catch(BioCommandAuthorizationException bcae) {
			throw new IdserverAgentServiceException(bcae);
		}
	}
	/**
	 * Fetches a match result by receipt number and rejects a blank one. It uses the first
	 * configured data source as a single string and maps the reply like a synchronous
	 * identification.
	 */
	@Override
	public IdserverMatchResult retrieveHitResult(String receiptNo) throws IdserverAgentServiceException {
		FingerprintGetResultAction action = new FingerprintGetResultAction();

		if (StringUtils.isBlank(receiptNo))
			throw new IdserverAgentServiceException("Receipt No cannot be empty");

		action.setDataSource(this.prepareDatasources(this.dataSource).getString().get(0));
		action.setReceiptNo(receiptNo);
		try {
			IdentificationResult commandResult = idsvrWebserviceClient.performAction(action, IDSERVER_ID);
			return SearchResultBuilder.buildIdentificationResult(commandResult);
		}catch(IdsvrWebserviceClientException idEx) {
			throw new IdserverAgentServiceException(idEx);
		}catch(BioCommandServiceException bcse) {
			throw new IdserverAgentServiceException(bcse);
		}catch(BioCommandAuthorizationException bcae) {
			throw new IdserverAgentServiceException(bcae);
		}
	}

	/**
	 * Reads one registration keyed by the configured systemId and the transaction id. Person
	 * detail is always requested. Each flag can only switch its part on, so false leaves the
	 * filter's own setting unchanged. The registration DTO from the result is returned directly.
	 */
	@Override
	public BioRegistrationDto retrieveBiometricData(String transactionId, boolean includeFingerInfo, boolean includeFaceInfo, boolean includeBiometricData)
			throws IdserverAgentServiceException {
		GetRegistrationAction action = new GetRegistrationAction();
		BioRegistrationKeyDto bioRegistrationKeyDto = generateBioRegistrationKeyDto(systemId, transactionId);
		BioRegistrationFilterDto bioRegistrationFilter = new BioRegistrationFilterDto();
		bioRegistrationFilter.setRegistrationKey(bioRegistrationKeyDto);
		bioRegistrationFilter.setIncludePersonDetail(true);

		if (includeFaceInfo)
			bioRegistrationFilter.setIncludeFaces(true);
		if (includeFingerInfo)
			bioRegistrationFilter.setIncludeFingerprints(true);
		if (includeBiometricData)
			bioRegistrationFilter.setIncludeImageData(true);

		action.setRegistrationFilter(bioRegistrationFilter);
		try {
			BioRegistrationResult result = idsvrWebserviceClient.performAction(action, IDSERVER_ID);
			return result.getRegistrationInfoDto();
		}catch(IdsvrWebserviceClientException idEx) {
			throw new IdserverAgentServiceException(idEx);
		}catch(BioCommandServiceException bcse) {
			throw new IdserverAgentServiceException(bcse);
		}catch(BioCommandAuthorizationException bcae) {
			throw new IdserverAgentServiceException(bcae);
		}
	}

	/**
	 * The three image getters differ only in the idbType string passed to getBiometricImageData.
	 */
	@Override
	public IDBImageDto getFingerprintImage(String lobId) throws IdserverAgentServiceException {
		return getBiometricImageData(MAPPING_BAF_FINGERPRINT_IMAGE,lobId);
	}

	@Override
	public IDBImageDto getFacialImage(String lobId) throws IdserverAgentServiceException {
		return getBiometricImageData(MAPPING_BAF_FACIAL_IMAGE, lobId);
	}

	@Override
	public IDBImageDto getTemplateImage(String lobId) throws IdserverAgentServiceException {
		return getBiometricImageData(MAPPING_BAF_TEMPLATE_IMAGE,lobId);
	}

	/**
	 * Fetches one stored image by lob id from the store named by imageType. A null result or a
	 * null payload gives null. Otherwise the payload is cast to IDBImageDto, which throws
	 * ClassCastException if it is another type.
	 */
	private IDBImageDto getBiometricImageData(String imageType, String lobId) throws IdserverAgentServiceException{
		GetIDBImageAction action = new GetIDBImageAction();
		action.setIdbType(imageType);
		action.setImageId(lobId);
		try {
			BioCommandServiceResult result = idsvrWebserviceClient.performAction(action, IDSERVER_ID);
			if(result == null || result.getResult() == null){
				return null;
			}
			return (IDBImageDto)result.getResult();
		}catch(IdsvrWebserviceClientException idEx) {
			throw new IdserverAgentServiceException(idEx);
		}catch(BioCommandServiceException bcse) {
			throw new IdserverAgentServiceException(bcse);
		}catch(BioCommandAuthorizationException bcae) {
			throw new IdserverAgentServiceException(bcae);
		}
	}



	/**
	 * Builds one MultiModal entry from all the fingerprints plus the face, and appends it to the
	 * action's biometric data, creating that list if absent. Each fingerprint is checked and
	 * mapped as in convertToIdserverObject, and the first bad one throws before the action is
	 * touched. The face is always tagged JPG, whatever its actual format.
	 */
	private void convertToIdserverMultiModalObject(AbstractMatchAction matchAction, MultiModalImage biometricData) throws IdserverAgentServiceException {

		MultiModal multiModal = new MultiModal();
		ArrayOfFingerprint arrOfFingerprint = new ArrayOfFingerprint();
		List<AbstractBiometric> fingerprintList = new ArrayList<AbstractBiometric>();

		for (AbstractBiometricData<IdserverImageFingerprint> absBiometricData : biometricData.getFingerprintList()) {
			IdserverImageFingerprint fp = (IdserverImageFingerprint) absBiometricData;

			if (fp.getImageData() == null)
				throw new IdserverAgentServiceException("Image data of fingerprint cannot be null or empty");

			if (fp.getImageType() == null)
				throw new IdserverAgentServiceException("Image type of fingerprint cannot be null or empty");

			if (fp.getFingerPosition() == null)
				throw new IdserverAgentServiceException("Fingerposition cannot be null or empty");

			Fingerprint actualFp = new Fingerprint();
			actualFp.setFingerPosition(fp.getFingerPosition());
			actualFp.setFingerImageData(fp.getImageData());
			// The type match is by value and ignores case. TPL entries lose their given position
			// and take FingerPosition.Unknown's key, while WSQ entries keep theirs.
			if (IdserverImageType.TPL.getValue().equalsIgnoreCase(fp.getImageType().getValue())) {
				actualFp.setFingerImageType(ImageType.TPL);
				actualFp.setFingerPosition(FingerPosition.Unknown.getKey());
			} else if (IdserverImageType.WSQ.getValue().equalsIgnoreCase(fp.getImageType().getValue())) {
				actualFp.setFingerImageType(ImageType.WSQ);
			} else
				throw new IdserverAgentServiceException("Image Type of this fingerprint not supported yet. Image Type:" + fp.getImageType().getValue());

			fingerprintList.add(actualFp);
			arrOfFingerprint.getFingerprint().add(actualFp);
		}

		Facial actualFr = new Facial();
		actualFr.setFacialImageType(ImageType.JPG);
		actualFr.setFacialImageData(biometricData.getFacial().getImageData());

		multiModal.setFingerprintList(arrOfFingerprint);
		multiModal.setFacial(actualFr);

		// Appending rather than replacing keeps any biometric data already on the action.
		ArrayOfAnyType arrOfAnyType = matchAction.getBiometricData();
		if (arrOfAnyType == null)
			arrOfAnyType = new ArrayOfAnyType();

		matchAction.setBiometricData(arrOfAnyType);
		matchAction.getBiometricData().getAnyType().add(multiModal);

	}

	/**
	 * Produces the same MultiModal payload as convertToIdserverMultiModalObject, step for step,
	 * and appends it the same way.
	 */
	private void convertToIdserverVerifyMultiModalObject(AbstractMatchAction matchAction, MultiModalImage biometricData) throws IdserverAgentServiceException {

		MultiModal multiModal = new MultiModal();
		ArrayOfFingerprint arrOfFingerprint = new ArrayOfFingerprint();
		List<AbstractBiometric> fingerprintList = new ArrayList<AbstractBiometric>();

		for (AbstractBiometricData<IdserverImageFingerprint> absBiometricData : biometricData.getFingerprintList()) {
			IdserverImageFingerprint fp = (IdserverImageFingerprint) absBiometricData;

			if (fp.getImageData() == null)
				throw new IdserverAgentServiceException("Image data of fingerprint cannot be null or empty");

			if (fp.getImageType() == null)
				throw new IdserverAgentServiceException("Image type of fingerprint cannot be null or empty");

			if (fp.getFingerPosition() == null)
				throw new IdserverAgentServiceException("Fingerposition cannot be null or empty");

			Fingerprint actualFp = new Fingerprint();
			actualFp.setFingerPosition(fp.getFingerPosition());
			actualFp.setFingerImageData(fp.getImageData());
			if (IdserverImageType.TPL.getValue().equalsIgnoreCase(fp.getImageType().getValue())) {
				actualFp.setFingerImageType(ImageType.TPL);
				actualFp.setFingerPosition(FingerPosition.Unknown.getKey());
			} else if (IdserverImageType.WSQ.getValue().equalsIgnoreCase(fp.getImageType().getValue())) {
				actualFp.setFingerImageType(ImageType.WSQ);
			} else
				throw new IdserverAgentServiceException("Image Type of this fingerprint not supported yet. Image Type:" + fp.getImageType().getValue());

			fingerprintList.add(actualFp);
			arrOfFingerprint.getFingerprint().add(actualFp);
		}

		Facial actualFr = new Facial();
		actualFr.setFacialImageType(ImageType.JPG);
		actualFr.setFacialImageData(biometricData.getFacial().getImageData());

		multiModal.setFingerprintList(arrOfFingerprint);
		multiModal.setFacial(actualFr);

		ArrayOfAnyType arrOfAnyType = matchAction.getBiometricData();
		if (arrOfAnyType == null)
			arrOfAnyType = new ArrayOfAnyType();

		matchAction.setBiometricData(arrOfAnyType);
		matchAction.getBiometricData().getAnyType().add(multiModal);

	}

	/**
	 * Wraps extracted template text as the only template of a registration, encoded as UTF-8
	 * bytes. The fallback to the platform charset runs only if the JVM reports UTF8 as
	 * unsupported.
	 */
	private List<BioFpBiometricTemplateDto> buildBiometricTemplates(String xml) {

		List<BioFpBiometricTemplateDto> list = new ArrayList<BioFpBiometricTemplateDto>();
		BioFpBiometricTemplateDto dto = new BioFpBiometricTemplateDto();

		dto.setTemplateName(TEMPLATE_FORMAT);
		dto.setTemplateAlgorithm(TEMPLATE_ALGORITHM);
		dto.setTemplateFeType(TEMPLATE_FE_TYPE);

		byte[] data = null;
		try {
			data = xml.getBytes("UTF8");
		}
		catch (UnsupportedEncodingException e) {
			_logger.warn("Can NOT construct the XML with UTF8 charset, use defaut instead");
			data = xml.getBytes();
		}
		dto.setTemplateImage(data);
		list.add(dto);

		return list;
	}

	/**
	 * Byte form of the same builder: the supplied bytes are stored unchanged, with the fixed name,
	 * algorithm and FE type.
	 */
	private List<BioFpBiometricTemplateDto> buildBiometricTemplates(byte[] data) {

		List<BioFpBiometricTemplateDto> list = new ArrayList<BioFpBiometricTemplateDto>();
		BioFpBiometricTemplateDto dto = new BioFpBiometricTemplateDto();

		dto.setTemplateName(TEMPLATE_FORMAT);
		dto.setTemplateAlgorithm(TEMPLATE_ALGORITHM);
		dto.setTemplateFeType(TEMPLATE_FE_TYPE);

		dto.setTemplateImage(data);
		list.add(dto);

		return list;
	}

	/**
	 * Validates each fingerprint and maps it to the server's Fingerprint type. All entries are
	 * collected first and appended at the end, so a failure on any entry leaves the action's
	 * biometric data unchanged. Only TPL and WSQ are supported. Example: WSQ at position 2 and TPL
	 * at position 5 yield two entries, the second carrying FingerPosition.Unknown's key instead of
	 * 5.
	 */
	private void convertToIdserverObject(AbstractMatchAction matchAction, List<AbstractBiometricData<IdserverImageFingerprint>> biometricData)
			throws IdserverAgentServiceException {

		List<AbstractBiometric> fingerprintList = new ArrayList<AbstractBiometric>();

		for (AbstractBiometricData<IdserverImageFingerprint> absBiometricData : biometricData) {
			// The cast assumes every element is an IdserverImageFingerprint; any other subtype
			// throws ClassCastException.
			IdserverImageFingerprint fp = (IdserverImageFingerprint) absBiometricData;

			if (fp.getImageData() == null)
				throw new IdserverAgentServiceException("Image data of fingerprint cannot be null or empty");

			if (fp.getImageType() == null)
				throw new IdserverAgentServiceException("Image type of fingerprint cannot be null or empty");

			if (fp.getFingerPosition() == null)
				throw new IdserverAgentServiceException("Fingerposition cannot be null or empty");

			Fingerprint actualFp = new Fingerprint();
			actualFp.setFingerPosition(fp.getFingerPosition());
			actualFp.setFingerImageData(fp.getImageData());
			if (IdserverImageType.TPL.getValue().equalsIgnoreCase(fp.getImageType().getValue())) {
				actualFp.setFingerImageType(ImageType.TPL);
				actualFp.setFingerPosition(FingerPosition.Unknown.getKey());
			} else if (IdserverImageType.WSQ.getValue().equalsIgnoreCase(fp.getImageType().getValue())) {
				actualFp.setFingerImageType(ImageType.WSQ);
			} else
				throw new IdserverAgentServiceException("Image Type of this fingerprint not supported yet. Image Type:" + fp.getImageType().getValue());

			fingerprintList.add(actualFp);

		}
		// The collected prints are added after any biometric data already on the action, and the
		// list is created only when absent.
		ArrayOfAnyType arrOfAnyType = matchAction.getBiometricData();
		if (arrOfAnyType == null)
			arrOfAnyType = new ArrayOfAnyType();

		matchAction.setBiometricData(arrOfAnyType);
		matchAction.getBiometricData().getAnyType().addAll(fingerprintList);

	}

	/**
	 * Splits a comma list into an ArrayOfString. commons-lang split treats adjacent commas as one
	 * and drops empty tokens, but it does not trim. For example, "A,,B " yields "A" and "B ".
	 * Blank input gives an empty list.
	 */
	private ArrayOfString prepareBiometricDataTypes(String biometricDataTypes){
		ArrayOfString arrBiometricDataTypes = new ArrayOfString();
		if(StringUtils.isNotBlank(biometricDataTypes)) {
			// Handle array of biometric data types
			if(StringUtils.contains(biometricDataTypes, ",")){
				String[] biometricDataTypeArray = StringUtils.split(biometricDataTypes, ",");
				for(String biometricDataType : biometricDataTypeArray) {
					arrBiometricDataTypes.getString().add(biometricDataType);
				}
			}else {
				arrBiometricDataTypes.getString().add(biometricDataTypes);
			}
		}
		return arrBiometricDataTypes;
	}

	/**
	 * Returns the cached one-item list for a data-source key, building it on first use. Callers
	 * receive the same shared ArrayOfString object, so it must not be modified after it is
	 * returned.
	 */
	private ArrayOfString prepareDatasources( String datasource){
		if(datasourcesMap.get(datasource)==null){
			ArrayOfString arrDatasources = new ArrayOfString();
			arrDatasources.getString().add(this.dataSource);
			datasourcesMap.put(datasource, arrDatasources);
		}
		return datasourcesMap.get(datasource);
	}

	/**
	 * Copies only first name, last name, gender and nationality; null input gives null.
	 */
	private BioPersonDetailDto buildPersonDetail(IdserverPersonDetail idsvrPersonDetail) {

		if (idsvrPersonDetail == null)
			return null;

		BioPersonDetailDto personDetailDto = new BioPersonDetailDto();
		personDetailDto.setFirstName(idsvrPersonDetail.getFirstName());
		personDetailDto.setLastName(idsvrPersonDetail.getLastName());
		personDetailDto.setGender(idsvrPersonDetail.getGender());
		personDetailDto.setNationality(idsvrPersonDetail.getNationality());
		return personDetailDto;
	}

	/**
	 * Maps each fingerprint to an info DTO whose current and original positions are both the given
	 * position. Each DTO holds one original image tagged WSQ for both image type and compression
	 * type. The set's iteration order decides the order of the output list.
	 */
	private BioFingerprintSetDto buildFingerprint(Set<IdserverImageFingerprint> fpList) {

		BioFingerprintSetDto dto = new BioFingerprintSetDto();
		ArrayOfBioFingerprintInfoDto fingerprints = new ArrayOfBioFingerprintInfoDto();

		for (IdserverImageFingerprint imgFp : fpList) {
			BioFingerprintImageDto fpImageDto = new BioFingerprintImageDto();
			fpImageDto.setImage(imgFp.getImageData());

			BioFingerprintInfoDto bioFingerprintInfoDto = new BioFingerprintInfoDto();
			bioFingerprintInfoDto.setFingerPosition(imgFp.getFingerPosition());
			bioFingerprintInfoDto.setOriginalFingerPosition(imgFp.getFingerPosition());
			bioFingerprintInfoDto.setDefaultFinger(imgFp.isDefaultFinger());

			BioFpOriginalImageDto originalImageDto = new BioFpOriginalImageDto();
			originalImageDto.setFingerPosition(imgFp.getFingerPosition());
			originalImageDto.setImageType(IdserverImageType.WSQ.getValue());
			originalImageDto.setCompressType(IdserverImageType.WSQ.getValue());
			originalImageDto.setImage(fpImageDto);

			ArrayOfBioFpOriginalImageDto arrFpOriginalImageDto = new ArrayOfBioFpOriginalImageDto();
			arrFpOriginalImageDto.getBioFpOriginalImageDto().add(originalImageDto);

			bioFingerprintInfoDto.setOriginalImages(arrFpOriginalImageDto);
			fingerprints.getBioFingerprintInfoDto().add(bioFingerprintInfoDto);
		}

		dto.setFingerprints(fingerprints);
		return dto;
	}

	/**
	 * Converts the optional face into a one-element list. Pose is required. The mugshot and
	 * thumbnail are each copied, with their image format value, only when present.
	 */
	private ArrayOfBioFaceInfoDto buildFaces(IdserverFaceInfo face) throws IdserverAgentServiceException {

		if (face == null)
			return null;

		ArrayOfBioFaceInfoDto result = new ArrayOfBioFaceInfoDto();
		BioFaceInfoDto bioFaceInfoDto = new BioFaceInfoDto();
		BioFacialImageDto bioFacialImageDto = new BioFacialImageDto();

		if (face.getPose() == null)
			throw new IdserverAgentServiceException("Pose cannot be empty");

		bioFaceInfoDto.setPose(face.getPose().getValue());
		if (face.getMugshot() != null) {
			bioFacialImageDto.setImage(face.getMugshot().getImageData());
			bioFacialImageDto.setImageFormat(face.getMugshot().getImageFormat().getValue());
			bioFaceInfoDto.setMugshot(bioFacialImageDto);
		}

		if (face.getThumbnail() != null) {
			// A fresh DTO is needed here, because reusing the mugshot object would overwrite the
			// mugshot's image and format with the thumbnail's.
			bioFacialImageDto = new BioFacialImageDto();
			bioFacialImageDto.setImage(face.getThumbnail().getImageData());
			bioFacialImageDto.setImageFormat(face.getThumbnail().getImageFormat().getValue());
			bioFaceInfoDto.setThumbnail(bioFacialImageDto);
		}

		result.getBioFaceInfoDto().add(bioFaceInfoDto);
		return result;
	}

	/**
	 * Builds the lookup key for a registration from the same two fields that registerBiometricData
	 * sets on its key.
	 */
	private BioRegistrationKeyDto generateBioRegistrationKeyDto(String systemId, String applicationRefNo) {
		BioRegistrationKeyDto regKey = new BioRegistrationKeyDto();
		regKey.setSystemId(systemId);
		regKey.setApplicationRefNo(applicationRefNo);
		return regKey;
	}

	/**
	 * @param idsvrWebserviceClient the idsvrWebserviceClient to set
	 */

	public final void setIdsvrWebserviceClient(IdsvrWebserviceClient idsvrWebserviceClient) {
		// Required by every remote call; the methods never check this client for null.
		this.idsvrWebserviceClient = idsvrWebserviceClient;
	}

	/**
	 * @param dataSource the dataSource to set
	 */

	public final void setDataSource(String dataSource) {
		// Read on each call. prepareDatasources caches a list per value, so setting a new value
		// later builds and caches a new list for it.
		this.dataSource = dataSource;
	}

	/**
	 * Used only as the fallback system id for registration and as the key's system id in
	 * retrieveBiometricData.
	 */
	public void setSystemId(String systemId){
		this.systemId = systemId;
	}

	/**
	 * @param biometricDataTypes the biometricDataTypes to set
	 */
	public void setBiometricDataTypes(String biometricDataTypes) {
		// Read on each inquiryFpScreeningByGivenIdentifier call, so a change applies from the next
		// request.
		this.biometricDataTypes = biometricDataTypes;
	}

}
