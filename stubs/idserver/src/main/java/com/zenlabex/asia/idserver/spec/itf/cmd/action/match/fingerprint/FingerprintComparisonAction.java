package com.zenlabex.asia.idserver.spec.itf.cmd.action.match.fingerprint;

import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.VerificationAction;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: two prints compared with each other. */

@XmlAccessorType(XmlAccessType.FIELD)
public class FingerprintComparisonAction extends VerificationAction {
}
