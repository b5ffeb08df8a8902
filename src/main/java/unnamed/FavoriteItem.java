package unnamed;

/**
 * An item the user can mark as a favourite, known by its id.
 */
public interface FavoriteItem {
    long getId();

    boolean isFavorite();

    void setFavorite(boolean favorite);
}
