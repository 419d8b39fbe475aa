package com.zenlabex.asia.applet.tools.jp2;

import sg.com.nec.spid.SPID_Image;

/**
 * Converts a JP2 image to JPG through SPID_Image; Jp2ConverterSpidImpl runs it in a thread and
 * polls isDoneProcessing().
 */
public class Jp2ConverterSpidThread implements Runnable
{
	public static final long SPID_IMAGE_FORMAT_JP2 = 10;
	public static final long SPID_IMAGE_FORMAT_JPG = 3;

	private final byte[] imageBytesJp2;
	private volatile boolean doneProcessing = false;
	// written before the volatile done flag, so visible to whoever has seen it set
	private Throwable exceptionThrown;
	private byte[] outputImage;

	public Jp2ConverterSpidThread(byte[] imageBytesJp2)
	{
		this.imageBytesJp2 = imageBytesJp2;
	}

	@Override
	public void run()
	{
		try
		{
			SPID_Image spidImage = new SPID_Image();
			long ret = spidImage.LoadImage(imageBytesJp2, SPID_IMAGE_FORMAT_JP2,
					imageBytesJp2 == null ? 0 : imageBytesJp2.length, 0, 0, 0);
			if (ret == 0)
			{
				ret = spidImage.SaveImage(SPID_IMAGE_FORMAT_JPG);
			}
			if (ret != 0)
			{
				throw new Exception("SPID error " + ret + " converting JP2 to JPG");
			}
			outputImage = spidImage.ImageData;
		}
		catch (Throwable ex)
		{
			exceptionThrown = ex;
		}
		finally
		{
			doneProcessing = true;
		}
	}

	public boolean isDoneProcessing()
	{
		return doneProcessing;
	}

	public Throwable getExceptionThrown()
	{
		return exceptionThrown;
	}

	public byte[] getOutputImage()
	{
		return outputImage;
	}
}
