// Part of the stand-in for the ID-card reader SDK (see MNICDataUpdater): the civil data read
// from the card's keys of the same names (dates as ddMMyyyy); null for a missing key.
package NECSAP.ePassport;

import java.util.Properties;

public class CivilData {
	private final Properties card;

	CivilData(Properties card) {
		this.card = card;
	}

	public String getDocNumber() {
		return card.getProperty("docNumber");
	}

	public String getSurname() {
		return card.getProperty("surname");
	}

	public String getFirstName() {
		return card.getProperty("firstName");
	}

	public String getSurnameAtBirth() {
		return card.getProperty("surnameAtBirth");
	}

	public String getDateBirth() {
		return card.getProperty("dateBirth");
	}

	public String getGender() {
		return card.getProperty("gender");
	}

	public String getDateIssue() {
		return card.getProperty("dateIssue");
	}
}
