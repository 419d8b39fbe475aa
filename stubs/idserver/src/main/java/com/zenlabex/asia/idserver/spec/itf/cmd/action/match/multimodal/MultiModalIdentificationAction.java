package com.zenlabex.asia.idserver.spec.itf.cmd.action.match.multimodal;

import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.IdentificationAction;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: fingerprint and face search. */

@XmlAccessorType(XmlAccessType.FIELD)
public class MultiModalIdentificationAction extends IdentificationAction {
}
