/*
 * Feeds text to the engine in 1024-byte chunks. setText splits the text's bytes in the platform
 * default charset, and each callBackProc call copies the next chunk into the engine's buffer. Once
 * the chunks run out, it reports a length of 0.
 */
package com.velvalia.tts;

import com.velvalia.ejtts.ByteBuffer;
import com.velvalia.ejtts.ITTSInputTextProc;
import com.velvalia.ejtts.LongInt;

class TextInputCallback implements ITTSInputTextProc {
	
	private String inputText;
	private final String callbackName = "TextInputCB";
	
	TextInputCallback() {
		
	}
	
	private byte[] textBytes;
	private byte[][] lineData;
	private int totalLine;
	private final int CHUNK_SIZE = 1024;
	
	public int setText(String text) {
		inputText = text;
		
		textBytes = inputText.getBytes();
		
		// 将数据分块
		int textLen = textBytes.length;
		// There is always one chunk more than the number of full blocks: 2500 bytes gives 1024,
		// 1024 and 452; 2048 bytes ends with an empty chunk; empty text gives one empty chunk.
		totalLine = textLen / CHUNK_SIZE + 1;
		
		lineData = new byte[totalLine][];
		
		int split = 0;
		int end = 0;
		for (int i = 0; i < totalLine; i++) {
			end = split + CHUNK_SIZE;
			
			if (end >= textLen)
				end = textLen;
			
			lineData[i] = new byte[end - split];
			System.arraycopy(textBytes, split, lineData[i], 0, end - split);
			split = end;
		}
		
		return 0;
	}
	
	private int lineCount = 0;
	
	@Override
	public int callBackProc(ByteBuffer data, LongInt dataLen) {
		int flag = 0;
		
		if (lineCount < totalLine) {
			byte[] lineText = lineData[lineCount];
			// data.arrBytes must hold at least 1024 bytes. lineCount is not reset by setText.
			System.arraycopy(lineText, 0, data.arrBytes, 0, lineText.length);
			dataLen.nValue = lineText.length;
		}
		else {
			dataLen.nValue = 0L;
		}
		
		lineCount++;

		return flag;
	}
}
