/*
 * Gives the duplicate-registration case its own IdserverAgentServiceException subtype, so callers
 * can catch it apart from other service failures.
 */
package com.zenlabex.asia.idserver.agent.service.impl;

import com.zenlabex.asia.idserver.agent.service.exception.IdserverAgentServiceException;

/**
 *
 * Signals a registration request for an applicant that is already registered.
 *
 */
public class DuplicateRegistrationException extends IdserverAgentServiceException {
    public DuplicateRegistrationException(String message, Throwable cause) {
        super(message, cause);
    }

    public DuplicateRegistrationException(String message) {
        super(message);
    }

    /**
     * The parent builds the message from cause.getMessage(), so cause must not be null.
     */
    public DuplicateRegistrationException(Throwable cause) {
        super(cause);
    }
}
