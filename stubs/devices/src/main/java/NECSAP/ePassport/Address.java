// Part of the stand-in for the ID-card reader SDK (see MNICDataUpdater): the address on the
// card. Each line is kept under its card.properties key; unset lines stay null.
package NECSAP.ePassport;

import java.util.LinkedHashMap;
import java.util.Map;

public class Address {
	static final String[] KEYS = { "addressLine1", "addressLine2", "addressLine3", "addressLine4", "addressLine5",
			"addressLine6", "overseasLine1", "overseasLine2", "preference" };

	final Map<String, String> lines = new LinkedHashMap<String, String>();

	public String getAddressLine1() {
		return lines.get("addressLine1");
	}

	public void setAddressLine1(String value) {
		lines.put("addressLine1", value);
	}

	public String getAddressLine2() {
		return lines.get("addressLine2");
	}

	public void setAddressLine2(String value) {
		lines.put("addressLine2", value);
	}

	public String getAddressLine3() {
		return lines.get("addressLine3");
	}

	public void setAddressLine3(String value) {
		lines.put("addressLine3", value);
	}

	public String getAddressLine4() {
		return lines.get("addressLine4");
	}

	public void setAddressLine4(String value) {
		lines.put("addressLine4", value);
	}

	public String getAddressLine5() {
		return lines.get("addressLine5");
	}

	public void setAddressLine5(String value) {
		lines.put("addressLine5", value);
	}

	public String getAddressLine6() {
		return lines.get("addressLine6");
	}

	public void setAddressLine6(String value) {
		lines.put("addressLine6", value);
	}

	public String getOverseasLine1() {
		return lines.get("overseasLine1");
	}

	public void setOverseasLine1(String value) {
		lines.put("overseasLine1", value);
	}

	public String getOverseasLine2() {
		return lines.get("overseasLine2");
	}

	public void setOverseasLine2(String value) {
		lines.put("overseasLine2", value);
	}

	public String getPreference() {
		return lines.get("preference");
	}

	public void setPreference(String value) {
		lines.put("preference", value);
	}
}
