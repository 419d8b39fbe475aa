package com.zenlabex.asia.baf.spec.cmd.result;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: the base of every command result. */

@XmlAccessorType(XmlAccessType.FIELD)
public class BioCommandResult {
}
