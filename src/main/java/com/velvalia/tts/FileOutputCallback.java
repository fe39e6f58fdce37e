/*
 * Engine voice callback that appends each delivered chunk to outputFile, opening and closing the
 * file on every call and adding the written length to bytesWritten. File errors are ignored, and
 * the callback always returns 0.
 */
package com.velvalia.tts;

import com.velvalia.ejtts.ByteBuffer;
import com.velvalia.ejtts.ITTSOutputVoiceProc;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class FileOutputCallback implements ITTSOutputVoiceProc
{
	File outputFile;
	int bytesWritten;
	
	@Override
	public int callBackProc( long session, ByteBuffer buffer, long length )
	{		
		try
		{
			FileOutputStream outputStream;
	
			outputStream = new FileOutputStream( outputFile, true );
			
			outputStream.write(buffer.arrBytes, 0, (int)length);
			
			bytesWritten += length;
			
			outputStream.close();
		}
		catch (FileNotFoundException e)
		{
		}
		catch (IOException e)
		{
		}

		return 0;
	}
}
