package com.appsee;

import android.annotation.TargetApi;
import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class HttpTransport extends ServerClient {

    private static final Object lock = new Object();

    private volatile HttpURLConnection connection = null;
    private X509TrustManagerExtensions trustExtensions;
    private CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
    private volatile boolean cancelRequested = false;
    private volatile boolean busy = false;

    public HttpTransport() {
        super();
        if (Build.VERSION.SDK_INT < 23) {
            throw new UnsupportedOperationException(ScreenWatcher.xorString(""));
        }
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager x509TrustManager = null;
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    x509TrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
            trustExtensions = new X509TrustManagerExtensions(x509TrustManager);
        }
        catch (Exception e) {
            Logger.logException(e, TimestampedRect.unscramble(""));
        }
    }

    private void setActiveConnection(HttpURLConnection connection) throws Exception {
        synchronized (lock) {
            boolean cancelRequested = this.cancelRequested;
            this.cancelRequested = false;
            if (cancelRequested) {
                throw new Exception(TimestampedRect.unscramble(""));
            }
            if (connection == null) {
                this.connection.disconnect();
                busy = false;
            }
            this.connection = connection;
        }
    }

    public static HttpURLConnection getConnection(HttpTransport transport) {
        return transport.connection;
    }

    private JSONObject postRequest(String url, HashMap<String, String> headers, byte[] data, int timeout) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
        configureConnection(connection);
        connection.setReadTimeout(timeout);
        connection.setConnectTimeout(timeout);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setRequestMethod(ScreenWatcher.xorString(""));
        connection.setRequestProperty(TimestampedRect.unscramble(""), ScreenWatcher.xorString(""));
        addDeviceParams(headers);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }
        List<HttpCookie> cookies = cookieManager.getCookieStore().getCookies();
        if (cookies.size() > 0) {
            List<String> params = new ArrayList<String>(cookies.size());
            for (HttpCookie cookie : cookies) {
                params.add(cookie.toString());
            }
            connection.setRequestProperty(TimestampedRect.unscramble(""), TextUtils.join(ScreenWatcher.xorString(""), params));
        }
        X509Certificate[] certificates = null;
        if (trustExtensions != null && pinnedHashes != null && !pinnedHashes.isEmpty() && connection instanceof HttpsURLConnection) {
            connection.connect();
            try {
                certificates = verifyCertificates((HttpsURLConnection) connection);
            }
            catch (Exception e) {
                Logger.logException(e, TimestampedRect.unscramble(""));
                throw e;
            }
            if (certificates != null) {
                verifyPins(certificates, true);
            }
        }
        OutputStream os = connection.getOutputStream();
        setActiveConnection(connection);
        os.write(data);
        os.flush();
        os.close();
        int statusCode = connection.getResponseCode();
        InputStream is;
        if (statusCode >= 200 && statusCode < 400) {
            is = connection.getInputStream();
        }
        else {
            is = connection.getErrorStream();
        }
        String responseData = StringUtils.readAll(is);
        List<String> newCookies = connection.getHeaderFields().get(ScreenWatcher.xorString(""));
        if (newCookies != null) {
            for (String newCookie : newCookies) {
                try {
                    cookieManager.getCookieStore().add(new URI(url), HttpCookie.parse(newCookie).get(0));
                }
                catch (Exception e) {
                    Logger.logError(e, TimestampedRect.unscramble(""), newCookie);
                }
            }
        }
        setActiveConnection(null);
        if (statusCode != HttpURLConnection.HTTP_OK) {
            Logger2.logFormatted(1, ScreenWatcher.xorString(""), Integer.valueOf(statusCode));
        }
        return parseResponse(responseData);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private X509Certificate[] verifyCertificates(HttpsURLConnection urlConnection)
            throws CertificateException, SSLPeerUnverifiedException {
        Certificate[] serverCerts = urlConnection.getServerCertificates();
        X509Certificate[] serverCertificates = Arrays.copyOf(serverCerts, serverCerts.length, X509Certificate[].class);
        return trustExtensions.checkServerTrusted(
                serverCertificates,
                TimestampedRect.unscramble(""),
                urlConnection.getURL().getHost()).toArray(new X509Certificate[]{});
    }

    @Override
    public void flush() {
        synchronized (lock) {
            if (connection != null) {
                Thread thread = new Thread(new DisconnectTask(this), ScreenWatcher.xorString(""));
                try {
                    thread.start();
                    thread.join();
                }
                catch (InterruptedException e) {
                    Logger.logException(e, TimestampedRect.unscramble(""));
                }
            }
            else if (busy) {
                cancelRequested = true;
            }
        }
    }

    private void configureConnection(HttpURLConnection connection) {
        try {
            Object delegate = connection;
            if (connection.getURL().getProtocol().startsWith(ScreenWatcher.xorString(""))) {
                delegate = ReflectUtils.getFieldValue(connection, TimestampedRect.unscramble(""));
            }
            if (delegate == null) {
                throw new NullPointerException(ScreenWatcher.xorString(""));
            }
            Object platformSocket = ReflectUtils.getFieldValue(delegate, TimestampedRect.unscramble(""));
            if (platformSocket == null) {
                throw new NullPointerException(ScreenWatcher.xorString(""));
            }
            ReflectUtils.invokeMethodInferred(platformSocket, TimestampedRect.unscramble(""), 1, new Object[]{Boolean.FALSE});

        } catch (Exception e) {
            Logger.logException(e, ScreenWatcher.xorString(""));
        }
    }

    @Override
    public JSONObject postMultipart(String url, byte[] data, int length, String filename, Map<String, String> extraData, int timeout) throws Exception {
        try {
            setBusy(true);
            final String boundary = String.format(TimestampedRect.unscramble(""),
                    UUID.randomUUID().toString().replace(ScreenWatcher.xorString(""), ""));
            byte[] multipartData = buildMultipart(data, length, filename, extraData, boundary);
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put(TimestampedRect.unscramble(""), String.format(ScreenWatcher.xorString(""), boundary));
            return postRequest(url, headers, multipartData, timeout);
        } finally {
            setBusy(false);
        }
    }

    @Override
    public JSONObject postJson(String url, JSONObject json, int timeout) throws Exception {
        try {
            setBusy(true);
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put(ScreenWatcher.xorString(""), TimestampedRect.unscramble(""));
            return postRequest(url, headers, StringUtils.toBytes(json.toString()), timeout);
        } finally {
            setBusy(false);
        }
    }

    private void setBusy(boolean value) {
        synchronized (lock) {
            busy = value;
        }
    }
}
