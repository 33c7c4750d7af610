/*
 * An empty scale setting type; CompressTask only checks that the options hold one.
 */
package app.tiny.option.scale;

public class ImageScale {
}
