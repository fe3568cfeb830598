package com.appsee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

// StringUtils cannot load as it stands: its charset is a hidden name, and Charset.forName("") throws (StringUtils:23).
// The file comparator (FileSequenceComparator:15), the multipart body (ServerClient:84) and the pin check's digest
// (ServerClient:51) stop there with a LinkageError.
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    // Records what each uploadChunk hands on to postMultipart; sends nothing.
    static class RecordingClient extends ServerClient {
        final List<Long> starts = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        final ByteArrayOutputStream body = new ByteArrayOutputStream();

        @Override
        public JSONObject uploadChunk(byte[] chunk, int length, String filename, String metadata, long start, long total) throws Exception {
            starts.add(start);
            return super.uploadChunk(chunk, length, filename, metadata, start, total);
        }

        @Override
        public JSONObject postMultipart(String url, byte[] portion, int length, String filename, Map<String, String> extraData, int timeout) {
            names.add(filename);
            body.write(portion, 0, length);
            return null;
        }

        @Override public void flush() {}
        @Override public JSONObject postJson(String url, JSONObject data, int size) { return null; }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final RecordingClient client = new RecordingClient();

    @Before
    public void setUp() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        // hidden file names resolve to the files folder itself (AppFileUtils:91): keep it inside the temporary folder
        ReflectionHelpers.setStaticField(AppFileUtils.class, "baseDir", new File(folder.getRoot(), "files"));
    }

    // Files of a finished session go in the order of their extensions; any other extension goes first
    @Test
    public void filesGoInTheOrderOfTheirExtensions() {
        LabelResolver resolver = new LabelResolver(client);
        assertEquals(Arrays.asList(-1, 0, 1, 2), Arrays.asList(LabelResolver.sequenceOf(resolver, "json"),
                LabelResolver.sequenceOf(resolver, "png"), LabelResolver.sequenceOf(resolver, "ico"), LabelResolver.sequenceOf(resolver, "zip")));
        // the comparator splits the names with StringUtils first
        assertThrows(LinkageError.class, () -> new FileSequenceComparator(resolver).compare(new File("a.png"), new File("b.zip")));
    }

    // compressFile cannot open its output (its path is "", AppFileUtils:123,133) and hands back the file itself,
    // so the chunks of the 64 KiB shared buffer carry the file as written.
    @Test
    public void aFileGoesOutInChunksAndIsDeletedUnlessTheQueueIsDisabled() throws Exception {
        byte[] data = new byte[150000];
        new Random(7).nextBytes(data);
        File file = folder.newFile("session.bin");
        Files.write(file.toPath(), data);
        LabelResolver resolver = new LabelResolver(client);

        assertTrue(resolver.sendFile(file));
        assertEquals(Arrays.asList(0L, 65536L, 131072L), client.starts);
        assertEquals(Collections.nCopies(3, "session.bin"), client.names);
        assertArrayEquals(data, client.body.toByteArray());
        assertFalse(file.exists());

        File next = folder.newFile("next.bin");
        Files.write(next.toPath(), data);
        resolver.setEnabled(false);
        assertFalse(resolver.sendFile(next));
        assertEquals(3, client.starts.size());
        assertTrue(next.exists());
    }

    // A pinned request wraps the verifier of its own client only: the next client starts unpinned
    @Test
    public void aPinnedRequestLeavesTheNextClientUnpinned() throws Exception {
        PinnedHttpClient client = new PinnedHttpClient();
        // the scheme names are hidden, so no "http" scheme is registered and the request stops before it connects
        assertThrows(ClientProtocolException.class, () -> client.postJson("http://localhost/", new JSONObject(), 1000));
        SSLSocketFactory factory = (SSLSocketFactory) PinnedHttpClient.createHttpClient().getConnectionManager().getSchemeRegistry().getScheme("").getSocketFactory();
        assertFalse(factory.getHostnameVerifier() instanceof CertificateHostnameVerifier);
    }
}
