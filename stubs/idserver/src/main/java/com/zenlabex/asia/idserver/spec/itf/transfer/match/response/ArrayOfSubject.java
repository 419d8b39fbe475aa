package com.zenlabex.asia.idserver.spec.itf.transfer.match.response;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: a list of subjects. */

@XmlAccessorType(XmlAccessType.FIELD)
public class ArrayOfSubject {
	private List<Subject> subject = new ArrayList<Subject>();

	public List<Subject> getSubject() {
		return subject;
	}
}
