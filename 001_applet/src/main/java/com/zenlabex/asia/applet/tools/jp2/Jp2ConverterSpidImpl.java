/*
 * Converts JP2 bytes to JPEG on a worker thread, polling every 50 ms until it reports done. Past
 * 20 s the thread is interrupted and a timeout is thrown; an exception the worker reports is
 * rethrown wrapped.
 */
package com.zenlabex.asia.applet.tools.jp2;

import java.util.Date;

public class Jp2ConverterSpidImpl implements Jp2Converter
{

	@Override
	public byte[] toJpg(byte[] imageBytesJp2) throws
			Jp2ConversionException,
			Jp2ConversionTimeOutException
	{
		try
		{
			Jp2ConverterSpidThread threadHelper = new Jp2ConverterSpidThread
					(imageBytesJp2);
			Thread thread = new Thread(threadHelper);
			thread.start();
			long timeStartMilliseconds = new Date().getTime();
			while (!threadHelper.isDoneProcessing())
			{
				if (new Date().getTime() - timeStartMilliseconds > Constants
						.JP2_CONVERSION__TIME_LIMIT__MILLISECONDS)
				{
					thread.interrupt();
					throw new Jp2ConversionTimeOutException();
				}
				Thread.sleep(Constants.JP2_CONVERSION__WAIT_BETWEEN_CHECKS__MILLISECONDS);
			}
			if (threadHelper.getExceptionThrown() != null)
			{
				throw new Jp2ConversionException(threadHelper
						.getExceptionThrown());
			}
			return threadHelper.getOutputImage();
		}
		catch (Jp2ConversionTimeOutException ex)
		{
			// Rethrown as is, since the catch-all below would wrap it.
			throw ex;
		}
		catch (Jp2ConversionException ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			// Wraps anything else, such as InterruptedException from sleep.
			throw new Jp2ConversionException(ex);
		}


	}

}
