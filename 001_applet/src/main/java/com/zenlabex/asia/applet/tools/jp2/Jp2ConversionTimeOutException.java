/*
 * Unchecked exception signalling that a JP2 conversion ran past its time limit; each constructor
 * just forwards to the matching RuntimeException one.
 */
package com.zenlabex.asia.applet.tools.jp2;

/**
 * Thrown when converting a jp2 takes longer than the time limit
 */
public class Jp2ConversionTimeOutException extends RuntimeException
{

	/**
	 * The converter throws this no-argument form, so the exception carries no message or cause.
	 */
	public Jp2ConversionTimeOutException()
	{
	}

	/**
	 * Lets callers turn off suppression and stack trace capture.
	 */
	public Jp2ConversionTimeOutException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace)
	{
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public Jp2ConversionTimeOutException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public Jp2ConversionTimeOutException(String message)
	{
		super(message);
	}

	public Jp2ConversionTimeOutException(Throwable cause)
	{
		super(cause);
	}

}
