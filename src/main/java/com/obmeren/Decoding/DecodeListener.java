package com.obmeren.Decoding;

/**
 * Receives the text of a decoded code, on the UI thread.
 */
public interface DecodeListener {

    void onDecodeResult(String message);
}
