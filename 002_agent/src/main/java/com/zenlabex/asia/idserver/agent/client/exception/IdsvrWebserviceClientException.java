package com.zenlabex.asia.idserver.agent.client.exception;

import com.zenlabex.asia.idserver.agent.base.CoreException;

/**
 * 
 * Webservice client specific exception.
 * <p>
 */
public class IdsvrWebserviceClientException extends CoreException
{

    /**
     * Constructs a new IdsvrWebserviceClientException with the given message.
     */
    public IdsvrWebserviceClientException(String message)
    {
        super(message);
    }

    /**
     * Constructs a new IdsvrWebserviceClientException with the given cause.
     */
    public IdsvrWebserviceClientException(Throwable cause)
    {
        super(cause);
    }

    /**
     * Constructs a new IdsvrWebserviceClientException with the given message and cause.
     */
    public IdsvrWebserviceClientException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Hides {@link CoreException#log(String, Throwable)}; logs nothing.
     * <p>
     * @param message   The message you want to describe what error caused this exception.
     * @param cause     The Throwable that caused this exception.
     */
    public static void log(String message, Throwable cause)
    {
    }
}
