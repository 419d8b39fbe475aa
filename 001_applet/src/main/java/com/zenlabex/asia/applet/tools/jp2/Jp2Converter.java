/*
 * Contract for turning JP2 image bytes into JPEG bytes, failing or timing out.
 */
package com.zenlabex.asia.applet.tools.jp2;

public interface Jp2Converter
{
	public byte[] toJpg(byte[] imageBytesJp2) throws
			Jp2ConversionException,
			Jp2ConversionTimeOutException;

}
