/*
 * Names each model layer as a pair of a mod id and a layer name, for use wherever meshes are
 * registered and baked. Most entries use the layer name "main". The armor entries share one id and
 * differ only by the names "outer" and "inner".
 */
package net.evviria.slenderman.client.model;

import net.evviria.slenderman.SlenderMod;
import net.minecraft.client.model.geom.ModelLayerLocation;

public final class ModModelLayers {
    public static final ModelLayerLocation SLENDER_MAN    = new ModelLayerLocation(SlenderMod.id("slender_man"), "main");
    public static final ModelLayerLocation MASKY          = new ModelLayerLocation(SlenderMod.id("masky"), "main");
    public static final ModelLayerLocation SOUL_STONE      = new ModelLayerLocation(SlenderMod.id("soul_stone"), "main");
    public static final ModelLayerLocation TITAN_ALTAR     = new ModelLayerLocation(SlenderMod.id("titan_altar"), "main");
    public static final ModelLayerLocation JEFF           = new ModelLayerLocation(SlenderMod.id("jeff_the_killer"), "main");
    public static final ModelLayerLocation JOHN           = new ModelLayerLocation(SlenderMod.id("john"), "main");
    public static final ModelLayerLocation MEGA_JOHN      = new ModelLayerLocation(SlenderMod.id("mega_john"), "main");
    public static final ModelLayerLocation SQUIDWARD      = new ModelLayerLocation(SlenderMod.id("squidward"), "main");
    public static final ModelLayerLocation SMILE_DOG      = new ModelLayerLocation(SlenderMod.id("smile_dog"), "main");
    /**
     * The two armor layers share the id "jeff_armor", so only their layer names "outer" and
     * "inner" tell them apart.
     */
    public static final ModelLayerLocation JEFF_ARMOR_OUTER = new ModelLayerLocation(SlenderMod.id("jeff_armor"), "outer");
    public static final ModelLayerLocation JEFF_ARMOR_INNER = new ModelLayerLocation(SlenderMod.id("jeff_armor"), "inner");

    /**
     * The private constructor means the class only holds constants and is never instantiated.
     */
    private ModModelLayers() {}
}
