/*
 * Covers the small applets and helpers: QmsApplet reading and removing a signal file when started,
 * WorkStationInfoApplet's station id, StringUtils' blank checks, and JP2-to-JPG conversion through
 * Jp2ConverterSpidImpl, including its failure on bytes that are no image.
 */
package com.zenlabex.asia.applet;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenlabex.asia.applet.tools.StringUtils;
import com.zenlabex.asia.applet.tools.jp2.Jp2ConversionException;
import com.zenlabex.asia.applet.tools.jp2.Jp2ConverterSpidImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class ToolsAndSmallAppletsTest {

	@Test
	void acceptedQueueIsReadFromTheSignalFileWhichIsThenRemoved() throws Exception {
		File signal = new File("C:\\Qms\\signal\\qms_counter_client.sig");
		// Three space-separated fields. getAcceptedQueue returns them in order, plus a null fourth
		// element.
		Files.write(signal.toPath(), "A001 C03 20261217".getBytes());
		QmsApplet applet = Devices.start(new QmsApplet());
		assertArrayEquals(new Object[] { "A001", "C03", "20261217", null }, applet.getAcceptedQueue());
		// Starting the applet consumes the file.
		assertFalse(signal.exists());
	}

	@Test
	void workStationIdIsTheComputerName() {
		WorkStationInfoApplet applet = Devices.start(new WorkStationInfoApplet());
		assertEquals("TEST-PC", applet.getWorkStationId());
	}

	@Test
	void blankMeansNullEmptyOrWhitespace() {
		StringUtils strings = new StringUtils();
		assertTrue(strings.isBlank(null));
		assertTrue(strings.isBlank(" \t"));
		assertFalse(strings.isBlank(" a "));
		assertTrue(strings.isNotBlank("a"));
	}

	@Test
	void jp2IsConvertedToJpgAndBadBytesFail() throws Exception {
		ByteArrayOutputStream jp2 = new ByteArrayOutputStream();
		// ImageIO.write returns false when no jpeg2000 writer is registered, so the test stops
		// here first if that plugin is missing.
		assertTrue(ImageIO.write(Devices.print(1, 90), "jpeg2000", jp2));
		byte[] jpg = new Jp2ConverterSpidImpl().toJpg(jp2.toByteArray());
		assertNotNull(ImageIO.getImageReadersBySuffix("jpg").next());
		assertEquals(256, ImageIO.read(new ByteArrayInputStream(jpg)).getWidth());
		// 0xFF is the first byte of the JPEG start-of-image marker.
		assertEquals((byte) 0xFF, jpg[0]);
		// Three bytes that are no image must make the conversion throw Jp2ConversionException.
		assertThrows(Jp2ConversionException.class, () -> new Jp2ConverterSpidImpl().toJpg(new byte[] { 1, 2, 3 }));
	}
}
