/*
 * Holds the AnalyseInitializer it is built with in a public final field, and acts as that
 * initializer's init callback.
 */
package ai.solsavia.analyse.code;

public class ConversionDataWrapper implements AnalyseInitializer.InitCallback {
    public final AnalyseInitializer source;

    public ConversionDataWrapper(AnalyseInitializer source) {
        this.source = source;
    }
}
