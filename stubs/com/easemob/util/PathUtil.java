// Stand-in for the Easemob chat SDK's storage paths (com.easemob.util): chat images go under the external storage
// directory, in easemob/image.
package com.easemob.util;

import android.os.Environment;
import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();

    public static PathUtil getInstance() {
        return instance;
    }

    public File getImagePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "easemob/image");
        dir.mkdirs();
        return dir;
    }
}
