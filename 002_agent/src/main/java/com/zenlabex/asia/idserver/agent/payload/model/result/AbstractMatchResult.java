/*
 * Empty serializable base type for match results, extended by IdserverMatchResult.
 */
package com.zenlabex.asia.idserver.agent.payload.model.result;

import java.io.Serializable;

public class AbstractMatchResult implements Serializable {

}
