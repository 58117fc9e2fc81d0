package com.bribetix.wstechapi;

/**
 * Sound effects played into the call, by sound id.
 */
public interface IAudioEffectManager {
    double getEffectsVolume();
    int setEffectsVolume(double volume);
    int setVolumeOfEffect(int soundId, double volume);
    int playEffect(int soundId, String filePath, int loopCount, double pitch, double gain, double volume, boolean publish);
    int stopEffect(int soundId);
    int stopAllEffects();
    int pauseEffect(int soundId);
    int pauseAllEffects();
    int resumeEffect(int soundId);
    int resumeAllEffects();}
