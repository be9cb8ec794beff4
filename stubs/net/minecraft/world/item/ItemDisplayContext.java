// Stand-in for net.minecraft.world.item.ItemDisplayContext (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    NONE,
    THIRD_PERSON_LEFT_HAND,
    THIRD_PERSON_RIGHT_HAND,
    FIRST_PERSON_LEFT_HAND,
    FIRST_PERSON_RIGHT_HAND,
    HEAD,
    GUI,
    GROUND,
    FIXED;

    public String getSerializedName() {
        return name().toLowerCase(java.util.Locale.ROOT).replace("_person_", "person_").replace("_hand", "hand");
    }
}
