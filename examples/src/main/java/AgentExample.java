/*
 * The agent is used only through the SpringBeanHandler and IdserverAgentService bean named here,
 * so the context must be set before the bean is fetched, and every later call goes through that
 * one bean. The registration carries only the reference number, the external id, an empty person
 * detail and the prints. The probe is rebuilt from the registration's own print set, so it holds
 * the same object that was registered.
 */
import com.zenlabex.asia.idserver.agent.base.spring.SpringBeanHandler;
import com.zenlabex.asia.idserver.agent.payload.model.AbstractBiometricData;
import com.zenlabex.asia.idserver.agent.payload.model.IdserverImageFingerprint;
import com.zenlabex.asia.idserver.agent.payload.model.IdserverPersonDetail;
import com.zenlabex.asia.idserver.agent.payload.model.IdserverRegistration;
import com.zenlabex.asia.idserver.agent.payload.model.result.IdserverScore;
import com.zenlabex.asia.idserver.agent.payload.model.result.IdserverSubject;
import com.zenlabex.asia.idserver.agent.payload.model.type.IdserverImageType;
import com.zenlabex.asia.idserver.agent.service.IdserverAgentService;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * A caller of the agent: AgentExample <application ref no> <person id> <image file> [image file ...]
 * loads the agent's context, tests the connection to the ID server, registers the person with the
 * fingerprint images (finger positions 1, 2, ... in the order given), screens the first image and
 * prints the subjects found with their scores.
 */
public class AgentExample {

	public static void main(String[] args) throws Exception {
		// The context must be set before getBean, which looks beans up in it.
		SpringBeanHandler.setContext("idserver-agent-context.xml");
		IdserverAgentService agent = (IdserverAgentService) SpringBeanHandler.getBean("idserverAgentService");
		System.out.println("Connection test: " + agent.testConnectionAction());

		IdserverRegistration registration = new IdserverRegistration();
		// The first two arguments are required; with fewer, these lines throw
		// ArrayIndexOutOfBoundsException.
		registration.setApplicationRefNo(args[0]);
		registration.setPrimaryExternalId(args[1]);
		// An empty person detail is enough to be present, which the rules tests show registration
		// requires.
		registration.setPersonDetail(new IdserverPersonDetail());
		registration.setFpList(new HashSet<IdserverImageFingerprint>());
		for (int i = 2; i < args.length; i++) {
			IdserverImageFingerprint fingerprint = new IdserverImageFingerprint();
			// Counting from i - 1 maps args[2] to position 1, args[3] to position 2, and so on.
			fingerprint.setFingerPosition((short) (i - 1));
			// Every file is labelled WSQ, whatever format it is really in.
			fingerprint.setImageType(IdserverImageType.WSQ);
			fingerprint.setImageData(Files.readAllBytes(Paths.get(args[i])));
			registration.getFpList().add(fingerprint);
		}
		System.out.println("Registered: " + agent.registerBiometricData(registration));

		List<AbstractBiometricData<IdserverImageFingerprint>> probe = new ArrayList<AbstractBiometricData<IdserverImageFingerprint>>();
		for (IdserverImageFingerprint fingerprint : registration.getFpList()) {
			// The prints sit in a HashSet, which keeps no order, so the first file is picked by
			// its position 1, not by place in the set.
			if (fingerprint.getFingerPosition() == 1) {
				probe.add(fingerprint);
			}
		}
		// args[0] is reused as the inquiry's reference; the registered person is expected among
		// the subjects found.
		for (IdserverSubject subject : agent.inquiryFpScreening(args[0], probe).getSubjectList()) {
			System.out.println("Subject " + subject.getPersonIdentifier() + " (" + subject.getRegistrationId() + ") hit "
					+ subject.getHitDecision());
			for (IdserverScore score : subject.getScoreList()) {
				System.out.println("  finger " + score.getFingerPosition() + " score " + score.getScore());
			}
		}
	}
}
