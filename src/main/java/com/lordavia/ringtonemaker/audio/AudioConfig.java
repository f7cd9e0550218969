/*
 * Holds audio settings: sample rate, channel count, start offset, volume and speed. The fields are
 * public and also have plain getters and setters, and no value is checked.
 */
package com.lordavia.ringtonemaker.audio;

/**
 * 音频配置
 */
public class AudioConfig {
    /**
     * No-argument construction keeps these defaults: 44100 for the sample rate, one channel,
     * offset 0, and volume and speed both 0.
     */
    public int sampleRate = 44100;
    public int channelCount = 1;
    public int startOffset = 0;
    public float volume = 0f;
    public float speed = 0f;

    public AudioConfig() {
    }

    /**
     * Copies all five values as given, with no range checks.
     */
    public AudioConfig(int sampleRate, int channelCount, int startOffset, float volume, float speed) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.startOffset = startOffset;
        this.volume = volume;
        this.speed = speed;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
