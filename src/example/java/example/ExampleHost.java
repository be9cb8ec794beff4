package example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.evviria.slenderman.SlenderMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * The example host: it does the host's part on the stand-in (loads the mod through FML's loader, starts an
 * integrated server with one overworld and one operator player, sets a client beside it), then reads typed
 * command lines from standard input, runs each through the server's command dispatcher, prints what was
 * sent back and ticks the game for a second. A line "tick N" only ticks N times; "place FEATURE X Y Z" places a
 * registered feature there.
 */
public final class ExampleHost {
    public final IntegratedServer server;
    public final ServerLevel level;
    public final ServerPlayer player;
    private int seen;

    public static ExampleHost start() {
        ModLoader.load(SlenderMod.class);
        return new ExampleHost();
    }

    private ExampleHost() {
        server = new IntegratedServer();
        ServerLifecycleHooks.handleServerAboutToStart(server);
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        level = server.m_129783_();
        player = new ServerPlayer(server, level, new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes(StandardCharsets.UTF_8)), "Dev"));
        player.m_6034_(0.5, 64.0, 0.5);
        server.m_6846_().placeNewPlayer(player);
        SimpleChannel.setClientPlayer(player);
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new ClientLevel(level.m_46472_(), server.m_206579_());
        mc.f_91074_ = new LocalPlayer(mc.f_91073_, player.m_36316_());
        mc.setSingleplayerServer(server);
        // As the login does: the client's player takes the server player's entity id and joins the client level.
        mc.f_91074_.m_20234_(player.m_19879_());
        mc.f_91073_.m_7967_(mc.f_91074_);
    }

    /** Runs a typed command line as the operator player (permission level 4); returns what was sent back. */
    public List<String> run(String line) {
        return run(line, 4);
    }

    public List<String> run(String line, int permissionLevel) {
        CommandSourceStack source = new CommandSourceStack(level, player.m_20182_(), player, permissionLevel);
        List<String> out = new ArrayList<>();
        try {
            server.m_129892_().m_82094_().execute(line.startsWith("/") ? line.substring(1) : line, source);
        } catch (CommandSyntaxException e) {
            out.add("error: " + e.getMessage());
        }
        for (CommandSourceStack.Message m : source.messages()) out.add((m.failure() ? "error: " : "") + show(m.text()));
        out.addAll(chat());
        return out;
    }

    /** What the player was sent since the last call. */
    public List<String> chat() {
        List<Component> all = player.messages();
        List<String> out = new ArrayList<>();
        for (; seen < all.size(); seen++) out.add("[chat] " + show(all.get(seen)));
        return out;
    }

    /**
     * A component as text. The mod ships no language file, so a key without a translation is shown with its
     * arguments, key(arg, ...), where the game would show the bare key.
     */
    public static String show(Component c) {
        StringBuilder out = new StringBuilder();
        if (c.m_214077_() instanceof TranslatableContents t && !Language.m_128107_().m_6722_(t.m_237508_())) {
            out.append(t.m_237508_());
            List<String> args = new ArrayList<>();
            for (Object a : t.m_237523_()) args.add(a instanceof Component ac ? show(ac) : String.valueOf(a));
            if (!args.isEmpty()) out.append('(').append(String.join(", ", args)).append(')');
        } else {
            out.append(MutableComponent.m_237204_(c.m_214077_()).getString());
        }
        for (Component sibling : c.m_7360_()) out.append(show(sibling));
        return out.toString();
    }

    /** Ticks the server and the client beside it, 20 ticks a second of game time. */
    public void tick(int ticks) {
        Minecraft mc = Minecraft.m_91087_();
        for (int i = 0; i < ticks; i++) {
            server.m_5705_(() -> true);
            if (mc.f_91073_ != null) mc.f_91073_.setTime(level.m_46467_(), level.m_46468_());
            mc.m_91398_();
        }
    }

    /**
     * Places a registered feature (e.g. dg_slender:squid_lair) into the level at a position, as world generation
     * calls it; returns whether the feature placed itself. The level has no chunk generator to pass.
     */
    @SuppressWarnings("unchecked")
    public boolean place(String feature, BlockPos at) {
        Feature<NoneFeatureConfiguration> f = (Feature<NoneFeatureConfiguration>) ForgeRegistries.FEATURES.getValue(new ResourceLocation(feature));
        return f != null && f.m_225028_(NoneFeatureConfiguration.f_67816_, level, null, level.m_213780_(), at);
    }

    public static void main(String[] args) throws IOException {
        ExampleHost host = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            if (line.matches("tick \\d+")) {
                host.tick(Integer.parseInt(line.substring(5)));
            } else if (line.matches("place \\S+ -?\\d+ -?\\d+ -?\\d+")) {
                String[] w = line.split(" ");
                System.out.println("placed: " + host.place(w[1], new BlockPos(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]))));
            } else {
                host.run(line).forEach(System.out::println);
                host.tick(20);
            }
            host.chat().forEach(System.out::println);
        }
    }
}
