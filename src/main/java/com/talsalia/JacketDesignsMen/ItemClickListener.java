package com.talsalia.JacketDesignsMen;

/**
 * Told which thumbnail of a photo index was tapped.
 */
public interface ItemClickListener {

    void openPhotoDetail(int position);
}
