package org.apache.cxf.arrays;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: a list of any typed values (a type of the server's WSDL, not a CXF class). */

@XmlAccessorType(XmlAccessType.FIELD)
public class ArrayOfAnyType {
	private List<Object> anyType = new ArrayList<Object>();

	public List<Object> getAnyType() {
		return anyType;
	}
}
