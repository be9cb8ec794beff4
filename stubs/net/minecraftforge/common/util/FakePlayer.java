// Stand-in for net.minecraftforge.common.util.FakePlayer (Forge, not served here): only what the mod calls.
package net.minecraftforge.common.util;

import net.minecraft.server.level.ServerPlayer;

public class FakePlayer extends ServerPlayer {}
