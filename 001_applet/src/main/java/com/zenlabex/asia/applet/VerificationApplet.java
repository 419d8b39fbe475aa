package com.zenlabex.asia.applet;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import javax.swing.JApplet;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.codec.binary.Base64;

import sg.com.nec.spid.FingerPrint;
import sg.com.nec.spid.Signature;

public class VerificationApplet extends JApplet {
	private static final long serialVersionUID = 1L;
	public VerificationApplet verificationApplet;
	String strfile = "C:\\Temp\\Sign.bmp";
	public static int tenprintDeviceInitStatus = 0;
	public static Signature sign;
	private FingerPrint fp = null;
	public byte[] _captureImage = null;
	public byte[] _captureMinutia = null;
	 public byte[] _captureMinutia1 = null;
	 public long _captureImageFileLen;
	 private static final long IMAGE_BMP = 1;
	 public byte[] _captureMinutia2 = null;
	 public static final long MINU_CBEFF_SC37_N464 = 0x1007;
	   public byte[] deducted41 = null;
	
	public VerificationApplet() {		
	}
	
	public void init() {
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					System.out.println("INIT SUCCESSFULL");
				}
			});
		} catch (Exception exc) {
			exc.printStackTrace();
			System.out.println("Can't create because of " + exc);
		}
	}

	public void start() {
		System.out.println("starting applet");
		if (fp == null) {			
			fp = getFpObject();
		}

		System.out.println("start done");
	}
	
	private FingerPrint getFpObject() {
		if (fp == null) {
			fp = new FingerPrint();
		}
		return fp;
	}
	
	private Signature getSignatureObject() {
		if (sign == null) {
			sign = new Signature();
		}
		return sign;
	}

	public void stop() {
		System.out.println("stopping applet");

		System.out.println("stop done");
	}

	public void destroy() {
		System.out.println("destroying applet");
		
		if (sign != null) {
			sign = null;
		}

		if (fp != null) {
			fp = null;
			tenprintDeviceInitStatus = 0;
		}
		System.gc();
		System.out.println("destroying done");
	}

	public void deleteSignImgFile(File dir){
		dir.delete();
	}
	
	public byte[] getBytesFromFile(File file) throws IOException {
		InputStream is = new FileInputStream(file);

		long length = file.length();

		if (length > Integer.MAX_VALUE) {
			System.out.println("File is too large to process");
			is.close();
			return null;
		}

		byte[] bytes = new byte[(int)length];

		int offset = 0;
		int numRead = 0;
		while ((offset < bytes.length) && ((numRead = is.read(bytes, offset, bytes.length - offset)) >= 0)) {
			offset += numRead;
		}

		if (offset < bytes.length) {
			is.close();
			throw new IOException("Could not completely read file " + file.getName());
		}
		is.close();
		return bytes;
	}
	
	public String captureSign(String nin) {
		if(sign == null){
			sign = new Signature();
		}
		int nRet = 0;
		if ((nin != null && nin.indexOf('\u0000') >= 0)
				|| !isInsideFolder(new File("C:\\Temp"), new File("C:\\Temp\\Sign"+nin+".bmp"))) {
			return null;
		}
		// To set the file path (NUL-terminated for the native capture call)
		String path = "C:\\Temp\\Sign"+nin+".bmp" + '\u0000';
		byte[] bpath = path.getBytes();
		// To capture the signature
		nRet = sign.JavaSignatureCapture(bpath, 453, 118, 1);
		 System.out.println("signature capture result : "+nRet);
		
		if (nRet == 0){
			File file = new File(path.replace("\u0000", ""));
			try {
				String encodedString = new String(Base64.encodeBase64(getBytesFromFile(file))) ;			
				sign = null;
				return encodedString;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	

	private boolean isInsideFolder(File base, File target) {
		try {
			String basePath = base.getCanonicalPath() + File.separator;
			return target.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	public String showSignature() {
		System.out.println("CALLED5");
		File file1 = new File(strfile);
		try {
			String encodedString = new String(Base64.encodeBase64(getBytesFromFile(file1)));
			System.out.println("CALLED6");
			return encodedString;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void clearSignObject(){
		if(sign != null){
			sign = null;
		}
	}
	
	public long captureFingerprint(String fingerPosition) {

		long result = -1;
		try {

			if (tenprintDeviceInitStatus == 0) {
				initilizeTenprintCaptureDevice();

			}
			result = this.fp.JavaTenprintCapture(7, Integer.parseInt(fingerPosition)); 
			
			if (result == 0) {
				String currentDirPath = System.getProperty("java.io.tmpdir", "/") + "/M00001";
				File file = new File(currentDirPath);
				if (!file.exists()) {
					file.mkdir();
				}
				System.out.println("Fingerprint capture successful");
				_captureImage = this.fp.ImageBuf;
				if (_captureImage != null){
					long ret = this.fp.JavaFPCreateMinutia(_captureImage, IMAGE_BMP, this.fp.ImageBufLen, MINU_CBEFF_SC37_N464);
					
					if (ret == 0){
						// first 41 bytes are the minutia header, the rest is the minutia data
						deducted41 = Arrays.copyOfRange(this.fp.MinutiaBuf, 0, 41);
						System.setProperty("MnuHeaderCardIssue"+fingerPosition, new String(Base64.encodeBase64(deducted41)));
						_captureMinutia = Arrays.copyOfRange(this.fp.MinutiaBuf, 41, this.fp.MinutiaBuf.length);
					}
									
				}
									
				_captureImageFileLen = this.fp.ImageBufLen ;
                
				System.out.println("Minutia count : "+ this.fp.MinutiaCount  );
				System.out.println("Quality : "+ this.fp.Quality  );
				System.out.println("Image buf length "+ this.fp.ImageBufLen   );
				
				deleteTempDirectory(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("error occured while capturing the fingerprint"+result);
		}
		return result;
	}
	
	public void deleteTempDirectory(File dir){
		if (dir.isDirectory()) {
			  String[] children = dir.list();
			  for (int i=0; i<children.length; i++) {
				  deleteTempDirectory(new File(dir, children[i]));
			  }
			}
		dir.delete();
	}
	
	private void initilizeTenprintCaptureDevice() {
		long res = -1;
		res = fp.JavaTenprintInit(3);
		if (res != 0) {
			JOptionPane.showMessageDialog(null, "Error occured while initlizing the fingerprint capture device");
		} else {
			tenprintDeviceInitStatus = 1;
		}
	}

	public String getCapturedImage(){
		//wsq format
		byte[] _wsqImage=null;
		
		if (_captureImage != null){
			try {
				_wsqImage = SpidHelper.convertImageFormat(_captureImage, IMAGE_BMP, 9);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return new String(Base64.encodeBase64(_wsqImage));
			
		}
		
		return null;
	}
	
	public String getCapturedJpgImage(){
		//jpg format
		byte[] _jpgImage=null;
		
		if (_captureImage != null){
			try {
				_jpgImage = SpidHelper.convertImageFormat(_captureImage, IMAGE_BMP, 3);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return new String(Base64.encodeBase64(_jpgImage));
			
		}
		
		return null;
	}
	
}
