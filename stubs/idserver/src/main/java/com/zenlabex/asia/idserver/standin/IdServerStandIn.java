package com.zenlabex.asia.idserver.standin;

import javax.xml.ws.Endpoint;

/*
 * Stand-in for the ID server (a biometric matching server that cannot be had here): publishes
 * BioCommandServiceStandIn on localhost. Settings, as system properties: idserver.port (8089),
 * idserver.systemId (IDAGENT), idserver.systemPassword (idagent-secret), idserver.hitThreshold
 * (5000, on the 0-9999 score scale).
 */
public class IdServerStandIn {

	public static void main(String[] args) {
		String address = "http://localhost:" + Integer.getInteger("idserver.port", 8089) + "/idserver/BioCommandService";
		Endpoint.publish(address, new BioCommandServiceStandIn(System.getProperty("idserver.systemId", "IDAGENT"),
				System.getProperty("idserver.systemPassword", "idagent-secret"), Integer.getInteger("idserver.hitThreshold", 5000)));
		System.out.println("ID server stand-in listening at " + address);
	}
}
