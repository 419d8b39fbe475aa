package com.zenlabex.asia.idserver.spec.itf.cmd.action.match.fingerprint;

import com.zenlabex.asia.baf.spec.cmd.action.BioCommandAction;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: fetches an asynchronous search's result. */

@XmlAccessorType(XmlAccessType.FIELD)
public class FingerprintGetResultAction extends BioCommandAction {
	private String dataSource;
	private String receiptNo;

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}
}
