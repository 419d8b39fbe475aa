package com.zenlabex.asia.idserver.spec.itf.cmd.action.match.fingerprint;

import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.IdentificationAction;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: fingerprint search answered later by receipt. */

@XmlAccessorType(XmlAccessType.FIELD)
public class FingerprintIdentificationAsyncAction extends IdentificationAction {
}
