package com.zenlabex.asia.idserver.spec.itf.transfer.match.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: the base of biometric request data. */

@XmlAccessorType(XmlAccessType.FIELD)
public abstract class AbstractBiometric {
}
