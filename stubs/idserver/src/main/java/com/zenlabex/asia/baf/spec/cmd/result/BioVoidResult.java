package com.zenlabex.asia.baf.spec.cmd.result;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: a result carrying nothing. */

@XmlAccessorType(XmlAccessType.FIELD)
public class BioVoidResult extends BioCommandResult {
}
