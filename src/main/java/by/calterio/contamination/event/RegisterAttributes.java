/*
 * Gives each of the nine custom living entity types its attribute set when the attribute creation
 * event fires. Each line looks up the registered entity type through its ModEntities holder. It
 * then builds the attributes from that entity class's own createAttributes builder.
 */
package by.calterio.contamination.event;

import by.calterio.contamination.entity.ContaminatedArachnid;
import by.calterio.contamination.entity.Hugger;
import by.calterio.contamination.entity.ModEntities;
import by.calterio.contamination.entity.PrimeSpreaderBloom;
import by.calterio.contamination.entity.Shrieker;
import by.calterio.contamination.entity.Spewer;
import by.calterio.contamination.entity.Spreader;
import by.calterio.contamination.entity.SpreaderRoot;
import by.calterio.contamination.entity.SpreaderTenticle;
import by.calterio.contamination.entity.Stalker;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

@EventBusSubscriber(modid = "contamination")
public class RegisterAttributes {
    @SubscribeEvent
    public static void event(EntityAttributeCreationEvent event) {
        // get() needs the entity type to be registered already. build() turns each builder into
        // the finished supplier that the event stores for that type.
        event.put(ModEntities.CONTAMINATED_ARACHNID.get(), ContaminatedArachnid.createAttributes().build());
        event.put(ModEntities.SPEWER.get(), Spewer.createAttributes().build());
        event.put(ModEntities.SPREADER.get(), Spreader.createAttributes().build());
        event.put(ModEntities.PRIME_SPREADER_BLOOM.get(), PrimeSpreaderBloom.createAttributes().build());
        event.put(ModEntities.HUGGER.get(), Hugger.createAttributes().build());
        event.put(ModEntities.SPREADER_TENTICLE.get(), SpreaderTenticle.createAttributes().build());
        event.put(ModEntities.SHRIEKER.get(), Shrieker.createAttributes().build());
        event.put(ModEntities.STALKER.get(), Stalker.createAttributes().build());
        event.put(ModEntities.SPREADER_ROOT.get(), SpreaderRoot.createAttributes().build());
    }
}
