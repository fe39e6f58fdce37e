package com.velvalia.tts;

/**
 * Listener slot of VoiceOutputCallback; nothing sets it, so it declares no calls.
 */
interface SynthesisListener
{
}
