/* Stand-in of the server API: a written book's title, author and pages. */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;

/**
 * Keeps title, author and pages without Bukkit's title-length and page-count limits.
 */
public class BookMeta extends ItemMeta {
    private String title;
    private String author;
    private final List<Component> pages = new ArrayList<>();

    public void setTitle(String title) { this.title = title; }
    public void setAuthor(String author) { this.author = author; }
    public void addPages(Component... pages) { this.pages.addAll(List.of(pages)); }

    public String getTitle() { return title; }
    public String getAuthor() { return author; }
    public List<Component> pages() { return pages; }
}
