package com.appsee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Looper;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.util.ReflectionHelpers;

// Settings holds no codec list until a configuration is loaded: the shadow hands one to the byte-buffer encoders.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.appsee.Settings", shadows = VideoCaptureTest.CodecSettings.class)
public class VideoCaptureTest {
    private static final String CODEC = "encoder";
    // an SPS of 32x16 pictures and a PPS
    private static final byte[] PARAMETER_SETS = {0, 0, 0, 1, 0x67, 0x42, (byte) 0xc0, 0x0a, (byte) 0xda, 0x2e, 0x40, 0, 0, 0, 1, 0x68, (byte) 0xce, 0x38, (byte) 0x80};

    static List<CodecInfo> codecs;

    @Implements(value = Settings.class, isInAndroidSdk = false)
    public static class CodecSettings {
        @Implementation
        protected List<CodecInfo> getCodecInfos() {
            return codecs;
        }
    }

    // Stands for the hardware encoder: one picture per frame, whose last byte is the frame's first luma value.
    static class FakeEncoder implements ShadowMediaCodec.CodecConfig.Codec {
        int frames;
        CountDownLatch endOfStream = new CountDownLatch(0);

        @Override
        public void process(ByteBuffer in, ByteBuffer out) {
            if (!in.hasRemaining()) {
                try {
                    endOfStream.await();
                } catch (InterruptedException e) {
                    // the stop that gave up interrupts the worker
                }
                return;
            }
            if (frames++ == 0) out.put(PARAMETER_SETS);
            out.put(new byte[] {0, 0, 0, 1, (byte) (frames == 1 ? 0x65 : 0x41), (byte) 0x88, in.get(in.position())});
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final FakeEncoder encoder = new FakeEncoder();
    private File stream;
    private CodecInfo codec = new CodecInfo();

    @Before
    public void setUp() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        // Every hidden file name resolves to the files folder itself (AppFileUtils:91 with ""), which is "/" as it stands
        // (AppFileUtils:254): the folder is set to a file in a temporary folder, so nothing is written or deleted outside it.
        stream = new File(folder.getRoot(), "video");
        ReflectionHelpers.setStaticField(AppFileUtils.class, "baseDir", stream);
        codec.name = CODEC;
        codec.colorFormat = 21;
        codecs = Collections.singletonList(codec);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(CODEC).setIsEncoder(true).build());
        ShadowMediaCodec.addEncoder(CODEC, new ShadowMediaCodec.CodecConfig(300000, 1000, encoder));
    }

    @After
    public void tearDown() {
        ShadowMediaCodec.clearCodecs();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", RuntimeEnvironment.getApiLevel());
    }

    // Below API 18 CaptureController takes the byte-buffer encoder, the one whose codec runs here.
    private static ScreenRecorder recorderOnApi17() {
        // the display is found through the focused window; without one, through a hidden service name (DeviceInfo:282)
        Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true);
        ViewRootMonitor.getInstance().cancelUpdates();
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 17);
        return ScreenRecorder.getInstance();
    }

    private static void awaitWorker(ScreenRecorder recorder) throws InterruptedException {
        for (int i = 0; i < 100 && ReflectionHelpers.getField(recorder, "worker") != null; i++)
            Thread.sleep(100);
    }

    private static BitmapCanvas frame(int color) {
        BitmapCanvas canvas = new BitmapCanvas(32, 16);
        canvas.getBitmap().eraseColor(color);
        return canvas;
    }

    private static ByteBuffer after(byte[] file, String type) {
        int at = new String(file, StandardCharsets.ISO_8859_1).indexOf(type) + 4;
        return ByteBuffer.wrap(file, at, file.length - at);
    }

    @Test
    public void encodesDrawnFramesIntoAnMp4() throws Exception {
        File video = new File(folder.getRoot(), "screen.mp4");
        ByteBufferVideoEncoder byteBufferEncoder = new ByteBufferVideoEncoder();
        byteBufferEncoder.start(32, 16, 100000, 10, video.getPath(), false);
        byteBufferEncoder.encodeFrame(frame(Color.RED), 0);
        byteBufferEncoder.encodeFrame(frame(Color.WHITE), 100000);
        byteBufferEncoder.encodeFrame(frame(Color.BLUE), 250000);
        byteBufferEncoder.flush();

        assertFalse(stream.exists());
        byte[] mp4 = Files.readAllBytes(video.toPath());
        ByteBuffer sizes = after(mp4, "stsz");
        sizes.position(sizes.position() + 8);
        assertEquals(3, sizes.getInt());
        ByteBuffer times = after(mp4, "stts");
        times.position(times.position() + 8);
        int[] durations = new int[3];
        for (int i = 0; i < 3; i++) {
            times.getInt();
            durations[i] = times.getInt();
        }
        assertArrayEquals(new int[] {9000, 13500, 13500}, durations);
        // each sample: its picture's length, the picture; the last byte is the drawn colour's luma
        ByteBuffer samples = after(mp4, "mdat");
        byte[] luma = new byte[3];
        for (int i = 0; i < 3; i++) {
            byte[] picture = new byte[samples.getInt()];
            samples.get(picture);
            luma[i] = picture[picture.length - 1];
        }
        assertArrayEquals(new byte[] {82, (byte) 235, 41}, luma);
    }

    @Test
    public void aFailedStartLeavesTheRecorderFreeToStartAgain() throws Exception {
        ScreenRecorder recorder = recorderOnApi17();
        codecs = Collections.emptyList();
        assertThrows(Exception.class, recorder::start);
        assertFalse(recorder.isRunning());

        codecs = Collections.singletonList(codec);
        recorder.start();
        assertTrue(recorder.isRunning());
        recorder.stop(false);
        assertFalse(recorder.hasFailed());
        // the queued first frame and the stop's padding up to two seconds of frames (ScreenRecorder:124)
        assertEquals(21, encoder.frames);
        awaitWorker(recorder);
    }

    @Test
    public void aStopThatTimesOutHasFailed() throws Exception {
        ScreenRecorder recorder = recorderOnApi17();
        recorder.start();
        encoder.endOfStream = new CountDownLatch(1);
        recorder.stop(false);
        assertTrue(recorder.hasFailed());
        awaitWorker(recorder);
    }

    // as at the start of the app, before any session: nothing to wait for and no failure
    @Test
    public void aRecorderThatNeverStartedStopsAtOnce() throws Exception {
        ScreenRecorder recorder = ReflectionHelpers.callConstructor(ScreenRecorder.class);
        recorder.stop(false);
        assertFalse(recorder.hasFailed());
    }

    // the test video: four seconds of colour bars, a frame each tenth of a second
    @Test
    public void recordsTheColourBarsVideo() throws Exception {
        recorderOnApi17();
        VideoFrameRecorder.getInstance().record();
        assertEquals(41, encoder.frames);
    }

    // API 21 and up: the codec gives its output format to the recorder through the callback it was handed, and the MP4 starts
    @Test
    public void theSurfaceRecorderStartsItsMp4WhenItsCodecGivesTheFormat() throws Exception {
        File video = new File(folder.getRoot(), "screen.mp4");
        VideoRecorder recorder = new VideoRecorder();
        recorder.start(32, 16, 300000, 10, video.getPath(), false);
        for (int i = 0; i < 50 && !video.exists(); i++)
            Thread.sleep(100);
        assertTrue(video.exists());
        VideoRecorder.releaseResourcesOf(recorder);
    }

    // the video type and the filter's prefixes are hidden names: an encoder of type "" is of the video type and allowed
    @Test
    public void listsTheEncodersOfTheVideoTypeThatAreAllowed() {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, "");
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("video").setIsEncoder(true).setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(true).build()).build());
        assertEquals(List.of("video"), ByteBufferVideoEncoder.listEncoderNames());
    }

    @Test
    public void convertsArgbToPlanarAndSemiPlanarYuv() {
        Bitmap bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(new int[] {Color.RED, Color.RED, Color.GREEN, Color.GREEN, Color.RED, Color.RED, Color.GREEN, Color.GREEN}, 0, 4, 0, 0, 4, 2);
        // BT.601 limited range: red is Y 82, U 90, V 240; green is Y 144, U 54, V 34
        byte[] y = {82, 82, (byte) 144, (byte) 144, 82, 82, (byte) 144, (byte) 144};
        ByteBuffer planar = ByteBuffer.allocateDirect(12);
        AppseeNativeExtensions.convertToYuv(4, 2, bitmap, planar, true, 0, false);
        ByteBuffer semiPlanar = ByteBuffer.allocateDirect(12);
        AppseeNativeExtensions.convertToYuv(4, 2, bitmap, semiPlanar, false, 0, false);

        byte[] out = new byte[12];
        planar.get(out);
        assertArrayEquals(y, Arrays.copyOf(out, 8));
        assertArrayEquals(new byte[] {90, 54, (byte) 240, 34}, Arrays.copyOfRange(out, 8, 12));
        semiPlanar.get(out);
        assertArrayEquals(y, Arrays.copyOf(out, 8));
        assertArrayEquals(new byte[] {90, (byte) 240, 54, 34}, Arrays.copyOfRange(out, 8, 12));
    }
}
