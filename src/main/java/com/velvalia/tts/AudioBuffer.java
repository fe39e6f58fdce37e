/*
 * Fixed-size ring buffer of audio bytes between the synthesis callback, which writes, and the
 * player thread, which reads, guarded by the object's monitor. A writer that finds too little room
 * copies what fits, flags itself as waiting and blocks until a read brings the fill down to half
 * capacity. await blocks until a read finds the buffer empty. allocate must run before start, and
 * reads and writes are accepted only while the state is modeRead.
 */
package com.velvalia.tts;

public class AudioBuffer
{	
	private byte[] data;
	
	private int capacity;
	
	private int available;
	
    private int writePos;
    
    private int readPos;
    
    // 0为非活跃状态，1为活跃状态
    private int state;
    
    // 0为无等待状态，1为等待写入，2为等待同步，由await方法注册
    private int waiting;
    
    // 0为无暂停状态，1为已暂停
    private int paused;
    
    public final int modeIdle = 0;
    
    public final int modeRead = 1;
    
    public final int modeWrite = 2;
    
    public final int flagOff = 0;
    
    public final int flagOn = 1;
    
    public AudioBuffer()
    {
    	data = null;
    	capacity = 0;
    	
    	available = 0;
    	writePos = 0; 
    	readPos = 0;
    	
    	state = modeIdle;
    	waiting = 0;
    	paused = 0;
    }
    
    /**
     * Calls finish and then wakes every thread blocked in writeChunk or await.
     */
    public synchronized int release()
    {
    	finish();
    	
    	this.notifyAll();
    	return 0;
    }
    
    /**
     * Not synchronized: it discards all buffered data and must not overlap with reads or writes.
     */
    public int allocate( int nBufferSize )
    {
    	capacity = nBufferSize;
    	available = 0;
    	data = new byte[capacity];
    	
    	readPos = 0;
    	writePos = 0;
    	
    	waiting = flagOff;
    	paused = flagOff;
    	return 0;
    }
    
    /**
     * Returns -4 outside read mode, -3 while paused, -1 when empty, and otherwise the number of
     * bytes copied. When fewer bytes are stored than requested it returns what is there, e.g. 1000
     * for a 4096-byte request.
     */
    public synchronized int readChunk( byte[] cBuffer, int nLength )
    {
    	if( state != modeRead )
    	{
    		return -4;
    	}
    	
    	if( paused != flagOff )
    	{
    		return -3;
    	}
    	
    	if( available > nLength )
    	{    		
    		readInto( cBuffer, nLength );
    		
    		// Wakes a writer blocked in writeChunk once at most half the capacity is filled, e.g.
    		// 8192 of 16384 bytes.
    		if( waiting == modeRead && available <= ( capacity / 2 ) )
    		{
    			waiting = flagOff;
    			this.notifyAll();
    		}
    	}
    	else
    	{
    		if( available > 0 )
    		{
    			nLength = available;
    			readInto( cBuffer, nLength );
    			
    			if( waiting == modeRead && available <= (capacity / 2) )
    			{
    				waiting = flagOff;
    				this.notifyAll();
    			}
    		} 
    		else 
    		{
    			// An empty read releases a thread blocked in await.
    			if( waiting == modeWrite )
    			{
    				waiting = flagOff;
    				this.notifyAll();
    			}
    			
    			nLength = -1;
    		}
    	}
    	
    	return nLength;
    }
    
    public int prepare()
    {
    	return 0;
    }
    
    /**
     * Returns -4 when not in modeRead, either on entry or when a wake-up finds the state modeIdle;
     * otherwise it returns 0 once every byte is stored. Example: capacity 16384 with 16000 stored
     * and a 1000-byte write copies 384 bytes, keeps the other 616 in a new array, waits, and
     * stores them on the next pass.
     */
    public synchronized int writeChunk( byte[] cBuffer, int nLength )
    {    	
    	if( state != modeRead )
    	{
    		return  -4;
    	}
    	
    	// 缓冲区满时先写入能放下的部分，等待读取后再写入剩余部分
    	while( nLength > 0 )
    	{
			int nRemain = capacity - available;
			if( nRemain < nLength )
			{
				byte[] nextChunk = cBuffer;
				if( nRemain > 0 )
				{
					appendChunk( cBuffer, nRemain );
					
					nLength -= nRemain;
					
					nextChunk = new byte[nLength];
					
					System.arraycopy( cBuffer, nRemain, nextChunk, 0, nLength );
				}
				
				waiting = modeRead;
				
				try
				{
					this.wait();
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				
				if (state != modeIdle)
				{					
					cBuffer = nextChunk;
				}
				else
				{
					return -4;
				}
			}
			else
			{
				appendChunk( cBuffer, nLength );
				nLength = 0;
			}
    	}
    	return 0;
    }
    
    /**
     * The caller must hold the lock and ensure nLength does not exceed available. Example:
     * capacity 16384, readPos 16000 and nLength 1000 copy 384 bytes from the end and 616 from the
     * start, leaving readPos at 616.
     */
    public int readInto( byte[] cBuffer, int nLength )
    {    	
    	if( readPos + nLength > capacity )
    	{
    		int nFirst = capacity - readPos;
    		System.arraycopy( data, readPos, cBuffer, 0, nFirst );
    		System.arraycopy( data, 0, cBuffer, nFirst, nLength - nFirst );
    	}
    	else
    	{
    		System.arraycopy( data, readPos, cBuffer, 0, nLength );
    	}
    	
    	readPos = (readPos + nLength) % capacity;
    	available -= nLength;
    	
    	return 0;
    }
    
    /**
     * Discards unread data by resetting positions and count, then accepts reads and writes.
     */
    public synchronized int start()
    {
    	available = 0;
    	readPos = 0;
    	writePos = 0;
    	
    	state = modeRead;
    	return 0;
    }

    public synchronized int finish()
    {
    	if( start() == 1 )
    	{
    		state = modeIdle;

    		if( waiting != 0 )
    		{
    			waiting = 0;
    			this.notifyAll();
    		}
    	}
    	
    	return 0;
    }
    
    /**
     * The caller must hold the lock and ensure nLength fits in capacity minus available; the bytes
     * wrap to the start of the array the same way readInto does.
     */
    public int appendChunk( byte[] cBuffer, int nLength )
    {
    	if( writePos + nLength > capacity )
    	{
    		int nFirst = capacity - writePos;
    		System.arraycopy( cBuffer, 0, data, writePos, nFirst );
    		System.arraycopy( cBuffer, nFirst, data, 0, nLength - nFirst );
    	}
    	else
    	{
    		System.arraycopy( cBuffer, 0, data, writePos, nLength );
    	}
    	
    	writePos = (writePos + nLength) % capacity;
    	available += nLength;
    	
    	return 0;
    }
    
    /**
     * Returns at once unless in modeRead; an interruption ends the wait and it still returns 0.
     */
    public synchronized int await()
    {
    	if( state == modeRead )
		{
			waiting = modeWrite;
			
			try
			{				
				this.wait();
			}
			catch (InterruptedException e)
			{				
			}
		}
    	
    	return 0;
    }    
}
