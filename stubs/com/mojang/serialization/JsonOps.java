// Stand-in for com.mojang.serialization.JsonOps (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public class JsonOps implements DynamicOps<JsonElement> {}
