package media.muxer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the muxer library the SDK ships (not in this tree; no registry serves it), called
 * as media.muxer.Muxer by ByteBufferVideoEncoder and under the obfuscated name m.b.a_2 by
 * SessionRecorder, whose call now points here. mux reads the raw H.264 stream an encoder wrote (Annex B: NAL units
 * after 00 00 01 start codes), puts its SPS and PPS into the sample description and each picture
 * into one sample timed by its frame's timestamp (microseconds), and writes an MP4 file at path.
 */
public class Muxer {
    private static final int TIMESCALE = 90000;

    private interface Body {
        void write(DataOutputStream out) throws IOException;
    }

    public void mux(File stream, String path, List<Long> timestamps) throws IOException {
        byte[] data = new byte[(int) stream.length()];
        try (RandomAccessFile in = new RandomAccessFile(stream, "r")) {
            in.readFully(data);
        }
        byte[] sps = null, pps = null;
        List<ByteArrayOutputStream> samples = new ArrayList<>();
        List<Integer> syncSamples = new ArrayList<>();
        boolean picture = false;
        for (byte[] nal : split(data)) {
            int type = nal[0] & 0x1f;
            if (type == 7 || type == 8) {
                if (type == 7 && sps == null) sps = nal;
                if (type == 8 && pps == null) pps = nal;
                continue;
            }
            boolean slice = type >= 1 && type <= 5;
            // a picture ends where a non-slice unit or the first slice of the next picture begins
            if (samples.isEmpty() || picture && (!slice || nal.length > 1 && (nal[1] & 0x80) != 0)) {
                samples.add(new ByteArrayOutputStream());
                picture = false;
            }
            picture |= slice;
            if (type == 5 && !syncSamples.contains(samples.size()))
                syncSamples.add(samples.size());
            DataOutputStream out = new DataOutputStream(samples.get(samples.size() - 1));
            out.writeInt(nal.length);
            out.write(nal);
        }
        int count = Math.min(samples.size(), timestamps.size());
        int[] durations = new int[count];
        long mediaDuration = 0;
        for (int i = 0; i < count; i++) {
            durations[i] = i + 1 < count ? (int) (ticks(timestamps.get(i + 1)) - ticks(timestamps.get(i)))
                    : i > 0 ? durations[i - 1] : 0;
            mediaDuration += durations[i];
        }
        long duration = mediaDuration;
        int[] size = sps != null ? size(sps) : new int[2];
        byte[] config = sps != null ? sps : new byte[4];
        byte[] ftyp = box("ftyp", o -> {
            o.writeBytes("isom");
            o.writeInt(512);
            o.writeBytes("isomiso2avc1mp41");
        });
        ByteArrayOutputStream mdat = new ByteArrayOutputStream();
        for (int i = 0; i < count; i++)
            samples.get(i).writeTo(mdat);
        byte[] spsBytes = sps, ppsBytes = pps;
        byte[] moov = box("moov", o -> {
            o.write(box("mvhd", m -> {
                m.write(new byte[12]);
                m.writeInt(TIMESCALE);
                m.writeInt((int) duration);
                m.writeInt(0x10000);
                m.writeShort(0x100);
                m.write(new byte[10]);
                matrix(m);
                m.write(new byte[24]);
                m.writeInt(2);
            }));
            o.write(box("trak", t -> {
                t.write(box("tkhd", h -> {
                    h.writeInt(3);
                    h.write(new byte[8]);
                    h.writeInt(1);
                    h.writeInt(0);
                    h.writeInt((int) duration);
                    h.write(new byte[16]);
                    matrix(h);
                    h.writeInt(size[0] << 16);
                    h.writeInt(size[1] << 16);
                }));
                t.write(box("mdia", a -> {
                    a.write(box("mdhd", h -> {
                        h.write(new byte[12]);
                        h.writeInt(TIMESCALE);
                        h.writeInt((int) duration);
                        h.writeShort(0x55c4);
                        h.writeShort(0);
                    }));
                    a.write(box("hdlr", h -> {
                        h.write(new byte[8]);
                        h.writeBytes("vide");
                        h.write(new byte[13]);
                    }));
                    a.write(box("minf", m -> {
                        m.write(box("vmhd", h -> h.write(new byte[] {0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0})));
                        m.write(box("dinf", d -> d.write(box("dref", r -> {
                            r.writeInt(0);
                            r.writeInt(1);
                            r.write(box("url ", u -> u.writeInt(1)));
                        }))));
                        m.write(box("stbl", s -> {
                            s.write(box("stsd", d -> {
                                d.writeInt(0);
                                d.writeInt(1);
                                d.write(box("avc1", v -> {
                                    v.write(new byte[6]);
                                    v.writeShort(1);
                                    v.write(new byte[16]);
                                    v.writeShort(size[0]);
                                    v.writeShort(size[1]);
                                    v.writeInt(0x480000);
                                    v.writeInt(0x480000);
                                    v.writeInt(0);
                                    v.writeShort(1);
                                    v.write(new byte[32]);
                                    v.writeShort(0x18);
                                    v.writeShort(-1);
                                    v.write(box("avcC", c -> {
                                        c.write(new byte[] {1, config[1], config[2], config[3], (byte) 0xff});
                                        c.write(0xe0 | (spsBytes != null ? 1 : 0));
                                        if (spsBytes != null) {
                                            c.writeShort(spsBytes.length);
                                            c.write(spsBytes);
                                        }
                                        c.write(ppsBytes != null ? 1 : 0);
                                        if (ppsBytes != null) {
                                            c.writeShort(ppsBytes.length);
                                            c.write(ppsBytes);
                                        }
                                    }));
                                }));
                            }));
                            s.write(box("stts", d -> {
                                d.writeInt(0);
                                d.writeInt(count);
                                for (int sampleDuration : durations) {
                                    d.writeInt(1);
                                    d.writeInt(sampleDuration);
                                }
                            }));
                            s.write(box("stss", d -> {
                                d.writeInt(0);
                                List<Integer> syncs = new ArrayList<>();
                                for (int i : syncSamples)
                                    if (i <= count) syncs.add(i);
                                d.writeInt(syncs.size());
                                for (int i : syncs)
                                    d.writeInt(i);
                            }));
                            s.write(box("stsz", d -> {
                                d.writeInt(0);
                                d.writeInt(0);
                                d.writeInt(count);
                                for (int i = 0; i < count; i++)
                                    d.writeInt(samples.get(i).size());
                            }));
                            s.write(box("stsc", d -> {
                                d.writeInt(0);
                                d.writeInt(count > 0 ? 1 : 0);
                                if (count > 0) {
                                    d.writeInt(1);
                                    d.writeInt(count);
                                    d.writeInt(1);
                                }
                            }));
                            s.write(box("stco", d -> {
                                d.writeInt(0);
                                d.writeInt(count > 0 ? 1 : 0);
                                if (count > 0)
                                    d.writeInt(ftyp.length + 8);
                            }));
                        }));
                    }));
                }));
            }));
        });
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(path))) {
            out.write(ftyp);
            out.writeInt(8 + mdat.size());
            out.writeBytes("mdat");
            mdat.writeTo(out);
            out.write(moov);
        }
    }

    private static long ticks(long timeUs) {
        return timeUs * TIMESCALE / 1000000;
    }

    // The NAL units of an Annex B stream, without start codes and trailing zero bytes.
    private static List<byte[]> split(byte[] data) {
        List<byte[]> nals = new ArrayList<>();
        int start = -1;
        for (int i = 0; i <= data.length; i++) {
            boolean startCode = i + 2 < data.length && data[i] == 0 && data[i + 1] == 0 && data[i + 2] == 1;
            if (!startCode && i < data.length) continue;
            int end = i;
            while (end > start && start >= 0 && data[end - 1] == 0) end--;
            if (start >= 0 && end > start) nals.add(Arrays.copyOfRange(data, start, end));
            start = i + 3;
            i += 2;
        }
        return nals;
    }

    // Width and height of the pictures, from the SPS (ITU-T H.264 7.3.2.1.1).
    private static int[] size(byte[] sps) {
        ByteArrayOutputStream rbsp = new ByteArrayOutputStream();
        int zeros = 0;
        for (int i = 1; i < sps.length; i++) {
            if (zeros >= 2 && sps[i] == 3) {
                zeros = 0;
                continue;
            }
            rbsp.write(sps[i]);
            zeros = sps[i] == 0 ? zeros + 1 : 0;
        }
        Bits r = new Bits(rbsp.toByteArray());
        int profile = r.u(8);
        r.u(16);
        r.ue();
        int chroma = 1;
        if (Arrays.asList(100, 110, 122, 244, 44, 83, 86, 118, 128, 138, 139, 134, 135).contains(profile)) {
            chroma = r.ue();
            if (chroma == 3) r.u(1);
            r.ue();
            r.ue();
            r.u(1);
            if (r.u(1) == 1)
                for (int i = 0; i < (chroma == 3 ? 12 : 8); i++)
                    if (r.u(1) == 1)
                        for (int j = 0, last = 8, next = 8; j < (i < 6 ? 16 : 64) && next != 0; j++) {
                            next = (last + r.se() + 256) % 256;
                            last = next == 0 ? last : next;
                        }
        }
        r.ue();
        int pocType = r.ue();
        if (pocType == 0) r.ue();
        else if (pocType == 1) {
            r.u(1);
            r.se();
            r.se();
            for (int i = r.ue(); i > 0; i--) r.se();
        }
        r.ue();
        r.u(1);
        int widthMbs = r.ue() + 1, heightMaps = r.ue() + 1, frameMbsOnly = r.u(1);
        if (frameMbsOnly == 0) r.u(1);
        r.u(1);
        int[] crop = new int[4];
        if (r.u(1) == 1)
            for (int i = 0; i < 4; i++) crop[i] = r.ue();
        int cropX = chroma == 1 || chroma == 2 ? 2 : 1, cropY = (chroma == 1 ? 2 : 1) * (2 - frameMbsOnly);
        return new int[] {widthMbs * 16 - cropX * (crop[0] + crop[1]),
                (2 - frameMbsOnly) * heightMaps * 16 - cropY * (crop[2] + crop[3])};
    }

    private static byte[] box(String type, Body body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(0);
        out.writeBytes(type);
        body.write(out);
        byte[] box = bytes.toByteArray();
        ByteBuffer.wrap(box).putInt(0, box.length);
        return box;
    }

    private static void matrix(DataOutputStream out) throws IOException {
        for (int value : new int[] {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000})
            out.writeInt(value);
    }

    private static class Bits {
        private final byte[] data;
        private int position;

        Bits(byte[] data) {
            this.data = data;
        }

        int u(int bits) {
            int value = 0;
            for (int i = 0; i < bits; i++, position++)
                value = (value << 1) | ((data[position >> 3] >> (7 - (position & 7))) & 1);
            return value;
        }

        int ue() {
            int zeros = 0;
            while (u(1) == 0) zeros++;
            return (1 << zeros) - 1 + u(zeros);
        }

        int se() {
            int k = ue();
            return (k & 1) == 1 ? (k + 1) / 2 : -(k / 2);
        }
    }
}
