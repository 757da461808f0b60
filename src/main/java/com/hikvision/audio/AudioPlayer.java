/*
 * Plays audio through an Android AudioTrack. Incoming data is either decoded with the shared
 * AudioCodec or, for type 0, written to the track as-is. startPlay sizes the buffers for the audio
 * type, opens the decoder and builds a mono 16-bit streaming track. inputData then appends bytes
 * to mDataBuffer and passes each complete frame through decode, the optional PlayDataCallBack and
 * write. mPlayState moves between release, start and stop: stopPlay pauses and flushes but keeps
 * the track and buffers, so a later startPlay only calls play(). closePlay frees everything, and
 * changeSpeaker swaps the track for another stream while playing.
 */
package com.hikvision.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

class AudioPlayer 
{
	private final String TAG ="AudioPlayer";
	private final boolean DEBUG = false;
	//播放器对象
	private AudioTrack 			mAudioPlayer = null;
	//音频编解码器对象
	private AudioCodec 			mAudioCodec = null;
	//音频数据回调接口
	private AudioEngineCallBack.PlayDataCallBack 	mDataCallBack = null;
	//解码输出数据缓存
	private byte[] 				mDecOutBuffer = null;
	//待播放数据缓存
	private byte[] 				mDataBuffer = null;
	//解码输入数据缓存
	private byte[] 				mDecInBuffer = null;
	//声道设置
	private final int 			CHANNEL_CONFIG = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	//音频采样精度
	private final int 			AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
	//ADTS头长度
	private final int           ADTS_LENGTH = 7;
	//播放状态
	private final int			PLAY_STATUS_START = 0;
	private final int			PLAY_STATUS_STOP = 1;
	/**
	 * Initial state. Only from this state does startPlay allocate buffers and build a track, and
	 * closePlay returns here.
	 */
	private final int			PLAY_STATUS_RELEASE = 2;
	//当前音频类型
	private int 				mAudioType = 1;
	//采样率
	private int 				mSampleRateInHz = 8000;
	//待解码缓存大小
	private int 				mDataBufferSize = 8000;
	//解码输入缓存大小
	private int 				mDecInBufferSize = 320;
	//缓存中音频数据偏移量
	private int 				mDataBufferOffset = 0;
	//解码数据缓存大小
	private int 				mDecOutSize = 640;
	//播放数据缓存大小
	private int 				mPlayBufferSize = 0;
	//播放状态
	private int 				mPlayState = PLAY_STATUS_RELEASE;
	
	//构造函数
	public AudioPlayer(AudioCodec audioCodec)
	{
		this.mAudioCodec = audioCodec;
	}
	
	//修改音频类型，使用扬声器或听筒播放
	public synchronized int changeSpeaker(int pathtype)
	{
		int nRet = 0;
		// The old track is released only after the new one is built, so if construction throws,
		// mAudioPlayer still holds the old track and playback continues.
		AudioTrack oldPlayer = mAudioPlayer;
		if(mPlayState != PLAY_STATUS_START)
		{
			return -2147483628;
		}
		
		// A pathtype of 0 selects the voice-call stream and 1 selects the music stream; any other
		// value returns before the track is touched.
		switch(pathtype)
		{
			case 0:
				try
				{
					// Reuses the sample rate and buffer size computed in startPlay so the
					// replacement track matches the current format.
					mAudioPlayer = new AudioTrack(AudioManager.STREAM_VOICE_CALL, mSampleRateInHz, 
											  CHANNEL_CONFIG, AUDIO_FORMAT, 
											  mPlayBufferSize, AudioTrack.MODE_STREAM);
				}
		       	catch (IllegalArgumentException e)
		       	{
		       		nRet = Integer.MIN_VALUE;
		       		return nRet;
		       	}
				break;
        	case 1:
        		try
        		{
					mAudioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRateInHz, 
											  CHANNEL_CONFIG, AUDIO_FORMAT, 
											  mPlayBufferSize, AudioTrack.MODE_STREAM);
        		}
				catch (IllegalArgumentException e)
			   	{
			   		nRet = Integer.MIN_VALUE;
		       		return nRet;
			   	}

				break;
			default:
				nRet = -2147483645;
				return nRet;
		}
		if(oldPlayer != null)
		{
			oldPlayer.stop();
			oldPlayer.release();
		}
		try 
		{
			mAudioPlayer.play();
		} 
		catch (IllegalStateException e) 
		{
			// By this point the old track is already released, so on failure nothing is left
			// playing and the state falls back to release; the next startPlay rebuilds everything.
			mAudioPlayer.release();
			mAudioPlayer = null;
			mPlayState = PLAY_STATUS_RELEASE;
			nRet = -2147483639;
		}
		return nRet;
	}

	//关闭播放
	public synchronized int closePlay()
	{
		int nRet = 0;
		if(mPlayState == PLAY_STATUS_RELEASE)
		{
			return -2147483644;
		}
		
		if(mAudioPlayer != null)
		{
			// The flush discards queued PCM that has not been played yet before the track is
			// stopped and freed.
			mAudioPlayer.flush();
			mAudioPlayer.stop();
			mAudioPlayer.release();
			mAudioPlayer = null;
		}
		
		// Dropping the buffers means the next startPlay from release reallocates them for whatever
		// type it is given.
		mDataCallBack = null;
		mDecOutBuffer = null;
		mDecInBuffer = null;
		mDataBuffer = null;
		mDataBufferOffset = 0;
		mPlayState = PLAY_STATUS_RELEASE;
		return nRet;
	}

	//初始化音频参数
	protected boolean initAudioFormat(int type)
	{
		// Sets the bytes fed to the decoder per call and the decode output size for each type.
		// Type 6 input is a whole ADTS frame of at most 2048 bytes. Unknown types, including 0,
		// return false; startPlay ignores the result and allocates with the sizes last set.
		// mDataBufferSize is assigned only for type 6; other types keep its current value, which
		// is 8000 on a new object.
		boolean bRet = true;
		mAudioType = type; 
		if( 2 == type || 1 == type )
        {
			mDecInBufferSize = 160;
			mDecOutSize = 320;
        }
		else if( 3 == type )
		{
			mDecInBufferSize = 80;
			//因为可能会有移帧操作，解码输入缓存多大一点
			mDecOutSize = 1280;
		} 
		else if( 7 == type )
		{
			mDecInBufferSize = 40;
			//因为可能会有移帧操作，解码输入缓存多大一点
			mDecOutSize = 2400;
		}
		else if( 4 == type )
		{
			mDecInBufferSize = 80;
			mDecOutSize = 640;
		}
		else if( 8 == type )
		{
			mDecInBufferSize = 10;
			mDecOutSize = 160;
		}
		else if( 6 == type)
		{
            //因为可能会有移帧操作，解码输入缓存多大一点
			mDecInBufferSize = 2048;
			mDecOutSize = 2048;
			mDataBufferSize = 100 * 1024;
		}
        else if( 5 == type )
		{
			mDecInBufferSize = 144;
			mDecOutSize = 4608;
		}
		else
		{
			bRet = false;
		}
		return bRet;
	}

	//输入待播放的音频数据
	public synchronized int inputData(byte[] pData, int nLen)
	{
		int nOffset = 0;
		int nRet = 0;
		int nIndex = 0;
		int nFrmLen = 0;
		int nReadLen = 0;
		int nFrames = 0;
		
		if(mPlayState != PLAY_STATUS_START)
		{
			return -2147483628;
		}
				
		// Argument checks happen before any copying, so a rejected call leaves the buffered data
		// untouched.
		if((nLen <= 0) || (pData == null))
		{
			return -2147483645;
		}
		
		//避免越界复制
		if( (mDataBufferOffset + nLen) > mDataBuffer.length )
		{
			return -2147483631;
		}
		System.arraycopy(pData, 0, mDataBuffer, mDataBufferOffset, nLen);   		
		mDataBufferOffset += nLen;
		
		//ADTS封装的数据，按帧头逐帧解码
		if( 6 == mAudioType )
		{
			// nOffset marks where unconsumed data starts in mDataBuffer, and mDataBufferOffset
			// counts the bytes from there. Each pass finds the sync word (0xFF followed by 0xF1 or
			// 0xF9), reads the frame length from the header, and decodes one frame once it is
			// fully buffered.
			while((mDataBufferOffset >= ADTS_LENGTH))
			{
				//上一次不完整的缓存查找
				for(nIndex = nOffset; nIndex < (nOffset + mDataBufferOffset - 2); nIndex++) 
				{
	                if (((mDataBuffer[nIndex] == (byte) 0xFF) 
	                	&& (mDataBuffer[nIndex + 1] == (byte) 0xF9)) 
	                 || ((mDataBuffer[nIndex] == (byte) 0xFF) 
	                   && mDataBuffer[nIndex + 1] == (byte) 0xF1)) 
	                {
	                    break;
	                }
	            }
				//当前帧头偏移，剩余数据量
	            if (nIndex == (nOffset + mDataBufferOffset - 2)) 
	            {
	                mDataBufferOffset = 0;
	                return 0;
	            } 
	            else 
	            {
	            	nFrmLen = 0;
	            	// Bytes before the header are dropped, so the count now runs from nIndex to
	            	// the end of the data.
	            	mDataBufferOffset = nOffset + mDataBufferOffset - nIndex;
	            	// The 13-bit frame length spans header bytes 3 to 5. Example: bytes 0x01,
	            	// 0x02, 0x40 give 2048 + 16 + 2 = 2066, which exceeds the 2048-byte input
	            	// buffer and is rejected.
	            	nFrmLen  = (mDataBuffer[nIndex+3] & 0x3) << 11;
	            	nFrmLen |= (mDataBuffer[nIndex+4] & 0xFF) << 3;
	            	nFrmLen |= (mDataBuffer[nIndex+5] & 0xE0) >> 5;
	            	
	            	if((nFrmLen < ADTS_LENGTH) || (nFrmLen > mDecInBufferSize))
	            	{
	            		mDataBufferOffset = 0;
	            		return -2147483630;
	            	}
	            	
	            	//not enough, next time
	                if (nFrmLen > mDataBufferOffset) 
	                {
	                	nOffset = nIndex;
	                    break;
	                }
	                //找到一个音频帧，解码播放
	                System.arraycopy(mDataBuffer, nIndex, mDecInBuffer, 0, nFrmLen);
	                //解码
	                nReadLen = mAudioCodec.decodeAudioData(mDecInBuffer, nFrmLen, mDecOutBuffer);
	                if(nReadLen < 0)
	                {
	                	mDataBufferOffset = 0;
	                	return -2147483640;
	                }
	                
	                //回调待播放数据
	                if((mDataCallBack != null) && (nReadLen > 0))
	                {
	                	mDataCallBack.onPlayDataCallBack(mDecOutBuffer, nReadLen);
	                }
	                
	                nRet = mAudioPlayer.write(mDecOutBuffer, 0, nReadLen);
	                // The frame length includes the 7-byte header, so this moves to the byte right
	                // after the frame.
	                nOffset = nIndex + nFrmLen;
	                mDataBufferOffset -= nFrmLen;
	            }
			}
            // Moves the leftover partial frame to the start of the buffer so the next call appends
            // directly after it.
            System.arraycopy(mDataBuffer, nOffset, mDataBuffer, 0, mDataBufferOffset);
		}
		//不解码，直接写入播放器
		else if(mAudioType == 0 )
		{
			// Type 0 writes the caller's bytes straight to the track; the copy already placed in
			// mDataBuffer is then shifted by the number of bytes written.
			nRet = mAudioPlayer.write(pData, 0, nLen);
			if(nRet < 0)
			{
				mDataBufferOffset = 0;
				return -2147483640;
			}
			
			mDataBufferOffset -= nRet;
			System.arraycopy(mDataBuffer, nRet, mDataBuffer, 0, mDataBufferOffset);
		}
		else if( 5 == mAudioType )
		{
			// Type 5 hands the whole input to the decoder in one call rather than splitting it
			// into frames.
			nReadLen = mAudioCodec.decodeAudioData(pData, nLen, mDecOutBuffer);
			if(nReadLen < 0)
            {
            	mDataBufferOffset = 0;
            	return -2147483640;
            }
            
			//回调待播放数据
            if(mDataCallBack != null)
            {
            	mDataCallBack.onPlayDataCallBack(mDecOutBuffer, nReadLen);
            }
            
			nRet = mAudioPlayer.write(mDecOutBuffer, 0, nReadLen);
			
			mDataBufferOffset -= nLen;
			System.arraycopy(mDataBuffer, nLen, mDataBuffer, 0, mDataBufferOffset);
		}
        else 
        {
        	// Example: type 1 uses 160-byte chunks, so with 500 bytes buffered, 3 chunks (480
        	// bytes) are decoded and the remaining 20 bytes are moved to the front.
        	nFrames = mDataBufferOffset/mDecInBufferSize;
        	for(int i = 0; i < nFrames; i++)
        	{
        		System.arraycopy(mDataBuffer, i*mDecInBufferSize, mDecInBuffer, 0, mDecInBufferSize);
        		nReadLen = mAudioCodec.decodeAudioData(mDecInBuffer, mDecInBufferSize, mDecOutBuffer);
        		if(nReadLen < 0)
                {
            		mDataBufferOffset = 0;
                    return -2147483640;
                }
        		
        		if(mDataCallBack != null)
                {
                	mDataCallBack.onPlayDataCallBack(mDecOutBuffer, nReadLen);
                }
        		
        		nRet = mAudioPlayer.write(mDecOutBuffer, 0, nReadLen);   
				mDataBufferOffset -= mDecInBufferSize;
            }
        	// nReadLen is reused here as the number of bytes consumed by the loop.
        	nReadLen = nFrames*mDecInBufferSize;
        	System.arraycopy(mDataBuffer, nReadLen, mDataBuffer, 0, mDataBufferOffset);
        }
		
		return 0;
	}

	//设置 音频数据回调接口
	public synchronized void setAudioDataCallBack(AudioEngineCallBack.PlayDataCallBack cb)
	{
		mDataCallBack = cb;
	}

	//设置播放音频参数
	public void setAudioPlayParam(AudioCodecParam pAudioPlayParam)
	{
		// Only the sample rate is used, and it takes effect only when a track is built, so call
		// this before startPlay from release.
		mSampleRateInHz = pAudioPlayParam.nSampleRate;
	}

	public synchronized void setErrorInfoCallBack(AudioEngineCallBack.ErrorInfoCallBack cb)
	{

	}
	//根据音频类型初始化数据参数
	public int startPlay(int type)
	{
		int nRet = 0;
		if(mPlayState == PLAY_STATUS_START)
		{
			return -2147483628;
		}
		
		// From the stop state the existing buffers and track are reused as they are.
		if(mPlayState == PLAY_STATUS_RELEASE)
		{
			initAudioFormat(type);
			//不解码的类型不打开解码器
			if(mAudioType != 0 )
			{
				// The decoder opens before any buffer is allocated, so on failure the codec's code
				// is returned and the state is unchanged.
				nRet = mAudioCodec.openAudioDecoder(type);
				if(0 != nRet)
				{
					return nRet;
				}
			}
			
			mDecInBuffer = new byte[mDecInBufferSize];
			mDecOutBuffer = new byte[mDecOutSize];
			mDataBuffer = new byte[mDataBufferSize];
			
			if((mDecInBuffer == null) || (mDecOutBuffer == null) || 
			   (mDataBuffer == null))
			{
				nRet = -2147483646;
				return nRet;
			}
			//根据采样率，声道，采样精度计算缓存大小
	        mPlayBufferSize = AudioTrack.getMinBufferSize(mSampleRateInHz,
	                                              CHANNEL_CONFIG, AUDIO_FORMAT);
	        try 
	        {
				mAudioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRateInHz, 
											  CHANNEL_CONFIG, AUDIO_FORMAT, 
											  mPlayBufferSize, AudioTrack.MODE_STREAM);
			}
	       	catch (IllegalArgumentException e) 
	       	{
	       		nRet = Integer.MIN_VALUE;
	       		return nRet;
	       	}
	       	//左右声道统一
			mAudioPlayer.setStereoVolume( 0.5f, 0.5f );
		}
		
		try 
		{
			mAudioPlayer.play();
		} 
		catch (IllegalStateException e) 
		{
			// If play fails, the track is freed but mPlayState keeps its previous value.
			mAudioPlayer.release();
			mAudioPlayer = null;
			return -2147483639;
		}
		
		mPlayState = PLAY_STATUS_START;
		return nRet;
	}

	//暂停播放，数据清零
	public synchronized int stopPlay()
	{
		int nRet = 0;
		if(mPlayState != PLAY_STATUS_START)
		{
			return -2147483628;
		}
		
		if(mAudioPlayer != null)
		{
			// pause followed by flush drops audio not yet played while keeping the track for a
			// later restart.
			mAudioPlayer.pause();
			mAudioPlayer.flush();
		}
		
		// Undecoded bytes held between calls are also discarded, so input after a restart starts
		// from an empty buffer.
		mDataBufferOffset = 0;
		mPlayState = PLAY_STATUS_STOP;
		return nRet;
	}
}
