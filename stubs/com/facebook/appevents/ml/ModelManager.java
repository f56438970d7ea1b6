// Stand-in for the Facebook SDK's ModelManager; a_2 is a model download slot (f the file, g the model, h the done hook) (outside SDK not served; called members only).
package com.facebook.appevents.ml;

import java.io.File;

public final class ModelManager {
    public static class a_2 {
        public File f;
        public h3.b_2 g;
        public Runnable h;
    }
}
