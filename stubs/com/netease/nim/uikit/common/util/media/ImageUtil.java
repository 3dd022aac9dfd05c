// Stand-in for the NetEase UIKit: thumbnail sizing.
package com.netease.nim.uikit.common.util.media;

public class ImageUtil {

    public static class ImageSize {

        public int width;
        public int height;

        ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * The size to show an image of srcWidth x srcHeight at, keeping its shape: the longer side at
     * most maxEdge, the shorter side at least minEdge (the longer still capped at maxEdge). An
     * unknown size shows as a minEdge square.
     */
    public static ImageSize getThumbnailDisplaySize(int srcWidth, int srcHeight, int maxEdge, int minEdge) {
        if (srcWidth <= 0 || srcHeight <= 0) {
            return new ImageSize(minEdge, minEdge);
        }
        float longer = Math.max(srcWidth, srcHeight);
        float shorter = Math.min(srcWidth, srcHeight);
        float scale = Math.min(1f, maxEdge / longer);
        if (shorter * scale < minEdge) {
            scale = minEdge / shorter;
        }
        int l = Math.min(maxEdge, Math.round(longer * scale));
        int s = Math.max(minEdge, Math.min(maxEdge, Math.round(shorter * scale)));
        return srcWidth >= srcHeight ? new ImageSize(l, s) : new ImageSize(s, l);
    }
}
