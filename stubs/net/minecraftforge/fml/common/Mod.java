// Stand-in for net.minecraftforge.fml.common.Mod (Forge, not served here): only what the mod calls.
package net.minecraftforge.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
    public @Retention(RetentionPolicy.RUNTIME)
    @interface EventBusSubscriber {
    }
}
