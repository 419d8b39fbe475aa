package com.zenlabex.asia.applet.tools.jp2;

import com.zenlabex.asia.applet.SpidHelper;

/**
 * Converts a JP2 image to JPG through SpidHelper; Jp2ConverterSpidImpl runs it in a thread and
 * polls isDoneProcessing().
 */
public class Jp2ConverterSpidThread implements Runnable
{
	public static final int SPID_IMAGE_FORMAT_JP2 = 10;
	public static final int SPID_IMAGE_FORMAT_JPG = 3;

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
			outputImage = SpidHelper.convertImageFormat(imageBytesJp2, SPID_IMAGE_FORMAT_JP2, SPID_IMAGE_FORMAT_JPG);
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
