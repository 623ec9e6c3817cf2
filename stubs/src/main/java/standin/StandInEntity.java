/*
 * Stand-in server: a living mob in the world. Messages sent to it are printed on the console in
 * MiniMessage form; it holds no permission unless it is an operator.
 */
package standin;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Mob;
import org.bukkit.inventory.EntityEquipment;

public class StandInEntity implements Mob {
    private final String name;
    private final EntityType type;
    private final Location location;
    private final EntityEquipment equipment = new EntityEquipment();
    private boolean op;

    public StandInEntity(String name, EntityType type, Location location) {
        this.name = name;
        this.type = type;
        this.location = location;
    }

    @Override public String getName() { return name; }
    @Override public EntityType getType() { return type; }
    @Override public Location getLocation() { return location.clone(); }
    @Override public EntityEquipment getEquipment() { return equipment; }
    @Override public boolean isOp() { return op; }
    @Override public boolean hasPermission(String permission) { return op; }

    public void setOp(boolean op) { this.op = op; }

    @Override
    public void sendMessage(Component message) {
        Bukkit.getServer().print("[to " + name + "] " + MiniMessage.miniMessage().serialize(message));
    }
}
