package standin.speech;

import java.io.Closeable;
import java.io.IOException;

/**
 * The speech services' stand-ins (see {@link SpeechStandIn}) at the ports the app's speech SDKs name: recognition
 * (asr.example:6001), the radio's synthesis (speech.example:8000) and the other synthesis SDK's (synth.example:6002).
 */
public class SpeechStandIns implements Closeable {
    public final SpeechStandIn recognition;
    public final SpeechStandIn synthesis;
    public final SpeechStandIn otherSynthesis;

    /**
     * @param voice the text recognition answers for the user's voice (the start command's -Dvoice=TEXT)
     */
    public SpeechStandIns(String voice) {
        recognition = new SpeechStandIn(SpeechStandIn.Kind.RECOGNITION, 6001, voice);
        synthesis = new SpeechStandIn(SpeechStandIn.Kind.SYNTHESIS, 8000, voice);
        otherSynthesis = new SpeechStandIn(SpeechStandIn.Kind.SYNTHESIS, 6002, voice);
    }

    @Override
    public void close() throws IOException {
        recognition.close();
        synthesis.close();
        otherSynthesis.close();
    }
}
