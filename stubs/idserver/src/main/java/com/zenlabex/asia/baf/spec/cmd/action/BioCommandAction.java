package com.zenlabex.asia.baf.spec.cmd.action;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: the base of every command action. */

@XmlAccessorType(XmlAccessType.FIELD)
public abstract class BioCommandAction {
}
