/*
 * Animates and draws the soul stone model, both for placed block entities through m_6922_ and for
 * the item renderer through the public renderModel. m_6922_ reads the ACTIVE property and the
 * entity's clientTicks and awakenFlash. renderModel turns these into hover, spin, pulse and glow
 * values on the crown and heart parts. It then draws two passes: TEXTURE with the caller's light,
 * and GLOW at a fixed light, tinted by the glow strength.
 */
package net.evviria.slenderman.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.block.SoulStoneBlock;
import net.evviria.slenderman.block.SoulStoneBlockEntity;
import net.evviria.slenderman.client.model.ModModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class SoulStoneRenderer implements BlockEntityRenderer<SoulStoneBlockEntity> {

    public static final ResourceLocation TEXTURE =
            SlenderMod.id("textures/block/soul_stone_model.png");
    public static final ResourceLocation GLOW =
            SlenderMod.id("textures/block/soul_stone_model_glow.png");

    private final ModelPart root;
    private final ModelPart crown;
    private final ModelPart heart;

    /**
     * The layer must hold parts named base, pillar, crown and heart, nested in that order, because
     * the lookups below go through those names.
     */
    public SoulStoneRenderer(BlockEntityRendererProvider.Context ctx) {
        this.root = ctx.m_173582_(ModModelLayers.SOUL_STONE);
        ModelPart pillar = root.m_171324_("base").m_171324_("pillar");
        this.crown = pillar.m_171324_("crown");
        this.heart = pillar.m_171324_("heart");
    }

    @Override
    public void m_6922_(SoulStoneBlockEntity be, float partialTick, PoseStack pose,
                       MultiBufferSource buffer, int light, int overlay) {
        // Checking m_61138_ first makes a state without ACTIVE count as inactive instead of
        // reading a property it lacks.
        boolean active = be.m_58900_().m_61138_(SoulStoneBlock.ACTIVE)
                && be.m_58900_().m_61143_(SoulStoneBlock.ACTIVE);
        renderModel(active, be.clientTicks + partialTick, be.awakenFlash,
                    pose, buffer, light, overlay);
    }

    public void renderModel(boolean active, float t, float awakenFlash, PoseStack pose,
                            MultiBufferSource buffer, int light, int overlay) {
        // Runs m_233569_ on every part before any animation. The -= on crown.f_104201_ below
        // builds on whatever value this step leaves, so this call must come first.
        root.m_171331_().forEach(ModelPart::m_233569_);

        // ease scales the hover. Where the sine term is 0, active lowers f_104201_ by 1.5, while
        // inactive lowers it by only 0.15 × 1.5 = 0.225.
        float ease = active ? 1f : 0.15f;
        // Kroon en hart sweef en draai; aktief sweef hoër en draai vinniger.
        crown.f_104201_ -= ease * (1.5f + Mth.m_14031_(t * 0.08f) * 0.8f);
        crown.f_104204_ = t * (active ? 0.05f : 0.01f);
        // The heart copies the crown's final offset so the two float together, but it spins the
        // other way at a rate that does not depend on active.
        heart.f_104201_ = crown.f_104201_;
        heart.f_104204_ = -t * 0.09f;
        heart.f_104203_ = t * 0.05f;
        // An inactive heart keeps a fixed scale of 0.7; an active one swings between 0.88 and
        // 1.12.
        float pulse = active ? 1f + Mth.m_14031_(t * 0.25f) * 0.12f : 0.7f;
        heart.f_233553_ = heart.f_233554_ = heart.f_233555_ = pulse;

        pose.m_85836_();
        // The push at the start and the pop at the end wrap this translate and 180° turn, so the
        // caller's pose comes back unchanged.
        pose.m_85837_(0.5, 1.5, 0.5);
        pose.m_252781_(Axis.f_252529_.m_252977_(180));

        root.m_104301_(pose, buffer.m_6299_(RenderType.m_110458_(TEXTURE)),
                light, overlay);

        // Gloeilaag op volle helderheid; die ontwakingsflits verhelder dit.
        float glow = active ? 0.75f + Mth.m_14031_(t * 0.2f) * 0.25f : 0.25f;
        // Active glow runs from 0.5 to 1.0 and inactive glow is 0.25; the flash is added and then
        // capped, so 0.8 + 0.5 gives 1.
        glow = Math.min(1f, glow + awakenFlash);
        root.m_104306_(pose, buffer.m_6299_(RenderType.m_110488_(GLOW)),
                    15728880, OverlayTexture.f_118083_,
                    glow, glow, glow, 1f);

        pose.m_85849_();
    }

    @Override
    public boolean m_5932_(SoulStoneBlockEntity be) {
        return true;
    }

    @Override
    public int m_142163_() {
        return 96;
    }
}
