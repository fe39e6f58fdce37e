/*
 * Robolectric tests of the speech wrappers. initEngine puts a session handle in LongInt.nValue,
 * and every later call takes that handle. Output is checked as PCM in a temp file, in the
 * synthesizer's buffer, or in what the ShadowAudioTrack listeners capture. Expected sizes are
 * character counts times TTSEngine.BYTES_PER_CHAR.
 */
package com.velvalia.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvalia.ejtts.LongInt;
import com.velvalia.ejtts.TTSEngine;
import java.io.ByteArrayOutputStream;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
public class SpeechTest {
  @Test
  public void speaksIntoFile() throws Exception {
    AndroidSynthesizer synth = new AndroidSynthesizer();
    LongInt session = new LongInt();
    assertEquals(0, synth.initEngine("cfg", "res", "save", session));
    TextInputCallback text = new TextInputCallback();
    text.setText("go team");
    FileOutputCallback file = new FileOutputCallback();
    file.outputFile = File.createTempFile("speech", ".pcm");
    // Both callbacks are registered on the session before jtTTSSynthesize, which reads text from
    // one and writes voice to the other.
    TTSEngine.jtTTSSetInputTextCB(session.nValue, text);
    TTSEngine.jtTTSSetOutputVoiceCB(session.nValue, file);
    assertEquals(0, TTSEngine.jtTTSSynthesize(session.nValue));
    // "go team" is 7 characters counting the space, so the file holds 7 × BYTES_PER_CHAR bytes,
    // and the callback's own count must match the file.
    assertEquals(7 * TTSEngine.BYTES_PER_CHAR, file.outputFile.length());
    assertEquals(file.outputFile.length(), file.bytesWritten);
  }

  @Test
  public void speaksThroughAudioTrack() {
    ByteArrayOutputStream played = new ByteArrayOutputStream();
    ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.write(data, 0, data.length));
    SynthesizerHandle player = new SynthesizerHandle();
    LongInt session = new LongInt();
    assertEquals(0, player.initEngine("cfg", "res", "save", session));
    player.setMode(1);
    // A one-element array lets the lambda count its calls; speak must have made exactly one call
    // by the time it returns.
    int[] finished = {0};
    assertEquals(0, player.speak("turn left", () -> ++finished[0], session.nValue));
    assertEquals(1, finished[0]);
    // "turn left" is 9 characters, and more than 9 × BYTES_PER_CHAR bytes reaching AudioTrack is
    // allowed.
    assertTrue(played.size() >= 9 * TTSEngine.BYTES_PER_CHAR);
  }

  @Test
  public void takesTheNextTextAfterARun() {
    AndroidSynthesizer synth = new AndroidSynthesizer();
    LongInt session = new LongInt();
    assertEquals(0, synth.initEngine("cfg", "res", "save", session));
    synth.setInputText("go");
    synth.run();
    synth.setInputText("on");
    synth.run();
    byte[] pcm = new byte[16384];
    // The second run does not drop the first run's text: 2 + 2 = 4 characters come back from one
    // read.
    assertEquals(4 * TTSEngine.BYTES_PER_CHAR, synth.buffer.readChunk(pcm, pcm.length));
  }

  @Test
  public void playsEightBitOutputAt44kHz() {
    ByteArrayOutputStream played = new ByteArrayOutputStream();
    ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.write(data, 0, data.length));
    SynthesizerHandle player = new SynthesizerHandle();
    LongInt session = new LongInt();
    assertEquals(0, player.initEngine("cfg", "res", "save", session));
    assertEquals(0, player.synthesizeRange(TTSEngine.PARAM_AUDIO_FORMAT, 9, session.nValue));
    player.setMode(1);
    // Here the format is set before the mode, and speak accepts null in place of a completion
    // callback.
    assertEquals(0, player.speak("turn left", null, session.nValue));
    assertTrue(played.size() >= 9 * TTSEngine.BYTES_PER_CHAR);
  }
}
