package app.analytics;

/**
 * The share dialog features named in the fetched settings; SmartLoginSettings only carries it.
 */
public final class ShareBookDialog {
}
