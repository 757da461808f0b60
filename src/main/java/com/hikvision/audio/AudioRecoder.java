/*
 * Records mono 16-bit PCM with an AudioRecord, encodes it through the shared AudioCodec and passes
 * the encoded bytes to RecordDataCallBack. startRecord sets chunk sizes, creates the recorder,
 * registers this object as its position listener and opens the encoder. Each
 * onPeriodicNotification then reads one buffer, passes the raw PCM to CaptureDataCallBack and
 * encodes it in 320-byte chunks. mRecordState moves between release, start and stop; stopRecord
 * keeps the recorder for a restart and closeRecord frees it. mAMerDataCallBack is static, so one
 * value is shared by every instance.
 */
package com.hikvision.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;

class AudioRecoder implements AudioRecord.OnRecordPositionUpdateListener 
{
	private final String TAG = "AudioRecoder";
	//声道设置
	private final int CHANNEL_CONFIG = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	//音频采样精度
	private final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
	//录音状态
	private final int RECORD_STATUS_START = 0;
	private final int RECORD_STATUS_STOP = 1;
	private final int RECORD_STATUS_RELEASE = 2;
	//音频数据回调接口
	private AudioEngineCallBack.RecordDataCallBack mDataCallBack = null;
	//音频采样回调接口
	private AudioEngineCallBack.CaptureDataCallBack mCapDataCallBack = null;
	//混音回调接口
	private static AudioEngineCallBack.AMerDataCallBack mAMerDataCallBack = null;
	//音频录音缓冲区
	private byte[] mAudioBuffer = null;
	//编码输出缓存
	private byte[] mEncOutBuffer = null;
	
	//音频录音设备 
	private int mMic = AudioSource.MIC;
	/**
	 * The field initializers below use this value: 8000/25 gives 320 frames per period and 640
	 * bytes per read. initAudioFormat overwrites all three before recording.
	 */
	private int mSampleRateInHz = 8000;
	//通知回调点 每累计到   mPeriodInFrames 帧  回调一次
	private int mPeriodInFrames = mSampleRateInHz/25 * 1;
	
	//每次读取的字节数
	private int mBuffLen = mPeriodInFrames*2;
	
	//编码输出缓冲区大小
	private int mEncOutBufferSize = mPeriodInFrames*2;
	
	//当前录音状态
	private int mRecordState = RECORD_STATUS_RELEASE;
	//音频编解码器对象
	private AudioCodec mAudioCodec = null;
	
	//录音器实例对象
	private AudioRecord mAudioRecorder = null;

	//构造函数
	public AudioRecoder(AudioCodec audioCodec)
	{	
		mAudioCodec = audioCodec;
	}
	
	//混音数据回调
	private void mixAudio(byte[] pData, int nLen)
	{
		if((pData == null) && (nLen <= 0))
		{
			return;
		}
		
		if(mAMerDataCallBack != null)
		{
			mAMerDataCallBack.onAMerDataCallBack(pData, nLen);
		}
		
		return;
	}
	//关闭音频录制
	public synchronized int closeRecord()
	{
		int nRet = 0;
		//如果音频录制已经关闭，则返回错误
		if(mRecordState == RECORD_STATUS_RELEASE)
		{
			return -2147483646;
		}
		
		if(mAudioRecorder != null)
		{
			// Clearing the listener after stop ensures no further notifications reach this object
			// once the recorder is released.
			mAudioRecorder.stop();
			mAudioRecorder.setRecordPositionUpdateListener(null);
			mAudioRecorder.release();
			mAudioRecorder = null;
		}
		
		mDataCallBack = null;
		mEncOutBuffer = null;
		mRecordState = RECORD_STATUS_RELEASE;
		return nRet;
	}
	//初始化音频格式，包括采样率和编码音频类型，采样位数和通道数是固定的
	protected boolean initAudioFormat(int type)
	{
        // 320 bytes hold 160 mono 16-bit frames, so a notification fires every 160 frames. Types 5
        // and 6 use 640-byte reads, a 320-frame period and a 2048-byte encode buffer.
        mBuffLen = 320;
        mPeriodInFrames = mBuffLen/2;
        mEncOutBufferSize = 320;
        
        if( 6 == type || 5 == type )
        {
        	mEncOutBufferSize = 2048;
        	mBuffLen = 640;
        	mPeriodInFrames = mBuffLen/2;
        }
        
		return true;
	}
	//录音完毕刚好达到录音数据设置的累计值，通知接口
	@Override
	public void onMarkerReached(AudioRecord recorder) 
	{

	}
	//录音机周期更新通知，通知的频率，由AudioRecord.setPositionNotificationPeriod(int)函数设置。
	@Override
	public synchronized void onPeriodicNotification(AudioRecord recorder)
	{
		int ret = 0;
		int nEncLen = 0;
		int nLen = 320;
		
		// Notifications that arrive while stopped, or before startRecord sets the start state, are
		// ignored.
		if(mRecordState != RECORD_STATUS_START)
		{
			return;
		}
		
		if(recorder != null)
		{
			//录音机当前数据
			ret = recorder.read(mAudioBuffer, 0, mAudioBuffer.length);

			// Without a record callback nothing is forwarded, not even to the capture callback.
			if((ret <= 0) || (mDataCallBack == null))
			{
				return;
			}
			
			if(mCapDataCallBack != null)
			{
				mCapDataCallBack.onCaptureDataCallBack(mAudioBuffer, ret);
			}
			
			// Encoding always takes 320-byte chunks. Example: a 640-byte read gives two encode
			// calls, and the second half is shifted to the front between them.
			while(ret > 0)
			{
				nEncLen = this.mAudioCodec.encodeAudioData(mAudioBuffer, nLen, mEncOutBuffer);
				if( nEncLen > 0 )
                {
					mDataCallBack.onRecordDataCallBack(mEncOutBuffer, nEncLen);
                }
				ret -= nLen;
				if(ret <= 0)
				{
					break;
				}
				
				System.arraycopy(mAudioBuffer, nLen, mAudioBuffer, 0, ret);
			}
        
		}
	
		return;
	}

	public synchronized void setAudioDataCallBack(AudioEngineCallBack.AMerDataCallBack cb)
	{
		mAMerDataCallBack = cb;
	}
	
	public synchronized void setAudioDataCallBack(AudioEngineCallBack.CaptureDataCallBack cb)
	{
		mCapDataCallBack = cb;
	}
	//设置音频编码数据回调接口，上层用此接口取走编码后的音频数据
	public synchronized void setAudioDataCallBack(AudioEngineCallBack.RecordDataCallBack cb)
	{
		mDataCallBack = cb;
	}
	//设置音频编码参数
	public void setAudioPlayParam(AudioCodecParam pAudioPlayParam)
	{
		mSampleRateInHz = pAudioPlayParam.nSampleRate;
	}
	//设置录音设备 
	int setMicroPhone(int mic)
	{
		int nRet = 0;
		// The source is applied only when a recorder is built, so it can change only while
		// released.
		if(mRecordState != RECORD_STATUS_RELEASE)
		{
			return -2147483628;
		}
		
		switch(mic)
		{
			case 0:
				mMic = AudioSource.DEFAULT;
				break;
			case 1:
				mMic = AudioSource.MIC;
				break;
			case 2:
			    mMic = AudioSource.CAMCORDER;
			    break;
			default:
				return -2147483645;
		}	
		return nRet;
	}
	//录音机的启动
	public int startRecord(int type)
	{
		int nRet = 0;
		
		int nBufferSize = 0;
		//如果当前录音已经开启，则返回错误
		if(mRecordState == RECORD_STATUS_START)
		{
			return -2147483628;
		}
		// Any exception during setup or start frees the recorder and returns an error code.
		try
		{
			//如果录音器尚未创建
			if(mRecordState == RECORD_STATUS_RELEASE)
			{
				//初始化音频类型和标准转码参数
				initAudioFormat(type);
				//在录音之前要根据采样率 采样位数和通道数获得系统应该准备的缓冲区的最小值
				nBufferSize = AudioRecord.getMinBufferSize(mSampleRateInHz, CHANNEL_CONFIG, AUDIO_FORMAT);
				//关联录音设备，采样率，声道设置(单声道) 采样精度，缓冲区最小值
				mAudioRecorder = new AudioRecord(mMic, mSampleRateInHz, 
												CHANNEL_CONFIG, AUDIO_FORMAT, nBufferSize);
				//新建失败，返回错误
				if(mAudioRecorder == null)
				{
					return Integer.MIN_VALUE;
				}
				//为缓冲数据分配空间，通常PCM最大数据上不要超过20ms
				mAudioBuffer = new byte[mBuffLen];
				if(mAudioBuffer == null)
				{
					mAudioRecorder = null;
					nRet = -2147483646;
					return nRet;
				}
				//设置录音回调函数
				mAudioRecorder.setRecordPositionUpdateListener(this);
				//每mPeriodInFrames帧PCM数据，调用一次回调函数
				if(mAudioRecorder.setPositionNotificationPeriod(mPeriodInFrames) < 0)
				{
					mAudioRecorder.release();
					mAudioRecorder = null;
					return Integer.MIN_VALUE;
				}
			
				// The encoder opens after the recorder is configured; on failure the recorder is
				// released and the codec's code is returned.
				nRet = mAudioCodec.openAudioEncoder(type);
				if(0 != nRet)
				{
					mAudioRecorder.release();
					mAudioRecorder = null;
					return nRet;
				}
				mEncOutBuffer = new byte[mEncOutBufferSize];
			}
			
			//开始录音
			mAudioRecorder.startRecording();
		}
		catch(Exception e)
		{
			if(mAudioRecorder != null)
			{
				mAudioRecorder.release();
			}
			mAudioRecorder = null;
			return -2147483632;
		}
		//从录音设备中读取数据存放到缓冲区中，并知道读了多少字节数据
		nBufferSize = mAudioRecorder.read(mAudioBuffer, 0, mAudioBuffer.length);
		
		
		// The first read right after start is not forwarded anywhere; a failed read returns an
		// error without changing the state.
		if(nBufferSize < 0)
		{
			return -2147483632;
		}
		
		// The state becomes start only at this point, so the periodic handler does no work until
		// setup has finished.
		if(0 == nRet)
		{
			mRecordState = RECORD_STATUS_START;
		}
		return 0;
	}
	//停止录制
	public synchronized int stopRecord()
	{
		int nRet = 0;
		//如果音频录制未开启，则返回错误
		if(mRecordState != RECORD_STATUS_START)
		{
			return -2147483628;
		}
		if(mAudioRecorder != null)
		{
			// Only the recorder is stopped; it and its buffers are kept, so startRecord resumes
			// without rebuilding them.
			mAudioRecorder.stop();
		}
		mRecordState = RECORD_STATUS_STOP;
		return nRet;
	}
}
