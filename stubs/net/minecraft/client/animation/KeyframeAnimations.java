// Stand-in for net.minecraft.client.animation.KeyframeAnimations (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.animation;

import java.util.List;
import java.util.Map;
import net.minecraft.client.model.HierarchicalModel;
import org.joml.Vector3f;

public class KeyframeAnimations {
    public static void m_232319_(HierarchicalModel<?> model, AnimationDefinition definition, long ms, float scale,
                                 Vector3f cache) {
        float seconds = ms / 1000.0F;
        float elapsed = definition.f_232256_() ? seconds % definition.f_232255_() : seconds;
        for (Map.Entry<String, List<AnimationChannel>> bone : definition.f_232257_().entrySet()) {
            model.m_233393_(bone.getKey()).ifPresent(part -> {
                for (AnimationChannel channel : bone.getValue()) {
                    Keyframe[] keyframes = channel.f_232212_();
                    int first = 0;
                    while (first < keyframes.length && keyframes[first].f_232285_() < elapsed) first++;
                    int current = Math.max(0, first - 1);
                    int next = Math.min(keyframes.length - 1, current + 1);
                    Keyframe from = keyframes[current];
                    Keyframe to = keyframes[next];
                    float alpha = next == current ? 0.0F
                            : Math.min(1.0F, Math.max(0.0F, (elapsed - from.f_232285_()) / (to.f_232285_() - from.f_232285_())));
                    to.f_232287_().m_232222_(cache, alpha, keyframes, current, next, scale);
                    channel.f_232211_().m_232247_(part, cache);
                }
            });
        }
    }

    public static Vector3f m_253126_(float x, float y, float z) {
        return new Vector3f(x, -y, z);
    }

    public static Vector3f m_253186_(float x, float y, float z) {
        return new Vector3f(x * ((float) Math.PI / 180F), y * ((float) Math.PI / 180F), z * ((float) Math.PI / 180F));
    }

    public static Vector3f m_253004_(double x, double y, double z) {
        return new Vector3f((float) (x - 1.0), (float) (y - 1.0), (float) (z - 1.0));
    }
}
