/*
 * Facade that builds one ARMediaPlayer in its constructor and forwards each public call to it
 * through the IMediaPlayerKit interface. Each method first checks that the player reference is
 * non-null. It returns -1 when it is null, or false in the case of isMuted. The only argument
 * check added at this level is on setView; other checks, such as those in open, stay in
 * ARMediaPlayer.
 */
package org.ar.rtc.mediaplayer;

import android.view.TextureView;

public class ARMediaPlayerKit {
    /**
     * Assigned only in the constructor, so in the code shown the null guards below always find a
     * player.
     */
    private IMediaPlayerKit mediaPlayer = null;

    public ARMediaPlayerKit() {
        mediaPlayer = new ARMediaPlayer();
    }


    public int adjustPlayoutVolume(int volume) {
        if (mediaPlayer!=null){
            return mediaPlayer.adjustPlayoutVolume(volume);
        }
        return -1;
    }

    public int destroy() {
        if (mediaPlayer!=null){
            return mediaPlayer.destroy();
        }
        return -1;
    }

    public long getDuration() {
        if (mediaPlayer!=null){
            return  mediaPlayer.getDuration();
        }
        // For long-valued getters -1 plays the same "no player" role as it does for int results.
        return -1;
    }

    public long getPlayPosition() {
        if (mediaPlayer!=null){
            return mediaPlayer.getPlayPosition();
        }
        return -1;
    }

    public int getPlayoutVolume() {
        if (mediaPlayer!=null){
            return mediaPlayer.getPlayoutVolume();
        }
        return -1;
    }

    public int getState() {
        if (mediaPlayer!=null){
            return mediaPlayer.getState();
        }
        return -1;
    }

    public int getStreamByIndex() {
        if (mediaPlayer!=null){
            return mediaPlayer.getStreamByIndex();
        }
        return -1;
    }

    public int getStreamCount() {
        if (mediaPlayer!=null){
            return mediaPlayer.getStreamCount();
        }
        return -1;
    }

    public boolean isMuted() {
        if (mediaPlayer!=null){
            return mediaPlayer.isMuted();
        }
        // A boolean result cannot carry -1, so a missing player reads as not muted.
        return false;
    }

    public int mute(boolean muted) {
        if (mediaPlayer!=null){
            return mediaPlayer.mute(muted);
        }
        return -1;
    }

    public int open(String url, long startPos) {
       if (mediaPlayer!=null){
           return mediaPlayer.open(url,startPos);
       }
       return -1;
    }

    public int pause() {
        if (mediaPlayer!=null){
            return mediaPlayer.pause();
        }
        return -1;
    }

    public int play() {
        if (mediaPlayer!=null){
            return mediaPlayer.play();
        }
        return -1;
    }

    public int registerPlayerObserver(MediaPlayerObserver observer) {
        if (mediaPlayer!=null){
            return mediaPlayer.registerPlayerObserver(observer);
        }
        return -1;
    }

    public int seek(long newPos) {
        if (mediaPlayer!=null){
            return mediaPlayer.seek(newPos);
        }
        return -1;
    }

    public int setRenderMode(int mode) {
        if (mediaPlayer!=null){
            return mediaPlayer.setRenderMode(mode);
        }
        return -1;
    }

    public int setView(TextureView view) {
        // A null view is refused here with -1, so ARMediaPlayer.setView is never reached with null
        // through this facade.
        if (mediaPlayer!=null&&view!=null){
            return mediaPlayer.setView(view);
        }
        return -1;
    }

    public int stop() {
        if (mediaPlayer!=null){
            return mediaPlayer.stop();
        }
        return -1;
    }

    public int unRegisterPlayerObserver(MediaPlayerObserver observer) {
        if (mediaPlayer!=null){
            return mediaPlayer.unRegisterPlayerObserver(observer);
        }
        return -1;
    }
}
