/*
 * Timing limits for JP2 conversion, in milliseconds: the total wait allowed and the polling
 * interval.
 */
package com.zenlabex.asia.applet.tools.jp2;

public class Constants
{
    public static final int JP2_CONVERSION__TIME_LIMIT__MILLISECONDS = 20000;
    public static final int JP2_CONVERSION__WAIT_BETWEEN_CHECKS__MILLISECONDS = 50;
}
