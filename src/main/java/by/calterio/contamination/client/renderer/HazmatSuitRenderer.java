package by.calterio.contamination.client.renderer;

import by.calterio.contamination.client.model.HazmatSuitModel;
import by.calterio.contamination.item.HazmatSuitArmorItem;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

/**
 * GeckoLib armour renderer drawing the whole suit model on the wearer.
 */
public class HazmatSuitRenderer extends GeoArmorRenderer<HazmatSuitArmorItem> {
    public HazmatSuitRenderer() {
        super(new HazmatSuitModel());
    }
}
