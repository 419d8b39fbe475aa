// Stand-in for the SPID image library (SPID_Image): decodes, scales, lightens, greys and encodes
// images in memory with ImageIO (BMP = 1, JPG = 3, JP2 = 10 through jai-imageio-jpeg2000).
// IP_Light adds value to every colour channel; the light mode and LoadImage's flag are not used.
// WSQ (9) is NOT real WSQ: no Java WSQ codec is at hand, so format 9 is a lossless form of this
// stand-in's own that only it reads back: "SWSQ", width and height (4-byte big-endian ints), then
// the 8-bit grey pixels row by row, Deflater-compressed.
// The static helpers below are shared by the other sg.com.nec.spid stand-ins, which read what
// their device "sees" from the folder named by the system property devices.dir.
package sg.com.nec.spid;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Iterator;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class SPID_Image {
	static final long BMP = 1;
	static final long JPG = 3;
	static final long WSQ = 9;
	static final long JP2 = 10;

	static final long OK = 0;
	static final long ERR_PARAM = 101;
	static final long ERR_FORMAT = 102;
	static final long ERR_DECODE = 103;
	static final long ERR_NO_IMAGE = 104;
	static final long ERR_ENCODE = 105;

	private static final byte[] WSQ_MAGIC = "SWSQ".getBytes(StandardCharsets.US_ASCII);

	static {
		if (!ImageIO.getImageReadersByFormatName("jpeg2000").hasNext()) {
			ImageIO.scanForPlugins();
		}
	}

	public byte[] ImageData;

	BufferedImage image;

	public long LoadImage(byte[] data, long format, long length, long width, long height, long flag) {
		image = null;
		if (data == null || length <= 0 || length > data.length) {
			return ERR_PARAM;
		}
		if (formatName(format) == null) {
			return ERR_FORMAT;
		}
		BufferedImage decoded = decode(Arrays.copyOf(data, (int) length), format);
		if (decoded == null) {
			return ERR_DECODE;
		}
		image = width > 0 && height > 0 ? redraw(decoded, decoded.getType(), (int) width, (int) height) : decoded;
		return OK;
	}

	public long IP_Light(long mode, long value) {
		if (image == null) {
			return ERR_NO_IMAGE;
		}
		WritableRaster raster = image.getRaster();
		int[] pixel = new int[raster.getNumBands()];
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				raster.getPixel(x, y, pixel);
				for (int b = 0; b < pixel.length; b++) {
					pixel[b] = (int) Math.max(0, Math.min(255, pixel[b] + value));
				}
				raster.setPixel(x, y, pixel);
			}
		}
		return OK;
	}

	public long IP_Grayscale() {
		if (image == null) {
			return ERR_NO_IMAGE;
		}
		image = redraw(image, BufferedImage.TYPE_BYTE_GRAY, 0, 0);
		return OK;
	}

	public long SaveImage(long format) {
		if (image == null) {
			return ERR_NO_IMAGE;
		}
		if (formatName(format) == null) {
			return ERR_FORMAT;
		}
		byte[] data = encode(image, format);
		if (data == null) {
			return ERR_ENCODE;
		}
		ImageData = data;
		return OK;
	}

	/** ImageIO name of a SPID format code, or null for a code this library does not know. */
	static String formatName(long format) {
		if (format == BMP) {
			return "bmp";
		} else if (format == JPG) {
			return "jpeg";
		} else if (format == WSQ) {
			return "wsq";
		} else if (format == JP2) {
			return "jpeg2000";
		}
		return null;
	}

	/** The folder of what the devices see: system property devices.dir, read at each call. */
	static File deviceDir() {
		return new File(System.getProperty("devices.dir", "devices"));
	}

	/** The first of the named files that exists in the devices.dir folder, or null. */
	static File deviceFile(String... names) {
		for (String name : names) {
			File file = new File(deviceDir(), name);
			if (file.isFile()) {
				return file;
			}
		}
		return null;
	}

	/** Any image file ImageIO can read, as a grey or RGB image; null when it cannot be read. */
	static BufferedImage read(File file) {
		try {
			BufferedImage img = ImageIO.read(file);
			return img == null ? null : normalize(img);
		} catch (Exception e) {
			return null;
		}
	}

	/** Writes data to the file at path; false when that fails. */
	static boolean write(String path, byte[] data) {
		try {
			Files.write(Paths.get(path), data);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Image data in the given SPID format, as a grey or RGB image; null when undecodable. */
	static BufferedImage decode(byte[] data, long format) {
		String name = formatName(format);
		if (data == null || data.length == 0 || name == null) {
			return null;
		}
		try {
			if (format == WSQ) {
				return readWsq(data);
			}
			Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName(name);
			while (readers.hasNext()) {
				ImageReader reader = readers.next();
				try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(data))) {
					reader.setInput(in);
					return normalize(reader.read(0));
				} catch (Exception e) {
					// try the next reader of that format, if any
				} finally {
					reader.dispose();
				}
			}
		} catch (Exception e) {
			// undecodable
		}
		return null;
	}

	/** The image encoded in the given SPID format; null when it cannot be encoded. */
	static byte[] encode(BufferedImage img, long format) {
		String name = formatName(format);
		if (img == null || name == null) {
			return null;
		}
		try {
			if (format == WSQ) {
				return writeWsq(img);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			return ImageIO.write(img, name, out) ? out.toByteArray() : null;
		} catch (Exception e) {
			return null;
		}
	}

	/** A copy of the image drawn into the given type, scaled when width and height are > 0. */
	static BufferedImage redraw(BufferedImage img, int type, int width, int height) {
		int w = width > 0 && height > 0 ? width : img.getWidth();
		int h = width > 0 && height > 0 ? height : img.getHeight();
		BufferedImage copy = new BufferedImage(w, h, type);
		Graphics2D g = copy.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, w, h);
		g.drawImage(img, 0, 0, w, h, null);
		g.dispose();
		return copy;
	}

	/** The 8-bit grey levels of the image, row by row. */
	static int[] grayLevels(BufferedImage img) {
		BufferedImage gray = img.getType() == BufferedImage.TYPE_BYTE_GRAY ? img
				: redraw(img, BufferedImage.TYPE_BYTE_GRAY, 0, 0);
		return gray.getRaster().getPixels(0, 0, gray.getWidth(), gray.getHeight(), (int[]) null);
	}

	private static BufferedImage normalize(BufferedImage img) {
		boolean gray = img.getColorModel().getNumColorComponents() == 1;
		if (img.getColorModel() instanceof IndexColorModel) {
			IndexColorModel icm = (IndexColorModel) img.getColorModel();
			gray = true;
			for (int i = 0; i < icm.getMapSize(); i++) {
				gray = gray && icm.getRed(i) == icm.getGreen(i) && icm.getGreen(i) == icm.getBlue(i);
			}
		}
		return redraw(img, gray ? BufferedImage.TYPE_BYTE_GRAY : BufferedImage.TYPE_INT_RGB, 0, 0);
	}

	private static byte[] writeWsq(BufferedImage img) throws Exception {
		int[] levels = grayLevels(img);
		byte[] pixels = new byte[levels.length];
		for (int i = 0; i < levels.length; i++) {
			pixels[i] = (byte) levels[i];
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(WSQ_MAGIC);
		out.writeInt(img.getWidth());
		out.writeInt(img.getHeight());
		DeflaterOutputStream deflater = new DeflaterOutputStream(out);
		deflater.write(pixels);
		deflater.finish();
		out.flush();
		return bytes.toByteArray();
	}

	private static BufferedImage readWsq(byte[] data) throws Exception {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		byte[] magic = new byte[WSQ_MAGIC.length];
		in.readFully(magic);
		int width = in.readInt();
		int height = in.readInt();
		if (!Arrays.equals(magic, WSQ_MAGIC) || width <= 0 || height <= 0 || (long) width * height > 100000000L) {
			return null;
		}
		byte[] pixels = new byte[width * height];
		new DataInputStream(new InflaterInputStream(in)).readFully(pixels);
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
		img.getRaster().setDataElements(0, 0, width, height, pixels);
		return img;
	}
}
