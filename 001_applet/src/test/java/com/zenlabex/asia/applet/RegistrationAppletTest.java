/*
 * Exercises RegistrationApplet against the files Devices writes. Each test gets a new devices
 * folder and an applet started with signUrl and isCardIssue=Y, which is stopped and destroyed
 * afterwards. The tests cover device open and close over restarts, ten-print capture and the
 * per-position getters, missing fingers and device failure codes, template verification and
 * matching, document scan, camera capture with its image sizes, and card read, lock, ownership and
 * update. Deleting a file in the devices folder makes that finger, scanner, camera or card absent.
 */
package com.zenlabex.asia.applet;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RegistrationAppletTest {

	/**
	 * Equals the docNumber that Devices.card writes by default.
	 */
	private static final String NIN = "T012345678901B";
	/**
	 * What the card operations return once card.properties is gone.
	 */
	private static final String NO_CARD = "Please place card on the card reader";

	private File devices;
	private RegistrationApplet applet;

	@BeforeEach
	void startApplet() throws Exception {
		devices = Devices.prepare();
		// Parameters are passed as name/value pairs: signUrl, and isCardIssue set to Y.
		applet = Devices.start(new RegistrationApplet(), "signUrl", "http://localhost/sign", "isCardIssue", "Y");
	}

	@AfterEach
	void stopApplet() {
		applet.stop();
		applet.destroy();
	}

	@Test
	void startOpensTheDevicesAndStopClosesThem() throws Exception {
		assertTrue(applet.cardInit);
		assertEquals("Success", applet.readCard());
		assertEquals(0, applet.captureICAO());
		applet.stop();
		// stop must clear the static fp field, which is shared by all instances of the applet
		// class.
		assertNull(RegistrationApplet.fp);
		applet.start();
		assertEquals(0, applet.captureICAO(), "the camera is opened again after a restart");
		assertEquals(3, applet.capturePhoto("N9"), "C:\\Temp is no folder here");
		assertEquals(0, applet.captureICAO(), "the camera is opened again after capturePhoto closed it");
		applet.destroy();
		// stopApplet stops and destroys the applet again after this, so a second stop and destroy
		// must not fail.
		assertFalse(applet.cardInit);
	}

	@Test
	void captureTenprintGivesEveryFingerInEveryForm() throws Exception {
		assertEquals(0, applet.captureTenprint("N1"));
		// No folder named after the argument may remain under java.io.tmpdir once the capture
		// ends.
		assertFalse(new File(System.getProperty("java.io.tmpdir"), "N1").exists(), "the capture folder is removed");
		for (int n = 1; n <= 10; n++) {
			String position = String.valueOf(n);
			assertNotNull(applet.getMnuTemplateByPos(position));
			byte[] wsq = Base64.getDecoder().decode(applet.getWsqImageByPos(position));
			// Format 9 to 1 turns the WSQ back into BMP. The 256 width and the JPG's 320 height
			// are those of the Devices prints.
			BufferedImage bmp = ImageIO.read(new java.io.ByteArrayInputStream(SpidHelper.convertImageFormat(wsq, 9, 1)));
			assertEquals(256, bmp.getWidth());
			assertEquals(320, Devices.image(applet.getJpgImageByPos(position)).getHeight());
			assertEquals("N", applet.getStatusByPos(position));
			assertTrue(Integer.parseInt(applet.getQualityByPos(position)) > 0);
			// call finds the numbered getters by name, so renaming one fails here with
			// NoSuchMethodException rather than at compile time.
			assertEquals(applet.getMnuTemplateByPos(position), call("getFinger" + n + "MNUTemplate"));
			assertEquals(applet.getWsqImageByPos(position), call("getFinger" + n + "WSQValue"));
			assertEquals(applet.getJpgImageByPos(position), call("getFinger" + n + "jpgValue"));
			assertEquals(applet.getStatusByPos(position), call("getFinger" + n + "Status"));
			assertEquals(applet.getQualityByPos(position), call("getFinger" + n + "Quality"));
		}
		// Three zero counts joined by colons. A missing finger raises the first count, as
		// aMissingFingerIsMarkedAndForcesTheSlap shows with 1:0:0.
		assertEquals("0:0:0", applet.getForcedSaveInfo());
		// Each position comes with a three-digit quality, for example 1-087, in order up to 10.
		assertTrue(applet.getFPQualityInfo().matches("1-\\d{3},2-\\d{3},.*,10-\\d{3}"), applet.getFPQualityInfo());
		// getStatusByPos gives N for each position, but this summary shows 0.
		assertEquals("1-0,2-0,3-0,4-0,5-0,6-0,7-0,8-0,9-0,10-0", applet.getFPStatusInfo());
	}

	@Test
	void aMissingFingerIsMarkedAndForcesTheSlap() throws Exception {
		assertEquals(0, applet.captureTenprint("N1"));
		new File(devices, "finger-09.bmp").delete();
		assertEquals(0, applet.captureTenprint("N2"));
		// A finger whose bitmap is gone gets status A and quality 0.
		assertEquals("A", applet.getStatusByPos("9"));
		assertEquals("0", applet.getQualityByPos("9"));
		// The second capture must not fall back to position 9's template from the capture before
		// it.
		assertNull(applet.getMnuTemplateByPos("9"), "nothing is kept from the subject before");
		assertNull(applet.getWsqImageByPos("9"));
		assertEquals("1:0:0", applet.getForcedSaveInfo());
	}

	@Test
	void captureFailuresReturnTheDevicesCodes() throws Exception {
		// A folder that does not exist means no scanner, which is returned as -1.
		System.setProperty("devices.dir", new File(devices, "absent").getPath());
		assertEquals(-1, applet.captureTenprint("N3"), "no scanner");
		System.setProperty("devices.dir", devices.getPath());
		new File(devices, "finger-03.bmp").delete();
		assertNotEquals(0, applet.captureFingerprintByPos("3"));
		for (int n = 1; n <= 10; n++) {
			new File(devices, String.format("finger-%02d.bmp", n)).delete();
		}
		assertNotEquals(0, applet.captureTenprint("N3"));
		new File(devices, "document.jpg").delete();
		assertNotEquals(0, applet.scanDocument());
		// A failed scan leaves the scan value null.
		assertNull(applet.getImageScanValue());
		new File(devices, "camera.bmp").delete();
		assertNotEquals(0, applet.captureICAO());
	}

	@Test
	void captureTenprintWithoutNinMakesTemplatesFromTheImages() throws Exception {
		assertEquals(0, applet.captureTenprint("N4"));
		String fromPc2 = applet.getMnuTemplateByPos("1");
		// Without an argument the templates are made from the images. deducted41 then holds the
		// 41-byte header, and position 1's template must equal the one captured with the argument
		// N4.
		assertEquals(0, applet.captureTenprint());
		assertEquals(41, applet.deducted41.length);
		assertEquals(fromPc2, applet.getMnuTemplateByPos("1"));
		assertNotNull(applet.getJpgImageByPos("10"));
		new File(devices, "finger-10.bmp").delete();
		assertEquals(0, applet.captureTenprint());
		// Once finger 10's bitmap is gone, no template is made for it.
		assertNull(applet.getMnuTemplateByPos("10"));
	}

	@Test
	void captureFingerprintByPosGivesImageTemplateAndQuality() throws Exception {
		assertEquals(0, applet.captureFingerprintByPos("3"));
		byte[] wsq = Base64.getDecoder().decode(applet.getCapturedImage());
		assertEquals(256, ImageIO.read(new java.io.ByteArrayInputStream(SpidHelper.convertImageFormat(wsq, 9, 1))).getWidth());
		assertEquals(320, Devices.image(applet.getCapturedJpgImage()).getHeight());
		assertNotNull(applet.getMinutiaTemplate());
		int quality = Integer.parseInt(applet.getCapturedImageQuality());
		assertTrue(quality > 0 && quality <= 100);
	}

	@Test
	void verifyAndMatchScoreTheSamePrintAboveOthers() throws Exception {
		assertEquals(0, applet.captureTenprint());
		// verifyFingerprint takes the header apart from the templates, as Base64 of deducted41.
		String header = Base64.getEncoder().encodeToString(applet.deducted41);
		String first = applet.getMnuTemplateByPos("1");
		String second = applet.getMnuTemplateByPos("2");
		assertTrue(applet.verifyFingerprint("1", header, first, first) > 6000);
		assertTrue(applet.verifyFingerprint("1", header, first, second) < 6000);
		// matchFingerprintPC2 instead takes each template with the header already in front of it,
		// built by withHeader.
		String pc2First = withHeader(first);
		assertTrue(applet.matchFingerprintPC2("1", pc2First, pc2First) > 6000);
		assertTrue(applet.matchFingerprintPC2("1", pc2First, withHeader(second)) < 6000);
	}

	@Test
	void scanDocumentGivesTheScannedImage() throws Exception {
		assertEquals(0, applet.scanDocument());
		// The scan returns the 453-wide picture that Devices saved as document.jpg.
		assertEquals(453, Devices.image(applet.getImageScanValue()).getWidth());
	}

	@Test
	void cameraCapturesAndRatesTheFace() throws Exception {
		assertEquals(0, applet.captureICAO());
		assertEquals(640, Devices.image(applet.getFacialOriginalImage()).getHeight());
		assertTrue(applet.getFacialQualityFromApplet());
		// patchCaptureICAO reads this fixed path, and an all-black 480 by 640 bitmap there must
		// fail the quality check.
		File patch = new File("C:\\Patch\\patchPhoto.bmp");
		ImageIO.write(new BufferedImage(480, 640, BufferedImage.TYPE_INT_RGB), "bmp", patch);
		assertEquals(0, applet.patchCaptureICAO());
		assertFalse(applet.getFacialQualityFromApplet(), "a black photo is out of range");
		assertEquals("Camera initialization failed", applet.getCameraErrorMessage("1"));
		assertEquals("Photo capturing failed", applet.getCameraErrorMessage("3"));
		// Codes 1 and 3 have their own messages, and code 7 falls to the plain "Failed".
		assertEquals("Failed", applet.getCameraErrorMessage("7"));
	}

	@Test
	void facialImagesComeInTheirSizes() throws Exception {
		assertEquals(0, applet.captureICAO());
		assertEquals(480, Devices.image(applet.captureEnrolledFacial()).getWidth());
		byte[] encoded = Base64.getDecoder().decode(applet.captureEncodedFacial());
		// The encoded face must fit in 12288 bytes and be 240 wide, half the enrolled width of
		// 480.
		assertTrue(encoded.length <= 12288, "encoded face has " + encoded.length + " bytes");
		assertEquals(240, ImageIO.read(new java.io.ByteArrayInputStream(encoded)).getWidth());
		BufferedImage printed = Devices.image(applet.capturePrintedFacial());
		assertEquals(640, printed.getHeight());
		int rgb = printed.getRGB(240, 320);
		// Blue is the low byte and red is bits 16 to 23; on a grey pixel the two are within 8 of
		// each other.
		assertEquals(rgb & 0xff, (rgb >> 16) & 0xff, 8, "printed face is grey");
		assertEquals(160, Devices.image(applet.captureThumbNailFacial()).getHeight());
		assertEquals(120, Devices.image(applet.captureEncodedThumbNailFacial()).getWidth());
		assertEquals(160, Devices.image(applet.capturePrintedThumbNailFacial()).getHeight());
		assertEquals(96, Devices.image(applet.captureSmallPortraitCliFacial()).getWidth());
	}

	@Test
	void readCardGivesTheCardsData() throws Exception {
		assertEquals("Success", applet.readCard());
		assertEquals(NIN, applet.getNin());
		assertEquals(NIN, applet.getDocumentNumber());
		assertEquals("Tan", applet.getSurname());
		assertEquals("Mei", applet.getFirstname());
		assertEquals("Lim", applet.getSurnameAtBirth());
		// The card's eight-digit day, month, year dates come back as the day, a three-letter
		// English month and the year, joined by hyphens.
		assertEquals("05-Aug-1983", applet.getDob());
		assertEquals("F", applet.getGender());
		assertEquals("17-Feb-2020", applet.getDateOfIssue());
		assertEquals("1 Main Road", applet.getAddr1());
		assertEquals("Block 5", applet.getAddr5());
		assertEquals("1 Rue Haute", applet.getOverseasAddress());
		assertEquals("France", applet.getOverseasCountry());
		// Preference L reads as Local Address. The updateAddress helper passes O, which reads as
		// Overseas Address.
		assertEquals("Local Address", applet.getPreferredMailingAddress());
		assertEquals("CHIP-42", applet.getChipSerialNo());
		assertEquals("CCN-7", applet.getCardControlNumber());
		assertEquals("CCN-7", applet.getCCNFromCard());
		// Underscores in the card's finger names become spaces, and each name is followed by a
		// comma.
		assertEquals("Right Thumb,Left Thumb,", applet.getEncodedFingers());
		assertEquals(480, Devices.image(applet.getPhoto()).getWidth());
		new File(devices, "card.properties").delete();
		assertEquals(NO_CARD, applet.readCard());
	}

	@Test
	void aLockedCardRefusesUpdates() throws Exception {
		assertEquals("Success", applet.lockCard("Y"));
		// A locked card refuses the update. With no card, both calls give NO_CARD instead.
		assertNotEquals("Success", updateAddress());
		assertEquals("Success", applet.lockCard("N"));
		assertEquals("Success", updateAddress());
		new File(devices, "card.properties").delete();
		assertEquals(NO_CARD, applet.lockCard("Y"));
		assertEquals(NO_CARD, updateAddress());
	}

	@Test
	void cardOwnershipIsTheMatchWithTheFingerOnTheCard() throws Exception {
		assertEquals(0, applet.captureTenprint());
		String header = Base64.getEncoder().encodeToString(applet.deducted41);
		String first = applet.getMnuTemplateByPos("1");
		// Four name/template slots follow the NIN; an empty name with null data leaves that slot
		// out.
		assertEquals("Success", applet.updateFingers(NIN, "Right_Thumb", first, "", null, "", null, "", null));
		assertEquals("Success", applet.readCard());
		// The last argument is the threshold as text. A different template gives "fail", and a
		// finger that is not on the card gives "Fail" with a capital.
		assertEquals("Success", applet.verifyCardOwnership("1", "Right_Thumb", header, first, "6000"));
		assertEquals("fail", applet.verifyCardOwnership("1", "Right_Thumb", header, applet.getMnuTemplateByPos("2"), "6000"));
		assertEquals("Fail", applet.verifyCardOwnership("1", "Left_Index", header, first, "6000"));
	}

	@Test
	void updatesAreWrittenToTheCard() throws Exception {
		String[] mnu = { "AQID", "BAUG", "BwgJ", "CgsM" };
		assertEquals("Success", applet.updateAddressAndFingers(NIN, "2 New Street", "b", "c", "d", "Right_Index", mnu[0],
				"Right_Middle", mnu[1], "", null, "", null));
		assertEquals("Success", applet.readCard());
		assertEquals("2 New Street", applet.getAddr1());
		assertEquals("Right Index,Right Middle,", applet.getEncodedFingers());
		assertEquals("Success", updateAddress());
		// These setters fill slot 1 before updateFingersInCard writes it, and the finger list read
		// back holds only Left Thumb.
		applet.setFpToUpdate("1", "Left_Thumb");
		applet.setMnuToUpdate("1", mnu[3]);
		assertEquals("Success", applet.updateFingersInCard(NIN));
		assertEquals("Success", applet.readCard());
		assertEquals("Overseas Address", applet.getPreferredMailingAddress());
		assertEquals("6 Line", applet.getAddr6());
		assertEquals("Left Thumb,", applet.getEncodedFingers());
	}

	@Test
	void testMinutiaWritesEachTemplateWithAndWithoutTheHeader() throws Exception {
		String header = Base64.getEncoder().encodeToString(new byte[] { 1, 2, 3 });
		// Slot 1's mnu file must hold the header followed by its template, and slot 4's orgmnu
		// file must hold that template alone.
		applet.testMinutia("BAU=", "BgcI", "CQ==", "Cgs=", header);
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5 }, Files.readAllBytes(new File("C:\\Temp\\mnu1.mnu").toPath()));
		assertArrayEquals(new byte[] { 10, 11 }, Files.readAllBytes(new File("C:\\Temp\\orgmnu4.mnu").toPath()));
	}

	private String updateAddress() {
		// Passes preference O and a sixth address line, which readCard later shows as Overseas
		// Address and through getAddr6.
		return applet.updateAddress(NIN, "1 Main Road", "b", "c", "d", "e", "6 Line", "1 Rue Haute", "France", "O");
	}

	/**
	 * Needs deducted41 from an earlier captureTenprint. The result is 41 bytes plus the body, so a
	 * 500-byte template gives 541 bytes.
	 */
	private String withHeader(String template) {
		byte[] body = Base64.getDecoder().decode(template);
		byte[] full = new byte[41 + body.length];
		System.arraycopy(applet.deducted41, 0, full, 0, 41);
		System.arraycopy(body, 0, full, 41, body.length);
		return Base64.getEncoder().encodeToString(full);
	}

	/**
	 * getMethod finds only public methods, and invoke passes no arguments, so only public
	 * no-argument getters work here.
	 */
	private Object call(String method) throws Exception {
		return RegistrationApplet.class.getMethod(method).invoke(applet);
	}
}
