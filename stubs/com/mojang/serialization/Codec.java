// Stand-in for com.mojang.serialization.Codec (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.serialization;

public interface Codec<A> {}
