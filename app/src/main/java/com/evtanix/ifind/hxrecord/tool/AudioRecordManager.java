/*
 * Records 16-bit mono PCM from the microphone at 8000 Hz into a file on a background thread. start
 * creates the file and launches the thread, which reads from the one AudioRecord made in the
 * constructor and appends each chunk to the file's stream until the volatile recording flag is
 * cleared. stop clears the flag, joins the thread, releases the recorder and closes the stream. It
 * then stores the file's length for hasRecordedData and deletes the file.
 */
package com.evtanix.ifind.hxrecord.tool;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Process;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecordManager {
    public File outputFile;


    private int bufferSize;
    private AudioRecord audioRecord;
    private DataOutputStream outputStream;



    
    private volatile boolean recording=false;

    /**
     * Runs on the thread from startRecordThread at urgent-audio priority; any exception, including
     * a failed write, ends the loop and is only printed.
     */
    Runnable recordRunnable= new Runnable() {
        @Override
        public void run() {

            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

                byte[] buffer=new byte[bufferSize];
                audioRecord.startRecording();
                // recording is written by another thread and is volatile, so the loop sees
                // stopRecordThread clearing it.
                while (recording) {
                    if (audioRecord == null)
                        continue;
                    int readLen= audioRecord.read(buffer,0,bufferSize);
                    // Invalid-operation and bad-value reads are skipped and retried, while a
                    // zero-length read or a generic error ends recording early.
                    if (readLen == AudioRecord.ERROR_INVALID_OPERATION||readLen == AudioRecord.ERROR_BAD_VALUE)
                        continue;
                    if (readLen==0||readLen==AudioRecord.ERROR)
                        break;
                    outputStream.write(buffer,0,readLen);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private long recordedLength;
    private Thread recordThread;


    public AudioRecordManager(){
        // The minimum buffer size for these settings is the chunk read per loop, and the recorder
        // gets twice that as its internal buffer.
        bufferSize=AudioRecord.getMinBufferSize(8000,AudioFormat.CHANNEL_IN_MONO,AudioFormat.ENCODING_PCM_16BIT);
        audioRecord =new AudioRecord(MediaRecorder.AudioSource.MIC,8000, android.media.AudioFormat.CHANNEL_IN_MONO, android.media.AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
    }

    public boolean hasRecordedData(){
        return this.recordedLength>0;
    }
    public void start(String path) throws IOException, InterruptedException {
        createOutputFile(path);

        startRecordThread();
    }
    /**
     * The loop keeps reading for 250 ms before the flag is cleared; stop releases the recorder
     * made in the constructor, and nothing here creates another one.
     */
    public void stop() throws IOException, InterruptedException {

        Thread.sleep(250);
        stopRecordThread();
        if(audioRecord!=null){
            if(audioRecord.getState()==AudioRecord.STATE_INITIALIZED){
                audioRecord.stop();
            }
            if(audioRecord!=null){
                audioRecord.release();
            }
        }
        if(outputStream!=null){
            outputStream.flush();
            outputStream.close();
        }
        // The length is read after the stream is closed and before the file is deleted, so
        // hasRecordedData reports on this recording.
        recordedLength = outputFile.length();
        deleteOutputFile();
    }

    private void deleteOutputFile() {
        if (outputFile.exists()) {
            outputFile.delete();
        }
    }

    private void stopRecordThread() {
        try {
            recording = false;
            if (recordThread != null && recordThread.getState()!=Thread.State.TERMINATED) {
                try {
                    recordThread.interrupt();
                    recordThread.join();
                }catch (Exception e){
                    e.printStackTrace();
                    recordThread = null;
                }
            }
            recordThread = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            recordThread = null;
        }
    }

    private void createOutputFile(String path) throws IOException {
        outputFile=new File(path);
        deleteOutputFile();
        outputFile.createNewFile();
        // Opened in append mode, but the file was just deleted and recreated, so each start writes
        // into an empty file.
        outputStream=new DataOutputStream(new FileOutputStream(outputFile,true));

    }

    private void startRecordThread() {
        recording = true;
        // 确保语音引擎的线程设置单例
        if (recordThread == null) {
            recordThread = new Thread(recordRunnable ,AudioRecordManager.class.getSimpleName() + " startThread");
            recordThread.start();
        }
    }

}
