package org.ar.rtc;

/**
 * Sound effects (short audio files) played by the engine, each addressed by its soundId.
 */
public interface IAudioEffectManager {
    double getEffectsVolume();

    int setEffectsVolume(double volume);

    int setVolumeOfEffect(int soundId, double volume);

    int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish);

    int stopEffect(int soundId);

    int stopAllEffects();

    int preloadEffect(int soundId, String filePath);

    int unloadEffect(int soundId);

    int pauseEffect(int soundId);

    int pauseAllEffects();

    int resumeEffect(int soundId);

    int resumeAllEffects();
}
