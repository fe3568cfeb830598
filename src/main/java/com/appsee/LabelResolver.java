package com.appsee;

import android.os.Build;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The upload queue: sends the files that finished sessions left to the server, in upload order,
 * and cleans up each session whose files were all sent.
 */
public class LabelResolver {
    private static LabelResolver instance;

    // Upload order of the file extensions (as AppFileUtils.deleteOutputFiles names them); any other extension goes first
    private final List<String> uploadOrder = Arrays.asList(AppFileUtils.PNG_EXTENSION, AppFileUtils.ICO_EXTENSION, AppFileUtils.ZIP_EXTENSION);
    private final ServerClient client;
    private volatile boolean enabled = true;

    LabelResolver(ServerClient client) {
        this.client = client;
    }

    public static synchronized LabelResolver getInstance() {
        if (instance == null) {
            instance = new LabelResolver(Build.VERSION.SDK_INT >= 23 ? new HttpTransport() : new PinnedHttpClient());
        }
        return instance;
    }

    // Disabling stops the queue after the chunk in progress and cancels the request in progress
    public void setEnabled(boolean value) {
        enabled = value;
        if (!value) {
            client.flush();
        }
    }

    public static int sequenceOf(LabelResolver owner, String extension) {
        return owner.uploadOrder.indexOf(extension);
    }

    public static int compareNames(LabelResolver owner, File left, File right) {
        return left.getName().compareTo(right.getName());
    }

    /**
     * Sends every file in the SDK's folder, in upload order, on the calling thread; a failure stops
     * the queue and leaves the files that were not sent for the next call.
     */
    public synchronized void upload() throws Exception {
        List<File> files = AppFileUtils.listFilesFiltered(new PrefixFileFilter());
        Collections.sort(files, new FileSequenceComparator(this));
        Set<String> sessions = new LinkedHashSet<String>();
        for (File file : files) {
            String session = StringUtils.getPrefix(file.getName());
            ServerClient.sessionId = session;
            if (!sendFile(file)) {
                return;
            }
            sessions.add(session);
        }
        for (String session : sessions) {
            AppFileUtils.cleanUpSession(session);
        }
    }

    // Sends one file compressed, in chunks of the shared buffer, and deletes it once sent; false if the queue was disabled
    boolean sendFile(File file) throws Exception {
        File upload = AppFileUtils.compressFile(file);
        if (upload == null) {
            return true;
        }
        if (upload != file) {
            AppFileUtils.deleteRecursively(file);
        }
        byte[] buffer = AppFileUtils.getSharedBuffer();
        long total = upload.length();
        long offset = 0;
        while (offset < total) {
            if (!enabled) {
                return false;
            }
            int read = AppFileUtils.readAtOffset(upload, offset, buffer);
            client.uploadChunk(buffer, read, upload.getName(), upload.getName(), offset, total);
            offset += read;
        }
        AppFileUtils.deleteRecursively(upload);
        return true;
    }
}
