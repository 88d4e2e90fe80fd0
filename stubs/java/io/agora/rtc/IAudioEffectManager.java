/*
 * Stand-in for the live video service's audio effect manager (io.agora.rtc), for this build only.
 * The stand-in engine's manager plays nothing; it keeps which effect ids are playing.
 */
package io.agora.rtc;

public interface IAudioEffectManager {

    int playEffect(int soundId, String filePath, boolean loop, double pitch, double pan, double gain);

    int stopEffect(int soundId);

    int stopAllEffects();
}
