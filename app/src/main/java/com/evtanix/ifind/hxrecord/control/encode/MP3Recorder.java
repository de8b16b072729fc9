/*
 * Encodes a PCM file that is still being written into an MP3 file. start7 sizes the encode buffer,
 * initialises LAME, creates the output file and starts two threads. ReadPcmThread waits for the
 * PCM file to appear, then reads it in blocks and converts the bytes to little-endian shorts. It
 * hands the samples to DataEncodeThread and wakes it. stop() clears the shared recording flag so
 * the reader drains what is left, while stopReading interrupts it. In both cases the reader
 * finishes the encoder and closes its stream.
 */
package com.evtanix.ifind.hxrecord.control.encode;

import android.media.AudioFormat;

import com.czt.mp3recorder.util.LameUtil;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MP3Recorder {
	public static ChangeQuickRedirect changeQuickRedirect;

	private final String tag = "MP3Recorder";

	/**
	 * The same rate is given to LAME as input and output rate, so no resampling is requested.
	 */
	private static final int SAMPLE_RATE = 16000;
	private static final int ENCODE_QUALITY = 7;
	private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
	private static final PCMFormat PCM_FORMAT = PCMFormat.PCM_16BIT;
	private static final int CHANNEL_COUNT = 1;
	private static final int BIT_RATE = 32;
	private static final int MONO_MODE = 1;
	/**
	 * In start7, bufferSize is rounded up to a whole multiple of this many frames.
	 */
	private static final int FRAME_SIZE = 160;

	public static final int STATE_STOPPED = 0;  //停止状态
	public static final int STATE_STARTED = 1;  //开始状态

	private String pcmFilePath; //pcm文件位置
	private String mp3FilePath; //生成的MP3文件位置
	private File mp3File; //生成的MP3文件
	private FileInputStream pcmInputStream; //读取pcm文件的输入流

	private int bufferSize;         //输入流缓冲区大小
	private short[] pcmBuffer;      //pcm流读取到的缓冲区
	private OnEncodeStateCallBack callBack;
	private DataEncodeThread encodeThread;
	/**
	 * Written by start7 and stop, and read by ReadPcmThread. The volatile flag makes a stop
	 * visible, so the reader switches from waiting for full blocks to draining the file.
	 */
	private volatile boolean recording;



	public MP3Recorder(String pcmFilePath, String mp3FilePath, OnEncodeStateCallBack callBack){
		this.pcmFilePath = pcmFilePath;
		this.mp3FilePath = mp3FilePath;
		this.callBack = callBack;
	}

	/**
	 * Indicates whether it is recording
	 *
	 * @return          录制状态
	 */
	private boolean isRecording() {
		return this.recording;
	}

	public class ReadPcmThread extends Thread {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void run() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63141, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			// This loop spins until the file opens. If stop() comes first, the stream stays null
			// and the read loop below exits at once, still finishing the encoder.
			File file = new File(pcmFilePath);
			// 等待pcm文件出现并打开
			while (recording ) {
				Log.i(tag,"start");
				if(!file.exists()){
					Log.i(tag,"PCM文件不存在");
				}else{
					try {
						pcmInputStream = new FileInputStream(pcmFilePath);
						break;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
			}

			// Example: with 20000 bytes available while recording, 16384 bytes are read. After
			// stop with 3000 left, readSize becomes 3000. With 0 left and recording off, the loop
			// breaks.
			int readBufferSize = 1024 * 16;
			int readSize = readBufferSize;
			while (!isInterrupted()){
				try {
					boolean isRecording = isRecording(); // 是否正在录制
					if(pcmInputStream != null) {            // 检查pcm输入流是否已打开
						int available = pcmInputStream.available();        // 可读取的字节数
						// 录制中时攒够一个读取块再读，录制结束后读完剩余数据
						if (available >= readBufferSize || !isRecording) {
							if (available > 0 || isRecording) {                   // 是否录制中和读取的数据量
								readSize = available < readSize ? available : readSize;     // 取可读数据量与读取大小中较小者

								byte[] buf = new byte[readSize];


								int read = pcmInputStream.read(buf, 0,
										buf.length);  // 读取pcm文件的一定量
								short[] sbuffer = bytesToShorts(buf);
								if (read > 0) {
									// The encoder thread does the LAME work; notifyNewData wakes
									// it for the samples just queued.
									encodeThread.addPcmData(sbuffer, sbuffer.length);    // 将buffer数据传入编码线程中
									encodeThread.notifyNewData();
								}
							} else {
								break;
							}
						}
					} else {
						break;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Reached on every exit, whether by interrupt, drained file or unopened stream, so the
			// encoder always finishes.
			if(encodeThread != null){
				encodeThread.finishEncoding();
			}
			if(pcmInputStream != null) {
				try {
					pcmInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}


	public short[] bytesToShorts(byte[] data) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 63140, new Class[]{byte[].class}, short[].class);
		if (result.isSupported) {
			return (short[]) result.result;
		}
		// Joins byte pairs little-endian; for example, bytes 0x34, 0x12 become the short 0x1234.
		short[] shortArr = new short[data.length / 2];
		int i = 0;
		byte[] tmp = new byte[2];
		// 每两个字节按小端序合成一个short
		while (i < data.length) {
			tmp[0] = data[i];
			tmp[1] = data[i + 1];
			shortArr[i / 2] = bytesToShort(tmp);
			i += 2;
		}
		return shortArr;
	}


	public short bytesToShort(byte[] data) {
		// Masking with 0xff keeps a negative low byte from sign-extending over the high byte; for
		// example, 0xF0, 0x01 gives 0x01F0.
		short temp0 = (short) ((short) data[0] & 0xff);
		short temp1 = (short) ((short) data[1] & 0xff);
		temp1 <<= 8;
		return (short) (temp0 | temp1);
	}

	/**
	 * Must run before setEncodeEndListener, because it creates encodeThread. It sets recording
	 * true before starting the reader so the wait loop runs.
	 */
	public void start7() throws IOException {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63138, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		recording = true;  //更新状态为开始状态
		//开始录制前，初始化各个参数

		int bytesPerAudioFrame = PCM_FORMAT.getBytesPerFrame();

		bufferSize = android.media.AudioRecord.getMinBufferSize(SAMPLE_RATE,CHANNEL_CONFIG, PCM_FORMAT.getAudioFormat());  //获取缓冲区大小
		int numberOfAudioFrames = bufferSize / bytesPerAudioFrame;

		// 将缓冲区大小补齐为 FRAME_SIZE 帧的整数倍
		if(numberOfAudioFrames % FRAME_SIZE != 0){
			// Example with 2 bytes per frame: a 1300-byte minimum gives 650 frames, and 650 % 160
			// is 10, so the buffer becomes 800 frames, or 1600 bytes.
			bufferSize = (numberOfAudioFrames + (FRAME_SIZE - numberOfAudioFrames % FRAME_SIZE)) * bytesPerAudioFrame;
		}

		// Arguments are input rate, channel count, output rate, bitrate in kbps and quality.
		LameUtil.init(SAMPLE_RATE,MONO_MODE, SAMPLE_RATE, BIT_RATE, ENCODE_QUALITY);  //初始化Lame

		mp3File = new File(mp3FilePath);    //生成文件
		// 确保mp3文件所在目录存在
		if(!mp3File.exists()){
			File parentFile = new File(mp3File.getParent());
			parentFile.mkdirs();
            mp3File.createNewFile();
		}
		encodeThread = new DataEncodeThread(mp3File, bufferSize);
		encodeThread.start();

		readThread = new ReadPcmThread();
		readThread.start();
	}

	private ReadPcmThread readThread = null;

	/**
	 * The interrupted reader skips unread data but still finishes encoding; stop() lets it drain
	 * the file first.
	 */
	public void stopReading(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63139, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if(readThread != null){
			readThread.interrupt();
		}
	}

	public void setEncodeEndListener(DataEncodeThread.OnEncodeEnd listener){
		if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 63137, new Class[]{DataEncodeThread.OnEncodeEnd.class}, Void.TYPE).isSupported) {
			return;
		}
		// Has no effect before start7, since encodeThread is null until then.
		if(encodeThread != null){
			encodeThread.setOnEncodeEnd(listener);
		}
	}

	public interface OnEncodeStateCallBack{
		void onStateChanged(int state);
	}

	/**
	 * The reader sees the flag, reads what is left in the file, then ends and finishes the
	 * encoder.
	 */
	public void stop(){
		recording = false;
	}


}
