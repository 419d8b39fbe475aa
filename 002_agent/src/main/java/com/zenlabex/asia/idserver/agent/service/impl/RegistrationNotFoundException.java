/*
 * Gives the missing-registration case its own IdserverAgentServiceException subtype, and each
 * constructor just forwards its arguments to the parent.
 */
package com.zenlabex.asia.idserver.agent.service.impl;

import com.zenlabex.asia.idserver.agent.service.exception.IdserverAgentServiceException;

/**
 *
 * Signals that a registration request does not exist.
 *
 */
public class RegistrationNotFoundException extends IdserverAgentServiceException {
    public RegistrationNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public RegistrationNotFoundException(String message) {
        super(message);
    }

    /**
     * The message becomes the parent's fixed prefix plus the cause's message, so a null cause
     * throws NullPointerException.
     */
    public RegistrationNotFoundException(Throwable cause) {
        super(cause);
    }
}
