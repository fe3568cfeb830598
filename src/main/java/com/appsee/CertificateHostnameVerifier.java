/*
 * Wraps a delegate hostname verifier so that a certificate chain must pass both the normal
 * hostname check and the owner's pin check. Each variant calls the delegate first and checks pins
 * only once the delegate has accepted. Failures are thrown or returned in the style of each
 * interface method.
 */
package com.appsee;

import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.X509HostnameVerifier;

/**
 * Extends the default certificate hostname verifier behaviour to also enforce pinning checks
 */
public class CertificateHostnameVerifier implements X509HostnameVerifier {

	public final PinnedHttpClient owner;
	private final X509HostnameVerifier delegate;
	
	/**
	 * The third argument is ignored. Construction goes through the private two-argument
	 * constructor.
	 */
	public CertificateHostnameVerifier(PinnedHttpClient owner, X509HostnameVerifier delegate, Object unused) { this(owner, delegate); }

	private CertificateHostnameVerifier(PinnedHttpClient owner, X509HostnameVerifier delegate) {
		this.owner = owner;
		this.delegate = delegate;
	}
	
	@Override
	public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
		delegate.verify(host, cns, subjectAlts);
	}

	@Override
	public void verify(String host, SSLSocket ssl) throws IOException {
		delegate.verify(host, ssl);
        // The flag passed to verifyPins is true in the variants that report failure by throwing,
        // and false in the boolean variant below.
        owner.verifyPins(ssl.getSession().getPeerCertificates(), true);
	}

	@Override
	public boolean verify(final String host, final SSLSession session) {
        // A false result from the delegate short-circuits, so pins are never checked for a session
        // whose hostname does not match.
        if (delegate.verify(host, session)) {
        	try {
        		return owner.verifyPins(session.getPeerCertificates(), false);
        	} catch(final Exception ex) { // an error in the pin check rejects the session
        		Logger.logException(ex, JsonUtils.unscramble(""));
        		return false;
        	}
        }
        return false;
	}
	
	@Override
	public void verify(String host, X509Certificate cert) throws SSLException {
		delegate.verify(host, cert);
		// The single certificate is wrapped in a one-element chain so it can use the same pin
		// check as the socket and session variants.
		owner.verifyPins(new Certificate[] { cert }, true);
	}

}
