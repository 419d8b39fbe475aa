/*
 * Tests VerificationApplet without shared setup. The capture test prepares its own devices folder,
 * and the signature test works on a fixed file path and the static sign field.
 */
package com.zenlabex.asia.applet;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class VerificationAppletTest {

	@Test
	void captureFingerprintGivesWsqAndJpg() throws Exception {
		Devices.prepare();
		VerificationApplet applet = Devices.start(new VerificationApplet());
		assertEquals(0, applet.captureFingerprint("4"));
		byte[] wsq = Base64.getDecoder().decode(applet.getCapturedImage());
		assertEquals(256, ImageIO.read(new java.io.ByteArrayInputStream(SpidHelper.convertImageFormat(wsq, 9, 1))).getWidth());
		assertEquals(320, Devices.image(applet.getCapturedJpgImage()).getHeight());
		assertNotNull(applet._captureMinutia);
		applet.stop();
		applet.destroy();
	}

	@Test
	void signatureIsShownClearedAndDeleted() throws Exception {
		VerificationApplet applet = Devices.start(new VerificationApplet());
		File signature = new File("C:\\Temp\\Sign.bmp");
		// BM followed by one byte; showSignature must return exactly these file bytes as Base64.
		Files.write(signature.toPath(), new byte[] { 'B', 'M', 7 });
		assertArrayEquals(new byte[] { 'B', 'M', 7 }, Base64.getDecoder().decode(applet.showSignature()));
		// The static field is set by hand so that clearSignObject has something to clear.
		VerificationApplet.sign = new sg.com.nec.spid.Signature();
		applet.clearSignObject();
		assertNull(VerificationApplet.sign);
		applet.deleteSignImgFile(signature);
		assertFalse(signature.exists());
		// Only destroy is called here, not stop.
		applet.destroy();
	}
}
