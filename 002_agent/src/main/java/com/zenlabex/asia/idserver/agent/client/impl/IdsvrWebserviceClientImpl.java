/*
 * Sends biometric actions to an ID Server through pooled web service clients, with one pool per
 * idserverId kept in a static map. Each call borrows a client with getJobControl and invokes
 * performBiometricAction. It then returns the client with releaseJobControl in a finally block, so
 * the client goes back to the pool even when the call throws. Pools are created lazily on the
 * first use of an id, using the timeout and size limits held in the instance fields.
 */
package com.zenlabex.asia.idserver.agent.client.impl;

import com.zenlabex.asia.baf.spec.cmd.BioCommandAuthorizationException;
import com.zenlabex.asia.baf.spec.cmd.BioCommandService;
import com.zenlabex.asia.baf.spec.cmd.BioCommandServiceException;
import com.zenlabex.asia.baf.spec.cmd.action.BioCommandAction;
import com.zenlabex.asia.baf.spec.cmd.action.EchoAction;
import com.zenlabex.asia.baf.spec.cmd.result.BioCommandResult;
import com.zenlabex.asia.baf.spec.cmd.result.BioCommandServiceResult;
import com.zenlabex.asia.baf.spec.cmd.result.BioStringDataResult;
import com.zenlabex.asia.idserver.agent.client.IdserverGatewayFactory;
import com.zenlabex.asia.idserver.agent.client.IdsvrWebserviceClient;
import com.zenlabex.asia.idserver.agent.client.exception.IdsvrWebserviceClientException;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.IdentificationAction;

import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.pool.impl.GenericObjectPool;
import org.apache.log4j.Logger;

/**
 * Webservice client implementation for universal communication with ID Server. 
 *
 */
public class IdsvrWebserviceClientImpl implements IdsvrWebserviceClient
{
    private static final Logger _logger = Logger.getLogger(IdsvrWebserviceClientImpl.class);
    /**
     * Static, so every instance shares these pools, and the settings of whichever instance first
     * uses an id fix that pool's configuration.
     */
    private static final ConcurrentHashMap<String, GenericObjectPool> jobControlStubPoolMap = new ConcurrentHashMap<String, GenericObjectPool>();
    /**
     * The default of 120000 ms is a two-minute receive timeout.
     */
    private Integer webserviceTimeoutMilli = 120000;
    /**
     * Per pool, at most 50 clients can be out at once and at most 20 idle ones are kept.
     */
    private Integer stubPoolMaxActiveCount = 50;
    private Integer stubPoolMaxIdleCount = 20;

    /**
     * Makes the pool validate a client before lending it.
     */
    private boolean testOnBorrow = true;

    @Override
    public BioCommandServiceResult identificationAction(IdentificationAction action, String idserverId) throws BioCommandAuthorizationException, BioCommandServiceException, IdsvrWebserviceClientException
    {
        final BioCommandService bioCommandServiceBindingStub = getJobControl(idserverId);
        try
        {
            return (BioCommandServiceResult) bioCommandServiceBindingStub.performBiometricAction(action);
        }
        finally
        {
            releaseJobControl(idserverId, bioCommandServiceBindingStub);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends BioCommandResult> T performAction(BioCommandAction action, String idserverId) throws BioCommandAuthorizationException, BioCommandServiceException, IdsvrWebserviceClientException
    {
        final BioCommandService bioCommandServiceBindingStub = getJobControl(idserverId);
        // Elapsed time is logged in the finally block, so it also covers calls that throw.
        final long start = System.currentTimeMillis();
        try
        {
            // Unchecked cast: a result of the wrong type shows up as a ClassCastException at the
            // caller's assignment, not here.
            return (T) bioCommandServiceBindingStub.performBiometricAction(action);
        }
        finally
        {
            _logger.trace("TimeTakenmilli:" + (System.currentTimeMillis() - start));
            releaseJobControl(idserverId, bioCommandServiceBindingStub);
        }
    }
    
    
    @Override
    public String testConnectionAction(EchoAction action, String idserverId)
            throws BioCommandAuthorizationException, BioCommandServiceException, IdsvrWebserviceClientException
    {
        // T is inferred as BioStringDataResult from this assignment.
        final BioStringDataResult commandResult = performAction(action, idserverId);
        return commandResult.getData();
    }

    private final BioCommandService getJobControl(String idserverId) throws IdsvrWebserviceClientException
    {
        try
        {
            GenericObjectPool generalObjectPool = jobControlStubPoolMap.get(idserverId);
            // Double-checked creation: the unlocked get is the fast path. The second get under the
            // lock stops two threads that both saw null from each building a pool for the same id.
            if (generalObjectPool == null)
            {
                synchronized (jobControlStubPoolMap)
                {
                    generalObjectPool = jobControlStubPoolMap.get(idserverId);
                    if (generalObjectPool == null)
                    {
                        final IdserverGatewayFactory factory = new IdserverGatewayFactory(webserviceTimeoutMilli);
                        // The second argument is the pool's maximum active count.
                        generalObjectPool = new GenericObjectPool(factory, stubPoolMaxActiveCount);
                        generalObjectPool.setMaxIdle(stubPoolMaxIdleCount);
                        generalObjectPool.setTestOnBorrow(testOnBorrow);
                        jobControlStubPoolMap.put(idserverId, generalObjectPool);
                    }
                }
            }
            // Borrowing may create a new client through IdserverGatewayFactory.makeObject.
            return (BioCommandService) generalObjectPool.borrowObject();
        }
        catch (final Throwable th)
        {
            // Any failure, including a missing Spring bean, is wrapped with the id in the message.
            throw new IdsvrWebserviceClientException("Error getting webservice client from pool for idserverId: " + idserverId + ", Error: " + th.getMessage(), th);
        }
    }

    private final void releaseJobControl(String idserverId, BioCommandService bioCommandServiceBindingStub) throws IdsvrWebserviceClientException
    {
        try
        {
            // Null stubs are skipped, and the map lookup relies on getJobControl having already
            // created the pool for this id.
            if (bioCommandServiceBindingStub != null)
            {
                jobControlStubPoolMap.get(idserverId).returnObject(bioCommandServiceBindingStub);
            }
        }
        catch (final Throwable th)
        {
            throw new IdsvrWebserviceClientException("Error returning webservice client to pool for idserverId: " + idserverId + ", Error:" + th.getMessage(), th);
        }
    }

    @Override
    public ConcurrentHashMap<String, GenericObjectPool> getJobControlStubPoolMap()
    {
        return jobControlStubPoolMap;
    }
}
