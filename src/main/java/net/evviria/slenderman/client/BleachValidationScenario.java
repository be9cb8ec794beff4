/*
 * Runs a scripted client check of crafting and drinking the bleach item across four captured
 * steps, switched on by a system property. Game state is changed on the integrated server through
 * action, which stores a future; tick waits for that future and joins it, so server errors surface
 * on the client thread. Each step takes two passes of tick. The first sets up the screen and waits
 * again; the second screenshots, records inventory counts and starts the next step's server work.
 * prepare must run before the first tick, because pending is only assigned inside action.
 */
package net.evviria.slenderman.client;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.platform.NativeImage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;

final class BleachValidationScenario {
   private BleachValidationScenario() {}

   private static final String[] NAMES = {"recipe-result", "crafted-remainders", "last-drink", "stacked-drink"};
   private static final JsonArray evidence = new JsonArray();
   /**
    * Future for the latest server task; each action call replaces it.
    */
   private static CompletableFuture<Void> pending;
   private static int step;
   private static int wait = 50;
   /**
    * False while the step's screen still has to be set up, true once it is ready for capture.
    */
   private static boolean shown;

   static boolean enabled() {
      return "bleach".equals(System.getProperty("dg_slender.validation.scenario"));
   }

   static void prepare(Minecraft mc) {
      action(mc, player -> {
         player.m_143403_(GameType.SURVIVAL);
         player.m_150109_().m_6211_();
         // The block is placed one step along x from the player, and the opened crafting menu is
         // bound to that position.
         BlockPos pos = player.m_20183_().m_7918_(1, 0, 0);
         ServerLevel level = player.m_284548_();
         level.m_7731_(pos, Blocks.f_50091_.m_49966_(), 3);
         player.m_5893_(new SimpleMenuProvider(
               (id, inventory, unused) -> new CraftingMenu(id, inventory, ContainerLevelAccess.m_39289_(level, pos)),
               Component.m_237115_("container.crafting")));
         // Fills menu slots 1 to 4 with one of each ingredient; slot 0 is the result slot that
         // later steps read and quick-move.
         for (int i = 0; i < 4; i++) {
            Item ingredient = new Item[] {Items.f_42590_, Items.f_42499_, Items.f_42501_, Items.f_42447_}[i];
            player.f_36096_.m_38853_(i + 1).m_5852_(new ItemStack(ingredient));
         }
         // Sends the filled grid and its computed result to the client.
         player.f_36096_.m_38946_();
      });
   }

   static void tick(Minecraft mc, Path output, String stage) throws Exception {
      if (!pending.isDone()) {
         return;
      }
      // join rethrows a failure from the server task here, which ends the run.
      pending.join();
      if (wait-- > 0) {
         return;
      }

      if (!shown) {
         mc.m_91300_().m_94919_();
         // Steps 0 and 1 must still show the crafting screen the server opened; steps 2 and 3 show
         // the player inventory instead.
         if (step < 2 && !(mc.f_91080_ instanceof CraftingScreen)) {
            throw new IllegalStateException("Server did not open native crafting UI");
         }
         if (step >= 2) {
            mc.m_91152_(new InventoryScreen(mc.f_91074_));
         }
         shown = true;
         // After setup a further 30 ticks pass before capture; after a capture, 40 ticks pass
         // before the next setup.
         wait = 30;
         return;
      }

      Files.createDirectories(output);
      String name = String.format("%02d-%s.png", step + 1, NAMES[step]);
      Path target = output.resolve(name);
      // The image is written under a temporary name and then moved over the final name, so the
      // final name only ever holds a complete file.
      Path partial = output.resolve(name + ".partial.png");
      try (NativeImage image = Screenshot.m_92279_(mc.m_91385_())) {
         image.m_85066_(partial);
      }
      Files.move(partial, target, StandardCopyOption.REPLACE_EXISTING);
      JsonObject record = new JsonObject();
      record.addProperty("file", name);
      record.addProperty("stage", stage);
      record.addProperty("scenario", NAMES[step]);
      record.addProperty("bleach", mc.f_91074_.m_150109_().m_18947_(ModItems.BLEACH.get()));
      record.addProperty("bottles", mc.f_91074_.m_150109_().m_18947_(Items.f_42590_));
      // Step 3 runs the item's finish-use method on the client with a stack of 2. It requires the
      // client bottle count to stay unchanged and the returned stack to hold 1.
      if (step == 3) {
         int beforeBottles = mc.f_91074_.m_150109_().m_18947_(Items.f_42590_);
         ItemStack prediction = ModItems.BLEACH.get().m_5922_(
               new ItemStack(ModItems.BLEACH.get(), 2), mc.f_91073_, mc.f_91074_);
         int bottleDelta = mc.f_91074_.m_150109_().m_18947_(Items.f_42590_) - beforeBottles;
         record.addProperty("prediction_extra_bottles", bottleDelta);
         if (bottleDelta != 0 || prediction.m_41613_() != 1) {
            throw new IllegalStateException("Client prediction mutated bottle inventory");
         }
      }
      // The result-slot count and whether slot 4 holds the bucket item are recorded only while the
      // crafting screen is open, which is steps 0 and 1.
      if (mc.f_91080_ instanceof CraftingScreen screen) {
         record.addProperty("result_count", screen.m_6262_().m_38853_(0).m_7993_().m_41613_());
         record.addProperty("bucket_remainder", screen.m_6262_().m_38853_(4).m_7993_().m_150930_(Items.f_42446_));
      }
      evidence.add(record);
      SlenderMod.LOGGER.info("Bleach validation screenshot {}", name);
      shown = false;
      step++;
      wait = 40;
      if (step == NAMES.length) {
         Path manifest = output.resolve("screen_manifest.json");
         Path manifestPartial = output.resolve("screen_manifest.partial.json");
         Files.writeString(manifestPartial, new GsonBuilder().setPrettyPrinting().create().toJson(evidence));
         Files.move(manifestPartial, manifest, StandardCopyOption.REPLACE_EXISTING);
         mc.m_91395_();
         return;
      }
      // Step 1 shift-clicks result slot 0 on the server, moving the crafted output into the
      // inventory before the next capture.
      if (step == 1) {
         action(mc, player -> {
            player.f_36096_.m_150399_(0, 0, ClickType.QUICK_MOVE, player);
            player.f_36096_.m_38946_();
         });
      }
      // Step 2 closes the screen on both sides and drinks a single bleach; step 3 drinks from a
      // stack of two.
      if (step == 2) {
         mc.m_91152_(null);
         action(mc, player -> {
            player.m_6915_();
            drink(player, 1);
         });
      }
      if (step == 3) {
         mc.m_91152_(null);
         action(mc, player -> drink(player, 2));
      }
   }

   /**
    * Clears the inventory, puts count bleach in the main hand, runs the item's finish-use method
    * on the server and puts the returned stack back in the hand. Steps 2 and 3 therefore capture
    * what one drink leaves from a single item and from a stack.
    */
   private static void drink(ServerPlayer player, int count) {
      player.m_150109_().m_6211_();
      player.m_21219_();
      Item bleach = ModItems.BLEACH.get();
      player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(bleach, count));
      ItemStack result = bleach.m_5922_(player.m_21205_(), player.m_284548_(), player);
      player.m_21008_(InteractionHand.MAIN_HAND, result);
      player.f_36095_.m_38946_();
   }

   /**
    * A new future is stored before the task is queued, so the next tick sees it as not done and
    * waits. The server player is looked up by the client player's UUID. Any error completes the
    * future exceptionally instead of being lost on the server thread.
    */
   private static void action(Minecraft mc, Consumer<ServerPlayer> work) {
      pending = new CompletableFuture<>();
      CompletableFuture<Void> result = pending;
      IntegratedServer server = mc.m_91092_();
      UUID playerId = mc.f_91074_.m_20148_();
      server.execute(() -> {
         try {
            work.accept(server.m_6846_().m_11259_(playerId));
            result.complete(null);
         } catch (Throwable error) {
            result.completeExceptionally(error);
         }
      });
   }
}
