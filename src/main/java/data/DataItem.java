package data;

/**
 * One item a data loader delivers.
 */
public interface DataItem {
}
