/*
 * Wraps each first person hand render of the player renderer so that, when the player's chest slot
 * holds an item from the protection_pixel registry namespace, the arm is drawn shifted by the
 * configured offset. The HEAD injection calls begin, which turns on the playerAnim first person
 * pass, prepares the model and pushes a translated pose. The RETURN injection calls end, which
 * pops that pose and turns the pass off. The static pushed flag carries between the two calls
 * whether a pose is open, so every push is matched by one pop.
 */
package net.raldatec.taczppfix.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.kosmx.playerAnim.api.firstPerson.FirstPersonMode;
import dev.kosmx.playerAnim.impl.IPlayerModel;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.raldatec.taczppfix.ArmTuning;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Shifts the first person arms by the offset from {@link ArmTuning} while the player wears a
 * Protection Pixel chest piece.
 *
 * <p>During that render the playerAnim first person pass is enabled and the model is prepared
 * for it; the pass is switched off again when the hand has been rendered.</p>
 */
@Mixin(PlayerRenderer.class)
public class PlayerRendererMixin {

    // Whether begin pushed a pose that end has to pop.
    private static boolean taczppfix$pushed = false;

    @Inject(method = "renderRightHand", at = @At("HEAD"))
    private void taczppfix$beginRight(PoseStack poseStack, MultiBufferSource buffer,
                                      int lightCoords, AbstractClientPlayer player,
                                      CallbackInfo ci) {
        taczppfix$begin(poseStack, player);
    }

    @Inject(method = "renderRightHand", at = @At("RETURN"))
    private void taczppfix$endRight(PoseStack poseStack, MultiBufferSource buffer,
                                    int lightCoords, AbstractClientPlayer player,
                                    CallbackInfo ci) {
        taczppfix$end(poseStack);
    }

    @Inject(method = "renderLeftHand", at = @At("HEAD"))
    private void taczppfix$beginLeft(PoseStack poseStack, MultiBufferSource buffer,
                                     int lightCoords, AbstractClientPlayer player,
                                     CallbackInfo ci) {
        taczppfix$begin(poseStack, player);
    }

    @Inject(method = "renderLeftHand", at = @At("RETURN"))
    private void taczppfix$endLeft(PoseStack poseStack, MultiBufferSource buffer,
                                   int lightCoords, AbstractClientPlayer player,
                                   CallbackInfo ci) {
        taczppfix$end(poseStack);
    }

    private void taczppfix$begin(PoseStack poseStack, AbstractClientPlayer player) {
        // Cleared first so that a render which skips the shift does not leave end popping a pose
        // that was never pushed.
        taczppfix$pushed = false;
        if (!taczppfix$wearingProtectionPixelChest(player)) {
            return;
        }
        FirstPersonMode.setFirstPersonPass(true);
        // Cast through Object because the mixin class is only a PlayerRenderer once it has been
        // applied.
        PlayerModel<?> model = ((PlayerRenderer) (Object) this).getModel();
        // The model is prepared only when it implements the playerAnim interface; otherwise the
        // pass is still enabled and the pose is still shifted.
        if (model instanceof IPlayerModel playerModel) {
            playerModel.playerAnimator_prepForFirstPersonRender();
        }
        poseStack.pushPose();
        // Arguments are evaluated left to right, so x() runs the once-a-second config reload
        // before y() and z() read their values. Offsets are in blocks, so 0.0625 moves the arm one
        // pixel.
        poseStack.translate(ArmTuning.x(), ArmTuning.y(), ArmTuning.z());
        taczppfix$pushed = true;
    }

    private void taczppfix$end(PoseStack poseStack) {
        // Pops only what begin pushed, which keeps the pose stack balanced for the caller.
        if (taczppfix$pushed) {
            poseStack.popPose();
            taczppfix$pushed = false;
        }
        // Runs on every return, whether or not begin enabled the pass.
        FirstPersonMode.setFirstPersonPass(false);
    }

    private static boolean taczppfix$wearingProtectionPixelChest(AbstractClientPlayer player) {
        ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        // An empty slot short-circuits to false; otherwise the namespace of the item's registry
        // key decides, so any item registered under protection_pixel matches.
        return !chest.isEmpty()
                && "protection_pixel".equals(BuiltInRegistries.ITEM.getKey(chest.getItem()).getNamespace());
    }
}
