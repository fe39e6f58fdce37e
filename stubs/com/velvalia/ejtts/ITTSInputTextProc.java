// Stand-in for the TTS engine's (com.velvalia.ejtts) text source: fills data and sets dataLen, 0 when the text is done.
package com.velvalia.ejtts;

public interface ITTSInputTextProc {
	int callBackProc(ByteBuffer data, LongInt dataLen);
}
