package com.zenlabex.asia.idserver.agent.service.exception;

import com.zenlabex.asia.idserver.agent.base.CoreException;

/**
 *
 * Exception class to facilitate methods in this class to throw exceptions of this type
 *
 */
public class IdserverAgentServiceException extends CoreException {
    /**
     * Used when there is no specific message; the fixed text is all the caller gets.
     */
    public IdserverAgentServiceException() {
        super("AuditCaseService Exception encountered.");
    }

    public IdserverAgentServiceException(String message) {
        super(message);
    }

    public IdserverAgentServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The cause must not be null, because its message is read to build this exception's text.
     */
    public IdserverAgentServiceException(Throwable cause) {
        super("AuditCaseService Exception encountered. Cause: " + cause.getMessage(), cause);
    }
}
