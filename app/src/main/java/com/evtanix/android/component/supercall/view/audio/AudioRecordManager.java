/*
 * Records microphone audio into AAC files through one shared MediaRecorder held by a lazily
 * created singleton. startRecord chooses a file path, configures and starts the recorder, and sets
 * isRecording. getAmplitudeLevel reads the live level only while that flag is set. stopRecord
 * tears the recorder down, and discard also deletes the file and forgets its path. getFile and
 * getFilePath expose the path chosen by the last startRecord until discard clears it.
 */
package com.evtanix.android.component.supercall.view.audio;

import android.content.Context;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.Log;

import com.evtanix.android.component.supercall.util.FileUtils;
import com.evtanix.android.component.supercall.util.HexinUtils;

import java.io.File;
import java.io.IOException;

public class AudioRecordManager {
    private static final String EXTENSION = ".aac";
    private static final String TAG = "AudioManager";

    public static final int TYPE_FILE = 1;
    public static final int TYPE_TEMP = 2;

    private static AudioRecordManager instance;
    private MediaRecorder recorder;
    private String filePath;
    private boolean isRecording;

    private AudioRecordManager() {

    }

    private String getFileName() {
        return HexinUtils.getServerTime() + EXTENSION;
    }

    /**
     * Lazily creates the single shared instance, checking again inside the class lock so two
     * threads racing on first use get the same object.
     */
    public static AudioRecordManager getInstance() {
        if (instance == null) {
            synchronized (AudioRecordManager.class) {
                if (instance == null) {
                    instance = new AudioRecordManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stops first so the recorder no longer writes into the file, then deletes it; clearing
     * filePath makes getFile and getFilePath return null afterwards.
     */
    public void discard() {
        stopRecord();
        if (filePath != null) {
            (new File(filePath)).delete();
            filePath = null;
        }
    }

    public File getFile() {
        if (filePath != null) {
            return new File(filePath);
        } else {
            return null;
        }
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Scales the peak amplitude since the previous call (0 to 32767) into 1..maxlevel. With
     * maxlevel 7: peak 0 gives 0, then 1; peak 16384 gives 16384*7/32768 = 3, then 4; peak 32767
     * gives 6, then 7. A thrown exception or a stopped recorder yields 1.
     */
    public int getAmplitudeLevel(int maxlevel) {
        int level = 1;
        if (this.isRecording) {

            try {
                level = this.recorder.getMaxAmplitude() * maxlevel / 32768;
            } catch (Exception e) {
                return 1;
            }

            ++level;
            if (level > maxlevel) {
                level = maxlevel;
            } else if (level < 1) {
                level = 1;
            }

            return level;
        } else {
            return 1;
        }
    }

    public boolean startRecord(Context context, int type) {
        boolean result = false;

        try {
            // Cleared before setup so amplitude reads stay at 1 if any step below throws; it is
            // set again only after start succeeds.
            this.isRecording = false;
            String fileName;
            if (type == TYPE_FILE) {
                // TYPE_FILE goes under the app audio directory, which is created on demand; every
                // other type value falls to the cache directory.
                File audioDir = FileUtils.getAudioDir(context);
                if (!audioDir.exists()) {
                    audioDir.mkdirs();
                }

                fileName = this.getFileName();
                this.filePath = (new File(audioDir, fileName)).getAbsolutePath();
            } else {
                fileName = this.getFileName();
                this.filePath = (new File(context.getCacheDir(), fileName)).getAbsolutePath();
            }

            CamcorderProfile.get(0);

            // The recorder is reused across recordings and is only created on first use or after
            // stopRecord has released it; reset returns a reused one to its initial state before
            // configuration.
            if (null == this.recorder) {
                this.recorder = new MediaRecorder();
            }
            /**
             *
             特别注意：在录音开始的时候设置录音的参数，参数必须放在方法"setOutputFormat"之后，否则会报错
             */
            this.recorder.reset();
            // setOutputFile comes before setOutputFormat here, and the encoder, rate, bit rate and
            // channels come after it, as the note above requires; for TYPE_TEMP filePath points
            // to a new file in the cache directory.
            this.recorder.setOutputFile(this.filePath);
            this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            this.recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            this.recorder.setAudioSamplingRate(44100);
            this.recorder.setAudioEncodingBitRate(22050);
            this.recorder.setAudioChannels(1); // 单声道
            this.recorder.prepare();
            this.recorder.start();
            this.recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    Log.d("mediaRecorder", "mediaRecorder error");
                }
            });

            this.isRecording = true;
            result = true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Detaches the error listener, then stops, resets and releases. If stop throws, the remaining
     * steps are skipped and the recorder stays referenced, so the next startRecord reuses it after
     * reset.
     */
    public void stopRecord() {
        if (null != this.recorder) {
            this.recorder.setOnErrorListener((MediaRecorder.OnErrorListener) null);

            try {
                this.recorder.stop();
                this.recorder.reset();
                this.recorder.release();

                this.recorder = null;
            }catch (Exception e){
                e.printStackTrace();
            }
        }


    }
}
