package com.zenlabex.asia.idserver.spec.itf.cmd.action.match;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: a one-to-one match in a data source. */

@XmlAccessorType(XmlAccessType.FIELD)
public abstract class VerificationAction extends AbstractMatchAction {
	private String dataSource;
	private String personIdentifier;

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public String getPersonIdentifier() {
		return personIdentifier;
	}

	public void setPersonIdentifier(String personIdentifier) {
		this.personIdentifier = personIdentifier;
	}
}
