// Stand-in for com.mojang.serialization.DataResult (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.serialization;

public class DataResult<R> {}
