/*
 * Holds the shotgun's model as a fixed table of boxes, each tagged with a material index and a
 * part index.
 */
package net.evviria.slenderman.client.shotgun;

public final class ShotgunGeometry
{
    private ShotgunGeometry() {}

    // Axis-aligned box in model units, with a material index and a part index.
    public record Box(float x, float y, float z, float w, float h, float d, int material, int part) {}

    /**
     * There are 40 boxes, and their x values are centred on zero: -1.35 with a width of 2.7 ends
     * at 1.35. Part 0 holds most boxes. Part 1 holds eight: one 2.08-wide block from z -10.4 to
     * -5.15, and seven 2.26-wide ribs of material 4, each 0.23 deep and spaced 0.69 apart from
     * -10.20 to -6.06. Because they are wider, each rib stands 0.09 proud of the block on both
     * sides. Parts 2 and 3 hold two boxes each.
     */
    public static final Box[] BOXES =
    {
        new Box(-1.35F, -0.85F, -3.0F, 2.7F, 1.9F, 6.0F, 0, 0),
        new Box(-1.15F, 1.05F, -2.9F, 2.3F, 0.35F, 5.8F, 1, 0),
        new Box(-0.68F, 0.98F, -16.0F, 1.36F, 0.32F, 13.0F, 0, 0),
        new Box(-0.68F, 0.02F, -16.0F, 1.36F, 0.32F, 13.0F, 0, 0),
        new Box(-0.68F, 0.34F, -16.0F, 0.32F, 0.64F, 13.0F, 0, 0),
        new Box(0.36F, 0.34F, -16.0F, 0.32F, 0.64F, 13.0F, 0, 0),
        new Box(-0.36F, 0.34F, -14.8F, 0.72F, 0.64F, 0.10F, 2, 0),
        new Box(-0.51F, -1.24F, -14.0F, 1.02F, 1.02F, 11.0F, 0, 0),
        new Box(-0.60F, -1.32F, -14.3F, 1.20F, 1.18F, 0.50F, 1, 0),
        new Box(-0.88F, -1.40F, -12.9F, 1.76F, 2.80F, 0.50F, 1, 0),
            new Box(-0.18F, 1.30F, -15.4F, 0.36F, 0.55F, 0.55F, 1, 0),
            new Box(-0.50F, 1.40F, 1.80F, 1.00F, 0.30F, 0.70F, 2, 0),
        new Box(-0.88F, -0.95F, 3.0F, 1.76F, 1.80F, 3.0F, 3, 0),
        new Box(-1.10F, -1.35F, 5.0F, 2.20F, 2.25F, 3.80F, 3, 0),
        new Box(-1.28F, -2.00F, 8.0F, 2.56F, 3.20F, 3.70F, 3, 0),
        new Box(-1.35F, -2.08F, 11.7F, 2.70F, 3.36F, 0.50F, 2, 0),
        new Box(-0.85F, -1.80F, 1.5F, 1.70F, 1.20F, 2.10F, 3, 0),
        new Box(-0.72F, -2.80F, 2.2F, 1.44F, 1.20F, 1.65F, 3, 0),
        new Box(-0.32F, -2.25F, -0.75F, 0.64F, 1.50F, 0.30F, 1, 0),
        new Box(-0.32F, -2.35F, -0.75F, 0.64F, 0.28F, 2.60F, 1, 0),
        new Box(-0.32F, -2.00F, 1.55F, 0.64F, 1.10F, 0.28F, 1, 0),
        new Box(-0.15F, -1.75F, 0.9F, 0.30F, 0.90F, 0.24F, 2, 0),
        new Box(1.356F, -0.20F, -1.8F, 0.016F, 0.82F, 2.6F, 2, 0),
        new Box(1.380F, -0.13F, -1.72F, 0.100F, 0.65F, 2.35F, 1, 2),
        new Box(1.430F, 0.05F, 0.25F, 0.35F, 0.25F, 0.6F, 1, 2),
        new Box(-0.72F, -0.865F, -1.5F, 1.44F, 0.025F, 2.4F, 2, 0),
        new Box(-1.04F, -1.72F, -10.4F, 2.08F, 1.75F, 5.25F, 3, 1),
        new Box(-1.13F, -1.80F, -10.20F, 2.26F, 1.90F, 0.23F, 4, 1),
        new Box(-1.13F, -1.80F, -9.51F, 2.26F, 1.90F, 0.23F, 4, 1),
        new Box(-1.13F, -1.80F, -8.82F, 2.26F, 1.90F, 0.23F, 4, 1),
        new Box(-1.13F, -1.80F, -8.13F, 2.26F, 1.90F, 0.23F, 4, 1),
        new Box(-1.13F, -1.80F, -7.44F, 2.26F, 1.90F, 0.23F, 4, 1),
        new Box(-1.13F, -1.80F, -6.75F, 2.26F, 1.90F, 0.23F, 4, 1),
        new Box(-1.13F, -1.80F, -6.06F, 2.26F, 1.90F, 0.23F, 4, 1),
        new Box(-1.395F, -0.15F, -1.4F, 0.060F, 0.25F, 0.25F, 5, 0),
        new Box(-1.395F, -0.15F, 1.7F, 0.060F, 0.25F, 0.25F, 5, 0),
        new Box(1.335F, -0.15F, -1.4F, 0.060F, 0.25F, 0.25F, 5, 0),
        new Box(1.335F, -0.15F, 1.7F, 0.060F, 0.25F, 0.25F, 5, 0),
        new Box(-0.31F, -0.31F, -0.85F, 0.62F, 0.62F, 1.40F, 6, 3),
        new Box(-0.34F, -0.34F, 0.55F, 0.68F, 0.68F, 0.30F, 5, 3)
    };
}
