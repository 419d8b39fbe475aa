/*
 * Drives a fingerprint capture device and an ID card reader from a browser applet, exposing public
 * methods that page script calls and that return numbers or strings. init, start, stop and destroy
 * create and release the fingerprint object and the card updater, and the static
 * tenprintDeviceInitStatus flag makes the first capture initialize the device. A capture turns the
 * BMP image into a CBEFF minutia template and cuts off its first 41 bytes, which are kept
 * Base64-encoded in a JVM system property keyed by finger position. verifyFingerprint later reads
 * that property and puts those bytes back in front of each template before matching. The card
 * methods read fields of the reader object or write finger and address data keyed by the document
 * number that getNin returns, reporting "Success" or the reader's error description.
 */
package com.zenlabex.asia.applet;

import NECSAP.ePassport.Address;
import NECSAP.ePassport.Face;
import NECSAP.ePassport.Finger;
import NECSAP.ePassport.FingerList;
import NECSAP.ePassport.MNICDataUpdater;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JApplet;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.codec.binary.Base64;

import sg.com.nec.spid.FingerPrint;

/**
 * This class is used to implement the fingerprint capture and ID card operations <br>
 * This will be loaded to the Client PC <br>
 * 
 * 
 */
public class CardIssueApplet extends JApplet {

	private static final long serialVersionUID = 8063683976428524375L;

	/**
	 * Static, so it is shared by every applet instance in the JVM: 0 means the capture device is
	 * not initialized and 1 means JavaTenprintInit returned 0; stop and destroy set it back to 0
	 * so the next capture initializes again.
	 */
	public static int tenprintDeviceInitStatus = 0;

	/**
	 * Holds the first 41 bytes of the last CBEFF minutia buffer, which are also saved as a system
	 * property so that verifyFingerprint can restore them.
	 */
	public byte[] deducted41 = null;

	/** fingerprint image **/
	public byte[] _captureImage = null;

	/** for minutia capture **/
	public byte[] _captureMinutia = null;

	/** for minutia capture and WSQ encoding **/
	public byte[] _captureMinutia1 = null;

	/**
	 * Set only by createMinutiaTemplate when index is 2, as _captureMinutia1 is when index is 1.
	 */
	public byte[] _captureMinutia2 = null;

	/** fingerprint capture length **/
	public long _captureImageFileLen;

	/** to hold the SPID object **/
	private FingerPrint fp = null;

	/**
	 * Mode, image format and template format codes passed straight to the fingerprint library
	 * calls.
	 */
	private static final long CAPTURE_MANUAL_FLAT = 0x0000000L;
	private static final long CAPTURE_AUTO_FLAT = 0x0000001L;
	private static final long CAPTURE_AUTO_ROLLING = 0x0000002L;
	private static final long IMAGE_BMP = 0x0000001L;
	private static final long IMAGE_JPG = 0x0000003L;
	private static final long IMAGE_WSQ = 0x0000009L;
	private static final long MINU_FMP5 = 0x0001000L;
	public static final long MINU_CBEFF_SC37_N464 = 0x0001007L;

	/**
	 * Created only in init; start, stop and every card method use it directly.
	 */
	MNICDataUpdater cardReader;

	/**
	 * True once Initialize reports success; start retries while it is false, and stop clears it.
	 */
	boolean cardInit = false;

	/**
	 * This methods is used to initialize the fingerprint device and the card reader.<br>
	 */
	public void init() {
		try {
			// invokeAndWait runs the creation on the Swing event thread and blocks until it
			// finishes, so fp and cardReader are set when init returns; an exception thrown inside
			// run arrives wrapped in InvocationTargetException and is only printed.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// Create new SPID instance
					fp = new FingerPrint();
					cardReader = new MNICDataUpdater();
					cardInit = cardReader.Initialize();
					System.out.println("Card reader init : " + cardInit);
				}
			});

		} catch (Exception exc) {
			exc.printStackTrace();
			System.out.println("Can't create because of " + exc);
		}
	}

	/**
	 * This methods is used to start the fingerprint capture service and the card reader.<br>
	 */
	public void start() {
		System.out.println("start");
		// stop sets fp to null, so a start that follows a stop has to create a new fingerprint
		// object.
		if (fp == null) {
			fp = new FingerPrint();
		}
		if (!cardInit) {
			cardInit = cardReader.Initialize();
			System.out.println("Card reader init : " + cardInit);
		}
	}

	/**
	 * This methods is used to stop the fingerprint capture service and the card reader.<br>
	 */
	public void stop() {

		System.out.println("stop");

		// Resetting the static flag after JavaTenprintExit makes the next captureFingerprint call
		// JavaTenprintInit again.
		if (fp != null) {
			fp.JavaTenprintExit();
			tenprintDeviceInitStatus = 0;
			fp = null;
		}
		
		cardReader.Uninitialize();
		cardInit = false;
	}

	/**
	 * This methods is used to release the resources used by the applet.<br>
	 */
	public void destroy() {
		System.out.println("destroy");

		// Only the fingerprint device is released here; the card reader is uninitialized in stop.
		if (fp != null) {
			fp.JavaTenprintExit();
			tenprintDeviceInitStatus = 0;
			fp = null;
		}
		System.gc();
	}

	/**
	 * This is the function used to capture fingerprint from the device.<br>
	 * 
	 * @param fingerPosition
	 *            - to specify which finger has to be captured.
	 * 
	 * @return status - the value 0 for successful operation and non-zero for all
	 *         other results.
	 */
	public long captureFingerprint(String fingerPosition) {
		// -1 remains the result if something throws before the capture call returns, for example a
		// NumberFormatException when fingerPosition is not numeric.
		long result = -1;
		String path;
		File file;
		try {
			if (tenprintDeviceInitStatus == 0) {
				initilizeTenprintCaptureDevice();
			}
			// A nonzero result skips all the processing below and is returned unchanged.
			result = fp.JavaTenprintCapture(7, Integer.parseInt(fingerPosition));

			if (result == 0L) {
				// A scratch directory under java.io.tmpdir; it is created if missing and removed,
				// with its contents, at the end of a successful capture.
				path = System.getProperty("java.io.tmpdir", "/") + "/M00001";
				file = new File(path);
				if (!file.exists()) {
					file.mkdir();
				}

				System.out.println("Fingerprint capture successful");
				this._captureImage = this.fp.ImageBuf;

				if (_captureImage != null) {
					// Converts the BMP capture into a CBEFF template in fp.MinutiaBuf; when this
					// fails, _captureMinutia keeps its old value but the method still returns 0.
					long ret = this.fp.JavaFPCreateMinutia(_captureImage, IMAGE_BMP, this.fp.ImageBufLen,
							MINU_CBEFF_SC37_N464);
					if (ret == 0L) {
						// keep the 41 byte header aside; it is prepended again when verifying
						deducted41 = Arrays.copyOfRange(this.fp.MinutiaBuf, 0, 41);
						System.out.println("deducted 41 bytes" + deducted41);
						// The key joins the prefix and the finger position, so position "2" gives
						// MnuHeaderCardIssue2; a later capture of the same position replaces it,
						// and the value is lost when the JVM ends.
						System.setProperty("MnuHeaderCardIssue" + fingerPosition,
								new String(Base64.encodeBase64(deducted41)));
						// Keeps bytes 41 to the end, so a 500-byte buffer yields a 459-byte
						// template.
						this._captureMinutia = Arrays.copyOfRange(this.fp.MinutiaBuf, 41, this.fp.MinutiaBuf.length);
					}
				}

				_captureImageFileLen = this.fp.ImageBufLen;
				System.out.println("Minutia count : " + this.fp.MinutiaCount);
				System.out.println("Quality : " + this.fp.Quality);
				System.out.println("Image buf length " + this.fp.ImageBufLen);
				deleteTempDirectory(file);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("error occured while capturing the fingerprint" + result);
		}
		return result;
	}

	/**
	 * This is the function used to create fingerprint minutia template file.<br>
	 * 
	 * @param image
	 *            - the WSQ fingerprint image.
	 * @param path
	 *            - to specify the file where the template is to be saved.
	 * @param fileLength
	 *            - to specify the image length
	 * @param index
	 *            - 1 or 2 to keep the template in the first or second minutia buffer
	 * @return result - 0 on error, otherwise the length of the saved template file.
	 */

	public long createMinutiaTemplate(byte[] image, String path, long fileLength, int index) {
		System.out.println("Creating template ");
		try {
			File file = null;
			FileOutputStream f2 = null;

			// Builds an FMP5 template from a WSQ image; any nonzero library result makes the
			// method return 0.
			long ret = fp.JavaFPCreateMinutia(image, IMAGE_WSQ, fileLength, MINU_FMP5);
			System.out.println("template creation result ");
			if (ret != 0L) {
				return 0;
			} else {
				// Any index other than 1 or 2 still writes the file but sets neither field.
				if (index == 1) {
					_captureMinutia1 = this.fp.MinutiaBuf;
				}
				if (index == 2) {
					_captureMinutia2 = this.fp.MinutiaBuf;
				}

				file = new File(path);
				f2 = new FileOutputStream(file);
				f2.write(fp.MinutiaBuf);
				f2.close();
				// The file length equals the number of template bytes written, so a positive value
				// means success.
				return file.length();

			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return 0;
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Converts the stored BMP capture to WSQ and Base64-encodes it; it returns null when nothing
	 * has been captured or the conversion throws.
	 */
	public String getCapturedImage() {
		if (_captureImage != null) {
			byte[] _wsqImage = null;
			try {
				// BMP to WSQ
				_wsqImage = SpidHelper.convertImageFormat(_captureImage, IMAGE_BMP, IMAGE_WSQ);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return new String(Base64.encodeBase64(_wsqImage));
		}
		return null;
	}

	/**
	 * Returns the Base64 template from the last successful capture, without its 41-byte header, or
	 * null if there is none.
	 */
	public String getMinutiaTemplate() {
		if (_captureMinutia != null) {

			return new String(Base64.encodeBase64(_captureMinutia));
		}
		return null;
	}

	private void initilizeTenprintCaptureDevice() {
		long res = -1;

		res = fp.JavaTenprintInit(3);
		// On failure the flag stays 0 and a modal error dialog is shown, so the next capture tries
		// to initialize again.
		if (res == 0) {
			tenprintDeviceInitStatus = 1;
		} else {
			tenprintDeviceInitStatus = 0;
			JOptionPane.showMessageDialog(null, "Error occured while initlizing the fingerprint capture device");
		}

	}

	/****************** Verification ***************/
	public long verifyFingerprint(String fingerPosition, String mnuTemplate1, String mnuTemplate2) {
		// Returns -1 when an exception is thrown, 0 when the match call returns nonzero, and
		// otherwise fp.MatchScore.
		long matchScore = -1L;
		File file1 = null;
		File file2 = null;
		File file;
		long minutia1TempLength = 0;
		long minutia2TempLength = 0;
		FileOutputStream f1 = null;
		byte[] toVerify1 = null;
		byte[] toVerify2 = null;

		// The header must have been stored by captureFingerprint for the same fingerPosition in
		// this JVM.
		String storedBytes = System.getProperty("MnuHeaderCardIssue" + fingerPosition);
		System.out.println("Stored 41 bytes " + storedBytes);
		byte[] toAdd = Base64.decodeBase64(storedBytes);

		String path = System.getProperty("java.io.tmpdir", "/") + "/M00001";
		file = new File(path);

		if (!file.exists()) {
			file.mkdir();
		}

		try {
			if (mnuTemplate1 != null) {
				byte[] templateBytes = Base64.decodeBase64(mnuTemplate1);
				file1 = new File(path.concat("/template1-" + fingerPosition + ".mnu"));
				f1 = new FileOutputStream(file1);
				// The new buffer is the stored header followed by the template: a 41-byte header
				// and a 459-byte template give 500 bytes, the same shape the capture produced.
				byte[] newbuf = new byte[toAdd.length + templateBytes.length];
				System.arraycopy(toAdd, 0, newbuf, 0, toAdd.length);
				System.arraycopy(templateBytes, 0, newbuf, toAdd.length, templateBytes.length);
				toVerify1 = newbuf;
				f1.write(newbuf);
				f1.close();
				System.out.println("File 1 length " + file1.length());
				// The length read back from the file equals newbuf's length and is passed to the
				// matcher as the template size.
				minutia1TempLength = file1.length();
			}

			if (mnuTemplate2 != null) {
				byte[] templateBytes2 = Base64.decodeBase64(mnuTemplate2);
				file2 = new File(path.concat("/template2-" + fingerPosition + ".mnu"));
				f1 = new FileOutputStream(file2);
				byte[] newbuf = new byte[toAdd.length + templateBytes2.length];
				System.arraycopy(toAdd, 0, newbuf, 0, toAdd.length);
				System.arraycopy(templateBytes2, 0, newbuf, toAdd.length, templateBytes2.length);
				toVerify2 = newbuf;
				f1.write(newbuf);
				f1.close();
				System.out.println("File 2 length " + file2.length());
				minutia2TempLength = file2.length();
			}
			System.out.println("matching the documents ");
			System.out.println("template 1 length  " + minutia1TempLength);
			System.out.println("template 2 length  " + minutia2TempLength);

			// When a template argument is null, its array stays null and its length stays 0 for
			// this call.
			long rc = fp.JavaFPMatch(toVerify1, minutia1TempLength, toVerify2, minutia2TempLength);

			System.out.println("result ------" + rc);
			// A failed match returns 0, so callers see the same value as a genuine zero score; -1
			// comes only from exceptions.
			if (rc == 0) {
				matchScore = fp.MatchScore;
			} else {
				matchScore = 0;
			}
			System.out.println("Match Score ------" + fp.MatchScore);

			deleteTempDirectory(file);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block removes the scratch directory even when writing or matching
			// throws.
			deleteTempDirectory(file);
		}
		return matchScore;
	}

	/**
	 * Deletes depth-first, children before their parent, because File.delete does not remove a
	 * non-empty directory; delete results are not checked.
	 */
	public void deleteTempDirectory(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				deleteTempDirectory(new File(dir, children[i]));
			}
		}
		// The directory is now empty so delete it
		dir.delete();
	}

	/**
	 * "Y" in any letter case locks the card, and any other value, including null, unlocks it.
	 */
	public String lockCard(String lock) {
		System.out.println(" lock ::::::" + lock);
		int ret = -1;
		if ("Y".equalsIgnoreCase(lock)) {
			ret = cardReader.LockCard(true);
			System.out.println("lock card result " + ret);
			if (ret != 0) {
				return cardReader.GetErrorDescription(ret);
			}
			return "Success";
		}

		ret = cardReader.LockCard(false);
		System.out.println("unlock card result " + ret);
		if (ret != 0) {
			return cardReader.GetErrorDescription(ret);
		}

		return "Success";
	}

	public String readCard() {
		// Returns "Success" when the read returns 0, otherwise the reader's error description, or
		// "Fail" when that description is null.
		int ret = cardReader.ReadCard();
		if (ret != 0) {
			String errorDesc = cardReader.GetErrorDescription(ret);
			if (errorDesc != null) {
				return errorDesc;
			}
			return "Fail";
		}
		return "Success";
	}

	public String getPhoto() {
		// Base64-encodes the data of the first face entry and throws if the list is empty.
		byte[] photo = ((Face) cardReader.photo.getFaceArray().get(0)).getDataBuf();
		return new String(Base64.encodeBase64(photo));
	}

	/**
	 * Returns the same getDocNumber value as getDocumentNumber; the update methods use it as the
	 * key for the card record.
	 */
	public String getNin() {
		return cardReader.civilData.getDocNumber();
	}

	public String getSurname() {
		return cardReader.civilData.getSurname();
	}

	public String getFirstname() {
		return cardReader.civilData.getFirstName();
	}

	public String getSurnameAtBirth() {
		return cardReader.civilData.getSurnameAtBirth();
	}

	public String getDob() {
		return cardReader.civilData.getDateBirth();
	}

	public String getGender() {
		return cardReader.civilData.getGender();
	}

	public String getDateOfIssue() {
		return cardReader.civilData.getDateIssue();
	}

	public String getDocumentNumber() {
		return cardReader.civilData.getDocNumber();
	}

	public String getAddr1() {
		return cardReader.address.getAddressLine1();
	}

	public String getAddr2() {
		return cardReader.address.getAddressLine2();
	}

	public String getAddr3() {
		return cardReader.address.getAddressLine3();
	}

	public String getAddr4() {
		return cardReader.address.getAddressLine4();
	}

	public String getChipSerialNo() {
		return cardReader.chipSerialNumber;
	}

	public String getCardControlNumber() {
		return cardReader.cardControlNumber;
	}

	/**
	 * Joins positions with underscores turned into spaces, each followed by a comma, so
	 * RIGHT_THUMB and LEFT_INDEX give "RIGHT THUMB,LEFT INDEX,"; with no fingers it returns "".
	 */
	public String getEncodedFingers() {
		String fingersArray = "";
		for (Finger eachFinger : cardReader.fingers.fingerArray) {
			fingersArray = fingersArray + (eachFinger.getPosition().replace("_", " ") + ",");
		}

		return fingersArray;
	}

	public String verifyCardOwnership(String fingerPosition, String fingerName, String mnuTemplate) {
		System.out.println(" Finger position " + fingerPosition);
		System.out.println(" mnu template " + mnuTemplate);
		byte[] chipMnu = null;
		// The name is compared ignoring case, and when more than one entry matches, the last one
		// wins.
		for (Finger eachFinger : cardReader.fingers.fingerArray) {
			System.out.println("eac finger minutia " + eachFinger.getMinuBuf());
			if (fingerName.equalsIgnoreCase(eachFinger.getPosition())) {
				chipMnu = eachFinger.getMinuBuf();
			}
		}
		System.out.println(" Chip mnu ---- " + chipMnu);
		if (chipMnu != null) {
			// The chip template is Base64-encoded to become the second template, and
			// verifyFingerprint puts the stored header in front of both, so mnuTemplate is
			// expected without a header, as getMinutiaTemplate returns it.
			long matchScore = verifyFingerprint(fingerPosition, mnuTemplate, Base64.encodeBase64String(chipMnu));

			// The score must be above 6000, so exactly 6000 fails; a low score returns "fail", and
			// a missing chip template returns "Fail".
			if (matchScore > 6000L) {
				return "Success";
			}
			return "fail";
		}

		return "Fail";
	}

	/**
	 * Builds a FingerList of up to four ISO minutia entries, each from a position and the Base64
	 * template at the same index, and writes it with UpdateFingers keyed by getNin(). A position
	 * equal to "" is skipped, but a null position is not, because "".equalsIgnoreCase(null) is
	 * false. Any exception is printed and "Fail" is returned.
	 */
	public String updateFingers(String position1, String finger1Mnu, String position2, String finger2Mnu,
			String position3, String finger3Mnu, String position4, String finger4Mnu) {

		String status = "Fail";

		try {
			FingerList fl = new FingerList();
			Finger f = null;
			List<Finger> fingersList = new ArrayList<Finger>();
			int i = 0;
			String[] fingerArray = { position1, position2, position3, position4 };
			// i ties each position to its template: with position2 "" and the rest set, the list
			// gets three entries carrying templates 1, 3 and 4.
			for (i = 0; i < 4; i++) {
				if ("".equalsIgnoreCase(fingerArray[i])) {
					continue;
				}
				f = new Finger();
				f.setPosition(fingerArray[i]);
				f.setCompressionAlgorithm("Uncompressed_NoBitPacking");
				f.setFingerDataType("MINU");
				f.setMinutiaDataType("ISO");
				f.setHeight("0");
				f.setWidth("0");
				if (i == 0) {
					f.setMinuBuf(Base64.decodeBase64(finger1Mnu));
				}
				if (i == 1) {
					f.setMinuBuf(Base64.decodeBase64(finger2Mnu));
				}
				if (i == 2) {
					f.setMinuBuf(Base64.decodeBase64(finger3Mnu));
				}
				if (i == 3) {
					f.setMinuBuf(Base64.decodeBase64(finger4Mnu));
				}
				fingersList.add(f);
			}

			fl.setFingerArray(fingersList);

			int result = cardReader.UpdateFingers(getNin(), fl);
			System.out.println("Result : " + result);

			if (result == 0) {
				status = "Success";
			} else {
				status = cardReader.GetErrorDescription(result);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return status;

	}

	/**
	 * Builds the same finger list as updateFingers, but there is no try block here, so exceptions
	 * from decoding or the reader reach the caller.
	 */
	public String updateAddressAndFingers(String addr1, String addr2, String addr3, String addr4, String position1,
			String finger1Mnu, String position2, String finger2Mnu, String position3, String finger3Mnu,
			String position4, String finger4Mnu) {

		String status = "Fail";

		FingerList fl = new FingerList();
		Finger f = null;
		List<Finger> fingersList = new ArrayList<Finger>();
		int i = 0;
		String[] fingerArray = { position1, position2, position3, position4 };
		for (i = 0; i < 4; i++) {
			if ("".equalsIgnoreCase(fingerArray[i])) {
				continue;
			}
			f = new Finger();
			f.setPosition(fingerArray[i]);
			f.setCompressionAlgorithm("Uncompressed_NoBitPacking");
			f.setFingerDataType("MINU");
			f.setMinutiaDataType("ISO");
			f.setHeight("0");
			f.setWidth("0");
			if (i == 0) {
				f.setMinuBuf(Base64.decodeBase64(finger1Mnu));
			}
			if (i == 1) {
				f.setMinuBuf(Base64.decodeBase64(finger2Mnu));
			}
			if (i == 2) {
				f.setMinuBuf(Base64.decodeBase64(finger3Mnu));
			}
			if (i == 3) {
				f.setMinuBuf(Base64.decodeBase64(finger4Mnu));
			}
			fingersList.add(f);
		}

		fl.setFingerArray(fingersList);

		Address addr = new Address();
		addr.setAddressLine1(addr1);
		addr.setAddressLine2(addr2);
		addr.setAddressLine3(addr3);
		addr.setAddressLine4(addr4);
		// Address and fingers are written in one call, keyed by the document number read from the
		// reader.
		int res = cardReader.UpdateAddressAndFingers(getNin(), addr, fl);

		System.out.println("Result : " + res);

		if (res == 0) {
			status = "Success";
		} else {
			status = cardReader.GetErrorDescription(res);
		}
		return status;

	}

	public String updateAddress(String addr1, String addr2, String addr3, String addr4) {
		String status = "Fail";
		Address addr = new Address();
		addr.setAddressLine1(addr1);
		addr.setAddressLine2(addr2);
		addr.setAddressLine3(addr3);
		addr.setAddressLine4(addr4);

		// There is no exception handling here, so a failure in getNin or UpdateAddress reaches the
		// caller.
		int res = cardReader.UpdateAddress(getNin(), addr);

		if (res == 0) {
			status = "Success";
		} else {
			status = cardReader.GetErrorDescription(res);
		}

		return status;

	}

	/**
	 * The no-argument overloads always return "Fail" and never touch the reader.
	 */
	public String updateAddress() {
		String status = "Fail";

		return status;

	}

	public String updateAddressAndFingers() {
		String status = "Fail";

		return status;

	}
}
