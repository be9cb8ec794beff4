// Stand-in for com.mojang.serialization.codecs.RecordCodecBuilder (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.serialization.codecs;

public final class RecordCodecBuilder<O, F> {}
