/*
 * Models a ground hazard that is not an entity: a circle of radius 2.5 whose centre orbits a fixed
 * point at a set distance, advanced by calling tick once per game tick. Before tickCount 40 it
 * only shows white smoke every third tick. From then on, every third tick it draws ink particles,
 * plays sounds, and hurts, contaminates and irradiates players inside the circle. Nothing in tick
 * ends the hazard, so it keeps acting for as long as it is ticked.
 */
package by.calterio.contamination.entity;

import by.calterio.contamination.Util;
import by.calterio.contamination.data.entity.ContaminationData;
import by.calterio.contamination.data.entity.DataAttachments;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;

public class SpreaderPuddle {
    /**
     * Takes the orbit centre, level, orbit distance and angular speed in radians per tick. At yaw
     * 0 the puddle sits distance blocks toward positive z of the centre.
     */
    public SpreaderPuddle(double x, double y, double z, Level level, double distance, float speed) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.level = level;
        this.distance = distance;
        this.speed = speed;
    }

    private float radius = 2.5f;
    private Level level;
    private final double x;
    private final double y;
    private final double z;
    private double yaw;
    private final double distance;
    /**
     * Public and read on every tick, so a change takes effect from the next tick.
     */
    public float speed;
    /**
     * Package-private counter, incremented first, so the first tick sees 1.
     */
    int tickCount = 0;

    public void tick() {
        this.tickCount++;
        // The angle grows before any position is read, so even the first tick is one step along
        // the orbit.
        yaw += speed;
        if (tickCount < 40) {
            // The warning phase covers ticks 3, 6 and so on up to 39, which gives 13 smoke bursts.
            if (tickCount % 3 == 0) {
                if (level instanceof ServerLevel serverLevel) {
                    // Keeps sampling until 33 points fall inside the circle
                    for (int i = 0; i < 33; ) {
                        // Points are drawn from the square around the centre. About 21% fall in
                        // the corners and are rejected, so roughly 42 draws give 33 points.
                        double x = level.random.nextDouble() * (radius * 2) - radius + getX();
                        double z = level.random.nextDouble() * (radius * 2) - radius + getZ();
                        Vec2 vec = new Vec2((float) (x - this.getX()), (float) (z - this.getZ()));
                        if (vec.lengthSquared() > radius * radius) continue;
                        i++;
                        // A count of 0 makes sendParticles send one particle whose offsets act as
                        // motion; all are zero here, so the smoke stays put.
                        serverLevel.sendParticles(ParticleTypes.WHITE_SMOKE, x, this.getY() + 0.5, z, 0, 0, 0, 0, 0);
                    }
                }
            }
        } else {
            // The first pulse of this phase is tick 42, since 40 and 41 are not multiples of 3;
            // after that a pulse comes every 3 ticks.
            if (tickCount % 3 == 0) {
                if (level instanceof ServerLevel serverLevel) {
                    // Keeps sampling until 33 points fall inside the circle
                    for (int i = 0; i < 33; ) {
                        double x = level.random.nextDouble() * (radius * 2) - radius + getX();
                        double z = level.random.nextDouble() * (radius * 2) - radius + getZ();
                        Vec2 vec = new Vec2((float) (x - this.getX()), (float) (z - this.getZ()));
                        if (vec.lengthSquared() > radius * radius) continue;
                        i++;
                        serverLevel.sendParticles(ParticleTypes.SQUID_INK, x, this.getY() + 0.5, z, 0, 0, 0, 0, 0);
                        serverLevel.sendParticles(ParticleTypes.GLOW_SQUID_INK, x, this.getY() + 0.5, z, 0, 0, 0, 0, 0);
                    }
                }
                level.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.SPIDER_STEP, SoundSource.HOSTILE, 1, 0.5f);
                level.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.WATER_AMBIENT, SoundSource.HOSTILE, 1, 0.5f);

                // A player must be inside this box, radius out and 2 high, and also within radius
                // blocks. The box corners lie outside the circle.
                AABB aabb = new AABB(this.getX() - radius, this.getY(), this.getZ() - radius, this.getX() + radius, this.getY() + 2, this.getZ() + radius);
                List<Player> playerList = this.level.getEntitiesOfClass(Player.class, aabb);
                for (Player player : playerList) {
                    // Uses the player's own Y, so only horizontal distance counts here; the box
                    // already limits height.
                    if (player.distanceToSqr(this.getX(), player.getY(), this.getZ()) > radius * radius) continue;
                    // Contaminates with 40 and no damage source, then deals 1 generic damage and
                    // adds 0.005 irradiation per pulse.
                    Util.contaminate(player, 40, null);
                    player.hurt(this.level.damageSources().generic(), 1);
                    ContaminationData data = player.getData(DataAttachments.CONTAMINATION_DATA);
                    data.addEntityIrradiation(0.005f);
                }
            }
        }
    }

    public double getX() {
        // Orbits around (x, z): yaw 0 gives (x, z + distance) and yaw π/2 gives (x - distance, z).
        return x - Math.sin(yaw) * distance;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z + Math.cos(yaw) * distance;
    }
}
