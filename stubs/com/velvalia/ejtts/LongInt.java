// Stand-in for the TTS engine's (com.velvalia.ejtts) out-parameter holder: a long the engine fills in.
package com.velvalia.ejtts;

public class LongInt {
	public long nValue;
}
