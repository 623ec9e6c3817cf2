/*
 * Stand-in server: the one online player. A book opened for the player is printed: its title,
 * author and each page in MiniMessage form.
 */
package standin;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

public class StandInPlayer extends StandInEntity implements Player {
    public StandInPlayer(String name, Location location) {
        super(name, EntityType.PLAYER, location);
    }

    @Override
    public void openBook(ItemStack book) {
        BookMeta meta = (BookMeta) book.getItemMeta();
        Bukkit.getServer().print("[" + getName() + " opens book] \"" + meta.getTitle() + "\" by " + meta.getAuthor() + ", " + meta.pages().size() + " pages");
        int number = 1;
        for (Component page : meta.pages()) {
            Bukkit.getServer().print("[page " + number++ + "]");
            for (String line : MiniMessage.miniMessage().serialize(page).split("\n")) Bukkit.getServer().print("  " + line);
        }
    }
}
