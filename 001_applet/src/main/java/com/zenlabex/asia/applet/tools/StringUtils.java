/*
 * Tells whether a string is null or only whitespace, and offers the negated check.
 */
package com.zenlabex.asia.applet.tools;

public class StringUtils
{
	public boolean isBlank(String aString)
	{
		if (aString == null)
		{
			return true;
		}
		else if (aString.trim().length() == 0)
		{
			return true;
		}
		return false;
	}

	public boolean isNotBlank(String aString)
	{
		return !isBlank(aString);
	}


}
