// Stand-in for com.mojang.serialization.MapCodec (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.serialization;

public abstract class MapCodec<A> {
    public static final class MapCodecCodec<A> implements Codec<A> {
    }
}
