/*
 * Pairs a cipher mode, AES_128_XTS with value 1 by default, with a key string that stays null
 * until set.
 */
package org.ar.rtc.internal;

/**
 * Settings for RtcEngine.enableEncryption.
 */
public class EncryptionConfig {
    public EncryptionMode encryptionMode = EncryptionMode.AES_128_XTS;
    public String encryptionKey = null;

    public enum EncryptionMode {
        AES_128_XTS(1), AES_128_ECB(2), AES_256_XTS(3), SM4_128_ECB(4);

        private final int value;

        EncryptionMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
