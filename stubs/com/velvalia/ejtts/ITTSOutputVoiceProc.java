// Stand-in for the TTS engine's (com.velvalia.ejtts) PCM sink: receives each synthesised chunk.
package com.velvalia.ejtts;

public interface ITTSOutputVoiceProc {
	int callBackProc(long session, ByteBuffer data, long length);
}
