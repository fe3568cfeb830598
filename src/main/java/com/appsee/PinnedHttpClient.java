package com.appsee;

import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class PinnedHttpClient extends ServerClient
{
	private static final Object lock = new Object();
	private BasicCookieStore cookieStore;
	private volatile HttpRequestBase currentRequest;
	
	/** Initialises the instance */
	public PinnedHttpClient()
	{
		cookieStore = new BasicCookieStore();
		currentRequest = null;
	}
	
	/** Creates an unpinned default http client.
	 * @return Unpinned http client
	 * @throws KeyManagementException
	 * @throws UnrecoverableKeyException
	 * @throws KeyStoreException
	 * @throws NoSuchAlgorithmException
	 */
	public static DefaultHttpClient createHttpClient() throws KeyManagementException, UnrecoverableKeyException, KeyStoreException, NoSuchAlgorithmException
	{
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme(AppIconLoader.decodeString(""), PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme(AppIconLoader.decodeString(""), new SSLSocketFactory(null, null), 443));
		HttpParams params = new DefaultHttpClient().getParams();
		return new DefaultHttpClient(new SingleClientConnManager(params, schemeRegistry), params);
	}
	
	@Override
	public boolean verifyPins(Certificate[] certificates, boolean throwException) throws SSLPeerUnverifiedException {
		StringBuilder certificateChain = new StringBuilder(certificates.length * 512);
		certificateChain.append(AppIconLoader.decodeString(""));
		
		try {
			for(Certificate cert : certificates) {
				X509Certificate x509Cert = (X509Certificate)cert;
				String pinnedHash = StringUtils.toHexDigest(x509Cert.getPublicKey().getEncoded()).substring(0, 32);
				certificateChain.append(String.format(AppIconLoader.decodeString(""), pinnedHash, x509Cert.getSubjectDN()));
				
				if(pinnedHashes.contains(pinnedHash))
					return true;
			}
		} catch(Exception ex) {
			Logger.logException(ex, AppIconLoader.decodeString(""));
		}
		
		if(throwException) {
			throw new SSLPeerUnverifiedException(certificateChain.toString());
		}
		
		return false;
	}
	
	/**
	 * Performs an HTTP POST to the specified URL.
	 * @param url Target URL.
	 * @param headers Any custom or standard HTTP headers that you would like to set.
	 * @param entity {@link HttpEntity} instance specifying the request content.
	 * @param timeout Timeout for the request.
	 * @return JSON object containing the server response.
	 * @throws Exception If anything goes wrong.
	 */
	private JSONObject execute(String url, HashMap<String, String> headers, HttpEntity entity, int timeout) throws Exception
	{
		DefaultHttpClient client = createHttpClient();
		HttpParams params = client.getParams();
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		HttpConnectionParams.setSoTimeout(params, timeout);
		
		HttpPost request = new HttpPost(url);
		request.setHeader(AppIconLoader.decodeString(""), AppIconLoader.decodeString(""));
		addDeviceParams(headers);
		
		for(Map.Entry<String, String> header : headers.entrySet()) {
			request.setHeader(header.getKey(), header.getValue());
		}
		
		request.setEntity(entity);
		
		BasicResponseHandler responseHandler = new BasicResponseHandler();
		client.setCookieStore(cookieStore);
		
		synchronized(lock) {
			currentRequest = request;
		}
		
		if(pinnedHashes != null && !pinnedHashes.isEmpty()) {
			//enable public key pinning
			SSLSocketFactory sslSocketFactory =
					(SSLSocketFactory)client.getConnectionManager().getSchemeRegistry().getScheme(AppIconLoader.decodeString("")).getSocketFactory();
			sslSocketFactory.setHostnameVerifier(new CertificateHostnameVerifier(this, sslSocketFactory.getHostnameVerifier(), null));
		}
		
		String responseText;
		try {
			responseText = FirebasePerfHttpClient.execute(client, request, responseHandler);
		} catch(Exception ex) {
			throw ex;
		} catch(Throwable e) {
			throw new Exception(AppIconLoader.decodeString(""), e);
		} finally {
			synchronized(lock) {
				client.getConnectionManager().shutdown();
				currentRequest = null;
			}
		}
		return parseResponse(responseText);
	}
	
	/** Returns the request currently in progress (if any).
	 * @param client Client owning the request.
	 * @return Current request, or null.
	 */
	public static HttpRequestBase getCurrentRequest(PinnedHttpClient client)
	{
		return client.currentRequest;
	}
	
	/** Cancels the current network transaction (if any). */
	@Override
	public void flush()
	{
		synchronized(lock) {
			if(currentRequest != null && !currentRequest.isAborted()) {
				Thread shutdownThread = new Thread(new AbortTask(this), AppIconLoader.decodeString(""));
				try {
					shutdownThread.start();
					shutdownThread.join();
				} catch(InterruptedException e) {
					Logger.logException(e, AppIconLoader.decodeString(""));
				}
			}
		}
	}
	
	/**
	 * Sends a JSON object to the server as a JSON string.
	 * @param url Target URL.
	 * @param jsonBody JSON object to send to the server.
	 * @param timeout Timeout for the request.
	 * @return JSON object with the server response
	 * @throws Exception If anything goes wrong.
	 */
	@Override
	public JSONObject postJson(String url, JSONObject jsonBody, int timeout) throws Exception
	{
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put(AppIconLoader.decodeString(""), AppIconLoader.decodeString(""));
		return execute(url, headers, new StringEntity(jsonBody.toString(), AppIconLoader.decodeString("")), timeout);
	}
	
	/**
	 * Posts the specified file content in a multipart form body.
	 * @param url Target URL.
	 * @param bytes Buffer array containing file content.
	 * @param byteCount Number of bytes of the array that should be sent.
	 * @param hash Hash sent along with the content.
	 * @param extraParams Any extra parameters that should be sent along with the request, in a key-value format.
	 * @param timeout Timeout for the request.
	 * @return JSON object with the response from the server.
	 * @throws Exception If anything goes wrong.
	 */
	@Override
	public JSONObject postMultipart(String url, byte[] bytes, int byteCount, String hash, Map<String, String> extraParams, int timeout) throws Exception
	{
		String boundary = String.format(AppIconLoader.decodeString(""), UUID.randomUUID().toString().replace(AppIconLoader.decodeString(""), ""));
		byte[] buffer = buildMultipart(bytes, byteCount, hash, extraParams, boundary);
		
		//build HTTP request
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put(AppIconLoader.decodeString(""), String.format(AppIconLoader.decodeString(""), boundary));
		return execute(url, headers, new ByteArrayEntity(buffer), timeout);
	}
	
	@Override
	public JSONObject parseResponse(String text) throws JSONException, IllegalArgumentException {
		JSONObject response = new JSONObject(text);
		String errorMsg = response.optString(AppIconLoader.decodeString(""), null);
		if(errorMsg != null) {
			throw new IllegalArgumentException(errorMsg);
		}
		return response;
	}
}
