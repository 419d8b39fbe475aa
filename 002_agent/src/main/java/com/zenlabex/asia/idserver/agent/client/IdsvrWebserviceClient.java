package com.zenlabex.asia.idserver.agent.client;

import com.zenlabex.asia.baf.spec.cmd.BioCommandAuthorizationException;
import com.zenlabex.asia.baf.spec.cmd.BioCommandServiceException;
import com.zenlabex.asia.baf.spec.cmd.action.BioCommandAction;
import com.zenlabex.asia.baf.spec.cmd.action.EchoAction;
import com.zenlabex.asia.baf.spec.cmd.result.BioCommandResult;
import com.zenlabex.asia.baf.spec.cmd.result.BioCommandServiceResult;
import com.zenlabex.asia.idserver.agent.client.exception.IdsvrWebserviceClientException;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.IdentificationAction;

import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.pool.impl.GenericObjectPool;

/**
 * Webservice client interface for universal communication with ID Server. 
 *
 */
public interface IdsvrWebserviceClient
{
    /**
     * @param action identification action
     * @param idserverId ID server id
     * @throws BioCommandAuthorizationException
     * @throws BioCommandServiceException
     * @throws IdsvrWebserviceClientException
     */
    BioCommandServiceResult identificationAction(IdentificationAction action, String idserverId)
            throws BioCommandAuthorizationException, BioCommandServiceException, IdsvrWebserviceClientException;

    /**
     * Perform connection test 
     * 
     * @param action echo action
     * @param idserverId ID server id
     * @return the echoed data
     * @throws BioCommandAuthorizationException
     * @throws BioCommandServiceException
     * @throws IdsvrWebserviceClientException
     */
    String testConnectionAction(EchoAction action, String idserverId)
            throws BioCommandAuthorizationException, BioCommandServiceException, IdsvrWebserviceClientException;

    /**
     * @param action biometric action
     * @param idserverId ID server id
     * @throws BioCommandAuthorizationException
     * @throws BioCommandServiceException
     * @throws IdsvrWebserviceClientException
     */
    <T extends BioCommandResult> T performAction(BioCommandAction action, String idserverId)
            throws BioCommandAuthorizationException, BioCommandServiceException, IdsvrWebserviceClientException;

    /**
     * Gives the stub pools keyed by ID server id, each holding BioCommandService stubs. The
     * implementation creates a pool on the first call for an id and returns its own static map, so
     * every instance sees the same map and any change to it.
     */
    ConcurrentHashMap<String, GenericObjectPool> getJobControlStubPoolMap();
}
