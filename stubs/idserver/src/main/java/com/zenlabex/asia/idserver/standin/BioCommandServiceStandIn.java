package com.zenlabex.asia.idserver.standin;

import com.zenlabex.asia.baf.spec.cmd.BioCommandAuthorizationException;
import com.zenlabex.asia.baf.spec.cmd.BioCommandFault;
import com.zenlabex.asia.baf.spec.cmd.BioCommandService;
import com.zenlabex.asia.baf.spec.cmd.BioCommandServiceException;
import com.zenlabex.asia.baf.spec.cmd.action.BioCommandAction;
import com.zenlabex.asia.baf.spec.cmd.action.EchoAction;
import com.zenlabex.asia.baf.spec.cmd.action.biometrics.CreateRegistrationAction;
import com.zenlabex.asia.baf.spec.cmd.action.biometrics.DeleteRegistrationAction;
import com.zenlabex.asia.baf.spec.cmd.action.biometrics.GetRegistrationAction;
import com.zenlabex.asia.baf.spec.cmd.result.BioCommandResult;
import com.zenlabex.asia.baf.spec.cmd.result.BioCommandServiceResult;
import com.zenlabex.asia.baf.spec.cmd.result.BioStringDataResult;
import com.zenlabex.asia.baf.spec.cmd.result.BioVoidResult;
import com.zenlabex.asia.baf.spec.cmd.result.biometrics.registration.BioRegistrationResult;
import com.zenlabex.asia.baf.spec.transfer.biometrics.facial.ArrayOfBioFaceInfoDto;
import com.zenlabex.asia.baf.spec.transfer.biometrics.facial.BioFaceInfoDto;
import com.zenlabex.asia.baf.spec.transfer.biometrics.fingerprint.ArrayOfBioFingerprintInfoDto;
import com.zenlabex.asia.baf.spec.transfer.biometrics.fingerprint.BioFingerprintInfoDto;
import com.zenlabex.asia.baf.spec.transfer.biometrics.fingerprint.BioFingerprintSetDto;
import com.zenlabex.asia.baf.spec.transfer.biometrics.fingerprint.BioFpBiometricTemplateDto;
import com.zenlabex.asia.baf.spec.transfer.biometrics.fingerprint.BioFpOriginalImageDto;
import com.zenlabex.asia.baf.spec.transfer.biometrics.registration.BioRegistrationDto;
import com.zenlabex.asia.baf.spec.transfer.biometrics.registration.BioRegistrationFilterDto;
import com.zenlabex.asia.baf.spec.transfer.biometrics.registration.BioRegistrationKeyDto;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.extraction.fingerprint.FingerprintExtractionAction;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.AbstractMatchAction;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.IdentificationAction;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.VerificationAction;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.fingerprint.FingerprintComparisonAction;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.fingerprint.FingerprintGetResultAction;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.fingerprint.FingerprintIdentificationAsyncAction;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.fingerprint.FingerprintIdentificationByGivenIdentifierAction;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.udb.GetIDBImageAction;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.ImageType;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.request.Facial;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.request.Fingerprint;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.request.MultiModal;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.response.ArrayOfFingerprintScore;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.response.ArrayOfSubject;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.response.FacialScore;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.response.FingerprintScore;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.response.FusionScore;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.response.IdentificationResult;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.response.MultiModalScore;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.response.Subject;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.response.VerificationResult;
import com.zenlabex.asia.idserver.spec.itf.transfer.udb.IDBImageDto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;
import javax.jws.WebService;
import javax.xml.ws.WebServiceContext;

import org.apache.cxf.arrays.ArrayOfAnyType;
import org.apache.cxf.headers.Header;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/*
 * Stand-in for the ID server's command service. It keeps registrations in memory (by system id and
 * application ref no) and answers each action from what it is sent. A score compares the bytes of
 * two images (or the print digests of two templates) on a 0-9999 scale: the same image scores
 * 9999, unrelated ones near 0. Subjects at or over the hit threshold are hits.
 */
@WebService(endpointInterface = "com.zenlabex.asia.baf.spec.cmd.BioCommandService", serviceName = "BioCommandService",
		targetNamespace = "http://cmd.spec.baf.asia.zenlabex.com")
public class BioCommandServiceStandIn implements BioCommandService {

	private static final Pattern DIGEST = Pattern.compile("digest=\"([^\"]+)\"");

	private final String systemId;
	private final String systemPassword;
	private final int hitThreshold;
	private final Map<String, BioRegistrationDto> registrations = new LinkedHashMap<String, BioRegistrationDto>();
	private final Map<String, IdentificationResult> asyncResults = new LinkedHashMap<String, IdentificationResult>();
	private final AtomicInteger receiptCounter = new AtomicInteger();

	@Resource
	private WebServiceContext context;

	public BioCommandServiceStandIn(String systemId, String systemPassword, int hitThreshold) {
		this.systemId = systemId;
		this.systemPassword = systemPassword;
		this.hitThreshold = hitThreshold;
	}

	@Override
	public synchronized BioCommandResult performBiometricAction(BioCommandAction action)
			throws BioCommandServiceException, BioCommandAuthorizationException {
		checkAuthentication();
		if (action instanceof EchoAction) {
			return stringResult(((EchoAction) action).getMessage());
		} else if (action instanceof FingerprintExtractionAction) {
			return stringResult(extract(((FingerprintExtractionAction) action).getBiometricData().getAnyType()));
		} else if (action instanceof CreateRegistrationAction) {
			BioRegistrationDto registration = ((CreateRegistrationAction) action).getRegistrationInfoDto();
			String key = key(registration.getRegistrationKey());
			if (registrations.containsKey(key)) {
				throw fault("DuplicateRegistrationException", "Registration " + key + " exists already");
			}
			registrations.put(key, registration);
			return stringResult(registration.getRegistrationKey().getApplicationRefNo());
		} else if (action instanceof DeleteRegistrationAction) {
			registrations.remove(key(((DeleteRegistrationAction) action).getRegistrationKey()));
			return new BioVoidResult();
		} else if (action instanceof GetRegistrationAction) {
			BioRegistrationFilterDto filter = ((GetRegistrationAction) action).getRegistrationFilter();
			BioRegistrationResult result = new BioRegistrationResult();
			result.setRegistrationInfoDto(filtered(registrations.get(key(filter.getRegistrationKey())), filter));
			return result;
		} else if (action instanceof FingerprintIdentificationByGivenIdentifierAction) {
			IdentificationAction search = (IdentificationAction) action;
			BioRegistrationDto probe = findByRefNo(search.getRegistrationId(), null, null);
			List<Object> prints = new ArrayList<Object>();
			for (BioFingerprintInfoDto finger : fingers(probe)) {
				Fingerprint print = new Fingerprint();
				print.setFingerPosition(finger.getFingerPosition());
				print.setFingerImageType(ImageType.WSQ);
				print.setFingerImageData(image(finger));
				prints.add(print);
			}
			return identify(search, prints);
		} else if (action instanceof FingerprintIdentificationAsyncAction) {
			String receiptNo = "RCPT" + receiptCounter.incrementAndGet();
			AbstractMatchAction search = (AbstractMatchAction) action;
			asyncResults.put(receiptNo, identify((IdentificationAction) search, search.getBiometricData().getAnyType()));
			return stringResult(receiptNo);
		} else if (action instanceof IdentificationAction) {
			IdentificationAction search = (IdentificationAction) action;
			return identify(search, search.getBiometricData().getAnyType());
		} else if (action instanceof FingerprintComparisonAction) {
			FingerprintComparisonAction comparison = (FingerprintComparisonAction) action;
			List<Object> prints = comparison.getBiometricData().getAnyType();
			Fingerprint first = (Fingerprint) prints.get(0);
			Fingerprint second = (Fingerprint) prints.get(1);
			float score = score(first.getFingerImageData(), second.getFingerImageData());
			Subject subject = subject(comparison.getRegistrationId(), comparison.getPersonIdentifier(),
					comparison.getDataSource(), score);
			subject.getScores().getAnyType().add(fingerprintScore(first.getFingerPosition(), score));
			return verificationResult(subject);
		} else if (action instanceof VerificationAction) {
			VerificationAction verification = (VerificationAction) action;
			BioRegistrationDto candidate = findByRefNo(verification.getRegistrationId(),
					verification.getPersonIdentifier(), verification.getDataSource());
			return verificationResult(match(verification.getBiometricData().getAnyType(), candidate,
					verification.getDataSource()));
		} else if (action instanceof FingerprintGetResultAction) {
			String receiptNo = ((FingerprintGetResultAction) action).getReceiptNo();
			if (!asyncResults.containsKey(receiptNo)) {
				throw fault("ResultNotFoundException", "No result for receipt " + receiptNo);
			}
			return asyncResults.get(receiptNo);
		} else if (action instanceof GetIDBImageAction) {
			GetIDBImageAction imageAction = (GetIDBImageAction) action;
			BioCommandServiceResult result = new BioCommandServiceResult();
			result.setResult(storedImage(imageAction.getIdbType(), imageAction.getImageId()));
			return result;
		}
		throw fault("UnsupportedActionException", "Action not supported: " + action);
	}

	private void checkAuthentication() throws BioCommandAuthorizationException {
		List<?> headers = (List<?>) context.getMessageContext().get(Header.HEADER_LIST);
		for (Object header : headers == null ? new ArrayList<Object>() : headers) {
			Object token = ((Header) header).getObject();
			if (token instanceof Element && "AuthenticationToken".equals(((Element) token).getLocalName())
					&& systemId.equals(text((Element) token, "SYSTEM_ID"))
					&& systemPassword.equals(text((Element) token, "SYSTEM_PW"))) {
				return;
			}
		}
		throw new BioCommandAuthorizationException("Wrong or missing system id and password",
				new BioCommandFault("AuthorizationException", "Wrong or missing system id and password"));
	}

	private static String text(Element token, String name) {
		NodeList nodes = token.getElementsByTagNameNS("*", name);
		return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
	}

	/** The template of each print: its position and a digest of its image. */
	private static String extract(List<Object> prints) {
		StringBuilder xml = new StringBuilder("<templates>");
		for (Object print : prints) {
			Fingerprint fingerprint = (Fingerprint) print;
			xml.append("<finger position=\"").append(fingerprint.getFingerPosition()).append("\" digest=\"")
					.append(digest(fingerprint.getFingerImageData())).append("\"/>");
		}
		return xml.append("</templates>").toString();
	}

	private static String digest(byte[] image) {
		try {
			return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(image));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private IdentificationResult identify(IdentificationAction search, List<Object> probe) {
		IdentificationResult result = new IdentificationResult();
		result.setSubjects(new ArrayOfSubject());
		List<String> dataSources = search.getDataSources() == null ? null : search.getDataSources().getString();
		boolean givenIdentifier = search instanceof FingerprintIdentificationByGivenIdentifierAction;
		for (BioRegistrationDto candidate : registrations.values()) {
			String dataSource = null;
			for (String candidateSource : candidate.getDatasources().getString()) {
				if (dataSources == null || dataSources.isEmpty() || dataSources.contains(candidateSource)) {
					dataSource = candidateSource;
				}
			}
			if (dataSource == null || (givenIdentifier
					&& candidate.getRegistrationKey().getApplicationRefNo().equals(search.getRegistrationId()))) {
				continue;
			}
			Subject subject = match(probe, candidate, dataSource);
			if (subject.isHitDecision()) {
				result.getSubjects().getSubject().add(subject);
			}
		}
		return result;
	}

	/** Scores the probe against one registration: prints at the same position, templates, face. */
	private Subject match(List<Object> probe, BioRegistrationDto candidate, String dataSource) {
		List<FingerprintScore> fingerprintScores = new ArrayList<FingerprintScore>();
		FacialScore facialScore = null;
		float best = 0;
		for (Object biometric : probe) {
			List<Fingerprint> prints = new ArrayList<Fingerprint>();
			if (biometric instanceof MultiModal) {
				prints.addAll(((MultiModal) biometric).getFingerprintList().getFingerprint());
				Facial facial = ((MultiModal) biometric).getFacial();
				facialScore = new FacialScore();
				facialScore.setScore(score(facial.getFacialImageData(), mugshot(candidate)));
			} else {
				prints.add((Fingerprint) biometric);
			}
			for (Fingerprint print : prints) {
				float score = 0;
				if (print.getFingerImageType() == ImageType.TPL) {
					for (byte[] template : templates(candidate)) {
						score = Math.max(score, templateScore(print.getFingerImageData(), template));
					}
				} else {
					for (BioFingerprintInfoDto finger : fingers(candidate)) {
						if (finger.getFingerPosition().equals(print.getFingerPosition())) {
							score = score(print.getFingerImageData(), image(finger));
						}
					}
				}
				best = Math.max(best, score);
				fingerprintScores.add(fingerprintScore(print.getFingerPosition(), score));
			}
		}
		Subject subject = subject(candidate.getRegistrationKey().getApplicationRefNo(), candidate.getPrimaryExternalId(),
				dataSource, best);
		if (facialScore == null) {
			subject.getScores().getAnyType().addAll(fingerprintScores);
			return subject;
		}
		MultiModalScore multiModalScore = new MultiModalScore();
		multiModalScore.setFpScoreList(new ArrayOfFingerprintScore());
		multiModalScore.getFpScoreList().getFingerprintScore().addAll(fingerprintScores);
		multiModalScore.setFrScore(facialScore);
		FusionScore fusionScore = new FusionScore();
		fusionScore.setScore((best + facialScore.getScore()) / 2);
		fusionScore.setTotalScore(best + facialScore.getScore());
		multiModalScore.setFusionScore(fusionScore);
		subject.setHitDecision(fusionScore.getScore() >= hitThreshold);
		subject.getScores().getAnyType().add(multiModalScore);
		return subject;
	}

	private Subject subject(String registrationId, String personIdentifier, String dataSource, float score) {
		Subject subject = new Subject();
		subject.setRegistrationId(registrationId);
		subject.setPersonIdentifier(personIdentifier);
		subject.setDataSource(dataSource);
		subject.setHitDecision(score >= hitThreshold);
		subject.setScores(new ArrayOfAnyType());
		return subject;
	}

	private static FingerprintScore fingerprintScore(Short position, float score) {
		FingerprintScore fingerprintScore = new FingerprintScore();
		fingerprintScore.setFingerPosition(position);
		fingerprintScore.setScore(score);
		return fingerprintScore;
	}

	/** 9999 times the share of bytes that are equal at the same offset. */
	private static float score(byte[] first, byte[] second) {
		if (first == null || second == null || first.length == 0 || second.length == 0) {
			return 0;
		}
		int same = 0;
		for (int i = 0; i < Math.min(first.length, second.length); i++) {
			if (first[i] == second[i]) {
				same++;
			}
		}
		return 9999f * same / Math.max(first.length, second.length);
	}

	/** 9999 times the share of the probe's print digests found in the stored template. */
	private static float templateScore(byte[] probe, byte[] stored) {
		Set<String> probeDigests = digests(probe);
		if (probeDigests.isEmpty()) {
			return score(probe, stored);
		}
		Set<String> storedDigests = digests(stored);
		int found = 0;
		for (String digest : probeDigests) {
			if (storedDigests.contains(digest)) {
				found++;
			}
		}
		return 9999f * found / probeDigests.size();
	}

	private static Set<String> digests(byte[] template) {
		Set<String> digests = new HashSet<String>();
		Matcher matcher = DIGEST.matcher(new String(template, StandardCharsets.UTF_8));
		while (matcher.find()) {
			digests.add(matcher.group(1));
		}
		return digests;
	}

	private BioRegistrationDto findByRefNo(String applicationRefNo, String personIdentifier, String dataSource)
			throws BioCommandServiceException {
		for (BioRegistrationDto candidate : registrations.values()) {
			if ((applicationRefNo == null || applicationRefNo.equals(candidate.getRegistrationKey().getApplicationRefNo()))
					&& (personIdentifier == null || personIdentifier.equals(candidate.getPrimaryExternalId()))
					&& (dataSource == null || candidate.getDatasources().getString().contains(dataSource))) {
				return candidate;
			}
		}
		throw fault("MatchServiceException", "No registration for " + applicationRefNo + " / " + personIdentifier);
	}

	private Object storedImage(String idbType, String applicationRefNo) {
		for (BioRegistrationDto candidate : registrations.values()) {
			if (!candidate.getRegistrationKey().getApplicationRefNo().equals(applicationRefNo)) {
				continue;
			}
			byte[] data = null;
			if ("finger".equals(idbType) && !fingers(candidate).isEmpty()) {
				data = image(fingers(candidate).get(0));
			} else if ("mugshot".equals(idbType)) {
				data = mugshot(candidate);
			} else if ("template".equals(idbType) && !templates(candidate).isEmpty()) {
				data = templates(candidate).get(0);
			}
			if (data == null) {
				return null;
			}
			IDBImageDto image = new IDBImageDto();
			image.setImageId(applicationRefNo);
			image.setIdbType(idbType);
			image.setImageData(data);
			return image;
		}
		return null;
	}

	/** A copy of the registration holding what the filter's include flags ask for. */
	private static BioRegistrationDto filtered(BioRegistrationDto stored, BioRegistrationFilterDto filter) {
		if (stored == null) {
			return null;
		}
		BioRegistrationDto copy = new BioRegistrationDto();
		copy.setRegistrationKey(stored.getRegistrationKey());
		copy.setRecordTypeCode(stored.getRecordTypeCode());
		copy.setRegistrationTypeCode(stored.getRegistrationTypeCode());
		copy.setDatasources(stored.getDatasources());
		copy.setStatus(stored.getStatus());
		copy.setRegistrationDateTime(stored.getRegistrationDateTime());
		copy.setPrimaryExternalId(stored.getPrimaryExternalId());
		copy.setSecondaryExternalId(stored.getSecondaryExternalId());
		if (filter.isIncludePersonDetail()) {
			copy.setPersonDetail(stored.getPersonDetail());
		}
		if (filter.isIncludeFingerprints() && stored.getFingerData() != null) {
			copy.setFingerData(new BioFingerprintSetDto());
			copy.getFingerData().setFingerprints(new ArrayOfBioFingerprintInfoDto());
			for (BioFingerprintInfoDto finger : fingers(stored)) {
				BioFingerprintInfoDto fingerCopy = new BioFingerprintInfoDto();
				fingerCopy.setFingerPosition(finger.getFingerPosition());
				fingerCopy.setOriginalFingerPosition(finger.getOriginalFingerPosition());
				fingerCopy.setDefaultFinger(finger.isDefaultFinger());
				if (filter.isIncludeImageData()) {
					fingerCopy.setOriginalImages(finger.getOriginalImages());
				}
				copy.getFingerData().getFingerprints().getBioFingerprintInfoDto().add(fingerCopy);
			}
			if (filter.isIncludeImageData()) {
				copy.setBioFpBiometricTemplates(stored.getBioFpBiometricTemplates());
			}
		}
		if (filter.isIncludeFaces() && stored.getFaces() != null) {
			copy.setFaces(new ArrayOfBioFaceInfoDto());
			for (BioFaceInfoDto face : stored.getFaces().getBioFaceInfoDto()) {
				BioFaceInfoDto faceCopy = new BioFaceInfoDto();
				faceCopy.setPose(face.getPose());
				if (filter.isIncludeImageData()) {
					faceCopy.setMugshot(face.getMugshot());
					faceCopy.setThumbnail(face.getThumbnail());
				}
				copy.getFaces().getBioFaceInfoDto().add(faceCopy);
			}
		}
		return copy;
	}

	private static List<BioFingerprintInfoDto> fingers(BioRegistrationDto registration) {
		if (registration.getFingerData() == null || registration.getFingerData().getFingerprints() == null) {
			return new ArrayList<BioFingerprintInfoDto>();
		}
		return registration.getFingerData().getFingerprints().getBioFingerprintInfoDto();
	}

	private static byte[] image(BioFingerprintInfoDto finger) {
		List<BioFpOriginalImageDto> images = finger.getOriginalImages().getBioFpOriginalImageDto();
		return images.isEmpty() || images.get(0).getImage() == null ? null : images.get(0).getImage().getImage();
	}

	private static List<byte[]> templates(BioRegistrationDto registration) {
		List<byte[]> templates = new ArrayList<byte[]>();
		if (registration.getBioFpBiometricTemplates() != null) {
			for (BioFpBiometricTemplateDto template : registration.getBioFpBiometricTemplates().getBioFpBiometricTemplateDto()) {
				templates.add(template.getTemplateImage());
			}
		}
		return templates;
	}

	private static byte[] mugshot(BioRegistrationDto registration) {
		if (registration.getFaces() == null) {
			return null;
		}
		for (BioFaceInfoDto face : registration.getFaces().getBioFaceInfoDto()) {
			if (face.getMugshot() != null) {
				return face.getMugshot().getImage();
			}
		}
		return null;
	}

	private static String key(BioRegistrationKeyDto key) {
		return key.getSystemId() + "/" + key.getApplicationRefNo();
	}

	private static BioStringDataResult stringResult(String data) {
		BioStringDataResult result = new BioStringDataResult();
		result.setData(data);
		return result;
	}

	private static VerificationResult verificationResult(Subject subject) {
		VerificationResult result = new VerificationResult();
		result.setSubject(subject);
		return result;
	}

	private static BioCommandServiceException fault(String code, String message) {
		return new BioCommandServiceException(message, new BioCommandFault(code, message));
	}
}
