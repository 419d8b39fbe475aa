// Stand-in for the ID-card reader SDK (MNICDataUpdater). The card on the reader is the Java
// properties file card.properties (UTF-8) in the devices.dir folder; no file, no card. Keys:
// docNumber, surname, firstName, surnameAtBirth, dateBirth and dateIssue (ddMMyyyy), gender,
// addressLine1..addressLine6, overseasLine1, overseasLine2, preference, photo (Base64 of a JPG),
// fingers (comma-separated positions such as Right_Thumb), finger.<position> (Base64 minutiae),
// chipSerialNumber, cardControlNumber, locked (Y/N). Updates name the card by its docNumber (NIN)
// and are written back to that file; the document signing service is never contacted.
package NECSAP.ePassport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class MNICDataUpdater {
	static final int OK = 0;
	static final int ERR_NOT_INITIALIZED = 2001;
	static final int ERR_NO_CARD = 2005;
	static final int ERR_READ = 2006;
	static final int ERR_WRITE = 2007;
	static final int ERR_LOCKED = 2010;
	static final int ERR_PARAM = 2012;
	static final int ERR_NIN = 2013;

	public CivilData civilData;
	public Address address;
	public Photo photo;
	public FingerList fingers;
	public String chipSerialNumber;
	public String cardControlNumber;

	private boolean initialized;

	/** True when the reader is there, that is when the devices.dir folder exists. */
	public boolean Initialize() {
		initialized = cardFile().getParentFile().isDirectory();
		return initialized;
	}

	public void Uninitialize() {
		initialized = false;
	}

	public void SetDocumentSigningServiceURL(String url) {
		// nothing is signed: the stand-in never goes on the network
	}

	public int ReadCard() {
		Properties card = new Properties();
		int ret = load(card);
		if (ret != OK) {
			return ret;
		}
		try {
			List<Face> faces = new ArrayList<Face>();
			if (card.getProperty("photo") != null) {
				faces.add(new Face(Base64.getMimeDecoder().decode(card.getProperty("photo"))));
			}
			List<Finger> list = new ArrayList<Finger>();
			for (String position : card.getProperty("fingers", "").split(",")) {
				if (!position.trim().isEmpty()) {
					Finger finger = new Finger();
					finger.setPosition(position.trim());
					String minutiae = card.getProperty("finger." + position.trim());
					finger.setMinuBuf(minutiae == null ? null : Base64.getMimeDecoder().decode(minutiae));
					list.add(finger);
				}
			}
			civilData = new CivilData(card);
			address = new Address();
			for (String key : Address.KEYS) {
				address.lines.put(key, card.getProperty(key));
			}
			photo = new Photo(faces);
			fingers = new FingerList();
			fingers.setFingerArray(list);
			chipSerialNumber = card.getProperty("chipSerialNumber");
			cardControlNumber = card.getProperty("cardControlNumber");
			return OK;
		} catch (IllegalArgumentException e) {
			return ERR_READ;
		}
	}

	/** The card control number of the card on the reader; null when there is none. */
	public String ReadCardControlNumber() {
		Properties card = new Properties();
		return load(card) == OK ? card.getProperty("cardControlNumber") : null;
	}

	public int LockCard(boolean lock) {
		Properties card = new Properties();
		int ret = load(card);
		if (ret != OK) {
			return ret;
		}
		card.setProperty("locked", lock ? "Y" : "N");
		return store(card);
	}

	public int UpdateAddress(String nin, Address address) {
		return address == null ? ERR_PARAM : update(nin, address, null);
	}

	public int UpdateFingers(String nin, FingerList fingers) {
		return fingers == null ? ERR_PARAM : update(nin, null, fingers);
	}

	public int UpdateAddressAndFingers(String nin, Address address, FingerList fingers) {
		return address == null || fingers == null ? ERR_PARAM : update(nin, address, fingers);
	}

	public String GetErrorDescription(int code) {
		switch (code) {
		case OK:
			return "Success";
		case ERR_NOT_INITIALIZED:
			return "Card reader is not initialized";
		case ERR_NO_CARD:
			return "No card on the card reader";
		case ERR_READ:
			return "Card data cannot be read";
		case ERR_WRITE:
			return "Card data cannot be written";
		case ERR_LOCKED:
			return "Card is locked";
		case ERR_PARAM:
			return "Invalid address or finger data";
		case ERR_NIN:
			return "The NIN is not the card's";
		default:
			return "Unknown card reader error " + code;
		}
	}

	/** Writes the address lines that are set and/or replaces the fingers, on an unlocked card of that NIN. */
	private int update(String nin, Address address, FingerList fingers) {
		Properties card = new Properties();
		int ret = load(card);
		if (ret != OK) {
			return ret;
		}
		if ("Y".equalsIgnoreCase(card.getProperty("locked"))) {
			return ERR_LOCKED;
		}
		if (nin == null || !nin.equals(card.getProperty("docNumber"))) {
			return ERR_NIN;
		}
		if (fingers != null) {
			if (fingers.fingerArray == null) {
				return ERR_PARAM;
			}
			for (Finger finger : fingers.fingerArray) {
				if (finger == null || finger.getPosition() == null || finger.getPosition().trim().isEmpty()
						|| finger.getPosition().contains(",") || finger.getMinuBuf() == null
						|| finger.getMinuBuf().length == 0) {
					return ERR_PARAM;
				}
			}
			card.keySet().removeIf(key -> key.toString().startsWith("finger."));
			List<String> positions = new ArrayList<String>();
			for (Finger finger : fingers.fingerArray) {
				positions.add(finger.getPosition().trim());
				card.setProperty("finger." + finger.getPosition().trim(),
						Base64.getEncoder().encodeToString(finger.getMinuBuf()));
			}
			card.setProperty("fingers", String.join(",", positions));
		}
		if (address != null) {
			for (Map.Entry<String, String> line : address.lines.entrySet()) {
				if (line.getValue() != null) {
					card.setProperty(line.getKey(), line.getValue());
				}
			}
		}
		return store(card);
	}

	private int load(Properties card) {
		if (!initialized) {
			return ERR_NOT_INITIALIZED;
		}
		if (!cardFile().isFile()) {
			return ERR_NO_CARD;
		}
		try (Reader in = new InputStreamReader(new FileInputStream(cardFile()), StandardCharsets.UTF_8)) {
			card.load(in);
			return OK;
		} catch (Exception e) {
			return ERR_READ;
		}
	}

	private int store(Properties card) {
		try (Writer out = new OutputStreamWriter(new FileOutputStream(cardFile()), StandardCharsets.UTF_8)) {
			card.store(out, "ID card on the stand-in card reader");
			return OK;
		} catch (Exception e) {
			return ERR_WRITE;
		}
	}

	private static File cardFile() {
		return new File(System.getProperty("devices.dir", "devices"), "card.properties");
	}
}
