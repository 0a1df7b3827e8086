package org.webrtc;

import android.content.Context;

import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for the WebRTC fork's audio device manager, which is not served here: no headset or
 * Bluetooth is plugged, so the selected device is the default one (the earpiece at first), and
 * each change of it is reported to the events given to start.
 */
public class ARAudioManager {
    public enum AudioDevice { SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE }

    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    private AudioManagerEvents events;
    private AudioDevice defaultAudioDevice = AudioDevice.EARPIECE;
    private AudioDevice selectedAudioDevice = AudioDevice.NONE;
    private boolean communicationMode;

    public static ARAudioManager create(Context context) {
        return new ARAudioManager();
    }

    public void start(AudioManagerEvents audioManagerEvents) {
        events = audioManagerEvents;
        select(defaultAudioDevice);
    }

    public void stop() {
        events = null;
        selectedAudioDevice = AudioDevice.NONE;
    }

    public void setMode(boolean communication) {
        communicationMode = communication;
    }

    public AudioDevice getSelectedAudioDevice() {
        return selectedAudioDevice;
    }

    public void setDefaultAudioDevice(AudioDevice device) {
        defaultAudioDevice = device;
        if (events != null) {
            select(device);
        }
    }

    private void select(AudioDevice device) {
        if (device == selectedAudioDevice) {
            return;
        }
        selectedAudioDevice = device;
        events.onAudioDeviceChanged(device, EnumSet.of(AudioDevice.SPEAKER_PHONE, AudioDevice.EARPIECE));
    }
}
