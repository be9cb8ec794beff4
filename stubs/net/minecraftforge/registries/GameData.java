// Stand-in for net.minecraftforge.registries.GameData (Forge, not served here): only what the mod calls.
package net.minecraftforge.registries;

import java.util.ArrayList;

import net.minecraftforge.eventbus.api.IEventBus;

public final class GameData {
    private GameData() {
    }

    // Fires one RegisterEvent per registry on the mod bus, in registry order (sounds and effects,
    // blocks, entity types, items, block entity types, features, then the keyed ones).
    public static void postRegisterEvents(IEventBus modBus) {
        for (ForgeRegistry<?> registry : new ArrayList<>(ForgeRegistries.ALL)) {
            modBus.post(new RegisterEvent(registry));
        }
    }
}
