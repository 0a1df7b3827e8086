/*
 * Holds one process-wide, initially empty list of video canvases, reached through getInstance; the
 * list is public and unsynchronized.
 */
package org.ar.arsdk.rtc;

import java.util.ArrayList;
import java.util.List;

import org.ar.rtc.video.VideoCanvas;

/**
 * 保存所有已设置的视图，以便同一 uid 再次设置或 destroyRtc 时释放。
 */
public class LocalViewManager {
    private static final LocalViewManager instance = new LocalViewManager();

    public List<VideoCanvas> videoViewArray = new ArrayList<>();

    public static LocalViewManager getInstance() {
        return instance;
    }
}
