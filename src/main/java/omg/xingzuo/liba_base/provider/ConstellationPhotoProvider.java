/*
 * Declares a FileProvider subclass that adds no behaviour of its own.
 */
package omg.xingzuo.liba_base.provider;

import androidx.core.content.FileProvider;

public final class ConstellationPhotoProvider extends FileProvider {

}
