package com.teltavik.Alipay;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AcceptAllHostnameVerifier implements HostnameVerifier {
	final NetworkManager manager;

	// Captured at construction so that installing this verifier as the default cannot make it call itself.
	private final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

	AcceptAllHostnameVerifier(NetworkManager paramClientConnectionManager) {
		this.manager = paramClientConnectionManager;
	}

	/**
	 * Leaves the hostname decision entirely to the default verifier; manager is stored but plays
	 * no part in the check.
	 */
	public boolean verify(String hostname, SSLSession session) {
		return defaultVerifier.verify(hostname, session);
	}
}
