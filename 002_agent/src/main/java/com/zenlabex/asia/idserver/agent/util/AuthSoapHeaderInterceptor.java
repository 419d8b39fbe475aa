/*
 * CXF SOAP interceptor that attaches an authentication header to each message it handles. Every
 * handleMessage call builds a fresh SystemToken from the configured system id and password, wraps
 * it in a JAXB-bound SoapHeader and appends it to the message's header list. Until both setters
 * are called, the token carries nulls.
 */
package com.zenlabex.asia.idserver.agent.util;

import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;

import org.apache.cxf.binding.soap.SoapHeader;
import org.apache.cxf.binding.soap.SoapMessage;
import org.apache.cxf.binding.soap.interceptor.AbstractSoapInterceptor;
import org.apache.cxf.headers.Header;
import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.jaxb.JAXBDataBinding;
import org.apache.cxf.phase.Phase;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class AuthSoapHeaderInterceptor extends AbstractSoapInterceptor {
    private static Logger _logger = Logger.getLogger(AuthSoapHeaderInterceptor.class);

    private static final String AUTH_TOKEN_HEADER = "AuthenticationToken";

    private String systemId;
    private String systemPassword;

    public AuthSoapHeaderInterceptor() {
        // Runs in CXF's PRE_PROTOCOL phase, so the header is already in the list before the
        // protocol-phase interceptors run.
        super(Phase.PRE_PROTOCOL);
    }

    /*
     * Adds the system id and password as an authentication SOAP header.
     */
    @Override
    public void handleMessage(SoapMessage message) throws Fault {
        _logger.debug("in handleMessage()");

        List<Header> list = message.getHeaders();
        // The header is named AuthenticationToken, in the same namespace SystemToken uses for its
        // child elements.
        QName q = new QName("http://action.cmd.spec.baf.asia.zenlabex.com", AUTH_TOKEN_HEADER);

        SystemToken token = new SystemToken();
        token.setSystemId(this.systemId);
        token.setSystemPassword(this.systemPassword);

        JAXBDataBinding dataBinding = null;

        try {
            dataBinding = new JAXBDataBinding(SystemToken.class);
        } catch (JAXBException jax) {
            jax.printStackTrace();
        }

        SoapHeader header = new SoapHeader(q, token, dataBinding);

        // getHeaders() gives the message's own list, so adding to it is what attaches the header.
        list.add(header);

        _logger.debug("added header: " + q + " : " + token);
    }

    public final void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public final void setSystemPassword(String systemPassword) {
        this.systemPassword = systemPassword;
    }
}
