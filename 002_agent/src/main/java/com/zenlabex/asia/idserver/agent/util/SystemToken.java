/*
 * JAXB-mapped credential payload with root element Authentication. The id and password become the
 * required SYSTEM_ID and SYSTEM_PW elements in a fixed namespace, and uri becomes an attribute.
 * AuthSoapHeaderInterceptor fills in the id and password and sends the token as a SOAP header.
 */
package com.zenlabex.asia.idserver.agent.util;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 *
 * class for the System_Id & System_PW auth tokens
 *
 */
@XmlRootElement(name = "Authentication")
public class SystemToken implements Serializable {
    private String systemId;
    private String systemPassword;
    /**
     * The interceptor never sets uri, and while it is null JAXB writes no attribute.
     */
    private String uri;

    public String getSystemId() {
        return systemId;
    }

    @XmlElement(namespace = "http://action.cmd.spec.baf.asia.zenlabex.com", required = true, name = "SYSTEM_ID")
    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getSystemPassword() {
        return systemPassword;
    }

    @XmlElement(namespace = "http://action.cmd.spec.baf.asia.zenlabex.com", required = true, name = "SYSTEM_PW")
    public void setSystemPassword(String systemPassword) {
        this.systemPassword = systemPassword;
    }

    public String getUri() {
        return uri;
    }

    @XmlAttribute
    public void setUri(String uri) {
        this.uri = uri;
    }
}
