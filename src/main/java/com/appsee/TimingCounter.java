/*
 * Measures elapsed time in whole milliseconds over start/stop pairs and logs the count and average
 * under a label; it also holds the static xorString helper used by other classes.
 */
package com.appsee;

public class TimingCounter {
	private String label;
	private long startTime;

	private double sum;
	private int count;

	public TimingCounter(String label) {
		this.label = label;
	}

	public void log() {
		Logger2.logFormatted(1, JsonUtils.unscramble(""
		),
			label, count, getAverageMillis());

	}

	public void start() {
		startTime = System.nanoTime();
	}

	/**
	 * A startTime of 0 means not started, so a stop without a start, or a second stop, is ignored.
	 * Example: 2,500,000 ns elapsed gives a delta of 2, because the integer division drops the
	 * sub-millisecond part.
	 */
	public void stop() {
		if (startTime == 0) {
			return;
		}
		long delta = (System.nanoTime() - startTime) / 1000000;
		startTime = 0;

		sum += delta;
		count++;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Returns -1 when there are no samples; otherwise it returns the truncated mean, for example a
	 * sum of 7 over a count of 2 gives 3.
	 */
	public int getAverageMillis() {
		if (count == 0) {
			return -1;
		}
		return (int) (sum / count);
	}

	/**
	 * startTime is left as it is, so a measurement already running is still counted by the next
	 * stop.
	 */
	public void reset() {
		sum = 0;
		count = 0;
	}

	/**
	 * Each character is XORed with a key chosen by its distance from the end, so applying this
	 * twice returns the input.
	 */
	public static String xorString(String s) {
		char[] r = new char[s.length()];

		// the last character is xored with 0xb, the one before with 0x11, and so on alternating
		for (int i = r.length - 1; i >= 0; i--) {
			r[i] = (char)(s.charAt(i) ^ ((r.length - 1 - i) % 2 == 0 ? 0xb : 0x11));
		}

		return new String(r);
	}
}
