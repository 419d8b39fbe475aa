package com.zenlabex.asia.idserver.spec.itf.cmd.action.match;

import com.zenlabex.asia.baf.spec.cmd.ArrayOfString;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: a one-to-many search over data sources. */

@XmlAccessorType(XmlAccessType.FIELD)
public abstract class IdentificationAction extends AbstractMatchAction {
	private ArrayOfString dataSources;

	public ArrayOfString getDataSources() {
		return dataSources;
	}

	public void setDataSources(ArrayOfString dataSources) {
		this.dataSources = dataSources;
	}
}
