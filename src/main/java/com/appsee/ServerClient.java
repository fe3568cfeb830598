/*
 * Base for the upload client. Subclasses supply the transport through postJson, postMultipart and
 * flush. This class builds URLs from decoded templates and assembles multipart bodies, device
 * parameters and response checks. It also holds the pinned public-key prefixes that verifyPins
 * checks. sessionId is static, shared by every instance, and read when device parameters are
 * added.
 */
package com.appsee;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ServerClient {

    private static final String separator = "";
    public static String sessionId = "";
    /**
     * Each entry is compared with the first 32 characters of a certificate's public-key digest
     * string.
     */
    public Set<String> pinnedHashes;

    /**
     * Fills the pin set with six decoded values; any that decode to the same string count once in
     * the HashSet.
     */
    public ServerClient() {
        pinnedHashes = new HashSet<String>();
        pinnedHashes.add(PinchRotateDetector.unscramble(""));
        pinnedHashes.add(Uploader.decode(""));

        pinnedHashes.add(PinchRotateDetector.unscramble(""));
        pinnedHashes.add(Uploader.decode(""));

        pinnedHashes.add(PinchRotateDetector.unscramble(""));
        pinnedHashes.add(Uploader.decode(""));
    }

    /**
     * Differs from sendJson only in the decoded URL template; both format it with Appsee.f.
     */
    public JSONObject sendJsonWithKey(JSONObject data, int size) throws Exception {
        return postJson(String.format(PinchRotateDetector.unscramble(""), Appsee.f),data,size);
    }

    public abstract void flush();

    public abstract JSONObject postJson(String url, JSONObject data, int size) throws Exception;

    /**
     * Succeeds as soon as one certificate's key prefix is in the pin set, wherever it sits in the
     * chain. An empty chain fails. A non-X509 entry or a digest shorter than 32 characters also
     * fails, through the catch, and stops the scan. On failure the method either throws with a
     * message listing each checked prefix and subject, or returns false.
     */
    public boolean verifyPins(Certificate certChain[],boolean throwErr) throws SSLPeerUnverifiedException {
        //Scan chain until one matches
        StringBuilder issueBuffer = new StringBuilder(certChain.length*512);
        issueBuffer.append(Uploader.decode(""));
        try {
            for (Certificate c: certChain) {
                X509Certificate cert = (X509Certificate)c;
                String pinVal = StringUtils.toHexDigest(cert.getPublicKey().getEncoded()).substring(0,32);
                issueBuffer.append(String.format(PinchRotateDetector.unscramble(""),pinVal,cert.getSubjectDN()));
                if (pinnedHashes.contains(pinVal)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.logException(e,Uploader.decode(""));
        }
        if (throwErr) {
            throw new SSLPeerUnverifiedException(issueBuffer.toString());
        }else {
            return false;
        }
    }

    public JSONObject sendJson(JSONObject data,int size) throws Exception {
        return postJson(String.format(Uploader.decode(""), Appsee.f),data,size);
    }

    /**
     * Builds one form part per extraData entry, in the map's iteration order, then the file part
     * header with filename. Next come exactly length bytes of portion, then a trailer formatted
     * from boundary. A 200-byte header, length 1000 and a 40-byte trailer give a 1240-byte array
     * with the data at offset 200. If length exceeds portion.length, arraycopy throws.
     */
    public byte[] buildMultipart(byte[] portion,int length,String filename, Map<String,String> extraData,String boundary) {
        StringBuilder builder = new StringBuilder(550);
        for (Map.Entry<String,String> entry : extraData.entrySet()) {
            builder.append(PinchRotateDetector.unscramble(""));
            builder.append(boundary);
            builder.append(Uploader.decode(""));
            builder.append(PinchRotateDetector.unscramble(""));
            builder.append(entry.getKey());
            builder.append(Uploader.decode(""));
            builder.append(entry.getValue());
            builder.append(PinchRotateDetector.unscramble(""));
        }
        builder.append(Uploader.decode("")).append(boundary).append(PinchRotateDetector.unscramble(""))
                .append(Uploader.decode("")).append(filename).append(PinchRotateDetector.unscramble("")).append(Uploader.decode(""));
        
        String postBoundary = String.format(PinchRotateDetector.unscramble(""),boundary);
        byte[] firstBody = StringUtils.toBytes(builder.toString());
        byte[] tail = StringUtils.toBytes(postBoundary);
        byte[] fullChunk = new byte[firstBody.length + length + tail.length];
        System.arraycopy(firstBody, 0, fullChunk, 0, firstBody.length);
        System.arraycopy(portion, 0, fullChunk, firstBody.length, length);
        System.arraycopy(tail, 0, fullChunk, firstBody.length + length, tail.length);
        return fullChunk;
    }

    /**
     * Writes five entries into the caller's map and replaces any existing values under the same
     * keys; one value is always the empty string and one is the current sessionId.
     */
    public void addDeviceParams(HashMap<String,String> toMerge) {
        toMerge.put(PinchRotateDetector.unscramble(""), Appsee.apiKey);
        toMerge.put(Uploader.decode(""), Settings.getInstance().getClientId());
        toMerge.put(PinchRotateDetector.unscramble(""), Appsee.h);
        toMerge.put(Uploader.decode(""), "");
        toMerge.put(PinchRotateDetector.unscramble(""), sessionId);
    }
    /**
     * Returns the parsed object unless it carries the decoded error key; that error text is thrown
     * as IllegalArgumentException. Malformed input fails with JSONException from the constructor.
     */
    public JSONObject parseResponse(String resp) throws JSONException,IllegalArgumentException {
        JSONObject parsur = new JSONObject(resp);
        String err = parsur.optString(Uploader.decode(""),null);
        if (err != null) {
            throw new IllegalArgumentException(err);
        }
        return parsur;
    }

    /**
     * Sends one slice of a file. The form fields carry filename, start offset and total size as
     * decimal strings. metadata goes in postMultipart's file-name argument, with the configured
     * timeout.
     */
    public JSONObject uploadChunk(byte[] chunk, int length,String filename, String metadata, long start, long total) throws Exception {
        String surl = String.format(PinchRotateDetector.unscramble(""), Appsee.f);
        HashMap<String, String> posts = new HashMap<String, String>();
        posts.put(Uploader.decode(""), filename);
        posts.put(PinchRotateDetector.unscramble(""), Long.toString(start));
        posts.put(Uploader.decode(""), Long.toString(total));
        return postMultipart(surl,chunk,length,metadata,posts,Settings.getInstance().getTimeoutMs());
    }


    public abstract JSONObject postMultipart(String url, byte[] portion,int length,String filename, Map<String,String> extraData,int connectTimeout) throws Exception;
}
