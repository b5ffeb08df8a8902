package unnamed;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Crops a loaded image to a circle (Glide's own circle crop).
 */
public class CircleTransform extends CircleCrop {
}
