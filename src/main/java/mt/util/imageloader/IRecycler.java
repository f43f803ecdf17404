package mt.util.imageloader;

import mt.util.image.RecycleImageView;

/**
 * BigPicRecycler tags a view as recycled only when recycle returns true, and it ignores the result
 * of recovery.
 */
public interface IRecycler {
    /**
     * RecycleImageView recycle
     * @param image RecycleImageView
     * @return whether RecycleImageView recycled
     */
    boolean recycle(RecycleImageView image);

    /**
     * RecycleImageView recovery
     * @param image RecycleImageView
     * @return whether RecycleImageView recovered
     */
    boolean recovery(RecycleImageView image);
}
