// Stand-in for com.mojang.datafixers.util.Either (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.datafixers.util;

public abstract class Either<L, R> {}
