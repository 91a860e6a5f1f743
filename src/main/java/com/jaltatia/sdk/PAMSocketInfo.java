/*
 * Mutable pair of IP address text and port for one PAM endpoint.
 */
package com.jaltatia.sdk;

public class PAMSocketInfo {
	public String ipAddress;
	public int port;			
}
