/*
 * Connects an applet to local capture and card hardware: a ten-print scanner, single-finger
 * capture, a document scanner, a portrait camera, a signature pad and a card reader. Each capture
 * method drives a native device object, writes or reads temporary files and fills instance fields,
 * and getter methods then return those fields as Base64 text or short status strings. Ten-print
 * data flows from per-finger bitmap files into ten numbered slots of BMP, WSQ, JPEG and minutia
 * arrays, plus quality and status text cut from a header file. Device objects and their init flags
 * are created in start and released in stop and destroy. Several of them are static, so every
 * instance in the same JVM shares them. Card methods use the reader that start opens only when the
 * isCardIssue parameter is Y.
 */
package com.zenlabex.asia.applet;

import NECA.SPID.Quality.Fingerprint;

import NECSAP.ePassport.Address;
import NECSAP.ePassport.Face;
import NECSAP.ePassport.Finger;
import NECSAP.ePassport.FingerList;
import NECSAP.ePassport.MNICDataUpdater;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.FileImageOutputStream;
import javax.swing.JApplet;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.codec.binary.Base64;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import sg.com.nec.spid.FingerPrint;
import sg.com.nec.spid.ImageScan;
import sg.com.nec.spid.Portrait;
import sg.com.nec.spid.SPID_Image;
import sg.com.nec.spid.Signature;

/**
 * Capture results live in plain instance fields with no locking, so a later capture overwrites
 * what an earlier one left. Read the getters before the next capture of the same kind, or they
 * return the newer data.
 */
public class RegistrationApplet extends JApplet {
	private static final long serialVersionUID = 1016611631940590823L;

	public static String CARDREADER_DLL_PATH = 
	 "C:/Program Files/NECAP/Card Reader/NECSAP.ePassport.MNICDataUpdaterJNI.dll";

	/**
	 * Both maps use the same caller-chosen key: fpPosMap holds a finger position name and mnuMap
	 * the Base64 minutia for it. updateFingersInCard joins them by key and then clears both.
	 */
	public Map<String, String> fpPosMap = new HashMap<String, String>();
	public Map<String, String> mnuMap = new HashMap<String, String>();
	/**
	 * Result of the last captureFingerprintByPos, or of patchFingerprint for the image alone: the
	 * raw bitmap, its minutia with the leading 41 bytes removed, and the quality number as text.
	 */
	public byte[] _captureImage = null;
	public byte[] _captureMinutia = null;
	public String _captureQuality = null;
	/**
	 * Leading 41 bytes of the first minutia buffer that createMinutiaTemplates produces
	 * successfully. It is set once and never cleared in this class, so later captures keep the
	 * first value.
	 */
	public byte[] deducted41 = null;
	/**
	 * Read from the signUrl parameter in init and passed to the card reader once, when start
	 * initializes the reader.
	 */
	public String signingUrl = null;
	/**
	 * Created in start only when isCardIssue is Y. Every card method dereferences it directly, so
	 * those methods need that setting.
	 */
	MNICDataUpdater cardReader;

	/**
	 * Reads the applet parameters on the event dispatch thread. isCardIssue must be set here
	 * because start uses it to decide whether to open the card reader.
	 */
	@Override
	public void init() {

		try {

			// invokeAndWait blocks until run finishes, so both fields are assigned before init
			// returns. Interruption, or an exception inside run, reaches the catch below and is
			// only printed.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					System.out.println(" init Started");

					signingUrl = getParameter("signUrl");
					System.out.println("Signing Url : " + signingUrl);
					System.out.println(" init Done");
					isCardIssue = getParameter("isCardIssue");

				}

			});
		} catch (Exception e) {
			System.out.println("Can't create because of " + e);
		}
	}

	/**
	 * Device objects are created lazily, so a start after stop, which nulls them, builds fresh
	 * ones. fp and sc are static and may already exist from another instance in the same JVM.
	 */
	@Override
	public void start() {
		System.out.println("starting applet");

		if (fp == null) {
			fp = getFingerprintObject();
		}

		if (sc == null) {
			sc = getScanObject();
		}

		if (facial == null) {
			facial = getFacialObject();
		}


		// A missing isCardIssue parameter leaves the field null, which equalsIgnoreCase treats as
		// not Y, so no reader is created.
		if ("Y".equalsIgnoreCase(isCardIssue)) {
			if (cardReader == null) {

				cardReader = new MNICDataUpdater();

			}

			// cardInit limits Initialize and the signing URL call to one successful
			// initialization. If Initialize returns false, the next start tries both again.
			if (!cardInit) {
				cardInit = cardReader.Initialize();
				cardReader.SetDocumentSigningServiceURL(signingUrl);
			}

		}

		System.out.println("Card reader init : " + cardInit);
		System.out.println("start done");

	}

	/**
	 * Releases the ten-print and portrait devices and drops all three device objects, but leaves
	 * the card reader open. A stop followed by start therefore keeps the card session, and only
	 * destroy closes it.
	 */
	@Override
	public void stop() {
		System.out.println("stopping applet");
		if (fp != null) {
			fp.JavaTenprintExit();
			// Resetting the flag makes the next capture initialize the scanner again instead of
			// assuming it is still open.
			tenprintDeviceInitStatus = 0;

		}

		if (facial != null) {
			facial.JavaPortraitUninit();
			facialDeviceInitStatus = 0;
		}

		sc = null;
		fp = null;
		facial = null;
		System.out.println("stop done");
	}

	/**
	 * Does the same release as stop, and also closes the card reader, which is uninitialized only
	 * if cardInit shows it was opened.
	 */
	@Override
	public void destroy() {
		System.out.println("destroying applet");
		if (fp != null) {
			fp.JavaTenprintExit();
			tenprintDeviceInitStatus = 0;

		}

		if (facial != null) {
			facial.JavaPortraitUninit();
			facialDeviceInitStatus = 0;
		}

		if (cardInit) {
			cardReader.Uninitialize();
			cardInit = false;
		}

		sc = null;
		fp = null;
		facial = null;
		cardReader = null;
		System.gc();

		System.out.println("destroying done");
	}

	/**
	 * Static 0/1 flags shared by every instance. A value of 1 means the device was initialized and
	 * is used as is; 0 makes the next capture initialize it first.
	 */
	public static int tenprintDeviceInitStatus = 0;
	public static int facialDeviceInitStatus = 0;

	/**
	 * Format codes passed unchanged to the native conversion, minutia and image calls.
	 */
	public static final long MINU_FMP5 = 4096;
	public static final long MINU_CBEFF_SC37_N464 = 4103;
	public static final long IMAGE_WSQ = 9;
	public static final long IMAGE_BMP = 1;

	public static final int FINGER_PRINT_QUALITY_GOOD = 65;
	public static final int FINGER_PRINT_QUALITY_ACCEPTABLE = 40;
	public static final int FINGER_PRINT_QUALITY_BAD = 40;

	public RegistrationApplet applet;

	protected Image _image = null;

	/**
	 * Captures all ten prints under the fixed id M00001, loads them into the ten slots and builds
	 * minutiae from the bitmaps. Returns the device status, with 0 on success and -1 if an
	 * exception was thrown before the capture returned.
	 */
	public long captureTenprint() {
		long res = -1;
		File file = null;
		int result = -1;
		try {
			// An init failure is not fatal here: the flag stays 0 and the capture below is still
			// tried, and its failure is handled in the else branch.
			if (tenprintDeviceInitStatus == 0) {
				if (0 == initilizeTenprintCaptureDevice()) {
					tenprintDeviceInitStatus = 1;
				}
			}

			// The native capture writes its files into this folder, so the folder must exist
			// before the call. The finally block removes it whatever the outcome.
			String path = System.getProperty("java.io.tmpdir", "/") + "/M00001";
			file = new File(path);
			if (!file.exists()) {
				file.mkdir();
			}
			// The id M00001 sets the file names that loadFingerprints() looks for afterwards, such
			// as M00001-01.bmp and M00001-fp.hdr.
			res = captureFingerprint("M00001", "Test", path, "05081983");

			// Order matters: loadFingerprints() fills the BMP slots and file lengths that
			// createMinutiaTemplates reads.
			if (res == 0) {
				loadFingerprints();
				createMinutiaTemplates();
			} else {
				// On a failed capture the user chooses between reopening the scanner now and
				// leaving the flag at 0, so that the next call initializes it.
				result = JOptionPane.showConfirmDialog(null, "Do you want reinitilize the fingerprint device?",
						"Initilize", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (result == JOptionPane.YES_OPTION) {
					if (fp != null) {
						fp.JavaTenprintExit();
					}
					if (0 == initilizeTenprintCaptureDevice()) {
						tenprintDeviceInitStatus = 1;
					}
				} else {
					tenprintDeviceInitStatus = 0;
				}

			}
		} catch (Exception ex) {

			JOptionPane.showMessageDialog(null, "Error: Fingerprint Capture Failed.");
			ex.printStackTrace();
		} finally {

			if (file != null && file.exists()) {
				deleteTempDirectory(file);
			}

		}

		return res;
	}

	/**
	 * Static, so all instances share one ten-print object and read its MinutiaBuf, ImageBuf and
	 * MatchScore outputs after each native call.
	 */
	public static FingerPrint fp;

	/**
	 * Returns the shared object, creating it on first use.
	 */
	public FingerPrint getFingerprintObject() {
		if (fp == null) {
			fp = new FingerPrint();
		}
		return fp;
	}

	public static ImageScan sc;

	/**
	 * Returns the shared scanner object, creating it when start, stop or a successful scan has
	 * left it null.
	 */
	public ImageScan getScanObject() {
		if (sc == null) {
			sc = new ImageScan();
		}
		return sc;
	}

	/**
	 * Not static, unlike fp and sc, so each instance owns its camera object. Its FrontalImage
	 * carries the last captured portrait to the facial methods.
	 */
	private Portrait facial;

	/**
	 * Width and height in pixels passed to every portrait capture call.
	 */
	private static final long PORTRAIT_FACE_WIDTH_DEFAULT = 480L;
	private static final long PORTRAIT_FACE_HEIGHT_DEFAULT = 640L;

	public Portrait getFacialObject() {
		if (facial == null) {
			facial = new Portrait();
		}
		return facial;
	}

	/**
	 * Captures all ten prints into a folder named after nin, then loads the bitmaps, derived
	 * images, header info and converted minutiae. Returns the capture status, or -1 when nin is
	 * rejected or the scanner cannot be initialized.
	 */
	public long captureTenprint(String nin) {
		long res = -1;
		File file = null;
		// Rejects a nin that would put the folder outside the temp directory. For example, a nin
		// of ../x resolves to a sibling of the temp folder, and an empty nin resolves to the temp
		// folder itself; both fail the prefix check.
		if (!isInsideFolder(System.getProperty("java.io.tmpdir", "/"),
				System.getProperty("java.io.tmpdir", "/") + "/" + nin)) {
			System.out.println("Invalid NIN for fingerprint capture");
			return res;
		}
		try {
			// Unlike captureTenprint(), an init failure here ends the call with -1 before any
			// folder is created.
			if (tenprintDeviceInitStatus == 0) {
				if (0 != initilizeTenprintCaptureDevice()) {
					System.out.println("Problem occured while FP device initialization.. Please try again.");
					return res;
				}

				tenprintDeviceInitStatus = 1;

			}
			String path = System.getProperty("java.io.tmpdir", "/") + "/" + nin;
			file = new File(path);
			if (!file.exists()) {
				file.mkdir();
			}

			// The device names its files after nin, such as <nin>-01.bmp, <nin>-01.pc2 and
			// <nin>-fp.hdr, which are the names the loaders below expect.
			res = captureFingerprint(nin, "Test", path, "098800");

			if (res == 0) {
				loadFingerprints(nin);
				loadMinutiaPC2(nin);
				// The folder is removed as soon as its data is in memory. The finally block
				// removes it only if it still exists, for example after a failed capture.
				deleteTempDirectory(file);
			}

		} catch (Exception ex) {

			ex.printStackTrace();
		} finally {

			if (file != null && file.exists()) {
				deleteTempDirectory(file);
			}

		}

		return res;
	}

	/**
	 * Opens the ten-print device with argument 3 and returns the native status; 0 is treated as
	 * success. If the first attempt throws, the device is exited and one more attempt is made. An
	 * exception from that second attempt propagates to the caller.
	 */
	private long initilizeTenprintCaptureDevice() {

		long res = -1;
		try {
			res = fp.JavaTenprintInit(3);
		} catch (Exception e) {
			fp.JavaTenprintExit();
			tenprintDeviceInitStatus = 0;
			res = fp.JavaTenprintInit(3);
		}

		return res;

	}

	/**
	 * Wraps the native capture so that an exception becomes the status -1 instead of reaching the
	 * caller.
	 */
	private long captureFingerprint(String id, String name, String path, String dob) {
		long statusCode = -1;
		try {
			statusCode = fp.JavaTenprintCaptureSC(id, name, path, dob);
		} catch (Exception e) {
			System.out.println("Error occured while capturing the fingerprint" + e.getMessage());
		}
		return statusCode;
	}

	/**
	 * Canonical paths resolve .. segments and links before the comparison. The separator added to
	 * the base keeps out siblings that share a prefix: with base C:\Temp the prefix is C:\Temp\,
	 * so C:\Temp2\a is rejected while C:\Temp\a passes. Any IOException counts as outside.
	 */
	private boolean isInsideFolder(String base, String path) {
		try {
			String basePath = new File(base).getCanonicalPath();
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return new File(path).getCanonicalPath().startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Deletes depth-first: children go before their parent because File.delete does not remove a
	 * directory that still has entries. The boolean results are ignored, so a file that cannot be
	 * deleted raises no error.
	 */
	public void deleteTempDirectory(File dir) {
		/*
		 * At the end delete the temp directory created
		 */
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				deleteTempDirectory(new File(dir, children[i]));
			}
		}
		dir.delete();

	}

	/**
	 * Byte length of each loaded bitmap file, slot N for finger N. createMinutiaTemplates passes
	 * it to the native call as the image length.
	 */
	long _imageFileLen1, _imageFileLen2, _imageFileLen3, _imageFileLen4, _imageFileLen5, _imageFileLen6, _imageFileLen7,
			_imageFileLen8, _imageFileLen9, _imageFileLen10;
	public byte[] _captureMinutia1 = null, _captureMinutia2 = null;
	/**
	 * Per-finger slots 1 to 10 for the three image forms. A null slot means that finger's file was
	 * missing or its conversion did not run, and every getter returns null for it.
	 */
	byte[] _wsqimage1, _wsqimage2, _wsqimage3, _wsqimage4, _wsqimage5, _wsqimage6, _wsqimage7, _wsqimage8, _wsqimage9,
			_wsqimage10, _bmpimage1, _bmpimage2, _bmpimage3, _bmpimage4, _bmpimage5, _bmpimage6, _bmpimage7, _bmpimage8,
			_bmpimage9, _bmpimage10, _jpg1, _jpg2, _jpg3, _jpg4, _jpg5, _jpg6, _jpg7, _jpg8, _jpg9, _jpg10;

	/**
	 * Raw header text filled by loadFingerprintInfo: one character per forced-save flag,
	 * three-character quality fields and one-character status fields.
	 */
	String _forcedsaveLeftSlap, _forcedsaveRightSlap, _forcedsaveThumbs;
	String _fpQuality1, _fpQuality2, _fpQuality3, _fpQuality4, _fpQuality5, _fpQuality6, _fpQuality7, _fpQuality8,
			_fpQuality9, _fpQuality10;
	String _fpStatus1, _fpStatus2, _fpStatus3, _fpStatus4, _fpStatus5, _fpStatus6, _fpStatus7, _fpStatus8, _fpStatus9,
			_fpStatus10;
	/**
	 * Minutia templates per finger, each with the leading 41 bytes of the native buffer removed.
	 */
	byte[] _mnuTemplate1, _mnuTemplate2, _mnuTemplate3, _mnuTemplate4, _mnuTemplate5, _mnuTemplate6, _mnuTemplate7,
			_mnuTemplate8, _mnuTemplate9, _mnuTemplate10;

	/**
	 * Zero-based character offsets in the header file read by loadFingerprintInfo.
	 */
	public static final int FORCED_SAVE_LEFT_SLAP_CHAR_POSITION = 41;
	public static final int FORCED_SAVE__RIGHT_SLAP_CHAR_POSITION = 42;
	public static final int FORCED_SAVE_THUMBS_CHAR_POSITION = 43;

	/**
	 * Start offsets of the quality block, ten 3-character fields at offsets 444 to 473, and of the
	 * status block, ten 1-character fields at offsets 504 to 513. A header therefore needs at
	 * least 514 characters.
	 */
	public static final int FP_QUALITY_CHAR_START_POSITION = 444;
	public static final int FP_STATUS_CHAR_START_POSITION = 504;

	/**
	 * Fills the BMP slots from <nin>-01.bmp to <nin>-10.bmp in the nin folder, derives the WSQ and
	 * JPEG slots, and then reads <nin>-fp.hdr. Does nothing if the folder is missing or resolves
	 * outside the temp directory.
	 */
	public void loadFingerprints(String nin) {

		try {
			String path = System.getProperty("java.io.tmpdir", "/") + "/" + nin;
			File file = new File(path);
			if (isInsideFolder(System.getProperty("java.io.tmpdir", "/"), path) && file.isDirectory()) {
				// Clearing first ensures that a finger missing from this capture does not keep the
				// previous capture's image.
				_bmpimage1 = _bmpimage2 = _bmpimage3 = _bmpimage4 = _bmpimage5 = _bmpimage6 = _bmpimage7 = _bmpimage8 = _bmpimage9 = _bmpimage10 = null;
				loadFingerprintBMPImage(path.concat("/" + nin + "-01.bmp"), 1);

				loadFingerprintBMPImage(path.concat("/" + nin + "-02.bmp"), 2);
				loadFingerprintBMPImage(path.concat("/" + nin + "-03.bmp"), 3);
				loadFingerprintBMPImage(path.concat("/" + nin + "-04.bmp"), 4);
				loadFingerprintBMPImage(path.concat("/" + nin + "-05.bmp"), 5);
				loadFingerprintBMPImage(path.concat("/" + nin + "-06.bmp"), 6);
				loadFingerprintBMPImage(path.concat("/" + nin + "-07.bmp"), 7);
				loadFingerprintBMPImage(path.concat("/" + nin + "-08.bmp"), 8);
				loadFingerprintBMPImage(path.concat("/" + nin + "-09.bmp"), 9);
				loadFingerprintBMPImage(path.concat("/" + nin + "-10.bmp"), 10);

				// convertToJpeg reads the WSQ slots, so it must run after convertToWSQ.
				convertToWSQ();
				convertToJpeg();
				loadFingerprintInfo(path.concat("/" + nin + "-fp.hdr"));
			}
		} catch (Exception ex) {
			System.out.println("error occured while reading the file");
			ex.printStackTrace();
		}

	}

	/**
	 * Converts each <nin>-NN.pc2 file from source format code 4105 to MINU_CBEFF_SC37_N464 and
	 * keeps the converted bytes after the first 41 as template N. A missing file or a non-zero
	 * conversion status leaves that slot null.
	 */
	public void loadMinutiaPC2(String nin) {

		try {
			String path = System.getProperty("java.io.tmpdir", "/") + "/" + nin;
			File file = new File(path);
			if (isInsideFolder(System.getProperty("java.io.tmpdir", "/"), path) && file.isDirectory()) {
				_mnuTemplate1 = _mnuTemplate2 = _mnuTemplate3 = _mnuTemplate4 = _mnuTemplate5 = _mnuTemplate6 = _mnuTemplate7 = _mnuTemplate8 = _mnuTemplate9 = _mnuTemplate10 = null;
				File pc2File = new File(path.concat("/" + nin + "-01.pc2"));
				if (pc2File.exists()) {
					// The converted bytes are read from the shared fp.MinutiaBuf right after each
					// call, so each slot takes the result of its own conversion.
					long res = fp.JavaMinutiaFormatConvert(getBytesFromFile(pc2File), 4105L, MINU_CBEFF_SC37_N464);

					System.out.println(" pc2 to CBEFF convert result : " + res);
					if (res == 0) {
						System.out
								.println(" before removing header Minutia buf length First : " + fp.MinutiaBuf.length);
						// copyOfRange makes a new array: a 500-byte buffer gives a 459-byte
						// template that stays intact whatever fp.MinutiaBuf holds later.
						_mnuTemplate1 = Arrays.copyOfRange(fp.MinutiaBuf, 41, fp.MinutiaBuf.length);
						System.out.println(
								" after removing header Minutia buf length First : " + _mnuTemplate1.length);
					}
				}

				pc2File = new File(path.concat("/" + nin + "-02.pc2"));
				if (pc2File.exists()) {
					long res = fp.JavaMinutiaFormatConvert(getBytesFromFile(pc2File), 4105L, MINU_CBEFF_SC37_N464);

					System.out.println(" pc2 to CBEFF convert result : " + res);

					if (res == 0) {

						System.out
								.println(" Before removing header Minutia buf length second : " + fp.MinutiaBuf.length);
						_mnuTemplate2 = Arrays.copyOfRange(fp.MinutiaBuf, 41, fp.MinutiaBuf.length);
						System.out.println(
								" after removing header Minutia buf length second : " + _mnuTemplate2.length);
					}
				}

				pc2File = new File(path.concat("/" + nin + "-03.pc2"));
				if (pc2File.exists()) {
					long res = fp.JavaMinutiaFormatConvert(getBytesFromFile(pc2File), 4105L, MINU_CBEFF_SC37_N464);

					System.out.println(" pc2 to CBEFF convert result : " + res);

					if (res == 0) {
						System.out
								.println(" Before removing header Minutia buf length third : " + fp.MinutiaBuf.length);
						_mnuTemplate3 = Arrays.copyOfRange(fp.MinutiaBuf, 41, fp.MinutiaBuf.length);
						System.out.println(
								" after removing header Minutia buf length third : " + _mnuTemplate3.length);
					}
				}

				pc2File = new File(path.concat("/" + nin + "-04.pc2"));
				if (pc2File.exists()) {
					long res = fp.JavaMinutiaFormatConvert(getBytesFromFile(pc2File), 4105L, MINU_CBEFF_SC37_N464);

					System.out.println(" pc2 to CBEFF convert result : " + res);

					if (res == 0) {
						System.out
								.println(" Before removing header Minutia buf length fourth : " + fp.MinutiaBuf.length);
						_mnuTemplate4 = Arrays.copyOfRange(fp.MinutiaBuf, 41, fp.MinutiaBuf.length);
						System.out.println(
								" after removing header Minutia buf length fourth : " + _mnuTemplate4.length);
					}
				}

				pc2File = new File(path.concat("/" + nin + "-05.pc2"));
				if (pc2File.exists()) {
					long res = fp.JavaMinutiaFormatConvert(getBytesFromFile(pc2File), 4105L, MINU_CBEFF_SC37_N464);

					System.out.println(" pc2 to CBEFF convert result : " + res);

					if (res == 0) {
						System.out
								.println(" Before removing header Minutia buf length fifth : " + fp.MinutiaBuf.length);
						_mnuTemplate5 = Arrays.copyOfRange(fp.MinutiaBuf, 41, fp.MinutiaBuf.length);
						System.out.println(
								" after removing header Minutia buf length five : " + _mnuTemplate5.length);
					}
				}

				pc2File = new File(path.concat("/" + nin + "-06.pc2"));
				if (pc2File.exists()) {
					long res = fp.JavaMinutiaFormatConvert(getBytesFromFile(pc2File), 4105L, MINU_CBEFF_SC37_N464);

					System.out.println(" pc2 to CBEFF convert result : " + res);

					if (res == 0) {
						System.out
								.println(" Before removing header Minutia buf length sixth : " + fp.MinutiaBuf.length);
						_mnuTemplate6 = Arrays.copyOfRange(fp.MinutiaBuf, 41, fp.MinutiaBuf.length);
						System.out
								.println(" after removing header Minutia buf length six : " + _mnuTemplate6.length);
					}
				}

				pc2File = new File(path.concat("/" + nin + "-07.pc2"));
				if (pc2File.exists()) {
					long res = fp.JavaMinutiaFormatConvert(getBytesFromFile(pc2File), 4105L, MINU_CBEFF_SC37_N464);

					System.out.println(" pc2 to CBEFF convert result : " + res);

					if (res == 0) {
						System.out.println(
								" Before removing header Minutia buf length seventh : " + fp.MinutiaBuf.length);
						_mnuTemplate7 = Arrays.copyOfRange(fp.MinutiaBuf, 41, fp.MinutiaBuf.length);
						System.out
								.println(" after removing header Minutia buf length seven : " + _mnuTemplate7.length);
					}
				}

				pc2File = new File(path.concat("/" + nin + "-08.pc2"));
				if (pc2File.exists()) {
					long res = fp.JavaMinutiaFormatConvert(getBytesFromFile(pc2File), 4105L, MINU_CBEFF_SC37_N464);

					System.out.println(" pc2 to CBEFF convert result : " + res);

					if (res == 0) {
						System.out
								.println(" Before removing header Minutia buf length eighth : " + fp.MinutiaBuf.length);
						_mnuTemplate8 = Arrays.copyOfRange(fp.MinutiaBuf, 41, fp.MinutiaBuf.length);
						System.out
								.println(" after removing header Minutia buf length eight : " + _mnuTemplate8.length);

					}
				}

				pc2File = new File(path.concat("/" + nin + "-09.pc2"));
				if (pc2File.exists()) {
					long res = fp.JavaMinutiaFormatConvert(getBytesFromFile(pc2File), 4105L, MINU_CBEFF_SC37_N464);

					System.out.println(" pc2 to CBEFF convert result : " + res);

					if (res == 0) {
						System.out.println(
								" Before removing header Minutia buf length ninth : " + fp.MinutiaBuf.length);
						_mnuTemplate9 = Arrays.copyOfRange(fp.MinutiaBuf, 41, fp.MinutiaBuf.length);
						System.out
								.println(" after removing header Minutia buf length nine : " + _mnuTemplate9.length);

					}
				}

				pc2File = new File(path.concat("/" + nin + "-10.pc2"));
				if (pc2File.exists()) {
					long res = fp.JavaMinutiaFormatConvert(getBytesFromFile(pc2File), 4105L, MINU_CBEFF_SC37_N464);

					System.out.println(" pc2 to CBEFF convert result : " + res);

					if (res == 0) {
						System.out
								.println(" Before removing header Minutia buf length tenth : " + fp.MinutiaBuf.length);
						_mnuTemplate10 = Arrays.copyOfRange(fp.MinutiaBuf, 41, fp.MinutiaBuf.length);
						System.out.println(
								" after removing header Minutia buf length ten : " + _mnuTemplate10.length);

					}
				}

			}
		} catch (Exception ex) {
			System.out.println("error occured while reading the file");
			ex.printStackTrace();
		}

	}

	/**
	 * number picks the slot from 1 to 10; any other number only logs. A missing file leaves the
	 * slot as it was, and read errors are swallowed after a log line.
	 */
	public void loadFingerprintBMPImage(String path, int number) {
		try {
			File file = new File(path);
			if (file.exists()) {

				switch (number) {
				case 1:
					_bmpimage1 = getBytesFromFile(file);
					_imageFileLen1 = file.length();
					break;
				case 2:
					_bmpimage2 = getBytesFromFile(file);
					_imageFileLen2 = file.length();
					break;
				case 3:
					_bmpimage3 = getBytesFromFile(file);
					_imageFileLen3 = file.length();
					break;
				case 4:
					_bmpimage4 = getBytesFromFile(file);
					_imageFileLen4 = file.length();
					break;
				case 5:
					_bmpimage5 = getBytesFromFile(file);
					_imageFileLen5 = file.length();
					break;
				case 6:
					_bmpimage6 = getBytesFromFile(file);
					_imageFileLen6 = file.length();
					break;
				case 7:
					_bmpimage7 = getBytesFromFile(file);
					_imageFileLen7 = file.length();
					break;
				case 8:
					_bmpimage8 = getBytesFromFile(file);
					_imageFileLen8 = file.length();
					break;
				case 9:
					_bmpimage9 = getBytesFromFile(file);
					_imageFileLen9 = file.length();
					break;
				case 10:
					_bmpimage10 = getBytesFromFile(file);
					_imageFileLen10 = file.length();
					break;
				default:
					System.out.println("Can not load Image");
				}
			}
		} catch (Exception ex) {
			System.out.println("Error occured while loading the image");

		}
	}

	/**
	 * Reads the whole file into one array. Returns null for files larger than Integer.MAX_VALUE
	 * bytes, and throws IOException if the stream ends before length bytes were read.
	 */
	public byte[] getBytesFromFile(File file) throws IOException {
		InputStream is = new FileInputStream(file);

		// Get the size of the file
		long length = file.length();

		if (length > Integer.MAX_VALUE) {
			System.out.println("File is too large to process");
			is.close();
			return null;
		}
		// Create the byte array to hold the data
		byte[] bytes = new byte[(int) length];

		// Read in the bytes
		int offset = 0;
		int numRead = 0;
		// read may return fewer bytes than requested, so the loop advances offset until the array
		// is full or read returns -1. For example, reads of 8192 and 1808 bytes fill a 10000-byte
		// array in two passes.
		while (offset < bytes.length && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
			offset += numRead;
		}

		// Ensure all the bytes have been read in
		if (offset < bytes.length) {
			is.close();
			throw new IOException("Could not completely read file " + file.getName());
		}

		// Close the input stream and return bytes
		is.close();

		return bytes;
	}

	/**
	 * Reads the ten-print header as text and cuts fixed-position fields from it: three forced-save
	 * flags, ten quality values and ten status flags. A missing file or empty content leaves all
	 * fields unchanged.
	 */
	public void loadFingerprintInfo(String headerPath) throws IOException {
		DataInputStream dis = null;
		try {
			File file = new File(headerPath);
			if (file.exists()) {
				dis = new DataInputStream(new FileInputStream(file));
				// available() on the freshly opened file stream is used as the file length, and
				// readFully then requires exactly that many bytes.
				int len = dis.available();
				System.out.println("length ------ " + len);
				byte[] buf = new byte[len];
				dis.readFully(buf);
				char c;
				String content = "";
				// Each byte becomes one char, so character offsets equal byte offsets in the file.
				// Bytes of 0x80 and above sign-extend to chars from U+FF80 upward.
				for (byte b : buf) {
					c = (char) b;
					System.out.print(c);
					content = content + c;
				}

				System.out.println("Header file content : " + content);
				// A non-empty header shorter than 514 characters makes a substring call throw. The
				// catch logs it, and fields assigned before that point keep their new values.
				if (!content.equals("")) {
					// One character per forced-save flag
					_forcedsaveLeftSlap = content.substring(FORCED_SAVE_LEFT_SLAP_CHAR_POSITION,
							FORCED_SAVE_LEFT_SLAP_CHAR_POSITION + 1);
					_forcedsaveRightSlap = content.substring(FORCED_SAVE__RIGHT_SLAP_CHAR_POSITION,
							FORCED_SAVE__RIGHT_SLAP_CHAR_POSITION + 1);
					_forcedsaveThumbs = content.substring(FORCED_SAVE_THUMBS_CHAR_POSITION,
							FORCED_SAVE_THUMBS_CHAR_POSITION + 1);

					/*
					 * Quality values of the 10 fingers follow each other, 3
					 * characters each
					 */

					_fpQuality1 = content.substring(FP_QUALITY_CHAR_START_POSITION,
							FP_QUALITY_CHAR_START_POSITION + 3);
					// Field N covers offsets 444 + 3(N-1) up to but not including 444 + 3N, so
					// finger 4 is offsets 453 to 455.
					_fpQuality2 = content.substring(FP_QUALITY_CHAR_START_POSITION + 3,
							FP_QUALITY_CHAR_START_POSITION + 6);
					_fpQuality3 = content.substring(FP_QUALITY_CHAR_START_POSITION + 6,
							FP_QUALITY_CHAR_START_POSITION + 9);
					_fpQuality4 = content.substring(FP_QUALITY_CHAR_START_POSITION + 9,
							FP_QUALITY_CHAR_START_POSITION + 12);
					_fpQuality5 = content.substring(FP_QUALITY_CHAR_START_POSITION + 12,
							FP_QUALITY_CHAR_START_POSITION + 15);
					_fpQuality6 = content.substring(FP_QUALITY_CHAR_START_POSITION + 15,
							FP_QUALITY_CHAR_START_POSITION + 18);
					_fpQuality7 = content.substring(FP_QUALITY_CHAR_START_POSITION + 18,
							FP_QUALITY_CHAR_START_POSITION + 21);
					_fpQuality8 = content.substring(FP_QUALITY_CHAR_START_POSITION + 21,
							FP_QUALITY_CHAR_START_POSITION + 24);
					_fpQuality9 = content.substring(FP_QUALITY_CHAR_START_POSITION + 24,
							FP_QUALITY_CHAR_START_POSITION + 27);
					_fpQuality10 = content.substring(FP_QUALITY_CHAR_START_POSITION + 27,
							FP_QUALITY_CHAR_START_POSITION + 30);

					// Status flags of the 10 fingers, one character each
					_fpStatus1 = content.substring(FP_STATUS_CHAR_START_POSITION,
							FP_STATUS_CHAR_START_POSITION + 1);
					// The status of finger N is the single character at offset 503 + N; for
					// example, finger 10 is at 513.
					_fpStatus2 = content.substring(FP_STATUS_CHAR_START_POSITION + 1,
							FP_STATUS_CHAR_START_POSITION + 2);
					_fpStatus3 = content.substring(FP_STATUS_CHAR_START_POSITION + 2,
							FP_STATUS_CHAR_START_POSITION + 3);
					_fpStatus4 = content.substring(FP_STATUS_CHAR_START_POSITION + 3,
							FP_STATUS_CHAR_START_POSITION + 4);
					_fpStatus5 = content.substring(FP_STATUS_CHAR_START_POSITION + 4,
							FP_STATUS_CHAR_START_POSITION + 5);
					_fpStatus6 = content.substring(FP_STATUS_CHAR_START_POSITION + 5,
							FP_STATUS_CHAR_START_POSITION + 6);
					_fpStatus7 = content.substring(FP_STATUS_CHAR_START_POSITION + 6,
							FP_STATUS_CHAR_START_POSITION + 7);
					_fpStatus8 = content.substring(FP_STATUS_CHAR_START_POSITION + 7,
							FP_STATUS_CHAR_START_POSITION + 8);
					_fpStatus9 = content.substring(FP_STATUS_CHAR_START_POSITION + 8,
							FP_STATUS_CHAR_START_POSITION + 9);
					_fpStatus10 = content.substring(FP_STATUS_CHAR_START_POSITION + 9,
							FP_STATUS_CHAR_START_POSITION + 10);
				}
			}
		} catch (Exception ex) {
			System.out.println("Error occured while loading the header content");
		} finally {
			if (dis != null) {
				dis.close();
			}

		}
	}

	/**
	 * Derives a JPEG-named slot from each non-null WSQ slot, with target format code 3. The slots
	 * are cleared first. The first conversion that throws stops the rest, which stay null.
	 */
	public void convertToJpeg() {
		_jpg1 = _jpg2 = _jpg3 = _jpg4 = _jpg5 = _jpg6 = _jpg7 = _jpg8 = _jpg9 = _jpg10 = null;

		try {
			if (_wsqimage1 != null) {
				_jpg1 = SpidHelper.convertImageFormat(_wsqimage1, IMAGE_WSQ, 3);
			}

			if (_wsqimage2 != null) {
				_jpg2 = SpidHelper.convertImageFormat(_wsqimage2, IMAGE_WSQ, 3);
			}
			if (_wsqimage3 != null) {
				_jpg3 = SpidHelper.convertImageFormat(_wsqimage3, IMAGE_WSQ, 3);
			}
			if (_wsqimage4 != null) {
				_jpg4 = SpidHelper.convertImageFormat(_wsqimage4, IMAGE_WSQ, 3);
			}
			if (_wsqimage5 != null) {
				_jpg5 = SpidHelper.convertImageFormat(_wsqimage5, IMAGE_WSQ, 3);
			}
			if (_wsqimage6 != null) {
				_jpg6 = SpidHelper.convertImageFormat(_wsqimage6, IMAGE_WSQ, 3);
			}
			if (_wsqimage7 != null) {
				_jpg7 = SpidHelper.convertImageFormat(_wsqimage7, IMAGE_WSQ, 3);
			}
			if (_wsqimage8 != null) {
				_jpg8 = SpidHelper.convertImageFormat(_wsqimage8, IMAGE_WSQ, 3);
			}
			if (_wsqimage9 != null) {
				_jpg9 = SpidHelper.convertImageFormat(_wsqimage9, IMAGE_WSQ, 3);
			}
			if (_wsqimage10 != null) {
				_jpg10 = SpidHelper.convertImageFormat(_wsqimage10, IMAGE_WSQ, 3);
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Converts each non-null BMP slot to WSQ after clearing all WSQ slots; an exception stops the
	 * remaining fingers.
	 */
	public void convertToWSQ() {
		_wsqimage1 = _wsqimage2 = _wsqimage3 = _wsqimage4 = _wsqimage5 = _wsqimage6 = _wsqimage7 = _wsqimage8 = _wsqimage9 = _wsqimage10 = null;

		try {

			if (_bmpimage1 != null) {
				_wsqimage1 = SpidHelper.convertImageFormat(_bmpimage1, IMAGE_BMP, IMAGE_WSQ);
			}

			if (_bmpimage2 != null) {
				_wsqimage2 = SpidHelper.convertImageFormat(_bmpimage2, IMAGE_BMP, IMAGE_WSQ);
			}

			if (_bmpimage3 != null) {
				_wsqimage3 = SpidHelper.convertImageFormat(_bmpimage3, IMAGE_BMP, IMAGE_WSQ);
			}

			if (_bmpimage4 != null) {
				_wsqimage4 = SpidHelper.convertImageFormat(_bmpimage4, IMAGE_BMP, IMAGE_WSQ);
			}

			if (_bmpimage5 != null) {
				_wsqimage5 = SpidHelper.convertImageFormat(_bmpimage5, IMAGE_BMP, IMAGE_WSQ);
			}

			if (_bmpimage6 != null) {
				_wsqimage6 = SpidHelper.convertImageFormat(_bmpimage6, IMAGE_BMP, IMAGE_WSQ);
			}

			if (_bmpimage7 != null) {
				_wsqimage7 = SpidHelper.convertImageFormat(_bmpimage7, IMAGE_BMP, IMAGE_WSQ);
			}

			if (_bmpimage8 != null) {
				_wsqimage8 = SpidHelper.convertImageFormat(_bmpimage8, IMAGE_BMP, IMAGE_WSQ);
			}

			if (_bmpimage9 != null) {
				_wsqimage9 = SpidHelper.convertImageFormat(_bmpimage9, IMAGE_BMP, IMAGE_WSQ);
			}

			if (_bmpimage10 != null) {
				_wsqimage10 = SpidHelper.convertImageFormat(_bmpimage10, IMAGE_BMP, IMAGE_WSQ);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * index is decimal text from 1 to 10. Other numbers return null, and non-numeric text throws
	 * NumberFormatException. The template is returned as Base64 text, or null if the slot is
	 * empty.
	 */
	public String getMnuTemplateByPos(String index) {
		String template = null;
		switch (Integer.parseInt(index)) {
		case 1:
			if (_mnuTemplate1 != null) {
				template = new String(Base64.encodeBase64(_mnuTemplate1));
			}
			break;
		case 2:
			if (_mnuTemplate2 != null) {
				template = new String(Base64.encodeBase64(_mnuTemplate2));
			}
			break;
		case 3:
			if (_mnuTemplate3 != null) {
				template = new String(Base64.encodeBase64(_mnuTemplate3));
			}
			break;
		case 4:
			if (_mnuTemplate4 != null) {
				template = new String(Base64.encodeBase64(_mnuTemplate4));
			}

			break;
		case 5:
			if (_mnuTemplate5 != null) {
				template = new String(Base64.encodeBase64(_mnuTemplate5));
			}
			break;
		case 6:
			if (_mnuTemplate6 != null) {
				template = new String(Base64.encodeBase64(_mnuTemplate6));
			}
			break;
		case 7:
			if (_mnuTemplate7 != null) {
				template = new String(Base64.encodeBase64(_mnuTemplate7));
			}
			break;
		case 8:
			if (_mnuTemplate8 != null) {
				template = new String(Base64.encodeBase64(_mnuTemplate8));
			}
			break;
		case 9:
			if (_mnuTemplate9 != null) {
				template = new String(Base64.encodeBase64(_mnuTemplate9));
			}
			break;
		case 10:
			if (_mnuTemplate10 != null) {
				template = new String(Base64.encodeBase64(_mnuTemplate10));
			}
			break;

		default:
		}

		return template;
	}

	/**
	 * Uses the same index rules as getMnuTemplateByPos, applied to the WSQ slots.
	 */
	public String getWsqImageByPos(String index) {
		String template = null;
		switch (Integer.parseInt(index)) {
		case 1:
			if (_wsqimage1 != null) {
				template = new String(Base64.encodeBase64(_wsqimage1));
			}
			break;
		case 2:
			if (_wsqimage2 != null) {
				template = new String(Base64.encodeBase64(_wsqimage2));
			}
			break;
		case 3:
			if (_wsqimage3 != null) {
				template = new String(Base64.encodeBase64(_wsqimage3));
			}
			break;
		case 4:
			if (_wsqimage4 != null) {
				template = new String(Base64.encodeBase64(_wsqimage4));
			}

			break;
		case 5:
			if (_wsqimage5 != null) {
				template = new String(Base64.encodeBase64(_wsqimage5));
			}
			break;
		case 6:
			if (_wsqimage6 != null) {
				template = new String(Base64.encodeBase64(_wsqimage6));
			}
			break;
		case 7:
			if (_wsqimage7 != null) {
				template = new String(Base64.encodeBase64(_wsqimage7));
			}
			break;
		case 8:
			if (_wsqimage8 != null) {
				template = new String(Base64.encodeBase64(_wsqimage8));
			}
			break;
		case 9:
			if (_wsqimage9 != null) {
				template = new String(Base64.encodeBase64(_wsqimage9));
			}
			break;
		case 10:
			if (_wsqimage10 != null) {
				template = new String(Base64.encodeBase64(_wsqimage10));
			}
			break;

		default:
		}

		return template;
	}

	/**
	 * Uses the same index rules as getMnuTemplateByPos, applied to the JPEG-named slots.
	 */
	public String getJpgImageByPos(String index) {
		String template = null;
		switch (Integer.parseInt(index)) {
		case 1:
			if (_jpg1 != null) {
				template = new String(Base64.encodeBase64(_jpg1));
			}
			break;
		case 2:
			if (_jpg2 != null) {
				template = new String(Base64.encodeBase64(_jpg2));
			}
			break;
		case 3:
			if (_jpg3 != null) {
				template = new String(Base64.encodeBase64(_jpg3));
			}
			break;
		case 4:
			if (_jpg4 != null) {
				template = new String(Base64.encodeBase64(_jpg4));
			}

			break;
		case 5:
			if (_jpg5 != null) {
				template = new String(Base64.encodeBase64(_jpg5));
			}
			break;
		case 6:
			if (_jpg6 != null) {
				template = new String(Base64.encodeBase64(_jpg6));
			}
			break;
		case 7:
			if (_jpg7 != null) {
				template = new String(Base64.encodeBase64(_jpg7));
			}
			break;
		case 8:
			if (_jpg8 != null) {
				template = new String(Base64.encodeBase64(_jpg8));
			}
			break;
		case 9:
			if (_jpg9 != null) {
				template = new String(Base64.encodeBase64(_jpg9));
			}
			break;
		case 10:
			if (_jpg10 != null) {
				template = new String(Base64.encodeBase64(_jpg10));
			}
			break;

		default:
		}

		return template;
	}

	/**
	 * Returns finger index's quality with leading zeros removed by getQuality. Before a header has
	 * been loaded the slot is null, and parsing it throws NumberFormatException.
	 */
	public String getQualityByPos(String index) {
		String quality = null;
		switch (Integer.parseInt(index)) {
		case 1:
			quality = getQuality(_fpQuality1);
			break;
		case 2:
			quality = getQuality(_fpQuality2);
			break;
		case 3:
			quality = getQuality(_fpQuality3);
			break;
		case 4:
			quality = getQuality(_fpQuality4);
			break;
		case 5:
			quality = getQuality(_fpQuality5);
			break;
		case 6:
			quality = getQuality(_fpQuality6);
			break;
		case 7:
			quality = getQuality(_fpQuality7);
			break;
		case 8:
			quality = getQuality(_fpQuality8);
			break;
		case 9:
			quality = getQuality(_fpQuality9);
			break;
		case 10:
			quality = getQuality(_fpQuality10);
			break;

		default:
		}

		return quality;
	}

	/**
	 * Maps finger index to the N, A or U letter from getStatus, with the same index rules as
	 * getMnuTemplateByPos.
	 */
	public String getStatusByPos(String index) {
		String status = null;
		switch (Integer.parseInt(index)) {
		case 1:
			status = getStatus(_fpStatus1);
			break;
		case 2:
			status = getStatus(_fpStatus2);
			break;
		case 3:
			status = getStatus(_fpStatus3);
			break;
		case 4:
			status = getStatus(_fpStatus4);
			break;
		case 5:
			status = getStatus(_fpStatus5);
			break;
		case 6:
			status = getStatus(_fpStatus6);
			break;
		case 7:
			status = getStatus(_fpStatus7);
			break;
		case 8:
			status = getStatus(_fpStatus8);
			break;
		case 9:
			status = getStatus(_fpStatus9);
			break;
		case 10:
			status = getStatus(_fpStatus10);
			break;

		default:
		}

		return status;
	}

	/**
	 * Fixed-slot form of getMnuTemplateByPos: returns template 1 as Base64 text, or null if there
	 * is none; the nine methods below do the same for slots 2 to 10.
	 */
	public String getFinger1MNUTemplate() {
		if (_mnuTemplate1 != null) {
			return new String(Base64.encodeBase64(_mnuTemplate1));
		} else {
			return null;
		}

	}

	public String getFinger2MNUTemplate() {
		if (_mnuTemplate2 != null) {
			return new String(Base64.encodeBase64(_mnuTemplate2));
		} else {
			return null;
		}
	}

	public String getFinger3MNUTemplate() {
		if (_mnuTemplate3 != null) {
			return new String(Base64.encodeBase64(_mnuTemplate3));
		} else {
			return null;
		}
	}

	public String getFinger4MNUTemplate() {
		if (_mnuTemplate4 != null) {
			return new String(Base64.encodeBase64(_mnuTemplate4));
		} else {
			return null;
		}
	}

	public String getFinger5MNUTemplate() {
		if (_mnuTemplate5 != null) {
			return new String(Base64.encodeBase64(_mnuTemplate5));
		} else {
			return null;
		}
	}

	public String getFinger6MNUTemplate() {
		if (_mnuTemplate6 != null) {
			return new String(Base64.encodeBase64(_mnuTemplate6));
		} else {
			return null;
		}
	}

	public String getFinger7MNUTemplate() {
		if (_mnuTemplate7 != null) {
			return new String(Base64.encodeBase64(_mnuTemplate7));
		} else {
			return null;
		}
	}

	public String getFinger8MNUTemplate() {
		if (_mnuTemplate8 != null) {
			return new String(Base64.encodeBase64(_mnuTemplate8));
		} else {
			return null;
		}
	}

	public String getFinger9MNUTemplate() {
		if (_mnuTemplate9 != null) {
			return new String(Base64.encodeBase64(_mnuTemplate9));
		} else {
			return null;
		}
	}

	public String getFinger10MNUTemplate() {
		if (_mnuTemplate10 != null) {
			return new String(Base64.encodeBase64(_mnuTemplate10));
		} else {
			return null;
		}
	}

	/**
	 * Returns WSQ slot 1 as Base64 text, or null if the slot is empty; the following nine methods
	 * cover slots 2 to 10.
	 */
	public String getFinger1WSQValue() {
		if (_wsqimage1 != null) {
			return new String(Base64.encodeBase64(_wsqimage1));
		} else {
			return null;
		}

	}

	public String getFinger2WSQValue() {
		if (_wsqimage2 != null) {
			return new String(Base64.encodeBase64(_wsqimage2));
		} else {
			return null;
		}
	}

	public String getFinger3WSQValue() {
		if (_wsqimage3 != null) {
			return new String(Base64.encodeBase64(_wsqimage3));
		} else {
			return null;
		}
	}

	public String getFinger4WSQValue() {
		if (_wsqimage4 != null) {
			return new String(Base64.encodeBase64(_wsqimage4));
		} else {
			return null;
		}
	}

	public String getFinger5WSQValue() {
		if (_wsqimage5 != null) {
			return new String(Base64.encodeBase64(_wsqimage5));
		} else {
			return null;
		}
	}

	public String getFinger6WSQValue() {
		if (_wsqimage6 != null) {
			return new String(Base64.encodeBase64(_wsqimage6));
		} else {
			return null;
		}
	}

	public String getFinger7WSQValue() {
		if (_wsqimage7 != null) {
			return new String(Base64.encodeBase64(_wsqimage7));
		} else {
			return null;
		}
	}

	public String getFinger8WSQValue() {
		if (_wsqimage8 != null) {
			return new String(Base64.encodeBase64(_wsqimage8));
		} else {
			return null;
		}
	}

	public String getFinger9WSQValue() {
		if (_wsqimage9 != null) {
			return new String(Base64.encodeBase64(_wsqimage9));
		} else {
			return null;
		}
	}

	public String getFinger10WSQValue() {
		if (_wsqimage10 != null) {
			return new String(Base64.encodeBase64(_wsqimage10));
		} else {
			return null;
		}
	}

	/**
	 * Returns JPEG-named slot 1 as Base64 text, or null if the slot is empty; the following nine
	 * methods cover slots 2 to 10.
	 */
	public String getFinger1jpgValue() {

		if (_jpg1 != null) {
			return new String(Base64.encodeBase64(_jpg1));
		} else {
			return null;
		}

	}

	public String getFinger2jpgValue() {
		if (_jpg2 != null) {
			return new String(Base64.encodeBase64(_jpg2));
		} else {
			return null;
		}
	}

	public String getFinger3jpgValue() {
		if (_jpg3 != null) {
			return new String(Base64.encodeBase64(_jpg3));
		} else {
			return null;
		}
	}

	public String getFinger4jpgValue() {
		if (_jpg4 != null) {
			return new String(Base64.encodeBase64(_jpg4));
		} else {
			return null;
		}
	}

	public String getFinger5jpgValue() {
		if (_jpg5 != null) {
			return new String(Base64.encodeBase64(_jpg5));
		} else {
			return null;
		}
	}

	public String getFinger6jpgValue() {
		if (_jpg6 != null) {
			return new String(Base64.encodeBase64(_jpg6));
		} else {
			return null;
		}
	}

	public String getFinger7jpgValue() {
		if (_jpg7 != null) {
			return new String(Base64.encodeBase64(_jpg7));
		} else {
			return null;
		}
	}

	public String getFinger8jpgValue() {
		if (_jpg8 != null) {
			return new String(Base64.encodeBase64(_jpg8));
		} else {
			return null;
		}
	}

	public String getFinger9jpgValue() {
		if (_jpg9 != null) {
			return new String(Base64.encodeBase64(_jpg9));
		} else {
			return null;
		}
	}

	public String getFinger10jpgValue() {
		if (_jpg10 != null) {
			return new String(Base64.encodeBase64(_jpg10));
		} else {
			return null;
		}
	}

	/**
	 * Joins the three forced-save characters with colons; for example, flags 1, 0 and 1 give
	 * 1:0:1. Before any header load, string concatenation gives null:null:null.
	 */
	public String getForcedSaveInfo() {

		return _forcedsaveLeftSlap + ":" + _forcedsaveRightSlap + ":" + _forcedsaveThumbs;

	}

	/**
	 * Lists the raw three-character quality texts, so leading zeros stay, as in
	 * 1-075,2-080,...,10-060.
	 */
	public String getFPQualityInfo() {
		return "1-" + _fpQuality1 + "," + "2-" + _fpQuality2 + "," + "3-" + _fpQuality3 + "," + "4-" + _fpQuality4 + ","
				+ "5-" + _fpQuality5 + "," + "6-" + _fpQuality6 + "," + "7-" + _fpQuality7 + "," + "8-" + _fpQuality8
				+ "," + "9-" + _fpQuality9 + "," + "10-" + _fpQuality10;
	}

	/**
	 * Lists the raw status characters in the same numbered form, such as 1-1,2-0,...; the
	 * getFingerNStatus methods return the letter form instead.
	 */
	public String getFPStatusInfo() {
		return "1-" + _fpStatus1 + "," + "2-" + _fpStatus2 + "," + "3-" + _fpStatus3 + "," + "4-" + _fpStatus4 + ","
				+ "5-" + _fpStatus5 + "," + "6-" + _fpStatus6 + "," + "7-" + _fpStatus7 + "," + "8-" + _fpStatus8 + ","
				+ "9-" + _fpStatus9 + "," + "10-" + _fpStatus10;
	}

	/**
	 * Returns finger 1's status as a letter through getStatus; the methods below do the same for
	 * fingers 2 to 10.
	 */
	public String getFinger1Status() {

		return getStatus(_fpStatus1);
	}

	public String getFinger2Status() {
		return getStatus(_fpStatus2);
	}

	public String getFinger3Status() {
		return getStatus(_fpStatus3);
	}

	public String getFinger4Status() {
		return getStatus(_fpStatus4);
	}

	public String getFinger5Status() {
		return getStatus(_fpStatus5);
	}

	public String getFinger6Status() {

		return getStatus(_fpStatus6);
	}

	public String getFinger7Status() {
		return getStatus(_fpStatus7);
	}

	public String getFinger8Status() {
		return getStatus(_fpStatus8);
	}

	public String getFinger9Status() {
		return getStatus(_fpStatus9);
	}

	public String getFinger10Status() {
		return getStatus(_fpStatus10);
	}

	/**
	 * Returns finger 1's quality without leading zeros through getQuality; the methods below do
	 * the same for fingers 2 to 10.
	 */
	public String getFinger1Quality() {

		return getQuality(_fpQuality1);
	}

	public String getFinger2Quality() {
		return getQuality(_fpQuality2);
	}

	public String getFinger3Quality() {
		return getQuality(_fpQuality3);
	}

	public String getFinger4Quality() {
		return getQuality(_fpQuality4);
	}

	public String getFinger5Quality() {
		return getQuality(_fpQuality5);
	}

	public String getFinger6Quality() {

		return getQuality(_fpQuality6);
	}

	public String getFinger7Quality() {
		return getQuality(_fpQuality7);
	}

	public String getFinger8Quality() {
		return getQuality(_fpQuality8);
	}

	public String getFinger9Quality() {
		return getQuality(_fpQuality9);
	}

	public String getFinger10Quality() {
		return getQuality(_fpQuality10);
	}

	/**
	 * Parses the text and prints it back to drop leading zeros, so 075 becomes 75 and 000 becomes
	 * 0. value must be plain digits, because parseInt rejects spaces and null.
	 */
	private String getQuality(String value) {

		return String.valueOf(Integer.parseInt(value));
	}

	/**
	 * 0 maps to N, 1 to A, and any other number to U, so 2 gives U. Non-numeric text throws
	 * NumberFormatException.
	 */
	private String getStatus(String value) {

		if (Integer.parseInt(value) == 0) {
			return "N";
		} else if (Integer.parseInt(value) == 1) {
			return "A";
		} else {
			return "U";
		}
	}

	/**
	 * Matches two Base64 minutia templates after putting the same decoded header bytes in front of
	 * each. Returns fp.MatchScore when the native match returns 0, 0 for any other native status,
	 * and -1 if an exception is caught. fingerPosition is only logged.
	 */
	public long verifyFingerprint(String fingerPosition, String header, String mnuTemplate1, String mnuTemplate2) {
		System.out.println(" Finger print position , " + fingerPosition);
		long matchScore = -1;
		long minutia1TempLength = 0;
		long minutia2TempLength = 0;

		byte[] toVerify1 = null;
		byte[] toVerify2 = null;

		// Decoded outside the try block. Its length is the offset at which each template's bytes
		// start in the combined buffer.
		byte[] toAdd1 = Base64.decodeBase64(header);
		System.out.println(" toAdd1 length :" + toAdd1.length);
		try {

			if (mnuTemplate1 != null) {
				byte[] templateBytes = Base64.decodeBase64(mnuTemplate1);

				// For example, a 41-byte header and a 300-byte template give a 341-byte buffer
				// with the template starting at offset 41.
				byte[] newbuf = new byte[toAdd1.length + templateBytes.length];
				System.arraycopy(toAdd1, 0, newbuf, 0, toAdd1.length);
				System.arraycopy(templateBytes, 0, newbuf, toAdd1.length, templateBytes.length);
				toVerify1 = newbuf;
				System.out.println("File 1 length " + templateBytes.length);
				minutia1TempLength = templateBytes.length;
			}

			if (mnuTemplate2 != null) {
				byte[] templateBytes2 = Base64.decodeBase64(mnuTemplate2);

				byte[] newbuf = new byte[toAdd1.length + templateBytes2.length];

				System.arraycopy(toAdd1, 0, newbuf, 0, toAdd1.length);
				System.arraycopy(templateBytes2, 0, newbuf, toAdd1.length, templateBytes2.length);
				toVerify2 = newbuf;
				System.out.println("File 2 length " + templateBytes2.length);
				minutia2TempLength = templateBytes2.length;
			}

			// Each length passed is the template's own decoded length, as computed above. A null
			// template passes a null buffer with length 0.
			long rc = fp.JavaFPMatch(toVerify1, minutia1TempLength, toVerify2, minutia2TempLength);
			System.out.println("result ------" + rc);

			if (rc == 0) {

				matchScore = fp.MatchScore;
			} else {

				matchScore = 0;
			}
			System.out.println("Match Score ------" + fp.MatchScore);

		} catch (Exception e) {

			e.printStackTrace();

		}
		return matchScore;
	}

	/**
	 * Scans one document into _imageScan through sc and returns the scan status: 0 on success, -1
	 * if an exception was thrown.
	 */
	public long scanDocument() {
		long res = -1;
		File file = null;
		System.out.println("Scanning document is in process");
		try {

			// This path uses backslashes, so the folder is <tmpdir>\scan in Windows form. The
			// finally block removes it.
			String path = System.getProperty("java.io.tmpdir", "\\") + "\\scan";
			file = new File(path);
			if (!file.exists()) {
				file.mkdir();
			}
			// Mode 0, a width and height of 200, and format code 3 go to the scanner call.
			res = imageScan(0, path.concat("\\scanImage.jpg\0").getBytes(), 200, 200, 3);

			if (res == 0) {
				// On success the image bytes are kept and sc is dropped, so the next scan creates
				// a fresh scanner object through getScanObject.
				_imageScan = sc.ImgBuf;
				sc = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {

			if (file.exists()) {
				deleteTempDirectory(file);
			}

		}

		return res;
	}

	/**
	 * Creates the shared scanner object if a previous scan dropped it, then scans; any exception
	 * becomes the status -1.
	 */
	private long imageScan(int mode, byte[] image, int width, int height, int format) {
		long statusCode = -1;
		try {
			if (null == sc) {
				getScanObject();
			}

			statusCode = sc.JavaImageScanEx(mode, width, height, format);
		} catch (Exception e) {
			System.out.println("Error occured while scanning the document" + e.getMessage());
		}
		return statusCode;
	}

	/**
	 * Last successful scan, kept until the next successful scan replaces it.
	 */
	byte[] _imageScan;

	/**
	 * Returns the scanned image Base64-encoded.
	 * 
	 * @return the encoded image, or null if nothing was scanned
	 */
	public String getImageScanValue() {

		if (_imageScan != null) {
			return new String(Base64.encodeBase64(_imageScan));
		} else {
			return null;
		}
	}

	/**
	 * True once cardReader.Initialize has succeeded. start and destroy check it so that the reader
	 * is opened and closed once.
	 */
	boolean cardInit = false;

	/**
	 * Captures a portrait, keeping the camera open between calls, reads the bitmap into
	 * facial.FrontalImage and records the quality check in FACIAL_QUALITY. Returns the capture
	 * status, or -1 when the camera is not initialized or reading the file fails.
	 */
	public long captureICAO() {
		boolean init = false;
		long res = -1;
		try {

			// The camera is initialized only on the first call after stop, destroy or uninitCamera
			// reset the flag. A failed init leaves the flag at 0, and the capture below is
			// skipped.
			if (facialDeviceInitStatus == 0) {
				boolean status = initCamera();

				if (status) {
					facialDeviceInitStatus = 1;
					System.out.println(facialDeviceInitStatus);

				}

			}

			Date date = new Date();

			try {
				// The millisecond timestamp gives each capture a new name such as
				// C:\Temp\camera<millis>.bmp. filetmp keeps it as the base name for the derived
				// facial files.
				String path = "C:\\Temp\\camera" + date.getTime() + ".bmp";
				filetmp = new File(path);

			} catch (Exception e) {
				e.printStackTrace();

				deleteFile(filetmp);
			}
			System.out.println("[" + filetmp.getAbsolutePath() + "] Temporary file path.");
			if (facialDeviceInitStatus == 1) {
				// Width and height are the 480 by 640 defaults; the other arguments go to the
				// camera unchanged.
				res = facial.JavaPortraitCapture(3L, filetmp.getAbsolutePath(), 1L, PORTRAIT_FACE_WIDTH_DEFAULT,
						PORTRAIT_FACE_HEIGHT_DEFAULT, true);

				if (res == 0) {
					// FrontalImage must be set before getFacialQuality1 and before the
					// capture*Facial methods, which read it or filetmp.
					facial.FrontalImage = getBytesFromFile(new File(filetmp.getAbsolutePath()));
					System.out.println("=================Dana's changes==============");

					FACIAL_QUALITY = getFacialQuality1();

					System.out.println("[" + filetmp.exists() + "] File created.");
				} else {
					System.out.println("[" + res + "] Error capturing portrait.");

				}

			}
		} catch (IOException ex) {

			ex.printStackTrace();
		}

		return res;
	}

	/**
	 * Opens the camera, captures one portrait into C:\Temp\camera<nin>.bmp and closes the camera
	 * again. Returns 0 on success, 1 if init fails, 3 if nin leads outside C:\Temp or the capture
	 * fails, and 4 if the file cannot be read. getCameraErrorMessage turns these codes into text.
	 */
	public long capturePhoto(String nin) {
		long result = -1;
		if (null == facial) {
			System.out.println("Creating the new Portrait object ::: ");
			facial = new Portrait();
		}

		// Unlike captureICAO, this method ignores facialDeviceInitStatus and initializes on every
		// call; uninitCamera then sets the flag to 0.
		result = facial.JavaPortraitInit(15L);
        System.out.println(" Camera Initialization result = "+result);
		
		if (0 != result) {
			System.out.println(" Error in initializing the camera");
			return 1;
		}

        System.out.println(" Resources file setting result = "+result);

		if (0 != result) {
			System.out.println(" Error in setting the qtf ");
			uninitCamera();
			return 2;

		}

		// Capture the photo into a temporary bitmap file
		String path = "C:\\Temp\\camera" + nin + ".bmp";
		// For example, nin \..\..\x makes the path C:\Temp\camera\..\..\x.bmp, which resolves to
		// C:\x.bmp and is rejected before the camera writes anything.
		if (!isInsideFolder("C:\\Temp", path)) {
			System.out.println(" Error in photo capturing ");
			uninitCamera();
			return 3;
		}
		filetmp = new File(path);

		result = facial.JavaPortraitCapture(3L, filetmp.getAbsolutePath(), 1L, PORTRAIT_FACE_WIDTH_DEFAULT,
				PORTRAIT_FACE_HEIGHT_DEFAULT, true);
		System.out.println(" Photo capturing result = " + result);
		
		if (0 != result) {
			System.out.println(" Error in photo capturing ");
			uninitCamera();
			return 3;

		}


		// Both the success path and the IOException path close the camera before returning.
		try {
			facial.FrontalImage = getBytesFromFile(new File(filetmp.getAbsolutePath()));
			FACIAL_QUALITY = getFacialQuality1();
			uninitCamera();
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			uninitCamera(); // If fails then this should also be called
			return 4; // Some runtime error
		}
	}

	/**
	 * Parses code as an integer: 1, 2 and 3 get specific messages, and anything else, including 4,
	 * gets Failed. Non-numeric text throws NumberFormatException.
	 */
	public String getCameraErrorMessage(String code) {

		if (Integer.parseInt(code) == 1) {
			return "Camera initialization failed";
		}

		else if (Integer.parseInt(code) == 2) {
			return "Setting qtf parameters failed";
		}

		else if (Integer.parseInt(code) == 3) {
			return "Photo capturing failed";
		}

		else {
			return "Failed";
		}

	}

	/**
	 * Loads a prepared portrait from a fixed bitmap in the patch folder instead of using the
	 * camera, and runs the same quality check. Returns 0 on success and -1 if reading fails.
	 * facial must already exist, as start creates it.
	 */
	public long patchCaptureICAO() {

		long res = -1;
		try {
			String path = "C:\\Patch\\patchPhoto.bmp";
			filetmp = new File(path);
			System.out.println("[" + filetmp.getAbsolutePath() + "] Temporary file path.");
			facial.FrontalImage = getBytesFromFile(new File(filetmp.getAbsolutePath()));
			FACIAL_QUALITY = getFacialQuality1();
			res = 0;
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return res;
	}

	/**
	 * Opens the camera with device argument 15 and returns false on a non-zero status.
	 */
	private boolean initCamera() {
		boolean status = true;

		System.out.println("Device Id >>" + 15L);
		long statusCode = facial.JavaPortraitInit(15L);
		if (statusCode != 0) {
			System.out.println("[" + statusCode + "] Portrait taking device initialization error.");
			status = false;
		}
		System.out.println("Portrait taking device initialized.");
		return status;
	}

	/**
	 * Closes the camera and clears facialDeviceInitStatus whatever status the native call returns,
	 * so the next captureICAO initializes again.
	 */
	private boolean uninitCamera() {
		boolean status = true;
		long statusCode = facial.JavaPortraitUninit();
		if (statusCode != 0) {
			System.out.println("[" + statusCode + "] Portrait taking device un-initialization error.");
			status = false;
		}
		System.out.println("Portrait taking device un-initialized.");
		facialDeviceInitStatus = 0;
		return status;
	}

	/**
	 * Clear all loaded facial data.
	 */
	protected void clearFacialObject() {
		// Only the image bytes are dropped; the Portrait object and the camera state are kept.
		if (facial != null) {
			facial.FrontalImage = null;
		}

	}

	/** Temporary file name. */
	File filetmp = null;

	/**
	 * For delete file.
	 * 
	 * @param file     the file to delete.
	 */
	private void deleteFile(File file) {
		// Deletes only a file that exists. The boolean result is ignored.
		if ((null != file) && (file.exists())) {
			try {
				file.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the last captured or patched portrait as Base64 text, or null; facial must not be
	 * null.
	 */
	public String getFacialOriginalImage() {

		if (null != facial.FrontalImage) {
			return new String(Base64.encodeBase64(facial.FrontalImage));
		} else {
			return null;
		}

	}

	/**
	 * Pixel sizes of the derived portraits: 240x320 for the size-limited encoding, 480x640 full
	 * size, 96x128 small clip and 120x160 thumbnail.
	 */
	private static final int ENCODE_FACE_WIDTH_DEFAULT  = 240;
	private static final int ENCODE_FACE_HEIGHT_DEFAULT = 320;

	private static final int FACE_WIDTH_DEFAULT  = 480;
	private static final int FACE_HEIGHT_DEFAULT = 640;	
	
	private static final int SMALL_CLIP_FACE_WIDTH_DEFAULT  = 96;
	private static final int SMALL_CLIP_FACE_HEIGHT_DEFAULT = 128;

	/**
	 * Upper bound of 12288 bytes, which is 12 KiB, for the size-limited JPEG in the two
	 * encoded-facial methods.
	 */
	private static final long FILE_SIZE_LIMIT = 12288L;

	private static final int THUMBNAIL_FACE_WIDTH_DEFAULT  = 120;
	private static final int THUMBNAIL_FACE_HEIGHT_DEFAULT = 160;
	
	/**
	 * Scales FrontalImage to 480x640, writes it as a JPEG at quality 1.0 next to filetmp, and
	 * returns the file as Base64 text, or an empty string on I/O errors.
	 */
	public  String captureEnrolledFacial() {
        System.out.println(" captureEnrolledFacial ----------- start ");
        String facialImageStrEN       = "";

        try {

        	InputStream in         = new ByteArrayInputStream(facial.FrontalImage);
        	BufferedImage bImageFromConvert = ImageIO.read(in);
        	                                      
        	
        	// Type 0 is TYPE_CUSTOM, which the BufferedImage constructor in resizeImage refuses,
        	// so such images are redrawn as TYPE_INT_ARGB.
        	int type = bImageFromConvert.getType() == 0? BufferedImage.TYPE_INT_ARGB : bImageFromConvert.getType();

        	BufferedImage  capturedBmpImg = resizeImage(bImageFromConvert, type, FACE_WIDTH_DEFAULT, FACE_HEIGHT_DEFAULT);

        	Iterator<ImageWriter> iter = ImageIO.getImageWritersByFormatName("jpg");
        	
        	ImageWriter writer = iter.next();
        	ImageWriteParam iwp = writer.getDefaultWriteParam();
        	iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
 
        	// a value between 0 and 1 (1 specifies minimum compression and maximum quality)
        	iwp.setCompressionQuality(1.0f);

        	// The suffix is appended to the whole path, so a filetmp of C:\Temp\camera7.bmp gives
        	// C:\Temp\camera7.bmpenrolledFace.jpg.
        	String encodJpgFilepath = filetmp.getAbsolutePath()+"enrolledFace.jpg";
        	File file = new File(encodJpgFilepath);
        	FileImageOutputStream output = new FileImageOutputStream(file);
        	writer.setOutput(output);
        	IIOImage image = new IIOImage(capturedBmpImg, null, null);
        	writer.write(null, image, iwp);
        	writer.dispose();
        	output.close();

            // The JPEG is read back from disk, so the returned text is exactly the bytes of the
            // written file.
            facialImageStrEN      = new String(Base64.encodeBase64(getBytesFromFile(new File(file.getAbsolutePath()))));

        } catch (FileNotFoundException e) {
            facialImageStrEN      = "";
            e.printStackTrace();
        } catch (IOException e) {
            facialImageStrEN      = "";
            e.printStackTrace();
        }
        System.out.println(" captureEnrolledFacial ----------- finish ");
        return facialImageStrEN;
    }

	
	
    /**
     * Re-encodes the captured bitmap file at 240x320, lowering the JPEG quality until the file is
     * at most FILE_SIZE_LIMIT bytes, and returns that file as Base64 text. It reads filetmp, not
     * FrontalImage, so it needs an earlier capture or patch that set filetmp.
     */
    public  String captureEncodedFacial() {
        System.out.println(" captureEncodedFacial ----------- start ");
        String   facialImageStrEN   = "";
        
        long flieSize = 0;
        float quality = 0.85F;
        
        File file = null;
        
        byte[] bmpByteFile = null;
        try {
			// The source bytes are read once and decoded again on each pass of the loop.
			bmpByteFile = getBytesFromFile(filetmp);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // Lower the JPEG quality step by step until the file fits the size limit
        do {
          try {
            // Deletes the previous pass's oversized file before the next one is written.
            if (null != file) {
            	if (file.exists()) {
            	System.out.println("Insided captureEncodedFacial");
            		file.setWritable(true);
            file.delete();
            	}
            }
        	InputStream in         = new ByteArrayInputStream(bmpByteFile);
        	BufferedImage bImageFromConvert = ImageIO.read(in);
        	
        	int type = bImageFromConvert.getType() == 0? BufferedImage.TYPE_INT_ARGB : bImageFromConvert.getType();

        	BufferedImage  encodedBmpImg = resizeImage(bImageFromConvert, type, ENCODE_FACE_WIDTH_DEFAULT, ENCODE_FACE_HEIGHT_DEFAULT);

        	Iterator<ImageWriter> iter = ImageIO.getImageWritersByFormatName("jpg");
        	
        	ImageWriter writer = iter.next();
        	ImageWriteParam iwp = writer.getDefaultWriteParam();
        	iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
 
        	// a value between 0 and 1 (1 specifies minimum compression and maximum quality)
        	iwp.setCompressionQuality(quality);

        	// The quality is part of the file name, so each pass writes a new file, such as
        	// ...encodeFace0.85.jpg on the first pass.
        	String encodJpgFilepath = filetmp.getAbsolutePath()+"encodeFace"+quality+".jpg";
        	file = new File(encodJpgFilepath);
        	FileImageOutputStream output = new FileImageOutputStream(file);
        	writer.setOutput(output);
        	IIOImage image = new IIOImage(encodedBmpImg, null, null);
        	writer.write(null, image, iwp);
        	writer.dispose();
        	output.close();

            flieSize = file.length();
            // Quality drops by 0.01 per pass: 0.85, then 0.84, then 0.83. The size check below
            // uses the file just written.
            quality = quality - 0.01F;

            // A file that fits is returned at once; a larger one sends the loop round again at the
            // lower quality.
            if(flieSize <= FILE_SIZE_LIMIT) {
            	facialImageStrEN      = new String(Base64.encodeBase64(getBytesFromFile(new File(file.getAbsolutePath()))));
            	
            	break;
            }
          } catch (IOException e) {
            e.printStackTrace();
          }
        } while (flieSize > FILE_SIZE_LIMIT);

        System.out.println(" captureEncodedFacial ----------- finish ");
        return facialImageStrEN;
    }
    
    
    /**
     * Runs FrontalImage through the native image helper at 480x640: lighten, grayscale and save as
     * a bitmap, each step only if the previous one returned 0. The result is written as a bitmap,
     * re-saved through ImageIO, converted to a JPEG at quality 1.0 and returned as Base64 text.
     * Any failure returns an empty string.
     */
    public  String capturePrintedFacial() {
        System.out.println(" capturePrintedFacial ----------- start ");
        SPID_Image clsImg  = new SPID_Image();
        String facialImageStrEN       = "";

        long lRet = clsImg.LoadImage(facial.FrontalImage,
                                     IMAGE_BMP,
                                     facial.FrontalImage.length, 
                                     FACE_WIDTH_DEFAULT,
                                     FACE_HEIGHT_DEFAULT,
                                      0);

        // IP_Light runs whatever LoadImage returned, and its own status is not checked. Only the
        // load, grayscale and save statuses gate the later steps.
        clsImg.IP_Light(0, 60);
        if (0 == lRet){
            lRet = clsImg.IP_Grayscale();
        }
        if (0 == lRet){
            lRet = clsImg.SaveImage(IMAGE_BMP);
        }

        if (0 == lRet){
            try {

                String greyBmpFilepath = filetmp.getAbsolutePath()+"printed.bmp";
            	File file = new File(greyBmpFilepath);
     
    			// clsImg.ImageData holds the bitmap bytes produced by SaveImage.
    			FileOutputStream os = new FileOutputStream(file);
    			os.write(clsImg.ImageData);
    			os.close();

                // Reading and writing back through ImageIO rewrites the file in ImageIO's own BMP
                // encoding of the same image.
                BufferedImage originalImage = ImageIO.read(file);
                ImageIO.write( originalImage, "bmp", file ); 


                Iterator<ImageWriter> iter = ImageIO.getImageWritersByFormatName("jpg");
            	ImageWriter writer = iter.next();
            	ImageWriteParam iwp = writer.getDefaultWriteParam();
            	iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
     
            	// a value between 0 and 1 (1 specifies minimum compression and maximum quality)
            	iwp.setCompressionQuality(1.0f);

            	String greyJpgFilepath = filetmp.getAbsolutePath()+"printed.jpg";
            	File file1 = new File(greyJpgFilepath);
            	FileImageOutputStream output = new FileImageOutputStream(file1);
            	writer.setOutput(output);
            	IIOImage image = new IIOImage(originalImage, null, null);
            	writer.write(null, image, iwp);
            	writer.dispose();
            	output.close();
 
            
            	facialImageStrEN      = new String(Base64.encodeBase64(getBytesFromFile(new File(file1.getAbsolutePath()))));
               
            } catch (FileNotFoundException e) {
                facialImageStrEN      = "";
                e.printStackTrace();
            } catch (IOException e) {
                facialImageStrEN      = "";
                e.printStackTrace();
            }
        }else {
            facialImageStrEN      = "";
            System.out.println("nRet = " + lRet) ;
        }
        System.out.println(" capturePrintedFacial ----------- finish ");
        return facialImageStrEN;
    }
    
    
    /**
     * Works like captureEnrolledFacial at the 120x160 thumbnail size and writes
     * ...enrolledThumbnailFace.jpg next to filetmp. Returns an empty string on I/O errors.
     */
    public  String captureThumbNailFacial() {
        System.out.println(" captureThumbNailFacial ----------- start ");

        try {
            
            InputStream in         = new ByteArrayInputStream(facial.FrontalImage);
        	BufferedImage bImageFromConvert = ImageIO.read(in);
        	                                      
        	
        	int type = bImageFromConvert.getType() == 0? BufferedImage.TYPE_INT_ARGB : bImageFromConvert.getType();

        	BufferedImage  capturedBmpImg = resizeImage(bImageFromConvert, type, THUMBNAIL_FACE_WIDTH_DEFAULT, THUMBNAIL_FACE_HEIGHT_DEFAULT);

        	Iterator<ImageWriter> iter = ImageIO.getImageWritersByFormatName("jpg");
        	
        	ImageWriter writer = iter.next();
        	ImageWriteParam iwp = writer.getDefaultWriteParam();
        	iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
 
        	// a value between 0 and 1 (1 specifies minimum compression and maximum quality)
        	iwp.setCompressionQuality(1.0f);

        	String encodJpgFilepath = filetmp.getAbsolutePath()+"enrolledThumbnailFace.jpg";
        	File file = new File(encodJpgFilepath);
        	FileImageOutputStream output = new FileImageOutputStream(file);
        	writer.setOutput(output);
        	IIOImage image = new IIOImage(capturedBmpImg, null, null);
        	writer.write(null, image, iwp);
        	writer.dispose();
        	output.close();
        	
        	
        	
           String facialImageStrEN      = new String(Base64.encodeBase64(getBytesFromFile(new File(file.getAbsolutePath()))));
            System.out.println(" captureThumbNailFacial ----------- finish ");
            return facialImageStrEN;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
    
    /**
     * Finds the same size-limited 240x320 JPEG as captureEncodedFacial, then scales that JPEG down
     * to 120x160, writes it at quality 1.0 and returns the thumbnail as Base64 text.
     */
    public  String captureEncodedThumbNailFacial() {
        System.out.println(" captureEncodedThumbNailFacial ----------- start ");
        String   facialImageStrEN   = "";
        
        long flieSize = 0;
        float quality = 0.85F;
        
        File file = null;
        
        byte[] bmpByteFile = null;
        try {
			bmpByteFile = getBytesFromFile(filetmp);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // Lower the JPEG quality until the encoded face fits the size limit, then shrink it to a thumbnail
        do {
          try {
            if (null != file) {
            	if (file.exists()) {
            	System.out.println("Insided captureEncodedThumbNailFacial");
            		file.setWritable(true);
            file.delete();
            	}
            }
        	InputStream in         = new ByteArrayInputStream(bmpByteFile);
        	BufferedImage bImageFromConvert = ImageIO.read(in);
        	
        	int type = bImageFromConvert.getType() == 0? BufferedImage.TYPE_INT_ARGB : bImageFromConvert.getType();

        	BufferedImage  encodedBmpImg = resizeImage(bImageFromConvert, type, ENCODE_FACE_WIDTH_DEFAULT, ENCODE_FACE_HEIGHT_DEFAULT);

        	Iterator<ImageWriter> iter = ImageIO.getImageWritersByFormatName("jpg");
        	
        	ImageWriter writer = iter.next();
        	ImageWriteParam iwp = writer.getDefaultWriteParam();
        	iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
 
        	// a value between 0 and 1 (1 specifies minimum compression and maximum quality)
        	iwp.setCompressionQuality(quality);

        	String encodJpgFilepath = filetmp.getAbsolutePath()+"encodeFace"+quality+".jpg";
        	file = new File(encodJpgFilepath);
        	FileImageOutputStream output = new FileImageOutputStream(file);
        	writer.setOutput(output);
        	IIOImage image = new IIOImage(encodedBmpImg, null, null);
        	writer.write(null, image, iwp);
        	writer.dispose();
        	output.close();

            flieSize = file.length();

            // The thumbnail is built from the JPEG that passed the size limit, not from the
            // original bitmap.
            if(flieSize <= FILE_SIZE_LIMIT) {
            	

            	byte[] bFile = getBytesFromFile(file);

            	InputStream ins         = new ByteArrayInputStream(bFile);
            	BufferedImage bThumbImageFromConvert = ImageIO.read(ins);

        		int typeThumb = bThumbImageFromConvert.getType() == 0? BufferedImage.TYPE_INT_ARGB : bThumbImageFromConvert.getType();

        		BufferedImage  encodedThumbBmpImg = resizeImage(bThumbImageFromConvert, typeThumb, THUMBNAIL_FACE_WIDTH_DEFAULT, THUMBNAIL_FACE_HEIGHT_DEFAULT);

        		Iterator<ImageWriter> iter1 = ImageIO.getImageWritersByFormatName("jpg");
        		ImageWriter writer1 = iter1.next();
        		ImageWriteParam iwp1 = writer1.getDefaultWriteParam();
        		iwp1.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
 
        		// a value between 0 and 1 (1 specifies minimum compression and maximum quality)
        		iwp1.setCompressionQuality(1.0f);

        		String encodThumbJpgFilepath = filetmp.getAbsolutePath()+"encodeThumbnailFace"+quality+".jpg";
        		File encThumbfile = new File(encodThumbJpgFilepath);
        		FileImageOutputStream output1 = new FileImageOutputStream(encThumbfile);
        		writer1.setOutput(output1);
        		IIOImage imageThumb = new IIOImage(encodedThumbBmpImg, null, null);
        		writer1.write(null, imageThumb, iwp1);
        		writer1.dispose();
        		output1.close();
        	
        		facialImageStrEN      = new String(Base64.encodeBase64(getBytesFromFile(new File(encThumbfile.getAbsolutePath()))));
            	break;
            }
            // Quality is lowered only after a failed size check, so the thumbnail's name carries
            // the quality that passed; for example, ...encodeThumbnailFace0.85.jpg when the first
            // pass fits.
            quality = quality - 0.01F;
          } catch (IOException e) {
            e.printStackTrace();
          }
        } while (flieSize > FILE_SIZE_LIMIT);

        System.out.println(" captureEncodedThumbNailFacial ----------- finish ");
        return facialImageStrEN;
    }
    
    
	/**
	 * Uses the same lighten, grayscale and save chain as capturePrintedFacial, but loads the image
	 * at 120x160 and scales it to 120x160 again through resizeImage before writing the JPEG.
	 */
	public String capturePrintedThumbNailFacial() {
		System.out.println(" capturePrintedThumbNailFacial ----------- start ");
		SPID_Image clsImg = new SPID_Image();
		System.out.println(" SPID_Image created  ----------- ");
		String facialImageStrEN = "";
		long lRet = clsImg.LoadImage(facial.FrontalImage, IMAGE_BMP, facial.FrontalImage.length, THUMBNAIL_FACE_WIDTH_DEFAULT,
				THUMBNAIL_FACE_HEIGHT_DEFAULT, 0);

		clsImg.IP_Light(0, 60);
		System.out.println("nRet resssssssssss= " + lRet);
		if (0 == lRet) {
			lRet = clsImg.IP_Grayscale();
		}
		if (0 == lRet) {
			lRet = clsImg.SaveImage(IMAGE_BMP);
		}

		if (0 == lRet) {
			try {

				String greyBmpFilepath = filetmp.getAbsolutePath() + "printedThumbNail.bmp";
				File file = new File(greyBmpFilepath);

				FileOutputStream os = new FileOutputStream(file);
				os.write(clsImg.ImageData);
				os.close();

				System.out.println("Converting to JPG  ...........");
				BufferedImage originalImage = ImageIO.read(file);

				// The resized image replaces the bitmap file and is also the source of the JPEG
				// below.
				BufferedImage printedBmpImg = resizeImage(originalImage, originalImage.getType(), THUMBNAIL_FACE_WIDTH_DEFAULT,
						THUMBNAIL_FACE_HEIGHT_DEFAULT);
		ImageIO.write(printedBmpImg, "bmp", file);

				Iterator<ImageWriter> iter = ImageIO.getImageWritersByFormatName("jpg");
				ImageWriter writer = iter.next();
				ImageWriteParam iwp = writer.getDefaultWriteParam();
				iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);

				// a value between 0 and 1 (1 specifies minimum compression and
				// maximum quality)
				iwp.setCompressionQuality(1.0f);

				String greyJpgFilepath = filetmp.getAbsolutePath() + "printedThumbNail.jpg";
				File file1 = new File(greyJpgFilepath);
				FileImageOutputStream output = new FileImageOutputStream(file1);
				writer.setOutput(output);
				IIOImage image = new IIOImage(printedBmpImg, null, null);
				writer.write(null, image, iwp);
				writer.dispose();
				output.close();

				facialImageStrEN = new String(Base64.encodeBase64(getBytesFromFile(new File(file1.getAbsolutePath()))));

			} catch (FileNotFoundException e) {
				facialImageStrEN = "";
				e.printStackTrace();
			} catch (IOException e) {
				facialImageStrEN = "";
				e.printStackTrace();
			}
		} else {
			facialImageStrEN = "";
			System.out.println("nRet = " + lRet);
		}
		System.out.println(" capturePrintedThumbNailFacial ----------- finish ");
		return facialImageStrEN;
	}
    
    
    /**
     * Uses the same chain at the 96x128 small-clip size, writing ...smallClip.bmp and
     * ...SmallClip.jpg next to filetmp.
     */
    public  String captureSmallPortraitCliFacial() {
        System.out.println(" captureSmallPortraitCliFacial ----------- start ");
        SPID_Image clsImg  = new SPID_Image();
        String facialImageStrEN       = "";
        

        long lRet = clsImg.LoadImage(facial.FrontalImage,
                                     IMAGE_BMP,
                                     facial.FrontalImage.length, 
                                     SMALL_CLIP_FACE_WIDTH_DEFAULT,
                                     SMALL_CLIP_FACE_HEIGHT_DEFAULT,
                                      0);

        clsImg.IP_Light(0, 60);
        if (0 == lRet){
            lRet = clsImg.IP_Grayscale();
        }
        if (0 == lRet){
            lRet = clsImg.SaveImage(IMAGE_BMP);
        }

        if (0 == lRet){
            try {

                String greyBmpFilepath = filetmp.getAbsolutePath()+"smallClip.bmp";
            	File file = new File(greyBmpFilepath);
     
    			FileOutputStream os = new FileOutputStream(file);
    			os.write(clsImg.ImageData);
    			os.close();

                BufferedImage originalImage = ImageIO.read(file);
                
                
                BufferedImage smallClipBmpImg = resizeImage(originalImage, originalImage.getType(), SMALL_CLIP_FACE_WIDTH_DEFAULT, SMALL_CLIP_FACE_HEIGHT_DEFAULT);
                ImageIO.write( smallClipBmpImg, "bmp", file ); 
                
        		Iterator<ImageWriter> iter = ImageIO.getImageWritersByFormatName("jpg");
            	
            	ImageWriter writer = iter.next();
            	ImageWriteParam iwp = writer.getDefaultWriteParam();
            	iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
     
            	// a value between 0 and 1 (1 specifies minimum compression and maximum quality)
            	iwp.setCompressionQuality(1.0f);

            	String greyJpgFilepath = filetmp.getAbsolutePath()+"SmallClip.jpg";
            	File file1 = new File(greyJpgFilepath);
            	FileImageOutputStream output = new FileImageOutputStream(file1);
            	writer.setOutput(output);
            	IIOImage image = new IIOImage(smallClipBmpImg, null, null);
            	writer.write(null, image, iwp);
            	writer.dispose();
            	output.close();
            
            	facialImageStrEN      = new String(Base64.encodeBase64(getBytesFromFile(new File(file1.getAbsolutePath()))));
               
            } catch (FileNotFoundException e) {
                facialImageStrEN      = "";
                e.printStackTrace();
            } catch (IOException e) {
                facialImageStrEN      = "";
                e.printStackTrace();
            }
        }else {
            facialImageStrEN      = "";
            System.out.println("nRet = " + lRet) ;
        }
        System.out.println(" captureSmallPortraitCliFacial ----------- finish ");
        return facialImageStrEN;
    }
    
    
    /**
     * For resizing the captured image.
     * @param  originalImage  the captured image
     * @param  type the image type of captured image.
     * @param  width the target width.
     * @param  height the target height.
     * @return  The resized image's buffer.
     */
    private   BufferedImage resizeImage(BufferedImage originalImage, 
            int type,
            int width,
            int height){ 
        BufferedImage resizedImage = new BufferedImage(width, height, type);
        Graphics2D g = resizedImage.createGraphics();
        // Width and height are scaled independently, so a source with a different aspect ratio is
        // distorted. For example, a 640x480 image drawn into 480x640 is squeezed horizontally and
        // stretched vertically.
        g.drawImage(originalImage, 0, 0, width, height, null);
        g.dispose();

        return resizedImage;
    }
    
    /**
     * Result of the last getFacialQuality1 run made by captureICAO, capturePhoto or
     * patchCaptureICAO.
     */
    public boolean FACIAL_QUALITY = false;
    
    public boolean getFacialQualityFromApplet() {
        return FACIAL_QUALITY;
    }
  
    /**
     * Asks the camera for its quality report as XML, returns false if any check marks a failure,
     * and returns true otherwise.
     */
    public boolean getFacialQuality1() {
        System.out.println("Getting QTF");
        boolean flag = true;
    	try {
            String XMLString        = facial.JavaPortraitGetQualityMesasure();
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            // External general and parameter entities are turned off, so the parser does not load
            // outside content named in the report.
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            Document document          = docBuilder.parse(new InputSource(new StringReader(XMLString)));
            document.getDocumentElement().normalize();
            // Only elements named QTF are inspected, two levels down: QTF, then each child, then
            // each grandchild.
            NodeList nl = document.getElementsByTagName("QTF");
            Node nNode;
            Node cNode;
            Node chNode;

            // Any out-of-range result or an error outside unknown_feature marks the quality as failed
            for (int temp = 0; temp < nl.getLength(); temp++)
            {
                nNode    = nl.item(temp);
                NodeList childNodes = nNode.getChildNodes();
                for (int j = 0; j < childNodes.getLength(); j++)
                {
                    cNode = childNodes.item(j);
                    NodeList grandChildNodes = cNode.getChildNodes();
                    for (int i = 0; i < grandChildNodes.getLength(); i++)
                    {
                        chNode = grandChildNodes.item(i);
                        // && binds tighter than ||, so the test means: a result node whose text is
                        // out of range, or an error node whose parent is not unknown_feature. For
                        // example, QTF > feature > result with the text out of range sets flag to
                        // false, while an error under an unknown_feature element does not.
                        if (("result".equalsIgnoreCase(chNode.getNodeName())) && ("out of range".equalsIgnoreCase(chNode
                                .getTextContent())) || ("error".equalsIgnoreCase(chNode.getNodeName())) && ((chNode
                                        .getParentNode() != null) && (!"unknown_feature".equalsIgnoreCase(chNode
                                                .getParentNode().getNodeName()))))
                        {
                            flag = false;
                            break;
                        }
                    }
                }

            }
        } catch (Error e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        System.out.println("Facial Quality"+flag);
        return flag;
    }
    
    
    /**
     * Captures one finger with the ten-print device and keeps the bitmap, a minutia template
     * without its leading 41 bytes, and a quality number. Returns the capture status: 0 on
     * success, -1 on init failure or exception.
     */
    public long captureFingerprintByPos(String fingerPosition) {
    	long result = -1;
		Fingerprint fpNew = null;

		try {
			if (tenprintDeviceInitStatus == 0) {
				if (0 != initilizeTenprintCaptureDevice()) {
					System.out.println("Problem occured while FP device initialization");
					return result;
				}
				tenprintDeviceInitStatus = 1;
			}

			// 7 is passed as the capture mode and fingerPosition as a number. Non-numeric text
			// throws NumberFormatException, which the catch below handles.
			result = fp.JavaTenprintCapture(7, Integer.parseInt(fingerPosition));

			if (result == 0) {
				System.out.println("Fingerprint capture successful");

				_captureImage = fp.ImageBuf; // Bitmap format
				if (_captureImage != null) {
					// The minutia is built from the same bitmap with length fp.ImageBufLen. A
					// non-zero result leaves the previous _captureMinutia in place.
					long ret = fp.JavaFPCreateMinutia(_captureImage, IMAGE_BMP, fp.ImageBufLen, MINU_CBEFF_SC37_N464);
					System.out.println(" Create minutia result : " + ret);
					// If create minutia is successful then
					if (ret == 0) {
						_captureMinutia = Arrays.copyOfRange(fp.MinutiaBuf, 41, fp.MinutiaBuf.length);
						System.out.println("Captured Minutia : " + _captureMinutia);
					}

				}
				// Quality comes from a separate quality object, and its return value is stored as
				// text in _captureQuality.
				fpNew = new Fingerprint();
				long qualRes = fpNew.GetQuality(_captureImage, IMAGE_BMP, 0, 0);
				System.out.println(" get fingerprint quality result :: " + qualRes);
				_captureQuality = String.valueOf(qualRes);
				System.out.println("Capture Quality ............." + _captureQuality);
			}
		} catch (Exception ex) {

			if (null != fp) {
				fp.JavaTenprintExit();
				tenprintDeviceInitStatus = 0;
			}
			ex.printStackTrace();
			System.out.println("error occured while capturing the fingerprint" + result);
			return result;
		} finally {

			// The device is closed and the flag reset after every call, success or failure, so
			// each call opens it again.
			if (null != fp) {
				fp.JavaTenprintExit();
				tenprintDeviceInitStatus = 0;

			}
			fpNew = null;
		}

		return result;
	}
	
	/**
	 * Converts the last single-finger bitmap to WSQ on each call and returns it as Base64 text.
	 * Returns null if nothing was captured or the conversion throws.
	 */
	public String getCapturedImage() {

		if (_captureImage != null) {
			byte[] _wsqImage = null;
			try {
				_wsqImage = SpidHelper.convertImageFormat(_captureImage, IMAGE_BMP, IMAGE_WSQ);

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return new String(Base64.encodeBase64(_wsqImage));
		} else {
			return null;
		}

	}

	/**
	 * Returns the last single-finger template as Base64 text, or null if none was created.
	 */
	public String getMinutiaTemplate() {
		System.out.println("------- In getMinutiaTemplate ");
		if (_captureMinutia != null) {

			return new String(Base64.encodeBase64(_captureMinutia));
		} else {
			return null;
		}

	}

	public String getCapturedImageQuality() {
		return _captureQuality;
	}
	
	/**
	 * Y, in any case, locks the card, and anything else, null included, unlocks it. Returns
	 * Success for status 0, the place-card message for 2005, and otherwise the reader's error
	 * description.
	 */
	public String lockCard(String lock) {
		System.out.println(" lock ::::::" + lock);
		int ret = -1;
		
	if ("Y".equalsIgnoreCase(lock)) {
		
	ret = cardReader.LockCard(true);
	
System.out.println("lock card result "+ret) ;

	
	if (ret != 0) {
		
		if (ret == 2005) {
			return "Please place card on the card reader";

		} else {
			return cardReader.GetErrorDescription(ret);

		}
	} else {
		return "Success";
	}
		
	} else {
		ret = cardReader.LockCard(false);
		System.out.println("unlock card result "+ret) ;
	
	if (ret != 0) {
		if (ret == 2005) {
			return "Please place card on the card reader";

		} else {
			return cardReader.GetErrorDescription(ret);

		}
	} else {
		return "Success";
	}	
		
	}
	}
	

	/**
	 * Asks the reader for the card control number directly, whereas getCardControlNumber returns
	 * the field stored on the reader object.
	 */
	public String getCCNFromCard() {
		return cardReader.ReadCardControlNumber();

	}
	
	/**
	 * Uses the same status mapping as lockCard, with Fail when the reader has no description for
	 * the code. The getters below read cardReader.civilData, address, photo, fingers and its
	 * number fields.
	 */
	public String readCard() {
		int ret = cardReader.ReadCard();
		if (ret != 0) {
			if (ret == 2005) {
				return "Please place card on the card reader";

			} else {
				String errorDesc = cardReader.GetErrorDescription(ret);
				if (errorDesc != null) {

					return errorDesc;
				} else {
					return "Fail";
				}

			}
		} else {
			return "Success";
		}
	}

	/**
	 * Returns the data buffer of the first face entry as Base64 text.
	 */
	public String getPhoto() {
		byte[] photo = ((Face) cardReader.photo.getFaceArray().get(0)).getDataBuf();
		return new String(Base64.encodeBase64(photo));
	}

	/**
	 * Returns the document number field, the same value getDocumentNumber returns.
	 */
	public String getNin() {
		return cardReader.civilData.getDocNumber();
	}

	public String getSurname() {
		String surname = cardReader.civilData.getSurname();

		try {
			surname = new String(surname.getBytes("UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}

		return surname;
	}

	public String getFirstname() {
		String firstname = cardReader.civilData.getFirstName();

		try {
			firstname = new String(firstname.getBytes("UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}

		return firstname;
	}

	public String getSurnameAtBirth() {
		String surnameAtBirth = cardReader.civilData.getSurnameAtBirth();
		try {
			surnameAtBirth = new String(surnameAtBirth.getBytes("UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		return surnameAtBirth;
	}
	
	
	/**
	 * Parses the card date as ddMMyyyy and writes it as dd-MMM-yyyy, with the month as a short
	 * name in the default locale. Returns null on a parse failure.
	 */
	public String getDob() {
		String dobOriginal = cardReader.civilData.getDateBirth();
		String output = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
			Date d = sdf.parse(dobOriginal);
			sdf = new SimpleDateFormat("dd-MMM-yyyy");
			output = sdf.format(d);
		} catch (Exception e) {
			e.printStackTrace();

		}

		return output;
	}

	public String getGender() {
		return cardReader.civilData.getGender();
	}

	/**
	 * Uses the same conversion as getDob, but a parse failure returns an empty string instead of
	 * null.
	 */
	public String getDateOfIssue() {
		String dateOfIssueOrig = cardReader.civilData.getDateIssue();
		String output = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
			Date d = sdf.parse(dateOfIssueOrig);
			sdf = new SimpleDateFormat("dd-MMM-yyyy");
			output = sdf.format(d);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return output;
	}

	public String getDocumentNumber() {
		return cardReader.civilData.getDocNumber();
	}

	public String getAddr1() {
		
		
		
		String addrLine1 = cardReader.address.getAddressLine1();
		
		
		try {
			addrLine1 = new String(addrLine1.getBytes("UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		return addrLine1;
	}
	
	public String getAddr2() {
		String addrLine2 = cardReader.address.getAddressLine2();
		try {
			addrLine2 = new String(addrLine2.getBytes("UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		return addrLine2;
	}

	public String getAddr3() {
		String addrLine3 = cardReader.address.getAddressLine3();
		try {
			addrLine3 = new String(addrLine3.getBytes("UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		return addrLine3;
	}

	public String getAddr4() {
		String addrLine4 = cardReader.address.getAddressLine4();
		try {
			addrLine4 = new String(addrLine4.getBytes("UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		return addrLine4;
	}
	
	
	public String getAddr5() {
		String addrLine5 = cardReader.address.getAddressLine5();
		try {
			addrLine5 = new String(addrLine5.getBytes("UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		return addrLine5;
	}
	
	public String getAddr6() {
		String addrLine6 = cardReader.address.getAddressLine6();
		try {
			addrLine6 = new String(addrLine6.getBytes("UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		return addrLine6;
	}
	
	public String getOverseasAddress() {
	
		System.out.println(" Over seas address "+cardReader.address.getOverseasLine1());
		String overSeasAddr = cardReader.address.getOverseasLine1();
		try {
			overSeasAddr = new String(overSeasAddr.getBytes("UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		return overSeasAddr;
	}
	
	
	public String getOverseasCountry() {
		return cardReader.address.getOverseasLine2();
	}
	
	/**
	 * L gives Local Address and O gives Overseas Address, ignoring case. Null or any other code
	 * gives an empty string.
	 */
	public String getPreferredMailingAddress() {
		
		if (cardReader.address.getPreference() == null) {
			return "";
		}
		
		if ("L".equalsIgnoreCase(cardReader.address.getPreference())) {
			return "Local Address";
		} else
		if ("O".equalsIgnoreCase(cardReader.address.getPreference())) {
			return "Overseas Address";
		} else {
			return "";
		}

		
	}
	public String getChipSerialNo() {
		return cardReader.chipSerialNumber;
	}

	public String getCardControlNumber() {
		return cardReader.cardControlNumber;
	}

	/**
	 * Lists the positions of the fingers stored on the card, each with underscores turned into
	 * spaces and followed by a comma. For example, positions A_B and C_D give "A B,C D," with the
	 * trailing comma. Returns an empty string when the reader has no finger list.
	 */
	public String getEncodedFingers() {
		String fingersArray = "";

		if (cardReader.fingers != null) {

			if (cardReader.fingers.fingerArray != null) {
				for (Finger eachFinger : cardReader.fingers.fingerArray) {
					fingersArray = fingersArray + eachFinger.getPosition().replace("_", " ") + ",";

				}
			}
		}

		return fingersArray;

	}

	/**
	 * Matches the caller's template against the card template whose position equals fingerName,
	 * ignoring case. Returns Success only when the score is strictly above fpVerifyMatchScore,
	 * lowercase fail when it is not, and Fail when no card finger matches.
	 */
	public String verifyCardOwnership(String fingerPosition, String fingerName, String header, String mnuTemplate,
			String fpVerifyMatchScore) {
		System.out.println(" Finger position " + fingerPosition);
		byte[] chipMnu = null;
		// The loop does not stop at a match, so if two entries share a position, the last one is
		// used.
		for (Finger eachFinger : cardReader.fingers.fingerArray) {
			System.out.println("eac finger minutia " + eachFinger.getMinuBuf());
			if (fingerName.equalsIgnoreCase(eachFinger.getPosition())) {
				chipMnu = eachFinger.getMinuBuf();
			}
		}

		if (chipMnu != null) {

			long matchScore = verifyFingerprint(fingerPosition, header, mnuTemplate,
					new String(Base64.encodeBase64(chipMnu)));

			// For example, with a threshold of 50 a score of 50 fails and 51 succeeds. The -1 that
			// verifyFingerprint returns on an exception fails for any threshold of -1 or more.
			if (matchScore > Integer.parseInt(fpVerifyMatchScore)) {
				return "Success";
			} else {
				return "fail";
			}

		} else {
			return "Fail";
		}

	}
	
	/**
	 * Builds up to four fingers from position and Base64 template pairs and writes them to the
	 * card for nin. Returns Success, the place-card message for status 2005, the reader's error
	 * description, or Fail if anything throws.
	 */
	public String updateFingers(String nin,String position1, String finger1Mnu, String position2, String finger2Mnu, String position3, String finger3Mnu, String position4, String finger4Mnu) {
		System.out.println(" Updating Fingers for  NIN :" + nin);
		System.out.println(" Updating Fingers finger 1 :" + position1);
		System.out.println(" Updating Fingers finger 2 :" + position2);
		System.out.println(" Updating Fingers finger 3 :" + position3);
		System.out.println(" Updating Fingers finger 4 :" + position4);


		
		
			String status = "Fail";

			try {

			FingerList fl = new FingerList();
			List<Finger> fingersList = new ArrayList<Finger>();
		    // Index i ties each position to its template argument: position i+1 always takes
		    // finger(i+1)Mnu.
		    String[] fingerArray = { position1, position2, position3, position4 };
		    
		    for (int i = 0; i < 4; i++){
		    	// An empty position skips that pair. A null position is not equal to the empty
		    	// string, so it is kept.
		    	if(!"".equalsIgnoreCase(fingerArray[i])) {
					Finger f = new Finger();
					f.setPosition(fingerArray[i]);
					// Every finger is sent as an uncompressed MINU entry with ISO minutia type and
					// a width and height of 0.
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
		    } 
			
		

		   fl.setFingerArray(fingersList);


			int result = cardReader.UpdateFingers(nin, fl);
			System.out.println("Result : " + result);

			if (result == 0) {

				status = "Success";

			} else if (result == 2005) {
				return "Please place card on the card reader";
			} else {
				status = cardReader.GetErrorDescription(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}
	
	
	public String updateAddressAndFingers(String nin, String addr1, String addr2, String addr3, String addr4, String position1, String finger1Mnu, String position2, String finger2Mnu, String position3, String finger3Mnu, String position4, String finger4Mnu) {
		System.out.println(" Updating Address and fingers for  NIN :" + nin);
		
		
		String status = "Fail";


		FingerList fl = new FingerList();
		List<Finger> fingersList = new ArrayList<Finger>();
	    String[] fingerArray = { position1, position2, position3, position4 };
	    
	    for (int i = 0; i < 4; i++){
	    	if(!"".equalsIgnoreCase(fingerArray[i])) {
				Finger f = new Finger();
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
	    }
	    

	 
	   fl.setFingerArray(fingersList);
	   Address addr = new Address();
	   addr.setAddressLine1(addr1);
	   addr.setAddressLine2(addr2);
	   addr.setAddressLine3(addr3);
	   addr.setAddressLine4(addr4);
	   
		int res = cardReader.UpdateAddressAndFingers(nin, addr, fl);
		System.out.println("Result : " + res);

		if (res == 0) {

			status = "Success";
			
		} else if (res == 2005) {
			return "Please place card on the card reader";
		}
		
		else {
			status = cardReader.GetErrorDescription(res);
			
		}
		
	
		return status;
	}

	/**
	 * Writes all six local lines, the overseas line and country, and the mailing preference for
	 * nin. Uses the status mapping of updateFingers, without a try block.
	 */
	public String updateAddress(String nin, String addr1, String addr2, String addr3, String addr4, String addr5, String addr6, String overseasAddr1, String overseasCountry, String preferMail) {
		System.out.println(" Updating Address for  NIN :" + nin);
		System.out.println(" Updating Address Line 1 :" + addr1);
		System.out.println(" Updating Address Line 2 :" + addr2);
		System.out.println(" Updating Address Line 3 :" + addr3);
		System.out.println(" Updating Address Line 4 :" + addr4);
		System.out.println(" Updating Address Line 5 :" + addr5);
		System.out.println(" Updating Address Line 6 :" + addr6);
		
		System.out.println(" Updating Address o a :" + overseasAddr1);
		System.out.println(" Updating Address  o a conutry :" + overseasCountry);
		
		System.out.println(" prfer mail :" + preferMail);

		
		
			String status = "Fail";

	
		Address addr = new Address();
		addr.setAddressLine1(addr1);
		addr.setAddressLine2(addr2);
		addr.setAddressLine3(addr3);
		addr.setAddressLine4(addr4);
		addr.setAddressLine5(addr5);
		addr.setAddressLine6(addr6);
		
		addr.setOverseasLine1(overseasAddr1);
		addr.setOverseasLine2(overseasCountry);
		
		addr.setPreference(preferMail);
		
		int res = cardReader.UpdateAddress(nin, addr);

		if (res == 0) {

			status = "Success";
			
		} else if (res == 2005) {
			return "Please place card on the card reader";
		}
		
		else {
			status = cardReader.GetErrorDescription(res);
			
		}
	
		return status;
	}

	/**
	 * Matches two Base64 templates as given, with no header added and their full lengths passed.
	 * Returns fp.MatchScore when the native match returns 0, 0 for other statuses, and -1 on
	 * exception.
	 */
	public long matchFingerprintPC2(String fingerPosition, String pc2Template1, String pc2Template2) {
		long matchScore = -1;
		try {
			byte[] templateBytes1 = Base64.decodeBase64(pc2Template1);
			byte[] templateBytes2 = Base64.decodeBase64(pc2Template2);
			System.out.println("matching the documents ");
			System.out.println("template 1 length  " + templateBytes1.length);
			System.out.println("template 2 length  " + templateBytes2.length);

			long rc = fp.JavaFPMatch(templateBytes1, templateBytes1.length, templateBytes2, templateBytes2.length);
			System.out.println("result ------" + rc);

			if (rc == 0) {

				matchScore = fp.MatchScore;
			} else {

				matchScore = 0;
			}
			System.out.println("Match Score ------" + fp.MatchScore);
			System.out.println("verify Score ------" + fp.VerifyScore);
		} catch (Exception e) {

			e.printStackTrace();

		}
		return matchScore;
	}

	/**
	 * Static signature pad object, created on demand and dropped after each successful capture so
	 * that the next capture starts with a new one.
	 */
	public static Signature sign;
	String strfile = "C:\\Temp\\Sign.bmp";

	public String captureSign(String nin) {
		if (sign == null) {
			sign = new Signature();
		}
		// The path given to the native call ends with a NUL character. The containment check and
		// the later File use the same path without it.
		String path = "C:\\Temp\\Sign" + nin + ".bmp\0";
		String signImage = null;
		if (!isInsideFolder("C:\\Temp", "C:\\Temp\\Sign" + nin + ".bmp")) {
			return signImage;
		}

		// 453 and 118 are passed as the capture size, with 1 as the last argument; a non-zero
		// result returns null.
		int nRet = sign.JavaSignatureCapture(path.getBytes(), 453, 118, 1);
		System.out.println("signature capture result : " + nRet);

		if (nRet == 0) {
			try {
				File file = new File(path.replace("\0", ""));

				signImage = new String(Base64.encodeBase64(getBytesFromFile(file)));
				sign = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return signImage;

	}

	/**
	 * Returns a prepared Sign<nin>.bmp from the patch folder as Base64 text, or null if nin leads
	 * outside the folder or reading fails.
	 */
	public String patchSign(String nin) {
		System.out.println(" Taking sign for nin " + nin);
		String path = "C:\\Patch\\Sign" + nin + ".bmp\0";
		String signImage = null;
		if (!isInsideFolder("C:\\Patch", "C:\\Patch\\Sign" + nin + ".bmp")) {
			return signImage;
		}
		File file = new File(path.replace("\0", ""));
		try {
			signImage = new String(Base64.encodeBase64(getBytesFromFile(file)));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return signImage;

	}

	/**
	 * Loads a prepared finger<nin>.bmp from the patch folder into _captureImage and returns 0 on
	 * success, -1 otherwise. _captureMinutia and _captureQuality keep their previous values.
	 */
	public long patchFingerprint(String nin) {
		System.out.println(" Taking fingerprint for nin " + nin);
		String path = "C:\\Patch\\finger" + nin + ".bmp\0";
		if (!isInsideFolder("C:\\Patch", "C:\\Patch\\finger" + nin + ".bmp")) {
			return -1;
		}
		File file = new File(path.replace("\0", ""));
		try {
			_captureImage = getBytesFromFile(file);
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}

		return 0;
	}
	
	
	
	/**
	 * Loads the same data as loadFingerprints(String), for the fixed id M00001 and without the
	 * temp-folder containment check.
	 */
	public void loadFingerprints() {

		try {
			String path = System.getProperty("java.io.tmpdir", "/") + "/M00001";
			File file = new File(path);
			if (file.isDirectory()) {
				_bmpimage1 = _bmpimage2 = _bmpimage3 = _bmpimage4 = _bmpimage5 = _bmpimage6 = _bmpimage7 = _bmpimage8 = _bmpimage9 = _bmpimage10 = null;
				loadFingerprintBMPImage(path.concat("/M00001-01.bmp"), 1);

				loadFingerprintBMPImage(path.concat("/M00001-02.bmp"), 2);
				loadFingerprintBMPImage(path.concat("/M00001-03.bmp"), 3);
				loadFingerprintBMPImage(path.concat("/M00001-04.bmp"), 4);
				loadFingerprintBMPImage(path.concat("/M00001-05.bmp"), 5);
				loadFingerprintBMPImage(path.concat("/M00001-06.bmp"), 6);
				loadFingerprintBMPImage(path.concat("/M00001-07.bmp"), 7);
				loadFingerprintBMPImage(path.concat("/M00001-08.bmp"), 8);
				loadFingerprintBMPImage(path.concat("/M00001-09.bmp"), 9);
				loadFingerprintBMPImage(path.concat("/M00001-10.bmp"), 10);

				convertToWSQ();
				convertToJpeg();
				loadFingerprintInfo(path.concat("/M00001-fp.hdr"));
			}
		} catch (Exception ex) {
			System.out.println("error occured while reading the file");
			ex.printStackTrace();
		}

	}
	
	/**
	 * Builds a template from each non-null bitmap slot, passing the recorded file length as the
	 * image length. A non-zero status leaves that slot null.
	 */
	public void createMinutiaTemplates()
	{
		_mnuTemplate1 = _mnuTemplate2 = _mnuTemplate3 = _mnuTemplate4 = _mnuTemplate5 = _mnuTemplate6 = _mnuTemplate7 = _mnuTemplate8 = _mnuTemplate9 = _mnuTemplate10 = null;
		if(_bmpimage1!=null) {
			long ret = fp.JavaFPCreateMinutia(_bmpimage1, IMAGE_BMP, _imageFileLen1, MINU_CBEFF_SC37_N464);
			if (ret == 0) {
				// Only the first success fills deducted41, and later successes leave it unchanged.
				if (null == deducted41) {
					deducted41 = Arrays.copyOfRange(fp.MinutiaBuf, 0, 41);
				}
				_mnuTemplate1 = Arrays.copyOfRange(fp.MinutiaBuf, 41, fp.MinutiaBuf.length);
			}

		}
		if(_bmpimage2!=null) {
			long ret = fp.JavaFPCreateMinutia(_bmpimage2, IMAGE_BMP, _imageFileLen2, MINU_CBEFF_SC37_N464);
			if (ret == 0) {
				if (null == deducted41) {
					deducted41 = Arrays.copyOfRange(fp.MinutiaBuf, 0, 41);
				}
				_mnuTemplate2 = Arrays.copyOfRange(fp.MinutiaBuf, 41, fp.MinutiaBuf.length);
			
		}
		}
		if(_bmpimage3!=null) {
			long ret = fp.JavaFPCreateMinutia(_bmpimage3, IMAGE_BMP, _imageFileLen3, MINU_CBEFF_SC37_N464);
			if (ret == 0) {
				if (null == deducted41) {
					deducted41 = Arrays.copyOfRange(fp.MinutiaBuf, 0, 41);
				}
				_mnuTemplate3 = Arrays.copyOfRange(fp.MinutiaBuf, 41, fp.MinutiaBuf.length);

}
		}
		if(_bmpimage4!=null) {

			long ret = fp.JavaFPCreateMinutia(_bmpimage4, IMAGE_BMP, _imageFileLen4, MINU_CBEFF_SC37_N464);
			if (ret == 0) {
				if (null == deducted41) {
					deducted41 = Arrays.copyOfRange(fp.MinutiaBuf, 0, 41);
				}
				_mnuTemplate4 = Arrays.copyOfRange(fp.MinutiaBuf, 41, fp.MinutiaBuf.length);
			
		}
		}
		if(_bmpimage5!=null) {
			long ret = fp.JavaFPCreateMinutia(_bmpimage5, IMAGE_BMP, _imageFileLen5, MINU_CBEFF_SC37_N464);
			if (ret == 0) {
				if (null == deducted41) {
					deducted41 = Arrays.copyOfRange(fp.MinutiaBuf, 0, 41);
				}
				_mnuTemplate5 = Arrays.copyOfRange(fp.MinutiaBuf, 41, fp.MinutiaBuf.length);
			
}
		}
		if(_bmpimage6!=null) {
			long ret = fp.JavaFPCreateMinutia(_bmpimage6, IMAGE_BMP, _imageFileLen6, MINU_CBEFF_SC37_N464);
			if (ret == 0) {
				if (null == deducted41) {
					deducted41 = Arrays.copyOfRange(fp.MinutiaBuf, 0, 41);
				}
				_mnuTemplate6 = Arrays.copyOfRange(fp.MinutiaBuf, 41, fp.MinutiaBuf.length);
			
}
		}
		if(_bmpimage7!=null) {

			long ret = fp.JavaFPCreateMinutia(_bmpimage7, IMAGE_BMP, _imageFileLen7, MINU_CBEFF_SC37_N464);
			if (ret == 0) {
				if (null == deducted41) {
					deducted41 = Arrays.copyOfRange(fp.MinutiaBuf, 0, 41);
				}
				_mnuTemplate7 = Arrays.copyOfRange(fp.MinutiaBuf, 41, fp.MinutiaBuf.length);
			
}
		}
		if(_bmpimage8!=null) {

			long ret = fp.JavaFPCreateMinutia(_bmpimage8, IMAGE_BMP, _imageFileLen8, MINU_CBEFF_SC37_N464);
			if (ret == 0) {
				if (null == deducted41) {
					deducted41 = Arrays.copyOfRange(fp.MinutiaBuf, 0, 41);
				}
				_mnuTemplate8 = Arrays.copyOfRange(fp.MinutiaBuf, 41, fp.MinutiaBuf.length);
			
}
		}
		if(_bmpimage9!=null) {

			long ret = fp.JavaFPCreateMinutia(_bmpimage9, IMAGE_BMP, _imageFileLen9, MINU_CBEFF_SC37_N464);
			if (ret == 0) {
				if (null == deducted41) {
					deducted41 = Arrays.copyOfRange(fp.MinutiaBuf, 0, 41);
				}
				_mnuTemplate9 = Arrays.copyOfRange(fp.MinutiaBuf, 41, fp.MinutiaBuf.length);
			
}
		}
		if(_bmpimage10!=null) {

			long ret = fp.JavaFPCreateMinutia(_bmpimage10, IMAGE_BMP, _imageFileLen10, MINU_CBEFF_SC37_N464);
			if (ret == 0) {
				if (null == deducted41) {
					deducted41 = Arrays.copyOfRange(fp.MinutiaBuf, 0, 41);
				}
				_mnuTemplate10 = Arrays.copyOfRange(fp.MinutiaBuf, 41, fp.MinutiaBuf.length);
			
}
		}

	}
	

	/**
	 * Works like getCapturedImage, but with target format code 3.
	 */
	public String getCapturedJpgImage() {

		if (_captureImage != null) {
			byte[] _jpgImage = null;
			try {
				_jpgImage = SpidHelper.convertImageFormat(_captureImage, IMAGE_BMP, 3);

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return new String(Base64.encodeBase64(_jpgImage));
		} else {
			return null;
		}

	}
	
	
	
	/**
	 * Decodes four templates and a header, puts the header in front of each template, and writes
	 * both the combined bytes and the raw template bytes to fixed files under C:\Temp.
	 */
	public void testMinutia(String mnu1, String mnu2, String mnu3, String mnu4, String header) {

		byte[] toAdd1 = Base64.decodeBase64(header);
		byte[] templateBytes1 = Base64.decodeBase64(mnu1);
		byte[] templateBytes2 = Base64.decodeBase64(mnu2);
		byte[] templateBytes3 = Base64.decodeBase64(mnu3);
		byte[] templateBytes4 = Base64.decodeBase64(mnu4);

		byte[] newbuf1 = new byte[toAdd1.length + templateBytes1.length];
		System.arraycopy(toAdd1, 0, newbuf1, 0, toAdd1.length);
		System.arraycopy(templateBytes1, 0, newbuf1, toAdd1.length, templateBytes1.length);

		byte[] newbuf2 = new byte[toAdd1.length + templateBytes2.length];

		System.arraycopy(toAdd1, 0, newbuf2, 0, toAdd1.length);
		System.arraycopy(templateBytes2, 0, newbuf2, toAdd1.length, templateBytes2.length);

		byte[] newbuf3 = new byte[toAdd1.length + templateBytes3.length];
		System.arraycopy(toAdd1, 0, newbuf3, 0, toAdd1.length);
		System.arraycopy(templateBytes3, 0, newbuf3, toAdd1.length, templateBytes3.length);

		byte[] newbuf4 = new byte[toAdd1.length + templateBytes4.length];
		System.arraycopy(toAdd1, 0, newbuf4, 0, toAdd1.length);
		System.arraycopy(templateBytes4, 0, newbuf4, toAdd1.length, templateBytes4.length);

		System.out.println(" mnu1 length : " + templateBytes1.length);
		System.out.println(" mnu2 length : " + templateBytes2.length);
		System.out.println(" mnu3 length : " + templateBytes3.length);
		System.out.println(" mnu4 length : " + templateBytes4.length);
		System.out.println(" added mnu 1 length : " + newbuf1.length);
		System.out.println(" added mnu 2 length : " + newbuf2.length);
		System.out.println(" added mnu 3 length : " + newbuf3.length);
		System.out.println(" added mnu 4 length : " + newbuf4.length);

		try {
			File file = new File("C:\\Temp\\mnu1.mnu");

			FileOutputStream f = new FileOutputStream(file);
			f.write(newbuf1);
			f.close();

			file = new File("C:\\Temp\\mnu2.mnu");

			f = new FileOutputStream(file);
			f.write(newbuf2);
			f.close();

			file = new File("C:\\Temp\\mnu3.mnu");

			f = new FileOutputStream(file);
			f.write(newbuf3);
			f.close();

			file = new File("C:\\Temp\\mnu4.mnu");

			f = new FileOutputStream(file);
			f.write(newbuf4);
			f.close();

			file = new File("C:\\Temp\\orgmnu1.mnu");

			f = new FileOutputStream(file);
			f.write(templateBytes1);
			f.close();

			file = new File("C:\\Temp\\orgmnu2.mnu");

			f = new FileOutputStream(file);
			f.write(templateBytes2);
			f.close();

			file = new File("C:\\Temp\\orgmnu3.mnu");

			f = new FileOutputStream(file);
			f.write(templateBytes3);
			f.close();

			file = new File("C:\\Temp\\orgmnu4.mnu");

			f = new FileOutputStream(file);
			f.write(templateBytes4);
			f.close();

		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Records which position name goes with key pos; the template comes from setMnuToUpdate with
	 * the same key.
	 */
	public void setFpToUpdate(String pos, String fpName) {
		fpPosMap.put(pos, fpName);
	}

	public void setMnuToUpdate(String pos, String mnuPos) {
		mnuMap.put(pos, mnuPos);
	}
	

	/**
	 * Sends one finger per fpPosMap entry, taking its template from mnuMap under the same key. For
	 * example, setFpToUpdate("1", P) and setMnuToUpdate("1", T) give one finger at position P with
	 * template T. HashMap iteration order decides the order of the fingers.
	 */
	public String updateFingersInCard(String nin) {
		System.out.println(" Updating Fingers for  NIN :" + nin);

		Iterator<Map.Entry<String, String>> it = fpPosMap.entrySet().iterator();
		while (it.hasNext()) {
		    Map.Entry<String,String> pairs = it.next();
		    System.out.println(" Updating Fingers "+ pairs.getKey() + " = " + pairs.getValue()) ;
		   
		}

		String status = "Fail";


		try {


			FingerList fl = new FingerList();
			List<Finger> fingersList = new ArrayList<Finger>();
			 it = fpPosMap.entrySet().iterator();
			while (it.hasNext()) {
			    Map.Entry<String,String> pairs = it.next();
			    
			    Finger f = new Finger();
				f.setPosition(pairs.getValue());
				f.setCompressionAlgorithm("Uncompressed_NoBitPacking");
				f.setFingerDataType("MINU");
				f.setMinutiaDataType("ISO");
				f.setHeight("0");
				f.setWidth("0");

				f.setMinuBuf(Base64.decodeBase64(mnuMap.get(pairs.getKey())));
			    fingersList.add(f);
			}
			

		   fl.setFingerArray(fingersList);

			int result = cardReader.UpdateFingers(nin, fl);
			// Both maps are cleared once the reader returns, whatever the status. If an exception
			// is thrown before that, they keep their entries.
			fpPosMap.clear();
			mnuMap.clear();
			
			System.out.println("Result : " + result);

			if (result == 0) {

				status = "Success";

			} else if (result == 2005) {
				return "Please place card on the card reader";
			} else {
				status = cardReader.GetErrorDescription(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Replaced in init by the isCardIssue parameter, which may be null.
	 */
	String isCardIssue = "N";
	
}
