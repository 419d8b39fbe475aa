/*
 * Creates the pooled web service clients. Each new object is the itfWS service proxy taken from
 * the Spring context, with the authInterceptor bean added to its outgoing interceptors and this
 * factory's receive timeout applied to its HTTP conduit. The pool calls makeObject whenever it
 * needs another client, and both beans must already be in the context that SpringBeanHandler
 * holds.
 */
package com.zenlabex.asia.idserver.agent.client;

import com.zenlabex.asia.baf.spec.cmd.BioCommandService;
import com.zenlabex.asia.idserver.agent.base.spring.SpringBeanHandler;
import com.zenlabex.asia.idserver.agent.service.exception.IdserverAgentServiceException;
import com.zenlabex.asia.idserver.agent.util.AuthSoapHeaderInterceptor;

import org.apache.commons.pool.BasePoolableObjectFactory;
import org.apache.cxf.endpoint.Client;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.log4j.Logger;

/**
 * 
 * Webservice client pool factory class
 *
 */
public class IdserverGatewayFactory extends BasePoolableObjectFactory
{
    private static final Logger _logger = Logger.getLogger(IdserverGatewayFactory.class);
    /**
     * Receive timeout in milliseconds, applied to every client this factory makes.
     */
    private int timeout;

    /**
     * Constructor with receive timeout parameter in millisecond
     * @param timeout
     */
    public IdserverGatewayFactory(int timeout)
    {
        this.timeout = timeout;
    }

    @Override
    public Object makeObject() throws Exception
    {
        // A missing bean makes makeObject throw, so the pool's borrow fails instead of handing out
        // null.
        final BioCommandService client = (BioCommandService) SpringBeanHandler.getBean("itfWS");

        if (client == null)
        {
            throw new IdserverAgentServiceException("bean named itfWS is not initialized");
        }

        final AuthSoapHeaderInterceptor authInterceptor = (AuthSoapHeaderInterceptor) SpringBeanHandler.getBean("authInterceptor");
        if (authInterceptor == null)
        {
            throw new IdserverAgentServiceException("Authentication SOAP Header Interceptor not initialized");
        }

        final Client proxyClient = ClientProxy.getClient(client);

        // Adding it to the out chain makes the interceptor run on every outgoing request of this
        // client.
        proxyClient.getOutInterceptors().add(authInterceptor);

        final HTTPConduit httpConduit = (HTTPConduit) proxyClient.getConduit();
        httpConduit.getClient().setReceiveTimeout(this.timeout);
        _logger.trace("EndPoint:" + proxyClient.getEndpoint().getEndpointInfo().getAddress() + ";Timeout:" + this.timeout);
        // keep the request context per thread
        proxyClient.setThreadLocalRequestContext(true);
        return client;
    }
}
