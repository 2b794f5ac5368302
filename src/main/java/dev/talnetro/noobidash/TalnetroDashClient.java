/*
 * Registers a dash key, R by default, in its own controls category, and at the end of each client
 * tick turns every queued press into a launch along the player's look direction.
 */
package dev.talnetro.noobidash;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;
import org.lwjgl.glfw.GLFW;

public final class TalnetroDashClient implements ClientModInitializer {
	/**
	 * Scales the unit look vector, so dash speed is 1.65 before the upward boost.
	 */
	private static final float DASH_STRENGTH = 1.65F;
	private static final float UPWARD_BOOST = 0.12F;
	private static KeyMapping dashKey;
	@Override
	public void onInitializeClient() {
		KeyMapping.Category category = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("noobidash", "controls"));
		dashKey = KeyMappingHelper.registerKeyMapping(
				new KeyMapping("key.noobidash.dash", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_R, category));
		ClientTickEvents.END_CLIENT_TICK.register(TalnetroDashClient::onClientTick);
	}

	private static void onClientTick(Minecraft client) {
		// Presses made with no player or level, or while a screen is open, are still consumed and
		// dropped.
		while (dashKey.consumeClick()) {
			if (client.player == null || client.level == null || client.gui.screen() != null) {
				continue;
			}

			Vec3 look = client.player.getLookAngle().normalize();
			Vec3 dash = look.scale(DASH_STRENGTH);
			// Overwrites current motion rather than adding to it; looking straight up gives y =
			// 1.65 + 0.12 = 1.77.
			client.player.setDeltaMovement(dash.x, dash.y + UPWARD_BOOST, dash.z);
			// Mark the velocity change so it gets applied
			client.player.hurtMarked = true;
		}
	}
}
