/*
 * Concrete OffsetPosition that adds nothing and only passes the offset up.
 */
package guide.position;

public class DefaultOffsetPosition extends OffsetPosition {

    public DefaultOffsetPosition(float offset) {
        super(offset);
    }
}
