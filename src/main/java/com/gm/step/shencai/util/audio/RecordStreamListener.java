package com.gm.step.shencai.util.audio;

/**
 * Receives each chunk of PCM that AudioRecorder reads, as it is read.
 * Java, because the callers override it both with ByteArray and with ByteArray?.
 */
public interface RecordStreamListener {
    void recordOfByte(byte[] data, int begin, int end);
}
