package guide.core;

/**
 * Where a guide view goes, as a PositionCalculator sets it.
 */
public class PositionInfo {
    public float x;
    public float y;
}
