package com.zenlabex.asia.idserver.agent.base;

import org.apache.log4j.Logger;

/**
 * Base class for the agent's checked exceptions. Logs itself to the ERRORS logger when created.
 */
public class CoreException extends Exception
{
    private static final long serialVersionUID = 1L;
    /**
     * Every subclass logs through this one "ERRORS" logger, so building an exception logs it even
     * if it is never thrown.
     */
    protected static final Logger errorLogger = Logger.getLogger("ERRORS");
    /**
     * Transient, so the flag is false again after serialization.
     */
    private transient boolean isAuditedFlag = false;

    /**
     * Constructs a new CoreException with no detail message.
     */
    public CoreException()
    {
        // With no message, getMessage() is null here, so only the stack trace carries information.
        errorLogger.error(getMessage(), this);
    }

    /**
     * Constructs a new CoreException with the given detail message.
     * <p>
     * @param message The detail message.
     */
    public CoreException(String message)
    {
        super(message);
        errorLogger.error(message, this);
    }

    /**
     * Constructs a new CoreException with the given root cause.
     * Nothing is logged if the cause is already a CoreException.
     * <p>
     * @param cause The exception that caused this exception.
     */
    public CoreException(Throwable cause)
    {
        super("CoreException. Cause: " + cause.getMessage(), cause);
        // Skipping a CoreException cause keeps one failure from being logged twice when it is
        // wrapped again.
        if (!(cause instanceof CoreException))
        {
            errorLogger.error(getMessage(), this);
        }
    }

    public CoreException(String messaage, Throwable cause)
    {
        super(messaage, cause);
        if (!(cause instanceof CoreException))
        {
            errorLogger.error(messaage, this);
        }
    }

    /**
     * Use this if you have some exception you do not want to throw but would like to log to the ERROR automatically.
     * <p>
     * @param message The message you want to describe what error caused this exception.
     * @param cause The Throwable that caused this exception.
     */
    public static void log(String message, Throwable cause)
    {
        errorLogger.error(message, cause);
    }

    public boolean isAuditedFlag()
    {
        return this.isAuditedFlag;
    }

    public void setAuditedFlag(boolean isAuditedFlag)
    {
        this.isAuditedFlag = isAuditedFlag;
    }
}
