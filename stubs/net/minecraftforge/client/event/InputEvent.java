// Stand-in for net.minecraftforge.client.event.InputEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class InputEvent extends Event {
    @Cancelable
    public static class InteractionKeyMappingTriggered extends InputEvent {
        private boolean swingHand = true;

        /**
         * The button, key mapping and hand are dropped here; Forge keeps them for its getters.
         */
        public InteractionKeyMappingTriggered(int button, KeyMapping keyMapping, InteractionHand hand) {
        }

        public void setSwingHand(boolean value) {
            this.swingHand = value;
        }

        public boolean shouldSwingHand() {
            return swingHand;
        }
    }
}
