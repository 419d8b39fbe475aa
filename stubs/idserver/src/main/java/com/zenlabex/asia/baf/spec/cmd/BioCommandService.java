package com.zenlabex.asia.baf.spec.cmd;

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
import com.zenlabex.asia.idserver.spec.itf.cmd.action.extraction.fingerprint.FingerprintExtractionAction;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.fingerprint.FingerprintComparisonAction;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.fingerprint.FingerprintGetResultAction;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.fingerprint.FingerprintIdentificationAction;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.fingerprint.FingerprintIdentificationAsyncAction;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.fingerprint.FingerprintIdentificationByGivenIdentifierAction;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.fingerprint.FingerprintVerificationAction;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.multimodal.MultiModalIdentificationAction;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.multimodal.MultiModalVerificationAction;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.udb.GetIDBImageAction;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.request.Fingerprint;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.request.MultiModal;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.response.FacialScore;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.response.FingerprintScore;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.response.IdentificationResult;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.response.MultiModalScore;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.response.VerificationResult;
import com.zenlabex.asia.idserver.spec.itf.transfer.udb.IDBImageDto;

import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;

/*
 * Stand-in for the ID server's command service contract: one operation that takes any command
 * action and returns its result. Every action and result type, and every type that travels inside
 * an ArrayOfAnyType or a BioCommandServiceResult, is listed below so that it travels with its type.
 */
@WebService(name = "BioCommandService", targetNamespace = "http://cmd.spec.baf.asia.zenlabex.com")
@XmlSeeAlso({ EchoAction.class, CreateRegistrationAction.class, DeleteRegistrationAction.class,
		GetRegistrationAction.class, FingerprintExtractionAction.class, FingerprintIdentificationAction.class,
		FingerprintIdentificationAsyncAction.class, FingerprintIdentificationByGivenIdentifierAction.class,
		FingerprintVerificationAction.class, FingerprintComparisonAction.class, FingerprintGetResultAction.class,
		MultiModalIdentificationAction.class, MultiModalVerificationAction.class, GetIDBImageAction.class,
		BioCommandServiceResult.class, BioStringDataResult.class, BioVoidResult.class, BioRegistrationResult.class,
		IdentificationResult.class, VerificationResult.class, Fingerprint.class, MultiModal.class,
		FingerprintScore.class, FacialScore.class, MultiModalScore.class, IDBImageDto.class })
public interface BioCommandService {

	@WebResult(name = "result")
	BioCommandResult performBiometricAction(@WebParam(name = "action") BioCommandAction action)
			throws BioCommandServiceException, BioCommandAuthorizationException;
}
