// Stand-in for the TTS engine (com.velvalia.ejtts), a native engine that is not rebuilt. Sessions keep their
// parameters and callbacks; synthesis pulls the text through the input callback and hands out 16 kHz 16-bit mono
// PCM, a tenth of a second per character (a tone following the character, silence for spaces), in chunks, until
// done or stopped. Results: 0 on success, ERR_SESSION for an unknown session, ERR_NO_CALLBACK without callbacks.
package com.velvalia.ejtts;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class TTSEngine {
	public static final int ERR_SESSION = 1;
	public static final int ERR_NO_CALLBACK = 2;
	/** Parameter 7, the audio format: 4 = 16 kHz 16-bit mono. */
	public static final int PARAM_AUDIO_FORMAT = 7;
	public static final int FORMAT_16K_16BIT = 4;
	public static final int BYTES_PER_CHAR = 3200;
	static final int CHUNK = 4096;

	static class Session {
		final Map<Integer, Long> params = new HashMap<>();
		ITTSOutputVoiceProc output;
		ITTSInputTextProc input;
		ITTSProgressProc progress;
		volatile boolean stop;
	}

	private static final Map<Long, Session> sessions = new HashMap<>();
	private static long lastId;

	private static synchronized Session get(long id) {
		return sessions.get(id);
	}

	public static synchronized int jtTTSInit(String cfgDir, String resDir, String saveDir, LongInt session) {
		Session s = new Session();
		s.params.put(PARAM_AUDIO_FORMAT, (long) FORMAT_16K_16BIT);
		sessions.put(++lastId, s);
		session.nValue = lastId;
		return 0;
	}

	public static int jtTTSSetParam(long session, int type, long value) {
		Session s = get(session);
		if (s == null) return ERR_SESSION;
		synchronized (s) { s.params.put(type, value); }
		return 0;
	}

	public static int jtTTSGetParam(long session, int type, LongInt value) {
		Session s = get(session);
		if (s == null) return ERR_SESSION;
		synchronized (s) {
			Long v = s.params.get(type);
			value.nValue = v == null ? 0 : v;
		}
		return 0;
	}

	public static int jtTTSSetOutputVoiceCB(long session, ITTSOutputVoiceProc proc) {
		Session s = get(session);
		if (s == null) return ERR_SESSION;
		s.output = proc;
		return 0;
	}

	public static int jtTTSSetProgessCB(long session, ITTSProgressProc proc) {
		Session s = get(session);
		if (s == null) return ERR_SESSION;
		s.progress = proc;
		return 0;
	}

	public static int jtTTSSetInputTextCB(long session, ITTSInputTextProc proc) {
		Session s = get(session);
		if (s == null) return ERR_SESSION;
		s.input = proc;
		return 0;
	}

	/** Runs on the caller's thread; the callbacks are dropped when it returns. */
	public static int jtTTSSynthesize(long session) {
		Session s = get(session);
		if (s == null) return ERR_SESSION;
		ITTSInputTextProc input = s.input;
		ITTSOutputVoiceProc output = s.output;
		ITTSProgressProc progress = s.progress;
		s.input = null;
		s.output = null;
		s.progress = null;
		if (input == null || output == null) return ERR_NO_CALLBACK;
		s.stop = false;
		java.io.ByteArrayOutputStream text = new java.io.ByteArrayOutputStream();
		ByteBuffer in = new ByteBuffer();
		in.arrBytes = new byte[CHUNK];
		LongInt len = new LongInt();
		while (!s.stop) {
			len.nValue = 0;
			input.callBackProc(in, len);
			if (len.nValue <= 0) break;
			text.write(in.arrBytes, 0, (int) len.nValue);
		}
		String str = new String(text.toByteArray(), StandardCharsets.UTF_8);
		byte[] pcm = new byte[str.length() * BYTES_PER_CHAR];
		for (int c = 0; c < str.length(); c++) {
			char ch = str.charAt(c);
			if (Character.isWhitespace(ch)) continue;
			double step = 2 * Math.PI * (200 + ch % 600) / 16000;
			for (int i = 0; i < BYTES_PER_CHAR / 2; i++) {
				short v = (short) (Math.sin(step * i) * 8000);
				pcm[c * BYTES_PER_CHAR + 2 * i] = (byte) v;
				pcm[c * BYTES_PER_CHAR + 2 * i + 1] = (byte) (v >> 8);
			}
		}
		ByteBuffer out = new ByteBuffer();
		for (int off = 0; off < pcm.length && !s.stop; off += CHUNK) {
			int n = Math.min(CHUNK, pcm.length - off);
			out.arrBytes = java.util.Arrays.copyOfRange(pcm, off, off + n);
			output.callBackProc(session, out, n);
			if (progress != null) progress.callBackProc(session, (off + n) / BYTES_PER_CHAR, str.length());
		}
		return 0;
	}

	/** Only raises the stop flag; a running synthesis ends before its next chunk. */
	public static int jtTTSSynthStop(long session) {
		Session s = get(session);
		if (s == null) return ERR_SESSION;
		s.stop = true;
		return 0;
	}

	public static synchronized int jtTTSEnd(long session) {
		return sessions.remove(session) == null ? ERR_SESSION : 0;
	}
}
