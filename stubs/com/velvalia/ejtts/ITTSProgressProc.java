// Stand-in for the TTS engine's (com.velvalia.ejtts) progress callback: how much of the text is spoken.
package com.velvalia.ejtts;

public interface ITTSProgressProc {
	int callBackProc(long session, long textOffset, long textLength);
}
