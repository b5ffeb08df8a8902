package com.like;

/**
 * Small working replacement for the like button library's listener, which is not served.
 */
public interface OnLikeListener {

    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
