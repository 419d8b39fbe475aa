/*
 * Tests CardIssueApplet against the files Devices writes. Each test gets a new devices folder and
 * a started applet, which is stopped and destroyed afterwards. The tests cover opening and closing
 * the devices across a restart, fingerprint capture with its stored header, template files,
 * verification scores, and reading, locking and updating the card. A test makes the card absent by
 * deleting card.properties.
 */
package com.zenlabex.asia.applet;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CardIssueAppletTest {

	private File devices;
	private CardIssueApplet applet;

	@BeforeEach
	void startApplet() throws Exception {
		// The folder is prepared first because prepare points the devices.dir property at it
		// before the applet's init and start run.
		devices = Devices.prepare();
		applet = Devices.start(new CardIssueApplet());
	}

	@AfterEach
	void stopApplet() {
		applet.stop();
		applet.destroy();
	}

	@Test
	void startOpensTheDevicesAndStopClosesThem() {
		assertEquals("Success", applet.readCard());
		assertEquals(0, applet.captureFingerprint("1"));
		applet.stop();
		assertNotEquals("Success", applet.readCard(), "the card reader is closed");
		applet.start();
		assertEquals("Success", applet.readCard(), "the card reader is opened again after a restart");
	}

	@Test
	void captureFingerprintKeepsImageTemplateAndHeader() throws Exception {
		assertEquals(0, applet.captureFingerprint("2"));
		byte[] wsq = Base64.getDecoder().decode(applet.getCapturedImage());
		// Format 9 to 1 is WSQ to BMP, per SpidHelper, and 256 is the width of every Devices.print
		// picture.
		assertEquals(256, javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(SpidHelper.convertImageFormat(wsq, 9, 1))).getWidth());
		assertNotNull(applet.getMinutiaTemplate());
		// Capturing finger "2" leaves a 41-byte header, in Base64, in a system property whose name
		// ends in that finger number.
		assertEquals(41, Base64.getDecoder().decode(System.getProperty("MnuHeaderCardIssue2")).length);
	}

	@Test
	void createMinutiaTemplateWritesTheTemplateFile() throws Exception {
		assertEquals(0, applet.captureFingerprint("1"));
		byte[] wsq = Base64.getDecoder().decode(applet.getCapturedImage());
		File template = new File("template1.fmp");
		long length = applet.createMinutiaTemplate(wsq, template.getPath(), wsq.length, 1);
		// The returned length must be more than the 41-byte header and must equal the file's size.
		// The file must hold exactly _captureMinutia1, the slot picked by the last argument 1.
		assertTrue(length > 41);
		assertEquals(template.length(), length);
		assertArrayEquals(applet._captureMinutia1, Files.readAllBytes(template.toPath()));
		// Three bytes that are no WSQ image give a length of 0 rather than an exception.
		assertEquals(0, applet.createMinutiaTemplate(new byte[] { 1, 2, 3 }, template.getPath(), 3, 2));
	}

	@Test
	void verifyFingerprintUsesTheHeaderKeptFromTheCapture() {
		assertEquals(0, applet.captureFingerprint("2"));
		String second = applet.getMinutiaTemplate();
		assertEquals(0, applet.captureFingerprint("1"));
		String first = applet.getMinutiaTemplate();
		// 6000 is the split these tests use: a template scored against itself lands above it, and
		// against another finger's template below it.
		assertTrue(applet.verifyFingerprint("1", first, first) > 6000);
		assertTrue(applet.verifyFingerprint("1", first, second) < 6000);
	}

	@Test
	void cardIsReadLockedAndOwnershipVerified() throws Exception {
		assertEquals(0, applet.captureFingerprint("2"));
		String second = applet.getMinutiaTemplate();
		assertEquals(0, applet.captureFingerprint("1"));
		String first = applet.getMinutiaTemplate();
		// The card's finger list becomes only Right_Thumb, holding the template just captured, so
		// ownership later succeeds for first and fails for second.
		Devices.card(devices, "fingers", "Right_Thumb", "finger.Right_Thumb", first);
		assertEquals("Success", applet.readCard());
		assertEquals("T012345678901B", applet.getNin());
		assertEquals("Tan", applet.getSurname());
		assertEquals("Mei", applet.getFirstname());
		assertEquals("05081983", applet.getDob());
		assertEquals("1 Main Road", applet.getAddr1());
		assertEquals("CCN-7", applet.getCardControlNumber());
		// The card's Right_Thumb comes back as words split at the underscore, each name followed
		// by a comma.
		assertEquals("Right Thumb,", applet.getEncodedFingers());
		assertEquals(640, Devices.image(applet.getPhoto()).getHeight());
		assertEquals("Success", applet.verifyCardOwnership("1", "Right_Thumb", first));
		assertEquals("fail", applet.verifyCardOwnership("1", "Right_Thumb", second));
		assertEquals("Success", applet.lockCard("Y"));
		assertNotEquals("Success", applet.updateAddress("a", "b", "c", "d"));
		assertEquals("Success", applet.lockCard("N"));
		new File(devices, "card.properties").delete();
		assertNotEquals("Success", applet.readCard());
	}

	@Test
	void updatesAreWrittenToTheCard() throws Exception {
		Devices.card(devices, "docNumber", "S7654321A");
		assertEquals("Success", applet.readCard());
		// The fourth pair is an empty name with null data, and the list read back shows only three
		// fingers, so an empty name leaves that slot out.
		assertEquals("Success", applet.updateFingers("Right_Index", "AQID", "Right_Middle", "BAUG", "Left_Index", "BwgJ",
				"", null));
		assertEquals("Success", applet.readCard());
		assertEquals("Right Index,Right Middle,Left Index,", applet.getEncodedFingers());
		assertEquals("Success", applet.updateAddressAndFingers("9 Hill Road", "b", "c", "d", "Right_Thumb", "AQID",
				"Left_Thumb", "BAUG", "Right_Ring", "BwgJ", "Left_Ring", "CgsM"));
		assertEquals("Success", applet.readCard());
		assertEquals("9 Hill Road", applet.getAddr1());
		assertEquals("Right Thumb,Left Thumb,Right Ring,Left Ring,", applet.getEncodedFingers());
		assertEquals("Success", applet.updateAddress("7 Bay Road", "b", "c", "d4"));
		assertEquals("Success", applet.readCard());
		assertEquals("d4", applet.getAddr4());
	}
}
