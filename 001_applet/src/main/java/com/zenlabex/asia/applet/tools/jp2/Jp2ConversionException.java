package com.zenlabex.asia.applet.tools.jp2;

/**
 * A generic exception thrown when there is an error during converting a jp2
 */
public class Jp2ConversionException extends RuntimeException
{

	/**
	 * Unchecked; Jp2ConverterSpidImpl wraps worker-thread and other non-timeout failures in this
	 * type through the cause constructor.
	 */
	public Jp2ConversionException()
	{
	}

	public Jp2ConversionException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace)
	{
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public Jp2ConversionException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public Jp2ConversionException(String message)
	{
		super(message);
	}

	public Jp2ConversionException(Throwable cause)
	{
		super(cause);
	}

}
