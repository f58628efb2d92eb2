/*
 * Declares the entity types of the contamination namespace through one NeoForge DeferredRegister.
 * Each public Supplier field queues an id and a factory that builds an EntityType from a
 * constructor, a spawn category and a hitbox size. Nothing is built when the class loads. register
 * hands the register to the mod event bus, and the types are created when that bus fires the
 * entity-type registry event; only then do the Suppliers resolve to them.
 */
package by.calterio.contamination.entity;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities {
    /**
     * Keyed by the vanilla entity-type registry and the "contamination" namespace, so an id such
     * as "hugger" becomes contamination:hugger.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "contamination");

    /**
     * Each entry passes the same string to register and to build. sized takes width then height in
     * blocks, so this emitter is a 1 by 1 box, filed under MISC rather than MONSTER like the
     * creature entries.
     */
    public static final Supplier<EntityType<ContaminationEmitter>> CONTAMINATION_EMITTER = ENTITIES.register(
            "contamination_emitter",
            () -> EntityType.Builder.of(ContaminationEmitter::new, MobCategory.MISC).sized(1.0f, 1.0f)
                    .build("contamination_emitter"));

    public static final Supplier<EntityType<ContaminatedArachnid>> CONTAMINATED_ARACHNID = ENTITIES.register(
            "contaminated_arachnid",
            () -> EntityType.Builder.of(ContaminatedArachnid::new, MobCategory.MONSTER).sized(0.9f, 0.85f)
                    .build("contaminated_arachnid"));

    public static final Supplier<EntityType<Hugger>> HUGGER = ENTITIES.register(
            "hugger",
            () -> EntityType.Builder.of(Hugger::new, MobCategory.MONSTER).sized(0.5f, 0.7f)
                    .build("hugger")
    );

    public static final Supplier<EntityType<Spewer>> SPEWER = ENTITIES.register(
            "spewer",
            () -> EntityType.Builder.of(Spewer::new, MobCategory.MONSTER).sized(0.6f, 2.3f)
                    .build("spewer")
    );

    public static final Supplier<EntityType<Shrieker>> SHRIEKER = ENTITIES.register(
            "shrieker",
            () -> EntityType.Builder.of(Shrieker::new, MobCategory.MONSTER).sized(0.9f, 1.8f)
                    .build("shrieker")
    );

    /**
     * At 1.4 wide and 4.0 tall this is the tallest hitbox here; the spreader below is the widest
     * at 3 by 3.
     */
    public static final Supplier<EntityType<Stalker>> STALKER = ENTITIES.register(
            "stalker",
            () -> EntityType.Builder.of(Stalker::new, MobCategory.MONSTER).sized(1.4f, 4.0f)
                    .build("stalker")
    );

    public static final Supplier<EntityType<Spreader>> SPREADER = ENTITIES.register(
            "spreader",
            () -> EntityType.Builder.of(Spreader::new, MobCategory.MONSTER).sized(3f, 3f)
                    .build("spreader")
    );

    public static final Supplier<EntityType<SpreaderRoot>> SPREADER_ROOT = ENTITIES.register(
            "spreader_root",
            () -> EntityType.Builder.of(SpreaderRoot::new, MobCategory.MONSTER).sized(0.9f, 2.2f)
                    .build("spreader_root")
    );

    public static final Supplier<EntityType<SpreaderBeam>> SPREADER_BEAM = ENTITIES.register(
            "spreader_beam",
            () -> EntityType.Builder.of(SpreaderBeam::new, MobCategory.MISC).sized(1f, 1f)
                    .build("spreader_beam")
    );

    public static final Supplier<EntityType<SpreaderTenticle>> SPREADER_TENTICLE = ENTITIES.register(
            "spreader_tenticle",
            () -> EntityType.Builder.of(SpreaderTenticle::new, MobCategory.MONSTER).sized(1f, 2f)
                    .build("spreader_tenticle")
    );

    public static final Supplier<EntityType<PrimeSpreaderBloom>> PRIME_SPREADER_BLOOM = ENTITIES.register(
            "prime_spreader_bloom",
            () -> EntityType.Builder.of(PrimeSpreaderBloom::new, MobCategory.MONSTER).sized(0.8f, 2f)
                    .build("prime_spreader_bloom")
    );

    /**
     * The field name and the registered id differ: the id is
     * contamination:contaminated_amalgamation, not thrown_contaminated_amalgamation.
     */
    public static final Supplier<EntityType<ThrownContaminatedAmalgamation>> THROWN_CONTAMINATED_AMALGAMATION = ENTITIES.register(
            "contaminated_amalgamation",
            () -> EntityType.Builder.of(ThrownContaminatedAmalgamation::new, MobCategory.MISC).sized(0.25f, 0.25f)
                    .build("contaminated_amalgamation")
    );

    /**
     * Filed under MISC like the other projectile and the beam; its 0.7 cube is the box the
     * projectile uses when it collides with entities.
     */
    public static final Supplier<EntityType<PrimeSpreaderProjectile>> PRIME_SPREADER_PROJECTILE = ENTITIES.register(
            "prime_spreader_projectile",
            () -> EntityType.Builder.of(PrimeSpreaderProjectile::new, MobCategory.MISC).sized(0.7f, 0.7f)
                    .build("prime_spreader_projectile")
    );

    /**
     * Must run during mod construction, before the registry event fires, or none of the Suppliers
     * above is ever bound to a built type.
     */
    public static void register(IEventBus eventBus) {
        ENTITIES.register(eventBus);
    }

}
