/*
 * Writes the files the applets' devices read into a new numbered folder, named in the devices.dir
 * property, and starts applets through a stub that answers getParameter from name/value pairs.
 * print and face draw the same picture for the same arguments. card writes card.properties from
 * defaults plus overrides. Tests delete or rewrite these files to make a device fail or to change
 * what the card holds.
 */
package com.zenlabex.asia.applet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.util.Base64;
import java.util.Properties;
import java.util.Random;

import javax.imageio.ImageIO;

/** Makes the inputs the device stand-ins read (-Ddevices.dir) and joins applets as their page does. */
class Devices {

	/**
	 * Counts prepare calls in this JVM, so the first folder is devices-1, the next devices-2, and
	 * no two tests share a folder.
	 */
	private static int folders;

	/** A new devices folder holding ten prints, a signature, a document, the camera's view and a card. */
	static File prepare() throws Exception {
		File dir = new File("devices-" + (++folders)).getAbsoluteFile();
		dir.mkdirs();
		// This is a JVM-wide setting, so it names only the folder of the latest prepare.
		System.setProperty("devices.dir", dir.getPath());
		for (int position = 1; position <= 10; position++) {
			// Each finger uses its position as the seed, so finger-01.bmp to finger-10.bmp differ
			// from each other but come out the same in every run.
			ImageIO.write(print(position, 90), "bmp", new File(dir, String.format("finger-%02d.bmp", position)));
		}
		BufferedImage signature = new BufferedImage(453, 118, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = signature.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 453, 118);
		g.setColor(Color.BLACK);
		g.drawString("J. Doe", 50, 60);
		ImageIO.write(signature, "bmp", new File(dir, "signature.bmp"));
		// The same 453 by 118 picture also serves as the scanned document, which is why the scan
		// tests expect width 453.
		ImageIO.write(signature, "jpg", new File(dir, "document.jpg"));
		ImageIO.write(face(90), "bmp", new File(dir, "camera.bmp"));
		card(dir, "locked", "N");
		return dir;
	}

	/** A fingerprint-like pattern of rings; the seed places them, the amplitude sets the contrast. */
	static BufferedImage print(int seed, int amplitude) {
		Random random = new Random(seed);
		BufferedImage image = new BufferedImage(256, 320, BufferedImage.TYPE_BYTE_GRAY);
		// nextInt(176) gives 0 to 175, so the ring centre lies at x 40 to 215 and y 60 to 259, and
		// the frequency falls in [0.2, 0.6).
		double cx = 40 + random.nextInt(176), cy = 60 + random.nextInt(200), frequency = 0.2 + random.nextDouble() * 0.4;
		for (int y = 0; y < 320; y++) {
			for (int x = 0; x < 256; x++) {
				// Grey 128 plus a sine of the distance from the centre, plus noise with standard
				// deviation 10. With amplitude 90 the rings swing from 38 to 218 before noise, and
				// the clamp below keeps values within 0 to 255.
				double value = 128 + amplitude * Math.sin(Math.hypot(x - cx, y - cy) * frequency) + random.nextGaussian() * 10;
				image.getRaster().setSample(x, y, 0, (int) Math.max(0, Math.min(255, value)));
			}
		}
		return image;
	}

	/** A face-like picture whose background has the given grey level. */
	static BufferedImage face(int background) {
		BufferedImage image = new BufferedImage(480, 640, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(background, background, background));
		g.fillRect(0, 0, 480, 640);
		g.setColor(new Color(210, 170, 140));
		g.fillOval(120, 140, 240, 320);
		g.setColor(Color.DARK_GRAY);
		g.fillOval(180, 250, 40, 24);
		g.fillOval(260, 250, 40, 24);
		return image;
	}

	/** Writes the card on the reader: fixed civil data and address, changed by name/value pairs. */
	static void card(File dir, String... values) throws Exception {
		Properties card = new Properties();
		// Default name/value pairs. The photo is a JPEG of face(150), so it differs from the
		// camera's face(90) by its background.
		String[] fields = { "docNumber", "T012345678901B", "surname", "Tan", "firstName", "Mei", "surnameAtBirth", "Lim",
				"dateBirth", "05081983", "gender", "F", "dateIssue", "17022020", "addressLine1", "1 Main Road",
				"addressLine5", "Block 5", "overseasLine1", "1 Rue Haute", "overseasLine2", "France", "preference", "L",
				"chipSerialNumber", "CHIP-42", "cardControlNumber", "CCN-7", "fingers", "Right_Thumb,Left_Thumb",
				"finger.Right_Thumb", "AAEC", "finger.Left_Thumb", "AwQF", "photo", base64(face(150), "jpg") };
		for (int i = 0; i < fields.length; i += 2) {
			card.setProperty(fields[i], fields[i + 1]);
		}
		// Overrides replace defaults of the same name and may add new names. An odd number of
		// values throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < values.length; i += 2) {
			card.setProperty(values[i], values[i + 1]);
		}
		// Each call rewrites the whole file, so overrides from an earlier call are lost unless
		// they are passed again.
		try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(dir, "card.properties")), "UTF-8")) {
			card.store(out, null);
		}
	}

	static String base64(BufferedImage image, String format) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, format, bytes);
		return Base64.getEncoder().encodeToString(bytes.toByteArray());
	}

	static BufferedImage image(String base64) throws Exception {
		return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
	}

	/** Gives the applet its parameters (name, value, ...), then init and start, as the page does. */
	static <T extends Applet> T start(T applet, String... parameters) {
		applet.setStub(new AppletStub() {
			public boolean isActive() {
				return true;
			}

			public URL getDocumentBase() {
				return null;
			}

			public URL getCodeBase() {
				return null;
			}

			// The first pair whose name matches wins; an unknown name gives null.
			public String getParameter(String name) {
				for (int i = 0; i < parameters.length; i += 2) {
					if (parameters[i].equals(name)) {
						return parameters[i + 1];
					}
				}
				return null;
			}

			public AppletContext getAppletContext() {
				return null;
			}

			public void appletResize(int width, int height) {
			}
		});
		applet.init();
		applet.start();
		return applet;
	}
}
