// Stand-in for the TTS engine's (com.velvalia.ejtts) byte holder passed to the text and voice callbacks.
package com.velvalia.ejtts;

public class ByteBuffer {
	public byte[] arrBytes;
}
