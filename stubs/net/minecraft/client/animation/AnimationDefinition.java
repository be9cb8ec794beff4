// Stand-in for net.minecraft.client.animation.AnimationDefinition (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.animation;

import java.util.List;
import java.util.Map;

public record AnimationDefinition(float lengthInSeconds, boolean looping, Map<String, List<AnimationChannel>> boneAnimations) {
    public static class Builder {
    }
}
