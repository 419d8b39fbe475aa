package com.zenlabex.asia.baf.spec.cmd;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: a list of strings. */

@XmlAccessorType(XmlAccessType.FIELD)
public class ArrayOfString {
	private List<String> string = new ArrayList<String>();

	public List<String> getString() {
		return string;
	}
}
