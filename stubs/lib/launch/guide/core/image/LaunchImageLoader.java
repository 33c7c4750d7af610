// Stand-in for the launch-ad SDK's image loader (lib.launch.guide.core, an ad service that is not
// rebuilt): the SDK shows images it has already downloaded; here the image is read from the file
// the address names (file:// or a path), and nothing is fetched.
package lib.launch.guide.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class LaunchImageLoader {

    public LaunchImageLoader(Context context) {
    }

    /** The image at url, or null when there is none on this device. */
    public Bitmap loadBitmap(String url) {
        if (url == null) {
            return null;
        }
        return BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring(7) : url);
    }
}
