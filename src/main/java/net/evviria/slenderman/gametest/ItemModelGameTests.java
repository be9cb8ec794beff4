/*
 * Registers a game test that checks this mod's item stacks survive being saved and loaded. The
 * test walks the item registry and keeps only entries in the dg_slender namespace. It adds extra
 * nested data to each stack, and adds damage and an enchantment where a check passes. It then
 * hands the stack to check, which rebuilds it from a dropped item entity, from an item frame and
 * from a direct save, comparing each result with the original. A second loop stores out-of-range
 * Page values on the page item and expects variant to wrap them into 0..7.
 */
package net.evviria.slenderman.gametest;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.item.SlenderPageItem;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.event.RegisterGameTestsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;
import net.minecraftforge.registries.ForgeRegistries;

@GameTestHolder("dg_slender")
@PrefixGameTestTemplate(false)
@Mod.EventBusSubscriber(modid = "dg_slender", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ItemModelGameTests
{
    @SubscribeEvent
    public static void register(RegisterGameTestsEvent event)
    {
        // Passing the class lets the framework find its @GameTest methods for the dg_slender
        // holder.
        event.register(ItemModelGameTests.class);
    }

    @GameTest(template = "empty")
    public static void everyModelStackSurvivesGroundAndFrameNBT(GameTestHelper helper)
    {
        int checkedItems = 0;
        for (Item item : ForgeRegistries.ITEMS.getValues())
        {
            // Items from other namespaces are skipped, so the count checked below covers only this
            // mod's items.
            if (!ForgeRegistries.ITEMS.getKey(item).m_135827_().equals("dg_slender")) continue;

            ItemStack stack = new ItemStack(item);
            // Keys this code never reads, one of them a nested compound, must come back unchanged
            // after every round trip.
            stack.m_41784_().m_128359_("UnrecognizedLegacyData", "preserve-me");
            CompoundTag nested = new CompoundTag();
            nested.m_128356_("OldSeed", 7823L);
            stack.m_41784_().m_128365_("LegacyMod", nested);
            if (stack.m_41763_())
            {
                // The damage, derived from the stack's maximum minus one, and the level 2
                // enchantment give the comparisons the damage and enchantment data their failure
                // message names.
                stack.m_41721_(stack.m_41776_() - 1);
                stack.m_41663_(Enchantments.f_44986_, 2);
            }

            check(helper, stack);
            checkedItems++;
        }
        // The count must equal 182 exactly, so adding or removing an item in the namespace fails
        // the test until this number changes.
        helper.m_246336_(checkedItems == 182, "Every original item ID must follow both entity serialization paths");

        Item page = ForgeRegistries.ITEMS.getValue(SlenderMod.id("slender_page"));
        // floorMod wraps any int into 0..7: -9 and -1 give 7, 8 gives 0, Integer.MIN_VALUE gives 0
        // and Integer.MAX_VALUE gives 7.
        for (int oldPage : new int[] {Integer.MIN_VALUE, -9, -1, 0, 1, 2, 3, 4, 5, 6, 7, 8, Integer.MAX_VALUE})
        {
            ItemStack stack = new ItemStack(page);
            stack.m_41784_().m_128405_("Page", oldPage);
            check(helper, stack);
            // The variant is read from a saved and reloaded copy, not from the original stack.
            helper.m_246336_(SlenderPageItem.variant(ItemStack.m_41712_(stack.m_41739_(new CompoundTag()))) == Math.floorMod(oldPage, 8),
                    "Old Page value lost its normalized model variant");
        }

        helper.m_177412_();
    }

    private static void check(GameTestHelper helper, ItemStack original)
    {
        // Copies are handed to each entity so that original stays unchanged as the value to
        // compare against.
        ItemEntity dropped = new ItemEntity(helper.m_177100_(), 0.0D, 100.0D, 0.0D, original.m_41777_());
        CompoundTag data = new CompoundTag();
        helper.m_246336_(dropped.m_20223_(data), "Ground entity cannot be serialized");
        Entity restored = EntityType.m_20645_(data, helper.m_177100_(), entity -> entity);
        helper.m_246336_(restored instanceof ItemEntity && ItemStack.m_41728_(original, ((ItemEntity) restored).m_32055_()),
                "Ground stack count, damage, enchantment or legacy NBT lost: " + original);

        ItemFrame frame = new ItemFrame(helper.m_177100_(), new BlockPos(0, 100, 1), Direction.NORTH);
        frame.m_31789_(original.m_41777_(), false);
        // Rotation 5 is stored so the reloaded frame can be checked for the same value.
        frame.m_31770_(5);
        data = new CompoundTag();
        helper.m_246336_(frame.m_20223_(data), "Frame entity cannot be serialized");
        restored = EntityType.m_20645_(data, helper.m_177100_(), entity -> entity);
        helper.m_246336_(restored instanceof ItemFrame && ItemStack.m_41728_(original, ((ItemFrame) restored).m_31822_())
                && ((ItemFrame) restored).m_31823_() == 5, "Frame stack or rotation lost: " + original);

        // This third path saves and reloads the stack directly, with no entity involved.
        helper.m_246336_(ItemStack.m_41728_(original, ItemStack.m_41712_(original.m_41739_(new CompoundTag()))),
                "Hand/inventory stack save lost data");
    }

    /**
     * The private constructor stops instances, since every member is static.
     */
    private ItemModelGameTests() {}
}
