package adinfo;

/**
 * Details of the ad a player shows.
 */
public interface AdInfoHolder {
}
