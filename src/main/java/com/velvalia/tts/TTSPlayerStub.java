/*
 * Declares an empty public class with no members or behavior.
 */
package com.velvalia.tts;

public class TTSPlayerStub {
}
