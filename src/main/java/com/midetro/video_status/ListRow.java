package com.midetro.video_status;

/**
 * One position of a video list: view type 0 is a video row, 1 a native ad row.
 */
public class ListRow {

    /**
     * Kept as given; nothing here limits it to 0 or 1.
     */
    private final int viewType;

    public ListRow(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }
}
